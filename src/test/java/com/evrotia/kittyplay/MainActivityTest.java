package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.kittyplay.fragments.HomeFragment;
import com.evrotia.kittyplay.fragments.StartupFragment;
import com.evrotia.kittyplay.home.HomeTabView;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.utils.ClearCacheUtils;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The start of the program through MainActivity, against the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Before
	public void startServer() {
		TestServer.start();
		frameEvery16ms();
	}

	/** Frames at the display's pace: the title bar redraws what lies behind it on every frame. */
	public static void frameEvery16ms() {
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	/** First run: the guide ends on the agreement; entering with it ticked goes through the startup page to home. */
	@Test
	public void firstRunAgreementLeadsToHome() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.getNavigationManager().getTopFragment() instanceof StartupFragment);
		View enter = toGuideEnd(activity);
		assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.guide_user_agreement_desc)));
		enter.performClick();
		assertNull(activity.findViewById(R.id.guide_enter_btn));
		assertTrue(UserAgreementManager.getIsAgreeUserAgreementState(activity));

		assertTrue(runUntilHome(activity));
		List<String> shown = texts(activity.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("Wallpapers"));
		assertTrue(shown.toString(), shown.contains("Cute week"));
	}

	/** The clean-up that the start runs deletes cached icons older than a week and keeps newer ones. */
	@Test
	public void cacheCleanUpDeletesExpiredIcons() throws Exception {
		File icons = new File(AppEnv.Path.APP_MANAGER_ICON_PATH);
		icons.mkdirs();
		File expired = new File(icons, "expired.png");
		File recent = new File(icons, "recent.png");
		assertTrue(expired.createNewFile() && recent.createNewFile());
		assertTrue(expired.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)));
		ClearCacheUtils.getsInstences(RuntimeEnvironment.getApplication()).run();
		assertFalse(expired.exists());
		assertTrue(recent.exists());
	}

	/** The shown dialog that asks to agree, or null. */
	static Dialog agreementDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.user_agreement_disagree_btn) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** Swipes the first-run guide to its last page and returns its enter button. */
	static View toGuideEnd(MainActivity activity) {
		((ViewPager) activity.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		return activity.findViewById(R.id.guide_enter_btn);
	}

	/** Runs the main looper (and lets the network threads work) until home shows its content. */
	static boolean runUntilHome(final MainActivity activity) throws Exception {
		return runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getNavigationManager().getTopFragment() instanceof HomeFragment
						&& find(activity.getWindow().getDecorView(), HomeTabView.class) != null;
			}
		}, 30000);
	}

	public static boolean runUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		return true;
	}

	/** The texts of the shown TextViews under view, in drawing order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
