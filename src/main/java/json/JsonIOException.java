package json;

/**
 * Unchecked subtype of JsonParseException, so a handler for that type catches this too.
 */
public final class JsonIOException extends JsonParseException {
    public JsonIOException(String str) {
        super(str);
    }

    public JsonIOException(String str, Throwable th) {
        super(str, th, 0);
    }

    public JsonIOException(Throwable th) {
        super(th);
    }
}
