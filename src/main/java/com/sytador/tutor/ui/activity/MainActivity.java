/*
 * Hosts the app's main web page in a WebView, choosing which page to load from a launch mode
 * (pageView) that comes from the launching intent, a push deep link or saved state. It checks on
 * each return to the foreground whether the user was away longer than a reload interval, and if so
 * logs in again with the stored account and reloads. It also connects the page to native features:
 * photo picking and compression for the page's upload callbacks, background location reports,
 * sharing, and launching other apps and browsers. Logging out clears the stored login flags and
 * returns to the login screen.
 */
package com.sytador.tutor.ui.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.privevia.pushcore.PriveviaPush;

import com.elvishew.xlog.XLog;
import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.data.bean.Login;
import com.sytador.sharelib.data.bean.Resource;
import com.sytador.sharelib.data.http.manager.BossRequestManager;
import com.sytador.sharelib.data.http.manager.HttpCallback;
import com.sytador.sharelib.data.http.model.BaseModel;
import com.sytador.sharelib.data.http.model.DataObjectModel;
import com.sytador.sharelib.data.http.model.LatitudeLontitude;
import com.sytador.sharelib.model.ImgWithHeightRatio;
import com.sytador.sharelib.util.FileUtil;
import com.sytador.sharelib.util.ImgCompressUtil;
import com.sytador.sharelib.util.LocationUtil;
import com.sytador.sharelib.util.NotificationUtils;
import com.sytador.sharelib.util.RomUtils;
import com.sytador.sharelib.util.ToastUtil;
import com.sytador.tutor.R;
import com.sytador.tutor.app.ActivityStackManager;
import com.sytador.tutor.app.SYTADORApplicatiion;
import com.sytador.tutor.bean.HuaweiPush;
import com.sytador.tutor.bean.LocationStatus;
import com.sytador.tutor.bean.MobileModel;
import com.sytador.tutor.bean.StudentLocationInfo;
import com.sytador.tutor.bean.UserLogin;
import com.sytador.tutor.constant.Constants;
import com.sytador.tutor.ui.activity.account.LoginActivity;
import com.sytador.tutor.ui.view.CustomDialog;
import com.sytador.tutor.util.AppUtils;
import com.sytador.tutor.util.CameraCanUseUtils;
import com.sytador.tutor.util.DialogUtil;
import com.sytador.tutor.util.ImageUtils;
import com.sytador.tutor.util.PopupWindowUtil;
import com.sytador.tutor.util.PreferenceUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends WebBasicActivity {
    /**
     * Time away, in milliseconds, after which returning to the page triggers a new login; 600000
     * ms is 10 minutes.
     */
    private static final long BackgroundIntervalVal = 600000L;
    private static final String SHOW_URL = "show_url";
    private static final String PAGE_VIEW = "page_view";
    private static final String TAG = "MainActivity";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera capture from a gallery pick.
     */
    private static final int REQUEST_BIG_IMAGE_CAPTURE = 1;
    private static final int SELECT_LOCAL_PHOTO = 2;

    private static final int PHOTO_LICENSE_USER_PHOTO = 103;
    /**
     * Launch mode read by initWebView: 1 forgot-password page, 2 logged-in home, 3 opened from a
     * push, 4 company registration. It is static, so it is shared by every instance of this
     * activity in the process.
     */
    private static int pageView = 1;
    private PopupWindow photoPopupWindow;
    private CustomDialog customDialog;
    /**
     * Holds the camera output file while a capture is in progress, and later the compressed file
     * whose URI is handed to the page.
     */
    private File imgTempFile;
    /**
     * Page from a push link, loaded once after the first page finishes loading; the flag below
     * marks that it is still waiting.
     */
    private String pushUrl = "";
    private boolean isRequestShowPushView = false;
    private boolean isFirst = false;//判断是否第一次进来

    private List<String> indexAllUrl = new ArrayList<>();

    /**
     * Set to 600000 only in onStop and to Long.MAX_VALUE after each load and resume, so the
     * timeout check in onResume can only fire on the first resume after the app went to the
     * background.
     */
    private long backgroundIntervalReload = BackgroundIntervalVal;//退出到后台间隔就会重新加载一次

    /**
     * Set when a button in the photo popup is tapped, so the popup's dismiss listener knows not to
     * clear the pending upload callback.
     */
    boolean isOnclick = false;

    private Notification notification;
    private NotificationUtils mNotificationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the first start so onStart starts location once and onResume skips the timeout
        // check until onResume clears the flag.
        isFirst = true;
        // Baseline timestamp for timeOutJude; it is also reset in onStop and onNewIntent.
        Constants.firstTime = System.currentTimeMillis();
        // The loading dialog shown during automatic login: cancelling it cancels request 1, and
        // pressing back in it logs the user out.
        customDialog = DialogUtil.showLoadingDialog(this,
                dialog -> {
                    BossRequestManager.getInstance().cancel(1);
                },
                (dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        loginOut();
                        return true;
                    }
                    return false;
                }
        );
        // Initializes the shared API service only if that has not happened yet.
        if (!Constant.APISERVICE_INIT) {
            BossRequestManager.getInstance().initApiService();
        }

        // After a process or config restore the previous URL is reloaded directly; otherwise the
        // page is chosen from the launching intent.
        if (null != savedInstanceState) {
            initInstanceState(savedInstanceState);
        } else {
            initData(getIntent());
        }
    }

    @Override
    protected void onStop() {
        // Arms the timeout: from now on, a return after more than 600000 ms counts as expired.
        backgroundIntervalReload = BackgroundIntervalVal;
        Constants.firstTime = System.currentTimeMillis();
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!Constant.APISERVICE_INIT) {
            BossRequestManager.getInstance().initApiService();
        }
        Constants.firstTime = System.currentTimeMillis();
        // A new intent, such as a push tap while the activity is alive, picks a page again just as
        // onCreate does.
        initData(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves both the URL and the launch mode so initInstanceState can restore without
        // recomputing the URL.
        outState.putString(SHOW_URL, showUrl);
        outState.putInt(PAGE_VIEW, pageView);
        super.onSaveInstanceState(outState);
    }

    /*从保存的状态中恢复页面并重新加载*/
    private void initInstanceState(Bundle savedInstanceState) {
        pageView = savedInstanceState.getInt(PAGE_VIEW);
        showUrl = savedInstanceState.getString(SHOW_URL);
        // Loads the saved URL as is; pageView is restored too so onStart and onResume behave as
        // before.
        initWebView(showUrl);
    }

    /**
     * Works out pageView from the intent and loads the matching page. A link with type=push and an
     * accepted url parameter becomes mode 3 and queues that url; a push with a missing or rejected
     * url falls back to mode 2 with a toast. Any other launch uses the PAGE_VIEW extra, or 1 if it
     * is absent.
     */
    private void initData(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            if (type != null && "push".equals(type)) {
                pageView = 3;
                String action = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(action) && isAppPageUrl(action)) {
                    pushUrl = action;
                    isRequestShowPushView = true;
                } else {
                    pageView = 2;
                    ToastUtil.showLongToast(this, "推送消息不符合规则!");
                }
            } else {
                pageView = intent.getIntExtra(PAGE_VIEW, 1);
            }
        } else {
            pageView = intent.getIntExtra(PAGE_VIEW, 1);
        }

        initWebView();
    }

    /*推送地址只接受与应用页面同一主机的http/https地址*/
    private boolean isAppPageUrl(String url) {
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        // A URL with no host, such as a relative path, is rejected before any host comparison.
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        String[] appPages = {getAutoLoginUrl(), PreferenceUtils.getPrefString("top_base_url", "")};
        for (String page : appPages) {
            if (host.equalsIgnoreCase(Uri.parse(page).getHost())) {
                return true;
            }
        }
        return false;
    }

    /*根据传递过来不同的PAGE_VIEW参数，确定如何加载显示URL*/
    private void initWebView() {
        String baseUrl = PreferenceUtils.getPrefString("top_base_url", "");
        if (pageView == 1) {
            showUrl = baseUrl + Constants.FORGET_PWD_URL;
        }
        if (pageView == 2) {
            //直接正常登录首页
            showUrl = getAutoLoginUrl();
        }

        // From a push: the stored login flag decides between the auto-login page and logging out.
        // The queued pushUrl is opened later by onWebViewPageFinished.
        if (pageView == 3) {
            if (PreferenceUtils.getPrefBoolean("top_is_login", false)) {
                //已经登录（点击推送消息是处于登录状态）
                showUrl = getAutoLoginUrl();
            } else {
                loginOut();
            }
        }
        if (pageView == 4) {
            showUrl = baseUrl + Constants.CompanyRegister_URL;
        }

        // Turns off the timeout while a fresh page loads; onStop arms it again.
        backgroundIntervalReload = Long.MAX_VALUE;
        loadUrl(showUrl);
    }

    /*加载指定的URL*/
    private void initWebView(String showUrl) {
        XLog.d("SHOWURL:" + showUrl);
        loadUrl(showUrl);
    }

    /**
     * Every load registers the JS bridge under the name AndroidJsInterface and the download
     * handler again before loading.
     */
    private void loadUrl(String url) {
        webviewUser.addJavascriptInterface(new JsInterface(), "AndroidJsInterface");
        webviewUser.setDownloadListener(new WebViewDownLoadListener());
        webviewUser.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The timeout only applies in the logged-in mode 2, and not on the first resume after
        // creation.
        if (pageView == 2) {
            if (!isFirst)//是否第一次进入。如果第一次进入了。就不去判断是否过期
            {
                timeOutJude();
            }
        }

        isFirst = false;
        // Disarms the timeout now that it has been checked; only the next onStop arms it again.
        backgroundIntervalReload = Long.MAX_VALUE;
        // Coming back from the background flags that a location request is due.
        if (isRunInBackground) {
            isRunInBackground = false;
            isLocationRequest = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start in logged-in mode, builds the location notification before requesting
        // the location permission, so startLocation has a notification to show.
        if (pageView == 2) {//用户在登录状态
            if (isFirst) {
                initLocation();
                permissionType = 1;
                requestPermission(false, locationPermissionString);
            }
        }
    }

    /**
     * Compares the time since firstTime with backgroundIntervalReload. For example, with the
     * 600000 ms interval armed by onStop, 660000 ms away triggers topLogin, while 300000 ms away
     * only resets firstTime. When the interval is Long.MAX_VALUE the difference can never exceed
     * it.
     */
    public void timeOutJude() {
        Constants.secondTime = System.currentTimeMillis();
        if ((Constants.secondTime - Constants.firstTime) > backgroundIntervalReload) {
            if (pageView != 1) {
                topLogin();
            }
        } else {
            Constants.firstTime = System.currentTimeMillis();
        }
    }

    /**
     * Logs in again with the account and password stored in preferences (sent as type "3"),
     * showing the loading dialog until the request ends. On success it saves the login state, sets
     * up push binding and reloads the page. An empty result, an error or a failure logs out.
     */
    private void topLogin() {
        String account = PreferenceUtils.getPrefString("top_account", "");
        String passwd = PreferenceUtils.getPrefString("top_passwd", "");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(new UserLogin(account, passwd, "3"));

        customDialog.show();
        BossRequestManager.getInstance().topLogin(jsonStr, new HttpCallback<DataObjectModel<Login>>() {
            @Override
            public void doOnSuccess(Resource<DataObjectModel<Login>> response) {
                Constants.isRequestRetryLogin = false;
                customDialog.dismiss();
                // A success response can still carry no result; that case is treated as a failed
                // login below.
                Login loginResult = response.data.getResult();
                if (loginResult != null) {
                    Constants.isRequestRetryLogin = false;
                    PreferenceUtils.setPrefBoolean("top_is_login", true);
                    PreferenceUtils.setPrefInt("top_type", loginResult.getType());
                    PreferenceUtils.setPrefInt("top_user_id", loginResult.getUser_id());

                    // The push alias is computed for this user before the binding decision below
                    // uses it.
                    Constant.PUSH_ALIAS = AppUtils.getPushAlias(MainActivity.this);
                    XLog.i("PUSH_ALAIS:" + Constant.PUSH_ALIAS);

                    // Binds the alias only when push registration is allowed, push set-up
                    // succeeded and no alias is bound yet, and then records it as bound. In every
                    // other case the bound flag is cleared and openPush is called, so the flag
                    // flips on each login once an alias is bound.
                    boolean isRegisterPush = PreferenceUtils.getPrefBoolean("is_register_push", true);
                    if (isRegisterPush) {//是否注册成功
                        if (Constant.pushRegisterSucccess) {//是否初始化成功
                            if(!Constant.isBindAlias) {
                                PriveviaPush.bindAlias(Constant.PUSH_ALIAS);
                                Constant.isBindAlias = true;
                            }else{
                                //已经绑定
                                Constant.isBindAlias = false;
                                openPush();
                            }
                        }else{
                            Constant.isBindAlias = false;
                            openPush();
                        }
                    }else{
                        Constant.isBindAlias = false;
                        openPush();
                    }

                    // Reloads the page for the current pageView now that the session has been
                    // renewed.
                    initWebView();
                } else {
                    ToastUtil.showToast(MainActivity.this, "登录失败，返回数据为空!");
                    loginOut();
                }
            }

            @Override
            public void doOnError(Resource<DataObjectModel<Login>> response) {
                customDialog.dismiss();
                ToastUtil.showToast(MainActivity.this, response.message.getMessage());
                loginOut();
            }

            @Override
            public void doOnFailure(Resource<DataObjectModel<Login>> response) {
                customDialog.dismiss();
                ToastUtil.showToast(MainActivity.this, response.message.getMessage());
                loginOut();
            }
        });
    }

    /*
     * 初始化后台定位信息
     * */
    private void initLocation() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(this);
            notification = mNotificationUtils.getAndroidChannelNotification
                    ("顶岗正在定位", "正在后台定位").build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.putExtra(PAGE_VIEW, 3);
            PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            builder.setContentIntent(pi)
                    .setContentTitle("顶岗正在定位")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("正在后台定位")
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        }
    }


    //判断技信牛APP是否安装在手机上,1代表安装，0代表没有安装
    private int judeJxnIsInstall() {//判断技信牛是否安装
        // Returns 1 if the package is installed and 0 if not; loginJxn compares against 1.
        return AppUtils.checkApkExist(this, "com.sytador.jxn") ? 1 : 0;
    }

    private void huaweipush() {
        // Only EMUI devices on Lollipop or newer report the push alias for the stored user id; on
        // others the method returns at once.
        if (!RomUtils.isEmui()) {//不是华为手机，直接返回
            return;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        int user_id=PreferenceUtils.getPrefInt("top_user_id",0);
        HuaweiPush push = new HuaweiPush(user_id,Constant.PUSH_ALIAS);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(push);
        BossRequestManager.getInstance().huaweiPush(jsonStr, new HttpCallback<BaseModel>() {
            @Override
            public void doOnSuccess(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnError(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnFailure(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }
        });

    }

    /**
     * Sends a MobileModel holding only the stored user id to the server; all three outcomes just
     * log the server message.
     */
    private void mobileModelAdd() {
        Gson gson = new Gson();
        int user_id=PreferenceUtils.getPrefInt("top_user_id",0);
        MobileModel model = new MobileModel();
        model.setUser_id(user_id);
        String jsonStr = gson.toJson(model);

        BossRequestManager.getInstance().mobileModeAdd(jsonStr, new HttpCallback<BaseModel>() {
            @Override
            public void doOnSuccess(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnError(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnFailure(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }
        });
    }

    /**
     * Once any page finishes loading, opens the queued push page a single time; the flag is
     * cleared before loading so the finish of the push page does not load it again.
     */
    @Override
    public void onWebViewPageFinished(String url) {
        super.onWebViewPageFinished(url);
        if (isRequestShowPushView) {
            isRequestShowPushView = false;
            webviewUser.loadUrl(pushUrl);
        }
    }

    @Override
    public void startLocation() {
        super.startLocation();
        //开启前台定位服务
        locationService.enableLocInForeground(1, notification);
    }

    /**
     * Reports a location state code for the stored user id; the reply message is only logged.
     */
    @Override
    public void updateLocationState(int state) {
        super.updateLocationState(state);

        Gson gson = new Gson();
        int user_id=PreferenceUtils.getPrefInt("top_user_id",0);
        String jsonStr = gson.toJson(new LocationStatus(user_id, state));
        BossRequestManager.getInstance().locationStateAdd(jsonStr, new HttpCallback<BaseModel>() {
            @Override
            public void doOnSuccess(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnError(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnFailure(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }
        });
    }

    @Override
    public void locationSuccessResultCallBack(double latitude, double longitude, String address) {
        super.locationSuccessResultCallBack(latitude, longitude, address);

        Gson gson = new Gson();
        int user_id=PreferenceUtils.getPrefInt("top_user_id",0);
        LatitudeLontitude gps84 = LocationUtil.bd09_To_Gps84(latitude, longitude);
        String jsonStr = gson.toJson(new StudentLocationInfo(user_id, String.valueOf(gps84.getLontitude()),
                String.valueOf(gps84.getLatitude()), address));
        BossRequestManager.getInstance().studentLocationAdd(jsonStr, new HttpCallback<BaseModel>() {
            @Override
            public void doOnSuccess(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnError(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

            @Override
            public void doOnFailure(Resource<BaseModel> response) {
                String msg = response.message.getMessage();
                Log.d(TAG,msg);
            }

        });
    }

    /**
     * Opens the other app through its toptojxn scheme with page_view=4, passing the stored
     * account, password and base URL, each URI-encoded. Installation and version are checked
     * first; on a missing or old install, or any exception, it shows a toast and opens the
     * download page.
     */
    @Override
    public void loginJxn() {
        super.loginJxn();
        if (judeJxnIsInstall() == 1) {//已经安装技信牛
            try {
                String version = AppUtils.getVersionName(this, "com.sytador.jxn");//获取技信牛版本号
                if (TextUtils.isEmpty(version)) {
                    ToastUtil.showToast(this, "请下载技续牛最新版本!");
                    downloadJXN();
                } else {
                    //判断版本号是否够1.1，小于1.1提示下载最新版本
                    if (Integer.parseInt(version.replace(".", "")) >= 101) {
                        try {
                            String url = "toptojxn://com.sytador.jxn/topopen?page_view=4";
                            url += "&toptojxn=1";
                            url += "&account=" + Uri.encode(PreferenceUtils.getPrefString("top_account", ""));
                            url += "&passwd=" + Uri.encode(PreferenceUtils.getPrefString("top_passwd", ""));
                            url += "&base_url=" + Uri.encode(PreferenceUtils.getPrefString("top_base_url", ""));
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            // Restricting the intent to the package stops another app that handles
                            // the same scheme from receiving it.
                            intent.setPackage("com.sytador.jxn");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(this, "没有发现符合条件的APP!");
                            downloadJXN();
                        }
                    } else {
                        ToastUtil.showToast(this, "请下载技续牛最新版本!");
                        downloadJXN();
                    }
                }
            } catch (Exception e) {
                ToastUtil.showToast(this, "没有发现符合条件的APP!");
                downloadJXN();
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(this, "请下载技续牛最新版本!");
            downloadJXN();
        }
    }

    /**
     * Clears the stored login state of both apps, opens the login screen with open_type 1, then
     * removes every other activity from the stack. The login screen is started before the stack is
     * cleared, so the task always has a screen left.
     */
    @Override
    public void loginOut() {
        super.loginOut();
        // Push is closed before the user id it was bound for is reset.
        closePush();
        PreferenceUtils.setPrefBoolean("top_is_login", false);
        PreferenceUtils.setPrefInt("top_type", 0);
        PreferenceUtils.setPrefInt("top_user_id", 0);

        PreferenceUtils.setPrefBoolean("jxn_is_login", false);
        PreferenceUtils.setPrefInt("jxn_type", 0);
        PreferenceUtils.setPrefInt("jxn_user_id", 0);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("open_type", 1);
        startActivity(intent);

        SYTADORApplicatiion.getActivityStackManager().popAllActivityExceptLogin(LoginActivity.class);
    }

    /**
     * Opens a mini program through the WeChat SDK, passing the school name, account and password
     * in the path. It stops with a toast if WeChat is not installed.
     */
    @Override
    public void openJxnWeiXinSmall() {
        super.openJxnWeiXinSmall();
        IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(this, "没有安装微信或版本过低！");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        String path = "pages/login/login?";
        path += "siteCode=" + PreferenceUtils.getPrefString("school_name", "");
        path += "&user_account=" + PreferenceUtils.getPrefString("top_account", "");
        path += "&psw=" + PreferenceUtils.getPrefString("top_passwd", "");
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Opens the current WebView URL in an external browser through a chooser, or shows a toast if
     * nothing can handle it.
     */
    @Override
    public void openBrowser() {
        super.openBrowser();
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(webviewUser.getUrl());
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            //有可用的浏览器
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtil.showToast(this, "没有匹配的浏览器");
        }
    }

    /**
     * Sends the user to the other app's download page in a browser chooser, with a toast if no
     * browser can open it.
     */
    @Override
    public void downloadJXN() {
        super.downloadJXN();
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://jxn.example/app");
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            //有可用的浏览器
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtil.showToast(this, "没有匹配的浏览器");
        }
    }

    @Override
    public void downloadTop() {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://download.example/m/Home/downapp");
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            //有可用的浏览器
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtil.showToast(this, "没有匹配的浏览器");
        }
    }

    @Override
    public void startSelectPhoto() {
        super.startSelectPhoto();
        showSelectPopupWindow();
    }

    /**
     * Every result ends either in compressing the image for the page or in clearUploadCallBack, so
     * a pending upload is always answered. isOnclick is reset here because the popup round is
     * over.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isOnclick = false;
        XLog.d("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BIG_IMAGE_CAPTURE) {
                // The camera writes into imgTempFile; selectCameraPhoto deletes any old copy
                // first, so an existing file means this capture produced it.
                if (imgTempFile.exists()) {
                    saveImageFile(imgTempFile);
                } else {
                    clearUploadCallBack();
                    ToastUtil.showToast(this, "没有获取到图片，请重新选择！");
                }

            } else if (requestCode == SELECT_LOCAL_PHOTO) {
                // A gallery result may carry no URI, or one that cannot be resolved to a path;
                // both cases clear the callback and ask the user to choose again.
                Uri localUri = data.getData();
                String imagePath = localUri == null ? null : getRealFilePath(localUri);
                if (imagePath == null) {
                    clearUploadCallBack();
                    ToastUtil.showToast(this, "没有获取到图片，请重新选择！");
                } else {
                    File imageFile = new File(imagePath);
                    saveImageFile(imageFile);
                }
            } else {
                clearUploadCallBack();
            }
        } else {
            clearUploadCallBack();
        }
    }

    /**
     * Scales the image on a background thread so its smaller side is at most 1920, then compresses
     * its quality with the value 600. The result goes to saveImageFile2 on the main thread. The
     * blocking dialog stays up until onPostExecute dismisses it.
     */
    private void compressImage(String fileName) {
        showDialog("压缩图片中");
        AsyncTask<String, Void, File> compressTask = new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... fileNames) {
                String imgPath = fileNames[0];

                ImgWithHeightRatio imgWithRatio = ImgCompressUtil.GetImgWithHeightRatio_MinSize(imgPath, 1920);
                Bitmap bitmap = ImageUtils.getImageThumbnail(fileNames[0], imgWithRatio.Width, imgWithRatio.Heigth);
                // 压缩图片质量
                return ImgCompressUtil.QualityCompress(bitmap, 600);
            }

            @Override
            protected void onPostExecute(File outFile) {
                // Uses the dialog field set by showDialog, so it closes the dialog this task
                // opened.
                dialog.dismiss();
                if (outFile != null) {
                    saveImageFile2(outFile);
                } else {
                    clearUploadCallBack();
                    ToastUtil.showToast(MainActivity.this, "获取图片失败，请重新再试");
                }
            }
        };
        compressTask.execute(fileName);
    }

    private void saveImageFile(File file) {
        compressImage(file.getAbsolutePath());
    }

    /**
     * Hands the compressed file to whichever upload callback is pending and then clears that
     * callback, so it gets a value only once. If neither is pending it returns without doing
     * anything; any exception clears the callbacks.
     */
    private void saveImageFile2(File file) {
        try {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            } else {
                imgTempFile = file;
            }

            Uri fileUri;
            // From Android M on the URI comes from the app's FileProvider; on older versions a
            // MediaStore content URI is looked up or created instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                fileUri = FileProvider.getUriForFile(this, "com.sytador.tutor.fileProvider",
                        imgTempFile);
            } else {
                fileUri = getImageContentUri(this, imgTempFile);
            }

            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{fileUri});
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(fileUri);
                mUploadMessage = null;
            } else {
                clearUploadCallBack();
            }
        } catch (Exception e) {
            clearUploadCallBack();
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content URI with that id. If there is no row and the file exists it inserts one and returns
     * the new URI. A missing file gives null.
     */
    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Shows the camera/gallery choice only when the page is waiting for a file. Dismissing the
     * popup without tapping a choice clears the waiting callback, so the page does not stay
     * waiting forever.
     */
    private void showSelectPopupWindow() {
        isOnclick = false;
        if (mUploadMessage == null && mUploadCallbackAboveL == null) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_select_photo, null);
        photoPopupWindow = PopupWindowUtil.createPopupWindow(this, contentView);
        Button pickPhoto = $(contentView, R.id.btn_pick_photo);
        Button takePhoto = $(contentView, R.id.btn_take_photo);
        Button back = $(contentView, R.id.btn_cancel);

        pickPhoto.setOnClickListener(onClickListener);
        takePhoto.setOnClickListener(onClickListener);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
            }
        });
        // Dims the screen behind the popup; the dismiss listener restores full opacity.
        setBackgroundAlpha(0.5f);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if(!isOnclick){
                    clearUploadCallBack();
                }
            }
        });
        PopupWindowUtil.showPopWindowByPosi(photoPopupWindow, vvLineShow, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets isOnclick before dismissing, so the dismiss listener keeps the upload callback for the
     * camera or gallery result. On EMUI before Android M the camera is tested first, and if it
     * cannot be used the callback is cleared and the settings dialog for the camera permission is
     * shown.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            isOnclick = true;
            photoPopupWindow.dismiss();
            if (viewId == R.id.btn_pick_photo) {
                selectLocalPhoto();
            } else if (RomUtils.isEmui() && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)) {
                if (CameraCanUseUtils.isCameraCanUse()) {
                    selectCameraPhoto();
                } else {
                    clearUploadCallBack();
                    showSettingDialog(MainActivity.this,
                            Arrays.asList(cameraPermissionString));
                }
            } else {
                selectCameraPhoto();
            }
        }
    };

    /**
     * An alpha of exactly 1 clears the dim flag and any other value sets it. For example 0.5f dims
     * the window while the popup shows and 1f undims it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Captures into a fixed file, photo_temp.jpg, under the boss/img folder on external storage.
     * The folder is created if needed and any earlier file is deleted, so the exists() check in
     * onActivityResult sees only this capture.
     */
    private void selectCameraPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separatorChar + "boss" + File.separatorChar + "img";
        FileUtil.newFolder(photoPath);
        imgTempFile = new File(photoPath, "photo_temp.jpg");
        if (imgTempFile.exists()) {
            imgTempFile.delete();
        }
        // From Lollipop on the output is shared through the FileProvider; on older versions a
        // plain file URI is passed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.sytador.tutor.fileProvider", imgTempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgTempFile));
        }
        startActivityForResult(intent, REQUEST_BIG_IMAGE_CAPTURE);
    }

    private void selectLocalPhoto() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, null);
        pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickPhotoIntent, SELECT_LOCAL_PHOTO);
    }

    /**
     * Resolves a URI to a file path. A URI with no scheme or the file scheme uses its path, and a
     * content URI uses the DATA column of its first row. Any other scheme, an empty cursor or a
     * missing column gives null.
     */
    public String getRealFilePath(Uri uri) {
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    CustomDialog dialog;

    /**
     * Shows a modal progress dialog that neither a touch outside nor the back key can dismiss; the
     * compression task closes it.
     */
    private void showDialog(String message) {
        dialog = new CustomDialog(this, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
    }

    /**
     * Typed shortcut for findViewById on a given view.
     */
    public <T extends View> T $(View view, int resId) {
        return view.findViewById(resId);
    }

    /**
     * Handles back: the forgot-password and company-registration pages leave through
     * onBackPressed. Otherwise the WebView goes back in its history, and once there is no history
     * two presses within 2000 ms send the app to the home screen instead of finishing it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Any pending upload callback is cleared first, so a back press never leaves the page
        // waiting for a file.
        clearUploadCallBack();
        String baseUrl = PreferenceUtils.getPrefString("top_base_url", "");
        if (showUrl.equalsIgnoreCase(baseUrl + Constants.FORGET_PWD_URL)) {
            onBackPressed();
            return true;
        }
        if (showUrl.toLowerCase().contains(Constants.CompanyRegister_URL.toLowerCase())) {
            onBackPressed();
            return true;
        }

        //如果webview能返回则返回，否则直接退到后台
        if (webviewUser.canGoBack()) {
            webviewUser.goBack();
        } else {
            long currentTime = System.currentTimeMillis();
            // firstTime is this class's own field, not Constants.firstTime. For example a second
            // press 1500 ms after the first goes home, while one after 2500 ms shows the toast
            // again and restarts the window.
            if (currentTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = currentTime;
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }
        return true;
    }

    /**
     * Timestamp of the last back press that showed the exit toast; 0 means none yet.
     */
    private long firstTime = 0;

    private String getAutoLoginUrl() {
        return "http://tutor.example/m/";
    }

    /**
     * Methods the page calls through the AndroidJsInterface bridge.
     */
    private class JsInterface {
        @JavascriptInterface
        public void closeWindowForAndroid() {
            finish();
            ActivityStackManager manager = ActivityStackManager.getScreenManager();
            manager.popAllActivityExceptOne(null);
            System.exit(0);
        }

        //清除回调图片
        @JavascriptInterface
        public void cleanUploadMessage() {
            clearUploadCallBack();
        }

        //分享
        @JavascriptInterface
        public void showSharedDialog(String title, String context, String url, String imgUrl) {
            XLog.d("title:" + title + ",content:" + context + ",url:" + url + ",imageUrl:" + imgUrl);
            TITLE = title;
            CONTENT = context;
            TARGET_URL = url;
            IMAGE_URL = imgUrl;
            startShare(rlBaseMain, true);
        }
    }

    /**
     * Passes any download the page starts to another app as an ACTION_VIEW intent on its URL in a
     * new task, rather than downloading inside the WebView.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
