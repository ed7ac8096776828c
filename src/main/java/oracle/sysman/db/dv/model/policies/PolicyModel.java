package oracle.sysman.db.dv.model.policies;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * A database vault policy, a row of the policy tree, which can be selected there.
 */
public class PolicyModel extends DVBaseModel
{
  private boolean isSelected;

  public void setIsSelected(boolean isSelected)
  {
    this.isSelected = isSelected;
  }

  public boolean getIsSelected()
  {
    return isSelected;
  }
}
