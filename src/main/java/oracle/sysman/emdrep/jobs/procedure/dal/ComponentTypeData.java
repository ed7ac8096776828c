/*
 * Holds a component type's GUID, name and job type GUID as plain mutable fields with no checks.
 * getJobTypeParams fetches that job type's parameters through the shared PAFDataSource instance,
 * passing whatever setJobTypeGUID last stored, or null if it was never set.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.SQLException;
import java.util.List;

public class ComponentTypeData {
    protected String m_GUID;
    protected String m_componentType;
    protected String m_jobtypeGUID;

    public void setGUID(String guid) {
        m_GUID = guid;
    }

    public String getGUID() {
        return m_GUID;
    }

    public void setComponentType(String name) {
        m_componentType = name;
    }

    public String getComponentType() {
        return m_componentType;
    }

    public void setJobTypeGUID(String v) {
        m_jobtypeGUID = v;
    }

    public String getJobTypeGUID() {
        return m_jobtypeGUID;
    }
    
    /**
     * Get the parameters of this component's job type.
     * @return List of the job type parameters.
     */
    public List getJobTypeParams() throws SQLException 
    {
        return PAFDataSource.instance().getJobTypeParams(getJobTypeGUID());
    }
}
