/*
 * Retrofit response converter that checks the server's result envelope before producing the
 * requested type. The body is read once into a string. If that text is not a JSON object, has no
 * "code", or has a non-zero code, a CustomException holding the raw text is thrown instead of a
 * value. On success the string itself is returned when String was requested; otherwise Gson parses
 * the buffered text into the target type.
 */
package code.http.converter;

import code.http.CustomException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private String TAG = CustomResponseBodyConverter.class.getSimpleName();
    private final Gson gson;
    private final Type adapterType;

    CustomResponseBodyConverter(Gson gson, Type adapterType) {
        this.gson = gson;
        this.adapterType = adapterType;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and reused both for the envelope check
        // and for Gson parsing.
        String response = value.string();
        try {
            JSONObject responseJSON = new JSONObject(response);
            int code = Integer.valueOf(responseJSON.getString("code"));
            String msg = "";
            // msg is optional; when it is missing the exception message stays empty.
            try {
                msg = responseJSON.getString("msg");
            } catch (Exception e) {
            }
            if(code != 0) {
                throw new CustomException(code, msg, response);
            }
        } catch (JSONException e) {
            value.close();
            throw new CustomException(-2, "数据格式错误!", response);
        }
        if(!(adapterType instanceof Class && adapterType == String.class)) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(adapterType));
            MediaType type = value.contentType();
            // The charset comes from Content-Type, with UTF-8 as the default, and the string is
            // encoded and decoded with that same charset.
            Charset charset = type != null ? type.charset(Util.UTF_8) : Util.UTF_8;
            InputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
            Reader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return (T) adapter.read(jsonReader);
            }
            finally {
                value.close();
            }
        } else {
            return (T)response;
        }
    }
}
