/*
 * Unchecked exception reporting that the chosen coxswain does not match the boat type.
 */
package exception.coxswain;

public class CoxswainConflictWithBoatTypeException extends RuntimeException{

    @Override
    public String getMessage() {
        return "The coxswain does not match the boat type";
    }
}
