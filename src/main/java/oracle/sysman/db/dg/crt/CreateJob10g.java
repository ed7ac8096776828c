package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Creation of a standby of a 10g primary: the databases go by their unique names, which the
 * primary must have, and a primary listening on another port than 1521 must name its listener.
 */
public class CreateJob10g extends CreateJob
{
  /** The size of the database's data files, in bytes. */
  public static final String DB_SIZE_QUERY = "SELECT SUM(bytes) FROM v$datafile";

  public CreateJob10g(CreateBean bean)
  {
    super(bean);
  }

  protected String _getSiteName(EMConnection sess, String target)
    throws SQLException
  {
    return _getSiteName10g(sess, target);
  }

  protected CreateStandbyConfig getConfigObj()
  {
    return getConfigObj10g();
  }

  protected String validatePrimary()
    throws SQLException, VxxStandbyException
  {
    return _validatePrimary10g();
  }

  protected void checkSpName(EMConnection sess)
    throws SQLException, VxxStandbyException
  {
    _checkSpName(sess);
  }
}
