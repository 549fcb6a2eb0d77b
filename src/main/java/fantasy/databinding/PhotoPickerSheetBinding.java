/*
 * Exposes a photo-choice sheet's heading TextView and three LinearLayout buttons as final fields,
 * with static inflate methods that create the binding for bottomsheet_choose_photo through
 * ViewDataBinding.inflateInternal.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PhotoPickerSheetBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final TextView headingTxt;

  public final LinearLayout choosePhotoFromGalleryBtn;

  public final LinearLayout deletePhotoBtn;

  public final LinearLayout takePictureFromCameraBtn;

  public PhotoPickerSheetBinding(Object _bindingComponent, View _root, TextView headingTxt,
      LinearLayout choosePhotoFromGalleryBtn, LinearLayout deletePhotoBtn,
      LinearLayout takePictureFromCameraBtn) {
    // Zero observed fields, as in LOCAL_FIELD_COUNT, so the parent keeps no observers for data
    // changes.
    super(_bindingComponent, _root, 0);
    this.headingTxt = headingTxt;
    this.choosePhotoFromGalleryBtn = choosePhotoFromGalleryBtn;
    this.deletePhotoBtn = deletePhotoBtn;
    this.takePictureFromCameraBtn = takePictureFromCameraBtn;
  }

  /** Inflates bottomsheet_choose_photo and binds it (the generated static inflate of this layout's binding). */
  public static PhotoPickerSheetBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoPickerSheetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // No DataBindingComponent is passed; inflateInternal inflates the resource under root and
    // attaches it only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.bottomsheet_choose_photo, root, attachToRoot,
        null);
  }
}
