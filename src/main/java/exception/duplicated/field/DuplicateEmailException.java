/*
 * Unchecked exception for an email already in use, holding the email and an id string; only the
 * email appears in the message.
 */
package exception.duplicated.field;

public class DuplicateEmailException extends RuntimeException{
    private final String id;
    private final String email;

    public DuplicateEmailException(String id,String email) {
        this.id = id;
        this.email = email;
    }

    public String getMessage(){
        return "A member is already using the email " + email;
    }

    public String getEmail(){
        return email;
    }

    public String getId() {
        return id;
    }
}
