package com.fenvatec.client;

import java.io.File;

/**
 * What ApkDownloadTask got: status 0 no usable SD card, 1 download failed, 2 downloaded to file.
 */
final class DownloadResult {
	private File file;

	private int status;

	/**
	 * Neither field changes after construction; there are no setters.
	 */
	DownloadResult(File file, int status) {
		this.file = file;
		this.status = status;
	}

	final File getFile() {
		return this.file;
	}

	final int getStatus() {
		return this.status;
	}
}
