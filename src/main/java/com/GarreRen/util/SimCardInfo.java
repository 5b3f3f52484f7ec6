/*
 * Lazily created singleton that reads SIM and device identifiers through the platform
 * TelephonyManager. StartUp must run first with a context. Until then, or if the service lookup
 * fails, the identifier getters return empty strings and IsSIM returns false. The three carrier
 * checks share an operator string that is fetched on first use and compared against fixed codes.
 * IsStartUp reports only whether that string has been fetched, not whether StartUp ran.
 */
package com.GarreRen.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SimCardInfo {
	private static SimCardInfo mInstance = null;
	public static SimCardInfo Instance(){
		if(mInstance==null)mInstance = new SimCardInfo();
		return mInstance;
	}
	private TelephonyManager mTelephony = null;
	private Context mContext = null;
	/**
	 * Filled by the first carrier check after StartUp and never refreshed, so later checks reuse
	 * the same value.
	 */
	private String mOperator = null;
	private SimCardInfo()
	{
	}
	
	public void StartUp(Context context)
	{
		mContext = context;
		if(mContext!=null)
		{
			try {
				mTelephony = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);  
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean IsStartUp()
	{
		return mOperator!=null;
	}
	
	public boolean IsSIM(){
		// Only the ready SIM state counts, so absent, locked or unknown states all return false.
		return mTelephony!=null && TelephonyManager.SIM_STATE_READY == mTelephony.getSimState();
	}
	
	public String GetDeviceModel()
	{
		return  Build.MODEL;
	}
	

	public String GetDeviceId()
	{
		return  mTelephony==null?"":mTelephony.getDeviceId();
	}
	
	public String GetSimSerialNumber()
	{
		return mTelephony==null?"":mTelephony.getSimSerialNumber();
	}

	public String GetSubscriberId()
	{
		return mTelephony==null?"":mTelephony.getSubscriberId();
	}
	
	public boolean IsMobile()
	{
		if(mOperator==null&&mTelephony!=null)mOperator = mTelephony.getSimOperator();
		// Only an exact match against one of these four code strings returns true.
		return mOperator!=null && (mOperator.equals("46000")
				|| mOperator.equals("46002") || mOperator.equals("46007")
				|| mOperator.equals("898600"));
	}
	
	public boolean IsUnicom()
	{
		if(mOperator==null&&mTelephony!=null)mOperator = mTelephony.getSimOperator();
		return mOperator!=null && mOperator.equals("46001");
	}
	
	public boolean IsTel()
	{
		if(mOperator==null&&mTelephony!=null)mOperator = mTelephony.getSimOperator();
		return mOperator!=null && mOperator.equals("46003");
	}
}
