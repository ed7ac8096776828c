package oracle.sysman.core.uifwk.dashboards.ws.model;

import java.util.Date;

import oracle.sysman.core.uifwk.dashboards.ws.util.DateDeserializer;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Holds the saved search fields required for serialization/deserialization
 * 
 */
@JsonPropertyOrder({ "id", "displayName", "description" })
public class SavedSearch {
	// Matches the "id" property the loader checks against the file name, so renaming this field
	// breaks saved search lookup.
	private String id;
	private String displayName;
	// Wrapper type keeps an omitted flag as null instead of false.
	private Boolean isOobSavedSearch;
	private String providerId;
	private String providerName;
	private String providerVersion;
	private String createdBy;

	// Both date fields use DateDeserializer, so stored dates must match the format that
	// deserializer accepts.
	@JsonDeserialize(using = DateDeserializer.class)
	private Date timeCreated;

	private String updatedBy;

	@JsonDeserialize(using = DateDeserializer.class)
	private Date timeUpdated;

	private String description;
	// Template and view model are kept as plain strings; their content is not checked here.
	private String widgetTemplate;
	private String widgetVM;
	private String type;
	private String screenImage;
	private Object nls;
	// The config fields are untyped so whatever JSON structure a provider ships is kept and
	// written back as is.
	private Object uiConfig;
	private Object dataConfig;
	private Object parametersConfig;
	private Object drilldownConfig;
	// Stored as a string, so versions compare as text, not numbers.
	private String metadataVersion;
	// Untyped feature map; feature IDs inside it are case-sensitive.
	private Object featuresConfig;

	/**
	 * Following fields are ignored during JSON serialization/deserialization
	 */
	@JsonIgnore
	private Boolean isWidget;

	// None of the @JsonIgnore fields is read from shipped files or written to output; they stay
	// null after loading until code sets them.
	@JsonIgnore
	private Boolean isDashboardIneligible;

	// Untyped like the config fields but never serialized, so it exists only in memory.
	@JsonIgnore
	private Object widgetOption;

	// Ignored by JSON, so a value in a file under this name is dropped rather than loaded.
	@JsonIgnore
	private String savedSearchGuid;

	// Ownership is never taken from JSON input; it must be assigned by the caller.
	@JsonIgnore
	private String owner;

	// Visibility is excluded from JSON, so a file cannot mark a saved search public.
	@JsonIgnore
	private Boolean isPublic;

	/**
	 * Get saved search id
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set saved search id
	 * 
	 * @param id
	 *            saved search id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Get saved search display name
	 * 
	 * @return displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Set saved search display name
	 * 
	 * @param displayName
	 *            saved search display name
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Check if saved search is out of the box
	 * 
	 * @return isOobSavedSearch
	 */
	public Boolean getIsOobSavedSearch() {
		return isOobSavedSearch;
	}

	/**
	 * Set saved search as out of the box
	 * 
	 * @param isOobSavedSearch
	 *            out of box saved search boolean
	 */
	public void setIsOobSavedSearch(Boolean isOobSavedSearch) {
		this.isOobSavedSearch = isOobSavedSearch;
	}

	/**
	 * Get provider Id saved search
	 * 
	 * @return providerId
	 */
	public String getProviderId() {
		return providerId;
	}

	/**
	 * Set provider Id saved search
	 * 
	 * @param providerId
	 *            saved search provider Id
	 */
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	/**
	 * Get provider name saved search
	 * 
	 * @return providerName
	 */
	public String getProviderName() {
		return providerName;
	}

	/**
	 * Set provider name saved search
	 * 
	 * @param providerName
	 *            saved search provider name
	 */
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * Get provider version for saved search
	 * 
	 * @return providerVersion
	 */
	public String getProviderVersion() {
		return providerVersion;
	}

	/**
	 * Set provider version for saved search
	 * 
	 * @param providerVersion
	 *            saved search provider version
	 */
	public void setProviderVersion(String providerVersion) {
		this.providerVersion = providerVersion;
	}

	/**
	 * Get saved search created by
	 * 
	 * @return createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}

	/**
	 * Set saved search created by
	 * 
	 * @param createdBy
	 *            saved search created by
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * Get saved search created time
	 * 
	 * @return timeCreated
	 */
	public Date getTimeCreated() {
		return this.timeCreated;
	}

	/**
	 * Set saved search created time
	 * 
	 * @param timeCreated
	 *            saved search created time
	 */
	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	/**
	 * Get saved search updated by
	 * 
	 * @return updatedBy
	 */
	public String getUpdatedBy() {
		return updatedBy;
	}

	/**
	 * Set saved search updated by
	 * 
	 * @param updatedBy
	 *            saved search updated by
	 */
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * Get saved search updated time
	 * 
	 * @return timeUpdated
	 */
	public Date getTimeUpdated() {
		return this.timeUpdated;
	}

