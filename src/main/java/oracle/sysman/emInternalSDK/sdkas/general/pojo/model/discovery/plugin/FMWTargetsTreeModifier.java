package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;

/**
 * The targets of one middleware discovery as they were saved, as the discovery plug-ins see them
 * in their post-save step.
 */
public class FMWTargetsTreeModifier
{
  private final List<MWTargetNodeDisc> m_targets;

  private FMWDiscTargetsModifier m_discTargetsModifier;

  public FMWTargetsTreeModifier(List<MWTargetNodeDisc> pTargets)
  {
    m_targets = pTargets;
  }

  public FMWTargetsTreeModifier(List<MWTargetNodeDisc> pTargets, FMWDiscTargetsModifier pDiscTargetsModifier)
  {
    m_targets = pTargets;
    m_discTargetsModifier = pDiscTargetsModifier;
  }

  /**
   * The discovered targets as they were before they were saved, or null when they are not known.
   */
  public FMWDiscTargetsModifier getFMWDiscTargetsModifier()
  {
    return m_discTargetsModifier;
  }

  /**
   * The saved targets of any of the types, in their order.
   */
  public List<MWTargetNodeDisc> getMWTargetNodeDiscList(List<String> pTargetTypes)
  {
    List<MWTargetNodeDisc> lTargets = new ArrayList<MWTargetNodeDisc>();
    for (MWTargetNodeDisc lTarget : m_targets)
    {
      if (pTargetTypes.contains(lTarget.getTargetType()))
        lTargets.add(lTarget);
    }
    return lTargets;
  }
}
