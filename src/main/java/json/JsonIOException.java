/*
 * Parse exception for I/O failures. Its message-and-cause constructor passes kind 0 to the parent.
 */
package json;

public final class JsonIOException extends JsonParseException {
    public JsonIOException(String message) {
        super(message);
    }

    public JsonIOException(String message, Throwable cause) {
        super(message, cause, 0);
    }

    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
