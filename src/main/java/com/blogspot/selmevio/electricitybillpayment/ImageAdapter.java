package com.blogspot.selmevio.electricitybillpayment;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * MainActivity's list of states: one row per state, in labelList order, with a placeholder image.
 */
public class ImageAdapter extends ArrayAdapter<String> {

    /**
     * Rows use R.layout.state_row, and each label is written into its R.id.state_name view.
     */
    public ImageAdapter(Context context, String[] labelList) {
        super(context, R.layout.state_row, R.id.state_name, labelList);
    }
}
