package com.veltavel.chinlab.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.veltavel.chinlab.studychinese.model.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat returns to after a payment. The result is posted as EventBusMessage 666
 * carrying WeChat's error code (0 paid, -1 failed, -2 cancelled); MySubscriptionActivity then
 * asks the server for the subscription again. Like {@link WXEntryActivity}, it shows nothing and
 * closes at once.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new EventBusMessage(666, resp.errCode));
        }
    }
}
