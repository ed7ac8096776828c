/*
 * Reports whether the node manager of the machine named by this bean's JMX handle is configured
 * and reachable, and which version it runs. It does this by filling a
 * MachineMonitorNodeManagerStatusBean from the machine's configuration MBean and its
 * NodeManagerRuntime. The status bean is cached in a field: the getter fetches it lazily, and
 * initializeData, run after construction, clears it. The fetch and isUnixMachine both point the
 * model context at the edit and runtime connections before they resolve the handle.
 * getParamMapForCallingPage builds the navigation parameters for the calling page, and a set
 * parentHandle takes the place of the bean's own handle there.
 */
package oracle.sysman.as.wlsc.model.env.machine;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.machine.MachineMonitorNodeManagerStatusBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;
import weblogic.management.configuration.UnixMachineMBean;
import weblogic.nodemanager.mbean.NodeManagerRuntime;

public class MachineModelBean extends BaseTxModelBean
{

  /**
   * Log messages are resolved against the machine message bundle named here.
   */
  private static final Logger LOG =
      Logger.getLogger(MachineModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

  /**
   * The key joins "viewScope." to the fully qualified class name, with its dots replaced by
   * underscores.
   */
  public static final String BEAN_NAME = "viewScope."
                                         + "oracle_sysman_as_wlsc_model_env_machine_MachineModelBean";

  private MachineMonitorNodeManagerStatusBean m_machineMonitorNodemanagerstatusBean;

  /**
   * When set, this takes precedence over getHandle() for the "handle" parameter and the page
   * header built in getParamMapForCallingPage.
   */
  private String                              parentHandle;

  public void setParentHandle(final String par)
  {
    this.parentHandle = par;
  }

  public String getParentHandle()
  {
    return this.parentHandle;
  }

  /**
   * Constructor of the bean.
   */
  public MachineModelBean()
  {
    if (LOG.isFineEnabled())
    {
      LOG.fine("DSMainModelBean created." + this);
    }
  }

  /**
   * Builds the status bean on first access only; initializeData clears the cache so the next call
   * fetches again. If the fetch fails, nothing is cached and the exception is passed on.
   */
  public MachineMonitorNodeManagerStatusBean getMachineMonitorNodemanagerstatusBean() throws Exception
  {
    if (this.m_machineMonitorNodemanagerstatusBean == null)
    {
      fetchMachineMonitorNodemanagerstatusBean();
    }

    return this.m_machineMonitorNodemanagerstatusBean;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // If the superclass initialization throws, the cache reset below is skipped and the error is
      // only logged, never passed to the caller.
      super.initializeData();

      // reset the cached status bean
      this.m_machineMonitorNodemanagerstatusBean = null;
    }
    catch (Exception e)
    {
      LOG.severe("Exception while Machine initializeData ", e);
    }
  }

