/*
 * Pairs a list of shape groups with a separator, weight, signature and identifier; only separator,
 * identifier and signature feed its hash.
 */
package app.cache;

import app.analytics.AnalyticsLogger;

import java.util.List;

import com.airbnb.lottie.model.content.ShapeGroup;

public final class MultiModelKey 
{
    public final String identifier;
    public final List<ShapeGroup> models;
    public final char separator;
    public final String signature;
    public final double weight;

    public MultiModelKey(List models, char separator, double weight, String signature, String identifier) 
    {
        this.models = models;
        this.separator = separator;
        this.weight = weight;
        this.signature = signature;
        this.identifier = identifier;
    }

    /**
     * signature must be non-null because its hashCode is called directly; adding 0 widens the char
     * to its code value, so ',' contributes 44 times 31 before combining.
     */
    public static int computeHash(char separator, String identifier, String signature) 
    {
        return signature.hashCode() + AnalyticsLogger.combineHash(identifier, (separator + 0) * 31, 31);
    }

    @Override
    public final int hashCode() 
    {
        return computeHash(this.separator, this.identifier, this.signature);
    }
}
