/*
 * Model bean for a JMS connection consumer page whose only behavior is to stamp the inherited
 * region context with an empty menu context and this bean's handle.
 */
package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * The model class for the JMS Connection Consumer
 * 
 * 
 */
public class JMSConnConsumerModelBean extends BaseModelBean {
  private static final Logger LOG =
    Logger.getLogger(JMSConnConsumerModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

  public static final String BEAN_NAME= "viewScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSConnConsumerModelBean";

  // This is Just place holder..
  public static final String MENU_CONTEXT = "";
  
  @Override
  public WLSRegionContext getRegionContext() {
    WLSRegionContext context = super.getRegionContext();
    // Overwritten on every call, so regions always receive the bean's current handle.
    context.setMenuContext(MENU_CONTEXT);
    context.setHandle(getHandle());
    return context;
  }
}
