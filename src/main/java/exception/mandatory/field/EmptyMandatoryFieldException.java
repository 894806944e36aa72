/*
 * Signals an empty required field; getMessage builds its text from the stored name, so "email"
 * gives "email is a mandatory field and cannot be empty".
 */
package exception.mandatory.field;

public class EmptyMandatoryFieldException extends RuntimeException {

    private final String fieldName;

    public EmptyMandatoryFieldException(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getMessage() {
        return fieldName + " is a mandatory field and cannot be empty";
    }

    public String getFieldName() {
        return fieldName;
    }

}
