/*
 * Tests the engine actions that reshape registration requests: duplicating a request for other
 * members, splitting members off into a new request, and moving members between requests, along
 * with the cases where a transfer or split is refused. Each test creates members and requests,
 * drives the engine through run with an ActionType and its arguments, then rereads requests by id
 * through get to see which members ended up where. The refusal test also checks that failed calls
 * leave every request as it was.
 */
package bms.engine;

import static bms.engine.RequestsTest.idSet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dto.BHMemberDTO;
import dto.RegistrationRequestDTO;
import dto.RequestSearchParams;

import exception.general.CannotTransferFromRequestToItselfException;
import exception.general.MemberIsAlreadyInTargetRequestException;
import exception.general.RequestsNotAtSameWindowException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;

class ReshapingTest extends ClubFixture {

    @Test
    void requestsAreDuplicatedSplitAndTheirMembersTransferred() throws Exception {
        BHMemberDTO m1 = addMember("m1");
        // r1 has m1 as main member and m2, m3 and m4 as additional members; m5 and m6 are created
        // outside any request so they are free to crew the duplicate.
        RegistrationRequestDTO r1 = addRequest(m1, List.of(BHBoatType.QUAD), addMember("m2"), addMember("m3"),
                addMember("m4"));
        addMember("m5");
        addMember("m6");

        // The duplicate keeps r1's date, times and boat types but is led by m5 with m6 as its only
        // additional member.
        RegistrationRequestDTO r2 = (RegistrationRequestDTO) run(ActionType.DUPLICATE_REQUEST, r1.getId(), "m5",
                List.of("m6"), null, "m1");
        // Comparing two lists lets one assertion report any field of the copy that differs from
        // r1.
        assertEquals(List.of(r1.getRequestedDate(), r1.getStartTime(), r1.getEndTime(), r1.getBoatTypeList(), "m5"),
                List.of(r2.getRequestedDate(), r2.getStartTime(), r2.getEndTime(), r2.getBoatTypeList(),
                        r2.getMainMember().getId()));

        // Splitting makes m2 the main member of a new request r3 that takes m3 along.
        RegistrationRequestDTO r3 = (RegistrationRequestDTO) run(ActionType.SPLIT_REQUEST, r1.getId(), "m2",
                new ArrayList<>(List.of("m3")), null, "m1");
        assertEquals("m2", r3.getMainMember().getId());
        assertEquals(Set.of("m3"), idSet(get(r3.getId()).getAdditionalMembers()));
        // Both m2 and m3 leave r1 in the split, so only m4 remains there.
        assertEquals(Set.of("m4"), idSet(get(r1.getId()).getAdditionalMembers()));

        // The arguments are the member ids, then the source request, then the target request.
        run(ActionType.TRANSFER_MEMBERS_TO_ANOTHER_REQUEST, new ArrayList<>(List.of("m4")), r1.getId(), r2.getId(), null, "m1");
        assertEquals(Set.of("m6", "m4"), idSet(get(r2.getId()).getAdditionalMembers()));
        // r1 still exists with no additional members, because its main member m1 stays in it.
        assertEquals(Set.of(), idSet(get(r1.getId()).getAdditionalMembers()));
    }

    @Test
    void transfersAreRefusedToItselfAcrossTimesAndOfMembersAlreadyThere() throws Exception {
        BHMemberDTO m1 = addMember("m1");
        BHMemberDTO m3 = addMember("m3");
        // r1 and r2 use the same request arguments, so they fall in the same window and a transfer
        // between them is allowed.
        int r1 = addRequest(m1, List.of(BHBoatType.FOUR), addMember("m2")).getId();
        int r2 = addRequest(m3, List.of(BHBoatType.FOUR), addMember("m4")).getId();
        // This request is built with different time arguments, which places it outside r1's
        // window, as the RequestsNotAtSameWindowException check below needs.
        int later = addRequest("m5", request(addMember("m5"), 2, 6, 8, List.of(BHBoatType.FOUR), List.of(), null)).getId();

        assertThrows(CannotTransferFromRequestToItselfException.class,
                () -> run(ActionType.TRANSFER_MEMBERS_TO_ANOTHER_REQUEST, List.of("m2"), r1, r1, null, "m1"));
        assertThrows(RequestsNotAtSameWindowException.class,
                () -> run(ActionType.TRANSFER_MEMBERS_TO_ANOTHER_REQUEST, List.of("m2"), r1, later, null, "m1"));
        // m4 is already in r2, so the whole transfer is refused even though m2 alone could move.
        assertThrows(MemberIsAlreadyInTargetRequestException.class,
                () -> run(ActionType.TRANSFER_MEMBERS_TO_ANOTHER_REQUEST, List.of("m2", "m4"), r1, r2, null, "m1"));
        // Naming m2 both as the new main member and as an additional member of the split is
        // refused with the same exception.
        assertThrows(MemberIsAlreadyInTargetRequestException.class,
                () -> run(ActionType.SPLIT_REQUEST, r1, "m2", new ArrayList<>(List.of("m2")), null, "m1"));
        // All three requests still exist, in id order, after the refused calls.
        assertEquals(List.of(r1, r2, later), RequestsTest.ids(run(ActionType.FIND_REQUESTS,
                new RequestSearchParams(null, null, null, null, null, true, null))));
        // m2 is still in r1, so no refused call moved any member.
        assertEquals(Set.of("m2"), idSet(get(r1).getAdditionalMembers()));

        // Moving r1's main member out removes r1 entirely, even though m2 was still in it, and m1
        // joins r2 as an additional member.
        run(ActionType.TRANSFER_MEMBERS_TO_ANOTHER_REQUEST, List.of("m1"), r1, r2, null, "m1");
        assertNull(get(r1));
        assertEquals(Set.of("m4", "m1"), idSet(get(r2).getAdditionalMembers()));
    }

    /**
     * Returns null once the request has been removed, which the check on r1 after the last
     * transfer relies on.
     */
    private RegistrationRequestDTO get(int requestId) throws Exception {
        return (RegistrationRequestDTO) run(ActionType.GET_REQUEST_BY_ID, requestId, true, null);
    }
}
