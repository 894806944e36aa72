/*
 * Unchecked exception reporting that the coxswain is the same person as the main member.
 */
package exception.coxswain;

public class CoxswainMustDifferFromMainMemberException extends RuntimeException{
    @Override
    public String getMessage() {
        return "Coxswain cannot also be a main member";
    }
}
