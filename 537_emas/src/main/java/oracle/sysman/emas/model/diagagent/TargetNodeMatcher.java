package oracle.sysman.emas.model.diagagent;

/**
 * Filter used by TargetNode.visibleRows to decide which rows remain visible.
 */
public interface TargetNodeMatcher
{
  /**
   * @return true if the TargetNode matches this matcher's own matching criteria
   */
  public boolean matches(TargetNode aNode);
}
