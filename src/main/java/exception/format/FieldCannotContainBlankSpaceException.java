/*
 * Unchecked exception naming a field whose value contains spaces; the message is that field name
 * followed by "cannot contain spaces".
 */
package exception.format;

public class FieldCannotContainBlankSpaceException extends RuntimeException{
    private final String fieldName;

    public FieldCannotContainBlankSpaceException(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getMessage(){
        return fieldName + " cannot contain spaces";
    }

    public String getFieldName() {
        return fieldName;
    }
}
