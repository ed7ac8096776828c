package oracle.sysman.core.common.initialsetup;

/**
 * A setup task's completion could not be found out.
 */
public class InitialSetupException extends Exception
{
  private static final long serialVersionUID = 1L;

  public InitialSetupException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
