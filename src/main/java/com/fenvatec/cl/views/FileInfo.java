package com.fenvatec.cl.views;

import java.io.File;

final class FileInfo {

	final AboutUsView owner;

	/**
	 * 文件对象
	 */
	private File file;
	
	/**
	 * 文件下标
	 */
	private int index;
	
	/**
	 * 构造函数
	 * @param file
	 * @param index
	 */
	public FileInfo(AboutUsView owner, File file,int index) {
		this.owner = owner;
		this.file = file;
		this.index = index;
	}

	/**
	 * 获取文件对象
	 * @return
	 */
	public final File getFile() {
		return this.file;
	}
	
	/**
	 * 获取文件下标
	 * @return
	 */
	public final int getIndex() {
		return this.index;
	}
}
