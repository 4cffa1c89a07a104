package com.evrotia.kittyplay.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

	@Test
	public void committedValuesReachAnotherInstanceOfTheSameFile() {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesManager writer = new PreferencesManager(context, "preference_gogame_apk");
		writer.putLong("last_check", 42L);
		writer.putString("pkg", "1#2");
		writer.commit();
		writer.remove("pkg");
		writer.commit();

		PreferencesManager reader = new PreferencesManager(context, "preference_gogame_apk", Context.MODE_PRIVATE);
		assertEquals(42L, reader.getLong("last_check", -1));
		assertEquals("", reader.getString("pkg", ""));
	}
}
