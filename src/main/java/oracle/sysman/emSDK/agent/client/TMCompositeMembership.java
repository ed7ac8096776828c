package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * The composite memberships of a target instance: the targets it is a member of (MemberOf) and
 * the targets that are its members (Member), each under an optional association name.
 */
public class TMCompositeMembership
{
  private final List<Object> m_memberAssociations = new ArrayList<Object>();

  /** The Member and MemberOf entries, in the order they were added. */
  public List<Object> getMemberAssociations()
  {
    return m_memberAssociations;
  }

  public void addMemberAssociation(Object association)
  {
    m_memberAssociations.add(association);
  }

  /** The owning target is a member of the composite target. */
  public static class MemberOf
  {
    private final TargetID m_compositeTarget;
    private String m_associationName;

    public MemberOf(TargetID compositeTarget)
    {
      m_compositeTarget = compositeTarget;
    }

    public TargetID getCompositeTarget()
    {
      return m_compositeTarget;
    }

    public String getAssociationName()
    {
      return m_associationName;
    }

    public void setAssociationName(String associationName)
    {
      m_associationName = associationName;
    }
  }

  /** The member target belongs to the owning (composite) target. */
  public static class Member
  {
    private final TargetID m_memberTarget;
    private String m_associationName;

    public Member(TargetID memberTarget)
    {
      m_memberTarget = memberTarget;
    }

    public TargetID getMemberTarget()
    {
      return m_memberTarget;
    }

    public String getAssociationName()
    {
      return m_associationName;
    }

    public void setAssociationName(String associationName)
    {
      m_associationName = associationName;
    }
  }
}
