/*
 * Loads the JMS server's threshold settings from its JMX MBean into a
 * JMSServerConfigThresholdsBean and writes edits back through the same MBean. The bean is fetched
 * at construction and cached in one field. The getter refetches it only while that field is still
 * null. update() pushes the cached bean's properties to the MBean named by the current handle, so
 * it works on whatever values the bean holds at that moment.
 */
package oracle.sysman.as.wlsc.model.jms.config.jmsserver;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.JMSServerConfigThresholdsBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSServerConfigThresholdModelBean extends BaseTxModelBean {
  private static final Logger LOG = Logger.getLogger(JMSServerConfigThresholdModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_config_jmsserver_JMSServerConfigThresholdModelBean";

  /**
   * Cached threshold values; it stays null until a fetch completes, and update() writes from it.
   */
  private JMSServerConfigThresholdsBean _jMSServerConfigThresholdsBean;

  /**
   * Any failure is logged and swallowed, so construction still succeeds; the field then stays null
   * and the first getter call retries the fetch.
   */
  @Override
  @PostConstruct
  public void initializeData() {
    try {
      super.initializeData();
      _fetchJMSServerConfigThresholdsBean();
    }
    catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Lazily fetches on the first call after a failed or skipped initialization; once set, later
   * calls return the same cached instance.
   */
  public JMSServerConfigThresholdsBean getJMSServerConfigThresholdsBean() throws Exception {
    if (_jMSServerConfigThresholdsBean == null) {
      _fetchJMSServerConfigThresholdsBean();
    }
    return _jMSServerConfigThresholdsBean;
  }

  private void _fetchJMSServerConfigThresholdsBean() throws Exception {
    // A fresh bean is filled locally and assigned only once fully fetched, so if any step throws,
    // the field is left as it was and the getter can refetch it.
    JMSServerConfigThresholdsBean bean = new JMSServerConfigThresholdsBean();
    WLSModelContext context = getWLSModelContext();
    JMXHandle handle = (JMXHandle)getJMXHandle();
    if (handle == null) {
      throw new IllegalArgumentException("handle must be specified");
    }
    if (LOG.isFineEnabled()) LOG.fine("JMSServerConfigThresholdsModelBean called for handle " +handle);
    WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, handle);
    // The bean's handle is rebuilt from the resolved MBean's object name rather than reusing the
    // page handle object.
    bean.setHandle(new JMXHandle(jMSServerMBean.getObjectName()));
    JMXMBeanUtils.fetchProperties(context, bean,jMSServerMBean);
    _jMSServerConfigThresholdsBean = bean;
  }

  @Override
  public void update(Object context) throws Exception {
    try {
      updateJMSServerConfigThresholdsBean();
    }
    catch (Exception e) {
      // Every failure is rethrown as an EMSystemException, with a fixed summary and the cause's
      // message as detail.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating JMSServer Threshold configuration."),
          new LocalizedMessage(e.getMessage()), e);
    }
  }

  /**
   * Resolves the MBean again from the current handle and copies the cached bean's properties onto
   * it, so a fetch must have populated the field first.
   */
  private void updateJMSServerConfigThresholdsBean() throws Exception {
    WLSModelContext context = getWLSModelContext();
    JMXHandle handle = (JMXHandle)getJMXHandle();
    WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, handle);
    JMXMBeanUtils.updateProperties(context, jMSServerMBean, _jMSServerConfigThresholdsBean);
  }
}
