/*
 * Wires each bound field of KnowledgePointNewView to its view in a source tree, looked up by
 * resource id and checked by type. unbind clears every one of those fields and drops the target. A
 * second unbind call throws.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class KnowledgePointNewView_ViewBinding implements Unbinder {
  private KnowledgePointNewView target;

  public KnowledgePointNewView_ViewBinding(KnowledgePointNewView target) {
    // With a single argument, the target itself serves as the tree to search.
    this(target, target);
  }

  public KnowledgePointNewView_ViewBinding(KnowledgePointNewView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field. So the layout must contain all fourteen ids.
    target.mWordView = Utils.findRequiredViewAsType(source, R.id.knowledge_point_text, "field 'mWordView'", TextView.class);
    target.knowledgePointToTipBtn = Utils.findRequiredViewAsType(source, R.id.knowledge_point_to_tip_btn, "field 'knowledgePointToTipBtn'", TextView.class);
    target.mPointBottomView = Utils.findRequiredViewAsType(source, R.id.knowledge_point_bottom_view, "field 'mPointBottomView'", LinearLayout.class);
    target.mPlayController = Utils.findRequiredViewAsType(source, R.id.knowlegde_point_play_control, "field 'mPlayController'", PlayControlNewView.class);
    target.mView1 = Utils.findRequiredViewAsType(source, R.id.knowledge_container_layout01, "field 'mView1'", RelativeLayout.class);
    target.mTipExample = Utils.findRequiredViewAsType(source, R.id.knowledgt_tip_example, "field 'mTipExample'", TextView.class);
    target.mTipWord = Utils.findRequiredViewAsType(source, R.id.knowledge_tip_word, "field 'mTipWord'", TextView.class);
    target.mTipShape = Utils.findRequiredViewAsType(source, R.id.knowledge_tip_shape, "field 'mTipShape'", TextView.class);
    target.mTipDesc = Utils.findRequiredViewAsType(source, R.id.knowledge_tip_desc, "field 'mTipDesc'", TextView.class);
    target.knowledgeTipInfoView = Utils.findRequiredViewAsType(source, R.id.knowledge_tip_info_view, "field 'knowledgeTipInfoView'", LinearLayout.class);
    target.knowledgeTipBack = Utils.findRequiredViewAsType(source, R.id.knowledge_tip_back, "field 'knowledgeTipBack'", TextView.class);
    target.mTipBottomView = Utils.findRequiredViewAsType(source, R.id.knowledge_tip_bottom_view, "field 'mTipBottomView'", LinearLayout.class);
    target.mView2 = Utils.findRequiredViewAsType(source, R.id.knowledge_container_layout02, "field 'mView2'", RelativeLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.knowledge_container, "field 'mContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    KnowledgePointNewView target = this.target;
    // The cleared target marks this binding as used, so a second unbind fails rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the target's view fields are null, so any of its code that runs later must check
    // them first, as onDestroy and setOnCurrent do for the player.
    target.mWordView = null;
    target.knowledgePointToTipBtn = null;
    target.mPointBottomView = null;
    target.mPlayController = null;
    target.mView1 = null;
    target.mTipExample = null;
    target.mTipWord = null;
    target.mTipShape = null;
    target.mTipDesc = null;
    target.knowledgeTipInfoView = null;
    target.knowledgeTipBack = null;
    target.mTipBottomView = null;
    target.mView2 = null;
    target.mContainer = null;
  }
}
