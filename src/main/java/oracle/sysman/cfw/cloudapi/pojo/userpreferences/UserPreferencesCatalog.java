/*
 * Holds the links to the general and the service preference areas, both built from one base URI.
 * The one-argument constructor derives both links, while the no-argument constructor leaves them
 * null for the setters or a deserializer to fill.
 */
package oracle.sysman.cfw.cloudapi.pojo.userpreferences;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;

@XmlRootElement(name="UserPreferencesCatalog")
@JsonPropertyOrder({ "generalPreferences", "servicePreferences", "canonicalLink"})

public class UserPreferencesCatalog extends CfwRESTfulResource {
	// Segment that CfwAPIUtils.formURI joins to the base URI to form the general preferences link.
	private final String GENERAL_PREFERENCES_PATH_URI = "general";
	private final String SERVICES_PREFERENCES_PATH_URI = "services";
	
	protected String generalPreferences;
	protected String servicePreferences;

	// Both links stay null until a setter supplies them.
	public UserPreferencesCatalog() {
		super();			
	}
	
	// Both links come from the same base and differ only in the segment passed to formURI.
	public UserPreferencesCatalog(String uri) {
		super();
		this.generalPreferences = CfwAPIUtils.formURI(uri,
									GENERAL_PREFERENCES_PATH_URI);
		this.servicePreferences = CfwAPIUtils.formURI(uri,
									SERVICES_PREFERENCES_PATH_URI);
	}

	/**
	 * @param generalPreferences the generalPreferences to set
	 */
	public void setGeneralPreferences(String generalPreferences) {
		this.generalPreferences = generalPreferences;
	}

	/**
	 * @return the generalPreferences
	 */
	public String getGeneralPreferences() {
		return generalPreferences;
	}

	/**
	 * @param servicePreferences the servicePreferences to set
	 */
	public void setServicePreferences(String servicePreferences) {
		this.servicePreferences = servicePreferences;
	}

	/**
	 * @return the servicePreferences
	 */
	public String getServicePreferences() {
		return servicePreferences;
	}

	
	
}
