/*
 * Tracks which boat is assigned to each registration request, keyed by request id, so a request
 * holds at most one boat while one boat can serve many requests. Callers can validate an incoming
 * assignment DTO, add or replace an assignment, delete one, and look it up from either side.
 */
package bms.assignment.collection;

import bms.assignment.structure.Assignment;

import dto.AssignmentDTO;

import exception.mandatory.field.EmptyMandatoryFieldException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AssignmentCollection {
    private final Map<Integer, Assignment> assignments=new HashMap<>();

    /**
     * Only checks that the request and the boat id are present. The request is checked first, so
     * when both are missing the exception names "Request".
     */
    public void checkBeforeAssignment(AssignmentDTO assignment){
       if(assignment.getRegistrationRequest() == null)
           throw new EmptyMandatoryFieldException("Request");
       if(assignment.getBoat() == null || assignment.getBoat().getId() == null)
           throw new EmptyMandatoryFieldException("Boat ID");
    }

    public void addAssignment(int requestId, String boatId){
        if(boatId == null) throw new EmptyMandatoryFieldException("Boat ID");
        Assignment newAssignment=new Assignment(requestId, boatId);
        // put replaces any earlier assignment for the same request id, so reassigning a request
        // drops its old boat.
        assignments.put(newAssignment.getRegistrationRequestId(),newAssignment);
    }

    public void deleteAssignment(int requestId){
        assignments.remove(requestId);
    }

    public List<Integer> getBoatAssignedRequests(String boatId){
       // Scans every assignment, so the cost is linear. The result is empty when the boat has no
       // requests, and its order follows HashMap iteration.
       return assignments.values().stream()
               .filter(a -> a.getBoatId().equals(boatId))
               .map(Assignment::getRegistrationRequestId)
               .collect(Collectors.toList());
    }

    public String getRequestAssignedBoat(int requestId){
        Assignment locatedAssignment = assignments.get(requestId);
        // Stays null when the request has no assignment, which is how callers tell that case
        // apart.
        String boatId = null;
        if(locatedAssignment != null){
            boatId = locatedAssignment.getBoatId();
        }
        return boatId;
    }
}
