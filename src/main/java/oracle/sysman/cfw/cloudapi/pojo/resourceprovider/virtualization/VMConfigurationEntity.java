/*
 * Groups the configurable parts of a VM into five lists: storages, server templates, instance
 * sizes, networks and custom entries. Every list holds the same VirtualizationElement type, so
 * which fields of an element matter depends on the list it sits in. Unset lists are left out of
 * the JSON, and the rest appear in the declared order.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement(name = "vmconfiguration")
@JsonPropertyOrder({"storages", "serverTemplates", "instanceSizes", "networks", "custom"})
public class VMConfigurationEntity {
	
	private List<VirtualizationElement> storages;
	private List<VirtualizationElement> serverTemplates;
	private List<VirtualizationElement> instanceSizes;
	private List<VirtualizationElement> networks;
	// Custom entries use the same element type as the other lists, not a separate parameter type.
	private List<VirtualizationElement> custom;
	
	public VMConfigurationEntity(){
		
	}
	
	public void setStorages(List<VirtualizationElement> storages) {
		this.storages = storages;
	}

	public List<VirtualizationElement> getStorages() {
		return storages;
	}

	public void setServerTemplates(List<VirtualizationElement> serverTemplates) {
		this.serverTemplates = serverTemplates;
	}

	public List<VirtualizationElement> getServerTemplates() {
		return serverTemplates;
	}

	// The parameter is spelled instancesSizes but is stored in instanceSizes, which is what
	// getInstanceSizes returns.
	public void setInstanceSizes(List<VirtualizationElement> instancesSizes) {
		this.instanceSizes = instancesSizes;
	}

	public List<VirtualizationElement> getInstanceSizes() {
		return instanceSizes;
	}

	public void setNetworks(List<VirtualizationElement> networks) {
		this.networks = networks;
	}

	public List<VirtualizationElement> getNetworks() {
		return networks;
	}

	// The argument is named parameters, yet it fills the custom list, not any parameters field.
	public void setCustom(List<VirtualizationElement> parameters) {
		this.custom = parameters;
	}

	public List<VirtualizationElement> getCustom() {
		return custom;
	}

}
