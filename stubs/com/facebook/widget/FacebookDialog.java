/*
 * Stand-in (stubs/) for the Facebook SDK share dialog: the Facebook app is never there, so
 * canPresentShareDialog is false and callers take their web route; present() refuses.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;

public class FacebookDialog {

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return false;
	}

	public void present() {
		throw new UnsupportedOperationException("stand-in: no Facebook app to share through");
	}

	/** Takes what would be shared; the stand-in shares nothing, so it keeps nothing. */
	public static class ShareDialogBuilder {
		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setName(String name) {
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}
}
