/*
 * Shows the answer options of one question as buttons and, when editable, lets the user pick at
 * most one of them. The AnswerBean passed in holds the chosen letter and decides what is shown:
 * each bind rebuilds that row's flag from it. A click changes both the flags and the bean, hands
 * the bean and the zero-based question index to the listener, and then redraws all rows.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class MyItemAdapter extends RecyclerView.Adapter {
    private StudyBean.IssuesModuleBean issue;
    private final Context context;
    private final boolean useChinlabFont;
    private final AnswerBean answer;
    private final AnswerClickListener answerListener;
    private final int questionNumber;
    private final LayoutInflater inflater;
    private final boolean editable;
    /**
     * Holds one flag per option, sized once in the constructor from the option count, so the
     * option list must keep that size for the adapter's lifetime.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public MyItemAdapter(Context context, StudyBean.IssuesModuleBean issue, boolean useChinlabFont, AnswerBean answer, AnswerClickListener answerListener, int questionNumber, boolean editable){
        this.context = context;
        this.useChinlabFont = useChinlabFont;
        this.issue = issue;
        this.answer = answer;
        this.answerListener = answerListener;
        this.editable = editable;
        this.questionNumber = questionNumber;
        inflater = LayoutInflater.from(context);
        for(int i = 0; i < issue.getWord_options().size(); i++){
            selectedFlags.add(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((MyViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return issue.getWord_options().size();
    }

    public MyViewHolder inflateHolder(ViewGroup group, int viewType){
        View view = inflater.inflate(R.layout.button_item, group, false);
        return new MyViewHolder(view);
    }

    public void bindItem(final MyViewHolder holder, final int position){
        if(useChinlabFont){
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"chinlabfont.ttf");
            holder.btnOption.setTypeface(typeface);
            holder.btnOption.setTextSize(20F);

        }

        // An option with no text shows only its centred letter. Otherwise the letter and text are
        // joined by two spaces and aligned to the start, so letter "B" with text "red" shows as "B
        // red".
        if(TextUtils.isEmpty(issue.getWord_options().get(position).getOptions())){
            holder.btnOption.setGravity(Gravity.CENTER);
            holder.btnOption.setText(issue.getWord_options().get(position).getLetter());
        } else {
            holder.btnOption.setGravity(Gravity.CENTER_VERTICAL|Gravity.START);
            holder.btnOption.setText(issue.getWord_options().get(position).getLetter() + "  " + issue.getWord_options().get(position).getOptions());
        }
        // A row is selected exactly when its letter equals the stored answer, so an empty answer
        // leaves every row unselected.
        if (answer.getTopicAnswer().equals(issue.getWord_options().get(position).getLetter()) ){
            selectedFlags.set(position,true);
        } else {
            selectedFlags.set(position,false);
        }

        holder.btnOption.setSelected(selectedFlags.get(position) ? true : false);

        // Without editable, no click listener is set, so the buttons only show the stored answer.
        if(editable){
            holder.btnOption.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Tapping the selected option clears the answer to an empty string, leaving
                    // nothing chosen. Tapping another option stores its letter and clears every
                    // other flag.
                    if(selectedFlags.get(position)){
                        // 如果当前项是被选中的
                        selectedFlags.set(position, false);
                        answer.setTopicAnswer("");
                    } else {
                         // 如果当前项是未被选中的状态
                         selectedFlags.set(position, true);
                        answer.setTopicAnswer( issue.getWord_options().get(position).getLetter());
                        for(int i = 0; i < selectedFlags.size(); i++){
                            // 其他项都变为未被选中状态
                            if(i != position){
                                selectedFlags.set(i, false);
                            }
                        }
                    }
                    // The listener takes a zero-based index, so question number 3 is reported as
                    // 2.
                    answerListener.onClick(answer, questionNumber - 1);
                    // All rows are redrawn because the previously chosen button must lose its
                    // selected state; each rebind then recomputes the flags from the answer.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_option) Button btnOption;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
