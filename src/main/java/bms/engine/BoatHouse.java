/*
 * Serves as the engine behind every club command: each public command method unpacks positional
 * arguments from cmd.getArgs() by index and cast, delegates to the member, boat, request, window,
 * assignment, user, notification or chat collection, and usually ends with
 * stateHandler.saveState(this). The engine keeps the collections consistent with each other:
 * private-boat flags follow member ownership, a request is approved exactly when this class
 * records an assignment for it, and deleting a member or boat cascades into assignments and
 * requests. Request edits may auto-assign the main member's private boat. When the acting user is
 * a manager, a notification is broadcast to every member. setStateHandler must be called before
 * any mutating command, because those methods call saveState on that field directly.
 */
package bms.engine;

import bms.assignment.collection.AssignmentCollection;
import bms.boat.collection.BoatCollection;
import bms.boat.structure.BHBoat;
import bms.boat.suggester.BoatSuggestionConsumer;
import bms.boat.suggester.normal.NormalBoatSuggester;
import bms.boat.suggester.perfect.PerfectBoatSuggester;
import bms.chat.collection.MessageCollection;
import bms.chat.structure.MessageEntry;
import bms.generated.activity.Timeframe;
import bms.generated.boats.Boat;
import bms.generated.members.Member;
import bms.member.collection.MemberCollection;
import bms.member.structure.BHMember;
import bms.notification.collection.NotificationCollection;
import bms.registration.request.collection.RequestCollection;
import bms.registration.request.structure.RegistrationRequest;
import bms.registration.window.collection.WindowCollection;
import bms.state.StateHandler;
import bms.user.UserCollection;
import bms.xml.loader.XmlHandler;

import dto.AssignmentDTO;
import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.ClubInfoDTO;
import dto.Command;
import dto.MessageEntryDTO;
import dto.NotificationDTO;
import dto.RegistrationRequestDTO;
import dto.RegistrationWindowDTO;
import dto.RequestSearchParams;

import exception.coxswain.CoxswainConflictWithBoatTypeException;
import exception.general.BoatUnavailableException;
import exception.general.CannotAssignApprovedRequestException;
import exception.general.CannotUpdateBoatTypeForFutureAssignedBoatException;
import exception.general.NotEnoughSpaceInBoatException;
import exception.not.located.NotLocatedException;
import exception.user.UserDoesNotExist;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import spec.BHEngine;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.member.experience.Experience;
import type.member.type.MemberType;
import type.xml.method.XmlLoadMethod;

@XmlRootElement(name = "engine")
@XmlAccessorType(XmlAccessType.FIELD)
public class BoatHouse implements BHEngine, BoatSuggestionConsumer {

    /**
     * Registered members, including each member's private boat id. deleteMember and
     * updateMemberBoat read that id to keep boat private flags in step.
     */
    @XmlElement
    private final MemberCollection memberCollection = new MemberCollection();

    /**
     * All boats. A boat's private flag is set and cleared only through member operations in this
     * class.
     */
    @XmlElement
    private final BoatCollection boatCollection = new BoatCollection();

    /**
     * Registration requests with their approval flag. addAssignment and deleteAssignment keep the
     * approval flag in step with the assignment collection.
     */
    @XmlElement
    private final RequestCollection requestCollection = new RequestCollection();

    /**
     * Activity windows. Requests do not reference these windows, so window edits never cascade.
     */
    @XmlElement
    private final WindowCollection windowCollection = new WindowCollection();

    /**
     * Links from request id to boat id. These links decide boat availability for any date and time
     * range.
     */
    @XmlElement
    private final AssignmentCollection assignmentCollection = new AssignmentCollection();

    /**
     * Currently logged-in users. The field is transient, so sessions are not saved with the state
     * and are empty after a reload.
     */
    @XmlTransient
    private final UserCollection userCollection = new UserCollection();

    /**
     * Notifications kept per member id. Changes here never call saveState.
     */
    @XmlTransient
    private final NotificationCollection notificationCollection = new NotificationCollection();

    /**
     * Chat messages with a version counter that callers poll.
     */
    @XmlTransient
    private final MessageCollection messageCollection = new MessageCollection();

    /**
     * Parses imported XML strings into the generated Member, Boat and Timeframe types.
     */
    @XmlTransient
    private final XmlHandler xmlHandler = new XmlHandler();

    /**
     * Injected after construction through setStateHandler. Until then it is null, and any command
     * that saves state fails.
     */
    @XmlTransient
    private StateHandler stateHandler;

    /**
     * Package-private, so only code in bms.engine can create the engine directly. JAXB also uses
     * this no-arg constructor when unmarshalling.
     */
    BoatHouse() {
    }

    /**
     * Arguments are email then password. A failed lookup throws UserDoesNotExist before the user
     * collection is touched. Login is not saved, because the user collection is transient.
     */
    @Override
    public BHMemberDTO login(Command cmd) {
        String email = (String) cmd.getArgs().get(0);
        String password = (String) cmd.getArgs().get(1);
        BHMember locatedUser = memberCollection.findMemberByLoginDetails(email, password);
        if (locatedUser == null) {
            throw new UserDoesNotExist();
        }
        userCollection.login(locatedUser.getId(), locatedUser.getEmail());
        return MemberCollection.MemberToDTO(locatedUser);
    }

    @Override
    public void signOut(Command cmd) {
        // Only the user id is needed, since sessions are keyed by it.
        String userId = (String) cmd.getArgs().get(0);
        userCollection.signOut(userId);
    }

    /**
     * A null member is ignored and nothing is saved. The boat id is validated before the member is
     * stored, so an unknown boat aborts the whole add with NotLocatedException.
     */
    @Override
    public void addMember(Command cmd) {
        BHMemberDTO member = (BHMemberDTO) cmd.getArgs().get(0);
        if (member != null) {
            checkBoatExists(member);
            memberCollection.addMember(member);
            // The boat is marked private only when hasBoat is true. A boat id sent with hasBoat
            // false is still validated but left public.
            if (member.isHasBoat()) {
                boatCollection.setBoatPrivate(member.getBoatId(), true);
            }
            stateHandler.saveState(this);
        }
    }

