/*
 * Page model for the portal home view registered at "/ai/portal/portalHome". It sets the page
 * title from PORTAL_HOMEPAGE_TITLE and builds the header from the PORTAL_HOMEPAGE_HEADER pattern,
 * which the cache, DAD, ppe and wire config page models reuse. Each call reloads the bundle for
 * the current locale.
 */
package oracle.sysman.emai.pagemodel.portal;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

public class PortalHomePageModel extends EMASObject 
	implements TemplateModelCustomization
{
	/**
	 * Registered for the home view alongside portal_metrics_model, but not alongside the metrics
	 * page model.
	 */
	public static final String BEAN_NAME = "viewScope.portal_homepage_pagemodel";

	// Logging
	private static final Logger s_log = Logger.getLogger(PortalHomePageModel.class, PortalMsg.class.getName());
	private String pageHeader;
	
	public PortalHomePageModel() {
		super();
	}
	
	
	public void initializeData()
	{
	}


	/*
	 * Contract method.  JavaDoc is in interface TemplateModelCustomization
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
	{
		ResourceBundle rb = ResourceBundle.getBundle(
			PortalMsg.class.getName(),
			getLocale());
		
		String sPageTitle = rb.getString("PORTAL_HOMEPAGE_TITLE");
		
		// The localized title is passed through PageUtil before it is set, and the same template
		// object goes back to the caller.
		ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(sPageTitle));

		return ptm; 
	}


	public String getPageHeader(){
		ResourceBundle rb = ResourceBundle.getBundle(
				PortalMsg.class.getName(),
				getLocale());
		String title = rb.getString("PORTAL_HOMEPAGE_HEADER");
		String sType = rb.getString("PORTAL_TARGET_NAME");
		// {0} is the target name and {1} is the localized type label. For example, pattern "{0}
		// ({1})" with target "p1" and label "Portal" gives "p1 (Portal)".
		pageHeader = MessageFormat.format(title, getTargetName(), sType);

		return pageHeader;
	}



	
}
