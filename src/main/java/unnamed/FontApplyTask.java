/*
 * Installs a font file in the background while a progress dialog covers the activity, then reports
 * the result. The constructor marks the FontManager as applying. onPreExecute takes the
 * application context and shows the dialog, doInBackground runs FontInstaller.installFont, and
 * onPostExecute clears the flag and closes the dialog. If the activity is still alive, it then
 * shows a reboot dialog or a toast chosen by the result code.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.model.font.FontDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import java.lang.ref.WeakReference;

public class FontApplyTask extends
        AsyncTask<Void, Void, Void> {

    /** 字体设置结果 **/
    private int result;
    private Context context;
    /**
     * Every use goes through AppUtils.isActivityAlive, because the referent may be gone by then.
     */
    private WeakReference/*<BaseActivity>*/ activityRef;
    private Downloader loadingDialog;
    private FontDetail fontDetail;
    private String fontPath;
    private FontManager fontOperator;

    public FontApplyTask(BaseActivity activity, FontManager fontOperator,
            FontDetail fontDetail, String fontPath) {
        this.fontOperator = fontOperator;
        this.activityRef = new WeakReference(activity);
        this.fontDetail = fontDetail;
        this.fontPath = fontPath;
        // Set before execute runs and cleared at the start of onApplyFinished.
        this.fontOperator.isApplying = true;
    }

    @Override
    protected void onPreExecute() {
    	BaseActivity activity = (BaseActivity) activityRef.get();
        if (AppUtils.isActivityAlive(activity)) {
            // The application context, not the activity, goes to the installer and to the toasts.
            this.context = activity.getApplicationContext();
            loadingDialog = DialogFactory.createProgressDialog(activity, R.string.gomarket_font_installed_prompt_text);
            loadingDialog.show(activity);
        }
    }

    protected Void applyFontInBackground(Void... params) {
        result = FontInstaller.installFont(context, FontManager.getFontFileName(),
                fontPath);
        return null;
    }

    /**
     * 应用字体结束
     */
    protected void onApplyFinished(Void v) {
        fontOperator.isApplying = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        BaseActivity activity = (BaseActivity) activityRef.get();
        if (AppUtils.isActivityAlive(activity)) {
            if (result == 0) { // 安装成功
                fontOperator.refreshAppliedFont();
                fontOperator.showRebootDialog(activity);

                // Only for the entry whose id is -1 is the stored MD5 of the system default font
                // updated as well.
                if (fontDetail != null && fontDetail.id == -1L) {
                    fontOperator.updateSystemDefaultFontMD5Value();
                }
            } else if (result == 1) {
                // Code 1 asks for a reboot without refreshing the applied font.
                fontOperator.showRebootDialog(activity);
            } else if (result == 2) {
                // 备份系统字体文件失败
                Toast.makeText(context,
                        R.string.backup_system_font_file_failed,
                        Toast.LENGTH_SHORT).show();
            } else {
                // 写入错误，需要root权限
                Toast.makeText(context,
                        R.string.kp_font_failed_set_text_with_root,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

	@Override
	protected Void doInBackground(Void... arg0) {
		return applyFontInBackground(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onApplyFinished(result);
	}
}
