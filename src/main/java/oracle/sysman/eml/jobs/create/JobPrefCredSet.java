/*
 * Holds the preferred credential sets for each task of a job and moves them to and from Oracle SQL
 * ARRAY values. fromARRAY builds an instance from a database ARRAY through
 * TaskPrefCredSet.fromARRAY, and bindArray turns each task's set into its own ARRAY and binds the
 * collection as one statement parameter. hasInvalidTargets scans the sets for any that list
 * targets.
 */
package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sysman.util.jdbc.JDBCUtil;

public class JobPrefCredSet      
{
  static final String ARRAY_TYPE_NAME = "MGMT_JOB_TASK_CRED_SET_ARRAY";
  public TaskPrefCredSet[] m_taskPrefCredSet; 
    
  public JobPrefCredSet( TaskPrefCredSet[] taskPrefCredSet )	
  {
    m_taskPrefCredSet = taskPrefCredSet;	
  }

  static JobPrefCredSet fromARRAY( ARRAY array) throws SQLException
  {
    Object[] elements = (Object[])array.getArray();
    TaskPrefCredSet[] taskPrefCredSets = TaskPrefCredSet.fromARRAY(array);
    return new JobPrefCredSet( taskPrefCredSets );
  }

  /**
   * Element i of the bound collection comes from task i, so task order is kept; when
   * m_taskPrefCredSet is null, a null element array is handed to JDBCUtil.setArray.
   */
  void bindArray( Connection conn, OracleCallableStatement stmt, int pos ) throws SQLException 
  {
    Object[] arrayObjects = null;
       
    if (m_taskPrefCredSet != null)
    {
      arrayObjects = new ARRAY[m_taskPrefCredSet.length];
      
      for( int i = 0; i < m_taskPrefCredSet.length; i++)
      {
        arrayObjects[i]= m_taskPrefCredSet[i].toARRAY( conn );
      }
    }

    JDBCUtil.setArray( conn, stmt, pos, "MGMT_JOB_TASK_CRED_SET_ARRAY", arrayObjects );
  }
	
   /**
    * Returns true at the first credential set whose m_targets is non-null and non-empty: with two
    * tasks where only the second has one set naming one target, the result is true. Returns false
    * when every set's targets are null or empty.
    */
   public boolean hasInvalidTargets()
   {
	    int i =0, j;
	    
	    for (i=0;i<m_taskPrefCredSet.length; i++)
	    {
	    	for (j=0;j<m_taskPrefCredSet[i].m_prefCredSet.length;j++)
	    	{
	    		if (m_taskPrefCredSet[i].m_prefCredSet[j].m_targets != null &&  m_taskPrefCredSet[i].m_prefCredSet[j].m_targets.length > 0)
	    		{
	    			return true;
	    		}
	    	}
	    }   
	    
        return false;  
   }
}
