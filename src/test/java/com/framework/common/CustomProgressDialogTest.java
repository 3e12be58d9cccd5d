/*
 * Robolectric tests for CustomProgressDialog that cover how progress is shown as a count and a
 * percentage, values set before show, and the cancel button's callback and dismissal.
 */
package com.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pridelio.thesameworld.R;

import org.cocos2dx.lib.GameOutput;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomProgressDialogTest {

    /**
     * This is an array so the anonymous listener can set it, and JUnit creates a new test instance
     * for each method, so it starts false in every test.
     */
    private final boolean[] cancelled = new boolean[1];

    /**
     * Max and progress are set before show, and the main looper is idled so posted UI updates run
     * before any assertion.
     */
    private CustomProgressDialog show(int max, int progress) {
        CustomProgressDialog dialog = new CustomProgressDialog(GameOutput.launch(), new CustomProgressDialog.OnclickCancelListener() {
            @Override
            public void cancalOnclick() {
                cancelled[0] = true;
            }
        });
        dialog.setMax(max);
        dialog.setProgress(progress);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(CustomProgressDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProgressAsNumberAndPercent() {
        CustomProgressDialog dialog = show(10, 0);

        // With a max of 10, a progress of 4 is shown as "4/10" and 4 × 100 / 10 = 40 is shown as
        // "40%".
        dialog.setProgress(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/10", text(dialog, R.id.progress_number));
        assertEquals("40%", text(dialog, R.id.progress_percent));
    }

    @Test
    public void keepsProgressSetBeforeShow() {
        CustomProgressDialog dialog = show(10, 3);

        assertEquals(3, dialog.getProgress());
        assertEquals(10, dialog.getMax());
        assertEquals("3/10", text(dialog, R.id.progress_number));
    }

    @Test
    public void cancelButtonDismissesAndCallsListener() {
        CustomProgressDialog dialog = show(10, 0);

        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
    }
}
