/*
 * Carries the connection part of a virtualization adapter: a list of endpoints, a single container
 * string, and a list of container value descriptors. NON_NULL inclusion leaves any unset field out
 * of the JSON, and the property order puts endpoints before virtualizationContainers.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement(name = "connection")
@JsonPropertyOrder({"endpoints", "virtualizationContainers"})
public class ConnectionEntity {
	
	private List<EndPoint> endpoints;
	// This property is not named in JsonPropertyOrder, so when set, Jackson writes it after the
	// two listed properties.
	private String virtualizationcontainer;
	private List<RestValueDescriptor> virtualizationContainers;
	
	public ConnectionEntity(){
		
	}
	
	public void setVirtualizationcontainer(String virtualizationcontainer) {
		this.virtualizationcontainer = virtualizationcontainer;
	}
	
	public String getVirtualizationcontainer() {
		return virtualizationcontainer;
	}

	public void setEndpoints(List<EndPoint> endpoints) {
		this.endpoints = endpoints;
	}

	public List<EndPoint> getEndpoints() {
		return endpoints;
	}

	public void setVirtualizationContainers(List<RestValueDescriptor> virtualizationContainers) {
		this.virtualizationContainers = virtualizationContainers;
	}

	public List<RestValueDescriptor> getVirtualizationContainers() {
		return virtualizationContainers;
	}

}
