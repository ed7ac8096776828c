package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Read-only view of a WebLogic web service runtime MBean: its service name, URI and
 * implementation type; its ports are reached as child MBeans.
 */
public class WLWebServiceConfig extends AbstractConfig
{

    public static String NAME = "Name";
    public static String SERVICE_NAME = "ServiceName";
    public static String URI = "URI";
    public static String IMPLEMENTATION_TYPE = "ImplementationType";
    public static String PORTS_OBJECTNAME = "Ports";
    private final String m_readAttrs[] = {
        NAME, SERVICE_NAME, URI, IMPLEMENTATION_TYPE
    };
    private final String m_writeAttrs[] = new String[0];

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
        return PORTS_OBJECTNAME;
    }

    public WLWebServiceConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
