/*
 * Shows a blocking, non-cancelable progress popup in one of two modes chosen at construction: an
 * animated drawable spinner, or a staged progress image with a percentage that setProgress
 * updates. The constructor sizes the popup from the screen and picks the mode in setViews. dismiss
 * stops the spinner animation before closing when that mode is in use. Back presses and outside
 * touches do not close it, so the caller has to call dismiss.
 */
package com.elnorel.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.utils.Tools;

import java.util.Map;

public class ProgressDialog {

    private final String TAG = "ProgressDialog";
    private final int DIALOG_DIMENSIONS = RelativeLayout.LayoutParams.WRAP_CONTENT;

    private ImageView imageView;
    private ImageView progressView;
    private TextView progressText;
    /**
     * True for the percentage mode and false for the animated-drawable mode; it is fixed for the
     * dialog's lifetime.
     */
    private boolean publishProgress;
    private Tools tools;
    private Dialog dialog;
    private AnimationDrawable animation;

    @SuppressLint("InflateParams")
    public ProgressDialog(Context context, String msg, int drawable, boolean isProgressBar) {
        RelativeLayout.LayoutParams params;
        LayoutInflater inflater;
        Map<String, Integer> dimens;
        View view;

        tools = new Tools(context);
        tools.Log("V", TAG, "ProgressDialog", "Created");
        publishProgress = isProgressBar;

        //We set the dimensions for the dialog
        dimens = tools.getScreenDimensions();
        int width = dimens.get("screen_width");
        int height = dimens.get("screen_height");
        if (width > height) {
            width = height;
        }
        // The popup is four fifths of the shorter screen side wide (720 becomes 576), wraps its
        // content in height and is centred in its parent.
        params = new RelativeLayout.LayoutParams(width - (width / 5), DIALOG_DIMENSIONS);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.setMargins(10, 10, 10, 10);

        //We get the view from the dialog
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_progress, null);
        setViews(view, msg, drawable, width, height);

        //We create the dialog
        dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, params);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
    }

    /**
     * In spinner mode the drawable resource becomes the background of both image views and must be
     * an AnimationDrawable, since it is cast and started here; the progress views are hidden. In
     * percentage mode the spinner views are hidden and both progress images start at the empty
     * stage.
     */
    private void setViews(View view, String msg, int drawable, int width, int height) {
        TextView aux;
        ImageView imageViewAux;
        ImageView progressViewAux;

        aux = (TextView) view.findViewById(R.id.textView1);
        aux.setText(tools.getCharsPerLineString(msg, 20));
        aux = (TextView) view.findViewById(R.id.textView1Aux);
        aux.setText(tools.getCharsPerLineString(msg, 20));
        imageView = (ImageView) view.findViewById(R.id.imageView1);
        progressView = (ImageView) view.findViewById(R.id.imageView2);
        imageViewAux = (ImageView) view.findViewById(R.id.imageView1Aux);
        progressViewAux = (ImageView) view.findViewById(R.id.imageView2Aux);
        progressText = (TextView) view.findViewById(R.id.textProgress);

        if (!publishProgress) {
            progressView.setVisibility(View.GONE);
            progressViewAux.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);

            imageView.setBackgroundResource(drawable);
            imageViewAux.setBackgroundResource(drawable);
            animation = (AnimationDrawable) imageView.getBackground();

            animation.start();
        } else {
            imageView.setVisibility(View.GONE);
            imageViewAux.setVisibility(View.GONE);
            progressView.setBackgroundResource(R.drawable.progress_zero);
            progressViewAux.setBackgroundResource(R.drawable.progress_zero);
        }
    }

    /**
     * animation is assigned only in spinner mode, so it is stopped only then.
     */
    public void dismiss() {
        if (!publishProgress) {
            animation.stop();
        }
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

    /**
     * The checks run from low to high and the last one that passes wins: 60 gives the half image,
     * 89 the three-quarter image, 95 the full image, and anything below 25 the empty one. Only the
     * primary progress view is updated, not its Aux copy. In spinner mode the call does nothing.
     */
    public void setProgress(Integer progress) {
        if (publishProgress) {
            int drawable = R.drawable.progress_zero;
            if (progress >= 25) {
                drawable = R.drawable.progress_quarter;
            }
            if (progress >= 50) {
                drawable = R.drawable.progress_half;
            }
            if (progress >= 75) {
                drawable = R.drawable.progress_half_and_quarter;
            }
            if (progress >= 90) {
                drawable = R.drawable.progress_full;
            }
            progressView.setBackgroundResource(drawable);
            progressText.setText(progress + "%");
        }
    }
}
