/*
 * Holds one named activity slot: a start and end time of day, a boat type that isn't checked, and
 * a fixed id. The name and the times are checked in the main constructor and again in their
 * setters, so a window built and changed that way keeps a non-empty, untrimmed-free name and a
 * start strictly before its end. JAXB reads and writes the fields directly, with times kept as
 * HH:mm text through the time adapter. The no-argument constructor serves that path, and values
 * filled in by unmarshalling don't pass through these checks.
 */
package bms.registration.window.structure;

import bms.xml.adapter.LocalTimeXmlAdapter;

import exception.general.EndTimePrecedesStartTimeException;
import exception.mandatory.field.EmptyMandatoryFieldException;

import java.time.LocalTime;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import type.boat.type.BHBoatType;

import utility.Utils;

@XmlAccessorType(XmlAccessType.FIELD)
public class RegistrationWindow {
    private final int id;
    private String activityName;
    @XmlJavaTypeAdapter(LocalTimeXmlAdapter.class)
    private LocalTime startTime;
    @XmlJavaTypeAdapter(LocalTimeXmlAdapter.class)
    private LocalTime endTime;
    private BHBoatType boatType;

    public RegistrationWindow(int id, String activityName, LocalTime startTime, LocalTime endTime, BHBoatType boatType) {
        checkActivityName(activityName);
        checkWindowTimes(startTime, endTime);

        this.id = id;
        this.activityName = activityName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.boatType = boatType;
    }

    public RegistrationWindow() {
        id = -1;   // is overridden by Unmarshalling mechanism
    }

    private void checkWindowTimes(LocalTime startTime, LocalTime endTime) {
        if (startTime == null){
            throw new EmptyMandatoryFieldException("Activity Start Time");
        }

        if (endTime == null){
            throw new EmptyMandatoryFieldException("Activity End Time");
        }

        // Equal times are rejected as well (<= 0), so 08:00 to 08:00 throws. A window also can't
        // pass midnight: for 22:00 to 01:00, 01:00 compares lower than 22:00.
        if (endTime.compareTo(startTime) <= 0){
            throw new EndTimePrecedesStartTimeException();
        }
    }

    private void checkActivityName(String activityName){
        Utils.checkEmpty("Activity name", activityName);
        Utils.checkStartsOrEndsWithBlankSpaces("Activity name", activityName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegistrationWindow)) return false;
        RegistrationWindow that = (RegistrationWindow) o;
        // The boat type is compared with ==, so two windows with a null boat type still match. The
        // name and both times must be non-null for this comparison to run.
        return id == that.id && activityName.equals(that.activityName) && startTime.equals(that.startTime) && endTime.equals(that.endTime) && boatType == that.boatType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, activityName, startTime, endTime, boatType);
    }

    /**
     * GETTERS AND SETTERS
     */

    public int getId() {
        return id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        checkActivityName(activityName);
        this.activityName = activityName;
    }

    public LocalTime getStartTime() {
        return startTime;
    }

    /**
     * Both times are taken together so the ordering rule is checked on the new pair. If the check
     * throws, neither field changes.
     */
    public void setTimes(LocalTime startTime, LocalTime endTime) {
        checkWindowTimes(startTime, endTime);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public BHBoatType getBoatType() {
        return boatType;
    }

    public void setBoatType(BHBoatType boatType) {
        this.boatType = boatType;
    }

}
