package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import java.text.MessageFormat;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSSessionPoolConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * JMSSessionPoolCreateModelBean.java
 *
 *
 * Model bean for JMS Session pool Create wizard
 *
 */

public class JMSSessionPoolCreateModelBean extends BaseTxModelBean
{
  /**
   * Logger for this class
   */
  private static final Logger LOG = Logger.getLogger(JMSSessionPoolCreateModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

  /**
   * EL expression to access this bean in the viewScope
   */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_sessionpool_JMSSessionPoolCreateModelBean";

  /**
   * Class containing JMSSessionPool data
   */
  private JMSSessionPoolConfigBean _jMSSessionPoolConfigBean;

  public JMSSessionPoolCreateModelBean()
  {
    super();
  }

  public JMSSessionPoolConfigBean getCreateJMSSessionPoolConfigBean()
  {
    // The config bean is created once and reused on later calls, so the generated default name
    // stays the same while the wizard is open.
    if(this._jMSSessionPoolConfigBean == null){
      WLSModelContext context = this.getWLSModelContext();
      JMXHandle handle = (JMXHandle)this.getJMXHandle();
      if(handle == null) {
        //Invalid input: handle cannot be null
        throw new IllegalArgumentException("handle must be specified");
      }
      this._jMSSessionPoolConfigBean = new JMSSessionPoolConfigBean();
      // The default name comes from a localized pattern filled with the first free counter value.
      this._jMSSessionPoolConfigBean.setName(getUniqueName("jms.jmssessionpool.createjmssessionpool.name.seed"));

    }
    return _jMSSessionPoolConfigBean;
  }

  /**
   * Get a unique JMSSessionPool name. The name is prefixed with a default as
   * indicated by the seed id passed in and a unique key.
   */
  protected String getUniqueName(String seedID)
  {
    String basename = "oracle.sysman.as.wlsc.model.rsc.jms";
    return getUniqueName(seedID, basename);
  }

  /**
   * Get a unique JMSSessionPool name. The name is prefixed with a default as
   * indicated by the seed id passed in and a unique key.
   */
  @Override
  protected String getUniqueName(String seedID, String baseName)
  {
    // DUMMY is kept only if the message lookup throws, and a null or empty lookup result fails
    // below.
    String name = "DUMMY";

    try {
      name = MessageUtils.getLocalizedMessage(baseName, seedID);
    }
    catch (Exception e) {
      // Ignore
    }

    if (name == null || name.length() == 0) {
      throw new IllegalArgumentException("No message resource found for seed key in getUniqueName()");
    }
    else {
      // Counters 0 to 999 are tried in order; if none is free, the name for 999 is returned even
      // though it is taken.
      for (int i = 0; i < 1000; i++) {
        Integer counter = new Integer(i);
        // Each pass formats the localized pattern with the counter, so the pattern's placeholder
        // receives the number, for example 0 on the first pass.
        name = MessageFormat.format(MessageUtils.getLocalizedMessage(baseName, seedID), counter);
        if (isUniqueName(name)) {
          break;
        }
      }
    }

    return name;
  }

  /**
   * Checks whether no JMS session pool with the given name exists yet.
   *
   * @param name
   * @return true if the name is not in use
   */
  @Override
  protected boolean isUniqueName(String name)
  {
    WLSModelContext context = getWLSModelContext();
    JMXHandle handle = (JMXHandle)this.getJMXHandle();
    boolean isUnique = false;

    try {
      WLSMBeanWrapper serverBean = JMXMBeanUtils.getMBean(context, handle);
      // A null lookup result means no session pool has this name on the JMS server.
      WLSMBeanWrapper serverWrapper =
        serverBean.invokeOperationMBean("lookupJMSSessionPool",
                                        name);
      if (serverWrapper == null) {
        isUnique = true;
      }
      else {
        isUnique = false;
      }
    }
    catch (Exception e) {
      // Any lookup failure counts the name as taken, so the search moves on to the next counter.
      isUnique = false;
    }

    return isUnique;
  }

  /**
   * Create a new JMSSessionPool
   */
  @Override
  public void update(Object context)
    throws Exception
  {
    try {
      Handle handle = getJMXHandle();
      WLSModelContext wlsContext = getWLSModelContext();
      WLSMBeanWrapper jMSServerMBean =
        JMXMBeanUtils.getMBean(wlsContext, (JMXHandle)handle);
      // The pool is created under the name chosen in the wizard, and only ListenerClass is copied
      // from the config bean after that.
      WLSMBeanWrapper sessionPool =
        jMSServerMBean.invokeOperationMBean("createJMSSessionPool",
                                            this._jMSSessionPoolConfigBean.getName());
      sessionPool.setAttribute("ListenerClass",
                               this._jMSSessionPoolConfigBean.getListenerClass());

    }
    catch (Exception e) {
      // A failure in either the create or the attribute set is wrapped into one EMSystemException
      // that keeps the original cause.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating Multi Data Source configuration."),
                                  new LocalizedMessage(e.getMessage()), e);
    }
  }

}
