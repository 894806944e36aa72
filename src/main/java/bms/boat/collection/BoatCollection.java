/*
 * Stores boats keyed by id and keeps ids unique and names unique regardless of case. It converts
 * between BHBoat, BoatDTO and the generated XML Boat type, bulk-loads XML boats, exports all boats
 * to an XML string, and answers filtered queries. getBoatById returns the stored objects
 * themselves, so callers' changes to them alter the collection.
 */
package bms.boat.collection;

import bms.boat.structure.BHBoat;
import bms.generated.boats.Boat;
import bms.generated.boats.BoatType;
import bms.generated.boats.ObjectFactory;
import bms.xml.loader.XmlHandler;

import dto.BoatDTO;

import exception.duplicated.field.DuplicateFieldException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import type.boat.type.BHBoatType;
import type.xml.method.XmlLoadMethod;

@XmlAccessorType(XmlAccessType.FIELD)
public class BoatCollection {
    @XmlElement
    private final Map<String, BHBoat> boats = new HashMap<>();
    /**
     * Marked transient so the handler is left out of XML binding; it is used only for export.
     */
    @XmlTransient
    private final XmlHandler xmlHandler=new XmlHandler();

    /**
     * Returns null for a null boat. hasCoxswain is not passed to the DTO.
     */
    public static BoatDTO boatToDTO(BHBoat boat){
        BoatDTO boatAsDTO=null;
        if(boat != null)
            boatAsDTO = new BoatDTO(boat.getId(), boat.getName(), boat.getBoatType(), boat.isWide(), boat.isCoastal(), boat.isPrivate(), boat.isDisabled());
        return boatAsDTO;
    }

    /**
     * Missing wide, coastal, private or out-of-order flags default to false. The type is matched
     * by enum constant name, so valueOf throws IllegalArgumentException when the names differ. The
     * BHBoat constructor may also throw on a bad id or name.
     */
    private static BHBoat xmlBoatToBHBoat(Boat boat){
        return new BHBoat(boat.getId(),
                boat.getName(),
                BHBoatType.valueOf(boat.getType().name()),
                Optional.ofNullable(boat.isWide()).orElse(false),
                Optional.ofNullable(boat.isCostal()).orElse(false),
                Optional.ofNullable(boat.isPrivate()).orElse(false),
                Optional.ofNullable(boat.isOutOfOrder()).orElse(false));
    }

    /**
     * Copies hasCoxswain, which BHBoat derives from its type, so the exported flag always follows
     * the boat type.
     */
    private static Boat boatToXmlBoat(BHBoat boat){
        Boat b=new ObjectFactory().createBoat();
        b.setId(boat.getId());
        b.setName(boat.getName());
        b.setType(BoatType.valueOf(boat.getBoatType().name()));
        b.setWide(boat.isWide());
        b.setCostal(boat.isCoastal());
        b.setHasCoxswain(boat.isHasCoxswain());
        b.setPrivate(boat.isPrivate());
        b.setOutOfOrder(boat.isDisabled());
        return b;
    }

    /**
     * The duplicate check runs before the boat is built, so a clash is reported even when the
     * other fields are also invalid.
     */
    public void addBoat(BoatDTO boat) {
        checkDuplicateAndThrow(boat.getId(), boat.getName());
        BHBoat b=new BHBoat(boat.getId(), boat.getName(), boat.getBoatType(), boat.isWide(), boat.isCoastal(), boat.isPrivate(), boat.isDisabled());
        boats.put(b.getId(), b);
    }

    /**
     * Returns the failures as boat id to exception, in input order; an empty map means every boat
     * loaded. REPLACE clears the existing boats first, so they are gone even if every new boat
     * then fails.
     */
    public Map<String, Exception> loadBoatsXml(List<Boat> xmlBoats, XmlLoadMethod loadMethod) {
        Map<String, Exception> BoatToException=new LinkedHashMap<>();
        if(loadMethod == XmlLoadMethod.REPLACE) boats.clear();
        for(Boat xmlBoat : xmlBoats){
            try {
                // Each boat that succeeds is stored before the next one is checked, so two entries
                // in the same list that share an id or name fail from the second one on.
                checkDuplicateAndThrow(xmlBoat.getId(), xmlBoat.getName());
                BHBoat boat = xmlBoatToBHBoat(xmlBoat);
                addBoat(boat);
            }
            catch(Exception e){
                // If two failing boats share an id, put keeps only the later exception.
                BoatToException.put(xmlBoat.getId(), e);
            }
        }
        return BoatToException;
    }

