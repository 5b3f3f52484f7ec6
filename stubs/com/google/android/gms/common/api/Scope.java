// Stand-in for Google Play services' Scope (Google sign-in can't be had here).
package com.google.android.gms.common.api;

public class Scope {
	public Scope(String scopeUri) {
	}
}
