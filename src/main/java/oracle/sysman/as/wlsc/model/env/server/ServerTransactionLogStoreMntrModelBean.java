/*
 * Builds a table of at most one row describing a server's transaction log store. getCollection
 * takes the server name from the last "/" token of the target, looks that server up on the admin
 * server and asks getPersistentStoreRuntimeMBean for the store; when one exists, newRow and
 * populateRow turn it into the single row. These three protected methods can be overridden by
 * subclasses to show another store. A server that has no runtime MBean gives no store, so the list
 * is empty.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.PersistentStoreMonitoringBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.health.HealthState;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.PersistentStoreRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerTransactionLogStoreMntrModelBean extends BaseTableModelBean
{
  private final static Logger LOG           = Logger.getLogger(ServerTransactionLogStoreMntrModelBean.class,
                                                               "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String  VIEW_KEY_TABLE_MODEL = "view_key_ServerTransactionLogStoreMntrModelBean_table_model";
  public static final String  BEAN_NAME            = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerTransactionLogStoreMntrModelBean";

  /**
   * Constructor.
   */
  public ServerTransactionLogStoreMntrModelBean()
  {
  }

  public List<ConsoleValueObject> getCollection() throws Exception
  {
    WLSModelContext modelContext = getWLSModelContext();
    
    Handle handle = null;
    String tName = null;
    
    // Only the last "/"-separated token is kept; for "domain/server1" that is "server1", and an
    // empty target leaves tName null.
    StringTokenizer str = new StringTokenizer(_targetName, "/");
    while (str.hasMoreTokens())
    {
      tName = str.nextToken();
    }

    ServerMBean sMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(tName);
    handle = new JMXHandle(sMBean);

    // Capacity of one, since at most one row is ever added.
    List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>(1);
    PersistentStoreRuntimeMBean storeRuntime = getPersistentStoreRuntimeMBean(modelContext, sMBean);
    if (storeRuntime != null)
    {
      PersistentStoreMonitoringBean row = newRow();
      populateRow(storeRuntime, row, modelContext);
      rows.add(row);
    }
    
    return rows;
  }
  
  /**
   * Finds the runtime MBean by the configured server's name and returns its JTA transaction log
   * store; when there is no runtime MBean, null is returned and the table stays empty.
   */
  protected PersistentStoreRuntimeMBean getPersistentStoreRuntimeMBean(WLSModelContext modelContext, ServerMBean sMBean) throws Exception {
    ServerRuntimeMBean serverRuntime = MBeanUtils.getServerRuntimeMBean(modelContext, sMBean.getName());
    if (serverRuntime != null) {
      return serverRuntime.getJTARuntime().getTransactionLogStoreRuntimeMBean();
    } 
    return null;
  }

  protected PersistentStoreMonitoringBean newRow() {
      return new PersistentStoreMonitoringBean();
  }

  /**
   * Eight named attributes are copied into the row through MBeanUtils. Health is set only when the
   * MBean reports a state, so a null state leaves the bean's default health.
   */
  protected void populateRow(PersistentStoreRuntimeMBean mbean, PersistentStoreMonitoringBean row, WLSModelContext modelContext) throws Exception {
      row.setHandle(new JMXHandle(mbean));
      MBeanUtils.fetchProperties(modelContext, row, mbean, new String[] {"Name", "CreateCount", "ReadCount", "UpdateCount", "DeleteCount", "PhysicalWriteCount", 
                                                                         "AllocatedWindowBufferBytes", "AllocatedIoBufferBytes" });

      HealthState healthState = mbean.getHealthState();
      if(healthState != null)
      {        
        row.setHealth(HealthUtils.mapHealthStateToString(healthState));
      }
  }
 }
