/*
 * Loads and saves the authentication settings (reauthentication support and the ResAuth mode) of
 * one outbound connection group or connection instance of a deployed resource adapter. doFetch
 * reads the domain configuration's connector descriptors and fills the plan form's
 * ConnectorConfigurationBean, resolving each value through a group setting, then an adapter
 * default, then a fallback. update writes the cached bean's two values back into the matching
 * WebLogic properties MBean, creating that MBean when it is absent. The module descriptor handle
 * string must be set before either runs, because both decode it to choose between the group and
 * the instance path. getConnectorConfigurationBean fetches lazily and caches the result in
 * _connConfigBean, which update later reads.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for the authentication region of an outbound connection page; the deployment-plan
 * plumbing (fetchData, handles, messages) comes from DeploymentPlanModelBean.
 */
public class ConnOutbndConnConfigAuthRegionModelBean
  extends DeploymentPlanModelBean
{
  private static final Logger LOG =
    Logger.getLogger(ConnOutbndConnConfigAuthRegionModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * Key under which the page flow scope exposes this bean, built from the pageFlowScope prefix and
   * the fully qualified class name with dots replaced by underscores.
   */
  public static final String BEAN_NAME =
    "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigAuthRegionModelBean";
  /**
   * Serialized handle string that HandleUtils.getHandle decodes; it stays null until
   * setModuleDescriptorHandle runs, and doFetch and update both cast the decoded handle to
   * ModuleDescriptorHandle.
   */
  private String moduleDescriptorHandle = null;
  /**
   * Cached configuration shared by the fetch and update paths; it stays null until doFetch finds
   * both a WebLogic connector descriptor and a configuration on the plan form.
   */
  private ConnectorConfigurationBean _connConfigBean;

  public ConnOutbndConnConfigAuthRegionModelBean() {
  }
  @Override
  public void initializeData() {
    // Exceptions from the base initialization are logged at severe level and swallowed, so the
    // page still initializes with whatever state was set.
    try {
      super.initializeData();
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  }

  // fetch the affected data
  public ConnectorConfigurationBean getConnectorConfigurationBean() throws Exception {
    // When a fetch leaves the cache null (for example no WebLogic connector descriptor), every
    // later call runs fetchData again and still returns null.
    if( _connConfigBean == null ) {
        fetchData();
    }
    return _connConfigBean;
  }

  @Override
  public void doFetch(Handle handle,
                       DeploymentPlanForm planForm) throws Exception {
    // Descriptors are located through the object identifier of the passed handle, not through the
    // bean's own JMX handle that update uses.
    WLSModelContext context = getWLSModelContext();
    DeploymentConfigHelper helper = getDeploymentConfigHelper(context);

    String appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());

    WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
    // The standard connector descriptor and the WebLogic one are both taken from the same
    // descriptor array; the standard one supplies the fallback reauthentication value and the
    // connection definitions.
    WLSMBeanWrapper descMBeans[] = helper.getDescriptorsFromModules(appDepConfigMBean, new JMXHandle(handle.getObjectIdentifier()));
    WLSMBeanWrapper connectorBean = helper.getConnectorDescriptor(descMBeans);
    WLSMBeanWrapper wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);
    
    // The decoded handle says whether this page edits a connection definition group or a single
    // connection instance, and which group or instance name to look up.
    ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle)HandleUtils.getHandle(moduleDescriptorHandle);
    String beanType = null;
    String groupName = null;
    String instanceName = null;
    String moduleUri = null;

    beanType = modDescHandle.getBeanType();
    groupName = modDescHandle.getGroupName();
    instanceName = modDescHandle.getInstanceName();

    // Without a WebLogic connector descriptor nothing is populated, and _connConfigBean keeps
    // whatever value it held before this call.
    if ( wlsConnectorBean != null ) {
        _connConfigBean = planForm.getConnectorConfiguration();
        
        // Populate runs only inside the null check below, because it dereferences the configuration.
     
        if ( _connConfigBean != null ) {
          populateAuthenticationParams(_connConfigBean, beanType, groupName, instanceName, connectorBean, wlsConnectorBean);
          // populateAuthenticationParams has already set the name to the group or instance name;
          // this line replaces it with the application name, so the application name is what the
          // bean finally carries.
          _connConfigBean.setName(appName); 
          _connConfigBean.setHandle(modDescHandle);
        }
      }
  }

  // update the manipulated data to the server
  @Override
  public void update(Object obj) {
        String beanType = null;
        String groupName = null;
        String instanceName = null;
        String moduleUri = null;
  
    // Values written here come from _connConfigBean, so a fetch must have filled the cache before
    // update is called.
    WLSModelContext context = getWLSModelContext();
    DeploymentConfigHelper helper = getDeploymentConfigHelper(context);    

    String appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());
    WLSMBeanWrapper wlsConnectorBean =null;

    try {
        
        ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle)HandleUtils.getHandle(moduleDescriptorHandle);
        beanType = modDescHandle.getBeanType();
        groupName = modDescHandle.getGroupName();
        instanceName = modDescHandle.getInstanceName();  
        ModuleHandle moduleHandle = null;
        // A ModuleHandle supplies its module URI; any other descriptor handle falls back to the
        // application name.
        if (modDescHandle instanceof ModuleHandle) {
            moduleHandle = (ModuleHandle)modDescHandle;
            moduleUri = moduleHandle.getModuleUri();
        } else {
            moduleUri = appName;
        }
        
        WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
        // Unlike doFetch, the descriptors are found through this bean's own JMX handle.
        WLSMBeanWrapper descMBeans[] = helper.getDescriptorsFromModules(appDepConfigMBean, getJMXHandle());

        wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);            

        // Only the two bean type strings below trigger writes; for any other type nothing is
        // changed, yet the success message is still added.
        if ( beanType.equals("ConnectionDefinitionBean") ) {
            // groupName is used here as the key of the WebLogic connection definition group; if no
            // group matches, nothing is written.
            WLSMBeanWrapper group = 
              DeploymentConfigHelper.getConnectionDefinitionBean(wlsConnectorBean, groupName);              

            if ( group != null ) {
                WLSMBeanWrapper defConnProps = group.getAttributeMBean("DefaultConnectionProperties");

                // A group without default connection properties gets them created through the
                // MBean operation, so the first save also works on a group that never had them.
                if ( defConnProps == null ) {                    
                    defConnProps = group.invokeOperationMBean("createDefaultConnectionProperties");
                }
                // The create operation may also return null, and then the settings are silently
                // not written.
                if ( defConnProps != null ) {
                    defConnProps.setAttribute("ReauthenticationSupport", _connConfigBean.isReauthenticationSupport());
                    defConnProps.setAttribute("ResAuth", _connConfigBean.getResAuth());
                }
            }
        } else if (beanType.equals("ConnectionInstanceBean") ) {
            WLSMBeanWrapper instance = 
              DeploymentConfigHelper.getConnectionInstanceBean(wlsConnectorBean, instanceName);
            if ( instance != null ) {
            WLSMBeanWrapper connProps = instance.getAttributeMBean("ConnectionProperties");
              if ( connProps == null ) {
                  // Same create-if-absent step as for groups, but at instance level the child is
                  // ConnectionProperties instead of DefaultConnectionProperties.
                  connProps = instance.invokeOperationMBean("createConnectionProperties");
              }
              if ( connProps != null ) {
                connProps.setAttribute("ReauthenticationSupport", _connConfigBean.isReauthenticationSupport());
                connProps.setAttribute("ResAuth", _connConfigBean.getResAuth());
              }
            }
        }
        // The success message is added only after all writes in the try block have completed
        // without an exception.
        addMessage(1, getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                   "updateaction.success",
                                                                   new Object[] { appName }));
    } catch (Exception e) {
        addMessage(3, getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                   "updateaction.errors",
                                                                   new Object[] { appName }));
        // The error message is queued first, then the failure is rethrown wrapped, with the
        // original exception kept as the cause, so callers still see the update fail.
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage("Errors during Resource Adapter Property configuration."),
                                    new LocalizedMessage(e.getMessage()), e);
    }
  }
    
    /**
     * Replaces every Properties child of the bean with properties parsed from text holding one
     * name=value pair per line. For example " a = 1 " becomes name "a " and value " 1" (only the
     * whole line is trimmed), and "b=x=y" becomes name "b" and value "x=y" because the split
     * happens at the first equals sign.
     */
    private void TextToProperties(
                                      String propsString,
                                      WLSMBeanWrapper wlsPropsBean
                                      ) throws Exception {
        WLSMBeanWrapper[] wlsProps = null;
        WLSMBeanWrapper wlsProp = null;
        
        // Remove all existing properties before recreating them from the text
        if ((wlsPropsBean != null) &&
            (wlsPropsBean.getAttributeMBeanArray("Properties") != null) &&
            (wlsPropsBean.getAttributeMBeanArray("Properties").length > 0)
            ) {
            // The existing properties are destroyed first, so the result holds only the pairs from
            // the text and no stale or duplicate entries.
            wlsProps = wlsPropsBean.getAttributeMBeanArray("Properties");
            for (int i = 0; i < wlsProps.length; i++) {
                wlsPropsBean.invokeOperationMBean("destroyProperty", wlsProps[i]);
            }
        }
        
        // A null or empty string therefore leaves the bean with no properties at all once the
        // removal above has run.
        if (propsString != null) {
            if (propsString.length() > 0) {
                String line = null;
                String propName = null;
                String propValue = null;
                propsString = propsString.trim();
                BufferedReader in = new BufferedReader(new StringReader(propsString));
                while((line = in.readLine()) != null) {
                    line = line.trim();
                    int index = line.indexOf("=");
                    // Lines without an equals sign, including blank lines, are skipped without
                    // creating a property.
                    if (index != -1) {
                        propName = line.substring(0, index);
                        propValue = line.substring(index + 1);
                        wlsProp = wlsPropsBean.invokeOperationMBean("createProperty");
                        wlsProp.setAttribute("Name", propName);
                        wlsProp.setAttribute("Value", propValue);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the bean type: a group resolves its values through precedence chains, while an
     * instance searches connection instances by JNDI name. Any other type leaves valueBean
     * unchanged.
     */
    private void populateAuthenticationParams(ConnectorConfigurationBean valueBean,
                                             String beanType,
                                             String groupName,
                                             String instanceName,
                                             WLSMBeanWrapper connectorBean,
                                             WLSMBeanWrapper wlsConnectorBean) throws Exception {
        if ( beanType.equals("ConnectionDefinitionBean") ) {
            WLSMBeanWrapper wlsOrAdapter = DeploymentConfigHelper.getWeblogicOutboundRABean(wlsConnectorBean);
            populateGroupAuthenticationParams(valueBean, 
                                               isConnectionGroupReauthenticationSupport(groupName, 
                                                                                        connectorBean, 
                                                                                        wlsConnectorBean,
                                                                                        wlsOrAdapter),
                                              getConnectionGroupResAuth(wlsConnectorBean, groupName));
            // For groups the group name doubles as the connection factory interface key in the
            // lookups above.
            valueBean.setName(groupName);
        } else if (beanType.equals("ConnectionInstanceBean") ) {
            populateInstanceAuthenticationParams(instanceName, 
                                                  valueBean,
                                                  connectorBean,
                                                  wlsConnectorBean);
            valueBean.setName(instanceName);            
        }
        
    }
                                             
    /**
     * Stores the boolean as the string "true" or "false"; an absent or empty ResAuth is replaced
     * by "Container".
     */
    private void populateGroupAuthenticationParams(ConnectorConfigurationBean valueBean,
                                                   boolean reauthSupport,
                                                   String resAuth) {
        valueBean.setReauthenticationSupportStr(String.valueOf(reauthSupport));
        if (resAuth == null || resAuth.length() == 0) {
            valueBean.setResAuth("Container");
        } else {
            valueBean.setResAuth(resAuth);
        }
    }
    
    /**
     * Finds the WebLogic connection instance whose JNDI name equals key and copies its
     * reauthentication and ResAuth settings. Two passes run, first over standard definitions
     * linked to WebLogic groups and then over definitions the helper reports as orphans. Each
     * match overwrites the values, so the last match found wins.
     */
    public void populateInstanceAuthenticationParams(String key,
                                                      ConnectorConfigurationBean valueBean,
                                                      WLSMBeanWrapper connBean,
                                                      WLSMBeanWrapper wlConnBean
                                                      ) throws Exception {
        
        WLSMBeanWrapper[] connDefns = null;
        WLSMBeanWrapper[] wlConnDefnGroups = null;
        
        // Defaults that stay in effect when no instance matches or the matching instance has no
        // ConnectionProperties.
        valueBean.setReauthenticationSupport(false);
        valueBean.setResAuth("Container");

        // If there is no <outbound-resource-adapter> tag, we are sunk from
        // where we can pick up <connection-factory> groups, so catch the null
        if (DeploymentConfigHelper.getOutboundRABean(connBean) != null) {
            // connDefns stays null when there is no outbound adapter, and the loop condition below
            // then skips the first pass.
            connDefns = DeploymentConfigHelper.getOutboundRABean(connBean).getAttributeMBeanArray("ConnectionDefinitions");
        }
        for (int connDefnIdx =0; ((connDefns != null)&&(connDefnIdx < connDefns.length)); connDefnIdx++) {
            // Maps a standard connection definition to its WebLogic group; definitions without one
            // are skipped.
            WLSMBeanWrapper wlConnDefnGroup = DeploymentConfigHelper.getConnectionDefnRef(connDefns[connDefnIdx], connBean, wlConnBean);
            if (wlConnDefnGroup == null){
              continue; //no weblogic counterpart to the connection definition so continue
            }
            wlConnDefnGroups = wlConnDefnGroup.getAttributeMBeanArray("ConnectionInstances");
                      
          if ((wlConnDefnGroups == null) || (wlConnDefnGroups.length == 0))
          {
             continue;
          }
            for (WLSMBeanWrapper instance : wlConnDefnGroups){
              String jndiName = instance.getAttributeString("JNDIName");
              if (jndiName.equals(key)) {
                WLSMBeanWrapper props = instance.getAttributeMBean("ConnectionProperties");
                if (props != null ) {
                  // Reauthentication is always taken from the properties, while ResAuth below is
                  // overwritten only when the MBean returns a non-null string, so a missing
                  // ResAuth keeps the earlier value.
                  valueBean.setReauthenticationSupport(props.getAttributeBoolean("ReauthenticationSupport"));
                  if(props.getAttributeString("ResAuth") != null){
                    valueBean.setResAuth(props.getAttributeString("ResAuth"));            
                  }
                }                                          
              }             
            }         
                     
        }
        // The second pass covers WebLogic definitions the helper returns as orphans, so instances
        // defined only there can still be matched.
        List<WLSMBeanWrapper> orphanWlsConnectionDefns = DeploymentConfigHelper.getOrphanWlsConnectionDefnRef(connBean, wlConnBean);
        
        for(WLSMBeanWrapper wlConnDef: orphanWlsConnectionDefns){
            WLSMBeanWrapper[]  wlConnInsts= wlConnDef.getAttributeMBeanArray("ConnectionInstances");
              // A definition with no ConnectionInstances array is skipped, as in the first pass.
              if (wlConnInsts == null) {
                  continue;
              }
              for(WLSMBeanWrapper wlConnInstance: wlConnInsts){
                  String jndiName = wlConnInstance.getAttributeString("JNDIName");
                  if(jndiName.equals(key)){
                    WLSMBeanWrapper props = wlConnInstance.getAttributeMBean("ConnectionProperties");            
                    if(props != null){
                    valueBean.setReauthenticationSupport(props.getAttributeBoolean("ReauthenticationSupport"));
                      if (props.getAttributeString("ResAuth") != null) {
                        valueBean.setResAuth(props.getAttributeString("ResAuth"));
                      }
                    } 
                  }              
              }             
        }
                
    }

    /**
     * Resolves reauthentication support in this order: the WebLogic group default, then the
     * WebLogic adapter default, then the standard outbound adapter value. For example, with no
     * group value, an adapter default of "false" and a standard value of true, the result is
     * false.
     */
    public boolean isConnectionGroupReauthenticationSupport(String connectionFactoryInterface,
                                                            WLSMBeanWrapper connBean, 
                                                            WLSMBeanWrapper wlConnBean,
                                                            WLSMBeanWrapper wlsOrAdapter) throws Exception {
        WLSMBeanWrapper raOutBean = DeploymentConfigHelper.getOutboundRABean(connBean);       
        // standard value, used when no WebLogic group or default value is set
        boolean raReauthenticationSupport = raOutBean.getAttributeBoolean("ReauthenticationSupport");
            
        String wlraDefaultReauth = getWLDefaultReauthenticationSupport(wlConnBean);
        String wlraGroupReauth   = getWLGroupReauthenticationSupport(wlsOrAdapter, connectionFactoryInterface);
        boolean reauth = false;      
        if ((wlraGroupReauth != null) && (wlraGroupReauth.length() > 0)) {
            // Boolean.valueOf yields true only for "true", ignoring case; the strings here come
            // from String.valueOf of a boolean, so they are exactly "true" or "false".
            reauth = Boolean.valueOf(wlraGroupReauth);
        } else if ((wlraDefaultReauth != null) && (wlraDefaultReauth.length() > 0)) {
            reauth = Boolean.valueOf(wlraDefaultReauth);
        } else {
            reauth = raReauthenticationSupport;
        }
        return reauth;
    }
    
    /**
     * Returns null when the WebLogic outbound adapter has no DefaultConnectionProperties, which
     * makes the caller fall through to the next source; otherwise returns "true" or "false".
     */
    private String getWLDefaultReauthenticationSupport(WLSMBeanWrapper wlConnBean)  throws Exception {
        String reAuthStr = null;
      WLSMBeanWrapper connDefnPropsBean = DeploymentConfigHelper.getWeblogicOutboundRABean(wlConnBean).getAttributeMBean("DefaultConnectionProperties");
        boolean reAuth = false;
          if (connDefnPropsBean != null) {
              reAuth = connDefnPropsBean.getAttributeBoolean("ReauthenticationSupport");
              reAuthStr = String.valueOf(reAuth);
          }
        return reAuthStr;
    }
    
    /**
     * Looks up the WebLogic connection definition by the given key and returns its default
     * reauthentication setting as a string, or null when the definition or its properties are
     * absent.
     */
    private String getWLGroupReauthenticationSupport(WLSMBeanWrapper wlsOrAdapter, String connectionFactoryInterface)  throws Exception {
        String reauth = null;
        WLSMBeanWrapper connDefn = DeploymentConfigHelper.getWLConnectionDefinition(wlsOrAdapter, connectionFactoryInterface);
        if ((connDefn != null)) {
            WLSMBeanWrapper connDefnPropsBean = connDefn.getAttributeMBean("DefaultConnectionProperties");
            if (connDefnPropsBean != null) {
                reauth = String.valueOf(connDefnPropsBean.getAttributeBoolean("ReauthenticationSupport"));
            }
        }
        return reauth;
    }
    
    /**
     * Resolves ResAuth with the same precedence as reauthentication. For example, a group value of
     * "Application" wins over an adapter default of "Container"; with both unset or empty the
     * result is "Container".
     */
    public String getConnectionGroupResAuth(WLSMBeanWrapper wlsConnectorBean,
                                             String connectionFactoryInterface
                                             ) throws Exception {

        // Defaults to the literal "Container" if no WebLogic value is set
        String resAuth = "Container";
        // Get Weblogic Default resAuth
        String wlraDefaultResAuth = getWLDefaultResAuth(wlsConnectorBean);
        WLSMBeanWrapper wlsOrAdapter =  DeploymentConfigHelper.getWeblogicOutboundRABean(wlsConnectorBean);
        
        // Get Weblogic per group resAuth  
        String wlraGroupResAuth  = getWLGroupResAuth(wlsOrAdapter, connectionFactoryInterface);
        
            // Same precedence as reauthentication: group value, then adapter default, then the
            // literal "Container".
            if ((wlraGroupResAuth != null) && (wlraGroupResAuth.length() > 0)) {
                resAuth = wlraGroupResAuth;
            } else if ((wlraDefaultResAuth != null) && (wlraDefaultResAuth.length() > 0)) {
                resAuth = wlraDefaultResAuth;
            }        
        return resAuth;
    }

    /**
     * Returns the adapter-level default ResAuth string, or null when DefaultConnectionProperties
     * is absent.
     */
    private String getWLDefaultResAuth(WLSMBeanWrapper wlsConnectorBean) throws Exception{
        String resAuth = null;
      WLSMBeanWrapper wlsOrAdapter = DeploymentConfigHelper.getWeblogicOutboundRABean(wlsConnectorBean);
        WLSMBeanWrapper connDefnPropsBean = wlsOrAdapter.getAttributeMBean("DefaultConnectionProperties");
          if (connDefnPropsBean != null) {
              resAuth = connDefnPropsBean.getAttributeString("ResAuth");
          }
        return resAuth;
    }
    
    /**
     * Returns the group-level ResAuth from the definition's DefaultConnectionProperties, or null
     * when either the definition or those properties are absent.
     */
    private String getWLGroupResAuth(WLSMBeanWrapper wlsOrAdapter, String connectionFactoryInterface) throws Exception{
        String resAuth = null;
      WLSMBeanWrapper connDefn = DeploymentConfigHelper.getWLConnectionDefinition(wlsOrAdapter, connectionFactoryInterface);
            if ((connDefn != null)) {
                WLSMBeanWrapper connDefnPropsBean = connDefn.getAttributeMBean("DefaultConnectionProperties");
                if (connDefnPropsBean != null) {
                    resAuth = connDefnPropsBean.getAttributeString("ResAuth");          
                }            
            }
        return resAuth;
    }
    

  /**
   * Must be called before fetching or updating, because both decode this string to decide which
   * group or instance is edited.
   */
  public void setModuleDescriptorHandle(String moduleDescriptorHandle) {
    this.moduleDescriptorHandle = moduleDescriptorHandle;
  }

  public String getModuleDescriptorHandle() {
    return moduleDescriptorHandle;
  }
}
