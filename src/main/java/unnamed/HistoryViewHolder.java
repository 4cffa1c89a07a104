/*
 * Caches a row's keyword label and delete icon so that getView can reuse them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder
{
  public ImageView deleteButton;
  public TextView keywordText;
}
