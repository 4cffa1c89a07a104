/*
 * Shows one subject's details. The subject id and entry way come from the fragment arguments, a
 * SubjectDetailRequest starts once the activity exists, and its result arrives through
 * onDataLoaded or, on failure, onResult. Loaded data goes to a SubjectDetailView presenter and is
 * copied to the hosting SubjectDetailActivity when the page is visible. RequestStateController
 * switches between progress, content and error views and calls onRetry to reload. Exposure events
 * are logged on load, on failure and on becoming visible, only for some entry ways.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.model.subject.SubjectDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.subject.SubjectDetailActivity;
import com.kittyplay.ex.R;

public class SubjectDetailFragment extends BaseFragment implements
		Reloadable, ResultCallback, DataListener {

	public static SubjectDetailFragment newInstance(int subjectId,
			int subjectType, int entryway) {
		SubjectDetailFragment fragment = new SubjectDetailFragment();

		Bundle args = new Bundle();
		args.putInt("subject_id", subjectId);
		args.putInt("entry_way", entryway);
		fragment.setArguments(args);

		return fragment;
	}

	private int subjectId;
	private int entryWay;

	View progressBar;
	LinearLayout detailLayout;

	private SubjectDetailView detailPresenter;
	private boolean visible;

	private SubjectDetail subjectDetail;

	private RequestStateController loadingState;

	private String subjectTitle;
	private String subjectTag;

	private void loadSubject() {
		new SubjectDetailRequest(getActivity(), this, this)
				.setParams(Integer.valueOf(this.subjectId)).execute();
	}

	/**
	 * Logs only while the page is visible to the user and the entry way is 1, 3 or 5; tag and
	 * title are null if no detail has arrived yet.
	 */
	private void trackExposure(boolean loaded) {
		if ((getUserVisibleHint())
				&& ((this.entryWay == 1) || (this.entryWay == 3) || (this.entryWay == 5)))
			Analytics.logEvent(
					getActivity(),
					"30",
					"det_cli",
					loaded,
					(subjectDetail != null)	? subjectDetail.tag						: null,
					subjectDetail != null ? this.subjectDetail.title : null, null,
					String.valueOf(this.subjectId), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// INVISIBLE keeps the detail layout's space while the request runs; ShowSubjectRunnable
		// later reveals it.
		progressBar.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.INVISIBLE);
		loadSubject();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Reads the values that newInstance stored; a missing key gives 0.
		this.subjectId = args.getInt("subject_id");
		this.entryWay = args.getInt("entry_way");
		FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_subject_detail,
				container, false);
		progressBar = root.findViewById(R.id.progressbar);
		detailLayout = ((LinearLayout) root.findViewById(R.id.ll_detail));
		ViewStub errorStub = (ViewStub) root
				.findViewById(R.id.vs_request_error);
		loadingState = new RequestStateController(this, this.progressBar,
				this.detailLayout, errorStub);
		// The cast requires the host activity to be a SubjectDetailActivity.
		this.detailPresenter = new SubjectDetailView((SubjectDetailActivity) getActivity(),
				this.subjectId);
		this.detailLayout.addView(this.detailPresenter.createView(root));
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (detailPresenter != null) {
			// Playback stops while paused; onResume makes the presenter visible again.
			detailPresenter.stopPlayback();
		}
	}

	@Override
	public void onDataLoaded(Object data) {
		showSubject((SubjectDetail) data);
	}

	@Override
	public void onResult(String key, IdNamePair error) {
		// A failure that arrives after the activity is gone is ignored.
		if (AppUtils
				.isActivityAlive((BaseActivity) getActivity())) {
			loadingState.showError();
			trackExposure(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (detailPresenter != null)
			detailPresenter.setVisible(true);
	}

	@Override
	public void onRetry() {
		loadSubject();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Remembered so that a detail that loads later gets the same visibility in showSubject.
		this.visible = isVisibleToUser;

		if (this.detailPresenter != null) {
			this.detailPresenter.setVisible(isVisibleToUser);
		}

		// Host titles and ids are pushed only once data exists; becoming visible before loading
		// leaves them unset until the next visibility change.
		if ((isVisibleToUser) && (subjectDetail != null)) {
			SubjectDetailActivity activity = (SubjectDetailActivity) getActivity();
			activity.setSubjectTitle(subjectTitle);
			activity.setSubjectTag(subjectTag);
			activity.setSubjectId(subjectId);
			activity.setDetailTitle(subjectDetail.title);
			trackExposure(true);
		}
	}

	public void showSubject(SubjectDetail detail) {
		// A result that arrives after the activity is gone is dropped.
		if (!AppUtils
				.isActivityAlive((BaseActivity) getActivity()))
			return;
		this.subjectDetail = detail;
		this.subjectTitle = detail.title;
		this.subjectTag = detail.tag;
		this.detailPresenter.setVisible(this.visible);
		this.detailPresenter.setDetail(detail);
		// Posting delays the progress-to-content swap until the layout's message queue runs, after
		// setDetail.
		this.detailLayout.post(new ShowSubjectRunnable(this));
		trackExposure(true);
	}
}
