/*
 * Holds the Unity receiver object and method names and builds the JSON strings sent to them by
 * filling fixed templates with String.format. String values are placed between quotes as they are
 * given. For example, FormatJson(1, 0, "ok") yields {"code":1,"ret":0,"desc":"ok"}.
 */
package com.GarreRen.UnityCommunicator;

import android.annotation.SuppressLint;

public class CommunicateParam {
    public static final String UNITY_GOOGLE_PLAY_RECEIVE_OBJECT = "GooglePlayObject";
    public static final String UNITY_GOOGLE_PLAY_CALL_BACK = "GooglePlaySDKCallBack";
    public static final String CALL_BACK_JSON_FORMAT = "{\"code\":%d,\"ret\":%d,\"desc\":\"%s\"}";
    public static final String CALL_BACK_BILL_JSON_FORMAT = "{\"code\":%d,\"ret\":%d,\"desc\":\"%s\",\"payload\":\"%s\",\"sign\":\"%s\"}";
    public static final String CALL_BACK_CONSUME_JSON_FORMAT = "{\"code\":%d,\"ret\":%d,\"desc\":\"%s\",\"sign\":\"%s\"}";

    @SuppressLint("DefaultLocale")
    public static String FormatJson(int code,int ret,String desc){
        return String.format(CALL_BACK_JSON_FORMAT,code,ret,desc);
    }
    @SuppressLint("DefaultLocale")
    public static String FormatBillJson(int code,int ret,String desc,String payload,String sign){
        return String.format(CALL_BACK_BILL_JSON_FORMAT,code,ret,desc,payload,sign);
    }
    @SuppressLint("DefaultLocale")
    public static String FormatConsumeJson(int code,int ret,String desc,String sign){
        return String.format(CALL_BACK_CONSUME_JSON_FORMAT,code,ret,desc,sign);
    }
}
