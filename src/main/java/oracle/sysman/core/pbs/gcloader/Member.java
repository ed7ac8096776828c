package oracle.sysman.core.pbs.gcloader;

/**
 * A Member element of a target's CompositeMembership: the named entity contains the target.
 */
public class Member
{
    private String m_type;
    private String m_name;
    private String m_association;

    public Member(String type, String name, String association)
    {
        m_type = type;
        m_name = name;
        m_association = association;
    }

    public String getType()
    {
        return m_type;
    }

    public String getName()
    {
        return m_name;
    }

    public String getAssociation()
    {
        return m_association;
    }
}
