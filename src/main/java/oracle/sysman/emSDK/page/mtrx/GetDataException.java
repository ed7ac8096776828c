package oracle.sysman.emSDK.page.mtrx;

import java.sql.SQLException;

/**
 * A metric page's data bean could not read its data from the repository; the cause is the
 * database error.
 */
public class GetDataException extends Exception
{
  public GetDataException(SQLException cause)
  {
    super(cause);
  }
}
