/*
 * Opens the detail screen for the subject behind a tapped thumbnail, wrapping that single subject
 * in a new list because the start method takes a list.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.subject.SubjectDetail;
import com.evrotia.kittyplay.ui.activity.subject.SubjectDetailActivity;

import java.util.ArrayList;

class SubjectItemClickListener implements View.OnClickListener {

	final SubjectSourceAdapter adapter;
	final SubjectDetail subject;
	
	SubjectItemClickListener(SubjectSourceAdapter a, SubjectDetail detail) {
		adapter = a;
		subject = detail;
	}
	
	@Override
    public void onClick(View v) {
		ArrayList list = new ArrayList();
		list.add(subject);
		SubjectDetailActivity.start(adapter.activity, 0, 2, list);
	}

}
