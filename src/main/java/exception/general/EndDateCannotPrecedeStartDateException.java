/*
 * Unchecked exception naming a field whose end date falls before its start date; the name goes
 * unquoted after "Error in field".
 */
package exception.general;

public class EndDateCannotPrecedeStartDateException extends RuntimeException{
    private final String fieldName;

    public EndDateCannotPrecedeStartDateException(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getMessage(){
        return "Error in field " + fieldName + ": End date cannot precede the start date";
    }
}
