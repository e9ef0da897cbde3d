package com.zenvitor.app.shared;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.zenvitor.app.R;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: a two-button prompt runs the screen's action from the action button and nothing from Cancel. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void actionButtonRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder ran = new StringBuilder();
        MessageDialog dialog = DialogHelper.showMessageDialog(activity, "Address incomplete", "Cancel", "Edit",
                v -> ran.append("edit"), v -> ran.append("cancel"));
        Button cancel = dialog.findViewById(R.id.bt_left);
        Button edit = dialog.findViewById(R.id.bt_right);
        assertEquals("Cancel", cancel.getText().toString());
        edit.performClick();
        assertEquals("edit", ran.toString());
    }
}
