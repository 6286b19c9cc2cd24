/*
 * Provides a base activity that hosts one WebView page and a background location feed for
 * subclasses. onCreate binds the views and wires up the WebView. The WebViewClient records the
 * current URL in showUrl, switches between the page and the error panel, and routes certain URLs
 * to hook methods that subclasses override. The WebChromeClient drives the progress bar and holds
 * file-chooser callbacks until a camera permission result arrives. onStart registers a listener on
 * the application's shared LocationService and restarts it with a 2 s scan, which the listener
 * slows to 30 s after its second callback. permissionType records which request is pending, so
 * permissionSuccess and permissionFailure resume either location or photo selection.
 */
package com.sytador.tutor.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.elvishew.xlog.XLog;
import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.service.LocationService;
import com.sytador.sharelib.util.ToastUtil;
import com.sytador.tutor.R;
import com.sytador.tutor.app.SYTADORApplicatiion;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;

/**
 * Des: 公共的WebView页面的一些方法
 */
public class WebBasicActivity extends BasicActivity {
    /**
     * ButterKnife.bind in onCreate fills these views through the binding class, and they stay null
     * until then. Any method that touches them must therefore not run before onCreate.
     */
    @BindView(R.id.rl_base_main)
    protected RelativeLayout rlBaseMain;
    @BindView(R.id.webview_user)
    protected WebView webviewUser;
    @BindView(R.id.pb_web_view_load)
    protected ContentLoadingProgressBar pbWebViewLoad;
    @BindView(R.id.refresh_web_view)
    protected SmartRefreshLayout refreshWebView;
    @BindView(R.id.rl_web_view)
    protected RelativeLayout rlWebView;
    @BindView(R.id.rl_error)
    protected RelativeLayout rlError;
    @BindView(R.id.btn_refresh)
    protected Button btnRefresh;
    @BindView(R.id.vv_line_show)
    protected View vvLineShow;
    /**
     * Pending callback from the single-Uri chooser path. While it is non-null, further
     * openFileChooser calls are ignored. clearUploadCallBack answers it with null and clears it
     * when permission is refused.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser. It is cleared after a result is delivered in
     * onActivityResultAboveL or by clearUploadCallBack.
     */
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Holds the URL of the page that most recently started loading, updated in onPageStarted.
     * Pull-to-refresh and the error panel's button both reload it.
     */
    protected String showUrl = "http://tutor.example/m/";
    /**
     * Obtained once in initBasicWebView. getIsConnected dereferences it, so that method must not
     * run before onCreate.
     */
    private ConnectivityManager updateCm;//网络状态管理
    private NetworkInfo updateActiveNetwork;//当前激活的网路
    /**
     * Counts location callbacks since the last start. The first fix is dropped, and the second
     * switches scanning from 2 s to 30 s.
     */
    private int locationTime = 0;

    /**
     * Shared instance from the application object, assigned in onStart. It stays null until then,
     * which is why onDestroy checks it.
     */
    protected LocationService locationService;
    /**
     * Set in onStart only when the "from" extra is 0 or 1. For any other value it keeps its
     * previous value, and onStart does not restart the service.
     */
    private LocationClientOption option = null;
    /**
     * Selects what permissionSuccess and permissionFailure resume. It is set to 2 just before a
     * camera request and to 1 before a location request, so it must be set before
     * requestPermission is called.
     */
    protected int permissionType = 1;//1 定位  2、图片处理
    /**
     * Set on every onResume so the next fix is reported even when the address has not changed.
     * getLocationResult clears it after one report.
     */
    boolean isLocationRequest = false;

    /**
     * Last address seen. Each new fix is compared with it to suppress duplicate reports.
     */
    private String LocationAddress = "";


    /**
     * Order matters here. The layout must be inflated before ButterKnife.bind looks up the views,
     * and binding must come before initBasicWebView, which dereferences them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_basic);
        ButterKnife.bind(this);
        initBasicWebView();
    }

    /**
     * 初始化自带的公共WebView
     */
    private void initBasicWebView() {
        updateCm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        //关闭画图缓存
        webviewUser.setDrawingCacheEnabled(false);
        webviewUser.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webviewUser.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        //设置WebView设置
        setWebSetting(webviewUser.getSettings());

        // On every page start the view resets to the loading state, and every error path leads
        // into onPageError.
        webviewUser.setWebViewClient(new WebViewClient() {
            //开始加载页面
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbWebViewLoad.setVisibility(View.VISIBLE);
                rlWebView.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.GONE);
                // Recording each started URL makes refresh reload the page the user actually
                // reached, not the first one loaded.
                showUrl = url;
                XLog.d("URL:" + url);
            }

            //结束加载页面
            @Override
            public void onPageFinished(WebView view, String url) {
                pbWebViewLoad.setVisibility(View.INVISIBLE);
                // Ends any running pull-to-refresh animation when a load finishes.
                refreshWebView.finishRefresh();
                onWebViewPageFinished(url);
            }

            //网页加载错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This legacy signature and the two overloads below all call onPageError, so every
                // reported load error and HTTP error status ends in the same handling.
                onPageError();
            }

