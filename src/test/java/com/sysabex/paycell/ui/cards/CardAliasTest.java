/*
 * Renames a stored credit card on its alias page, which is the card's first operation on the
 * wallet's cards page. Continuing without the agreement shows a dialog and leaves the stub
 * backend's alias unchanged. With the agreement ticked, the alias changes to the new value on the
 * backend and the page is left.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.credit_card_settings.card_alias.CardAliasFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardAliasTest extends SignedInTest {

    @Test
    public void creditCardRenamedOnlyWithTheAgreement() throws Exception {
        // The returned id is what reads the card back from the stub backend below.
        String id = server.cards.addCard(MSISDN, "CREDIT_CARD", "4355084355084358", "Shopping");
        openFirstCardOperation();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardAliasFragment));
        View root = activity.getCurrentFragment().getView();
        TextInputView alias = root.findViewById(R.id.tivCardAlias);
        // The page loads the stored alias; waiting for it keeps the typed value from being
        // overwritten.
        assertTrue(await(() -> alias.getText().equals("Shopping")));
        alias.setInputText("Salary");
        root.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        // The dialog alone must leave the alias as it was.
        assertEquals("Shopping", server.cards.card(MSISDN, id).get("alias").getAsString());
        ((CheckBox) root.findViewById(R.id.cbEula)).setChecked(true);
        root.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> server.cards.card(MSISDN, id).get("alias").getAsString().equals("Salary")));
        assertTrue(await(() -> !(activity.getCurrentFragment() instanceof CardAliasFragment)));
    }
}
