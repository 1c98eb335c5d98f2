package com.fenvatec.client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.stub.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test support: the local backend, the app's static state, waiting for its background work. */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the local backend afresh and clears the app's static login and page state. */
	public static void freshStart() {
		LocalBackend.start();
		LocalBackend.reset();
		AppConfig.setLoggedIn(false);
		DialogStack.clear();
	}

	/** Runs the main looper until the condition holds, giving background requests time. */
	public static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for the app");
	}

	/** Opens InfoShowActivity on a page index as the home tiles do, and waits for its page. */
	public static InfoShowActivity openPage(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoShowActivity.class);
		intent.putExtra("index", index);
		InfoShowActivity activity = Robolectric.buildActivity(InfoShowActivity.class, intent).setup().get();
		waitUntil(() -> DialogStack.peek() != null || activity.isFinishing());
		return activity;
	}

	/** Waits until the activity starts another, and starts that one as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		try {
			Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
			return Robolectric.buildActivity(type, next[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger's tap: down then up, for views that listen to touches rather than clicks. */
	public static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
