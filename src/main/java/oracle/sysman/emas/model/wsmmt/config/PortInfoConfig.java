package oracle.sysman.emas.model.wsmmt.config;

import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.model.wsmmt.util.Util;

/**
 * View of the config MBean of a client port (a port info of a web service reference): its
 * endpoint address, UDDI service key, atomic transaction settings, policy subject pattern and the
 * stub properties of the client (user name, time outs, keys, ...). initialize reads them, save
 * writes what was changed back to the MBean.
 */
public class PortInfoConfig extends PolicyRefConfig
{

    public static String NAME = "Name";
    public static String ENDPOINT_ADDR_URI = "EndpointAddressURI";
    public static String UDDI_SERVICE_KEY = "UddiServiceKey";
    public static String WS_AT_VERSION = "WsATVersion";
    public static String WS_AT_FLOW_OPTION = "WsATFlowOption";
    public static String POLICY_SUBJECT_RESOURCE_PATTERN = "PolicySubjectResourcePattern";
    public static String STUB_PROPERTIES = "StubProperties";
    private final String m_readAttrs[] = {
        NAME, ENDPOINT_ADDR_URI, UDDI_SERVICE_KEY, WS_AT_VERSION, WS_AT_FLOW_OPTION,
        POLICY_SUBJECT_RESOURCE_PATTERN, STUB_PROPERTIES
    };
    private final String m_writeAttrs[] = {
        ENDPOINT_ADDR_URI, UDDI_SERVICE_KEY, WS_AT_VERSION, WS_AT_FLOW_OPTION, STUB_PROPERTIES
    };

    private Hashtable<String, Object> m_attributes = new Hashtable<String, Object>();
    private Hashtable<String, String> m_stub = new Hashtable<String, String>();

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

    public PortInfoConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }

    /** Reads the port info's attributes and stub properties from its MBean. */
    public void initialize()
    {
        m_attributes = getReadAttributeMap();
        m_stub = new Hashtable<String, String>();
        Object stub = m_attributes.get(STUB_PROPERTIES);
        if (stub instanceof Map)
        {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>)stub).entrySet())
            {
                if (entry.getKey() != null && entry.getValue() != null)
                    m_stub.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    /** Writes the attributes and stub properties, as changed, back to the MBean. */
    public void save()
    {
        Hashtable<String, Object> attrs = new Hashtable<String, Object>(m_attributes);
        attrs.put(STUB_PROPERTIES, new Hashtable<String, String>(m_stub));
        writeAttributes(attrs);
    }

    /** The client's stub properties by name, live: a put is written by the next save. */
    public Hashtable<String, String> getStub()
    {
        return m_stub;
    }

    /**
     * Enables or disables the reference to a policy of a category on the MBean; false when the
     * MBean refuses it or can't be reached.
     */
    public boolean setPolicyRefStatus(String policyUri, String category, boolean enStatus)
    {
        try
        {
            Object result = getMBeanServerConnection().invoke(getMbeanObjectName(), "setPolicyReferenceStatus",
                new Object[] { policyUri, category, Boolean.valueOf(enStatus) },
                new String[] { String.class.getName(), String.class.getName(), boolean.class.getName() });
            return result == null || Boolean.TRUE.equals(result);
        }
        catch (Exception ex)
        {
            Util.getLogger().severe("Setting the status of policy reference " + policyUri + " has failed.", ex);
            return false;
        }
    }

    public String getEndpointAddrURI()
    {
        return (String)m_attributes.get(ENDPOINT_ADDR_URI);
    }

    public void setEndpointAddrURI(String uri)
    {
        put(ENDPOINT_ADDR_URI, uri);
    }

    public String getUddiServiceKey()
    {
        return (String)m_attributes.get(UDDI_SERVICE_KEY);
    }

    public void setUddiServiceKey(String key)
    {
        put(UDDI_SERVICE_KEY, key);
    }

    public String getWsATVersion()
    {
        return (String)m_attributes.get(WS_AT_VERSION);
    }

    public void setWsATVersion(String value)
    {
        put(WS_AT_VERSION, value);
    }

    public String getWsATFlowOption()
    {
        return (String)m_attributes.get(WS_AT_FLOW_OPTION);
    }

    public void setWsATFlowOption(String value)
    {
        put(WS_AT_FLOW_OPTION, value);
    }

    public String getSubjectPolicyResourcePattern()
    {
        return (String)m_attributes.get(POLICY_SUBJECT_RESOURCE_PATTERN);
    }

    private void put(String name, String value)
    {
        if (value == null)
            m_attributes.remove(name);
        else
            m_attributes.put(name, value);
    }
}
