package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.mernis_query.MernisResultModel;
import com.sysabex.paycell.ui.paycell_card_application.entry.PCAEntryFragment;
import com.sysabex.paycell.ui.paycell_card_application.no_data.PCANoDataFragment;
import com.sysabex.paycell.ui.paycell_card_application.track.PCATrackFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardApplicationTest extends SignedInTest {

    private String text(int id) {
        return ((TextView) activity.getCurrentFragment().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void appliesAfterTheIdentityCheckAndFollowsTheCard() throws Exception {
        activity.openPage(ScreenType.PCA_TRACK);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCANoDataFragment));
        assertTrue(await(() -> text(R.id.no_data_body_1_tv).equals("You have no card application yet")));
        activity.findViewById(R.id.no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCAEntryFragment));
        PCAEntryFragment entry = (PCAEntryFragment) activity.getCurrentFragment();

        // The identity is not verified yet: the check comes first and nothing is applied for.
        entry.getView().findViewById(R.id.button_confirm).performClick();
        await(() -> false);
        assertNull(server.cards.cardApplication(MSISDN));

        MernisResultModel verified = new MernisResultModel(true, "10000000146");
        entry.onActivityResult(entry.getPresenter().getMernisRequestCode(), Activity.RESULT_OK, new Intent().putExtra("mernisResultModel", verified));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCATrackFragment));
        assertTrue(await(() -> text(R.id.title_tv).equals("We received your application")));
        assertEquals(View.GONE, activity.findViewById(R.id.track_btn).getVisibility());

        for (int i = 0; i < 3; i++) {
            server.cards.advanceCardApplication(MSISDN);
        }
        activity.openPage(ScreenType.PCA_TRACK);
        assertTrue(await(() -> text(R.id.title_tv).equals("Your card is delivered")));
        assertEquals(View.VISIBLE, activity.getCurrentFragment().getView().findViewById(R.id.track_btn).getVisibility());
    }
}
