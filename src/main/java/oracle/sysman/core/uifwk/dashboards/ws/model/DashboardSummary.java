package oracle.sysman.core.uifwk.dashboards.ws.model;

import java.util.Date;

import oracle.sysman.core.uifwk.dashboards.ws.util.DateDeserializer;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Holds the dashboard fields required for serialization/deserialization
 * 
 */
@JsonPropertyOrder({ "dashboardId", "displayName", "description" })
public class DashboardSummary {
	
	// Date Deserializer hooks for ObjectMapper auto init Date fields
	private String  dashboardId;
	// Fields listed in @JsonPropertyOrder are written first, in that order; the rest follow.
	private String  displayName;
	private String  description;
	// Wrapper Booleans stay null when the JSON omits them, so absent differs from false.
	private Boolean isOobDashboard;
	private String  createdBy;
	
	// Dates are parsed by DateDeserializer rather than the mapper's default, so the file format
	// must suit that deserializer.
	@JsonDeserialize (using = DateDeserializer.class)
	private Date   timeCreated;
	
	private String updatedBy;
	
	@JsonDeserialize (using = DateDeserializer.class)
	private Date   timeUpdated;
	
	private String metadataVersion;
	private Boolean isShowInHome;
	private String  screenImage;
	// Held as an untyped value, so any JSON shape for translations is accepted and passed through
	// unchanged.
	private Object  nls;
	private String  type;
	// Untyped so arbitrary feature structures survive a round trip; keys are compared
	// case-sensitively by consumers.
	private Object  featuresConfig;

	
	/**
	 * Get dashboard ID
	 * 
	 * @return dashboardId
	 */
	public String getDashboardId() {
		return dashboardId;
	}

	/**
	 * Set dashboard ID
	 * 
	 * @param dashboardId
	 */
	public void setDashboardId(String dashboardId) {
		this.dashboardId = dashboardId;
	}

	/**
	 * Get dashboard ID
	 * 
	 * @return id
	 */
	public String getId() {
		// As a public getter this is also seen by Jackson as a read-only "id" property, so written
		// JSON carries the ID under both "id" and "dashboardId".
		return getDashboardId();
	}
	
	/**
	 * Get dashboard display name
	 * 
	 * @return displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Set dashboard display name
	 * 
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Get dashboard description
	 * 
	 * @return dashboard description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set dashboard description
	 * 
	 * @param description
	 *            dashboard description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Get isOobDashboard flag
	 * 
	 * @return isOobDashboard
	 */
	public Boolean getIsOobDashboard() {
		return isOobDashboard;
	}

	/**
	 * Set isOobDashboard flag
	 * 
	 * @param isOobDashboard
	 *            out of box dashboard boolean
	 */
	public void setIsOobDashboard(Boolean isOobDashboard) {
		this.isOobDashboard = isOobDashboard;
	}

	/**
	 * Get isShowInHome flag
	 * 
	 * @return isShowInHome
	 */
	public Boolean getIsShowInHome() {
		return isShowInHome;
	}

	/**
	 * Set isShowInHome flag
	 * 
	 * @param isShowInHome
	 */
	public void setIsShowInHome(Boolean isShowInHome) {
		this.isShowInHome = isShowInHome;
	}

	/**
	 * Get dashboard created by
	 * 
	 * @return createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}

	/**
	 * Set dashboard created by
	 * 
	 * @param createdBy
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * Get time dashboard was created
	 * 
	 * @return timeCreated
	 */
	public Date getTimeCreated() {
		return this.timeCreated;
	}

	/**
	 * Set time when dashboard was created
	 * 
	 * @param timeCreated
	 */
	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	/**
	 * Get user who last updated the dashboard
	 * 
	 * @return updatedBy
	 */
	public String getUpdatedBy() {
		return updatedBy;
	}

	/**
	 * Set user who last updated the dashboard
	 * 
	 * @param updatedBy
	 */
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * Get timeUpdated time dashboard was updated
	 * 
	 * @return timeUpdated
	 */
	public Date getTimeUpdated() {
		return this.timeUpdated;
	}

	/**
	 * Set timeUpdated time when dashboard was updated
	 * 
	 * @param timeUpdated
	 */
	public void setTimeUpdated(Date timeUpdated) {
		this.timeUpdated = timeUpdated;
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
	 * Get dashboard type
	 * 
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Set dashboard type
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Set configuration for features represented by feature IDs are case-sensitive.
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
	
	private String dashboardGuid;
	private String providerId;
	private String providerName;
	private String providerVersion;

	/** The repository's GUID of the dashboard, which its privileges name. */
	public String getDashboardGuid() {
		return dashboardGuid;
	}

	public void setDashboardGuid(String dashboardGuid) {
		this.dashboardGuid = dashboardGuid;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getProviderVersion() {
		return providerVersion;
	}

	public void setProviderVersion(String providerVersion) {
		this.providerVersion = providerVersion;
	}

}
