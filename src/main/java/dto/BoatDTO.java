/*
 * Serializable snapshot of a boat with final fields: its id, name, type and four yes/no flags,
 * exposed through getters and printed in full by toString. Equality and hashing cover all seven
 * fields, so two snapshots of the same boat differ as soon as any one flag differs.
 */
package dto;

import java.io.Serializable;
import java.util.Objects;

import type.boat.type.BHBoatType;

public class BoatDTO implements Serializable {

    private final String id;
    private final String name;
    private final BHBoatType boatType;
    private final boolean isWide;
    private final boolean isCoastal;
    private final boolean isPrivate;
    private final boolean isDisabled;

    public BoatDTO(String id, String name, BHBoatType boatType, boolean isWide, boolean isCoastal, boolean isPrivate, boolean isDisabled) {
        this.id = id;
        this.name = name;
        this.boatType = boatType;
        this.isWide = isWide;
        this.isCoastal = isCoastal;
        this.isPrivate = isPrivate;
        this.isDisabled = isDisabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BoatDTO)) return false;
        BoatDTO boatDTO = (BoatDTO) o;
        // The cheap boolean checks run first and short-circuit before the string comparisons. The
        // id and name must be non-null, and the boat type is compared by reference with ==, so two
        // null types match.
        return isWide == boatDTO.isWide && isCoastal == boatDTO.isCoastal && isPrivate == boatDTO.isPrivate && isDisabled == boatDTO.isDisabled && id.equals(boatDTO.id) && name.equals(boatDTO.name) && boatType == boatDTO.boatType;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal objects keep equal hash codes.
        return Objects.hash(id, name, boatType, isWide, isCoastal, isPrivate, isDisabled);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BHBoatType getBoatType() {
        return boatType;
    }

    public boolean isWide() {
        return isWide;
    }

    public boolean isCoastal() {
        return isCoastal;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    @Override
    public String toString() {
        return "BoatDTO{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", boatType=" + boatType +
                ", isWide=" + isWide +
                ", isCoastal=" + isCoastal +
                ", isPrivate=" + isPrivate +
                ", isDisabled=" + isDisabled +
                '}';
    }
}
