package oracle.sysman.emas.model.seltrc;

import java.util.Map;

/**
 * One parameter of a trace provider: its name, description, the name shown to the user, its type,
 * allowed values and default value. A BOOLEAN parameter is enabled as its default value says
 * ("true"), and the page's check box changes it; startTracing sends it as text.
 */
public class TraceProviderParameterInfo {

	private String m_name;
	private String m_description;
	private String m_userVisibleName;
	private String m_type;
	private Map<String, String> m_allowedValues;
	private String m_defaultValue;
	private boolean m_enabled;

	public TraceProviderParameterInfo(String name, String description,
			String userVisibleName, String type,
			Map<String, String> allowedValues, String defaultValue) {
		m_name = name;
		m_description = description;
		m_userVisibleName = userVisibleName;
		m_type = type;
		m_allowedValues = allowedValues;
		m_defaultValue = defaultValue;
		m_enabled = Boolean.parseBoolean(defaultValue);
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public String getUserVisibleName() {
		return m_userVisibleName;
	}

	public String getType() {
		return m_type;
	}

	public Map<String, String> getAllowedValues() {
		return m_allowedValues;
	}

	public String getDefaultValue() {
		return m_defaultValue;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public void setEnabled(boolean enabled) {
		m_enabled = enabled;
	}

	/** The enabled flag as the tracing manager takes it: "true" or "false". */
	public String getEnabledAsString() {
		return String.valueOf(m_enabled);
	}
}
