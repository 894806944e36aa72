/*
 * Unchecked exception refusing deletion of a member who takes part in approved requests.
 */
package exception.general;

public class CannotDeleteMemberWithApprovedRequestsException extends RuntimeException {

    public String getMessage(){
        return "Cannot delete member that participates in approved requests";
    }
}
