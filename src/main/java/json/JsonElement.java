/*
 * Base type for parsed JSON values. getAsJsonPrimitive narrows this value to the primitive subtype
 * or throws IllegalStateException. toString writes the wrapped value as JSON text through Gson.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

public abstract class JsonElement {
    public JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public String toString() {
        try {
            StringWriter writer = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(writer);
            // Lenient mode lets the writer emit values that strict JSON rejects, such as NaN or
            // infinite doubles.
            jsonWriter.setLenient(true);
            new Gson().toJson(((JsonPrimitive) this).value, Object.class, jsonWriter);
            jsonWriter.flush();
            return writer.toString();
        } catch (IOException e) {
            // A StringWriter does not fail on write, so this branch is treated as unreachable.
            throw new AssertionError(e);
        }
    }
}
