package app.common;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StringConverterFactory extends Converter.Factory {

    // Parses the plain-text media type once; a parse failure is ignored.
    static {
        try {
            MediaType.get("text/plain");
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only String.class matches; any other type yields null.
        if (String.class.equals(type)) {
            return (Converter) new StringResponseBodyConverter(); // it takes the ResponseBody as Object
        }
        return null;
    }
}
