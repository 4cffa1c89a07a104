package com.calnelio.store.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the store dialogs that are on screen, as they report showing and going.
 */
public class DialogStatusObserver {

	private static DialogStatusObserver sInstance;

	private final List<IDialog> mShowingDialogs = new ArrayList<IDialog>();

	public static synchronized DialogStatusObserver getInstance() {
		if (sInstance == null) {
			sInstance = new DialogStatusObserver();
		}
		return sInstance;
	}

	public synchronized void onDialogShow(IDialog dialog) {
		if (!mShowingDialogs.contains(dialog)) {
			mShowingDialogs.add(dialog);
		}
	}

	public synchronized void onDialogDismiss(IDialog dialog) {
		mShowingDialogs.remove(dialog);
	}
}
