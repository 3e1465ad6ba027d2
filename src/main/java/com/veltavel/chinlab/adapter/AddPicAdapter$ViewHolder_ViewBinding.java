/*
 * Gives an AddPicAdapter.ViewHolder its views from one item view and later lets them go. The
 * constructor finds each required view by id inside source and stores it in the holder's matching
 * field. The quoted field name is used in the error raised when a view is missing or has the wrong
 * type. unbind clears those fields.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class AddPicAdapter$ViewHolder_ViewBinding
    implements Unbinder
{
    private AddPicAdapter.ViewHolder target;

    public AddPicAdapter$ViewHolder_ViewBinding(AddPicAdapter.ViewHolder target, View source)
    {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        AddPicAdapter.ViewHolder target = this.target;
        // A second unbind on the same instance finds target already null and throws here, so
        // bindings can be released only once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.close = null;
        target.rl = null;
    }
}
