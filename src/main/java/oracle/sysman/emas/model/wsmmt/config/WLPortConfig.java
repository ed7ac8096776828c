package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Read-only view of a WebLogic web service port runtime MBean: its name and transport protocol;
 * its operations are reached as child MBeans.
 */
public class WLPortConfig extends PolicyRefConfig
{

    public static String NAME = "Name";
    public static String TRANSPORT_PROTOCOL = "TransportProtocolType";
    public static String OPERATIONS_OBJECTNAME = "Operations";
    public static String IS_OWSM_ATTACHABLE = "OwsmAttachable";
    private final String m_readAttrs[] = {
        NAME, TRANSPORT_PROTOCOL, IS_OWSM_ATTACHABLE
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
        return OPERATIONS_OBJECTNAME;
    }

    public WLPortConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }

    /** Whether policies of the web services manager can be attached to the port (false when unknown). */
    public boolean getIsOwsmAttachable()
    {
        return Boolean.TRUE.equals(getReadAttributeMap().get(IS_OWSM_ATTACHABLE));
    }
}
