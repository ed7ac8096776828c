/*
 * Checked exception for an unknown target; ExceptionTranslator passes the agent client's message
 * on through the one-string constructor.
 */
package oracle.sysman.emSDK.emd.comm;

/**
 * The agent does not monitor the named target.
 */
public class NoSuchTargetException extends Exception
{
  private static final long serialVersionUID = 1L;

  public NoSuchTargetException()
  {
    super();
  }

  public NoSuchTargetException(String message)
  {
    super(message);
  }

  /**
   * Type host and name h1 give "No such target: h1 (host)".
   */
  public NoSuchTargetException(String targetType, String targetName)
  {
    super("No such target: " + targetName + " (" + targetType + ")");
  }
}
