/*
 * Unchecked exception with no fields or message; its type alone signals the failure.
 */
package exception.xml;

public class FailedToSaveXmlException extends RuntimeException {

}
