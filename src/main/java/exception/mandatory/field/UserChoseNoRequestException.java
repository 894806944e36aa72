/*
 * Unchecked exception with no fields or message of its own; its type alone signals the case.
 */
package exception.mandatory.field;

public class UserChoseNoRequestException extends RuntimeException {

}
