/*
 * Keeps the parameters and list parsing of FontNewRequest and changes only the API name, to
 * get_font_hot.
 */
package unnamed;

import android.content.Context;

public class FontHotRequest extends FontNewRequest {
	
	public FontHotRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_font_hot";
	}

}
