/*
 * Unchecked exception for a transfer whose source and target request are the same.
 */
package exception.general;

public class CannotTransferFromRequestToItselfException extends RuntimeException{
    @Override
    public String getMessage() {
        return "You cannot transfer from request to itself";
    }
}
