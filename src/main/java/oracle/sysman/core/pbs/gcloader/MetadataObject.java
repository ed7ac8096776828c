/*
 * Holds one METADATA element after parsing: the constructor takes the type, target and params
 * attributes, and package-private setters attach a parsed body afterwards, so each body field
 * stays null until code in this package sets it.
 */
package oracle.sysman.core.pbs.gcloader;

import oracle.sysman.gcagent.jaxb.blackouts.JaxbBlackout;

/**
 * One METADATA element of a metadata upload: its type (DynamicProperties, MetaVersions,
 * AddTarget, ModifyTarget, DeleteTarget or EMAGENT_BLACKOUT), the target it is about, and the
 * body that its type carries.
 */
public class MetadataObject
{
    private String m_metadataType;
    private String m_targetId;
    private String m_targetType;
    private String m_targetIdentifier;
    /**
     * Kept as the raw attribute text; nothing here parses it.
     */
    private String m_params;
    /**
     * The three body fields are independent of each other and of the type; a getter returns null
     * for any body never set.
     */
    private Targets m_targets;
    private TargetMetaVers m_targetMetaVers;
    private JaxbBlackout m_blackout;

    public MetadataObject(String metadataType, String targetId, String targetType,
                          String targetIdentifier, String params)
    {
        m_metadataType = metadataType;
        m_targetId = targetId;
        m_targetType = targetType;
        m_targetIdentifier = targetIdentifier;
        m_params = params;
    }

    public String getMetadataType()
    {
        return m_metadataType;
    }

    public String getTargetId()
    {
        return m_targetId;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public String getTargetIdentifier()
    {
        return m_targetIdentifier;
    }

    public String getParams()
    {
        return m_params;
    }

    public Targets getTargets()
    {
        return m_targets;
    }

    /**
     * Package-private, so only code of this package can attach a body after construction.
     */
    void setTargets(Targets targets)
    {
        m_targets = targets;
    }

    public TargetMetaVers getTargetMetaVers()
    {
        return m_targetMetaVers;
    }

    void setTargetMetaVers(TargetMetaVers targetMetaVers)
    {
        m_targetMetaVers = targetMetaVers;
    }

    public JaxbBlackout getBlackout()
    {
        return m_blackout;
    }

    void setBlackout(JaxbBlackout blackout)
    {
        m_blackout = blackout;
    }
}