  /**
   * Any failure, including a missing handle, is logged, the cached bean is cleared and the
   * exception is rethrown to the caller.
   */
  private void fetchMachineMonitorNodemanagerstatusBean()
      throws Exception
  {
    try
    {

      WLSModelContext modelContext = getWLSModelContext();

      // The context needs both connections before MBeanUtils.getMBean can resolve the handle.
      modelContext.setDomainEditMBeanServerConnection(getEditMBeanConnection());
      modelContext.setDomainRuntimeMBeanServerConnection(getMasConn());

      // The bean is assigned before the lookups; a failure below clears it again so it is
      // fetched anew on the next access.
      this.m_machineMonitorNodemanagerstatusBean = new MachineMonitorNodeManagerStatusBean();

      // resolve the handle

      Handle handle = getJMXHandle();
      // The IllegalArgumentException thrown here is caught by the outer handler, which clears the
      // freshly assigned bean and rethrows.
      if (handle == null)
      {
        throw new IllegalArgumentException(
            getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
      }

      // The cast assumes the handle names a machine; a ClassCastException takes the same
      // clear-and-rethrow path.
      MachineMBean machineMBean = (MachineMBean) MBeanUtils.getMBean(modelContext, (JMXHandle) handle);
      NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();
      NodeManagerRuntime nodeManagerRuntime = NodeManagerRuntime.getInstance(machineMBean);

      this.m_machineMonitorNodemanagerstatusBean.setHandle(handle);
      this.m_machineMonitorNodemanagerstatusBean.setName(machineMBean.getName());
      // Status and exception are cleared and the version defaults to the localized "not available"
      // text, so each branch below only overrides what it learns.
      this.m_machineMonitorNodemanagerstatusBean.setStatus(null);
      this.m_machineMonitorNodemanagerstatusBean.setException(null);
      this.m_machineMonitorNodemanagerstatusBean
                                                .setVersion(MessageUtils
                                                    .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                        "core.machine.machinemonitornodemanagerstatus.version.notavailable"));

      // There are three outcomes: "not configured" when there is no node manager MBean, the listen
      // port is 0, or there is no runtime; "not reachable" when the version query fails or returns
      // an empty string; otherwise "reachable" with the returned version. For example, a listen
      // port of 5556 and a non-empty version give "reachable".
      if (nodeManagerMBean == null || nodeManagerMBean.getListenPort() == 0 || nodeManagerRuntime == null)
      {
        this.m_machineMonitorNodemanagerstatusBean.setStatus(MessageUtils
            .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                "core.machine.machinemonitornodemanagerstatus.status.notconfigured"));
      }
      else
      {
        String version = null;
        try
        {
          if (nodeManagerRuntime != null)
          {
            version = nodeManagerRuntime.getVersion();
          }
        }
        catch (Exception e)
        {
          // A failed version query records only the exception class name and logs a warning. The
          // version stays null, so the status becomes "not reachable" instead of the whole fetch
          // failing.
          this.m_machineMonitorNodemanagerstatusBean.setException(e.getClass().getName());
          LOG.warning("Exception while getting NodeManager Version : ", e);
        }

        if (version == null || version.length() == 0)
        {
          this.m_machineMonitorNodemanagerstatusBean
                                                    .setStatus(MessageUtils
                                                        .getLocalizedMessage(
                                                            "oracle.sysman.as.wlsc.model.rsc.core",
                                                            "core.machine.machinemonitornodemanagerstatus.status.notreachable"));
        }
        else
        {
          this.m_machineMonitorNodemanagerstatusBean
                                                    .setVersion(version);

          this.m_machineMonitorNodemanagerstatusBean
                                                    .setStatus(MessageUtils
                                                        .getLocalizedMessage(
                                                            "oracle.sysman.as.wlsc.model.rsc.core",
                                                            "core.machine.machinemonitornodemanagerstatus.status.reachable"));
        }

      }
      this.m_machineMonitorNodemanagerstatusBean.setName(machineMBean.getName());

    }
    catch (Exception e)
    {
      LOG.severe("Exception occured while getting MachineMonitorNodemanagerstatusBean(). ", e);
      this.m_machineMonitorNodemanagerstatusBean = null;
      throw e;
    }

  }

  @Override
  public void update(final Object option)
  {
    // The option argument is ignored, and any exception is logged at fine level and swallowed.
    try
    {
      updateNodeManagerLogEntryBean();

    }
    catch (Exception e)
    {
      LOG.fine(e.getMessage());
    }

  }

  private void updateNodeManagerLogEntryBean()
  {
    getJMXHandle();
  }

  /**
   * Returns true only when the resolved MBean is a UnixMachineMBean. Every failure, including a
   * missing handle or a failed lookup, is logged as severe and yields false.
   */
  public boolean isUnixMachine()
  {
    try
    {
      WLSModelContext modelContext = getWLSModelContext();

      modelContext.setDomainEditMBeanServerConnection(getEditMBeanConnection());
      modelContext.setDomainRuntimeMBeanServerConnection(getMasConn());

      Handle handle = getJMXHandle();
      if (handle == null)
      {
        throw new IllegalArgumentException(
            getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
      }

      MachineMBean machineMBean = (MachineMBean) MBeanUtils.getMBean(modelContext, (JMXHandle) handle);

      if (machineMBean instanceof UnixMachineMBean)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (Exception se)
    {
      LOG.severe("Exception occured while getting UnixMachine. ", se);
      return false;
    }
  }

  public Map<String, Object> getParamMapForCallingPage()
  {
    Map<String, Object> paramMap = new HashMap<String, Object>();

    // The tab selection is a fixed value, the same for every call.
    paramMap.put("selectedTabs", "CL_CO,CL_S");

    paramMap.put("target", getTargetName());
    paramMap.put("type", getTargetType());
    // The chosen handle is used both as the "handle" parameter and as the argument of the
    // localized "settings.for" header.
    String handle = (this.parentHandle != null) ? this.parentHandle : getHandle();
    paramMap.put("handle", handle);
    paramMap.put("pageHeader",
        getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "settings.for", new Object[] { handle }));

    return paramMap;
  }

}
