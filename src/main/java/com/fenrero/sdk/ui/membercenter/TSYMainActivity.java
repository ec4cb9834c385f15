/*
 * Shows a member's profile screen. On creation it picks a portrait or landscape layout, wires up
 * the views and requests the grid of service columns; the portrait layout also requests an ad
 * image. Every resume fetches the profile and a new-item check again. All four requests report to
 * requestDidSuccess, which routes on the request tag to update the user and app info, the grid
 * adapter or the ad image. The user and appInfo fields filled from the profile are read later by
 * the rename, settings-dialog and mobile-gated actions, which see empty default objects until a
 * profile arrives.
 */
package com.fenrero.sdk.ui.membercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.base.BaseEntity;
import com.fenrero.sdk.base.HtmlActivity;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.service.PollingService;
import com.fenrero.sdk.ui.login.BindMobileActivity;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.ui.membercenter.adapter.MemberCenterGridAdapter;
import com.fenrero.sdk.ui.membercenter.entity.AppInfo;
import com.fenrero.sdk.ui.membercenter.entity.User;
import com.fenrero.sdk.ui.membercenter.entity.UserColumns;
import com.fenrero.sdk.util.PollingUtils;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.view.dialog.NoticeDialog;
import com.fenrero.sdk.view.material.MaterialRippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @ClassName: TSYMainActivity
 * @Description: (会员中心主页)
 */
public class TSYMainActivity extends BaseActivity {
    private ImageView user_img;
    private ImageView ad_img;
    private TextView user_name;
    private TextView modify_username;
    private TextView user_mobile;
    private TextView user_pyw_amount;
    private TextView user_tsy_amount;
    private LinearLayout switch_account;
    private GridView gridView;
    /**
     * Starts as an empty User so updateView and the dialogs have an object before any profile
     * arrives; each successful profile response replaces it.
     */
    public User user = new User();
    /**
     * Read only by showSettingDialog for the app name, logo and download URL; stays the empty
     * default until a profile response sets it.
     */
    private AppInfo appInfo = new AppInfo();
    private MemberCenterGridAdapter adapter;
    /**
     * Collects the entities parsed from the columns response and is handed whole to the adapter.
     */
    private ArrayList<UserColumns> columns = new ArrayList<UserColumns>();
    /**
     * Built in onCreate and used only for the avatar, so initView and updateView must not run
     * before onCreate sets it.
     */
    private ImageOptions imageOptions;

    public TSYMainActivity() {
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, TSYMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the portrait branch issues the ad request, so the requestAD branch of
        // requestDidSuccess runs only for that layout.
        if (isScreenOriatationPortrait(this)) {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_tsy_main_v"));
            requestAD();
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_tsy_main_h"));
        }
        setTitle(TSYResourceUtil.getDrawableId(this, "tsy_sdk_icon_setting"), "淘手游", TSYResourceUtil.getDrawableId(this, "tsy_sdk_icon_close"));

        // Avatar images are stretched with FIT_XY, never cropped, and GIFs are ignored; the
        // default user icon shows while loading and on failure.
        imageOptions = new ImageOptions.Builder().setCrop(false).setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(TSYResourceUtil.getDrawableId(this, "tsy_sdk_icon_user_default")).setFailureDrawableId(TSYResourceUtil.getDrawableId(this, "tsy_sdk_icon_user_default"))
                .setIgnoreGif(true).build();
        // initView must come before requestColumns because the response handler writes to the
        // adapter it creates.
        initView();
        requestColumns();
    }

