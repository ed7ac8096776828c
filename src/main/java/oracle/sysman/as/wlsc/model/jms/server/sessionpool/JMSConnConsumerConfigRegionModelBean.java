/*
 * Backs an editable region showing the configuration of one JMS connection consumer, found through
 * the region's JMX handle. The getter reads the MBean's attributes into a value object on first
 * use and caches it, so the page edits that same instance. On update the MBean is resolved again
 * from the handle and the cached object's properties are written back to it. Any update failure is
 * rethrown as a localized system exception.
 */
package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSConnectionConsumerTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * The model class for the JMS Connection Consumer Configuration region.
 * 
 * 
 */
public class JMSConnConsumerConfigRegionModelBean extends BaseRegionTxModelBean {
  private static final Logger LOG = Logger.getLogger(JMSConnConsumerConfigRegionModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.jms");

  public static final String BEAN_NAME =
    "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSConnConsumerConfigRegionModelBean";

  /**
   * Cached configuration; null until the first getter call, then reused by update so the edits
   * made on it are the ones saved.
   */
  private JMSConnectionConsumerTableBean _jMSConnectionConsumerConfigBean;

  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#initializeData()
   */
  @Override
  public void initializeData() {
    try {
      // A failure here is logged and swallowed, so the bean is still created and any problem shows
      // up only when data is first read.
      super.initializeData();
    }
    catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Gets the JMS Connection Consumer Config.
   * @return the JMSConnectionConsumerTableBean
   * @throws Exception the exception
   */
  public JMSConnectionConsumerTableBean getJMSConnectionConsumerConfigBean()
    throws Exception {
    // Loads once per bean instance; later calls return the same object even if the MBean changes
    // on the server.
    if (_jMSConnectionConsumerConfigBean == null) {
      _fetchJMSConnectionConsumerConfigBean();
    }

    return _jMSConnectionConsumerConfigBean;
  }

  /**
   * Resolves the consumer MBean named by the region handle and copies its attributes into a new
   * value object.
   */
  private void _fetchJMSConnectionConsumerConfigBean()
    throws Exception {
    WLSModelContext context = getWLSModelContext();
    JMXHandle handle = (JMXHandle) getJMXHandle();

    if (handle == null) {
      // Fails before the MBean lookup is attempted with no handle.
      throw new IllegalArgumentException("handle must be specified");
    }

    if (LOG.isFineEnabled()) {
      LOG.fine("JMSConnConsumerConfigRegionModelBean called for handle " + handle);
    }

    WLSMBeanWrapper jmsConnectionConsumer = JMXMBeanUtils.getMBean(context, handle);

    _jMSConnectionConsumerConfigBean = new JMSConnectionConsumerTableBean();

    // The value object gets its own handle built from the resolved MBean's object name.
    _jMSConnectionConsumerConfigBean.setHandle(new JMXHandle(jmsConnectionConsumer.getObjectName()));

    // The field is already assigned above, so if this fetch throws, the next getter call returns
    // the partly filled object instead of fetching again.
    JMXMBeanUtils.fetchProperties(context, _jMSConnectionConsumerConfigBean, jmsConnectionConsumer);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#update(java.lang.Object)
   */
  @Override
  public void update(Object context)
    throws Exception {
    try {
      updateJMSConnectionConsumerConfigBean();
    }
    catch (Exception e) {
      // Keeps the original exception as cause and its message as the detail text under a fixed
      // summary.
      throw new EMSystemException(
        MessageType.ERROR,
        new LocalizedMessage("Error updating JMS Connection Consumer configuration."), new LocalizedMessage(
          e.getMessage()), e);
    }
  }

  private void updateJMSConnectionConsumerConfigBean()
    throws Exception {
    Handle handle = getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    // The MBean is looked up again here rather than kept from the fetch; the cached value object's
    // properties are then pushed to it.
    WLSMBeanWrapper jmsConnectionConsumer = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);

    JMXMBeanUtils.updateProperties(context, jmsConnectionConsumer, _jMSConnectionConsumerConfigBean);
  }
}
