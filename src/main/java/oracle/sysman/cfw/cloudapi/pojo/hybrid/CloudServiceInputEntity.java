/*
 * Carries the account name, account id and service type named in a request, bound to the XML root
 * element cloudServiceInputEntity. Each value is set and read through its own accessor pair.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "cloudServiceInputEntity")
public class CloudServiceInputEntity extends CfwRESTfulResource{
	/**
	 * The account name and id are separate fields with no cross-check, so either may be null while
	 * the other is set.
	 */
	private String accountName;
	private String serviceType;
	private String accountId;
	
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountName() {
		return this.accountName;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getServiceType() {
		return this.serviceType;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getAccountId() {
		return this.accountId;
	}

}
