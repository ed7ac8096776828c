package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * A named association from a source target to another target, as the agent holds it.
 */
public class TMTargetAssociation
{
  private final String m_name;
  private final TargetID m_associatedTargetID;
  private final TargetID m_sourceTargetID;

  public TMTargetAssociation(String name, TargetID associatedTargetID, TargetID sourceTargetID)
  {
    m_name = name;
    m_associatedTargetID = associatedTargetID;
    m_sourceTargetID = sourceTargetID;
  }

  public String getName()
  {
    return m_name;
  }

  public TargetID getAssociatedTargetID()
  {
    return m_associatedTargetID;
  }

  public TargetID getSourceTargetID()
  {
    return m_sourceTargetID;
  }
}
