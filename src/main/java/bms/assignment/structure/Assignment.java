/*
 * Pairs one registration request id with one boat id. Equality and hash code use both fields, so
 * two assignments match only if the request and the boat are the same.
 */
package bms.assignment.structure;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Assignment {
    /**
     * Final, so the request id is fixed at construction; only the boat can change through
     * setBoatId.
     */
    private final int registrationRequestId;
    private String boatId;

    public Assignment(int registrationRequestId, String boatId) {
        this.registrationRequestId = registrationRequestId;
        this.boatId = boatId;
    }

    /**
     * Leaves boatId null and uses -1 as the request id, bypassing any field checks.
     */
    public Assignment() {
        this.registrationRequestId = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Assignment)) return false;
        Assignment that = (Assignment) o;
        return registrationRequestId == that.registrationRequestId &&
                boatId.equals(that.boatId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registrationRequestId, boatId);
    }

    public int getRegistrationRequestId() {
        return registrationRequestId;
    }

    public String getBoatId() {
        return boatId;
    }

    public void setBoatId(String boatId) {
        this.boatId = boatId;
    }
}
