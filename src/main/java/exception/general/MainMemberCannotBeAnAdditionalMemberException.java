/*
 * Unchecked exception reporting that the main member also appears among the additional members.
 */
package exception.general;

public class MainMemberCannotBeAnAdditionalMemberException extends RuntimeException{
    @Override
    public String getMessage(){
        return "Main member cannot be an additional member";
    }
}
