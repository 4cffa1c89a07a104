package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 推荐/建议列表项面板
 */
class ResultViewHolder {

    /**
     * 建议icon
     */
    public ImageView icon;

    /**
     * 建议展示
     */
    public TextView titleText;

    /**
     * 选中icon
     */
    public ImageView checkIcon;

    /**
     * 侧拉icon
     */
    public ImageView arrowIcon;

    /**
     * 底部分割线
     */
    public View divider;
}
