package unnamed;

import android.app.Activity;

/**
 * What a feature needs before it can run (an app that has to be installed): check tells whether
 * it is there, request asks the user for it.
 */
public interface PermissionChecker {

    boolean check();

    void request(Activity activity);
}
