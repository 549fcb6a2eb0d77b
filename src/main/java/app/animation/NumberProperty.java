package app.animation;

import android.util.Property;

/**
 * Type 1 declares Integer values; any other type declares Float.
 */
public abstract class NumberProperty extends Property {

    public final int dataType;

    @Override
    public final void set(Object target, Object value) {
        // Only dataType 0 unboxes as Float; every other type unboxes as Integer, and a value of
        // the other boxed class throws ClassCastException.
        switch (this.dataType) {
            case 0:
                this.setFloatValue(target, (Float) value);
                break;
            default:
                this.setIntValue(target, (Integer) value);
        }

    }

    public NumberProperty(String name, int type) {
        super(1 == type ? Integer.class : Float.class, name);
        this.dataType = type;
    }

    public abstract void setFloatValue(Object target, float value);

    public abstract void setIntValue(Object target, int value);
}
