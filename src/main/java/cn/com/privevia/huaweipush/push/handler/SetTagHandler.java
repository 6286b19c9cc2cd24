package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 设置标签的回调接口
 */
public interface SetTagHandler extends ICallbackCode {
}
