/*
 * A plain view that shows the focus drawable as its background on showStart and removes it on
 * clear.
 */
package com.elnorel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elnorel.AvancesFisicosDirectores.R;

public class AutoFocus extends View{
	
	public AutoFocus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void setDrawable(int drawableId) {
		setBackgroundResource(drawableId);
	}
	
	public void showStart() {
		setDrawable(R.drawable.focus);
	}
	
	public void clear() {
		setBackgroundDrawable(null);
	}

}
