/*
 * Records that a metric extension is associated with a target, optionally with when and by whom.
 * It is a mutable holder: the extension and target can be reset, while the deploy date and user
 * are fixed at construction.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

import oracle.jbo.domain.Date;

public class MextTargetAssoc implements Serializable
{
  
  private static final long serialVersionUID = 1L;
  private MextID mext = null;
  private MextTargetID targetID = null;
  private Date deployDate = null;
  private String userID = null;

  /**
   * Leaves deployDate and userID null, so their getters return null for associations built this
   * way.
   */
  public MextTargetAssoc(MextID mext, MextTargetID targetID)
  {
    this.mext = mext;
    this.targetID = targetID;
  }

  public MextTargetAssoc(MextID mext, MextTargetID targetID, Date deployDate, String userID)
  {
    this.mext = mext;
    this.targetID = targetID;
    this.deployDate = deployDate;
    this.userID = userID;
  }
  
  public void setMext(MextID mext) 
  {
    this.mext = mext;
  }

  public MextID getMext()
  {
    return mext; 
  }
  
  public void setTargetID(MextTargetID targetID) 
  {
    this.targetID = targetID;
  }
  
  public MextTargetID getTargetID()
  {
    return targetID; 
  }

  public Date getDeployDate()
  {
    return deployDate;
  }

  public String getUserID()
  {
    return userID;
  }
  
  public String toString()
  {
    // Calls mext.toString directly, so mext must be non-null here; the other fields print as
    // "null" when unset.
    return ("MextTargetAssoc:"+mext.toString()+",targetID="+targetID+",deployDate="+deployDate+",userID="+userID);
  }
}
