/*
 * Tests sharing loyalty points through the share dialog, using Robolectric and the signed-in main
 * activity that SignedInTest provides. packagesFor goes from the Paycell World operation to its
 * share-points link, builds the DialogActivity from the intent that tap started, types a number,
 * and waits for the point-package list. packagesFor sets the dialog field, which page() and both
 * tests read, so each test must call packagesFor first. One test selects a package and then
 * deselects it, checking the continue button each time. The other test sends a package with a
 * default note and then reads the bonus total on the main activity again.
 */
package com.sysabex.paycell.ui.loyalty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.share_points.add_note_share_point.AddNoteSharePointsFragment;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing points from the rewards page to a typed number, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SharePointsTest extends SignedInTest {
    /**
     * This field is assigned only in packagesFor and stays null until then, so page() and every
     * dialog lookup in the tests depend on packagesFor having run.
     */
    private DialogActivity dialog;

    /**
     * Returns the fragment currently in the dialog's container. The tests poll it to tell which
     * step of the share flow is in front.
     */
    private Fragment page() {
        return dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Paycell World's share points, the number typed and its arrow tapped: the package list, laid out. */
    private RecyclerView packagesFor(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openOperation("Paycell World");
        assertTrue(await(() -> activity.findViewById(R.id.tv_share_points) != null));
        activity.findViewById(R.id.tv_share_points).performClick();
        // Robolectric only records the intent that the tap started on the activity's shadow and
        // does not launch it. The test therefore builds the DialogActivity from that intent and
        // runs its setup itself.
        dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> dialog.findViewById(R.id.nd_contact_search) != null));
        ((EditText) dialog.findViewById(R.id.nd_contact_search)).setText(phone);
        dialog.findViewById(R.id.nd_arrow_rl).performClick();
        // Waits until the point-selection fragment is in front and its list has an adapter with
        // exactly three items. Any other count keeps the wait polling until it gives up, and then
        // the assertion fails.
        assertTrue(await(() -> page() instanceof SelectPointFragment && dialog.findViewById(R.id.share_points_rv) != null
                && ((RecyclerView) dialog.findViewById(R.id.share_points_rv)).getAdapter() != null
                && ((RecyclerView) dialog.findViewById(R.id.share_points_rv)).getAdapter().getItemCount() == 3));
        RecyclerView list = dialog.findViewById(R.id.share_points_rv);
        // Robolectric does not lay out this list by itself. A measure pass and a layout pass into
        // a 1000 by 2000 frame are needed before findViewHolderForAdapterPosition can return
        // holders for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void choosingAPackageEnablesContinueAndTappingItAgainClearsIt() throws Exception {
        RecyclerView list = packagesFor("5339876543");
        assertTrue(((TextView) dialog.findViewById(R.id.select_point_total_point_descripiton_tv)).getText().toString().startsWith("You have"));
        // The row at position 1 is tapped twice. The first tap selects it and enables continue;
        // the second tap clears the selection and disables continue again.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(dialog.findViewById(R.id.select_point_continue_btn).isEnabled());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(dialog.findViewById(R.id.select_point_continue_btn).isEnabled());
    }

    @Test
    public void sendingAPackageMovesThePointsAndShowsTheSuccessPage() throws Exception {
        // The 250-point package, sent with the first default note.
        packagesFor("5339876543").findViewHolderForAdapterPosition(1).itemView.performClick();
        // With a package selected, continue leads to the note step. The wait below needs
        // AddNoteSharePointsFragment to be the fragment in the container.
        dialog.findViewById(R.id.select_point_continue_btn).performClick();
        assertTrue(await(() -> page() instanceof AddNoteSharePointsFragment));
        dialog.findViewById(R.id.default_note_1).performClick();
        // Draining the main looper lets the work posted by the note tap run before send is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.select_point_send_btn).performClick();
        assertTrue(await(() -> page() instanceof SuccessFragment));
        // The bonus is checked by opening Paycell World again on the main activity. Its bonus text
        // must contain 750 after the send.
        openOperation("Paycell World");
        assertTrue(await(() -> activity.findViewById(R.id.tv_bonus) != null
                && ((TextView) activity.findViewById(R.id.tv_bonus)).getText().toString().contains("750")));
    }
}