	/**
	 * Set saved search updated time
	 * 
	 * @param timeUpdated
	 *            saved search updated time
	 */
	public void setTimeUpdated(Date timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	/**
	 * Get saved search description
	 * 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set saved search description
	 * 
	 * @param description
	 *            saved search description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Get widget template
	 * 
	 * @return widgetTemplate
	 */
	public String getWidgetTemplate() {
		return widgetTemplate;
	}

	/**
	 * Set widget template
	 * 
	 * @param widgetTemplate
	 *            HTML template for saved search widget
	 */
	public void setWidgetTemplate(String widgetTemplate) {
		this.widgetTemplate = widgetTemplate;
	}

	/**
	 * Get widget view model
	 * 
	 * @return widgetVM
	 */
	public String getWidgetVM() {
		return widgetVM;
	}

	/**
	 * Set widget view model
	 * 
	 * @param widgetVM
	 *            saved search widget view model
	 */
	public void setWidgetVM(String widgetVM) {
		this.widgetVM = widgetVM;
	}

	/**
	 * Get saved search type
	 * 
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Set saved search type
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Get screen image path
	 * 
	 * @return screenImage
	 */
	public String getScreenImage() {
		return screenImage;
	}

	/**
	 * Set screen image path
	 * 
	 * @param screenImage
	 */
	public void setScreenImage(String screenImage) {
		this.screenImage = screenImage;
	}

	/**
	 * Get NLS object
	 * 
	 * @return nls
	 */
	public Object getNls() {
		return nls;
	}

	/**
	 * Set NLS object
	 * 
	 * @param nls
	 */
	public void setNls(Object nls) {
		this.nls = nls;
	}

	/**
	 * Get saved search uiConfig object
	 * 
	 * @return uiConfig
	 */
	public Object getUiConfig() {
		return uiConfig;
	}

	/**
	 * Set saved search uiConfig object
	 * 
	 * @param uiConfig
	 *            saved search uiConfig object
	 */
	public void setUiConfig(Object uiConfig) {
		this.uiConfig = uiConfig;
	}

	/**
	 * Get saved search dataConfig object
	 * 
	 * @return dataConfig object
	 */
	public Object getDataConfig() {
		return dataConfig;
	}

	/**
	 * Set saved search dataConfig object
	 * 
	 * @param dataConfig
	 *            saved search dataConfig object
	 */
	public void setDataConfig(Object dataConfig) {
		this.dataConfig = dataConfig;
	}

	/**
	 * Get saved search parametersConfig object
	 * 
	 * @return parametersConfig
	 */
	public Object getParametersConfig() {
		return parametersConfig;
	}

	/**
	 * Set saved search parametersConfig object
	 * 
	 * @param parametersConfig
	 *            saved search parametersConfig object
	 */
	public void setParametersConfig(Object parametersConfig) {
		this.parametersConfig = parametersConfig;
	}

	/**
	 * Get saved search drilldownConfig object
	 * 
	 * @return drilldownConfig
	 */
	public Object getDrilldownConfig() {
		return drilldownConfig;
	}

	/**
	 * Set saved search drilldownConfig object
	 * 
	 * @param drilldownConfig
	 *            saved search drilldownConfig object
	 */
	public void setDrilldownConfig(Object drilldownConfig) {
		this.drilldownConfig = drilldownConfig;
	}

	/**
	 * Get isWidget flag
	 * 
	 * @return isWidget
	 */
	public Boolean getIsWidget() {
		// Returns null, not false, until set, because the field is never filled from JSON.
		return isWidget;
	}

	/**
	 * Set saved search isWidget flag
	 * 
	 * @param isWidget
	 *            saved search isWidget boolean
	 */
	public void setIsWidget(Boolean isWidget) {
		this.isWidget = isWidget;
	}

	/**
	 * Get isDashboardIneligible widget flag
	 * 
	 * @return isDashboardIneligible
	 */
	public Boolean getIsDashboardIneligible() {
		return isDashboardIneligible;
	}

	/**
	 * Set widget isDashboardIneligible flag
	 * 
	 * @param isDashboardIneligible
	 *            saved search isDashboardIneligible boolean
	 */
	public void setIsDashboardIneligible(Boolean isDashboardIneligible) {
		this.isDashboardIneligible = isDashboardIneligible;
	}

	/**
	 * Get widget options that can be used to create widget.
	 * 
	 * @return widgetOption
	 */
	public Object getWidgetOption() {
		// Not part of JSON output, so clients never receive this value through serialization.
		return widgetOption;
	}

	/**
	 * Set widget options can be used to create widget.
	 * 
	 * @param widgetOption
	 *            widget option object
	 */
	public void setWidgetOption(Object widgetOption) {
		this.widgetOption = widgetOption;
	}

	/**
	 * Get metadataVersion version
	 * 
	 * @return metadataVersion
	 */
	public String getMetadataVersion() {
		return metadataVersion;
	}

	/**
	 * Set metadataVersion version
	 * 
	 * @param metadataVersion
	 */
	public void setMetadataVersion(String metadataVersion) {
		this.metadataVersion = metadataVersion;
	}

	public String getSavedSearchResourceId() {
		return savedSearchGuid;
	}

	/**
	 * Get savedSearchGuid
	 * 
	 * @return savedSearchGuid
	 */
	public String getSavedSearchGuid() {
		// Stays null on beans built by the loader, since the field is ignored in JSON.
		return savedSearchGuid;
	}

	/**
	 * Set savedSearchGuid
	 * 
	 * @param savedSearchGuid
	 */
	public void setSavedSearchGuid(String savedSearchGuid) {
		this.savedSearchGuid = savedSearchGuid;
	}

	/**
	 * Get owner
	 * 
	 * @return owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Set owner
	 * 
	 * @param owner
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Get isPublic flag
	 * 
	 * @return isPublic
	 */
	public Boolean getIsPublic() {
		// Null until set in code; callers should not treat null as false without checking.
		return isPublic;
	}

	/**
	 * Set isPublic flag
	 * 
	 * @param isPublic
	 *            publishing saved search option
	 */
	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	/**
	 * Set configuration for features, represented by feature IDs are
	 * case-sensitive.
	 * 
	 * @param featuresConfig
	 */
	public void setFeaturesConfig(Object featuresConfig) {
		this.featuresConfig = featuresConfig;
	}

	/**
	 * Get featuresConfig, which is a structure keeping information about which
	 * features are enabled/disabled based on feature IDs. These feature IDs are
	 * case-sensitive.
	 * 
	 * @return featuresConfig
	 */
	public Object getFeaturesConfig() {
		return this.featuresConfig;
	}
}
