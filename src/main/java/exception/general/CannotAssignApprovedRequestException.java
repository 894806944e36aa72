/*
 * Unchecked exception refusing to assign a boat to an already approved request.
 */
package exception.general;

public class CannotAssignApprovedRequestException extends RuntimeException{
    @Override
    public String getMessage() {
        return "You cannot assign a boat for an approved request";
    }
}
