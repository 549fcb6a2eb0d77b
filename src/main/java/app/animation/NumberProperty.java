/*
 * Adapts android.util.Property for numeric animation targets: a type of 1 makes the property
 * Integer-valued and any other type makes it Float-valued, and set unboxes the value to match
 * before calling the subclass's primitive setter.
 */
package app.animation;

import android.util.Property;

public abstract class NumberProperty extends Property {

    public final int dataType;

    @Override
    public final void set(Object target, Object value) {
        // As declared in the constructor: dataType 1 unboxes as Integer, every other type as Float.
        switch (this.dataType) {
            case 1:
                this.setIntValue(target, (Integer) value);
                break;
            default:
                this.setFloatValue(target, (Float) value);
        }

    }

    public NumberProperty(String name, int type) {
        // The value class passed to Property must agree with the cast in set; for example, type 2
        // gives Float.class.
        super(1 == type ? Integer.class : Float.class, name);
        this.dataType = type;
    }

    public abstract void setFloatValue(Object target, float value);

    public abstract void setIntValue(Object target, int value);
}
