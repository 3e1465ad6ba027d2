/*
 * Shows a vertical list of groups, each with an optional title and a non-scrolling grid that gets
 * its own SecondAdapter. mode decides the row count, whether titles show, the grid width, and
 * whether a group's cells come from numbers or wordGroups. states supplies each group's learn
 * states, and updateStates swaps them and rebinds.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.LoginHandler;
import com.veltavel.chinlab.bean.LearnState;

import java.util.ArrayList;
import java.util.List;

public class FirstAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Overwritten on every bind: 5 columns in mode 2, and 4 otherwise.
     */
    private int spanCount;
    private final int[][] numbers;
    private final String[] titles;
    private final LoginHandler callback;
    private final String[][] wordGroups;
    private final int mode;
    private List<List<LearnState>> states;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_top)
        TextView tvTop;
        @BindView(R.id.rv_1)
        RecyclerView rv1;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public FirstAdapter(Context context, int spanCount, String[] titles, int[][] nums,
                        String[][]words, int mode,LoginHandler callback,List<List<LearnState>> states) {
        this.context = context;
        this.spanCount = spanCount;
        this.titles = titles;
        this.numbers = nums;
        this.wordGroups = words;
        this.callback = callback;
        this.mode = mode;
        this.states = states;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_fisrt,parent,false);
        return new MyViewHolder(view);
    }
    public void bindViewHolder(final MyViewHolder holder, int position) {
        spanCount = mode == 2? 5 :4;
        List<LearnState> learnStates = null;
        // An empty states list gives every group an empty state list; otherwise states needs an
        // entry for every position.
        if(states.size()>0)
        {
            learnStates = states.get(position);
        }
        else
        {
            learnStates = new ArrayList<LearnState>();
        }
        // Vertical scrolling is turned off so the outer list handles scrolling instead of the
        // grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.rv1.setLayoutManager(gridLayoutManager);
        // Titles show in modes 0, 2 and 6, which are also the modes whose row count is
        // titles.length.
        if (mode == 0 || mode == 2 || mode == 6) {
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.tvTop.setText(titles[position]);
        }else{
            holder.tvTop.setVisibility(View.GONE);
        }
        SecondAdapter adapter;
        // Modes 0 and 2 fill the grid from numbers and pass null words. Every other mode passes
        // null numbers and the word group, so wordGroups must cover the row count in those modes.
        if (mode == 0 || mode == 2) {
            adapter = new SecondAdapter(context, numbers[position], null,mode,position,callback,learnStates);
        } else {
            adapter = new SecondAdapter(context, null, wordGroups[position],mode,position,callback,learnStates);
        }
        // A new child adapter is built on each bind, so a reused row never keeps the previous
        // group's data.
        holder.rv1.setAdapter(adapter);
    }

    public void updateStates(List<List<LearnState>> states) {
        this.states = states;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size;
        // For example, mode 4 with 3 word groups gives 3 rows, and a mode outside 0, 2, 4, 5 and 6
        // gives 5 rows.
        if (mode == 0 || mode == 2 || mode == 6) {
            size = titles.length;
        }
        else if (mode == 4 || mode == 5) {
            size = wordGroups.length;
        } else {
            size = 5;
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
