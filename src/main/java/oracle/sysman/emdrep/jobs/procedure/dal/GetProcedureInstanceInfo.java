/*
 * Builds ProcedureExecutionInfoImpl views of procedure executions, either from objects that
 * PAFDataSource already loads (by execution GUID, by instance GUID, or by a filtered search) or
 * directly from SQL against the job and PAF execution tables. The single-lookup methods and the
 * SQL-based top-level listing all funnel their values through populateExecInfo, so those views get
 * the same set of fields. getStatusCode maps a missing procedure state to SCHEDULED, and
 * getTopLevelExecutions does the same for rows with no top-level state. The two SQL methods take a
 * caller-supplied Connection and close only their own statement and result set.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.InstanceData;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionInfoImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/** ProcedureInstanceInfo factory */
public class GetProcedureInstanceInfo extends DataAccessObject
{
  
  /** The logger - this is used to log SQL exceptions when querying for procedure details */
  private static final Logger s_log = Logger.getLogger(GetProcedureInstanceInfo.class);

  /**
   * Lists the top-level executions of one instance, newest expected start first. The states
   * subquery keeps only state_type 0 rows and is outer-joined, so an execution with no such row
   * still appears with status -1 via NVL. Executions in delete-pending or waiting job status are
   * excluded, and a non-null parent_execution_guid marks a child execution, which is dropped. The
   * single bind :1 is the job (instance) id.
   */
  private static final String GET_TOP_EXECGUIDS_BY_INSTGUID =
    "SELECT   je.execution_id as exec_guid, je.job_type_id as proc_guid, " +
    "         je.job_id as instance_guid, j.job_name as instance_name, " +
    "         c.creation_time, je.start_time, je.end_time, pe.last_updated_time, j.job_owner, " +
    "         NVL(st.status, -1) as status " +
    "FROM     MGMT_JOB_EXEC_SUMMARY je, " +
    "         EM_PAF_CONFIGURATIONS c, " +
    "         MGMT_JOB j, " +
    "         ( SELECT execution_guid, status " +
    "           FROM   EM_PAF_STATES " +
    "           WHERE  state_type = 0 " + 
    "         ) st, " +    
    "         EM_PAF_EXECUTIONS pe " +    
    "WHERE    je.job_id       = :1 " +
    "AND      je.execution_id = pe.execution_guid " +    
    "AND      je.execution_id = st.execution_guid(+) " + 
    "AND      je.job_id       = j.job_id " + 
    "AND      j.job_id        = c.config_guid " +
    "AND      je.status NOT IN (" + Status.DELETE_PENDING.getCode() + "," + 
                                     Status.WAITING.getCode() + ") " +    
    "AND      pe.parent_execution_guid IS NULL " +
    "ORDER BY je.expected_start_time DESC "; 
   
   /**
    * ROWNUM is applied outside the ordered subquery, so it keeps the first row after sorting, i.e.
    * the execution with the latest expected start. Filtering ROWNUM inside the same query would
    * cut rows before the ORDER BY. It still has exactly one bind, the same :1 as the inner query.
    */
   private static final String GET_LATEST_EXECGUID_BY_INSTGUID =
      "SELECT exec_guid FROM (" + GET_TOP_EXECGUIDS_BY_INSTGUID + ") " +
       "WHERE ROWNUM <= 1 ";
   
  /**
   * Constructor.
   */
  public GetProcedureInstanceInfo()
  {
  }
  
  /**
   * Factory method to return the procedure or null.
   * @param   executionGUID         The  procedure execution guid
   * @return ProcedureInstance or null   Procedure instance or null 
   * @throws  SQLException    The SQL Exception (thrown from dal layer).
   */
  public ProcedureExecutionInfo getProcedureInfoByExec(String executionGUID) throws SQLException
  {
    // A null from the data source means no execution matches this GUID, and the caller gets null
    // rather than an exception.
    ProcedureExecutionImpl instanceElem = PAFDataSource.instance().getInstanceByExec(executionGUID);
    if ( instanceElem == null) {
      return null;
    }
     ProcedureExecutionInfoImpl pExecInfo = new ProcedureExecutionInfoImpl();
     // Unlike getProcedureInfo, the lookup key here is the execution GUID, but the copied fields
     // are identical, including the full procedure object and its execution data.
     populateExecInfo(pExecInfo,
                         instanceElem.getName(), instanceElem.getExecutionGUID(),
                         instanceElem.getInstanceGUID(), instanceElem.getProcedure(),
                         getStatusCode(instanceElem),  instanceElem.getExecutionData(),
                         instanceElem.getCreatedOn(), instanceElem.getStarted(),
                         instanceElem.getCompleted(), instanceElem.getLastUpdated(),
                         instanceElem.getCreatedBy()
                      );
     return pExecInfo;
    
  }
  
