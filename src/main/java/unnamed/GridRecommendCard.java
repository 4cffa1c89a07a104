/*
 * Builds a card whose rows each hold up to columns apps side by side, with an optional "more"
 * button in the header and optional download counts. Base buildView calls createItemView once per
 * row, and each call fills a row container with one weighted cell per app so cells share the width
 * equally. Each cell is tagged with its package name for refreshPriceButton, since the base tags
 * rows only when columns is 1. Columns, cropping, downloads, more and max count must be set before
 * buildView.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBannerClickListener;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

public class GridRecommendCard extends BaseRecommendCard
{
  public static final int yellowTopBorder = R.drawable.appcenter_recommend_card_top_border_yellow;
  /**
   * Hold only the last cell built, so release clears listeners on that cell alone.
   */
  private TextView priceButton2;
  private View gridItemView;
  private TextView downloadText;
  private boolean iconCropped = true;
  private boolean showMore;
  private TextView moreButton;
  private boolean showDownloads;
  /**
   * Row cap used instead of the base maxCount, which setMaxCount here leaves at its default.
   */
  private int gridMax = Integer.MAX_VALUE;
  private int shownGridCount;

  public GridRecommendCard(Context context, CardBean cardData)
  {
    super( context, cardData );
  }

  @Override
  public View buildHeaderView()
  {
    headerView = super.buildHeaderView();
    moreButton = (TextView) headerView.findViewById( R.id.more );

    if ( showMore )
    {
      moreButton.setVisibility( View.VISIBLE );
      moreButton.setOnClickListener( new OnBannerClickListener( context, cardData ) );
    }
    else
    {
      moreButton.setVisibility( View.GONE );
    }

    return headerView;
  }

  @Override
  public View createItemView(int position)
  {
    // Once gridMax rows exist, null tells buildView to skip the row.
    if ( shownGridCount >= gridMax )
    {
      return null;
    }

    shownGridCount++;

    ViewGroup itemContainer = (ViewGroup) inflater.inflate( R.layout.appcenter_recommend_card_grid_layout, null );

    // Row position covers items columns*position up to columns*position+columns-1, stopping at the
    // list end; e.g. with 3 columns, position 1 uses items 3, 4 and 5.
    for ( int i = 0; i < columns && columns * position + i < items.size(); i++ )
    {
      AppBean item = (AppBean) items.get( columns * position + i );

      gridItemView = inflater.inflate( R.layout.appcenter_recommend_card_grid_item, null );

      ImageView itemView = (ImageView) gridItemView.findViewById( R.id.image );

      // When cropped, the image is fixed to a square of the appcenter_icon_width dimension,
      // centred in its cell; otherwise the layout's own size is kept.
      if ( iconCropped )
      {
        Resources res = context.getResources();
        int width = (int) res.getDimension( R.dimen.appcenter_icon_width );
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( width, width );
        params.addRule( RelativeLayout.CENTER_IN_PARENT );
        itemView.setLayoutParams( params );
      }

      TextView nameView = (TextView) gridItemView.findViewById( R.id.name );

      priceButton2 = (TextView) gridItemView.findViewById( R.id.price_new_btn );
      downloadText = (TextView) gridItemView.findViewById( R.id.download );

      setDefaultImage( itemView );

      // Cropped cells show the app icon, others the app banner, both requested at 143 by 99 dip.
      String imgUrl = iconCropped ? item.getIcon() : item.getBanner();

      loadImage( imgUrl, RecommendUtil.dip2px( this.context, 143.0F ),
              RecommendUtil.dip2px( this.context, 99.0F ), itemView,
              this.cardData.getRequestModuleId() );

      nameView.setText( item.getName() );

      if ( showDownloads )
      {
        downloadText.setVisibility( View.VISIBLE );
        downloadText.setText( String.valueOf( item.getDownloadCountStr() ) );
      }
      else
      {
        downloadText.setVisibility( View.GONE );
      }

      RecommendUtil.btnDealer( this.context, priceButton2, item );

      priceButton2.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, item ) );
      gridItemView.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, item ) );
      gridItemView.setTag( item.getPkgName() );

      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
              LinearLayout.LayoutParams.FILL_PARENT );
      params2.weight = 1.0F;

      itemContainer.addView( gridItemView, params2 );
    }

    return itemContainer;
  }

  public void setIconCropped(boolean iconCropped)
  {
    this.iconCropped = iconCropped;
  }

  @Override
  public void setMaxCount(int count)
  {
    // Skips super, so the base maxCount, used to pick the last row to decorate, stays
    // Integer.MAX_VALUE.
    this.gridMax = count;
  }

  @Override
  public void decorateFirstItem(View itemView)
  {
    super.decorateFirstItem( itemView );

    int paddingTop = RecommendUtil.dip2px( this.context, 10.0F );
    itemView.setPadding( itemView.getPaddingLeft(), paddingTop, itemView.getPaddingRight(),
            itemView.getPaddingBottom() );
  }

  public void setShowDownloads(boolean showDownloads)
  {
    this.showDownloads = showDownloads;
  }

  @Override
  public void applyStyle()
  {
    this.backgroundRes = yellowTopBorder;
  }

  @Override
  public void decorateLastItem(View itemView)
  {
    super.decorateLastItem( itemView );

    int paddingBottom = RecommendUtil.dip2px( this.context, 8.0F );
    // Clears the top padding; with a single row decorateFirstItem runs first, so that row ends
    // with 0 top and 8 dip bottom padding.
    itemView.setPadding( itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), paddingBottom );
  }

  public void setShowMore(boolean showMore)
  {
    this.showMore = showMore;
  }

  @Override
  public void resetShownCount()
  {
    // Resets only the grid counter; the base counter goes unused because createItemView here never
    // calls super.
    this.shownGridCount = 0;
  }

  @Override
  public void release()
  {
    super.release();

    if ( priceButton2 != null )
    {
      priceButton2.setOnClickListener( null );
    }
    if ( gridItemView != null )
    {
      gridItemView.setOnClickListener( null );
    }

    this.priceButton2 = null;
    this.gridItemView = null;
  }
}
