package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.eml.creds.CredsUtil;

/**
 * Connect descriptors of database targets, from their properties in the repository.
 */
public class DBConnectionUtil
{
  /**
   * The target's connect descriptor, built from its host, port and SID (service name for a
   * pluggable database); a service name or SID given here takes the place of the target's own
   * connect data, the service name first. Null when the target lacks one of those properties.
   */
  public static String getConnectDescriptor(String targetName, String targetType, String serviceName,
                                            String sid, Connection reposConn) throws SQLException
  {
    String descriptor = CredsUtil.getTNSAddr(reposConn, targetName, targetType);
    if (descriptor == null || (serviceName == null && sid == null))
      return descriptor;
    String connectData = (serviceName != null) ? "(SERVICE_NAME=" + serviceName + ")" : "(SID=" + sid + ")";
    return descriptor.replaceFirst("\\((SID|SERVICE_NAME)=[^)]*\\)", java.util.regex.Matcher.quoteReplacement(connectData));
  }
}
