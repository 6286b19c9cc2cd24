package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 设置通知栏消息（通知消息）的接收开关的回调接口
 */
public interface EnableReceiveNotifyMsgHandler extends ICallbackCode {
}
