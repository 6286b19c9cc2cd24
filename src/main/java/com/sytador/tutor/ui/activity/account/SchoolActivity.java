/*
 * Lets the user enter a school code, checks it with a remote request and, on success, records the
 * school's site URL and logo as the base for later requests before moving on to login. intView
 * reads open_type from a deep-link query or an intent extra, builds a loading dialog and pre-fills
 * the last confirmed code from preferences. The check button serialises the code to JSON for
 * checkSchool, whose callbacks toggle the progress indicator and enable or disable confirm. On
 * success it writes the site URL to preferences and two static base-URL fields, then rebuilds the
 * request service. Confirm saves the code and passes open_type on to LoginActivity, while request
 * tag 2 is cancelled on stop or when the dialog is cancelled.
 */
package com.sytador.tutor.ui.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.sytador.sharelib.constant.UrlConstant;
import com.sytador.sharelib.data.bean.Resource;
import com.sytador.sharelib.data.bean.SchoolCode;
import com.sytador.sharelib.data.http.manager.BossRequestManager;
import com.sytador.sharelib.data.http.manager.HttpCallback;
import com.sytador.sharelib.data.http.manager.RequestUpdateShcoolManager;
import com.sytador.sharelib.data.http.model.DataList;
import com.sytador.sharelib.util.ToastUtil;
import com.sytador.tutor.R;
import com.sytador.tutor.bean.SchoolSiteCode;
import com.sytador.tutor.constant.Constants;
import com.sytador.tutor.ui.activity.BasicActivity;
import com.sytador.tutor.ui.view.CustomDialog;
import com.sytador.tutor.util.DialogUtil;
import com.sytador.tutor.util.PreferenceUtils;
import com.google.gson.Gson;

import java.util.List;

public class SchoolActivity extends BasicActivity {

