/*
 * Wraps one JMX MBean, named by an ObjectName on a server connection, as a config object whose
 * readable and writable attribute names come from subclasses. The constructor detects the server
 * platform and derives a server name from the ObjectName. getReadAttributeMap fetches the read
 * list in one getAttributes call, and writeAttributes pushes chosen values back and then invokes
 * save on SOA or ADF MBeans. getChildConfigMBean follows a subclass-named attribute to child MBean
 * names. Read failures are logged and turned into empty results, while write failures are
 * rethrown.
 */
package oracle.sysman.emas.model.wsmmt.config;

import java.util.Hashtable;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil.MBeanServerType;

public abstract class AbstractConfig
    {

    private MBeanServerConnection m_mbeanServerConnection;
    private ObjectName m_objectName;
    /**
     * Platform and server name are set only in the constructor, so giving this object a new
     * ObjectName later does not change the server name derived from the first one.
     */
    private MBeanServerType m_platform;
    private String m_serverName;

    /**
     * The assignments before the lookup are defaults; the platform is then replaced by what
     * WsmUtil reports for this connection.
     */
    protected AbstractConfig(MBeanServerConnection connection, ObjectName objName)
    {
        m_mbeanServerConnection = null;
        m_objectName = null;
        m_platform = MBeanServerType.weblogic;
        m_serverName = "";
        m_mbeanServerConnection = connection;
        m_objectName = objName;
        m_platform = WsmUtil.getMbeanServerType(connection);
        // The server name comes from a platform-specific key of the ObjectName: "process" on
        // WebSphere and "Location" on WebLogic, so a WebLogic name with Location=s1 gives "s1".
        // JBoss and any other platform leave it empty, and a missing key gives null from
        // getKeyProperty.
        if (m_platform == MBeanServerType.websphere)
        {
            m_serverName = m_objectName.getKeyProperty("process");
        } else if (m_platform == MBeanServerType.weblogic)
        {
            m_serverName = m_objectName.getKeyProperty("Location");
        } else if (m_platform == MBeanServerType.jboss)
        {
            m_serverName = "";
        }
    }

    /**
     * Names requested in a single getAttributes call by getReadAttributeMap.
     */
    protected abstract String[] getReadAttrsName();

    /**
     * Names writeAttributes may set; an empty array means no attribute is set, though the save
     * steps below still run for SOA and ADF domains.
     */
    protected abstract String[] getWriteAttrsName();

    /**
     * Attribute expected to hold an ObjectName[] of child MBeans; null makes getChildConfigMBean
     * return an empty array without contacting the server.
     */
    protected abstract String getChildConfigMBeanAttrName();

    /**
     * Only names listed by getWriteAttrsName are written, and only when attrs maps them to a
     * non-null value, so extra keys in attrs are ignored and a missing key leaves that attribute
     * unchanged. Each setAttribute is a separate remote call, so a failure midway leaves earlier
     * attributes already set.
     */
    public void writeAttributes(Hashtable<String, Object> attrs)
    {
        Attribute attr = null;
        // Names the attribute in the error message; after the loop it still holds the last listed
        // name, so a failing save is reported under that name, and it is null if the failure comes
        // before the loop.
        String currentAttr = null;
        String queryString = null;
        try
        {
            String attrNames[] = getWriteAttrsName();
            // The SOA config MBean may no longer be registered under this name; look it up again
            if (m_objectName.getDomain().equals("oracle.soa.config") && Util.queryNames(m_mbeanServerConnection, m_objectName.getCanonicalName()).size() == 0)
                m_objectName = Util.getSOAMbeanObjectName(m_mbeanServerConnection, m_objectName);
            // A name re-resolved just above replaces the stored ObjectName, so these sets and
            // every later call on this object target it.
            for (int i = 0; i < attrNames.length; i++)
            {
                currentAttr = attrNames[i];
                if (attrs.get(attrNames[i]) != null)
                {
                    attr = new Attribute(currentAttr, attrs.get(attrNames[i]));
                    m_mbeanServerConnection.setAttribute(m_objectName, attr);
                }
            }

            // For SOA config MBeans the changes are persisted by one save call made after all
            // sets.
            if (m_objectName.getDomain().equals("oracle.soa.config"))
            {
                Util.getLogger().finest((new StringBuilder()).append("save on ").append(m_objectName.toString()).toString());
                m_mbeanServerConnection.invoke(m_objectName, "save", new Object[0], new String[0]);
            }
            // ADF connection changes are persisted by saving the parent application's ADFConnections MBean
            if (getMbeanObjectName().getDomain().equals("oracle.adf.share.connections"))
            {
                getMbeanObjectName().getKeyProperty("Location");
                Util.getLogger().finest("before save operation for adf");
                String appName = getMbeanObjectName().getKeyProperty("Application");
                // The query matches the parent by application and server with a trailing wildcard;
                // on WebLogic, Application=app1 and server name s1 give
                // "oracle.adf.share.connections:type=ADFConnections,Application=app1,Location=s1,*".
                // JBoss uses the J2EEApplication key and no server key.
                if (getPlatform() == MBeanServerType.weblogic)
                    queryString = (new StringBuilder()).append("oracle.adf.share.connections:type=ADFConnections,Application=").append(appName).append(",Location=").append(getServerName()).append(",*").toString();
                else
                if (getPlatform() == MBeanServerType.websphere)
                    queryString = (new StringBuilder()).append("oracle.adf.share.connections:type=ADFConnections,Application=").append(appName).append(",process=").append(getServerName()).append(",*").toString();
                else
                if (getPlatform() == MBeanServerType.jboss)
                    queryString = (new StringBuilder()).append("oracle.adf.share.connections:type=ADFConnections,J2EEApplication=").append(appName).append(",*").toString();
                // Util.getObjectName turns the pattern into the concrete name that save is invoked
                // on.
                ObjectName parentAppConfigName = Util.getObjectName(getMBeanServerConnection(), queryString);
                getMBeanServerConnection().invoke(parentAppConfigName, "save", new Object[0], new String[0]);
                Util.getLogger().finest((new StringBuilder()).append("save operation called successfully on ").append(parentAppConfigName.toString()).toString());
            }
        }
        catch (Exception ex)
        {
            // Failures from the lookups, the sets and the save calls are all logged and rethrown
            // unchecked with the cause attached, so callers see one exception type.
            Util.getLogger().severe((new StringBuilder()).append("Updating attribute").append(currentAttr).append(" has failed.").toString(), ex);
            throw new IllegalStateException((new StringBuilder()).append("Updating attribute ").append(currentAttr).append(" has failed.").toString(), ex);
        }
    }

    /**
     * Returns an empty map when the connection or ObjectName is null or the remote call throws
     * (the error is logged), so callers cannot tell a failure from an MBean with no readable
     * values.
     */
    public Hashtable<String, Object> getReadAttributeMap()
    {
        AttributeList attrs = null;
        if (m_mbeanServerConnection != null && m_objectName != null)
        {
            try
            {
                attrs = m_mbeanServerConnection.getAttributes(m_objectName, getReadAttrsName());
            }
            catch (Exception e)
            {
                Util.getLogger().severe(e.getLocalizedMessage(), e);
            }
            if (attrs == null)
                return new Hashtable<String, Object>();
            else
                return attributeListToMap(attrs);
        } else
        {
            return new Hashtable<String, Object>();
        }
    }

    /**
     * Hashtable cannot hold null values, so attributes whose value is null are left out and a
     * missing key means no value. Under JMX getAttributes, attributes that could not be read are
     * already absent from the list.
     */
    private Hashtable<String, Object> attributeListToMap(AttributeList attrs)
    {
        Hashtable<String, Object> attributeMap = new Hashtable<String, Object>();
        Attribute attr = null;
        for (int i = 0; i < attrs.size(); i++)
        {
            attr = (Attribute)attrs.get(i);
            if (attr.getValue() != null)
                attributeMap.put(attr.getName(), attr.getValue());
        }

        return attributeMap;
    }

    /**
     * A value that is not an ObjectName[] fails the cast, which is caught and logged like any
     * other failure and gives the empty array.
     */
    public ObjectName[] getChildConfigMBean()
    {
        ObjectName obj[] = new ObjectName[0];
        if (getChildConfigMBeanAttrName() == null)
            return obj;
        try
        {
            return (ObjectName[])m_mbeanServerConnection.getAttribute(m_objectName, getChildConfigMBeanAttrName());
        }
        catch (Exception e)
        {
            Util.getLogger().severe(e.getLocalizedMessage(), e);
        }
        return obj;
    }

    public MBeanServerConnection getMBeanServerConnection()
    {
        return m_mbeanServerConnection;
    }

    public ObjectName getMbeanObjectName()
    {
        return m_objectName;
    }

    /**
     * Retargets later reads and writes; platform and server name stay as computed in the
     * constructor.
     */
    public void setMbeanObjectName(ObjectName objName)
    {
        m_objectName = objName;
    }

    /**
     * Uses the lowercase "name" key of the ObjectName, which getKeyProperty returns as null when
     * absent; this is separate from the "Name" attribute that subclasses read.
     */
    public String getName()
    {
        return m_objectName.getKeyProperty("name");
    }

    public String getServerName()
    {
        return m_serverName;
    }

    public MBeanServerType getPlatform()
    {
        return m_platform;
    }
}
