/*
 * Builds a strip of preview images. createView inflates the layout and must run before setImages
 * or setDownloadCount, which use the views it finds. setImages adds one clickable image per url,
 * tagged with its index, and selects the first; onClick reads the tag back, selects that image and
 * passes its index to the listener.
 */
package com.evrotia.kittyplay.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kittyplay.ex.R;

import unnamed.ImageLoader;
import unnamed.ImageUrlResolver;
import unnamed.ItemSelectionListener;

/**
 * A detail's preview images side by side in a horizontal scroller, with the download count; a
 * tapped image is selected and reported to the listener.
 */
public class ImagePreviewPanel implements View.OnClickListener {

    private final Context context;
    private final ItemSelectionListener listener;
    private LinearLayout thumbs;
    private TextView countView;
    private View progress;

    public ImagePreviewPanel(Context context, ItemSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_multi_thumb, parent,
                false);
        thumbs = (LinearLayout) view.findViewById(R.id.ll_multi_thumb_thumbs);
        countView = (TextView) view.findViewById(R.id.tv_multi_thumb_download_count);
        progress = view.findViewById(R.id.progressbar);
        return view;
    }

    /**
     * One image per url, each as wide as two thirds of parent.
     */
    public void setImages(ViewGroup parent, String[] images) {
        thumbs.removeAllViews();
        progress.setVisibility(View.GONE);
        // A null array leaves the strip empty, with the progress view hidden and nothing selected.
        if (images == null) {
            return;
        }
        // Before layout the parent's width is 0, so the screen width is used instead: a 900-pixel
        // parent gives 600, and an unmeasured parent on a 1080-pixel screen gives 720.
        int width = parent.getWidth() > 0 ? parent.getWidth() * 2 / 3
                : context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        for (int i = 0; i < images.length; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setTag(i);
            image.setOnClickListener(this);
            thumbs.addView(image, new LinearLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().display(image, ImageUrlResolver.buildSizedUrl(images[i],
                    width));
        }
        // With an empty array there is no child, so nothing is selected.
        select(0);
    }

    public void setDownloadCount(int count) {
        countView.setText(String.valueOf(count));
    }

    private void select(int position) {
        // Exactly one child ends up selected; a position outside the range clears them all.
        for (int i = 0; i < thumbs.getChildCount(); i++) {
            thumbs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        select(position);
        listener.onTabSelected(position);
    }
}
