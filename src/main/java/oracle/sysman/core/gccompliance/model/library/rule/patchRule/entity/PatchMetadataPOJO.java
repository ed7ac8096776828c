/*
 * Bundles the identity and details of either a patch plan or a plain patch set, filled by the
 * constructor and changeable through plain setters. The isPatchPlan flag decides which single
 * field equals and hashCode use, so name, patchIds, targetVersion and platform_id never affect
 * equality or hashing.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

import java.util.List;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

public class PatchMetadataPOJO
{
  private Raw patchPlanId;
  private String name;
  private boolean isPatchPlan;
  private List<Number> patchIds;
  private String targetVersion;
  private Number platform_id;
  /**
   * Used for identity only when isPatchPlan is false; it is compared with List.equals, so the same
   * uids in another order make two sets unequal.
   */
  private List<Raw> patchUids;

  /**
   * Stores each argument as given; the lists are held by reference, so later changes to a caller's
   * list change this object's equality and hash.
   */
  public PatchMetadataPOJO(Raw patchPlanId, List<Raw> patchUids, List<Number> patchIds, String name, String targetVersion,
                           boolean isPatchPlan, Number platformId)
  {
            this.patchPlanId = patchPlanId;
            this.name = name;
                        this.isPatchPlan = isPatchPlan;
                        this.patchIds = patchIds;
                        this.targetVersion = targetVersion;
                        this.patchUids = patchUids;
                        this.platform_id = platformId;
                        }

  public void setPatchPlanId(Raw patchId)
  {
    this.patchPlanId = patchId;
  }

  public Raw getPatchPlanId()
  {
    return patchPlanId;
  }

  public void setIsPatchPlan(boolean isPatchPlan)
  {
    this.isPatchPlan = isPatchPlan;
  }

  public boolean isIsPatchPlan()
  {
    return isPatchPlan;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setTargetVersion(String targetVersion)
  {
    this.targetVersion = targetVersion;
  }

  public String getTargetVersion()
  {
    return targetVersion;
  }

  public void setPlatform_id(Number platform_id)
  {
    this.platform_id = platform_id;
  }

  public void setPatchUids(List<Raw> patchUids)
  {
    this.patchUids = patchUids;
  }

  public List<Raw> getPatchUids()
  {
    return patchUids;
  }

  public void setPatchIds(List<Number> patchId)
  {
    this.patchIds = patchId;
  }

  public List<Number> getPatchIds()
  {
    return patchIds;
  }
  public Number getPlatform_id()
  {
    return platform_id;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PatchMetadataPOJO)) {
      return false;
    }

    // The branch follows this object's flag only: two plain sets with equal uid lists but
    // different names are equal, and two plans whose plan ids are both null are equal too.
    final PatchMetadataPOJO other = (PatchMetadataPOJO)object;

    // patch plans compare by plan id, plain patch sets by their patch uids
    if(isPatchPlan && ((patchPlanId == null) ? other.patchPlanId != null : !patchPlanId.equals(other.patchPlanId)))
    {
    return false;
    }

    if(isPatchPlan == false && ((patchUids == null) ? other.patchUids != null : !patchUids.equals(other.patchUids)))
    {
    return false;
    }

    return true;
  }

  /**
   * Hashes patchPlanId for a patch plan and patchUids for a plain set, in step with equals.
   */
  @Override
  public int hashCode()
  {
    // Example: a plan with a null plan id gives 37 * 1 + 0 = 37, as does a plain set with null
    // patch uids.
    int PRIME = 37;
    int result = 1;
    if (isPatchPlan) {
      result = PRIME * result + ((patchPlanId == null) ? 0 : patchPlanId.hashCode());
    } else {
      result = PRIME * result + ((patchUids == null) ? 0 : patchUids.hashCode());
    }
    return result;
  }


}
