/*
 * Sorts cloud settings into per-tab lists for a response under the XML root element
 * CloudSettingsCollection. The map constructor reads six lowercase keys from a map of lists and
 * stores each list in its tab field. It then sets the inherited total result count to the sum of
 * those six list sizes. The no-argument constructor leaves every tab null, and JAXB needs such a
 * constructor to create instances.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;

@XmlRootElement(name = "CloudSettingsCollection")
public class CloudSettingsCollection extends CfwRESTfulResourceCollection {

	/**
	 * Each tab field holds the settings for one section of the page. The setters store the given
	 * list reference without copying it.
	 */
	private List<CloudSettingEntity> agentDeploymentTab;
	private List<CloudSettingEntity> discoveryTab;
	private  List<CloudSettingEntity> monitoringTab;
	private List<CloudSettingEntity> accessTab;
	private List<CloudSettingEntity> targetPropertiesTab;
	private List<CloudSettingEntity> autoDiscoveryScheduleTab;
	private List<CloudSettingEntity> backupTab;

	
	public CloudSettingsCollection() {
		
	}
	
	/**
	 * Each of the six keys must map to a non-null list, because every one of their sizes is read
	 * for the total and Map.get returns null for a missing key. For example, lists of 3, 2, 0, 4,
	 * 1 and 0 entries give a total of 10.
	 */
	public CloudSettingsCollection(Map<String, List<String>> settingsMap) {
		setAgentDeploymentTab((List<CloudSettingEntity>)(List)settingsMap.get("agentdeployment"));
		setDiscoveryTab((List<CloudSettingEntity>)(List)settingsMap.get("discovery"));
		setAccessTab((List<CloudSettingEntity>)(List)settingsMap.get("access"));
		setTargetPropertiesTab((List<CloudSettingEntity>)(List)settingsMap.get("targetproperties"));
		setAutoDiscoveryScheduleTab((List<CloudSettingEntity>)(List)settingsMap.get("autodiscoveryschedule"));
		setBackupTab((List<CloudSettingEntity>)(List)settingsMap.get("backup"));
		
		setTotalResults(agentDeploymentTab.size()+discoveryTab.size()+accessTab.size()+targetPropertiesTab.size()+autoDiscoveryScheduleTab.size()+backupTab.size());
	}

	public void setAgentDeploymentTab(List<CloudSettingEntity> agentDeploymentTab) {
		this.agentDeploymentTab = agentDeploymentTab;
	}
	
	public List<CloudSettingEntity> getAgentDeploymentTab() {
		return this.agentDeploymentTab;
	}
	
	public void setDiscoveryTab(List<CloudSettingEntity> discoveryTab) {
		this.discoveryTab = discoveryTab;
	}
	
	public List<CloudSettingEntity> getDiscoveryTab() {
		return this.discoveryTab;
	}
	
	public void setMonitoringTab(List<CloudSettingEntity> monitoringTab) {
		this.monitoringTab = monitoringTab;
	}
	
	public List<CloudSettingEntity> getMonitoringTab() {
		return this.monitoringTab;
	}
	
	public void setAccessTab(List<CloudSettingEntity> accessTab) {
		this.accessTab = accessTab;
	}
	
	public List<CloudSettingEntity> getAccessTab() {
		return this.accessTab;
	}
	
	public void setTargetPropertiesTab(List<CloudSettingEntity> targetPropertiesTab) {
		this.targetPropertiesTab = targetPropertiesTab;
	}
	
	public List<CloudSettingEntity> getTargetPropertiesTab() {
		return this.targetPropertiesTab;
	}
	
	public void setAutoDiscoveryScheduleTab(List<CloudSettingEntity> autoDiscoveryScheduleTab) {
		this.autoDiscoveryScheduleTab = autoDiscoveryScheduleTab;
	}
	
	public List<CloudSettingEntity> getAutoDiscoveryScheduleTab() {
		return this.autoDiscoveryScheduleTab;
	}
	
	public void setBackupTab(List<CloudSettingEntity> backupTab) {
		this.backupTab = backupTab;
	}
	
	public List<CloudSettingEntity> getBackupTab() {
		return this.backupTab;
	}
}
