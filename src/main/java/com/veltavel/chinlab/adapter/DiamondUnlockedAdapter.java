/*
 * Shows a video list with a cover image, a localized title and a marker on unread entries, and
 * forwards row taps to a VideoClickListener. The constructor builds one Glide option set shared by
 * every cover. bindViewHolder loads the cover, sets the marker and title, and attaches a click
 * handler that reports the video and position with 0 as the third argument. updateVideos swaps in
 * a new list and rebinds all rows.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.VideoClickListener;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.widget.GlideRoundTransform;

import java.util.List;

/**
 * 钻石解锁的电影列表adapter
 */
public class DiamondUnlockedAdapter extends RecyclerView.Adapter{

    private final Context context;
    private List<VedioBean> videos;
    private VideoClickListener clickListener;
    private final ApiService httpHelper;
    private final LayoutInflater inflater;
    /**
     * Built once and shared by every load: a placeholder drawable while loading, center crop, no
     * animation, corners rounded with radius argument 10, and high request priority.
     */
    private final RequestOptions glideOptions;
    private final int languageType;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.iv_big)
        ImageView ivBig;
        @BindView(R.id.rl_top)
        RelativeLayout rlTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.view_tip)
        View viewTip;

        public MyViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public DiamondUnlockedAdapter(Context context,List<VedioBean> videos,
                                  ApiService httpHelper,VideoClickListener clickListener){
        this.videos = videos;
        this.context = context;
        this.clickListener = clickListener;
        this.httpHelper = httpHelper;
        inflater = LayoutInflater.from(context);
        languageType = UserBean.getLanguage(context).getType();
        glideOptions = new RequestOptions().placeholder(R.drawable.shape_nei_f7).centerCrop().dontAnimate()
                .transform(new GlideRoundTransform(context,10)).priority(Priority.HIGH);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.diamond_unlocked, parent, false);
        return new MyViewHolder(view);
    }
    public void bindViewHolder(MyViewHolder holder, final int position) {
        final VedioBean video = videos.get(position);
        String imageName = (String) holder.ivBig.getTag(R.id.imageloader_uri);
        // The view's tag under the imageloader_uri key is set to the current image name, so it
        // always names the cover most recently requested for this row.
        holder.ivBig.setTag(R.id.imageloader_uri,video.getImage_name());
        // The URL is the video base URL followed by the image name. Loading into the same
        // ImageView lets Glide replace the pending request left by a recycled row.
        Glide.with(context).load(ApiUrls.getVideoUrl()+video.getImage_name()).apply(glideOptions).into(holder.ivBig);
        // is_read 0 shows the unread marker; both branches set visibility because the holder may
        // be reused.
        if(video.getIs_read()==0){
            holder.viewTip.setVisibility(View.VISIBLE);
        }else{
            holder.viewTip.setVisibility(View.GONE);
        }
        String title="";
        if(languageType==1){
            title = video.getV_title().getChinese();
        }else if(languageType==3){
            title = video.getV_title().getKorean();
        }else{
            title = video.getV_title().getEnglish();
        }
        // Falls back to the Chinese title when the title for the chosen language is empty, with 1
        // meaning Chinese and 3 Korean.
        title = TextUtils.isEmpty(title)?video.getV_title().getChinese():title;
        holder.tvTitle.setText(title);
        holder.rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onVideoClick(video,position,0);
            }
        });
    }
    public void updateVideos(List<VedioBean> videos){
        // Keeps the caller's list reference instead of copying it, so later changes to that list
        // show up here.
        this.videos = videos;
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
