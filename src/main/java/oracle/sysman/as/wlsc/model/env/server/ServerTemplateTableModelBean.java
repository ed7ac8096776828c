/*
 * Builds the table rows for the domain's server templates and caches them for the view. After
 * construction, initializeData wraps the runtime and edit connections for bulk reads, installs
 * them in the model context, reads the domain's ServerTemplates attribute and turns each template
 * into a ServerTableBean row with cluster, machine and SSL details. The cached list stays null
 * until a load assigns it, so getCollection retries the load on each call while it is null. Rows
 * are gathered in a map keyed by template name, so their order follows the HashMap and not the
 * domain.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View backing bean used by the server template table.
 * 
 */
public class ServerTemplateTableModelBean extends BaseTableModelBean
{
  private static final Logger LOG                      = Logger.getLogger(ServerTemplateTableModelBean.class,
                                                                          "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String  VIEW_KEY_TABLE_MODEL     = "view_key_ServerTemplateTableModelBean_table_model";

  public static final String  BEAN_NAME                = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerTemplateTableModelBean";
  
  /**
   * Stays null until _initializeServerTemplateData assigns it; an exception before that assignment
   * keeps it null.
   */
  private List<ConsoleValueObject> _serverTemplateList = null;

  /**
   * Data Initialization routine called after construction. This routing needs to be overridden by subclasses which use a different data initialization routine.
   */
  @PostConstruct
  @Override
  public void initializeData()
  {
    // A failure from the parent's initialization or from the template load is logged and
    // swallowed, so construction still completes. If super.initializeData throws, the template
    // load is skipped and the list stays null for getCollection to retry.
    try
    {
      super.initializeData();

      _initializeServerTemplateData();
    }
    catch (Exception e)
    {
      LOG.warning("Exception while initializeData ", e);
    }
  }

  @Override
  public List<ConsoleValueObject> getCollection()
  {
    // A null list means no load has succeeded yet, so the load runs here on demand; if it fails
    // again the warning is logged and null is returned.
    if(_serverTemplateList == null)
    {
      try
      {
        _initializeServerTemplateData();
      }
      catch(Exception e)
      {
        LOG.warning("Exception occurred while initializing Server Template table.", e);
      }
    }
    return _serverTemplateList;
  }
  
  /**
   * The wrapped connections are installed in the model context before the domain MBean is read,
   * and that same context is handed to every row lookup below.
   */
  public void _initializeServerTemplateData() throws Exception
  {
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

    WLSModelContext modelContext = getWLSModelContext();
    modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
    modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    // Assigned only after both the domain lookup and the row build return; an exception from the
    // domain lookup propagates and leaves the previous value in place.
    _serverTemplateList = populateServerTemplateTable(modelContext,
                                                      JMXMBeanUtils.getDomainMBean(modelContext)
                                                          .getAttributeMBeanArray("ServerTemplates"));
  }

  /**
   * Turns each template wrapper into a row. A row whose build throws is logged and skipped while
   * the remaining templates are still processed. Rows are keyed by template name, so two wrappers
   * with the same name keep only the later row, and an empty array gives an empty list.
   */
  public List<ConsoleValueObject> populateServerTemplateTable(WLSModelContext modelContext,
                                                              WLSMBeanWrapper[] serverMBeans)
  {
    Map<String, ConsoleValueObject> serverTable = new HashMap<String, ConsoleValueObject>();
    for (WLSMBeanWrapper serverTemplateMBean : serverMBeans)
    {
      try
      {
        ServerTableBean row = getServerTemplateTableBean(modelContext, serverTemplateMBean);
        serverTable.put(serverTemplateMBean.getName(), row);
      }
      catch (Exception e)
      {
        LOG.warning("Exception while populating Server Template Table : ", e);
      }
    }

    // The list is copied from the map's values, so its order is the HashMap's iteration order.
    return new ArrayList<ConsoleValueObject>(serverTable.values());
  }

  /**
   * Builds one row from a template and the cluster, machine and SSL MBeans it references. Any
   * Throwable, unchecked ones included, is logged at severe level and rethrown wrapped in a
   * ManagementException, which populateServerTemplateTable catches so that it can skip the row.
   */
  protected ServerTableBean getServerTemplateTableBean(WLSModelContext modelContext,
                                                       WLSMBeanWrapper serverTemplateMBean)
                                                           throws InstanceNotFoundException,
                                                           ManagementException
  {
    ServerTableBean tableBean = new ServerTableBean();
    try
    {
      tableBean.setHandle(new JMXHandle(serverTemplateMBean.getObjectName()));

      JMXMBeanUtils.fetchProperties(modelContext, tableBean, serverTemplateMBean);

      WLSMBeanWrapper clusterMBean = serverTemplateMBean.getAttributeMBean("Cluster");
      String clusterName = clusterMBean == null ? null : clusterMBean.getName();
      tableBean.setClusterName(clusterName);
      // The cluster link is built only when the template names a cluster; with no cluster both the
      // name and the link stay null.
      if (clusterName != null)
      {
        String clunterTargetName = WLSUtils.buildClusterTargetName(getTargetName(), clusterName);
        tableBean.setClusterLink(clunterTargetName);
      }

      WLSMBeanWrapper machineMBean = serverTemplateMBean.getAttributeMBean("Machine");
      tableBean.setMachineName(JMXMBeanUtils.getMachineName(machineMBean));
      // The machine name is requested even when no machine is referenced; the link and the machine
      // handle are set only when one is.
      if (machineMBean != null)
      {
        WLSMBeanWrapper nodeManagerMBean = machineMBean.getAttributeMBean("NodeManager");
        String NMType = nodeManagerMBean == null ? null : nodeManagerMBean.getAttributeString("NMType");
        // A node manager of type VMM or VMMS takes priority over the Unix machine check, so a Unix
        // machine with such a node manager still links to the virtual machine page. With no node
        // manager, NMType is null and both equals checks are false.
        if (nodeManagerMBean != null && ("VMM".equals(NMType) || "VMMS".equals(NMType)))
          tableBean.setMachineLink("goto_as_edit_VirtualMachine");
        else if (machineMBean.isInstanceOf("UnixMachineMBean"))
          tableBean.setMachineLink("goto_as_edit_UnixMachine");
        else
          tableBean.setMachineLink("goto_as_edit_Machine");

        tableBean.setMachineHandle(new JMXHandle(machineMBean.getObjectName()));
      }

      WLSMBeanWrapper sslMBean = serverTemplateMBean.getAttributeMBean("SSL");
      // SSL fields are set only when the template has an SSL MBean; otherwise the bean keeps its
      // defaults.
      if (sslMBean != null)
      {
        tableBean.setSslEnabled(sslMBean.getAttributeBoolean("Enabled"));
        tableBean.setSslListenPort(sslMBean.getAttributeInt("ListenPort"));
      }
      return tableBean;
    }
    catch (Throwable e)
    {
      LOG.severe("Exception while getting Server Template Table : ", e);
      throw new ManagementException(e);
    }
  }

  /**
   * Delegates to the inherited getHoppingLinkText with the global resource bundle, the server
   * templates link key, the page name, the console link key and the page identifier.
   */
  public String getWLSCHoppingLinkText() throws Exception
  {
    return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.global",
                              "home.link.servertemplates",
                              "ServerTemplateTablePage",
                              "link.to.wls.console",
                              "as-wlsc-env-servertemplate",
                              null);
  }
}
