/*
 * Unchecked exception reporting an empty activity list with a fixed message.
 */
package exception.xml;

public class EmptyActivityListException extends RuntimeException {

    @Override
    public String getMessage() {
        return "The activity list is empty";
    }

}
