/*
 * Builds a guest session by hand, with no call, and shows an agent's proposition dialog in a
 * themed host activity. The guest then accepts and signs through the dialog's buttons. After each
 * step the test waits for the proposition's state on the platform server, and at the end it checks
 * that signing also closes the dialog.
 */
package com.lanmezo.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lanmezo.universal.internal.ReflectionUtils;
import com.lanmezo.universal.internal.proposition.Proposition;
import com.lanmezo.universal.internal.proposition.PropositionDialogFragment;
import com.lanmezo.universal.internal.usecase.UsecaseModel;
import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.session.CallConfig;
import com.lanmezo.universal.session.CallSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An agent's offer during the call: the guest accepts, signs, and the platform keeps it. */
@RunWith(RobolectricTestRunner.class)
public class PropositionTest extends UniversalTest {

    @Test
    public void guestAcceptsAndSigns() throws Exception {
        // Guest role with the fixture pincode. The case report id is set so the proposition
        // updates go to this report.
        CallConfig config = new CallConfig(CallSession.CallSessionRole.GUEST, pincode, null);
        config.caseReportId = server.getCaseReportId(pincode);
        // Fills the use case template with consent disabled and turns it into a Usecase through
        // its model.
        Usecase usecase = Usecase.fromModel(ReflectionUtils.fromJson(UsecaseModel.class, String.format(USECASE, false)), config);
        // The session is made current before the dialog is shown.
        CallSession.setCurrent(new CallSession(config, usecase));
        // The server must know p1 before its state can change.
        server.addProposition("p1");
        Proposition proposition = Proposition.fromJson("{\"id\":\"p1\",\"state\":\"created\","
                + "\"regular_fields\":[{\"name\":\"Amount\",\"value\":\"100\"}]}", usecase);

        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.universal_Theme);
        FragmentManager fm = host.setup().get().getSupportFragmentManager();
        // The fragment's tag is "PropositionDialogFragment_" followed by the proposition id, which
        // the lookups below rely on.
        PropositionDialogFragment.show(fm, proposition);
        until(() -> fm.findFragmentByTag("PropositionDialogFragment_p1") != null && fm.findFragmentByTag("PropositionDialogFragment_p1").getView() != null);
        View root = fm.findFragmentByTag("PropositionDialogFragment_p1").getView();
        root.findViewById(R.id.universal_proposition_accept).performClick();
        until(() -> "accepted".equals(server.propositionState("p1")));
        assertEquals("accepted", server.propositionState("p1"));

        // A down at (5,5) and an up at (40,30) with the same timestamp draw one stroke on the pad,
        // so confirm has a signature to send.
        View pad = root.findViewById(R.id.universal_proposition_signature);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 30, 0));
        root.findViewById(R.id.universal_proposition_confirm).performClick();
        // Signing must both update the server and dismiss the dialog.
        until(() -> "signed".equals(server.propositionState("p1")) && fm.findFragmentByTag("PropositionDialogFragment_p1") == null);
        assertEquals("signed", server.propositionState("p1"));
        assertNull(fm.findFragmentByTag("PropositionDialogFragment_p1"));
    }
}
