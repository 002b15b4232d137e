package json;

import java.io.IOException;
import java.io.StringWriter;

import json.internal.bind.TypeAdapters;
import json.stream.JsonWriter;

/**
 * Base of the JSON element tree; toString renders the element as JSON text.
 */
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
            jsonWriter.lenient = true;
            TypeAdapters.JSON_ELEMENT.write(jsonWriter, this);
            return writer.toString();
        } catch (IOException e) {
            // A StringWriter never throws IOException, so reaching this branch means a broken
            // invariant rather than an I/O fault.
            throw new AssertionError(e);
        }
    }
}
