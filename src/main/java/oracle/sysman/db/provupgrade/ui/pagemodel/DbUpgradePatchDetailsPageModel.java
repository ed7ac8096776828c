package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.util.List;

import oracle.sysman.db.provupgrade.ui.beans.DbUpgPatchSelectorInputBean;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the pagemodel for patch details page in the upgrade deployment procedure
 *
 */
public class DbUpgradePatchDetailsPageModel extends EMObject
{
    private static final Logger logger = Logger.getLogger(DbUpgradePatchDetailsPageModel.class);
    
    private List<Patch> selectedPatches = null ;
    private DbUpgPatchSelectorInputBean patchSearchBean = null ;

	public void setSelectedPatches(List<Patch> selectedPatches) {
		this.selectedPatches = selectedPatches;
	}

	/**
	 * 
	 * @return List<Patch> - list of patches which were selected by the user in the search page.
	 */
	public List<Patch> getSelectedPatches() {
		return selectedPatches;
	}

	public void setPatchSearchBean(DbUpgPatchSelectorInputBean patchSearchBean) 
	{
		this.patchSearchBean = patchSearchBean;
	}

	public DbUpgPatchSelectorInputBean getPatchSearchBean() 
	{
		// The bean is created lazily with fixed search defaults the first time it is read. A bean
		// set through the setter is returned unchanged.
		if(this.patchSearchBean == null)
		{
			this.patchSearchBean = new DbUpgPatchSelectorInputBean ();
			this.patchSearchBean.setAruId("46");
			this.patchSearchBean.setProductFamily("9480");
			this.patchSearchBean.setReleaseId("80112010");
		}
		return patchSearchBean;
	}

}
