package app.common;

import dn.d0_2;

import java.io.IOException;

import pn.g_2;

import vn.j_2;

public final class StringResponseBodyConverter implements j_2 {
    @Override
    public Object a(Object value) throws IOException {
        // The cast requires a d0_2; any other value throws ClassCastException.
        d0_2 response = (d0_2) value;
        // Reads the body source as a string, passing any failure on to the finishing call
        g_2 source = response.u();
        String body;
        try {
            body = source.C0(en.c_2.r(source, response.a()));
        } catch (Throwable e) {
            // Rethrows the original failure, and the finally still hands it to the same finishing
            // call.
            try {
                throw e;
            } finally {
                f5.a_2.c(source, e);
            }
        }
        // Reached only on success; the same finishing call gets null instead of an exception.
        f5.a_2.c(source, null);
        return body;
    }
}
