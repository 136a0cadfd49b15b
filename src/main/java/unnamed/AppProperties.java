package unnamed;

/**
 * The JAD properties that the MIDlet reads at start; a failed read leaves the earlier values.
 */
public final class AppProperties {

    public static String smId;
    public static String stats;
    public static String iof;
    public static int smIdNumber;

    private AppProperties() {
    }
}
