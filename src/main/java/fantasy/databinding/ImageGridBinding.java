/*
 * Holds final references to three SimpleDraweeView images and one LinearLayout of an image layout,
 * each assigned once by a subclass constructor; the zero passed to the parent, like
 * LOCAL_FIELD_COUNT, means no observable fields are tracked.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ImageGridBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final SimpleDraweeView fullWidthImg;

  public final SimpleDraweeView halfWidthImg1;

  public final SimpleDraweeView halfWidthImg2;

  public final LinearLayout twoImgLayout;

  public ImageGridBinding(Object _bindingComponent, View _root, SimpleDraweeView fullWidthImg,
      SimpleDraweeView halfWidthImg1, SimpleDraweeView halfWidthImg2,
      LinearLayout twoImgLayout) {
    super(_bindingComponent, _root, 0);
    this.fullWidthImg = fullWidthImg;
    this.halfWidthImg1 = halfWidthImg1;
    this.halfWidthImg2 = halfWidthImg2;
    this.twoImgLayout = twoImgLayout;
  }
}
