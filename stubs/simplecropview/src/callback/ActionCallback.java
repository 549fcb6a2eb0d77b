// Stand-in for SimpleCropView's crop callback, under the name the app gives it: told when a
// CropTask is done, whatever its outcome (the cropped bitmap is then on the view).
package callback;

public interface ActionCallback extends net.melsatia.BaseCallback {
}
