/*
 * Checks sign-in. A manager exists only once one is added, and login by email and password returns
 * the member with the password masked and lists it as online. Wrong passwords and second sessions
 * are refused until sign-out.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.BHMemberDTO;

import exception.duplicated.field.DuplicateFieldException;
import exception.user.UserDoesNotExist;
import exception.user.UserIsAlreadyLoggedIn;

import java.util.List;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.member.type.MemberType;

class LoginTest extends ClubFixture {

    @Test
    void membersSignInAndAreListedOnline() throws Exception {
        assertFalse((Boolean) run(ActionType.IS_EXISTS_MANAGER));
        BHMemberDTO manager = addMember("m1", MemberType.MANAGER);
        addMember("m2");
        assertTrue((Boolean) run(ActionType.IS_EXISTS_MANAGER));

        BHMemberDTO signedIn = (BHMemberDTO) run(ActionType.LOGIN, manager.getEmail(), manager.getPassword());
        assertEquals("m1", signedIn.getId());
        // The returned member shows *** instead of the password, and GET_USERS returns that same
        // masked DTO.
        assertEquals("***", signedIn.getPassword());
        assertEquals(List.of(signedIn), run(ActionType.GET_USERS));

        // A second member with id m1 is refused.
        assertThrows(DuplicateFieldException.class, () -> run(ActionType.ADD_MEMBER, member("m1", MemberType.USER)));
    }

    @Test
    void signInRefusesAWrongPasswordAndASecondSession() throws Exception {
        BHMemberDTO member = addMember("m1");
        // A wrong password gets the same refusal as an unknown user.
        assertThrows(UserDoesNotExist.class, () -> run(ActionType.LOGIN, member.getEmail(), "wrong"));

        run(ActionType.LOGIN, member.getEmail(), member.getPassword());
        assertThrows(UserIsAlreadyLoggedIn.class, () -> run(ActionType.LOGIN, member.getEmail(), member.getPassword()));

        run(ActionType.SIGN_OUT, "m1");
        // Signing out removes the member from the online list and allows a new login.
        assertEquals(List.of(), run(ActionType.GET_USERS));
        run(ActionType.LOGIN, member.getEmail(), member.getPassword());
    }
}
