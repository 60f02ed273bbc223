/*
 * Subclasses supply the layout, title, page list and feature switch, and onCreate applies them in
 * a fixed order. setupActivity and completeStartup run loadAds once the feature is enabled or
 * startup has been marked ready. Menu selections go to OptionsMenuHandler first.
 */
package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. It sets the content and title that the subclass supplies, shows the up
 * arrow on pages other than the main one and finishes startup, which loads the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    protected boolean useSharedElementTransition = false;
    protected boolean startupReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the title, and before subclasses' own onCreate bodies, which
        // look up views right after super.onCreate.
        setContentLayout();
        setTitle(getActivityTitle());
        if (!isMainActivity()) {
            ActionBar supportActionBar = getSupportActionBar();
            // A theme without an action bar gives null here, and then no up arrow is shown.
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The shared handler consumes the up arrow; every other item reaches AppCompat's handling.
        if (OptionsMenuHandler.handleItemSelected(this, menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Startup waits while the activity's feature is not enabled.
     */
    protected boolean shouldDelayStartup(MivorioActivity activity) {
        return !activity.isFeatureEnabled();
    }

    protected void completeStartup() {
        startupReady = true;
        loadAds();
    }

    protected void setupActivity() {
        // Runs when the feature is enabled, or later once startupReady is true. Every call after
        // that runs completeStartup, and so loadAds, again.
        if (!shouldDelayStartup(this) || startupReady) {
            completeStartup();
        }
    }

    public void loadAds() {
    }

    protected abstract boolean isMainActivity();

    public abstract String[] getActivityClasses();

    protected abstract boolean isFeatureEnabled();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    /**
     * A page is enabled by the key "none" or by true stored under its key in the default
     * preferences.
     */
    public static class SettingsHelper {
        public boolean isEnabled(Context context, String key) {
            // A missing key reads as false, so a page stays off until true is stored under its
            // key.
            return "none".equals(key) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
        }
    }
}
