/*
 * Carries one widget entry as plain bean properties: identifiers and texts as Strings, and the
 * parameters, features and filter settings as untyped Objects, with no checks or defaults.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.genai;

public class VirtualWidget {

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
     * Typed Object, as are featuresConfig and virtualFilters, so any value or JSON structure can
     * be stored. Nothing here checks its shape, and the field stays null until set.
     */
    private Object parametersMap;
    public void setParametersMap ( Object parametersMap ) {
        this.parametersMap = parametersMap;
    }

    public Object getParametersMap() {
        return parametersMap;
    }

    private Object featuresConfig;
    public void setFeaturesConfig ( Object featuresConfig ) {
        this.featuresConfig = featuresConfig;
    }

    public Object getFeaturesConfig() {
        return featuresConfig;
    }

    private Object virtualFilters;
    public void setVirtualFilters ( Object virtualFilters ) {
        this.virtualFilters = virtualFilters;
    }

    public Object getVirtualFilters() {
        return virtualFilters;
    }

}
