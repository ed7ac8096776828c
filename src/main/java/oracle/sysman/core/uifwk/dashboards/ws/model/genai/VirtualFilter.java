/*
 * Mutable bean holding a filter's id, saved-search reference, display name, description and an
 * untyped parameters map. Each field is set and read through its own setter and getter with no
 * checks, so any of them may be null.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.genai;

/**
 * One filter entry in a VirtualFilters list, pointing at a saved search by savedSearchId.
 */
public class VirtualFilter {

    private String id;
    public void setId ( String id ) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    private String savedSearchId;
    public void setSavedSearchId ( String savedSearchId ) {
        this.savedSearchId = savedSearchId;
    }

    public String getSavedSearchId() {
        return savedSearchId;
    }

    private String displayName;
    public void setDisplayName ( String displayName ) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    private String description;
    public void setDescription ( String description ) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Typed as Object, so any value is stored exactly as given, no shape is enforced, and callers
     * must cast it when reading.
     */
    private Object parametersMap;
    public void setParametersMap ( Object parametersMap ) {
        this.parametersMap = parametersMap;
    }

    public Object getParametersMap() {
        return parametersMap;
    }

}
