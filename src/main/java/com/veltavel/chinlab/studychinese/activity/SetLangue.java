package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.view.View;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

/**
 * Picks the app's language: 简体中文 (1), English (2) or 한국어 (3), stored as the LangueBean that
 * UserBean keeps. A new choice rebuilds the app in that language: from the settings
 * ("from_setting") it reopens the home screen, from the login screen the login screen.
 */
public class SetLangue extends BaseAcitivity implements View.OnClickListener {

    private View ivChinese;
    private View ivEnglish;
    private View ivKorean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_langue;
    }

    @Override
    public void initView() {
        ivChinese = findViewById(R.id.iv_chinese);
        ivEnglish = findViewById(R.id.iv_english);
        ivKorean = findViewById(R.id.iv_korean);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.rl_chinese).setOnClickListener(this);
        findViewById(R.id.rl_english).setOnClickListener(this);
        findViewById(R.id.rl_korean).setOnClickListener(this);
        LangueBean current = UserBean.getLanguage(this);
        int type = current == null ? 0 : current.getType();
        ivChinese.setSelected(type == 1);
        ivEnglish.setSelected(type == 2);
        ivKorean.setSelected(type == 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chinese:
                chooseLanguage(1);
                break;
            case R.id.rl_english:
                chooseLanguage(2);
                break;
            case R.id.rl_korean:
                chooseLanguage(3);
                break;
            default:
                finish();
                break;
        }
    }

    private void chooseLanguage(int type) {
        LangueBean current = UserBean.getLanguage(this);
        if (current != null && current.getType() == type) {
            finish();
            return;
        }
        UserBean.putLanguage(this, new LangueBean(type));
        // Screens take the language when they are created, so the open ones are replaced.
        Class<?> first = getIntent().getBooleanExtra("from_setting", false) ? HomeActivity.class : LoginActivity.class;
        startActivity(new Intent(this, first).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
