/*
 * Adapts a list of BankItem objects for a spinner whose first entry stands in for a hint. The
 * collapsed view is built in code as a new LinearLayout holding one TextView on every call. The
 * drop-down rows are inflated from a layout and reused through convertView. Both views treat
 * position 0 specially and show the hint string there, so the name of the item at index 0 is never
 * displayed.
 */
package app.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import in.telnetec.fantasy.R;
import models.BankItem;

public final class BankSpinnerAdapter extends ArrayAdapter<BankItem> {
	/**
	 * The same list object handed to the superclass constructor; getCount and getView read it
	 * directly.
	 */
	public ArrayList<BankItem> banks;
	public String hint;
	public Activity activity;

	public BankSpinnerAdapter(Activity activity, ArrayList<BankItem> banks, String hint) {
		super(activity, R.layout.pwe_custom_spinner_item, banks);
		this.hint = hint;
		this.activity = activity;
		this.banks = banks;
	}

	// View which is in collapse state.
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The passed-in view is ignored, so each call allocates a fresh layout and label instead
		// of reusing a row.
		LinearLayout parentLayout = new LinearLayout(activity);
		parentLayout.setPadding(4, 0, 4, 0);
		parentLayout.setGravity(Gravity.LEFT);
		TextView mSpinerLabel = new TextView(activity);
		mSpinerLabel.setPadding(4, 6, 0, 6);
		mSpinerLabel.setTextSize((float) 13);
		// Index 0 shows the hint, drawn in the hint colour set below. For example, with hint
		// "Select bank" the collapsed spinner shows that text in pwe_hint_color until an item at
		// index 1 or above is chosen.
		if (position == 0) {
			mSpinerLabel.setHint(this.hint);
		} else {
			mSpinerLabel.setText(banks.get(position).name);
		}

		mSpinerLabel.setHintTextColor(activity.getResources().getColor(R.color.pwe_hint_color));
		mSpinerLabel.setTextColor(activity.getResources().getColor(R.color.pwe_text_color));
		parentLayout.addView(mSpinerLabel);


		return parentLayout;

	}

	@Override

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Inflate only when there is no reused row; a reused row already contains text_bank_name.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.pwe_custom_spinner_item,
					parent, false);
		}

		TextView textBankName = (TextView) convertView
				.findViewById(R.id.text_bank_name);

		BankItem bank = getItem(position);

		if (bank != null) {
			String bankName = bank.name;

			// set the item name on the TextView
			if (position == 0) {
				// Row 0 repeats the hint in the hint colour. The other branch sets the text colour
				// again because a reused row may still carry the hint colour from row 0.
				textBankName.setGravity(Gravity.LEFT);
				textBankName.setTextColor(activity.getResources()
						.getColor(R.color.pwe_hint_color));

				textBankName.setText(hint);
			} else {
				textBankName.setTextColor(activity.getResources()
						.getColor(R.color.pwe_text_color));

				textBankName.setText(bankName);
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// Counts the field list, which includes the hint placeholder at index 0.
		return banks.size();
	}





}
