/*
 * Callers register one keyframe track per property with addIntValues or addFloatValues, and both
 * check that the fractions and values arrays are the same length. Tracks are stored in
 * valueHolders keyed by property name, so registering the same property again replaces its track.
 * buildAnimator turns every track into a PropertyValuesHolder of keyframes shifted to start at
 * zero. It binds them all to the target in one ObjectAnimator using the configured duration and
 * interpolator.
 */
package animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import interpolator.InterpolatorParams;
import target.AnimatedTarget;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// Builds an endlessly repeating keyframe animator for the properties of an AnimatedTarget
public final class AnimatorBuilder {
    public AnimatedTarget target;
    /**
     * Maps a property name to its ValuesHolder track, and a later put with the same name replaces
     * the earlier track.
     */
    public HashMap valueHolders = new HashMap();
    /**
     * Length of one cycle in milliseconds, used for every repeat.
     */
    public long duration = 2000;
    /**
     * Stays null until setInterpolatorPoints is called, in which case the animator falls back to
     * linear timing.
     */
    public Interpolator interpolator;

    public AnimatorBuilder(AnimatedTarget target){
        this.target = target;
    }

    /**
     * One track, made of keyframe fractions, the property they animate and the value reached at
     * each fraction, with both arrays the same length.
     */
    public class ValuesHolder<T> {
        public float[] fractions;
        public Property property;
        public T[] values;

        public ValuesHolder(float[] fractions, Property property, T[] values){
            this.fractions = fractions;
            this.property = property;
            this.values = values;
        }
    }

    /**
     * The subclass type tells buildAnimator to create int keyframes for this track.
     */
    public final class IntValuesHolder extends ValuesHolder<Integer> {
        public IntValuesHolder(float[] fractions, Property property, Integer[] values){
            super(fractions, property, values);
        }
    }

    /**
     * The subclass type tells buildAnimator to create float keyframes for this track.
     */
    public final class FloatValuesHolder extends ValuesHolder<Float> {
        public FloatValuesHolder(float[] fractions, Property property, Float[] values){
            super(fractions, property, values);
        }
    }

    public final ObjectAnimator buildAnimator(){
        int holdersIndex = 0;
        // There is one holder per stored track, filled in map iteration order.
        PropertyValuesHolder[] holders = new PropertyValuesHolder[valueHolders.size()];
        for(Object entry0 : valueHolders.entrySet()){
            ValuesHolder valuesHolder = (ValuesHolder)((Map.Entry) entry0).getValue();
            float[] fractions = valuesHolder.fractions;

            Keyframe[] keyframes = new Keyframe[fractions.length];
            int keyframesIndex = 0;
            // Every fraction is shifted by the first one, so the first keyframe always sits at 0.
            float startFraction = fractions[0];
            // keyframesIndex never changes from 0, so the loop runs once per value and fills the
            // keyframes in order.
            for(int i = 0; i < (keyframesIndex + valuesHolder.values.length); i++){
                int arrayI = keyframesIndex + i;
                int valuesI = i % valuesHolder.values.length;
                // For fractions 0.2, 0.5 and 1.0 the shifted times are 0, 0.3 and 0.8.
                float diff = fractions[valuesI] - startFraction;
                // A fraction below the first one is wrapped by adding the last fraction. For
                // fractions 0.5, 0.2 and 1.0 the times become 0, 0.7 and 0.5.
                if(diff < 0){
                    diff += fractions[fractions.length - 1];
                }
                if (valuesHolder instanceof IntValuesHolder) {
                    Integer[] values = (Integer[]) valuesHolder.values;
                    keyframes[arrayI] = Keyframe.ofInt(diff, values[valuesI]);
                } else if (valuesHolder instanceof FloatValuesHolder) {
                    Float[] values = (Float[]) valuesHolder.values;
                    keyframes[arrayI] = Keyframe.ofFloat(diff, values[valuesI]);
                } else {
                    // Tracks of any other value type use object keyframes, which need the property
                    // to accept that type.
                    keyframes[arrayI] = Keyframe.ofObject(diff, valuesHolder.values[valuesI]);
                }
            }
            PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(valuesHolder.property, keyframes);
            holders[holdersIndex] = holder;
            holdersIndex++;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, holders);
        animator.setDuration(duration);
        // The animation repeats without end, so whoever starts it must cancel it to stop it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public final AnimatorBuilder setInterpolatorPoints(float... points){
        // Starts from a standard ease-in-out cubic curve, then replaces the params' point array
        // with the caller's points. It returns this so calls can be chained.
        InterpolatorParams interpolatorParams = new InterpolatorParams(new PathInterpolator(0.42f, 0f, 0.58f, 1f), new float[0]);
        interpolatorParams.points = points;
        interpolator = interpolatorParams;
        return this;
    }

    public final void checkLengths(int fractionLength, int valueLength){
        // Throws when the arrays differ in length, because each fraction must pair with exactly
        // one value.
        if(fractionLength != valueLength){
            throw new IllegalStateException(String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", fractionLength, valueLength));
        }
    }

    public final void addIntValues(float[] fractions, Property property, Integer[] values){
        checkLengths(fractions.length, values.length);
        // Unlike addFloatValues, this returns nothing, so it cannot be chained.
        valueHolders.put(property.getName(), new IntValuesHolder(fractions, property, values));
    }

    public final AnimatorBuilder addFloatValues(float[] fractions, Float... values){
        // Every float track uses the same FLOAT_PROPERTY, so a second call replaces the first
        // float track instead of adding another.
        Property property = AnimatedTarget.FLOAT_PROPERTY;
        checkLengths(fractions.length, values.length);
        valueHolders.put(property.getName(), new FloatValuesHolder(fractions, property, values));
        return this;
    }
}
