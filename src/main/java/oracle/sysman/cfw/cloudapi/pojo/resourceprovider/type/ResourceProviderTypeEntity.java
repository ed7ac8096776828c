package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.type;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * A resource provider type as the REST API lists it: the type's name and its display name.
 */
public class ResourceProviderTypeEntity extends CfwRESTfulResource {
	private String displayName;

	public ResourceProviderTypeEntity(String type) {
		setName(type);
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
