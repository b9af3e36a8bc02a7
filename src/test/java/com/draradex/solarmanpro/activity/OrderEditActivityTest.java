/*
 * Robolectric test of editing a work order: after logging in, it opens the detail of order 8001,
 * edits the title, and shows that saving is refused until a reason is given. The reason is typed
 * on a second screen started for a result, and its result intent is handed back to the edit screen
 * by hand. After saving, resuming the detail screen shows the new title and a time axis record
 * that holds the reason and the old text.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.order.OrderTimeAxisItemEntity;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Editing a work order: the reason screen, the saved values and the time axis record. */
@RunWith(RobolectricTestRunner.class)
public class OrderEditActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void theCreatorEditsWithAReason() {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
        OrderDetailActivity.startFrom(host, "8001");
        ActivityController<OrderDetailActivity> detailController = Robolectric.buildActivity(
                OrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        OrderDetailActivity detail = detailController.get();
        TextView title = detail.findViewById(R.id.tvName);
        // Waiting on the title marks that the detail has loaded. startsWith only checks the start
        // of the stored title.
        CloudRule.await(() -> title.getText().toString().startsWith("Inverter trips"));

        CloudRule.click(detail.findViewById(R.id.tvEdit));
        OrderEditActivity edit = Robolectric.buildActivity(OrderEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The edit form is expected to open with the order's current handler already filled in.
        assertEquals("Bob Li", edit.tvHandler.getText().toString());
        edit.etTitle.setText("Barn inverter trips on overvoltage");
        // No reason yet: refused.
        CloudRule.click(edit.tvComplete);
        assertEquals(edit.getString(R.string.ord_order_edit_processor_activity_5), CloudRule.latestToast());

        CloudRule.click(edit.tvReason);
        // The reason screen is started for a result, so its intent is taken from the pending
        // started-for-result list rather than the plain one.
        ShadowActivity.IntentForResult forReason = shadowOf(edit).getNextStartedActivityForResult();
        OrderEditProcessorActivity reason = Robolectric.buildActivity(OrderEditProcessorActivity.class,
                forReason.intent).setup().get();
        reason.etReply.setText("The title did not say which inverter");
        CloudRule.click(reason.tvComplete);
        Intent answer = shadowOf(reason).getResultIntent();
        // Each activity here is built on its own, so the reason screen's result intent is passed
        // back to the edit screen by hand with RESULT_OK. Only after that does tvReason show the
        // text.
        shadowOf(edit).receiveResult(forReason.intent, Activity.RESULT_OK, answer);
        assertEquals("The title did not say which inverter", edit.tvReason.getText().toString());
        CloudRule.click(edit.tvComplete);
        CloudRule.await(edit::isFinishing);

        // Pausing and resuming the detail screen is what the test relies on to make it reload the
        // edited order.
        detailController.pause().resume();
        CloudRule.await(() -> "Barn inverter trips on overvoltage".equals(title.getText().toString()));
        ListView axis = detail.findViewById(R.id.lvAxis);
        // Index 1 holds the record added by the edit. It keeps the reason and the previous
        // description value.
        OrderTimeAxisItemEntity step = (OrderTimeAxisItemEntity) axis.getAdapter().getItem(1);
        assertEquals("The title did not say which inverter", step.getModifyReason());
        assertEquals("Inverter trips on grid overvoltage", step.getOldDesc());
    }
}
