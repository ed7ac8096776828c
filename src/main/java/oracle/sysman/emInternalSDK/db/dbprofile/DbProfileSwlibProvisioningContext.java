package oracle.sysman.emInternalSDK.db.dbprofile;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util.DbProvisioningSwlibProvisionContext;

/**
 * The software library context of the database profiles: the repository connection and the
 * user of the caller, as DbProvisioningSwlibProvisionContext keeps them.
 */
public class DbProfileSwlibProvisioningContext extends DbProvisioningSwlibProvisionContext
{
  public DbProfileSwlibProvisioningContext(Connection conn, String userName)
  {
    super(conn, userName);
  }
}
