package oracle.sysman.emSDK.xml;

/**
 * A handler claims a tag that another handler of the same MultiHandler has claimed.
 */
public class AlreadyRegisteredException extends Exception
{
  public AlreadyRegisteredException(String message)
  {
    super(message);
  }
}
