/*
 * Shows a report form for one item and sends it. show inflates the form and hands it to
 * DialogUtils with this object as the click listener, onClick checks the inputs and starts a
 * ReportRequest, and the request's outcome comes back to onDataLoaded or onResult as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.kittyplay.ex.R;

/**
 * The report of a detail page's item (the report link of its attributes): the user's email and
 * reason, sent with the item's type and id and the device model by ReportRequest.
 */
class ReportDialog implements View.OnClickListener, DataListener, ResultCallback {
    private final Activity activity;
    private final int typeId;
    private final int id;
    private final View view;

    private ReportDialog(Activity activity, int typeId, int id) {
        this.activity = activity;
        this.typeId = typeId;
        this.id = id;
        view = activity.getLayoutInflater().inflate(R.layout.kittyplay_user_report_layout, null);
    }

    static void show(Activity activity, int typeId, int id) {
        ReportDialog report = new ReportDialog(activity, typeId, id);
        // Cancelling only dismisses the dialog; nothing is sent.
        DialogUtils.openReport(activity, report.view, report, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        String email = StringUtil.toString(((EditText) view.findViewById(R.id.input_email_edittext)).getText());
        // An empty or malformed email stops here with a toast and leaves the form open for
        // correction.
        if (StringUtil.isEmpty(email) || !StringUtil.isEmail(email)) {
            Toast.makeText(activity, R.string.kittyplay_report_email_empty_prompt, Toast.LENGTH_LONG).show();
            return;
        }
        String reason = StringUtil.toString(
                ((EditText) view.findViewById(R.id.input_report_content_edittext)).getText());
        if (StringUtil.isEmpty(reason)) {
            Toast.makeText(activity, R.string.kittyplay_report_content_empty_prompt, Toast.LENGTH_LONG).show();
            return;
        }
        // The form closes only after both fields pass, before the request goes out, so a failure
        // shows as a toast, not in the form.
        DialogUtils.dismiss(activity);
        ReportParams params = new ReportParams();
        params.type = typeId;
        params.id = id;
        params.model = AppUtils.getDeviceInfo();
        params.email = email;
        params.reason = reason;
        // This object serves as both the success listener and the failure callback.
        new ReportRequest(activity, this, this).setParams(params).execute();
    }

    @Override
    public void onDataLoaded(Object data) {
        Toast.makeText(activity, R.string.kittyplay_report_content_send_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(String key, IdNamePair error) {
        // The key and error details are not shown; every failure gives the same short toast.
        Toast.makeText(activity, R.string.kittyplay_report_content_send_error, Toast.LENGTH_SHORT).show();
    }
}
