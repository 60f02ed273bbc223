/*
 * Adds no behaviour of its own: it fixes the support library's divider to vertical lists and needs
 * only a context.
 */
package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The platform's list divider between the items of a vertical list.
 */
public class ItemDividerDecoration extends DividerItemDecoration {
    public ItemDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
