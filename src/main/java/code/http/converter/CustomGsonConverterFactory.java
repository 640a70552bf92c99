/*
 * Supplies response converters that all share one Gson instance, for every response type a service
 * declares.
 */
package code.http.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every response body to CustomResponseBodyConverter, which checks the envelope.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Ignores the annotations and accepts every type, so no response converter added after
        // this factory is ever reached. Request bodies get nothing from here.
        return new CustomResponseBodyConverter<>(gson, type);
    }
}
