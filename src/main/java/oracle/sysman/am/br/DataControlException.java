package oracle.sysman.am.br;

/*****************************************************************
 * The DataControlException class is a checked exception that can be
 * thrown from the business logic layer.
 * ***************************************************************
 */
public class DataControlException extends Exception {

    /**
     * Wraps a lower-layer failure so callers of the business logic layer handle one checked type
     * and keep the original stack trace as the cause.
     */
    public DataControlException(Throwable cause) {
        super(cause);
    }

    public DataControlException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * This constructors takes a String parameter
     */
    public DataControlException(String message) {
        super(message);

    }
    
    /**
     * This constructors takes zero parameters
     */
    public DataControlException() {
        super();
    }
    
}