    @Override
    public boolean isExistsManager(Command cmd) {
        return memberCollection.isExistsManager();
    }

    @Override
    public List<BHMemberDTO> getUsers(Command cmd) {
        // Converts the ids of logged-in users into member DTOs.
        return memberCollection.memberIdListToDTOList(userCollection.getUsers());
    }

    /**
     * Order matters. The private boat is deleted first, which also drops its assignments and
     * clears the member's boat link. Next, the member's approved requests are unassigned, then the
     * member is removed from open requests, and only then is the member record deleted. This way
     * no assignment or private flag is left pointing at a missing member.
     */
    @Override
    public void deleteMember(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);

        // A null id means the member owns no private boat, so there is nothing to cascade.
        String privateBoatId = memberCollection.getBoatId(memberId);
        if (privateBoatId != null) {
            doDeleteBoat(privateBoatId);
        }

        deleteAssignmentsAndOpenRequests(memberId);
        requestCollection.deleteMemberFromOpenRequests(memberId);

        memberCollection.deleteMember(memberId);

        stateHandler.saveState(this);
    }

    @Override
    public List<RegistrationRequestDTO> getMemberOpenRequests(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        List<RegistrationRequest> openRequests = requestCollection.getMemberOpenRequests(memberId);
        // Stored requests are converted to DTOs with member ids resolved into member DTOs.
        return registrationRequestsToDtoList(openRequests);
    }

    @Override
    public List<BHMemberDTO> getMembersByName(Command cmd) {
        String memberName = (String) cmd.getArgs().get(0);
        return memberCollection.getMembersByName(memberName);
    }

    @Override
    public BHMemberDTO getMemberById(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        return memberCollection.getById(memberId);
    }

    /**
     * Argument order is id, isExpired, hasBoat, while the collection takes hasBoat before
     * isExpired. The two are swapped on purpose in the call below.
     */
    @Override
    public List<BHMemberDTO> findMembers(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        Boolean isExpired = (Boolean) cmd.getArgs().get(1);
        Boolean hasBoat = (Boolean) cmd.getArgs().get(2);
        return memberCollection.findMembers(memberId, hasBoat, isExpired);
    }

    /**
     * Each single-field update below follows the same pattern: unpack id and value, let the member
     * collection apply the change and return the updated DTO, then save state.
     */
    @Override
    public BHMemberDTO updateMemberName(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        String name = (String) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberName(memberId, name);
        stateHandler.saveState(this);
        return newMember;
    }

    @Override
    public BHMemberDTO updateMemberPhone(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        String phone = (String) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberPhone(memberId, phone);
        stateHandler.saveState(this);
        return newMember;
    }

    @Override
    public BHMemberDTO updateMemberEmail(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        String email = (String) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberEmail(memberId, email);
        stateHandler.saveState(this);
        return newMember;
    }

    @Override
    public BHMemberDTO updateMemberPassword(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        String password = (String) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberPassword(memberId, password);
        stateHandler.saveState(this);
        return newMember;
    }

    @Override
    public BHMemberDTO updateMemberAge(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        // Age arrives as a boxed Integer and is passed through unchanged. Any range rule lives in
        // the member collection.
        Integer age = (Integer) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberAge(memberId, age);
        stateHandler.saveState(this);
        return newMember;
    }

    @Override
    public BHMemberDTO updateMemberExperience(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        Experience experience = (Experience) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberExperience(memberId, experience);
        stateHandler.saveState(this);
        return newMember;
    }

    @Override
    public BHMemberDTO updateMemberExpirationDate(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        // The expiration date is a LocalDateTime, not a LocalDate, so it carries a time of day.
        LocalDateTime expirationDate = (LocalDateTime) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberExpirationDate(memberId, expirationDate);
        stateHandler.saveState(this);
        return newMember;
    }

    /**
     * Arguments are member id, hasBoat and boat id. A non-null boat id must exist. The old private
     * boat is released before the member is updated, and the new boat is marked private
     * afterwards.
     */
    @Override
    public BHMemberDTO updateMemberBoat(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        Boolean hasBoat = (Boolean) cmd.getArgs().get(1);
        String boatId = (String) cmd.getArgs().get(2);

        if (boatId != null) {
            checkBoatIdExists(boatId);
        }

        // For example, a member owns B1 and the command is (m, true, "B2"): B1 becomes public here
        // and B2 becomes private below. With (m, false, null), B1 is released and nothing is
        // marked.
        releaseMemberOldBoatIfNeeded(memberId, boatId);

        BHMemberDTO newMember = memberCollection.updateMemberBoat(memberId, hasBoat, boatId);

        // hasBoat is unboxed here, so it must not be null. A null result from the update means no
        // boat is flagged.
        if (hasBoat && boatId != null && newMember != null) {
            boatCollection.setBoatPrivate(boatId, true);
        }

        stateHandler.saveState(this);
        return newMember;
    }

    /**
     * The current boat stays private when the same id is sent again. For example, with current
     * "B1": new "B1" leaves it private, while new "B2" or null releases it.
     */
    private void releaseMemberOldBoatIfNeeded(String memberId, String boatId) {
        String currentPrivateBoatId = memberCollection.getBoatId(memberId);
        if (currentPrivateBoatId != null && (boatId == null || !boatId.equals(currentPrivateBoatId))) {
            boatCollection.setBoatPrivate(currentPrivateBoatId, false);
        }
    }

    @Override
    public BHMemberDTO updateMemberType(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        MemberType memberType = (MemberType) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberType(memberId, memberType);
        stateHandler.saveState(this);
        return newMember;
    }

    @Override
    public BHMemberDTO updateMemberComments(Command cmd) {
        String memberId = (String) cmd.getArgs().get(0);
        String memberComments = (String) cmd.getArgs().get(1);
        BHMemberDTO newMember = memberCollection.updateMemberComments(memberId, memberComments);
        stateHandler.saveState(this);
        return newMember;
    }

    /**
     * Null member or null boat id passes silently, because owning no boat is allowed.
     */
    private void checkBoatExists(BHMemberDTO member) {
        if (member != null && member.getBoatId() != null) {
            checkBoatIdExists(member.getBoatId());
        }
    }

    /**
     * An id is valid only if the boat collection can find it. Otherwise NotLocatedException("Boat
     * ID") is thrown.
     */
    private void checkBoatIdExists(String boatId) {
        if (boatCollection.getBoatById(boatId) == null) {
            throw new NotLocatedException("Boat ID");
        }
    }

    /**
     * getMemberClosedRequests supplies the requests. Each one loses its assignment and has its
     * approval cleared directly on the request object. The requests themselves are kept, and state
     * is not saved here; the caller saves.
     */
    private void deleteAssignmentsAndOpenRequests(String memberId) {
        requestCollection.getMemberClosedRequests(memberId).forEach(r -> {
            assignmentCollection.deleteAssignment(r.getId());
            r.setApproved(false);
        });
    }

    @Override
    public void addBoat(Command cmd) {
        // The boat DTO is stored as given. Ownership and private flags are handled only through
        // member commands.
        BoatDTO boat = (BoatDTO) cmd.getArgs().get(0);
        boatCollection.addBoat(boat);
        stateHandler.saveState(this);
    }

    @Override
    public void updateBoatName(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        String newBoatName = (String) cmd.getArgs().get(1);
        boatCollection.updateBoatName(boatId, newBoatName);
        stateHandler.saveState(this);
    }

    @Override
    public void updateBoatType(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        BHBoatType newBoatType = (BHBoatType) cmd.getArgs().get(1);
        // A type change is refused while any request assigned to this boat is still in the future.
        // Those assignments passed space and coxswain checks against the old type. Past
        // assignments do not block the change.
        if (assignmentCollection.getBoatAssignedRequests(boatId).stream().
                anyMatch(requestCollection::isFutureRequest)) {
            throw new CannotUpdateBoatTypeForFutureAssignedBoatException();
        }
        boatCollection.updateBoatType(boatId, newBoatType);
        stateHandler.saveState(this);
    }

    @Override
    public void updateBoatIsWide(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        Boolean isWide = (Boolean) cmd.getArgs().get(1);
        boatCollection.updateBoatIsWide(boatId, isWide);
        stateHandler.saveState(this);
    }

    @Override
    public void updateBoatIsCoastal(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        Boolean isCoastal = (Boolean) cmd.getArgs().get(1);
        boatCollection.updateBoatIsCoastal(boatId, isCoastal);
        stateHandler.saveState(this);
    }

    @Override
    public void updateBoatIsDisabled(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        Boolean isDisabled = (Boolean) cmd.getArgs().get(1);
        boatCollection.updateBoatIsDisabled(boatId, isDisabled);
        stateHandler.saveState(this);
    }

    /**
     * The public command wraps doDeleteBoat and then saves once more after the cascade.
     */
    @Override
    public void deleteBoat(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        doDeleteBoat(boatId);
        stateHandler.saveState(this);
    }

    /**
     * An unknown id is a no-op. Each assigned request is unassigned through deleteAssignment,
     * which also unapproves it and saves. A private boat then has its owner's link cleared before
     * the boat itself is removed.
     */
    private void doDeleteBoat(String boatId) {
        BHBoat boat = boatCollection.getBoatById(boatId);
        if (boat != null) {
            assignmentCollection.getBoatAssignedRequests(boatId).forEach(this::deleteAssignment);
            if (boat.isPrivate()) {
                memberCollection.clearPrivateBoat(boat.getId());
            }
            boatCollection.deleteBoat(boatId);
        }
    }

    @Override
    public List<BoatDTO> findBoats(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        String boatName = (String) cmd.getArgs().get(1);
        BHBoatType boatType = (BHBoatType) cmd.getArgs().get(2);
        // The two Boolean flags decide whether private and disabled boats are included in the
        // search.
        Boolean isIncludePrivate = (Boolean) cmd.getArgs().get(3);
        Boolean isIncludeDisabled = (Boolean) cmd.getArgs().get(4);
        return boatCollection.findBoats(boatId, boatName, boatType, isIncludePrivate, isIncludeDisabled);
    }

    /**
     * The type list is an unchecked cast from the arguments. Candidates are public active boats of
     * those types, and only boats with no assigned request inside the given date and time window
     * are returned.
     */
    @Override
    public List<BoatDTO> getAvailableBoats(Command cmd) {
        List<BHBoatType> boatTypeList = (List<BHBoatType>) cmd.getArgs().get(0);
        LocalDate practiceDate = (LocalDate) cmd.getArgs().get(1);
        LocalTime startTime = (LocalTime) cmd.getArgs().get(2);
        LocalTime endTime = (LocalTime) cmd.getArgs().get(3);

        List<BHBoat> activeBoatsOfTypes = boatCollection.getPublicActiveBoatsByTypeList(boatTypeList);

        return activeBoatsOfTypes.stream()
                .filter(b -> isBoatAvailableForActivity(b, practiceDate, startTime, endTime))
                .map(BoatCollection::boatToDTO)
                .collect(Collectors.toList());
    }

    /**
     * A null request yields null, not an empty list. Otherwise the request's types, date and times
     * are repacked into an internal command in the order getAvailableBoats reads them.
     */
    @Override
    public List<BoatDTO> getAvailableBoatsForRequest(Command cmd) {
        RegistrationRequestDTO request = (RegistrationRequestDTO) cmd.getArgs().get(0);
        List<BoatDTO> availableBoats = null;
        if (request != null) {
            availableBoats = getAvailableBoats(new Command(ActionType.GET_AVAILABLE_BOATS, request.getBoatTypeList(),
                    request.getRequestedDate(), request.getStartTime(), request.getEndTime()));
        }
        return availableBoats;
    }

    /**
     * Arguments are the request DTO and the acting user id. The collection assigns the stored
     * request and its id, which are used for the auto-assignment and the notification.
     */
    @Override
    public RegistrationRequestDTO addRequest(Command cmd) {

        RegistrationRequestDTO request = (RegistrationRequestDTO) cmd.getArgs().get(0);
        String userId = (String) cmd.getArgs().get(1);

        RegistrationRequest newRequest = requestCollection.addRequest(request);
        // Saved before the auto-assignment attempt. The new request is then already stored if an
        // exception that autoAssignToPrivateBoat does not catch escapes from it.
        stateHandler.saveState(this);

        autoAssignToPrivateBoat(newRequest, userId);

        stateHandler.saveState(this);

        addNotification(createAutoNotification(newRequest.getId(), ActionType.ADD_REQUEST, userId,
                "Request has been added with id " + newRequest.getId()));

        return registrationRequestToDTO(newRequest);
    }

    /**
     * An assignment is attempted only when the main member owns a boat whose type is in the
     * request's type list. For example, with types [A, B], a private boat of type B is tried and a
     * boat of type C is skipped. Capacity, coxswain and availability failures are swallowed;
     * NotLocatedException and CannotAssignApprovedRequestException still propagate.
     */
    private void autoAssignToPrivateBoat(RegistrationRequest request, String userId) {
        BHBoat thePrivateBoat = getRequestPrivateBoat(request);
        if (request != null && thePrivateBoat != null &&
                request.getBoatTypeList().contains(thePrivateBoat.getBoatType())) {
            try {
                addAssignment(request.getId(), thePrivateBoat.getId(), userId);
            } catch (BoatUnavailableException | NotEnoughSpaceInBoatException |
                    CoxswainConflictWithBoatTypeException e) {
                // auto-assignment is best effort; the request stays open
            }
        }
    }

    /**
     * Returns null for a null request, or when the main member's boat id finds no boat.
     */
    private BHBoat getRequestPrivateBoat(RegistrationRequest request) {
        BHBoat thePrivateBoat = null;
        if (request != null) {
            String boatId = memberCollection.getBoatId(request.getMainMemberId());
            thePrivateBoat = boatCollection.getBoatById(boatId);
        }
        return thePrivateBoat;
    }

    /**
     * Passes only when both sides agree: a request with a coxswain needs a coxed type, and a
     * request without one needs an uncoxed type. A coxswain on an uncoxed type fails, and so does
     * a coxed type with no coxswain.
     */
    public boolean isCoxswainValid(RegistrationRequest request, BHBoatType boatType) {
        return request.hasCoxswain() == BHBoatType.isCoxed(boatType);
    }

    /**
     * Compares the request's rower count with the type's capacity. For example, 4 rowers in a type
     * allowing 4 passes, while 5 rowers fails.
     */
    public boolean isEnoughSpaceInBoatType(RegistrationRequest request, BHBoatType boatType) {
        int numberOfMembersInRequest = request.getAmountOfRowers();
        int allowedAmountInBoatType = BHBoatType.getAmountOfRowers(boatType);
        return numberOfMembersInRequest <= allowedAmountInBoatType;
    }

    /**
     * The new main member may own a private boat, so auto-assignment is tried again after the
     * change.
     */
    @Override
    public void editRequestMainMember(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        String mainMemberId = (String) cmd.getArgs().get(1);
        String userId = (String) cmd.getArgs().get(2);

        requestCollection.editRequestMainMember(requestId, mainMemberId);
        stateHandler.saveState(this);

        autoAssignToPrivateBoat(requestCollection.getRequest(requestId), userId);

        stateHandler.saveState(this);

        addNotification(createAutoNotification(requestId, ActionType.EDIT_REQUEST_MAIN_MEMBER, userId,
                "Main Member has been modified for request " + requestId));
    }

    /**
     * Only the date changes. No auto-assignment is tried here.
     */
    @Override
    public void editRequestDate(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        LocalDate requestDate = (LocalDate) cmd.getArgs().get(1);
        String userId = (String) cmd.getArgs().get(2);

        requestCollection.editRequestDate(requestId, requestDate);
        stateHandler.saveState(this);

        addNotification(createAutoNotification(requestId, ActionType.EDIT_REQUEST_DATE, userId,
                "Date has been modified for request " + requestId));
    }

    /**
     * The window DTO supplies new times and boat type together, and the edited request is returned
     * as a DTO.
     */
    @Override
    public RegistrationRequestDTO editRequestTimes(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        RegistrationWindowDTO requestActivity = (RegistrationWindowDTO) cmd.getArgs().get(1);
        String userId = (String) cmd.getArgs().get(2);

        RegistrationRequest newRequest =  requestCollection.editRequestTimesAndBoatType(requestId, requestActivity);
        stateHandler.saveState(this);

        addNotification(createAutoNotification(requestId, ActionType.EDIT_REQUEST_TIMES, userId,
                "Times have been modified for request " + requestId));

        return registrationRequestToDTO(newRequest);
    }

    /**
     * Changing the types can make the main member's private boat eligible, so auto-assignment is
     * tried again.
     */
    @Override
    public void editRequestBoatTypes(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        List<BHBoatType> boatTypeList = (List<BHBoatType>) cmd.getArgs().get(1);
        String userId = (String) cmd.getArgs().get(2);

        requestCollection.editRequestBoatTypes(requestId, boatTypeList);
        stateHandler.saveState(this);

        autoAssignToPrivateBoat(requestCollection.getRequest(requestId), userId);

        stateHandler.saveState(this);
        addNotification(createAutoNotification(requestId, ActionType.EDIT_REQUEST_BOAT_TYPES, userId,
                "Boat Types have been modified for request " + requestId));
    }

    /**
     * Only the additional-members list is replaced. No auto-assignment is tried.
     */
    @Override
    public void editRequestAdditionalMembers(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        List<String> additionalMembersIds = (List<String>) cmd.getArgs().get(1);
        String userId = (String) cmd.getArgs().get(2);

        requestCollection.editRequestAdditionalMembers(requestId, additionalMembersIds);
        stateHandler.saveState(this);

        addNotification(createAutoNotification(requestId, ActionType.EDIT_REQUEST_ADDITIONAL_MEMBERS, userId,
                "Additional Members have been modified for request " + requestId));
    }

    /**
     * A coxswain change is stored without re-running the coxswain check against any assigned boat.
     */
    @Override
    public void editRequestCoxswainId(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        String coxswainId = (String) cmd.getArgs().get(1);
        String userId = (String) cmd.getArgs().get(2);

        requestCollection.editRequestCoxswainId(requestId, coxswainId);
        stateHandler.saveState(this);

        addNotification(createAutoNotification(requestId, ActionType.EDIT_REQUEST_COXSWAIN_ID, userId,
                "Coxswain has been modified for request " + requestId));
    }

    /**
     * The copy gets new members and coxswain and a new id. The notification points at the new
     * request, and the copy is not auto-assigned.
     */
    @Override
    public RegistrationRequestDTO duplicateRequest(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        String newMainMemberId = (String) cmd.getArgs().get(1);
        List<String> newAdditionalMembersIds = (List<String>) cmd.getArgs().get(2);
        String newCoxswainId = (String) cmd.getArgs().get(3);
        String userId = (String) cmd.getArgs().get(4);

        RegistrationRequest newRequest = requestCollection.duplicateRequest(requestId,
                newMainMemberId, newAdditionalMembersIds, newCoxswainId);

        addNotification(createAutoNotification(newRequest.getId(), ActionType.DUPLICATE_REQUEST, userId,
                "Request " + requestId + " has been duplicated to request " + newRequest.getId()));

        stateHandler.saveState(this);

        return registrationRequestToDTO(newRequest);
    }

    /**
     * The notification is filed under the original request id and names the new one in its title.
     */
    @Override
    public RegistrationRequestDTO splitRequest(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        String targetMainMember = (String) cmd.getArgs().get(1);
        List<String> transferList = (List<String>) cmd.getArgs().get(2);
        String targetCoxswain = (String) cmd.getArgs().get(3);
        String userId = (String) cmd.getArgs().get(4);

        RegistrationRequest newRequest = requestCollection.splitRequest(requestId,
                targetMainMember, transferList, targetCoxswain);

        addNotification(createAutoNotification(requestId, ActionType.SPLIT_REQUEST, userId,
                "Request " + requestId + " has been split into " + newRequest.getId()));

        stateHandler.saveState(this);

        return registrationRequestToDTO(newRequest);
    }

    /**
     * The notification is filed under the source request. The new coxswain is passed so the
     * collection can set it during the transfer.
     */
    @Override
    public void transferMembersToAnotherRequest(Command cmd) {
        List<String> membersList = (List<String>) cmd.getArgs().get(0);
        Integer fromRequestId = (Integer) cmd.getArgs().get(1);
        Integer toRequestId = (Integer) cmd.getArgs().get(2);
        String newCoxswainId = (String) cmd.getArgs().get(3);
        String userId = (String) cmd.getArgs().get(4);

        requestCollection.transferMembersToAnotherRequest(membersList, fromRequestId, toRequestId, newCoxswainId);

        addNotification(createAutoNotification(fromRequestId, ActionType.TRANSFER_MEMBERS_TO_ANOTHER_REQUEST, userId,
                "Members have been transferred from request " + fromRequestId + " to " + toRequestId));

        stateHandler.saveState(this);
    }

    /**
     * Unassigns first, which also unapproves and saves, so no assignment is left keyed to a
     * deleted request id.
     */
    @Override
    public void deleteRequest(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        deleteAssignment(requestId);
        requestCollection.deleteRequest(requestId);
        stateHandler.saveState(this);
    }

    @Override
    public RegistrationRequestDTO getRequestById(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        // Unboxed into a primitive, so the include-approved flag must not be null. A lookup that
        // finds nothing returns null instead of throwing.
        boolean isIncludeApproved = (Boolean) cmd.getArgs().get(1);
        String memberId = (String) cmd.getArgs().get(2);

        RegistrationRequest locatedRequest = requestCollection.getRequest(requestId, isIncludeApproved, memberId);
        return locatedRequest == null ? null : registrationRequestToDTO(locatedRequest);
    }

    @Override
    public List<RegistrationRequestDTO> findRequests(Command cmd) {
        RequestSearchParams params = (RequestSearchParams) cmd.getArgs().get(0);
        List<RegistrationRequest> locatedRequests = requestCollection.findRequests(params);
        return registrationRequestsToDtoList(locatedRequests);
    }

    /**
     * Delegates the open-request window search to the collection and converts the results.
     */
    @Override
    public List<RegistrationRequestDTO> findOpenRequestsInWindow(Command cmd) {
        LocalDate practiceDate = (LocalDate) cmd.getArgs().get(0);
        LocalTime startTime = (LocalTime) cmd.getArgs().get(1);
        LocalTime endTime = (LocalTime) cmd.getArgs().get(2);
        List<RegistrationRequest> locatedRequests = requestCollection.findOpenRequestsInWindow(practiceDate, startTime, endTime);
        return registrationRequestsToDtoList(locatedRequests);
    }

    /**
     * The assignment collection's own check runs first. The private overload then validates the
     * stored request and boat, so both layers must pass before anything is written.
     */
    @Override
    public void addAssignment(Command cmd) {
        AssignmentDTO assignment = (AssignmentDTO) cmd.getArgs().get(0);
        String userId = (String) cmd.getArgs().get(1);

        assignmentCollection.checkBeforeAssignment(assignment);
        addAssignment(assignment.getRegistrationRequest().getId(), assignment.getBoat().getId(), userId);
    }

    /**
     * Every check runs before any change. The assignment is recorded and the request approved
     * together, so the approval flag matches the assignment collection. Saving happens before the
     * notification, because notifications are not saved.
     */
    private void addAssignment(int requestId, String boatId, String userId) {
        RegistrationRequest request = requestCollection.getRequest(requestId);
        BHBoat boat = boatCollection.getBoatById(boatId);
        checkBeforeAssignment(request, boat);
        assignmentCollection.addAssignment(requestId, boatId);
        requestCollection.editRequestIsApproved(requestId, true);
        stateHandler.saveState(this);

        addNotification(createAutoNotification(requestId, ActionType.ADD_ASSIGNMENT, userId,
                "Assignment has been added for request " + requestId));
    }

    /**
     * The order of checks decides which exception a caller sees: missing request, missing boat,
     * already approved, capacity, coxswain, then availability. For example, an approved request on
     * a full boat reports CannotAssignApprovedRequestException.
     */
    private void checkBeforeAssignment(RegistrationRequest request, BHBoat boat) {
        if (request == null) {
            throw new NotLocatedException("Request");
        }
        if (boat == null) {
            throw new NotLocatedException("Boat");
        }

        if (request.isApproved()) {
            throw new CannotAssignApprovedRequestException();
        }

        if (!isEnoughSpaceInBoatType(request, boat.getBoatType())) {
            throw new NotEnoughSpaceInBoatException(request.getAmountOfRowers(), boat.getBoatType());
        }

        if (!isCoxswainValid(request, boat.getBoatType())) {
            throw new CoxswainConflictWithBoatTypeException();
        }
        if (!isBoatAvailableForActivity(boat, request.getRequestedDate(),
                request.getStartTime(), request.getEndTime())) {
            throw new BoatUnavailableException();
        }
    }

    @Override
    public void deleteAssignment(Command cmd) {
        Integer requestId = (Integer) cmd.getArgs().get(0);
        deleteAssignment(requestId);
    }

    /**
     * Also used as a method reference in doDeleteBoat and called by deleteRequest. The request is
     * unapproved even if no assignment existed for it.
     */
    public void deleteAssignment(Integer requestId) {
        assignmentCollection.deleteAssignment(requestId);
        requestCollection.editRequestIsApproved(requestId, false);
        stateHandler.saveState(this);
    }

    @Override
    public List<AssignmentDTO> getFutureAssignments(Command cmd) {
        LocalDate practiceDate = (LocalDate) cmd.getArgs().get(0);
        String memberId = (String) cmd.getArgs().get(1);
        // A null list from the collection is treated as empty. Results are sorted by requested
        // date, and a request with no assigned boat becomes a null element.
        return Optional.ofNullable(requestCollection.getFutureApprovedRequests(practiceDate, memberId))
                .orElse(Collections.emptyList())
                .stream()
                .sorted(Comparator.comparing(RegistrationRequest::getRequestedDate))
                .map(this::requestToAssignmentDTO)
                .collect(Collectors.toList());
    }

    @Override
    public boolean isBoatAssigned(Command cmd) {
        String boatId = (String) cmd.getArgs().get(0);
        // Counts any assignment, past or future.
        return !assignmentCollection.getBoatAssignedRequests(boatId).isEmpty();
    }

    /**
     * Returns null when the request is null or has no assigned boat. Otherwise the request and
     * boat are both converted to DTOs.
     */
    private AssignmentDTO requestToAssignmentDTO(RegistrationRequest request) {
        AssignmentDTO assignmentDTO = null;
        if (request != null) {
            String assignedBoatId = assignmentCollection.getRequestAssignedBoat(request.getId());
            if (assignedBoatId != null) {
                RegistrationRequestDTO requestDTO = registrationRequestToDTO(request);
                BoatDTO boatDTO = BoatCollection.boatToDTO(boatCollection.getBoatById(assignedBoatId));
                assignmentDTO = new AssignmentDTO(requestDTO, boatDTO);
            }
        }
        return assignmentDTO;
    }

    /**
     * Resolves main, additional, ordering and coxswain member ids into member DTOs through the
     * member collection.
     */
    private RegistrationRequestDTO registrationRequestToDTO(RegistrationRequest r) {
        return new RegistrationRequestDTO(r.getId(),
                memberCollection.memberIdToMemberDTO(r.getMainMemberId()),
                r.getRequestedDate(),
                r.getStartTime(),
                r.getEndTime(),
                r.getBoatTypeList(),
                memberCollection.memberIdListToDTOList(r.getAdditionalMembersIds()),
                r.getCreationDate(),
                memberCollection.memberIdToMemberDTO(r.getOrderMemberId()),
                memberCollection.memberIdToMemberDTO(r.getCoxswainId()),
                r.isApproved());
    }

    private List<RegistrationRequestDTO> registrationRequestsToDtoList(List<RegistrationRequest> registrationRequests) {
        return registrationRequests.stream().map(this::registrationRequestToDTO).collect(Collectors.toList());
    }

    /**
     * Window commands below each delegate to the window collection and save. Requests are not
     * changed by any of them.
     */
    @Override
    public void addWindow(Command cmd) {
        RegistrationWindowDTO window = (RegistrationWindowDTO) cmd.getArgs().get(0);
        windowCollection.addWindow(window);
        stateHandler.saveState(this);
    }

    @Override
    public void updateWindowName(Command cmd) {
        Integer windowId = (Integer) cmd.getArgs().get(0);
        String activityName = (String) cmd.getArgs().get(1);
        windowCollection.updateWindowName(windowId, activityName);
        stateHandler.saveState(this);
    }

    @Override
    public void updateWindowTimes(Command cmd) {
        Integer windowId = (Integer) cmd.getArgs().get(0);
        LocalTime startTime = (LocalTime) cmd.getArgs().get(1);
        LocalTime endTime = (LocalTime) cmd.getArgs().get(2);
        windowCollection.updateWindowTimes(windowId, startTime, endTime);
        stateHandler.saveState(this);
    }

    @Override
    public void updateWindowBoatType(Command cmd) {
        Integer windowId = (Integer) cmd.getArgs().get(0);
        BHBoatType boatType = (BHBoatType) cmd.getArgs().get(1);
        // A window holds a single boat type, replaced as a whole.
        windowCollection.updateBoatType(windowId, boatType);
        stateHandler.saveState(this);
    }

    @Override
    public void deleteWindow(Command cmd) {
        Integer windowId = (Integer) cmd.getArgs().get(0);
        windowCollection.deleteWindow(windowId);
        stateHandler.saveState(this);
    }

    @Override
    public List<RegistrationWindowDTO> getWindows(Command cmd) {
        // Returns the collection's DTO list without saving, since nothing changes.
        return windowCollection.getWindows();
    }

    /**
     * The XML is parsed first, so a JAXBException aborts before any member is deleted. With
     * REPLACE, every member is removed through deleteMember, which cascades into boats and
     * requests and saves each time. The returned map pairs entry keys with the exception each
     * failed entry raised.
     */
    @Override
    public Map<String, Exception> loadMembersXML(Command cmd) throws JAXBException {
        String xmlString = (String) cmd.getArgs().get(0);
        XmlLoadMethod loadMethod = (XmlLoadMethod) cmd.getArgs().get(1);
        List<Member> membersList = xmlHandler.loadMembersXML(xmlString);

        if (loadMethod == XmlLoadMethod.REPLACE) {
            memberCollection.getAllMembers().forEach(m ->
                    deleteMember(new Command(ActionType.DELETE_MEMBER, m.getId())));
        }

        Map<String, Exception> memberToException = memberCollection.loadMembersXml(membersList, loadMethod);
        stateHandler.saveState(this);

        // After a replace, users whose ids no longer exist are signed out.
        if (loadMethod == XmlLoadMethod.REPLACE) {
            signOutNonExistentUsers();
        }

        return memberToException;
    }

    /**
     * A logged-in id is dropped when getById no longer finds that member.
     */
    private void signOutNonExistentUsers() {
        userCollection.getUsers().stream()
                .filter(u -> memberCollection.getById(u) == null)
                .forEach(userCollection::signOut);
    }

    /**
     * Mirrors the member import: parse first, delete every boat through deleteBoat on REPLACE,
     * then load. No sessions are affected.
     */
    @Override
    public Map<String, Exception> loadBoatsXML(Command cmd) throws JAXBException {
        String xmlString = (String) cmd.getArgs().get(0);
        XmlLoadMethod loadMethod = (XmlLoadMethod) cmd.getArgs().get(1);
        List<Boat> boatList = xmlHandler.loadBoatsXML(xmlString);

        if (loadMethod == XmlLoadMethod.REPLACE) {
            boatCollection.getAllBoats().forEach(b ->
                    deleteBoat(new Command(ActionType.DELETE_BOAT, b.getId())));
        }

        Map<String, Exception> boatToException = boatCollection.loadBoatsXml(boatList, loadMethod);
        stateHandler.saveState(this);
        return boatToException;
    }

    /**
     * The window collection applies the load method itself. Windows have no dependants, so there
     * is no cascade here.
     */
    @Override
    public Map<RegistrationWindowDTO, Exception> loadActivitiesXML(Command cmd) throws JAXBException {
        String xmlString = (String) cmd.getArgs().get(0);
        XmlLoadMethod loadMethod = (XmlLoadMethod) cmd.getArgs().get(1);

        List<Timeframe> windowList = xmlHandler.loadActivitiesXML(xmlString);
        Map<RegistrationWindowDTO, Exception> activityToException =
                windowCollection.loadActivitiesXML(windowList, loadMethod);
        stateHandler.saveState(this);
        return activityToException;
    }

    /**
     * The export methods only read state and return an XML string. Nothing is saved.
     */
    @Override
    public String exportToMembersXmlString(Command cmd) {
        return memberCollection.exportToMembersXml();
    }

    @Override
    public String exportToBoatsXmlString(Command cmd) {
        return boatCollection.exportToBoatsXml();
    }

    @Override
    public String exportToActivitiesXmlString(Command cmd) {
        return windowCollection.exportToActivitiesXml();
    }

    /**
     * The stored request is found by the DTO's id. Candidates are public active boats of its
     * types, and the suggester gets this engine to check availability. A null DTO or no suggestion
     * returns null.
     */
    @Override
    public BoatDTO getNormalBoatSuggestion(Command cmd) {
        RegistrationRequestDTO request = (RegistrationRequestDTO) cmd.getArgs().get(0);
        BHBoat suggestedBoat = null;
        if (request != null) {
            RegistrationRequest locatedRequest = requestCollection.getRequest(request.getId());
            List<BHBoat> possibleBoats = boatCollection.getPublicActiveBoatsByTypeList(locatedRequest.getBoatTypeList());
            suggestedBoat = new NormalBoatSuggester(this, locatedRequest, possibleBoats).suggest();
        }
        return suggestedBoat != null ? BoatCollection.boatToDTO(suggestedBoat) : null;
    }

    /**
     * The perfect suggester works from approved requests mapped to how many members they share
     * with this request, using this engine to find their boats.
     */
    @Override
    public BoatDTO getPerfectBoatSuggestion(Command cmd) {
        RegistrationRequestDTO request = (RegistrationRequestDTO) cmd.getArgs().get(0);
        BHBoat suggestedBoat = null;
        if (request != null) {
            RegistrationRequest locatedRequest = requestCollection.getRequest(request.getId());
            Map<RegistrationRequest, Integer> requestsToNumOfCommonMembers =
                    requestCollection.getApprovedRequestsToNumberOfCommonMembers(request.getId());
            suggestedBoat = new PerfectBoatSuggester(this, locatedRequest, requestsToNumOfCommonMembers).suggest();
        }
        return suggestedBoat != null ? BoatCollection.boatToDTO(suggestedBoat) : null;
    }

    /**
     * Returns null when the request has no assignment. The boat is looked up fresh by id.
     */
    @Override
    public BHBoat getRequestAssignedBoat(int requestId) {
        BHBoat boat = null;
        String boatId = assignmentCollection.getRequestAssignedBoat(requestId);
        if (boatId != null) {
            boat = boatCollection.getBoatById(boatId);
        }
        return boat;
    }

    /**
     * A boat counts as free when none of its assigned requests is reported in the given window by
     * isRequestInWindow. A boat with no assignments is always free.
     */
    @Override
    public boolean isBoatAvailableForActivity(BHBoat boat, LocalDate practiceDate, LocalTime startTime, LocalTime endTime) {
        return assignmentCollection.getBoatAssignedRequests(boat.getId()).stream()
                .noneMatch(requestId -> requestCollection.isRequestInWindow(requestId, practiceDate, startTime, endTime));
    }

    /**
     * Member ids from the request collection are turned into DTO keys. The Long values are kept as
     * they come.
     */
    @Override
    public Map<BHMemberDTO, Long> getSuggestedMembersForRequest(Command cmd) {
        String mainMemberId = (String) cmd.getArgs().get(0);
        List<BHBoatType> boatTypes = (List<BHBoatType>) cmd.getArgs().get(1);
        Map<String, Long> suggestedMembers = requestCollection.getSuggestedMembersForRequest(mainMemberId, boatTypes);
        return suggestedMembers.entrySet().stream().
                collect(Collectors.toMap(sm -> memberCollection.memberIdToMemberDTO(sm.getKey()), Map.Entry::getValue));
    }

    @Override
    public List<AssignmentDTO> findAssignments(Command cmd) {

        Integer requestId = (Integer) cmd.getArgs().get(0);
        String memberId = (String) cmd.getArgs().get(1);
        String boatId = (String) cmd.getArgs().get(2);
        LocalDate fromDate = (LocalDate) cmd.getArgs().get(3);
        LocalDate toDate = (LocalDate) cmd.getArgs().get(4);
        String userId = (String) cmd.getArgs().get(5);

        // The search reuses the request finder, and only approved requests are kept below.
        List<RegistrationRequest> locatedRequests = requestCollection.findRequests(new RequestSearchParams(fromDate, toDate, memberId, null, userId, true, requestId));
        return locatedRequests.stream()
                .filter(RegistrationRequest::isApproved)
                .map(this::requestToAssignmentDTO)
                .filter(a -> boatId == null || boatId.equals(a.getBoat().getId()))
                .collect(Collectors.toList());
    }

    @Override
    public void addNotification(Command cmd) {
        NotificationDTO notification = (NotificationDTO) cmd.getArgs().get(0);
        addNotification(notification);
    }

    /**
     * A null id is ignored. Otherwise the notification is removed from every member's list, with
     * no save because notifications are transient.
     */
    @Override
    public void deleteNotification(Command cmd) {
        Integer notificationId = (Integer) cmd.getArgs().get(0);

        if (notificationId != null) {
            memberCollection.getAllMembers().forEach(m -> notificationCollection.removeNotification(m.getId(), notificationId));
        }
    }

    @Override
    public NotificationDTO getUserNotification(Command cmd) {
        String userId = (String) cmd.getArgs().get(0);
        Integer notificationId = (Integer) cmd.getArgs().get(1);

        // Looks up one notification in the given user's list.
        return notificationCollection.getUserNotification(userId, notificationId);
    }

    @Override
    public List<NotificationDTO> findManualNotifications(Command cmd) {
        String userId = (String) cmd.getArgs().get(0);
        String notificationUserId = (String) cmd.getArgs().get(1);
        LocalDate date = (LocalDate) cmd.getArgs().get(2);

        return notificationCollection.findManualNotifications(userId, notificationUserId, date);
    }

    @Override
    public List<NotificationDTO> pullNotifications(Command cmd) {
        String userId = (String) cmd.getArgs().get(0);
        // Delegates to the notification collection and returns its list for the user.
        return notificationCollection.pullNotifications(userId);
    }

    /**
     * A null notification is a no-op. This is how non-manager edits end up sending nothing.
     */
    private void addNotification(NotificationDTO notification) {
        if (notification == null) {
            return;
        }

        // Recipients are all member ids at the moment of the call, so members added later do not
        // receive it.
        List<String> users = memberCollection.getAllMembers().stream()
                .map(BHMember::getId)
                .collect(Collectors.toList());

        notificationCollection.addNotification(notification, users);
    }

    /**
     * A null user id, an unknown user or a non-manager user yields null, so no notification is
     * sent.
     */
    private NotificationDTO createAutoNotification(int requestId, ActionType actionType, String userId, String title) {
        if (userId == null) {
            return null;
        }

        NotificationDTO notification = null;
        BHMemberDTO locatedMember = memberCollection.getById(userId);
        if (locatedMember != null && locatedMember.getMemberType() == MemberType.MANAGER) {
            notification = new NotificationDTO(-1, LocalDateTime.now(), true, actionType, requestId,
                    title, null, userId, false);
        }
        return notification;
    }

    @Override
    public void addChatMessage(Command cmd) {
        String message = (String) cmd.getArgs().get(0);
        String userId = (String) cmd.getArgs().get(1);
        // Chat is transient, so no state is saved.
        messageCollection.addMessage(message, userId);
    }

    @Override
    public List<MessageEntryDTO> getChatMessages(Command cmd) {
        Integer offset = (Integer) cmd.getArgs().get(0);
        // Reads the messages for the given offset from the collection. A null entry maps to null
        // rather than failing.
        return messageCollection.getMessages(offset).stream()
                .map(this::messageEntryToDTO)
                .collect(Collectors.toList());
    }

    @Override
    public int getChatVersion(Command cmd) {
        // Callers compare this version with their last one to know when to fetch messages again.
        return messageCollection.getVersion();
    }

    /**
     * Resolves the sender id into a member DTO and keeps the original timestamp.
     */
    private MessageEntryDTO messageEntryToDTO(MessageEntry entry) {
        if (entry == null) {
            return null;
        }
        return new MessageEntryDTO(entry.getMessage(), memberCollection.memberIdToMemberDTO(entry.getUserId()),
                entry.getTimestamp());
    }

    @Override
    public ClubInfoDTO getClubInfo(Command cmd) {
        int numOfMembers = memberCollection.getNumOfMembers();
        int numOfBoats = boatCollection.getNumOfBoats();
        // Null date and null member filters count every future approved request, which is every
        // future assignment.
        int numOfFutureAssignments = requestCollection.getFutureApprovedRequests(null, null).size();
        int numOfActivities = windowCollection.getNumOfActivities();
        return new ClubInfoDTO(numOfMembers, numOfBoats, numOfFutureAssignments, numOfActivities);
    }

    /**
     * Must be called before any command that saves state, because the engine never creates its own
     * handler.
     */
    public void setStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }
}
