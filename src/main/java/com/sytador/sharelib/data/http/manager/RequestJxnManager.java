/*
 * Singleton that sends login, update-check, phone-data, location and push requests to a fixed
 * portal URL, tracking each enqueued Call by slot so it can be cancelled. Unlike
 * BossRequestManager, it builds its ApiService in the constructor, so it can be used as soon as
 * the instance exists. Slots 1 to 5 hold, in order, login, version check, phone data, location and
 * push.
 */
package com.sytador.sharelib.data.http.manager;

import android.util.SparseArray;

import com.sytador.sharelib.data.bean.ApkVersion;
import com.sytador.sharelib.data.bean.Login;
import com.sytador.sharelib.data.http.basic.ServiceFactory;
import com.sytador.sharelib.data.http.model.BaseModel;
import com.sytador.sharelib.data.http.model.DataList;
import com.sytador.sharelib.data.http.model.DataObjectModel;

import retrofit2.Call;

public class RequestJxnManager {

    private static final String TAG = RequestJxnManager.class.getSimpleName();

    private static RequestJxnManager instance = new RequestJxnManager();

    private ApiService mApiService;
    private SparseArray<Call> callList = new SparseArray<>();

    private RequestJxnManager() {
        // The base URL is a literal here, so every endpoint path in ApiService resolves against
        // it.
        mApiService = ServiceFactory.createServiceFrom(ApiService.class, "https://portal.example/");

        //为每个请求序号预留位置
        for (int i = 0; i < 100; i++) {
            callList.put(i, null);
        }
    }

    public static synchronized RequestJxnManager getInstance() {
        if (instance == null) {
            return new RequestJxnManager();
        } else {
            return instance;
        }
    }

    // 登录
    public void jxnLogin(String params, HttpCallback<DataObjectModel<Login>> callback) {

        // Uses the topLogin endpoint, which posts to "logina"; this manager never calls
        // topLoginJxn.
        Call<DataObjectModel<Login>> call = mApiService.topLogin(params);

        call.enqueue(callback);

        addCall(1, call);
    }

    // 检测更新
    public void checkAppVersion(HttpCallback<DataList<ApkVersion>> callback) {

        // The version check sends an empty params field, so the server receives no client details
        // with it.
        Call<DataList<ApkVersion>> call = mApiService.checkAppVersion("");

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

    // 上传华为版推送信息
    public void huaweiPush(String params, HttpCallback<BaseModel> callback) {

        Call<BaseModel> call = mApiService.huaweiPush(params);

        call.enqueue(callback);

        // Slot numbers only matter within one manager, since each manager has its own SparseArray.
        // Slot 5 here is unrelated to slot 5 in BossRequestManager.
        addCall(5, call);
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
        if (callList.get(index) != null) {
            callList.get(index).cancel();
        }
    }

    /**
     * 取消所有已登记的请求
     */
    public void cancelAll() {
        System.out.println(callList.size());
        // Relies on the 100 keys reserved in the constructor. Because the keys run densely from 0
        // to 99, the loop index i always equals the key.
        for (int i = 0; i < callList.size(); i++) {
            Call call = callList.get(i);
            if (call != null) {
                System.out.println(call.request().url().url().getPath());
                call.cancel();
                callList.put(i, null);
            }
        }
    }
}
