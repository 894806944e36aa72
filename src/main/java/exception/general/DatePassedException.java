/*
 * Unchecked exception for a date already in the past, naming the field; for field startDate the
 * message reads: The date in field "startDate" has already passed.
 */
package exception.general;

public class DatePassedException extends RuntimeException{
    private final String fieldName;

    public DatePassedException(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getMessage(){
        return "The date in field " + "\"" +fieldName+ "\"" + " has already passed";
    }

    public String getFieldName(){
        return fieldName;
    }
}
