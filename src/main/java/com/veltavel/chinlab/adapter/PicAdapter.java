/*
 * Shows a set of pictures, each with a letter caption. A picture is loaded from a local folder
 * when a file with its name is there; otherwise the image view is handed to an ImageDownloader.
 * The downloader is set separately through setDownloader and must be set before any row whose file
 * is missing is bound. The font choice and the folder are fixed at construction.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.ImageDownloader;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.widget.GlideRoundTransform;

import java.io.File;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter {
    private final List<StudyBean.PictureListBean> pictures;
    private final Context context;
    private ImageDownloader downloader;
    private final boolean useChinlabFont;
    private final LayoutInflater inflater;
    /**
     * Joined with each picture's name as localDir + "/" + name, so "dir" and "cat.png" give
     * "dir/cat.png".
     */
    private final String localDir;


    public PicAdapter(Context context, List<StudyBean.PictureListBean> pictures, boolean useChinlabFont, String localDir){
        this.pictures = pictures;
        this.context = context;
        this.useChinlabFont = useChinlabFont;
        this.localDir = localDir;
        inflater = LayoutInflater.from(context);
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
        return pictures.size();
    }

    public MyViewHolder inflateHolder(ViewGroup group, int viewType){
        View view = inflater.inflate(R.layout.item_pic, group, false);
        return new MyViewHolder(view);
    }

    public void bindItem(final MyViewHolder holder, final int position){
        // Only the caption gets the asset font here; unlike the button adapters, the text size is
        // left as the layout sets it.
        if(useChinlabFont){
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"chinlabfont.ttf");
            holder.tv.setTypeface(typeface);
        }
        holder.tv.setText(pictures.get(position).getLetter());
        StudyBean.PictureListBean bean = pictures.get(position);

        String name = bean.getName();
        // Existence alone decides the route: a file present under the name is loaded from disk,
        // and anything else goes to the downloader.
        if(new File(localDir + "/" + name).exists()){
            // picture is already stored locally, load it from disk
            File f = new File(localDir + "/" + name);
            String tag = (String)holder.iv.getTag(R.id.imageloader_uri);
            // Tags the view with the picture name under the imageloader_uri id, recording which
            // picture this recycled view now shows.
            holder.iv.setTag(R.id.imageloader_uri,name);
            // Both Glide caches are skipped, so the file is read from disk on every bind. The
            // image is center-cropped, given a GlideRoundTransform of 10, and shows the default
            // placeholder while it loads.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.default_image)
                    .transform(new GlideRoundTransform(context, 10))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);
            Glide.with(context).load(f)
                    .apply(options)
                    .into(holder.iv);
            // Returning here keeps the downloader from also loading into the same view.
            return;
        }

        // The downloader receives the view and the picture name and is left to fill the view.
        downloader.downloadImag(holder.iv,bean.getName());

    }

    public void setDownloader(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv) ImageView iv;
        @BindView(R.id.tv) TextView tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
