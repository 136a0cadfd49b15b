package unnamed;

/**
 * Reads JSON text one character at a time, for JSONArray.
 */
public class JSONTokener {
    private int index;
    private String source;

    public JSONTokener(String source) {
        this.source = source;
        this.index = 0;
    }

    /**
     * Steps back one character, so the last one is read again.
     */
    public void back() {
        if (index > 0) {
            index--;
        }
    }

    /**
     * The next character, or 0 at the end of the text.
     */
    public char next() {
        char c = index < source.length() ? source.charAt(index) : 0;
        index++;
        return c;
    }

    /**
     * The next character that is not white space, or 0 at the end of the text.
     */
    public char nextClean() {
        char c;
        do {
            c = next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    private String nextString(char quote) throws JSONException {
        StringBuffer sb = new StringBuffer();
        while (true) {
            char c = next();
            if (c == 0 || c == '\n' || c == '\r') {
                throw syntaxError("Unterminated string");
            }
            if (c == quote) {
                return sb.toString();
            }
            if (c == '\\') {
                c = next();
                switch (c) {
                    case 'b':
                        c = '\b';
                        break;
                    case 't':
                        c = '\t';
                        break;
                    case 'n':
                        c = '\n';
                        break;
                    case 'f':
                        c = '\f';
                        break;
                    case 'r':
                        c = '\r';
                        break;
                    case 'u':
                        if (index + 4 > source.length()) {
                            throw syntaxError("Bad escape");
                        }
                        try {
                            c = (char) Integer.parseInt(source.substring(index, index + 4), 16);
                        } catch (NumberFormatException e) {
                            throw syntaxError("Bad escape");
                        }
                        index += 4;
                        break;
                    default:
                        break;
                }
            }
            sb.append(c);
        }
    }

    /**
     * The next value: a quoted string, a nested array, or an unquoted word (true, false, a number,
     * null for null, else the word itself).
     */
    public Object nextValue() throws JSONException {
        char c = nextClean();
        if (c == '"' || c == '\'') {
            return nextString(c);
        }
        if (c == '[') {
            back();
            return new JSONArray(this);
        }
        StringBuffer sb = new StringBuffer();
        while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
            sb.append(c);
            c = next();
        }
        back();
        String word = sb.toString().trim();
        if (word.length() == 0) {
            throw syntaxError("Missing value");
        }
        if (word.equals("true")) {
            return Boolean.TRUE;
        }
        if (word.equals("false")) {
            return Boolean.FALSE;
        }
        if (word.equals("null")) {
            return null;
        }
        try {
            return new Integer(Integer.parseInt(word));
        } catch (NumberFormatException e) {
        }
        try {
            return new Long(Long.parseLong(word));
        } catch (NumberFormatException e) {
        }
        try {
            return Double.valueOf(word);
        } catch (NumberFormatException e) {
        }
        return word;
    }

    /**
     * A JSONException that says where in the text the reading stopped.
     */
    public JSONException syntaxError(String message) {
        return new JSONException(message + " at character " + index + " of " + source);
    }
}
