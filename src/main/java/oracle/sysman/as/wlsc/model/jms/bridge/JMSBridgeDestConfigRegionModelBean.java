/*
 * Loads and saves the configuration of one messaging bridge destination MBean for an edit region.
 * The MBean is found from the bean's JMX handle, and its properties are copied into a
 * JMSBridgeDestinationConfigBean that the page edits in place. update checks the password pair on
 * that same object and then writes its properties back to the MBean. The config object is loaded
 * by initializeData or lazily by the getter, and update assumes it is already loaded.
 */
package oracle.sysman.as.wlsc.model.jms.bridge;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.bridge.JMSBridgeDestinationConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model Bean for the JMS Messaging Bridge target type.
 * Gets and sets the Messaging Bridge Destination configuration data.
 */
public class JMSBridgeDestConfigRegionModelBean extends BaseRegionTxModelBean  {

  //  Logger initialization.
  private static final Logger LOG = Logger.getLogger(JMSBridgeDestConfigRegionModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.bridge");
  
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_JMSBridgeDestConfigRegionModelBean";

  /**
   * Cached config object shared by the getter and update; it is null until a fetch succeeds and is
   * replaced only when a fetch completes.
   */
  private JMSBridgeDestinationConfigBean _jMSBridgeDestinationConfigBean;
  
  /**
   * Creates a new JMSBridgeDestConfigRegionModelBean() Instance.
   */
  public JMSBridgeDestConfigRegionModelBean() {
    super();
  }

  
  @Override
  public void initializeData() {
    try {
      // Base initialization runs before the fetch. Any failure is only logged, so the page still
      // renders; if the first load failed, the field stays null and the getter tries again.
      super.initializeData();
      _fetchJMSBridgeDestinationConfigBean();
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  }
  
  /**
   * Gets the Messaging Bridge Destination configuration data.
   * @return JMSBridgeDestinationConfigBean
   * @throws Exception
   */
  public JMSBridgeDestinationConfigBean getJMSBridgeDestinationConfigBean() throws Exception {
    // Lazy load for when initializeData failed or has not run; here a fetch exception reaches the
    // caller instead of being logged.
    if (_jMSBridgeDestinationConfigBean == null) {
      _fetchJMSBridgeDestinationConfigBean();
    }
    return _jMSBridgeDestinationConfigBean;
  }

  /**
   * Fetches the MBean for the entity of interest and uses it to populate the CVO bean
   * thus serving as a model bean for the corresponding faces page.
   * 
   * @throws Exception
   */
  private void _fetchJMSBridgeDestinationConfigBean() throws Exception {
    WLSModelContext context = this.getWLSModelContext();
    JMXHandle handle = (JMXHandle) getJMXHandle();
    // Without a handle the MBean cannot be located, so this fails at once instead of passing null
    // on to JMXMBeanUtils.
    if (handle == null) {
      throw new IllegalArgumentException("handle must be specified");
    }
    
    if (LOG.isFineEnabled()) {
      LOG.fine("JMSBridgeDestConfigRegionModelBean called for handle " + handle);
    }
    WLSMBeanWrapper jMSBridgeDestinationMBean = JMXMBeanUtils.getMBean(context, handle);
    JMSBridgeDestinationConfigBean configBean = new JMSBridgeDestinationConfigBean();
    // The stored handle is rebuilt from the resolved MBean's ObjectName, not copied from the
    // incoming handle.
    configBean.setHandle(new JMXHandle(jMSBridgeDestinationMBean.getObjectName()));
    JMXMBeanUtils.fetchProperties(context, configBean, jMSBridgeDestinationMBean);
    // For resetting the value of confirm user password property
    configBean.setConfirmUserPassword(configBean.getUserPassword());
    // Assigned last, so a failure in any earlier step leaves the previously cached object in
    // place.
    _jMSBridgeDestinationConfigBean = configBean;
  }
 
 /**
   * Updates the Bridge destination
   * @param context
   * @throws Exception
   */
  public void update(Object context) throws Exception  {
    try {
      updateJMSBridgeDestinationConfigBean();
    } catch (Exception e) {
      // Lookup or write failures are wrapped with a fixed error text plus the cause's message.
      // Validation failures do not throw; they return normally after queuing a message.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating Message Bridges Destination configuration."),
                                  new LocalizedMessage(e.getMessage()), e);
    }
  }

  /**
   * Update the messaging bridge destination configuration 
   *
   * @throws Exception
   */
  private void updateJMSBridgeDestinationConfigBean() throws Exception {
    Handle handle = getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    // Rejects the pair when exactly one of password and confirmation is empty, for example
    // password "secret" with an empty confirmation. A severity-3 message is queued and the MBean
    // is left untouched.
    if ((!StringUtils.isEmptyString(_jMSBridgeDestinationConfigBean.getUserPassword()) &&
         StringUtils.isEmptyString(_jMSBridgeDestinationConfigBean.getConfirmUserPassword())) ||
        (StringUtils.isEmptyString(_jMSBridgeDestinationConfigBean.getUserPassword()) &&
         !StringUtils.isEmptyString(_jMSBridgeDestinationConfigBean.getConfirmUserPassword()))) {
      this.addMessage(3,
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
                                                       "userpasswordconfirmpassword.bothneeded.validation"));
      return;
    } else if (_jMSBridgeDestinationConfigBean.getUserPassword() != null &&
               _jMSBridgeDestinationConfigBean.getConfirmUserPassword() != null &&  
               !_jMSBridgeDestinationConfigBean.getUserPassword().equals(_jMSBridgeDestinationConfigBean.getConfirmUserPassword())) {
      // Reached when both fields are filled or both are empty. Two non-null values that differ,
      // such as "secret" and "secreT", are rejected, because equals is case-sensitive.
      this.addMessage(3,
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
                                                       "userpasswordconfirmpassword.notsame.validation"));
      return;
    } else {
    // Edited properties are written back only after both checks pass, to the MBean found from this
    // bean's own handle.
    WLSMBeanWrapper jMSBridgeDestinationMBean = JMXMBeanUtils.getMBean(context, (JMXHandle)handle);
      JMXMBeanUtils.updateProperties(context, jMSBridgeDestinationMBean, _jMSBridgeDestinationConfigBean);
    }
  }

}
