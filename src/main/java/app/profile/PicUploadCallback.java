package app.profile;

import android.view.View;

import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.R;

/**
 * Image-load callback for ChangeProfilePicActivity. onSuccess sets the activity's public
 * isImageLoaded flag, hides the placeholder view and shows rotateView. onDone does nothing.
 */
public final class PicUploadCallback implements net.melsatia.CompletionCallback{

	public final ChangeProfilePicActivity activity;

	public PicUploadCallback(ChangeProfilePicActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onDone(){
	}

	@Override
	public final void onSuccess(){
		activity.isImageLoaded = true;
		activity.findViewById(R.id.placeholder).setVisibility(View.GONE);
		activity.findViewById(R.id.rotateView).setVisibility(View.VISIBLE);
	}
}
