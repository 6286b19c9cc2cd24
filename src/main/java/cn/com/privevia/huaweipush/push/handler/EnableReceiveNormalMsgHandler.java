package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 设置接收普通消息（透传消息）的接收开关的回调接口
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}
