/*
 * Reuses the parameters and list parsing of EmojiNewRequest, but calls get_emoji_hot and also sets
 * resultKey to that name.
 */
package unnamed;

import android.content.Context;

public class EmojiHotRequest extends EmojiNewRequest {
	
	public EmojiHotRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_emoji_hot";
		resultKey = "get_emoji_hot";
	}

}
