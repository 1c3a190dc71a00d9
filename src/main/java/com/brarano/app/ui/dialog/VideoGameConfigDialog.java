/*
 * Shows a dialog where the user picks one of three options (woman, man or all) and saves the pick
 * on confirm. The Builder inflates the content view and wraps the three rows in ItemHolder entries
 * in that order. Every row tap goes to refreshItems, which redraws all rows so that at most one is
 * marked selected. The caller must call setListener before the confirm button reacts, and create
 * to attach the content view. On confirm, getSelectedIndex turns the marks into an index that goes
 * to the user-list and video-game managers.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.logic.userlist.LogicNormalUserListMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通匹配-性別設置
 */
public class VideoGameConfigDialog extends Dialog {
    /**
     * Kept so show can check whether the dialog sits on an Activity and read that Activity's
     * display width.
     */
    Context context;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public VideoGameConfigDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {
    }

    @Override
    public void show() {
        // Any exception from showing or resizing is caught and ignored, so show never throws to
        // its caller.
        try {
            super.show();
            // A context that is not an Activity skips the resize and keeps the default window
            // width.
            if (context instanceof Activity) {

                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
                // Three quarters of the display width, truncated: a 1080-pixel display gives 810.
                lp.width = (int) (width * 0.75);// 宽度
                dialogWindow.setAttributes(lp);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds the dialog and its widgets in the constructor, so setSelected, setListener and create
     * only adjust what already exists.
     */
    public static class Builder {

        private Context context;
        /**
         * The single dialog instance this builder fills and that create returns.
         */
        private VideoGameConfigDialog dialog;
        private int layoutId;
        private View confirmButton;
        /**
         * One option row: its view, avatar, label and whether it is the current pick.
         */
        public class ItemHolder {
            View itemView;
            CircleImageView avatar;
            TextView nameView;
            boolean selected = false;

        }
        /**
         * Rows in fixed order, 0 woman, 1 man, 2 all; refreshItems and getSelectedIndex rely on
         * these positions.
         */
        List<ItemHolder> items;

        public Builder(Context context) {
            this.context = context;
            items = new ArrayList<>();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new VideoGameConfigDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            // instantiate the contentView layout
            if (layoutId != 0) {
                contentView = inflater.inflate(layoutId, null);
            } else {
                contentView = inflater.inflate(R.layout.dialog_video_game_config, null);
            }

            // The three rows are looked up inside the itemView container, and this array order
            // fixes their indexes.
            View v = contentView.findViewById(R.id.itemView);
            View[] view = new View[]{
                    v.findViewById(R.id.llGirl),
                    v.findViewById(R.id.llBoy),
                    v.findViewById(R.id.llAll)

            };
            confirmButton = contentView.findViewById(R.id.buttonOK);


            for (int i =0;i<view.length;i++) {
                CircleImageView headerMan = (CircleImageView) view[i].findViewById(R.id.headerMan);
                final ImageView ckChoice = (ImageView) view[i].findViewById(R.id.ckChoice);
                final ImageView darkMan = (ImageView) view[i].findViewById(R.id.darkMan);
                TextView tvName = (TextView) view[i].findViewById(R.id.tvName);

                ItemHolder item = new ItemHolder();
                item.itemView = view[i];
                // Copied into a final local so each click listener keeps its own row index.
                final int index = i;
                item.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshItems(index);
                    }
                });

                item.nameView = tvName;

                item.avatar = headerMan;
                // No row starts selected, so confirming without a tap or setSelected yields index
                // 2.
                item.selected = false;
                // Sets the unselected image and the label; refreshItems later changes only the
                // image and the text color.
                if (i==0){
                    item.avatar.setImageResource(R.drawable.host_choose_icon_woman_n);
                    item.nameView.setText(R.string.woman);
                }else if (i==1){
                    item.avatar.setImageResource(R.drawable.host_choose_icon_man_n);
                    item.nameView.setText(R.string.man);

                }else {
                    item.avatar.setImageResource(R.drawable.host_choose_icon_all_n);
                    item.nameView.setText(R.string.search_all);
                }

                items.add(item);
            }

        }

        private View contentView;

        /**
         * Redraws every row: each avatar is reset to its unselected image, then the row matching
         * selectedIndex gets the selected image and font_color_1, while the rest get font_color_4.
         * An index outside 0 to 2 leaves all rows unselected; for example refreshItems(5) clears
         * every mark, so getSelectedIndex falls back to 2.
         */
        public void refreshItems(int selectedIndex) {
            for (int i =0;i<items.size();i++){
                items.get(i).avatar.setVisibility(View.VISIBLE);

                if (i==0){
                    items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_woman_n);

                }else if (i==1){
                    items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_man_n);

                }else {
                    items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_all_n);
                }

                if (i==selectedIndex){
                    //选中
                    items.get(i).selected = true;
                    if (i==0){
                        items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_woman_s);

                    }else if (i==1){
                        items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_man_s);

                    }else{
                        items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_all_s);
                    }
                    items.get(i).nameView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.font_color_1));
                }else {
                    //没选中
                    items.get(i).selected = false;
                    items.get(i).nameView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.font_color_4));
                }
            }
        }

        /**
         * 这里主要控制选中
         *
         * @param selected 控制选中那个
         */
        public Builder setSelected(int selected) {



            // Marks the given row as the initial pick, using the same redraw as a tap.
            refreshItems(selected);


            return this;
        }

        private ChoiceListener listener;

        public Builder setListener(ChoiceListener listener) {
            // Until this runs the confirm button has no click handler, so the dialog cannot be
            // confirmed.
            this.listener = listener;

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                }
            });

            return this;
        }

        /**
         * Closes the dialog first, then stores the chosen index and saves it (cmd 83). Then it
         * notifies the listener with code 0 and an empty result.
         */
        private void onConfirm() {
            // Dismissing does not touch items, so the index read next is still the user's pick.
            dialog.dismiss();

            LogicNormalUserListMgr.setGender(getSelectedIndex());
            LogicVideoGameMgr.getSingleton().requestSetInterest(getSelectedIndex());
            ChoiceListener.ChoiceResult result = new ChoiceListener.ChoiceResult();
            listener.onChoice(0, result);
        }

        /**
         * Create the custom dialog
         */
        public VideoGameConfigDialog create() {
            // The content view is attached here rather than in the constructor, so create must run
            // before the dialog is shown.
            dialog.setContentView(contentView);

            return dialog;
        }

        /**
         * Returns the first row marked selected; with none marked, for example before any tap, it
         * returns 2, the "all" row.
         */
        public int getSelectedIndex() {
            for (int i =0;i<items.size();i++){
                if (items.get(i).selected) {
                    return i;
                }
            }
            return 2;
        }

    }
}
