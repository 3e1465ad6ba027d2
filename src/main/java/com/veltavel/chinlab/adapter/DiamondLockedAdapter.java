/*
 * Shows one row per video, where unread videos (is_read 0) appear locked with a diamond price and
 * read ones appear unlocked. The constructor and updateVideos both recount the locked videos.
 * bindViewHolder picks the price from the row position, and bindItem sets visibility, title, icon
 * and click handler from that price and the user's diamond count. A tap on an affordable locked
 * row reports the video, its position and the locked count to the VideoClickListener.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.VideoClickListener;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import java.util.List;

/**
 * 钻石解锁的电影列表adapter
 */
public class DiamondLockedAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<VedioBean> videos;
    private int diamondCount;//用户持有的钻石数量
    private int lockedCount;//需要解锁的电影个数
    private VideoClickListener clickListener;
    private final LayoutInflater inflater;
    /**
     * Read once in the constructor: 1 picks Chinese titles, 3 Korean, and any other value English,
     * so a language change needs a new adapter.
     */
    private final int languageType;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_diamond)
        ImageView ivDiamond;
        @BindView(R.id.tv_diamond_num)
        TextView tvDiamondNum;
        @BindView(R.id.btn_unlock)
        Button btnUnlock;
        @BindView(R.id.ll_lock)
        LinearLayout llLock;
        @BindView(R.id.ll_unlock)
        LinearLayout llUnlock;
        @BindView(R.id.rl_top)
        RelativeLayout rlTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public MyViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public DiamondLockedAdapter(Context context,List<VedioBean> videos,int diamondCount,
                                VideoClickListener clickListener){
        this.context = context;
        this.diamondCount = diamondCount;
        this.clickListener = clickListener;
        this.videos = videos;
        inflater = LayoutInflater.from(context);
        languageType = UserBean.getLanguage(context).getType();
        countLocked();
    }

    //统计将要解锁的个数
    private void countLocked() {
        // Reset first so a recount after updateVideos does not add to the old total; a null or
        // empty list leaves it at zero.
        lockedCount = 0;
        if(videos==null||videos.size()<=0)
        {
            return;
        }
        for(int i=0;i<videos.size();i++)
        {
            // is_read 0 marks a locked video; e.g. flags [0,1,0] give lockedCount 2.
            if(videos.get(i).getIs_read()==0)
            {
                lockedCount++;
            }
        }
    }

    /**
     * needDiamond is the row's price. Each branch sets every view state it touches, including the
     * click listener, because holders are reused across positions.
     */
    private void bindItem(int needDiamond, final MyViewHolder  holder, final VedioBean bean, final int position) {
        if(bean.getIs_read()==0){
            holder.llLock.setVisibility(View.VISIBLE);
            holder.llUnlock.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            String title="";
            if(languageType==1){
                title = bean.getV_title().getChinese();
            }else if(languageType==3){
                title = bean.getV_title().getKorean();
            }else{
                title = bean.getV_title().getEnglish();
            }
            // An empty localized title falls back to the Chinese one; e.g. languageType 3 with an
            // empty Korean title shows the Chinese title.
            title = TextUtils.isEmpty(title)?bean.getV_title().getChinese():title;
            holder.tvTitle.setText(title);
            holder.tvDiamondNum.setText(needDiamond + "");
            // Affordability picks the branch: with diamondCount 15, position 0 (price 10) gets the
            // blue icon, the unlock button and a click handler, while position 1 (price 20) gets
            // the gray icon and no click.
            if (diamondCount >= needDiamond) {
                holder.ivDiamond.setImageResource(R.drawable.video_diamond_blue);
                holder.btnUnlock.setVisibility(View.VISIBLE);
                holder.rlTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onVideoClick(bean,position,lockedCount);
                    }
                });
            } else {
                holder.ivDiamond.setImageResource(R.drawable.video_diamond_gray);
                holder.btnUnlock.setVisibility(View.GONE);
                // A recycled row must not keep the unlock of the video it showed before.
                holder.rlTop.setOnClickListener(null);
            }
        }else{
            holder.llLock.setVisibility(View.GONE);
            holder.llUnlock.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            // Read rows hide the price and title and drop any listener left by an earlier locked
            // binding of this holder.
            holder.rlTop.setOnClickListener(null);
        }
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.diamond_locked, parent, false);
        return new MyViewHolder(view);
    }
    public void bindViewHolder(final MyViewHolder holder, final int position) {
        final VedioBean bean = videos.get(position);
        // The price depends only on position: 10 diamonds for the first row, 20 for the second,
        // and 30 for every later row.
        if (position == 0) {
            bindItem(10,holder,bean,position);
        }else if (position == 1) {
            bindItem(20,holder,bean,position);
        }else{
            bindItem(30,holder,bean,position);
        }
    }
    /**
     * Copies into the list held since construction instead of replacing it, so the caller's
     * original list changes too. The locked count is recomputed before notifyDataSetChanged
     * rebinds the rows with the new diamond count.
     */
    public void updateVideos(List<VedioBean> videos,int diamondCount){
        this.diamondCount = diamondCount;
        this.videos.clear();
        this.videos.addAll(videos);
        countLocked();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        bindViewHolder((MyViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return inflateViewHolder(parent,viewType);
    }
}
