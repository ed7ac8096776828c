package oracle.sysman.emSDK.core.sec.credstore;

import java.sql.Connection;
import java.util.List;

/**
 * Told when the monitoring credentials of a target change; answers the targets whose monitoring
 * credentials are to change with them.
 */
public interface EMMonCredChangeCallback
{
  public List<RelatedMonitoringData> getRelatedTargetNames(Connection conn, String targetName,
                                                           String targetType, String setName);
}
