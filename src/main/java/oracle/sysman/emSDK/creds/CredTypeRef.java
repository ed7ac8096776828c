package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * A reference to a previously created credential type.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredTypeRef
{
    public String m_refName;    // Reference name
    public String m_refTypeName; // Name of the credential type to embed
    public String m_refTargetType;
    public String m_association; // Association type

    /**
     * Stores the given target type in m_refTargetType.
     */
    public CredTypeRef(String name,
                       String refTypeName,
                       String targetType,
                       String association)
    {
        m_refName = name;
        m_refTypeName = refTypeName;
        m_refTargetType = targetType;
        m_association = association;
    }
}
