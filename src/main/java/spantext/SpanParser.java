/*
 * Splits a CharSequence into a ParsedText made of plain-text runs, newline tokens and
 * StateColorClickableSpan tokens, whose text is parsed again into children. parse scans from start
 * to end and cuts runs at span starts, '[' brackets and newlines. ParsedText.add rolls the tag and
 * newline counts up from nested tokens. Results for text without spans are kept in each parser's
 * LruCache of 30 entries, keyed by the text and checked against the same start and end.
 */
package spantext;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.LruCache;

import app.span.StateColorClickableSpan;

import com.qmuiteam.qmui.util.QMUILangHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.qmuiteam.qmui.qqface.IQMUIQQFaceManager;
import com.qmuiteam.qmui.qqface.QMUINoQQFaceManager;

public class SpanParser {

    public static final Map<IQMUIQQFaceManager, SpanParser> parserCache = new HashMap<>(4);
    public static IQMUIQQFaceManager defaultFaceManager = new QMUINoQQFaceManager();

    /**
     * Which fields are set depends on type: text for type 1, span and children for type 4, and
     * none for type 5.
     */
    public static class Token {
        // 1 text, 2 tag, 4 span with nested tokens, 5 new line
        public int type;
        public CharSequence text;
        public StateColorClickableSpan span;
        public ParsedText children;
        public Drawable drawable;
        public int position;

        public static Token ofText(CharSequence text) {
            Token token = new Token();
            token.type = 1;
            token.text = text;
            return token;
        }

        public static Token ofSpan(CharSequence text, StateColorClickableSpan span, SpanParser parser) {
            Token token = new Token();
            token.type = 4;
            // Parses the span's own text from 0 with hasNestedSpan true, so the nested pass
            // neither collects spans nor uses the cache.
            token.children = parser.parse(text, 0, text.length(), true);
            token.span = span;
            return token;
        }
    }

    /**
     * Token list for the range start..end with running counts. Tokens must go in through add so
     * the counts stay in step.
     */
    public static class ParsedText {

        public int tagCount = 0;
        public int newlineCount = 0;
        public List<Token> tokens;
        public int start;
        public int end;

        public ParsedText(int start, int end) {
            this.start = start;
            this.end = end;
            tokens = new ArrayList<>();
        }

        public void add(Token token) {
            if (token.type == 2) {
                tagCount++;
            } else if (token.type == 5) {
                newlineCount++;
            } else if (token.type == 4 && token.children != null) {
                tagCount += token.children.tagCount;
                newlineCount += token.children.newlineCount;
            }
            tokens.add(token);
        }
    }

    public LruCache<CharSequence, ParsedText> lruCache = new LruCache<>(30);
    public IQMUIQQFaceManager faceManager;

    public SpanParser(IQMUIQQFaceManager faceManager) {
        this.faceManager = faceManager;
    }

