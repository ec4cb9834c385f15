/*
 * Runs as a service that puts a draggable floating button over other apps through WindowManager. A
 * drag moves the button, and on release it snaps to the left or right screen edge. The final
 * position is saved to default SharedPreferences and read back on the next start. A 5-second
 * CountDownTimer, restarted after each touch, swaps the icon for a left or right arrow depending
 * on which edge the button is on. While the icon is an arrow, a tap only restores the normal icon.
 * Otherwise a tap opens the login screen or the member centre, depending on whether a token is
 * stored. When a token exists at start-up, a check request can switch the icon to a red-circle
 * version.
 */
package com.fenrero.sdk.view.floatView;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.ui.membercenter.TSYMainActivity;
import com.fenrero.sdk.util.DeviceParams;
import com.fenrero.sdk.util.TSYResourceUtil;

import core.network.intf.NetRequestListener;
import core.network.intf.RequestController;

import org.json.JSONObject;

public class FloatingView extends Service implements RequestController,
		NetRequestListener {
	/**
	 * The image view's tag holds the resource id of the drawable currently meant to be shown. The
	 * click handler compares this tag to tell a collapsed arrow from the normal icon.
	 */
	public ImageView chatHead;
	WindowManager.LayoutParams params;
	private WindowManager windowManager;

	boolean mHasDoubleClicked = false;
	long lastPressTime;
	boolean isMove = false;
	/**
	 * Read once in onCreate and used to decide which edge the button snaps to.
	 */
	private int screenWidth;

	@Override
	public IBinder onBind(Intent intent) {
		// Not used
		return null;
	}

	/**
	 * This is the icon restored after dragging or tapping. requestDidSuccess can replace it with
	 * the red-circle drawable.
	 */
	Drawable drawable;

	@Override
	public void onCreate() {
		super.onCreate();

		drawable = getResources().getDrawable(
				TSYResourceUtil.getDrawableId(this, "tsy_sdk_floating"));

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth(); // 屏幕宽度（像素）

		chatHead = new ImageView(this);
		chatHead.setImageDrawable(drawable);
		chatHead.setTag(TSYResourceUtil.getDrawableId(this,
				"tsy_sdk_floating"));

		//悬浮窗的类型
		int windowType = WindowManager.LayoutParams.TYPE_TOAST;
		// API 26 and above use TYPE_APPLICATION_OVERLAY, API 19 to 24 use TYPE_TOAST, and every
		// other level, including 25, uses TYPE_PHONE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			windowType = WindowManager.LayoutParams.TYPE_TOAST;
		}else {
			windowType = WindowManager.LayoutParams.TYPE_PHONE;
		}

		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				windowType,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		params.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角

		// Restores the last saved position. On first use it falls back to the left edge at two
		// thirds of the screen height.
		int[] xy = getFloatingLocation();
		if (xy != null && xy.length > 1) {
			// 设置x、y初始值
			params.x = xy[0];
			params.y = xy[1];
		}

		windowManager.addView(chatHead, params);

		try {
			chatHead.setOnTouchListener(new OnTouchListener() {
				private WindowManager.LayoutParams paramsF = params;
				private int initialX;
				private int initialY;
				private float initialTouchX;
				private float initialTouchY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						// 双击事件
						long pressTime = System.currentTimeMillis();
						// A press within 300 ms of the previous one is flagged as a double press.
						if (pressTime - lastPressTime <= 300) {
							mHasDoubleClicked = true;
						} else { // not double click
							mHasDoubleClicked = false;
						}
						lastPressTime = pressTime;

						// 获取初始位置
						initialX = paramsF.x;
						initialY = paramsF.y;
						// 获取初始位置
						initialTouchX = event.getRawX();
						initialTouchY = event.getRawY();

						// Stops the collapse countdown while the finger is down. The button
						// therefore stays expanded during a drag.
						timer.cancel();

						// Returning false on down lets the view's own handling continue, so a
						// plain tap can still reach the click listener.
						return false;
					case MotionEvent.ACTION_UP:
						float x = event.getRawX();
						// The button snaps to the nearer side. For example, with a 1080-pixel
						// screen, a release at raw x 700 is past 540, so x becomes 1080. A release
						// at 400 gives x = 0.
						if (x > (screenWidth / 2)) {
							// 贴靠屏幕右侧
							paramsF.x = screenWidth;
						} else {
							paramsF.x = 0;
						}

						// 更新悬浮球控件位置
						paramsF.y = initialY
								+ (int) (event.getRawY() - initialTouchY);

						windowManager.updateViewLayout(chatHead, paramsF);

						// Saved on every release, so the next service start puts the button back
						// on the same edge and height.
						saveFloatingLocation(paramsF.x, paramsF.y);

						timer.start();

						if (isMove) {
							isMove = false;
							// Returning true after a drag stops the event from reaching the view's
							// own touch handling. Moving the button therefore does not also
							// trigger the click.
							return true;
						}

						return false;
					case MotionEvent.ACTION_MOVE:

						int lastx = paramsF.x;
						int lasty = paramsF.y;

						// The position is the offset from where the touch began, added to the
						// position the button had at that moment. It is not an offset from the
						// previous move event.
						paramsF.x = initialX
								+ (int) (event.getRawX() - initialTouchX);
						paramsF.y = initialY
								+ (int) (event.getRawY() - initialTouchY);

						windowManager.updateViewLayout(chatHead, paramsF);

						// A step larger than 5 pixels on either axis counts as a drag. It marks
						// the gesture as a move and restores the normal icon and tag.
						if (Math.abs(lastx - paramsF.x) > 5
								|| Math.abs(lasty - paramsF.y) > 5) {
							isMove = true;
							chatHead.setImageDrawable(drawable);
							chatHead.setTag(TSYResourceUtil.getDrawableId(
									FloatingView.this, "tsy_sdk_floating"));

						}
						return false;
					default:
						break;
					}
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		chatHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An arrow tag means the button is collapsed, so the first tap only expands it.
				// The red-circle icon is stored with the normal tag, so tapping it opens a screen.
				if (Integer.parseInt(chatHead.getTag().toString()) != TSYResourceUtil
						.getDrawableId(FloatingView.this, "tsy_sdk_floating")) {
					chatHead.setImageDrawable(drawable);
					chatHead.setTag(TSYResourceUtil.getDrawableId(
							FloatingView.this, "tsy_sdk_floating"));
				} else {
					// No stored token sends the user to the login screen. A stored token opens the
					// member centre.
					if (TextUtils.isEmpty(TRequest
							.getParamsValueByKey(Constants.TOKEN))) {
						Intent intent = new Intent(getApplicationContext(),
								LoginActivity.class);
						// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
						// the application context rather than from an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						getApplicationContext().startActivity(intent);

					} else {
						Intent intent = new Intent(getApplicationContext(),
								TSYMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						getApplicationContext().startActivity(intent);
					}

				}
			}
		});

		timer.start();

		if (!TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.TOKEN))) {
			check();
		}

	}

	/**
	 * This runs once, 5 seconds after each start, and the per-second ticks do nothing. It is
	 * created with the service object, but start is only called after params is set in onCreate.
	 */
	CountDownTimer timer = new CountDownTimer(5 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			if (chatHead != null) {
				// An x below 20 is treated as the left edge. Anything else, including a snap to
				// screenWidth, shows the right arrow.
				if (params.x < 20) {
					chatHead.setImageResource(TSYResourceUtil.getDrawableId(
							FloatingView.this, "tsy_sdk_floating_arrow_left"));
					chatHead.setTag(TSYResourceUtil.getDrawableId(
							FloatingView.this, "tsy_sdk_floating_arrow_left"));
				} else {
					chatHead.setImageResource(TSYResourceUtil.getDrawableId(
							FloatingView.this, "tsy_sdk_floating_arrow_right"));
					chatHead.setTag(TSYResourceUtil.getDrawableId(
							FloatingView.this, "tsy_sdk_floating_arrow_right"));
				}
			}

		}
	};

	// 记录浮标位置，xy坐标
	private void saveFloatingLocation(int x, int y) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor e = settings.edit();
		e.putInt("FLOATING_LOCATION_X", x);
		// The y key is spelled differently from the x key. getFloatingLocation must use exactly
		// the same strings or the saved values are not found.
		e.putInt("FLOATING_LOCATION_y", y);
		e.commit();
	}

	// 获取上次浮标位置，xy坐标
	private int[] getFloatingLocation() {
		int[] xy = new int[2];
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		xy[0] = settings.getInt("FLOATING_LOCATION_X", 0);
		// The default y is two thirds of the screen height. For example, a 1920-pixel-high screen
		// gives 1280.
		xy[1] = settings.getInt("FLOATING_LOCATION_y",
				DeviceParams.screenHeight(this) * 2 / 3);
		return xy;
	}

	private void check() {
		// The response comes back through the listener methods below under the tag "check".
		TRequest.get(this, this, "check", URLConstants.URL_MORE_CHECK, this,
				false);
	}

	@Override
	public void requestDidStart(String requestTag) {

	}

	@Override
	public void requestLoading(long current, long total) {

	}

	@Override
	public void requestDidSuccess(String requestTag, JSONObject response) {
		String errcode = response.optString("errcode");
		// Only errcode "0" with data.hasnew "1" changes the icon. Replacing the drawable field
		// also makes later restores show the red-circle icon.
		if ("0".equals(errcode)) {
			JSONObject data = response.optJSONObject("data");
			String hasnew = data.optString("hasnew");

			if ("1".equals(hasnew)) {
				drawable = getResources().getDrawable(
						TSYResourceUtil.getDrawableId(this,
								"tsy_sdk_floating_red_circle"));
				if (chatHead != null) {
					chatHead.setImageDrawable(drawable);
				}
			}
		}
	}

	@Override
	public void requestDidFailed(String requestTag, Throwable error,
			int errCode, String errMsg) {

	}

	@Override
	public void requestDidCancel(String requestTag) {

	}

	@Override
	public void requestDidOther(String type, JSONObject result) {

	}

	@Override
	public void onContextPause() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the overlay so that the button does not stay on screen after the service is
		// stopped.
		if (chatHead != null)
			windowManager.removeView(chatHead);
	}
}
