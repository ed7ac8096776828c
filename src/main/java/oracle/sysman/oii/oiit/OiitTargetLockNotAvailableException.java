package oracle.sysman.oii.oiit;

/**
 * The installer's lock on an inventory or Oracle home is held by another session.
 */
public class OiitTargetLockNotAvailableException extends Exception
{
  public OiitTargetLockNotAvailableException(String message)
  {
    super(message);
  }
}
