/*
 * Connects a RandomMatchActivity to its inflated layout. The constructor looks up each required
 * view by ID, stores it in the activity's fields, and attaches click handlers that call the
 * activity's card, card-content and back methods. unbind reverses this by clearing the activity's
 * fields and detaching the listeners. It may run once per binding, and a second call throws, so
 * the activity's view fields are valid only between construction and unbind.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RandomMatchActivity_ViewBinding implements Unbinder {
    private RandomMatchActivity target;

    /**
     * Kept only for the three views that carry click listeners, so unbind can detach exactly those
     * listeners; plain field bindings need no reference here.
     */
    private View viewLayoutCardView;
    private View viewCardContent;
    private View viewLlBack;

    /**
     * Every lookup is required: a missing ID or a view of the wrong type makes ButterKnife's Utils
     * throw, with the quoted description in the message, so the layout must contain all fifteen
     * field views plus llBack.
     */
    public RandomMatchActivity_ViewBinding(final RandomMatchActivity target, View source) {
        this.target = target;

        target.ivMatchAnim = Utils.findRequiredViewAsType(source, R.id.ivMatchAnim, "field 'ivMatchAnim'", ImageView.class);
        target.tvCardNumChat = Utils.findRequiredViewAsType(source, R.id.tvCardNumChat, "field 'tvCardNumChat'", TextView.class);

        // Found once and used twice: it is cast into the activity's RelativeLayout field and given
        // the click handler, which is why the description names both the field and the method.
        View viewLayoutCardView = Utils.findRequiredView(source, R.id.layoutCardView, "field 'layoutCardView' and method 'onCardViewClicked'");
        target.layoutCardView = Utils.castView(viewLayoutCardView, R.id.layoutCardView, "field 'layoutCardView'", RelativeLayout.class);
        this.viewLayoutCardView = viewLayoutCardView;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a very fast double tap calls onCardViewClicked once.
        viewLayoutCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardViewClicked();
            }
        });

        target.tvDiamondNumChat = Utils.findRequiredViewAsType(source, R.id.tvDiamondNumChat, "field 'tvDiamondNumChat'", TextView.class);
        target.layoutDiamondView = Utils.findRequiredViewAsType(source, R.id.layoutDiamondView, "field 'layoutDiamondView'", RelativeLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.layoutMatchUser = Utils.findRequiredViewAsType(source, R.id.layoutMatchUser, "field 'layoutMatchUser'", RelativeLayout.class);

        View viewCardContent = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onCardContentClicked'");
        target.cardContent = Utils.castView(viewCardContent, R.id.card_content, "field 'cardContent'", FrameLayout.class);
        this.viewCardContent = viewCardContent;
        viewCardContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardContentClicked();
            }
        });

        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.ivBgCall = Utils.findRequiredViewAsType(source, R.id.ivBgCall, "field 'ivBgCall'", ImageView.class);

        // llBack has no field in the activity; it is looked up only to receive the click handler
        // that calls onBackClicked.
        View viewLlBack = Utils.findRequiredView(source, R.id.llBack, "method 'onBackClicked'");
        this.viewLlBack = viewLlBack;
        viewLlBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran; throwing here stops a second pass from calling
        // setOnClickListener on view references that the first pass set to null.
        RandomMatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropped first, so the binding stops holding the activity even though the local copy
            // is still used below.
            this.target = null;
            target.ivMatchAnim = null;
            target.tvCardNumChat = null;
            target.layoutCardView = null;
            target.tvDiamondNumChat = null;
            target.layoutDiamondView = null;
            target.ivHeader = null;
            target.tvNickname = null;
            target.ivCountry = null;
            target.tvAge = null;
            target.btnBack = null;
            target.tvBack = null;
            target.layoutMatchUser = null;
            target.cardContent = null;
            target.tvTips = null;
            target.ivBgCall = null;
            // Listeners are removed before the references are dropped, so the anonymous handlers,
            // which capture target, no longer keep the activity reachable through its views.
            this.viewLayoutCardView.setOnClickListener(null);
            this.viewLayoutCardView = null;
            this.viewCardContent.setOnClickListener(null);
            this.viewCardContent = null;
            this.viewLlBack.setOnClickListener(null);
            this.viewLlBack = null;
        }
    }
}
