/*
 * Unchecked exception for configuration errors, built from a message alone or a message plus the
 * causing exception; getMessage returns the message kept in its own field.
 */
package oracle.sysman.db.discovery.util.cdp;

/**
 * <p/>
 * Discovery Exception for configuration-related errors.
 *
 */
public class CDPConfigurationException extends RuntimeException {

    private String message;

    public CDPConfigurationException(String msg) {
        super(msg);
        message = msg;
    }

    public CDPConfigurationException(Exception e, String msg) {
        super(msg, e);
        message = msg;
    }

    public String getMessage() {
        return message;
    }

    private static final long serialVersionUID = 154840690180839143L;

}
