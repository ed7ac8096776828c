/*
 * Pairs a metric extension identifier with an agent target identifier, optionally adding the
 * deploy date and the user recorded for the deployment.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

import oracle.jbo.domain.Date;

public class MextAgentAssoc implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  private MextID mext;
  private MextTargetID agentID;
  private Date deployDate;
  private String userID;

  /**
   * Leaves deploy date and user null, which toString then prints as "null".
   */
  public MextAgentAssoc(MextID mext, MextTargetID agentID)
  {
    this.mext = mext;
    this.agentID = agentID;
  }
  
  public MextAgentAssoc(MextID mext, MextTargetID agentID, Date deployDate, String userID)
  {
    this.mext = mext;
    this.agentID = agentID;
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
  
  public Date getDeployDate() {
    return deployDate;
  }

  public String getUserID() {
    return userID;
  }
   
  public void setAgentID(MextTargetID agentID)
  {
    this.agentID = agentID;
  }

  public MextTargetID getAgentID()
  {
    return agentID;
  }
  
  /**
   * Requires mext to be non-null, since mext.toString() is called directly, while agentID,
   * deployDate and userID may each be null.
   */
  public String toString()
  {
    return "MextAgentAssoc:"+
           mext.toString()+",agentID="+agentID+",deployDate="+deployDate+",userID="+userID;
  }
}
