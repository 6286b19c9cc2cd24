/*
 * Declares the Retrofit endpoints that the request managers share. Each method posts a
 * form-encoded body with a single "params" field to a path relative to the base URL the service is
 * created with. It returns an unexecuted Call that the caller must enqueue. Results are parsed
 * into DataList for list replies, DataObjectModel for logins, and BaseModel where only the status
 * and message matter.
 */
package com.sytador.sharelib.data.http.manager;

import com.sytador.sharelib.data.bean.ApkVersion;
import com.sytador.sharelib.data.bean.Login;
import com.sytador.sharelib.data.bean.SchoolCode;
import com.sytador.sharelib.data.http.model.BaseModel;
import com.sytador.sharelib.data.http.model.DataList;
import com.sytador.sharelib.data.http.model.DataObjectModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * sxLogin and topLogin both post to "logina", so they send identical requests, while topLoginJxn
 * goes to the separate "loginJxn" path.
 */
public interface ApiService {

    // 检测更新
    @FormUrlEncoded
    @POST("version")
    Call<DataList<ApkVersion>> checkAppVersion(@Field("params") String params);

    // 验证学校
    @FormUrlEncoded
    @POST("sites")
    Call<DataList<SchoolCode>> checkSchool(@Field("params") String params);

    // 公共版登陆
    @FormUrlEncoded
    @POST("logina")
    Call<DataObjectModel<Login>> sxLogin(@Field("params") String params);

    // 顶峰版登录
    @FormUrlEncoded
    @POST("logina")
    Call<DataObjectModel<Login>> topLogin(@Field("params") String params);

    // Jxn 版登录
    @FormUrlEncoded
    @POST("loginJxn")
    Call<DataObjectModel<Login>> topLoginJxn(@Field("params") String params);

    // 上传手机信息
    @FormUrlEncoded
    @POST("mobileModelAdd")
    Call<BaseModel> mobileModeAdd(@Field("params") String params);

    // 上传定位信息
    @FormUrlEncoded
    @POST("studentLocationAdd")
    Call<BaseModel> studentLocationAdd(@Field("params") String params);

    // 上传位置类型
    @FormUrlEncoded
    @POST("locationStateAdd")
    Call<BaseModel> locationStateAdd(@Field("params") String params);

    // 上传推送信息
    @FormUrlEncoded
    @POST("huaweiPush")
    Call<BaseModel> huaweiPush(@Field("params") String params);
}
