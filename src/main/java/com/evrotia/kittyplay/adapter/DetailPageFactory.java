/*
 * Picks the detail page binder for a numeric data type code, creating a new binder on every call.
 */
package com.evrotia.kittyplay.adapter;

import com.evrotia.kittyplay.detail.AppDetailPageBinder;
import com.evrotia.kittyplay.detail.EmojiDetailPageBinder;
import com.evrotia.kittyplay.detail.FontDetailPageBinder;
import com.evrotia.kittyplay.detail.IconDetailPageBinder;
import com.evrotia.kittyplay.detail.RingtoneDetailPageBinder;
import com.evrotia.kittyplay.detail.WallpaperDetailPageBinder;

public class DetailPageFactory {
	
	public static DetailPageBinder getDetailType(int oldDataType) {
		DetailPageBinder dpb = null;
		switch (oldDataType) {
		// Codes 1, 2 and 9 share the app binder, and 10 and 11 share the ringtone binder.
		case 1:
        case 2:
        case 9:
        	dpb = new AppDetailPageBinder();
        	break;
        case 3:
        	dpb = new WallpaperDetailPageBinder();
        	break;
	    case 11:
	    case 10:
	    	dpb = new RingtoneDetailPageBinder();
	    	break;
	    case 7:
	    	dpb = new FontDetailPageBinder();
	    	break;
	    case 12:
	    	dpb = new EmojiDetailPageBinder();
	    	break;
	    case 14:
	    	dpb = new IconDetailPageBinder();
	    	break;
	    // Any other code, such as 4, leaves dpb null, so the method returns null.
	    default:
	    	break;
	    }
		
		return dpb;
	}

}
