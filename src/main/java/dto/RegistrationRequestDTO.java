/*
 * Serializable view of a registration request with final fields: the requested date and time span,
 * the requested boat types, the members involved, the creation time and an approval flag. Getters
 * expose each field, and equality, hashing and toString cover all eleven.
 */
package dto;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Objects;

import type.boat.type.BHBoatType;

public class RegistrationRequestDTO implements Serializable {
  private final int id;
    private final BHMemberDTO mainMember;
    private final LocalDate requestedDate;
    private final LocalTime startTime;
    private final LocalTime endTime;
    /**
     * The given list is stored as is, not copied, so changes the caller makes to it later show
     * through getBoatTypeList and affect equals and hashCode.
     */
    private final List<BHBoatType> boatTypeList;
    /**
     * equals compares this field with Objects.equals, so two requests that both have null here
     * still match.
     */
    private final List<BHMemberDTO> additionalMembers;
    private final LocalDateTime creationDate;
    private final BHMemberDTO orderMember;
    /**
     * equals also tolerates null here, so a request without a coxswain can still be compared.
     */
    private final BHMemberDTO coxswain;
    private final boolean isApproved;

    public RegistrationRequestDTO(int id, BHMemberDTO mainMember, LocalDate requestedDate, LocalTime startTime, LocalTime endTime, List<BHBoatType> boatTypeList, List<BHMemberDTO> additionalMembers, LocalDateTime creationDate, BHMemberDTO orderMember, BHMemberDTO coxswain, boolean isApproved) {
        this.id = id;
        this.mainMember = mainMember;
        this.requestedDate = requestedDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.boatTypeList = boatTypeList;
        this.additionalMembers = additionalMembers;
        this.creationDate = creationDate;
        this.orderMember = orderMember;
        this.coxswain = coxswain;
        this.isApproved = isApproved;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegistrationRequestDTO)) return false;
        RegistrationRequestDTO that = (RegistrationRequestDTO) o;
        // Apart from additionalMembers and coxswain, every reference field must be non-null for
        // this to run. Lists are compared element by element in order, so boat types [A, B] and
        // [B, A] make two requests unequal.
        return id == that.id && isApproved == that.isApproved && mainMember.equals(that.mainMember) && requestedDate.equals(that.requestedDate) && startTime.equals(that.startTime) && endTime.equals(that.endTime) && boatTypeList.equals(that.boatTypeList) && Objects.equals(additionalMembers, that.additionalMembers) && creationDate.equals(that.creationDate) && orderMember.equals(that.orderMember) && Objects.equals(coxswain, that.coxswain);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares. Objects.hash accepts nulls, so a
        // null coxswain is fine here.
        return Objects.hash(id, mainMember, requestedDate, startTime, endTime, boatTypeList, additionalMembers, creationDate, orderMember, coxswain, isApproved);
    }

    /**
     * Getters
     */

    public int getId() {
        return id;
    }

    public BHMemberDTO getMainMember() {
        return mainMember;
    }

    public LocalDate getRequestedDate() {
        return requestedDate;
    }

    public LocalTime getStartTime() {
        return startTime;
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public List<BHBoatType> getBoatTypeList() {
        // Returns the stored list itself, so changes a caller makes to it alter this object's
        // state.
        return boatTypeList;
    }

    public List<BHMemberDTO> getAdditionalMembers() {
        return additionalMembers;
    }

    public LocalDateTime getCreationDate() {
        return creationDate;
    }

    public BHMemberDTO getOrderMember() {
        return orderMember;
    }

    public BHMemberDTO getCoxswain() {
        return coxswain;
    }

    public boolean isApproved() {
        return isApproved;
    }

    @Override
    public String toString() {
        return "RegistrationRequestDTO{" +
                "id=" + id +
                ", mainMember=" + mainMember +
                ", requestedDate=" + requestedDate +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", boatTypeList=" + boatTypeList +
                ", additionalMembers=" + additionalMembers +
                ", creationDate=" + creationDate +
                ", orderMember=" + orderMember +
                ", coxswain=" + coxswain +
                ", isApproved=" + isApproved +
                '}';
    }
}
