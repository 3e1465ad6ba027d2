/*
 * Shows two four-column grids, basic and complex, of either stroke icons or character entries,
 * chosen by the intent's "type" extra, and opens a detail activity for the tapped item.
 * setupViews() reads the type once into listType, and onItemClick() uses that same value together
 * with the adapter's kind (1 basic, 2 complex) to pick the target activity. onResume() and
 * onPause() bracket each visible span: the elapsed whole seconds are written to the local
 * RecordStore as a statistics record when a user is logged in.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.BaseActivity;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.listener.ItemClickListener;
import com.veltavel.chinlab.studychinese.adapters.StrokesAdapter;
import com.veltavel.chinlab.studychinese.adapters.WordAdapter;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.jaeger.library.StatusBarUtil;

public class StrokesListActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {

    @BindView(R.id.rv_base)
    RecyclerView rvBase;
    @BindView(R.id.rv_complex)
    RecyclerView rvComplex;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private long pauseTime;
    private long resumeTime;
    private RecordStore statisticsDao;
    /**
     * Eight entries for the basic grid, handed to WordAdapter only when listType is 2.
     */
    private String[] baseWords = {"", "", "", "", "", "", "", ""};
    /**
     * Fifty-one entries for the complex grid, used with WordAdapter only when listType is 2.
     */
    private String[] complexWords = {"", "", "", "", "", "", "", ""
            , "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""};
    /**
     * Any value other than 1 or 2 leaves both grids without adapters and makes onItemClick ignore
     * taps.
     */
    private int listType;//1笔画 2汉字

    /**
     * Six basic stroke drawables for StrokesAdapter when listType is 1; the complex list below
     * holds twenty.
     */
    private int[] strokeIcons = {R.drawable.bihua_h, R.drawable.bihua_s, R.drawable.bihua_p, R.drawable.bihua_n, R.drawable.bihua_t, R.drawable.bihua_d};
    private int[] complexStrokeIcons = {R.drawable.bihua_py_hg, R.drawable.bihua_py_hp, R.drawable.bihua_py_hz, R.drawable.bihua_py_hzz, R.drawable.bihua_py_hzzz,
            R.drawable.bihua_py_hzt, R.drawable.bihua_py_hzg, R.drawable.bihua_py_hzzg, R.drawable.bihua_py_hwg, R.drawable.bihua_py_hpwg,
            R.drawable.bihua_py_hzzwg, R.drawable.bihua_py_hzzp, R.drawable.bihua_py_sz, R.drawable.bihua_py_szz, R.drawable.bihua_py_st,
            R.drawable.bihua_py_sg, R.drawable.bihua_py_szg, R.drawable.bihua_py_szwg, R.drawable.bihua_py_pz, R.drawable.bihua_py_wg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strokes_list);
        ButterKnife.bind(this);
        setupViews();

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, ll_back);
    }

    private void setupViews() {
        // Defaults to 1 (strokes) when the extra is absent.
        listType = getIntent().getIntExtra("type", 1);
        // Only the value 1 gets the stroke title image; 2 and any other value get the stroke-order
        // image.
        if (listType == 1) {
            ivTitle.setImageResource(R.drawable.title_bihua);//笔画
        } else {
            ivTitle.setImageResource(R.drawable.title_bishun);//笔顺
        }
        statisticsDao = RecordStore.getInstance();
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //返回目录按键的监听
                StrokesListActivity.this.finish();
            }
        });
        // Four columns with vertical scrolling turned off, so the grid does not scroll by itself.
        GridLayoutManager baseManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager complexManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvBase.setLayoutManager(baseManager);
        rvComplex.setLayoutManager(complexManager);
        // Stops either grid from taking focus in touch mode.
        rvBase.setFocusableInTouchMode(false);
        rvComplex.setFocusableInTouchMode(false);
        RecyclerView.Adapter baseAdapter = null;
        RecyclerView.Adapter complexAdapter = null;

        if (listType == 2) {
            baseAdapter = new WordAdapter(this, baseWords, 1, this);
            complexAdapter = new WordAdapter(this, complexWords, 2, this);
        } else if (listType == 1) {
            baseAdapter = new StrokesAdapter(this, strokeIcons, 1, this);
            complexAdapter = new StrokesAdapter(this, complexStrokeIcons, 2, this);
        } else {
            // Returning here leaves both grids empty for an unknown type.
            return;
        }
        rvBase.setAdapter(baseAdapter);
        rvComplex.setAdapter(complexAdapter);
    }


    /**
     * For example, with listType 2 and a tap at position 5 in the complex grid (kind 2), this
     * starts ComplexWordActivity with extra "position" = 5.
     */
    @Override
    public void onItemClick(int position, int kind) {
        //1基础 2复杂
        Intent intent = null;
        if (listType == 1) {
            //笔画
            if (kind == 1) {
                //基础笔画
                intent = new Intent(this, BaseStrokesShowActivity.class);
            } else if (kind == 2) {
                //复杂笔画
                intent = new Intent(this, ComplexStrokesActivity.class);
            } else {
                // Every unmatched type or kind returns before startActivity, so intent is never
                // null on the final line.
                return;
            }
        } else if (listType == 2) {
            //笔顺
            if (kind == 1) {
                intent = new Intent(this, BaseWordShowActivity.class);

            } else if (kind == 2) {
                intent = new Intent(this, ComplexWordActivity.class);
            } else {
                return;
            }


        } else {
            return;
        }
        startActivity(intent.putExtra("position", position));

    }


    /**
     * Any view registered with this listener simply closes the screen.
     */
    @Override
    public void onClick(View v) {
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Learn time is pause minus the last resume, so each record covers only the latest visible
        // span.
        pauseTime = System.currentTimeMillis();
        if (statisticsDao != null && UserBean.getInfor() != null) {

            //计算 学习的时间
            int learnTime = (int) ((pauseTime - resumeTime) / 1000);
            //添加到本地数据库
            StatisticsFatherBean statisticsFatherBean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("3");
            statisticsBean.setTime_difference(learnTime + "");
            statisticsBean.setReport_time("");
            statisticsFatherBean.setIs_local(1);
            statisticsFatherBean.setUser_id(UserBean.getInfor().getUser_id());
            statisticsFatherBean.setStatistics(statisticsBean);
            // Local time is taken after the pause timestamp, as a new System.currentTimeMillis()
            // reading stored as a string.
            statisticsFatherBean.setLocal_time(System.currentTimeMillis() + "");
            statisticsFatherBean.setUp_state(0);
            boolean insertStatus = statisticsDao.insertStatistics(statisticsFatherBean);
            // The insert happens on every qualifying pause; only the logging of its result depends
            // on the test-server flag.
            if (ApiUrls.isTestServer) {
                if (insertStatus) {
                    Log.e("StatisticsService", learnTime + "");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }

    @Override
        protected void onResume() {
            super.onResume();
            // Reset on every resume so the next onPause measures from here.
            resumeTime = System.currentTimeMillis();
    }
}
