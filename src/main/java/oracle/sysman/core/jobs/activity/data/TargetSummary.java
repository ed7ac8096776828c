/*
 * Holds one target of a job or execution, filled by setters from the target list query.
 */
package oracle.sysman.core.jobs.activity.data;

/**
 * A target of a job or an execution.
 */
public class TargetSummary {

    /**
     * The target GUID. It is the paging key, so pages sort on it and the cursor is taken from it.
     */
    private String id;
    private String name;
    private String displayName;
    /**
     * Type filters match this exactly or by a LIKE pattern the caller supplies.
     */
    private String type;
    private String typeDisplayName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }
}