    @BindView(R.id.app_compan_name)
    TextView appCompanName;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_check_info)
    TextView tvCheckInfo;
    @BindView(R.id.vv_line_one)
    View vvLineOne;
    @BindView(R.id.ibtn_check_school_code)
    Button ibtnCheckSchoolCode;
    @BindView(R.id.rl_school_code)
    RelativeLayout rlSchoolCode;
    @BindView(R.id.ed_input_school_code)
    EditText edInputSchoolCode;
    @BindView(R.id.tv_school_code_hint)
    TextView tvSchoolCodeHint;
    @BindView(R.id.iv_school_logo)
    ImageView ivSchoolLogo;
    @BindView(R.id.tv_back_jxn)
    TextView tvBackJxn;
    @BindView(R.id.pb_check_loading)
    ProgressBar pb_check_loading;
    /**
     * The last accepted code: loaded from preferences in intView, replaced by the trimmed input
     * after a successful check, and saved on confirm.
     */
    private String checkSuccessNum = "";
    /**
     * First result of the last successful check; null until a check succeeds.
     */
    private SchoolCode schoolCodeData;
    private CustomDialog customDialog;
    /**
     * 1 is the normal launch; any other value sends back presses to another app instead of home.
     * It is also forwarded to LoginActivity on confirm.
     */
    private int open_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        ButterKnife.bind(this);
        // intView also runs from onNewIntent, so a new intent delivered to this instance re-reads
        // open_type and disables confirm again.
        intView(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intView(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tag 2 is the same one the dialog's cancel listener uses, so a check still pending when
        // the activity stops is dropped.
        RequestUpdateShcoolManager.getInstance().cancel(2);
    }

    private void intView(Intent intent) {
        // Confirm starts disabled and only a successful check enables it, so even a pre-filled
        // saved code must be checked again before login.
        btnConfirm.setEnabled(false);
        Uri data = intent.getData();
        if (data != null) {
            // A deep link without a numeric open_type opens as usual (1), as extras default to.
            try {
                // parseInt also throws NumberFormatException on null, so a link with no open_type
                // parameter lands in the catch as well.
                open_type = Integer.parseInt(data.getQueryParameter("open_type"));
            } catch (NumberFormatException e) {
                open_type = 1;
            }
        } else {
            open_type = intent.getIntExtra("open_type", 1);
        }

        if (open_type == 1) {
            tvBackJxn.setVisibility(View.GONE);
        } else {
            tvBackJxn.setVisibility(View.GONE);
        }

        // A new dialog is built on each intView; cancelling it cancels the pending check request.
        customDialog = DialogUtil.showLoadingDialog(this, dialog -> RequestUpdateShcoolManager.getInstance().cancel(2));
        customDialog.setHint("正在加载");

        // With no saved code the empty default leaves the input blank.
        checkSuccessNum = PreferenceUtils.getPrefString("school_name", "");
        edInputSchoolCode.setText(checkSuccessNum);
    }

    private void checkSchool(String s) {
        // Shows the dialog and swaps the check button for the progress bar; each of the three
        // callbacks reverses both.
        customDialog.show();
        ibtnCheckSchoolCode.setVisibility(View.GONE);
        pb_check_loading.setVisibility(View.VISIBLE);

        RequestUpdateShcoolManager.getInstance().checkSchool(s, new HttpCallback<DataList<SchoolCode>>() {
            @Override
            public void doOnSuccess(Resource<DataList<SchoolCode>> resource) {
                customDialog.dismiss();
                ibtnCheckSchoolCode.setVisibility(View.VISIBLE);
                pb_check_loading.setVisibility(View.GONE);
                // A null or empty result list is treated as a failed check, not an error.
                List<SchoolCode> results = resource.data.getResult();
                if (results != null && results.size() > 0) {
                    btnConfirm.setEnabled(true);
                    // Only the first match is used when the server returns several.
                    schoolCodeData = resource.data.getResult().get(0);
                    tvCheckInfo.setTextColor(getResources().getColor(R.color.color_33333));
                    checkSuccessNum = edInputSchoolCode.getText().toString().trim();
                    tvCheckInfo.setText(String.format("验证学校：%s，请确认！", schoolCodeData.getSiteName()));
                    String name = schoolCodeData.getSiteUrl();
                    // Keeps the first dot-separated label of the site host; for a host of the form
                    // a.b.c the stored value is a.
                    String ipName = Uri.parse(name).getHost().split("\\.")[0];
                    PreferenceUtils.setPrefString("boss", ipName);
                    String logo_url = schoolCodeData.getLogo();

                    // Makes the base URL end in '/': a site URL ending in /x becomes /x/, while
                    // one already ending in / is kept. The same value goes to the preference and
                    // both static fields.
                    if (schoolCodeData.getSiteUrl().endsWith("/")) {
                        PreferenceUtils.setPrefString("top_base_url", schoolCodeData.getSiteUrl());
                        UrlConstant.BOSS_BASE_URL = schoolCodeData.getSiteUrl();
                        Constants.BASE_URL = schoolCodeData.getSiteUrl();
                    } else {
                        PreferenceUtils.setPrefString("top_base_url", schoolCodeData.getSiteUrl() + "/");
                        UrlConstant.BOSS_BASE_URL = schoolCodeData.getSiteUrl() + "/";
                        Constants.BASE_URL = schoolCodeData.getSiteUrl() + "/";
                    }

                    PreferenceUtils.setPrefString("top_logo_url", logo_url);
                    // Called only after the new base URL has been written to the static fields and
                    // preferences.
                    BossRequestManager.getInstance().initApiService();

                    // The app logo is both placeholder and error image, so a missing or failing
                    // logo URL still shows a logo.
                    RequestOptions requestOptions = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.logo).error(R.drawable.logo)
                            .priority(Priority.HIGH);
                    Glide.with(SchoolActivity.this).asBitmap().apply(requestOptions).load(logo_url).into(ivSchoolLogo);
                    Constants.LOGO_URL = logo_url;
                } else {
                    // A failed check clears confirm and shows the message in red; checkSuccessNum
                    // keeps its earlier value.
                    btnConfirm.setEnabled(false);
                    tvCheckInfo.setText("验证失败，请重新输入学校编码！");
                    tvCheckInfo.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void doOnError(Resource<DataList<SchoolCode>> resource) {
                customDialog.dismiss();
                ibtnCheckSchoolCode.setVisibility(View.VISIBLE);
                pb_check_loading.setVisibility(View.GONE);
                btnConfirm.setEnabled(false);
                ToastUtil.showToast(SchoolActivity.this, resource.message.getMessage());
                tvCheckInfo.setTextColor(getResources().getColor(R.color.red));
                tvCheckInfo.setText(resource.message.getMessage());
            }

            @Override
            public void doOnFailure(Resource<DataList<SchoolCode>> resource) {
                customDialog.dismiss();
                ibtnCheckSchoolCode.setVisibility(View.VISIBLE);
                pb_check_loading.setVisibility(View.GONE);
                btnConfirm.setEnabled(false);
                ToastUtil.showToast(SchoolActivity.this, "网络或服务器错误！");
                tvCheckInfo.setTextColor(getResources().getColor(R.color.red));
                tvCheckInfo.setText(resource.message.getMessage());
            }
        });
    }


    @OnClick({R.id.ibtn_check_school_code, R.id.btn_confirm, R.id.tv_back_jxn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_check_school_code:
                // Trimmed first, so input of only spaces counts as empty and sends no request.
                String schoolId = edInputSchoolCode.getText().toString().trim();
                if (TextUtils.isEmpty(schoolId)) {
                    ToastUtil.showToast(SchoolActivity.this, "请输入学校编码!");
                    tvCheckInfo.setTextColor(getResources().getColor(R.color.red));
                    tvCheckInfo.setText("请输入学校编码!");
                    btnConfirm.setEnabled(false);
                    return;
                }
                // The code is wrapped in SchoolSiteCode and serialised with Gson, so checkSchool
                // receives a JSON body rather than the raw code.
                SchoolSiteCode userSiteCode = new SchoolSiteCode(schoolId);
                Gson gson = new Gson();
                String s = gson.toJson(userSiteCode);
                checkSchool(s);
                break;
            case R.id.btn_confirm:
                // The selection flag and code are saved only here. finish() takes this screen off
                // the back stack once login is opened.
                PreferenceUtils.setPrefBoolean("is_select_school", true);
                PreferenceUtils.setPrefString("school_name", checkSuccessNum);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("open_type", open_type);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_back_jxn:
                // Opens another app through a custom-scheme link. If no app handles it,
                // startActivity throws ActivityNotFoundException, which is caught and reported
                // with a toast.
                try {
                    Uri uri_back = Uri.parse("topback://com.sytador.jxn/back_login?open_type=2&is_login=2&type=0&user_id=0");
                    Intent it1 = new Intent(Intent.ACTION_VIEW, uri_back);
                    it1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it1); //启动应用
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this, "没有发现符合条件的APP!");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With open_type 1 the home screen is shown without finishing. Otherwise the other app is
        // opened, and if that fails the activity finishes and the process exits.
        if (open_type == 1) {
            Intent home = new Intent( Intent.ACTION_MAIN );
            home.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            home.addCategory( Intent.CATEGORY_HOME );
            startActivity( home );
        } else {
            try {
                Uri uri_back = Uri.parse("topback://com.sytador.jxn/back_login?open_type=2&is_login=2&type=0&user_id=0");
                Intent it1 = new Intent(Intent.ACTION_VIEW, uri_back);
                it1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it1); //启动应用
                finish();

            } catch (Exception e) {
                e.printStackTrace();
                finish();
                System.exit(0);
            }
        }
    }

    /**
     * Time of the last back press that showed the hint. Starting at 0 makes the first press always
     * show it, since the current time minus 0 exceeds 2000.
     */
    private long firstTime = 0;

    /**
     * A first back press shows a hint. A second press within 2000 ms sends the app home. Other keys
     * go on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: firstTime 0 and a press at 10000 ms gives a difference above 2000, so the
            // hint shows and firstTime becomes 10000. A press at 11500 gives 1500, so home opens.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(SchoolActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
