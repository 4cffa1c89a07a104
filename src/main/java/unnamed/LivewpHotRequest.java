/*
 * Runs the live-wallpaper listing request against the hot list, setting both the API name and the
 * result key to it.
 */
package unnamed;

import android.content.Context;

public class LivewpHotRequest extends LivewpNewRequest {

	public LivewpHotRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_livewp_hot";
		this.resultKey = "get_livewp_hot";
	}

}
