package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kittyplay.ex.R;
import com.zz.batmobi.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recommended-app ads: icon and name; a tap reports the ad's click.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {

    private final Context context;
    private List data = new ArrayList();

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app_list, parent,
                false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final j ad = (j) data.get(position);
        holder.name.setText(ad.getName());
        ImageLoader.getInstance().displayImage(holder.icon, ad.getIconUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRecommendManager.getInstance(context).onAdClick(ad.getCamp_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            name = (TextView) itemView.findViewById(R.id.tv_app_name);
        }
    }
}
