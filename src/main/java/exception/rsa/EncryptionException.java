/*
 * Unchecked wrapper for an encryption failure whose message is "Encryption Error: " plus the
 * wrapped message; the wrapped exception lives in its own field, so getCause returns null.
 */
package exception.rsa;

public class EncryptionException  extends RuntimeException{

    private final Exception exception;

    public EncryptionException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        return "Encryption Error: " + exception.getMessage();
    }
}
