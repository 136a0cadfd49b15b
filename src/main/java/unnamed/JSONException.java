package unnamed;

/**
 * Thrown when JSON text cannot be parsed or a value is not found.
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
