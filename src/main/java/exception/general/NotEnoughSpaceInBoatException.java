/*
 * Unchecked exception recording a rower count and the boat type it did not fit, both readable by
 * callers and both shown in the message.
 */
package exception.general;

import type.boat.type.BHBoatType;

public class NotEnoughSpaceInBoatException extends RuntimeException{
    private final int amountOfRowers;
    private final BHBoatType boatType;

    public NotEnoughSpaceInBoatException(int amountOfRowers, BHBoatType boatType) {
        this.amountOfRowers = amountOfRowers;
        this.boatType = boatType;
    }

    public String getMessage(){
        // Calls boatType.name(), so the type must be non-null when the message is built; with 5
        // rowers and a type named X it reads: You cannot have 5 rowers in a X.
        return "You cannot have " + amountOfRowers + " rowers in a " + boatType.name();
    }

    public int getAmountOfRowers() {
        return amountOfRowers;
    }
    public BHBoatType getBoatType() {
        return boatType;
    }
}
