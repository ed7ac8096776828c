/*
 * Page model for the cache configuration view, whose name is registered for "/ai/portal/cache". It
 * sets the page title from the PortalMsg key CACHE_CONFIGURATION_TITLE and builds a header from
 * the PORTAL_HOMEPAGE_HEADER pattern. Each method loads the bundle again for the object's current
 * locale, so no localized text is kept between calls.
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

public class CachePageModel extends EMASObject 
	implements TemplateModelCustomization
{
	/**
	 * Must match the string registered for the cache view in PortalIntegration, or the view will
	 * not find this bean.
	 */
	public static final String BEAN_NAME = "viewScope.portal_cache_pagemodel";

	// Logging
	private static final Logger s_log = Logger.getLogger(CachePageModel.class, PortalMsg.class.getName());
	/**
	 * Overwritten on each getPageHeader call and only holds the last result.
	 */
	private String pageHeader;

	
	public CachePageModel() {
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
		
		String sPageTitle = rb.getString("CACHE_CONFIGURATION_TITLE");
		
		// The bundle throws MissingResourceException if the key is absent; otherwise the formatted
		// title is set on the template it was given, which is returned.
		ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(sPageTitle));

		return ptm; 
	}


	public String getPageHeader(){
		ResourceBundle rb = ResourceBundle.getBundle(
				PortalMsg.class.getName(),
				getLocale());
		String title = rb.getString("PORTAL_HOMEPAGE_HEADER");
		String sType = rb.getString("PORTAL_TARGET_NAME");
		// The target name fills {0} and the localized type label fills {1}. For example, pattern
		// "{0} ({1})" with target "p1" and label "Portal" yields "p1 (Portal)".
		pageHeader = MessageFormat.format(title, getTargetName(), sType);
		
		return pageHeader;
	}



	
}
