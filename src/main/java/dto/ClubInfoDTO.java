/*
 * Serializable snapshot of four club counts: members, boats, future assignments and activities.
 * The counts are fixed at construction and read through getters. They aren't checked, so any int,
 * including a negative one, is kept as given. The class doesn't override equals or hashCode, so
 * two instances with the same counts are still distinct.
 */
package dto;

import java.io.Serializable;

public class ClubInfoDTO implements Serializable {
    private final int numOfMembers;
    private final int numOfBoats;
    private final int numOfFutureAssignments;
    private final int numOfActivities;

    public ClubInfoDTO(int numOfMembers, int numOfBoats, int numOfFutureAssignments, int numOfActivities) {
        this.numOfMembers = numOfMembers;
        this.numOfBoats = numOfBoats;
        this.numOfFutureAssignments = numOfFutureAssignments;
        this.numOfActivities = numOfActivities;
    }

    public int getNumOfMembers() {
        return numOfMembers;
    }

    public int getNumOfBoats() {
        return numOfBoats;
    }

    public int getNumOfFutureAssignments() {
        return numOfFutureAssignments;
    }

    public int getNumOfActivities() {
        return numOfActivities;
    }

    @Override
    public String toString() {
        return "ClubInfoDTO{" +
                "numOfMembers=" + numOfMembers +
                ", numOfBoats=" + numOfBoats +
                ", numOfFutureAssignments=" + numOfFutureAssignments +
                ", numOfActivities=" + numOfActivities +
                '}';
    }
}
