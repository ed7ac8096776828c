/*
 * Read-only view of a JEE client port MBean that reads fault counts, port name, transport protocol
 * type and a port configuration runtime attribute. It links to child MBeans because
 * getChildConfigMBean reads the "Operations" attribute as an ObjectName[]. Writes set nothing.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class JeeClientPortConfig extends AbstractConfig
{

    public static String POLICY_FAULTS = "PolicyFaults";
    public static String NAME = "Name";
    public static String PORT_NAME = "PortName";
    public static String TOTAL_FAULTS = "TotalFaults";
    public static String TOTAL_SECURITY_FAULTS = "TotalSecurityFaults";
    public static String TRANSPORT_PROCTOCOL_TYPE = "TransportProtocolType";
    public static String OPERATIONS_OBJECTNAME = "Operations";
    public static String WSEE_PORT_CONFIG_RUNTIME = "WseePortConfigurationRuntimeMBean";
    private final String m_readAttrs[] = {
        NAME, POLICY_FAULTS, PORT_NAME, TOTAL_FAULTS, TOTAL_SECURITY_FAULTS, TRANSPORT_PROCTOCOL_TYPE, WSEE_PORT_CONFIG_RUNTIME
    };
    private final String m_writeAttrs[] = new String[0];
    /**
     * "Operations" is followed only as child names and is not in the read list, so
     * getReadAttributeMap never returns it.
     */
    private final String CHILD_CONFIG_MBEAN_ATTR_NAME = OPERATIONS_OBJECTNAME;

    @Override
    public String[] getReadAttrsName() {
        return m_readAttrs;
    }

    @Override
    public String[] getWriteAttrsName() {
        return m_writeAttrs;
    }

    @Override
    public String getChildConfigMBeanAttrName() {
        return CHILD_CONFIG_MBEAN_ATTR_NAME;
    }

    public JeeClientPortConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
