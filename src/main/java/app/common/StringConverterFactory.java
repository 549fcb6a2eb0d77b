package app.common;

import dn.d0_2;
import dn.u_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import vn.a0_2;
import vn.j_2;

public final class StringConverterFactory extends j_2.a_2 {

    // Parses the plain-text media type once; a parse failure is ignored.
    static {
        u_2.a_2 companion = u_2.f;
        try {
            companion.a("text/plain");
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public j_2<d0_2, ?> b(Type type, Annotation[] annotations, a0_2 retrofit) {
        // Only String.class matches; any other type yields null.
        if (String.class.equals(type)) {
            return new StringResponseBodyConverter();
        }
        return null;
    }
}
