/*
 * Unchecked exception with a fixed message rejecting phone numbers not in Israeli format.
 */
package exception.format;

public class InvalidPhoneFormatException extends RuntimeException{

    public String getMessage(){
        return "Phone format is not valid. The system will only accept correct israeli phone numbers";
    }
}
