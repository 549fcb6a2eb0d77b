/*
 * Two shared value encoders selected by mode: mode 0 writes its value as a JSON string and any
 * other mode as a JSON boolean. EncoderConfig registers them for String and Boolean.
 */
package json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {

    public static final PrimitiveEncoder stringEncoder = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder booleanEncoder = new PrimitiveEncoder(1);

    public final int mode;

    public PrimitiveEncoder(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.mode) {
            case 0: {
                String value = (String) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
                EncoderConfig.DateEncoder dateEncoder = EncoderConfig.dateEncoder;
                // Goes through ValueEncoderContext.add(String), which in JsonValueWriter checks
                // active before it writes.
                valueEncoderContext.add(value);
                return;
            }
            default: {
                Boolean value = (Boolean) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
                EncoderConfig.DateEncoder dateEncoder = EncoderConfig.dateEncoder;
                // Unboxing would throw NullPointerException for a null Boolean, but
                // JsonValueWriter.encode writes null before it looks up this encoder.
                valueEncoderContext.add((boolean) value);
                return;
            }
        }

    }

}
