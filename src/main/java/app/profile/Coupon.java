/*
 * Holds one coupon for display as a FantasyItem, always reporting type 2, time 0 and a null title.
 * The JSON constructor reads each known key only when it is present, falling back to an empty
 * string or zero; several keys are read and the values discarded. getExpiryText later picks
 * validTill for global coupons or expiryDate for the rest, measures the time left from now, and
 * returns an urgency message only when that is within seven days.
 */
package app.profile;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.fantasy.FantasyItem;

// Coupon list item model
public final class Coupon implements FantasyItem, Serializable{

	public int couponId;
	public String code;
	public float minEligibleValue;

	/**
	 * Stays 0 unless the JSON supplies a value for it.
	 */
	public int kind;

	/**
	 * Date text parsed by getExpiryText only when isGlobal is 1.
	 */
	public String validTill;
	public int depositCoupon;
	public float discountValue;
	public String couponName;
	public float maxDiscount;
	public String description;
	/**
	 * Date text parsed by getExpiryText for every isGlobal value other than 1.
	 */
	public String expiryDate;

	/**
	 * Only the value 1 changes behaviour: it switches the expiry source to validTill.
	 */
	public int isGlobal;

	@Override
	public final long getTimeMillis(){
		return 0;
	}

	@Override
	public final int getType(){
		return 2;
	}

	@Override
	public final String getTitle(){
		return null;
	}

	/**
	 * String fields stay null here, whereas the JSON constructor sets absent ones to empty
	 * strings.
	 */
	public Coupon(){
		depositCoupon = 0;
	}

	// Parses a coupon from JSON
	public Coupon(JSONObject jsonObject){
		depositCoupon = 0;
		// A single try wraps every read. If a present key holds a value of the wrong type, for
		// example non-numeric text under coupon_id, the getter throws. Parsing stops there, and
		// every later field keeps its default.
		try {
			this.couponName = (jsonObject.has("coupon_name") ? jsonObject.getString("coupon_name") : "");
			this.couponId = (jsonObject.has("coupon_id") ? jsonObject.getInt("coupon_id") : 0);
			this.code = (jsonObject.has("code") ? jsonObject.getString("code") : "");
			this.description = (jsonObject.has("description") ? jsonObject.getString("description") : "");
			if (jsonObject.has("discount_type")) {
				// The value is discarded. Its only effect is that a badly typed value aborts the
				// rest of the parsing.
				jsonObject.getInt("discount_type");
			}
			// The double is narrowed to float, so very precise amounts can lose digits.
			this.discountValue = (float) (jsonObject.has("discount_value") ? jsonObject.getDouble("discount_value") : 0.0);
			if (jsonObject.has("constraint_id")) {
				jsonObject.getInt("constraint_id");
			}
			this.isGlobal = (jsonObject.has("is_global") ? jsonObject.getInt("is_global") : 0);
			if (jsonObject.has("is_enabled")) {
				jsonObject.getInt("is_enabled");
			}
			if (jsonObject.has("valid_from")) {
				jsonObject.getString("valid_from");
			}
			this.validTill = (jsonObject.has("valid_till") ? jsonObject.getString("valid_till") : "");
			this.expiryDate = (jsonObject.has("expiry_date") ? jsonObject.getString("expiry_date") : "");
			this.minEligibleValue = (float) (jsonObject.has("min_eligible_value") ? jsonObject.getDouble("min_eligible_value") : 0.0);
			this.maxDiscount = (float) (jsonObject.has("max_discount") ? jsonObject.getDouble("max_discount") : 0.0);
			if (jsonObject.has("added_on")) {
				jsonObject.getString("added_on");
			}
			if (jsonObject.has("")) {
				jsonObject.getString("");
			}
			if (jsonObject.has("")) {
				jsonObject.getString("");
			}
			if (jsonObject.has("redeemed")) {
				jsonObject.getInt("redeemed");
			}
			if (jsonObject.has("user_id")) {
				jsonObject.getInt("user_id");
			}
			this.kind = (jsonObject.has("") ? jsonObject.getInt("") : 0);
			this.depositCoupon = (jsonObject.has("deposit_coupon") ? jsonObject.getInt("deposit_coupon") : 0);
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	// Returns expiration text for the coupons
	public final String getExpiryText(){
		String returnString = "";
		Date date;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.ENGLISH);
		// Date text is read as Asia/Kolkata local time, whatever the device's zone.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			Calendar calendar = Calendar.getInstance();
			if(isGlobal == 1) {
				date = simpleDateFormat.parse(validTill);
			}else{
				date = simpleDateFormat.parse(expiryDate);
			}
			calendar.setTime(date);
			// The remaining time is negative once the coupon has expired. In that case days,
			// hours, minutes and seconds are all zero or negative, no branch below matches, and
			// the result is "".
			long milliseconds = calendar.getTimeInMillis() - java.util.Calendar.getInstance().getTimeInMillis();
			// toDays truncates. For example, 36 hours left gives days = 1 and hours = 12.
			long days = TimeUnit.MILLISECONDS.toDays(milliseconds);
			long seconds = (milliseconds / 1000) % 60;
			long minutes = (milliseconds / (60 * 1000)) % 60;
			long hours = (milliseconds / (60 * 60 * 1000)) % 24;

			// With 8 or more whole days left, the result is "". For example, 9 days left gives no
			// message.
			if(days<=7) {
				if (days >= 1L) {
					returnString = "Hurry! " + "Coupon expires in " + days + " day" + (days <=1 ? "" : "");
				} else if (hours > 0) {
					returnString = "Hurry! Coupon expires in " + String.format("", hours) + "" + String.format("", minutes) + "";
				} else if (hours == 0 && (minutes > 0 || seconds > 0)) {
					returnString = "Hurry! Coupon expires in " + String.format("", minutes) + "" + String.format("", seconds) + "";
				}
			}
		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		return returnString;
	}
}
