package com.elnorel.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmationWrapsItsMessageAndCallsItsListeners() {
        final ArrayList<String> clicked = new ArrayList<String>();
        ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
        listeners.add(v -> clicked.add("confirm"));
        listeners.add(v -> clicked.add("cancel"));
        ConfirmationDialog dialog = new ConfirmationDialog(activity, "¿Desea eliminar la obra del dispositivo?", listeners);
        dialog.show();
        assertTrue(dialog.isShowing());

        TextView text = dialog.getDialog().findViewById(R.id.textView1);
        assertEquals("¿Desea eliminar la\nobra del\ndispositivo?", text.getText().toString());
        dialog.getDialog().findViewById(R.id.confirmButton).performClick();
        dialog.getDialog().findViewById(R.id.cancelButton).performClick();
        assertEquals("[confirm, cancel]", clicked.toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
