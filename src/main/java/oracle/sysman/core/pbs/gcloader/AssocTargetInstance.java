package oracle.sysman.core.pbs.gcloader;

/**
 * An AssocTargetInstance element of an uploaded target: an association from the target to the
 * named target.
 */
public class AssocTargetInstance
{
    private String m_associationName;
    private String m_assocTargetName;
    private String m_assocTargetType;

    public AssocTargetInstance(String associationName, String assocTargetName, String assocTargetType)
    {
        m_associationName = associationName;
        m_assocTargetName = assocTargetName;
        m_assocTargetType = assocTargetType;
    }

    public String getAssociationName()
    {
        return m_associationName;
    }

    public String getAssocTargetName()
    {
        return m_assocTargetName;
    }

    public String getAssocTargetType()
    {
        return m_assocTargetType;
    }
}
