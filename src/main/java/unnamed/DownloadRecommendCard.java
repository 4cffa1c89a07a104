/*
 * Adds file size and download count to each base app row, on a yellow top border.
 * BaseRecommendCard.createItemView builds the row first, then this class shows the download_info
 * block inside that same view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * 显示下载量
 *
 */
public class DownloadRecommendCard extends BaseRecommendCard
{
  public static final int yellowTopBorder = R.drawable.appcenter_recommend_card_top_border_yellow;

  public DownloadRecommendCard(Context context, CardBean cardData)
  {
    super( context, cardData );
  }

  @Override
  public View buildHeaderView()
  {
    return super.buildHeaderView();
  }

  @Override
  public View createItemView(int position)
  {
    View itemView2 = super.createItemView( position );

    // Null means the maxCount limit was reached, so there is no row to fill.
    if ( itemView2 == null )
    {
      return null;
    }

    AppBean item = (AppBean) items.get( position );
    View downInfo = itemView2.findViewById( R.id.download_info );

    downInfo.setVisibility( View.VISIBLE );

    TextView fileSize = (TextView) itemView2.findViewById( R.id.filesize );
    TextView download = (TextView) itemView2.findViewById( R.id.download );
    fileSize.setText( item.getSize() );

    download.setText( String.valueOf( item.getDownloadCountStr() ) );

    return itemView2;
  }

  @Override
  public void applyStyle()
  {
    this.backgroundRes = yellowTopBorder;
  }
}
