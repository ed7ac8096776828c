/*
 * Translates a SQLException raised by the SQL firewall database calls into the exception type the
 * REST layer reports, chosen by vendor error code in a single switch. Codes whose messages
 * describe something missing become NotAuthorizedOrNotFoundException, duplicates become
 * NotAuthorizedOrResourceAlreadyExistsException, and state conflicts or refused operations become
 * InvalidParameterException. The method returns the exception instead of throwing it, so a caller
 * writes throw getSqlFirewallException(e), as the violations purge endpoint does.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common;

import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrResourceAlreadyExistsException;

/**
 * Holds no state and only a static method, so it is used without an instance.
 */
public class SQLFirewallExceptionMapping
{

  /**
   * transforms sqlexception to another one for feedback returned in the rest api invocation,
   * an unknown error code returns the original exception, can be used to map sql firewall
   * errors only
   * 
   * @param e the SQLException to map
   * @return the mapped exception
   */
  public static Exception getSqlFirewallException(SQLException e)
  {
    // Every case assigns a new exception and the default assigns e, so the returned value is never
    // null.
    Exception exception = null;

    // Only the error code picks the branch; the SQLState is never read, and the message of e is
    // used only by the import case.
    switch (e.getErrorCode()) {
    // The only handled code outside the 476xx range; it reuses the shared ERROR_USER_NOT_FOUND
    // text.
    case 28104:
      exception = new NotAuthorizedOrNotFoundException(
          SQLFirewallConstants.ERROR_USER_NOT_FOUND);
      break;
    case 47600:
      exception = new InvalidParameterException(SQLFirewallConstants.ERROR_NOT_ENABLED);
      break;
    case 47621:
      exception = new InvalidParameterException(SQLFirewallConstants.ERROR_NOT_ALLOWED);
      break;
    // These cases spell their messages out as literals instead of joining a noun to the
    // ERROR_EXISTS-style fragments, so a change of wording must be made in both places.
    case 47624:
      exception = new NotAuthorizedOrResourceAlreadyExistsException("Capture already exist for this user");
      break;
    case 47625:
      exception = new NotAuthorizedOrNotFoundException("Capture not found for this user");
      break;
    case 47626:
      exception = new InvalidParameterException("Capture is enabled for this user");
      break;
    case 47627:
      exception = new InvalidParameterException("Capture is not enabled for this user");
      break;
    case 47628:
      exception = new NotAuthorizedOrResourceAlreadyExistsException("Allow List already exist for this user");
      break;
    case 47629:
      exception = new NotAuthorizedOrNotFoundException("Capture log not found for this user");
      break;
    case 47630:
      exception = new NotAuthorizedOrNotFoundException("Allow List not found for this user");
      break;
    case 47631:
      exception = new InvalidParameterException("Allow List is enabled for this user");
      break;
    case 47632:
      exception = new InvalidParameterException("Allow List is not enabled for this user");
      break;
    case 47633:
      exception = new NotAuthorizedOrResourceAlreadyExistsException("Allowed context already exist for this user");
      break;
    case 47634:
      exception = new NotAuthorizedOrNotFoundException("Allowed context not found for this user");
      break;
    case 47635:
      exception = new InvalidParameterException("SQL Firewall cannot be changed right now, "
          + "other operations may be in progress");
      break;
    case 47636:
      exception = new InvalidParameterException("Allow List cannot be changed right now, other operations "
          + "may be in progress");
      break;
    case 47638:
      exception = new NotAuthorizedOrNotFoundException("SQL not found for this user");
      break;
    case 47639:
      exception = new InvalidParameterException("Allow list already exist for this user, "
          + "match properties to existing allow list");
      break;
    // The only case that copies the database text into the REST message: "Allow list cannot be
    // imported due to: " followed by e.getMessage().
    case 47640:
      exception = new InvalidParameterException("Allow list cannot be imported due to: "
          + e.getMessage());
      break;
    case 47641:
      exception = new InvalidParameterException("SQL firewall is enabled for this user");
      break;
    case 47643:
      exception = new NotAuthorizedOrNotFoundException(SQLFirewallConstants.ERROR_NO_LOG);
      break;
    case 47644:
      exception = new NotAuthorizedOrResourceAlreadyExistsException("Allowed sql already exist for this user");
      break;
    // Any code not listed returns e itself, so the caller throws the original SQLException
    // unchanged.
    default:
      exception = e;
      break;
    }

    // The return type is Exception, so a caller that throws the result must be able to throw a
    // checked exception.
    return exception;
  }
}