            //网页返回错误的状态码
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
                super.onReceivedHttpError(view, request, error);
                onPageError();
            }

            //网页返回错误
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                onPageError();
            }

            //SSL验证错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on any certificate error. No error panel
                // is shown from here, because onPageError is not called.
                handler.cancel();
            }

            /**
             * 用户跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in order and the first match wins. Returning true keeps the
                // WebView from loading the URL, and false lets it load normally. Example: a URL
                // containing "/m/s/LoginJxn" goes to loginJxn and is never loaded, while one
                // containing "ClearCache" clears the caches and then still loads.
                XLog.d("urlloading2:" + url);
                // This check is case-sensitive, unlike the next three, which lowercase both sides.
                if (url.contains("ClearCache")) {
                    clearCacheFolder();
                    // Returning false lets the ClearCache page load after the caches are wiped.
                    return false;
                } else if (url.toLowerCase().contains("m/Home/LoingOut".toLowerCase())) {
                    //退出登录
                    loginOut();
                    return true;
                } else if (url.toLowerCase().contains("/m/s/LoginJxn".toLowerCase())) {
                    //登录JXN
                    loginJxn();
                    return true;
                } else if (url.toLowerCase().contains("/m/s/Home/Jxn".toLowerCase())) {
                    //打开JXN微信小程序
                    openJxnWeiXinSmall();
                    return true;
                } else if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else if (url.toLowerCase().contains("app.partner.example/app")) {//JXN下载
                    downloadJXN();
                    return true;
                } else if (url.toLowerCase().contains("all.partner.example/m/home/downapp")) {//JXN下载 测试
                    downloadTop();
                    return true;
                } else if (url.contains("AppAndroid") || url.contains("downapp")) {//浏览器下载
                    openBrowser();
                    return true;
                } else if (url.toLowerCase().contains(".apk") || url.toLowerCase().contains(".zip") ||
                        url.toLowerCase().contains(".rar") || url.toLowerCase().contains(".doc") ||
                        url.toLowerCase().contains(".ppt") || url.toLowerCase().contains(".xls") ||
                        url.toLowerCase().contains(".txt") || url.toLowerCase().contains(".mp3") ||
                        url.toLowerCase().contains(".mp4")) {
                    // The extension tests match anywhere in the URL, so "/a.docs/page" also
                    // matches ".doc". Matching URLs are passed to the system browser chooser.
                    openBrowser(url);
                    return true;
                }
                // Every other URL, including ordinary links inside the site, loads in this
                // WebView.
                return false;
            }
        });

        webviewUser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and drives the bar that onPageStarted made visible.
                pbWebViewLoad.setProgress(newProgress);
            }

            // 3.0+ 调用。
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Ignored while an earlier single-Uri request is still pending, so only one
                // request is outstanding at a time.
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadMsg;
                // Marks the pending permission as a photo request, so permissionSuccess calls
                // startSelectPhoto and permissionFailure answers the callback with null.
                permissionType = 2;
                requestPermission(true, cameraPermissionString);
            }

            // 5.0+ 调用
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // If an earlier callback is still pending, it is answered with null and cleared,
                // and returning false declines the current request. The next tap then starts
                // afresh.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                    return false;
                }
                mUploadCallbackAboveL = filePathCallback;
                permissionType = 2;
                requestPermission(true, cameraPermissionString);
                // Returning true tells the WebView this callback will be answered later. That must
                // happen exactly once, through onActivityResultAboveL or clearUploadCallBack.
                return true;
            }
        });


        //设置下拉刷新以及加载头部和尾部样式
        refreshWebView.setRefreshHeader(new ClassicsHeader(this));
        refreshWebView.setRefreshFooter(new ClassicsFooter(this));
        //设置是否可以下拉刷新
        refreshWebView.setEnableRefresh(true);
        //设置是否可以上拉加载
        refreshWebView.setEnableLoadMore(false);
        //设置是否允许越过边界回弹
        refreshWebView.setEnableOverScrollBounce(true);
        //下拉刷新
        refreshWebView.setOnRefreshListener(refreshLayout -> webviewUser.loadUrl(showUrl));

        // Reloads showUrl, the last page that started loading; after an error, that is the failing
        // page.
        btnRefresh.setOnClickListener(v -> webviewUser.loadUrl(showUrl));
    }

    @Override
    protected void onStart() {
        // onStart runs on every return to the foreground, so it re-registers the listener and
        // resets the location cycle each time.
        super.onStart();
        // -----------location config ------------
        locationService = ((SYTADORApplicatiion) getApplication()).locationService;
        // Unregistering first keeps the listener from being registered twice when onStart runs
        // again before onDestroy.
        locationService.unregisterListener(mListener);
        locationService.registerListener(mListener);
        /**
         * 初始化定位相关
         *
         * 0 = 默认定位参数
         * 1 = 定位服务当前的参数
         */
        int from = getIntent().getIntExtra("from", 0);
        // Both branches start with a 2-second scan span so the first fixes arrive quickly; the
        // listener lengthens it later.
        if (from == 0) {
            option = locationService.getDefaultLocationClientOption();//默认具体定位
            option.setScanSpan(2000);
        } else if (from == 1) {
            option = locationService.getOption();
            option.setScanSpan(2000);
        }

        if (option != null) {
            // Resetting the counter restarts the drop-first-then-slow-down sequence in the
            // listener.
            locationTime = 0;
            locationService.setLocationOption(option);
            locationService.restart();
        }
    }

    /**
     * 定位结果监听
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Example with from = 0: callback 1 is ignored. Callback 2 stops the service, sets a
            // 30000 ms span, restarts it and then reports its own fix. Callbacks from 3 onward
            // report at 30-second intervals.
            locationTime++;

            if (locationTime < 2) {
                return;
            }

            // Happens once per start, because locationTime keeps growing until the next one.
            if (locationTime == 2) {
                locationService.stop();//停止服务
                option.setScanSpan(30000);//改为每30秒定位一次
                locationService.setLocationOption(option);
                locationService.restart();
            }

            // GPS, network and offline fixes are reported. Server, network and criteria errors
            // send state 1, 2 and 1 respectively, stop the service and request location
            // permission. Any other location type is ignored.
            if (location != null) {
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    //GPS定位
                    XLog.d("gps定位成功");
                    getLocationResult(location);
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    //网络定位
                    XLog.d("网络定位成功");
                    getLocationResult(location);
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    //离线定位
                    XLog.d("离线定位成功");
                    getLocationResult(location);
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    //服务端网络定位失败,授权失败
                    XLog.d("服务端网络定位失败,授权失败");
                    locationFailResult(1);
                    locationService.stop();//停止服务
                    permissionType = 1;
                    requestPermission(false, locationPermissionString);
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    //网络不通导致定位失败
                    XLog.d("网络不通导致定位失败");
                    locationFailResult(2);
                    locationService.stop();//停止服务
                    permissionType = 1;
                    requestPermission(false, locationPermissionString);
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    //无法获取有效定位依据导致定位失败
                    XLog.d("无法获取有效定位依据导致定位失败");
                    locationFailResult(1);
                    locationService.stop();//停止服务
                    permissionType = 1;
                    requestPermission(false, locationPermissionString);
                }
            }
        }
    };

    /**
     * 获取地址
     */
    private void getLocationResult(BDLocation location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        String newAddress = location.getAddrStr();

        // Reports the fix when the address differs from the last one, or when onResume has
        // requested a report. Example: after a resume, two fixes with the same address produce one
        // report, not two.
        if (!TextUtils.equals(LocationAddress, newAddress) || isLocationRequest) {
            isLocationRequest = false;
            locationSuccessResult(latitude, longitude, newAddress);
        }

        // The address is stored even when no report was made, so later duplicates stay suppressed.
        LocationAddress = newAddress;
    }

    /**
     * 定位成功结果返回
     */
    private void locationSuccessResult(double latitude, double lontitude, String addrStr) {
        // Posting to the UI thread means the subclass callback always runs there, whatever thread
        // delivers the fix.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationSuccessResultCallBack(latitude, lontitude, addrStr);
            }
        });
    }

    /**
     * 定位失败的结果
     */
    private void locationFailResult(int state) {
        // Hands failures to the UI thread in the same way, with state 1 or 2 as chosen by the
        // listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLocationState(state);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forces the next fix to be reported even if the address is unchanged, so a page shown
        // again receives a fresh location.
        isLocationRequest = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //WebView页面加载错误
    public void onPageError() {
        // Progress is always hidden and any refresh ended, but the error panel appears only when
        // no network is active. With a connection, the WebView keeps its own error content.
        pbWebViewLoad.setVisibility(View.INVISIBLE);
        refreshWebView.finishRefresh();
        if (!getIsConnected()) {
            rlWebView.setVisibility(View.GONE);
            rlError.setVisibility(View.VISIBLE);
        }
    }

    //动态监测是否有网路连接
    public boolean getIsConnected() {
        // The network is queried afresh on each call. No active network counts as disconnected,
        // while a network that is still connecting counts as connected.
        updateActiveNetwork = updateCm.getActiveNetworkInfo();
        if (updateActiveNetwork != null && updateActiveNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    //设置WebView设置
    private void setWebSetting(WebSettings webSettings) {
        //设置js
        webSettings.setJavaScriptEnabled(true);

        //-------------宽屏auto fill模式----------------------
        webSettings.setUseWideViewPort(true);
        // Combined with the wide viewport, pages are laid out at their declared width and zoomed
        // out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);

        //-------------缓存模式----------------------
        //支持文件缓存
        webSettings.setAppCacheEnabled(true);
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //-------------缩放条----------------------
        //是否支持文件访问
        webSettings.setAllowFileAccess(true);
        //是否启用数据库存储
        webSettings.setDatabaseEnabled(true);
        //是否使用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //是否支持缩放
        webSettings.setSupportZoom(false);


        //-------------字体----------------------
        //适应字号大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING is available from API 19, so older versions fall back to NORMAL.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        // locationService is null if onStart never ran. Otherwise the listener is removed and the
        // shared service stopped before the activity goes away.
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }

        super.onDestroy();
    }

    @Override
    public void permissionSuccess() {
        super.permissionSuccess();
        if (permissionType == 1) {
            if (Constant.locationRestart) {
                Constant.locationRestart = false;
                // A restart runs first when the shared flag asks for one, and the flag is cleared
                // so that happens only once.
                locationService.restart();
            }
            startLocation();
        } else {
            startSelectPhoto();
        }
    }

    @Override
    public void permissionFailure(String[] permissions) {
        super.permissionFailure(permissions);
        // If location permission is refused, location still starts and state 1 goes to the
        // subclass. If photo permission is refused, the pending file callback is answered with
        // null so the page's chooser is not left waiting.
        if (permissionType == 1) {
            Constant.locationRestart = false;
            startLocation();
            updateLocationState(1);
        } else {
            clearUploadCallBack();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Fixes arrive through mListener, which onStart registered.
        locationService.start();
    }

    //----------WebView操作--------------//
    //清理页面缓存相关的内容
    protected void clearCacheFolder() {
        // LOAD_NO_CACHE makes all later loads in this WebView bypass the cache, because nothing
        // here sets the mode back.
        webviewUser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        deleteDatabase("WebView.db");
        deleteDatabase("WebViewCache.db");
        webviewUser.clearCache(true);
        webviewUser.clearFormData();
        // Deletes the app's whole cache directory, including the directory itself.
        deleteRecursively(getCacheDir());
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable directory, and then only that
        // entry is deleted. Children are deleted first because a directory must be empty before it
        // can be removed. Failed deletions are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * 清除文件上传的回调
     */
    public void clearUploadCallBack() {
        // Only the callback that matches the running version is answered: the single-Uri one below
        // API 21, the array one from API 21 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // If no chooser is pending, there is nothing to answer.
        if (mUploadCallbackAboveL == null) {
            return;
        }

        // Results stay null when the pick is cancelled, which tells the WebView that no file was
        // chosen. The callback is answered once and then cleared.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multiple selection arrives as ClipData, and each item's Uri fills the array in
                // order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /********************************************系统浏览器下载**********************************/
    public void openBrowser(String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));

        // Checking resolveActivity first avoids starting an intent that no app can handle. The
        // chooser lets the user pick the browser.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtil.showToast(this, "没有匹配的浏览器");
        }
    }


    //-----------供子类重写的方法---------------------
    //webview加载完成事件
    public void onWebViewPageFinished(String url) {
    }

    //下载app-test
    public void downloadTop() {
    }

    //登录JXN
    public void loginJxn() {
    }

    //退出账户
    public void loginOut() {
    }

    //定位成功
    public void locationSuccessResultCallBack(double latitude, double longitude, String address) {
        // By default a successful fix reports state 3; a subclass that overrides this method
        // replaces that behaviour.
        updateLocationState(3);
    }

    //更新位置状态
    public void updateLocationState(int locationState) {
    }

    //打开JXN微信小程序
    public void openJxnWeiXinSmall() {
    }

    //浏览器下载
    public void openBrowser() {
    }

    //拍照/选照
    public void startSelectPhoto() {
    }

    //下载app
    public void downloadJXN() {
    }
}
