/*
 * Groups a list of cloud settings with the service type, account name, execution name, schedule
 * start time and instance list they go with, as one resource under the XML root element
 * CloudSettingEntitites. The fields have no validation or defaults, so any field left unset stays
 * null.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "CloudSettingEntitites")
public class CloudSettingEntitites extends CfwRESTfulResource {
	/**
	 * Both lists are kept as the reference passed in, so each getter returns the caller's own
	 * list, not a copy.
	 */
	private List<CloudSettingEntity> cloudSettings;
    private String serviceType;
    private String accountName;
    private String executionName;
    /**
     * The start time is free text. This class neither parses it nor checks its format.
     */
    private String scheduleStartTime;
    private List<String> instances;
	
    public void setCloudSettings(List<CloudSettingEntity> cloudSettings) {
		this.cloudSettings = cloudSettings;
	}
	
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceType() {
		return this.serviceType;
	}
	
	public List<CloudSettingEntity> getCloudSettings() {
		return this.cloudSettings;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getAccountName() {
		return this.accountName;
	}
	
	public void setExecutionName(String executionName) {
		this.executionName = executionName;
	}
	
	public String getExecutionName() {
		return this.executionName;
	}
	
	public void setScheduleStartTime(String scheduleStartTime) {
		this.scheduleStartTime = scheduleStartTime;
	}
	
	public String getScheduleStartTime() {
		return this.scheduleStartTime;
	}
	
	public void setInstances(List<String> instances) {
		this.instances = instances;
	}
	
	public List<String> getInstances() {
		return this.instances;
	}
}
