/*
 * Wraps one EMUpdateData with the page's own per-row state: a selection flag, an activity status
 * and a root-node flag. Child updates are built from the plugin patches list on first request and
 * cached. Ordering and the toString label are taken from the wrapped data.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.List;

import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;
import oracle.sysman.core.common.updatemanager.model.EMUpdateData;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

public class Update implements Comparable<Update>
{
  /**
   * Not checked for null, yet compareTo, toString and getChildren all dereference it.
   */
  private final EMUpdateData data;
  private List<Update> children;
  private boolean selected;
  private EMUpdateManagerConstants.ACTIVITY_STATUS status;
  private boolean isRootNode;

  public Update(EMUpdateData data)
  {
    this.data = data;
  }

  public EMUpdateData getData()
  {
    return this.data;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean getSelected()
  {
    return this.selected;
  }

  public void setStatus(EMUpdateManagerConstants.ACTIVITY_STATUS status)
  {
    this.status = status;
  }

  public EMUpdateManagerConstants.ACTIVITY_STATUS getStatus()
  {
    return this.status;
  }

  /**
   * Built once from the plugin patches list of the wrapped data, then the same list is returned on
   * later calls.
   */
  public List<Update> getChildren()
  {
    if (this.children == null)
      this.children = OmsUpdateMgrUtils.getUpdateList(data.getPluginPatchesList());
    return this.children;
  }

  public int compareTo(Update o)
  {
    return this.data.compareTo(o.getData());
  }

  public String toString()
  {
    return "Update:" + data.getUpdateName();
  }

  public void setIsRootNode(boolean isRootNode)
  {
    this.isRootNode = isRootNode;
  }

  public boolean getIsRootNode()
  {
    return this.isRootNode;
  }
}
