package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.prefs.PrefsHelper;
import in.telnetec.fantasy.Profile.ConnectWithUsActivity;

// Listener for social media links and support email
public final class ConnectWithUsClickListener implements View.OnClickListener{

	public final qm.m_2 bundleHolder;public final ConnectWithUsActivity activity;

	// Selects which link the click opens
	public final int index;

	public ConnectWithUsClickListener(ConnectWithUsActivity activity, qm.m_2 bundle, int index){
		this.index = index;
		this.activity = activity;
		this.bundleHolder = bundle;
	}

	@Override
	public final void onClick(View view){
		switch(index){
			case 0:{
				ConnectWithUsActivity activity = this.activity;
				qm.m_2 bundle = this.bundleHolder;
				final int RESERVED_FLAG = ConnectWithUsActivity.RESERVED_FLAG;

				ra.c_2.f(activity, "");
				ra.c_2.f(bundle, "$bundle");
				activity.openUrl("");
				((Bundle)bundle.a).putString("value", "telegram");
				activity.getAnalytics().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.a);

				break;
			}
			case 1:{
				ConnectWithUsActivity activity = this.activity;
				qm.m_2 bundle = this.bundleHolder;
				final int RESERVED_FLAG = ConnectWithUsActivity.RESERVED_FLAG;

				ra.c_2.f(activity, "");
				ra.c_2.f(bundle, "$bundle");
				activity.openUrl("https://www.facebook.com/example.page");
				((Bundle)bundle.a).putString("value", "facebook");
				activity.getAnalytics().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.a);

				break;
			}
			case 2:{
				ConnectWithUsActivity activity = this.activity;
				qm.m_2 bundle = this.bundleHolder;
				final int RESERVED_FLAG = ConnectWithUsActivity.RESERVED_FLAG;

				ra.c_2.f(activity, "");
				ra.c_2.f(bundle, "$bundle");
				activity.openUrl("https://www.youtube.com/@Example.Channel");
				((Bundle)bundle.a).putString("value", "youtube");
				activity.getAnalytics().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.a);

				break;
			}
			case 3:{
				ConnectWithUsActivity activity = this.activity;
				qm.m_2 bundle = this.bundleHolder;
				final int RESERVED_FLAG = ConnectWithUsActivity.RESERVED_FLAG;

				ra.c_2.f(activity, "");
				ra.c_2.f(bundle, "$bundle");
				activity.openUrl("https://www.instagram.com/exampleprofile/");
				((Bundle)bundle.a).putString("value", "instagram");
				activity.getAnalytics().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.a);

				break;
			}
			default:{
				ConnectWithUsActivity activity = this.activity;
				qm.m_2 bundle = this.bundleHolder;
				final int RESERVED_FLAG = ConnectWithUsActivity.RESERVED_FLAG;

				ra.c_2.f(activity, "");
				ra.c_2.f(bundle, "$bundle");
				try {
					Intent emailIntent;
					(emailIntent = new Intent(Intent.ACTION_SENDTO)).setData(Uri.parse("mailto:"));
					emailIntent.putExtra(
							Intent.EXTRA_EMAIL, new String[]{""});
					if(!ra.c_2.b(PrefsHelper.getStringPref(activity, "loginPrefs", "phone", ""), "")) {
						emailIntent.putExtra(
								Intent.EXTRA_SUBJECT, "<<Issue reported by: " + PrefsHelper.getStringPref(activity, "loginPrefs", "phone", "") + ">>");
					}
					emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(Intent.createChooser(emailIntent, "Send email"));
					((Bundle)bundle.a).putString("value","support email");
					activity.getAnalytics().logEvent("my_profile_connect_with_us_click",(Bundle)bundle.a);
				}catch(Exception exception){
					exception.printStackTrace();
				}

				break;
			}
		}
	}
}
