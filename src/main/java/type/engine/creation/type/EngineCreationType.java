package type.engine.creation.type;

/**
 * The Enum EngineCreationType.
 *
 * <p>
 * Possible types of {@link Engine} creation
 */
public enum EngineCreationType {
  /**
   * Declaration order fixes each constant's ordinal and the order of values().
   */
  CREATE_IF_MISSING,
  RE_CREATE
}
