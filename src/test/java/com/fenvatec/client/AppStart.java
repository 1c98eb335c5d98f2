package com.fenvatec.client;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app as a tap on its icon would (the activity that
 * answers MAIN/LAUNCHER) against the local backend in stubs/, pages through the guide on the
 * first run, and prints each screen it reaches with its words. Surefire runs it only by name:
 * mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		// The condition is already true, so any wait here comes from AppRun.waitUntil itself and
		// not from this test's own state.
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void start() throws Exception {
		AppRun.freshStart();
		Context app = RuntimeEnvironment.getApplication();
		Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// This takes the first activity that answers MAIN/LAUNCHER in this package. get(0) throws
		// if the manifest declares none.
		String launcher = app.getPackageManager().queryIntentActivities(icon, 0).get(0).activityInfo.name;
		// This names the component explicitly, so the activity receives the launcher intent with
		// itself as the target.
		icon.setClassName(app, launcher);
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), icon).setup().get();
		print(screen);
		screen = AppRun.follow(screen);
		print(screen);
		// The guide only appears on a first run. Later runs skip this block.
		if (screen instanceof GuideViewDemoActivity) {
			ViewPager pages = (ViewPager) screen.findViewById(R.id.guidePages);
			// Taps on earlier pages leave the guide open (see StartTest), so this jumps straight
			// to the last page.
			pages.setCurrentItem(pages.getAdapter().getCount() - 1);
			AppRun.tap(pages);
			screen = AppRun.follow(screen);
			print(screen);
		}
		assertTrue("the home screen was not reached", screen instanceof LaunchActivity);
	}

	private static void print(Activity screen) {
		StringBuilder words = new StringBuilder();
		collect(screen.getWindow().getDecorView(), words);
		// The output has the form "[start] LaunchActivity: | text | text".
		System.out.println("[start] " + screen.getClass().getSimpleName() + ":" + words);
	}

	private static void collect(View view, StringBuilder words) {
		// Only visible, non-empty texts count. Buttons and edit fields are TextViews too, so their
		// text is printed.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			words.append(" | ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}
