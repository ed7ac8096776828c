/*
 * Wraps the preferred credential sets of one task and converts them to and from Oracle SQL
 * collections. fromARRAY turns each element of an outer collection, itself an ARRAY, into one
 * TaskPrefCredSet through PrefCredSet.fromARRAY. toARRAY turns each PrefCredSet into a STRUCT and
 * builds a MGMT_JOB_TGT_CRED_SET_ARRAY.
 */
package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TaskPrefCredSet
{
    static final String           ARRAY_TYPE_NAME     = "MGMT_JOB_TGT_CRED_SET_ARRAY";
    public PrefCredSet[]    m_prefCredSet;

    public TaskPrefCredSet(PrefCredSet[] prefCredSet)
    {
        m_prefCredSet = prefCredSet;
    }
    
    /**
     * arr must be non-null, since getArray is called on it directly; element order is kept, so row
     * i comes from element i.
     */
    static TaskPrefCredSet[] fromARRAY (ARRAY arr) throws SQLException
    {
        TaskPrefCredSet[] rows;
        Object[] elements = (Object[]) arr.getArray();
        rows = new TaskPrefCredSet[elements.length];
        for (int i = 0; i < elements.length; i++)
        {
            ARRAY prefCredArr = (ARRAY) elements[i];
            PrefCredSet[] prefCredSetArray = PrefCredSet.fromARRAY(prefCredArr);
            TaskPrefCredSet row = new TaskPrefCredSet(prefCredSetArray);
            rows[i] = row;
        }
        return rows;
    }
    
    ARRAY toARRAY (Connection conn) throws SQLException
    {
        ARRAY arr = null;
        Object[] arrayObjects = null;
        // A null m_prefCredSet returns a null ARRAY, while an empty one still builds an empty
        // collection.
        if (m_prefCredSet != null)
        {
            arrayObjects = new STRUCT[m_prefCredSet.length];
            for (int i = 0; i < m_prefCredSet.length; i++)
                arrayObjects[i] = m_prefCredSet[i].toSTRUCT(conn);
            arr = JDBCUtil.getArray(conn, ARRAY_TYPE_NAME, arrayObjects);
        }
        return arr;
    }

    public String toString ()
    {
        String outStr = "Job Credential Sets : ";
        return outStr;
    }
}
