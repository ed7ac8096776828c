/*
 * Lets a page view and edit the connection retry settings of the single messaging bridge
 * identified by the region's JMX handle. The getter fetches the bridge MBean's properties into a
 * value bean once and caches it, the page edits that bean, and update writes the bean's properties
 * back to the same MBean. Because update writes whatever the field holds, the getter has to run
 * before update.
 */
package oracle.sysman.as.wlsc.model.jms.bridge;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.bridge.MessagingBridgeConfigConnectionretryBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class MessagingBridgeConnRetryRegionModelBean extends BaseRegionTxModelBean
{
  private static final Logger LOG = Logger.getLogger(MessagingBridgeConnRetryRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.bridge");
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_MessagingBridgeConnRetryRegionModelBean";
  private MessagingBridgeConfigConnectionretryBean _messagingBridgeConfigConnectionretryBean;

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
   * Cached for the life of this bean, so edits made to the returned object persist until update
   * writes them back; a missing handle fails with IllegalArgumentException.
   */
  public MessagingBridgeConfigConnectionretryBean getMessagingBridgeConfigConnectionretryBean()
    throws Exception
  {
    if (_messagingBridgeConfigConnectionretryBean == null)
      _fetchMessagingBridgeConfigConnectionretryBean();

    return _messagingBridgeConfigConnectionretryBean;
  }

  private void _fetchMessagingBridgeConfigConnectionretryBean()
    throws Exception
  {
    WLSModelContext context = getWLSModelContext();

    JMXHandle handle = (JMXHandle)getJMXHandle();
    if (handle == null)
      throw new IllegalArgumentException("handle must be specified");
    if (LOG.isFineEnabled())
    {
      LOG.fine("MessagingBridgeConnRetryRegionModelBean called for handle " + handle);
    }
    _messagingBridgeConfigConnectionretryBean = new MessagingBridgeConfigConnectionretryBean();
    // Every property of the value bean is copied from the MBean resolved through the handle in
    // this model context.
    JMXMBeanUtils.fetchProperties(context, _messagingBridgeConfigConnectionretryBean, JMXMBeanUtils.getMBean(context, handle));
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
      updateMessagingBridgeConfigConnectionretryBean();
    }
    catch (Exception exp)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating Message Bridges Connection Retry configuration."), new LocalizedMessage(exp.getMessage()), exp);
    }
  }

  private void updateMessagingBridgeConfigConnectionretryBean() throws Exception
  {
    Handle handle = getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    // Writes the cached bean's properties back to the MBean resolved from the same handle that was
    // used to fetch them.
    JMXMBeanUtils.updateProperties(context, JMXMBeanUtils.getMBean(context, (JMXHandle)handle), this._messagingBridgeConfigConnectionretryBean);
  }
}
