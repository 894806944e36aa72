/*
 * Unchecked exception refusing a boat type change while the boat has future assignments.
 */
package exception.general;

public class CannotUpdateBoatTypeForFutureAssignedBoatException extends RuntimeException{
    @Override
    public String getMessage(){
        return "Cannot update the boat type for a boat with future assignments";
    }
}
