/*
 * Unchecked exception for a repeated value in a named field, keeping both the field name and the
 * value for callers.
 */
package exception.duplicated.field;

public class DuplicateFieldException extends RuntimeException{
    private final String fieldName;
    private final String fieldValue;

    public DuplicateFieldException(String fieldName,String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    public String getMessage(){
        // Only the field name is quoted: field username with value x1 gives: Duplicate value
        // detected in field "username". The value is: x1.
        return "Duplicate value detected in field " + "\"" +fieldName+ "\"" + ". The value is: " + fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
