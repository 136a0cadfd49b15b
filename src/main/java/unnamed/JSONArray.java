/*
 * Holds a list of values parsed from JSON array text read through a JSONTokener, stored in a
 * Vector, and turns the list back into text. Parsing stores null for an empty slot before a comma,
 * accepts ';' as well as ',' between values, and allows one separator right before ']'. getString
 * reads one element; toString joins them all.
 */
package unnamed;

import java.util.Vector;

public final class JSONArray {
    private Vector elements;

    public JSONArray() {
        this.elements = new Vector<>();
    }

    public JSONArray(JSONTokener tokener) throws JSONException {
        this();
        if (tokener.nextClean() != '[') {
            throw tokener.syntaxError("A JSONArray text must start with '['");
        }

        // Check immediately if array is empty
        if (tokener.nextClean() == ']') {
            return;
        }

        // The first character that is not ']' is put back so the loop reads it as the start of the
        // first value.
        tokener.back();

        while (true) {
            char separator = tokener.nextClean();
            // A comma where a value should be stores null and is put back, so the switch below
            // reads it as the separator; "[,1]" gives null then 1.
            if (separator == ',') {
                tokener.back();
                elements.addElement(null);
            } else {
                tokener.back();
                elements.addElement(tokener.nextValue());
            }

            switch (tokener.nextClean()) {
                case ',':
                case ';':
                    // A separator followed directly by ']' ends the array, so "[1,]" holds one
                    // element.
                    if (tokener.nextClean() == ']') {
                        return;
                    }
                    tokener.back();
                    break;
                case ']':
                    return; // end of array
                default:
                    throw tokener.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    public JSONArray(String source) throws JSONException {
        this(new JSONTokener(source));
    }

    public final String getString(int index) throws JSONException {
        Object value = null;
        if (index >= 0 && index < elements.size()) {
            value = elements.elementAt(index);
        }
        // An out-of-range index and a stored null both raise the same "not found" exception.
        if (value == null) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return value.toString();
    }

    // Joins elements with given separator, similar to JS array.join()
    private String join(String separator) throws JSONException {
        int len = elements.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JSONUtil.valueToString(elements.elementAt(i)));
        }
        return sb.toString();
    }

    public final int size() {
        return elements.size();
    }

    public final String toString() {
        try {
            return '[' + join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }
}
