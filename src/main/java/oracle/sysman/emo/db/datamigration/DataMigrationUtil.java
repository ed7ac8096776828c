package oracle.sysman.emo.db.datamigration;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * What moving a database's files between hosts needs to know: whether a host is in the cloud
 * (monitored by a hybrid cloud agent), and the Software Library component that transfers the data.
 */
public class DataMigrationUtil
{
  /** The Software Library component that transfers the data. */
  public static final String DATA_MIGRATION_SWLIB_INTERNAL_PATH = "/DB Provisioning/11.2.0.1.0/Data Transfer";

  /** Whether the target is monitored by a hybrid cloud (PaaS) agent. */
  public static boolean isTargetOPC(Connection conn, String targetName, String targetType)
    throws SQLException, TargetException
  {
    String agentUrl = TargetManager.getInstance().getAgentEmdUrl(targetName, targetType);
    return PaasApi.isPaasAgent(agentUrl, conn);
  }

  /**
   * The URN of the data transfer component; a NullPointerException when the Software Library
   * does not hold it.
   */
  public static String getEntityURNForDataMigration()
  {
    URN urn;
    try
    {
      urn = ComponentManagerFactory.getInstance().getComponentManager()
              .getURNForInternalPath(DATA_MIGRATION_SWLIB_INTERNAL_PATH);
    }
    catch (ComponentException e)
    {
      throw new IllegalStateException("The Software Library can't be read", e);
    }
    return urn.toString();
  }
}
