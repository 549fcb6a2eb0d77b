/*
 * Handles taps on the connect-with-us entries. The index fixed at construction picks a branch: 0
 * to 3 open a fixed link through the activity's openUrl, and any other value builds an email
 * chooser. Each branch that completes writes a "value" string into the Bundle held by the
 * Ref.ObjectRef and logs it under one analytics event name. Listeners built with the same holder
 * therefore share one Bundle, and each click overwrites its "value" key before logging.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.prefs.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import in.telnetec.fantasy.Profile.ConnectWithUsActivity;

// Listener for social media links and support email
public final class ConnectWithUsClickListener implements View.OnClickListener{

	/**
	 * On every click the holder's element is cast to Bundle and written to, so the caller must set
	 * it to a Bundle before any click. The activity supplies openUrl, the analytics logger and the
	 * context for prefs and startActivity.
	 */
	public final Ref.ObjectRef bundleHolder;public final ConnectWithUsActivity activity;

	// Selects which link the click opens
	public final int index;

	public ConnectWithUsClickListener(ConnectWithUsActivity activity, Ref.ObjectRef bundle, int index){
		this.index = index;
		this.activity = activity;
		this.bundleHolder = bundle;
	}

	@Override
	public final void onClick(View view){
		// Negative values and anything above 3 fall through to the default email branch.
		switch(index){
			case 0:{
				ConnectWithUsActivity activity = this.activity;
				Ref.ObjectRef bundle = this.bundleHolder;

				// These checks throw if the activity or the holder is null, before anything is
				// opened or logged.
				Intrinsics.checkNotNullParameter(activity, "");
				Intrinsics.checkNotNullParameter(bundle, "$bundle");
				// The link is opened before the event is logged, so if openUrl throws, no event is
				// recorded for the click.
				activity.openUrl("");
				((Bundle)bundle.element).putString("value", "telegram");
				activity.getAnalyticsLogger().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.element);

				break;
			}
			case 1:{
				ConnectWithUsActivity activity = this.activity;
				Ref.ObjectRef bundle = this.bundleHolder;

				Intrinsics.checkNotNullParameter(activity, "");
				Intrinsics.checkNotNullParameter(bundle, "$bundle");
				activity.openUrl("https://www.facebook.com/example.page");
				((Bundle)bundle.element).putString("value", "facebook");
				activity.getAnalyticsLogger().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.element);

				break;
			}
			case 2:{
				ConnectWithUsActivity activity = this.activity;
				Ref.ObjectRef bundle = this.bundleHolder;

				Intrinsics.checkNotNullParameter(activity, "");
				Intrinsics.checkNotNullParameter(bundle, "$bundle");
				activity.openUrl("https://www.youtube.com/@Example.Channel");
				((Bundle)bundle.element).putString("value", "youtube");
				activity.getAnalyticsLogger().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.element);

				break;
			}
			case 3:{
				ConnectWithUsActivity activity = this.activity;
				Ref.ObjectRef bundle = this.bundleHolder;

				Intrinsics.checkNotNullParameter(activity, "");
				Intrinsics.checkNotNullParameter(bundle, "$bundle");
				activity.openUrl("https://www.instagram.com/exampleprofile/");
				((Bundle)bundle.element).putString("value", "instagram");
				activity.getAnalyticsLogger().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.element);

				break;
			}
			default:{
				ConnectWithUsActivity activity = this.activity;
				Ref.ObjectRef bundle = this.bundleHolder;

				Intrinsics.checkNotNullParameter(activity, "");
				Intrinsics.checkNotNullParameter(bundle, "$bundle");
				// One try covers building the intent, starting the chooser and logging. A failure
				// at any step, such as no app able to handle the intent, is printed, and the
				// analytics event is skipped.
				try {
					Intent emailIntent;
					(emailIntent = new Intent(Intent.ACTION_SENDTO)).setData(Uri.parse("mailto:"));
					emailIntent.putExtra(
							Intent.EXTRA_EMAIL, new String[]{""});
					// The subject is added only when the phone stored in loginPrefs differs from
					// the default. The pref is read twice: once for the test and once to build the
					// subject text.
					if(!Intrinsics.areEqual(PrefsHelper.getStringPref(activity, "loginPrefs", "phone", ""), "")) {
						emailIntent.putExtra(
								Intent.EXTRA_SUBJECT, "<<Issue reported by: " + PrefsHelper.getStringPref(activity, "loginPrefs", "phone", "") + ">>");
					}
					emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The chooser makes the user pick an app each time, with "Send email" as its
					// title.
					activity.startActivity(Intent.createChooser(emailIntent, "Send email"));
					((Bundle)bundle.element).putString("value","support email");
					activity.getAnalyticsLogger().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.element);
				}catch(Exception exception){
					exception.printStackTrace();
				}

				break;
			}
		}
	}
}
