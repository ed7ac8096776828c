/*
 * Turns the SQLException codes raised by SQL Firewall calls into the REST layer's exception types,
 * with message text from SQLFirewallConstants. Callers pass the caught exception to the single
 * static method and throw what it returns. A code that is not listed comes back as the original
 * SQLException.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common;

import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrResourceAlreadyExistsException;

public class SQLFirewallExceptionMapping {

    /**
     * Returns the corresponding exception for a SQLException with an associated
     * error code.
     *
     * @param e    SQL Exception
     * @return Exception
     */
    public static Exception getSqlFirewallException(SQLException e) {
        Exception exception = null;

        // The choice uses only the vendor error code, not SQLState or the message; a null argument
        // throws NullPointerException here. For example, 47624 gives
        // NotAuthorizedOrResourceAlreadyExistsException with the message "Capture already exist
        // for this user". The listed codes fall into three groups: "already exist" codes map to
        // the already-exists type, "not found" codes including 28104 map to the not-found type,
        // and the not-enabled, not-allowed and running codes map to InvalidParameterException.
        switch (e.getErrorCode()) {
            case 28104:
                exception = new NotAuthorizedOrNotFoundException(SQLFirewallConstants.ERROR_USER_NOT_FOUND);
                break;
            case 47600:
                exception = new InvalidParameterException(SQLFirewallConstants.ERROR_NOT_ENABLED);
                break;
            case 47621:
                exception = new InvalidParameterException(SQLFirewallConstants.ERROR_NOT_ALLOWED);
                break;
            case 47624:
                exception = new NotAuthorizedOrResourceAlreadyExistsException("Capture " + SQLFirewallConstants.ERROR_EXISTS);
                break;
            case 47625:
                exception = new NotAuthorizedOrNotFoundException("Capture " + SQLFirewallConstants.ERROR_NOT_FOUND);
                break;
            case 47626:
                exception = new InvalidParameterException("Capture " + SQLFirewallConstants.ERROR_RUNNING);
                break;
            case 47628:
                exception = new NotAuthorizedOrResourceAlreadyExistsException("Allow List " + SQLFirewallConstants.ERROR_EXISTS);
                break;
            case 47629:
                exception = new NotAuthorizedOrNotFoundException("Capture log " + SQLFirewallConstants.ERROR_NOT_FOUND);
                break;
            case 47630:
                exception = new NotAuthorizedOrNotFoundException("Allow List " + SQLFirewallConstants.ERROR_NOT_FOUND);
                break;
            case 47631:
                exception = new InvalidParameterException("Allow List " + SQLFirewallConstants.ERROR_RUNNING);
                break;
            case 47633:
                exception = new NotAuthorizedOrResourceAlreadyExistsException("Allowed context " + SQLFirewallConstants.ERROR_EXISTS);
                break;
            case 47638:
                exception = new NotAuthorizedOrNotFoundException("SQL " + SQLFirewallConstants.ERROR_NOT_FOUND);
                break;
            case 47643:
                exception = new NotAuthorizedOrNotFoundException(SQLFirewallConstants.ERROR_NO_LOG);
                break;
            case 47644:
                exception = new NotAuthorizedOrResourceAlreadyExistsException("Allowed sql " + SQLFirewallConstants.ERROR_EXISTS);
                break;
            // Any other code, including 0, returns the same SQLException instance, so the caller
            // can get back something that is none of the three REST exception types.
            default:
                exception = e;
                break;
        }
        return exception;
    }
}
