package oracle.sysman.core.pbs.gcloader;

/**
 * A TargetMetaVer element of a MetaVersions upload: the metadata version of one target type.
 */
public class TargetMetaVer
{
    private String m_targetType;
    private String m_metaVer;

    public TargetMetaVer(String targetType, String metaVer)
    {
        m_targetType = targetType;
        m_metaVer = metaVer;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public String getMetaVer()
    {
        return m_metaVer;
    }
}
