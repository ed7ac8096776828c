package oracle.sysman.emSDK.model.metricPalette.v2;

/**
 * An abstract implementation of a {@link MetricPaletteMasterTreeModel}.
 * Default implementations for getting and setting target fields are provided
 * as they are expected to be the same for all subclasses.
 */
public abstract class AbstractMetricPaletteMasterTreeModel implements MetricPaletteMasterTreeModel
{
    /**
     * The current target name.
     */
    private String m_targetName;
    /**
     * The current target type.
     */
    private String m_targetType;
    
    /**
     * Plain stores with no checks; null is accepted and returned as is.
     */
    @Override
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    @Override
    public String getTargetName()
    {
        return m_targetName;
    }

    @Override
    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    /**
     * The getters return whatever was last set, or null before any set.
     */
    @Override
    public String getTargetType()
    {
        return m_targetType;
    }
}
