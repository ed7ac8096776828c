package oracle.sysman.emas.model.ohs;

import java.util.List;
import java.util.Map;

/**
 * Holds the Mod Perl configuration.
 */
public class ModPerlConfig {

	private String module;

	private String switches;

	private String environment;

	private String require;
	
	/**
	 * Each location is a loosely typed map of settings. The list and maps are kept by reference,
	 * so changes made by the caller show through.
	 */
	private List<Map<String,Object>> locations;

    /**
     * Constructor
     */
	public ModPerlConfig() {

	}
	
	/**
	 * @param module
	 *            the module to set
	 */
	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * @return the module
	 */
	public String getModule() {
		return module;
	}

	/**
	 * @param switches
	 *            the switches to set
	 */
	public void setSwitches(String switches) {
		this.switches = switches;
	}

	/**
	 * @return the switches
	 */
	public String getSwitches() {
		return switches;
	}

	/**
	 * @param environment
	 *            the environment to set
	 */
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	/**
	 * @return the environment
	 */
	public String getEnvironment() {
		return environment;
	}

	/**
	 * @param require
	 *            the require to set
	 */
	public void setRequire(String require) {
		this.require = require;
	}

	/**
	 * @return the require
	 */
	public String getRequire() {
		return require;
	}
	
	/**
	 * @param locations
	 *            the locations to set
	 */
	public void setLocations(List<Map<String,Object>> locations) {
		this.locations = locations;
	}

	/**
	 * @return the locations
	 */
	public List<Map<String,Object>> getLocations() {
		return locations;
	}
}
