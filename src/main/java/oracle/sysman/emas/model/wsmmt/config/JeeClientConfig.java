/*
 * Read-only view of a JEE web service client MBean that reads its name, client ID and Port
 * attribute. Writes set nothing and getChildConfigMBean returns an empty array.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class JeeClientConfig extends AbstractConfig {

    public static String CLIENT_ID = "ClientID";
    public static String NAME = "Name";
    public static String CLIENT_PORT_OBJECTNAME = "Port";
    private final String m_readAttrs[] = {
        NAME, CLIENT_ID, CLIENT_PORT_OBJECTNAME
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
        return null;
    }

    public JeeClientConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
