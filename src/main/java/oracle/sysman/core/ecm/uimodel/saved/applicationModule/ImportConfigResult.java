package oracle.sysman.core.ecm.uimodel.saved.applicationModule;

/**
 * This class represents the result and extended details of an import/export/save of configuration data operation.
 */
public class ImportConfigResult extends ConfigResult
{
    /**
     * The configuration description
     */
    private String m_description;

    /**
     * Collection time of the data contained in the imported/saved configuration
     */
    private String m_collectionTime;

    /**
     * Sets the configuration description
     * @param description Description
     */
    public void setDescription(String description)
    {
        // Holds only the import-specific description. Error state and counts come from
        // ConfigResult.
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }

    /**
     * Sets the collection time of the data contained in the imported/saved configuration
     * @param collectionTime Collection Time
     */
    public void setCollectionTime(String collectionTime)
    {
        // The time is kept as the string supplied, and no parsing or time zone conversion is done
        // here.
        m_collectionTime = collectionTime;
    }

    public String getCollectionTime()
    {
        return m_collectionTime;
    }
}
