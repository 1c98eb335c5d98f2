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

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test support: the local backend, the app's static state, waiting for its background work. */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the local backend afresh and clears the app's static login and page state. */
	public static void freshStart() {
		// The backend is reset after it starts, so each test begins with an empty backend.
		LocalBackend.start();
		LocalBackend.reset();
		// This state is static and is cleared here, not by building a new activity.
		AppConfig.setLoggedIn(false);
		DialogStack.clear();
	}

	/**
	 * Runs the main looper until the condition holds and the app's background work is done: no
	 * request or picture download that it started still runs, and what they posted has run.
	 */
	public static void waitUntil(BooleanSupplier condition) {
		// 300 rounds of at least 24 ms of pauses (20 + 2 + 2) give about 7 seconds before the wait
		// fails.
		for (int i = 0; i < 300; i++) {
			// The main looper only runs what it has been given when idle() is called, so posted
			// work runs here before the check.
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked first, so settled() and its pauses run only when the
			// condition already holds.
			if (condition.getAsBoolean() && settled() && settled()) {
				return;
			}
			pause(20);
		}
		fail("timed out waiting for the app");
	}

	/**
	 * Whether, after a short pause, no other thread runs the app's work and the main looper has
	 * nothing due. Asked twice, as a task handed to a pool thread may not have started at the first.
	 */
	private static boolean settled() {
		pause(2);
		return !busy() && shadowOf(Looper.getMainLooper()).isIdle();
	}

	/**
	 * Whether another thread runs the app's code (a request task, a picture download, an order
	 * thread) or is a ThreadPoolExecutor thread between taking a task and running it.
	 */
	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			// The test thread always shows com.fenvatec frames, so it is skipped.
			if (thread.getKey() == Thread.currentThread()) {
				continue;
			}
			boolean worker = false;
			boolean waiting = false;
			for (StackTraceElement frame : thread.getValue()) {
				String type = frame.getClassName();
				// The local backend's own threads live in the stub package and do not count as the
				// app's work.
				if (type.startsWith("com.fenvatec.") && !type.startsWith("com.fenvatec.stub.")) {
					return true;
				}
				boolean pool = type.equals("java.util.concurrent.ThreadPoolExecutor");
				// A pool thread in runWorker but not in getTask has taken a task and not finished
				// it.
				worker |= pool && frame.getMethodName().equals("runWorker");
				waiting |= pool && frame.getMethodName().equals("getTask");
			}
			if (worker && !waiting) {
				return true;
			}
		}
		return false;
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is restored and the loop carries on.
			Thread.currentThread().interrupt();
		}
	}

	/** Opens InfoShowActivity on a page index as the home tiles do, and waits for its page. */
	public static InfoShowActivity openPage(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoShowActivity.class);
		intent.putExtra("index", index);
		InfoShowActivity activity = Robolectric.buildActivity(InfoShowActivity.class, intent).setup().get();
		// The page is ready once DialogStack holds one, or once the activity has finished itself.
		waitUntil(() -> DialogStack.peek() != null || activity.isFinishing());
		return activity;
	}

	/** Waits until the activity starts another, and starts that one as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			// This needs an explicit intent, because an implicit one has no component.
			Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger's tap: down then up, for views that listen to touches rather than clicks. */
	public static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The up comes 10 ms after the down at the same point, so it reads as a tap and not a long
		// press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
