/*
 * Finds the btn_option Button inside a row view and assigns it to
 * ButtonAdapter1.MyViewHolder.btnOption. unbind sets the field back to null and throws
 * IllegalStateException on a second call.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ButtonAdapter1$MyViewHolder_ViewBinding
    implements Unbinder
{
    private ButtonAdapter1.MyViewHolder target;

    public ButtonAdapter1$MyViewHolder_ViewBinding(ButtonAdapter1.MyViewHolder target,
            View source)
    {
        this.target = target;

        target.btnOption = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btnOption'", Button.class);
    }

    @Override
    public void unbind()
    {
        ButtonAdapter1.MyViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOption = null;
    }
}
