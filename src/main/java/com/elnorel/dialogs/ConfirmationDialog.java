/*
 * Builds a cancelable, title-less confirmation popup from the dialog_confirmation layout. The
 * constructor sizes it from the screen, fills the message and button handlers through setViews,
 * then wraps the view in a transparent-themed Dialog and starts a fade-in. Callers then drive it
 * with show and dismiss, which forward to the wrapped Dialog.
 */
package com.elnorel.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.utils.Tools;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmationDialog {

	private final String TAG = "ConfirmationDialog";
    private final int DIALOG_DIMENSIONS = RelativeLayout.LayoutParams.WRAP_CONTENT;

    private Tools tools;
    private Dialog dialog;

    @SuppressLint("InflateParams")
    public ConfirmationDialog(Context context, String msg, ArrayList<View.OnClickListener> listeners) {
        RelativeLayout.LayoutParams params;
        LayoutInflater inflater;
        Map<String, Integer> dimens;
        View view;

        tools = new Tools(context);
        tools.Log("V", TAG, "ConfirmationDialog", "Created");

        //We set the dimensions for the dialog
        dimens = tools.getScreenDimensions();
        int width = dimens.get("screen_width");
        int height = dimens.get("screen_height");
        // Uses the shorter screen side so the popup fits in either orientation.
        if (width > height) {
            width = height;
        }
        // The popup is four fifths of that side wide, with its height wrapping the content; on a
        // 1080x1920 screen the width stays 1080 and the dialog is 1080 - 216 = 864 pixels wide.
        params = new RelativeLayout.LayoutParams(width - (width / 5), DIALOG_DIMENSIONS);
        params.setMargins(10, 10, 10, 10);

        //We get the view from the dialog
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_confirmation, null);
        setViews(view, msg, listeners, width, height);

        //We create the dialog
        dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, params);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
    }

    /**
     * The same formatted message goes into both text views. When listeners is given it needs at
     * least two entries: index 0 handles the confirm button and index 1 the cancel button. A null
     * list leaves both buttons without handlers.
     */
    private void setViews(View view, String msg, ArrayList<View.OnClickListener> listeners, int width, int height) {
        TextView aux;

        aux = (TextView) view.findViewById(R.id.textView1);
        aux.setText(tools.getCharsPerLineString(msg, 20));
        aux = (TextView) view.findViewById(R.id.textView1Aux);
        aux.setText(tools.getCharsPerLineString(msg, 20));

        if (listeners != null) {
            view.findViewById(R.id.confirmButton).setOnClickListener(listeners.get(0));
            view.findViewById(R.id.cancelButton).setOnClickListener(listeners.get(1));
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
