package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;

import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.views.GuideView;
import com.kittyplay.ex.R;
import com.kittyplay.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Declining the agreement (a class of its own: each start runs in a new process, as the program's singletons expect). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementDeclineTest {

	@Before
	public void startServer() {
		TestServer.start();
		MainActivityTest.frameEvery16ms();
	}

	/** A user who saw the guide but never agreed gets the agreement dialog; declining it closes the app. */
	@Test
	public void decliningAgreementClosesApp() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(GuideView.IS_READ_USER_GUIDE_KEY, true).commit();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the agreement text comes from the server; the clock stays, so the startup page waits
		long end = System.currentTimeMillis() + 15000;
		while (MainActivityTest.agreementDialog() == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		Dialog dialog = MainActivityTest.agreementDialog();
		assertTrue(MainActivityTest.texts(dialog.getWindow().getDecorView()).toString().contains("KittyPlay User Agreement"));
		dialog.findViewById(R.id.user_agreement_disagree_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
