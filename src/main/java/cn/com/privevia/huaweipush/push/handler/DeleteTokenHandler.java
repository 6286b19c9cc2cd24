package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 删除token的回调接口
 */
public interface DeleteTokenHandler extends ICallbackCode {
}
