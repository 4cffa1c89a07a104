/*
 * Turns a CardBean into a vertical view: a header followed by one row per app, with price buttons
 * kept current as apps are installed, removed or replaced. buildView drives the work: it resets
 * the row count and builds the header through buildHeaderView, which calls the subclass's
 * applyStyle first. It then asks createItemView for each row and lets decorateFirstItem and
 * decorateLastItem adjust the ends. Row fields such as itemView, priceButton and descView are
 * overwritten per row, so after buildView they hold the last row. The constructor registers with
 * AppChangedReceiver and only release unregisters.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.statistics.AppChangedReceiver;
import com.calnelio.store.statistics.AppChangedListener;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

import java.util.List;

public abstract class BaseRecommendCard implements AppChangedListener
{

  protected ImageView iconView;
  protected TextView titleView;
  protected TextView subtitleView;
  protected CardBean cardData;
  protected boolean showSubtitle = false;
  protected Context context;
  /**
   * AppBean entries, cast at each use; release sets this to null.
   */
  protected List items;
  /**
   * Apps per row; buildView makes items.size() / columns rows with integer division.
   */
  protected int columns = 1;
  protected int itemLayoutRes = R.layout.appcenter_recommend_card_piece_item;
  /**
   * Set by applyStyle; -1 skips setting a background, while the default 0 handed to
   * setBackgroundResource clears it.
   */
  protected int backgroundRes;
  protected View itemView;
  protected View headerView;
  protected LayoutInflater inflater;
  protected ImageView itemImage;
  protected TextView nameView;
  protected TextView descView;
  protected TextView priceButton;
  private Drawable defaultIcon;
  private Drawable defaultBanner;
  private ViewGroup containerView;
  ImageManager imageLoader;
  private AppChangedListener statisticsListener;
  /**
   * Cap on rows made by the base createItemView, counted by shownCount and zeroed by
   * resetShownCount at the start of each buildView.
   */
  private int maxCount = Integer.MAX_VALUE;
  private int shownCount;

  public BaseRecommendCard(Context context, CardBean cardData)
  {
    this.context = context;
    this.imageLoader = ImageManager.getInstance(context.getApplicationContext());
    this.cardData = cardData;
    this.items = this.cardData.getAppBeanList();
    this.inflater = LayoutInflater.from(this.context);
    
    this.defaultIcon = this.context.getResources().getDrawable( R.drawable.appcenter_default_app );
    this.defaultBanner = this.context.getResources().getDrawable( R.drawable.appcenter_banner_default );

    AppChangedReceiver.registerDynamicListener(this);
  }

  /**
   * Does nothing until buildView() has run, since the lookup goes through containerView. A row is found
   * only if it was tagged with its package name. Single-column rows get that tag in buildView, and
   * grid cells tag themselves.
   */
  private void refreshPriceButton(String pkgName, boolean shown)
  {
    if ( TextUtils.isEmpty( pkgName ) || containerView == null )
    {
      return;
    }

    View viewWithTag = containerView.findViewWithTag(pkgName);

    if ( viewWithTag == null )
    {
      return;
    }

    // Each AppBean with the matching package name is refreshed against the single tagged view
    // found above.
    for ( AppBean item : (List<AppBean>) this.items )
    {
      if ( pkgName.equals( item.getPkgName() ) && shown)
      {
        TextView priceButton = (TextView) viewWithTag.findViewById( R.id.price_new_btn);

        if ( priceButton != null )
        {
          RecommendUtil.btnDealer( this.context, priceButton, item );
        }
      }
      else if ( pkgName.equals( item.getPkgName() ) && !shown)
      {
        TextView priceButton = (TextView) viewWithTag.findViewById( R.id.price_new_btn);

        if ( priceButton != null )
        {
          RecommendUtil.btnDealer( this.context, priceButton, item );
        }
      }
    }
  }

  private void hideDivider(View itemView)
  {
    View viewById = itemView.findViewById( R.id.line );

    if ( viewById != null )
    {
      viewById.setVisibility( View.INVISIBLE );
    }
  }

  public View buildHeaderView()
  {
    // Runs first so a subclass can set backgroundRes or showSubtitle, or inflate its own
    // headerView, before the default layout is chosen.
    applyStyle();

    // The icon-and-text layout is used only when applyStyle left no header; once set, headerView
    // is reused on later calls.
    if ( this.headerView == null )
    {
      this.headerView = this.inflater.inflate( R.layout.appcenter_recommend_card_icon_and_text_header, null );
    }

    View viewById = this.headerView.findViewById( R.id.item );

    if ( this.backgroundRes != -1 )
    {
      viewById.setBackgroundResource( this.backgroundRes );
    }

    this.iconView = (ImageView) viewById.findViewById( R.id.image );
    this.titleView = (TextView) viewById.findViewById( R.id.text );
    this.subtitleView = (TextView) viewById.findViewById( R.id.subtext );
    this.iconView.setVisibility( View.GONE );
    this.titleView.setText( this.cardData.getModuleName() );

    String c = this.cardData.getModuleDesc();

    // The subtitle shows only when the module description is non-empty and showSubtitle is true;
    // otherwise it is removed from layout.
    if ( !TextUtils.isEmpty( c ) && this.showSubtitle )
    {
      this.subtitleView.setText( c );
    }
    else
    {
      this.subtitleView.setVisibility( View.GONE );
    }

    // Returns the R.id.item view, not headerView itself, so subclasses search and buildView adds
    // that view.
    return viewById;
  }

  public View createItemView(int position)
  {
    // After maxCount rows, null tells buildView and subclasses to skip; e.g. with setMaxCount(3)
    // and 5 rows, positions 3 and 4 return null.
    if ( shownCount >= maxCount )
    {
      return null;
    }

    shownCount++;

    AppBean item = (AppBean) this.items.get( position );

    itemView = this.inflater.inflate( this.itemLayoutRes, null );
    itemImage = (ImageView) itemView.findViewById( R.id.image );
    nameView = (TextView) itemView.findViewById( R.id.name );
    descView = (TextView) itemView.findViewById( R.id.desc );

    int densityDpi = DrawUtil.getScreenDPI( this.context );

    // Above 240 dpi the description is cut with an ellipsis at its end.
    if ( densityDpi > 240 )
    {
      descView.setEllipsize( TextUtils.TruncateAt.END );
    }

    priceButton = (TextView) itemView.findViewById( R.id.price_new_btn );
    setDefaultImage( itemImage );

    // Requests a 56 dp square icon, cached under the folder of the card's request module.
    loadImage( item.getIcon(), RecommendUtil.dip2px( this.context, 56.0F ), RecommendUtil.dip2px( this.context, 56.0F ),
            itemImage, this.cardData.getRequestModuleId() );

    nameView.setText( item.getName() );

    if ( TextUtils.isEmpty( item.getRemdMsg() ) )
    {
      descView.setVisibility( View.GONE );
    }
    else
    {
      descView.setText( item.getRemdMsg() );
    }

    RecommendUtil.btnDealer( this.context, priceButton, item );
    itemView.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, item ) );
    applyItemMargin( itemView );
    priceButton.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, item ) );

    return itemView;
  }

  public void applyItemMargin(View view)
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT );
    int margin = RecommendUtil.dip2px( this.context, 1.0F );
    params.setMargins( margin, 0, margin, 0 );
    view.setLayoutParams( params );
  }

  protected void setDefaultImage(ImageView imageView)
  {
    setImage( imageView, false );
  }

  /**
   * Shows a placeholder with CENTER_INSIDE; BitmapCallback switches to CENTER_CROP when the real
   * bitmap arrives.
   */
  protected void setImage(ImageView imageView, boolean isBanner)
  {
    imageView.setScaleType( ImageView.ScaleType.CENTER_INSIDE );

    if ( !isBanner )
    {
      imageView.setImageDrawable( defaultIcon );
    }
    else
    {
      imageView.setImageDrawable( defaultBanner );
    }
  }

  public void setStatisticsListener(AppChangedListener statisticsListener)
  {
    this.statisticsListener = statisticsListener;
  }

  @Override
  public void onAppInstalled(String pkgName)
  {
    refreshPriceButton( pkgName, true );
  }

  /**
   * Every caller passes getRequestModuleId() as the last argument, so "width" carries the module
   * id that picks the cache folder here.
   */
  protected void loadImage(String url, int reqWidth, int reqHeight, ImageView imageView, int width)
  {
    String cacheDir = CardBean.getImageSavePath( width );
    imageLoader.loadImage( url, cacheDir, reqWidth, reqHeight, true, null, new BitmapCallback(
            this, imageView ) );
  }

  public View buildView()
  {
    // Must come first so the limit counts only rows of this build; GridRecommendCard overrides it
    // to reset its own counter.
    resetShownCount();
    containerView = (ViewGroup) inflater.inflate( R.layout.appcenter_recommend_card_layout, null );
    View headerView = this.buildHeaderView();

    if ( headerView != null )
    {
      containerView.addView( headerView );
    }

    // Example: 7 items and 2 columns give 3 rows, i from 0 to 2.
    for ( int i = 0; i < items.size() / columns; i++ )
    {
      View itemView = createItemView( i );

      if ( itemView != null && i == 0 )
      {
        decorateFirstItem( itemView );
      }

      // The last row is the smaller of the final row index and maxCount - 1; with 10 rows and
      // maxCount 4, row 3 loses its divider, and a null row is never decorated.
      if ( itemView != null && i == Math.min( items.size() / columns - 1, maxCount - 1 ) )
      {
        decorateLastItem( itemView );
      }

      if ( itemView != null && columns == 1 )
      {
        // Only single-column rows are tagged here; refreshPriceButton finds rows by this
        // package-name tag.
        itemView.setTag( ((AppBean)items.get(i)).getPkgName() );
      }

      if ( itemView != null )
      {
        containerView.addView( itemView );
      }
    }

    this.setStatisticsListener( this );

    // 设置统计
    int moduleId = this.cardData.getModuleId();

    containerView.setTag( R.id.AppCenterModuleId, moduleId );
    containerView.setTag( R.id.AppCenterStatisticType, this.cardData.getStatisticType() );

    String content = "";
    if ( moduleId == 100357 || moduleId == 100358 )
    {
      // Only these two module ids record content, others keep "". Up to 6 package names are joined
      // with '#' when there are at least 6 items, otherwise up to 3; e.g. 4 items give "a#b#c" and
      // 2 items give "a#b".
      int maxStatisticsSize = items.size() >= 6 ? 6 : 3;
      maxStatisticsSize = Math.min( maxStatisticsSize, items.size() );

      for ( int i = 0; i < maxStatisticsSize; i++ )
      {
        if ( !TextUtils.isEmpty( content ) )
        {
          content += ( "#" + ((AppBean)items.get(i)).getPkgName() );
        }
        else
        {
          content += ((AppBean)items.get(i)).getPkgName();
        }
      }
    }

    containerView.setTag( R.id.AppCenterCardShownContent, content );

    return containerView;
  }

  public void setMaxCount(int count)
  {
    this.maxCount = count;
  }

  public abstract void applyStyle();

  public void setColumns(int i)
  {
    this.columns = i;
  }

  public void decorateFirstItem(View itemView)
  {
  }

  public void decorateLastItem(View itemView)
  {
    hideDivider( itemView );
  }

  @Override
  public void onAppUninstalled(String pkgName)
  {
    refreshPriceButton( pkgName, false );
  }

  @Override
  public void onAppReplaced(String pkgName)
  {
    refreshPriceButton( pkgName, true );
  }

  public void resetShownCount()
  {
    this.shownCount = 0;
  }

  /**
   * Clears click listeners only on the last row built, since priceButton and itemView point at
   * that row.
   */
  public void release()
  {
    if ( priceButton != null )
    {
      priceButton.setOnClickListener( null );
    }
    if ( itemView != null )
    {
      itemView.setOnClickListener( null );
    }

    this.priceButton = null;
    this.itemView = null;
    this.cardData = null;
    this.items = null;

    // After this the receiver stops calling this card, whose data has just been cleared.
    AppChangedReceiver.unRegisterListener( this );
  }
}
