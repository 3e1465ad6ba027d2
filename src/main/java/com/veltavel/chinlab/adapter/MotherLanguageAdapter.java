/*
 * Shows a list of languages with one marked as chosen, and reports a newly tapped language to the
 * listener. A list of checked flags, one per language, is rebuilt from selectedName whenever that
 * name changes. bindItem reads these flags to set each row's selected state. Its click handler
 * updates the name, rebuilds the flags, redraws every row and then passes the tapped language's id
 * to the listener.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.LanguageSelectListener;
import com.veltavel.chinlab.studychinese.model.NativeLanguageBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Select Mother Tongue Page
 *
 */
public class MotherLanguageAdapter extends RecyclerView.Adapter {
    private List<NativeLanguageBean.DataBean> languages;
    private Context context;
    private LanguageSelectListener listener;
    private final LayoutInflater inflater;
    /**
     * Matches languages by index and must be rebuilt if the language list changes size, or the get
     * and set calls in bindItem go out of range.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    private String selectedName;

    public MotherLanguageAdapter(Context context, LanguageSelectListener listener, List<NativeLanguageBean.DataBean> languages, String selectedName) {
        this.context = new WeakReference<>(context).get();
        this.listener = listener;
        this.languages = languages;
        this.selectedName = selectedName;
        inflater = LayoutInflater.from(context);
        refreshCheckedStates();
    }

    private void refreshCheckedStates(){
        checkedStates.clear();
        for(int i = 0; i < languages.size(); i++){
            boolean flag;
            // An empty or null name leaves every flag false. Otherwise every language whose name
            // matches is flagged, so duplicate names would all show as selected.
            if(TextUtils.isEmpty(selectedName) || !languages.get(i).getName().equals(selectedName)){
                flag = false;
            } else {
                flag = true;
            }
            checkedStates.add(flag);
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
        return languages.size();
    }

    public MyViewHolder inflateHolder(ViewGroup group, int viewType){
        View view = inflater.inflate(R.layout.item_mother_language, group, false);
        return new MyViewHolder(view);
    }

    public void bindItem(final MyViewHolder holder, final int position){
        holder.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already checked does nothing, so the listener only hears
                // of real changes.
                if(checkedStates.get(position)){
                    return;
                }
                selectedName = languages.get(position).getName();
                refreshCheckedStates();
                // Redraws all rows, since the previously checked row also has to lose its mark.
                notifyDataSetChanged();
                listener.onLanguageSelected(languages.get(position).getId());
            }
        });
        holder.tvName.setText(languages.get(position).getName());
        // With no name chosen, the first row is shown as selected and its flag is set, so a tap on
        // it then returns early; later rows stay unselected.
        if(TextUtils.isEmpty(selectedName)){
            if(position == 0){
                holder.ivSelect.setSelected(true);
                checkedStates.set(position, true);
            } else {
                holder.ivSelect.setSelected(false);
            }
        } else {
            holder.ivSelect.setSelected(checkedStates.get(position));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.iv_select) ImageView ivSelect;
        @BindView(R.id.ll_back) LinearLayout llBack;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
