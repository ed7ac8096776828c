package oracle.sysman.emo.trb.adap;

import java.sql.SQLException;

/**
 * A failure of the masking engine's access to the target database, with the database error
 * that caused it.
 */
public class TRDBAccessException extends Exception
{
  private static final long serialVersionUID = -2871565021748493317L;

  public TRDBAccessException(String message, SQLException cause)
  {
    super(message, cause);
  }
}
