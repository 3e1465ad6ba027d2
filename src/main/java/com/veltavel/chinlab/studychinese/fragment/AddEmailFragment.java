/*
 * Shows the email entry step inside AddPhoneEmailActivity and calls that activity's
 * updateButtonState with true only while the trimmed text is a non-empty address that
 * EmailValidator accepts. createView binds the layout. onActivityCreated then caches the host
 * activity, hooks a keyboard listener, and attaches a text watcher that reruns checkEmailValid
 * after every edit. onDestroyView releases the bindings, which sets etEmail to null, so
 * checkEmailValid first checks for a null field.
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
import com.veltavel.chinlab.studychinese.activity.AddPhoneEmailActivity;
import com.veltavel.chinlab.studychinese.util.EmailValidator;
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;

public class AddEmailFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * Cast in onActivityCreated and null before then, so each callback below checks it before use.
     */
    private AddPhoneEmailActivity activity;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_register_email, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    public EditText getEtEmail() {
        return etEmail;
    }

    /**
     * Leading and trailing spaces are trimmed before both the empty check and the validator, so "
     * " counts as empty. Nothing happens while the view is unbound or the activity is not yet
     * cached.
     */
    public void checkEmailValid() {
        if (etEmail == null)
            return;
        if (TextUtils.isEmpty(etEmail.getText().toString().trim()) || !EmailValidator.isValidEmail(etEmail.getText().toString().trim())) {
            if (activity == null) {
                return;
            }
            activity.updateButtonState(false);
        } else {
            if (activity == null) {
                return;
            }
            activity.updateButtonState(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (AddPhoneEmailActivity) getActivity();
        // Hides the activity's register layout while the soft keyboard is up and shows it again
        // when the keyboard goes away; each callback stops early if the activity or that layout is
        // null.
        KeyboardVisibilityListener.attachListener(activity, new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (activity == null) {
                    return;
                }
                if (activity.getRegisterLayout() == null) {
                    return;
                }
                activity.getRegisterLayout().setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (activity == null) {
                    return;
                }
                if (activity.getRegisterLayout() == null) {
                    return;
                }
                activity.getRegisterLayout().setVisibility(View.VISIBLE);
            }

        });
        // Checking in afterTextChanged updates the button for every change, whether typed, pasted
        // or cleared.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEmailValid();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls etEmail, which the guard at the top of checkEmailValid depends on.
        unbinder.unbind();
    }
}
