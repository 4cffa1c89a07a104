/*
 * Handles a tap on a subject's selector, making the selectors act like radio buttons and posting
 * the new choice on the event bus.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evrotia.kittyplay.model.subject.SubjectDetail;

import de.greenrobot.event.EventBus;

class SubjectSelectListener implements View.OnClickListener {

	final SubjectSourceAdapter adapter;
	final SubjectDetail subject;
	
	SubjectSelectListener(SubjectSourceAdapter a, SubjectDetail detail) {
		adapter = a;
		subject = detail;
	}
	
	@Override
	public void onClick(View v) {
		boolean selected = adapter.isSourceSelected(subject.sourceKey);
		// Selectors bound to this subject's key take the flipped state and all others are cleared,
		// so tapping the selected subject clears every selector.
		for (Object key : adapter.selectorViews.keySet()) {
			ImageView k = (ImageView) key;
			String label = (String) adapter.selectorViews.get(k);
			if (label != null && label.equals(subject.sourceKey)) {
				k.setSelected(!selected);
			} else {
				k.setSelected(false);
			}
		}
		LabelCount event = new LabelCount();
		// A null label announces that nothing is selected.
		event.label = selected ? null : subject.sourceKey;
		EventBus.getDefault().post(event);
	}

}
