// Stand-in for the bottom-bar library's OnMenuTabClickListener: told which tab of a BottomBar the
// user picked.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnMenuTabClickListener {
    void onMenuTabSelected(@IdRes int menuItemId);

    void onMenuTabReSelected(@IdRes int menuItemId);
}
