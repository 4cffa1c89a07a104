/*
 * A no-root font download prompt that callers holding a Downloader can show and dismiss like any
 * other. show builds its own two-button Dialog through DialogUtils and keeps it in a field of this
 * class. isShowing and dismiss are overridden to act on that dialog instead of the inherited
 * progress dialog, which this class's show never builds.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evrotia.kittyplay.utils.DialogUtils;
import com.kittyplay.ex.R;

/**
 * The font download prompt of a phone without root: the font can be downloaded but not applied.
 * Download goes on with the presenter's download (markFontUsed), cancel closes it.
 */
public class FontDownloadHelper extends Downloader {
    private final FontDownloadButtonPresenter presenter;
    private Dialog dialog;

    FontDownloadHelper(Activity activity, FontDownloadButtonPresenter presenter) {
        super(activity.getString(R.string.gomarket_font_not_root_download_prompt_text));
        this.presenter = presenter;
    }

    public static Downloader createDialog(Activity activity, FontDownloadButtonPresenter presenter) {
        return new FontDownloadHelper(activity, presenter);
    }

    @Override
    public void show(Activity activity) {
        // Each call replaces the held dialog with a newly built one.
        dialog = DialogUtils.showFontPromptDialog(activity,
                activity.getString(R.string.gomarket_downDialog_title),
                activity.getString(R.string.gomarket_font_not_root_download_prompt_text),
                activity.getString(R.string.gomarket_cancel),
                activity.getString(R.string.gomarket_gostore_download),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the prompt.
                        dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt is closed before the presenter goes on with the download.
                        dismiss();
                        presenter.markFontUsed();
                    }
                }, null);
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
