/*
 * Uses the base header and app rows unchanged and only sets the blue top border, the same drawable
 * BlueRecommendCard uses.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * 精简带边框的，蓝色样式
 *
 */
public class SimpleBlueRecommendCard extends BaseRecommendCard
{
  public static final int simpleBlueTopBorder = R.drawable.appcenter_ecommend_card_top_border_blue;

  public SimpleBlueRecommendCard(Context context, CardBean cardData)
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
    return super.createItemView( position );
  }

  @Override
  public void applyStyle()
  {
    this.backgroundRes = simpleBlueTopBorder;
  }
}
