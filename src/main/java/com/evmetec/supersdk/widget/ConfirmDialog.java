/*
 * Dialog shell with a title bar, a content area and confirm and cancel buttons, all taken from a
 * shared layout; subclasses supply only the content view. Setters change title visibility, button
 * text, enabled state and listeners. Each listener is wrapped, so the dialog can dismiss itself
 * after the callback runs.
 */
package com.evmetec.supersdk.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetec.supersdk.frame.BaseDialog2;
import com.evmetec.supersdk.util.ResourceIds;

/**
 * 带确定、取消按钮的对话框，子类通过createContentView()提供内容
 */
public abstract class ConfirmDialog extends BaseDialog2 {

    protected Activity activity;

    private View titleBar;
    private TextView confirmButton;
    private TextView cancelButton;
    private View buttonDivider;

    /**
     * 创建对话框的内容，在构造函数中调用
     */
    protected abstract View createContentView();

    public ConfirmDialog(Activity activity) {
        super(activity, ResourceIds.Style.swSdkDialog);
        this.activity = activity;

        // The layout must be set before findViewById; without it, every lookup returns null.
        setContentView(ResourceIds.Layout.dialogCommon);
        titleBar = findViewById(ResourceIds.Id.commonDiaogTitleBar);
        confirmButton = (TextView) findViewById(ResourceIds.Id.commonDialogBtnOk);
        cancelButton = (TextView) findViewById(ResourceIds.Id.commonDialogBtnCancel);
        buttonDivider = findViewById(ResourceIds.Id.commonDialogBtnDivider);

        ViewGroup content = (ViewGroup) findViewById(ResourceIds.Id.commonDialogContent);
        // createContentView runs here, inside the base constructor, before any subclass field
        // initializers or constructor body run, so it must not rely on the subclass's own fields;
        // only activity is set by then.
        content.addView(createContentView());
    }

    public void setTitleVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setCancelVisible(boolean visible) {
        // The divider is hidden along with cancel, so no stray separator remains when only confirm
        // is shown.
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    /**
     * @param dismissOnClick 点击后是否关闭对话框
     */
    public void setConfirmListener(View.OnClickListener listener, boolean dismissOnClick) {
        confirmButton.setOnClickListener(wrap(listener, dismissOnClick));
    }

    /**
     * @param dismissOnClick 点击后是否关闭对话框
     */
    public void setCancelListener(View.OnClickListener listener, boolean dismissOnClick) {
        cancelButton.setOnClickListener(wrap(listener, dismissOnClick));
    }

    /**
     * A null listener still leaves the button clickable; with dismissOnClick true, it just closes
     * the dialog. Dismiss runs after the callback, so the callback can still read the dialog's
     * views.
     */
    private View.OnClickListener wrap(final View.OnClickListener listener, final boolean dismissOnClick) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        };
    }
}
