/*
 * Checks that DialogActivity, started from the intent built for a TransferModel, shows the
 * fragment of the model's page and reports a cancelled result when closed with back.
 */
package com.sysabex.paycell.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2.ChoosePasscode2Fragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void opensThePageOfItsTransferModelAndReturnsAResult() {
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.CHOOSE_PASSCODE_2);
        Intent intent = DialogActivity.newIntent(RuntimeEnvironment.getApplication(), model);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs pending fragment work before the lookup.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page's fragment is found by the enum constant's name used as its tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ScreenType.CHOOSE_PASSCODE_2.name()) instanceof ChoosePasscode2Fragment);

        // Back on this page must finish the activity and leave RESULT_CANCELED as its result.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
