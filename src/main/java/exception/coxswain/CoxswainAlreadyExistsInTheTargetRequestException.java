/*
 * Unchecked exception reporting that the target request already has a coxswain.
 */
package exception.coxswain;

public class CoxswainAlreadyExistsInTheTargetRequestException extends RuntimeException{
    @Override
    public String getMessage() {
        return "A coxswain already exists in the target request";
    }
}
