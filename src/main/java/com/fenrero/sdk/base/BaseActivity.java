/*
 * Base activity for SDK screens: it places each view given to setContentView under an inflated
 * title bar and routes that bar's clicks to the overridable handleTitleBarEvent. It also offers
 * unit conversion, toast and installed-package helpers. onCreate caches the context and display
 * metrics and initializes the SDK when the shared request parameters have no APPID, and onPause
 * cancels the requests this activity controls. As a request listener it turns two server error
 * codes into a dialog that clears the token, user sign and cookies, then reopens login. The
 * permission helpers store a request code in a field that onRequestPermissionsResult later matches
 * against.
 */
package com.fenrero.sdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.view.dialog.NoticeDialog;
import com.fenrero.sdk.view.material.MaterialRippleView;

import core.network.intf.NetRequestListener;
import core.network.intf.RequestController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * Activity的基类
 */
@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity implements RequestController, NetRequestListener {

    /**
     * Set to this in onCreate; toast, getScreenWidth and getScreenHeight read it, so they must not
     * run before onCreate.
     */
    protected Activity mContext;

    /**
     * These title-bar views stay null until setContentView calls initTitle; every setTitle
     * overload dereferences them, so calling setTitle after setContentViewNoTitle, or before any
     * content is set, throws NullPointerException.
     */
    protected TextView title_left_text;
    protected TextView titleView;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected RelativeLayout title_layout;

    /**
     * Filled in onCreate; sp2px reads its scaledDensity.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Stays 1.0 until onCreate runs, so dp2Px called earlier returns the dp value unchanged.
     */
    protected float density = 1.0f;

    /**
     * Codes handed to handleTitleBarEvent to tell which title-bar view was tapped.
     */
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;
    public static final int LEFT_TEXT = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        density = mContext.getResources().getDisplayMetrics().density;
        // The SDK is initialized here only when the APPID request parameter is empty, so a launch
        // after the SDK is already set up skips it.
        if (TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.APPID))) {
            TSYSDK.init(this);
        }
        if (savedInstanceState != null) {//内存被释放并重新创建恢复才调用
            x.Ext.init(getApplication());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own params, which the View overload
        // replaces anyway.
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(content);
    }

    @Override
    public void setContentView(View view) {
        // The wrapper is vertical: title bar first at wrap_content height, then the caller's view
        // with weight 1 so it takes all remaining height.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        View titleBar = LayoutInflater.from(this).inflate(TSYResourceUtil.getLayoutId(this, "tsy_sdk_title_layout"), null);
        layout.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        // Overwrites any layout params the caller had set on the view.
        view.setLayoutParams(params);
        layout.addView(view);
        super.setContentView(layout);
        // Must come after super.setContentView, because initTitle finds the title views through
        // findViewById on the installed layout.
        initTitle();
    }

    protected void setContentViewNoTitle(int layoutResID) {
        // The window feature must be requested before any content is set, which is why it precedes
        // super.setContentView; the View overload below requests nothing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(layoutResID);
    }

    protected void setContentViewNoTitle(View view) {
        super.setContentView(view);
    }

    /**
     * Resolves the five title views by resource name. Both icons start INVISIBLE, which keeps
     * their space in the bar, so the setTitle overloads decide what appears; the left text keeps
     * the visibility its layout gives it.
     */
    private void initTitle() {
        title_layout = (RelativeLayout) findViewById(TSYResourceUtil.getId(this, "title_layout"));
        leftButton = (ImageView) findViewById(TSYResourceUtil.getId(this, "title_icon_left"));
        rightButton = (ImageView) findViewById(TSYResourceUtil.getId(this, "title_icon_right"));
        titleView = (TextView) findViewById(TSYResourceUtil.getId(this, "title_text"));
        title_left_text = (TextView) findViewById(TSYResourceUtil
                .getId(this, "title_left_text"));
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        title_left_text.setOnClickListener(listener);
    }

    /**
     * 设置标题
     *
     * @param left  是否显示左边返回的图标
     * @param title 标题的文字描述
     */
    protected void setTitle(boolean left, String title) {
        // Passes the close icon as the right image, so this overload always shows the right
        // button.
        setTitle(left, title, TSYResourceUtil.getDrawableId(this, "tsy_sdk_icon_close"));
    }

    /**
     * 设置标题
     *
     * @param left         是否显示左边返回的图标
     * @param title        标题的文字描述
     * @param rightImageId 右边图片的Id
     */
    protected void setTitle(boolean left, String title, int rightImageId) {
        // The setTitle overloads only ever make views visible: passing false or 0 leaves an
        // earlier shown button as it was. A null title keeps the current text, while an empty
        // string clears it.
        if (left) {
            leftButton.setVisibility(View.VISIBLE);
        }

        if (rightImageId != 0) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(rightImageId);
        }

        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题
     *
     * @param left  是否显示左边返回的图标
     * @param title 标题的文字描述
     */
    protected void setTitle(boolean left, String title, String leftText) {
        setTitle(left, title, leftText, TSYResourceUtil.getDrawableId(this, "tsy_sdk_icon_close"));
    }

    /**
     * 设置标题
     *
     * @param left         是否显示左边返回的图标
     * @param title        标题的文字描述
     * @param rightImageId 右边图片的Id
     */
    protected void setTitle(boolean left, String title, String leftText, int rightImageId) {
        if (left) {
            leftButton.setVisibility(View.VISIBLE);
        }

        if (rightImageId != 0) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(rightImageId);
        }

        // Shown only for a non-null, non-empty string.
        if (!TextUtils.isEmpty(leftText)) {
            title_left_text.setVisibility(View.VISIBLE);
            title_left_text.setText(leftText);
        }

        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题
     *
     * @param leftId       左边图片的Id
     * @param title        标题文字
     * @param rightImageId 右边图片的Id
     */
    protected void setTitle(int leftId, String title, int rightImageId) {
        // A leftId of 0 leaves the left button's visibility and image unchanged.
        if (leftId != 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(leftId);

        }
        if (rightImageId != 0) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(rightImageId);
        }

        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * The right button and the left text report their event and then finish the activity. The left
     * button only reports, so a subclass chooses its action, as HtmlActivity does by going back.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftButton) {
                handleTitleBarEvent(LEFT_BUTTON);
            } else if (v == rightButton) {
                handleTitleBarEvent(RIGHT_BUTTON);
                finish();
            } else if (v == title_left_text) {
                handleTitleBarEvent(LEFT_TEXT);
                finish();
            }
        }
    };

    /**
     * 子类继承后可实现自定义的处理
     *
     * @param type
     */
    protected void handleTitleBarEvent(int type) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Unlike onCreate, this re-initializes the SDK on every restore with a non-null
            // bundle, without checking the APPID parameter.
            TSYSDK.init(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every request registered with this activity as controller is cancelled each time it is
        // paused, including when another activity covers it.
        onContextPause();
    }

    @Override
    public void onContextPause() {
        TRequest.cancelRequestsByController(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {// 点击输入框以外处隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        Rect rect = new Rect();
        // The keyboard is hidden only on ACTION_DOWN, only while some view has focus, and only
        // when the touch point lies outside that view's visible rectangle. The event is then
        // dispatched as usual.
        if (view != null && ev.getAction() == MotionEvent.ACTION_DOWN && !(view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getX(), (int) ev.getY()))) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    // --------------------------原子方法-----------------------------//
    public int dp2Px(int dp) {
        // Truncates the result: 10 dp at density 2.75 gives 27.5, which becomes 27.
        return (int) (dp * density);
    }

    public int sp2px(float spValue) {
        final float scale = displayMetrics.scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel: 13 sp at scaledDensity 1.5 gives
        // 19.5 + 0.5 = 20.
        return (int) (spValue * scale + 0.5f);
    }

    public int px2dp(int px) {
        // Rounds the same way: 100 px at density 3 gives 33.33 + 0.5, which becomes 33.
        return (int) (px / density + 0.5f);
    }

    public void toast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(String text, int duration) {
        Toast.makeText(mContext, text, duration).show();
    }

    /**
     * Whitespace-only text counts as non-empty.
     */
    public boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads fresh metrics from the default display on each call instead of the cached
        // displayMetrics.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Walks every installed package looking for one fixed package name; a null list gives false.
     * The cost grows with the number of installed packages.
     */
    public boolean isPYWClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.qiq.pianyiwan")) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Same scan for a different fixed package name; HtmlActivity calls it before firing chat-link
     * intents.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    // ----------------------------------------网络请求回调------------------------------------------

    @Override
    public void requestDidStart(String requestTag) {

    }

    @Override
    public void requestLoading(long current, long total) {

    }

    @Override
    public void requestDidCancel(String requestTag) {

    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        // optString returns an empty string when errcode is absent, and an empty string matches
        // neither code.
        String errcode = response.optString("errcode");
        if ("100003".equals(errcode) || "107002".equals(errcode)) {
            // The dialog has only a confirm button. On confirm it drops the token parameter,
            // blanks the user sign, re-initializes the HTTP library and empties its cookie store.
            // It then notifies any logout listener with a fixed JSON string, opens login and
            // finishes. Credentials are cleared before the login screen starts.
            NoticeDialog.getInstance().onlyConfirm(this, response.optString("errmsg"), new MaterialRippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(MaterialRippleView rippleView) {
                    TRequest.removeParam("token");
                    TSYSDK.USER_SIGN = "";
                    x.Ext.init(getApplication());
                    DbCookieStore.INSTANCE.removeAll();
                    if (TSYSDK.getInstance().onLogoutListener != null)
                        TSYSDK.getInstance().onLogoutListener.onLogoutSuccess("{\"state\":\"0\",\"msg\":\"退出成功\"}");
                    LoginActivity.launch(BaseActivity.this, true);
                    finish();
                }
            }, false);

        }
    }

    @Override
    public void requestDidFailed(String requestTag, Throwable ex, int errCode, String errMsg) {

    }

    @Override
    public void requestDidOther(String requestTag, JSONObject response) {

    }

    // ---------------------------------------权限-------------------------------------
    //请求权限的requestCode
    private int REQUEST_CODE_PERMISSION = 281;
    private final String TAG = "TSYMPermissions";

    /**
     * The field is overwritten on each call, so only the most recent request code is matched in
     * onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        REQUEST_CODE_PERMISSION = requestCode;
        // When everything is already granted, success is reported right away without any system
        // dialog.
        if (checkPermissions(permissions)) {
            permissionSuccess(REQUEST_CODE_PERMISSION);
        } else {
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 检测是否有权限
     *
     * @param permissions
     * @return
     */
    protected boolean checkPermissions(String[] permissions) {
        boolean result = true;
        // Below API 23 permissions are granted at install time, so the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // The list holds the ungranted permissions, plus any for which the system says a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code go only to the superclass.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUEST_CODE_PERMISSION);
            } else {
                permissionFail(REQUEST_CODE_PERMISSION);
            }
        }
    }

    /**
     * 确认所有的权限是否都已授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array passes this loop and counts as fully granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 授权成功后执行
     */
    public void permissionSuccess(int requestCode) {
        // Only logs by default; subclasses override this and permissionFail to react.
        Log.d(TAG, "获取权限成功=" + requestCode);
    }

    /**
     * 授权失败后执行
     */
    public void permissionFail(int requestCode) {
        Log.d(TAG, "获取权限失败=" + requestCode);
    }

}
