package type.boat.type;

/**
 * The Enum BHBoatType.
 *
 * <p>
 * Possible types of a {@link bms.boat.structure.BHBoat} in a {@link spec.BHEngine}
 */
public enum BHBoatType {
  SINGLE,
  DOUBLE,
  COXED_DOUBLE,
  PAIR,
  COXED_PAIR,
  FOUR,
  COXED_FOUR,
  QUAD,
  COXED_QUAD,
  OCTUPLE,
  EIGHT;

  /**
   * Gets the amount of rowers in the given boatType.
   *
   * @param boatType the boat type
   * @return the amount of rowers
   */
  public static int getAmountOfRowers(BHBoatType boatType) {
    int amount = 0;

    switch (boatType) {
      // Switching on a null boatType throws NullPointerException instead of returning 0.
      case SINGLE:
        amount = 1;
        break;
      case DOUBLE:
      case COXED_DOUBLE:
      case PAIR:
      case COXED_PAIR:
        amount = 2;
        break;
      case FOUR:
      case COXED_FOUR:
      case QUAD:
      case COXED_QUAD:
        amount = 4;
        break;
      // Octuple and eight both seat eight rowers; the shared case gives 8.
      case OCTUPLE:
      case EIGHT:
        amount = 8;

      default:
        break;
    }
    return amount;
  }

  /**
   * Gets the amount of members in the given boatType.
   *
   * @param boatType the boat type
   * @return the amount of members
   */
  public static int getAmountOfMembers(BHBoatType boatType) {
    // Example: COXED_FOUR gives 4 rowers plus 1 cox, so 5 members.
    int numOfMembers = getAmountOfRowers(boatType);

    if (isCoxed(boatType)) {
      ++numOfMembers;
    }

    return numOfMembers;
  }

  /**
   * Check if the boatType is coxed.
   *
   * @param boatType the boat type
   * @return true, if the boatType is coxed
   */
  public static boolean isCoxed(BHBoatType boatType) {
    // OCTUPLE and EIGHT count as coxed here, so each gives 9 members.
    return boatType == COXED_DOUBLE
        || boatType == COXED_PAIR
        || boatType == COXED_FOUR
        || boatType == COXED_QUAD
        || boatType == OCTUPLE
        || boatType == EIGHT;
  }
}
