/*
 * Runs the login screen, which can log into this app itself or into a separate app that opened it
 * through a deep link. The open_type field, taken from the launch intent, a URI query or saved
 * state, decides which login request is sent and how Back and the return button leave the screen.
 * initView reloads the saved account and logo and builds the loading dialog each time the screen
 * is entered. The request callbacks close that dialog, then either save the session and open
 * MainActivity, or hand the result back to the calling app through a topback deep link.
 */
package com.sytador.tutor.ui.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.privevia.pushcore.PriveviaPush;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.data.bean.Login;
import com.sytador.sharelib.data.bean.Resource;
import com.sytador.sharelib.data.http.manager.BossRequestManager;
import com.sytador.sharelib.data.http.manager.HttpCallback;
import com.sytador.sharelib.data.http.model.DataObjectModel;
import com.sytador.sharelib.util.ToastUtil;
import com.sytador.tutor.R;
import com.sytador.tutor.bean.UserLogin;
import com.sytador.tutor.constant.Constants;
import com.sytador.tutor.ui.activity.BasicActivity;
import com.sytador.tutor.ui.activity.MainActivity;
import com.sytador.tutor.ui.view.CustomDialog;
import com.sytador.tutor.util.AppUtils;
import com.sytador.tutor.util.DialogUtil;
import com.sytador.tutor.util.PreferenceUtils;
import com.google.gson.Gson;

/**
 * 登录
 */
public class LoginActivity extends BasicActivity {