    private void initView() {
        this.user_img = (ImageView) findViewById(TSYResourceUtil.getId(this, "user_img"));
        this.ad_img = (ImageView) findViewById(TSYResourceUtil.getId(this, "ad_img"));
        this.user_name = (TextView) findViewById(TSYResourceUtil.getId(this, "user_name"));
        this.modify_username = (TextView) findViewById(TSYResourceUtil.getId(this, "modify_username"));
        this.user_mobile = (TextView) findViewById(TSYResourceUtil.getId(this, "user_mobile"));
        this.user_pyw_amount = (TextView) findViewById(TSYResourceUtil.getId(this, "user_pyw_amount"));
        this.user_tsy_amount = (TextView) findViewById(TSYResourceUtil.getId(this, "user_tsy_amount"));
        this.switch_account = (LinearLayout) findViewById(TSYResourceUtil.getId(this, "switch_account"));
        switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching accounts drops the token from the shared request parameters,
                // initialises xUtils with the application before clearing its stored cookies, and
                // stops the polling service. It then tells any logout listener (state 0), opens
                // the login screen and finishes this one.
                TRequest.removeParam("token");
                x.Ext.init(getApplication());
                DbCookieStore.INSTANCE.removeAll();
                PollingUtils.stopPollingService(TSYMainActivity.this, PollingService.class, "com.fenrero.sdk.service.PollingService");
                if (TSYSDK.getInstance().getOnLogoutListener() != null) {
                    TSYSDK.getInstance().getOnLogoutListener().onLogoutSuccess("{\"state\":\"0\",\"msg\":\"退出成功\"}");
                }
                LoginActivity.launch(TSYMainActivity.this, true);
                finish();
            }
        });

        gridView = (GridView) findViewById(TSYResourceUtil.getId(this, "service_gridView"));
        gridView.setOnItemClickListener(itemClickListener);
        adapter = new MemberCenterGridAdapter(this);
        gridView.setAdapter(adapter);
    }

    /**
     * Copies the current user into the views. An empty mobile shows a placeholder, an empty coin
     * shows 0.00, and balance is printed through string concatenation.
     */
    private void updateView() {
        if (this.user != null) {
            x.image().bind(user_img, URLConstants.URL_IMG_HOST + user.pic, imageOptions);
            this.user_name.setText(user.username);
            this.user_mobile.setText(TextUtils.isEmpty(user.mobile) ?
                    "未绑定手机号" : user.mobile);
            this.user_pyw_amount.setText(TextUtils.isEmpty(user.coin) ?
                    "0.00" : "" + user.coin);
            this.user_tsy_amount.setText("" + user.balance);
            // The rename link is shown and clickable only while isnamechanged is 0; any other
            // value hides it.
            if (user.isnamechanged == 0) {
                modify_username.setVisibility(View.VISIBLE);
                modify_username.setClickable(true);
                modify_username.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Renaming needs a bound mobile; when none is bound, isBindMobile shows
                        // the bind prompt itself.
                        if (isBindMobile()) {
                            ModifyUserNameActivity.launch(TSYMainActivity.this, user.username, user.mobile);
                        }
                    }
                });
            } else {
                modify_username.setVisibility(View.GONE);
                modify_username.setClickable(false);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so the profile and the new-item
        // flag are loaded again each time.
        requestProfile();
        check();
    }

    private void check() {
        // Each request tag is compared verbatim in requestDidSuccess and requestDidFailed, so any
        // change to a tag must be made in both places.
        TRequest.get(TSYMainActivity.this, this, "check", URLConstants.URL_MORE_CHECK, this, false);
    }

    private void requestAD() {
        TRequest.get(TSYMainActivity.this, this, "requestAD", URLConstants.USER_AD_GET, this, false);
    }

    private void requestProfile() {
        // This overload sends no extra parameters and shows a loading message while the profile
        // loads.
        TRequest.get(TSYMainActivity.this, this, "requestProfile", URLConstants.URL_PROFILE, null, this, "正在获取用户信息");
    }

    private void requestColumns() {
        TRequest.get(TSYMainActivity.this, this, "requestColunms", URLConstants.USER_COLUNNS_GET, this, false);
    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);
        // A response with a nonzero errcode only toasts errmsg and skips every branch. A response
        // with no errcode counts as success.
        if (response.has("errcode") && response.optInt("errcode") != 0) {
            toast(response.optString("errmsg"));
        } else {
            JSONObject jsonObject = response.optJSONObject("data");
            if ("requestProfile".equals(requestTag)) {
                // User and app info come from the user_info and app_info sub-objects of data, and
                // updateView then redraws from the new user.
                this.user = BaseEntity.createEntityFromJson(jsonObject.optJSONObject("user_info"), User.class);
                this.appInfo = BaseEntity.createEntityFromJson(jsonObject.optJSONObject("app_info"), AppInfo.class);
                updateView();
            } else if ("check".equals(requestTag)) {
                // hasnew is compared as the string "1"; any other value, including a missing one,
                // clears the adapter's new flag.
                if ("1".equals(jsonObject.optString("hasnew"))) {
                    adapter.isHasNew(true);
                } else {
                    adapter.isHasNew(false);
                }
            } else if ("requestColunms".equals(requestTag)) {
                // For columns, data is read as an array rather than an object. A malformed element
                // is skipped after its stack trace is printed, and the rest are still added.
                JSONArray arr = response.optJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        columns.add(BaseEntity.createEntityFromJson(arr.getJSONObject(i), UserColumns.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.setData(columns);
            } else if ("requestAD".equals(requestTag)) {
                // The ad is hidden when data is missing, when data has no list object, or when
                // isshow is anything but "1".
                if (response.optJSONObject("data") == null) {
                    ad_img.setVisibility(View.GONE);
                } else {
                    JSONObject json = response.optJSONObject("data").optJSONObject("list");
                    if (json == null) {
                        ad_img.setVisibility(View.GONE);
                    } else {
                        String isshow = json.optString("isshow");
                        if (!"1".equals(isshow)) {
                            ad_img.setVisibility(View.GONE);
                        } else {
                            String picurl = json.optString("picurl");
                            // A picurl that starts with http is used as is; any other value is
                            // appended to the image host, so "a/b.png" becomes URL_IMG_HOST +
                            // "a/b.png".
                            x.image().bind(ad_img, picurl.startsWith("http") ? picurl : URLConstants.URL_IMG_HOST + picurl, new ImageOptions.Builder().setCrop(false).setImageScaleType(ImageView.ScaleType.CENTER_INSIDE).build());
                            final String href = json.optString("href");
                            final String title = json.optString("title");
                            // The image view is made visible only for a non-empty picurl, while
                            // the click handler opening href with title is attached either way.
                            if (!isEmpty(picurl)) {
                                ad_img.setVisibility(View.VISIBLE);
                            }
                            ad_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HtmlActivity.launch(TSYMainActivity.this, href, title);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        // When the profile request fails, the view is redrawn from the existing user: the empty
        // default or the last one loaded.
        if ("requestProfile".equals(requestTag)) {
            updateView();
        }
    }


    /**
     * Opens a grid column. If the column has an act URI and isPYWClientAvailable is true, the URI
     * is started when some activity can handle it. When none can, has_app "1" shows a toast, and
     * anything else opens the column's url in HtmlActivity. Columns with no act, or with the check
     * false, always open the url page.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            UserColumns column = adapter.getItemData(position);
            if (!TextUtils.isEmpty(column.act) && isPYWClientAvailable(TSYMainActivity.this)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(column.act));
                intent.setAction(Intent.ACTION_VIEW);
                // The resolver query checks that a handler exists before startActivity, so no
                // unresolvable intent is started.
                List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
                boolean isValid = !activities.isEmpty();
                if (isValid) {
                    startActivity(intent);
                } else {
                    if (column.has_app.equals("1")) {
                        toast("请下载便宜玩最新版本！");
                    } else {
                        HtmlActivity.launch(TSYMainActivity.this, column.url, column.name);
                    }
                }
            } else {
                HtmlActivity.launch(TSYMainActivity.this, column.url, column.name);
            }
        }
    };


    @Override
    protected void handleTitleBarEvent(int event) {
        super.handleTitleBarEvent(event);
        // Only the left title button is handled here; every other event is left to the base class.
        if (event == LEFT_BUTTON) {
            showSettingDialog();
        }
    }

    private boolean isBindMobile() {
        // A mobile counts as bound only when it is non-empty and not the literal text null. A
        // false result also shows the bind prompt.
        if (user != null && !TextUtils.isEmpty(user.mobile) && !"null".equals(user.mobile)) {
            return true;
        } else {
            showNoticeDialog();
            return false;
        }
    }

    private void showNoticeDialog() {
        // The shared NoticeDialog asks the user to bind a mobile. Confirming dismisses it and
        // opens the bind screen; cancel has no handler.
        NoticeDialog.getInstance().confirm(this, "请先绑定手机号！", new MaterialRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MaterialRippleView rippleView) {
                NoticeDialog.getInstance().dismiss();
                BindMobileActivity.launch(TSYMainActivity.this);
            }
        }, null);
    }

    private void showSettingDialog() {
        // The dialog is shown before its content is set, and the inflated view is installed as the
        // window content only after all its listeners are attached.
        final Dialog dlg = new Dialog(this, TSYResourceUtil.getStyleId(this, "TSYSDKDialogStyle"));
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(TSYResourceUtil.getLayoutId(this, "tsy_sdk_dialog_setting_alert"), null);
        ImageView iv_down_app = (ImageView) view.findViewById(TSYResourceUtil.getId(this, "iv_down_app"));
        TextView tv_down_app = (TextView) view.findViewById(TSYResourceUtil.getId(this, "tv_down_app"));
        // Shows whatever appInfo holds at the time, and the logo is bound without the avatar
        // options.
        tv_down_app.setText(appInfo.name);
        x.image().bind(iv_down_app, appInfo.logo);


        view.findViewById(TSYResourceUtil.getId(this, "close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        });
        // Each option closes the dialog first, if it is still showing, before acting.
        view.findViewById(TSYResourceUtil.getId(this, "down_app_layout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
                // Without the client, appInfo.url opens in HtmlActivity; otherwise the client
                // package's launch intent is started.
                if (!isPYWClientAvailable(TSYMainActivity.this)) {
                    HtmlActivity.launch(TSYMainActivity.this, appInfo.url);
                } else {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.qiq.pianyiwan");
                    startActivity(intent);
                }
            }
        });
        view.findViewById(TSYResourceUtil.getId(this, "modify_mobile_layout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
                // Changing the mobile needs one already bound; otherwise the bind prompt appears
                // instead.
                if (isBindMobile()) {
                    ModifyMobileActivity.launch(TSYMainActivity.this, user, false);
                }
            }
        });
        view.findViewById(TSYResourceUtil.getId(this, "modify_password_layout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
                // Changing the password also needs a bound mobile and passes the current user to
                // the next screen.
                if (isBindMobile()) {
                    ModifyPasswordActivity.launch(TSYMainActivity.this, user);
                }
            }
        });
        window.setContentView(view);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when HtmlActivity returns its RESULT_CODE for its REQUEST_CODE;
        // every other result is ignored.
        if (requestCode == HtmlActivity.REQUEST_CODE && resultCode == HtmlActivity.RESULT_CODE) {
            finish();
        }
    }
}
