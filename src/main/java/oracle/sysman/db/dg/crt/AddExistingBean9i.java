package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Addition of an existing standby database to the broker configuration of a 9i primary.
 */
public class AddExistingBean9i extends AddExistingBean
{
  public AddExistingBean9i(CreateBean bean)
  {
    super(bean);
  }

  protected String _getSiteName(EMConnection sess, String target)
    throws SQLException
  {
    return _getSiteName9i(sess, target);
  }

  protected CreateStandbyConfig getConfigObj()
  {
    return getConfigObj9i();
  }
}
