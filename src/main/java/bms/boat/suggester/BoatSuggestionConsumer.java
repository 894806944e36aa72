/*
 * Callbacks a boat suggester uses to find the boat assigned to a request and to check whether a
 * boat is free for a given time slot.
 */
package bms.boat.suggester;

import bms.boat.structure.BHBoat;

import java.time.LocalDate;
import java.time.LocalTime;

public interface BoatSuggestionConsumer {
    BHBoat getRequestAssignedBoat(int requestId);
    boolean isBoatAvailableForActivity(BHBoat boat, LocalDate date, LocalTime startTime, LocalTime endTime);
}
