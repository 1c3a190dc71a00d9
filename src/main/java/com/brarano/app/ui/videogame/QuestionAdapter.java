package com.brarano.app.ui.videogame;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.logic.request.store.QuestionInfo;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;

/**
 * The truth or dare questions the winner chooses from, one row each. Tapping one sends it as the
 * chosen question (game text of the truth game, action 1, or the dare game, action 2) and hides
 * the question panel.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    private final VideoGameActivity activity;
    private final QuestionInfo[] questions;
    private final RelativeLayout questionsLayout;

    public QuestionAdapter(VideoGameActivity activity, QuestionInfo[] questions, RelativeLayout questionsLayout) {
        this.activity = activity;
        this.questions = questions;
        this.questionsLayout = questionsLayout;
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(activity);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.WHITE);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new QuestionHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
        final QuestionInfo question = questions[position];
        holder.text.setText(question == null || question.getTitle() == null ? "" : question.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question == null) {
                    return;
                }
                int action = questions == LogicVideoGameMgr.getSingleton().getTruthQuestions() ? 1 : 2;
                LogicVideoGameMgr.getSingleton().sendGameText(action, question.getTitle());
                questionsLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.length;
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView text;

        QuestionHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
