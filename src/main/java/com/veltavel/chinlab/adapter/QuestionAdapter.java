/*
 * Shows a list of multiple-choice questions in a RecyclerView, one item per question, with six
 * option buttons of which at most one is selected. onCreateViewHolder inflates the item layout and
 * MyViewHolder binds its views. onBindViewHolder then sets each button's selected state from the
 * stored answer at that position, formats the question text and, when answering is allowed,
 * installs click handlers. A click writes the chosen button's text, or an empty string on
 * deselect, into the shared answers list and reports it to the listener.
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

public class QuestionAdapter extends RecyclerView.Adapter{
    private List<StudyBean.IssuesModuleBean> issueBeans;//试卷对象
    /**
     * Kept by reference and changed in place by the click handlers, so a caller holding this list
     * sees each choice. It is indexed by the same position as issueBeans.
     */
    private List<AnswerBean> answers;//选中数据
    private boolean useChinlabFont;//使用汉语实验室字体
    /**
     * When false, bindItem attaches no click handlers, so the buttons only show the stored answer.
     */
    private boolean answerable;//是否可选择
    private Context context;
    private LayoutInflater inflater;
    private AnswerClickListener listener;

    public QuestionAdapter(Context context, List<StudyBean.IssuesModuleBean> issueBeans, boolean useChinlabFont, List<AnswerBean> answers, boolean answerable,AnswerClickListener listener) {
        this.context = context;
        this.issueBeans = issueBeans;
        this.useChinlabFont = useChinlabFont;
        this.answerable=answerable;
        this.answers=answers;
        this.listener=listener;
        // from is a static method, so calling it through the field while the field is still null
        // does not dereference it.
        inflater=inflater.from(context);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With the parent given and attachToRoot false, the root's layout_* attributes from the
        // item layout are applied.
        View view = inflater.inflate(R.layout.quetion_item,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Because RecyclerView reuses holders, every button's selected state is set here on each bind
     * rather than assumed to start cleared.
     */
    public void bindItem(final MyViewHolder holder, final int position) {
        final StudyBean.IssuesModuleBean bean = issueBeans.get(position);
        // A one-element array lets the anonymous click handlers replace the current answer, since
        // they may only capture effectively final locals. All six handlers of this binding share
        // it. getTopicAnswer must not return null, because equals is called on it below.
        final String[] answer = {answers.get(position).getTopicAnswer()};
        // A button is selected only when its label equals the stored answer. For example, if the
        // answer equals btnC's text, btnC ends up selected and the other five are cleared.
        if (answer[0].equals(holder.btnA.getText().toString())){
            holder.btnA.setSelected(true);
        }else{
            holder.btnA.setSelected(false);
        }

        if (answer[0].equals(holder.btnB.getText().toString())){
            holder.btnB.setSelected(true);
        }else{
            holder.btnB.setSelected(false);
        }

        if (answer[0].equals(holder.btnC.getText().toString())){
            holder.btnC.setSelected(true);
        }else{
            holder.btnC.setSelected(false);
        }

        if (answer[0].equals(holder.btnD.getText().toString())){
            holder.btnD.setSelected(true);
        }else{
            holder.btnD.setSelected(false);
        }

        if (answer[0].equals(holder.btnE.getText().toString())){
            holder.btnE.setSelected(true);
        }else{
            holder.btnE.setSelected(false);
        }

        if (answer[0].equals(holder.btnF.getText().toString())){
            holder.btnF.setSelected(true);
        }else{
            holder.btnF.setSelected(false);
        }

        if (useChinlabFont){
            // The font is loaded from assets on every bind, and setTextSize with a bare number
            // uses scaled pixels.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.tvQuestion.setTypeface(tf);
            holder.tvQuestion.setTextSize(20);
        }
        String content="";

        String issues=bean.getIssues();
        // The check looks for the two characters backslash and n as literal text, not for a real
        // newline, and the split regex matches the same pair.
        if (issues!=null && issues.contains("\\n")){
            String[] strings = issues.split("\\\\n");
            for (int i=0;i<strings.length;i++){
                // Each piece, the last one included, is followed by a real newline and the
                // no_break_space string. For example, ab, backslash-n, c gives "ab" + newline +
                // no_break_space + "c" + newline + no_break_space.
                content=content+strings[i]+"\n"+context.getResources().getString(R.string.no_break_space);
            }
        }else {
            // A null issue text leaves content empty, so only the number prefix is shown.
            if (issues != null){
                content=issues;
            }
        }
        // The expression is evaluated left to right, so position + 1 is added as numbers before
        // the string is joined. Position 0 therefore shows as "1、 " followed by the content.
        holder.tvQuestion.setText(position + 1+"、 "+content);
        // Handlers are set on every bind and capture this bind's position and holder. They replace
        // the handlers from any earlier bind of the same holder.
        if (answerable){
            holder.btnA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected button clears the answer to an empty string. Tapping
                    // any other button selects it, deselects the other five and takes its label as
                    // the answer. The other five handlers repeat this for their own button.
                    if (holder.btnA.isSelected()){
                        holder.btnA.setSelected(false);
                        answer[0] ="";
                    }else{
                        holder.btnA.setSelected(true);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        answer[0] =holder.btnA.getText().toString();
                    }
                    // The shared answers entry is updated before the listener runs, so the
                    // listener sees the new answer.
                    answers.get(position).setTopicAnswer(answer[0]);

                    listener.onClick(answers.get(position),position);
                }
            });

            holder.btnB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.btnB.isSelected()){
                        holder.btnB.setSelected(false);
                        answer[0] ="";
                    }else{
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(true);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        answer[0] =holder.btnB.getText().toString();
                    }
                    answers.get(position).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(position),position);
                }
            });

            holder.btnC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.btnC.isSelected()){
                        holder.btnC.setSelected(false);
                        answer[0] ="";
                    }else{
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(true);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        answer[0] =holder.btnC.getText().toString();
                    }
                    answers.get(position).setTopicAnswer(answer[0]);

                    listener.onClick(answers.get(position),position);
                }
            });

            holder.btnD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.btnD.isSelected()){
                        holder.btnD.setSelected(false);
                        answer[0] ="";
                    }else{
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(true);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(false);
                        answer[0] =holder.btnD.getText().toString();
                    }
                    answers.get(position).setTopicAnswer(answer[0]);

                    listener.onClick(answers.get(position),position);
                }
            });

            holder.btnE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.btnE.isSelected()){
                        holder.btnE.setSelected(false);
                        answer[0] ="";
                    }else{
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(true);
                        holder.btnF.setSelected(false);
                        answer[0] =holder.btnE.getText().toString();
                    }
                    answers.get(position).setTopicAnswer(answer[0]);

                    listener.onClick(answers.get(position),position);
                }
            });

            holder.btnF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.btnF.isSelected()){
                        holder.btnF.setSelected(false);
                        answer[0] ="";
                    }else{
                        holder.btnA.setSelected(false);
                        holder.btnB.setSelected(false);
                        holder.btnC.setSelected(false);
                        holder.btnD.setSelected(false);
                        holder.btnE.setSelected(false);
                        holder.btnF.setSelected(true);
                        answer[0] =holder.btnF.getText().toString();
                    }
                    answers.get(position).setTopicAnswer(answer[0]);
                    listener.onClick(answers.get(position),position);
                }
            });
        }
    }

    /**
     * The count comes only from the questions list. answers is read at the same positions, so it
     * must be at least as long.
     */
    @Override
    public int getItemCount() {
        return issueBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    /**
     * viewType is ignored, and every item uses the single question layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * ButterKnife.bind fills the seven annotated fields by id. They must not be private, because
     * the generated binding class assigns them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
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
            ButterKnife.bind(this,itemView);
        }
    }
}
