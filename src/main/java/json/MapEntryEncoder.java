/*
 * Provides three shared encoder instances that differ only by mode. EncoderConfig installs
 * fallbackEncoder, mode 0, as the default fallback, so with default settings an unmatched class
 * ends in its exception.
 */
package json;

import com.google.firebase.encoders.EncodingException;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public static final MapEntryEncoder fallbackEncoder = new MapEntryEncoder(0);
    public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder(1);
    public static final MapEntryEncoder defaultEncoder = new MapEntryEncoder(2);

    public final int mode;

    // modes 0 and 2 reject the value, mode 1 writes a map entry as its key and value fields
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.mode) {
            case 0:
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                EncoderConfig.DateEncoder dateEncoder = EncoderConfig.dateEncoder;
                // The message uses the canonical class name, which is null for anonymous and local
                // classes.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) obj2;
                // Both fields go through add with a descriptor, so the key and value are encoded
                // recursively and a null value follows the context's null rule. For example, an
                // entry "a"=1 yields {"key":"a","value":1} once the caller adds the braces.
                objectEncoderContext2.add(FieldDescriptor.of("key"), entry.getKey());
                objectEncoderContext2.add(FieldDescriptor.of("value"), entry.getValue());
                return;
            default:
                ObjectEncoderContext objectEncoderContext3 = (ObjectEncoderContext) obj2;
                MapEntryEncoder protoFallback = MapEntryEncoder.defaultEncoder;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }

    public MapEntryEncoder(final int mode) {
        this.mode = mode;
    }
}
