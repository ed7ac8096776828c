/*
 * Mutable holder that pairs a manageable entity with a promote status integer and an optional
 * broken reason; these start as null, 0 and null.
 */
package oracle.sysman.emdrep.target;

import oracle.sysman.emSDK.core.target.ManageableEntity;

public class EntityPromoteDetails
{

  private ManageableEntity entity        = null;
  private int              promoteStatus = 0;
  private String           brokenReason  = null;

  public void setPromoteStatus(int promoteStatus)
  {
    this.promoteStatus = promoteStatus;
  }

  public void setEntity(ManageableEntity entity)
  {
    this.entity = entity;
  }

  public void setBrokenReason(String brokenReason)
  {
    this.brokenReason = brokenReason;
  }

  public int getPromoteStatus()
  {
    return promoteStatus;
  }

  public ManageableEntity getEntity()
  {
    return entity;
  }

  public String getBrokenReason()
  {
    return brokenReason;
  }
}
