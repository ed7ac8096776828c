/*
 * Holds the deserialized resources payload: a database version and four chart series (host CPU,
 * active sessions, memory, data storage), each a ResourcesGraphInfo. Every series field starts as
 * a non-null object, so a bean that is never filled still returns series whose arrays are null.
 */
package oracle.sysman.db.cloudhomepage.ui.resources.bean;

public class DbcsResourcesInfo
{

    private String m_dbVersion = "";
    
    /**
     * Jackson replaces these through the setters; a series absent from the JSON keeps this empty
     * default.
     */
    private ResourcesGraphInfo m_hostCpu = new ResourcesGraphInfo();
    private ResourcesGraphInfo m_activeSessions = new ResourcesGraphInfo();
    private ResourcesGraphInfo m_memory = new ResourcesGraphInfo();
    private ResourcesGraphInfo m_dataStorage = new ResourcesGraphInfo();

    public DbcsResourcesInfo()
    {
        super();
    }

    public void setDataStorage(ResourcesGraphInfo m_dataStorage)
    {
        this.m_dataStorage = m_dataStorage;
    }

    public ResourcesGraphInfo getDataStorage()
    {
        return m_dataStorage;
    }

    public void setHostCpu(ResourcesGraphInfo m_hostCpu)
    {
        this.m_hostCpu = m_hostCpu;
    }

    public ResourcesGraphInfo getHostCpu()
    {
        return m_hostCpu;
    }

    public void setActiveSessions(ResourcesGraphInfo m_activeSessions)
    {
        this.m_activeSessions = m_activeSessions;
    }

    public ResourcesGraphInfo getActiveSessions()
    {
        return m_activeSessions;
    }

    public void setMemory(ResourcesGraphInfo m_memory)
    {
        this.m_memory = m_memory;
    }

    public ResourcesGraphInfo getMemory()
    {
        return m_memory;
    }

    public void setDbVersion(String m_dbVersion)
    {
        this.m_dbVersion = m_dbVersion;
    }

    public String getDbVersion()
    {
        return m_dbVersion;
    }

}
