/*
 * Builds a banner-header card whose rows add a star rating, file size and download count, and
 * whose header opens the first app instead of the banner target. Header building runs through
 * BannerHeaderCard, and this class then replaces its banner listener. applyStyle here hides the
 * header title area and sets backgroundRes to -1 so no border is applied.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.TouchMaskRelativeLayout;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

import java.util.List;

/**
 * 带评分和下载信息的样式
 *
 */
public class RatingRecommendCard extends BannerHeaderCard
{

  private View ratingContainer;
  private RatingBar ratingBar;
  private View downloadInfo;

  public RatingRecommendCard(Context context, CardBean cardData)
  {
    super( context, cardData );
  }

  @Override
  public View buildHeaderView()
  {
    headerView2 = super.buildHeaderView();
    maskLayout = (TouchMaskRelativeLayout) headerView2.findViewById( R.id.mask );
    List<AppBean> items = this.cardData.getAppBeanList();

    if ( items != null && !items.isEmpty() )
    {
      // 点击头部即打开第一个应用
      AppBean firstItem = items.get( 0 );
      // Replaces the OnBannerClickListener that BannerHeaderCard set; with a null or empty list
      // the banner listener stays.
      maskLayout.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, firstItem ) );
    }

    return headerView2;
  }

  @Override
  public View createItemView(int position)
  {
    AppBean item = (AppBean) items.get( position );
    View itemView = super.createItemView( position );

    if ( itemView == null )
    {
      return null;
    }

    // These fields keep the views of the last row built.
    ratingContainer = itemView.findViewById( R.id.ratingBar_ll );
    ratingBar = (RatingBar) itemView.findViewById( R.id.ratingBar );
    downloadInfo = itemView.findViewById( R.id.download_info );

    TextView fileSize = (TextView) itemView.findViewById( R.id.filesize );
    TextView download = (TextView) itemView.findViewById( R.id.download );

    ratingContainer.setVisibility( View.VISIBLE );

    // Falls back to 5 when the score is missing or not a number; e.g. "4.5" gives 4.5, while "abc"
    // leaves 5.
    float rating = 5;

    try
    {
      rating = Float.parseFloat( item.getScore() );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }

    ratingBar.setRating( rating );
    downloadInfo.setVisibility( View.VISIBLE );
    fileSize.setText( item.getSize() );
    download.setText( item.getDownloadCountStr() );

    return itemView;
  }

  @Override
  public void applyStyle()
  {
    headerView = inflater.inflate( R.layout.appcenter_recommend_card_image_header, null );
    View headerBlank = headerView.findViewById( R.id.include_title );
    headerBlank.setVisibility( View.GONE );
    // 不显示上面的颜色条
    backgroundRes = -1;
  }
}
