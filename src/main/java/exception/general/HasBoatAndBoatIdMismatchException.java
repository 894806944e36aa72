/*
 * Unchecked exception for input where owning a boat and supplying a boat id do not agree.
 */
package exception.general;

public class HasBoatAndBoatIdMismatchException extends RuntimeException{
    @Override
    public String getMessage(){
        return "The member has a boat if and only if the user specifies a boat id";
    }
}
