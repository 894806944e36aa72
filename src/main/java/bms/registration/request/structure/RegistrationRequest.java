/*
 * RegistrationRequest holds one boat booking request: the member who placed it, the main rower,
 * any extra rowers, an optional coxswain, a date, a time span and the acceptable boat types. The
 * full constructor runs every check before assigning fields, then runs the cross-member rules once
 * all ids are set. Member ids are stored in lowercase, so the rules that compare them match no
 * matter how the input was cased. The setters for main member, extra members and coxswain assign
 * first, validate the whole combination, and restore the previous value if a rule throws. The copy
 * constructor and the no-argument JAXB constructor skip validation entirely.
 */
package bms.registration.request.structure;

import bms.xml.adapter.LocalDateTimeXmlAdapter;
import bms.xml.adapter.LocalDateXmlAdapter;
import bms.xml.adapter.LocalTimeXmlAdapter;

import exception.coxswain.CoxswainCannotBeAnAdditionalMemberException;
import exception.coxswain.CoxswainMustDifferFromMainMemberException;
import exception.general.DatePassedException;
import exception.general.EndTimePrecedesStartTimeException;
import exception.general.MainMemberCannotBeAnAdditionalMemberException;
import exception.mandatory.field.EmptyMandatoryFieldException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import type.boat.type.BHBoatType;

import utility.Utils;

/**
 * With FIELD access, JAXB reads and writes the private fields directly, so unmarshalled objects
 * never pass through the constructor checks or the validating setters.
 */
@XmlAccessorType (XmlAccessType.FIELD)
public class RegistrationRequest {

    // The id, creation date and order member are fixed at construction; the no-argument
    // constructor leaves them as -1 and null.
    private final int id;
    @XmlJavaTypeAdapter(LocalDateTimeXmlAdapter.class)
    private final LocalDateTime creationDate;
    private final String orderMemberId;
    private String mainMemberId;
    @XmlJavaTypeAdapter(LocalDateXmlAdapter.class)
    private LocalDate requestedDate;
    @XmlJavaTypeAdapter(LocalTimeXmlAdapter.class)
    private LocalTime startTime;
    @XmlJavaTypeAdapter(LocalTimeXmlAdapter.class)
    private LocalTime endTime;
    // Both sets keep insertion order and drop duplicates, so a boat list of [A, B, A] is stored as
    // {A, B}.
    private Set<BHBoatType> boatTypeList = new LinkedHashSet<>();
    private Set<String> additionalMembersIds = new LinkedHashSet<>();
    private String coxswainId;
    private boolean isApproved;

    // Any check failure throws before a field is assigned. A null additionalMembersIds becomes an
    // empty set, and orderMemberId must be non-null because it is lowercased without a null check.
    public RegistrationRequest(int id, String mainMemberId, LocalDate requestedDate, LocalTime startTime,
                               LocalTime endTime, List<BHBoatType> boatTypeList, List<String> additionalMembersIds,
                               LocalDateTime creationDate, String orderMemberId, String coxswainId, boolean isApproved) {
        this.id = id;
        checkMainMemberId(mainMemberId);
        checkRequestedDate(requestedDate);
        checkTimes(startTime, endTime);
        checkBoatTypeList(boatTypeList);

        // no exception thrown thus far
        this.mainMemberId = mainMemberId.toLowerCase();
        this.requestedDate = requestedDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.boatTypeList = new LinkedHashSet<>(boatTypeList);
        this.additionalMembersIds = new LinkedHashSet<>();
        this.additionalMembersIds.addAll(Optional.ofNullable(additionalMembersIds)
                .orElse(Collections.emptyList()));
        // Lowercasing after the copy also merges ids that differ only in case, so ["Bob", "bob"]
        // becomes {"bob"}.
        convertAdditionalMembersToLowercase();
        this.creationDate = creationDate;
        this.orderMemberId = orderMemberId.toLowerCase();
        this.coxswainId = coxswainId != null ? coxswainId.toLowerCase() : null;
        this.isApproved = isApproved;

        // The cross-member rules read mainMemberId, coxswainId and additionalMembersIds, so they
        // can only run after all three are assigned.
        validateAdditionalMembers();
        validateCoxswainDiffersFromMainMember();

    }

    private void checkBoatTypeList(List<BHBoatType> boatTypeList) {
        if (boatTypeList == null || boatTypeList.isEmpty())
            throw new EmptyMandatoryFieldException("Boat Type List");
    }

