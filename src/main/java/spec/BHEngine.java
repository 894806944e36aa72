/*
 * Declares the operations a club engine offers: sessions, members, boats, registration requests,
 * assignments, registration windows, notifications, a club chat, and XML import and export. Every
 * method takes one Command as its only argument, so all inputs for an operation travel inside that
 * object, and the signature does not show which fields each operation reads. Results come back as
 * DTOs, lists, maps, primitives or nothing. ActionType wraps these methods with one constant per
 * method call, which gives callers a single dispatch point.
 */
package spec;

import dto.AssignmentDTO;
import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.ClubInfoDTO;
import dto.Command;
import dto.MessageEntryDTO;
import dto.NotificationDTO;
import dto.RegistrationRequestDTO;
import dto.RegistrationWindowDTO;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

public interface BHEngine {

    BHMemberDTO login(Command cmd);
    void signOut(Command cmd);

    /**
     * Returns a primitive boolean, which reaches ActionType callers boxed as a Boolean.
     */
    boolean isExistsManager(Command cmd);
    List<BHMemberDTO> getUsers(Command cmd);

    // ========================== Members =================================================================================
    void addMember(Command cmd);
    void deleteMember(Command cmd);

    List<RegistrationRequestDTO> getMemberOpenRequests(Command cmd);

    List<BHMemberDTO> getMembersByName(Command cmd);
    BHMemberDTO getMemberById(Command cmd);
    List<BHMemberDTO> findMembers(Command cmd);
    /**
     * Pairs each suggested member DTO with a Long. Because BHMemberDTO is the map key, its equals
     * and hashCode decide whether two members count as one entry.
     */
    Map<BHMemberDTO, Long> getSuggestedMembersForRequest(Command cmd);

    /**
     * The three loaders are the only methods here that declare a checked exception, JAXBException.
     * They also return maps that pair keys with Exception values, so a caller may receive
     * exceptions both as returned values and as a throw.
     */
    Map<String, Exception> loadMembersXML(Command cmd) throws JAXBException;
    Map<String, Exception> loadBoatsXML(Command cmd)  throws JAXBException;
    /**
     * Unlike the other two loaders, this map is keyed by window DTOs, so RegistrationWindowDTO
     * equality decides which keys are duplicates.
     */
    Map<RegistrationWindowDTO, Exception> loadActivitiesXML(Command cmd)  throws JAXBException;

    /**
     * The exporters return the XML text as a String and declare no checked exception.
     */
    String exportToMembersXmlString(Command cmd);
    String exportToBoatsXmlString(Command cmd);
    String exportToActivitiesXmlString(Command cmd);

    // ================================= Member Update Information =================================================================================
    BHMemberDTO updateMemberName(Command cmd);
    BHMemberDTO updateMemberPhone(Command cmd);
    BHMemberDTO updateMemberEmail(Command cmd);
    BHMemberDTO updateMemberPassword(Command cmd);
    BHMemberDTO updateMemberAge(Command cmd);
    BHMemberDTO updateMemberExperience(Command cmd);
    BHMemberDTO updateMemberExpirationDate(Command cmd);
    BHMemberDTO updateMemberBoat(Command cmd);
    BHMemberDTO updateMemberType(Command cmd);
    BHMemberDTO updateMemberComments(Command cmd);

    // ========================== Boats =================================================================================
    void addBoat(Command cmd);
    void updateBoatName(Command cmd);
    void updateBoatType(Command cmd);
    void updateBoatIsWide(Command cmd);
    void updateBoatIsCoastal(Command cmd);
    void updateBoatIsDisabled(Command cmd);
    void deleteBoat(Command cmd);

    List<BoatDTO> findBoats(Command cmd);
    /**
     * Both availability queries return lists, while the two suggestion methods below each return a
     * single boat DTO.
     */
    List<BoatDTO> getAvailableBoats(Command cmd);
    List<BoatDTO> getAvailableBoatsForRequest(Command cmd);

    BoatDTO getNormalBoatSuggestion(Command cmd);
    BoatDTO getPerfectBoatSuggestion(Command cmd);

    // ========================== Requests =================================================================================
    RegistrationRequestDTO addRequest(Command cmd);
    void editRequestMainMember(Command cmd);
    void editRequestDate(Command cmd);
    RegistrationRequestDTO editRequestTimes(Command cmd);
    void editRequestBoatTypes(Command cmd);
    void editRequestAdditionalMembers(Command cmd);
    void editRequestCoxswainId(Command cmd);
    RegistrationRequestDTO duplicateRequest(Command cmd);
    RegistrationRequestDTO splitRequest(Command cmd);
    void transferMembersToAnotherRequest(Command cmd);
    void deleteRequest(Command cmd);

    RegistrationRequestDTO getRequestById(Command cmd);
    List<RegistrationRequestDTO> findRequests(Command cmd);
    List<RegistrationRequestDTO> findOpenRequestsInWindow(Command cmd);

    // ========================== Assignments =================================================================================
    void addAssignment(Command cmd);
    /**
     * Assignments are added and deleted without a result; the queries return lists or, for
     * isBoatAssigned, a boolean.
     */
    void deleteAssignment(Command cmd);
    List<AssignmentDTO> findAssignments(Command cmd);
    List<AssignmentDTO> getFutureAssignments(Command cmd);
    boolean isBoatAssigned(Command cmd);
    // ========================== Windows =================================================================================
    void addWindow(Command cmd);
    void updateWindowName(Command cmd);
    void updateWindowTimes(Command cmd);
    void updateWindowBoatType(Command cmd);
    void deleteWindow(Command cmd);
    List<RegistrationWindowDTO> getWindows(Command cmd);

    // ========================== Notifications =================================================================================
    void addNotification(Command cmd);
    void deleteNotification(Command cmd);
    /**
     * pullNotifications and findManualNotifications return lists, while getUserNotification
     * returns a single DTO.
     */
    List<NotificationDTO> pullNotifications(Command cmd);
    List<NotificationDTO> findManualNotifications(Command cmd);
    NotificationDTO getUserNotification(Command cmd);

    // =================================================== Club Chat ===================================================================================================================
    void addChatMessage(Command cmd);
    List<MessageEntryDTO> getChatMessages(Command cmd);
    /**
     * Returns a primitive int, which is boxed as an Integer when it passes through ActionType.
     */
    int getChatVersion(Command cmd);

    ClubInfoDTO getClubInfo(Command cmd);
}
