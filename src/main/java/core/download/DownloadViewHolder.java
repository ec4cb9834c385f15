/*
 * Abstract receiver for one download's events. Subclasses implement one method for each event
 * DownloadManager forwards, and may use the protected view and DownloadInfo given to the
 * constructor.
 */
package core.download;

import android.view.View;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 下载进度的显示者,由 DownloadManager 回调(主线程)
 */
public abstract class DownloadViewHolder {

	/** 显示下载进度的 View,可以为 null */
	protected View view;
	/**
	 * The task's details, for subclasses to read when showing progress.
	 */
	protected DownloadInfo downloadInfo;

	public DownloadViewHolder(View view, DownloadInfo downloadInfo) {
		this.view = view;
		this.downloadInfo = downloadInfo;
	}

	public abstract void onWaiting();

	public abstract void onStarted();

	public abstract void onLoading(long total, long current);

	public abstract void onSuccess(File result);

	public abstract void onError(Throwable ex, boolean isOnCallback);

	public abstract void onCancelled(Callback.CancelledException cex);

}
