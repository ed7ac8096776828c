package oracle.sysman.core.sec.quota.beans.ui;

import java.util.Map;

/**
 * One quota-assignable object as the object selector lists it: its key columns' values, by column
 * name.
 */
public class EMQAObject {
	private Map<String, String> valueMap;

	public void setValueMap(Map<String, String> valueMap) {
		this.valueMap = valueMap;
	}

	public Map<String, String> getValueMap() {
		return valueMap;
	}
}
