/*
 * A single flat element type serves for storages, server templates, instance sizes, networks and
 * custom entries alike. Fields are grouped by the kind of element they belong to, and a given
 * element normally has only its own group set. NON_NULL inclusion then leaves the unused fields
 * out of the JSON. Every value is held as given, with no parsing or validation.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestResourceEntity;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement(name = "virtualizationElement")
public class VirtualizationElement extends CfwRestResourceEntity {
	
	private String status;
	private String description;
	/**
	 * All size-like fields (size, memorySize, storageSize, imageSize) are strings, so any units or
	 * formatting pass through unchanged.
	 */
	private String size;
	private String type;
	/**
	 * Wrapper Booleans let an unset flag stay null and be omitted from the JSON, rather than
	 * appear as false.
	 */
	private Boolean required;
	private Boolean editable;
	private Boolean visible;
	
	private List<RestValueDescriptor> tags;
	private List<RestValueDescriptor> parameters;
	
	/**
	 * networkId, the IP range, ipversion, subnet and gateway describe network elements.
	 */
	private String networkId;
	
	/**
	 * IP addresses are kept as strings, and nothing here checks that startIP comes before endIP.
	 */
	private String startIP;
	private String endIP;
	private String ipversion;
	
	private String subnet;
	private String gateway;
	
	// Instance Size related parameters
	private String instanceSizeId;
	private String memorySize;
	private String storageSize;
	/**
	 * An Integer rather than an int, so an unset core count stays null and is omitted instead of
	 * being written as 0.
	 */
	private Integer cpucores;
	
	//Storage
	private String imageSize;
	
	//image
	private String imageId;
	
	//storage
	private String storageId;
	
	public VirtualizationElement(){
		
	}
	
	public void setInstanceSizeId(String instanceSizeId) {
		this.instanceSizeId = instanceSizeId;
	}
	
	public String getInstanceSizeId() {
		return instanceSizeId;
	}
	
	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}
	
	public String getStorageId() {
		return storageId;
	}
	
	public void setImageSize(String imageSize) {
		this.imageSize = imageSize;
	}
	
	public String getImageSize() {
		return imageSize;
	}
	
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	
	public String getImageId() {
		return imageId;
	}
	
	/**
	 * Overrides the base setter and stores into this class's own field; the getDescription
	 * override reads that same field, so the two must stay paired.
	 */
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setStorageSize(String storageSize) {
		this.storageSize = storageSize;
	}

	public String getStorageSize() {
		return storageSize;
	}
		
	@Override
	public String getDescription() {
		return description;
	}

	public void setMemorySize(String memorySize) {
		this.memorySize = memorySize;
	}
	
	public String getMemorySize() {
		return memorySize;
	}
	
	public void setCpucores(Integer cpucores) {
		this.cpucores = cpucores;
	}
	
	public Integer getCpucores() {
		return cpucores;
	}
	
	public void setStartIP(String startIP) {
		this.startIP = startIP;
	}
	
	public String getStartIP() {
		return startIP;
	}
	
	public void setEndIP(String endIP) {
		this.endIP = endIP;
	}
	
	public String getEndIP() {
		return endIP;
	}
	
	public void setIpversion(String ipversion) {
		this.ipversion = ipversion;
	}
	
	public String getIpversion() {
		return ipversion;
	}
	
	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public String getNetworkId() {
		return networkId;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStatus() {
		return status;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}
	
	public Boolean getRequired() {
		return required;
	}
	
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}
	
	public Boolean getEditable() {
		return editable;
	}
	
	public void setVisible(Boolean visible) {
		this.visible = visible;
	}
	
	public Boolean getVisible() {
		return visible;
	}
	
	public void setTags(List<RestValueDescriptor> tags) {
		this.tags = tags;
	}
	
	public List<RestValueDescriptor> getTags() {
		return tags;
	}

	public void setParameters(List<RestValueDescriptor> parameters) {
		this.parameters = parameters;
	}

	public List<RestValueDescriptor> getParameters() {
		return parameters;
	}

	/**
	 * The parameter is named configuredSize but fills the generic size field, not any of the
	 * specific size fields.
	 */
	public void setSize(String configuredSize) {
		this.size = configuredSize;
	}
	
	public String getSize() {
		return size;
	}

	/**
	 * Like description, this overrides the base setter and writes a local field, and getType
	 * returns that field.
	 */
	@Override
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public void setSubnet(String subnet) {
		this.subnet = subnet;
	}
	
	public String getSubnet() {
		return subnet;
	}
	
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
	
	public String getGateway() {
		return gateway;
	}

}
