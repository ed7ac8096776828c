/*
 * Chooses whether the target home page shows the dashboard by combining the ADF automation init
 * parameter from the servlet context with an override property read through ConfigManager.
 */
package oracle.sysman.core.uifwk.ui.defaultTargetHome;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;

public class DefaultTargetHomeBean {
	public DefaultTargetHomeBean() {
		super();
	}
	
	// The dashboard homepage is turned off while ADF automation is enabled, unless the override property is set
	public boolean isDashboardTargetHomepage()
	{
		boolean returnValue=true;
		// Defaults to false when the property is not configured.
		boolean automationOverride = ConfigManager.getInstance().
      getBooleanProperty("oracle.sysman.core.uifwk.automationTargetHomepageDashboardEnabled", 
      false);
		
		if(isAutomationEnabled() && !automationOverride)
		{
			returnValue=false;
		}
		
		return returnValue;
		
	}
	
	public boolean isAutomationEnabled()
	{
		// Needs an active JSF request, because it reads FacesContext.getCurrentInstance(); a
		// missing init parameter parses as false.
		ServletContext sc = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
		boolean automationEnabled = Boolean.parseBoolean(sc.getInitParameter("oracle.adf.view.rich.automation.ENABLED"));
		return automationEnabled;
	}
}
