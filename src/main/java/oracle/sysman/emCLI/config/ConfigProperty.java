package oracle.sysman.emCLI.config;

import java.util.HashMap;

/**
 * Property class for CLI configuration.  Provides mapping between the {@code EMCLI_*} environment variable names
 * and property names.
 */
public enum ConfigProperty {

	/**
	 * The OMS URL with CLI Listener serving http requests.
	 */
	EMCLI_OMS_URL(PropertyNamesMap.propertyNames.get("EMCLI_OMS_URL"), true, "CONFIG_PROP_EMCLI_OMS_URL"),
	/**
	 * Username to be used once logged into the EM CLI OMS URL, if bindings not specified
	 */
	EMCLI_USERNAME(PropertyNamesMap.propertyNames.get("EMCLI_USERNAME"), true, "CONFIG_PROP_EMCLI_USERNAME"),
	/**
	 * Transient only username.
	 */
	EMCLI_CUR_USERNAME("curusername"),
	/**
	 * Password to be used once logged into the EM CLI OMS URL, if bindings not specified
	 */
	EMCLI_PASSWORD(PropertyNamesMap.propertyNames.get("EMCLI_PASSWORD")),
	/**
	 * Transient only password.
	 */
	EMCLI_CUR_PASSWORD("curpassword"),
	/**
	 * Boolean: value of true an emcli login command is run automatically if there is no valid session or if URL, username, password
	 * do not match those for a valid session.
	 */
	EMCLI_AUTOLOGIN(PropertyNamesMap.propertyNames.get("EMCLI_AUTOLOGIN"), true, "CONFIG_PROP_EMCLI_AUTOLOGIN"),
	/**
	 * Boolean: trust all SSL certificates.
	 */
	EMCLI_TRUSTALL(PropertyNamesMap.propertyNames.get("EMCLI_TRUSTALL"), true, "CONFIG_PROP_EMCLI_TRUSTALL"),
	/**
	 * Boolean: value of true means either implicit or explicit validation of SSL certs
	 *    False means trust all
	 */
	EMCLI_CERT_VALIDATE(PropertyNamesMap.propertyNames.get("EMCLI_CERT_VALIDATE")),
	/**
	 * Specifies emcli installation directory
	 */
	EMCLI_INSTALL_HOME,
	/**
	 * Specifies the directory location where the verb jars reside
	 */
	EMCLI_VERBJAR_DIR(PropertyNamesMap.propertyNames.get("EMCLI_VERBJAR_DIR"), true, "CONFIG_PROP_EMCLI_VERBJAR_DIR"),
	/**
	 * Specifies the directory location for the state files
	 */
	EMCLI_STATE_DIR,
	/**
	 * SSL certs location
	 */
	EMCLI_CERT_LOC(true, "CONFIG_PROP_EMCLI_CERT_LOC"),
	/**
	 * Log location
	 */
	EMCLI_LOG_LOC(true, "CONFIG_PROP_EMCLI_LOG_LOC"),
	/**
	 * Log level 
	 */
	EMCLI_LOG_LEVEL(true, "CONFIG_PROP_EMCLI_LOG_LEVEL"),  	
	/**
	 * Expected verb output type
	 */
	EMCLI_OUTPUT_TYPE(true, "CONFIG_PROP_EMCLI_OUTPUT_TYPE"),
	/**
	 * Location of the file containing the custom attribute bindings
	 */
	EMCLI_CUSTOM_ATTRIBS_FILE(PropertyNamesMap.propertyNames.get("EMCLI_CUSTOM_ATTRIBS_FILE"))	
	;

	/**
	 * The name of the ConfigProperty
	 */
	private String propertyName;
	
	/**
	 * Defines if the property is public, e.g. if EMCLI CONFIG user can get/set the prop value
	 */
	private boolean isPublic;
	
	/** 
	 * Resource bundle token for the property help
	 */
	private String helpMesgID;

	/**
	 * Creates a ConfigProperty with name equal to the enum name
	 */
	private ConfigProperty() {
		this.propertyName = name();
		this.isPublic = false;
		this.helpMesgID = null;
	}
	
	private ConfigProperty(boolean isPublic, String helpMsgId) {
		this.propertyName = name();
		this.isPublic = isPublic;
		this.helpMesgID = helpMsgId;
	}
	
	/**
	 * Creates a ConfigProperty with name different from the enum name.
	 */
	private ConfigProperty(String name) {
		this.propertyName = name;
		this.isPublic = false;
		this.helpMesgID = null;
	}
	
	private ConfigProperty(String name, boolean isPublic, String helpMsgID) {
		this.propertyName = name;
		this.isPublic = isPublic;
		this.helpMesgID = helpMsgID;
	}
	
	/**
	 * The name of the property
	 * @return name of this config property
	 */
	public String getName() {
		return this.propertyName;
	}
	
	public static String getPropertyName(String name) {
		if (PropertyNamesMap.propertyNames.containsKey(name))
			return PropertyNamesMap.propertyNames.get(name);
		return name;
	}
		
	public boolean isPublic() {
		return isPublic;
	}
	
	public String getHelpMsgId() {
		return helpMesgID;
	}
	
	private static class PropertyNamesMap {
		public static HashMap<String, String> propertyNames = new HashMap<String, String>();
		static {
			propertyNames.put("EMCLI_OMS_URL", "omsurl");
			propertyNames.put("EMCLI_USERNAME", "username");
			propertyNames.put("EMCLI_PASSWORD", "password");
			propertyNames.put("EMCLI_AUTOLOGIN", "autologin");
			propertyNames.put("EMCLI_TRUSTALL", "trustall");
			propertyNames.put("EMCLI_CERT_VALIDATE", "certvalidate");			
			propertyNames.put("EMCLI_VERBJAR_DIR", "verb_jars_dir");	
			propertyNames.put("EMCLI_CUSTOM_ATTRIBS_FILE", ".custom_attributes");
		}
	}
}
