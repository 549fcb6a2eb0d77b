package app.common;

import okhttp3.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;

import retrofit2.Converter;

public final class StringResponseBodyConverter implements Converter<Object, Object> {
    @Override
    public Object convert(Object value) throws IOException {
        // The cast requires a ResponseBody; any other value throws ClassCastException.
        ResponseBody response = (ResponseBody) value;
        // Reads the body source as a string, passing any failure on to the finishing call
        BufferedSource source = response.source();
        String body;
        try {
            body = response.string();
        } catch (Throwable e) {
            // Rethrows the original failure, and the finally still hands it to the same finishing
            // call.
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(source, e);
            }
        }
        // Reached only on success; the same finishing call gets null instead of an exception.
        kotlin.io.CloseableKt.closeFinally(source, null);
        return body;
    }
}
