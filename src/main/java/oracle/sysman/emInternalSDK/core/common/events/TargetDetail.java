/*
 * Value holder for one related target: its GUID, an optional component GUID and the tags from a
 * RelatedTargetsProvider, with no setters.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.List;

public class TargetDetail
{
  private String targetGuid;
  private String targetComponentGuid;
  private List<RelatedTargetsProvider.RelatedTargetTag> targetTags;

  public TargetDetail(String a_targetGuid, String a_targetComponentGuid, List<RelatedTargetsProvider.RelatedTargetTag> a_targetTags)
  {
    this.targetGuid = a_targetGuid;
    this.targetComponentGuid = a_targetComponentGuid;

    // The tag list is kept as passed, not copied, so later changes to the caller's list show
    // through getTargetTags.
    this.targetTags = a_targetTags;
  }

  /**
   * Leaves targetComponentGuid null, so getTargetComponentGuid returns null for details built this
   * way.
   */
  public TargetDetail(String a_targetGuid, List<RelatedTargetsProvider.RelatedTargetTag> a_targetTags)
  {
    this.targetGuid = a_targetGuid;

    this.targetTags = a_targetTags;
  }

  public String getTargetGuid() {
    return this.targetGuid; }

  public String getTargetComponentGuid()
  {
    return this.targetComponentGuid;
  }

  public List<RelatedTargetsProvider.RelatedTargetTag> getTargetTags() {
    return this.targetTags;
  }
}
