/*
 * Lets a page view and edit the transaction settings of the single messaging bridge identified by
 * the region's JMX handle. The getter resolves the bridge MBean, copies its properties into a
 * value bean once and caches it, the page edits that bean, and update writes the bean's properties
 * back to the same MBean. Because update writes whatever the field holds, the getter has to run
 * before update.
 */
package oracle.sysman.as.wlsc.model.jms.bridge;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.bridge.MessagingBridgeConfigTransactionsBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class MessagingBridgeTransRegionModelBean extends BaseRegionTxModelBean
{
  private static final Logger LOG = Logger.getLogger(MessagingBridgeTransRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.bridge");
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_MessagingBridgeTransRegionModelBean";
  private MessagingBridgeConfigTransactionsBean _messagingBridgeConfigTransactionsBean;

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
   * Cached for the life of this bean, so edits made to the returned object persist until update; a
   * missing handle fails with IllegalArgumentException.
   */
  public MessagingBridgeConfigTransactionsBean getMessagingBridgeConfigTransactionsBean()
    throws Exception
  {
    if (_messagingBridgeConfigTransactionsBean == null)
      _fetchMessagingBridgeConfigTransactionsBean();

    return _messagingBridgeConfigTransactionsBean;
  }

  private void _fetchMessagingBridgeConfigTransactionsBean()
    throws Exception
  {
    WLSModelContext context = getWLSModelContext();

    JMXHandle handle = (JMXHandle)getJMXHandle();
    if (handle == null)
      throw new IllegalArgumentException("handle must be specified");
    if (LOG.isFineEnabled())
    {
      LOG.fine("MessagingBridgeTransRegionModelBean called for handle " + handle);
    }
    WLSMBeanWrapper messagingBridgeMBean = JMXMBeanUtils.getMBean(context, handle);
    _messagingBridgeConfigTransactionsBean = new MessagingBridgeConfigTransactionsBean();
    // Every property of the value bean is copied from the resolved bridge MBean in this model
    // context.
    JMXMBeanUtils.fetchProperties(context, _messagingBridgeConfigTransactionsBean, messagingBridgeMBean);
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
      updateMessagingBridgeConfigTransactionsBean();
    }
    catch (Exception exp)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating Message Bridges Transaction configuration."), new LocalizedMessage(exp.getMessage()), exp);
    }
  }

  private void updateMessagingBridgeConfigTransactionsBean() throws Exception
  {
    Handle handle = getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    WLSMBeanWrapper messagingBridgeMBean = JMXMBeanUtils.getMBean(context, (JMXHandle)handle);
    // Writes all of the cached bean's properties back to the MBean resolved from the same handle
    // that was used to fetch them.
    JMXMBeanUtils.updateProperties(context, messagingBridgeMBean, this._messagingBridgeConfigTransactionsBean);
  }
}
