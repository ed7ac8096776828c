/*
 * Holds six text values, set once by the constructor and read back only through getters; nothing
 * here changes them afterward.
 */
package oracle.sysman.db.provcommon.ui.menu.view;

/**
 * One row of the deployment procedure table of the menu dialog.
 */
public class DbProvCommonDeploymentProcBean
{
    private String name;
    private String displayName;
    private String version;
    /**
     * Kept as ready-made text: no date is parsed or formatted here.
     */
    private String lastUpdated;
    private String createdBy;
    private String description;

    /**
     * All six parameters are Strings, so passing them in the wrong order still compiles and
     * silently fills the wrong columns; null values are stored unchecked.
     */
    public DbProvCommonDeploymentProcBean(String name, String displayName, String version,
                                          String lastUpdated, String createdBy, String description)
    {
        this.name = name;
        this.displayName = displayName;
        this.version = version;
        this.lastUpdated = lastUpdated;
        this.createdBy = createdBy;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getVersion()
    {
        return version;
    }

    public String getLastUpdated()
    {
        return lastUpdated;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public String getDescription()
    {
        return description;
    }
}
