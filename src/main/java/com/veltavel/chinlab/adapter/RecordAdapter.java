/*
 * Shows order or subscription records in a RecyclerView, one row per element of the list passed to
 * the constructor. onCreateViewHolder inflates record_item, and the holder binds its widgets
 * through ButterKnife. onBindViewHolder then fills the row from the element at position: the order
 * id, three formatted timestamps, a price chosen by auto_subs and buy_way, a payment label, and a
 * refund badge picked by the stored language. getItemCount reads the list size, so the list must
 * not be null.
 */
package com.veltavel.chinlab.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.studychinese.model.OrderListBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.TimeFormatUtil;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.MyViewHolder> {
    private final Context context;
    private LayoutInflater inflater;//LayoutInflater 是用来找layout 下xml 布局文件，并且实例化！
    private List<OrderListBean.DataBean> dataList;//存放数据的数据

    public RecordAdapter(Context context, List<OrderListBean.DataBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.dataList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.record_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvRecordNum.setText(dataList.get(position).getOrder_id());
        // The "000" is appended as text, so a value such as 1600000000 reaches the formatter as
        // "1600000000000", which scales it by a thousand. The second argument selects the
        // formatter's style: style 3 for the start and end times, and style 4 for the creation
        // time.
        holder.tvTimeStart.setText(TimeFormatUtil.formatTimestamp(dataList.get(position).getStart_time() + "000", 3));
        holder.tvTimeEnd.setText(TimeFormatUtil.formatTimestamp(dataList.get(position).getExpire_time() + "000", 3));
        holder.tvTimeSub.setText(TimeFormatUtil.formatTimestamp(dataList.get(position).getCreate_time() + "000", 4));

        // These two labels are reset on every bind because holders are recycled. Later branches
        // may overwrite them: buy_way 1 replaces tv_time_flag, and subscribe status 12 replaces
        // tv_2.
        holder.tv_time_flag.setText(R.string.sub_time);
        holder.tv_2.setText(R.string.start_time);
        // When auto_subs is 8, the price slot shows a free-trial string instead of an amount.
        if (dataList.get(position).getAuto_subs() == 8) {
            holder.tvPrice.setText(R.string.trial_mianfei);
            // When the status is also 12, three rows and the divider are hidden. The start-time
            // field is reused to show getDelayed_time() through the days format string.
            if (dataList.get(position).getSubsribe_status() == 12) {
                holder.tv_2.setText(R.string.days_of_free);
                holder.rl2.setVisibility(View.GONE);
                holder.rl_3.setVisibility(View.GONE);
                holder.rl4.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
                //本次试用获得
                holder.tvTimeStart.setText(String.format(context.getResources().getString(R.string.days), dataList.get(position).getDelayed_time()));
            } else {
                // For any other status, only rl_3 stays visible among these rows.
                holder.rl2.setVisibility(View.GONE);
                holder.rl4.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
            }

        } else if (dataList.get(position).getAuto_subs() == 7 ||dataList.get(position).getAuto_subs() == 1 ) {
            // For auto_subs 7 or 1, the title changes. An amount is shown only when buy_way is 1;
            // every other payment way shows "￥ 0".
            holder.tv_title.setText(R.string.trial_list_item_title);
            if (dataList.get(position).getBuy_way() == 1) {
                holder.tvPrice.setText("￥ " + dataList.get(position).getReal_price());
            } else {
                holder.tvPrice.setText("￥ 0");
            }
        } else {
            // Any other auto_subs value shows the real price without checking buy_way.
            holder.tvPrice.setText("￥ " + dataList.get(position).getReal_price());
        }

        // Only buy_way values 1, 2 and 3 set tvPayWay. Any other value leaves whatever text the
        // view already held.
        switch (dataList.get(position).getBuy_way()) {
            case 1:
                //微信支付
                holder.tvPayWay.setText("WeChat");
                // A WeChat payment also replaces the default time label that was set earlier.
                holder.tv_time_flag.setText(R.string.trial_time_by_wx);

                break;
            case 2:
                //stripe支付
                holder.tvPayWay.setText("Stripe");
                break;
            case 3:
                //Apple支付
                holder.tvPayWay.setText("Apple");
                break;
            default:
                break;
        }
        //退款的处理
        if (dataList.get(position).getSubsribe_status() == 11) {
            // Status 11 marks a refund. Language type 1 or 2 gets its own drawable, and every
            // other type falls back to refund_k. If no language is stored, the badge is made
            // visible but no image is set during this bind.
            holder.ivRefund.setVisibility(View.VISIBLE);
            LangueBean langueBean = UserBean.getLanguage(context);
            if (langueBean != null) {
                if (langueBean.getType() == 1) {
                    holder.ivRefund.setImageResource(R.drawable.refund_c);
                } else if (langueBean.getType() == 2) {
                    holder.ivRefund.setImageResource(R.drawable.refund_e);
                } else {
                    holder.ivRefund.setImageResource(R.drawable.refund_k);
                }
            }
        } else {
            // Any status other than 11 hides the badge.
            holder.ivRefund.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's widgets, and its fields are filled by the generated binding class when
     * bind() runs in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_record_num)
        TextView tvRecordNum;
        @BindView(R.id.tv_time_sub)
        TextView tvTimeSub;
        @BindView(R.id.rl_2)
        RelativeLayout rl2;
        @BindView(R.id.tv_time_start)
        TextView tvTimeStart;
        @BindView(R.id.tv_time_end)
        TextView tvTimeEnd;
        @BindView(R.id.tv_pay_way)
        TextView tvPayWay;
        @BindView(R.id.rl_4)
        RelativeLayout rl4;
        @BindView(R.id.rl_3)
        RelativeLayout rl_3;
        @BindView(R.id.tv_time_flag)
        TextView tv_time_flag;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_2)
        TextView tv_2;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.iv_refund)
        ImageView ivRefund;


        public MyViewHolder(View itemView) {
            super(itemView);

            // The bind is done once per inflated view, so onBindViewHolder only sets content and
            // never looks views up again.
            ButterKnife.bind(this, itemView);
        }
    }

}
