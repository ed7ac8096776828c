/*
 * Backs the virtual host table view: it names its view-scoped model bean and message bundle, and
 * builds a page header from a localized pattern and the JMX handle's display name. It also passes
 * the console URL and hopping-link text through from the model, logging any failure and returning
 * a fallback value.
 */
package oracle.sysman.as.wlsc.ui.view.env.virtualhost;

import java.text.MessageFormat;

import oracle.sysman.as.wlsc.model.env.virtualhost.VirtualHostTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <P>
 * The VirtualHostTableViewBean controls the view of the virtual host table.
 * </P>
 */
public class VirtualHostTableViewBean extends BaseTableViewBean {

	private static final Logger LOG = Logger.getLogger(VirtualHostTableViewBean.class, 
		"oracle.sysman.as.wlsc.model.rsc.env.virtualhost.EnvVirtualHostMsg");
	
	public static final String BEAN_NAME = 
		"oracle_sysman_as_wlsc_ui_view_env_virtualhost_VirtualHostTableViewBean";

	/**
	 * Constructor
	 */
	public VirtualHostTableViewBean() {
	}
	
	@Override
	public String getPageHeader(){
		// The bundle text is used as a MessageFormat pattern, with the current JMX handle's
		// display name as its single argument.
		return MessageFormat.format(
		MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.virtualhost.EnvVirtualHostMsg",
			"core.virtualhost.type.virtualhost"),
			getJMXHandle().getDisplayName());
	}
	

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_virtualhost_VirtualHostTableModelBean";
	}

	@Override
	public String getDeleteModelBeanName() {
		return "";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.env.virtualhost.EnvVirtualHostMsg";
	}	

	public String getWebLogicConsoleText() {
		String url = null;
		try {
			// A missing model yields null, and any exception from the cast or the model call is
			// logged and also yields null.
			VirtualHostTableModelBean model = (VirtualHostTableModelBean) (Object) getModel();
			if (model == null)
				return null;
			url = model.getWLSConsoleURL();
		} catch (Exception e) {
			LOG.warning(e.getMessage(), new Object[] {});
			return null;
		}
		return url;
	}
	
	public String getWLSCHoppingLinkText()
	{
		String result = "";
		try
		{
			// No null check on the model here: the resulting exception is caught, and the method
			// returns the empty string it started with.
			result =((VirtualHostTableModelBean) (Object) getModel()).getWLSCHoppingLinkText();
		}catch(Exception e)
		{
			LOG.warning("Error in getWLSCHoppingLinkText : "+ e.getMessage(), new Object[]{});
		}
		return result;
	}
}
