package oracle.sysman.emas.sdk.changemgmt.internal;

import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;

/**
 * MBean helpers of the change management pages.
 */
public class MBeanUtil
{
  /**
   * The attributes of every MBean that matches the pattern, read in one call of the server's bulk
   * operation MBean; each map holds "Result:ObjectName" and "Result:ReturnValue".
   */
  public static Map<String, Object>[] getBulkAttributes(MBeanServerConnection conn,
                                                        ObjectName namePattern,
                                                        String[] attributes) throws Exception
  {
    return BulkMBeanServerConnection.getBulkAttributes(conn, namePattern, attributes);
  }

  /** The attributes of the given MBeans, read in one call of the bulk operation MBean. */
  public static Map<String, Object>[] getBulkAttributes(MBeanServerConnection conn,
                                                        ObjectName[] mbeans,
                                                        String[] attributes) throws Exception
  {
    return BulkMBeanServerConnection.getBulkAttributes(conn, mbeans, attributes);
  }
}
