/*
 * Holds one mutable boat. The id, name and type are validated in the constructor, and the name and
 * type again in their setters. Names are stored in lowercase, and hasCoxswain is recomputed from
 * the type whenever the type is set, so the two always agree. Equality and hash code cover every
 * field.
 */
package bms.boat.structure;

import exception.mandatory.field.EmptyMandatoryFieldException;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import type.boat.type.BHBoatType;

import utility.Utils;

@XmlAccessorType(XmlAccessType.FIELD)
public class BHBoat {
    private final String id;
    private String name;
    private BHBoatType boatType;
    private boolean isWide;
    private boolean isCoastal;
    // Derived from the boat type
    private boolean hasCoxswain;
    private boolean isPrivate;

    private boolean isDisabled;

    /**
     * Validation runs before any field is assigned, so a bad id, name or type throws before any
     * field is set.
     */
    public BHBoat(String id, String name, BHBoatType boatType, boolean isWide, boolean isCoastal, boolean isPrivate, boolean isDisabled) {
        checkId(id);
        checkName(name);
        checkBoatType(boatType);
        this.id = id;
        // "Alpha" is stored as "alpha", so equality and lookups by name see the lowercase form.
        this.name = name.toLowerCase();
        this.boatType = boatType;
        this.isWide = isWide;
        this.isCoastal = isCoastal;
        this.hasCoxswain = BHBoatType.isCoxed(this.boatType);
        this.isPrivate = isPrivate;
        this.isDisabled = isDisabled;
    }

    /**
     * Bypasses all validation: name and type stay null and every flag is false.
     */
    public BHBoat() {
        this.id = "";
    }

    private void checkName(String boatName) {
        // Rejects an empty name or one with leading or trailing blanks; blanks inside the name are
        // allowed here.
        Utils.checkEmpty("Boat Name", boatName);
        Utils.checkStartsOrEndsWithBlankSpaces("Boat Name", boatName);
    }

    private void checkId(String id){
        Utils.checkEmpty("Boat Id", id);
        // Unlike the name, the id may not contain blanks anywhere.
        Utils.checkContainsBlankSpaces("Boat Id", id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        checkName(name);
        this.name = name.toLowerCase();
    }

    public BHBoatType getBoatType() {
        return boatType;
    }

    public void setBoatType(BHBoatType boatType) {
        checkBoatType(boatType);
        this.boatType = boatType;
        // Recomputed here so a type change cannot leave a stale coxswain flag.
        hasCoxswain = BHBoatType.isCoxed(boatType);
    }

    private void checkBoatType(BHBoatType boatType){
        // A null type is rejected; this guard serves both the constructor and setBoatType.
        if(boatType == null)
            throw new EmptyMandatoryFieldException("Boat Type");
    }

    public boolean isWide() {
        return isWide;
    }

    public void setWide(boolean wide) {
        isWide = wide;
    }

    public boolean isCoastal() {
        return isCoastal;
    }

    public void setCoastal(boolean coastal) {
        isCoastal = coastal;
    }

    public boolean isHasCoxswain() {
        return hasCoxswain;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BHBoat)) return false;
        BHBoat bhBoat = (BHBoat) o;
        return isWide == bhBoat.isWide &&
               isCoastal == bhBoat.isCoastal &&
               hasCoxswain == bhBoat.hasCoxswain &&
               isPrivate == bhBoat.isPrivate &&
               isDisabled == bhBoat.isDisabled &&
               id.equals(bhBoat.id) &&
               name.equals(bhBoat.name) &&
               boatType == bhBoat.boatType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, boatType, isWide, isCoastal, hasCoxswain, isPrivate, isDisabled);
    }
}
