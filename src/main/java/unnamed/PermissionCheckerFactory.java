/*
 * Builds the checker for the keyboard background, which depends on a separate keyboard app: check
 * asks AppUtils whether that package is installed, and request offers to open its store page.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The checker of the keyboard background: it needs GO Keyboard installed, and offers its store
 * page when it is not.
 */
public class PermissionCheckerFactory {

    /**
     * Package name of the required keyboard app, used both for the install check and for the store
     * link.
     */
    static final String GO_KEYBOARD = "com.jb.emoji.gokeyboard";

    public static PermissionChecker create(final Context context) {
        return new PermissionChecker() {
            @Override
            public boolean check() {
                return AppUtils.isPackageInstalled(context, GO_KEYBOARD);
            }

            @Override
            public void request(final Activity activity) {
                // OK opens the store page with a referrer; Cancel has no listener, so it only
                // closes the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage("GO Keyboard is needed to set a keyboard background. Get it now?")
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppUtils.openGooglePlayWithReferrer(activity, GO_KEYBOARD);
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        };
    }
}