  /**
   * An execution with no procedure state yet (for example one that has not started running) is
   * reported as SCHEDULED.
   */
  private StatusCode getStatusCode(ProcedureExecutionImpl instance)
  {
    ProcedureStateImpl pState = instance.getProcedureState();
    return ((instance == null) || (pState == null))
            ? StatusCode.SCHEDULED 
            : pState.getStatusCode();
  }

  /**
   * Factory method to return the procedure or null.
   * @param   instanceGUID         The ProcedureInstance GUID of the instance being returned.
   * @return ProcedureInstance or null   Procedure instance or null 
   * @throws  SQLException    The SQL Exception (thrown from dal layer).
   */
  public ProcedureExecutionInfo getProcedureInfo(String instanceGUID) throws SQLException
  {
    // Looks up by instance GUID instead of execution GUID; a null result again means no match and
    // is passed back as null.
    ProcedureExecutionImpl instanceElem = PAFDataSource.instance().getInstance(instanceGUID);
    if ( instanceElem == null) {
      return null;
    }
     ProcedureExecutionInfoImpl pExecInfo = new ProcedureExecutionInfoImpl();
     populateExecInfo(pExecInfo,
                         instanceElem.getName(), instanceElem.getExecutionGUID(),
                         instanceElem.getInstanceGUID(), instanceElem.getProcedure(),
                         getStatusCode(instanceElem),  instanceElem.getExecutionData(),
                         instanceElem.getCreatedOn(), instanceElem.getStarted(),
                         instanceElem.getCompleted(), instanceElem.getLastUpdated(),
                         instanceElem.getCreatedBy()
                      );
     return pExecInfo;
  }

  /**
   * Copies the given values onto execInfo in one place so every caller fills the same fields. It
   * does not set the procedure GUID; getTopLevelExecutions sets that separately before calling it.
   */
  private void populateExecInfo( ProcedureExecutionInfoImpl execInfo, 
	                    String name, String execGUID,
                        String instGUID, ProcedureImpl proc,
                        StatusCode status, ExecutionDataImpl execData,
                        Date created, Date started,
                        Date completed, Date lastUpdated,
                        String createdBy )
  {
     execInfo.setName(name);
     execInfo.setExecutionGUID(execGUID);
     execInfo.setInstanceGUID(instGUID);
     execInfo.setProcedure(proc);
     execInfo.setStatus(status);
     execInfo.setConfigData(execData);
     execInfo.setCreatedOn(created);
     execInfo.setStarted(started);
     execInfo.setCompleted(completed);
     execInfo.setLastUpdated(lastUpdated);
     execInfo.setCreatedBy(createdBy);
  }

  /**
  * Gets the procedure instances based on the given information.
  * @param  procedureType     ProcedureType
  * @param  subType           procedure subtype
  * @param  procedureInternalName  procedureInternalName
  * @param  createdBy         createdBy
  * @param  searchString      searchString
  * @param  statusCode        statusCode
  * @param  deleted        deleted status, true of false.
  * @return a list of ProcedureInstanceInfo objects.
  */
  public List getProcedureExecutionInfo( ProcedureType procedureType, String subType,
                                   String procedureInternalName,
                                   String createdBy,
                                   String searchString,
                                   StatusCode statusCode,
                                   Boolean deleted)
                             throws SQLException 
  {
    // When no status is given, Integer.MIN_VALUE is passed instead of an ordinal; enum ordinals
    // are never negative, so it cannot collide with a real status.
    int code = Integer.MIN_VALUE;
    if (statusCode != null) {
      code = statusCode.ordinal();
    }
    // The returned list is raw and each element is cast to InstanceData below, so any other
    // element type would fail with a ClassCastException.
    List instanceDataList = PAFDataSource.instance().getInstances(procedureType, subType, procedureInternalName, createdBy,
                                                                  code, searchString, deleted);
    List<ProcedureExecutionInfoImpl> instanceList = new ArrayList<ProcedureExecutionInfoImpl>();
    for(Object e: instanceDataList) {
      InstanceData instanceDataElem = (InstanceData)e;
      // These entries carry only the procedure GUID, not a loaded procedure or execution data, so
      // listing many instances does not load each procedure.
      ProcedureExecutionInfoImpl   procedureInst = new ProcedureExecutionInfoImpl();
      procedureInst.setName(instanceDataElem.getInstanceName());  //set the Instance name
      procedureInst.setExecutionGUID(instanceDataElem.getExecutionGUID()); //set the executionGUID
      procedureInst.setInstanceGUID(instanceDataElem.getInstanceGUID()); //set the instance GUID
      procedureInst.setProcedureGUID(instanceDataElem.getProcedureGUID()); // procedureGUID
      procedureInst.setStatus(instanceDataElem.getInstanceStatus()); //set the instance status
      procedureInst.setCompleted(instanceDataElem.getCompletedDate()); //set the completed date
      procedureInst.setStarted(instanceDataElem.getStartedDate()); //set the started date
      procedureInst.setLastUpdated(instanceDataElem.getLastUpdated());//set the lastUpdated
      procedureInst.setCreatedBy(instanceDataElem.getOwner()); //set the createdBy
      procedureInst.setCreatedOn(instanceDataElem.getCreatedOn()); //set the createdOn
    
      instanceList.add(procedureInst);
    
    }

    return  instanceList;
  }

