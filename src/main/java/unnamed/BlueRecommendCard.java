/*
 * Uses the default icon-and-text header and base app rows on a blue top border; buildHeaderView
 * sets the module name as the title again, the same value the base already set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.bean.CardBean;

public class BlueRecommendCard extends BaseRecommendCard
{
  public static final int blueTopBorder = R.drawable.appcenter_ecommend_card_top_border_blue;

  public BlueRecommendCard(Context context, CardBean cardData)
  {
    super( context, cardData );
  }

  @Override
  public View buildHeaderView()
  {
    View buildHeaderView = super.buildHeaderView();
    String cardTitle = cardData.getModuleName();

    this.titleView.setText( cardTitle );

    return buildHeaderView;
  }

  @Override
  public View createItemView(int position)
  {
    return super.createItemView( position );
  }

  @Override
  public View buildView()
  {
    return super.buildView();
  }

  @Override
  public void applyStyle()
  {
    this.backgroundRes = blueTopBorder;
  }
}
