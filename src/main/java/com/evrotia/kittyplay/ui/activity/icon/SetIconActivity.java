/*
 * Lets the user give an installed app the icon stored at the icon_path extra. onCreate fills apps
 * with the launcher activities and binds them to the grid through AppsAdapter. A grid tap stores
 * the position in selected and redraws the grid, which dims every other app. The replace button
 * decodes the file and, once an app is picked, adds a launcher shortcut for that app's activity
 * carrying the decoded bitmap, then closes; cancel just closes.
 */
package com.evrotia.kittyplay.ui.activity.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.utils.AppUtils;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a downloaded icon (extras icon_path and icon_name) on an installed app: the user picks
 * the app in a grid, and "replace" adds a launcher shortcut to it that carries the icon.
 */
public class SetIconActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private String iconPath;
    /**
     * Launcher activities in grid order; selected is an index into this list, and AppsAdapter
     * reads both directly.
     */
    private final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
    private AppsAdapter adapter;
    /**
     * Position of the picked app, or -1 while none is picked; replace refuses to act at -1.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_icon);
        iconPath = getIntent().getStringExtra("icon_path");
        String iconName = getIntent().getStringExtra("icon_name");
        ((TextView) findViewById(R.id.tv_set_icon_info)).setText(
                "Pick the app that gets the icon " + (iconName == null ? "" : iconName));
        // A null result leaves the grid empty instead of failing; replace then can't go ahead
        // because no position can be picked.
        List launchers = unnamed.AppUtils.getLauncherActivities(this);
        if (launchers != null) {
            apps.addAll(launchers);
        }
        adapter = new AppsAdapter(this);
        GridView grid = (GridView) findViewById(R.id.gv_set_icon_installed_app);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.tv_set_icon_cancel).setOnClickListener(this);
        findViewById(R.id.tv_set_icon_replace).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        // Redraws every cell so the old pick loses its highlight and the other cells dim (see
        // getView).
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any other click, that is the cancel button, falls through to finish.
        if (v.getId() == R.id.tv_set_icon_replace) {
            Bitmap icon = iconPath == null ? null : BitmapFactory.decodeFile(iconPath);
            // Both checks return before finish, so the screen stays open for another try; a
            // missing or undecodable file gives the second message.
            if (selected < 0 || icon == null) {
                Toast.makeText(this, selected < 0 ? "Pick an app first" : "The icon can't be read",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            ResolveInfo app = apps.get(selected);
            // The shortcut targets the exact activity (package and class name) and is labelled
            // with the app's launcher label.
            AppUtils.addShortcutToLauncher(this, app.loadLabel(getPackageManager()).toString(),
                    app.activityInfo.packageName, app.activityInfo.name, icon, R.drawable.ic_logo);
        }
        finish();
    }

    private class AppsAdapter extends BaseAdapter {
        private final Context context;
        private final PackageManager pm;

        AppsAdapter(Context context) {
            this.context = context;
            pm = context.getPackageManager();
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells are reused, so every field below is set again; a reused cell
                // never keeps another app's icon or highlight.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_set_icon, parent,
                        false);
            }
            ResolveInfo app = apps.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_set_icon_installed_app_icon))
                    .setImageDrawable(app.loadIcon(pm));
            ((TextView) convertView.findViewById(R.id.tv_set_icon_installed_app_name))
                    .setText(app.loadLabel(pm));
            convertView.setSelected(position == selected);
            // With nothing picked, every cell is opaque; after a pick only the picked one is. For
            // example, selected 2 gives cell 2 alpha 1 and every other cell 0.5.
            convertView.setAlpha(selected < 0 || position == selected ? 1f : 0.5f);
            return convertView;
        }
    }
}
