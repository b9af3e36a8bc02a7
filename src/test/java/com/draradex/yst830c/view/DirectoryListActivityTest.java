package com.draradex.yst830c.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;
import com.draradex.yst830c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 830C screens (local mode dispatch target), talking to the stand-in logger. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryListActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("830C");

    private DirectoryListActivity directory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectoryListActivity.class)
                .putExtra("sn", "1810010001");
        return Robolectric.buildActivity(DirectoryListActivity.class, intent).setup().get();
    }

    /** Taps a directory entry, types the password and taps OK; returns the password dialog. */
    private Dialog enter(DirectoryListActivity directory, String password) {
        ((ListView) directory.findViewById(R.id.lvDirectoryList)).performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMessage)).setText(password);
        dialog.findViewById(R.id.tvPositive).performClick();
        return dialog;
    }

    /** Control signal parameters, item 1: overvoltage protection 1, register 2104. */
    private OperationActivity overvoltageItem() {
        DirectoryListActivity directory = directory();
        enter(directory, "123456");
        ItemListActivity items = Robolectric.buildActivity(ItemListActivity.class,
                shadowOf(directory).getNextStartedActivity()).setup().get();
        ((ListView) items.findViewById(R.id.lvDirectoryList)).performItemClick(null, 1, 1);
        return Robolectric.buildActivity(OperationActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
    }

    @Test
    public void readsAndWritesAGridLimitThroughTheLogger() {
        OperationActivity operation = overvoltageItem();
        final TextView value = operation.findViewById(R.id.tvReadValue);
        operation.findViewById(R.id.btnSendOrder).performClick();
        CloudRule.await(() -> "276V".contentEquals(value.getText()));

        operation.findViewById(R.id.layoutWrite).performClick();
        ((EditText) operation.findViewById(R.id.etNewValue)).setText("270");
        operation.findViewById(R.id.btnSendOrder).performClick();
        CloudRule.await(() -> "270V".contentEquals(value.getText()));
        assertEquals(2700, logger.logger.holding(0x2104));
    }

    @Test
    public void wrongPasswordIsRefused() {
        DirectoryListActivity directory = directory();
        Dialog dialog = enter(directory, "654321");
        assertEquals(directory.getString(R.string.yst_enter_correct_pwd), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(directory).getNextStartedActivity());
    }

    @Test
    public void valueOutOfTheItemsRangeIsRefused() {
        OperationActivity operation = overvoltageItem();
        operation.findViewById(R.id.layoutWrite).performClick();
        ((EditText) operation.findViewById(R.id.etNewValue)).setText("300");
        assertEquals(operation.getString(R.string.yst_input_range) + "230 ~ 280",
                ((TextView) operation.findViewById(R.id.tvError)).getText().toString());
        assertFalse(operation.findViewById(R.id.btnSendOrder).isClickable());
    }
}
