package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Holds a template name, a cluster name and a maximum count. Nothing links the template to the
 * cluster.
 */
public class DynamicServersTableBean extends ConsoleValueObject {

	// represents the name of the server templates
	private String serverTemplateName;
	
	// represents the name of the cluster
	private String clusterName;
	
	// represents max number of dynamic servers
	private int maximumDynamicServerCount;
	

	/**
	 * Returns the serverTemplateName
	 * @return the serverTemplateName
	 */
	public String getServerTemplateName() {
		// Null until set.
		return serverTemplateName;
	}

	/**
	 * Sets the server template name
	 * @param serverTemplateName The serverTemplateName name of this DynamicServerTableBean.
	 */
	public void setServerTemplateName(String serverTemplateName) {
		this.serverTemplateName = serverTemplateName;
	}

	/**
	 * Returns the clusterName
	 * @return the clusterName
	 */
	public String getClusterName() {
		// Null until set.
		return clusterName;
	}

	/**
	 * Sets the cluster name
	 * @param clusterName The clusterName name of this DynamicServerTableBean.
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}
	
	/**
	 * Returns the maximum number of servers
	 * @return the maximumDynamicServerCount
	 */
	public int getMaximumDynamicServerCount() {
		// 0 until set, and stored without any bounds check.
		return maximumDynamicServerCount;
	}

	/**
	 * Sets the maximum number of dynamic servers
	 * @param maximumDynamicServerCount The maximumDynamicServerCount of this DynamicServerTableBean.
	 */
	public void setMaximumDynamicServerCount(int maximumDynamicServerCount) {
		this.maximumDynamicServerCount = maximumDynamicServerCount;
	}

}
