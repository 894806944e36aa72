package bms.engine;

import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.Command;
import dto.RegistrationRequestDTO;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import spec.BHEngine;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.member.experience.Experience;
import type.member.type.MemberType;

/**
 * Builds the arguments that a client sends, and runs them as Commands on an engine.
 */
class Club {

    static BHEngine newEngine(Path folder) {
        return BoatHouseFactory.createClean(folder.toString());
    }

    static Object run(BHEngine engine, ActionType actionType, Object... args) throws Exception {
        return new Command(actionType, args).execute(engine);
    }

    static BHMemberDTO member(String id, MemberType memberType) {
        return new BHMemberDTO(id, "name " + id, 30, Experience.BEGINNER, LocalDateTime.now().minusYears(1), null,
                null, id + "@club.org", "pw" + id, false, null, memberType, null);
    }

    static BHMemberDTO addMember(BHEngine engine, String id, MemberType memberType) throws Exception {
        BHMemberDTO member = member(id, memberType);
        run(engine, ActionType.ADD_MEMBER, member);
        return member;
    }

    static BoatDTO addBoat(BHEngine engine, String id, BHBoatType boatType) throws Exception {
        BoatDTO boat = new BoatDTO(id, "boat " + id, boatType, false, false, false, false);
        run(engine, ActionType.ADD_BOAT, boat);
        return boat;
    }

    static RegistrationRequestDTO request(BHMemberDTO mainMember, int daysAhead, int startHour, int endHour,
                                          List<BHBoatType> boatTypes, List<BHMemberDTO> additionalMembers,
                                          BHMemberDTO coxswain) {
        return new RegistrationRequestDTO(0, mainMember, LocalDate.now().plusDays(daysAhead),
                LocalTime.of(startHour, 0), LocalTime.of(endHour, 0), boatTypes, additionalMembers,
                LocalDateTime.now(), mainMember, coxswain, false);
    }

    static RegistrationRequestDTO addRequest(BHEngine engine, String userId, BHMemberDTO mainMember, int daysAhead,
                                             List<BHBoatType> boatTypes, BHMemberDTO... additionalMembers)
            throws Exception {
        return (RegistrationRequestDTO) run(engine, ActionType.ADD_REQUEST,
                request(mainMember, daysAhead, 6, 8, boatTypes, List.of(additionalMembers), null), userId);
    }
}
