package com.brarano.app.ui.gift;

import android.view.View;

import com.brarano.app.ui.fragment.EmojiPagerAdapter;

/**
 * Pages of the card shop: one grid of cards per page, shown in the order added.
 */
public class CardPagerAdapter extends EmojiPagerAdapter {

    public void addPage(View page) {
        add(page);
    }
}
