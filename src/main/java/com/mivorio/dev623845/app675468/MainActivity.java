/*
 * Fills the hooks of DashboardActivity and MivorioActivity for the launcher screen. The page list
 * comes from the activity_000_classes array, and each cell shows a page's manifest label and opens
 * that page. The remaining overrides return fixed values.
 */
package com.mivorio.dev623845.app675468;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher dashboard: a two-column grid with a cell for each of the app's pages.
 */
public class MainActivity extends DashboardActivity {
    /**
     * Shared by every dashboard instance; SettingsHelper holds no state of its own.
     */
    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isFeatureEnabled() {
        // The key "none" is always enabled, so preferences are never read and startup is never
        // delayed.
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    /**
     * With this value, GridTest finds 2 columns at 360 dp and 4 at 720 dp.
     */
    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSpacing() {
        return 4.0f;
    }

    /**
     * GridTest's AdaptiveDashboard overrides these size settings, together with getLayoutType, to
     * get an adaptive grid.
     */
    @Override
    protected int getMinColumnWidth() {
        return 0;
    }

    @Override
    protected int getMaxColumnWidth() {
        return 0;
    }

    @Override
    protected int getMaxSpanCount() {
        return 0;
    }

    @Override
    protected float getMinSpacing() {
        return 0.0f;
    }

    @Override
    protected float getMaxSpacing() {
        return 0.0f;
    }

    @Override
    protected boolean isAdaptiveEnabled() {
        return false;
    }

    /**
     * One cell per page, titled with the activity's label from the manifest. A tap starts it.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Read once when the adapter is made; both the count and the binding index this same
        // array.
        final String[] pages = getActivityClasses();
        return new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return pages.length;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // The platform layout's root is a single TextView, which is why onBindViewHolder
                // casts itemView to TextView.
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(android.R.layout.simple_list_item_1, viewGroup, false);
                // ViewHolder is abstract, hence the empty subclass.
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                // Array entries are class names relative to the package, such as Gallery105568,
                // which the dashboard test opens from the first cell.
                final ComponentName page = new ComponentName(MainActivity.this, getPackageName() + "." + pages[position]);
                TextView title = (TextView) viewHolder.itemView;
                try {
                    PackageManager packageManager = getPackageManager();
                    title.setText(packageManager.getActivityInfo(page, 0).loadLabel(packageManager));
                } catch (PackageManager.NameNotFoundException e) {
                    // A class missing from the manifest shows its raw array entry instead of a
                    // label.
                    title.setText(pages[position]);
                }
                // Set on every bind because recycled holders move between positions.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.start(MainActivity.this, new Intent().setComponent(page));
                    }
                });
            }
        };
    }
}