    /**
     * Returns null for null or empty text. It throws when start is outside [0, length) or end <=
     * start, and it clamps an end past the text to the text length. hasNestedSpan true marks a
     * recursive call on a span's own text.
     */
    public final ParsedText parse(CharSequence original, int start, int end, boolean hasNestedSpan) {
        if (QMUILangHelper.isNullOrEmpty(original)) {
            return null;
        }

        if (start < 0 || start >= original.length()) {
            throw new IllegalArgumentException("start must >= 0 and < text.length");
        }
        if (end <= start) {
            throw new IllegalArgumentException("end must > start");
        }

        int textLen = original.length();
        if (end > textLen) end = textLen;


        StateColorClickableSpan[] spans = null;
        int[] cachedSpanIndexes = null;
        boolean containsSpan = false;

        // Only the top-level pass collects spans. They are sorted by start, and their bounds are
        // stored in pairs, start at 2k and end at 2k+1, so spans at 5..9 and 2..4 become
        // [2,4,5,9].
        if (!hasNestedSpan && original instanceof Spannable) {
            Spannable spannable = (Spannable) original;
            spans = spannable.getSpans(0, original.length(), StateColorClickableSpan.class);
            Arrays.sort(spans, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    StateColorClickableSpan s1 = (StateColorClickableSpan) lhs;
                    StateColorClickableSpan s2 = (StateColorClickableSpan) rhs;
                    int start1 = spannable.getSpanStart(s1);
                    int start2 = spannable.getSpanStart(s2);
                    return start1 > start2 ? 1 : (start1 == start2 ? 0 : -1);
                }
            });
            containsSpan = spans.length > 0;
            if (containsSpan) {
                cachedSpanIndexes = new int[spans.length * 2];
                for (int i = 0; i < spans.length; i++) {
                    cachedSpanIndexes[i * 2] = spannable.getSpanStart(spans[i]);
                    cachedSpanIndexes[i * 2 + 1] = spannable.getSpanEnd(spans[i]);
                }
            }
        }


        ParsedText cached = lruCache.get(original);
        // The cache is used only when no span was found and the range matches the cached one
        // exactly.
        if (containsSpan == false && cached != null && start == cached.start && end == cached.end) {
            return cached;
        }


        int textLength = original.length();

        // An index of -1 means no span is left. MAX_VALUE bounds then keep the i == curSpanStart
        // check below from ever matching.
        int curSpanIndex = (spans != null && spans.length > 0) ? 0 : -1;
        // Spans that start before start fall in the text token added below, so they are skipped.
        while (curSpanIndex != -1 && cachedSpanIndexes[curSpanIndex * 2] < start) {
            curSpanIndex = curSpanIndex + 1 < spans.length ? curSpanIndex + 1 : -1;
        }
        int curSpanStart = curSpanIndex == -1 ? Integer.MAX_VALUE : cachedSpanIndexes[curSpanIndex * 2];
        int curSpanEnd = curSpanIndex == -1 ? Integer.MAX_VALUE : cachedSpanIndexes[curSpanIndex * 2 + 1];

        int i = start;
        int tokenStart = i;

        ParsedText result = new ParsedText(start, end);

        // Text before start becomes one leading text token, so start 3 puts chars 0..2 in it.
        if (start > 0) {
            result.add(Token.ofText(original.subSequence(0, start)));
        }

        boolean inBracket = false;
        while (i < end) {
            // At a span start the pending run is flushed and the span becomes a nested token. i
            // then jumps to the span's end, so this loop never scans the span's characters.
            if (i == curSpanStart) {
                if (i - tokenStart > 0) {
                    // The open bracket already stands at tokenStart, so the run is cut as it is.
                    if (inBracket) {
                        inBracket = false;
                    }
                    result.add(Token.ofText(original.subSequence(tokenStart, i)));
                }

                Token token = Token.ofSpan(original.subSequence(curSpanStart, curSpanEnd), spans[curSpanIndex], this);
                result.add(token);

                curSpanIndex++;
                if (curSpanIndex >= spans.length) {
                    // After the last span both bounds go to MAX_VALUE, and scanning resumes from
                    // the end of that span.
                    i = curSpanEnd;
                    curSpanStart = Integer.MAX_VALUE;
                    curSpanEnd = Integer.MAX_VALUE;
                    tokenStart = i;
                    continue;
                }

                // Order matters here: i must take the current span's end before curSpanEnd is
                // replaced by the next span's end.
                curSpanStart = cachedSpanIndexes[curSpanIndex * 2];
                i = curSpanEnd;
                curSpanEnd = cachedSpanIndexes[curSpanIndex * 2 + 1];
                tokenStart = i;
                continue;
            }
            char ch = original.charAt(i);
            // A '[' flushes the run before it, and the next run starts at the bracket, so the
            // bracket stays in the following text.
            if (ch == '[') {
                if (i - tokenStart > 0) {
                    result.add(Token.ofText(original.subSequence(tokenStart, i)));
                }

                tokenStart = i;

                inBracket = true;
                i++;
                continue;
            }
            // A ']' closes an open bracket. tokenStart is not moved, so the bracketed text,
            // brackets included, stays in the current run.
            if (ch == ']' && inBracket) {
                i++;
                if (i - tokenStart > 0) {
                    String tag = original.subSequence(tokenStart, i).toString();
                    Objects.requireNonNull(faceManager);
                    Objects.requireNonNull(faceManager);
                }

                inBracket = false;
                continue;
            }
            if (ch == '\n') {
                // A newline ends any open bracket and flushes the run. tokenStart moves past the
                // newline, so the newline character falls in no text token.
                if (inBracket) {
                    inBracket = false;
                }
                if (i - tokenStart > 0) {
                    result.add(Token.ofText(original.subSequence(tokenStart, i)));
                }
                Token token = new Token();
                token.type = 5;
                result.add(token);

                i++;
                tokenStart = i;
                continue;
            }

            // a bracket running longer than 8 chars is no longer taken as a tag
            if (!inBracket || i - tokenStart > 8) {
                inBracket = false;
                Objects.requireNonNull(faceManager);
                int charCount = Character.charCount(Character.codePointAt(original, i));
                Objects.requireNonNull(faceManager);
                int next = charCount + start;
                if (next < end) {
                    Character.codePointAt(original, next);
                    Objects.requireNonNull(faceManager);
                }
            }
            i++;
        }
        if (tokenStart < end) {
            // The last run reaches the text's full length, not end; with length 10, end 6 and
            // tokenStart 4, it holds chars 4..9.
            result.add(Token.ofText(original.subSequence(tokenStart, textLength)));
        }

        // Only top-level results for text without spans are cached; nested results are rebuilt
        // each time their parent is parsed.
        if (!containsSpan && !hasNestedSpan) {
            lruCache.put(original, result);
        }

        return result;
    }
}
