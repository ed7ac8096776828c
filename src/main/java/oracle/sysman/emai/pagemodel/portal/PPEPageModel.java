/*
 * Page model for the ppe view registered at "/ai/portal/ppe". It sets the page title from the
 * PPE_CONFIG_HEADER key and builds the header from PORTAL_HOMEPAGE_HEADER with the target name and
 * type label. Both lookups reload the PortalMsg bundle for the object's current locale.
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

public class PPEPageModel extends EMASObject 
	implements TemplateModelCustomization
{
	/**
	 * Has to equal the page-model name registered for the ppe view.
	 */
	public static final String BEAN_NAME = "viewScope.portal_ppe_pagemodel";

	// Logging
	private static final Logger s_log = Logger.getLogger(PPEPageModel.class, PortalMsg.class.getName());
	private String pageHeader;

	
	public PPEPageModel() {
		super();
	}
	
	
	/*
	 * Contract method.  JavaDoc is in interface TemplateModelCustomization
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
	{
		ResourceBundle rb = ResourceBundle.getBundle(
			PortalMsg.class.getName(),
			getLocale());
		
		String sPageTitle = rb.getString("PPE_CONFIG_HEADER");
		
		// A missing key fails here with MissingResourceException before the template is changed.
		ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(sPageTitle));

		return ptm; 
	}


	public String getPageHeader(){
		ResourceBundle rb = ResourceBundle.getBundle(
				PortalMsg.class.getName(),
				getLocale());
		String title = rb.getString("PORTAL_HOMEPAGE_HEADER");
		String sType = rb.getString("PORTAL_TARGET_NAME");
		// For example, pattern "{0} ({1})", target "p1" and label "Portal" give "p1 (Portal)". The
		// result is stored in pageHeader and also returned.
		pageHeader = MessageFormat.format(title, getTargetName(), sType);
		
		return pageHeader;
	}



	
}
