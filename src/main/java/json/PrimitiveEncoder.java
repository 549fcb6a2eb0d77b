package json;

import ig.e_2;
import ig.f_2;

import java.io.IOException;

/**
 * Value encoder that writes a bare JSON value with no surrounding object. Mode 0 writes a String;
 * any other mode writes a Boolean.
 */
public final class PrimitiveEncoder implements e_2 {

    public static final PrimitiveEncoder stringEncoder = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder booleanEncoder = new PrimitiveEncoder(1);

    public final int mode;

    public PrimitiveEncoder(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        switch (this.mode) {
            case 0: {
                String value = (String) obj;
                f_2 valueEncoderContext = (f_2) obj2;
                EncoderConfig.DateEncoder dateEncoder = EncoderConfig.dateEncoder;
                valueEncoderContext.c(value);
                return;
            }
            default: {
                // Every mode except 0 lands here, so a non-Boolean value throws
                // ClassCastException.
                Boolean value = (Boolean) obj;
                f_2 valueEncoderContext = (f_2) obj2;
                EncoderConfig.DateEncoder dateEncoder = EncoderConfig.dateEncoder;
                valueEncoderContext.d(value);
                return;
            }
        }

    }

}
