package unnamed;

import android.support.v4.app.Fragment;

/**
 * Base of the older version's fragments: a support fragment, hosted by the screens of
 * com.evrotia.kittyplay.ui.activity (all of them BaseActivity).
 */
public class BaseFragment extends Fragment {
}
