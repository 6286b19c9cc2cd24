package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 删除标签的回调接口
 */
public interface DeleteTagHandler extends ICallbackCode {
}
