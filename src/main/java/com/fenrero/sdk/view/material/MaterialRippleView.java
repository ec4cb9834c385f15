/*
 * Clickable RelativeLayout that runs the normal click handling and then, when enabled and a
 * listener is set, calls onComplete and reports the click as handled. Without a listener, or when
 * disabled, it returns the standard result.
 */
package com.fenrero.sdk.view.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 包裹按钮文字的可点击布局，点击(可用时)回调OnRippleCompleteListener
 */
public class MaterialRippleView extends RelativeLayout {

	private OnRippleCompleteListener onRippleCompleteListener;

	public MaterialRippleView(Context context) {
		this(context, null);
	}

	public MaterialRippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors make the view clickable, so taps reach performClick without any XML
		// attribute.
		setClickable(true);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (isEnabled() && onRippleCompleteListener != null) {
			onRippleCompleteListener.onComplete(this);
			return true;
		}
		return handled;
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		this.onRippleCompleteListener = listener;
	}

	public interface OnRippleCompleteListener {
		void onComplete(MaterialRippleView rippleView);
	}
}
