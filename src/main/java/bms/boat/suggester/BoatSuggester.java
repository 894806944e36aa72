/*
 * Contract for a strategy that returns one suggested boat.
 */
package bms.boat.suggester;

import bms.boat.structure.BHBoat;

public interface BoatSuggester {
    BHBoat suggest();
}
