package oracle.sysman.ccr.netmgr;

/**
 * The diagnostic server could not be reached or failed to answer.
 */
public class ServerAccessException extends NetworkException
{
  public ServerAccessException(String message)
  {
    super(message);
  }
}
