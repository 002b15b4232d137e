package json;

public final class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(String str) {
        super(str);
    }

    public JsonSyntaxException(String str, Throwable th) {
        super(str, th, 0);
    }

    public JsonSyntaxException(Throwable th) {
        super(th);
    }
}
