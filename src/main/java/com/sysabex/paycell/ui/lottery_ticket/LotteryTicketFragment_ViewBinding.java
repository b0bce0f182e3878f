/*
 * Connects `LotteryTicketFragment` to its inflated layout. The constructor finds each required
 * view, casts it to the field's type and assigns it into the fragment. It also wires debounced
 * click listeners that send taps on the help icon to `onHelpClicked` and taps on the back icon to
 * `onClickedBack`. `unbind` undoes this: it clears the fields, detaches both listeners and then
 * lets the base binding clear its own fields. A second `unbind` call throws.
 */
package com.sysabex.paycell.ui.lottery_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.v2.widgets.InfoTextView;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.PunchcardView;

public final class LotteryTicketFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LotteryTicketFragment target;

    /**
     * The two clickable views are kept here so `unbind` can remove their listeners.
     */
    private View help;
    private View back;
    
    @UiThread
    public LotteryTicketFragment_ViewBinding(LotteryTicketFragment target, View source) {
        // The base binding runs first, so fields inherited from `BaseFragment` are set before this
        // class's fields.
        super(target, source);
        this.target = target;
        
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        
        // `iv_help` is both a field and a click target, so it is found once, cast for the field,
        // and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onHelpClicked'");
        target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        help = view;
        // The debouncing listener filters rapid repeated taps, so a double tap opens help only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
        
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", PaycellTextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", PaycellTextView.class);
        target.punchcardView = Utils.findRequiredViewAsType(source, R.id.punchcard, "field 'punchcardView'", PunchcardView.class);
        target.infoText1 = Utils.findRequiredViewAsType(source, R.id.infoText1, "field 'infoText1'", InfoTextView.class);
        target.infoText2 = Utils.findRequiredViewAsType(source, R.id.infoText2, "field 'infoText2'", InfoTextView.class);
        target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.button_confirm, "field 'buttonConfirm'", PaycellButton.class);
        target.ivSticky = Utils.findRequiredViewAsType(source, R.id.iv_sticky, "field 'ivSticky'", ImageView.class);
        
        // The back icon has no field, only a click method, so the found view is kept just for its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
        back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedBack();
            }
        });
    }
    
    @Override
    public void unbind() {
        LotteryTicketFragment target = this.target;
        // A null target means `unbind` already ran; this check makes a repeated call fail loudly.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        
        // The target is cleared first, so any later call reaches the exception above.
        this.target = null;
        
        target.toolbar = null;
        target.tvToolbar = null;
        target.ivHelp = null;
        target.text1 = null;
        target.text2 = null;
        target.punchcardView = null;
        target.infoText1 = null;
        target.infoText2 = null;
        target.buttonConfirm = null;
        target.ivSticky = null;
        
        help.setOnClickListener(null);
        help = null;
        back.setOnClickListener(null);
        back = null;
        
        // The base binding is released last, after this class has dropped its own references.
        super.unbind();
    }
}
