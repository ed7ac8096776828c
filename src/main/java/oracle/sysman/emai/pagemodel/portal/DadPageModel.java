/*
 * Page model for the DAD views. Its bean name is registered for dadConfig, dadEdit and dadNew, so
 * all three share the title set here from DAD_CONFIG_TITLE. The header is built from the
 * PORTAL_HOMEPAGE_HEADER pattern with the target name and type label. The bundle is reloaded for
 * the current locale on every call.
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

public class DadPageModel extends EMASObject 
	implements TemplateModelCustomization
{
	/**
	 * The same name appears under three view paths in PortalIntegration, so renaming it means
	 * updating all three.
	 */
	public static final String BEAN_NAME = "viewScope.portal_dad_config_pagemodel";

	// Logging
	private static final Logger s_log = Logger.getLogger(DadPageModel.class, PortalMsg.class.getName());
	private String pageHeader;

	
	public DadPageModel() {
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
		
		String sPageTitle = rb.getString("DAD_CONFIG_TITLE");
		
		// Only the title changes; every other property of the template passed in is returned as it
		// arrived.
		ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(sPageTitle));

		return ptm; 
	}


	public String getPageHeader(){
		ResourceBundle rb = ResourceBundle.getBundle(
				PortalMsg.class.getName(),
				getLocale());
		String title = rb.getString("PORTAL_HOMEPAGE_HEADER");
		String sType = rb.getString("PORTAL_TARGET_NAME");
		// MessageFormat fills {0} with the target name and {1} with the PORTAL_TARGET_NAME label.
		// A single quote in the pattern is read as a quoting character, not literal text.
		pageHeader = MessageFormat.format(title, getTargetName(), sType);
		
		return pageHeader;
	}



	
}
