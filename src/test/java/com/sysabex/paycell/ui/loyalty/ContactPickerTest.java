/*
 * Tests choosing who to share loyalty points with, in the picker that the loyalty page opens in a
 * DialogActivity. picker registers the contacts provider class from the money-transfer tests under
 * the contacts authority, grants the contacts permission, then opens the picker and builds the
 * started activity. One test taps the first device contact. The other types numbers into the
 * search field, where the arrow is clickable for another number but not for the user's own MSISDN.
 * Both tests end on the point selection page.
 */
package com.sysabex.paycell.ui.loyalty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.money_transfers.MoneyTransferTest;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing points from the rewards page: the recipient is a device contact or a typed number. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest extends SignedInTest {
    /** Opens share points from the rewards page: the picker in the dialog activity. */
    private DialogActivity picker() throws Exception {
        // The provider and the permission are set before the picker opens, so the picker can read
        // the device contacts when it builds its list.
        Robolectric.setupContentProvider(MoneyTransferTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openOperation("Paycell World");
        assertTrue(await(() -> activity.findViewById(R.id.tv_share_points) != null));
        activity.findViewById(R.id.tv_share_points).performClick();
        // Robolectric only records started intents, so the DialogActivity is built from the
        // recorded one.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> dialog.findViewById(R.id.layout_send_money_contact_selection_recyclerview) != null));
        return dialog;
    }

    @Test
    public void aContactOfTheDeviceIsChosenAndItsPackageIsPickedNext() throws Exception {
        DialogActivity dialog = picker();
        RecyclerView contacts = dialog.findViewById(R.id.layout_send_money_contact_selection_recyclerview);
        // Layout creates the row view holders that findViewHolderForAdapterPosition needs.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 2000);
        // The list takes taps a second after it is made.
        assertTrue(tapUntil(contacts.findViewHolderForAdapterPosition(0).itemView, () -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectPointFragment));
    }

    @Test
    public void theArrowTakesAnotherMobileNumberButNotOnesOwn() throws Exception {
        DialogActivity dialog = picker();
        EditText search = dialog.findViewById(R.id.nd_contact_search);
        search.setText(MSISDN);
        // With one's own number typed, the arrow stays unclickable.
        assertFalse(dialog.findViewById(R.id.nd_arrow_rl).isClickable());
        search.setText("5339876543");
        assertTrue(dialog.findViewById(R.id.nd_arrow_rl).isClickable());
        dialog.findViewById(R.id.nd_arrow_rl).performClick();
        assertTrue(await(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectPointFragment));
    }
}
