/*
 * Keeps one of a page's progress, content and error views visible. The error view comes from a
 * ViewStub on the first showError and is reused; its retry button hides it, shows progress and
 * calls onRetry, leaving the page to call showContent or showError when the reload ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.evrotia.kittyplay.R;
import com.evrotia.kittyplay.ui.views.ErrorLinearLayout;
import com.evrotia.kittyplay.ui.views.MainLayout;

/**
 * Switches a page between its content and its request-error view (inflated from a stub on the
 * first error); the error view's retry button shows the progress again and asks the page to
 * reload.
 */
public class RequestStateController implements View.OnClickListener {

    private final MainLayout mainLayout;
    private final Reloadable reloadable;
    private final View progressView;
    private final View contentView;
    private final ViewStub errorStub;
    View errorView;

    public RequestStateController(MainLayout mainLayout, Reloadable reloadable, View progressView,
            View contentView, ViewStub errorStub) {
        this.mainLayout = mainLayout;
        this.reloadable = reloadable;
        this.progressView = progressView;
        this.contentView = contentView;
        this.errorStub = errorStub;
    }

    public RequestStateController(Reloadable reloadable, View progressView, View contentView,
            ViewStub errorStub) {
        // Without a main layout, an ErrorLinearLayout error view receives null.
        this(null, reloadable, progressView, contentView, errorStub);
    }

    public void showError() {
        // A ViewStub inflates only once, so the view is kept and the retry listener is set only
        // that first time.
        if (errorView == null) {
            errorView = errorStub.inflate();
            errorView.findViewById(R.id.btn_request_retry).setOnClickListener(this);
            if (errorView instanceof ErrorLinearLayout) {
                ((ErrorLinearLayout) errorView).setMainLayout(mainLayout);
            }
        }
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        progressView.setVisibility(View.GONE);
        // Before any error the stub is uninflated and there is nothing to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The retry button lives in the inflated error view, so errorView is set by the time this
        // runs.
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        reloadable.onRetry();
    }
}
