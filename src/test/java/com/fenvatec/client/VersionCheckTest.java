/*
 * Robolectric tests of the version check, run both when SplashActivity starts and from the about
 * dialog of page 4, against LocalBackend set to version 2 with an HTML note and a package URL. A
 * newer version brings up a dialog titled 建议版本更新. Accepting it downloads the package to external
 * storage and starts an install intent, while declining it or an equal version lets the app go on.
 * A failed download shows a toast and the offer again. Each test starts from AppRun.freshStart and
 * polls with AppRun.waitUntil, because requests and downloads finish asynchronously.
 */
package com.fenvatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.stub.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	@Before
	public void setUp() {
		AppRun.freshStart();
		LocalBackend.setVersion(2, "<p>修复若干问题</p>", "http://www.service.example/download/fenvatec-2.apk");
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/** Waits for the offer of a newer version that differs from the one shown before. */
	private static AlertDialog offer(AlertDialog before) {
		// Comparing with before keeps a re-shown offer from matching the one already handled; null
		// accepts the first offer. The title check skips other dialogs.
		AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& "建议版本更新".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The installer was handed the package that the backend serves. */
	private static void assertInstalled(Intent install) {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must be exactly 48 KiB, the size the local backend serves, so a
		// partial or empty download fails here.
		assertEquals(48 * 1024, new File(install.getData().getPath()).length());
	}

	@Test
	public void newerVersionAtTheStartIsDownloadedAndHandedToTheInstaller() {
		// Storage must be mounted before the activity starts, or the download fails with the
		// no-card toast as in the third test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog offer = offer(null);
		assertEquals("修复若干问题", shadowOf(offer).getMessage().toString().trim());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install intent is read only after the splash has finished, which happens once the
		// download is handed over.
		AppRun.waitUntil(splash::isFinishing);
		assertInstalled(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void declinedOrSameVersionGoesOn() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog offer = offer(null);
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(AppRun.follow(splash) instanceof GuideViewDemoActivity);

		// Version 1 is treated as not newer, so this start must not offer anything.
		LocalBackend.setVersion(1, "", "http://www.service.example/download/fenvatec-1.apk");
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(AppRun.follow(splash) instanceof LaunchActivity);
		// No new offer dialog appeared on the second start; the latest is still the declined one.
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadWithoutStorageOrItsFolderSaysSoAndAsksAgain() throws Exception {
		// Storage is not set mounted here, so accepting must fail with the no-card toast.
		Robolectric.buildActivity(SplashActivity.class).setup();
		AlertDialog offer = offer(null);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		offer = offer(offer);
		assertEquals("没有sd卡,或当前sd卡不可用,下载失败", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A plain file named tj at the storage root blocks creating a folder of that name, so this
		// download fails too, with the network toast.
		Environment.getExternalStorageDirectory().mkdirs();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "tj").createNewFile());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		offer(offer);
		assertEquals("由于网络问题,下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutSaysTheVersionIsCurrentOrDownloadsTheNewerOne() {
		LocalBackend.setVersion(1, "", "http://www.service.example/download/fenvatec-1.apk");
		InfoShowActivity page = AppRun.openPage(4);
		// The about dialog is reached through the contact button of the dialog on top of
		// DialogStack.
		DialogStack.peek().findViewById(R.id.ucenter_logged_contactBtn).performClick();
		DialogStack.peek().findViewById(R.id.about_us_versionButton).performClick();
		AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.show_textview) != null);
		TextView said = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.show_textview);
		assertEquals("当前已经是最新版本", said.getText().toString());

		// The same about dialog stays on top of DialogStack, so pressing its version button again
		// now finds version 2.
		LocalBackend.setVersion(2, "<p>修复若干问题</p>", "http://www.service.example/download/fenvatec-2.apk");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DialogStack.peek().findViewById(R.id.about_us_versionButton).performClick();
		offer(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitUntil(page::isFinishing);
		assertInstalled(shadowOf(page).getNextStartedActivity());
	}
}
