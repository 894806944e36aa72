/*
 * Unchecked exception reporting that the coxswain was also listed as an additional member.
 */
package exception.coxswain;

public class CoxswainCannotBeAnAdditionalMemberException extends RuntimeException{
    @Override
    public String getMessage() {
        return "Coxswain member cannot also be an additional member";
    }
}
