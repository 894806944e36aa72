/*
 * Immutable, serializable value object describing one registration window: an integer id, an
 * activity name, start and end times of day, and a boat type. All fields are set once in the
 * constructor and read back only through getters. Equality and hashing both use all five fields,
 * so two instances built from the same values behave as the same key in hashed sets and maps.
 */
package dto;

import java.io.Serializable;
import java.time.LocalTime;
import java.util.Objects;

import type.boat.type.BHBoatType;

public class RegistrationWindowDTO implements Serializable{
    private final int id;
    private final String activityName;
    private final LocalTime startTime;
    private final LocalTime endTime;
    private final BHBoatType boatType;

    public RegistrationWindowDTO (int id, String activityName, LocalTime startTime, LocalTime endTime, BHBoatType boatType){
        this.id= id;
        this.activityName=activityName;
        this.startTime=startTime;
        this.endTime=endTime;
        this.boatType=boatType;
    }

    @Override
    public boolean equals(Object o){
        if (this==o)
            return true;
     if(!(o instanceof RegistrationWindowDTO))
            return false;
     RegistrationWindowDTO that= (RegistrationWindowDTO) o;
        // This side calls equals on its own name and times directly, so those three must be
        // non-null here, while boatType is compared by reference with ==.
        return  id== that.id &&
                activityName.equals(that.activityName) &&
                startTime.equals(that.startTime) &&
                endTime.equals(that.endTime) &&
                boatType== that.boatType;
    }
    @Override
    public int hashCode(){
        // Hashes exactly the fields equals compares, so equal objects always get equal hash codes.
        return Objects.hash(id,activityName,startTime,endTime,boatType);
    }
    public int getId() {
        return id;
    }
    public String getActivityName(){
        return activityName;
    }
    public LocalTime getStartTime (){
        return startTime;
    }
    public LocalTime getEndTime (){
        return endTime;
    }
    public BHBoatType getBoatType(){
        return boatType;
    }
    @Override
    public String toString(){
        return "RegistrationWindowDTO{" +"id=" +id +", activityName='" +activityName +'\'' +", startTime=" +startTime +", endTime=" +endTime +", boatType=" +boatType +'}';
 }
}
