/*
 * Holds a full dashboard for JSON exchange, adding layout and behaviour configuration, tiles and
 * the saved searches it uses to the inherited summary. The config and tiles fields are typed
 * Object, so Jackson carries any JSON structure through them. savedSearches nests SavedSearch
 * beans, which apply their own ignore and date rules. owner and isPublic are @JsonIgnore and can
 * only be set from Java.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class Dashboard extends DashboardSummary {

    /**
     * Boxed so that a missing value stays null instead of defaulting to false.
     */
    private Boolean isShowDescription;
    public Boolean getIsShowDescription() {
        return isShowDescription;
    }
    public void setIsShowDescription ( Boolean isShowDescription ) {
        this.isShowDescription = isShowDescription;
    }

    private Object uiConfig;
    public Object getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Object uiConfig) {
        this.uiConfig = uiConfig;
    }

    private Object dataConfig;
    public Object getDataConfig() {
        return dataConfig;
    }
    public void setDataConfig(Object dataConfig) {
        this.dataConfig = dataConfig;
    }

    private Object parametersConfig;
    public Object getParametersConfig() {
        return parametersConfig;
    }
    public void setParametersConfig(Object parametersConfig) {
        this.parametersConfig = parametersConfig;
    }

    private Object drilldownConfig;
    public Object getDrilldownConfig() {
        return drilldownConfig;
    }
    public void setDrilldownConfig(Object drilldownConfig) {
        this.drilldownConfig = drilldownConfig;
    }

    private Object filterConfig;
    public Object getFilterConfig() {
        return filterConfig;
    }
    public void setFilterConfig(Object filterConfig) {
        this.filterConfig = filterConfig;
    }

    private Object tiles;
    public Object getTiles() {
        return tiles;
    }
    public void setTiles(Object tiles) {
        this.tiles = tiles;
    }

    /**
     * Each element is serialized under SavedSearch's own rules. The field is null until set,
     * because no default list is created.
     */
    private List<SavedSearch> savedSearches;
    public List<SavedSearch> getSavedSearches() {
        return savedSearches;
    }
    public void setSavedSearches(List<SavedSearch> savedSearches) {
        this.savedSearches = savedSearches;
    }

    @JsonIgnore
    private String owner;
    public String getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }

    @JsonIgnore
    private Boolean isPublic;
    public Boolean getIsPublic() {
        return isPublic;
    }
    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }
}
