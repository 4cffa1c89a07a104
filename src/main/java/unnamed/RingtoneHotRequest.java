/*
 * Runs the ringtone listing request against the hot list, naming it as both the API and the result
 * key.
 */
package unnamed;

import android.content.Context;

public class RingtoneHotRequest extends RingtoneNewRequest {

	public RingtoneHotRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_ringtone_hot";
		this.resultKey = "get_ringtone_hot";
	}

}
