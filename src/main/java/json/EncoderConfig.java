/*
 * Collects the encoders that one JSON encoding run uses. It holds a per-class map of object
 * encoders, which write fields inside a JSON object, and a map of value encoders, which write a
 * single value, plus a fallback for unmatched classes and a switch for null fields. The
 * constructor preloads value encoders for String, Boolean and Date. JsonDataEncoder reads these
 * fields directly when it builds a JsonValueWriter, so registrations have to be made before
 * encoding starts.
 */
package json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class EncoderConfig implements com.google.firebase.encoders.config.EncoderConfig<EncoderConfig> {

    public static final DateEncoder dateEncoder = new DateEncoder();

    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    /**
     * Defaults to MapEntryEncoder.fallbackEncoder, whose mode 0 throws for any object that reaches
     * it.
     */
    public MapEntryEncoder fallbackEncoder;

    /**
     * False by default, so null fields are written as explicit JSON nulls.
     */
    public boolean ignoreNullValues;

    public EncoderConfig() {
        objectEncoders = new HashMap<Class<?>, ObjectEncoder<?>>();
        valueEncoders = new HashMap<Class<?>, ValueEncoder<?>>();
        fallbackEncoder = MapEntryEncoder.fallbackEncoder;
        ignoreNullValues = false;
        registerEncoder(String.class, PrimitiveEncoder.stringEncoder);
        registerEncoder(Boolean.class, PrimitiveEncoder.booleanEncoder);
        registerEncoder(Date.class, dateEncoder);
    }

    @Override
    public final <T> EncoderConfig registerEncoder(
            Class<T> cls, ValueEncoder<? super T> valueEncoder) {

        // A class lives in only one map. Registering it here drops any object encoder for it, and
        // the other registerEncoder does the reverse, so the last registration wins.
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }

    @Override
    public final <T> EncoderConfig registerEncoder(Class<T> cls, ObjectEncoder<? super T> objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public static final class DateEncoder implements ValueEncoder {
        /**
         * Formats in UTC down to milliseconds with a literal Z suffix; Locale.US keeps the output
         * digits ASCII whatever the device locale is.
         */
        public static final SimpleDateFormat formatter;

        static {
            String str = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            formatter = new SimpleDateFormat(str, Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object obj, Object opt1) throws IOException {
            ValueEncoderContext valueEncoderContext = (ValueEncoderContext) opt1;
            valueEncoderContext.add(formatter.format((Date) obj));
        }

    }

}
