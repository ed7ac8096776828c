/*
 * Abstracts reading and writing named string configuration properties, with an optional checkstate
 * flag.
 */
package oracle.sysman.emCLI.config;

public interface ConfigStore {
	abstract public String getProperty(String property);

	abstract public void setProperty(String property, String value);
	
	abstract public void setProperty(String property, String value, boolean checkstate);
}
