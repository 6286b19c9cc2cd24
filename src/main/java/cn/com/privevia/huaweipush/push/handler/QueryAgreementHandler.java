package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 查询协议签署结果的回调接口
 */
public interface QueryAgreementHandler extends ICallbackCode {
}
