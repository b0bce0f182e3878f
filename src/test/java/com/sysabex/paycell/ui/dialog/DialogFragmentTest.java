/*
 * Drives the unsaved-changes popup of the personal information page: the user edits the mail and
 * presses back, then the popup's negative button returns to the page without saving, while its
 * positive button saves the new mail on the stub server. Uses activity, server, MSISDN and await
 * from SignedInTest.
 */
package com.sysabex.paycell.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.my_personal_info.MyPersonalInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The popup, as the personal information page asks it: leaving with an unsaved mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class DialogFragmentTest extends SignedInTest {
    /** The back button of the page, waiting for the popup. */
    private View back() throws Exception {
        // Returns the popup's root view, so each call gets the popup shown at that moment rather
        // than an earlier one.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
        return activity.getCurrentFragment().getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void popupShowsItsTextsAndCallsBackOnEachButton() throws Exception {
        // The account icon opens the profile menu; its rows exist only once the list has laid out
        // children, hence the wait on the child count.
        activity.findViewById(R.id.iv_account).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_my_profile_list_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_my_profile_list_rv)).getChildCount() > 0));
        // The menu's first row: personal information.
        ((RecyclerView) activity.findViewById(R.id.fragment_my_profile_list_rv)).getChildAt(0).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyPersonalInfoFragment));
        // Switches the page into edit mode before the mail field is changed.
        activity.findViewById(R.id.fragment_my_personal_info_edit_tv).performClick();
        await(() -> true);
        ((EditText) activity.findViewById(R.id.fragment_my_personal_info_mail_et)).setText("ayse@example.org");
        View root = back();
        assertEquals("Değişiklikleri kaydetmek ister misiniz?", text(root, R.id.fragment_dialog_message_tv));
        assertEquals("Vazgeç", text(root, R.id.fragment_dialog_negative_button));
        assertEquals("Onayla", text(root, R.id.fragment_dialog_positive_button));

        // Negative keeps the page open and leaves the server's stored mail, the third element of
        // the returned array, at its earlier value.
        root.findViewById(R.id.fragment_dialog_negative_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyPersonalInfoFragment));
        assertEquals("ayse.yilmaz@example.com", server.profile.referrerLanguageMail(MSISDN)[2]);

        // A second back brings a new popup; its positive button saves, and the server's stored
        // mail must become the typed one.
        back().findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> "ayse@example.org".equals(server.profile.referrerLanguageMail(MSISDN)[2])));
    }
}
