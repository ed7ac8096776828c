package oracle.sysman.emInternalSDK.db.dbprofile.util;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;

/**
 * Software library helpers of the database profiles.
 */
public class DbProfileSwlibUtil
{
  private DbProfileSwlibUtil()
  {
  }

  /**
   * Makes the repository connection and the user the software library context of this thread's
   * request; the caller clears it with ProvisioningRequest.clearContext.
   */
  public static void setProvisioningContext(Connection conn, String username)
  {
    ProvisioningRequest.setContext(new SWLibContext(conn, username));
  }
}
