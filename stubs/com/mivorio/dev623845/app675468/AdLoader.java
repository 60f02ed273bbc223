/*
 * Stand-in for the ad service, which is not part of this project: it serves no ad and hides the
 * ad containers so the screens lay out without them.
 */
package com.mivorio.dev623845.app675468;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    public static void loadNativeAd(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void showContentAd(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void onDashboardCreated() {
    }

    private static void hide(LinearLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
