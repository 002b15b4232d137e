/*
 * Wraps a Gson TypeAdapter so that a JSON null reads as Java null and a Java null writes as JSON
 * null. Every other value goes to the delegate, so the delegate is never given a null.
 */
package json;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class NullSafeTypeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed before returning, or the reader would stay on it.
            reader.nextNull();
            return null;
        }
        return this.delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            this.delegate.write(writer, obj);
        }
    }
}
