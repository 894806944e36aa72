/*
 * Holds registration requests in memory, keyed by a generated integer id, and rejects any change
 * that would place a member in two requests over the same date and time window. Creating,
 * duplicating and member-changing edits all run through checkIfMemberIsUnavailableForRequest
 * before the change is kept. Transfers and splits change the stored request objects in place, so
 * they copy the requests first and put the copies back into the map if any later step throws. The
 * remaining methods are read-only queries, plus a ranking of past partners used for member
 * suggestions.
 */
package bms.registration.request.collection;

import bms.member.collection.MemberCollection;
import bms.registration.request.structure.RegistrationRequest;
import bms.xml.adapter.AtomicIntXmlAdapter;

import dto.RegistrationRequestDTO;
import dto.RegistrationWindowDTO;
import dto.RequestSearchParams;

import exception.coxswain.CoxswainAlreadyExistsInTheTargetRequestException;
import exception.general.CannotTransferFromRequestToItselfException;
import exception.general.MemberIsAlreadyInTargetRequestException;
import exception.general.MemberIsUnavailableAtThisTimeException;
import exception.general.RequestsNotAtSameWindowException;
import exception.mandatory.field.EmptyMandatoryFieldException;
import exception.not.located.UnknownRequestIdException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import type.boat.type.BHBoatType;

import utility.Utils;

