/*
 * Stores the property list, which starts empty. The getter returns the same instance, and the
 * setter may replace it.
 */
package oracle.sysman.connector.registry.model;

import java.util.ArrayList;
import java.util.List;

public class ConfigDataImpl implements ConfigData{

	private List _ConfigProperty = new ArrayList();
	
	public List getConfigProperty() {
		return _ConfigProperty;
	}
	public void setConfigProperty(List value) {
		_ConfigProperty = value;
	}
}
