/*
 * Builds the country-code list once, in a static initializer, from a fixed table of name/code
 * pairs. It exposes the list in table order and as read-only; the class has no instances.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Country codes offered by the login and sign-up pickers. Each row has the keys "name" (the
 * country) and "code" (the calling code, digits only, without "+").
 */
public final class LoginData {

    public static final List<Map<String, String>> countryCodes;

    static {
        // Codes may repeat: United States and Canada both use 1. A code alone does not identify a
        // row, so match on name when a single country is needed.
        String[][] rows = {
                {"China", "86"}, {"Hong Kong", "852"}, {"Macau", "853"}, {"Taiwan", "886"},
                {"United States", "1"}, {"Canada", "1"}, {"United Kingdom", "44"}, {"Germany", "49"},
                {"France", "33"}, {"Italy", "39"}, {"Spain", "34"}, {"Netherlands", "31"},
                {"Russia", "7"}, {"Japan", "81"}, {"South Korea", "82"}, {"Singapore", "65"},
                {"Malaysia", "60"}, {"Thailand", "66"}, {"Vietnam", "84"}, {"Philippines", "63"},
                {"Indonesia", "62"}, {"India", "91"}, {"Australia", "61"}, {"New Zealand", "64"},
                {"United Arab Emirates", "971"}, {"Brazil", "55"}, {"Mexico", "52"}, {"South Africa", "27"},
        };
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, String> map = new HashMap<>();
            map.put("name", row[0]);
            map.put("code", row[1]);
            list.add(map);
        }
        // Only the list is wrapped. Adding or removing rows throws, while each row stays an
        // ordinary HashMap.
        countryCodes = Collections.unmodifiableList(list);
    }

    private LoginData() {
    }
}
