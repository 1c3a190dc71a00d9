/*
 * Feeds one page of a card grid from a card array shared by all instances. The page number and
 * page size choose a slice of that array. getCount copies the slice to count it, while getItem
 * maps a page position back into the full array. getView binds that card's price, points and VIP
 * styling. setCards must run before any adapter is built, since the constructor already slices the
 * array.
 */
package com.brarano.app.ui.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.ViewUtils;
import com.brarano.app.logic.videogame.model.RechargeProduct;

import java.util.Arrays;

public class CardGridAdapter extends BaseAdapter {

    public interface PageHost {
    }

    private LayoutInflater inflater;

    /**
     * Static, so every page adapter and the fragment's click handler read the same list.
     */
    private static RechargeProduct[] cards;
    private int page;
    private int pageSize;

    public CardGridAdapter(Context context, int page, int pageSize, PageHost host) {
        inflater = LayoutInflater.from(context);
        this.page = page;
        this.pageSize = pageSize;
        getPageCards();
    }

    /**
     * Each list replaces the one before, so the pages built from it slice the same cards.
     */
    public static void setCards(RechargeProduct[] list) {
        cards = list;
    }

    public static RechargeProduct[] getCards() {
        return cards;
    }

    @Override
    public int getCount() {
        RechargeProduct[] giftList = getPageCards();
        if (giftList == null) {
            return 0;
        } else {
            return giftList.length;
        }
    }

    @Override
    public RechargeProduct getItem(int position) {
        // Positions restart at zero on each page: with pageSize 6, position 2 on page 1 is card 8.
        int realPosition = toAbsolutePosition(position);
        RechargeProduct[] giftList = CardGridAdapter.cards;

        if (giftList == null || giftList.length == 0 || realPosition >= giftList.length) {
            return null;
        } else {
            return giftList[realPosition];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeProduct card = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card_gridview, parent, false);
        }

        TextView tvNum = (TextView) ViewUtils.get(convertView, R.id.tv_card_num);
        TextView txtGiftPoint = (TextView) ViewUtils.get(convertView, R.id.txt_gift_point);
        ImageView ivVip = (ImageView) ViewUtils.get(convertView, R.id.iv_vip);
        if (card != null) {
            // Auto-renew cards show the VIP icon in place of the points count and use the VIP
            // colors and background.
            tvNum.setVisibility(card.isAutoRenew() ? View.GONE : View.VISIBLE);
            ivVip.setVisibility(card.isAutoRenew() ? View.VISIBLE : View.GONE);
            txtGiftPoint.setTextColor(ResourceUtils.getColor(card.isAutoRenew() ? R.color.font_color_1 : R.color.font_color_0));
            txtGiftPoint.setBackground(ResourceUtils.getDrawable(card.isAutoRenew() ? R.drawable.meow_card_vip_grid_bg : R.drawable.meow_card_grid_bg));
            txtGiftPoint.setText(card.getAmount());
            tvNum.setText(card.getPoints() + "");
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        getPageCards();
        super.notifyDataSetChanged();
    }

    private RechargeProduct[] getPageCards() {
        // Example with 14 cards and pageSize 6: page 1 spans 6 to 12; page 2 would end at 18, so
        // it is cut to 12 plus 14 % 6, giving 12 to 14 and two cards.
        int from = page * pageSize;
        int to = from + pageSize;

        if (cards.length < to) {
            to = from + (cards.length % pageSize);
        }

        return Arrays.copyOfRange(cards, from, to);
    }

    private int toAbsolutePosition(int position) {
        return position + page * pageSize;
    }
}
