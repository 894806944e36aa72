package type.member.type;

/**
 * The Enum MemberType.
 *
 * <p>
 * Possible types of a {@link ClubManager}
 */
public enum MemberType {
  /**
   * Declaration order sets the ordinals and the order values() returns.
   */
  MANAGER,
  USER,
}
