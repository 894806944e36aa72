package type.member.experience;

/**
 * The Enum Experience.
 *
 * <p>
 * Possible experiences of a member in a {@link ClubManager}
 */
public enum Experience {
  /**
   * Constants run from least to most experienced, and their ordinals follow that order.
   */
  BEGINNER,
  INTERMEDIATE,
  ADVANCED,
}
