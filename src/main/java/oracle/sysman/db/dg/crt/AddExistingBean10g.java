package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Addition of an existing standby database to the broker configuration of a 10g primary.
 */
public class AddExistingBean10g extends AddExistingBean
{
  public AddExistingBean10g(CreateBean bean)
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
}
