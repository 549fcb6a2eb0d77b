/*
 * Lists EmiPlan entries, each showing "name@rate%", the instalment and the total cost, and tracks
 * one selected plan. Selection lives in two fields. selectedPosition is what getView checks to
 * choose a row's background. selectedView is the last highlighted row view, which onPlanClicked
 * clears before highlighting the tapped row. Taps are acted on only when the device type is
 * "NORMAL". Each accepted tap is reported to planListener, which must be set before the first tap.
 */
package app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.strings.DeviceInfo;
import in.telnetec.fantasy.R;
import listeners.PlanListener;
import models.EmiPlan;

public final class EmiPlanAdapter extends ArrayAdapter<EmiPlan> {

	public Activity activity;
	public List<EmiPlan> plans;
	public DeviceInfo deviceInfo;
	public PlanListener planListener;
	/**
	 * The row view highlighted most recently; it is updated both by clicks and by getView when it
	 * binds the selected position.
	 */
	public View selectedView;
	/**
	 * -1 means nothing is selected; no row has that index, so every row starts unhighlighted.
	 */
	private int selectedPosition = -1;
	
	public EmiPlanAdapter(List<EmiPlan> plans,Activity activity,DeviceInfo deviceInfo) {
		super(activity, R.layout.pwe_item_emi_plan, plans);
		this.plans = plans;
		this.deviceInfo = deviceInfo;
		this.activity = activity;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.pwe_item_emi_plan, null, true);
			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		String planName = plans.get(position).name+"@"+plans.get(position).interestRate+"%";
		holder.planName.setText(planName);

		// Double.toString prints the raw value without rounding or currency formatting. For
		// example, 1500 becomes "1500.0" and 1333.3333 stays "1333.3333".
		String instalment = Double.toString(plans.get(position).instalment);
		holder.instalmentText.setText(instalment);

		String totalCost = Double.toString(plans.get(position).totalCost);
		holder.totalCostText.setText(totalCost);

		// Both branches set a background because reused rows can carry the highlight from another
		// position. Binding the selected row also updates selectedView, so a later tap clears the
		// view that is actually on screen.
		if (position == selectedPosition) {
			holder.planHolder.setBackground(activity.getResources().getDrawable(R.drawable.pwe_selected_item_background));
			selectedView = holder.planHolder;
		} else {
			holder.planHolder.setBackground(activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));
		}

		// The listener is attached again on every bind so that position matches the row's current
		// data.
		holder.planHolder.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// On any other device type the tap is ignored and the selection does not change.
				if(deviceInfo.getPWEDeviceType().equals("NORMAL")){
					onPlanClicked(v,position);
				}
			}
		});

		return view;
	}

	public static final class ViewHolder {
		public TextView planName,instalmentText,totalCostText;
		public LinearLayout planHolder;

		public ViewHolder(View bankItemView) {
			planName = (TextView) bankItemView.findViewById(R.id.txt_emi_plan);
			instalmentText = (TextView) bankItemView.findViewById(R.id.txt_emi_instalment);
			totalCostText = (TextView) bankItemView.findViewById(R.id.txt_emi_total_cost);
			planHolder = (LinearLayout) bankItemView.findViewById(R.id.linear_single_plan_holder);

		}
	}

	/**
	 * Notifies the listener first and then moves the highlight. v is the planHolder the listener
	 * was attached to, and findViewById also matches the view itself, so the lookups below return
	 * v and selectedView directly.
	 */
	public void onPlanClicked(View v, int position){

		planListener.selectPlan(plans.get(position),position);

			if(selectedView != null){
				LinearLayout linearLayout = (LinearLayout) selectedView.findViewById(R.id.linear_single_plan_holder);
				linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));
			}

		LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linear_single_plan_holder);
		linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.pwe_selected_item_background));
			selectedView = v;
			// Stored so that getView puts the highlight back when scrolling rebinds rows.
			selectedPosition = position;
	}
}
