/*
 * Unchecked exception that records which named item could not be found and builds its message from
 * that name.
 */
package exception.not.located;

public class NotLocatedException extends RuntimeException {

    private final String fieldName;

    public NotLocatedException(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getMessage() {
        // Built on each call, so a name of "boat" gives "boat not found".
        return fieldName + " not found";
    }

    public String getFieldName() {
        return fieldName;
    }

}
