package oracle.sysman.db.discovery.target;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * A cluster automatic storage management target, with its member instances as its children.
 */
public class ClusterASMTargetEntity extends TargetEntity
{
  private TargetInstance m_originalInstance;

  public ClusterASMTargetEntity(TargetInstance tgtInstance)
  {
    super(tgtInstance);
  }

  public ClusterASMTargetEntity(TargetInstance tgtInstance, TargetInstance originalInstance)
  {
    super(tgtInstance);
    m_originalInstance = originalInstance;
  }

  /**
   * A copy of the cluster ASM that the configure popup may change: a copy of its instance, with
   * the same children, copied from the same discovered instance.
   */
  public ClusterASMTargetEntity createAndGetACopy() throws CloneNotSupportedException
  {
    ClusterASMTargetEntity copy = new ClusterASMTargetEntity((TargetInstance) getTgtInstance().clone(),
                                                             m_originalInstance);
    copy.getChildTargets().clear();
    copy.getChildTargets().addAll(getChildTargets());
    copy.setIsSelected(getIsSelected());
    return copy;
  }
}
