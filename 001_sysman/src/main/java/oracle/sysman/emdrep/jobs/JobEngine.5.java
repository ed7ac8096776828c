package oracle.sysman.emdrep.jobs;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;

/**
 * The annotation names the field through which a single shared instance of this engine is reached.
 * Keep it in step if that field is renamed.
 */
@Singleton.FieldName("theJobEngine")
public final class JobEngine {
	/**
	 * This is the support logger. It is used only for finest-level tracing of CA associations.
	 */
	private static final ObjectLogger s_svLog = JobLoggerFactory.getSupportObjectLogger();
	
    // add variables to a job
 public void updateJobParameters(final Connection conn, final String jobId, String executionId, final Variable[] variables) throws SQLException {
        updateJobParameters(conn, jobId, executionId, variables, false);        
    }
    
    // add variables to a job, using an autonomous transaction
    void updateJobParameters(final Connection conn, final String jobId, String executionId, final Variable[] variables, final boolean autonomousTxn) throws SQLException {
        // An empty array returns before any statement is prepared, so nothing reaches the
        // database. A null array throws a NullPointerException here.
        if (variables.length == 0) return;
		// The autonomous variant calls a separate procedure, so its work is committed apart from
		// the caller's transaction. Both variants take the same four binds.
		String sql = (autonomousTxn) ? "BEGIN EM_JOB_PARAM.update_job_parameters_auto(?, ?, ?, ?); END;" : "BEGIN EM_JOB_PARAM.update_job_parameters(?, ?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	// Every method here starts bindIndex at 1 and pre-increments it. The first value
        	// therefore lands on index 2, and each later bind goes one slot further in call order.
        	int bindIndex = 1;
            stmt.setString(++bindIndex, jobId);
            stmt.setString(++bindIndex, executionId);
            // The variables and their encrypted flags are bound as two parallel arrays from the
            // same input. Both must come from the same array in the same order.
            RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
            JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_JOB_INT_ARRAY", getParamsEncryptedList(variables));
            stmt.execute();
        }   	
            
