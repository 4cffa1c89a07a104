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

/**
 * Loads one subject by id, shows a progress bar until the subject arrives, and reports exposure
 * events.
 */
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

	private void trackExposure(boolean paramBoolean) {
		// Events are sent only while the fragment is visible to the user, and only for entry ways
		// 1, 3 and 5. The flag is true on load and false on error. Tag and title are null until
		// the detail arrives.
		if ((getUserVisibleHint())
				&& ((this.entryWay == 1) || (this.entryWay == 3) || (this.entryWay == 5)))
			Analytics.logEvent(
					getActivity(),
					"30",
					"det_cli",
					paramBoolean,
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
		// The arguments must come from newInstance, or reading them fails.
		Bundle localBundle = getArguments();
		this.subjectId = localBundle.getInt("subject_id");
		this.entryWay = localBundle.getInt("entry_way");
		FrameLayout localView = (FrameLayout) inflater.inflate(R.layout.fragment_subject_detail,
				container, false);
		progressBar = localView.findViewById(R.id.progressbar);
		detailLayout = ((LinearLayout) localView.findViewById(R.id.ll_detail));
		ViewStub localViewStub = (ViewStub) localView
				.findViewById(R.id.vs_request_error);
		loadingState = new RequestStateController(this, this.progressBar,
				this.detailLayout, localViewStub);
		// The host activity must be a SubjectDetailActivity.
		SubjectDetailActivity localSubjectDetailActivity = (SubjectDetailActivity) getActivity();
		this.detailPresenter = new SubjectDetailView(localSubjectDetailActivity,
				this.subjectId);
		View localObject = this.detailPresenter.createView(localView);
		this.detailLayout.addView(localObject);
		return localView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (detailPresenter != null) {
			detailPresenter.stopPlayback();
		}
	}

	@Override
	public void onDataLoaded(Object paramObject) {
		showSubject((SubjectDetail) paramObject);
	}

	@Override
	public void onResult(String paramString, IdNamePair paramIdNamePair) {
		// Failure callback; it is ignored once the activity is gone.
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
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);

		// Kept so that showSubject can apply visibility that arrived before the data did.
		this.visible = paramBoolean;

		// This can run before onCreateView, while the presenter is still null.
		if (this.detailPresenter != null) {
			this.detailPresenter.setVisible(paramBoolean);
		}

		// Header fields go to the activity only after the detail has loaded.
		if ((paramBoolean) && (subjectDetail != null)) {
			SubjectDetailActivity localSubjectDetailActivity = (SubjectDetailActivity) getActivity();
			localSubjectDetailActivity.setSubjectTitle(subjectTitle);
			localSubjectDetailActivity.setSubjectTag(subjectTag);
			localSubjectDetailActivity.setSubjectId(subjectId);
			localSubjectDetailActivity.setDetailTitle(subjectDetail.title);
			trackExposure(true);
		}
	}

	public void showSubject(SubjectDetail paramSubjectDetail) {
		// Responses that arrive after the activity is gone are dropped.
		if (!AppUtils
				.isActivityAlive((BaseActivity) getActivity()))
			return;
		this.subjectDetail = paramSubjectDetail;
		this.subjectTitle = paramSubjectDetail.title;
		this.subjectTag = paramSubjectDetail.tag;
		this.detailPresenter.setVisible(this.visible);
		this.detailPresenter.setDetail(paramSubjectDetail);
		// Posted, so the view swap runs on the UI thread after the detail has been set.
		this.detailLayout.post(new ShowSubjectRunnable(this));
		// Exposure is tracked on load and again each time the page becomes visible.
		trackExposure(true);
	}
}
