/*
 * Holds a what-if result as stage groups keyed by group number, plus an optional sequence id.
 */
package oracle.sysman.crs.cluster.model.whatif;

import java.util.TreeMap;

public class CRSWhatIfObject
{
  /*Map containing StageGroupObjects along with Stage GroupNumber as key */
  private TreeMap<Integer, StageGroupObject> stageGroupsMap;
  private String sequenceId;
  
  public CRSWhatIfObject(TreeMap<Integer, StageGroupObject> stageGroupsMap, String seqid)
  {
    this.stageGroupsMap = stageGroupsMap;
    this.sequenceId = seqid;
  }
  
  /**
   * Leaves sequenceId unset, so getSequenceId returns null for objects built with this
   * constructor.
   */
  public CRSWhatIfObject(TreeMap<Integer, StageGroupObject> stageGroupsMap)
  {
    this.stageGroupsMap = stageGroupsMap;
  }
  
  /**
   * Returns the caller's map itself, not a copy; being a TreeMap, it iterates groups in ascending
   * group-number order.
   */
  public TreeMap<Integer, StageGroupObject> getStageGroupsMap()
  {
    return stageGroupsMap;
  }
  public String getSequenceId()
  {
    return sequenceId;
  }
}
