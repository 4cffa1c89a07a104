/*
 * Builds a card whose header shows the card's own icon and whose rows use a block layout with
 * image, name and description but no price button. Rows are made here without calling
 * BaseRecommendCard.createItemView, so the maxCount limit does not stop rows and the shared row
 * fields stay unset.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * 整块的推荐。
 */
public class BlockRecommendCard extends BaseRecommendCard
{

  public static final int purpleTopBorder = R.drawable.appcenter_recommend_card_top_border_purple_no_bottom_line;

  public BlockRecommendCard(Context context, CardBean cardData)
  {
    super( context, cardData );
  }

  @Override
  public View buildHeaderView()
  {
    View headerView = super.buildHeaderView();
    // The base header hides the icon; this card shows it and loads cardData's icon at 56 by 56
    // dip, with no divider line.
    this.iconView.setVisibility( View.VISIBLE );
    View viewById = headerView.findViewById( R.id.line );
    viewById.setVisibility( View.GONE );

    // Uses the banner placeholder, not the app icon one, while the icon loads.
    setImage( iconView, true );

    loadImage( this.cardData.getIcon(), RecommendUtil.dip2px( this.context, 56.0F ),
            RecommendUtil.dip2px( this.context, 56.0F ), this.iconView, this.cardData.getRequestModuleId() );

    return headerView;
  }

  @Override
  public View createItemView(int position)
  {
    AppBean item = (AppBean) items.get( position );
    View mView = this.inflater.inflate( R.layout.appcenter_recommend_card_block_item, null );
    ImageView itemImage = (ImageView) mView.findViewById( R.id.image );
    TextView nameText = (TextView) mView.findViewById( R.id.name );
    TextView descText = (TextView) mView.findViewById( R.id.desc );

    setDefaultImage( itemImage );

    loadImage( item.getIcon(), RecommendUtil.dip2px( this.context, 56.0F ),
            RecommendUtil.dip2px( this.context, 56.0F ), itemImage, this.cardData.getRequestModuleId() );

    nameText.setText( item.getName() );

    int densityDpi = DrawUtil.getScreenDPI( this.context );

    // Above 240 dpi the description is ellipsized at its end.
    if ( densityDpi > 240 )
    {
      descText.setEllipsize( TextUtils.TruncateAt.END );
    }

    // Set even when empty, unlike the base row, which removes an empty description.
    descText.setText( item.getRemdMsg() );
    mView.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, item ) );
    applyItemMargin( mView );

    return mView;
  }

  @Override
  public void applyStyle()
  {
    this.backgroundRes = purpleTopBorder;
  }
}
