/*
 * Collects attribute names with integer values in a map, joins them into one string, and keeps a
 * tiny pool of instances for reuse. recycle empties an instance and keeps it if fewer than two are
 * pooled; obtain hands back the most recently recycled one, or a new instance. Pair order in build
 * follows HashMap iteration and is unspecified: setBackground(5) and setSrc(7) may give
 * background:5|src:7 or src:7|background:5.
 */
package ui.style;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Builds a "key:value|key:value" style string from view attributes.
 * Instances can be reused through {@link #obtain()} and {@link #recycle(StyleBuilder)}.
 */
public class StyleBuilder {
    //Used attributes.
    public HashMap<String, String> attributes = new HashMap<>();

    /**
     * Null until the first recycle; obtain treats a null pool and an empty pool alike by returning
     * a new instance.
     */
    public static LinkedList<StyleBuilder> pool;

    public static void recycle(StyleBuilder builder) {
        // Cleared even when the pool is full, so a caller must not go on using a builder after
        // recycling it.
        builder.attributes.clear();

        if (pool == null) {
            pool = new LinkedList<>();
        }

        // At most two builders are kept. push and poll both work at the head of the list, so the
        // last one recycled is the first one obtained.
        if (pool.size() < 2) {
            pool.push(builder);
        }
    }

    public static StyleBuilder obtain() {
        if (pool == null) {
            return new StyleBuilder();
        }

        StyleBuilder builder = pool.poll();

        if (builder == null) return new StyleBuilder();

        return builder;
    }

    public StyleBuilder setBackground(int attr) {
        attributes.put("background", String.valueOf(attr));

        return this;
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (String key : attributes.keySet()) {
            String val = attributes.get(key);

            // The setters store String.valueOf(int), which is never empty; this skip matters only
            // for entries put straight into the public map.
            if (val == null || val.isEmpty()) continue;

            // The separator goes before every pair except the first, so there is no leading or
            // trailing bar; with no usable entries the result is the empty string.
            if (!first) {
                sb.append("|");
            }

            sb.append(key);
            sb.append(":");
            sb.append(val);

            first = false;
        }

        return sb.toString();
    }

    public StyleBuilder setSrc(int resId) {
        attributes.put("src", String.valueOf(resId));

        return this;
    }

    public StyleBuilder setTextColor(int attr) {
        attributes.put("textColor", String.valueOf(attr));

        return this;
    }

    public StyleBuilder setTopSeparator(int attr) {
        attributes.put("topSeparator", String.valueOf(attr));

        return this;
    }

    public StyleBuilder setTintColor(int attr) {
        attributes.put("tintColor", String.valueOf(attr));

        return this;
    }

}
