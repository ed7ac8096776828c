/*
 * Describes a virtualization adapter resource: its connection settings, VM configuration, zone
 * string, instances link, display name, proxy objects, proxy names and staging servers. The fields
 * are plain properties held by reference. NON_NULL inclusion drops unset ones from the JSON. The
 * property order also lists names such as id, guid and etag, which this class does not declare
 * itself.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwProxy;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.CfwLinkData;

/**
 * paaszone, proxies, useproxies and stagingServers are absent from the property order, so Jackson
 * writes them after the listed properties.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement(name = "vmadaptor")
@JsonPropertyOrder({"id", "guid", "name", "displayName", "description", "connection", "vmconfiguration", "createdOn", "createdBy", "modifiedOn",
	"modifiedBy", "owner", "etag", "lastModified", "instances","canonicalLink", "selfLink"})
public class VMAdapter extends CfwRESTfulResource {
	
	
	private ConnectionEntity connection;
	private VMConfigurationEntity vmconfiguration;
	
	private String paaszone;
	// Instances are held as link data, not as embedded instance objects.
	private CfwLinkData instances;
	private String displayName;
	private List<CfwProxy> proxies;
	// Plain strings, kept apart from the CfwProxy objects in proxies; the code sets and returns
	// each list on its own.
	private List<String> useproxies;
	private List<StagingServerEntity> stagingServers;
	
	public void setStagingServers(List<StagingServerEntity> stagingServers) {
		this.stagingServers = stagingServers;
	}
	
	public List<StagingServerEntity> getStagingServers() {
		return stagingServers;
	}
	
	
	
	public void setConnection(ConnectionEntity connection) {
		this.connection = connection;
	}
	
	public ConnectionEntity getConnection() {
		return connection;
	}

	public void setVmconfiguration(VMConfigurationEntity vmconfiguration) {
		this.vmconfiguration = vmconfiguration;
	}

	
	public VMConfigurationEntity getVmconfiguration() {
		return vmconfiguration;
	}
		
	public void setPaaszone(String paaszone) {
		this.paaszone = paaszone;
	}
	
	public String getPaaszone() {
		return paaszone;
	}

	public void setInstances(CfwLinkData instances) {
		this.instances = instances;
	}
	
	public CfwLinkData getInstances() {
		return instances;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setProxies(List<CfwProxy> proxies) {
		this.proxies = proxies;
	}

	public List<CfwProxy> getProxies() {
		return proxies;
	}

	public void setUseproxies(List<String> useproxies) {
		this.useproxies = useproxies;
	}

	public List<String> getUseproxies() {
		return useproxies;
	}

}