    /**
     * Output order follows HashMap iteration, not insertion order.
     */
    public String exportToBoatsXml(){
        List<Boat> xmlBoats=boats.values().stream()
                .map(BoatCollection::boatToXmlBoat)
                .collect(Collectors.toList());
        return xmlHandler.saveBoatsToXMLString(xmlBoats);
    }

    /**
     * The private overload takes a BHBoat that is already built and validates it against the map
     * again before storing.
     */
    private void addBoat(BHBoat boat){
        checkDuplicateAndThrow(boat.getId(), boat.getName());
        boats.put(boat.getId(), boat);
    }

    /**
     * The name check runs even when the id is unknown. It excludes the boat itself, so a boat with
     * id B1 named "alpha" can be renamed "Alpha", and setName stores it lowercased.
     */
    public void updateBoatName(String boatId, String newBoatName){
        BHBoat boat = boats.get(boatId);
        checkDuplicateBoatName(boatId, newBoatName);
        if(boat != null)
            boat.setName(newBoatName);
    }

    /**
     * Unknown ids are silently ignored here and in the other update methods.
     */
    public void updateBoatType(String boatId, BHBoatType newBoatType){
        BHBoat boat = boats.get(boatId);
        if(boat != null)
            boat.setBoatType(newBoatType);
    }

    public void updateBoatIsWide(String boatId, boolean isWide){
        BHBoat boat = boats.get(boatId);
        if(boat != null)
            boat.setWide(isWide);
    }

    public void updateBoatIsCoastal(String boatId, boolean isCoastal){
        BHBoat boat = boats.get(boatId);
        if(boat != null)
            boat.setCoastal(isCoastal);
    }

    public void updateBoatIsDisabled(String boatId, boolean isDisabled){
        BHBoat boat = boats.get(boatId);
        if(boat != null)
            boat.setDisabled(isDisabled);
    }

    public void deleteBoat(String boatId){
        boats.remove(boatId);
    }

    /**
     * The id check is an exact map lookup, while the name check below compares ids ignoring case.
     */
    private void checkDuplicateAndThrow(String boatId, String boatName){
        if (boats.get(boatId) != null) {
            throw new DuplicateFieldException("Boat ID", boatId);
        }
        checkDuplicateBoatName(boatId, boatName);
    }

    private void checkDuplicateBoatName(String boatId, String boatName){
        // Throws if any other boat has the same name, ignoring case. A boat whose id differs only
        // in case counts as the same boat and is skipped.
        if(boats.values().stream().anyMatch(b -> b.getName().equalsIgnoreCase(boatName) && !b.getId().equalsIgnoreCase(boatId))){
            throw new DuplicateFieldException("Boat Name", boatName);
        }
    }

    /**
     * A boat is kept only if its type is in the list and it is neither private nor disabled.
     */
    public List<BHBoat> getPublicActiveBoatsByTypeList(List<BHBoatType> boatType) {
        return boats.values().stream()
                .filter(b -> boatType.contains(b.getBoatType()))
                .filter(b -> !b.isPrivate())
                .filter(b -> !b.isDisabled())
                .collect(Collectors.toList());
    }

    public BHBoat getBoatById(String boatId) {
        return boats.get(boatId);
    }

    public void setBoatPrivate(String boatId, boolean isPrivate) {
        BHBoat boat = getBoatById(boatId);
        if(boat != null) boat.setPrivate(isPrivate);
    }

    /**
     * A null id, name or type turns that filter off. The id must match exactly, while the name
     * match ignores case.
     */
    public List<BoatDTO> findBoats(String boatId, String boatName, BHBoatType boatType,
                                   boolean isIncludePrivate, boolean includeDisabled){
        return boats.values().stream()
                .filter(b -> boatId == null || b.getId().equals(boatId))
                .filter(b -> boatName == null || b.getName().equalsIgnoreCase(boatName))
                .filter(b -> boatType == null || b.getBoatType() == boatType)
                .filter(b -> isIncludePrivate || !b.isPrivate())
                .filter(b -> includeDisabled || !b.isDisabled())
                .map(BoatCollection::boatToDTO)
                .collect(Collectors.toList());
    }

    public List<BHBoat> getAllBoats() {
        // A new list, so adding or removing items does not touch the map, but the boats in it are
        // the stored objects.
        return new ArrayList<>(boats.values());
    }

    public int getNumOfBoats(){
        return boats.size();
    }
}
