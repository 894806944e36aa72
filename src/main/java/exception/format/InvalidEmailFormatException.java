/*
 * Unchecked exception with a fixed message for a malformed email address.
 */
package exception.format;

public class InvalidEmailFormatException extends RuntimeException{

    public String getMessage(){
        return "Invalid email format";
    }
}
