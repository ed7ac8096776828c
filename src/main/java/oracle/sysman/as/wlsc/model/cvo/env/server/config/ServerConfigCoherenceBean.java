/*
 * Holds one server's settings for membership in the cluster named by coherenceCluster, as plain
 * properties for a JSF-based console view. It also keeps the list of clusters offered for
 * selection as JSF SelectItem entries supplied by the caller. Setters store values unchanged and
 * getters return them. The only field with a non-default initial value is
 * canAssoWithCoherenceCluster, which starts true.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigCoherenceBean extends ConsoleValueObject {

	private String unicastListenAddress;
	/**
	 * Starts at 0 until set, and the class never changes it based on the auto-adjust flag stored
	 * below.
	 */
	private int unicastListenPort;
	private boolean unicastPortAutoAdjust;
	private boolean localStorageEnabled;
	private boolean coherenceWebLocalStorageEnabled;
	private String siteName;
	private String rackName;
	private String coherenceCluster;
	/**
	 * Starts true, unlike every other boolean field here, so a new bean reports association as
	 * allowed until a caller sets it false.
	 */
	private boolean canAssoWithCoherenceCluster = true;
	/**
	 * Null until set. The getter returns this same list object, so changes made through it alter
	 * the list the bean holds.
	 */
	private ArrayList<SelectItem> availableCoherenceClusters;
	private boolean managementProxy;
	private String roleName;
	
	public String getUnicastListenAddress() {
		return unicastListenAddress;
	}
	
	public void setUnicastListenAddress(String unicastListenAddress) {
		this.unicastListenAddress = unicastListenAddress;
	}
	
	public int getUnicastListenPort() {
		return unicastListenPort;
	}
	
	public void setUnicastListenPort(int unicastListenPort) {
		this.unicastListenPort = unicastListenPort;
	}
	
	public boolean isUnicastPortAutoAdjust() {
		return unicastPortAutoAdjust;
	}
	
	public void setUnicastPortAutoAdjust(boolean unicastPortAutoAdjust) {
		this.unicastPortAutoAdjust = unicastPortAutoAdjust;
	}
	
	public boolean isLocalStorageEnabled() {
		return localStorageEnabled;
	}
	
	public void setLocalStorageEnabled(boolean localStorageEnabled) {
		this.localStorageEnabled = localStorageEnabled;
	}
	
	public boolean isCoherenceWebLocalStorageEnabled() {
		return coherenceWebLocalStorageEnabled;
	}
	
	public void setCoherenceWebLocalStorageEnabled(
			boolean coherenceWebLocalStorageEnabled) {
		this.coherenceWebLocalStorageEnabled = coherenceWebLocalStorageEnabled;
	}
	
	public String getSiteName() {
		return siteName;
	}
	
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
	public String getRackName() {
		return rackName;
	}
	
	public void setRackName(String rackName) {
		this.rackName = rackName;
	}
	
	public String getCoherenceCluster() {
		return coherenceCluster;
	}
	
	public void setCoherenceCluster(String coherenceCluster) {
		this.coherenceCluster = coherenceCluster;
	}

	public ArrayList<SelectItem> getAvailableCoherenceClusters() {
		return availableCoherenceClusters;
	}

	/**
	 * Keeps the passed reference rather than a copy, so the caller and the bean share one list.
	 */
	public void setAvailableCoherenceClusters(
			ArrayList<SelectItem> availableCoherenceClusters) {
		this.availableCoherenceClusters = availableCoherenceClusters;
	}

	public boolean isCanAssoWithCoherenceCluster() {
		return canAssoWithCoherenceCluster;
	}

	public void setCanAssoWithCoherenceCluster(boolean canAssoWithCoherenceCluster) {
		this.canAssoWithCoherenceCluster = canAssoWithCoherenceCluster;
	}

	public boolean isManagementProxy() {
		return managementProxy;
	}

	public void setManagementProxy(boolean managementProxy) {
		this.managementProxy = managementProxy;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

}
