/*
 * Holds one record that JAXB reads from or writes to an XML element named "items". The record has
 * a name, version, type, role and service URLs, host id and hostname, and a nested HostRef. With
 * no access annotation, JAXB binds each public getter and setter pair to an element of the same
 * property name.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root-element name lets this class be read or written as a whole document on its own, not
 * only nested inside another element.
 */
@XmlRootElement(name="items")
public class Items {

	String name;
	String version;
	String type;
	HostRef hostRef;
	String serviceState;
	String roleUrl;
	String serviceUrl;
	String hostId;
	String hostname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public HostRef getHostRef() {
		return hostRef;
	}

	public void setHostRef(HostRef hostRef) {
		this.hostRef = hostRef;
	}
	
	public String getRoleUrl() {
		return roleUrl;
	}

	public void setRoleUrl(String roleUrl) {
		this.roleUrl = roleUrl;
	}
	
	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
	
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getHostname() {
		return hostname;
	}
}
