/*
 * Holds a patch plan's GUID, name, status and type together with the composite IDs of its patches.
 * Only the patch list can be changed after construction; the other values come from one of the
 * three constructors.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.List;

public class PatchPlan
{

  private String           planGuid;

  private String           planName;
  private String           planStatus;
  private String           planType;

  private List<PatchCompositeID> patches;

  /**
   * Leaves planName null. There is no setter for it, so only the five-argument constructor sets a
   * name.
   */
  public PatchPlan(String planGuid, String planStatus, String planType,
      List<PatchCompositeID> patches)
  {
    this.planGuid = planGuid;
    this.planStatus = planStatus;
    this.planType = planType;
    this.patches = patches;
  }

  /**
   * Leaves both planName and patches null; setPatches can supply the list later.
   */
  public PatchPlan(String planGuid, String planStatus, String planType)
  {
    this.planGuid = planGuid;
    this.planStatus = planStatus;
    this.planType = planType;
  }

  public PatchPlan(String planGuid, String planName, String planStatus,
      String planType, List<PatchCompositeID> patches)
  {
    this.planGuid = planGuid;
    this.planName = planName;
    this.planStatus = planStatus;
    this.planType = planType;
    this.patches = patches;
  }

  public String getPlanGuid()
  {
    return this.planGuid;
  }

  public String getPlanStatus()
  {
    return this.planStatus;
  }

  public String getPlanType()
  {
    return this.planType;
  }

  public void setPatches(List<PatchCompositeID> patches)
  {
    this.patches = patches;
  }

  public List<PatchCompositeID> getPatches()
  {
    return this.patches;
  }

  /**
   * The patch list is rendered by its own toString, so each entry appears in PatchCompositeID form
   * such as [p123_45_6_0]. Null fields print as "null".
   */
  @Override
  public String toString()
  {
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("Patch Plan = ["
        + "Plan GUID - " + this.planGuid
        + ", Plan Name - " + this.planName);
    strBuilder.append(", Plan Type - " + this.planType
        + ", Plan Status - " + this.planStatus);
    strBuilder.append(", Patches - " + this.patches + "]");
    return strBuilder.toString();
  }

  public String getPlanName()
  {
    return this.planName;
  }
}
