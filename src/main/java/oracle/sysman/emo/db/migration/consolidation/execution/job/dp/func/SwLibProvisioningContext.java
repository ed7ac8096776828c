package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.sql.Connection;

import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;

/**
 * The software library's provisioning context of the database migration and consolidation
 * jobs: the repository connection given, for the EM user of the current request.
 */
public class SwLibProvisioningContext extends SwlibProvisionContext
{
  public SwLibProvisioningContext(Connection conn)
  {
    super(conn);
  }
}
