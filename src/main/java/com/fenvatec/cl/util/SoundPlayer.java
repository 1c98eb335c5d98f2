/*
 * Keeps one static SoundPool and the ID of the click sound loaded into it. Each loadClickSound
 * call releases any earlier pool before building a new one, so only one pool is held at a time.
 */
package com.fenvatec.cl.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fenvatec.client.R;

/**
 * 声音播放器类 为播放提示音专门构建的声音播放工具类
 * 
 */
public final class SoundPlayer {

	private static int soundId;
	private static SoundPool soundPool;

	public SoundPlayer() {
	}

	public static void loadClickSound(Context context) {
		if (soundPool != null) {
			soundPool.release();
		}
		// Up to 15 sounds can play at once on the music stream, and the quality argument 0 is the
		// default.
		soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
		// load returns the ID at once while decoding continues in the background, so the sound may
		// not be ready to play immediately.
		soundId = soundPool.load(context, R.raw.click, 0);
	}

}
