/*
 * Lets the user pick a target study level from seven level columns and saves the choice locally or
 * on the server. initView reads the current level from the "my_level" extra and builds seven
 * ColumnView columns. It marks the current column and leaves clickable only the columns that are
 * valid targets, based on the current level and the user's cross_level flag. Each column's click
 * handler highlights that column, syncs the list adapter, description and heading, and stores the
 * choice in targetLevel. The bottom button writes the levels into the user bean. It then either
 * shows a register prompt or calls submitLevels, which fetches a token first when needed and
 * re-enters through getToken.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.adapters.HopeRanContentAdapter;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.view.ColumnView;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for choosing a target level. It implements TokenCallback so that a token fetched by
 * TokenFetcher comes back to getToken and the level submission runs again.
 */
public class HopeRankZHActivity extends BaseAcitivity implements TokenCallback {
    @BindView(R.id.scrollview_rank)
    ScrollView scrollview_rank;
    @BindView(R.id.rl_hoperan0)
    RelativeLayout rlHoperan0;
    @BindView(R.id.rl_hoperan1)
    RelativeLayout rlHoperan1;
    @BindView(R.id.rl_hoperan2)
    RelativeLayout rlHoperan2;
    @BindView(R.id.rl_hoperan3)
    RelativeLayout rlHoperan3;
    @BindView(R.id.rl_hoperan4)
    RelativeLayout rlHoperan4;
    @BindView(R.id.rl_hoperan5)
    RelativeLayout rlHoperan5;
    @BindView(R.id.rl_hoperan6)
    RelativeLayout rlHoperan6;
    /**
     * List under the columns; the handlers move its selected row to match the chosen target.
     */
    @BindView(R.id.lv_rankhope)
    ListView lv_rankhope;
    /**
     * Adapter over seven placeholder rows; its selected position is always the chosen target level
     * minus one.
     */
    private HopeRanContentAdapter contentAdapter;
    /**
     * Icons of columns 1 to 6 in order; column 0 is left out because it never acts as a target.
     */
    private ImageView[] columnImages;
    private ApiService rankService;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Numeric form of myLevel, from 0 to 6; the click handlers compare against it so that the
     * current column keeps its highlight.
     */
    private int currentLevel;
    /**
     * True only when the user's cross_level value is exactly "1"; it lets the user choose targets
     * more than one level above the current one.
     */
    private boolean crossLevel;
    /**
     * Current level as a string; it is saved as the initial and current level unless the
     * "isSduday" extra is "no".
     */
    private String myLevel;
    /**
     * "0" means no target chosen yet, and the bottom button refuses to submit while it holds that
     * value; the handlers set it to "1" through "6".
     */
    private String targetLevel = "0";
    @BindView(R.id.tv_hope_rank_top_number)
    TextView tvHopeRankTopNumber;
    @BindView(R.id.tv_hope_rank_top_content)
    TextView tvHopeRankTopContent;
    /**
     * Description text for each level, indexed by target level minus one; column 3, for example,
     * shows levelDescIds[2].
     */
    private int[] levelDescIds = {R.string.level_1_desc, R.string.level_2_desc, R.string.level_3_desc,
            R.string.level_4_desc, R.string.level_5_desc, R.string.level_6_desc};
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Authorization header for the level update; getToken replaces it after a fetch.
     */
    private String token;

