/*
 * Binds the personal-information screen by storing thirteen views into
 * PersonalInformationActivity's fields and giving eight views a click listener that forwards to
 * the activity's one onViewClicked. Only ivPersoninformationIcon is both a field and a click
 * source. The seven rl_ rows are looked up solely to attach listeners and are never stored in the
 * activity. Each clicked view is kept here so unbind can detach its listener after nulling the
 * activity's fields, and the base binding is unbound last.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class PersonalInformationActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  /**
   * Null after unbind; the check at the start of unbind relies on that.
   */
  private PersonalInformationActivity target;

  private View viewIvPersoninformationIcon;

  /**
   * This and the six row fields below are the only references this binding keeps to those rows,
   * and without them unbind could not remove their listeners.
   */
  private View viewRlSlearningNikename;

  private View viewRlSlearningSex;

  private View viewRlSlearningBirthday;

  private View viewRlIntent;

  private View viewRlCountry;

  private View viewRlMotherLanguage;

  private View viewRlLearnTime;

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The icon must exist and be an ImageView; the one found view serves as both the field and the
    // listener source, so a single lookup covers both.
    view = Utils.findRequiredView(source, R.id.iv_personinformation_icon, "field 'ivPersoninformationIcon' and method 'onViewClicked'");
    target.ivPersoninformationIcon = Utils.castView(view, R.id.iv_personinformation_icon, "field 'ivPersoninformationIcon'", ImageView.class);
    viewIvPersoninformationIcon = view;
    // The listener captures the constructor's final target, so it keeps calling this activity
    // until unbind clears it. The debouncing base drops further clicks until the main thread has
    // handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views from here to tvName are display-only: looked up, type-checked and stored, with no
    // listener.
    target.ivPersonFanhui = Utils.findRequiredViewAsType(source, R.id.iv_person_fanhui, "field 'ivPersonFanhui'", ImageView.class);
    target.tvPersoninSex = Utils.findRequiredViewAsType(source, R.id.tv_personin_sex, "field 'tvPersoninSex'", TextView.class);
    target.ivPersonFanhui1 = Utils.findRequiredViewAsType(source, R.id.iv_person_fanhui1, "field 'ivPersonFanhui1'", ImageView.class);
    target.tvPersoninBirthday = Utils.findRequiredViewAsType(source, R.id.tv_personin_birthday, "field 'tvPersoninBirthday'", TextView.class);
    target.ivPersonFanhui2 = Utils.findRequiredViewAsType(source, R.id.iv_person_fanhui2, "field 'ivPersonFanhui2'", ImageView.class);
    // ll_back is stored without a click handler here, so any back action on it has to be wired by
    // the activity.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLearnTime = Utils.findRequiredViewAsType(source, R.id.tv_learn_time, "field 'tvLearnTime'", TextView.class);
    target.tvMotherLanguage = Utils.findRequiredViewAsType(source, R.id.tv_mother_language, "field 'tvMotherLanguage'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvIntent = Utils.findRequiredViewAsType(source, R.id.tv_intent, "field 'tvIntent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The description names only the method because this row has no field; a missing
    // rl_slearning_nikename throws with that text.
    view = Utils.findRequiredView(source, R.id.rl_slearning_nikename, "method 'onViewClicked'");
    viewRlSlearningNikename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slearning_sex, "method 'onViewClicked'");
    viewRlSlearningSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slearning_birthday, "method 'onViewClicked'");
    viewRlSlearningBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_intent, "method 'onViewClicked'");
    viewRlIntent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_country, "method 'onViewClicked'");
    viewRlCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mother_language, "method 'onViewClicked'");
    viewRlMotherLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn_time, "method 'onViewClicked'");
    viewRlLearnTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersoninformationIcon = null;
    target.ivPersonFanhui = null;
    target.tvPersoninSex = null;
    target.ivPersonFanhui1 = null;
    target.tvPersoninBirthday = null;
    target.ivPersonFanhui2 = null;
    target.ll_back = null;
    target.toolbar = null;
    target.tvLearnTime = null;
    target.tvMotherLanguage = null;
    target.tvCountry = null;
    target.tvIntent = null;
    target.tvName = null;

    // Listeners are cleared through the saved views rather than the activity fields, because those
    // fields were nulled above and the rl_ rows never had one.
    viewIvPersoninformationIcon.setOnClickListener(null);
    viewIvPersoninformationIcon = null;
    viewRlSlearningNikename.setOnClickListener(null);
    viewRlSlearningNikename = null;
    viewRlSlearningSex.setOnClickListener(null);
    viewRlSlearningSex = null;
    viewRlSlearningBirthday.setOnClickListener(null);
    viewRlSlearningBirthday = null;
    viewRlIntent.setOnClickListener(null);
    viewRlIntent = null;
    viewRlCountry.setOnClickListener(null);
    viewRlCountry = null;
    viewRlMotherLanguage.setOnClickListener(null);
    viewRlMotherLanguage = null;
    viewRlLearnTime.setOnClickListener(null);
    viewRlLearnTime = null;

    // Base cleanup runs only after this class has released its own references.
    super.unbind();
  }
}