    // The two sets are copied into new LinkedHashSets, so edits to the copy's collections do not
    // reach the original. The remaining fields hold strings, java.time values and a boolean, which
    // are shared as they are.
    public RegistrationRequest(RegistrationRequest otherRequest) {
        this.id = otherRequest.id;
        this.mainMemberId = otherRequest.mainMemberId;
        this.requestedDate = otherRequest.requestedDate;
        this.startTime = otherRequest.startTime;
        this.endTime = otherRequest.endTime;
        if(otherRequest.boatTypeList!=null)
            this.boatTypeList = new LinkedHashSet<>(otherRequest.boatTypeList);
        if(otherRequest.additionalMembersIds!=null) {
            this.additionalMembersIds = new LinkedHashSet<>();
            this.additionalMembersIds.addAll(otherRequest.additionalMembersIds);
        }
        this.creationDate = otherRequest.creationDate;
        this.orderMemberId = otherRequest.orderMemberId;
        this.coxswainId = otherRequest.coxswainId;
        this.isApproved = otherRequest.isApproved;
    }

    // used by JAXB when unmarshalling
    public RegistrationRequest() {
        // An id of -1 marks an object built by JAXB until its fields are filled.
        this.id = -1;
        this.creationDate = null;
        this.orderMemberId = null;
    }

    private void checkRequestedDate(LocalDate requestedDate) {
        if (requestedDate == null)
            throw new EmptyMandatoryFieldException("Requested Date");
        // A date equal to today passes, while yesterday's date throws DatePassedException.
        if (LocalDate.now().compareTo(requestedDate) > 0)
            throw new DatePassedException("Requested Date");
    }

    private void checkMainMemberId(String mainMemberId) {
        Utils.checkEmpty("Main Member Id", mainMemberId);
    }

    private void checkTimes(LocalTime startTime, LocalTime endTime) {
        if(startTime==null)
            throw new EmptyMandatoryFieldException("Request Start Time");
        if(endTime==null)
            throw new EmptyMandatoryFieldException("Request End Time");
        // Equal times are rejected as well: 08:00–08:00 throws, while 08:00–09:00 passes.
        if (endTime.compareTo(startTime) <= 0)
            throw new EndTimePrecedesStartTimeException();
    }

    private void convertAdditionalMembersToLowercase() {
        if (additionalMembersIds != null) {
            additionalMembersIds =
                    additionalMembersIds.stream()
                            .map(String::toLowerCase)
                            .collect(Collectors.toCollection(LinkedHashSet::new));
        }
    }


    // The comparison is exact and the stored ids are lowercase, so the caller must pass a
    // lowercased id. "Bob" does not match a stored "bob".
    public boolean isMemberInRequest(String memberId) {
        return mainMemberId.equals(memberId) ||
                (Optional.ofNullable(additionalMembersIds)
                        .orElse(Collections.emptySet()).contains(memberId)) ||
                (coxswainId!=null && coxswainId.equals(memberId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegistrationRequest)) return false;
        RegistrationRequest that = (RegistrationRequest) o;
        // Every field takes part in equality, including the approval flag, so approving a request
        // makes it unequal to an earlier copy.
        return id == that.id &&
                isApproved == that.isApproved &&
                mainMemberId.equals(that.mainMemberId) &&
                requestedDate.equals(that.requestedDate) &&
                startTime.equals(that.startTime) &&
                endTime.equals(that.endTime) &&
                boatTypeList.equals(that.boatTypeList) &&
                Objects.equals(additionalMembersIds, that.additionalMembersIds) &&
                creationDate.equals(that.creationDate) &&
                orderMemberId.equals(that.orderMemberId) &&
                Objects.equals(coxswainId, that.coxswainId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, mainMemberId, requestedDate, startTime, endTime, boatTypeList, additionalMembersIds,
                creationDate, orderMemberId, coxswainId, isApproved);
    }

    public int getId() {
        return this.id;
    }

    public String getMainMemberId() {
        return mainMemberId;
    }

    // The field is assigned before validating because the cross-member checks read the field, not
    // the argument. Any exception, including an empty id, restores the old value and is rethrown.
    public void setMainMemberId(String mainMemberId) {
        String oldMainMemberId = this.mainMemberId;
        this.mainMemberId = mainMemberId != null ? mainMemberId.toLowerCase() : null;  // temporary
        try {
            checkMainMemberId(mainMemberId);
            validateAdditionalMembers();
            validateCoxswainDiffersFromMainMember();
        } catch (Exception e) {
            this.mainMemberId = oldMainMemberId; // roll back
            throw e;
        }
        // success
    }

    public LocalDate getRequestedDate() {
        return requestedDate;
    }

    // The only checks are non-null and not in the past; member rules do not depend on the date.
    public void setRequestedDate(LocalDate requestedDate) {
        checkRequestedDate(requestedDate);
        this.requestedDate = requestedDate;
    }

    public LocalTime getStartTime() {
        return this.startTime;
    }

