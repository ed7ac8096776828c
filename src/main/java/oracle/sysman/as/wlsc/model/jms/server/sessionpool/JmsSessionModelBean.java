package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for the JMS Session details in WebLogic Console.
 * 
 */
public class JmsSessionModelBean extends BaseModelBean 
{
	/**
	 * Logger for this class
	 */
	private static final Logger LOG = Logger.getLogger(JmsSessionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

	/**
	 * Bean name to get the bean from the faces context. DO NOT 
	 * CHANGE THE VALUE OF THIS CONSTANT UNLESS YOU KNOW WHAT YOU 
	 * ARE DOING.
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_session_JmsSessionModelBean";

	/**
	 * The menu context for the object being modeled.
	 */
	public static final String MENU_CONTEXT = "";

  /**
   * Returns the context for the JMS session pool
   * 
   * @return the region context
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext context = super.getRegionContext();
    // The menu context is the empty string, so no menu context is selected for this page.
    context.setMenuContext(MENU_CONTEXT);
    // The context takes this bean's handle, so the region works on the same object the bean
    // models.
    context.setHandle(this.getHandle());
    
    return context;
  }
  
}
