/*
 * Singleton for the app version check (slot 1) and school validation (slot 2), both sent to
 * UrlConstant.PLATFORM_BASE_URL. Each Call is enqueued with the caller's HttpCallback and stored
 * by slot, replacing the previous one. As a result, cancel(1) or cancel(2) stops the latest
 * request of that kind, and cancelAll clears both slots.
 */
package com.sytador.sharelib.data.http.manager;

import android.util.SparseArray;

import com.sytador.sharelib.constant.UrlConstant;
import com.sytador.sharelib.data.bean.ApkVersion;
import com.sytador.sharelib.data.bean.SchoolCode;
import com.sytador.sharelib.data.http.basic.ServiceFactory;
import com.sytador.sharelib.data.http.model.DataList;

import retrofit2.Call;

public class RequestUpdateShcoolManager {

    private static final String TAG = RequestUpdateShcoolManager.class.getSimpleName();

    private static RequestUpdateShcoolManager instance = new RequestUpdateShcoolManager();

    private ApiService mApiService;
    private SparseArray<Call> callList = new SparseArray<>();

    private RequestUpdateShcoolManager() {
        // Version checks and school lookups go to the platform base URL, which is separate from
        // the other managers.
        mApiService = ServiceFactory.createServiceFrom(ApiService.class, UrlConstant.PLATFORM_BASE_URL);

        //为每个请求序号预留位置
        for (int i = 0; i < 100; i++) {
            callList.put(i, null);
        }
    }

    public static synchronized RequestUpdateShcoolManager getInstance() {
        if (instance == null) {
            return new RequestUpdateShcoolManager();
        } else {
            return instance;
        }
    }

    // 检测更新
    public void checkAppVersion(HttpCallback<DataList<ApkVersion>> callback) {

        // No client parameters are sent for the version check; the params field is empty.
        Call<DataList<ApkVersion>> call = mApiService.checkAppVersion("");

        call.enqueue(callback);

        addCall(1, call);
    }

    // 验证学校
    public void checkSchool(String params, HttpCallback<DataList<SchoolCode>> callback) {

        // params is passed through unchanged as the single form field.
        Call<DataList<SchoolCode>> call = mApiService.checkSchool(params);

        call.enqueue(callback);

        addCall(2, call);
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
        // Only the stored Call is cancelled. The slot keeps it until cancelAll runs or a new
        // request of that kind replaces it.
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
                // Nulling the slot after cancelling means a repeated cancelAll skips it.
                callList.put(i, null);
            }
        }
    }
}
