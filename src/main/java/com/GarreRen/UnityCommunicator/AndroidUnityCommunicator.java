/*
 * Forwards a call to a named Unity object and method through UnityPlayer.UnitySendMessage, with a
 * JSON string as the argument.
 */
package com.GarreRen.UnityCommunicator;

import com.unity3d.player.UnityPlayer;

public class AndroidUnityCommunicator {
    /// <summary>
    /// 向Unity发送消息调用方法
    /// </summary>
    /// <param name="receiveObjName">接收消息的对象名称</param>
    /// <param name="funcName">接收消息对象执行的方法名称</param>
    /// <param name="jsonDesc">json描述，接收消息对象需要解析的内容</param>
    public static void SendMessage(String receiveObjName, String funcName, String jsonDesc) {
        UnityPlayer.UnitySendMessage(receiveObjName, funcName, jsonDesc);
    }
}
