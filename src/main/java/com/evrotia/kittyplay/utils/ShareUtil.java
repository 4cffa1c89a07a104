/*
 * Shares a name, message and image to a social service, either through the installed app or,
 * failing that, through the service's web share page opened with AppUtils.gotoBrowser. Facebook
 * picks its path up front with the SDK's canPresentShareDialog check and needs network access
 * first; Google Plus and Twitter try the app intent and fall back to the web page when starting it
 * throws. The app intents read imageUrl as a local file path, while the Facebook paths pass it on
 * as a picture URL. shareViaOther lets the user pick any app that takes an image.
 */
package com.evrotia.kittyplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;
import com.kittyplay.ex.R;

import java.io.File;

public class ShareUtil {

	public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
	public static final String PACKAGE_GOOGLE_PLUS = "com.google.android.apps.plus";
	public static final String PACKAGE_TWITTER = "com.twitter.android";
	private static final String TAG = "ShareUtil";

	public static void shareFaceBook(Context context, String name, String message, String imageUrl) {

		// Without a network only a toast is shown; neither the app nor the web path is tried.
		if (!AppUtils.isNetWorkAvailable(context)) {
			Toast.makeText(context, R.string.kittyplay_load_data_error_from_not_good, Toast.LENGTH_LONG).show();
			return;
		}

		if (FacebookDialog.canPresentShareDialog(context, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

			shareFaceBookByApp(context, name, message, imageUrl);
		} else {

			shareFaceBookByWeb(context, name, message, imageUrl);
		}

	}

	private static FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink(Context context, String name,
			String message, String linkUrl, String imageUrl) {
		System.out.println("link=" + linkUrl);
		System.out.println("imageUrl=" + imageUrl);
		// Casts the context to Activity, so callers must pass an Activity or a ClassCastException
		// is thrown.
		return new FacebookDialog.ShareDialogBuilder((Activity) context).setName(name).setDescription(message)
				.setLink(linkUrl).setPicture(imageUrl);
	}

	public static void shareGooglePlus(Context context, String name, String message, String imageUrl) {
		// setPackage limits the intent to the Google Plus app, so startActivity throws
		// ActivityNotFoundException when it is missing and the web page is used instead.
		try {

			shareGooglePlusByApp(context, name, message, imageUrl);

		} catch (Exception e) {

			shareGooglePlusByWeb(context, message);

		}

	}

	public static void shareTwitter(Context context, String name, String message, String imageUrl) {
		try {

			shareTwitterByApp(context, name, message, imageUrl);

		} catch (Exception e) {

			// Reached when the Twitter app intent cannot be started, for example because the app
			// is not installed.
			shareTwitterByWeb(context, message);

		}

	}

	private static void shareTwitterByApp(Context context, String name, String message, String imageUrl) {

		Intent twitterIntent = new Intent(android.content.Intent.ACTION_SEND);
		twitterIntent.setType("image/*");
		// imageUrl must be a local file path here; it is wrapped as a file Uri and sent as the
		// shared stream.
		twitterIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
		twitterIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
		twitterIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		twitterIntent.setPackage(PACKAGE_TWITTER);
		context.startActivity(twitterIntent);

	}

	private static void shareTwitterByWeb(Context context, String message) {
		// The web fallback carries only the message, placed in the tweet text parameter by
		// String.format.
		String url = "http://twitter.com/intent/tweet?text=%s";
		AppUtils.gotoBrowser(context, String.format(url, message));

	}

	private static void shareFaceBookByApp(Context context, String name, String message, String imageUrl) {

		// Checked again here; when it is false the method returns without showing anything.
		final boolean facebookApp = FacebookDialog.canPresentShareDialog(context,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

		// The shared link is this app's store page, built from the running package name.
		final String linkUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

		if (facebookApp) {
			FacebookDialog shareDialog = createShareDialogBuilderForLink(context, name, message, linkUrl, imageUrl)
					.build();
			shareDialog.present();
		}

	}

	private static void shareFaceBookByWeb(Context context, String name, String message, String imageUrl) {

		// The five %s slots are filled in order: app id, store link, name, description and picture
		// URL.
		String url = "https://www.facebook.com/dialog/feed?" + "app_id=%s" + "&link=%s" + "&display=popup" + "&name=%s"
				+ "&caption=" + "&description=%s" + "&picture=%s" + "&ref=share" + "&actions="
				+ "&redirect_uri=https://facebook.com";
		String linkUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		url = String.format(url, context.getString(R.string.facebook_app_id), linkUrl, name, message, imageUrl);
		System.out.println("url=" + url);
		AppUtils.gotoBrowser(context, url);
	}

	private static void shareGooglePlusByApp(Context context, String name, String message, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Uses a text type while still attaching the image file as a stream.
		intent.setType("text/*");
		intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		intent.setPackage(PACKAGE_GOOGLE_PLUS);
		context.startActivity(intent);
	}

	private static void shareGooglePlusByWeb(Context context, String text) {
		String url = "https://plus.google.com/share?" + "url=%s";
		// Only this app's store link is placed in the share URL.
		String linkUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		url = String.format(url, linkUrl);
		AppUtils.gotoBrowser(context, url);
	}

	public static void shareViaOther(Context context, String name, String message, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, message);

		context.startActivity(Intent.createChooser(intent, context.getString(R.string.gomarket_app_name)));
	}
	
	public static void openFaceBook(Context context) {
		
		
		// Opens one fixed page in the browser, with no network check.
		String url = "https://m.facebook.com/sampleapppage";
		AppUtils.gotoBrowser(context, url);
		
	}
}
