/*
 * Carries one row of a table of has targets: target name, status, GUID, node role, four Integer
 * counts, a compliance score and an on-host target name. Every value is fixed by the constructor
 * and exposed only through getters, so a row does not change once built. No argument is checked,
 * so any of them may be null.
 */
package oracle.sysman.crs.cluster.ui.row;

import oracle.sysman.has.util.HASConstants;

public class HasTableUiRow extends UiRow
{
  private String hasTargetName;
  private Integer hasStatus;
  private String hasGuid;
  /**
   * The node role is kept as the NodeRole enum from HASConstants, not as a string or a numeric
   * code.
   */
  private HASConstants.NodeRole nodeRole;
  private Integer warnCount;
  private Integer crictCount;
  private Integer fatalCount;
  private Integer escCount;
  private Integer compScore;
  private String onHostTarget;
  
  public HasTableUiRow(String hasTargetName, Integer hasStatus, String hasGuid,  
                        HASConstants.NodeRole nodeRole, Integer warnCount, Integer crictCount,
                        Integer fatalCount, Integer escCount, Integer compScore, 
                        String onHostTarget)
  {
    this.hasTargetName= hasTargetName;
    this.hasStatus = hasStatus;
    this.hasGuid = hasGuid;
    this.nodeRole = nodeRole;
    this.warnCount = warnCount;
    this.crictCount= crictCount;
    this.fatalCount = fatalCount;
    this.escCount = escCount;
    this.compScore = compScore;
    this.onHostTarget = onHostTarget;
  }

  public String getHasTargetName ()
  {
    return hasTargetName;
  }

  public Integer getHasStatus ()
  {
    return hasStatus;
  }

  public String getHasGuid ()
  {
    return hasGuid;
  }

  public HASConstants.NodeRole getNodeRole ()
  {
    return nodeRole;
  }

  public Integer getWarnCount ()
  {
    return warnCount;
  }

  public Integer getCrictCount ()
  {
    return crictCount;
  }

  public Integer getFatalCount ()
  {
    return fatalCount;
  }

  public Integer getEscCount ()
  {
    return escCount;
  }

  public Integer getCompScore ()
  {
    return compScore;
  }
  
  public String getOnHostTarget ()
  {
    return onHostTarget;
  }

}
