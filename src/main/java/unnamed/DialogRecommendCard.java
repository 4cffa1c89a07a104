/*
 * Builds a card on a green top border whose rows use a dialog-style layout headed by the card's
 * module description, with icon, name, optional description and a price button. Rows are made here
 * without calling BaseRecommendCard.createItemView, so the maxCount limit does not stop rows and
 * the base fields itemView and priceButton are left untouched.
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

public class DialogRecommendCard extends BaseRecommendCard
{
  public static final int greenTopBorder = R.drawable.appcenter_recommend_card_top_border_green;

  public DialogRecommendCard(Context context, CardBean cardData)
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
    AppBean old_item = (AppBean) items.get( position );

    View itemView = inflater.inflate( R.layout.appcenter_recommend_card_dialog_item, null );
    TextView topicText = (TextView) itemView.findViewById( R.id.topic );
    ImageView itemImage = (ImageView) itemView.findViewById( R.id.image );

    TextView nameView = (TextView) itemView.findViewById( R.id.name );
    TextView descView = (TextView) itemView.findViewById( R.id.desc );
    int densityDpi = DrawUtil.getScreenDPI( context );

    // Above 240 dpi the description is ellipsized at its end.
    if ( densityDpi > 240 )
    {
      descView.setEllipsize( TextUtils.TruncateAt.END );
    }

    TextView priceButton = (TextView) itemView.findViewById( R.id.price_new_btn );

    // Every row repeats the same module description as its topic.
    topicText.setText( this.cardData.getModuleDesc() );

    // An empty recommendation message removes the description line.
    if ( TextUtils.isEmpty( old_item.getRemdMsg() ) )
    {
      descView.setVisibility( View.GONE );
    }
    else
    {
      descView.setText( old_item.getRemdMsg() );
    }

    setDefaultImage( itemImage );

    loadImage( old_item.getIcon(), RecommendUtil.dip2px( this.context, 56.0F ),
            RecommendUtil.dip2px( this.context, 56.0F ), itemImage, this.cardData.getRequestModuleId() );
    nameView.setText( old_item.getName() );

    RecommendUtil.btnDealer( this.context, priceButton, old_item );
    itemView.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, old_item ) );
    applyItemMargin( itemView );
    priceButton.setOnClickListener( new OnBtnClickListener( this.context, this.cardData, old_item ) );

    return itemView;
  }

  @Override
  public void applyStyle()
  {
    this.backgroundRes = greenTopBorder;
    // Keeps the subtitle hidden, since the base shows it only when this flag is true.
    this.showSubtitle = false;
  }
}
