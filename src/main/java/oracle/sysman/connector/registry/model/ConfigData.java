/*
 * Exposes a list of configuration properties that is read or replaced whole.
 */
package oracle.sysman.connector.registry.model;

import java.util.List;

public interface ConfigData {
	
	List getConfigProperty();
	void setConfigProperty(List configProperty);
}
