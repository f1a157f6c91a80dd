/*
 * A checked exception that can carry a message, an underlying cause, or both, each handed straight
 * to Exception.
 */
package unnamed;

public class AppException extends Exception {

    public AppException(String detailMessage) {
        super(detailMessage);
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
