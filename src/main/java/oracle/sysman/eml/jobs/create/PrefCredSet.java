/*
 * Converts preferred credential set records between Java objects and Oracle database object types.
 * fromARRAY and extractRow read a SQL ARRAY of STRUCTs with six attributes in fixed positions.
 * toSTRUCT writes the same positions back as MGMT_JOB_TGT_CRED_SET_RECORD, nesting the targets as
 * a MGMT_JOB_TARGET_LIST of MGMT_JOB_TARGET_RECORD structs (name, type). The attribute order on
 * the read side and the write side must stay in step.
 */
package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PrefCredSet
{
    /**
     * These names must match database object types that exist for the connection used in toSTRUCT.
     */
    public  static final String JOB_TARGET_TYPE = "MGMT_JOB_TARGET_RECORD";
    public  static final String JOB_TARGET_LIST_TYPE = "MGMT_JOB_TARGET_LIST";
 
    public  static final String TYPE_NAME = "MGMT_JOB_TGT_CRED_SET_RECORD";

    public String m_credSetName;
    public String m_targetType;
    public Target[] m_targets;
    public String m_taskName;
    public String m_credSetNLSID;
    public String m_credSetDispName;

    public PrefCredSet(String credSetName, String targetType, Target[] targets, String taskName, String credSetNLSID, String credSetDispName)
    {
      m_credSetName = credSetName;
      m_targetType = targetType;
      m_targets =  targets;
      m_taskName = taskName;
      m_credSetNLSID = credSetNLSID;
      m_credSetDispName = credSetDispName;
    }

    //convert ARRAY to PrefCredSet[]
    static PrefCredSet[] fromARRAY(ARRAY arr) throws SQLException
    {
       Object[] elements = (Object[])arr.getArray();
       PrefCredSet[] rows = new PrefCredSet[elements.length];

       for(int i = 0; i < elements.length; i++)
       {  
            STRUCT prefCredStruct = (STRUCT)(elements[i]);
            PrefCredSet row = extractRow(prefCredStruct);
	    rows[i] = row;
       }

       return rows;
    }

    //convert STRUCT to PrefCredSet 
    static PrefCredSet extractRow(STRUCT struct) throws SQLException
    {
       Object[] fields = struct.getAttributes();
       // Positions are fixed, from 0 credential set name to 5 display name, and must mirror the
       // order in toSTRUCT. A wrong attribute type fails with ClassCastException.
       String credSetName = (String)fields[0];
       String targetType = (String)fields[1];
       Target[] targets = getTargetArray((ARRAY)fields[2]);
       String taskName = (String)fields[3];
       String credSetNLSID = (String)fields[4];
       String credSetDispName = (String)fields[5];
        
       return new PrefCredSet(credSetName, targetType, targets, taskName, credSetNLSID, credSetDispName);
    }

    static Target[] getTargetArray(ARRAY arr) throws SQLException
    {
       if(arr == null)
       {
           return null;
       }
       Object[] targetArray = (Object[])arr.getArray();
       // A null or empty SQL array both give null, so code reading m_targets must handle null
       // rather than an empty array.
       if(targetArray == null || targetArray.length == 0)
          return null;
       Target[] targets = new Target[targetArray.length];
       for(int i = 0; i < targetArray.length; i++)
       {
           Object[] attr = ((STRUCT)targetArray[i]).getAttributes();
           // Read back in the positions toTargetArray writes them: name at 0 and type at 1.
           targets[i] = new JobTarget((String)attr[0], (String)attr[1]);
       }
          
       return targets; 
    }

    STRUCT toSTRUCT(Connection conn) throws SQLException
    {
       // Six slots in the same order that extractRow reads.
       Object[] elements = new Object[6];
       elements[0] = m_credSetName;
       elements[1] = m_targetType;
       elements[2] = toTargetArray(conn);
       elements[3] = m_taskName;
       elements[4] = m_credSetNLSID;
       elements[5] = m_credSetDispName;

       return JDBCUtil.getStruct(conn, TYPE_NAME, elements);
    }
    
    ARRAY toTargetArray(Connection conn) throws SQLException
    {
        // A null target array is written as a null attribute. An empty Java array becomes an empty
        // SQL array, which getTargetArray reads back as null.
        if(m_targets == null) 
        {
           return null;
        }
        // Typed STRUCT[] at runtime, so only STRUCT values from JDBCUtil.getStruct can be stored.
        Object[] targetObject = new STRUCT[m_targets.length];
        for(int i = 0; i < m_targets.length; i++)
        {
            Object[] elements = new Object[2];
            elements[0] = m_targets[i].getName();
            elements[1] = m_targets[i].getType();
            targetObject[i] = JDBCUtil.getStruct(conn, JOB_TARGET_TYPE, elements);
        }
        return JDBCUtil.getArray(conn, JOB_TARGET_LIST_TYPE, targetObject);

    }

 }
