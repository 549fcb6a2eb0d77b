package json;

import com.google.firebase.encoders.EncodingException;

import ig.c_2;
import ig.d_2;

import java.io.IOException;
import java.util.Map;

/**
 * Three shared instances choose behaviour by mode. Only mode 1 writes output. Any other mode
 * always throws EncodingException naming the value's class.
 */
public final class MapEntryEncoder implements c_2 {
    public static final MapEntryEncoder fallbackEncoder = new MapEntryEncoder(0);
    public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder(1);
    public static final MapEntryEncoder defaultEncoder = new MapEntryEncoder(2);

    public final int mode;

    // modes 0 and 2 reject the value, mode 1 writes a map entry as its key and value fields
    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        switch (this.mode) {
            case 0:
                d_2 objectEncoderContext = (d_2) obj2;
                EncoderConfig.DateEncoder dateEncoder = EncoderConfig.dateEncoder;
                // This path is reached for a type with no registered encoder. getCanonicalName is
                // null for anonymous or local classes, so the message then reads "null".
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                d_2 objectEncoderContext2 = (d_2) obj2;
                // The key is written before the value, so each entry's fields come out in that
                // order.
                objectEncoderContext2.b(lg.d_2.g, entry.getKey());
                objectEncoderContext2.b(lg.d_2.h, entry.getValue());
                return;
            default:
                d_2 objectEncoderContext3 = (d_2) obj2;
                MapEntryEncoder protoFallback = lg.e_2.a_2.d;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }

    public MapEntryEncoder(final int mode) {
        this.mode = mode;
    }
}
