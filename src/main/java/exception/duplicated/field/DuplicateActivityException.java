/*
 * Unchecked exception for a clashing activity, carrying its name and its start and end times so
 * that callers can read them back.
 */
package exception.duplicated.field;

import java.time.LocalTime;

public class DuplicateActivityException extends RuntimeException{
    private final String activityName;
    private final LocalTime startTime;
    private final LocalTime endTime;

    public DuplicateActivityException(String activityName,LocalTime startTime, LocalTime endTime) {
        this.activityName=activityName;
        this.startTime=startTime;
        this.endTime=endTime;
    }

    /**
     * Built from the stored fields on each call; with name Morning, 06:00 and 07:30 the text ends
     * "name Morning and times 06:00-07:30".
     */
    public String getMessage(){
        return "An activity already exists with the name " + activityName + " and times "+ startTime +"-"+ endTime;
    }

    public String getActivityName() {
        return activityName;
    }
    public LocalTime getStartTime() {
        return startTime;
    }
    public LocalTime getEndTime() {
        return endTime;
    }
}
