/*
 * Displays a contract's schedule dates in a cancelable, title-less popup built from
 * dialog_schedule. setViews fills in the begin, end and rescheduling dates and hides the row of
 * any date that is blank. Tapping the title closes the dialog through dismissListener.
 */
package com.elnorel.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.pojos.Schedule;
import com.elnorel.utils.Tools;

public class ScheduleDialog {

    private final String TAG = "ScheduleDialog";
    /**
     * Both width and height wrap the content here, rather than being derived from the screen size.
     */
    private final int DIALOG_DIMENSIONS = RelativeLayout.LayoutParams.WRAP_CONTENT;

    private Dialog dialog;

    @SuppressLint("InflateParams")
    public ScheduleDialog(Context context, Schedule sched) {
        RelativeLayout.LayoutParams params;
        LayoutInflater inflater;
        View view;

        new Tools(context).Log("V", TAG, "ScheduleDialog", "Created");

        //We set the dimensions for the dialog
        params = new RelativeLayout.LayoutParams(DIALOG_DIMENSIONS, DIALOG_DIMENSIONS);

        //We get the view from the dialog
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_schedule, null);
        // dismissListener is a field initializer, so it is already assigned when the constructor
        // body reaches this line.
        view.findViewById(R.id.title).setOnClickListener(dismissListener);
        setViews(view, sched);

        //We create the dialog
        dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, params);
    }

    private OnClickListener dismissListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Each date is shown only when it is non-empty after trimming, and a blank one hides its whole
     * row; a schedule with only an end date shows just that row. The getters are trimmed directly,
     * so they must not return null.
     */
    private void setViews(View view, Schedule sched) {
        TextView dat;

        if(!sched.getDateBeginContract().trim().isEmpty()) {
            dat = (TextView) view.findViewById(R.id.date_begin_contract);
            dat.setText(sched.getDateBeginContract());
        } else {
            view.findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
        }

        if(!sched.getDateEndContract().trim().isEmpty()) {
            dat = (TextView) view.findViewById(R.id.date_end_contract);
            dat.setText(sched.getDateEndContract());
        } else {
            view.findViewById(R.id.relativeLayout2).setVisibility(View.GONE);
        }

        if(!sched.getDateRescheduling().trim().isEmpty()){
            dat = (TextView) view.findViewById(R.id.date_rescheduling);
            dat.setText(sched.getDateRescheduling());
        } else {
            view.findViewById(R.id.relativeLayout5).setVisibility(View.GONE);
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
