/*
 * Hosts the game in a full-screen Android activity that shows a loading overlay, builds a
 * NativeClientCtrl and registers it with SdkManager, then loads the game page once a network
 * connection is found. onCreate sets the order: window flags, the static main-activity reference,
 * optional crash reporting, the splash page, the overlay, the native control, SDK setup and last
 * the network check that leads to enterGame. Each lifecycle, activity-result and new-intent
 * callback is forwarded to SdkManager, and pause and resume also reach the native control. With no
 * network, each button of the error dialog runs the check again.
 */
package com.sdk.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.InputStream;

public class SDKActivity extends Activity {

    private static String TAG = "SDKActivity";

    /**
     * Set to the newest instance in onCreate and never cleared, so it is null until the first
     * onCreate and afterwards refers to the most recently created activity.
     */
    private static Activity s_main_activity = null;
    /**
     * Logs an error but still returns null when called before any onCreate, so callers must handle
     * null.
     */
    public static Activity getMainActivity()
    {
        if( s_main_activity == null ){
            Log.e(TAG, "[SDKActivity::getMainActivity Null]" );
        }
        return s_main_activity;
    }

    /**
     * Must exist before enterGame runs, since enterGame calls LoadGame on it without a null check;
     * onCreate builds it before CheckNetWorkIsConnect for that reason.
     */
    private NativeClientCtrl m_native_ctrl = null;

    private void hideVirtualButton ()
    {
    }

    @Override
    protected void onActivityResult(int request_code, int result_code, Intent data) {
        super.onActivityResult(request_code, result_code, data);
        SdkManager.getInstance().onActivityResult( request_code, result_code, data );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.getInstance().onNewIntent( intent );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //屏幕不自动变暗
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        //全屏显示，
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getWindow().addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN );

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 隐藏虚拟按键
        hideVirtualButton();

        getWindow().setBackgroundDrawable( new ColorDrawable(Color.WHITE ));

        // Assigned before the network check because the settings button in ShowErrorAlert starts
        // its intent through this static field.
        s_main_activity = this;

        // Crash reporting is skipped when the download URL merely contains ".p3.game", while
        // enterGame requires all three URLs to end with it, so a URL with the marker in the middle
        // skips Bugly but still takes the normal redirect page.
        if( !PackageInfo.getInstance().GetUrlDownload().contains( ".p3.game" ) ){
            Log.i(TAG, "init bugly crash report" );
            initBugly();
        }

        // 加载图片
        SplashPage splashPage = new SplashPage( this, PackageInfo.getInstance().GetPublishInfoTime() );
        splashPage.show();

        // 初始化进度显示
        showLoadingImg();

        // 加载网页，NativeClientCtrl包含两部分，一部分是显示游戏网页，一部分是原生代码到js层的通信
        m_native_ctrl = new NativeClientCtrl( this );

        // InitNativeCtrl包含原生C++到原生java的通信
        SdkManager.getInstance().InitNativeCtrl( m_native_ctrl );
        // Runs after the native control is registered with SdkManager and before
        // SdkManager.onCreate, so an override here already sees the control registered.
        initSdk();
        // 注册回调事件
        SdkManager.getInstance().onCreate( savedInstanceState );

        // Runs last so the overlay and the native control exist; it either loads the game or shows
        // the retry dialog.
        CheckNetWorkIsConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( m_native_ctrl != null ){
            m_native_ctrl.onPause();
        }
        SdkManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideVirtualButton();

        if( m_native_ctrl != null ){
            m_native_ctrl.onResume();
        }

