/*
 * Builds the rows of a domain migration history table from the MigrationDataRuntime MBeans of the
 * domain runtime. getCollection builds the list once and then keeps returning the cached result,
 * and initializeData clears the cache so the next call rebuilds it. A rebuild installs a new bulk
 * runtime connection on the model context and prefetches only the attributes of visible columns.
 * It then copies each migration record into a MigrationTableBean. Only visible columns are filled,
 * and a numeric status becomes localized text.
 */
package oracle.sysman.as.wlsc.model.env.migration;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.migration.MigrationTableBean;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.management.runtime.MigrationDataRuntimeMBean;

public class DomainMntrMigrationTableModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(DomainMntrMigrationTableModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg");
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_DomainMntrMigrationTableModelBean_table_model"; 
  public static final String BEAN_NAME            = "viewScope.oracle_sysman_as_wlsc_model_env_migration_DomainMntrMigrationTableModelBean";

  /**
   * Cached table rows, null until built or after a failed build.
   */
  List<ConsoleValueObject>   _result              = null;

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clears the cache so the first getCollection call rebuilds the list.
      _result = null;
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  @Override
  public List<ConsoleValueObject> getCollection()
  {
    // A build failure is only logged. The result is null if the build failed, and it is rebuilt on
    // the next call; a non-null list is never rebuilt on later calls.
    if (_result == null)
    {
      try
      {
        _initializeMigrationTableList();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating Task List from TasksTableRegionModelBean.getCollection()-",
                    e);
        _result = null;
      }
    }
    return _result;
  }

  private void _prefetch() throws Exception
  {
    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    // Prefetching runs only on a bulk connection; _initializeMigrationTableList installs one just
    // before calling this.
    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkRuntimeConn = (BulkMBeanServerConnection) conn;

      String[] attrMigrationDataRuntime = { "MigrationStartTime", "MigrationEndTime", "ServerName", "MachineMigratedFrom", "MachineMigratedTo",
          "ClusterName", "ClusterMasterName", "Status", "MachinesAttempted" };
      // Hidden columns are left out, so only attributes that will be shown are fetched in bulk.
      attrMigrationDataRuntime = getVisibleAttributesArray(attrMigrationDataRuntime);

      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=MigrationDataRuntime,*"), attrMigrationDataRuntime);

    }

  }

  public void _initializeMigrationTableList() throws Exception
  {
    WLSModelContext context = getWLSModelContext();
    final BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    // Must come after the connection is set on the context, because _prefetch reads it from there.
    _prefetch();
    DomainRuntimeMBean domainRuntimeMBean = MBeanUtils.getDomainRuntimeMBean(context);
    MigrationDataRuntimeMBean[] migrationDataRuntimeMBeans = domainRuntimeMBean.getMigrationDataRuntimes();
    // A null array from the runtime is treated as zero rows, which gives an empty list rather than
    // null.
    int migrationDataRuntimeMBeansLength = migrationDataRuntimeMBeans == null ? 0 : migrationDataRuntimeMBeans.length;

    // Assigned before the loop, so if reading a record throws, the partly filled list is cleared
    // by getCollection's handler.
    _result = new ArrayList<ConsoleValueObject>(migrationDataRuntimeMBeansLength);

    for (int i = 0; i < migrationDataRuntimeMBeansLength; i++)
    {
      MigrationDataRuntimeMBean migrationDataRuntimeMBean = migrationDataRuntimeMBeans[i];
      MigrationTableBean tableBean = new MigrationTableBean();

      if (isVisibleColumn("MigrationStartTime"))
      {
        tableBean.setMigrationStartTime(MBeanUtils.getDateString(migrationDataRuntimeMBean.getMigrationStartTime()));
      }

      if (isVisibleColumn("MigrationEndTime"))
      {
        tableBean.setMigrationEndTime(MBeanUtils.getDateString(migrationDataRuntimeMBean.getMigrationEndTime()));
      }

      if (isVisibleColumn("ServerName"))
      {
        tableBean.setServerName(migrationDataRuntimeMBean.getServerName());
      }

      if (isVisibleColumn("MachineMigratedFrom"))
      {
        tableBean.setMachineMigratedFrom(migrationDataRuntimeMBean.getMachineMigratedFrom());
      }

      if (isVisibleColumn("MachineMigratedTo"))
      {
        tableBean.setMachineMigratedTo(migrationDataRuntimeMBean.getMachineMigratedTo());
      }

      if (isVisibleColumn("ClusterName"))
      {
        tableBean.setClusterName(migrationDataRuntimeMBean.getClusterName());
      }

      if (isVisibleColumn("ClusterMasterName"))
      {
        tableBean.setClusterMasterName(migrationDataRuntimeMBean.getClusterMasterName());
      }

      if (isVisibleColumn("Status"))
      {
        int status = migrationDataRuntimeMBean.getStatus();
        // Status 0, 1 and 2 map to the succeeded, in-progress and failed messages; any other value
        // leaves the status unset.
        if (status == 0)
        {
          tableBean.setStatus(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                               "core.domain.domainmonitormigration.status.succeeded"));
        }
        if (status == 1)
        {
          tableBean.setStatus(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                               "core.domain.domainmonitormigration.status.inprogress"));

        }
        if (status == 2)
        {
          tableBean.setStatus(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                               "core.domain.domainmonitormigration.status.failed"));
        }
      }

      if (isVisibleColumn("MachinesAttempted"))
      {
        // Runs only when the MachinesAttempted column is visible, matching the prefetch filter
        // above.
        tableBean.setMachinesAttempted(getMachinesAttempted(migrationDataRuntimeMBean));
      }

      _result.add(tableBean);
    }
  }

  /**
   * Joins the attempted machines with commas and no spaces, so ["m1","m2","m3"] gives "m1,m2,m3";
   * null or an empty array gives null.
   */
  private static String getMachinesAttempted(MigrationDataRuntimeMBean migrationDataRuntimeMBean)
  {
    String[] machines = migrationDataRuntimeMBean.getMachinesAttempted();
    if (machines != null && machines.length > 0)
    {
      StringBuffer result = new StringBuffer();

      for (int i = 0; i < machines.length; i++)
      {
        result.append(machines[i]);
        // Adds a comma after every element except the last one.
        if ((i + 1) < machines.length)
        {
          result.append(",");
        }
      }
      return result.toString();
    }
    return null;
  }

}
