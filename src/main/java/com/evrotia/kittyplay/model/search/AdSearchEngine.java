/*
 * Moves a search engine between screens as a Parcelable. writeToParcel writes name, icon, url,
 * keywordUrl and then isDefault as an int, and CREATOR reads them back in that order.
 */
package com.evrotia.kittyplay.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/** A web search engine offered for a keyword: keywordUrl takes the keyword. Handed between screens in an intent. */
public class AdSearchEngine implements Parcelable {
	public String name;
	public String icon;
	public String url;
	public String keywordUrl;
	public boolean isDefault;

	public static final Creator<AdSearchEngine> CREATOR = new Creator<AdSearchEngine>() {
		@Override
		public AdSearchEngine createFromParcel(Parcel in) {
			AdSearchEngine engine = new AdSearchEngine();
			engine.name = in.readString();
			engine.icon = in.readString();
			engine.url = in.readString();
			engine.keywordUrl = in.readString();
			// The flag travels as an int, so only 1 reads back as true.
			engine.isDefault = in.readInt() == 1;
			return engine;
		}

		@Override
		public AdSearchEngine[] newArray(int size) {
			return new AdSearchEngine[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// createFromParcel must read in this exact order; a new field has to go into the same
		// place in both methods.
		out.writeString(name);
		out.writeString(icon);
		out.writeString(url);
		out.writeString(keywordUrl);
		out.writeInt(isDefault ? 1 : 0);
	}
}
