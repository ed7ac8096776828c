package oracle.sysman.emas.model.jdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.JMXJDBCUtils;

/**
 * Helpers of the middleware data source pages over the application server's JDBC MBeans (the
 * JDBCSystemResource MBeans of a domain, resource group or resource group template, and the
 * JDBCDataSourceBean tree under each), read through the MBean server connection that the caller
 * hands in.
 */
public class JDBCUtils
{
  private JDBCUtils()
  {
  }

  /**
   * The data sources of the scope (a domain, resource group or resource group template MBean) that
   * a multi data source may hold: each data source of the scope that is no multi data source itself
   * and that is targeted to every one of the given targets (any data source when none is given).
   * The first list holds the names of those with an XA driver, the second the others.
   */
  @SuppressWarnings("unchecked")
  public static List<String>[] getAvailalbeDsListForMultiDS(MBeanServerConnection conn, ObjectName[] mdsTargets,
                                                            ObjectName scopeMBean) throws Exception
  {
    List<String> xaList = new ArrayList<String>();
    List<String> nonXAList = new ArrayList<String>();
    ObjectName[] systemResources = (ObjectName[]) conn.getAttribute(scopeMBean, "JDBCSystemResources");
    if (systemResources != null)
    {
      for (ObjectName systemResource : systemResources)
      {
        ObjectName resource = (ObjectName) conn.getAttribute(systemResource, "JDBCResource");
        ObjectName params = (ObjectName) conn.getAttribute(resource, "JDBCDataSourceParams");
        if (params != null && conn.getAttribute(params, "DataSourceList") != null)
        {
          continue;
        }
        if (mdsTargets != null && mdsTargets.length > 0)
        {
          ObjectName[] targets = (ObjectName[]) conn.getAttribute(systemResource, "Targets");
          if (targets == null || !Arrays.asList(targets).containsAll(Arrays.asList(mdsTargets)))
          {
            continue;
          }
        }
        ObjectName driverParams = (ObjectName) conn.getAttribute(resource, "JDBCDriverParams");
        String driverName = (driverParams == null) ? null : (String) conn.getAttribute(driverParams, "DriverName");
        String name = (String) conn.getAttribute(systemResource, "Name");
        if (JMXJDBCUtils.isXADataSource(driverName, null))
        {
          xaList.add(name);
        }
        else
        {
          nonXAList.add(name);
        }
      }
    }
    return new List[] { xaList, nonXAList };
  }
}
