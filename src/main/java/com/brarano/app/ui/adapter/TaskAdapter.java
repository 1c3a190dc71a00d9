/*
 * Shows a list of reward tasks, each a GiftInfo, as fixed-height rows. setTasks swaps the list,
 * and onBindViewHolder draws each task's icon, title and reward text. A row click posts a
 * TaskClickEvent on the default EventBus. completeTask marks matching tasks done in that same
 * list, shows a custom toast with the reward, and returns the matched position.
 */
package com.brarano.app.ui.adapter;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.request.GiftInfo;
import com.brarano.app.ui.event.TaskClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<GiftInfo> tasks;

    /**
     * Only the reference changes. Nothing notifies RecyclerView here, so the rows redraw only when
     * the caller or a later notify does.
     */
    public void setTasks(List<GiftInfo> tasks) {
        this.tasks = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MeowApp.getAppContext()).inflate(R.layout.task_slide_item, null);
        // Rows are full width and 33dp tall, with the height converted to pixels for the current
        // density.
        LinearLayout.LayoutParams asLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(33.0F));
        view.setLayoutParams(asLayoutParams);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates TaskViewHolder, so the cast holds for holders from this
        // adapter.
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        if (tasks == null) {
            return;
        }
        final GiftInfo giftInfo = tasks.get(position);
        if (giftInfo == null) {
            return;
        }
        // Status "1" means done: a fixed done icon with no background. Otherwise the task image
        // loads, with the gift background only when giftname is non-empty.
        if ("1".equals(giftInfo.status)) {
            taskViewHolder.iv_task_icon.setImageResource(R.drawable.task_sidebar_done);
            taskViewHolder.iv_task_icon.setBackground(null);
        } else {
            ImageLoader.getInstance().loadImage(taskViewHolder.iv_task_icon, giftInfo.image);
            if (StringUtils.isEmpty(giftInfo.giftname)) {
                taskViewHolder.iv_task_icon.setBackground(null);
            } else {
                taskViewHolder.iv_task_icon.setBackgroundResource(R.drawable.task_dialog_gift_bg);
            }
        }

        taskViewHolder.tv_task_name.setText(giftInfo.title);
        // The layout's own colors are saved on the first bind and restored on every bind. The
        // branches below overwrite the color, and without this a recycled row would keep the old
        // one.
        if (taskViewHolder.defaultDiamondColors == null) {
            taskViewHolder.defaultDiamondColors = taskViewHolder.tv_task_diamond.getTextColors();
        }
        taskViewHolder.tv_task_diamond.setTextColor(taskViewHolder.defaultDiamondColors);
        taskViewHolder.tv_task_diamond.setText("+" + giftInfo.diamond);
        // With diamond 10 and bonus 5 the text is "Get 15" in font_color_8. Diamond 10 with bonus
        // 0 gives "Get 10" in font_color_3. Diamond 0 with bonus 5 gives "+5" in font_color_8.
        // When both are 0, the text stays "+0" in the default color.
        if (giftInfo.diamond > 0 && giftInfo.bonus > 0) {
            taskViewHolder.tv_task_diamond.setText("Get " + (giftInfo.diamond + giftInfo.bonus));
            taskViewHolder.tv_task_diamond.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_8));
        } else if (giftInfo.diamond > 0 && giftInfo.bonus == 0) {
            taskViewHolder.tv_task_diamond.setText("Get " + giftInfo.diamond);
            taskViewHolder.tv_task_diamond.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_3));
        } else if (giftInfo.diamond == 0 && giftInfo.bonus > 0) {
            taskViewHolder.tv_task_diamond.setText("+" + giftInfo.bonus);
            taskViewHolder.tv_task_diamond.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_8));
        }
        taskViewHolder.task_bouns.setVisibility(giftInfo.bonus > 0 ? View.VISIBLE : View.GONE);
        // Nothing from the task is set on the posted event here.
        taskViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskClickEvent event = new TaskClickEvent();
                String id = giftInfo.id;
                EventBus.getDefault().post(event);
            }
        });
    }

    public List<GiftInfo> getTasks() {
        return tasks;
    }


    /**
     * Walks every task and marks each one whose id equals taskId as done, showing one toast per
     * match. It returns the indexOf position of the last match, or -1 when the list is null or
     * nothing matches. taskId must be non-null whenever the list has items.
     */
    public int completeTask(String taskId) {
        int index = -1;
        if (tasks != null) {
            for (GiftInfo giftInfo : tasks) {
                if(taskId.equals(giftInfo.id)) {
                    index = tasks.indexOf(giftInfo);
                    giftInfo.status = "1";

                    Toast toast = new Toast(MeowApp.getAppContext());
                    View view = LayoutInflater.from(MeowApp.getAppContext()).inflate(R.layout.renew_toast,null);
                    TextView tv_value = view.findViewById(R.id.tv_value);
                    // The reward is diamond plus bonus, so 10 and 5 give "15". That text is put
                    // into toast_renew_text, and its first occurrence in the result is colored
                    // font_color_8.
                    String rewardVal = "" + (giftInfo.diamond + giftInfo.bonus);
                    String text = ResourceUtils.getString(R.string.toast_renew_text);
                    String formatStr = String.format(text,rewardVal);
                    SpannableStringBuilder builder = new SpannableStringBuilder(formatStr);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_color_8));
                    int start = formatStr.indexOf(rewardVal);
                    builder.setSpan(redSpan, start, start +rewardVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_value.setText(builder);
                    toast.setView(view);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();

                }
            }
        }
        return index;
    }


    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_task_icon;
        TextView tv_task_name;
        TextView tv_task_diamond;
        ImageView task_bouns;
        /**
         * Not bound by ButterKnife; it is filled lazily on the first bind and kept for the
         * holder's life.
         */
        ColorStateList defaultDiamondColors;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
