/*
 * Unchecked exception reporting a nonexistent user with a fixed message.
 */
package exception.user;

public class UserDoesNotExist extends RuntimeException {

    @Override
    public String getMessage() {
        return "The user does not exist";
    }

}
