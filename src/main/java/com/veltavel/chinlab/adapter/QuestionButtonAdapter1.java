/*
 * Displays multiple-choice rows in a RecyclerView, each with a number and up to six lettered
 * option buttons taken from the first issue in the list. onBindViewHolder fills every row from
 * that issue's word options and marks the option whose letter equals the row's stored answer. When
 * answerable is true, clicks toggle an option, keep at most one selected, write the letter or an
 * empty string back into the matching AnswerBean and report it through answerListener. The row
 * count comes from itemCountText when it parses as an integer, otherwise from the size of issues.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.List;

/**
 * Row state lives in the shared answers list, indexed by adapter position, so it is reapplied on
 * each bind rather than kept in the views.
 */
public class QuestionButtonAdapter1 extends RecyclerView.Adapter<QuestionButtonAdapter1.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only the first element is read when binding; the list size is the default row count.
     */
    private List<StudyBean.IssuesModuleBean> issues;
    /**
     * When true, every bind loads chinlabfont.ttf from assets and applies it at text size 20 to
     * the label and all six option views.
     */
    private boolean useCustomFont = false;
    /**
     * When false, the options are display-only because no click listeners are attached.
     */
    private boolean answerable = true;
    /**
     * One AnswerBean per row, read and written by position, so it must hold at least
     * getItemCount() entries; topicAnswer holds the selected letter or an empty string.
     */
    private List<AnswerBean> answers;
    private AnswerClickListener answerListener;
    /**
     * Optional override for the row count, parsed in getItemCount.
     */
    private String itemCountText;

    public QuestionButtonAdapter1(Context context, List<StudyBean.IssuesModuleBean> datas, boolean useCustomFont, List<AnswerBean> answers, boolean answerable, AnswerClickListener answerListener, String itemCountText) {
        this.context = context;
        this.issues = datas;
        this.useCustomFont = useCustomFont;
        this.answerable = answerable;
        this.answers = answers;
        this.answerListener = answerListener;
        this.itemCountText = itemCountText;
        // The inflater is created once here and reused for every row in onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates quetion_button_item without attaching it to parent, since RecyclerView attaches the
     * row itself. viewType is not used because all rows share one layout.
     */
    @Override
    public QuestionButtonAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View
        View view = inflater.inflate(R.layout.quetion_button_item, parent, false);
        return new QuestionButtonAdapter1.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // every row offers the options of the first issue
        final StudyBean.IssuesModuleBean issue = issues.get(0);
        // A one-element array lets the click listeners below, which can only capture effectively
        // final locals, still change the row's current letter. It starts as the row's stored
        // answer and must be non-null, because equals is called on it for every visible option.
        final String[] selected = {answers.get(pos).getTopicAnswer()};


        if (useCustomFont) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.tvQuestion.setTypeface(typeface);
            holder.tvQuestion.setTextSize(20);
            holder.btnA.setTypeface(typeface);
            holder.btnA.setTextSize(20);
            holder.btnB.setTypeface(typeface);
            holder.btnB.setTextSize(20);
            holder.btnC.setTypeface(typeface);
            holder.btnC.setTextSize(20);
            holder.btnD.setTypeface(typeface);
            holder.btnD.setTextSize(20);
            holder.btnE.setTypeface(typeface);
            holder.btnE.setTextSize(20);
            holder.btnF.setTypeface(typeface);
            holder.btnF.setTextSize(20);
        }


        // Options map in order, index 0 to btnA through index 5 to btnF; a row whose issue has
        // only three options hides btnD, btnE and btnF.
        if (issue.getWord_options().size() > 0) {
            String optionA = issue.getWord_options().get(0).getOptions();

            String answerA = "";
            // The check looks for a literal backslash followed by n in the option text, not a real
            // line break, and split takes a regex, so the four backslashes match that same pair.
            // Example: x, backslash, n, y gives parts x and y and the result x, newline,
            // no_break_space, y, newline, no_break_space, so every part, including the last, ends
            // with a line break and that string resource.
            if (optionA != null && optionA.contains("\\n")) {
                String parts[] = optionA.split("\\\\n");
                for (int i = 0; i < parts.length; i++) {
                    answerA = answerA + parts[i] + "\n" + context.getResources().getString(R.string.no_break_space);
                }
            } else if (optionA != null) {
                answerA = optionA;
            }
            // The label is the letter, two spaces, then the text; letter A with text cat gives "A
            // cat".
            holder.btnA.setText(issue.getWord_options().get(0).getLetter()+"  " + answerA);
            // Selection is reset from the stored answer on every bind, so a visible option never
            // keeps another row's highlight.
            if (selected[0].equals(issue.getWord_options().get(0).getLetter())) {
                holder.btnA.setSelected(true);
            } else {
                holder.btnA.setSelected(false);
            }
        } else {
            holder.btnA.setVisibility(View.GONE);
        }

        // Options B to F repeat the steps used for A with the next index.
        if (issue.getWord_options().size() > 1) {
            String optionB = issue.getWord_options().get(1).getOptions();
            String answerB = "";
            if (optionB != null && optionB.contains("\\n")) {
                String parts[] = optionB.split("\\\\n");
                for (int i = 0; i < parts.length; i++) {

                    answerB = answerB + parts[i] + "\n" + context.getResources().getString(R.string.no_break_space);
                }
            } else if (optionB != null) {
                answerB = optionB;
            }
            holder.btnB.setText(issue.getWord_options().get(1).getLetter()+"  " + answerB);
            if (selected[0].equals(issue.getWord_options().get(1).getLetter())) {
                holder.btnB.setSelected(true);
            } else {
                holder.btnB.setSelected(false);
            }
        } else {
            holder.btnB.setVisibility(View.GONE);
        }


        if (issue.getWord_options().size() > 2) {
            String optionC = issue.getWord_options().get(2).getOptions();
            String answerC = "";
            if (optionC != null && optionC.contains("\\n")) {
                String parts[] = optionC.split("\\\\n");
                for (int i = 0; i < parts.length; i++) {
                    answerC = answerC + parts[i] + "\n" + context.getResources().getString(R.string.no_break_space);
                }
            } else if (optionC != null) {
                answerC = optionC;
            }
            holder.btnC.setText(issue.getWord_options().get(2).getLetter()+"  " + answerC );
            if (selected[0].equals(issue.getWord_options().get(2).getLetter())) {
                holder.btnC.setSelected(true);
            } else {
                holder.btnC.setSelected(false);
            }
        } else {
            holder.btnC.setVisibility(View.GONE);
        }


        if (issue.getWord_options().size() > 3) {
            // issues.get(0) here is the same object as issue.
            String optionD = issues.get(0).getWord_options().get(3).getOptions();
            String answerD = "";
            if (optionD != null && optionD.contains("\\n")) {
                String parts[] = optionD.split("\\\\n");
                for (int i = 0; i < parts.length; i++) {
                    answerD = answerD + parts[i] + "\n" + context.getResources().getString(R.string.no_break_space);
                }
            } else if (optionD != null) {
                answerD = optionD;
            }
            holder.btnD.setText(issue.getWord_options().get(3).getLetter()+"  " + answerD );
            if (selected[0].equals(issue.getWord_options().get(3).getLetter())) {
                holder.btnD.setSelected(true);
            } else {
                holder.btnD.setSelected(false);
            }
        } else {
            holder.btnD.setVisibility(View.GONE);
        }


        if (issue.getWord_options().size() > 4) {
            String optionE = issue.getWord_options().get(4).getOptions();
            String answerE = "";
            if (optionE != null && optionE.contains("\\n")) {
                String parts[] = optionE.split("\\\\n");
                for (int i = 0; i < parts.length; i++) {
                    answerE = answerE + parts[i] + "\n" + context.getResources().getString(R.string.no_break_space);
                }
            } else if (optionE != null) {
                answerE = optionE;
            }
            holder.btnE.setText(issue.getWord_options().get(4).getLetter()+"  " + answerE);
            if (selected[0].equals(issue.getWord_options().get(4).getLetter())) {
                holder.btnE.setSelected(true);
            } else {
                holder.btnE.setSelected(false);
            }
        } else {
            holder.btnE.setVisibility(View.GONE);
        }

        if (issue.getWord_options().size()>5){
            String optionF = issue.getWord_options().get(5).getOptions();
            String answerF = "";
            if (optionF != null && optionF.contains("\\n")) {
                String parts[] = optionF.split("\\\\n");
                for (int i = 0; i < parts.length; i++) {
                    answerF = answerF + parts[i] + "\n" + context.getResources().getString(R.string.no_break_space);
                }
            } else if (optionF != null) {
                answerF = optionF;
            }
            holder.btnF.setText(issue.getWord_options().get(5).getLetter()+"  " + answerF);
            if (selected[0].equals(issue.getWord_options().get(5).getLetter())) {
                holder.btnF.setSelected(true);
            } else {
                holder.btnF.setSelected(false);
            }
        }else {
            holder.btnF.setVisibility(View.GONE);
        }

        // The label only carries the 1-based row number and a separator; position 0 shows "1、 ".
        // The question text itself is not set here.
        holder.tvQuestion.setText(((pos + 1) + "、 "));

        // Listeners are set on every bind, replacing any listener left on a recycled view, so each
        // closure refers to the current pos and issue.
        if (answerable) {
            holder.btnA.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Tapping the selected option clears the answer to an empty string; tapping
                    // any other selects it and clears the other five, so at most one option per
                    // row is selected.
                    if (holder.btnA.isSelected()) {
                        holder.btnA.setSelected(false);
                        selected[0] = "";

                    } else {
                        holder.btnA.setSelected(true);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        selected[0] = issue.getWord_options().get(0).getLetter();
                    }
                    // The new value is written into the row's AnswerBean before the callback runs,
                    // so the listener sees the updated topicAnswer together with the row position.
                    answers.get(pos).setTopicAnswer(selected[0]);
                    answerListener.onClick(answers.get(pos), pos);
                }
            });
            holder.btnB.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same toggle as btnA, using option index 1.
                    if (holder.btnB.isSelected()) {
                        holder.btnB.setSelected(false);
                        selected[0] = "";

                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(true);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        selected[0] = issue.getWord_options().get(1).getLetter();
                    }
                    answers.get(pos).setTopicAnswer(selected[0]);
                    answerListener.onClick(answers.get(pos), pos);
                }
            });
            holder.btnC.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same toggle, using option index 2.
                    if (holder.btnC.isSelected()) {
                        holder.btnC.setSelected(false);
                        selected[0] = "";

                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(true);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        selected[0] = issue.getWord_options().get(2).getLetter();
                    }
                    answers.get(pos).setTopicAnswer(selected[0]);
                    answerListener.onClick(answers.get(pos), pos);
                }
            });
            holder.btnD.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same toggle with option index 3; the deselect calls run in a different order
                    // than in the other buttons, but the end state is the same.
                    if (holder.btnD.isSelected()) {
                        holder.btnD.setSelected(false);
                        selected[0] = "";

                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        holder.btnD.setSelected(true);
                        selected[0] = issue.getWord_options().get(3).getLetter();
                    }
                    answers.get(pos).setTopicAnswer(selected[0]);
                    answerListener.onClick(answers.get(pos), pos);
                }
            });
            holder.btnE.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same toggle, using option index 4.
                    if (holder.btnE.isSelected()) {
                        holder.btnE.setSelected(false);
                        selected[0] = "";

                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(true);
                        holder.btnF.setSelected(false);
                        selected[0] = issue.getWord_options().get(4).getLetter();
                    }
                    answers.get(pos).setTopicAnswer(selected[0]);
                    answerListener.onClick(answers.get(pos), pos);
                }
            });

            holder.btnF.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same toggle for the sixth option, index 5.
                    if (holder.btnF.isSelected()) {
                        holder.btnF.setSelected(false);
                        selected[0] = "";

                    } else {
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(true);
                        selected[0] = issue.getWord_options().get(5).getLetter();
                    }
                    answers.get(pos).setTopicAnswer(selected[0]);
                    answerListener.onClick(answers.get(pos), pos);
                }
            });
        }

    }

    /**
     * The default is the number of issues, even though every row draws its options from the first
     * one. A non-empty itemCountText replaces it when it parses: "10" gives 10 rows, while "ten"
     * throws NumberFormatException, prints the stack trace and keeps issues.size().
     */
    @Override
    public int getItemCount() {
        int count = issues.size();
        if (itemCountText != null && !TextUtils.isEmpty(itemCountText)) {
            try {
                count = Integer.parseInt(itemCountText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Holds the question label and six option views of one row; the fields are package-private so
     * the binding class in the same package can assign them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.btn_a)
        TextView btnA;
        @BindView(R.id.btn_b)
        TextView btnB;
        @BindView(R.id.btn_c)
        TextView btnC;
        @BindView(R.id.btn_d)
        TextView btnD;
        @BindView(R.id.btn_e)
        TextView btnE;
        @BindView(R.id.btn_f)
        TextView btnF;
        public MyViewHolder(View v) {
            super(v);
            // ButterKnife.bind creates QuestionButtonAdapter1$MyViewHolder_ViewBinding, which
            // fills the annotated fields from v, so they can be used only after this call.
            ButterKnife.bind(this, v);
        }
    }
}
