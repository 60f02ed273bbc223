/*
 * Serves as the base for dashboard screens on top of the recycler activity. onCreate either hides
 * the action bar or finds this class's position in the activity class list. It shows a content ad
 * when the subclass allows it, then notifies AdLoader. The options menu adds a share item. A
 * selected item goes first to the share intent, then to OptionsMenuHandler, then to the
 * superclass. onDestroy releases the header image's drawables.
 */
package com.mivorio.dev623845.app675468;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * -1 means either not computed or not found in the activity class list.
     */
    int pageIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } else if (this.pageIndex == -1) {
            // Each entry is a class name relative to the package. With package "a.b", the entry
            // "Main" matches the class "a.b.Main". This index is only computed when the action bar
            // is shown.
            String[] classNames = getActivityClasses();
            String className = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            int length = classNames.length;
            int i = 0;
            while (i < length && !className.equals(packagePrefix + classNames[i])) {
                i++;
            }
            // If the loop ends without a match, i equals length and the index stays -1.
            this.pageIndex = i < length ? i : -1;
        }
        if (isAdEnabled()) {
            AdLoader.showContentAd(this, findViewById(R.id.contentAdLayout));
        }
        AdLoader.onDashboardCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the inflated menu.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both drawables drops the view's references to its images after destroy.
        if (this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Share is tested first, so OptionsMenuHandler never receives that item.
        if (menuItem.getItemId() == R.id.share) {
            startActivity(DeviceCheck.createShareIntent(this));
            return true;
        } else if (OptionsMenuHandler.handleItemSelected(this, menuItem)) {
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean isAdEnabled();

    protected abstract boolean shouldHideActionBar();
}