  // get the list of PAF execution info from the top level execution guid based on the instance guid
  public List<ProcedureExecutionInfo> getTopLevelExecutions(Connection conn, String instanceID )
         throws SQLException
  {
     PreparedStatement stmt = null;
     ResultSet set = null;
     List<ProcedureExecutionInfo> execList = new ArrayList<ProcedureExecutionInfo>();
     try {
        String selectStmt = GET_TOP_EXECGUIDS_BY_INSTGUID;
        stmt = conn.prepareStatement(selectStmt);

         // Binds the instance id as the :1 parameter of GET_TOP_EXECGUIDS_BY_INSTGUID.
         setRawParam(stmt, 1, instanceID);

         set = stmt.executeQuery();
         // The row variables are declared once and overwritten on each iteration; a fresh
         // ProcedureExecutionInfoImpl is still created per row, so entries share no state.
         String execGUID = null, procGUID = null, instGUID = null, instName = null;
         int status = -1;
         Timestamp created = null, started=null, completed=null, lastUpdated=null;
         String createdBy = null;
         StatusCode statusCode = null;
         ProcedureExecutionInfoImpl executionInfo = null;
         while (set.next()) {
            execGUID = set.getString("exec_guid");
            procGUID = set.getString("proc_guid");
            instGUID = set.getString("instance_guid");
            instName = set.getString("instance_name");
            status = set.getInt("status");
            // All four timestamps are read with the PAFDataSource.UTC calendar so the stored
            // values are interpreted as UTC rather than the JVM's default zone.
            created = set.getTimestamp("creation_time", PAFDataSource.UTC);
            started = set.getTimestamp("start_time", PAFDataSource.UTC);
            completed = set.getTimestamp("end_time", PAFDataSource.UTC);
            lastUpdated = set.getTimestamp("last_updated_time", PAFDataSource.UTC);
            createdBy = set.getString("job_owner");
            // -1 is the NVL default from the query, meaning no state_type 0 row exists; such
            // executions are reported as SCHEDULED. Any other value, e.g. a stored status of 2, is
            // converted with StatusCode.valueOf(2).
            if (status == -1) {
                statusCode = StatusCode.SCHEDULED;
            } else {
                statusCode = StatusCode.valueOf(status);
            }
           ProcedureImpl procImpl = null;
           // A failure to load the procedure does not drop the row: the exception is logged at
           // fine level and the entry is added with a null procedure but its procedure GUID still
           // set.
           try {
              procImpl = PAFDataSource.instance().getProcedure(procGUID);
           } catch (SQLException sqle) {
              // This is an unlikely condition. We'll log the message and
              // continue with the execution info without the procedure.
              s_log.fine("Exception while loading the procedure using GUID: "
                         + procGUID + " : " + sqle.getMessage());
           }
           executionInfo = new ProcedureExecutionInfoImpl();
           executionInfo.setProcedureGUID(procGUID);
           // Execution data is passed as null here; only getProcedureInfo and
           // getProcedureInfoByExec attach it.
           populateExecInfo( executionInfo, instName, execGUID, instGUID, procImpl, statusCode,
                             null, created, started, completed, lastUpdated, createdBy);
            execList.add(executionInfo);
         }
      } catch (SQLException e) {
          // SQL errors from preparing, binding or reading rows are rethrown wrapped in
          // DALException; the finally block still closes the result set and statement first.
          throw new DALException(e);
      } finally {
          closeResultSet(set);
          closeStatement(stmt);
      }
      return execList;
   }
  
  // get the latest execution guid based on the instanceguid.
  public String getLatestExecutionGuid(Connection conn, String instanceID )
    throws SQLException
  {
     PreparedStatement stmt = null;
     ResultSet set = null;
     String executionGuid = null;
     try {
         // Runs the ROWNUM-limited wrapper, so at most one row comes back.
         String selectStmt = GET_LATEST_EXECGUID_BY_INSTGUID;
         stmt = conn.prepareStatement(selectStmt);
         setRawParam(stmt, 1, instanceID);
         set = stmt.executeQuery();
         // No row means the instance has no qualifying top-level execution, and null is returned.
         if (set.next()) {
           executionGuid = set.getString("exec_guid");
         }
      } catch (SQLException e) {
        throw new DALException(e);
      } finally {
          closeResultSet(set);
          closeStatement(stmt);
      }
      return executionGuid;
  }
  
}
