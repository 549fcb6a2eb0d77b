package json;

import ig.c_2;
import ig.e_2;
import ig.f_2;

import jg.a_2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registry of encoders keyed by exact class. String, Boolean and Date are registered as value
 * encoders at construction.
 */
public final class EncoderConfig implements a_2<EncoderConfig> {

    public static final DateEncoder dateEncoder = new DateEncoder();

    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    public MapEntryEncoder fallbackEncoder;

    public boolean ignoreNullValues;

    public EncoderConfig() {
        objectEncoders = new HashMap<Class<?>, c_2<?>>();
        valueEncoders = new HashMap<Class<?>, e_2<?>>();
        fallbackEncoder = MapEntryEncoder.fallbackEncoder;
        ignoreNullValues = false;
        b(String.class, PrimitiveEncoder.stringEncoder);
        b(Boolean.class, PrimitiveEncoder.booleanEncoder);
        b(Date.class, dateEncoder);
    }

    public final <T> EncoderConfig b(
            Class<T> cls, e_2<? super T> valueEncoder) {

        // A class lives in only one map. Registering it here drops any object encoder for it, and
        // a() does the reverse, so the last registration wins.
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }

    public final a_2 a(Class cls, c_2 objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public static final class DateEncoder implements e_2 {
        public static final SimpleDateFormat formatter;

        static {
            // Dates are formatted in UTC with a literal Z. For example, epoch 0 becomes
            // 1970-01-01T00:00:00.000Z.
            String str = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            formatter = new SimpleDateFormat(str, Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void a(Object obj, Object opt1) throws IOException {
            f_2 valueEncoderContext = (f_2) opt1;
            valueEncoderContext.c(formatter.format((Date) obj));
        }

    }

}
