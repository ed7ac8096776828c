/*
 * Page model shared by the current and historical metrics views, since both register this bean
 * name. Unlike its sibling page models, it uses the PORTAL_METRICS_TITLE key both as the page
 * title and as the MessageFormat pattern for the header. The bundle is loaded again for the
 * object's current locale on each call.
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

public class PortalMetricsPageModel extends EMASObject 
	implements TemplateModelCustomization
{
	/**
	 * Registered under both "/ai/portal/portalMetrics" and
	 * "/ai/cat1/portal/historicalPortalMetrics", so one change here affects both pages.
	 */
	public static final String BEAN_NAME = "viewScope.portal_metrics_pagemodel";

	// Logging
	private static final Logger s_log = Logger.getLogger(PortalMetricsPageModel.class, PortalMsg.class.getName());
	private String pageHeader;

	
	public PortalMetricsPageModel() {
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
		
		String sPageTitle = rb.getString("PORTAL_METRICS_TITLE");
		
		// The unformatted PORTAL_METRICS_TITLE text becomes the page title here, while
		// getPageHeader formats the same text.
		ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(sPageTitle));

		return ptm; 
	}


	public String getPageHeader(){
		ResourceBundle rb = ResourceBundle.getBundle(
				PortalMsg.class.getName(),
				getLocale());
		String sTitle = rb.getString("PORTAL_METRICS_TITLE");
		String sTargetName = rb.getString("PORTAL_TARGET_NAME");
		// If the metrics title holds {0} or {1}, they become the target name and type label. For
		// example, "{0} metrics" with target "p1" gives "p1 metrics", while the page title shows
		// the braces unchanged.
		pageHeader = MessageFormat.format(sTitle, getTargetName(), sTargetName);

		return pageHeader;
	}



	
}
