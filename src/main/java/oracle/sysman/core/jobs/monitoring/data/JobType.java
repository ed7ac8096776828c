/*
 * Immutable job type record. The constructor fixes the id, name, display name and description, and
 * the getters return them as given, with no null checks.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * A registered job type with its display name and description.
 */
public class JobType {

    private final String id;
    private final String name;
    /**
     * displayName and name are separate values; neither is derived from the other here.
     */
    private final String displayName;
    private final String description;

    public JobType(String id, String name, String displayName, String description) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }
}
