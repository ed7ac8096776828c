package oracle.sysman.emSDK.topo;

/**
 * A link that shows an association between two targets: the source target and the target
 * associated with it.
 */
public class AssociationLink extends Link
{
  private final TopoTargetIntf m_srcTarget;
  private final TopoTargetIntf m_assocTarget;

  public AssociationLink(Node fromNode, Node toNode, TopoTargetIntf srcTarget, TopoTargetIntf assocTarget)
  {
    super(fromNode, toNode);
    m_srcTarget = srcTarget;
    m_assocTarget = assocTarget;
  }

  public TopoTargetIntf getSrcTarget()
  {
    return m_srcTarget;
  }

  public TopoTargetIntf getAssocTarget()
  {
    return m_assocTarget;
  }
}
