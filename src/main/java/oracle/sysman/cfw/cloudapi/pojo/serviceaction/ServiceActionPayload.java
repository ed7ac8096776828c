package oracle.sysman.cfw.cloudapi.pojo.serviceaction;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * Represents a Action Request POJO.
 * Can be used to do JSON POJO<->JSON
 * translation of services entities 
 * using Jersey framework.
 */
@XmlRootElement(name = "action")
public class ServiceActionPayload extends CfwRESTfulResource {

	/**
	 * Every field in this payload is a plain pass-through with no checks, so values come out
	 * exactly as they were set.
	 */
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}

	public String getInstanceType() {
		return instanceType;
	}

	public void setOperatorType(String operatorType) {
		this.operatorType = operatorType;
	}

	public String getOperatorType() {
		return operatorType;
	}

	/**
	 * This is a boxed Boolean, so three states are possible: true, false, and null for not stated.
	 */
	public void setAdminApprovalRequired(Boolean adminApprovalRequired) {
		this.adminApprovalRequired = adminApprovalRequired;
	}

	public Boolean getAdminApprovalRequired() {
		return adminApprovalRequired;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setScriptPath(String scriptPath) {
		this.scriptPath = scriptPath;
	}

	public String getScriptPath() {
		return scriptPath;
	}

	public void setInputs(List<RestValueDescriptor> inputs) {
		this.inputs = inputs;
	}

	public List<RestValueDescriptor> getInputs() {
		return inputs;
	}
	/*
	 * Method to set the staging server host name
	 */
	public void setStagingSrvHostName(String stagingSrvHostName)
	{
		this.stagingSrvHostName = stagingSrvHostName;
	}
	/*
	 * Returns the staging server hostname.
	 */
	public String getStagingSrvHostName()
	{
		return stagingSrvHostName;
	}
	/**
	 * Method to set the staging server location
	 */
	public void setStagingSrvLocation(String stagingSrvLocation)
	{
		this.stagingSrvLocation = stagingSrvLocation;
	}
	/*
	 * Returns the staging server location.
	 */
	public String getStagingSrvLocation()
	{
		return stagingSrvLocation;
	}
	/*
	 * Sets the service type
	 * @param svcType the service type to be set
	 */
	public void setServiceType(String svcType) {
		this.serviceType = svcType;
	}

	/*
	 * @return returns the service type of the Action.
	 */
	public String getServiceType() {
		return this.serviceType;
	}
	
	/*
	 * Sets credential used for staging server.
	 * @param stagingSrvCredGuid the guid of the credential used for staging server.
	 */
	public void setStagingSrvCredGuid(String stagingSrvCredGuid) {
		// Only the credential's GUID is held here, not the credential itself.
		this.stagingSrvCredGuid = stagingSrvCredGuid;
	}

	/*
	 * @return returns the guid of the credential used for staging server.
	 */
	public String getStagingSrvCredGuid() {
		return this.stagingSrvCredGuid;
	}
	
	/**
	 * These fields have package access, not private, so other classes in this package can read and
	 * write them without the setters.
	 */
	String version;
	String instanceType;
	String operatorType;
	Boolean adminApprovalRequired;
	String category;
	String scriptPath;
	String stagingSrvHostName;
	String stagingSrvLocation;
	String stagingSrvCredGuid;
	List<RestValueDescriptor> inputs;
	private String serviceType;
}
