/*
 * Stores the tapped thumbnail as the panel's selection, which a later event may swap with the
 * source, then asks the listener to reload by that id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SimilarIconClickListener implements AdapterView.OnItemClickListener {
	final SimilarIconPanel panel;

	SimilarIconClickListener(SimilarIconPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		panel.selectedData = panel.thumbAdapter.getDataAt(pos);
		panel.listener.reloadWithId(panel.selectedData.id);
	}
}
