package oracle.sysman.as.wlsc.model.env.server.config;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigServerstartBean;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.security.SecurityUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerStartMBean;
import weblogic.management.configuration.ServerTemplateMBean;

/**
 * Managed Bean class to hold the server start configuration data
 */
public class ServerConfigServerStartModelBean extends BaseTxModelBean
{
  // Component name for logging
  private static final Logger LOG = Logger.getLogger(ServerConfigServerStartModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigServerStartModelBean";

  /*
   * Constructor
   */
  public ServerConfigServerStartModelBean()
  {
    super();
  }
  
  /**
   * Method to initialize (or reinitialize) member variables in this object
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      fetchServerConfigServerstartBean();
    }
    catch (Exception e)
    {
      // Failures are only logged. If the fetch fails before a new bean is built, the field keeps
      // its earlier value (null on first load), and the getter fetches again while it is null.
      LOG.warning(e.getMessage(), e);
    }
  }
  
  //  get the ServerConfigServerstartBean, fetching it first if needed
  public ServerConfigServerstartBean getServerConfigServerstartBean() throws Exception
  {
    // Lazy fetch; a fetch failure here reaches the caller instead of being logged.
    if (_serverConfigServerstartBean == null)
    {
      fetchServerConfigServerstartBean();
    }
    return _serverConfigServerstartBean;
  }
  
  // the server start bean
  private ServerConfigServerstartBean _serverConfigServerstartBean;
  
  /**
   * Rebuilds the bean from the ServerStart child of the server or template named by the JMX
   * handle. Throws IllegalArgumentException when there is no handle, after the context already
   * holds the new bulk connections.
   */
  public void fetchServerConfigServerstartBean() throws Exception
  {
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    WLSModelContext context = getWLSModelContext();
    // The bulk connections go into the context before getMBean so the lookups below go through
    // them.
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    JMXHandle handle = (JMXHandle) this.getJMXHandle();
    // trace if the handle is not specified
    if (handle == null)
      throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
    
    String[] attrServer = { "ServerStart" };
    // The wildcard pattern covers every Server in the domain, not only the one behind this handle.
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
    String[] attrServerStart =
    { "Arguments", "BeaHome", "ClassPath", "JavaHome", "JavaVendor", "Name", "RootDirectory", "SecurityPolicyFile", 
      "Username" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=ServerStart,*"), attrServerStart);

    // fetch server/#server_cluster object
    ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);
    ServerStartMBean serverStartMBean = serverMBean.getServerStart();

    _serverConfigServerstartBean = new ServerConfigServerstartBean();
    MBeanUtils.fetchProperties(context, _serverConfigServerstartBean, serverStartMBean);
    // The confirm field starts as the fetched password, so saving without touching either field
    // passes validatePasswordsMatch in update.
    _serverConfigServerstartBean.setConfirmPassword(_serverConfigServerstartBean.getPassword());
  }

  // update the attributes
  @Override
  public void update(Object context) throws Exception
  {
    JMXHandle handle = (JMXHandle) getJMXHandle();
      // trace if the handle is not specified
      if (handle == null)
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
    
      WLSModelContext modelContext = getWLSModelContext();
      
      ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(modelContext, handle);
      ServerStartMBean serverStartMBean = serverMBean.getServerStart();
      // check if passwords matches first
      validatePasswordsMatch("password", "confirmPassword", _serverConfigServerstartBean.getPassword(),
    		  				 			  _serverConfigServerstartBean.getConfirmPassword());
    
      // Remove newline chars from textfield input fields before pushing it to the MBean
      String arguments = _serverConfigServerstartBean.getArguments();
      if (arguments != null)
      {
        // CRLF is listed first in the alternation so a Windows break becomes one space, not two:
        // "-Xms512m\r\n-Xmx1g" becomes "-Xms512m -Xmx1g".
        arguments = arguments.replaceAll("\r\n|\r|\n", " ");
        _serverConfigServerstartBean.setArguments(arguments);
      }
      String classPath = _serverConfigServerstartBean.getClassPath();
      if (classPath != null)
      {
        classPath = classPath.replaceAll("\r\n|\r|\n", " ");
        _serverConfigServerstartBean.setClassPath(classPath);
      }
      MBeanUtils.updateProperties(modelContext, serverStartMBean, _serverConfigServerstartBean);
  }
  
  /**
   * Validate that the two passwords match.
   * 
   * @param problems Add problems to this buffer
   * @param property Property name of first password property
   * @param confirmProperty Property name of second password property
   * @param password First password
   * @param confirmPassword Second password
   * @return True if the two passwords match
   */
  public static boolean validatePasswordsMatch(PropertyExceptions problems, String property, String confirmProperty,
                                               String password, String confirmPassword)
  {
    if (SecurityUtils.passwordsMatch(password, confirmPassword))
    {
      return true;
    }
    
    // Get problem message and add it to the exception buffer
    addProblem(problems, property, confirmProperty, "generic.password.valuemismatch");
    return false;
  }
  
  /**
   * Validate that the two passwords match.
   * 
   * @param property Property name of first password property
   * @param confirmProperty Property name of second password property
   * @param password First password
   * @param confirmPassword Second password
   * @throws PropertyExceptions if the passwords do not match
   */
  public static void validatePasswordsMatch(String property, String confirmProperty, String password, String confirmPassword)
  throws PropertyExceptions
  {
    // A new buffer per call; it is thrown only on mismatch and then holds one entry per field.
    PropertyExceptions problems = new PropertyExceptions();
    if (!validatePasswordsMatch(problems, property, confirmProperty, password, confirmPassword))
    {
      throw problems;
    }
  }
  
  /**
   * Get the specified problem from the global resource bundle
   * 
   * @param sKey Key
   * @return Problem string
   */
  private static String getProblem(String sKey)
  {
    try
    {
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", sKey);
    }
    catch (Exception e)
    {
      if (LOG.isFineEnabled())
      {
        LOG.fine(e.getMessage(), e);
      }
    }
    // If the bundle lookup fails, the raw key is used as the message text.
    return sKey;
  }
  
  /**
   * Add the specified validation problem to the exception buffer
   * 
   * @param problems Buffer to add exceptions to
   * @param sProperty1 Name of first property that failed its test
   * @param sProperty2 Name of second property that failed its test
   * @param sKey Resource key
   */
  private static void addProblem(PropertyExceptions problems, String sProperty1, String sProperty2, String sKey)
  {
    String sProblem = getProblem(sKey);
    // The same message is attached to both properties so each field shows the error.
    problems.addException(new PropertyException(sProperty1, sProblem));
    problems.addException(new PropertyException(sProperty2, sProblem));
  }
  
  
}
