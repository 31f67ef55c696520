/*
 * Shows a full-screen viewer for a public work's pictures and lets the user step back and forward
 * through them. The current position is the static PublicWorkDetailsActivity.picIndex, an index
 * into idsPictures that is shared with that activity. The forward and back listeners change it,
 * then setPicture loads the picture row with that id and swaps the image with a fade, and
 * setButtonsVisibility enables the arrows for the new position. The constructor shows the Picture
 * passed in directly, without reading the database.
 */
package com.elnorel.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.TablePictures;
import com.elnorel.pojos.Picture;
import com.elnorel.pojos.User;
import com.elnorel.publicworks.PublicWorkDetailsActivity;
import com.elnorel.utils.Tools;

import java.util.ArrayList;

public class ImageViewDialog {

    private final String TAG = "ImageViewDialog";
    private final int DIALOG_DIMENSIONS = RelativeLayout.LayoutParams.MATCH_PARENT;
    private final int ROUNDED_IMAGE = 0;
    private ImageView image, buttonForwardImg, buttonBackwardImg;
    private TextView description;
    private RelativeLayout btnForw, btnBack, imageLayout;
    private Button buttonClose;
    private Context context;
    /**
     * Picture row ids in display order; picIndex has to stay within 0..size-1 while the list is
     * non-empty.
     */
    private ArrayList<Integer> idsPictures;
    private Dialog dialog;
    private Tools tools;
    private ImageView jabijade;
    private User user;

    /**
     * setViews must run first because setCurrentPic, setButtonsVisibility and setListeners all use
     * the fields it assigns. The listener fields are already set by this point, since field
     * initializers run before the constructor body.
     */
    @SuppressLint("InflateParams")
    public ImageViewDialog(User user, Context context, ArrayList<Integer> idsPictures, Picture pic) {
        RelativeLayout.LayoutParams params;
        LayoutInflater inflater;
        View view;

        tools = new Tools(context);
        tools.Log("V", TAG, "ImageViewDialog", "Created");
        this.context = context;
        this.idsPictures = idsPictures;
        this.user = user;

        //We set the dimensions for the dialog
        params = new RelativeLayout.LayoutParams(DIALOG_DIMENSIONS, DIALOG_DIMENSIONS);

        //We get the view from the dialog
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_image_view, null);
        setViews(view);
        setCurrentPic(pic, imageLayout);
        setButtonsVisibility();
        setListeners();

        //We create the dialog
        dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, params);
    }

    private void setViews(View view) {
        image = (ImageView) view.findViewById(R.id.images);
        description = (TextView) view.findViewById(R.id.textView);
        btnForw = (RelativeLayout) view.findViewById(R.id.buttonForw);
        btnBack = (RelativeLayout) view.findViewById(R.id.buttonBack);
        buttonForwardImg = (ImageView) view.findViewById(R.id.buttonForwImage);
        buttonBackwardImg = (ImageView) view.findViewById(R.id.buttonBackImg);
        buttonClose = (Button) view.findViewById(R.id.button3);
        imageLayout = (RelativeLayout) view.findViewById(R.id.images_layout);
    }

    /**
     * If the rounded image cannot be produced from the images path and the picture code, a
     * placeholder drawable is shown instead. The fade-in runs on the given view either way.
     */
    private void setCurrentPic(Picture pic, View viewAnim) {
        try {
            image.setImageDrawable(tools.getRoundedImageFromPath(tools.getRealImagesPath(), pic.getCode(), ROUNDED_IMAGE));
        } catch(Tools.CantWriteException e) {
            image.setImageResource(R.drawable.blank_example);
        }
        viewAnim.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        description.setText(pic.getDescription());
    }

    /**
     * With no picture ids only the placeholder is shown. Otherwise the row whose _id is
     * idsPictures[picIndex] is fetched and the first result is used. The new image is applied only
     * when the fade-out ends, so the old picture fades away before the new one fades in.
     */
    private void setPicture(boolean isBack) {
        final TablePictures tPictures;

        if (idsPictures.isEmpty()){
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.blank_example));
        } else {
            tPictures = new TablePictures(user);
            DataBase dB = new DataBase(user, context, null, 1);
            // pic is final so the animation listener below can read it once the fade-out finishes.
            final Picture pic = (Picture) dB.getRows(null, tPictures, "_id=" + idsPictures.get(PublicWorkDetailsActivity.picIndex), 1, null).get(0);

            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            anim.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        image.setImageDrawable(tools.getRoundedImageFromPath(tools.getRealImagesPath(), pic.getCode(), ROUNDED_IMAGE));
                    } catch(Tools.CantWriteException e) {
                        image.setImageResource(R.drawable.blank_example);
                    }
                    imageLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
                    description.setText(pic.getDescription());
                }
            });
            imageLayout.startAnimation(anim);
        }
    }

    /**
     * Back is enabled only past the first picture and forward only before the last; with three
     * pictures at index 2, back is enabled and forward disabled. An empty list disables both.
     */
    private void setButtonsVisibility() {
        int index = PublicWorkDetailsActivity.picIndex;

        if (!idsPictures.isEmpty()) {
            if (index > 0) {
                buttonBackwardImg.setBackgroundResource(R.drawable.ic_back_enabled);
                btnBack.setEnabled(true);
            } else {
                buttonBackwardImg.setBackgroundResource(R.drawable.ic_back_disabled);
                btnBack.setEnabled(false);
            }
            if (index < idsPictures.size() - 1) {
                buttonForwardImg.setBackgroundResource(R.drawable.ic_next_enabled);
                btnForw.setEnabled(true);
            } else {
                buttonForwardImg.setBackgroundResource(R.drawable.ic_next_disabled);
                btnForw.setEnabled(false);
            }
        } else {
            buttonBackwardImg.setBackgroundResource(R.drawable.ic_back_disabled);
            btnBack.setEnabled(false);
            buttonForwardImg.setBackgroundResource(R.drawable.ic_next_disabled);
            btnForw.setEnabled(false);
        }
    }

    private void setListeners() {
        btnForw.setOnClickListener(forwListener);
        btnBack.setOnClickListener(backwListener);
        buttonClose.setOnClickListener(closeListener);
    }

    /**
     * Gives a short vibration before closing.
     */
    public void dismiss() {
        tools.vibrate(50);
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

    private OnClickListener closeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * The index moves before loading, so setPicture and setButtonsVisibility both see the new
     * position. This relies on the forward arrow being disabled at the last picture to keep the
     * index in range.
     */
    private OnClickListener forwListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PublicWorkDetailsActivity.picIndex++;
            setPicture(false);
            setButtonsVisibility();
        }
    };

    /**
     * Mirrors the forward handler by stepping the shared index down. It relies on the back arrow
     * being disabled at index 0.
     */
    private OnClickListener backwListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PublicWorkDetailsActivity.picIndex--;
            setPicture(true);
            setButtonsVisibility();
        }
    };
}
