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
 * From a start index, finds the earliest position where any delimiter string matches. The result
 * is (index, matched length), or null when no delimiter matches.
 */
public final class AnyOfStringFinder
extends Lambda
implements Function2 {
    public final List<String> $delimiterStrings;
    public final boolean $ignoreCase;

    @Override
    public Object invoke(Object object, Object object2) {
        CharSequence p0 = (CharSequence)object;
        int p1 = ((Number)object2).intValue();
        Intrinsics.checkNotNullParameter(p0, "$this$$receiver");
        List<String> list = this.$delimiterStrings;
        boolean bl = this.$ignoreCase;
        Pair<Integer, Integer> pair = null;
        Pair<Integer, String> pair2;
        search: {
            // A single case-sensitive delimiter takes the plain indexOf path instead of trying
            // every position.
            if (!bl && list.size() == 1) {
                Intrinsics.checkNotNullParameter(list, "<this>");
                Intrinsics.checkNotNullParameter(list, "<this>");
                int size = list.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String delimiter = list.get(0);
                int n2 = StringsKt.indexOf(p0, delimiter, p1, false);
                if (n2 >= 0) {
                    pair2 = new Pair<>(n2, delimiter);
                } else {
                    pair2 = null;
                }
            } else {
                // A negative start is clamped to 0. The range includes length, so an empty
                // delimiter can match at the end: "ab" with start -3 tries positions 0, 1 and 2.
                IntProgression progression = new IntRange(p1 = p1 < 0 ? 0 : p1, p0.length());
                // String receivers use String region matching. Any other CharSequence uses the
                // generic comparison.
                if (p0 instanceof String) {
                    int last = progression.getLast();
                    int step = progression.getStep();
                    // A start past the length gives an empty range and a null result.
                    if (step > 0 && p1 <= last || step < 0 && last <= p1) {
                        while (true) {
                            int next = p1 + step;
                            Iterator<String> iterator = list.iterator();
                            Object element;
                            String str;
                            // At each position delimiters are tried in list order, so the first
                            // listed wins a tie: ["a", "ab"] on "ab" gives (0, 1).
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                str = (String) element;
                            } while (!StringsKt.regionMatches(str, 0, (String) p0, p1, str.length(), bl));
                            String string = (String) element;
                            if (string != null) {
                                pair2 = new Pair<>(p1, string);
                                break search;
                            }
                            // Compared with last before stepping, so the scan ends exactly at the
                            // length.
                            if (p1 == last) {
                                break;
                            }
                            p1 = next;
                        }
                        pair2 = null;
                    } else {
                        pair2 = null;
                    }
                } else {
                    int last = progression.getLast();
                    int step = progression.getStep();
                    if (step > 0 && p1 <= last || step < 0 && last <= p1) {
                        while (true) {
                            int next = p1 + step;
                            Iterator<String> iterator = list.iterator();
                            Object element;
                            String str;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                str = (String) element;
                            } while (!StringsKt.regionMatches(str, 0, p0, p1, str.length(), bl));
                            String string = (String) element;
                            if (string != null) {
                                pair2 = new Pair<>(p1, string);
                                break search;
                            }
                            if (p1 == last) {
                                break;
                            }
                            p1 = next;
                        }
                        pair2 = null;
                    } else {
                        pair2 = null;
                    }
                }
            }
        }
        if (pair2 != null) {
            Integer index = pair2.getFirst();
            // This is the length of the delimiter that matched, which the caller uses to skip past
            // it.
            Integer length = pair2.getSecond().length();
            pair = new Pair<>(index, length);
        }
        return pair;
    }

    public AnyOfStringFinder(List<String> list, boolean bl) {
        super(2);
        this.$delimiterStrings = list;
        this.$ignoreCase = bl;
    }
}
