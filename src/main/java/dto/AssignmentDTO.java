/*
 * Serializable pairing of a registration request with a boat, carried as one unit. Both references
 * are final and are set only in the constructor.
 */
package dto;

import java.io.Serializable;
import java.util.Objects;

public class AssignmentDTO implements Serializable {

    private final RegistrationRequestDTO registrationRequest;
    private final BoatDTO boat;

    public AssignmentDTO(RegistrationRequestDTO registrationRequest, BoatDTO boat) {
        this.registrationRequest = registrationRequest;
        this.boat = boat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AssignmentDTO)) return false;
        AssignmentDTO that = (AssignmentDTO) o;
        // Two assignments are equal only when both the request and the boat are equal. This needs
        // both fields to be non-null, and hashCode uses the same two fields.
        return registrationRequest.equals(that.registrationRequest) && boat.equals(that.boat);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registrationRequest, boat);
    }

    public RegistrationRequestDTO getRegistrationRequest() {
        return registrationRequest;
    }

    public BoatDTO getBoat() {
        return boat;
    }

    @Override
    public String toString() {
        return "AssignmentDTO{" +
                "registrationRequest=" + registrationRequest +
                ", boat=" + boat +
                '}';
    }
}
