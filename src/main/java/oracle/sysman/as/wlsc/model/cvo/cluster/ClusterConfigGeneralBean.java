/*
 * Carries general cluster settings for display and edit. These are the cluster address, the
 * selected load algorithm and its list of choices, plugin and client-certificate-proxy flags, and
 * timing values. Each accessor stores or returns its field as given, with no validation or
 * conversion.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigGeneralBean extends ConsoleValueObject {

    private String clusterAddress;
    /**
     * Starts as "round-robin" until setDefaultLoadAlgorithm runs. The setter accepts any string,
     * whether or not it is in defaultLoadAlgorithms.
     */
    private String defaultLoadAlgorithm = "round-robin";
    /**
     * A raw List with no element type enforced; it stays null until setDefaultLoadAlgorithms is
     * called.
     */
    private List defaultLoadAlgorithms;
    private boolean weblogicPluginEnabled;
    /**
     * Zero until set, like the other int fields except the server count; no range is checked.
     */
    private int serviceAgeThresholdSeconds;
    private boolean clientCertProxyEnabled;
    private int memberWarmupTimeoutSeconds;
    /**
     * Defaults to 3, unlike the other int settings here, which start at 0.
     */
    private int numberOfServersInClusterAddress = 3;

public int getNumberOfServersInClusterAddress() {
	return numberOfServersInClusterAddress;
}

public void setNumberOfServersInClusterAddress(int number) {
	numberOfServersInClusterAddress = number;
}
    
    public String getClusterAddress() {
        return this.clusterAddress;
    }
    
    public void setClusterAddress(String value) {
        this.clusterAddress = value;
    }

    public String getDefaultLoadAlgorithm() {
        return this.defaultLoadAlgorithm;
    }
    
    public void setDefaultLoadAlgorithm(String value) {
        this.defaultLoadAlgorithm = value;
    }
    
    public List getDefaultLoadAlgorithms() {
        return this.defaultLoadAlgorithms;
    }
    
    public void setDefaultLoadAlgorithms(List value) {
        this.defaultLoadAlgorithms = value;
    }    
    
    public boolean getWeblogicPluginEnabled() {
        return this.weblogicPluginEnabled;
    }
    
    public void setWeblogicPluginEnabled(boolean value) {
        this.weblogicPluginEnabled = value;
    }
    
    public int getServiceAgeThresholdSeconds() {
        return this.serviceAgeThresholdSeconds;
    }
    
    public void setServiceAgeThresholdSeconds(int value) {
        this.serviceAgeThresholdSeconds = value;
    }
    
    public boolean getClientCertProxyEnabled() {
        return this.clientCertProxyEnabled;
    }
    
    public void setClientCertProxyEnabled(boolean value) {
        this.clientCertProxyEnabled = value;
    }
    
	public int getMemberWarmupTimeoutSeconds() {
		return memberWarmupTimeoutSeconds;
	}

	public void setMemberWarmupTimeoutSeconds(int i) {
		memberWarmupTimeoutSeconds = i;
	}

}
