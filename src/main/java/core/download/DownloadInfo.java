/*
 * Plain mutable record of one download: URL, label, save path and two flags, passed to a
 * DownloadViewHolder for subclasses to read.
 */
package core.download;

/**
 * 下载任务信息
 */
public class DownloadInfo {

	/**
	 * Every field starts null or false until its setter is called.
	 */
	private String url;
	private String label;
	private String fileSavePath;
	private boolean autoResume;
	private boolean autoRename;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

}
