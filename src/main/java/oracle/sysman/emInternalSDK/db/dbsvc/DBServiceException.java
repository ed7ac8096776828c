package oracle.sysman.emInternalSDK.db.dbsvc;

/**
 * A failure of a database service operation, such as the submission of its procedure.
 */
public class DBServiceException extends Exception
{
  public DBServiceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
