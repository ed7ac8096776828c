/*
 * Lists the connections of a server's transaction log store as table rows. getCollection takes the
 * server name from the last "/" token of the target name, looks up its configuration on the admin
 * server and then its runtime MBean, and reads the connections of the JTA transaction log store.
 * Each connection becomes one row through newRow and populateRow, which subclasses may override. A
 * server with no runtime MBean yields an empty list, and rows are sorted by name only when the
 * name column is visible.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.PersistentStoreConnectionTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.PersistentStoreConnectionRuntimeMBean;
import weblogic.management.runtime.PersistentStoreRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerTransactionLogStoreConnsMntrModelBean extends BaseTableModelBean
{
  private final static Logger LOG = Logger.getLogger(ServerTransactionLogStoreConnsMntrModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String  VIEW_KEY_TABLE_MODEL = "view_key_ServerTransactionLogStoreConnsMntrModelBean_table_model";
  public static final String  BEAN_NAME            = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerTransactionLogStoreConnsMntrModelBean";

 
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    WLSModelContext modelContext = getWLSModelContext();
    
    Handle handle = null;
    String tName = null;
    
    // Only the last "/"-separated token is kept as the server name; for "domain/server1" that is
    // "server1". An empty target name leaves tName null.
    StringTokenizer str = new StringTokenizer(_targetName, "/");
    while (str.hasMoreTokens())
    {
      tName = str.nextToken();
    }

    ServerMBean sMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(tName);
    handle = new JMXHandle(sMBean);

    ServerRuntimeMBean svrRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, sMBean.getName());
  
    // No runtime MBean is available when the server is not running
    PersistentStoreRuntimeMBean storeRuntime = svrRuntimeMBean == null ? null
        : svrRuntimeMBean.getJTARuntime().getTransactionLogStoreRuntimeMBean();
    
    List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
    if (storeRuntime != null)
    {
      PersistentStoreConnectionRuntimeMBean[] connections = storeRuntime.getConnections();
      // The null check sits in the loop condition, so a null connections array is treated as zero
      // connections.
      for (int i = 0; connections != null && i < connections.length; i++)
      {
        // Each connection is built in its own try, so a failure on one is logged and that row is
        // dropped while the others are still added.
        try
        { 
          PersistentStoreConnectionRuntimeMBean mbean = connections[i];
          PersistentStoreConnectionTableBean row = newRow();
          populateRow(modelContext, mbean, row);
          rows.add(row);
        }
        catch (Exception ex)
        {
          LOG.warning("Exception while ServerTransactionLogStoreConnsMntrModelBean.getCollection() ", ex);
        }
      }
    }
    
    // Sorting runs only when the name column is shown; otherwise rows keep the order in which the
    // store returned them.
    if (isVisibleColumn("name"))
    {
      Collections.sort(rows, ConsoleBeanComparator.getInstance(1, "name"));
    }

    return rows;
  }

  protected PersistentStoreRuntimeMBean getPersistentStoreRuntimeMBean(WLSModelContext modelContext,
                                                                       JMXHandle storeHandle) throws Exception
  {
    return MBeanUtils.getPersistentStoreRuntimeMBean(modelContext, storeHandle);
  }

  /**
   * Row factory that subclasses can override to supply their own
   * PersistentStoreConnectionTableBean.
   */
  protected PersistentStoreConnectionTableBean newRow()
  {
    return new PersistentStoreConnectionTableBean();
  }

  /**
   * The handle is built from the object name that MBeanUtils resolves for this MBean through the
   * model context, and the name and five counters are then read one by one. An exception from any
   * read stops the row, and getCollection then drops it.
   */
  protected void populateRow(WLSModelContext modelContext,
                             PersistentStoreConnectionRuntimeMBean mbean,
                             PersistentStoreConnectionTableBean row) throws Exception
  {
    row.setHandle(new JMXHandle(MBeanUtils.getObjectName(modelContext, mbean)));
    row.setName(mbean.getName());
    row.setCreateCount(mbean.getCreateCount());
    row.setReadCount(mbean.getReadCount());
    row.setUpdateCount(mbean.getUpdateCount());
    row.setDeleteCount(mbean.getDeleteCount());
    row.setObjectCount(mbean.getObjectCount());
  }

}
