/*
 * Holds one host name with its chosen platform and display flags, using plain accessors with no
 * logic.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;

public class RemoteHostPlatformBean {
    
	private String hostName;
	/**
	 * Stays null until set, so callers reading it must allow for no platform being chosen yet.
	 */
	private PlatformInfo platformInfo;
	/**
	 * Starts true, so the platform combo is shown unless a caller turns it off.
	 */
	private boolean renderPlatformCombo = true;
	/**
	 * Defaults to true, so a new bean counts as discovered until set to false.
	 */
	private boolean hostFromDiscovery = true;
	/**
	 * Error and warning both start false and are kept apart, so both can be true at once.
	 */
	private boolean error = false;
	private boolean warning = false;
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setPlatformInfo(PlatformInfo platformInfo) {
		this.platformInfo = platformInfo;
	}
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}
	
	public void setRenderPlatformCombo(boolean renderPlatformCombo) {
		this.renderPlatformCombo = renderPlatformCombo;
	}
	
	public boolean isRenderPlatformCombo() {
		return renderPlatformCombo;
	}
	
    /**
     * @param hostFromDiscovery the hostFromDiscovery to set
     */
    public void setHostFromDiscovery(boolean hostFromDiscovery) {
        this.hostFromDiscovery = hostFromDiscovery;
    }
    
    /**
     * @return the hostFromDiscovery
     */
    public boolean isHostFromDiscovery() {
        return hostFromDiscovery;
    }
    
    /**
     * @param error the error to set
     */
    public void setError(boolean error) {
        this.error = error;
    }
    
    /**
     * @return the error
     */
    public boolean isError() {
        return error;
    }
    
    /**
     * @param warning the warning to set
     */
    public void setWarning(boolean warning) {
        this.warning = warning;
    }
    
    /**
     * @return the warning
     */
    public boolean isWarning() {
        return warning;
    }
}
