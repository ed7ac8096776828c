/*
 * Holds one saved search as a JSON-bound bean. Every property is a private field with a plain
 * getter and setter, and Jackson annotations decide what crosses the wire. Fields marked
 * @JsonIgnore (isWidget, isDashboardIneligible, widgetOption, savedSearchGuid, owner, isPublic)
 * are never read from or written to JSON. The two timestamps are read through DateDeserializer.
 * The config-style fields are typed Object, so any JSON shape can pass through them. No method
 * checks or derives a value, except that getSavedSearchResourceId exposes savedSearchGuid again
 * under another name.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

import oracle.sysman.core.uifwk.dashboards.ws.util.DateDeserializer;

/**
 * Jackson writes id, displayName and description first, and every other serialized property
 * follows in Jackson's default order.
 */
@JsonPropertyOrder ( { "id", "displayName", "description" } )
public class SavedSearch {

    private String id;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    private String displayName;
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    // Boxed Boolean, so an absent JSON value stays null and can be told apart from an explicit
    // false; the same holds for the other Boolean fields in this class.
    private Boolean isOobSavedSearch;
    public Boolean getIsOobSavedSearch() {
        return isOobSavedSearch;
    }
    public void setIsOobSavedSearch ( Boolean isOobSavedSearch ) {
        this.isOobSavedSearch = isOobSavedSearch;
    }

    private String providerId;
    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    private String providerName;
    public String getProviderName() {
        return providerName;
    }
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    private String providerVersion;
    public String getProviderVersion() {
        return providerVersion;
    }
    public void setProviderVersion(String providerVersion) {
        this.providerVersion = providerVersion;
    }

    private String createdBy;
    public String getCreatedBy() {
        return createdBy;
    }
    public void setCreatedBy ( String createdBy ) {
        this.createdBy = createdBy;
    }

    // When this field is read from JSON, DateDeserializer replaces Jackson's default Date
    // handling; the annotation does not affect writing.
    @JsonDeserialize(using = DateDeserializer.class)
    private Date timeCreated;
    public Date getTimeCreated() {
        return timeCreated;
    }
    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }

    private String updatedBy;
    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    // Read through DateDeserializer, the same way as timeCreated.
    @JsonDeserialize(using = DateDeserializer.class)
    private Date timeUpdated;
    public Date getTimeUpdated() {
        return timeUpdated;
    }
    public void setTimeUpdated(Date timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    private String description;
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    private String widgetTemplate;
    public String getWidgetTemplate() {
        return widgetTemplate;
    }

    public void setWidgetTemplate(String widgetTemplate) {
        this.widgetTemplate = widgetTemplate;
    }

    private String widgetVM;
    public String getWidgetVM() {
        return widgetVM;
    }

    public void setWidgetVM(String widgetVM) {
        this.widgetVM = widgetVM;
    }

    private String type;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    private String screenImage;
    public String getScreenImage() {
        return screenImage;
    }

    public void setScreenImage(String screenImage) {
        this.screenImage = screenImage;
    }

    // Typed Object, like uiConfig, dataConfig, parametersConfig, drilldownConfig and
    // featuresConfig, so Jackson fills it with whatever JSON it receives (maps, lists or scalars)
    // and writes that structure back out; this class never checks its contents.
    private Object nls;
    public Object getNls() {
        return nls;
    }
    public void setNls(Object nls) {
        this.nls = nls;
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

    // Jackson ignores the whole property on both read and write, because the annotation on the
    // field also covers its getter and setter, so the value can only be set and read from Java.
    @JsonIgnore
    private Boolean isWidget;
    public Boolean getIsWidget() {
        return isWidget;
    }

    public void setIsWidget(Boolean isWidget) {
        this.isWidget = isWidget;
    }

    @JsonIgnore
    private Boolean isDashboardIneligible;
    public Boolean getIsDashboardIneligible() {
        return isDashboardIneligible;
    }
    public void setIsDashboardIneligible ( Boolean isDashboardIneligible ) {
        this.isDashboardIneligible = isDashboardIneligible;
    }

    @JsonIgnore
    private Object widgetOption;
    public Object getWidgetOption() {
        return widgetOption;
    }
    public void setWidgetOption(Object widgetOption) {
        this.widgetOption = widgetOption;
    }

    private String metadataVersion;
    public String getMetadataVersion() {
        return metadataVersion;
    }

    public void setMetadataVersion ( String metadataVersion ) {
        this.metadataVersion = metadataVersion;
    }

    private Object featuresConfig;
    public void setFeaturesConfig ( Object featuresConfig ) {
        this.featuresConfig = featuresConfig;
    }

    public Object getFeaturesConfig() {
        return featuresConfig;
    }

    // Has no field of its own and returns savedSearchGuid. Because it carries no @JsonIgnore,
    // Jackson writes the guid as savedSearchResourceId even though savedSearchGuid itself is
    // ignored. There is no setter, so nothing here reads that value back in.
    public String getSavedSearchResourceId () {
        return savedSearchGuid;
    }

    // Ignored by Jackson under its own name; it reaches JSON only through
    // getSavedSearchResourceId.
    @JsonIgnore
    private String savedSearchGuid;
    public String getSavedSearchGuid () {
        return savedSearchGuid;
    }
    public void setSavedSearchGuid(String savedSearchGuid) {
        this.savedSearchGuid = savedSearchGuid;
    }

    // Kept out of JSON together with isPublic, so Jackson never binds ownership or visibility from
    // or into this bean's JSON.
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
