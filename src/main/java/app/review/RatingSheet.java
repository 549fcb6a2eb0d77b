/*
 * A bottom sheet dialog with no behavior of its own beyond applying the BottomSheetDialog style.
 */
package app.review;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.telnetec.fantasy.R;

public final class RatingSheet extends BottomSheetDialog {

  public RatingSheet(Context context) {
    super(context, R.style.BottomSheetDialog);
  }
}
