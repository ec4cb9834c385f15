/*
 * Shows a full-screen dialog whose background is an image decoded from the app's assets, and
 * dismisses it after a set number of seconds. The dialog style is looked up by resource name when
 * the dialog is built. onCreate builds the layout, loads the image and queues a delayed message.
 * CloseHandler dismisses the dialog when that message arrives. A failed image load is only
 * printed, so the dialog still appears, without the picture, and still closes on time.
 */
package com.sdk.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import java.io.InputStream;

/**
 * sdk的启动页面，显示发行信息图片，短暂存在
 */
public class SplashPage extends Dialog {

    private Context m_context = null;
    /**
     * The 3.0 default is always replaced by the constructor argument.
     */
    private float m_show_time = 3.0f;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * dialog must be created on a thread with a Looper, such as the main thread.
     */
    private CloseHandler m_handler = new CloseHandler(this);

    public SplashPage(Context context, float show_time) {
        super(context, GetStyleID(context));
        m_context = context;
        m_show_time = show_time;
    }

    /**
     * getIdentifier returns 0 when the style is not found, and a lookup error also leaves 0, so
     * the dialog then uses the default theme.
     */
    private static int GetStyleID(Context context) {
        int res_id = 0;

        try {
            res_id = context.getResources().getIdentifier("sdk_splash_page",
                    "style", context.getPackageName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res_id;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        try {
            LinearLayout layout = new LinearLayout(m_context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            setContentView(layout);

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four and has no alpha, which halves the
            // bitmap's memory.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;

            // 获取资源图片
            InputStream is = m_context.getAssets().open("res/publish_info.jpg");
            Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            BitmapDrawable bd = new BitmapDrawable(m_context.getResources(), bm);

            layout.setBackgroundDrawable(bd);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seconds are turned into milliseconds; 1.5 gives 1500. This line is outside the try, so
        // the close is scheduled even if the image failed.
        m_handler.sendEmptyMessageDelayed(0, (int) (1000 * m_show_time));
    }

    class CloseHandler extends Handler {
        private SplashPage m_dialog = null;

        CloseHandler(SplashPage dialog) {
            m_dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code is ignored; any message dismisses the dialog.
            m_dialog.dismiss();
        }
    }
}
