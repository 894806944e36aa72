package bms.engine;

import static bms.engine.Club.addMember;
import static bms.engine.Club.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.BHMemberDTO;

import exception.duplicated.field.DuplicateFieldException;
import exception.user.UserDoesNotExist;
import exception.user.UserIsAlreadyLoggedIn;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import spec.BHEngine;

import type.action.type.ActionType;
import type.member.type.MemberType;

class LoginTest {

    @TempDir
    Path folder;

    BHEngine engine;

    @BeforeEach
    void setUp() {
        engine = Club.newEngine(folder);
    }

    @Test
    void membersSignInAndAreListedOnline() throws Exception {
        assertFalse((Boolean) run(engine, ActionType.IS_EXISTS_MANAGER));
        BHMemberDTO manager = addMember(engine, "m1", MemberType.MANAGER);
        addMember(engine, "m2", MemberType.USER);
        assertTrue((Boolean) run(engine, ActionType.IS_EXISTS_MANAGER));

        BHMemberDTO signedIn = (BHMemberDTO) run(engine, ActionType.LOGIN, manager.getEmail(), manager.getPassword());
        assertEquals("m1", signedIn.getId());
        assertEquals("***", signedIn.getPassword());
        assertEquals(List.of(signedIn), run(engine, ActionType.GET_USERS));

        assertThrows(DuplicateFieldException.class,
                () -> run(engine, ActionType.ADD_MEMBER, Club.member("m1", MemberType.USER)));
    }

    @Test
    void signInRefusesWrongPasswordAndASecondSession() throws Exception {
        BHMemberDTO member = addMember(engine, "m1", MemberType.USER);
        assertThrows(UserDoesNotExist.class, () -> run(engine, ActionType.LOGIN, member.getEmail(), "wrong"));

        run(engine, ActionType.LOGIN, member.getEmail(), member.getPassword());
        assertThrows(UserIsAlreadyLoggedIn.class,
                () -> run(engine, ActionType.LOGIN, member.getEmail(), member.getPassword()));

        run(engine, ActionType.SIGN_OUT, "m1");
        assertEquals(List.of(), run(engine, ActionType.GET_USERS));
        run(engine, ActionType.LOGIN, member.getEmail(), member.getPassword());
    }
}
