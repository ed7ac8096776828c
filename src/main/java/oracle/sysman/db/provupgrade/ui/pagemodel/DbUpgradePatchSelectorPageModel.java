/*
 * Holds the input bean for the patch search and the resulting list of patches for the patch
 * selector page. Both start null and change only through their setters; this class loads nothing
 * itself.
 */
package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.util.List;

import oracle.sysman.db.provupgrade.ui.beans.DbUpgPatchSelectorInputBean;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.model.EMObject;

public class DbUpgradePatchSelectorPageModel extends EMObject {

	private DbUpgPatchSelectorInputBean patchSearchBean=null;
	private List<Patch> patchList=null;
	
	public void setPatchSearchBean(DbUpgPatchSelectorInputBean patchSearchBean) {
		this.patchSearchBean = patchSearchBean;
	}
	public DbUpgPatchSelectorInputBean getPatchSearchBean() {
		return patchSearchBean;
	}

	public void setPatchList(List<Patch> patchList) {
		this.patchList = patchList;
	}

	public List<Patch> getPatchList() {
		return patchList;
	}

}
