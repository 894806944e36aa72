/*
 * Unchecked wrapper for a decryption failure whose message is "Decryption Error: " plus the
 * wrapped message; the wrapped exception lives in its own field, so getCause returns null.
 */
package exception.rsa;

public class DecryptionException extends RuntimeException{

    private final Exception exception;

    public DecryptionException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        return "Decryption Error: " + exception.getMessage();
    }
}
