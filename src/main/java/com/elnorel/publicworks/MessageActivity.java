/*
 * Shows one Message as a centered square dialog. The message and an optional image string arrive
 * as intent extras, and Tools decodes the image. setMessage sizes the panel, the image, the title,
 * the text and the button row from the screen. The instruction code picks the buttons: 1 leaves a
 * centered close button, 2 and 3 relabel the secondary button, and 4 makes visitWeb open the
 * message URL. params keeps the panel size so that expand can later switch the image between its
 * normal and enlarged layouts.
 */
package com.elnorel.publicworks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.services.Message;
import com.elnorel.utils.Tools;

import java.util.Map;
import java.util.Random;

public class MessageActivity extends Activity{

	private Message message;
	private Tools tools;
	private boolean isExpanded;
	private RelativeLayout.LayoutParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		getWindow().setWindowAnimations(0);
		tools = new Tools(this);
		// The intent must carry extras. When the "image" string decodes to null, a default head is
		// shown instead.
		message = (Message) getIntent().getExtras().get("message");
		String bitmapString = (String) getIntent().getExtras().get("image");
		isExpanded = false;
		setMessage(message, tools.getBitmapFromString(bitmapString));
		applyAnimations();
	}

	private void applyAnimations() {
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		this.findViewById(R.id.overall).startAnimation(fadeIn);
	}


	private void setMessage(Message message, Bitmap bmp){

		Map<String, Integer> dimensions = tools.getScreenDimensions();
		int width = dimensions.get("screen_width");
		int height = dimensions.get("screen_height");

		if(width > height){
			width = height;
		}

		// The panel is a square built on the shorter screen side, less a twentieth. On a 1080x1920
		// screen the width stays 1080 and becomes 1080 - 54 = 1026, and every size below derives
		// from it.
		width -= width/20;


		LinearLayout btnsLayout;
		TextView title, details;
		ImageView image;


		title = (TextView) findViewById(R.id.from);
		details = (TextView) findViewById(R.id.message);
		image = (ImageView) findViewById(R.id.image);
		btnsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);


		title.setText(message.getFrom());
		details.setText(message.getText());


		params = new RelativeLayout.LayoutParams(width, width);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		findViewById(R.id.main).setLayoutParams(params);

		if(bmp!=null){
			image.setImageBitmap(bmp);

		}else{
			// nextInt(2) returns 0 or 1, so each of the two heads is equally likely.
			int resourceHead = R.drawable.jabi_head_siop_waz;
			Random rand = new Random();
			int n = rand.nextInt(2);
			if(n==1){
				resourceHead = R.drawable.jade_head_siop_waz;
			}
			image.setImageResource(resourceHead);
		}
		int[] imageDimentions = setImageParams(width, false);

		RelativeLayout.LayoutParams btnsLayoutParams;
		btnsLayoutParams = (RelativeLayout.LayoutParams) btnsLayout.getLayoutParams();
		btnsLayoutParams.addRule(RelativeLayout.BELOW, R.id.main);
		// The row height is a sixth of the panel width minus 10, and the top margin is one and a
		// half rows: for 1026 that gives 161 and 241.
		btnsLayoutParams.height = params.width / 6 - 10;
		btnsLayoutParams.topMargin = btnsLayoutParams.height + (btnsLayoutParams.height/2);
		btnsLayout.setLayoutParams(btnsLayoutParams);


		/**
		 *   IF IT'S A NOTIFICATION MESSAGE, THE EXIT BUTTON WILL BE CENTERED AND THE OTHERS BUTTONS WILL BE HIDDEN 
		 */
		
		if(message.getInstruction() == 1){
			// Three equal weights give the close button and both spaces a third of the row each,
			// which centers the close button.
			LinearLayout.LayoutParams lpE;

			lpE  = (LinearLayout.LayoutParams) this.findViewById(R.id.btnClose).getLayoutParams();
			lpE.weight = width * 33 / 100;
			this.findViewById(R.id.btnClose).setLayoutParams(lpE);

			lpE  = (LinearLayout.LayoutParams) this.findViewById(R.id.leftSpace).getLayoutParams();
			lpE.weight = width * 33 / 100;
			this.findViewById(R.id.leftSpace).setLayoutParams(lpE);

			lpE  = (LinearLayout.LayoutParams) this.findViewById(R.id.rightSpace).getLayoutParams();
			lpE.weight = width * 33 / 100;
			this.findViewById(R.id.rightSpace).setLayoutParams(lpE);
		}
		
		// The title starts just inside the image frame's right edge, and the text starts half a
		// frame height down. With width 1026 and a frame of 342, the title's left margin is 337,
		// and the text is 684 high with a top margin of 171.
		RelativeLayout.LayoutParams lpE;
		lpE = (RelativeLayout.LayoutParams) title.getLayoutParams();
		lpE.width = width;
		lpE.topMargin = 25;
		lpE.leftMargin = imageDimentions[0]-5;
		lpE.rightMargin = width/10;
		title.setLayoutParams(lpE);
		title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		lpE = (RelativeLayout.LayoutParams) details.getLayoutParams();
		lpE.width = width;
		lpE.height = width-(width/3);
		lpE.rightMargin = width/9;
		lpE.leftMargin = width/9;
		lpE.bottomMargin = width/10;
		lpE.topMargin = imageDimentions[1]/2;
		details.setGravity(Gravity.CENTER);
		details.setLayoutParams(lpE);


		switch (message.getInstruction()) {
		//This is a Message notification; must be there and only exit button
		case 1:
			this.findViewById(R.id.spaceCenter).setVisibility(View.GONE);
			this.findViewById(R.id.btnVisitWeb).setVisibility(View.GONE);
			break;
		case 2:
			((TextView)this.findViewById(R.id.secondaryButtonText)).setText(getResources().getString(R.string.update));
			break;
		case 3:
			((TextView)this.findViewById(R.id.secondaryButtonText)).setText(getResources().getString(R.string.update));
			break;
		}
	}



	/**
	 * Returns the frame's width and height. In the normal layout the frame is a third of the
	 * panel, pinned left and to the panel's top with a margin of two thirds of its side, and the
	 * image is two thirds of the frame. Width 1026 gives a frame of 342, a margin of 228 and an
	 * image of 228.
	 */
	public int[] setImageParams(int width, boolean maximize){

		RelativeLayout.LayoutParams fullImageParams, imageParams;
		int fullImageWidth = width/3;
		RelativeLayout fullImage = (RelativeLayout) findViewById(R.id.fullImage);
		ImageView image = (ImageView) findViewById(R.id.image);

		if(!maximize){

			fullImageParams = (RelativeLayout.LayoutParams) fullImage.getLayoutParams();
			// Clears any centering left by the enlarged layout, so the left and top alignment
			// rules take effect.
			fullImageParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
			fullImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			fullImageParams.addRule(RelativeLayout.ALIGN_TOP,R.id.main);
			fullImageParams.topMargin = fullImageWidth - fullImageWidth/3;
			fullImageParams.width = fullImageWidth;
			fullImageParams.height = fullImageWidth;

			imageParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
			int imageSize = fullImageParams.width/3;
			imageParams.width = fullImageParams.width - imageSize;
			imageParams.height = fullImageParams.width - imageSize;

		}else{

			// Width 1026 gives a centered frame of 956 and an image of 956 - 318 + 100 = 738.
			int newWidth = width-70;

			fullImageParams = (RelativeLayout.LayoutParams) fullImage.getLayoutParams();
			fullImageParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			fullImageParams.width = newWidth;
			fullImageParams.height = newWidth;

			imageParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
			int imageSize = fullImageParams.width/3;
			imageParams.width = fullImageParams.width - imageSize + 100;
			imageParams.height = fullImageParams.width - imageSize + 100;
		}

		fullImage.setLayoutParams(fullImageParams);
		image.setLayoutParams(imageParams);

		return new int[]{fullImageParams.width, fullImageParams.height};		
	}

	/**
	 * Expands or shrinks the image
	 * @param view
	 */
	public void expand(final View view){

		Animation anim;

		// The flag flips before the animation starts, so onAnimationEnd reads the new state.
		if(!isExpanded){
			isExpanded = true;
			anim = AnimationUtils.loadAnimation(this, R.anim.max_it);
		}else{
			isExpanded = false;
			anim = AnimationUtils.loadAnimation(this, R.anim.min_it);
		}

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Posting runs the resize after the animation has finished. It uses the panel
				// width kept in params, so the layout matches what setMessage computed.
				view.post(new Runnable() {

					@Override
					public void run() {
						if(isExpanded){
							setImageParams(params.width, true);
						}else{
							setImageParams(params.width, false);
						}
					}
				});

			}
		});

		view.startAnimation(anim);


	}

	/**
	 * Empty handler, so a click routed here does nothing.
	 */
	public void nullClick(View view){}

	public void close(View view){
		closeMessage(null);
	}

	/**
	 * Only instruction 4 builds an intent, which views the message URL in a new task; any other
	 * code just closes the dialog.
	 */
	public void visitWeb (View view){
		Intent intent = null;

		switch (message.getInstruction()) {
		case 4:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getUrl()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			break;
		default:
			break;
		}

		closeMessage(intent);
	}

	/** Starts the intent, if there is one, before finishing this activity.
	 */
	public void closeMessage(Intent intent){
		if(intent!=null){
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onResume(){
		super.onResume();
		TextView tv = (TextView) this.findViewById(R.id.message);
		// Long text scrolls inside the fixed-height text view while the activity is visible, and
		// onPause removes the scrolling again.
		tv.setMovementMethod(new ScrollingMovementMethod() {});
	}

	@Override
	public void onPause(){
		TextView tv = (TextView) this.findViewById(R.id.message);
		tv.setMovementMethod(null);
		super.onPause();
	}	
}
