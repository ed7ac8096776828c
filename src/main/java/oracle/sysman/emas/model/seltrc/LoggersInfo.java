/*
 * Describes one logger by name and status. From the status it derives a localized display name and
 * a flag saying whether the logger is on for every server. setStatus is the one place these
 * derived fields are recomputed, and the constructor goes through it. Instances sort by name.
 */
package oracle.sysman.emas.model.seltrc;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.seltrc.SelectiveTracingMsg;

public class LoggersInfo implements Comparable<LoggersInfo> {

    private static final String LOGGER_ENABLED = "enabled";
    private static final String LOGGER_DISABLED = "disabled";
    private static final String LOGGER_MIXED = "mixed";

    /**
     * Loaded for the client locale when the instance is built; setStatus reads its display strings
     * from here.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());

    private String m_name;

    private String m_status;

    private String m_statusDisplayName;

    private boolean m_enabledOnAllServers;

    private String m_enabledAsStringOnAllServers;

    public LoggersInfo(String name, String status) {
        setName(name);
        setStatus(status);
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getStatus() {
        return m_status;
    }

    public String getStatusDisplayName() {
        return m_statusDisplayName;
    }

    public void setStatus(String status) {
        m_status = status;
        // The raw status is the fallback display name, so null or any value other than enabled,
        // disabled or mixed is shown as is.
        m_statusDisplayName = status;

        // Only the exact string "disabled" clears the flag; enabled, mixed, null or anything else
        // leaves it true.
        setEnabledOnAllServers(true);
        if (status != null && LOGGER_DISABLED.equals(status)) {
            setEnabledOnAllServers(false);
        }
        if (LOGGER_ENABLED.equals(status)) {
            m_statusDisplayName = m_bundle.getString("LOGGER_STATUS_ALL");

        } else if (LOGGER_DISABLED.equals(status)) {
            m_statusDisplayName = m_bundle.getString("LOGGER_STATUS_NONE");

        } else if (LOGGER_MIXED.equals(status)) {
            m_statusDisplayName = m_bundle.getString("LOGGER_STATUS_SOME");

        }
    }

    public boolean isEnabledOnAllServers() {
        return m_enabledOnAllServers;
    }

    public void setEnabledOnAllServers(boolean enabledOnAllServers) {
        m_enabledOnAllServers = enabledOnAllServers;
        // Keeps the string copy in step, so true is stored as "true".
        setEnabledAsStringOnAllServers(String.valueOf(m_enabledOnAllServers));

    }

    @Override
    public int compareTo(LoggersInfo o) {
        // Uses String.compareTo, so ordering is case sensitive and both names must be non-null.
        return getName().compareTo(o.getName());
    }

    public void setEnabledAsStringOnAllServers(String enabledAsStringOnAllServers) {
        m_enabledAsStringOnAllServers = enabledAsStringOnAllServers;
    }

    public String getEnabledAsStringOnAllServers() {
        return m_enabledAsStringOnAllServers;
    }

}
