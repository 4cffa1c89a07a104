/*
 * Swaps the fragment's loading indicator for its detail layout; it is posted to that layout so the
 * swap runs after the new detail has been set.
 */
package unnamed;

import android.view.View;

class ShowSubjectRunnable implements Runnable {

    final SubjectDetailFragment fragment;

    ShowSubjectRunnable(SubjectDetailFragment subjectDetailFragment) {
        this.fragment = subjectDetailFragment;
    }

    @Override
    public void run() {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.detailLayout.setVisibility(View.VISIBLE);
    }

}
