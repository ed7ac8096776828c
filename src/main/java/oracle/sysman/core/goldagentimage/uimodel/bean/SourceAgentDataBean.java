package oracle.sysman.core.goldagentimage.uimodel.bean;

/**
 * Details of the agent an image is taken from. These are plain values with no checks.
 */
public class SourceAgentDataBean {

	private String name;

	private String omsHostPort;

	private String oracleHome;

	private String instanceHome;

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param omsHostPort the omsHostPort to set
	 */
	public void setOmsHostPort(String omsHostPort) {
		this.omsHostPort = omsHostPort;
	}

	/**
	 * @return the omsHostPort
	 */
	public String getOmsHostPort() {
		return omsHostPort;
	}

	/**
	 * @param oracleHome the oracleHome to set
	 */
	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}

	/**
	 * @return the oracleHome
	 */
	public String getOracleHome() {
		return oracleHome;
	}

	/**
	 * @param instanceHome the instanceHome to set
	 */
	public void setInstanceHome(String instanceHome) {
		this.instanceHome = instanceHome;
	}

	/**
	 * @return the instanceHome
	 */
	public String getInstanceHome() {
		return instanceHome;
	}

}
