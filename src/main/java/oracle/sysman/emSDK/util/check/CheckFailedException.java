package oracle.sysman.emSDK.util.check;

/**
 * A value from outside failed a check of CheckUtil.
 */
public class CheckFailedException extends RuntimeException
{
  public CheckFailedException(String message)
  {
    super(message);
  }
}
