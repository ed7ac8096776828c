/*
 * Mutable holder pairing a value with its localized form and an alias, each read and written
 * through a plain getter and setter with no checks.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.entity;

public class LocalizedString {
	
	private String value;
	private String localizedValue;
	private String alias;
	
	public void setValue(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setLocalizedValue(final String localizedValue) {
		this.localizedValue = localizedValue;
	}

	public String getLocalizedValue() {
		return localizedValue;
	}

	public void setAlias(final String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

}
