/*
 * Writes a Java value as JSON through android.util.JsonWriter. It serves both as the context that
 * object encoders add named fields to and as the context that value encoders add a single value
 * to. encode chooses the JSON form by testing the value in a fixed order: null, Number, array,
 * Collection, Map, registered object encoder, registered value encoder, Enum, and finally the
 * fallback. Encoders call back into the add and inline methods, which lead to encodeField and
 * encode, so nested values recurse through this same instance and share one JsonWriter.
 * checkActive throws once active is false; it is called from the add methods and from some encode
 * branches.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {

    /**
     * JsonDataEncoder flushes through this field after encoding, which pushes the output buffered
     * here on to the wrapped Writer.
     */
    public final JsonWriter writer;

    /**
     * Assigned straight from EncoderConfig's maps rather than copied, so a later registration
     * there is visible here.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;
    /**
     * Starts true; checkActive throws IllegalStateException once it becomes false.
     */
    public boolean active = true;


    public JsonValueWriter(
            Writer writer,
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNullValues) {

        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Every branch writes one JSON value and returns this, unless an encoder throws, so the same
     * method serves array elements and field values alike.
     */
    public final JsonValueWriter encode(Object object) throws IOException {

        // A bare null is written as JSON null regardless of ignoreNullValues, since that flag is
        // checked only for named fields in encodeField.
        if (object == null) {
            this.writer.nullValue();
            return this;
        } else if (object instanceof Number) {
            // Any Number subclass, such as Integer, Long or BigDecimal, is written here before the
            // class maps are consulted, so an encoder registered for a Number type is never
            // reached through encode.
            this.writer.value((Number) object);
            return this;
        }

        // Arrays are tested before Collection and Map so that primitive arrays, which share no
        // element type, are dispatched by their exact array type.
        if (object.getClass().isArray()) {

            // special case for a byte[] as we encode it as base64 string
            if (object instanceof byte[]) {
                byte[] bytes = (byte[]) object;
                this.checkActive();

                // Flag 2 is Base64.NO_WRAP, so the result has no line breaks and a byte array
                // becomes one JSON string rather than an array of numbers.
                this.writer.value(Base64.encodeToString(bytes, 2));

            } else {
                this.writer.beginArray();
                if (object instanceof int[]) {
                    int[] ints = (int[]) object;

                    for (int value : ints) {
                        this.writer.value(value);
                    }

                } else if (object instanceof long[]) {
                    long[] longs = (long[]) object;

                    for (long value : longs) {
                        this.checkActive();
                        this.writer.value(value);
                    }

                } else if (object instanceof double[]) {
                    double[] doubles = (double[]) object;

                    for (double value : doubles) {
                        this.writer.value(value);
                    }

                } else if (object instanceof boolean[]) {
                    boolean[] booleans = (boolean[]) object;

                    for (boolean value : booleans) {
                        this.writer.value(value);
                    }

                } else if (object instanceof Number[]) {
                    // Boxed elements go back through encode, which handles nulls and numbers
                    // itself.
                    Number[] numbers = (Number[]) object;

                    for (Number value : numbers) {
                        this.encode(value);
                    }

                } else {
                    // Any other array, including String arrays and arrays of arrays, is cast to
                    // Object[] and each element is encoded recursively; a primitive array type not
                    // listed above, such as char[] or float[], fails this cast with
                    // ClassCastException.
                    Object[] objects = (Object[]) object;

                    for (Object value : objects) {
                        this.encode(value);
                    }

                }

                this.writer.endArray();
            }
            return this;
        }

        // Collections become JSON arrays in iteration order; a Map is not a Collection, so it
        // falls through to the next branch.
        if (object instanceof Collection) {
            Collection collect = (Collection) object;
            this.writer.beginArray();

            Iterator iterator = collect.iterator();

            while (iterator.hasNext()) {
                Object object2 = iterator.next();
                this.encode(object2);
            }

            this.writer.endArray();
            return this;

        } else if (object instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) object;
            this.writer.beginObject();

            for (Map.Entry<?, ?> entry : m.entrySet()) {
                Object key = entry.getKey();
                try {
                    // Keys are cast to String, and a non-String key raises ClassCastException,
                    // which is rethrown as EncodingException naming the key and its class. Values
                    // go through encodeField, so a null value here also follows ignoreNullValues.
                    this.encodeField((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format(
                            "Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()), e);
                }

            }

            this.writer.endObject();

            return this;
        }

        // The lookup is by exact runtime class, so a subclass of a registered type does not match
        // and falls through to the later branches.
        ObjectEncoder objectEncoder = this.objectEncoders.get(object.getClass());
        if (objectEncoder != null) {
            // The encoder only adds fields; the surrounding braces come from these begin and end
            // calls.
            this.writer.beginObject();
            objectEncoder.encode(object, this);
            this.writer.endObject();

            return this;
        }

        // Value encoders write a bare value with no braces, as the config's defaults do for
        // String, Boolean and Date.
        ValueEncoder valueEncoder = this.valueEncoders.get(object.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(object, this);
            return this;
        }

        // An enum with no registered encoder is written as its constant name.
        if (object instanceof Enum) {
            String key = ((Enum) object).name();
            this.checkActive();
            this.writer.value(key);
            return this;
        }

        // Reached only when no branch above matched. With the default config this throws
        // EncodingException after beginObject has already been written.
        ObjectEncoder objectEncoder2 = this.fallbackEncoder;
        this.writer.beginObject();
        objectEncoder2.encode(object, this);
        this.writer.endObject();
        return this;
    }

    /**
     * Throws IllegalStateException when active is false. The add methods call it before they write
     * a name or a value.
     */
    public final void checkActive() throws IOException {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object object) throws IOException {
        // Descriptor fields go through encodeField, so they follow the same null rule as map
        // entries.
        return this.encodeField(fieldDescriptor.getName(), object);
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        // A primitive int, boolean or long cannot be null, so these overloads bypass encodeField
        // and write the name and value directly.
        String str = fieldDescriptor.getName();
        this.checkActive();
        this.writer.name(str);
        this.checkActive();
        this.writer.value(i);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean z2) throws IOException {
        String str = fieldDescriptor.getName();
        this.checkActive();
        this.writer.name(str);
        this.checkActive();
        this.writer.value(z2);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j2) throws IOException {
        String str = fieldDescriptor.getName();
        this.checkActive();
        this.writer.name(str);
        this.checkActive();
        this.writer.value(j2);
        return this;
    }

    // null values are left out entirely when ignoreNullValues is set
    public final JsonValueWriter encodeField(String str, Object obj) throws IOException {
        // True for any non-null value, and for null only when the flag is off, in which case the
        // name is followed by JSON null.
        if (!this.ignoreNullValues || obj != null) {
            this.checkActive();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
                return this;
            } else {
                // Non-null values recurse through encode, so a field can hold an array, a map or a
                // registered object.
                return this.encode(obj);
            }
        }
        return this;
    }

    // The rest of ObjectEncoderContext and ValueEncoderContext, which the library's interfaces
    // require: each writes its field or value as the methods above do.
    @Override
    public final ObjectEncoderContext add(String name, Object obj) throws IOException {
        return this.encodeField(name, obj);
    }

    @Override
    public final ObjectEncoderContext add(String name, double value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        // Unlike the FieldDescriptor int, long and boolean forms, these name-based adds call
        // checkActive once, before the name only.
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, int value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, long value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float value) throws IOException {
        // The float is widened to double before writing, so for example 0.1f is written as its
        // double expansion, 0.10000000149011612.
        return this.add(fieldDescriptor.getName(), (double) value);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        return this.add(fieldDescriptor.getName(), value);
    }

    /**
     * No braces are written, so the encoder's fields land in whatever object is currently open,
     * which means inline is usable only inside an object encoder's encode call. A class with no
     * object encoder throws EncodingException even if it has a value encoder.
     */
    @Override
    public final ObjectEncoderContext inline(Object value) throws IOException {
        // the value's fields go into the object being written
        ObjectEncoder encoder = this.objectEncoders.get(value.getClass());
        if (encoder == null) {
            throw new com.google.firebase.encoders.EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        encoder.encode(value, this);
        return this;
    }

    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        // Both nested forms throw, so encoders must use add for a nested object, which wraps it in
        // its own braces through encode.
        throw new com.google.firebase.encoders.EncodingException("nested() is not supported by the JSON encoder");
    }

    @Override
    public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) throws IOException {
        return this.nested(fieldDescriptor.getName());
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        return this.add((double) value);
    }

    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        this.checkActive();
        // A null byte array is written as an empty string rather than JSON null; a non-null array
        // uses NO_WRAP Base64, the same as encode.
        this.writer.value(bytes == null ? "" : Base64.encodeToString(bytes, 2));
        return this;
    }

}
