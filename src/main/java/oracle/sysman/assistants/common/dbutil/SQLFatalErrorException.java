package oracle.sysman.assistants.common.dbutil;

/**
 * An error that stops the SQL being run.
 */
public class SQLFatalErrorException extends Exception
{
  public SQLFatalErrorException(String message)
  {
    super(message);
  }

  public SQLFatalErrorException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }
}
