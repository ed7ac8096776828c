/*
 * Holds one comparison result for a member target on the second side under a root target: names, a
 * difference count, a result id and two status values.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

public class SecondMemberTargetRslt
{
  private String memberTargetName;
  private String rootTargetName;
  private String memberParentTargetName;
  private String memberDisplayTargetName;
  private String cmpResultStatus;
  private String cmpResultOverallStatus;
  private String cmpRsltId;
  private int diff_count;

  /**
   * Both status fields start with the passed cmpResultStatus, and afterwards only the overall
   * status can be replaced.
   */
  public SecondMemberTargetRslt(String rootTargetName, String memberTargetName, String memberParentTargetName, String memberDisplayTargetName, int diff_count, String cmpResultStatus, String cmpRsltId)
  {
    this.memberTargetName = memberTargetName;

    this.memberParentTargetName = memberParentTargetName;

    this.memberDisplayTargetName = memberDisplayTargetName;

    this.rootTargetName = rootTargetName;
    this.diff_count = diff_count;
    this.cmpResultStatus = cmpResultStatus;
    this.cmpResultOverallStatus = cmpResultStatus;
    this.cmpRsltId = cmpRsltId;
  }

  public String getRootTargetName() {
    return this.rootTargetName;
  }

  public String getMemberTargetName() {
    return this.memberTargetName;
  }

  public String getCmpResultStatus() {
    return this.cmpResultStatus;
  }

  public String getCmpRsltId() {
    return this.cmpRsltId;
  }

  public int getDiffCount() {
    return this.diff_count;
  }

  /**
   * Replaces only the overall status; getCmpResultStatus keeps returning the value given to the
   * constructor.
   */
  public void setOverallCmpResultStatus(String cmpOverAllStatus)
  {
    this.cmpResultOverallStatus = cmpOverAllStatus;
  }

  public String getOverallCmpResultStatus() {
    return this.cmpResultOverallStatus;
  }

  /**
   * The display name is the only name that can be changed after construction.
   */
  public void setMemberDisplayTargetName(String memberDisplayTargetName) {
    this.memberDisplayTargetName = memberDisplayTargetName;
  }

  public String getMemberDisplayTargetName() {
    return this.memberDisplayTargetName;
  }
}
