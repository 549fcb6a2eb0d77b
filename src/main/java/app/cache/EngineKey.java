/*
 * Holds eleven immutable cache-key parameters and derives a hash code from seven of them;
 * aspectRatio, density, threshold and enabled never affect hashCode.
 */
package app.cache;

import app.analytics.AnalyticsLogger;
import app.path.PathUtil;

public final class EngineKey 
{
    public final float aspectRatio;
    public final int density;
    public final int height;
    public final String key;
    public final float scale;
    public final String signature;
    public final float sizeMultiplier;
    public final int width;
    public final float threshold;
    public final int quality;
    public final boolean enabled;

    public EngineKey(String key, String signature, float sizeMultiplier, int width, int height, float scale, float aspectRatio, int quality, int density, float threshold, boolean enabled) 
    {
        this.key = key;
        this.signature = signature;
        this.sizeMultiplier = sizeMultiplier;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.aspectRatio = aspectRatio;
        this.quality = quality;
        this.density = density;
        this.threshold = threshold;
        this.enabled = enabled;
    }

    @Override
    public final int hashCode() 
    {
        // Fields are folded in by multiply-by-31 chaining; key must be non-null, since its
        // hashCode is called directly.
        int keyHash = this.key.hashCode() * 31;
        // The sum with sizeMultiplier is done in float and truncated back to int, so for example
        // 100 plus 0.5 yields 100.
        int signatureHash = (int) (AnalyticsLogger.combineHash(this.signature, keyHash, 31) + this.sizeMultiplier) * 31;
        int sizeHash = (PathUtil.hash(this.width) + signatureHash) * 31 + this.height;
        // The int bits are sign-extended into the long, so the XOR with the upper half inverts
        // them for a negative scale and leaves them unchanged otherwise.
        long scaleBits = Float.floatToRawIntBits(this.scale);
        return (sizeHash * 31 + (int) (scaleBits ^ (scaleBits >>> 32))) * 31 + this.quality;
    }
}
