package oracle.sysman.core.ecm.uimodel.saved.applicationModule;

/**
 * This class represents the result and extended details of an import/export/save of configuration data operation.
 */
public class SavedConfigResult extends ConfigResult
{
    /**
     * The configuration description
     */
    private String m_description;
    
    /**
     * Separate from the target name in ConfigResult, this is the saved configuration's own name.
     */
    private String m_name;

    /**
     * Constants for error message IDs.
     */
    public static final String  ERRID_SAVE_TARGET_DOES_NOT_EXIST                = "20206";
    public static final String  ERRID_SAVE_SNAPSHOTS_MISSING                    = "20801";
    public static final String  ERRID_COPY_CONFIG_FAILED                        = "20846";


    /**
     * Sets the saved configuration description
     * @param description description
     */
    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }
    
    public void setName(String m_name)
    {
        this.m_name = m_name;
    }

    public String getName()
    {
        return m_name;
    }
}
