/*
 * Checks that JSONArray parses quoted, unquoted and nested values and writes them back as compact
 * JSON. It also checks that bad text or a bad index raises a JSONException whose message says
 * where reading stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JSONArrayTest {

    /**
     * Returns the message of the JSONException raised while parsing text or reading the index, and
     * fails the test if none is raised.
     */
    private static String error(String text, int index) {
        try {
            new JSONArray(text).getString(index);
        } catch (JSONException e) {
            return e.getMessage();
        }
        fail("no exception for " + text);
        return null;
    }

    @Test
    public void job14ParsesValuesAndWritesThemBack() throws Exception {
        JSONArray array = new JSONArray("[\"a\", 'b', 3, true, [1, 2]]");
        assertEquals(5, array.size());
        assertEquals("a", array.getString(0));
        assertEquals("b", array.getString(1));
        assertEquals("[1,2]", array.getString(4));
        assertEquals("[\"a\",\"b\",3,true,[1,2]]", array.toString());

        // A leading comma leaves an empty slot: the array counts 2 entries, but reading slot 0
        // fails as not found.
        JSONArray gap = new JSONArray("[,1]");
        assertEquals(2, gap.size());
        assertEquals("JSONArray[0] not found.", error("[,1]", 0));
        assertTrue(error(" {1}", 0).startsWith("A JSONArray text must start with '['"));
    }

    @Test
    public void stringsKeepTheirEscapesBothWays() throws Exception {
        JSONArray array = new JSONArray("[\"q\\\"t\\\\n\\n\\u0041\", null, 2.5, -7]");
        assertEquals("q\"t\\n\nA", array.getString(0));
        assertEquals("[\"q\\\"t\\\\n\\nA\",null,2.5,-7]", array.toString());
        assertEquals(0, new JSONArray(" [ ] ").size());
        // Text with a semicolon after the value still parses to one value.
        assertEquals(1, new JSONArray("[1;]").size());
    }

    @Test
    public void brokenTextSaysWhereItStopped() {
        assertEquals("Expected a ',' or ']' at character 3 of [1}", error("[1}", 0));
        assertTrue(error("[\"open]", 0).startsWith("Unterminated string"));
        assertTrue(error("[1,", 0).startsWith("Missing value"));
        // Reading past the end names the missing index in the message.
        assertEquals("JSONArray[3] not found.", error("[1]", 3));
    }
}
