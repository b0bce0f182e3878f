package com.sysabex.paycell.ui.loyalty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
import com.sysabex.paycell.ui.share_points.add_note_share_point.AddNoteSharePointsFragment;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sharing points: the screens opened from the main activity after a PIN login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SharePointsTest extends SignedInTest {
    @Test
    public void choosingAPackageEnablesContinueAndTappingItAgainClearsIt() throws Exception {
        TransferModel model = new TransferModel();
        model.setCardContact(new CardContact("Can", "Demir", "Can Demir", "5339876543", null));
        activity.openPage(ScreenType.SELECT_POINT, model);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SelectPointFragment));
        SelectPointFragment page = (SelectPointFragment) activity.getCurrentFragment();
        RecyclerView list = page.getView().findViewById(R.id.share_points_rv);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertTrue(((TextView) page.getView().findViewById(R.id.select_point_total_point_descripiton_tv)).getText().toString().startsWith("You have"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(page.getView().findViewById(R.id.select_point_continue_btn).isEnabled());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(page.getView().findViewById(R.id.select_point_continue_btn).isEnabled());
    }

    /** Chooses the 250-point package for the number and sends it with the first default note. */
    private void send(String phone) throws Exception {
        TransferModel model = new TransferModel();
        model.setCardContact(new CardContact("Can", "Demir", "Can Demir", phone, null));
        activity.openPage(ScreenType.SELECT_POINT, model);
        assertTrue(await(() -> activity.findViewById(R.id.share_points_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.share_points_rv)).getAdapter() != null));
        RecyclerView list = activity.findViewById(R.id.share_points_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.select_point_continue_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddNoteSharePointsFragment));
        activity.findViewById(R.id.default_note_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.select_point_send_btn).performClick();
    }

    @Test
    public void sendingAPackageMovesThePointsAndShowsTheSuccessPage() throws Exception {
        send("5339876543");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
        openOperation("Paycell World");
        assertTrue(await(() -> activity.findViewById(R.id.tv_bonus) != null
                && ((TextView) activity.findViewById(R.id.tv_bonus)).getText().toString().contains("750")));
    }

    @Test
    public void pointsCannotBeSentToOneself() throws Exception {
        send(MSISDN);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(activity.getCurrentFragment() instanceof AddNoteSharePointsFragment);
    }
}
