/*
 * Builds rows for a list where each label is paired with the sublabel at the same index. The base
 * adapter fills R.id.label, and getView then sets R.id.sublabel.
 */
package com.blogspot.selmevio.electricitybillpayment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * SecondActivity's list of providers: one row per provider, with its label and sublabel.
 */
public class myAdapter extends ArrayAdapter<String> {

    private String[] sublabels;

    public myAdapter(Context context, String[] labels, String[] sublabels) {
        super(context, R.layout.provider_row, R.id.label, labels);
        this.sublabels = sublabels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter reuses convertView and sets the label. sublabels needs an entry for
        // every position the list shows.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.sublabel)).setText(sublabels[position]);
        return row;
    }
}
