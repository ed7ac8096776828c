package oracle.sysman.emas.model.seltrc;

import java.util.List;

/**
 * One trace provider of the tracing manager MBean, as the selective tracing page shows it: its
 * name, description, boolean parameters, supported attributes, the name shown to the user, and
 * whether it is enabled (the page's check box sets it).
 */
public class TraceProviderInfo {

	private String m_name;
	private String m_description;
	private List<TraceProviderParameterInfo> m_parameterInfo;
	private List<String> m_supportedAttributes;
	private String m_userVisibleName;
	private boolean m_enabled;

	public TraceProviderInfo(String name, String description,
			List<TraceProviderParameterInfo> parameterInfo,
			List<String> supportedAttributes, String userVisibleName,
			boolean enabled) {
		m_name = name;
		m_description = description;
		m_parameterInfo = parameterInfo;
		m_supportedAttributes = supportedAttributes;
		m_userVisibleName = userVisibleName;
		m_enabled = enabled;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public List<TraceProviderParameterInfo> getParameterInfo() {
		return m_parameterInfo;
	}

	public List<String> getSupportedAttributes() {
		return m_supportedAttributes;
	}

	public String getUserVisibleName() {
		return m_userVisibleName;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public void setEnabled(boolean enabled) {
		m_enabled = enabled;
	}
}
