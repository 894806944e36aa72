/*
 * Unchecked exception describing a member's clash on a given date between a start and an end time.
 * The id, date and times are fixed at construction, while a display name can be attached
 * afterwards through setMemberName. getMessage reads that name on every call, so setting it before
 * the message is read changes the text it returns.
 */
package exception.general;

import java.time.LocalDate;
import java.time.LocalTime;

public class MemberIsUnavailableAtThisTimeException extends RuntimeException {

    private final String memberId;
    private final LocalDate practiceDate;
    private final LocalTime startTime;
    private final LocalTime endTime;
    /**
     * Starts as null and is the only mutable field; while it stays null the message shows just the
     * id.
     */
    private String memberName=null;

    public MemberIsUnavailableAtThisTimeException(String memberId, LocalDate practiceDate, LocalTime startTime, LocalTime endTime) {
        this.memberId = memberId;
        this.practiceDate = practiceDate;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String getMessage() {
        // With name Guest and id 7 this gives "Guest (id 7)"; with no name set it is just "7".
        String memberStr = memberName != null ? (memberName + " (id " + memberId + ")") : memberId;
        return "Member " + memberStr + " is unavailable at " + practiceDate + " between " + startTime + " and " + endTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public LocalDate getPracticeDate() {
        return practiceDate;
    }

    public LocalTime getStartTime() {
        return startTime;
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
