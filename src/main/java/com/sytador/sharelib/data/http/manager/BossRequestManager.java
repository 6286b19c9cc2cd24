/*
 * Singleton that sends the login, phone-data, location and push requests to
 * UrlConstant.BOSS_BASE_URL, keeping the latest Call in a numbered slot so it can be cancelled.
 * initApiService must run before any request method, because it builds mApiService and reserves
 * the slots. It also sets Constant.APISERVICE_INIT, so other code can tell that the service is
 * ready. Each request method creates a Call, enqueues it with the caller's HttpCallback, then
 * stores it under its own slot number from 1 to 6.
 */
package com.sytador.sharelib.data.http.manager;

import android.util.SparseArray;

import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.constant.UrlConstant;
import com.sytador.sharelib.data.bean.Login;
import com.sytador.sharelib.data.http.basic.ServiceFactory;
import com.sytador.sharelib.data.http.model.BaseModel;
import com.sytador.sharelib.data.http.model.DataObjectModel;

import retrofit2.Call;

/**
 * 跟平台参数接口
 */

public class BossRequestManager {

    private static final String TAG = BossRequestManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance hands back this one object.
     */
    private static BossRequestManager instance = new BossRequestManager();

    private ApiService mApiService;
    /**
     * Maps a slot number to the most recent Call for that request type. A second topLogin
     * overwrites slot 1, so only the newer Call can then be cancelled by slot.
     */
    private SparseArray<Call> callList = new SparseArray<>();

    private BossRequestManager() {

    }

    public void initApiService() {
        mApiService = ServiceFactory.createServiceFrom(ApiService.class, UrlConstant.BOSS_BASE_URL);

        //为每个请求序号预留位置
        for (int i = 0; i < 100; i++) {
            // Pre-filling keys 0 to 99 makes size() equal 100, so the loop in cancelAll visits
            // every slot by key. Before this runs, size() is 0 and cancelAll does nothing.
            callList.put(i, null);
        }

        Constant.APISERVICE_INIT = true;
    }

    public static synchronized BossRequestManager getInstance() {
        if (instance == null) {
            return new BossRequestManager();
        } else {
            return instance;
        }
    }

    // 顶峰版登录
    public void topLogin(String params, HttpCallback<DataObjectModel<Login>> callback) {

        Call<DataObjectModel<Login>> call = mApiService.topLogin(params);

        call.enqueue(callback);

        addCall(1, call);
    }

    // Jxn 版登录
    public void topLoginJxn(String params, HttpCallback<DataObjectModel<Login>> callback) {

        Call<DataObjectModel<Login>> call = mApiService.topLoginJxn(params);

        call.enqueue(callback);

        addCall(2, call);
    }

    // 上报手机数据
    public void mobileModeAdd(String params, HttpCallback<BaseModel> callback) {

        Call<BaseModel> call = mApiService.mobileModeAdd(params);

        call.enqueue(callback);

        addCall(3, call);
    }

    // 上报定位信息
    public void studentLocationAdd(String params, HttpCallback<BaseModel> callback) {

        Call<BaseModel> call = mApiService.studentLocationAdd(params);

        call.enqueue(callback);

        addCall(4, call);
    }

    // 上传常规状态
    public void locationStateAdd(String params, HttpCallback<BaseModel> callback) {

        Call<BaseModel> call = mApiService.locationStateAdd(params);

        call.enqueue(callback);

        addCall(5, call);
    }

    // 上传华为版推送信息
    public void huaweiPush(String params, HttpCallback<BaseModel> callback) {

        Call<BaseModel> call = mApiService.huaweiPush(params);

        call.enqueue(callback);

        addCall(6, call);
    }

    /**
     * 按序号登记请求，以便之后取消
     *
     * @param index 请求序号
     * @param call
     */
    public void addCall(int index, Call call) {
        callList.put(index, call);
    }

    /**
     * 取消指定序号的请求
     *
     * @param index 请求序号
     */
    public void cancel(int index) {
        // The cancelled Call stays in its slot. HttpCallback sees isCanceled() and calls none of
        // its hooks.
        if (callList.get(index) != null) {
            callList.get(index).cancel();
        }
    }

    /**
     * 取消所有已登记的请求
     */
    public void cancelAll() {
        System.out.println(callList.size());
        for (int i = 0; i < callList.size(); i++) {
            Call call = callList.get(i);
            if (call != null) {
                System.out.println(call.request().url().url().getPath());
                call.cancel();
                // Clearing the slot stops a later cancel(i) from reaching an already cancelled
                // Call.
                callList.put(i, null);
            }
        }
    }
}
