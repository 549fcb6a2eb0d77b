package json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import ig.b_2;
import ig.c_2;
import ig.d_2;
import ig.e_2;
import ig.f_2;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as both the object context and the value context, so encoders write fields or bare values
 * through the same instance.
 */
public final class JsonValueWriter implements d_2, f_2 {

    public final JsonWriter writer;

    public final Map<Class<?>, c_2<?>> objectEncoders;
    public final Map<Class<?>, e_2<?>> valueEncoders;
    public final c_2<Object> fallbackEncoder;
    public final boolean ignoreNullValues;
    public boolean active = true;


    public JsonValueWriter(
            Writer writer,
            Map<Class<?>, c_2<?>> objectEncoders,
            Map<Class<?>, e_2<?>> valueEncoders,
            c_2<Object> fallbackEncoder,
            boolean ignoreNullValues) {

        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Branch order decides the output: null, Number, arrays, Collection, Map, object encoder,
     * value encoder, Enum, then fallback. Encoder lookups use the exact runtime class, so a
     * subclass of a registered type falls through to later branches.
     */
    public final JsonValueWriter encode(Object object) throws IOException {

        // A null passed here is always written as JSON null. ignoreNullValues applies only to
        // fields.
        if (object == null) {
            this.writer.nullValue();
            return this;
        } else if (object instanceof Number) {
            this.writer.value((Number) object);
            return this;
        }

        if (object.getClass().isArray()) {

            // special case for a byte[] as we encode it as base64 string
            if (object instanceof byte[]) {
                byte[] bytes = (byte[]) object;
                this.checkActive();

                // Flag 2 is NO_WRAP, so the string has no line breaks. For example, {1, 2, 3}
                // becomes "AQID".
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
                    // Elements go through encode, so null entries become JSON null instead of
                    // failing.
                    Number[] numbers = (Number[]) object;

                    for (Number value : numbers) {
                        this.encode(value);
                    }

                } else {
                    Object[] objects = (Object[]) object;

                    for (Object value : objects) {
                        this.encode(value);
                    }

                }

                this.writer.endArray();
            }
            return this;
        }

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
                    // Map keys must be Strings. Any other key type raises EncodingException
                    // carrying the key and its class.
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

        c_2 objectEncoder = this.objectEncoders.get(object.getClass());
        if (objectEncoder != null) {
            // Object encoders write fields only, so the braces around them are opened and closed
            // here.
            this.writer.beginObject();
            objectEncoder.a(object, this);
            this.writer.endObject();

            return this;
        }

        e_2 valueEncoder = this.valueEncoders.get(object.getClass());
        if (valueEncoder != null) {
            valueEncoder.a(object, this);
            return this;
        }

        // An enum with no registered encoder is written as its name() string, e.g. RED becomes
        // "RED".
        if (object instanceof Enum) {
            String key = ((Enum) object).name();
            this.checkActive();
            this.writer.value(key);
            return this;
        }

        // The fallback also gets an opened object. The default fallback throws before writing any
        // field.
        c_2 objectEncoder2 = this.fallbackEncoder;
        this.writer.beginObject();
        objectEncoder2.a(object, this);
        this.writer.endObject();
        return this;
    }

    /**
     * Throws IllegalStateException once active is false. Write paths call this before writing.
     */
    public final void checkActive() throws IOException {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final d_2 b(b_2 fieldDescriptor, Object object) throws IOException {
        return this.encodeField(fieldDescriptor.a_5, object);
    }

    @Override
    public final f_2 c(String value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final d_2 f(b_2 fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.a_5;
        this.checkActive();
        this.writer.name(str);
        this.checkActive();
        this.writer.value(i);
        return this;
    }

    @Override
    public final f_2 d(boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final d_2 a(b_2 fieldDescriptor, boolean z2) throws IOException {
        String str = fieldDescriptor.a_5;
        this.checkActive();
        this.writer.name(str);
        this.checkActive();
        this.writer.value(z2);
        return this;
    }

    @Override
    public final d_2 e(b_2 fieldDescriptor, long j2) throws IOException {
        String str = fieldDescriptor.a_5;
        this.checkActive();
        this.writer.name(str);
        this.checkActive();
        this.writer.value(j2);
        return this;
    }

    // null values are left out entirely when ignoreNullValues is set
    public final JsonValueWriter encodeField(String str, Object obj) throws IOException {
        if (!this.ignoreNullValues || obj != null) {
            this.checkActive();
            this.writer.name(str);
            // Reached only when ignoreNullValues is off: an explicit null follows the name.
            if (obj == null) {
                this.writer.nullValue();
                return this;
            } else {
                return this.encode(obj);
            }
        }
        return this;
    }

}
