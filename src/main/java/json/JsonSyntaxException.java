/*
 * Parse exception for malformed JSON text. Its message-and-cause constructor passes kind 0 to the
 * parent.
 */
package json;

public final class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(String message) {
        super(message);
    }

    public JsonSyntaxException(String message, Throwable cause) {
        super(message, cause, 0);
    }

    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
