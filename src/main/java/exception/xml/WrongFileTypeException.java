/*
 * Unchecked exception that records the file type that was expected; the message appends it, so
 * "xml" gives "The file you chose is not of type xml".
 */
package exception.xml;

public class WrongFileTypeException extends RuntimeException{

    private final String expectedFileType;

    public WrongFileTypeException(String expectedFileType) {
        this.expectedFileType = expectedFileType;
    }

    @Override
    public String getMessage() {
        return "The file you chose is not of type " +  expectedFileType;
    }

    public String getExpectedFileType() {
        return expectedFileType;
    }
}