        SdkManager.getInstance().onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideVirtualButton();
        }
    }

    /**
     * Adds a full-size, centred vertical layout on top of the activity content, holding a spinning
     * loading image and a tip text below it.
     */
    public void showLoadingImg()
    {
        LinearLayout linear_layout =  new LinearLayout(this);
        linear_layout.setOrientation(LinearLayout.VERTICAL);
        linear_layout.setGravity( Gravity.CENTER );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        linear_layout.setLayoutParams(params);

        // A missing or unreadable asset only prints the stack trace; the overlay is still added,
        // just without its background image.
        try {
            // 载入静态背景图(图标已经存在apk中，拷贝到这个位置即可)
            InputStream bg = this.getAssets().open("game/bg.jpg");
            Bitmap bmp = BitmapFactory.decodeStream(bg);
            bg.close();
            BitmapDrawable bd = new BitmapDrawable(this.getResources(), bmp);
            linear_layout.setBackgroundDrawable(bd);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ((ViewGroup) this.findViewById(android.R.id.content)).addView(linear_layout);

        // 加载 loading 图片
        ImageView img_view = new ImageView(this);
        img_view.setImageResource( R.drawable.loading );
        img_view.setAdjustViewBounds(true);
        img_view.setMaxHeight(100);
        img_view.setMaxWidth( 100 );
        linear_layout.addView( img_view );

        // load 图片需要旋转
        RotateAnimation animation = new RotateAnimation( 0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        img_view.setAnimation( animation );

        // 加载文字，告知你正在加载
        TextView text_view = new TextView( this );
        // The text is looked up through PackageInfo.GetTip with the "加载中" key, so its wording
        // depends on the package configuration.
        text_view.setText( PackageInfo.getInstance().GetTip( "加载中" ) );
        text_view.setTextSize( 18.0f );
        text_view.setTextColor( Color.WHITE );
        text_view.setGravity( Gravity.CENTER );
        linear_layout.addView( text_view );
    }

    protected void initSdk()
    {

    }

    /**
     * Builds the start URL from PackageInfo and hands it to the native control. Normally it is
     * url_plat + "/sdk_android/" + platform name + "/redirect.php"; for example url_plat "P" and
     * platform "T" give "P/sdk_android/T/redirect.php?sdk_t=android&pack_type=native&rnd=0.42",
     * where rnd is a fresh Math.random() value on each call.
     */
    public void enterGame()
    {
        String url_download = PackageInfo.getInstance().GetUrlDownload();
        String url_plat = PackageInfo.getInstance().GetUrlPlat();
        String url_manager = PackageInfo.getInstance().GetUrlManager();

        String plat_type = PackageInfo.getInstance().GetPlatformName();
        PackageInfo.getInstance().GetPlatformSubID();
        PackageInfo.getInstance().GetPlatformSDKName();

        String url = url_plat + "/sdk_android/" + plat_type + "/redirect.php";
        String param = "?sdk_t=android&pack_type=native&rnd="+ Math.random();

        // 自测渠道
        if( url_download.endsWith( ".p3.game" ) && url_plat.endsWith( ".p3.game" ) && url_manager.endsWith( ".p3.game" ) ) {
            // Only when all three URLs end with ".p3.game" is the page taken from the download
            // host's "/cdnfiles/~index_native.html"; the query string is built the same way as in
            // the normal case.
            url = url_download + "/cdnfiles/~index_native.html";
            param = "?sdk_t=android&pack_type=native&rnd="+ Math.random();
        }

        m_native_ctrl.LoadGame( url + param );
    }

    private void initBugly(){
        CrashReport.initCrashReport( this, "YOUR_BUGLY_APP_ID", false);
    }

    // 判断网络是否打开
    public void CheckNetWorkIsConnect() {
        // Any state other than NETWORK_STATE_NONE counts as connected. Without a connection it
        // shows the alert, and both of its buttons call this method again, so the check repeats on
        // every press until enterGame runs.
        if( SystemUtil.getInstance().getNetWorkState() != SystemUtil.NETWORK_STATE_NONE ){
            // 网络连接正常
            enterGame();
        }
        else {
            ShowErrorAlert("提示", PackageInfo.getInstance().GetTip("网络错误"),PackageInfo.getInstance().GetTip("设置"),PackageInfo.getInstance().GetTip("重试"));
        }
    }

    /**
     * An empty settings_button_text leaves out the settings button so only retry remains; the
     * retry button is always added.
     */
    public void ShowErrorAlert(String title, String msg, String settings_button_text, String retry_button_text ){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (!"".equals(settings_button_text)){
            builder.setPositiveButton(settings_button_text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // startActivity returns at once, so the re-check below runs immediately rather
                    // than after the user leaves the settings screen; if still offline, a new
                    // dialog appears.
                    s_main_activity.startActivity(new Intent("android.settings." +
                            "WIRELESS_SETTINGS"));
                    CheckNetWorkIsConnect();
                }
            });
        }

        builder.setNegativeButton(retry_button_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CheckNetWorkIsConnect();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed()
    {
        // When SdkManager reports that the game handles exit, the choice goes to its onGameExit;
        // otherwise this activity shows its own dialog, and confirming finishes it, kills its own
        // process and exits the VM.
        if( SdkManager.getInstance().IsSetGameExit() ){
            SdkManager.getInstance().onGameExit();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setTitle("退出游戏");
            builder.setMessage("您确定要退出游戏么?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid() );
                    System.exit(0);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
}
