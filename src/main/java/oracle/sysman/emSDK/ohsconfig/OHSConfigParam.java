package oracle.sysman.emSDK.ohsconfig;

/**
 * Represents an OHS config param read from an OHS config file
 */
public class OHSConfigParam {
	
	/**
	 * Immutable value holder: all fields are set once in the constructor and there are no setters.
	 */
	private String ohsName			=	null;
	private String ohsHostname		=	null;
	private String confFileLoc		=	null;
	/**
	 * May carry a section prefix such as "mpm_worker_module::MaxClients" or "Global::Timeout" when
	 * the source parser adds one.
	 */
	private String configProp		=	null;
	private String configVal		=	null;
	
	/**
	 * Constructor
	 * @param ohsNameIn OHS Instance Name
	 * @param ohsHostnameIn Hostname on which the OHS is running
	 * @param confFileLocIn Configuration file location
	 * @param configPropIn Configuration property name (e.g. StartServers, WLIOTimeoutSecs, etc.)
	 * @param configValIn Configuration property value (e.g. 20, 40, etc.)
	 */
	public OHSConfigParam(String ohsNameIn, String ohsHostnameIn, String confFileLocIn, String configPropIn, String configValIn) {
		this.ohsName		=	ohsNameIn;
		this.ohsHostname	=	ohsHostnameIn;
		this.confFileLoc	=	confFileLocIn;
		this.configProp		=	configPropIn;
		this.configVal		=	configValIn;
	}
	
	/**
	 * Returns OHS Instance Name
	 * @return OHS Instance Name
	 */
	public String getOHSName() {
		return ohsName;
	}
	
	/**
	 * Returns Hostname on which OHS is running
	 * @return Hostname on which OHS is running
	 */
	public String getOHSHostname() {
		return ohsHostname;
	}
	
	/**
	 * Returns Configuration file's location
	 * @return Configuration file's location
	 */
	public String getConfigFileLoc() {
		return confFileLoc;
	}
	
	/**
	 * Returns Configuration property name (e.g. StartServers, WLIOTimeoutSecs, etc.)
	 * @return Configuration property name (e.g. StartServers, WLIOTimeoutSecs, etc.)
	 */
	public String getOHSConfigPropName() {
		return configProp;
	}
	
	/**
	 * Returns Configuration property value (e.g. 20, 40, etc.)
	 * @return Configuration property value (e.g. 20, 40, etc.)
	 */
	public String getOHSConfigVal() {
		return configVal;
	}

}
