/*
 * Backs a patch details page: the constructor looks up the page model, patch lists returned from a
 * selector dialog are stored in it, and the bound patch table is redrawn. Moving to the next step
 * is always refused and saving does nothing.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradePatchDetailsPageModel;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbUpgradePatchDetailsView extends DbUpgradeBasePageViewBean
{
  DbUpgradePatchDetailsPageModel pm = null;
  /**
   * Set by the page binding through setPatchListTable; null until then.
   */
  RichTable patchListTable = null;
  public DbUpgradePatchDetailsView()
  {
    pm = (DbUpgradePatchDetailsPageModel) DbProvCommonUIUtil.getEMObject("db_upgrade_patchdet_pagemodel", true);
  }
  
  @Override
  public boolean handleDoNext()
  {
    return false;
  }
  
  /**
   * Only a non-empty List return value replaces the model's selected patches. A null, empty or
   * non-List value, or a missing page model, keeps the previous selection. The elements are not
   * checked to be Patch objects.
   */
  public void returnFromPatchSelector(ReturnEvent re)
  {
    if (re.getReturnValue() instanceof List)
      if (pm != null)
      {
        List<Patch> selectedPatchList = (List) re.getReturnValue();
        if (selectedPatchList != null && selectedPatchList.size() > 0)
        {
          pm.setSelectedPatches(selectedPatchList);
          AdfUtil.addPartialTarget(patchListTable);
        }
      }
  }
  
  @Override
  public void saveData()
  {
  }
  
  public void setPatchListTable(RichTable patchListTable)
  {
    this.patchListTable = patchListTable;
  }
  
  public RichTable getPatchListTable()
  {
    return patchListTable;
  }
  
}
