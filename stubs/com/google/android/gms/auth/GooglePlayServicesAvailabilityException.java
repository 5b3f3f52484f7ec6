// Stand-in for Google Play services' GooglePlayServicesAvailabilityException (Google sign-in can't
// be had here); nothing here throws it.
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends GoogleAuthException {
	public GooglePlayServicesAvailabilityException(String message) {
		super(message);
	}
}
