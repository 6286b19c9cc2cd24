package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 获取token（pushToken）的回调接口
 */
public interface GetTokenHandler extends ICallbackCode {
}
