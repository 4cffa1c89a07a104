/*
 * Drives the search landing screen: an expandable list filled by several requests, plus scope
 * radio buttons. onActivityCreated creates the SearchAdapter and starts the requests, and each
 * answers through a small callback that writes into this fragment's package-visible fields and
 * updates historyAdapter. Suggestions arrive in onDataLoaded and are applied on the UI thread by
 * ResultsUpdater, which then loads the banner list. A failed keyword request lands in onResult,
 * which shows a retry view. Loaded data stays in fields, so a recreated view can reuse it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calnelio.store.search.SearchActivity;
import com.evrotia.kittyplay.model.search.AdHotKeysSearch;
import com.evrotia.kittyplay.ui.activity.AdSearchActivity;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 搜索历史页面
 */
public class SearchResultFragment extends BaseFragment implements HotKeyListener,TagClickListener,ResultCallback,DataListener {
	/**	详细搜索入口展开ExpandList */
    ExpandableListView historyList;

    /**
     * Shown until ResultsUpdater swaps it for the list.
     */
    View progressBar;
    /**
     * Stays null until showError first inflates errorStub.
     */
    View errorView;
    private ViewStub errorStub;
	ArrayList resultItems;

	/**	历史数据源 */
	ArrayList historyItems;

	/**	搜索引擎数据源 */
	ArrayList engineItems;
	/**
	 * Holds the first suggestions received; when non-null, onActivityCreated reuses them instead
	 * of sending the keyword request.
	 */
	String[] savedSuggestions;
	/**
	 * Passed to the adapter as the second setData argument, together with the suggestions.
	 */
	ArrayList keyList;
    int typeId;
    RadioButton currentTab;
    RadioGroup tabGroup;
    
    /**
     * 0 when the current-tab radio was last chosen and 1 otherwise; set by RadioCheckListener.
     */
    int selectedIndex;

    /**
     * The arguments go in a Bundle so that the platform can recreate the fragment with the same
     * type id and key list.
     */
    public static SearchResultFragment newInstance(int typeId, ArrayList keyList) {
        Bundle args = new Bundle();
        args.putInt("type_id", typeId);
        args.putStringArrayList("key_list", keyList);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() returns null unless the fragment was given arguments, as newInstance
        // does.
        typeId = args.getInt("type_id");
        keyList = args.getStringArrayList("key_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search, container, false);
        progressBar = view.findViewById(R.id.progressbar);
        historyList = (ExpandableListView) view.findViewById(R.id.elv_search_tab_history);

        historyList.setDividerHeight(0);
        // Hidden until suggestions arrive; group clicks are consumed so that groups stay expanded.
        historyList.setVisibility(View.GONE);
        historyList.setOnGroupClickListener(new GroupClickBlocker(this));
        // 错误提示
        errorStub = (ViewStub) view.findViewById(R.id.vs_request_error);
        // Reset with each new view, so the stub in that view is inflated when first needed.
        errorView = null;
        
        tabGroup = (RadioGroup)view.findViewById(R.id.radio_group_search);
        currentTab = (RadioButton) view.findViewById(R.id.radio_search_current);
		// Hidden until ResultsUpdater decides from typeId.
		tabGroup.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Set here, after onCreateView has found the radio group.
        tabGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        
        // A fresh adapter is made per view, and the cached fields refill it below.
        historyAdapter = new SearchAdapter(getActivity(), this);
        historyList.setAdapter(historyAdapter);
        
        // Cached suggestions are applied without a network request; otherwise the engine, result
        // and history requests are sent.
        if (savedSuggestions != null) {
        	showSuggestions(savedSuggestions);
        } else {
        	loadEngines();
        	loadResults();
        	loadHistory();
        }
        
        if (resultItems != null) {
        	historyAdapter.setData(null, null, null, resultItems);
        } else {
        	loadResults();
        	loadHistory();
        }
    }

    /**
     * Assigned in onActivityCreated; the callbacks that touch it depend on that having run.
     */
    SearchAdapter historyAdapter;

    private void showError() {
        progressBar.setVisibility(View.GONE);
        tabGroup.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);

        // A ViewStub inflates only once, so the inflated view and its retry listener are kept and
        // reused.
        if (errorView == null) {
            errorView = errorStub.inflate();
            errorView.findViewById(R.id.btn_request_retry).setOnClickListener(new SearchResultRetryClickListener(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }
    
    final void loadEngines() {
    	// This fragment is both the listener and the error callback: suggestions come back in
    	// onDataLoaded and failures in onResult.
    	new SearchKeywordRequest(getActivity(), this, this).setParams(typeId).execute();
	}

    final void loadResults() {
    	// A non-empty cached list is reused; null or empty sends a new hot-key request.
    	if (resultItems != null && resultItems.size() > 0) {
    		historyAdapter.setData(null, null, null, resultItems);
    	} else {
    	    new HotKeysRequest(getActivity(), resultsCallback, null).execute();
    	}
	}

	final void loadHistory() {
		// The result goes to SearchEngineCallback, which only stores engineItems; no error
		// callback is given.
		new SearchEngineRequest(getActivity(), engineResultsCallback, null).execute();
	}

	final void loadSearchEngines() {
    	// Called from ResultsUpdater; success goes to SearchListCallback, and failure goes to
    	// SearchErrorCallback, which drops the banner group.
    	new SearchBannerRequest(getActivity(), engineCallback, errorCallback).setParams(4).execute();
	}
	
	@Override
	public void onHotKeyAction(int type, AdHotKeysSearch hotKeys) {
        // Without a network connection, only a toast is shown.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.error_request_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 0 opens AdSearchActivity with the engine list and the tapped hot keys; any other
        // type reloads the results.
        if (type == 0) {
            Intent intent = new Intent(getActivity(), AdSearchActivity.class);
            intent.putParcelableArrayListExtra("search_engine", engineItems);
            intent.putExtra("search_key", hotKeys);
            getActivity().startActivity(intent);
        } else {
        	loadResults();
        }
	}

	public void showSuggestions(String[] strings) {
		// Posting on a view runs ResultsUpdater on the UI thread, after the current message.
		currentTab.post(new ResultsUpdater(this, strings));
	}

	@Override
	public void onDataLoaded(Object source) {
		showSuggestions((String[])source);
	}

	@Override
	public void openTagList(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		// The comparison ignores case: the search_application label opens SearchActivity, and any
		// other keyword is posted as a TextHolder.
		if (!keyword.equalsIgnoreCase(getActivity().getString(R.string.search_application))) {
			TextHolder textHolder = new TextHolder();
			textHolder.value = keyword;
			EventBus.getDefault().post(textHolder);
		} else {
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			getActivity().startActivity(intent);
		}
	}
    /**
     * The callback fields are built when the fragment is constructed, so they exist before any
     * request runs.
     */
    private ResultCallback errorCallback = new SearchErrorCallback(this);

    DataListener engineCallback = new SearchListCallback(this);

	@Override
	public void onResult(String errorMsg, IdNamePair hint) {
        // 页面已经关闭
        if (!AppUtils.isActivityAlive((BaseActivity)(getActivity()))) {
            return;
        }
        // Hides the progress bar, list and tabs and shows the retry view.
        showError();
	}

	private DataListener resultsCallback = new ResultsCallback(this);

	private DataListener engineResultsCallback = new SearchEngineCallback(this);

}