        finally {
            // The statement is closed even when execute throws, so a failed call does not leak a
            // cursor.
            JDBCUtil.close(stmt);
        }       
    }

    // suspend a job execution
 public void suspendJob(final Connection conn, final long stepId, final boolean suspendStep) throws SQLException {
    	String sql = "BEGIN MGMT_JOBS.suspend_job_execution(?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setLong(++bindIndex, stepId);
        	// This flag is bound as a JDBC boolean next to the step id. It decides whether only
        	// the step or the whole execution is suspended.
        	stmt.setBoolean(++bindIndex, suspendStep);
        	stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }
    } 
    
    /**
     * The map is packed into elements of elementType and then bound as one collection of
     * arrayType. The two type names must match a collection type and its element type that the
     * database knows.
     */
    public static void setPairArray(final Connection conn, final OraclePreparedStatement stmt, int index, final Map params, final String elementType, final String arrayType) throws SQLException {
        JDBCUtil.setArray(conn, stmt, index, arrayType, RepositorySerializer.packageMap(conn, params, elementType));
    }
    
    /**
     * This binds the map as name/value pairs, using the SMP_EMD_NVPAIR element type and its array
     * type.
     */
    public static void setNvPairArray(final Connection conn, final OraclePreparedStatement stmt, int index, final Map params) throws SQLException {
    	setPairArray(conn, stmt, index, params, "SMP_EMD_NVPAIR", "SMP_EMD_NVPAIR_ARRAY");
    }
    
    // subscribe to an event for an execution
 public String subscribeExecutionToEvent(final Connection conn, final String executionId, final long subscribeStepId, final int timeoutMin, final String eventType, final Map params) throws SQLException {
        String sql = "BEGIN ? := EM_JOB_EVENT.subscribe_execution_to_event(?, ?, ?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	// The VARCHAR result is registered at index 2. It is read back from that same index
        	// after execute, and is returned as the subscription's value.
        	stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
        	stmt.setString(++bindIndex, executionId);
        	stmt.setLong(++bindIndex, subscribeStepId);
        	stmt.setInt(++bindIndex, timeoutMin);
            stmt.setString(++bindIndex, eventType);
            // The params map is bound as a name/value pair array after the event type.
            setNvPairArray(conn, stmt, ++bindIndex, params); 
            stmt.execute();
            // Index 2 must stay the one registered as the out parameter above. If the registration
            // moves, this read must move with it.
            return stmt.getString(2);
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }           
    }  
    
    // suspend an execution on an event subscription
 public void suspendExecutionOnEvent(final Connection conn, final String executionId, final long suspendingStepId, final String subscriptionId) throws SQLException {
        String sql = "BEGIN EM_JOB_EVENT.suspend_execution_on_event(?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	// The subscription id passed in here is the kind of value returned by
        	// subscribeExecutionToEvent.
        	stmt.setString(++bindIndex, executionId);
        	stmt.setLong(++bindIndex, suspendingStepId);
            stmt.setString(++bindIndex, subscriptionId);
            stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }    
    }  
    
    // clear an action required event
 public void clearActionRequiredEvent(final Connection conn, final String jobId, final long stepId, final String comment, final Map context, final int resumeStatus) throws SQLException {
        String sql = "BEGIN MGMT_JOBS.clear_action_req_event(?, ?, ?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, jobId);
        	stmt.setLong(++bindIndex, stepId);
            // resumeStatus is bound before the comment, which does not follow the Java parameter
            // order. The bind order must follow the procedure's order, not this method's
            // signature.
            stmt.setInt(++bindIndex, resumeStatus);
            stmt.setString(++bindIndex, comment);
            // The context map goes to the procedure as a name/value pair array.
            JobEngine.setNvPairArray(conn, stmt, ++bindIndex, context); 
            stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }    
    } 

    // handle an agent startup notification
 public void handleStartupNotification(final Connection conn, final String emdUrl) throws SQLException {
        String sql = "BEGIN EM_JOB_CALLBACK.handle_agent_startup(?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	// The agent URL is the only input to this procedure.
        	stmt.setString(++bindIndex, emdUrl);
        	stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }       
    }
    
    public MultiTaskJob getMultiTaskJob(final Connection conn, final String jobId) throws SQLException {
    	// With true, the single string is treated as a job id and no owner is passed. The
    	// name-and-owner overload passes false instead.
    	return extractMultiTaskJob(conn, true, jobId, null);
    }
    
    // retrieve a multi-tasked job (structure and execution status) given the job name and owner
    public MultiTaskJob getMultiTaskJob(final Connection conn, final String jobName, final String jobOwner) throws SQLException {
    	return extractMultiTaskJob(conn, false, jobName, jobOwner);    	
    }
    
    // Get job record from repository.
    public Job getJobDetails(final Connection conn, final String jobId, final Boolean isCA) throws SQLException,CredentialException { 
            // The function returns an EM_JOB_RECORD object. That object is registered as a STRUCT
            // out parameter and read back from index 2.
            String SQL = "BEGIN ? :=EM_JOB_UTIL.get_job_details(?,?,?); END;";
            OracleCallableStatement stmt = null;
            try {
                stmt = JobEngine.createCallableStatement(conn, SQL);
                
                 int bindIndex = 1;
                stmt.registerOutParameter(++bindIndex, Types.STRUCT, "EM_JOB_RECORD");
                stmt.setString(++bindIndex, jobId); 
                // A null isCA is bound as SQL NULL. Otherwise true becomes 1 and false becomes 0.
                if(null==isCA){
                	 stmt.setNull(++bindIndex, Types.INTEGER);
                	 }
                 else
                 	stmt.setInt(++bindIndex, (isCA).booleanValue()?1:0);
                // A fixed -1 is always passed as the last argument. Callers cannot change it.
                stmt.setInt(++bindIndex, -1); 
                stmt.execute();
                
                // The STRUCT holds only the core record. Status, variables, targets, credentials
                // and notify options are fetched below with separate calls on the same connection.
                STRUCT jobRecord = stmt.getSTRUCT(2);
                Job job = RepositorySerializer.extractJob(jobRecord);
                // The job id is set from the argument, not taken from the record.
                job.setJobId(jobId);
                job.setStatus(getJobStatus(conn, jobId)); 
                job.addVariables(getJobVariables(conn, jobId));
                job.addTargets(getJobTargets(conn, jobId));               
                // Credentials are loaded through CredentialUtil, so a CredentialException can come
                // out of this method along with SQLException.
                job.addJobCredentials(CredentialUtil.getJobCredentials(conn, jobId));
                NotifyOptions nOptions = getNotifyOptions(conn, jobId);
                job.setNotifyOptions(nOptions);
                return job;
            }            
            finally {
                JDBCUtil.close(stmt);
            }            
    }
    
    // Extract a schedule from a statement parameter
    public static Schedule extractSchedule(final OracleCallableStatement stmt, final int index) throws SQLException {
        // This is a public entry point. It delegates to RepositorySerializer so that callers
        // reading a schedule out parameter do not need that class themselves.
        return RepositorySerializer.extractSchedule(stmt, index);
    }  

    // creates template CA's definitions from target CA's definitions
    public String createTemplateCAfromTargetCA(final Connection conn, final String templateName, final String targetType,final String sourceCAId) throws SQLException {
        String sql = "BEGIN  MGMT_JOB_ENGINE.CREATE_TEMPL_CA_FROM_TARGET_CA(?,?,?,?); END;";
    	OracleCallableStatement stmt = null;
    
        try {    
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, templateName);
        	stmt.setString(++bindIndex, targetType);
            stmt.setString(++bindIndex, sourceCAId);
            // The out parameter is the fourth bind. After execute, it is read back through the
            // same bindIndex, so the read follows the registration if binds are added before it.
            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
            stmt.execute();
            String jobID = stmt.getString(bindIndex);
            return jobID;
        }
            
        finally {
            JDBCUtil.close(stmt);
        }
    }    
    
    // creates template copy CA's definitions from template CA
    public String createTemplateCopyCA(final Connection conn, final String name, final String templateGuid, final String templateCopyGuid, final String sourceCAID, CredentialData credData) throws SQLException {
        String sql = "begin mgmt_job_engine.create_template_copy_ca(?,?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, templateCopyGuid);
        	stmt.setString(++bindIndex, templateGuid); 
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, sourceCAID);
        	// A null credential array is bound here, and credData is not used. The created copy
        	// starts with no overridden credentials from this call.
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, null);
        	// This out parameter sits at index 7, because six binds run before it from a start of
        	// 1. The getString(7) below depends on that count.
        	stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
        	// This is another null credentials bind. It follows the out parameter, so it takes the
        	// last slot.
        	RepositorySerializer.setCredentials(stmt, ++bindIndex, null);
        	stmt.execute();           
        
            return stmt.getString(7);
        }
        
        finally {
            JDBCUtil.close(stmt);
        }    
    }
    
    // create a target CA from a template copy
    public String createCAfromTemplateCopy(final Connection conn, final String targetGuid, final String caGuid, final JobCredRecord[] overriddenCreds) throws SQLException {
        String sql = "begin mgmt_job_engine.create_target_ca_from_template(?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, targetGuid);
        	stmt.setString(++bindIndex, caGuid);         
            // This out parameter ends at index 4, which is the value read back below.
            // overriddenCreds is not bound in this method.
            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
            stmt.execute();
            String jobID = stmt.getString(4);
        
            return jobID;
        }      
        
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // edit a user CA
    public void editUserCA(final Connection conn, final String name, final String owner, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        String sql = "begin mgmt_ca.edit_user_ca(?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name); 
        	stmt.setString(++bindIndex, owner);
        	stmt.setString(++bindIndex, description); 
        	// The variables and overridden credentials follow the three scalar binds in this
        	// order. The same pattern holds in the other edit*CA methods.
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
            JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }
       
        finally {
            JDBCUtil.close(stmt);
        }       
    }

    // edit a target CA
    public void editTargetCA(final Connection conn, final String name, final String target, final String targetType, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        String sql = "begin mgmt_ca.edit_target_ca(?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, target);
        	stmt.setString(++bindIndex, targetType);
        	stmt.setString(++bindIndex, description);
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // edit a template CA
    public void editTemplateCA(final Connection conn, final String name, final String template, final String targetType, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        String sql = "begin mgmt_ca.edit_template_ca(?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, template);
        	stmt.setString(++bindIndex, targetType);
        	stmt.setString(++bindIndex, description);
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // edit a default target type CA
    public void editTargetTypeCA(final Connection conn, final String name, final String targetType, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        String sql = "begin mgmt_ca.edit_policy_rule_default_ca(?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, targetType);
        	stmt.setString(++bindIndex, description);
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // delete a user CA definition
    public void deleteUserCA(final Connection conn, final String name, final String owner,
		final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_user_ca(?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// The literal passed here is the same text as sql above. If the call changes, both
           	// must change together.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_user_ca(?,?,?); end;");

           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, owner);
           	// doIntermediateCommits is bound as a boolean. When it is true, the procedure may
           	// commit as it goes, so the caller's transaction can be partly committed.
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // delete a target CA definition
    public void deleteTargetCA(final Connection conn, final String name, final String target,
    		final String targetType, final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_target_ca(?,?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// The literal must stay identical to sql above.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_target_ca(?,?,?,?); end;");
           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, target);
           	stmt.setString(++bindIndex, targetType);
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();            
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // delete a template CA definition
    public void deleteTemplateCA(final Connection conn, final String name, final String template, final String targetType, final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_template_ca(?,?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// The literal must stay identical to sql above.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_template_ca(?,?,?,?); end;");
           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, template);
           	stmt.setString(++bindIndex, targetType);
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    }     
    
    public String sysGuid(final Connection conn) throws SQLException {
        String SQL = "SELECT SYS_GUID() FROM DUAL";
        PreparedStatement stmt = null; ResultSet rs = null;
        
        try {
        	stmt = conn.prepareStatement(SQL);
            rs = stmt.executeQuery();
            // DUAL returns one row, so this normally yields the new GUID as a string. Null is
            // returned only if no row comes back.
            return (rs.next()) ? rs.getString(1) : null;
        }
           
        finally {
            // Both the result set and the statement are closed together, whether the query
            // succeeds or fails.
            JDBCUtil.close(stmt, rs);
        }       
    }
    
    // delete a default target type CA definition
    public void deleteTargetTypeCA(final Connection conn, final String name, final String targetType, final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_target_type_ca(?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// The literal must stay identical to sql above.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_target_type_ca(?,?,?); end;");
           	
           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, targetType);
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    } 
    
    // set metric association CA
    public void setTargetMetricAssocCA(final Connection conn, final String targetType, final String targetName, final String metricName, final String metricColumn, final String collName, final String keyValue, final int keyOperator, final int violationLevel, final String caName) throws SQLException {
        String sql = "begin MGMT_JOB_ENGINE.set_target_metric_assoc_ca(?,?,?,?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, targetType); 
        	stmt.setString(++bindIndex, targetName);
        	stmt.setString(++bindIndex, metricName);
        	stmt.setString(++bindIndex, metricColumn);
        	stmt.setString(++bindIndex, collName);
        	stmt.setString(++bindIndex, keyValue);
        	// keyOperator and violationLevel are passed as plain integers. Their meaning is
        	// decided by the procedure.
        	stmt.setInt(++bindIndex, keyOperator);
        	stmt.setInt(++bindIndex, violationLevel);
        	stmt.setString(++bindIndex, caName);
        	stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }       
    } 
    
    // set metric association CA on template
    public void setTemplateMetricAssocCA(final Connection conn, final String templateGuid, final String metric, final String collName, final String keyValue, final int keyOperator, final int severityCode, final String jobId) throws SQLException {
        String sql = "begin EM_CA_OPS.set_template_metric_assoc_ca(?,?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	// The guard avoids building the concatenated trace message unless finest logging is
        	// on.
        	if(s_svLog.isFinestEnabled())
        	{
        		s_svLog.finest("Associate CA "+ " template guid :"+templateGuid+" metric :"+metric+" collName :"+collName+" key value:"+keyValue+" key operator:"+keyOperator);
        	}
        	stmt.setString(++bindIndex, templateGuid); 
        	stmt.setString(++bindIndex, metric); 
        	stmt.setString(++bindIndex, collName);
        	stmt.setString(++bindIndex, keyValue);
        	stmt.setInt(++bindIndex, keyOperator);
        	stmt.setInt(++bindIndex, severityCode);
        	stmt.setString(++bindIndex, jobId);
        	stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }       
    }  
    
	// Sets a CA for a target and policy.
 public  void setTargetPolicyAssocCA(final Connection conn, final String targetType, final String targetName,
		     final String policyName, final String collName, final String keyValue, final int keyOperator,
		     final int violationLevel, final String caName) throws SQLException {
			String sql = "begin mgmt_job_engine.set_target_policy_assoc_ca(?,?,?,?,?,?,?,?); end;";
			OracleCallableStatement stmt = null;

			try {
				stmt = JobEngine.createCallableStatement(conn, sql);

				int bindIndex = 1;
				// The bind order is the same as in setTargetMetricAssocCA, except that the policy
				// name takes the place of the metric name and metric column.
				stmt.setString(++bindIndex, targetType);
				stmt.setString(++bindIndex, targetName);
				stmt.setString(++bindIndex, policyName);
				stmt.setString(++bindIndex, collName);
				stmt.setString(++bindIndex, keyValue);
				stmt.setInt(++bindIndex, keyOperator);
				stmt.setInt(++bindIndex, violationLevel);
				stmt.setString(++bindIndex, caName);
				stmt.execute();
			} finally {
				JDBCUtil.close(stmt);			
			}
	}

}
