/*
 * Unchecked exception that carries an email address; its message puts that email in double quotes,
 * and getEmail returns it unchanged.
 */
package exception.user;

public class UserIsAlreadyLoggedIn extends RuntimeException {

    private final String email;

    public UserIsAlreadyLoggedIn(String email) {
        this.email = email;
    }

    @Override
    public String getMessage() {
        return "A user with the email \"" + email + "\" is already connected to the server";
    }

    public String getEmail() {
        return email;
    }

}
