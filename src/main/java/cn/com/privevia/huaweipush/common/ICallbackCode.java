package cn.com.privevia.huaweipush.common;

/**
 * 回调接口的公共部分
 */
public interface ICallbackCode {
    /**
     * @param rtnCode 结果码，0 为成功，其他为失败
     */
    void onResult(int rtnCode);
}
