/*
 * Edits the service availability region's title and keeps the bean field and the
 * "userDefinedTitle" region parameter in step.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

public class ServiceAvailabilityEditBean {
	
	private String userDefinedTitle;
	
	public ServiceAvailabilityEditBean() {
	}
	
	public void setUserDefinedTitle(String userDefinedTitle) {
		RegionUtil.setRegionParameter("userDefinedTitle", userDefinedTitle);
		this.userDefinedTitle = userDefinedTitle;
	}

	public String getUserDefinedTitle() {
		return userDefinedTitle;
	}
	
	/**
	 * Reads the stored title, strips EL wrapping and passes it back through the setter, which
	 * writes the region parameter again.
	 */
	public void initializeData()
	{
		String title = RegionUtil.getRegionParameter("userDefinedTitle");
		title = ServiceDashboardUtil.removeELFromParameter(title);
		setUserDefinedTitle(title);
	}
}
