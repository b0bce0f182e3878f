/*
 * Checks that a button given both a text key attribute and plain text shows the key's localized
 * text; onFinishInflate is called by hand because the view is built in code rather than inflated,
 * and the key maps to "Tamam" only here.
 */
package com.sysabex.paycell.widgets.new_design;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SecondaryButton2ViewTest {
    @Test
    public void textKeyAttributeWinsOverPlainText() {
        LocalizedStrings.setTexts(Collections.singletonMap("paycell_ok", "Tamam"));
        SecondaryButton2View button = new SecondaryButton2View(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonText, "plain").addAttribute(R.attr.buttonTextKey, "paycell_ok").build());
        button.onFinishInflate();
        assertEquals("Tamam", ((TextView) button.findViewById(R.id.tv_text)).getText().toString());
    }
}
