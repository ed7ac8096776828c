package oracle.sysman.emdrep.jobs.framework.graph;

/** 
 * ChildAccessMode - Use to get child nodes of an activity.
 *
 * DEFAULT - Default mode where child nodes are directly accessible.
 * STEPS   - Child nodes accessed via steps, as in a subgraph.
 * 
 */
public enum ChildAccessMode
{
  /**
   * Only DEFAULT is accepted by GraphNodeImpl; STEPS makes it throw.
   */
  DEFAULT, 
  STEPS
}
