/*
 * Builds a recommendation card with an image banner as its header, above the standard app rows.
 * BaseRecommendCard.buildHeaderView calls applyStyle first, which inflates the image header, hides
 * its blank strip and picks a random top border. buildHeaderView here then makes the touch mask
 * open the banner target and starts loading the banner. Only release clears the mask and its
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBannerClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.TouchMaskRelativeLayout;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * 只带一个横幅，下面是应用列表
 *
 */
public class BannerHeaderCard extends BaseRecommendCard
{

  protected TouchMaskRelativeLayout maskLayout;
  protected View headerView2;
  /**
   * applyStyle picks one of these borders through RecommendUtil.getHeadBackgroundResRandom every time a header
   * is built.
   */
  private int[] topBorderColors =
  {
    R.drawable.appcenter_recommend_card_top_border_yellow,
    R.drawable.appcenter_recommend_card_top_border_orange,
    R.drawable.appcenter_recommend_card_top_border_sky,
    R.drawable.appcenter_recommend_card_top_border_pink
  };

  public BannerHeaderCard(Context context, CardBean cardData)
  {
    super( context, cardData );
  }

  @Override
  public View buildHeaderView()
  {
    // Kept in a field so release can drop it; it holds the R.id.item view returned by the base,
    // not the whole inflated header.
    headerView2 = super.buildHeaderView();
    maskLayout = (TouchMaskRelativeLayout) headerView2.findViewById( R.id.mask );
    maskLayout.setOnClickListener( new OnBannerClickListener( this.context, this.cardData ) );
    ImageView bannerView = (ImageView) headerView2.findViewById( R.id.banner );
    setImage( bannerView, true );
    // Requests width 0 and a height of 125 passed through dip2px; the default banner set just
    // above stays until the download succeeds.
    loadImage( this.cardData.getBanner(), 0, RecommendUtil.dip2px( this.context, 125.0F ),
            bannerView, this.cardData.getRequestModuleId() );

    return headerView2;
  }

  @Override
  public View createItemView(int position)
  {
    return super.createItemView( position );
  }

  @Override
  public void applyStyle()
  {
    headerView = inflater.inflate( R.layout.appcenter_recommend_card_image_header, null );

    View headerBlank = headerView.findViewById( R.id.blank );
    headerBlank.setVisibility( View.GONE );

    backgroundRes = RecommendUtil.getHeadBackgroundResRandom( topBorderColors );
  }

  @Override
  public void release()
  {
    super.release();

    if ( maskLayout != null )
    {
      maskLayout.onDestroy();
      maskLayout.setOnClickListener( null );
    }

    headerView2 = null;
    items = null;
    maskLayout = null;
  }
}
