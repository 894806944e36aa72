/*
 * Unchecked exception with a fixed message saying the boat is unavailable for the activity.
 */
package exception.general;

public class BoatUnavailableException extends RuntimeException{
    @Override
    public String getMessage (){
        return "The boat is unavailable for the requested activity";
    }
}
