package com.evrotia.kittyplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.kittyplay.device.MediaStoreProvider;
import com.kittyplay.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program against a running content server (setting kittyplay.server), enters from the
 * first-run guide like a user, runs until home shows, prints the shown texts and saves
 * target/kittyplay-home.png. Run by `mvn -q test -Dtest=Launch`; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivityTest.frameEvery16ms();
		MediaStoreProvider.register();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (activity.findViewById(R.id.guide_viewpager) != null) {
			MainActivityTest.toGuideEnd(activity).performClick();
		}
		if (!MainActivityTest.runUntilHome(activity)) {
			throw new AssertionError("home did not show; is the content server running at "
					+ System.getProperty("kittyplay.server", "http://127.0.0.1:8686") + "?");
		}
		// the images of the home page arrive while the clock stays
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, decor.getWidth(), decor.getHeight());
		for (String text : MainActivityTest.texts(decor)) {
			System.out.println(text);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/kittyplay-home.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
