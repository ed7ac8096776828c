package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * The software library's provisioning context of the database configuration pages: the
 * repository connection given, for the EM user of the current request.
 */
public class SwlibProvisionContext extends DbProvSwlibProvisionContext
{
  public SwlibProvisionContext(Connection conn)
  {
    super(conn, EMExecutionContext.getExecutionContext().getEMUser());
  }
}
