package type.xml.method;

/**
 * The Enum XmlLoadMethod.
 *
 * <p>
 * Possible ways to load an xml file into the program
 */
public enum XmlLoadMethod {
  /**
   * Declaration order fixes the ordinals and the order of values().
   */
  APPEND,
  REPLACE
}
