/*
 * Saves a handler's collected flag in the background. Before the save it disables and refreshes
 * the handler's icon, and afterwards it enables the icon again. A failed save reverts the flag and
 * the icon; a resulting collected state is logged with the save's outcome.
 */
package unnamed;

import android.os.AsyncTask;

import com.evrotia.kittyplay.database.PlayRecords;

class CollectSaveTask extends AsyncTask {
    final CollectButtonHandler owner;

    CollectSaveTask(CollectButtonHandler collecthandler) {
        owner = collecthandler;
    }

    protected Boolean saveInBackground(Void... params) {
        return PlayRecords.saveItem(owner.activity, owner.contentType, owner.data,
                owner.extraId, owner.collected);
    }

    @Override
    protected void onPreExecute() {
        owner.imageView.setEnabled(false);
        owner.refreshIcon();
    }

    protected void onSaved(Boolean result) {
        if (AppUtils.isActivityAlive(owner.activity)) {
            owner.imageView.setEnabled(true);
            // Failure flips the flag back. A failed collect therefore ends uncollected and is not
            // logged below, while a failed uncollect ends collected and is logged as unsuccessful.
            if (!result.booleanValue()) {
                owner.collected = !owner.collected;
                owner.refreshIcon();
            }
            if (owner.collected) {
                StatisticsEvents.logCollect(owner.activity, result.booleanValue(), owner.contentType,
                        owner.data.id);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaved((Boolean) result);
    }

}
