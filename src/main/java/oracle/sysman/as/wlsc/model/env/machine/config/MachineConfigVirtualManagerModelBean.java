/*
 * Loads the node manager settings of the machine named by the current JMX handle into a form value
 * bean and writes edited settings back to that node manager. Fetching runs at view creation and
 * again from the getter while the bean is null. It installs bulk edit and runtime connections on
 * the model context and prefetches Machine and NodeManager attributes before the single machine is
 * read. update reads the password fields from the fetched bean, so it needs a fetch first. For VMM
 * and VMMS node manager types it checks that both passwords match before anything is written.
 */
package oracle.sysman.as.wlsc.model.env.machine.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.machine.config.MachineConfigVirtualManagerBean;
import oracle.sysman.as.wlsc.model.env.utils.EnvUtils;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.security.SecurityUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;

public class MachineConfigVirtualManagerModelBean
  extends BaseTxModelBean
{
	private static final Logger LOG 
  = Logger.getLogger(MachineConfigVirtualManagerModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

  public static final String BEAN_NAME 
  = "viewScope.oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigVirtualManagerModelBean";

  /**
   * Shared between fetching and update: update takes the entered password values from it and
   * writes its properties back to the node manager.
   */
  private MachineConfigVirtualManagerBean _machineConfigVirtualManagerBean;

  @Override
  @PostConstruct
  public void initializeData()
  {
    // Fetch failures are only logged, so the bean can stay null here; the getter then tries the
    // fetch again and throws if it fails.
    try {
      super.initializeData();
      _fetchMachineConfigVirtualManagerBean();
    } catch (Exception e) {
      LOG.severe(e.getMessage(),e);
    }
  }

  public MachineConfigVirtualManagerBean getMachineConfigVirtualManagerBean()
  throws Exception
  {
    if (_machineConfigVirtualManagerBean == null) {
      _fetchMachineConfigVirtualManagerBean();
    }
    return _machineConfigVirtualManagerBean;
  }

  private void _fetchMachineConfigVirtualManagerBean()
  throws Exception
  {
    final long start = System.currentTimeMillis();

    final BulkMBeanServerConnection bulkRuntimeConn = 
      new BulkMBeanServerConnection(getMasConn());
    final BulkMBeanServerConnection bulkEditConn = 
      new BulkMBeanServerConnection(getEditMBeanConnection());
    WLSModelContext modelContext = getWLSModelContext();
    // The model context then serves MBean reads for this request through these bulk connections,
    // so they must be set before the prefetch and getMBean calls below.
    modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
    modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    String[] attrMachine = { "Name", "NodeManager"};
    // Asks for the Name and NodeManager attributes of every Machine MBean, not only the one being
    // shown.
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Machine,*"), attrMachine);

    String[] attrNodeManager = {
      "Adapter", "ListenAddress", "ListenPort", "InstalledVMMAdapters",
      "NMType", "Name", "NodeManagerHome", "ShellCommand", "UserName", };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=NodeManager,*"), attrNodeManager);

    JMXHandle handle = (JMXHandle) getJMXHandle();
    if (handle == null)
      throw new IllegalArgumentException(getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
            "handle.mustbe.specified"));
    MachineMBean machineMBean = 
      (MachineMBean) MBeanUtils.getMBean(modelContext, handle);

    NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();

    _machineConfigVirtualManagerBean = new MachineConfigVirtualManagerBean();

    // populate _machineConfigVirtualManagerBean
    MBeanUtils.fetchProperties(modelContext, _machineConfigVirtualManagerBean,
        nodeManagerMBean);

    // add extra properties
    _machineConfigVirtualManagerBean.setName(machineMBean.getName());
    // Sets the XSS-encoded flag of the name property to false through the bean's own setter.
    _machineConfigVirtualManagerBean.setPropertyXSSEncoded("name", false);

    //Add the available node manager types as a select item array
    _machineConfigVirtualManagerBean.setNmTypes(getNmTypes());

    // tricky "pseudo" password field, special name for bindings
    if ((nodeManagerMBean != null) && 
        ("VMM".equals(nodeManagerMBean.getNMType()) ||
         "VMMS".equals(nodeManagerMBean.getNMType())))
    {
      // Fills the bean's confirmPassword property from the node manager's password attribute, so
      // an unchanged form passes the match check in update.
      MBeanUtils.fetchProperty(modelContext, _machineConfigVirtualManagerBean,
          "confirmPassword", nodeManagerMBean, "password");
    }

    String[] allAdapters = nodeManagerMBean.getInstalledVMMAdapters();
    List<SelectItem> allAdapterChoices = 
      new ArrayList<SelectItem>(allAdapters.length);
    for (int i = 0; i < allAdapters.length; i++) {
      String adapterName = allAdapters[i];
      // Only the first underscore splits the name, so "A_B_C" becomes "A (B_C)"; a name with no
      // underscore is used as it is.
      int adapterDelimiter = adapterName.indexOf("_");
      if (adapterDelimiter >= 0) {
        adapterName = adapterName.substring(0, adapterDelimiter) + " ("
          + adapterName.substring(adapterDelimiter+1) + ")";
      }
      // With the SelectItem(value, label) constructor, the formatted name becomes the item value
      // and the raw adapter name becomes its label.
      allAdapterChoices.add(new SelectItem(adapterName, allAdapters[i]));
    }
    _machineConfigVirtualManagerBean.setAvailableAdapters(allAdapterChoices);

    // Logs the time taken in milliseconds.
    LOG.fine("Fetching the Machine Config General Bean  took: " +
        (System.currentTimeMillis() - start));
  }
  
  @Override
  public void update(Object context) throws Exception
  {
    JMXHandle handle = (JMXHandle) getJMXHandle();
    if (handle == null)
      throw new IllegalArgumentException(getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));

    WLSModelContext modelContext = getWLSModelContext();
    MachineMBean machineMBean = 
      (MachineMBean) MBeanUtils.getMBean(modelContext, handle);
    NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();

    // validate nm passwords match
    if ((nodeManagerMBean != null) && 
        ("VMM".equals(nodeManagerMBean.getNMType()) ||
         "VMMS".equals(nodeManagerMBean.getNMType())))
    {
      // A mismatch puts one entry on each of the two fields, and the collection itself is thrown,
      // so nothing is written to the node manager.
      PropertyExceptions problems = new PropertyExceptions();
      validatePasswordsMatch(problems, "password", "confirmPassword",
          _machineConfigVirtualManagerBean.getPassword(),
          _machineConfigVirtualManagerBean.getConfirmPassword());
      if ((problems.getExceptions() != null) && 
          (problems.getExceptions().size() > 0)) {
        throw problems;
      }
    }

    // update
    MBeanUtils.updateProperties(modelContext, nodeManagerMBean,
        _machineConfigVirtualManagerBean);
  }

  private static String getProblem(String key)
  {
    // Resolves the key against the global message bundle.
    return MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.global", key);
  }

  /**
   * Records the same message under both property names, so each of the two fields shows the error.
   */
  private static void addProblem(PropertyExceptions problems, String property1,
      String property2, String key)
  {
    String problem = getProblem(key);
    problems.addException(new PropertyException(property1, problem));
    problems.addException(new PropertyException(property2, problem));
  }

  /**
   * Returns true and adds nothing when the passwords match; otherwise it adds the value-mismatch
   * problem to both properties and returns false.
   */
  public static boolean validatePasswordsMatch(PropertyExceptions problems,
      String property,
      String confirmProperty,
      String password,
      String confirmPassword)
  {
    if (SecurityUtils.passwordsMatch(password, confirmPassword))
      return true;
    addProblem(problems, property, confirmProperty,
        "generic.password.valuemismatch");
    return false;
  }
  
  /**
   * Gets the available virtual node manager types.
   * 
   * @return select items of the node manager types
   */
  public List<SelectItem> getNmTypes()
  {	
    return EnvUtils.getVirtualNmTypes();
  }
   
}
