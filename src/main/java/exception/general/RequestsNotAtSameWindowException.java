/*
 * Unchecked exception with a fixed message for requests that do not share a time window.
 */
package exception.general;

public class RequestsNotAtSameWindowException extends RuntimeException{
    @Override
    public String getMessage() {
        return "The given requests are not at the same time";
    }
}
