/*
 * Finds the first place at or after a start index where any of a list of delimiter strings occurs,
 * and returns a pair of that index and the delimiter's length, or null. One delimiter with
 * case-sensitive matching uses a direct indexOf. Otherwise every position from the start up to the
 * text length is tried in order, and at each one the delimiters are tried in list order. The
 * earliest position wins, and at the same position the delimiter listed first wins.
 */
package text.regex;

import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Extends Lambda with arity 2, so it can be passed wherever a two-argument function of text and
 * start index is expected.
 */
public final class AnyOfStringFinder
extends Lambda
implements Function2 {
    public final List<String> delimiters;
    public final boolean ignoreCase;

    @Override
    public Object invoke(Object object, Object startArg) {
        CharSequence text = (CharSequence)object;
        int startIndex = ((Number)startArg).intValue();
        Intrinsics.checkNotNullParameter(text, "$this$$receiver");
        List<String> delimiterList = this.delimiters;
        boolean ignoreCase = this.ignoreCase;
        Pair<Integer, Integer> result = null;
        Pair<Integer, String> match;
        search: {
            // Fast path: one case-sensitive delimiter needs no per-position loop, so indexOf finds
            // it directly.
            if (!ignoreCase && delimiterList.size() == 1) {
                Intrinsics.checkNotNullParameter(delimiterList, "<this>");
                Intrinsics.checkNotNullParameter(delimiterList, "<this>");
                int size = delimiterList.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String delimiter = delimiterList.get(0);
                int index = StringsKt.indexOf(text, delimiter, startIndex, false);
                if (index >= 0) {
                    match = new Pair<>(index, delimiter);
                } else {
                    match = null;
                }
            } else {
                // A negative start is raised to 0; the range runs up to and including the text
                // length, so the last position tried is the end of the text.
                IntProgression progression = new IntRange(startIndex = startIndex < 0 ? 0 : startIndex, text.length());
                if (text instanceof String) {
                    int last = progression.getLast();
                    int step = progression.getStep();
                    // If the start is past the text length the range is empty and the result is
                    // null.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            int next = startIndex + step;
                            Iterator<String> iterator = delimiterList.iterator();
                            Object element;
                            String candidate;
                            // Tries each delimiter at the current position; element stays null
                            // when none of them matches there.
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!StringsKt.regionMatches(candidate, 0, (String) text, startIndex, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            if (matched != null) {
                                // For example, text "a,b;c" with delimiters [";", ","] from 0
                                // matches "," at index 1, giving the pair (1, 1).
                                match = new Pair<>(startIndex, matched);
                                break search;
                            }
                            if (startIndex == last) {
                                break;
                            }
                            startIndex = next;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    // Same scan as the String branch, using the CharSequence form of
                    // regionMatches.
                    int last = progression.getLast();
                    int step = progression.getStep();
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            int next = startIndex + step;
                            Iterator<String> iterator = delimiterList.iterator();
                            Object element;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!StringsKt.regionMatches(candidate, 0, text, startIndex, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            if (matched != null) {
                                match = new Pair<>(startIndex, matched);
                                break search;
                            }
                            if (startIndex == last) {
                                break;
                            }
                            startIndex = next;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                }
            }
        }
        // Turns the (index, delimiter) match into (index, delimiter length) so the caller can skip
        // past the delimiter.
        if (match != null) {
            Integer index = match.getFirst();
            Integer length = match.getSecond().length();
            result = new Pair<>(index, length);
        }
        return result;
    }

    public AnyOfStringFinder(List<String> delimiterList, boolean ignoreCase) {
        super(2);
        this.delimiters = delimiterList;
        this.ignoreCase = ignoreCase;
    }
}
