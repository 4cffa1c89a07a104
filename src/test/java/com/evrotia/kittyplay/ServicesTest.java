/*
 * Tests the home-screen widget and the core background service under Robolectric. The widget test
 * finds the service intent the widget queued, runs that service, and taps the icon in its views to
 * check which activity they launch. The service test first fakes a Wi-Fi connection and records an
 * exception and a statistic. It then zeroes the service's start delay through reflection and polls
 * until both records reach StatisticsManager's uploaded lines. Finally it checks that the version
 * answer was cached in preferences. Polling uses MainActivityTest.runUntil with a timeout per
 * step.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.service.KittyPlayWidget;
import com.evrotia.kittyplay.service.WidgetUpdateService;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.version.AppCoreService;
import com.evrotia.kittyplay.version.VerisonManager;
import com.gau.go.gostaticsdk.StatisticsManager;
import com.kittyplay.ex.R;
import com.kittyplay.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

/** The home-screen widget and the background service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/** The widget's update starts WidgetUpdateService, whose views open MainActivity from the icon. */
	@Test
	public void widgetIconOpensMainActivity() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
		widgets.createWidget(KittyPlayWidget.class, R.layout.widget_view);
		Intent update;
		// Skips other queued service starts; if the queue runs dry, getNextStartedService returns
		// null and the loop ends in a NullPointerException.
		do { // MainApp has started AppCoreService before
			update = Shadows.shadowOf(app).getNextStartedService();
		} while (!WidgetUpdateService.class.getName().equals(update.getComponent().getClassName()));
		// Creates the service with the very intent the widget sent and delivers it once, with
		// flags 0 and start id 1.
		WidgetUpdateService service = Robolectric.buildService(WidgetUpdateService.class, update).create().startCommand(0, 1).get();
		// Robolectric's AppWidgetManager keeps no views pushed by provider name: apply the service's views
		service.requestUpdate(app).apply(app, null).findViewById(R.id.icon_view).performClick();
		// The icon tap's launch lands in the application's started-activity queue, which this
		// reads.
		Intent open = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}

	/**
	 * On Wi-Fi the service's timer uploads the recorded exceptions and the queued statistics through
	 * the statistics stand-in; its automatic check keeps the server's version answer.
	 */
	@Test
	public void coreServiceUploadsAndChecksVersion() throws Exception {
		TestServer.start();
		final Application app = RuntimeEnvironment.getApplication();
		// Reports a connected Wi-Fi network, the condition under which the timer uploads.
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ExceptionUtils.getInstance().add(new IllegalStateException("list tab failed"));
		RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(app, 13L);
		final CountDownLatch stored = new CountDownLatch(1);
		MessageHandler.postRunnable(stored::countDown); // after the statistics row, on the same worker
		// Both must hold before the service is created, so that its first run has an exception
		// file and a stored statistics row to send.
		assertTrue(MainActivityTest.runUntil(() -> new File(AppEnv.Path.KITTY_EXCEPTION_PATH, "IllegalStateException").length() > 0
				&& stored.getCount() == 0, 10000));
		Field delay = AppCoreService.class.getDeclaredField("sDELAY_TIME"); // the first run, a minute after the start
		delay.setAccessible(true);
		// Null target because the field is static; it must be set before the service is created at
		// the next step, or the first run keeps its delay.
		delay.setInt(null, 0);

		Robolectric.buildService(AppCoreService.class).create();
		final StatisticsManager statistics = StatisticsManager.getInstance(app);
		// Waits for both uploads, matching each by a substring of any uploaded line.
		assertTrue(MainActivityTest.runUntil(() -> uploaded(statistics, "IllegalStateException") && uploaded(statistics, "h000"), 20000));
		// Reads the same preference file that the version check writes its answer into.
		PreferencesManager cache = new PreferencesManager(app, "preference_gogame_apk");
		assertTrue(MainActivityTest.runUntil(() -> cache.getString(VerisonManager.PRE_UPDATE_CHECK_KEY, null) != null, 10000));
		assertEquals(3, VerisonManager.parserString(cache.getString(VerisonManager.PRE_UPDATE_CHECK_KEY, null)).mUpdateAction);
	}

	/**
	 * Scans the uploaded lines in order, returns true at the first one containing part, and
	 * returns false when none does or the list is empty.
	 */
	private static boolean uploaded(StatisticsManager statistics, String part) {
		for (String line : statistics.getUploadedData()) {
			if (line.contains(part)) {
				return true;
			}
		}
		return false;
	}
}
