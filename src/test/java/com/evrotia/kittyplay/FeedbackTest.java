/*
 * Opens the feedback page from the menu and taps the network test button, which starts
 * KittyplayTestNetActivity through an intent that Robolectric records. The test builds that
 * activity from the recorded intent and waits for it to finish. It then checks the report file for
 * the connect line, the classify transfer and the speed line, and checks that the screen shows the
 * success text. It next types feedback and commits, and takes the next recorded intent as the
 * mail. It checks the mail's action, receivers, subject, text and attached report. Both intents
 * come from the same ShadowApplication queue, in the order they were started.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.evrotia.kittyplay.feedback.KittyplayTestNetActivity;
import com.evrotia.kittyplay.fragments.FeedbackFragment;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.utils.AppFeedback;
import com.evrotia.kittyplay.utils.AppsNetConstant;
import com.evrotia.kittyplay.utils.FileUtils;
import com.kittyplay.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/** The feedback page from the menu: the network test against the content server, then the mail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

	/**
	 * The network test reaches each of the server's hosts and writes its report; the mail then goes
	 * to the feedback address with the page's feedback type, the text and that report.
	 */
	@Test
	public void feedbackTestsNetworkAndSendsMail() throws Exception {
		MainActivity activity = SettingsTest.startAtHome();
		SettingsTest.menu(activity, R.string.gomarket_appgame_menu_item_feedback, false);
		assertTrue(activity.getNavigationManager().getTopFragment() instanceof FeedbackFragment);

		activity.findViewById(R.id.kittyplay_feedback_test_net).performClick();
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		// Robolectric records started activities instead of running them, so the test builds the
		// test-net activity itself from this intent.
		Intent testNet = app.getNextStartedActivity();
		assertEquals(KittyplayTestNetActivity.class.getName(), testNet.getComponent().getClassName());
		final KittyplayTestNetActivity test = Robolectric.buildActivity(KittyplayTestNetActivity.class, testNet).setup().get();
		// Waits up to 30 s for the test-net activity to finish itself.
		assertTrue(MainActivityTest.runUntil(() -> test.isFinishing(), 30000));
		assertTrue(KittyplayTestNetActivity.sIsFinish);
		String report = FileUtils.readFileSdcard(AppEnv.Path.KITTY_FEEDBACK_TEXT_NET);
		// The report is passed as the assertion message, so a failed match prints the whole
		// report.
		assertTrue(report, report.contains("connnet " + AppsNetConstant.SERVER + "/files/nettest_64x64.png success"));
		assertTrue(report, report.contains("trans finish " + AppsNetConstant.SERVER + "/kittyplay/classify"));
		assertTrue(report, report.contains("trans finish " + AppsNetConstant.SERVER + "  speed"));
		// The first shown text on the test screen must include the success string.
		assertTrue(MainActivityTest.texts(test.getWindow().getDecorView()).get(0).contains(
				test.getString(R.string.kittyplay_feedback_test_net_success)));

		((EditText) activity.findViewById(R.id.appgame_feedback_content)).setText("Lists load slowly");
		activity.findViewById(R.id.appgame_feedback_commitBtn).performClick();
		// The test-net intent was already taken from the queue, so the next one is the mail.
		Intent mail = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertArrayEquals(AppFeedback.FEEDBACK_RECEIVER, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback for Kitty Play(Bug report v1.0 1)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Lists load slowly"));
		List<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// The report file is attached by its file URI.
		assertTrue(attached.toString(), attached.contains(Uri.parse("file://" + AppEnv.Path.KITTY_FEEDBACK_TEXT_NET)));
	}
}
