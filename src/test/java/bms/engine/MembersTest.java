/*
 * Checks member handling in the engine: lookups by id and name, updates of each field, searches by
 * expiry and boat ownership, and deletion. It also covers the checks on email, phone, dates and
 * the boat flag. The last test follows a private boat and a request through the deletion of their
 * owner. The ids helper keeps the engine's order, so the expected lists also fix that order.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.RegistrationRequestDTO;

import exception.duplicated.field.DuplicateEmailException;
import exception.format.InvalidEmailFormatException;
import exception.format.InvalidPhoneFormatException;
import exception.general.EndDateCannotPrecedeStartDateException;
import exception.general.HasBoatAndBoatIdMismatchException;
import exception.not.located.NotLocatedException;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.member.experience.Experience;
import type.member.type.MemberType;

class MembersTest extends ClubFixture {

    @Test
    void membersAreAddedFoundUpdatedAndDeleted() throws Exception {
        addMember("m1");
        addMember("m2");
        addMember("m3");

        assertEquals("m2", ((BHMemberDTO) run(ActionType.GET_MEMBER_BY_ID, "m2")).getId());
        // The name search ignores case: "Name M3" finds "name m3".
        assertEquals(List.of("m3"), ids(run(ActionType.GET_MEMBERS_BY_NAME, "Name M3")));

        run(ActionType.UPDATE_MEMBER_NAME, "m1", "zed");
        run(ActionType.UPDATE_MEMBER_PHONE, "m1", "054-1234567");
        run(ActionType.UPDATE_MEMBER_EMAIL, "m1", "zed@club.org");
        run(ActionType.UPDATE_MEMBER_PASSWORD, "m1", "newpw");
        run(ActionType.UPDATE_MEMBER_AGE, "m1", 61);
        run(ActionType.UPDATE_MEMBER_EXPERIENCE, "m1", Experience.ADVANCED);
        run(ActionType.UPDATE_MEMBER_TYPE, "m1", MemberType.MANAGER);
        // Each update returns the member. Only the last return is checked, and its values include
        // every earlier change.
        BHMemberDTO updated = (BHMemberDTO) run(ActionType.UPDATE_MEMBER_COMMENTS, "m1", "captain");
        assertEquals(List.of("zed", "054-1234567", "zed@club.org", 61, Experience.ADVANCED, MemberType.MANAGER, "captain"),
                List.of(updated.getName(), updated.getPhone(), updated.getEmail(), updated.getAge(),
                        updated.getExperience(), updated.getMemberType(), updated.getComments()));
        // Login works with the new email and password.
        assertEquals("m1", ((BHMemberDTO) run(ActionType.LOGIN, "zed@club.org", "newpw")).getId());

        run(ActionType.UPDATE_MEMBER_EXPIRATION_DATE, "m2", LocalDateTime.now().minusDays(1));
        // With m2 expired yesterday, true in the second slot returns only m2 and false returns the
        // others. The third slot filters on boat ownership.
        assertEquals(List.of("m2"), ids(run(ActionType.FIND_MEMBERS, null, true, null)));
        // The expected order puts m1, now renamed zed, after m3 here and after m2 below.
        assertEquals(List.of("m3", "m1"), ids(run(ActionType.FIND_MEMBERS, null, false, false)));

        run(ActionType.DELETE_MEMBER, "m3");
        // An unknown id yields null rather than an exception.
        assertNull(run(ActionType.GET_MEMBER_BY_ID, "m3"));
        assertEquals(List.of("m2", "m1"), ids(run(ActionType.FIND_MEMBERS, null, null, null)));
    }

    @Test
    void memberDetailsAreChecked() throws Exception {
        addMember("m1");
        BHMemberDTO base = member("m2", MemberType.USER);
        // base is valid apart from the contact fields that each call swaps in.
        assertThrows(InvalidEmailFormatException.class, () -> run(ActionType.ADD_MEMBER, withContact(base, "m2@club", null)));
        assertThrows(InvalidPhoneFormatException.class,
                () -> run(ActionType.ADD_MEMBER, withContact(base, "m2@club.org", "12-34")));
        assertThrows(DuplicateEmailException.class,
                () -> run(ActionType.ADD_MEMBER, withContact(base, "m1@club.org", null)));
        // m1 joined a year ago, so an expiry two years back comes before that.
        assertThrows(EndDateCannotPrecedeStartDateException.class,
                () -> run(ActionType.UPDATE_MEMBER_EXPIRATION_DATE, "m1", LocalDateTime.now().minusYears(2)));
        assertThrows(EndDateCannotPrecedeStartDateException.class, () -> run(ActionType.ADD_MEMBER,
                new BHMemberDTO("m2", "name m2", 30, Experience.BEGINNER, LocalDateTime.now(),
                        LocalDateTime.now().minusYears(1), null, "m2@club.org", "pw", false, null, MemberType.USER, null)));
        // hasBoat is true while boatId is null.
        assertThrows(HasBoatAndBoatIdMismatchException.class, () -> run(ActionType.ADD_MEMBER,
                new BHMemberDTO("m2", "name m2", 30, Experience.BEGINNER, LocalDateTime.now(), null, null,
                        "m2@club.org", "pw", true, null, MemberType.USER, null)));
        // Each refused add stored nothing, so m1 is still the only member.
        assertEquals(List.of("m1"), ids(run(ActionType.FIND_MEMBERS, null, null, null)));
    }

    @Test
    void privateBoatFollowsItsMember() throws Exception {
        addMember("m1");
        addMember("m2");
        BoatDTO boat = addBoat("b1", BHBoatType.SINGLE);
        // An unknown boat id is refused.
        assertThrows(NotLocatedException.class, () -> run(ActionType.UPDATE_MEMBER_BOAT, "m1", true, "nope"));

        BHMemberDTO owner = (BHMemberDTO) run(ActionType.UPDATE_MEMBER_BOAT, "m1", true, boat.getId());
        assertTrue(owner.isHasBoat());
        // As a private boat, b1 drops out of the search that leaves private boats out.
        assertEquals(List.of(), run(ActionType.FIND_BOATS, null, null, null, false, false));
        assertEquals(List.of("m1"), ids(run(ActionType.FIND_MEMBERS, null, null, true)));

        // The members passed here are fresh DTOs from member, not the ones added earlier; only
        // their ids agree.
        RegistrationRequestDTO request = addRequest(member("m2", MemberType.USER), List.of(BHBoatType.DOUBLE),
                member("m1", MemberType.USER));
        // Deleting m1 removes its private boat entirely and takes m1 off m2's request, which stays
        // open.
        run(ActionType.DELETE_MEMBER, "m1");
        assertEquals(List.of(), run(ActionType.FIND_BOATS, null, null, null, true, true));
        RegistrationRequestDTO left = (RegistrationRequestDTO) run(ActionType.GET_REQUEST_BY_ID, request.getId(), true, null);
        assertEquals(List.of(), left.getAdditionalMembers());
        assertEquals(1, ((List<?>) run(ActionType.GET_MEMBER_OPEN_REQUESTS, "m2")).size());
    }

    /**
     * Copies every field of m except email and phone, which come from the arguments.
     */
    private static BHMemberDTO withContact(BHMemberDTO m, String email, String phone) {
        return new BHMemberDTO(m.getId(), m.getName(), m.getAge(), m.getExperience(), m.getJoinDate(),
                m.getExpirationDate(), phone, email, m.getPassword(), m.isHasBoat(), m.getBoatId(), m.getMemberType(),
                m.getComments());
    }

    @SuppressWarnings("unchecked")
    static List<String> ids(Object members) {
        // Keeps the engine's order.
        return ((List<BHMemberDTO>) members).stream().map(BHMemberDTO::getId).collect(Collectors.toList());
    }
}
