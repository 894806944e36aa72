/*
 * Tests adding, updating and deleting registration windows, and the refusal of duplicate windows
 * and of windows whose end does not come after their start. Windows are created through window
 * with id 0, and the engine numbers them 1, 2, 3 in the order they are added; the tests address
 * windows by those numbers. The windows helper sorts the engine's list by id so comparisons do not
 * depend on its order.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dto.RegistrationWindowDTO;

import exception.duplicated.field.DuplicateActivityException;
import exception.general.EndTimePrecedesStartTimeException;

import java.time.LocalTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;

class WindowsTest extends ClubFixture {

    @Test
    void windowsAreAddedUpdatedAndDeleted() throws Exception {
        run(ActionType.ADD_WINDOW, window("morning", 6, 8, null));
        run(ActionType.ADD_WINDOW, window("evening", 17, 19, BHBoatType.EIGHT));
        run(ActionType.ADD_WINDOW, window("noon", 12, 13, null));

        // Ids 1 and 3 refer to morning and noon because ids follow the order of the ADD_WINDOW
        // calls above.
        run(ActionType.UPDATE_WINDOW_NAME, 1, "dawn");
        run(ActionType.UPDATE_WINDOW_TIMES, 1, LocalTime.of(5, 0), LocalTime.of(7, 0));
        run(ActionType.UPDATE_WINDOW_BOAT_TYPE, 1, BHBoatType.SINGLE);
        run(ActionType.DELETE_WINDOW, 3);

        // Window 1 carries all three updates, noon is gone, and evening is unchanged.
        assertEquals(List.of(new RegistrationWindowDTO(1, "dawn", LocalTime.of(5, 0), LocalTime.of(7, 0), BHBoatType.SINGLE),
                new RegistrationWindowDTO(2, "evening", LocalTime.of(17, 0), LocalTime.of(19, 0), BHBoatType.EIGHT)),
                windows());
    }

    @Test
    void duplicateAndBackwardWindowsAreRefused() throws Exception {
        run(ActionType.ADD_WINDOW, window("morning", 6, 8, null));
        // A second window with the same name but different times is accepted.
        run(ActionType.ADD_WINDOW, window("morning", 8, 10, null));
        // Refused: it has window 1's exact times, and its name differs from window 1's only in
        // case.
        assertThrows(DuplicateActivityException.class, () -> run(ActionType.ADD_WINDOW, window("Morning", 6, 8, null)));
        // Moving window 2 onto window 1's times is refused as well.
        assertThrows(DuplicateActivityException.class,
                () -> run(ActionType.UPDATE_WINDOW_TIMES, 2, LocalTime.of(6, 0), LocalTime.of(8, 0)));
        assertThrows(EndTimePrecedesStartTimeException.class, () -> run(ActionType.ADD_WINDOW, window("late", 9, 7, null)));
        // An end time equal to the start time is refused too, not only an earlier one.
        assertThrows(EndTimePrecedesStartTimeException.class,
                () -> run(ActionType.UPDATE_WINDOW_TIMES, 1, LocalTime.of(9, 0), LocalTime.of(9, 0)));
        // The refused calls left both windows at their original start times.
        assertEquals(List.of(LocalTime.of(6, 0), LocalTime.of(8, 0)),
                windows().stream().map(RegistrationWindowDTO::getStartTime).collect(Collectors.toList()));
    }

    static RegistrationWindowDTO window(String name, int startHour, int endHour, BHBoatType boatType) {
        // The id 0 is a placeholder here; windows read back from the engine carry ids starting at
        // 1.
        return new RegistrationWindowDTO(0, name, LocalTime.of(startHour, 0), LocalTime.of(endHour, 0), boatType);
    }

    @SuppressWarnings("unchecked")
    private List<RegistrationWindowDTO> windows() throws Exception {
        return ((List<RegistrationWindowDTO>) run(ActionType.GET_WINDOWS)).stream()
                .sorted(Comparator.comparing(RegistrationWindowDTO::getId)).collect(Collectors.toList());
    }
}
