/*
 * Opens the app's dialogs on a plain Robolectric activity and presses or inspects their views
 * directly. This covers a MessageDialog from showMessageDialog and a MaterialDialog input prompt
 * from showUpdateDialog, which is found through ShadowDialog.
 */
package com.zenvitor.app.shared;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;

import com.zenvitor.app.R;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: a two-button prompt runs the screen's action from the action button and nothing from Cancel. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void actionButtonRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder ran = new StringBuilder();
        // The two texts fill the left and right buttons in that order, while the first listener is
        // the one the right button runs. The test pins that pairing.
        MessageDialog dialog = DialogHelper.showMessageDialog(activity, "Address incomplete", "Cancel", "Edit",
                v -> ran.append("edit"), v -> ran.append("cancel"));
        Button cancel = dialog.findViewById(R.id.bt_left);
        Button edit = dialog.findViewById(R.id.bt_right);
        assertEquals("Cancel", cancel.getText().toString());
        edit.performClick();
        // Exactly "edit" means the right button ran its listener once and the Cancel listener did
        // not run at all.
        assertEquals("edit", ran.toString());
    }

    /** The quantity prompt (cart, product options) opens a number field prefilled with the quantity. */
    @Test
    public void quantityPromptTakesNumbers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback does nothing because only the field's input type and prefilled text are
        // checked.
        DialogHelper.showUpdateDialog(activity, InputType.TYPE_CLASS_NUMBER, "Quantity", "3", (d, input) -> { });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(InputType.TYPE_CLASS_NUMBER, dialog.getInputEditText().getInputType());
        assertEquals("3", dialog.getInputEditText().getText().toString());
    }
}
