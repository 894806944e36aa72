/*
 * Unchecked exception carrying the id of a member already present in the target request, which the
 * message embeds after "Member with id".
 */
package exception.general;

public class MemberIsAlreadyInTargetRequestException extends RuntimeException{
    private final String id;

    public MemberIsAlreadyInTargetRequestException(String id) {
        this.id = id;
    }

    public String getMessage(){
        return "Member with id " +  id +" is already in the target request";
    }

    public String getId() {
        return id;
    }
}
