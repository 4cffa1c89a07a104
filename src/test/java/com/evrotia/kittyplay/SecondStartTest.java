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

/** A start after the agreement (a class of its own: each start runs in a new process, as the program's singletons expect). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondStartTest {

	@Before
	public void startServer() {
		TestServer.start();
		MainActivityTest.frameEvery16ms();
	}

	/** Once agreed, a start shows neither the guide nor the agreement and reaches home. */
	@Test
	public void secondStartSkipsAgreement() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(GuideView.IS_READ_USER_GUIDE_KEY, true).commit();
		UserAgreementManager.setAlreadyAgreeUserAgreement();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(activity.findViewById(R.id.guide_enter_btn));
		assertTrue(MainActivityTest.runUntilHome(activity));
		assertNull(MainActivityTest.agreementDialog());
		assertEquals(1, activity.getNavigationManager().getStackSize());
	}
}