    /**
     * Layout that the base activity inflates; the ButterKnife bindings above refer to views in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hope_rank_zh;
    }

    /**
     * Builds the columns and wires their handlers, then sets the highlight and clickability for
     * the current level, and creates the list adapter last.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        lv_rankhope.setFocusable(false);
        titleTv.setText(R.string.set_target_level);
        // Service used both for the level update and for the token fetches, so it has to exist
        // before any submission.
        rankService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        token = PrefsHelper.getInstance(this).getString("authorization");
        // A missing extra counts as level 0. A value that is not numeric makes parseInt below
        // throw NumberFormatException.
        myLevel = getIntent().getStringExtra("my_level");
        if (myLevel == null) {
            myLevel = "0";
        }
        currentLevel = Integer.parseInt(myLevel);
        String cross_level = UserBean.getInfor().getCross_level();
        if (cross_level != null && cross_level.equals("1")) {
            crossLevel = true;
        } else {
            crossLevel = false;
        }
        // The int passed to ColumnView is the column's level; column N later goes into container
        // rlHoperanN.
        View column0 = new ColumnView(this, 0).innitView();
        View column1 = new ColumnView(this, 1).innitView();
        View column2 = new ColumnView(this, 2).innitView();
        View column3 = new ColumnView(this, 3).innitView();
        View column4 = new ColumnView(this, 4).innitView();
        View column5 = new ColumnView(this, 5).innitView();
        View column6 = new ColumnView(this, 6).innitView();

        // Each column's icon, "current"/"target" label and number view are looked up here so the
        // click handlers can update any column directly.
        final ImageView icon0 = (ImageView) column0.findViewById(R.id.iv_homerank1);
        final ImageView icon1 = (ImageView) column1.findViewById(R.id.iv_homerank1);
        final ImageView icon2 = (ImageView) column2.findViewById(R.id.iv_homerank1);
        final ImageView icon3 = (ImageView) column3.findViewById(R.id.iv_homerank1);
        final ImageView icon4 = (ImageView) column4.findViewById(R.id.iv_homerank1);
        final ImageView icon5 = (ImageView) column5.findViewById(R.id.iv_homerank1);
        final ImageView icon6 = (ImageView) column6.findViewById(R.id.iv_homerank1);


        final TextView current0 = (TextView) column0.findViewById(R.id.tv_rank_current);
        final TextView current1 = (TextView) column1.findViewById(R.id.tv_rank_current);
        final TextView current2 = (TextView) column2.findViewById(R.id.tv_rank_current);
        final TextView current3 = (TextView) column3.findViewById(R.id.tv_rank_current);
        final TextView tv3 = (TextView) column3.findViewById(R.id.tv_rank_number);
        final TextView tv2 = (TextView) column2.findViewById(R.id.tv_rank_number);
        final TextView tv1 = (TextView) column1.findViewById(R.id.tv_rank_number);
        final TextView tv0 = (TextView) column0.findViewById(R.id.tv_rank_number);
        final TextView tv4 = (TextView) column4.findViewById(R.id.tv_rank_number);
        final TextView current4 = (TextView) column4.findViewById(R.id.tv_rank_current);
        final TextView current5 = (TextView) column5.findViewById(R.id.tv_rank_current);
        final TextView current6 = (TextView) column6.findViewById(R.id.tv_rank_current);

        columnImages = new ImageView[]{icon1, icon2, icon3, icon4, icon5, icon6};
        // Each column handler follows the same pattern. It highlights its own column and labels it
        // target, resets every other column from 1 to 6 except the current level, then updates the
        // adapter, description and heading, and stores targetLevel. Column 0 is never reset
        // because it is never a target.
        column1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                icon1.setImageResource(R.mipmap.columnar_1_click);
                current1.setText(R.string.target);
                // The currentLevel checks keep the current column's highlight and label. For
                // example, with currentLevel 2, a click on column 1 resets columns 3 to 6 but
                // leaves column 2 showing its click image and its current label.
                if (currentLevel != 3) {
                    icon3.setImageResource(R.mipmap.columnar_3_unclick);
                    current3.setText("");
                }
                if (currentLevel != 2) {
                    icon2.setImageResource(R.mipmap.columnar_2_unclick);
                    current2.setText("");
                }
                if (currentLevel != 4) {
                    icon4.setImageResource(R.mipmap.columnar_4_unclick);
                    current4.setText("");
                }
                if (currentLevel != 5) {
                    icon5.setImageResource(R.mipmap.columnar_5_unclick);
                    current5.setText("");
                }
                if (currentLevel != 6) {
                    icon6.setImageResource(R.mipmap.columnar_6_unclick);
                    current6.setText("");
                }
                // contentAdapter is assigned at the end of initView. The handlers only run on clicks
                // after that, so it is set by the time they use it.
                contentAdapter.setSelectedPosition(0);
                // Index 0 here is level 1, because description indexes run from target level minus
                // one.
                tvHopeRankTopContent.setText(levelDescIds[0]);
                contentAdapter.notifyDataSetChanged();
                // The which_level resource is used as a format string, and the level number is
                // passed in as text.
                tvHopeRankTopNumber.setText(String.format(getResources().getString(R.string.which_level), "1"));
                targetLevel = "1";
            }
        });
        // Target level 2 maps to adapter row 1 and description index 1. The view then scrolls to
        // the top offset of column 2's number view.
        column2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon2.setImageResource(R.mipmap.columnar_2_click);
                if (currentLevel != 3) {
                    icon3.setImageResource(R.mipmap.columnar_3_unclick);
                    current3.setText("");
                }
                if (currentLevel != 1) {
                    icon1.setImageResource(R.mipmap.columnar_1_unclick);
                    current1.setText("");
                }
                if (currentLevel != 4) {
                    icon4.setImageResource(R.mipmap.columnar_4_unclick);
                    current4.setText("");
                }
                if (currentLevel != 5) {
                    icon5.setImageResource(R.mipmap.columnar_5_unclick);
                    current5.setText("");
                }
                if (currentLevel != 6) {
                    icon6.setImageResource(R.mipmap.columnar_6_unclick);
                    current6.setText("");
                }
                current2.setText(R.string.target);
                tvHopeRankTopContent.setText(levelDescIds[1]);
                contentAdapter.setSelectedPosition(1);
                contentAdapter.notifyDataSetChanged();
                tvHopeRankTopNumber.setText(String.format(getResources().getString(R.string.which_level), "2"));

                scrollview_rank.smoothScrollTo(0, tv2.getTop());
                targetLevel = "2";
            }
        });
        // Target level 3 maps to adapter row 2. Unlike the column 2 handler, this one scrolls to
        // the top offset of column 1's number view.
        column3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current3.setText(R.string.target);
                icon3.setImageResource(R.mipmap.columnar_3_click);
                if (currentLevel != 2) {
                    icon2.setImageResource(R.mipmap.columnar_2_unclick);
                    current2.setText("");
                }
                if (currentLevel != 1) {
                    icon1.setImageResource(R.mipmap.columnar_1_unclick);
                    current1.setText("");
                }
                if (currentLevel != 4) {
                    icon4.setImageResource(R.mipmap.columnar_4_unclick);
                    current4.setText("");
                }
                if (currentLevel != 5) {
                    icon5.setImageResource(R.mipmap.columnar_5_unclick);
                    current5.setText("");
                }
                if (currentLevel != 6) {
                    icon6.setImageResource(R.mipmap.columnar_6_unclick);
                    current6.setText("");
                }
                contentAdapter.setSelectedPosition(2);
                tvHopeRankTopContent.setText(levelDescIds[2]);
                contentAdapter.notifyDataSetChanged();
                tvHopeRankTopNumber.setText(String.format(getResources().getString(R.string.which_level), "3"));
                scrollview_rank.smoothScrollTo(0, tv1.getTop());
                targetLevel = "3";
            }
        });
        // Target level 4 maps to adapter row 3 and scrolls to the top offset of column 0's number
        // view.
        column4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon4.setImageResource(R.mipmap.columnar_4_click);
                current4.setText(R.string.target);
                if (currentLevel != 2) {
                    icon2.setImageResource(R.mipmap.columnar_2_unclick);
                    current2.setText("");
                }
                if (currentLevel != 1) {
                    icon1.setImageResource(R.mipmap.columnar_1_unclick);
                    current1.setText("");
                }
                if (currentLevel != 3) {
                    icon3.setImageResource(R.mipmap.columnar_3_unclick);
                    current3.setText("");
                }
                if (currentLevel != 5) {
                    icon5.setImageResource(R.mipmap.columnar_5_unclick);
                    current5.setText("");
                }
                if (currentLevel != 6) {
                    icon6.setImageResource(R.mipmap.columnar_6_unclick);
                    current6.setText("");
                }
                contentAdapter.setSelectedPosition(3);
                tvHopeRankTopContent.setText(levelDescIds[3]);
                contentAdapter.notifyDataSetChanged();
                tvHopeRankTopNumber.setText(String.format(getResources().getString(R.string.which_level), "4"));
                scrollview_rank.smoothScrollTo(0, tv0.getTop());
                targetLevel = "4";
            }
        });
        // Target level 5 maps to adapter row 4 and scrolls to the top offset of column 0's label.
        column5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon5.setImageResource(R.mipmap.columnar_5_click);
                current5.setText(R.string.target);
                if (currentLevel != 2) {
                    icon2.setImageResource(R.mipmap.columnar_2_unclick);
                    current2.setText("");
                }
                if (currentLevel != 1) {
                    icon1.setImageResource(R.mipmap.columnar_1_unclick);
                    current1.setText("");
                }
                if (currentLevel != 3) {
                    icon3.setImageResource(R.mipmap.columnar_3_unclick);
                    current3.setText("");
                }
                if (currentLevel != 4) {
                    icon4.setImageResource(R.mipmap.columnar_4_unclick);
                    current4.setText("");
                }
                if (currentLevel != 6) {
                    icon6.setImageResource(R.mipmap.columnar_6_unclick);
                    current6.setText("");
                }
                contentAdapter.setSelectedPosition(4);
                tvHopeRankTopContent.setText(levelDescIds[4]);
                contentAdapter.notifyDataSetChanged();
                tvHopeRankTopNumber.setText(String.format(getResources().getString(R.string.which_level), "5"));
                scrollview_rank.smoothScrollTo(0, current0.getTop());
                targetLevel = "5";
            }
        });
        // Target level 6 maps to adapter row 5. It also sets the list's selection to row 3 before
        // scrolling to the list's top.
        column6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon6.setImageResource(R.mipmap.columnar_6_click);
                current6.setText(R.string.target);
                if (currentLevel != 2) {
                    icon2.setImageResource(R.mipmap.columnar_2_unclick);
                    current2.setText("");
                }
                if (currentLevel != 1) {
                    icon1.setImageResource(R.mipmap.columnar_1_unclick);
                    current1.setText("");
                }
                if (currentLevel != 3) {
                    icon3.setImageResource(R.mipmap.columnar_3_unclick);
                    current3.setText("");
                }
                if (currentLevel != 4) {
                    icon4.setImageResource(R.mipmap.columnar_4_unclick);
                    current4.setText("");
                }
                if (currentLevel != 5) {
                    icon5.setImageResource(R.mipmap.columnar_5_unclick);
                    current5.setText("");
                }
                contentAdapter.setSelectedPosition(5);
                tvHopeRankTopContent.setText(levelDescIds[5]);
                contentAdapter.notifyDataSetChanged();
                tvHopeRankTopNumber.setText(String.format(getResources().getString(R.string.which_level), "6"));
                lv_rankhope.setSelection(3);
                scrollview_rank.smoothScrollTo(0, lv_rankhope.getTop());
                targetLevel = "6";
            }
        });

        // 设置当前title和CurrentImage
        if (currentLevel == 0) {
            // Only column 0 is labelled current here; the other columns start with empty labels
            // and unhighlighted icons.
            current0.setText(R.string.current);
            current1.setText("");
            current2.setText("");
            current3.setText("");
            current4.setText("");
            current5.setText("");
            current6.setText("");
            // This clickability setup runs after setOnClickListener on purpose, because setting a
            // listener makes an unclickable view clickable again. Without crossLevel, a user at
            // level 0 can only pick level 1.
            if (!crossLevel) {
                column2.setClickable(false);
                column3.setClickable(false);
                column4.setClickable(false);
                column5.setClickable(false);
                column6.setClickable(false);
            }
            icon0.setImageResource(R.mipmap.columnar_0_click);
            icon1.setImageResource(R.mipmap.columnar_1_unclick);
            icon2.setImageResource(R.mipmap.columnar_2_unclick);
            icon3.setImageResource(R.mipmap.columnar_3_unclick);
            icon4.setImageResource(R.mipmap.columnar_4_unclick);
            icon5.setImageResource(R.mipmap.columnar_5_unclick);
            icon6.setImageResource(R.mipmap.columnar_6_unclick);
        } else if (currentLevel == 1) {
            // For levels 1 to 5, every column at or below the current level is made unclickable.
            // Without crossLevel, everything more than one level up is disabled too; for example,
            // level 2 leaves only column 3 clickable.
            column1.setClickable(false);
            if (!crossLevel) {
                column3.setClickable(false);
                column4.setClickable(false);
                column5.setClickable(false);
                column6.setClickable(false);
            }
            current0.setText("");
            current1.setText(R.string.current);
            current2.setText("");
            current3.setText("");
            current4.setText("");
            current5.setText("");
            current6.setText("");
            icon0.setImageResource(R.mipmap.columnar_0_unclick);
            icon1.setImageResource(R.mipmap.columnar_1_click);
            icon2.setImageResource(R.mipmap.columnar_2_unclick);
            icon3.setImageResource(R.mipmap.columnar_3_unclick);
            icon4.setImageResource(R.mipmap.columnar_4_unclick);
            icon5.setImageResource(R.mipmap.columnar_5_unclick);
            icon6.setImageResource(R.mipmap.columnar_6_unclick);
        } else if (currentLevel == 2) {
            current0.setText("");
            current1.setText("");
            current2.setText(R.string.current);
            column1.setClickable(false);
            column2.setClickable(false);
            if (!crossLevel) {
                column4.setClickable(false);
                column5.setClickable(false);
                column6.setClickable(false);
            }
            icon0.setImageResource(R.mipmap.columnar_0_unclick);
            icon1.setImageResource(R.mipmap.columnar_1_unclick);
            icon2.setImageResource(R.mipmap.columnar_2_click);
            icon3.setImageResource(R.mipmap.columnar_3_unclick);
            icon4.setImageResource(R.mipmap.columnar_4_unclick);
            icon5.setImageResource(R.mipmap.columnar_5_unclick);
            icon6.setImageResource(R.mipmap.columnar_6_unclick);
            current3.setText("");
            current4.setText("");
            current5.setText("");
            current6.setText("");

        } else if (currentLevel == 3) {
            current0.setText("");
            current1.setText("");
            current2.setText("");
            current3.setText(R.string.current);
            column1.setClickable(false);
            column2.setClickable(false);
            column3.setClickable(false);
            if (!crossLevel) {
                column5.setClickable(false);
                column6.setClickable(false);
            }
            icon0.setImageResource(R.mipmap.columnar_0_unclick);
            icon1.setImageResource(R.mipmap.columnar_1_unclick);
            icon2.setImageResource(R.mipmap.columnar_2_unclick);
            icon3.setImageResource(R.mipmap.columnar_3_click);
            icon4.setImageResource(R.mipmap.columnar_4_unclick);
            icon5.setImageResource(R.mipmap.columnar_5_unclick);
            icon6.setImageResource(R.mipmap.columnar_6_unclick);
            current4.setText("");
            current5.setText("");
            current6.setText("");
        } else if (currentLevel == 4) {
            current0.setText("");
            current1.setText("");
            current2.setText("");
            current3.setText("");
            current4.setText(R.string.current);
            column1.setClickable(false);
            column2.setClickable(false);
            column3.setClickable(false);
            column4.setClickable(false);
            if (!crossLevel) {
                column6.setClickable(false);
            }
            icon0.setImageResource(R.mipmap.columnar_0_unclick);
            icon1.setImageResource(R.mipmap.columnar_1_unclick);
            icon2.setImageResource(R.mipmap.columnar_2_unclick);
            icon3.setImageResource(R.mipmap.columnar_3_unclick);
            icon4.setImageResource(R.mipmap.columnar_4_click);
            icon5.setImageResource(R.mipmap.columnar_5_unclick);
            icon6.setImageResource(R.mipmap.columnar_6_unclick);
            current5.setText("");
            current6.setText("");
        } else if (currentLevel == 5) {
            current0.setText("");
            current1.setText("");
            current2.setText("");
            current3.setText("");
            current4.setText("");
            current5.setText(R.string.current);
            icon0.setImageResource(R.mipmap.columnar_0_unclick);
            icon1.setImageResource(R.mipmap.columnar_1_unclick);
            icon2.setImageResource(R.mipmap.columnar_2_unclick);
            icon3.setImageResource(R.mipmap.columnar_3_unclick);
            icon4.setImageResource(R.mipmap.columnar_4_unclick);
            icon5.setImageResource(R.mipmap.columnar_5_click);
            icon6.setImageResource(R.mipmap.columnar_6_unclick);
            // At level 5, only column 6 keeps its listener active, whatever crossLevel holds.
            column1.setClickable(false);
            column2.setClickable(false);
            column3.setClickable(false);
            column4.setClickable(false);
            column5.setClickable(false);
            current6.setText("");
        } else if (currentLevel == 6) {
            current0.setText("");
            current1.setText("");
            current2.setText("");
            current3.setText("");
            current4.setText("");
            current5.setText("");
            current6.setText(R.string.current);
            icon0.setImageResource(R.mipmap.columnar_0_unclick);
            icon1.setImageResource(R.mipmap.columnar_1_unclick);
            icon2.setImageResource(R.mipmap.columnar_2_unclick);
            icon3.setImageResource(R.mipmap.columnar_3_unclick);
            icon4.setImageResource(R.mipmap.columnar_4_unclick);
            icon5.setImageResource(R.mipmap.columnar_5_unclick);
            icon6.setImageResource(R.mipmap.columnar_6_click);
            // Column 6 is not touched here, so it keeps the clickable state that its listener gave
            // it.
            column1.setClickable(false);
            column2.setClickable(false);
            column3.setClickable(false);
            column4.setClickable(false);
            column5.setClickable(false);
        }
        // Column N goes into container rlHoperanN, so the visual order follows the level number.
        rlHoperan0.addView(column0);
        rlHoperan1.addView(column1);
        rlHoperan2.addView(column2);
        rlHoperan3.addView(column3);
        rlHoperan4.addView(column4);
        rlHoperan5.addView(column5);
        rlHoperan6.addView(column6);

        //列表
        List<String> list = new ArrayList<>();
        list.clear();
        // Seven empty rows; the handlers only ever select rows 0 to 5.
        for (int i = 0; i < 7; i++) {
            list.add("");
        }
        // The adapter is created only after all the handlers above exist. That matches the
        // ordering described in the handler comment, and the handlers need it to be set before any
        // click.
        contentAdapter = new HopeRanContentAdapter(list, this);
        lv_rankhope.setAdapter(contentAdapter);
    }

    @Override
    public void getToken(String token) {
        // Called when TokenFetcher obtains a token. The token is persisted under "authorization",
        // the key initView reads, and the submission is retried.
        this.token = token;
        PrefsHelper.getInstance(this).putString("authorization", this.token);
        submitLevels();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void toLogin() {

    }

    // 提交等级信息；token 无效时先获取 token
    private void submitLevels() {
        // Without a user id there is nothing to submit, so this hands off to toLogin and returns
        // without making a request.
        final RegisterBean.DataBean user = UserBean.getInfor();
        if (user == null || user.getUser_id() == null || TextUtils.isEmpty(user.getUser_id())) {
            toLogin();
            return;
        }
        // A null token, or one made up only of digits, is treated as unusable. The fetch result
        // comes back through getToken, which calls this method again with the new token.
        if (token == null || TextUtils.isDigitsOnly(token)) {
            TokenFetcher.fetchToken(rankService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        // Sends the user's initial, current and target levels as the bean now holds them.
        // onViewClicked sets all three just before calling this. The request runs on the io
        // scheduler and delivers on the main thread. The subscription is disposed on DESTROY, so a
        // reply arriving after the activity is destroyed does not reach these callbacks.
        rankService.updateSpeedMeasurement(token, user.getUser_id(), user.getUser_initlevel(), user.getUser_curlevel(), user.getUser_targetlevel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(HopeRankZHActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        // Only the codeZero state counts as success; any other state shows the
                        // generic network error and keeps this screen open.
                        if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
                            // The updated levels are saved locally only after the server has
                            // accepted them.
                            UserBean.putUserBean(user);
                            // The earlier screens of WhatStudyActivity and TestReportActivity are
                            // closed before this screen finishes, so they are not left below the
                            // user-info screen opened next.
                            MyApplication.getInstance().finishActivitiesOfClass(WhatStudyActivity.class);
                            MyApplication.getInstance().finishActivitiesOfClass(TestReportActivity.class);
                            // The user-info screen is opened with "from_mine" set to true and
                            // position 4.
                            startActivity(new Intent(HopeRankZHActivity.this, UserChangeInfoActivity.class).putExtra("from_mine", true).putExtra("position", 4));
                            finish();
                        } else {
                            SnackbarUtils.showErrorMessage(HopeRankZHActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {//自定义异常
                            ResultException resultException = (ResultException) e;
                            // code10021 starts a token fetch instead of reporting the error.
                            // getToken then stores the new token and calls submitLevels again,
                            // so the submission is retried.
                            if (resultException.getState().equals(ConstantCodes.code10021)) {//获取token
                                TokenFetcher.fetchToken(rankService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), HopeRankZHActivity.this);
                                return;
                            }
                        }
                        // Every other failure, including a ResultException with some other state,
                        // ends in the same generic error message.
                        SnackbarUtils.showErrorMessage(HopeRankZHActivity.this, getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Applies the inherited immersionBar settings after the base setup: a transparent status bar,
     * with content not fitted to system windows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    /**
     * Handles the back image and the bottom confirm area. The back image only finishes the screen.
     */
    @OnClick({R.id.left_img, R.id.rl_hoperanbottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.rl_hoperanbottom:
                //判断是否需要注册，是否首次这测
                String isSduday = getIntent().getStringExtra("isSduday");
                RegisterBean.DataBean bean = UserBean.getInfor();
                // An empty user id means the user is not registered. The levels are still saved
                // locally, and a register prompt appears instead of a server submission. A null id
                // takes the else branch, where submitLevels stops at its own user check.
                if ("".equals(bean.getUser_id())) {
                    // For example, a user who never tapped a column still has targetLevel "0" and
                    // only gets the please_choose_target message; nothing is saved.
                    if (!"0".equals(targetLevel)) {
                        if ("no".equals(isSduday)) {
                            bean.setUser_initlevel("0");
                            bean.setUser_curlevel("0");
                        } else {
                            bean.setUser_initlevel(myLevel);
                            bean.setUser_curlevel(myLevel);
                        }
                        // The bean is saved locally before the dialog or the request. For
                        // registered users, submitLevels then reads the same bean back.
                        bean.setUser_targetlevel(targetLevel);
                        UserBean.putUserBean(bean);
                        showRegisterTipsDialog();
                    } else {
                        SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.please_choose_target));
                    }
                } else {
                    if (!targetLevel.equals("0")) {
                        if ("no".equals(isSduday)) {
                            bean.setUser_initlevel("0");
                            bean.setUser_curlevel("0");
                        } else {
                            bean.setUser_initlevel(myLevel);
                            bean.setUser_curlevel(myLevel);
                        }
                        bean.setUser_targetlevel(targetLevel);
                        UserBean.putUserBean(bean);
                        // The request uses the bean that was just saved. The screen closes only
                        // when the server returns codeZero.
                        submitLevels();
                    } else {
                        SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.please_choose_target));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Register prompt for users without an id. It has a single button, which opens LoginActivity.
     */
    private void showRegisterTipsDialog() {
        final CustomDialog dialog = new CustomDialog(HopeRankZHActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
        dialog.setText(getResources().getString(R.string.regster_tips), "", R.string.i_know);
        // The left button is hidden, so the i_know button is the only action the dialog shows.
        dialog.setLeftGone();
        dialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {
                // LoginActivity is started with the "input" extra set to "tiaoguo"; this screen
                // stays open underneath.
                startActivity(new Intent(HopeRankZHActivity.this, LoginActivity.class).putExtra("input", "tiaoguo"));
            }
        });
        dialog.show();
    }
}