    @BindView(R.id.et_account)
    TextInputEditText account;
    @BindView(R.id.et_login_pwd)
    TextInputEditText password;
    @BindView(R.id.forgetPwd_btn)
    TextView forgetPwdBtn;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.change_school)
    TextView changeSchool;
    @BindView(R.id.btn_back_jxn)
    TextView btnBackJxn;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Only the value 1 means a normal launch; any other value, including the 0 read from a Bundle
     * that lacks the key, takes the branches for the calling app.
     */
    private int open_type = 1;      //打开方式 1 正常方式打开  2.从jxn应用打开
    /**
     * Created again on every initView call; logining shows it and each request callback dismisses
     * it.
     */
    private CustomDialog customDialog;
    /**
     * Time of the last Back press that showed the exit hint; the starting 0 makes the first press
     * always show the hint.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // A restored instance takes open_type from the Bundle; a fresh one reads it from the
        // launch intent.
        if (null != savedInstanceState) {
            initInstanceState(savedInstanceState);
        }else{
            initData(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so that initInstanceState can restore the same login route after the activity is
        // recreated.
        outState.putInt("open_type", open_type);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        open_type = intent.getIntExtra("open_type", 1);
        // initData reads the new intent, including its URI, and rebuilds the view state for it.
        initData(intent);
    }

    private void initInstanceState(Bundle savedInstanceState){
        // Relies on onSaveInstanceState having written the key; a missing key yields 0.
        open_type = savedInstanceState.getInt("open_type");
        initView();
    }

    private void initData(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {//网页版跳转过来，有Uri
            try {
                // For "?open_type=2" this gives 2. A missing parameter passes null to parseInt,
                // which throws NumberFormatException, so the value falls back to 1, as any text
                // that is not a number does.
                open_type = Integer.parseInt(uri.getQueryParameter("open_type"));
            } catch (NumberFormatException e) {
                open_type = 1;
            }
        }else{
            open_type = intent.getIntExtra("open_type", 1);
        }
        initView();
    }

    private void initView(){
        // Dismissing or cancelling the dialog cancels requests 1 and 2 in the request manager, so
        // a late response does not arrive once the user has backed out.
        customDialog = DialogUtil.showLoadingDialog(LoginActivity.this, dialog -> {
            //退出进度框时请求API退出所有的请求
            BossRequestManager.getInstance().cancel(1);
            BossRequestManager.getInstance().cancel(2);
        });
        // Fills in the account saved by the last successful topLogin; an empty string leaves the
        // field blank.
        String accountStr = PreferenceUtils.getPrefString("top_account", "");
        account.setText(accountStr);
        customDialog.setHint("正在加载");

        String top_logo_url = PreferenceUtils.getPrefString("top_logo_url", "");
        // The placeholder and error image are both the bundled logo, so an empty or unreachable
        // saved URL still shows it.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .priority(Priority.HIGH);
        Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(top_logo_url)
                .into(imageView);

        if (open_type == 1) {
            btnBackJxn.setVisibility(View.GONE);
        } else {
            btnBackJxn.setVisibility(View.GONE);
        }
        // Sets up the API service only if the shared flag says it has not been set up yet, and
        // before any login request can be sent.
        if (!Constant.APISERVICE_INIT) {
            BossRequestManager.getInstance().initApiService();
        }
    }

    @OnClick({R.id.forgetPwd_btn, R.id.login_btn, R.id.change_school, R.id.btn_back_jxn, R.id.btn_Register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Exceptions from starting MainActivity are swallowed here, so a failed launch leaves
            // the user on this screen without any message.
            case R.id.btn_Register:
                try{
                    Intent intent = new Intent(this, MainActivity.class);
                    // MainActivity receives page_view 4 here, 1 for the forgot-password button and
                    // 2 after topLogin succeeds.
                    intent.putExtra("page_view", 4);
                    startActivity(intent);
                }catch (Exception e){
                }
                break;
            case R.id.forgetPwd_btn: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("page_view", 1);
                startActivity(intent);
                break;
            }
            case R.id.login_btn:
                //登陆
                logining();
                break;
            case R.id.change_school: {
                //切换学校
                Intent intent = new Intent(this, SchoolActivity.class);
                // Passes open_type on so the school screen keeps the same login route; this screen
                // then closes.
                intent.putExtra("open_type", open_type);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.btn_back_jxn:
                //返回jxn应用
                try {
                    // Reports back to the calling app with is_login=2 and zero type and user id.
                    // If no app handles the topback scheme, startActivity throws, the toast is
                    // shown and this screen stays open.
                    String url = "topback://com.sytador.jxn/back_login?open_type=2&is_login=2&type=" + 0 + "&user_id=" + 0;
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(LoginActivity.this, "没有发现符合条件的APP!");
                }
                break;
        }
    }

    private void logining() {
        // Both fields are trimmed, so input made only of spaces counts as empty and no request is
        // sent.
        String accountStr = account.getText().toString().trim();
        String passswordStr = password.getText().toString().trim();
        if(TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(passswordStr)){
            ToastUtil.showToast(this, "请输入正确账号和密码！");
            return;
        }
        // Shown before the request starts so that every callback path can dismiss it.
        customDialog.show();
        // The account, password and the fixed "3" are serialised to JSON with Gson and sent as the
        // request body.
        UserLogin mUserLogin = new UserLogin(accountStr, passswordStr, "3");
        String userinfo = new Gson().toJson(mUserLogin);
        // open_type 1 logs into this app; any other value logs in on behalf of the calling app.
        if(open_type == 1){
            topLogin(userinfo);
        }else{
            topLoginJxn(userinfo);
        }
    }

    private void topLogin(String userInfo) {
        BossRequestManager.getInstance().topLogin(userInfo, new HttpCallback<DataObjectModel<Login>>() {
            @Override
            public void doOnSuccess(Resource<DataObjectModel<Login>> resource) {
                customDialog.dismiss();
                // A null result with a successful response is treated as a failure, and the user
                // stays on this screen.
                Login model = resource.data.getResult();
                if(model !=null){
                    Constants.isRequestRetryLogin = false;
                    // The account is read again from the field rather than taken from the
                    // response, so the saved value is whatever the field holds when the callback
                    // runs.
                    String accountStr = account.getText().toString().trim();
                    String passswordStr = password.getText().toString().trim();
                    PreferenceUtils.setPrefBoolean("top_is_login", true);
                    PreferenceUtils.setPrefString("top_account", accountStr);
                    PreferenceUtils.setPrefString("top_passwd", passswordStr);
                    PreferenceUtils.setPrefInt("top_type", model.getType());
                    PreferenceUtils.setPrefInt("top_user_id", model.getUser_id());

                    Constant.PUSH_ALIAS = AppUtils.getPushAlias(LoginActivity.this);
                    XLog.i("PUSH_ALAIS:" + Constant.PUSH_ALIAS);
                    // Binds the push alias only when push registration is enabled (true by
                    // default), registration has succeeded and no alias is bound yet. Otherwise it
                    // clears the bound flag and calls openPush.
                    if (PreferenceUtils.getPrefBoolean("is_register_push", true) && Constant.pushRegisterSucccess && !Constant.isBindAlias) {
                        PriveviaPush.bindAlias(Constant.PUSH_ALIAS);
                        Constant.isBindAlias = true;
                    } else {
                        Constant.isBindAlias = false;
                        openPush();
                    }

                    // Opens MainActivity with page_view 2 and closes the login screen, so Back
                    // from the main screen does not return here.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("page_view", 2);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.showToast(LoginActivity.this, "登录失败，返回数据为空!");
                }
            }

            @Override
            public void doOnError(Resource<DataObjectModel<Login>> resource) {
                customDialog.dismiss();
                // Error and failure callbacks both dismiss the dialog and show the message carried
                // in the Resource.
                ToastUtil.showToast(LoginActivity.this, resource.message.getMessage());
            }

            @Override
            public void doOnFailure(Resource<DataObjectModel<Login>> resource) {
                customDialog.dismiss();
                ToastUtil.showToast(LoginActivity.this, resource.message.getMessage());
            }
        });
    }

    private void topLoginJxn(String userInfo) {
        BossRequestManager.getInstance().topLoginJxn(userInfo, new HttpCallback<DataObjectModel<Login>>() {
            @Override
            public void doOnSuccess(Resource<DataObjectModel<Login>> resource) {
                customDialog.dismiss();
                Login model = resource.data.getResult();
                if(model !=null){
                    String url = "";
                    try {
                        // These values are saved under separate jxn_ keys and never touch this
                        // app's own top_ login state. They are written before the launch, so they
                        // stay saved even when no app handles the link.
                        PreferenceUtils.setPrefBoolean("jxn_is_login", true);
                        PreferenceUtils.setPrefInt("jxn_type", model.getType());
                        PreferenceUtils.setPrefInt("jxn_user_id", model.getUser_id());
                        // For type 3 and user id 42 the link ends
                        // "...is_login=1&type=3&user_id=42".
                        url = "topback://com.sytador.jxn/back_login?open_type=2&is_login=1&type="
                                + model.getType() + "&user_id=" + model.getUser_id();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(LoginActivity.this, "没有发现符合条件的APP!");
                    }
                }else{
                    ToastUtil.showToast(LoginActivity.this, "登录失败，返回数据为空!");
                }
            }

            @Override
            public void doOnError(Resource<DataObjectModel<Login>> resource) {
                customDialog.dismiss();
                ToastUtil.showToast(LoginActivity.this, resource.message.getMessage());
            }

            @Override
            public void doOnFailure(Resource<DataObjectModel<Login>> resource) {
                customDialog.dismiss();
                ToastUtil.showToast(LoginActivity.this, resource.message.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A normal launch sends the user to the home screen without finishing, so the login screen
        // stays in the task. Otherwise it reports a cancelled login to the calling app and
        // finishes; if no app takes the link, the whole process exits.
        if (open_type == 1) {
            //返回到手机桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            try {
                String url = "topback://com.sytador.jxn/back_login?open_type=2&is_login=2&type=" + 0 + "&user_id=" + 0;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two Back presses within 2000 ms go to the home screen. Example: a press at t=10000 shows
        // the hint and stores 10000; a press at 11500 is 1500 ms later and goes home; a press at
        // 13000 would be 3000 ms later and show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
            } else {
                //返回到手机桌面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Returning true consumes the Back key here without calling the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
