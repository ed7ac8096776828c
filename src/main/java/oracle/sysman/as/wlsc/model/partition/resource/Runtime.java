/*
 * Describes a server runtime by name, type, host, port and a free-form property map, all set by
 * the constructor. Every field except the port can be replaced later through a setter. Inside this
 * package the simple name Runtime refers to this class rather than java.lang.Runtime.
 */
package oracle.sysman.as.wlsc.model.partition.resource;

import java.util.Map;

public class Runtime {
    private String m_name;
    private String m_type;
    private String m_hostName;
    /**
     * Port is kept as a string and is set only by the constructor, since there is no setter for
     * it.
     */
    private String m_port;
    private Map<String, Object> m_properties;

    public Runtime(String name, String type, String hostName, String port, Map<String,
                                                                               Object> properties) {
        m_name = name;
        m_type = type;
        m_hostName = hostName;
        m_port = port;
        // The property map is stored by reference, as given.
        m_properties = properties;
    }

    public void setName(String m_name) {
        this.m_name = m_name;
    }

    public String getName() {
        return m_name;
    }

    public void setType(String m_type) {
        this.m_type = m_type;
    }

    public String getType() {
        return m_type;
    }

    public void setHostName(String m_hostName) {
        this.m_hostName = m_hostName;
    }

    public String getHostName() {
        return m_hostName;
    }

    public String getPort() {
        return m_port;
    }

    public void setProperties(Map<String, Object> m_properties) {
        this.m_properties = m_properties;
    }

    public Map<String, Object> getProperties() {
        return m_properties;
    }
}
