/*
 * Prefixes for the host and port command-line options, along with their default values.
 */
package constants;

public class Constants {
    public static final String HOST_TAG = "--host=";
    public static final String PORT_TAG = "--port=";
    public static final String DEFAULT_HOST = "localhost";
    public static final int DEFAULT_PORT = 1989;
}
