/*
 * Renders a list of multiple-choice questions, one row per question with its text and up to six
 * option buttons. Each row takes its question from questions and its current choice from answers
 * at the same position, shows only as many buttons as the question has options, and marks the
 * button whose letter matches the stored answer. When selectable is set, tapping a button toggles
 * a single choice for that row, writes the letter or an empty string back into the AnswerBean, and
 * reports it to the listener. The answers list is changed in place, so the caller sees every
 * update.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
 * casts it; the cast holds because onCreateViewHolder only ever creates MyViewHolder.
 */
public class QuestionButtonAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean customFont;
    /**
     * Questions and answers are parallel lists: the row at position i reads both at index i, so
     * answers must hold at least as many items as questions.
     */
    private List<StudyBean.IssuesModuleBean> questions;
    /**
     * When false, onBindViewHolder sets no click listeners and rows only display the stored
     * answer.
     */
    private boolean selectable;
    /**
     * Called after every tap on an option; it must be non-null whenever selectable is true, since
     * the click handlers call it directly.
     */
    private AnswerClickListener listener;
    private List<AnswerBean> answers;

    public QuestionButtonAdapter(Context context, List<StudyBean.IssuesModuleBean> questions, boolean customFont, List<AnswerBean> answers,
                                 boolean selectable, AnswerClickListener listener) {
        this.context = context;
        this.questions = questions;
        this.customFont = customFont;
        this.selectable = selectable;
        this.answers = answers;
        this.listener = listener;
        // Taken once from context and reused for every row created.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still lets the layout params be resolved.
        View itemView = inflater.inflate(R.layout.quetion_button_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        StudyBean.IssuesModuleBean question = questions.get(i);
        // Held in a one-element array so the anonymous click handlers below can change it; each
        // bind makes a new array shared by that row's six handlers. getTopicAnswer must not return
        // null here, as equals is called on it below.
        final String[] answer = {answers.get(i).getTopicAnswer()};
        if (customFont) {
            // When customFont is set the typeface is loaded from assets on every bind, and all
            // seven views switch to it at 20 sp, the unit setTextSize uses with a single argument.
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.tvQuestion.setTypeface(customTypeface);
            holder.tvQuestion.setTextSize(20);
            holder.btnA.setTypeface(customTypeface);
            holder.btnA.setTextSize(20);
            holder.btnB.setTypeface(customTypeface);
            holder.btnB.setTextSize(20);
            holder.btnC.setTypeface(customTypeface);
            holder.btnC.setTextSize(20);
            holder.btnD.setTypeface(customTypeface);
            holder.btnD.setTextSize(20);
            holder.btnE.setTypeface(customTypeface);
            holder.btnE.setTextSize(20);
            holder.btnF.setTypeface(customTypeface);
            holder.btnF.setTextSize(20);
        }

        // Button k (A is 0, F is 5) is shown only if the question has more than k options; for
        // example, with 4 options A to D are visible and E and F are GONE. A visible button shows
        // the letter, two spaces and the option text, and is selected only when its letter equals
        // the stored answer.
        if (question.getWord_options().size() > 0) {
            holder.btnA.setVisibility(View.VISIBLE);
            holder.btnA.setText(question.getWord_options().get(0).getLetter() + "  "
                    + question.getWord_options().get(0).getOptions());
            if (answer[0].equals(question.getWord_options().get(0).getLetter())) {
                holder.btnA.setSelected(true);
            } else {
                holder.btnA.setSelected(false);
            }
        } else {
            // GONE rather than INVISIBLE, so a missing option takes no space in the row.
            holder.btnA.setVisibility(View.GONE);
        }

        if (question.getWord_options().size() > 1) {
            holder.btnB.setVisibility(View.VISIBLE);
            holder.btnB.setText(question.getWord_options().get(1).getLetter() + "  "
                    + question.getWord_options().get(1).getOptions());
            if (answer[0].equals(question.getWord_options().get(1).getLetter())) {
                holder.btnB.setSelected(true);
            } else {
                holder.btnB.setSelected(false);
            }
        } else {
            holder.btnB.setVisibility(View.GONE);
        }

        if (question.getWord_options().size() > 2) {
            holder.btnC.setVisibility(View.VISIBLE);
            holder.btnC.setText(question.getWord_options().get(2).getLetter() + "  "
                    + question.getWord_options().get(2).getOptions());
            if (answer[0].equals(question.getWord_options().get(2).getLetter())) {
                holder.btnC.setSelected(true);
            } else {
                holder.btnC.setSelected(false);
            }
        } else {
            holder.btnC.setVisibility(View.GONE);
        }

        if (question.getWord_options().size() > 3) {
            holder.btnD.setVisibility(View.VISIBLE);
            holder.btnD.setText(question.getWord_options().get(3).getLetter() + "  "
                    + question.getWord_options().get(3).getOptions());
            if (answer[0].equals(question.getWord_options().get(3).getLetter())) {
                holder.btnD.setSelected(true);
            } else {
                holder.btnD.setSelected(false);
            }
        } else {
            holder.btnD.setVisibility(View.GONE);
        }

        if (question.getWord_options().size() > 4) {
            holder.btnE.setVisibility(View.VISIBLE);
            holder.btnE.setText(question.getWord_options().get(4).getLetter() + "  "
                    + question.getWord_options().get(4).getOptions());
            if (answer[0].equals(question.getWord_options().get(4).getLetter())) {
                holder.btnE.setSelected(true);
            } else {
                holder.btnE.setSelected(false);
            }
        } else {
            holder.btnE.setVisibility(View.GONE);
        }

        if (question.getWord_options().size() > 5) {
            holder.btnF.setVisibility(View.VISIBLE);
            holder.btnF.setText(question.getWord_options().get(5).getLetter() + "  "
                    + question.getWord_options().get(5).getOptions());
            if (answer[0].equals(question.getWord_options().get(5).getLetter())) {
                holder.btnF.setSelected(true);
            } else {
                holder.btnF.setSelected(false);
            }
        } else {
            holder.btnF.setVisibility(View.GONE);
        }
        // q stays empty when getIssues returns null, so the row then shows only its number.
        String q = "";
        String questionText = question.getIssues();
        // The check looks for a literal backslash followed by n in the text, not a newline
        // character, and the split regex matches those same two characters.
        if (questionText != null && questionText.contains("\\n")) {
            String[] questionSplit = questionText.split("\\\\n");
            for (int n = 0; n < questionSplit.length; n++) {
                // Every piece, the last included, gets a real newline and the no_break_space
                // string appended; for text a, backslash, n, b this gives pieces a and b and q of
                // a, newline, no_break_space, b, newline, no_break_space. split drops trailing
                // empty pieces.
                q = q + questionSplit[n] + "\n"
                        + context.getResources().getString(R.string.no_break_space);
            }
        } else if (questionText != null) {
            q = questionText;
        }
        // Rows are numbered from 1: position 0 shows 1、 followed by the text.
        holder.tvQuestion.setText((i + 1) + "、 " + q);

        // All six handlers share one pattern and differ only in the button and option index they
        // use.
        if (selectable) {
            holder.btnA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the button that is already selected clears the choice and leaves the
                    // answer empty; tapping any other button selects it, deselects the other five
                    // and stores its option letter, so at most one button per row is ever
                    // selected.
                    if (holder.btnA.isSelected()) {
                        // 取消前一个选中项
                        holder.btnA.setSelected(false);
                        answer[0] = "";
                    } else {
                        // 取消前一个选中项
                        // 选中A
                        holder.btnA.setSelected(true);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        // The letter is read from the option at this button's index, so it matches
                        // the text set on the button during binding.
                        answer[0] = question.getWord_options().get(0).getLetter();
                    }
                    // Writes the choice into the shared AnswerBean before notifying, so the
                    // listener and any later rebind of this row see the new value; i is the
                    // position captured when this row was bound.
                    answers.get(i).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(i), i);
                }
            });
            // Same toggle as button A, using option index 1.
            holder.btnB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.btnB.isSelected()) {
                        // 取消前一个选中项
                        holder.btnB.setSelected(false);
                        answer[0] = "";
                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(true);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        answer[0] = question.getWord_options().get(1).getLetter();
                    }
                    answers.get(i).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(i), i);
                }
            });
            holder.btnC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.btnC.isSelected()) {
                        // 取消前一个选中项
                        holder.btnC.setSelected(false);
                        answer[0] = "";
                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(true);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        answer[0] = question.getWord_options().get(2).getLetter();
                    }
                    answers.get(i).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(i), i);
                }
            });
            holder.btnD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.btnD.isSelected()) {
                        // 取消前一个选中项
                        holder.btnD.setSelected(false);
                        answer[0] = "";
                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        holder.btnD.setSelected(true);
                        answer[0] = question.getWord_options().get(3).getLetter();
                    }
                    answers.get(i).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(i), i);
                }
            });
            holder.btnE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.btnE.isSelected()) {
                        // 取消前一个选中项
                        holder.btnE.setSelected(false);
                        answer[0] = "";
                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(true);
                        holder.btnF.setSelected(false);
                        answer[0] = question.getWord_options().get(4).getLetter();
                    }
                    answers.get(i).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(i), i);
                }
            });
            holder.btnF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.btnF.isSelected()) {
                        // 取消前一个选中项
                        holder.btnF.setSelected(false);
                        answer[0] = "";
                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(true);
                        answer[0] = question.getWord_options().get(5).getLetter();
                    }
                    answers.get(i).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(i), i);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The row count comes from questions alone; an empty list shows no rows and never reads
        // answers.
        return questions.size();
    }


    /**
     * Holds one row's views; the fields are package-private so the binding class can assign them,
     * and they stay null until ButterKnife.bind runs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.btn_a)
        Button btnA;
        @BindView(R.id.btn_b)
        Button btnB;
        @BindView(R.id.btn_c)
        Button btnC;
        @BindView(R.id.btn_d)
        Button btnD;
        @BindView(R.id.btn_e)
        Button btnE;
        @BindView(R.id.btn_f)
        Button btnF;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills every field above from itemView; a missing id or a wrong view type throws
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
