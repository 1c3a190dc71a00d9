/*
 * Shows the gift catalogue as a paged grid and sends a tapped gift to the target user. When the
 * view is created, the pages are built at once from whatever list LogicVGGiftMgr already holds,
 * and a fresh list is requested. While the fragment is started it listens on EventBus and rebuilds
 * every page when a matching gift event arrives. The target uid comes from newInstance, the
 * setters or the saved arguments. A send is tied to the current match call's game id when there is
 * one.
 */
package com.brarano.app.ui.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.GiftInfo;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.videogame.LogicVGGiftMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.fragment.EmojiPagerAdapter;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.ViewFlow;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift panel: the gifts (LogicVGGiftMgr's list) in pages of eight, each with its picture, name and
 * price in diamonds. Tapping a gift sends one to the target user (within the running call when
 * there is one). Embedded in the screen's gift container; the list is requested when the panel
 * is created and the pages are rebuilt when it arrives.
 */
public class GiftFragment extends DialogFragment {

    private static final String ARG_UID = "uid";
    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    private String targetUid;
    private ViewFlow viewFlow;
    private CircleFlowIndicator indicator;

    public static GiftFragment newInstance(String uid) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        fragment.setArguments(args);
        // Also stored in the field so setters and sends work before onCreate. The argument copy is
        // what survives a re-creation of the fragment.
        fragment.targetUid = uid;
        return fragment;
    }

    /** The user the gifts go to. */
    public void setUid(String uid) {
        this.targetUid = uid;
    }

    /** Same as {@link #setUid(String)}. */
    public void setTargetUid(String uid) {
        setUid(uid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills the uid when it is still null, so a uid set through a setter before onCreate
        // wins over the argument.
        if (targetUid == null && getArguments() != null) {
            targetUid = getArguments().getString(ARG_UID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gift_flowview, container, false);
        viewFlow = root.findViewById(R.id.uviewflow);
        indicator = root.findViewById(R.id.circleFlowIndicator);
        indicator.setRadius(2.5f);
        indicator.setSelfSeparation(2);
        viewFlow.setFlowIndicator(indicator);
        // The pay panel and title are hidden when the layout has them; the null checks let the
        // layout lack either view.
        View payPanel = root.findViewById(R.id.layoutPayDialog);
        if (payPanel != null) {
            payPanel.setVisibility(View.GONE);
        }
        TextView title = root.findViewById(R.id.tvTitle);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        // Builds pages from the manager's current list first, so the panel is not empty while the
        // request runs.
        showGifts();
        LogicVGGiftMgr.getInstance().requestGifts();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a second registration from failing if onStart runs while the fragment is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftMgrEvent(LogicVGGiftMgr.GiftMgrEvent event) {
        // Only events with command id 146 rebuild the pages, and only once the view exists.
        if (event != null && event.getCommandId() == 146 && viewFlow != null) {
            showGifts();
        }
    }

    private void showGifts() {
        // Copied so the per-page subList views stay valid if the manager's list changes later.
        List<GiftInfo> gifts = new ArrayList<>(LogicVGGiftMgr.getInstance().getGifts());
        EmojiPagerAdapter pages = new EmojiPagerAdapter();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // With 19 gifts the loop starts pages at 0, 8 and 16, giving pages of 8, 8 and 3 gifts. An
        // empty list gives no pages.
        for (int start = 0; start < gifts.size(); start += PAGE_SIZE) {
            View page = inflater.inflate(R.layout.include_gridview, null);
            GridView grid = page.findViewById(R.id.gridView);
            grid.setNumColumns(COLUMNS);
            final List<GiftInfo> pageGifts = gifts.subList(start, Math.min(gifts.size(), start + PAGE_SIZE));
            grid.setAdapter(new GiftGridAdapter(pageGifts));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is relative to this page's grid, so it indexes pageGifts, not the
                    // whole list.
                    sendGift(pageGifts.get(position));
                }
            });
            pages.add(page);
        }
        // A new adapter replaces the old one on each rebuild, and the flow returns to the first
        // page.
        viewFlow.setAdapter(pages);
        viewFlow.setSelection(0);
    }

    private void sendGift(GiftInfo gift) {
        if (gift == null || targetUid == null) {
            return;
        }
        CallProtocol.MatchCallInfo call = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        // Outside a match call, the game id passed on is null.
        String gameId = call == null ? null : call.getGameId();
        LogicVGGiftMgr.getInstance().sendGift(gameId, gift.giftId, targetUid, "1");
    }

    private class GiftGridAdapter extends BaseAdapter {
        private final List<GiftInfo> gifts;

        GiftGridAdapter(List<GiftInfo> gifts) {
            this.gifts = gifts;
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell view is reused, and only its picture, name and price are rebound.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_gridview, parent, false);
            GiftInfo gift = gifts.get(position);
            ImageView image = view.findViewById(R.id.iv_vip);
            TextView name = view.findViewById(R.id.tv_card_num);
            TextView price = view.findViewById(R.id.txt_gift_point);
            ImageLoader.getInstance().loadImage(image, gift.imageUrl);
            name.setText(gift.name);
            price.setText(gift.price);
            return view;
        }
    }
}
