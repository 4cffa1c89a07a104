package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.kittyplay.ex.R;

/**
 * A detail page of one item (content T): its header and body views, then, once the detail has
 * loaded, its sections (tabs) one under the other. A failed load shows the request-error view,
 * whose retry loads again. The page is active while it is resumed and visible in its pager.
 * It is the listener and the error callback of its detail request.
 */
public abstract class BaseDetailFragment<T> extends BaseFragment implements DataListener,
        ResultCallback {

    /** The loaded detail, null until it has come. */
    protected T content;
    /** Where the header, the body and the sections go. */
    protected ViewGroup parent;
    /** The scrolling content (everything but the loading and error views). */
    protected ViewGroup contentContainer;
    /** Shown while the detail loads. */
    protected View loadingView;
    /** The host's pager when it pages through details, else null. */
    protected ScrollHost scrollHost;
    protected PageState pageState = new PageState();
    private RequestStateController stateController;

    /**
     * A host that pages through details by horizontal drags: it leaves the drags on the given view
     * (a horizontal gallery) to that view.
     */
    public interface ScrollHost {
        void setIgnoreSubView(View view);
    }

    /**
     * Whether the page is the one on screen (resumed and visible).
     */
    public static class PageState {
        boolean active;

        public boolean isActive() {
            return active;
        }
    }

    protected abstract void readArguments();

    protected abstract View createHeaderView();

    protected abstract View createBodyView();

    protected abstract void requestDetail();

    protected abstract void bindHeader();

    /**
     * The section at position, null when it has nothing to show.
     */
    protected abstract View createTabView(int position);

    protected abstract int getTabCount();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        scrollHost = context instanceof ScrollHost ? (ScrollHost) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        parent = (ViewGroup) view.findViewById(R.id.ll_data_detail);
        contentContainer = (ViewGroup) view.findViewById(R.id.sv_detail);
        loadingView = view.findViewById(R.id.progressbar);
        // A page whose header depends on the detail makes it later and gives none now.
        View header = createHeaderView();
        if (header != null) {
            parent.addView(header);
        }
        parent.addView(createBodyView());
        stateController = new RequestStateController(new Reloadable() {
            @Override
            public void onRetry() {
                requestDetail();
                if (BaseDetailFragment.this instanceof Reloadable) {
                    ((Reloadable) BaseDetailFragment.this).onRetry();
                }
            }
        }, loadingView, contentContainer,
                (ViewStub) view.findViewById(R.id.vs_detail_empty));
        requestDetail();
        return view;
    }

    /**
     * The detail has come: the header is bound and the sections are added.
     */
    @SuppressWarnings("unchecked")
    public void onResponse(Object detail) {
        content = (T) detail;
        FragmentActivity activity = getActivity();
        if (content == null || activity == null || activity.isFinishing() || getView() == null) {
            return;
        }
        stateController.showContent();
        bindHeader();
        initContentViews();
    }

    /** The sections of the loaded detail, added under the header and the body. */
    protected void initContentViews() {
        for (int i = 0; i < getTabCount(); i++) {
            View section = createTabView(i);
            if (section != null) {
                parent.addView(section);
            }
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        onResponse(data);
    }

    @Override
    public void onResult(String key, IdNamePair error) {
        onErrorResponse(key, error instanceof RequestError ? (RequestError) error
                : new RequestError(error.id, error.name));
    }

    public void onErrorResponse(String request, RequestError error) {
        if (getView() != null) {
            stateController.showError();
        }
    }

    /**
     * The page came on screen; subclasses start what plays while it is shown.
     */
    protected void startPlayers() {
        pageState.active = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            startPlayers();
        }
    }

    @Override
    public void onPause() {
        pageState.active = false;
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pageState.active = false;
        } else if (isResumed()) {
            startPlayers();
        }
    }
}
