/*
 * Builds a card with a banner header on a fixed red top border, whose rows show a promotion line
 * in place of the description. applyStyle only sets the border and inflates the image header. Each
 * row is first built by BaseRecommendCard.createItemView, then adjusted through the fields that
 * call leaves pointing at the new row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.OnBannerClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.TouchMaskRelativeLayout;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * 只带一个横幅，下面是应用列表
 *
 */
public class BannerRecommendCard extends BaseRecommendCard
{

  private TouchMaskRelativeLayout maskLayout;

  public BannerRecommendCard(Context context, CardBean cardData)
  {
    super( context, cardData );
  }

  @Override
  public View buildHeaderView()
  {
    View headerView = super.buildHeaderView();
    maskLayout = (TouchMaskRelativeLayout) headerView.findViewById( R.id.mask );
    maskLayout.setOnClickListener( new OnBannerClickListener( this.context, this.cardData ) );
    ImageView bannerView = (ImageView) headerView.findViewById( R.id.banner );
    setImage( bannerView, true );
    // Unlike BannerHeaderCard, the height 125 goes in without dip2px conversion.
    loadImage( this.cardData.getBanner(), 0, 125, bannerView, this.cardData.getRequestModuleId() );

    return headerView;
  }

  @Override
  public View createItemView(int position)
  {
    View itemView = super.createItemView( position );

    // Null means the base row limit set by setMaxCount was reached, so there is nothing to adjust.
    if ( itemView == null )
    {
      return null;
    }

    AppBean item = (AppBean) items.get( position );
    // this.itemView, priceButton and descView were just set by the super call, so they belong to
    // this row.
    TextView saleInfo = (TextView) this.itemView.findViewById( R.id.sale_info );
    saleInfo.setVisibility( View.VISIBLE );
    priceButton.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, item ) );
    // Runs the price button setup again, now with the card layout, after replacing the listener
    // the base set.
    RecommendUtil.btnDealer( this.context, priceButton, item, this.cardData.getLayout() );

    saleInfo.setText( item.getRemdMsg() );
    descView.setVisibility( View.GONE );

    View line = itemView.findViewById( R.id.line );
    // Hidden on every row, not only the last, so no dividers show between rows.
    line.setVisibility( View.INVISIBLE );

    return this.itemView;
  }

  @Override
  public void applyStyle()
  {
    backgroundRes = R.drawable.appcenter_recommend_card_top_border_red;
    headerView = inflater.inflate( R.layout.appcenter_recommend_card_image_header, null );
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

    maskLayout = null;
  }
}
