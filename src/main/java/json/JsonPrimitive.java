/*
 * Wraps one non-null Boolean, Number or String and converts between these types on request.
 * getAsString formats numbers and booleans, getAsNumber turns strings into lazily parsed numbers,
 * and getAsBoolean parses text. equals compares integral numbers by their long value, other
 * numbers by their double value, and everything else with the wrapped value's own equals. hashCode
 * follows the same integral versus non-integral split.
 */
package json;

import java.math.BigInteger;
import java.util.Objects;

import com.google.gson.internal.LazilyParsedNumber;

public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public boolean getAsBoolean() {
        Object obj = this.value;
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        // Non-boolean values go through getAsString, so only the text "true", in any letter case,
        // gives true; the number 1 gives false.
        return Boolean.parseBoolean(getAsString());
    }

    public String getAsString() {
        Object obj = this.value;
        if (obj instanceof Number) {
            return getAsNumber().toString();
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj).toString();
        }
        // Numbers and booleans return above, and the constructors accept only three types, so the
        // value left here is a String.
        return (String) obj;
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Object obj = jsonPrimitive.value;
        if (obj instanceof Number) {
            Number number = (Number) obj;
            // Float, Double, BigDecimal and numeric strings all count as non-integral here.
            return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
        }
        return false;
    }

    public Number getAsNumber() {
        Object obj = this.value;
        // A LazilyParsedNumber parses only when a numeric accessor is called, so a non-numeric
        // string fails at that call and not here.
        return obj instanceof String ? new LazilyParsedNumber((String) obj) : (Number) obj;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive primitive = (JsonPrimitive) obj;
        if (this.value == null) {
            return primitive.value == null;
        } else if (isIntegral(this) && isIntegral(primitive)) {
            // Integral values compare by long, so Integer 5 equals Long 5.
            if (getAsNumber().longValue() != primitive.getAsNumber().longValue()) {
                return false;
            }
        } else {
            Object thisValue = this.value;
            if ((thisValue instanceof Number) && (primitive.value instanceof Number)) {
                double thisDouble = getAsNumber().doubleValue();
                double otherDouble = primitive.getAsNumber().doubleValue();
                // Mixed or floating numbers compare as doubles, so Integer 1 equals Double 1.0;
                // two NaN values also count as equal even though NaN != NaN.
                if (thisDouble != otherDouble && (!Double.isNaN(thisDouble) || !Double.isNaN(otherDouble))) {
                    return false;
                }
            } else if (!thisValue.equals(primitive.value)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        long longValue;
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            longValue = getAsNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            longValue = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds the 64-bit value to 32 bits by XORing its high half into its low half; integral
        // values use their long, and other numbers use the bit pattern of their double.
        return (int) (longValue ^ (longValue >>> 32));
    }
}
