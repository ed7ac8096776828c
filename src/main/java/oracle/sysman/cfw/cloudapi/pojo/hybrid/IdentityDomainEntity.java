/*
 * Describes one identity domain for a response, with its name, id, guid and the data center it
 * belongs to, under the XML root element identityDomainEntity.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "identityDomainEntity")
public class IdentityDomainEntity extends CfwRESTfulResource{
	private String dataCenterName;
	/**
	 * When IdentityDomainEntityCollection builds this entity, guid holds the domain's target guid,
	 * which also forms the last segment of the entity's canonical link.
	 */
	private String guid;
	private String dataCenterId;
	private String domainName;
	/**
	 * The domainId field is a String. The collection fills it by turning the record's id into
	 * text, and it leaves both data center fields unset.
	 */
	private String domainId;
	
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public String getDomainId() {
		return this.domainId;
	}
	public void setDataCenterId(String dataCenterId) {
		this.dataCenterId = dataCenterId;
	}
	public String getDataCenterId() {
		return this.dataCenterId;
	}
	public void setDataCenterName(String dataCenterName) {
		this.dataCenterName = dataCenterName;
	}
	public String getDataCenterName() {
		return this.dataCenterName;
	}
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	
	public String getDomainName() {
		return this.domainName;
	}
	
	public void setGuid(String guid) {
		this.guid = guid;
	}
	
	public String getGuid() {
		return this.guid;
	}
}
