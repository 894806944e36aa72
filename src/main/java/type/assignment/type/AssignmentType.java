package type.assignment.type;

/**
 * The Enum AssignmentType.
 *
 * <p>
 * Possible types of a {@link Machar} in a {@link ClubManager}
 */
public enum AssignmentType {
    /**
     * Declaration order sets each constant's ordinal and the order of values().
     */
    STANDARD,
    PERFECT
}