    public void setTimes(LocalTime startTime, LocalTime endTime) {
        checkTimes(startTime, endTime);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public LocalTime getEndTime() {
        return this.endTime;
    }

    // A fresh list is returned, so changing it leaves the request untouched.
    public List<BHBoatType> getBoatTypeList() {
        return new ArrayList<>(Optional.ofNullable(this.boatTypeList)
                .orElse(Collections.emptySet()));
    }

    public void setBoatTypeList(List<BHBoatType> boatTypeList) {
        checkBoatTypeList(boatTypeList);
        this.boatTypeList = new LinkedHashSet<>(boatTypeList);
    }

    public List<String> getAdditionalMembersIds() {
        return new ArrayList<>(Optional.ofNullable(additionalMembersIds)
                .orElse(Collections.emptySet()));
    }

    // A non-null list is copied, lowercased and validated, and on failure the previous set is put
    // back. A null list clears the current set in place; an empty set can never break the member
    // rules.
    public void setAdditionalMembers(List<String> additionalMembersIds) {
        Set<String> oldAdditionalMemberIds = this.additionalMembersIds;
        try {
            if (additionalMembersIds != null) {
                this.additionalMembersIds = new LinkedHashSet<>();
                this.additionalMembersIds.addAll(additionalMembersIds);
                convertAdditionalMembersToLowercase();
            } else
                this.additionalMembersIds.clear();
            validateAdditionalMembers();
        } // if by now things don't fit, revert to old values,
        // and throw the exception that caused failure to upper layer
        catch (Exception e) {
            this.additionalMembersIds = oldAdditionalMemberIds;
            throw e;
        }
    }

    public LocalDateTime getCreationDate() {
        return creationDate;
    }

    public String getOrderMemberId() {
        return orderMemberId;
    }

    public String getCoxswainId() {
        return coxswainId;
    }

    // Passing null removes the coxswain; the checks then pass as far as the coxswain is concerned.
    public void setCoxswainId(String coxswainId) {
        String oldCoxswainId = this.coxswainId;
        this.coxswainId = coxswainId != null ? coxswainId.toLowerCase() : null;  // temporary
        try {
            validateAdditionalMembers();
            validateCoxswainDiffersFromMainMember();
        } catch (Exception e) {
            this.coxswainId = oldCoxswainId; // roll back
            throw e;
        }
        // success
    }

    // An empty string counts as no coxswain here, although isMemberInRequest and the validators
    // only test for null.
    public boolean hasCoxswain() {
        return coxswainId != null
                && !coxswainId.isEmpty();
    }

    // The result is true when at least one accepted boat type is coxed.
    public boolean isCoxswainAllowed() {
        return boatTypeList != null
                && boatTypeList.stream().anyMatch(BHBoatType::isCoxed);
    }

    // A type that is not yet present is appended at the end of the insertion order.
    public void addBoatTypeIfMissing(BHBoatType newBoatType) {
        if(!boatTypeList.contains(newBoatType))
            boatTypeList.add(newBoatType);
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        this.isApproved = approved;
    }

    // The main-member test runs first, so if both rules are broken,
    // MainMemberCannotBeAnAdditionalMemberException is the one thrown.
    private void validateAdditionalMembers() {
        if (this.additionalMembersIds != null && !this.additionalMembersIds.isEmpty()) {
            if(this.additionalMembersIds.contains(mainMemberId))
                throw new MainMemberCannotBeAnAdditionalMemberException();
            if(coxswainId !=null && this.additionalMembersIds.contains(coxswainId))
                throw new CoxswainCannotBeAnAdditionalMemberException();
        }
    }

    private void validateCoxswainDiffersFromMainMember() {
        if(coxswainId!=null && this.coxswainId.equals(mainMemberId))
            throw new CoxswainMustDifferFromMainMemberException();
    }

    // A HashSet is used, so the order of the result is not defined. The coxswain is excluded.
    public Set<String> getRowerIds() {
        Set<String> requestMembers = new HashSet<>();
        requestMembers.add(this.mainMemberId);
        requestMembers.addAll(this.additionalMembersIds);
        return requestMembers;
    }

    public Set<String> getMemberIds() {
        Set<String> requestMembers = getRowerIds();
        // in case we wish to consider the coxswain as part of the request.
        if (coxswainId != null && !coxswainId.isEmpty())
            requestMembers.add(this.coxswainId);
        return requestMembers;
    }


    // The main member counts as one rower and the coxswain is not counted, so three extra members
    // give 4.
    public int getAmountOfRowers() {
        int numberOfMembersInRequest = 1;
        if (additionalMembersIds != null)
            numberOfMembersInRequest += additionalMembersIds.size();
        return numberOfMembersInRequest;
    }

    // Matching ignores case, so any casing of the id works. The main member is never removed by
    // this method.
    public void detachNonMainMember(String memberId) {
        if(additionalMembersIds!=null)
            additionalMembersIds.removeIf(m -> m.equalsIgnoreCase(memberId));
        if(coxswainId!=null && coxswainId.equalsIgnoreCase(memberId))
            coxswainId = null;
    }

}
