/*
 * Backs an editable region for the configuration of one JMS session pool named by the region's JMX
 * handle. The getter lazily reads the MBean's attributes into a cached value object that the page
 * edits. Update resolves the MBean again from the handle and writes that object's properties back,
 * wrapping any failure in a localized system exception.
 */
package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSSessionPoolConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The model class for the JMS SessionPool Configuration region.
 * 
 * 
 */
public class JMSSessionPoolConfigRegionModelBean extends BaseRegionTxModelBean {
  private static final Logger LOG = Logger
      .getLogger(JMSSessionPoolConfigRegionModelBean.class,
          "oracle.sysman.as.wlsc.model.rsc.jms");

  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSSessionPoolConfigRegionModelBean";

  /**
   * Null until first requested; the same instance is later written back by update.
   */
  private JMSSessionPoolConfigBean _jMSSessionPoolConfigBean;

  @Override
  public void initializeData() {
    try {
      // Errors are logged and swallowed so bean creation still succeeds.
      super.initializeData();
    }
    catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  }

  public JMSSessionPoolConfigBean getJMSSessionPoolConfigBean()
    throws Exception {
    // Fetches once per bean instance and returns the cached object afterwards.
    if (_jMSSessionPoolConfigBean == null) {
      _fetchJMSSessionPoolConfigBean();
    }
    return _jMSSessionPoolConfigBean;
  }

  private void _fetchJMSSessionPoolConfigBean()
    throws Exception {
    WLSModelContext context = getWLSModelContext();
    JMXHandle handle = (JMXHandle) getJMXHandle();

    if (handle == null) {
      // Rejects a missing handle before any MBean lookup.
      throw new IllegalArgumentException("handle must be specified");
    }

    if (LOG.isFineEnabled()) {
      LOG.fine("JMSSessionPoolConfigRegionModelBean called for handle " + handle);
    }

    WLSMBeanWrapper jMSSessionPoolMBean = JMXMBeanUtils.getMBean(context, handle);

    _jMSSessionPoolConfigBean = new JMSSessionPoolConfigBean();

    // The handle comes from the resolved MBean's object name, not from the region handle object
    // itself.
    _jMSSessionPoolConfigBean.setHandle(new JMXHandle(jMSSessionPoolMBean.getObjectName()));

    // The field is set before this call, so a failure here leaves a partly filled object that
    // later getter calls return as is.
    JMXMBeanUtils.fetchProperties(context, _jMSSessionPoolConfigBean, jMSSessionPoolMBean);
  }

  @Override
  public void update(Object context)
    throws Exception {

    try {
      updateJMSSessionPoolConfigBean();
    }
    catch (Exception e) {
      // The original exception is kept as cause and its message becomes the detail text.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
        "Error updating JMS Session Pool configuration."), new LocalizedMessage(
        e.getMessage()), e);
    }
  }

  private void updateJMSSessionPoolConfigBean()
    throws Exception {
    Handle handle = getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    // Resolves the MBean afresh and copies the cached object's properties onto it.
    WLSMBeanWrapper jmsSessionPoolBean = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);

    JMXMBeanUtils.updateProperties(context, jmsSessionPoolBean, _jMSSessionPoolConfigBean);
  }
}
