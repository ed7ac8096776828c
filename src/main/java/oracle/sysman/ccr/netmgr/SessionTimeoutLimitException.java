package oracle.sysman.ccr.netmgr;

/**
 * The server session timed out at the longest timeout allowed.
 */
public class SessionTimeoutLimitException extends NetworkException
{
  public SessionTimeoutLimitException(String message)
  {
    super(message);
  }
}
