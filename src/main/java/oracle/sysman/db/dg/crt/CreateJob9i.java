package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Creation of a standby of a 9i primary: the broker knows the databases by their site names.
 */
public class CreateJob9i extends CreateJob
{
  public CreateJob9i(CreateBean bean)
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
