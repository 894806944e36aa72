package bms.boat.suggester.perfect;

import bms.boat.structure.BHBoat;
import bms.boat.suggester.BoatSuggester;
import bms.boat.suggester.BoatSuggestionConsumer;
import bms.registration.request.structure.RegistrationRequest;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import type.boat.type.BHBoatType;

/**
 * Suggests a boat from history: boats assigned to other requests that share members with this one.
 */
public class PerfectBoatSuggester implements BoatSuggester {

    private final BoatSuggestionConsumer consumer;
    private final RegistrationRequest request;
    private final List<BHBoatType> requestBoatTypes;
    private final Map<RegistrationRequest, Integer> requestsToNumOfCommonMembers;

    public PerfectBoatSuggester(BoatSuggestionConsumer consumer, RegistrationRequest request, Map<RegistrationRequest, Integer> requestsToNumOfCommonMembers) {
        this.consumer = consumer;
        this.request = request;
        // A null request gets an empty type list, so construction does not fail and suggest()
        // returns null.
        this.requestBoatTypes = request != null ? request.getBoatTypeList() : Collections.emptyList();
        this.requestsToNumOfCommonMembers = requestsToNumOfCommonMembers;
    }

    @Override
    public BHBoat suggest() {
        return getPerfectBoatSuggestion();
    }

    /**
     * Suggests a boat based on the boats assigned to previous registration requests that have
     * members in common with the given request; the more members in common, the better the fit.
     *
     * Note: only boats whose type is in the request boat type list are suggested.
     */
    public BHBoat getPerfectBoatSuggestion()
    {
        BHBoat suggestedBoat = null;
        // The loop below starts at the request's member count: with 4 members it tries 4, 3, 2,
        // then 1 common members, and stops at the first hit. Zero common members is never tried.
        if (request != null)
        {
            // loop from largest to the smallest intersection size and on each
            // find one boat that fits the above conditions and return it
            for (int i = request.getMemberIds().size(); i > 0 && suggestedBoat == null; i--)
                suggestedBoat = getPerfectBoatCommonToXMembers(i);
        }

        return suggestedBoat;
    }

    /**
     * For the given request, this method will search for the boat that was used the most by
     * requests that have X members in common with it.
     */
    private BHBoat getPerfectBoatCommonToXMembers(int numOfCommonMembers)
    {
        BHBoat suggestedBoat = null;
        Map<BHBoat, Long> possibleBoatsToNumberOfUses = getPossibleBoatToUsageByNumOfCommonMembers(numOfCommonMembers);
        // null when no request at this level has a boat passing every filter.
        Long maxUsage = getMaxNumberOfBoatUsage(possibleBoatsToNumberOfUses);

        if (maxUsage != null)
            suggestedBoat = getSmallestBoatAmongMostUsedBoats(possibleBoatsToNumberOfUses, maxUsage);

        return suggestedBoat;
    }

    private Map<BHBoat, Long> getPossibleBoatToUsageByNumOfCommonMembers(int commonSize)
    {
        // Each matching request counts as one use of its assigned boat. Beyond the type, private
        // and disabled checks, the filters match NormalBoatSuggester.
        return requestsToNumOfCommonMembers.entrySet().stream()
                // get all requests that have X members in common
                .filter(ri -> ri.getValue() == commonSize)
                .collect(Collectors.toMap(Map.Entry::getKey, ri -> consumer.getRequestAssignedBoat(ri.getKey().getId())))
                .entrySet().stream()
                // make sure that the boat is from the given boat types
                .filter(rb -> requestBoatTypes.contains(rb.getValue().getBoatType()))
                // make sure that the boat is a public, and not disabled, boat
                .filter(rb -> !rb.getValue().isPrivate())
                .filter(rb -> !rb.getValue().isDisabled())
                // no point to go further if the boat is un-available for the requested time
                .filter(rb -> consumer.isBoatAvailableForActivity(rb.getValue(), request.getRequestedDate(), request.getStartTime(), request.getEndTime()))
                // make sure that the boat can contain enough rowers from the request
                .filter(rb -> request.getAmountOfRowers() <= BHBoatType.getAmountOfRowers(rb.getValue().getBoatType()))
                // make sure that the boat has a coxswain if requested
                .filter(rb -> !request.hasCoxswain() || BHBoatType.isCoxed(rb.getValue().getBoatType()))
                .collect(Collectors.groupingBy(Map.Entry::getValue, Collectors.counting()));
    }

    private Long getMaxNumberOfBoatUsage(Map<BHBoat, Long> boatToNumberOfUses)
    {
        // null for an empty map, which tells the caller this level had no candidate.
        return boatToNumberOfUses.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getValue)
                .orElse(null);
    }

    /**
     * Ties on usage go to the boat seating the fewest rowers. For example, two boats each used 3
     * times: the one seating 2 beats the one seating 4. Further ties depend on map iteration
     * order.
     */
    private BHBoat getSmallestBoatAmongMostUsedBoats(Map<BHBoat, Long> boatToNumberOfUses, Long maxNumberOfUses)
    {
        return boatToNumberOfUses.entrySet().stream()
                .filter(bl -> bl.getValue().equals(maxNumberOfUses))
                .min(Comparator.comparing(bl -> BHBoatType.getAmountOfRowers(bl.getKey().getBoatType())))
                .map(Map.Entry::getKey)
                .orElse(null);
    }
}
