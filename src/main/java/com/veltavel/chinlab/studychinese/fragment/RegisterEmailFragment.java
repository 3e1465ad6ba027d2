/*
 * Runs the email step of registration: after every edit it checks the trimmed text with
 * EmailValidator and tells the host RegisterNewActivity whether to enable its next button. It also
 * hides the activity's register layout while the soft keyboard is up. ButterKnife binds the views
 * in createView. onActivityCreated then caches the activity and attaches the listeners, and
 * onDestroyView unbinds, so view access is only valid between those calls.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.RegisterNewActivity;
import com.veltavel.chinlab.studychinese.util.EmailValidator;
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;

public class RegisterEmailFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in createView and reset to null by unbind in onDestroyView, so it is
     * null outside the view's lifetime.
     */
    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * Cached in onActivityCreated; the cast means this fragment must be hosted by a
     * RegisterNewActivity, or a ClassCastException is thrown there.
     */
    private RegisterNewActivity activity;
    Unbinder unbinder;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_email, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Lets the host activity read the entered email when it moves on from this step.
     */
    public EditText getEtEmail() {
        return etEmail;
    }

    public void updateNextButton() {
        if (etEmail == null) return;
        if (TextUtils.isEmpty(etEmail.getText().toString().trim()) || !EmailValidator.isValidEmail(etEmail.getText().toString().trim())) {
            if (activity == null) return;
            activity.updateNextButton(false);
        } else {
            if (activity == null) return;
            activity.updateNextButton(true);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before the listeners below are attached, because their callbacks read
        // it.
        activity = (RegisterNewActivity) getActivity();

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after every change, including programmatic setText, so the button state
                // always follows the current text.
                updateNextButton();
            }
        });

        //软键盘显示时隐藏注册布局，软键盘隐藏时恢复显示
        KeyboardVisibilityListener.attachListener(activity, new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (activity != null && activity.getRegisterLayout() != null) {
                    activity.getRegisterLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (activity != null && activity.getRegisterLayout() != null) {
                    activity.getRegisterLayout().setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears etEmail through the binding; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
