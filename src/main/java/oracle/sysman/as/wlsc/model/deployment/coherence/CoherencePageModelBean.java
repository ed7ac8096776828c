package oracle.sysman.as.wlsc.model.deployment.coherence;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for displaying the title of the coherence page.
 * 
 */
public class CoherencePageModelBean extends BaseModelBean 
{	
	private static final Logger LOG = Logger.getLogger(CoherencePageModelBean.class);
	
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_coherence_CoherencePageModelBean";

	private String _pageHeader;

	/**
	 * Returns the page header.
	 * 
	 * @return the localized page header
	 */
	public String getPageHeader() 
	{
		// The header is built once per bean instance; a later change to the handle's display name
		// does not show.
		if (_pageHeader == null)
		{			
			Handle handle = getJMXHandle();
			_pageHeader = getLocalizedMessage(
	                  "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
	                  "cohernece.pageheader.label",
	                  new Object[] {handle.getDisplayName()});
		}
		return _pageHeader;
	}
	
	/**
	 * This method constructs the hopping link to the respective WLS console.
	 * 
	 * @return link of type <a ref and the path to the corresponding console bean.
	 */
	public String getWLSCHoppingLinkText()
	{
		// It stays null if building the link fails, and the exception is only printed.
		String retVal = null;
		try {
			JMXHandle handle = (JMXHandle) getJMXHandle();
			String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "GAR_MODULE");
			// The anchor is resolved from the handle's ObjectName, so the handle must be a
			// JMXHandle or the cast throws and the result is null.
			String anchor = ConsoleUtils.getWLSConsoleAnchor(
					getWLSModelContext().getDomainRuntimeMBeanServerConnection(), 
					handle.getObjectName());
			retVal = MessageUtils.getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
							"link.to.wls.console.this", 
							entity, 
							anchor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
}
