package oracle.sysman.core.discovery.ui;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.app.viewpublishing.ActivityTypeOutcomeManager;
import oracle.sysman.emSDK.app.viewpublishing.OutcomePreparer;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveryConfigurePromoteOutcomeManager extends ActivityTypeOutcomeManager
{
	private static DiscoveryConfigurePromoteOutcomeManager instance = new DiscoveryConfigurePromoteOutcomeManager();

	private ConfigurePromoteOutcomePreparer op = new ConfigurePromoteOutcomePreparer();

	/**
	 * Initialised from instance, so it must stay declared after instance; swapping the two fields
	 * would make this line read a null instance during static initialisation.
	 */
	private static Logger logger = Logger.getLogger(instance.getClass());


	/**
	 * One shared manager per class loader, created at class load, so the preparer and its state
	 * are shared by every request.
	 */
	public static DiscoveryConfigurePromoteOutcomeManager getInstance()
	{
		return instance;
	}

	public String getOutcome(Map params)
	{
		return op.getOutcome(params);
	}

	/**
	 * The params are ignored; every activity gets the same preparer.
	 */
	public OutcomePreparer getOutcomePreparer(Map params)
	{
		return op;
	}

	/*XXX Implement me if we really need to support this by changing how ActivityTypeOutcomeManager works */
	public void registerOutcomePreparer(String key, OutcomePreparer outcomePreparer)
	{
	}

	/*XXX Implement me if we really need to support this by changing how ActivityTypeOutcomeManager works */
	public void registerOutcome(String type, String outcome)
	{
	}

	private static class ConfigurePromoteOutcomePreparer implements OutcomePreparer
	{
		ConfigurePromoteOutcomePreparer()
		{
		}

		/**
		 * Maps the "uiType" and "uiName" params to a navigation outcome. Returns null when
		 * anything in the lookup throws, and callers must handle that.
		 */
		public String getOutcome(Map params)
		{
			String outcome = null;
			try {
				String uiType = (String) params.get("uiType");
				String pageName = (String) params.get("uiName");
				// For ADF pages the outcome is the page name itself, passed through unchanged.
				if ("ADF".equals(uiType)) {
					outcome = pageName;
				}
				else if ("UIX".equals(uiType)) {

					// UIX pages need a full URL, so this branch only works while a JSF request is
					// current.
					FacesContext fContext = FacesContext.getCurrentInstance();
					ServletRequest request = (ServletRequest) fContext.getExternalContext().getRequest();
					ServletContext context = (ServletContext) fContext.getExternalContext().getContext();
					outcome = IntegrationManager.getPageURL(context, request, pageName, params);
				}
				else {
					/*XXX Do we want to return this, should this page be a configuration not for a target promotion
					 * but for whatever we are adding in the add manually page. */

					/*XXX check to see if discoveryId was passed in and if the page needs
					 * the discoveryId to load data and do something on it */
					outcome = "goto_" + DiscoveryConstants.DISCOVERY_UNMANAGED_TARGETS_PAGE_ID;
					// An unknown or missing uiType still navigates to the unmanaged targets page
					// rather than returning null.
					logger.warning("Unexpected page type {0} for page {1}", new Object[]{uiType, pageName});
				}

			}
			catch (Exception e) {
				logger.warning("Exception: ", e);
			}
			return outcome;

		}

		/*XXX Implement me if we really need to support this by changing how ActivityTypeOutcomeManager works */
		void registerOutcome(String type, String outcome)
		{
		}

	}
}
