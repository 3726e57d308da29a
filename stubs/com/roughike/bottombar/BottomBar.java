// Stand-in for the bottom-bar library's BottomBar: a row of tabs, one for each item of a menu
// resource, added at the bottom of the view it is attached to. The selected tab is kept across
// saved instance state.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * setItems inflates the menu into equal-width text tabs, and showSelection recolors them so only
 * the tab at currentTab is highlighted. A tap goes through selectTab, which reports a reselection
 * without changes or else moves the highlight and reports the new item; setting a listener after
 * setItems reports the current tab at once.
 */
public class BottomBar extends LinearLayout {
    private static final String STATE_CURRENT_TAB = "BOTTOM_BAR_CURRENT_TAB";
    private Menu menu;
    private int currentTab;
    private OnMenuTabClickListener listener;

    private BottomBar(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    public static BottomBar attach(View view, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(view.getContext());
        if (savedInstanceState != null) {
            bar.currentTab = savedInstanceState.getInt(STATE_CURRENT_TAB);
        }
        ((ViewGroup) view).addView(bar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public void setItems(int menuRes) {
        menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
        int padding = Math.round(14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showSelection();
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        this.listener = listener;
        if (menu != null && menu.size() > currentTab) {
            listener.onMenuTabSelected(menu.getItem(currentTab).getItemId());
        }
    }

    public void setTypeFace(String typeFacePath) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), typeFacePath);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(typeface);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_TAB, currentTab);
    }

    private void selectTab(int index) {
        int itemId = menu.getItem(index).getItemId();
        if (index == currentTab) {
            if (listener != null) {
                listener.onMenuTabReSelected(itemId);
            }
            return;
        }
        currentTab = index;
        showSelection();
        if (listener != null) {
            listener.onMenuTabSelected(itemId);
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == currentTab ? Color.WHITE : Color.rgb(0x90, 0xA4, 0xAE));
            tab.setBackgroundColor(i == currentTab ? Color.rgb(0xC6, 0x28, 0x28) : Color.TRANSPARENT);
        }
    }
}
