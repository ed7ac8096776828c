package oracle.sysman.core.omsproperties.model;

/**
 * A privilege that the user lacks for the request: its name and display name.
 */
public class MissingPrivilegeSummary {
    private String name;
    private String displayName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
