/*
 * Turns one value into JSON text. Null becomes the word null; numbers, booleans and nested arrays
 * are written through their own toString(). Anything else is written as a double-quoted string
 * with JSON escapes.
 */
package unnamed;

/**
 * Writes values as JSON text.
 */
public final class JSONUtil {

    private JSONUtil() {
    }

    /**
     * null, a quoted and escaped string, a number or boolean as it is, or a nested array through
     * its toString().
     */
    public static String valueToString(Object value) {
        if (value == null) {
            return "null";
        }
        // A JSONArray is written unquoted, so a nested array keeps its brackets in the output
        // instead of becoming a string.
        if (value instanceof Number || value instanceof Boolean || value instanceof JSONArray) {
            return value.toString();
        }
        String text = value.toString();
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < ' ') {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u").append("0000".substring(hex.length())).append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
