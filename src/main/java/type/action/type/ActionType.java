/*
 * Maps each operation name onto a call into a BHEngine, so a dispatcher that holds a constant, an
 * engine and a Command can run any operation through execute without a switch. Each constant
 * overrides execute to call exactly one engine method with the same Command and returns that
 * method's result as an Object. Operations whose engine method returns void return null instead.
 * Primitive results, such as the booleans and the chat version, are boxed on return. No constant
 * catches anything, so exceptions thrown by the engine pass straight through to the caller of
 * execute.
 */
package type.action.type;

import dto.Command;

import javax.xml.bind.JAXBException;

import spec.BHEngine;

public enum ActionType {

    /**
     * The member DTO from login becomes the Object result, and the caller must cast it back to
     * BHMemberDTO.
     */
    LOGIN {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.login(cmd);
        }
    },

    /**
     * signOut returns nothing, so null here means the call finished, not that a lookup failed.
     */
    SIGN_OUT {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.signOut(cmd);
            return null;
        }
    },

    ADD_MEMBER {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.addMember(cmd);
            return null;
        }
    },

    /**
     * The boolean answer is autoboxed through Boolean.valueOf, so callers receive Boolean.TRUE or
     * Boolean.FALSE, never null.
     */
    IS_EXISTS_MANAGER {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.isExistsManager(cmd);
        }
    },

    /**
     * Declaring throws Exception changes nothing for callers, who already handle Exception from
     * the abstract method.
     */
    GET_USERS {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.getUsers(cmd);
        }
    },

    DELETE_MEMBER {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.deleteMember(cmd);
            return null;
        }
    },

    /**
     * The engine's list is returned as it is, with no copy made here.
     */
    GET_MEMBER_OPEN_REQUESTS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getMemberOpenRequests(cmd);
        }
    },

    GET_MEMBERS_BY_NAME {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getMembersByName(cmd);
        }
    },

    /**
     * Nothing here checks the result, so whatever the engine returns for an unknown id, including
     * null, reaches the caller.
     */
    GET_MEMBER_BY_ID {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getMemberById(cmd);
        }
    },

    FIND_MEMBERS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.findMembers(cmd);
        }
    },

    /**
     * Each member-update constant returns the engine's member DTO, so unlike the boat updates
     * below, a caller gets the new state without a second query.
     */
    UPDATE_MEMBER_NAME {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberName(cmd);
        }
    },

    UPDATE_MEMBER_PHONE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberPhone(cmd);
        }
    },

    UPDATE_MEMBER_EMAIL {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberEmail(cmd);
        }
    },

    UPDATE_MEMBER_PASSWORD {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberPassword(cmd);
        }
    },

    UPDATE_MEMBER_AGE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberAge(cmd);
        }
    },

    UPDATE_MEMBER_EXPERIENCE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberExperience(cmd);
        }
    },

    UPDATE_MEMBER_EXPIRATION_DATE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberExpirationDate(cmd);
        }
    },

    UPDATE_MEMBER_BOAT {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberBoat(cmd);
        }
    },

    UPDATE_MEMBER_TYPE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberType(cmd);
        }
    },

    UPDATE_MEMBER_COMMENTS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.updateMemberComments(cmd);
        }
    },

    /**
     * The boat operations from here through DELETE_BOAT all return null, because their engine
     * methods are void.
     */
    ADD_BOAT {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.addBoat(cmd);
            return null;
        }
    },

    UPDATE_BOAT_NAME {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateBoatName(cmd);
            return null;
        }
    },

    UPDATE_BOAT_TYPE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateBoatType(cmd);
            return null;
        }
    },

    UPDATE_BOAT_IS_WIDE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateBoatIsWide(cmd);
            return null;
        }
    },

    UPDATE_BOAT_IS_COASTAL {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateBoatIsCoastal(cmd);
            return null;
        }
    },

    UPDATE_BOAT_IS_DISABLED {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateBoatIsDisabled(cmd);
            return null;
        }
    },

    DELETE_BOAT {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.deleteBoat(cmd);
            return null;
        }
    },

    /**
     * The boat queries pass their lists on unchanged.
     */
    FIND_BOATS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.findBoats(cmd);
        }
    },

    GET_AVAILABLE_BOATS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getAvailableBoats(cmd);
        }
    },

    GET_AVAILABLE_BOATS_FOR_REQUEST {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getAvailableBoatsForRequest(cmd);
        }
    },

    /**
     * addRequest returns a request DTO, unlike most of the edit constants that follow.
     */
    ADD_REQUEST {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.addRequest(cmd);
        }
    },

    EDIT_REQUEST_MAIN_MEMBER {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.editRequestMainMember(cmd);
            return null;
        }
    },

    EDIT_REQUEST_DATE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.editRequestDate(cmd);
            return null;
        }
    },

    /**
     * The only request edit that returns a result, because editRequestTimes in the engine returns
     * the request DTO.
     */
    EDIT_REQUEST_TIMES {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.editRequestTimes(cmd);
        }
    },

    EDIT_REQUEST_BOAT_TYPES {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.editRequestBoatTypes(cmd);
            return null;
        }
    },

    EDIT_REQUEST_ADDITIONAL_MEMBERS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.editRequestAdditionalMembers(cmd);
            return null;
        }
    },

    EDIT_REQUEST_COXSWAIN_ID {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.editRequestCoxswainId(cmd);
            return null;
        }
    },

    /**
     * Duplicating and splitting both return a request DTO, while transferring members and deleting
     * a request return null.
     */
    DUPLICATE_REQUEST {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.duplicateRequest(cmd);
        }
    },

    SPLIT_REQUEST {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.splitRequest(cmd);
        }
    },

    TRANSFER_MEMBERS_TO_ANOTHER_REQUEST {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.transferMembersToAnotherRequest(cmd);
            return null;
        }
    },

    DELETE_REQUEST {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.deleteRequest(cmd);
            return null;
        }
    },

    GET_REQUEST_BY_ID {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getRequestById(cmd);
        }
    },

    FIND_REQUESTS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.findRequests(cmd);
        }
    },

    FIND_OPEN_REQUESTS_IN_WINDOW {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.findOpenRequestsInWindow(cmd);
        }
    },

    /**
     * Adding and deleting an assignment return null; the assignment queries return a list or a
     * boxed boolean.
     */
    ADD_ASSIGNMENT {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.addAssignment(cmd);
            return null;
        }
    },

    DELETE_ASSIGNMENT {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.deleteAssignment(cmd);
            return null;
        }
    },

    GET_FUTURE_ASSIGNMENTS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getFutureAssignments(cmd);
        }
    },

    /**
     * The boolean from isBoatAssigned is autoboxed to Boolean.
     */
    IS_BOAT_ASSIGNED {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.isBoatAssigned(cmd);
        }
    },

    /**
     * The window mutators return null, and only GET_WINDOWS yields data.
     */
    ADD_WINDOW {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.addWindow(cmd);
            return null;
        }
    },

    UPDATE_WINDOW_NAME {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateWindowName(cmd);
            return null;
        }
    },

    UPDATE_WINDOW_TIMES {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateWindowTimes(cmd);
            return null;
        }
    },

    UPDATE_WINDOW_BOAT_TYPE {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.updateWindowBoatType(cmd);
            return null;
        }
    },

    DELETE_WINDOW {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            engine.deleteWindow(cmd);
            return null;
        }
    },

    GET_WINDOWS {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getWindows(cmd);
        }
    },

    /**
     * The three XML loaders narrow the thrown type to JAXBException, matching the engine methods,
     * and return their maps of keys to exceptions as the Object result.
     */
    LOAD_MEMBERS_XML {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws JAXBException {
            return engine.loadMembersXML(cmd);
        }
    },

    LOAD_BOATS_XML {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws JAXBException {
            return engine.loadBoatsXML(cmd);
        }
    },

    /**
     * Returns a map keyed by window DTO, unlike the string-keyed maps of the other two loaders.
     */
    LOAD_ACTIVITIES_XML {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws JAXBException {
            return engine.loadActivitiesXML(cmd);
        }
    },

    /**
     * Each export constant hands back the XML text as a String result.
     */
    EXPORT_TO_MEMBERS_XML_STRING {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.exportToMembersXmlString(cmd);
        }
    },

    EXPORT_TO_BOATS_XML_STRING {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.exportToBoatsXmlString(cmd);
        }
    },

    EXPORT_TO_ACTIVITIES_XML_STRING {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.exportToActivitiesXmlString(cmd);
        }
    },

    /**
     * The words in this constant's name are ordered differently from the engine method
     * getNormalBoatSuggestion, so a search for one name will not find the other.
     */
    GET_BOAT_NORMAL_SUGGESTION {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getNormalBoatSuggestion(cmd);
        }
    },

    /**
     * Likewise, this name is out of step with getPerfectBoatSuggestion.
     */
    GET_BOAT_PERFECT_SUGGESTION {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getPerfectBoatSuggestion(cmd);
        }
    },

    /**
     * Returns a map from member DTO to Long; any key order depends on the map type the engine
     * returns.
     */
    GET_SUGGESTED_MEMBERS_FOR_REQUEST {
        @Override
        public Object execute(BHEngine engine, Command cmd) {
            return engine.getSuggestedMembersForRequest(cmd);
        }
    },

    /**
     * Declared apart from the other assignment constants. Position in the enum has no effect on
     * dispatch; it affects only ordinal() and the order of values().
     */
    FIND_ASSIGNMENTS {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.findAssignments(cmd);
        }
    },

    /**
     * The notification constants declare throws Exception; adding and deleting a notification
     * return null.
     */
    ADD_NOTIFICATION {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            engine.addNotification(cmd);
            return null;
        }
    },

    DELETE_NOTIFICATION {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            engine.deleteNotification(cmd);
            return null;
        }
    },

    PULL_NOTIFICATIONS {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.pullNotifications(cmd);
        }
    },

    FIND_MANUAL_NOTIFICATIONS {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.findManualNotifications(cmd);
        }
    },

    /**
     * A single DTO is passed through as the engine returns it, including null if the engine
     * returns null.
     */
    GET_USER_NOTIFICATION {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.getUserNotification(cmd);
        }
    },

    /**
     * Adding a chat message returns null; readers fetch the messages or the version through
     * separate constants.
     */
    ADD_CHAT_MESSAGE {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            engine.addChatMessage(cmd);
            return null;
        }
    },

    GET_CHAT_MESSAGES {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.getChatMessages(cmd);
        }
    },

    /**
     * The int version is autoboxed to Integer. Compare two results with equals, because == on
     * Integer compares references outside the cached range of -128 to 127, so two results of 200
     * may not be ==.
     */
    GET_CHAT_VERSION {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.getChatVersion(cmd);
        }
    },

    /**
     * A new operation needs an engine method and a new constant. If the constant is added at the
     * end, the semicolon after this last constant must move to follow the new one.
     */
    GET_CLUB_INFO {
        @Override
        public Object execute(BHEngine engine, Command cmd) throws Exception {
            return engine.getClubInfo(cmd);
        }
    };

    /**
     * Every constant must override this method. Because it declares throws Exception, any caller
     * invoking execute through the enum type has to handle or rethrow Exception, even when the
     * chosen constant throws nothing checked.
     */
    public abstract Object execute(BHEngine engine, Command cmd) throws Exception;

}
