/*
 * Picks a boat for a registration request from a caller-supplied list. It keeps only boats the
 * consumer reports as available for the request's date and time, boats with enough seats for the
 * requested rowers, and coxed boats when the request has a coxswain. It returns null when no boat
 * passes.
 */
package bms.boat.suggester.normal;

import bms.boat.structure.BHBoat;
import bms.boat.suggester.BoatSuggester;
import bms.boat.suggester.BoatSuggestionConsumer;
import bms.registration.request.structure.RegistrationRequest;

import java.util.List;

import type.boat.type.BHBoatType;

public class NormalBoatSuggester implements BoatSuggester {

    private final BoatSuggestionConsumer consumer;
    private final RegistrationRequest     request;
    private final List<BHBoat>            publicActiveBoats;

    public NormalBoatSuggester(BoatSuggestionConsumer consumer, RegistrationRequest request, List<BHBoat> possibleBoats) {
        this.consumer          = consumer;
        this.request           = request;
        // The list is used as given and is not copied or re-sorted, so its order decides which
        // boat wins.
        publicActiveBoats = possibleBoats;
    }

    @Override
    public BHBoat suggest() {
        return getNormalBoatSuggestion();
    }

    private BHBoat getNormalBoatSuggestion()
    {
        // The first boat in list order that survives every filter is returned. Example: for 4
        // rowers with a coxswain, a 2-seat boat and an uncoxed 4-seat boat are skipped in favour
        // of the first coxed boat with 4 or more seats.
        return publicActiveBoats.stream()
                .filter(b -> consumer.isBoatAvailableForActivity(b, request.getRequestedDate(), request.getStartTime(), request.getEndTime()))
                .filter(b -> request.getAmountOfRowers() <= BHBoatType.getAmountOfRowers(b.getBoatType()))
                .filter(b -> !request.hasCoxswain() || BHBoatType.isCoxed(b.getBoatType()))
                .findFirst()
                .orElse(null);
    }
}
