/*
 * Lazily created singleton that starts file downloads through xUtils. startDownload copies its
 * arguments into RequestParams, issues a GET, and relays each progress event to the given
 * DownloadViewHolder. Nothing is kept per task, so the manager holds no state besides its
 * instance.
 */
package core.download;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载管理(用 xUtils 下载文件,进度回调给 DownloadViewHolder)
 */
public class DownloadManager {

	private static DownloadManager instance;

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 开始下载
	 *
	 * @param url 下载地址
	 * @param label 任务名
	 * @param savePath 保存路径
	 * @param autoResume 是否断点续传
	 * @param autoRename 是否按服务器返回的文件名重命名
	 * @param viewHolder 进度回调
	 */
	public void startDownload(String url, String label, String savePath, boolean autoResume,
			boolean autoRename, final DownloadViewHolder viewHolder) throws DbException {
		RequestParams params = new RequestParams(url);
		params.setSaveFilePath(savePath);
		params.setAutoResume(autoResume);
		params.setAutoRename(autoRename);
		// The call returns at once; progress and the result arrive later through this callback.
		x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {
				viewHolder.onWaiting();
			}

			@Override
			public void onStarted() {
				viewHolder.onStarted();
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// The isDownloading flag is dropped, and the argument order stays total, then
				// current.
				viewHolder.onLoading(total, current);
			}

			@Override
			public void onSuccess(File result) {
				viewHolder.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				viewHolder.onError(ex, isOnCallback);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				viewHolder.onCancelled(cex);
			}

			// onFinished follows success, error or cancel but is not forwarded, so the holder's
			// last event is one of those three.
			@Override
			public void onFinished() {
			}
		});
	}

}
