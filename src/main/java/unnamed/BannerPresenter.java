/*
 * Builds the auto-flipping banner header for a tab's ListView and fills it from a BannerRequest.
 * createView must run first: it loads the four slide animations, inflates the banner layout,
 * attaches a BannerGestureListener and sizes the flipper to a sixteen-by-nine slot. requestBanners
 * does nothing while loading is set, and only the failure path clears that flag. On success
 * onDataLoaded builds one page per BannerItem; on failure the header is hidden and removed from
 * the list. A page click, whether it comes from a listener or a tap gesture, opens a screen chosen
 * by the item type and logs the click for the tab.
 */
package unnamed;

import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.BannerItem;
import com.evrotia.kittyplay.model.subject.Subject;
import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;
import com.evrotia.kittyplay.ui.activity.subject.SubjectDetailActivity;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperAlbumDetailActivity;
import com.evrotia.kittyplay.ui.views.BannerFlipper;
import com.evrotia.kittyplay.ui.views.BannerIndicator;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public class BannerPresenter implements View.OnClickListener, Animation.AnimationListener, ResultCallback,
        DataListener {

    private ListView listView;
    private View bannerView;
    private BannerIndicator indicator;
    private BaseActivity activity;
    /**
     * Package-visible so that BannerGestureListener can swap animations and step pages.
     */
    BannerFlipper flipper;
    private int tabId;

    /**
     * slideInRight and slideOutLeft are the default pair, used for auto-advance and forward
     * swipes; the left-side pair is used only for a backward swipe.
     */
    Animation slideInLeft;
    Animation slideOutRight;
    Animation slideInRight;
    Animation slideOutLeft;

    private int bannerWidth;
    private int bannerHeight;
    private boolean loading;

    public BannerPresenter(BaseActivity activity, int tabId) {
        this.activity = activity;
        this.tabId = tabId;
    }

    /**
     * Must run before setupBannerView, which sets these animations on the flipper and attaches
     * listeners to them.
     */
    private void loadAnimations() {
        slideInLeft = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
        slideOutRight = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
        slideInRight = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        slideOutLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
    }

    private void setupBannerView() {
        bannerView = LayoutInflater.from(activity).inflate(R.layout.banner_player, null);
        indicator = (BannerIndicator) bannerView.findViewById(R.id.indicator);
        flipper = (BannerFlipper) bannerView.findViewById(R.id.vf_banner_player);
        // Advances every 3000 ms and starts on its own once attached, because of setAutoStart.
        flipper.setFlipInterval(3000);
        flipper.setInAnimation(slideInRight);
        flipper.setOutAnimation(slideOutLeft);
        // Only the two in-animations report to onAnimationEnd, so the indicator updates once per
        // page change.
        slideInRight.setAnimationListener(this);
        slideInLeft.setAnimationListener(this);
        flipper.setAutoStart(true);

        if (tabId == PrimaryTab.Home.getId()) {
            // Adds 5 dp of right padding on the Home tab only, converted to pixels; at density 2.0
            // that is 10 px.
            int marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    bannerView.getResources().getDisplayMetrics());
            flipper.setPadding(0, 0, marginRight, 0);
        }
    }

    private void setupGestures() {
        int touchSlop = ViewConfiguration.get(activity).getScaledPagingTouchSlop();
        GestureDetector gestureDetector = new GestureDetector(activity,
                new BannerGestureListener(this, touchSlop));
        flipper.setDetector(gestureDetector);
    }

    private void updateSize() {
        // Index 0 is the width and index 1 the height; both also size the image requests in
        // showBanners.
        int[] sizes = TabImageSizes.getSizeSixteenNine();
        bannerWidth = sizes[0];
        bannerHeight = sizes[1];

        flipper.getLayoutParams().width = bannerWidth;
        flipper.getLayoutParams().height = bannerHeight;
        flipper.requestLayout();
    }

    /**
     * Order matters: setupBannerView needs the animations and creates the flipper that
     * setupGestures and updateSize use. listView is kept so that onResult can remove this header.
     */
    public View createView(ListView listView) {
        this.listView = listView;

        loadAnimations();
        setupBannerView();
        setupGestures();
        updateSize();
        return bannerView;
    }

    public void requestBanners(int id) {
        if (!loading) {
            loading = true;
            // The tag carries the id as an Integer, and this presenter serves as both the result
            // callback and the data listener.
            new BannerRequest(activity, this, this).setTag(Integer.valueOf(id)).execute();
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        // Unchecked cast; showBanners casts each element to BannerItem.
        showBanners((ArrayList) data);
    }

    @Override
    public void onResult(String key, IdNamePair errorMsg) {
        // Does nothing once the activity is gone. Clearing loading allows another requestBanners
        // call.
        if (AppUtils.isActivityAlive(activity)) {
            loading = false;
            bannerView.setVisibility(View.GONE);
            listView.removeHeaderView(bannerView);
        }
    }

    /**
     * A null or empty list hides the header and adds no pages. Otherwise the pages are appended to
     * whatever the flipper already holds, and the indicator count is set to this list's size.
     */
    public void showBanners(ArrayList list) {
        if (AppUtils.isActivityAlive(activity)) {
            if (list == null || list.size() <= 0) {
                bannerView.setVisibility(View.GONE);
                return;

            } else {
                bannerView.setVisibility(View.VISIBLE);
            }
            indicator.setCount(list.size());

            ImageLoader loader = ImageLoader.getInstance();
            LayoutInflater inflater = LayoutInflater.from(activity);

            for (Object object : list) {
                BannerItem item = (BannerItem) object;

                View itemView = inflater.inflate(R.layout.item_banner_ad, flipper, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_banner);
                // The URL is built for bannerWidth and the image is loaded at the full banner
                // size.
                String url = ImageUrlResolver.buildSizedUrl(item.imageUrl, bannerWidth);
                loader.display(imageView, url, bannerWidth, bannerHeight);

                TextView type_tv = (TextView) itemView.findViewById(R.id.tv_banner_mark);
                // Types other than 1 to 3 get the app label; onClick handles types 1 to 4.
                if (item.type == 1) { // wallpaper
                    type_tv.setText(R.string.main_tab_wallpaper);
                } else if (item.type == 2) { // wallpaper album
                    type_tv.setText(R.string.wallpaper_album);
                } else if (item.type == 3) { // subject
                    type_tv.setText(R.string.main_tab_subject);
                } else {
                    type_tv.setText(R.string.main_tab_app);
                }

                View actionView = itemView.findViewById(R.id.view_banner_action);
                // onClick finds the item through this tag.
                actionView.setTag(item);
                actionView.setOnClickListener(this);
                flipper.addView(itemView);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Keeps the indicator on the shown page. After a backward swipe it restores the default
        // pair so auto-advance moves forward again.
        indicator.setSelection(flipper.getDisplayedChild());
        if (animation == slideInLeft) {
            flipper.setInAnimation(slideInRight);
            flipper.setOutAnimation(slideOutLeft);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onClick(View v) {
        BannerItem item = (BannerItem) v.getTag();
        // Views without a BannerItem tag are ignored, which also skips the logging.
        if (item != null) {
            switch (item.type) {
                // 专题
                case 3:
                    ArrayList<Subject> subjectItems = new ArrayList<Subject>();
                    Subject subject = new Subject();
                    subject.id = item.id;
                    subjectItems.add(subject);
                    // Passes a one-element list holding a Subject with only its id set.
                    SubjectDetailActivity.start(activity, 0, 2,
                            subjectItems);
                    break;

                // 壁纸
                case 1:
                    // 进入详情页面.
                    ArrayList<Wallpaper> wallpaperItems = new ArrayList<Wallpaper>();
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.id = item.id;
                    wallpaper.imageUrl = item.imageUrl;
                    wallpaperItems.add(wallpaper);
                    // The single Wallpaper carries only the id and imageUrl.
                    CommonDetailActivity.start(activity, PrimaryTab.Wallpaper.getId(), 0,
                            2, wallpaperItems);
                    break;

                // 壁纸专辑
                case 2:
                    AlbumItem item2 = new AlbumItem();
                    item2.albumId = item.id;
                    item2.title = item.title;
                    // The cover is an empty Wallpaper; only albumId and title come from the
                    // banner.
                    item2.cover = new Wallpaper();
                    WallpaperAlbumDetailActivity.start(activity, item2);
                    break;
                case 4:
                    // Opens the store page for item.packageName.
                    AppUtils.openGooglePlayWithReferrer(activity, item.packageName);
                    break;
            }

            // Logged for every tagged item, including types that match no case.
            StatisticsEvents.logBannerClick(activity, tabId, item.id);
        }
    }
}
