/*
 * Unchecked exception with a fixed message for an end time earlier than its start time; it takes
 * no arguments.
 */
package exception.general;

public class EndTimePrecedesStartTimeException extends RuntimeException{
    public EndTimePrecedesStartTimeException() {
    }
    @Override
    public String getMessage(){
        return "End time cannot precede start time";
    }
}
