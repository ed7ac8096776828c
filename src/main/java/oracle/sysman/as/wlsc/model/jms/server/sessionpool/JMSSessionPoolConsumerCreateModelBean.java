/*
 * Supports the page that creates a JMS connection consumer under the MBean named by the page's JMX
 * handle. The getter builds, once, a value object with a generated unique name and a default
 * maximum of 10 messages. isUniqueName tests candidate names by asking that MBean to look one up.
 * update creates the consumer under the chosen name, then sets its selector, message maximum and
 * destination from the value object.
 */
package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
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
 * Model Bean for the JMS Session Consumer Create Page
 *
 */
public class JMSSessionPoolConsumerCreateModelBean extends BaseTxModelBean {
  private static final Logger LOG =
    Logger.getLogger(JMSSessionPoolConsumerCreateModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

  public static final String BEAN_NAME =
  		"viewScope.oracle_sysman_as_wlsc_model_jms_server_sessionpool_JMSSessionPoolConsumerCreateModelBean";

  /**
   * Holds the user's entries; only the getter creates it, so the getter must have run before
   * update.
   */
  private JMSConnectionConsumerTableBean _jMSConnectionConsumerConfigBean;
  
  public JMSConnectionConsumerTableBean getJMSConnectionConsumerConfigBean() {
    if (_jMSConnectionConsumerConfigBean == null) {
      JMXHandle handle = (JMXHandle) getJMXHandle();

      // The handle is only checked here; it is resolved to an MBean later, in isUniqueName and
      // update.
      if (handle == null) {
        throw new IllegalArgumentException("handle must be specified");
      }
      
      _jMSConnectionConsumerConfigBean = new JMSConnectionConsumerTableBean();
      
      // The seed key is resolved against the jms resource bundle named in getUniqueName below.
      _jMSConnectionConsumerConfigBean.setName(getUniqueName("jms.jmsconnectionconsumer.createjmsconnectionconsumer.name.seed"));
      // Set a default Max Message to 10.
      _jMSConnectionConsumerConfigBean.setMessagesMaximum(10);
    }
    
    return _jMSConnectionConsumerConfigBean;
  }

  protected String getUniqueName(String seedID) {
    // Binds the inherited name generator to the jms resource bundle.
    return getUniqueName(seedID, "oracle.sysman.as.wlsc.model.rsc.jms");
  }
  
  @Override
  protected boolean isUniqueName(String name) {
    WLSModelContext context = getWLSModelContext();
    JMXHandle handle = (JMXHandle) getJMXHandle();
    
    try {
      WLSMBeanWrapper serverBean = JMXMBeanUtils.getMBean(context, handle);

      Object connectionConsumer = serverBean.invokeOperationMBean("lookupJMSConnectionConsumer", name);
      // A name counts as unique only when the lookup returns null; any exception during the lookup
      // also makes it count as not unique.
      if(connectionConsumer != null)
    	  return false;
    	  
      return true;
    } catch(Exception e) {
    	return false;
    }
  }

  @Override
  public void update(Object context)
    throws Exception {
    try {
      Handle handle = getJMXHandle();
      WLSModelContext wlsContext = getWLSModelContext();
      WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(wlsContext, (JMXHandle) handle);

      // The consumer is created first because its attributes are set on the MBean this call
      // returns; if a later set fails, the consumer already exists with only the earlier values
      // applied.
      WLSMBeanWrapper connectionConsumer =
    	  jMSServerMBean.invokeOperationMBean("createJMSConnectionConsumer",
    			  _jMSConnectionConsumerConfigBean.getName());

      connectionConsumer.setAttribute("Selector", _jMSConnectionConsumerConfigBean.getSelector());
      connectionConsumer.setAttribute("MessagesMaximum", _jMSConnectionConsumerConfigBean.getMessagesMaximum());
      connectionConsumer.setAttribute("Destination", _jMSConnectionConsumerConfigBean.getDestination());
    }
    catch (Exception e) {
      // Wraps any creation or attribute error with a fixed summary, the original message as
      // detail, and the cause kept.
      throw new EMSystemException(
        MessageType.ERROR,
        new LocalizedMessage("Error creating JMS SessionPool Consumer."),
        new LocalizedMessage(e.getMessage()), e);
    }
  }
}
