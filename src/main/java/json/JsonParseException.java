/*
 * Unchecked base for the JSON exceptions; its two subclasses build on these three constructors.
 */
package json;

public class JsonParseException extends RuntimeException {
    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }


    public JsonParseException(String message, Throwable cause, int kind) {
        // every kind builds the same exception
        super(message, cause);
    }
}
