package com.fenvatec.cl.views;

import java.io.File;

/**
 * Holds a downloaded file with its result code (0, 1 or 2 as below); owner is kept alongside.
 */
final class FileInfo {

	final AboutUsView owner;

	/**
	 * 文件对象
	 */
	private File file;
	
	/**
	 * 下载结果：0 无sd卡，1 下载失败，2 已下载
	 */
	private int status;
	
	/**
	 * 构造函数
	 * @param file
	 * @param status
	 */
	public FileInfo(AboutUsView owner, File file,int status) {
		this.owner = owner;
		this.file = file;
		this.status = status;
	}

	/**
	 * 获取文件对象
	 * @return
	 */
	public final File getFile() {
		return this.file;
	}
	
	/**
	 * 获取下载结果
	 * @return
	 */
	public final int getStatus() {
		return this.status;
	}
}
