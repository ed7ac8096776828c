/*
 * Holds the metadata of one resource provider type: its type name, member target types, parent
 * provider type, infrastructure flag, placement policy name, and lists of credentials, placement
 * constraints and characteristics. Values come in through the one-argument constructor or the
 * setters and are stored as given, with no validation or copying. JSON output goes through the
 * custom serializer named on the class. XML binding uses the root element name declared beside it.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.type;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.cfw.cloudapi.serializers.ResourceProviderMetadataSerializer;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;

/**
 * The JSON shape comes from the named serializer rather than from Jackson's default getter
 * mapping, so a field added here needs checking there as well as in the XML form.
 */
@JsonSerialize(using = ResourceProviderMetadataSerializer.class)
@XmlRootElement(name = "resourceProviderTypeMetadataEntity")
public class ResourceProviderTypeMetadataEntity extends CfwRESTfulResource {
	
	private String type;
	private List<String> memberTargetTypes;
	private String parentResourceProviderType;
	/**
	 * A wrapper Boolean lets null mean "not set", as distinct from an explicit false.
	 */
	private java.lang.Boolean isInfrastructureProvider;
	private String placementPolicyName;
	private List<Credential> credentials;
	private List<PlacementConstraint> placementConstraints;
	private List<Characteristic> characteristics;
	
	public ResourceProviderTypeMetadataEntity(){
	}

	/**
	 * Sets only the type; every other field stays null until its setter is called.
	 */
	public ResourceProviderTypeMetadataEntity(String rsrcProviderType) {
		this.type = rsrcProviderType;
	}

	/**
	 * Overrides the base-class setter and writes this class's own field, which is the one getType
	 * below reads.
	 */
	@Override
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * The caller's list is kept by reference, so later changes to that list show up here.
	 */
	public void setMemberTargetTypes(List<String> memberTargetTypes) {
		this.memberTargetTypes = memberTargetTypes;
	}

	public List<String> getMemberTargetTypes() {
		return this.memberTargetTypes;
	}

	public void setParentResourceProviderType(String parentResourceProviderType) {
		this.parentResourceProviderType = parentResourceProviderType;
	}

	public String getParentResourceProviderType() {
		return this.parentResourceProviderType;
	}

	public void setIsInfrastructureProvider(java.lang.Boolean isInfrastructureProvider) {
		this.isInfrastructureProvider = isInfrastructureProvider;
	}

	public java.lang.Boolean getIsInfrastructureProvider() {
		return this.isInfrastructureProvider;
	}

	public void setPlacementPolicyName(String placementPolicyName) {
		this.placementPolicyName = placementPolicyName;
	}

	public String getPlacementPolicyName() {
		return this.placementPolicyName;
	}

	public void setCredentials(List<Credential> credentials) {
		this.credentials = credentials;
	}

	public List<Credential> getCredentials() {
		return this.credentials;
	}

	public void setPlacementConstraints(List<PlacementConstraint> placementConstraints) {
		this.placementConstraints = placementConstraints;
	}

	public List<PlacementConstraint> getPlacementConstraints() {
		return this.placementConstraints;
	}

	public void setCharacteristics(List<Characteristic> characteristics) {
		this.characteristics = characteristics;
	}

	public List<Characteristic> getCharacteristics() {
		return this.characteristics;
	}

}
