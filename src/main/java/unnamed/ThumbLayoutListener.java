/*
 * Sizes the header's thumbnail once the view has been laid out, then starts loading the image into
 * it.
 */
package unnamed;

import android.view.ViewTreeObserver;

class ThumbLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final IconDetailHeader header;
	final String thumbKey;

	ThumbLayoutListener(IconDetailHeader header, String thumbKey) {
		this.header = header;
		this.thumbKey = thumbKey;
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener first makes this run only once, even though the requestLayout
		// below causes another layout pass.
		LayoutListenerUtils.removeOnGlobalLayoutListener(header.thumbView, this);
		int size = IconDetailFragment.getItemWidth(header.context);
		// This is the same rule as the strip thumbnails: a size of 150 gives a padding of
		// round(15.0) = 15.
		int padding = Math.round(0.1f * size);
		header.thumbView.setPadding(padding, padding, padding, padding);
		header.thumbView.getLayoutParams().width = size;
		header.thumbView.getLayoutParams().height = size;
		header.thumbView.requestLayout();
		ImageLoader.getInstance().display(header.thumbView, thumbKey);
	}
}
