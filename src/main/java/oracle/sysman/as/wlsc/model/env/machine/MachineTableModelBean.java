/*
 * Builds the domain's machine list for a table view: one MachineTableBean row per machine, holding
 * its handle, name, localized type and edit action. _initializeMachineData wraps both connections
 * in bulk connections and prefetches the attributes the rows need. It then reads the machines
 * through the model context and orders the rows by name. initializeData loads the list after
 * construction, and getCollection loads it again only while it is still null. getMachineMBean
 * resolves a single machine from a handle over the plain connections.
 */
package oracle.sysman.as.wlsc.model.env.machine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.machine.MachineTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.UnixMachineMBean;

public class MachineTableModelBean extends BaseTableModelBean
{

  private static final Logger s_log =
      Logger.getLogger(MachineTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

  public static final String  VIEW_KEY_TABLE_MODEL =
      "view_key_MachineTableModelBean_table_model";

  public static final String  BEAN_NAME = "viewScope."
                                          + "oracle_sysman_as_wlsc_model_env_machine_MachineTableModelBean";

  private List<ConsoleValueObject> _machineList = null;

  /**
   * Constructor of the bean.
   */
  public MachineTableModelBean()
  {
    // Appends the "name" and "type" columns to the list returned by getChosenColumns.
    List _chosenColumns = getChosenColumns();
    _chosenColumns.add("name");
    _chosenColumns.add("type");

    if (s_log.isFineEnabled())
    {
      s_log.fine("DSMainModelBean created." + this);
    }
  }

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // If loading fails, the warning is logged and null is returned, so a later call tries again.
    if (_machineList == null)
    {
      try
      {
        _initializeMachineData();
      }
      catch (Exception e)
      {
        s_log.warning("Exception occurred while initiating Machine table.", e);
      }
    }

    return _machineList;
  }

  @Override
  public Set<String> getExactSearchColumns()
  {
    // A new set holding only the type column is built on each call.
    Set<String> columns = new HashSet<String>();
    columns.add("type");

    return columns;
  }

  public void _initializeMachineData() throws Exception
  {

    long start = System.currentTimeMillis();

    // Both connections are wrapped and installed in the model context, so the lookups below can be
    // answered from the prefetched values.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

    WLSModelContext modelContext = getWLSModelContext();
    modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
    modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    // prefetch related attributes

    String attrDomain[] = { "Machines" };
    // Each wildcard pattern fetches the listed attributes for every matching MBean at once:
    // Machines for domains, Name and NodeManager for machines, NMType for node managers, and
    // DomainConfiguration for the edit service.
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);

    String attrMachine[] = { "Name", "NodeManager" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Machine,Name=*"), attrMachine);

    String attrNodeMgr[] = { "NMType" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=NodeManager," + "Name=*,Machine=*"),
        attrNodeMgr);

    String attrEditServiceMbean[] = { "DomainConfiguration" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type="
                                        + "weblogic.management.mbeanservers.edit."
                                        + "EditServiceMBean,Name=*"), attrEditServiceMbean);

    // MBean lookups below are served from the prefetched values
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);

    MachineMBean machineMBeans[] = domainMBean.getMachines();

    // Keying by machine name sorts the rows by name; a repeated name would replace the earlier
    // row.
    Map<String, ConsoleValueObject> resultMap =
        new TreeMap<String, ConsoleValueObject>();

    for (MachineMBean machineMBean : machineMBeans)
    {
      MachineTableBean tableBean = new MachineTableBean();

      // A failure on one machine is logged and only that row is skipped; the remaining machines
      // are still added.
      try
      {

        tableBean.setHandle(new JMXHandle(machineMBean));
        tableBean.setName(machineMBean.getName());

        if (machineMBean instanceof UnixMachineMBean)
        {
          tableBean
              .setType(MessageUtils
                  .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                      "core.machine.machinetable.type.unixmachine"));
        }
        else
        {
          tableBean
              .setType(MessageUtils
                  .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                      "core.machine.machinetable.type.machine"));
        }
        tableBean.setEditUrl("goto_as_edit_Machine");

        resultMap.put(machineMBean.getName(), tableBean);

        s_log.fine("Fetching the Machine table took: "
                   + (System.currentTimeMillis() - start));

      }
      catch (Throwable e)
      {
        s_log.severe("Exception occured in getCollection(). ", e);
      }
    }

    // The list is replaced only after the loop finishes. An exception thrown before the loop, such
    // as from a prefetch, propagates and leaves the previous list in place.
    _machineList = new ArrayList<ConsoleValueObject>(resultMap.values());

  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Loads the rows right after construction. A failure is only logged and leaves the list as
      // it was, so getCollection can retry while it is still null.
      _initializeMachineData();
    }
    catch (Exception e)
    {
      s_log.warning("Exception while initializeData ", e);
    }
  }

  public MachineMBean getMachineMBean(JMXHandle handle) throws Exception
  {

    WLSModelContext modelContext = getWLSModelContext();

    // Plain connections are set here, not the bulk wrappers used to build the table.
    modelContext.setDomainEditMBeanServerConnection(getEditMBeanConnection());
    modelContext.setDomainRuntimeMBeanServerConnection(getMasConn());

    MachineMBean machineMBean = (MachineMBean) MBeanUtils.getMBean(
        getWLSModelContext(), handle);

    return machineMBean;

  }

  public String getWLSCHoppingLinkText() throws Exception
  {
    // All arguments are fixed strings, so the link text depends only on getHoppingLinkText.
    return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.global",
        "home.link.machines", "CoreMachineMachineTablePage",
        "link.to.wls.console", "as-wlsc-env-machine-MachineTable", null);
  }
}
