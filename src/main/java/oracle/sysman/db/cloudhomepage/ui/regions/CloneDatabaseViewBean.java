/*
 * Holds a page model reference and an Exadata flag for a clone page; serviceValueChange sets the
 * flag from the selected service value and queues an enclosing component for partial refresh.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Clone Database View Bean for Clone Database Page
 * 
 */

public class CloneDatabaseViewBean {

	private CloneDatabasePageModel pageModel;

	private boolean exadataService = false;

	public void setPageModel(CloneDatabasePageModel pageModel) {
		this.pageModel = pageModel;
	}

	public CloneDatabasePageModel getPageModel() {
		return pageModel;
	}

	public void setExadataService(boolean exadataService) {
		this.exadataService = exadataService;
	}

	public boolean isExadataService() {
		return exadataService;
	}

	/**
	 * Marks the selected service as Exadata or not and refreshes the enclosing region.
	 * 
	 * @param e
	 */
	public void serviceValueChange(ValueChangeEvent e) {
		String selectedService = (String) e.getNewValue();
		// Only the exact value "odbcxd" sets the flag; any other value clears it.
		boolean isExaService = selectedService.equals("odbcxd");
		setExadataService(isExaService);

		// Three getParent calls reach the region that holds the field, so that region is
		// re-rendered with the new flag.
		UIComponent p = ((UIComponent) e.getSource()).getParent().getParent().getParent();
		if (p != null) {
			AdfUtil.addPartialTarget(p);
		}
	}
	
	private void refreshComponent(String id) {
		UIComponent uic = AdfUtil.findComponent(id);
		if(uic != null) {
			AdfUtil.addPartialTarget(uic);
		}
	}
}
