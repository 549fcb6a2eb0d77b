/*
 * Holds the paints, path and colour shades for drawing a soft shadow. setBaseColor derives three
 * shades of one colour, at alpha 68, 20 and 0 out of 255, and gives shadowPaint the strongest. The
 * constructor calls it before setting up the other paints, so shadowPaint must be created first.
 * blurPaint is a fill paint, and edgePaint starts as a copy of it.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {
  public final Path shadowPath = new Path();
  public final Paint shadowPaint;
  public final Paint blurPaint;
  public final Paint edgePaint;
  public Paint clearPaint = new Paint();
  public int strongShadowColor;
  public int mediumShadowColor;
  public int weakShadowColor;
  public static final float[] shadowPositions = {0.0F, 0.5f, 1.0F};
  /**
   * These static colour arrays start zeroed and are shared by all instances.
   */
  public static final int[] shadowColors = new int[3];
  public static final float[] ambientPositions = {0.0F, 0.0F, 0.5f, 1.0F};
  public static final int[] ambientColors = new int[4];

  public ShadowDrawer() {
    shadowPaint = new Paint();
    this.setBaseColor(-16777216);
    this.clearPaint.setColor(0);
    this.blurPaint = new Paint(4);
    this.blurPaint.setStyle(Paint.Style.FILL);
    this.edgePaint = new Paint(this.blurPaint);
  }

  public final void setBaseColor(int color) {
    this.strongShadowColor = ColorUtils.setAlphaComponent(color, 68);
    this.mediumShadowColor = ColorUtils.setAlphaComponent(color, 20);
    this.weakShadowColor = ColorUtils.setAlphaComponent(color, 0);
    this.shadowPaint.setColor(this.strongShadowColor);
  }

}