/**
 * FIELD access makes JAXB read and write the two fields directly rather than through getters, so
 * both fields are persisted even without accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RequestCollection {

	/**
	 * Keyed by the request's own id, so every lookup and every rollback put replaces the entry
	 * under that id; written under the element name registrationRequest.
	 */
	@XmlElement(name = "registrationRequest")
	private final Map<Integer, RegistrationRequest> requestCollection = new HashMap<>();

	/**
	 * Stored through the adapter together with the requests; addAndGet(1) means the first id
	 * handed out is 1, and ids of deleted requests are never reused.
	 */
	@XmlJavaTypeAdapter(AtomicIntXmlAdapter.class)
	private final AtomicInteger idGenerator = new AtomicInteger(0);

	/**
	 * The id is taken before the availability check, so a request rejected by that check still
	 * uses up a number, leaving a gap in the ids.
	 */
	public RegistrationRequest addRequest(RegistrationRequestDTO request) {
		int newId = idGenerator.addAndGet(1);
		RegistrationRequest newRequest = new RegistrationRequest(newId, request.getMainMember().getId(), request.getRequestedDate(),
				request.getStartTime(), request.getEndTime(), request.getBoatTypeList(),
				MemberCollection.DTOListToMemberIdList(request.getAdditionalMembers()),
				request.getCreationDate(), request.getOrderMember().getId(),
				request.getCoxswain() != null ? request.getCoxswain().getId() : null, request.isApproved());
		// Checked before the put, so a request whose members clash with another request is never
		// stored.
		checkRequestMembersAreAllAvailable(newRequest);
		requestCollection.put(newRequest.getId(), newRequest);
		return newRequest;
	}

	private void checkRequestMembersAreAllAvailable(RegistrationRequest request) {
		// A null coxswain id is passed through here and skipped inside the check, so requests
		// without a coxswain are accepted.
		checkIfMemberIsUnavailableForRequest(request.getMainMemberId(), request);
		checkIfMemberIsUnavailableForRequest(request.getCoxswainId(), request);
		if (request.getAdditionalMembersIds() != null) {
			request.getAdditionalMembersIds().forEach(m -> checkIfMemberIsUnavailableForRequest(m, request));
		}
	}

	public void deleteRequest(int requestId) {
		requestCollection.remove(requestId);
	}

	public void editRequestMainMember(int requestId, String mainMemberId) {
		RegistrationRequest locatedRequest = getRequest(requestId);
		// The check uses the request's current date and times and ignores the request's own id, so
		// re-setting the same main member does not clash with itself.
		checkIfMemberIsUnavailableForRequest(mainMemberId, locatedRequest);
		locatedRequest.setMainMemberId(mainMemberId);
	}

	public void editRequestDate(int requestId, LocalDate requestDate) {
		RegistrationRequest locatedRequest = getRequest(requestId);
		locatedRequest.setRequestedDate(requestDate);
	}

	public RegistrationRequest editRequestTimesAndBoatType(int requestId, RegistrationWindowDTO requestActivity) {
		RegistrationRequest locatedRequest = getRequest(requestId);
		locatedRequest.setTimes(requestActivity.getStartTime(), requestActivity.getEndTime());
		if (requestActivity.getBoatType() != null) {
			locatedRequest.addBoatTypeIfMissing(requestActivity.getBoatType());
		}

		return locatedRequest;
	}

	public void editRequestBoatTypes(int requestId, List<BHBoatType> boatTypeList) {
		RegistrationRequest locatedRequest = getRequest(requestId);
		locatedRequest.setBoatTypeList(boatTypeList);
	}

	public void editRequestAdditionalMembers(int requestId, List<String> additionalMembers) {
		RegistrationRequest locatedRequest = getRequest(requestId);
		if (additionalMembers != null) {
			// Every new member is checked before the list is replaced, so one clash throws and
			// leaves the old list untouched; a null list skips the checks and is stored as is.
			additionalMembers.forEach(m -> checkIfMemberIsUnavailableForRequest(m, locatedRequest));
		}
		locatedRequest.setAdditionalMembers(additionalMembers);
	}

	public void editRequestCoxswainId(int requestId, String coxswainId) {
		RegistrationRequest locatedRequest = getRequest(requestId);
		checkIfMemberIsUnavailableForRequest(coxswainId, locatedRequest);
		locatedRequest.setCoxswainId(coxswainId);
	}

	/**
	 * Throws only when another stored request contains the member and lies in this request's
	 * window; approved requests count too, since no approval filter is applied.
	 */
	private void checkIfMemberIsUnavailableForRequest(String memberId, RegistrationRequest request) {
		if (memberId != null) {
			LocalDate practiceDate = request.getRequestedDate();
			LocalTime startTime = request.getStartTime();
			LocalTime endTime = request.getEndTime();
			if (isMemberInAnotherRequestAtTheSameTime(memberId, request.getId(), practiceDate, startTime, endTime)) {
				throw new MemberIsUnavailableAtThisTimeException(memberId, practiceDate, startTime, endTime);
			}
		}
	}

	public void editRequestIsApproved(int requestId, boolean isApproved) {
		RegistrationRequest locatedRequest = getRequest(requestId);
		// An unknown id is ignored here instead of failing.
		if (locatedRequest != null) {
			locatedRequest.setApproved(isApproved);
		}
	}

	public List<RegistrationRequest> getMemberOpenRequests(String memberId) {
		return requestCollection.values()
				.stream()
				.filter(r -> r.isMemberInRequest(memberId) && !r.isApproved())
				.collect(Collectors.toList());
	}

	/**
	 * A past date returns the shared empty list straight away; a null date returns every approved
	 * request from today onward, optionally narrowed to one member.
	 */
	public List<RegistrationRequest> getFutureApprovedRequests(LocalDate date, String memberId) {
		List<RegistrationRequest> locatedRequests = Collections.emptyList();
		if (date == null || date.compareTo(LocalDate.now()) >= 0) {
			locatedRequests = requestCollection.values()
					.stream()
					.filter(RegistrationRequest::isApproved)
					.filter(r -> r.getRequestedDate().compareTo(LocalDate.now()) >= 0)
					.filter(r -> date == null || r.getRequestedDate().equals(date))
					.filter(r -> memberId == null || r.isMemberInRequest(memberId))
					.collect(Collectors.toList());
		}

		return locatedRequests;
	}

	public boolean isFutureRequest(int requestId) {
		RegistrationRequest locatedRequest = requestCollection.get(requestId);
		boolean isFuture = false;
		if (locatedRequest != null) {
			// Date and end time are joined, so a request today ending at 10:00 is still future at
			// 09:30 and at exactly 10:00, but not at 10:01.
			LocalDateTime requestEndTime = LocalDateTime.of(locatedRequest.getRequestedDate(),
					locatedRequest.getEndTime());
			isFuture = requestEndTime.compareTo(LocalDateTime.now()) >= 0;
		}

		return isFuture;
	}

	public void transferMembersToAnotherRequest(List<String> memberList, int fromRequestId,
												int toRequestId, String newCoxswainId) {
		RegistrationRequest sourceRequest = requestCollection.get(fromRequestId);
		RegistrationRequest targetRequest = requestCollection.get(toRequestId);
		// When the list is non-null and lacks the new coxswain, the id is added to the caller's
		// list itself.
		memberList = addCoxswainToTransferList(memberList, newCoxswainId);
		// Validation runs before the copies are taken, so an invalid transfer throws with nothing
		// changed and the copy constructor never receives a null request.
		validateBeforeTransfer(memberList, sourceRequest, targetRequest, newCoxswainId);
		RegistrationRequest sourceRequestBackup = new RegistrationRequest(sourceRequest);
		RegistrationRequest targetRequestBackup = new RegistrationRequest(targetRequest);

		try {
			doTransfer(sourceRequest, targetRequest, memberList, newCoxswainId);
		} catch (Exception e) {
			// restore both requests to their state before the transfer
			requestCollection.put(sourceRequestBackup.getId(), sourceRequestBackup);
			requestCollection.put(targetRequestBackup.getId(), targetRequestBackup);
			throw e;
		}
	}

	private List<String> addCoxswainToTransferList(List<String> memberList, String newCoxswainId) {
		if (newCoxswainId != null) {
			if (memberList == null) {
				memberList = new ArrayList<>();
				memberList.add(newCoxswainId);
			} else if (!memberList.contains(newCoxswainId)) {
				memberList.add(newCoxswainId);
			}
		}

		return memberList;
	}

	private void validateBeforeTransfer(List<String> memberIdList, RegistrationRequest sourceRequest,
										RegistrationRequest targetRequest, String newCoxswainId) {
		// Null means nothing to transfer and no coxswain given, since a coxswain alone creates a
		// one-item list.
		if (memberIdList == null) {
			throw new EmptyMandatoryFieldException("Transfer Member List");
		}
		if (sourceRequest == null || targetRequest == null) {
			throw new UnknownRequestIdException();
		}
		if (sourceRequest.getId() == targetRequest.getId()) {
			throw new CannotTransferFromRequestToItselfException();
		}
		// Transfers require an exact match of date, start time and end time, not just an overlap.
		if (!isRequestsAtSameTime(sourceRequest, targetRequest)) {
			throw new RequestsNotAtSameWindowException();
		}
		String locatedTransferMemberIdInTarget = getRequestFirstMemberFromList(memberIdList, targetRequest);
		if (locatedTransferMemberIdInTarget != null) {
			throw new MemberIsAlreadyInTargetRequestException(locatedTransferMemberIdInTarget);
		}
		// A new coxswain is refused whenever the target already has one, even if it is the same
		// member.
		if (newCoxswainId != null && targetRequest.getCoxswainId() != null) {
			throw new CoxswainAlreadyExistsInTheTargetRequestException();
		}
	}

	private boolean isRequestsAtSameTime(RegistrationRequest request1, RegistrationRequest request2) {
		return request1.getRequestedDate().equals(request2.getRequestedDate()) &&
				request1.getStartTime().equals(request2.getStartTime()) &&
				request1.getEndTime().equals(request2.getEndTime());
	}

	private String getRequestFirstMemberFromList(List<String> memberIdList, RegistrationRequest request) {
		return Optional.ofNullable(memberIdList).orElse(Collections.emptyList())
				.stream()
				.filter(request::isMemberInRequest)
				.findFirst()
				.orElse(null);
	}

	/**
	 * The target is filled before the source is emptied, and only then are the moved members
	 * checked; checking earlier would find them still in the source, which shares the window, and
	 * every transfer would fail. A clash throws to the caller, which restores both requests.
	 */
	private void doTransfer(RegistrationRequest sourceRequest, RegistrationRequest targetRequest,
							List<String> memberIdList, String newCoxswainId) {
		if (memberIdList != null) {
			// Each helper gets its own copy because addMembersToRequest removes the coxswain from
			// its list, while removeMembersFromRequest still needs it there to clear the source's
			// coxswain.
			addMembersToRequest(targetRequest, new ArrayList<>(memberIdList), newCoxswainId);
			removeMembersFromRequest(sourceRequest, new ArrayList<>(memberIdList), newCoxswainId);

			memberIdList.forEach(m -> checkIfMemberIsUnavailableForRequest(m, targetRequest));
		}
	}

	private void addMembersToRequest(RegistrationRequest targetRequest, List<String> memberIdList, String newCoxswainId) {
		List<String> targetAdditionalMembers = new ArrayList<>();
		if (targetRequest.getAdditionalMembersIds() != null) {
			targetAdditionalMembers = new ArrayList<>(targetRequest.getAdditionalMembersIds());
		}
		// The new coxswain becomes the target's coxswain and is taken out of the list so it is not
		// also added as an additional member.
		if (newCoxswainId != null && memberIdList.contains(newCoxswainId)) {
			targetRequest.setCoxswainId(newCoxswainId);
			memberIdList.remove(newCoxswainId);
		}
		targetAdditionalMembers.addAll(memberIdList);
		targetRequest.setAdditionalMembers(targetAdditionalMembers);
	}

	private void removeMembersFromRequest(RegistrationRequest sourceRequest, List<String> memberIdList, String newCoxswainId) {
		List<String> sourceAdditionalMembers = new ArrayList<>();
		if (sourceRequest.getAdditionalMembersIds() != null) {
			sourceAdditionalMembers = new ArrayList<>(sourceRequest.getAdditionalMembersIds());
		}
		sourceAdditionalMembers.removeAll(memberIdList);
		sourceAdditionalMembers.remove(newCoxswainId);
		sourceRequest.setAdditionalMembers(sourceAdditionalMembers);

		// Clears the source coxswain when that member is moving, e.g. source coxswain "m7" with
		// list ["m7"] leaves the source with no coxswain.
		if (memberIdList.contains(sourceRequest.getCoxswainId())) {
			sourceRequest.setCoxswainId(null);
		}
		if (newCoxswainId != null && newCoxswainId.equals(sourceRequest.getCoxswainId())) {
			sourceRequest.setCoxswainId(null);
		}
		// a request whose main member leaves no longer exists
		if (memberIdList.contains(sourceRequest.getMainMemberId())) {
			deleteRequest(sourceRequest.getId());
		}
	}

	/**
	 * Takes the target main member out of the source's coxswain and additional-member slots,
	 * creates an unapproved copy of the request for that member, then moves the listed members and
	 * coxswain into it through a transfer. The copy has no coxswain, so the transfer's coxswain
	 * check passes.
	 */
	public RegistrationRequest splitRequest(int requestId, String targetMainMember, List<String> transferList, String targetCoxswain) {
		RegistrationRequest sourceRequest = requestCollection.get(requestId);
		// The copy is taken before checkBeforeSplit, so it exists even when a check then throws.
		RegistrationRequest sourceRequestBackup = new RegistrationRequest(sourceRequest);
		checkBeforeSplit(targetMainMember, sourceRequest);
		RegistrationRequest targetRequest = null;
		try {
			// The member must leave the source first, because duplicateRequest checks the new main
			// member against every other request in the same window, which includes the source.
			if (targetMainMember.equals(sourceRequest.getCoxswainId())) {
				sourceRequest.setCoxswainId(null);
			}
			if (sourceRequest.getAdditionalMembersIds() != null &&
					sourceRequest.getAdditionalMembersIds().contains(targetMainMember)) {
				List<String> newAdditionalMembersList = new ArrayList<>(sourceRequest.getAdditionalMembersIds());
				newAdditionalMembersList.remove(targetMainMember);
				sourceRequest.setAdditionalMembers(newAdditionalMembersList);
			}
			targetRequest = duplicateRequest(requestId, targetMainMember, null, null);
			transferList = addTargetCoxswainToTransferListIfMissing(transferList, targetCoxswain);
			if (transferList != null) {
				transferMembersToAnotherRequest(transferList, requestId, targetRequest.getId(), targetCoxswain);
			}

			return targetRequest;
		} catch (Exception e) {
			requestCollection.put(sourceRequest.getId(), sourceRequestBackup);
			if (targetRequest != null) {
				deleteRequest(targetRequest.getId());
			}
			throw e;
		}
	}

	private void checkBeforeSplit(String targetMainMember, RegistrationRequest sourceRequest) {
		if (sourceRequest == null) {
			throw new UnknownRequestIdException();
		}
		if (targetMainMember == null) {
			throw new EmptyMandatoryFieldException("Target Main Member");
		}
	}

	/**
	 * Works like addCoxswainToTransferList but also creates a list when one is missing, so a
	 * coxswain given without other members still leads to a transfer.
	 */
	private List<String> addTargetCoxswainToTransferListIfMissing(List<String> transferList, String targetCoxswain) {
		if (targetCoxswain != null) {
			if (transferList == null) {
				transferList = new ArrayList<>();
			}
			if (!transferList.contains(targetCoxswain)) {
				transferList.add(targetCoxswain);
			}
		}
		return transferList;
	}

	public RegistrationRequest getRequest(int requestId) {
		return requestCollection.get(requestId);
	}

	/**
	 * Returns null both for an unknown id and for a request hidden by the filters: approved when
	 * approved ones are excluded, or not containing the given member.
	 */
	public RegistrationRequest getRequest(int requestId, boolean isIncludeApproved, String memberId) {
		RegistrationRequest request = getRequest(requestId);
		if (request != null &&
				((!isIncludeApproved && request.isApproved()) ||
						(memberId != null && !request.isMemberInRequest(memberId)))) {
			request = null;
		}

		return request;
	}

	/**
	 * All filters must pass; both date bounds are inclusive, a member id and a user id each demand
	 * membership, and results are ordered by ascending id.
	 */
	public List<RegistrationRequest> findRequests(RequestSearchParams params) {
		return requestCollection.values()
				.stream()
				.filter(r -> params.getRequestId() == null || params.getRequestId().equals(r.getId()))
				.filter(r -> params.getFromDate() == null || params.getFromDate().compareTo(r.getRequestedDate()) <= 0)
				.filter(r -> params.getToDate() == null || params.getToDate().compareTo(r.getRequestedDate()) >= 0)
				.filter(r -> params.getMemberId() == null || r.isMemberInRequest(params.getMemberId()))
				.filter(r -> params.getUserId() == null || r.isMemberInRequest(params.getUserId()))
				.filter(r -> params.getMainMemberId() == null || params.getMainMemberId().equals(r.getMainMemberId()))
				.filter(r -> params.isIncludeApproved() || !r.isApproved())
				.sorted(Comparator.comparing(RegistrationRequest::getId))
				.collect(Collectors.toList());
	}

	/**
	 * The Integer is unboxed to look up the map; the time test is left to Utils.isTimeInRange with
	 * the given hours and the request's times.
	 */
	public boolean isRequestInWindow(Integer requestId, LocalDate practiceDate, LocalTime fromHour, LocalTime toHour) {
		RegistrationRequest request = requestCollection.get(requestId);

		return request != null &&
				request.getRequestedDate().equals(practiceDate) &&
				Utils.isTimeInRange(fromHour, toHour, request.getStartTime(), request.getEndTime());
	}

	public boolean isMemberInAnotherRequestAtTheSameTime(String memberId, int requestId,
																LocalDate practiceDate, LocalTime startTime, LocalTime endTime) {
		return requestCollection.values()
				.stream()
				.anyMatch(r -> r.isMemberInRequest(memberId) &&
						r.getId() != requestId &&
						isRequestInWindow(r.getId(), practiceDate, startTime, endTime));
	}

	/**
	 * The copy keeps the date, times, boat types and ordering member, gets a fresh id, is
	 * unapproved and is stamped with the current time; a null result means the source id was
	 * unknown.
	 */
	public RegistrationRequest duplicateRequest(int requestId, String newMainMemberId,
												List<String> newAdditionalMembersIds, String newCoxswainId) {
		RegistrationRequest newRequest = null;
		RegistrationRequest request = requestCollection.get(requestId);
		if (request != null) {
			newRequest = new RegistrationRequest(idGenerator.addAndGet(1), newMainMemberId, request.getRequestedDate(),
					request.getStartTime(),
					request.getEndTime(),
					new ArrayList<>(request.getBoatTypeList()),
					newAdditionalMembersIds,
					LocalDateTime.now(), request.getOrderMemberId(), newCoxswainId, false);
			// Checked before storing, as in addRequest, so a clashing duplicate is never kept,
			// though its id has already been used.
			checkRequestMembersAreAllAvailable(newRequest);
			requestCollection.put(newRequest.getId(), newRequest);
		}

		return newRequest;
	}

	public void deleteMemberFromOpenRequests(String memberId) {
		// The open requests are collected into a list first, so deleting requests from the map
		// inside forEach does not disturb the stream that found them.
		getMemberOpenRequests(memberId).forEach(r -> detachMemberFromRequest(r, memberId));
	}

	private void detachMemberFromRequest(RegistrationRequest request, String memberId) {
		if (request != null) {
			// The main member is matched ignoring case; a request losing its main member is
			// deleted rather than left without one.
			if (request.getMainMemberId().equalsIgnoreCase(memberId)) {
				deleteRequest(request.getId());
			} else {
				request.detachNonMainMember(memberId);
			}
		}
	}

	public List<RegistrationRequest> getMemberClosedRequests(String memberId) {
		return requestCollection.values()
				.stream()
				.filter(r -> r.isMemberInRequest(memberId) && r.isApproved())
				.collect(Collectors.toList());
	}

	public List<RegistrationRequest> findOpenRequestsInWindow(LocalDate practiceDate, LocalTime startTime, LocalTime endTime) {
		return requestCollection.values()
				.stream()
				.filter(r -> practiceDate != null && practiceDate.equals(r.getRequestedDate()))
				.filter(r -> startTime != null && startTime.equals(r.getStartTime()))
				.filter(r -> endTime != null && endTime.equals(r.getEndTime()))
				.filter(r -> !r.isApproved())
				.collect(Collectors.toList());
	}

	public Set<String> getRequestMemberIds(int requestId) {
		Set<String> requestMembers = Collections.emptySet();
		RegistrationRequest locatedRequest = requestCollection.get(requestId);
		if (locatedRequest != null) {
			requestMembers = locatedRequest.getMemberIds();
		}

		return requestMembers;
	}

	/**
	 * Only approved requests dated before today are compared, and those sharing no member with the
	 * given request are dropped; an unknown id gives an empty member set and so an empty map.
	 */
	public Map<RegistrationRequest, Integer> getApprovedRequestsToNumberOfCommonMembers(int requestId) {
		Set<String> requestMemberIds = getRequestMemberIds(requestId);
		return requestCollection.values()
				.stream()
				.filter(RegistrationRequest::isApproved)
				.filter(r -> r.getRequestedDate().compareTo(LocalDate.now()) < 0)
				.collect(Collectors.toMap(Function.identity(), r -> getNumberOfCommonMembers(requestMemberIds, r.getId())))
				.entrySet()
				.stream()
				.filter(ri -> ri.getValue() > 0)
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

	}

	/**
	 * Counts the intersection of the two member sets, e.g. {a, b, c} against {b, c, d} gives 2; an
	 * unknown second id compares against an empty set and gives 0.
	 */
	public int getNumberOfCommonMembers(Set<String> membersSet, int secondRequestId) {
		Set<String> otherMembersSet = getRequestMemberIds(secondRequestId);
		Set<String> result = membersSet.stream().distinct()
				.filter(otherMembersSet::contains)
				.collect(Collectors.toSet());

		return result.size();
	}

	/**
	 * Counts how often each other member appeared in the main member's past approved requests and
	 * returns the most frequent, limited to the largest boat capacity minus the main member's
	 * seat. E.g. capacities 4 and 8 allow 7 suggestions; an empty boat list allows 0.
	 */
	public Map<String, Long> getSuggestedMembersForRequest(String mainMemberId, List<BHBoatType> boatTypes) {
		final int MAIN_MEMBER = 1;
		List<RegistrationRequest> memberPastApprovedRequests = getMemberPastApprovedRequests(mainMemberId);
		List<String> memberIdsList = getMemberIdsFromRequests(memberPastApprovedRequests)
				.stream()
				.filter(r -> !r.equals(mainMemberId))
				.collect(Collectors.toList());
		// Math.max keeps the limit at zero or above, since Stream.limit rejects a negative size.
		int numberOfSuggestions = Math.max(getMaxSpaceForRequest(boatTypes) - MAIN_MEMBER, 0);
		return getMemberToNumberOfSharedRequests(memberIdsList, numberOfSuggestions);
	}

	/**
	 * Returns the largest getAmountOfMembers among the given types, or 0 when the list is empty.
	 */
	private int getMaxSpaceForRequest(List<BHBoatType> boatTypes) {
		return boatTypes.stream()
				.collect(Collectors.toMap(Function.identity(), BHBoatType::getAmountOfMembers))
				.entrySet()
				.stream()
				.max(Map.Entry.comparingByValue())
				.map(Map.Entry::getValue)
				.orElse(0);
	}

	private List<RegistrationRequest> getMemberPastApprovedRequests(String memberId) {
		return requestCollection.values()
				.stream()
				.filter(RegistrationRequest::isApproved)
				.filter(r -> r.getRequestedDate().compareTo(LocalDate.now()) < 0)
				.filter(r -> r.isMemberInRequest(memberId))
				.collect(Collectors.toList());
	}

	/**
	 * Duplicates are kept on purpose: a member appearing in three requests is listed three times,
	 * which is what the counting step counts.
	 */
	private List<String> getMemberIdsFromRequests(List<RegistrationRequest> requests) {
		List<String> memberIdsList = new ArrayList<>();
		requests.forEach(r -> memberIdsList.addAll(r.getMemberIds()));

		return memberIdsList;
	}

	/**
	 * E.g. ids [a, b, a, c, a, b] with limit 2 give {a=3, b=2}; among equal counts the kept
	 * members follow the grouping map's iteration order, and the returned map does not keep the
	 * ranking order.
	 */
	private Map<String, Long> getMemberToNumberOfSharedRequests(List<String> memberIdsList, int numOfMembersToReturn) {
		return memberIdsList.stream()
				.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))
				.entrySet()
				.stream()
				.sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
				.limit(numOfMembersToReturn)
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}
}
