/*
 * Unchecked exception with no fields or message of its own; its type alone signals the case.
 */
package exception.not.located;

public class UnknownRequestIdException extends RuntimeException {

}
