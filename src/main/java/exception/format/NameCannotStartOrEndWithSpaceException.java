/*
 * Unchecked exception naming a field whose value has leading or trailing blanks; the message
 * begins with the given field name.
 */
package exception.format;

public class NameCannotStartOrEndWithSpaceException extends RuntimeException{
    private final String fieldName;

    public NameCannotStartOrEndWithSpaceException(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getMessage(){
        return fieldName + " cannot start or end with blank spaces";
    }
    public String getFieldName() {
        return fieldName;
    }
}
