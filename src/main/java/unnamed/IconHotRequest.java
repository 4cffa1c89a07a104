/*
 * Reuses the icon listing request unchanged, switching only the API name to the hot list.
 */
package unnamed;

import android.content.Context;

public class IconHotRequest extends IconNewRequest {
    
	public IconHotRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_icon_hot";
	}

}
