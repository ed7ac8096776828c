package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * The targets of one middleware discovery, as the discovery plug-ins see and change them before
 * they are saved.
 */
public class FMWDiscTargetsModifier
{
  private final List<TargetInstance> m_targets;
  private final List<TargetInstance> m_farmAssociations = new ArrayList<TargetInstance>();
  private DiscoveryInputOMSBeanBase m_discoveryInput;

  public FMWDiscTargetsModifier(List<TargetInstance> pTargets)
  {
    m_targets = pTargets;
  }

  public FMWDiscTargetsModifier(List<TargetInstance> pTargets, DiscoveryInputOMSBeanBase pDiscoveryInput)
  {
    m_targets = pTargets;
    m_discoveryInput = pDiscoveryInput;
  }

  /**
   * The input of the discovery that found the targets, or null when it is not known.
   */
  public DiscoveryInputOMSBeanBase getDiscoveryInput()
  {
    return m_discoveryInput;
  }

  /**
   * The discovered targets of the type, in their order.
   */
  public List<TargetInstance> getTargetsListOfType(String pTargetType)
  {
    List<String> lTypes = new ArrayList<String>();
    lTypes.add(pTargetType);
    return getTargetsListOfType(lTypes);
  }

  /**
   * The discovered targets of any of the types, in their order.
   */
  public List<TargetInstance> getTargetsListOfType(List<String> pTargetTypes)
  {
    List<TargetInstance> lTargets = new ArrayList<TargetInstance>();
    for (TargetInstance lTarget : m_targets)
    {
      if (pTargetTypes.contains(lTarget.getType()))
        lTargets.add(lTarget);
    }
    return lTargets;
  }

  /**
   * Takes the target out of the discovered targets.
   */
  public void remove(TargetInstance pTarget)
  {
    m_targets.remove(pTarget);
  }

  /**
   * Puts the targets among the discovered targets, each in the place of the discovered target of
   * its name and type, else at the end.
   */
  public void add(List<TargetInstance> pTargets)
  {
    for (TargetInstance lTarget : pTargets)
    {
      int lIndex = indexOf(lTarget.getName(), lTarget.getType());
      if (lIndex < 0)
        m_targets.add(lTarget);
      else
        m_targets.set(lIndex, lTarget);
    }
  }

  /**
   * Marks the target to be associated with the farm of the discovered domain when the targets are
   * saved (once, however often it is marked).
   */
  public void addFarmAssociation(TargetInstance pTarget)
  {
    if (!m_farmAssociations.contains(pTarget))
      m_farmAssociations.add(pTarget);
  }

  /**
   * The targets to be associated with the farm, in the order they were marked.
   */
  public List<TargetInstance> getFarmAssociations()
  {
    return m_farmAssociations;
  }

  private int indexOf(String pName, String pType)
  {
    for (int i = 0; i < m_targets.size(); i++)
    {
      TargetInstance lTarget = m_targets.get(i);
      if (pName.equals(lTarget.getName()) && pType.equals(lTarget.getType()))
        return i;
    }
    return -1;
  }
}
