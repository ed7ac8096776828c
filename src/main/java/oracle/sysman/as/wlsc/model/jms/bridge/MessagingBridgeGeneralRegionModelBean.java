/*
 * Lets a page view and edit the general settings of one messaging bridge, including choosing its
 * source and target destinations from the domain. Fetching copies the bridge MBean's properties
 * into a value bean, builds the source and target option lists from the domain's destinations, and
 * preselects the current choices by name. Update turns the selected names back into destination
 * MBeans and then sets each attribute explicitly on the bridge MBean. Because update reads the
 * cached value bean, the getter has to run before update.
 */
package oracle.sysman.as.wlsc.model.jms.bridge;

import java.util.ArrayList;
import java.util.Collection;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.bridge.MessagingBridgeConfigGeneralBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class MessagingBridgeGeneralRegionModelBean extends BaseRegionTxModelBean
{
  private static final Logger LOG = Logger.getLogger(MessagingBridgeGeneralRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.bridge");
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_MessagingBridgeGeneralRegionModelBean";
  private MessagingBridgeConfigGeneralBean _messagingBridgeConfigGeneralBean;

  /**
   * Failures in the base initialization are only logged, so they do not prevent the region from
   * rendering.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();
    }
    catch (Exception exp)
    {
      LOG.severe(exp.getMessage(), exp);
    }
  }

  /**
   * Cached after the first fetch so that page edits survive until update; a missing handle fails
   * with IllegalArgumentException.
   */
  public MessagingBridgeConfigGeneralBean getMessagingBridgeConfigGeneralBean()
    throws Exception
  {
    if (_messagingBridgeConfigGeneralBean == null)
      _fetchMessagingBridgeConfigGeneralBean();

    return _messagingBridgeConfigGeneralBean;
  }

  private void _fetchMessagingBridgeConfigGeneralBean()
    throws Exception
  {
    WLSModelContext context = getWLSModelContext();

    JMXHandle handle = (JMXHandle)getJMXHandle();
    if (handle == null)
      throw new IllegalArgumentException("handle must be specified");
    if (LOG.isFineEnabled())
    {
      LOG.fine("MessagingBridgeGeneralRegionModelBean called for handle " + handle);
    }
    WLSMBeanWrapper messagingBridgeMBean = JMXMBeanUtils.getMBean(context, handle);
    _messagingBridgeConfigGeneralBean = new MessagingBridgeConfigGeneralBean();
    JMXMBeanUtils.fetchProperties(context, _messagingBridgeConfigGeneralBean, messagingBridgeMBean);

    // When the bridge has no source yet, the option list begins with an empty choice and nothing
    // is preselected; otherwise the current source's name is preselected, and the target below
    // works the same way.
    boolean sourceSpecified = messagingBridgeMBean.getAttributeMBean("SourceDestination") != null;
    _messagingBridgeConfigGeneralBean.setExistingSourceDestinations(getExistingDestinations(context, sourceSpecified));
    if (sourceSpecified)
      _messagingBridgeConfigGeneralBean.setExistingSourceDestination(messagingBridgeMBean.getAttributeMBean("SourceDestination").getName());

    boolean targetSpecified = messagingBridgeMBean.getAttributeMBean("TargetDestination") != null;
    _messagingBridgeConfigGeneralBean.setExistingTargetDestinations(getExistingDestinations(context, targetSpecified));
    if (targetSpecified)
      _messagingBridgeConfigGeneralBean.setExistingTargetDestination(messagingBridgeMBean.getAttributeMBean("TargetDestination").getName());
  }

  /**
   * Lists the domain's JMSBridgeDestinations first and then its BridgeDestinations, each labelled
   * and valued by its Name key property; any failure is wrapped in a ManagementException.
   */
  protected Collection getExistingDestinations(WLSModelContext context, boolean specified)
    throws ManagementException
  {
    try
    {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
      WLSMBeanWrapper[] jmsDestMBeans = domainMBean.getAttributeMBeanArray("JMSBridgeDestinations");
      WLSMBeanWrapper[] bridgeDestMBeans = domainMBean.getAttributeMBeanArray("BridgeDestinations");

      int jmsDestLength = jmsDestMBeans.length;
      int bridgeDestLength = bridgeDestMBeans.length;
      // The size is used as the list capacity, for example 2 JMS destinations plus 3 bridge
      // destinations gives 5, with one more entry when the empty choice is added.
      int length = jmsDestLength + bridgeDestLength;
      ObjectName[] destOjectNames = new ObjectName[length];
      ArrayList options = new ArrayList(length);

      // An empty choice is offered only when no destination is set yet
      if (!specified)
        options.add(new LabelValueBean("", ""));
      for (int i = 0; i < jmsDestLength; i++) {
        destOjectNames[i] = jmsDestMBeans[i].getObjectName();
        String[] pair = getPropertyKeyValueFromObjectName(destOjectNames[i]);

        options.add(new LabelValueBean(pair[0], pair[1]));
      }

      // Bridge destinations are appended after the JMS ones, so the dropdown shows the JMS
      // destinations first.
      for (int i = 0; i < bridgeDestLength; i++) {
        destOjectNames[i] = bridgeDestMBeans[i].getObjectName();
        String[] pair = getPropertyKeyValueFromObjectName(destOjectNames[i]);

        options.add(new LabelValueBean(pair[0], pair[1]));
      }

      return options;
    }
    catch (Exception exp)
    {
      throw new ManagementException(exp);
    }

  }

  // Returns the Name key property of the object name as both label and value
  private String[] getPropertyKeyValueFromObjectName(ObjectName objectName)
  {
    // For example, com.bea:Type=JMSBridgeDestination,Name=d1 gives label "d1" and value "d1",
    // the name that getDestinationBeanByName looks up.
    String[] pair = new String[2];
    pair[0] = objectName.getKeyProperty("Name");
    pair[1] = pair[0];

    return pair;
  }

  /**
   * Any failure is rethrown as an EMSystemException that pairs a fixed English summary with the
   * original exception's message.
   */
  public void update(Object context)
    throws Exception
  {
    try
    {
      updateMessagingBridgeConfigGeneralBean();
    }
    catch (Exception exp)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating Message Bridges General configuration."), new LocalizedMessage(exp.getMessage()), exp);
    }
  }

  private void updateMessagingBridgeConfigGeneralBean() throws Exception {
    Handle handle = getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    WLSMBeanWrapper messagingBridgeMBean = JMXMBeanUtils.getMBean(context, (JMXHandle)handle);
    // The selections are resolved by name before any attribute is set; an empty or null selection
    // resolves to null, and that null is what gets set.
    WLSMBeanWrapper sourceDestinationMBean = getDestinationBeanByName(context, this._messagingBridgeConfigGeneralBean.getExistingSourceDestination());
    WLSMBeanWrapper targetDestinationMBean = getDestinationBeanByName(context, this._messagingBridgeConfigGeneralBean.getExistingTargetDestination());
    // The attributes are set one at a time in this order, and an exception from any of them
    // propagates to update.
    messagingBridgeMBean.setAttribute("SourceDestination", sourceDestinationMBean);
    messagingBridgeMBean.setAttribute("TargetDestination", targetDestinationMBean);
    messagingBridgeMBean.setAttribute("Selector", this._messagingBridgeConfigGeneralBean.getSelector());
    messagingBridgeMBean.setAttribute("QualityOfService", this._messagingBridgeConfigGeneralBean.getQualityOfService());
    messagingBridgeMBean.setAttribute("QOSDegradationAllowed", this._messagingBridgeConfigGeneralBean.getQosDegradationAllowed());
    messagingBridgeMBean.setAttribute("IdleTimeMaximum", this._messagingBridgeConfigGeneralBean.getIdleTimeMaximum());
    messagingBridgeMBean.setAttribute("AsyncEnabled", this._messagingBridgeConfigGeneralBean.getAsyncEnabled());
    messagingBridgeMBean.setAttribute("DurabilityEnabled", this._messagingBridgeConfigGeneralBean.getDurabilityEnabled());
    messagingBridgeMBean.setAttribute("PreserveMsgProperty", this._messagingBridgeConfigGeneralBean.getPreserveMsgProperty());
    messagingBridgeMBean.setAttribute("Started", this._messagingBridgeConfigGeneralBean.getStarted());
  }

  /**
   * A null or empty name returns null before the domain is read. JMSBridgeDestinations are
   * searched before BridgeDestinations, so when a name appears in both the JMS destination wins,
   * and a name found in neither returns null.
   */
  protected WLSMBeanWrapper getDestinationBeanByName(WLSModelContext context, String name)
    throws ManagementException
  {
    if ((name == null) || (name.length() < 1)) {
      return null;
    }try {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
      WLSMBeanWrapper[] jmsDestMBeans = domainMBean.getAttributeMBeanArray("JMSBridgeDestinations");
      for (int i = 0; i < jmsDestMBeans.length; i++) {
        if (jmsDestMBeans[i].getName().equals(name)) {
          return jmsDestMBeans[i];
        }
      }
      WLSMBeanWrapper[] bridgeDestMBeans = domainMBean.getAttributeMBeanArray("BridgeDestinations");
      for (int i = 0; i < bridgeDestMBeans.length; i++) {
        if (bridgeDestMBeans[i].getName().equals(name)) {
          return bridgeDestMBeans[i];
        }
      }
      return null;
    }
    catch (Exception exp) {
      throw new ManagementException(exp);
    }
  }
}
