package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.evrotia.kittyplay.manager.tab.IconTab;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

/**
 * Call init() first; until then every size comes out 0.
 */
public class TabImageSizes {
	private static int screenWidth;
	private static int imageSpace;

	public static void init(Context context) {
		Resources res = context.getResources();
		screenWidth = res.getDisplayMetrics().widthPixels;
		imageSpace = res.getDimensionPixelSize(R.dimen.image_space_size);
	}

	/**
	 * Get display size where width is screen width and height responses to
	 * 4:3 ratio.
	 * 
	 * @return screen width and height in 4:3 ratio
	 */
	public static int[] getSizeFourThirds(){
		// 1.3333334f is 4/3, so width 720 gives height 540.
		int imageHeight = Math.round(screenWidth/1.3333334f);
		return new int[]{ screenWidth , imageHeight };
	}

	/**
	 * Get display size with margin.
	 */
	public static int[] getSizeWithMargin(int hSpace){
		int[] size = new int[2];
		size[0] = screenWidth - hSpace;
		// E.g. 720 with hSpace 40 gives 680 × 200.
		size[1] = Math.round(size[0] / 3.4f);
		return size;
	}

	/**
	 * Get image display size according to screen metrics in activity.
	 * It will be 16:9 ratio.
	 */
	public static int[] getSizeInActivity(BaseActivity activity){
		int[] size = new int[2];
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The metrics only convert the 32 dp margin; width still comes from init(). Density 2 on a
		// 720 px screen gives 656 × 369.
		float hSpacePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
		size[0] = screenWidth - (int)hSpacePx;
		size[1] = Math.round(size[0] / 1.7777778f);
		return size;
	}

	/**
	 * Get display size where width is screen width and height responses to
	 * 16:9 ratio.
	 * 
	 * @return screen width and height in 16:9 ratio
	 */
	public static int[] getSizeSixteenNine(){
		int imageHeight = Math.round(screenWidth/1.7777778f);
		return new int[]{ screenWidth , imageHeight };
	}

	/**
	 * Get display size of theme, wallpaper, widget and subject.
	 * Pass PrimaryTab as tabId.
	 * 
	 * @param tabId
	 * @return width and height
	 */
	public static int[] getTabSize(int tabId){
		int[] size = new int[2];
		if(tabId == PrimaryTab.Icon.getId()){
			// Icon fits four columns with three gaps, Subject takes the full width, and the rest
			// take two columns with one gap.
			size[0] = (screenWidth - 3*imageSpace)/4;
		}else if(tabId == PrimaryTab.Subject.getId()){
			size[0] = screenWidth;
		}else{
			size[0] = (screenWidth - imageSpace)/2;
		}
		float tabRatio = getTabRatio(tabId);
		// Ratios are width over height; e.g. a Widget tile at 720 px with 8 px space is 356 × 593.
		size[1] = Math.round(size[0]/tabRatio);
		return size;
	}

	private static float getTabRatio(int tabId){
		float ratio;
		if(tabId == PrimaryTab.Icon.getId()){
			ratio = 0.8f;
		}else if(tabId == PrimaryTab.Livewp.getId()
				|| tabId == PrimaryTab.Widget.getId()
				|| tabId == IconTab.IconSet.getId()){
			ratio = 0.6f;
		}else if(tabId == PrimaryTab.Theme.getId()){
			ratio = 0.61538464f;
		}else if(tabId == PrimaryTab.Subject.getId()){
			ratio = 2f;
		}else if(tabId == PrimaryTab.Emoji.getId()){
			ratio = 0.7692308f;
		}else{
			ratio = 1.3333334f;
		}
		return ratio;
	}
}
