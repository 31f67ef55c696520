/*
 * Drives ConfirmationDialog and ProgressDialog on a Robolectric activity. For the confirmation it
 * checks the line-wrapped message and that its listeners fire for confirm and cancel in list
 * order. For the progress dialog it checks the image shown at each percentage and the animated
 * form used when there is no percentage.
 */
package com.elnorel.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmationWrapsItsMessageAndCallsItsListeners() {
        final ArrayList<String> clicked = new ArrayList<String>();
        ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
        // The first listener goes to the confirm button and the second to cancel, so their order
        // in the list matters.
        listeners.add(v -> clicked.add("confirm"));
        listeners.add(v -> clicked.add("cancel"));
        ConfirmationDialog dialog = new ConfirmationDialog(activity, "¿Desea eliminar la obra del dispositivo?", listeners);
        dialog.show();
        assertTrue(dialog.isShowing());

        TextView text = dialog.getDialog().findViewById(R.id.textView1);
        // The message is expected broken into short lines.
        assertEquals("¿Desea eliminar la\nobra del\ndispositivo?", text.getText().toString());
        dialog.getDialog().findViewById(R.id.confirmButton).performClick();
        dialog.getDialog().findViewById(R.id.cancelButton).performClick();
        assertEquals("[confirm, cancel]", clicked.toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    private int step(ProgressDialog dialog, int progress) {
        dialog.setProgress(progress);
        // Robolectric's shadow of the drawable gives the resource id it was created from, telling
        // which step image is shown.
        return Shadows.shadowOf(((ImageView) dialog.getDialog().findViewById(R.id.imageView2)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void progressStepsAndAnimation() {
        ProgressDialog progress = new ProgressDialog(activity, "Descargando", R.drawable.animation_generic, true);
        // 24 still shows the zero image and 25 already shows the quarter, so each threshold is
        // inclusive; 75 gives the three-quarter image and 90 the full one.
        assertEquals(R.drawable.progress_zero, step(progress, 24));
        assertEquals(R.drawable.progress_quarter, step(progress, 25));
        assertEquals(R.drawable.progress_half_and_quarter, step(progress, 75));
        assertEquals(R.drawable.progress_full, step(progress, 90));
        assertEquals("90%", ((TextView) progress.getDialog().findViewById(R.id.textProgress)).getText().toString());

        // false gives the animated form: the animation runs while the dialog is shown, the
        // percentage text is gone, and dismissing it stops the animation.
        ProgressDialog animated = new ProgressDialog(activity, "Descargando", R.drawable.animation_generic, false);
        animated.show();
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) animated.getDialog().findViewById(R.id.imageView1)).getBackground();
        assertTrue(animation.isRunning());
        assertEquals(View.GONE, animated.getDialog().findViewById(R.id.textProgress).getVisibility());
        animated.dismiss();
        assertFalse(animation.isRunning());
    }
}
