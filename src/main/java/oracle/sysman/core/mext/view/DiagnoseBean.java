/*
 * Loads and exposes diagnostic details for one failed operation in either the MEXT or the TEMPLATE
 * context. Callers set the context and the op-details map (execution_id, name, target_name,
 * target_type), then call initializeRegion. That method runs a stored procedure that returns a
 * name/value array describing the top-level job and a cursor of per-job rows. The array fills the
 * top-job fields, and each cursor row becomes a JobExec. The remaining getters turn those fields
 * into visibility flags, labels and tips, and most of them call equals on m_context, so setContext
 * must come first.
 */
package oracle.sysman.core.mext.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiagnoseBean {

	Logger m_logger = Logger.getLogger(DiagnoseBean.class);
	/**
	 * Captured when the bean is constructed, from whatever execution context is current at that
	 * moment.
	 */
	Locale locale = EMExecutionContext.getExecutionContext().getLocale();

	/**
	 * Expected to be CONTEXT_MEXT or CONTEXT_TEMPL; any other value leaves getNameLabel returning
	 * null and getJobRetryInstr using its default of 25.
	 */
	private String m_context;
	private HashMap<String, String> m_opDetails;

	private String m_name;
	private String m_tgtName;
	private String m_tgtType;
	private String m_tgtStatus;
	private Integer m_tgtStatusCode;
	private Integer m_tgtReady;

	private String m_agentName;
	private String m_agentStatus;
	private Integer m_agentStatusCode;

	private String m_opStatus;
	private String m_jobStatus;
	private String m_jobQueueName;
	private String m_errorMessage;
	private String m_retryCount;
	
	private Integer m_index;
	private String m_topjobStatus;
	/**
	 * Stays null until a cursor row arrives, so getJobExecs returns null rather than an empty list
	 * when there are no rows.
	 */
	private List<JobExec> m_jobExecs = null;

	private static final String CONTEXT_MEXT = "MEXT";
	private static final String CONTEXT_TEMPL = "TEMPLATE";

	private static final String JOBSTATUS_QUEUED = "Queued";

	/**
	 * Config keys read by getJobRetryInstr, which falls back to 25 when a key is unset.
	 */
	private static final String JOB_MAX_RETRY_COUNT_TEMPL = "oracle.sysman.core.metric.propagateTargetRetryCount";
	private static final String JOB_MAX_RETRY_COUNT_MEXT = "oracle.sysman.core.metric.mextDeployRetryCount";

	/**
	 * Takes two IN binds (the execution id and the context) and two OUT binds: an
	 * SMP_EMD_NVPAIR_ARRAY at position 3 and a cursor at position 4.
	 */
	private static final String DIAG_SQL = "begin em_mext.get_diagnostic_info(?,?,?,?); end;";


	public void initializeRegion() {
		String executionId = m_opDetails.get("execution_id"); 
		m_name = m_opDetails.get("name");
		
		m_tgtName = m_opDetails.get("target_name"); 
		m_tgtType = m_opDetails.get("target_type"); 

		OracleConnection dbConn = null;
		OracleCallableStatement stmt = null;
		ARRAY dataArray = null;
		ResultSet result = null;

		try {
			dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) dbConn.prepareCall(DIAG_SQL);
			stmt.clearParameters();

			// col is pre-incremented, so the binds land at positions 1 to 4, matching the fixed
			// positions read back after execute.
			int col = 0;
			stmt.setString(++col, executionId);
			// getContext supplies the second bind, so the context must be set before this method
			// runs.
			stmt.setString(++col, getContext()); 
			stmt.registerOutParameter(++col, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			stmt.registerOutParameter(++col, OracleTypes.CURSOR);
			stmt.execute();
			dataArray = stmt.getARRAY(3); 
			result = stmt.getCursor(4); 

			// First the default row 
			HashMap infoMap = null;

			// Decompose the nvpair array into map. 
			if ( dataArray != null ) {
				infoMap = new HashMap();

				Object[] nvPairArray = (Object[]) dataArray.getArray();

				for (int index = 0; index < nvPairArray.length; index++) {
					// Each element is a STRUCT whose first attribute is the name and second is the
					// value; a repeated name keeps the last value.
					Object[] nvPair = ((STRUCT) nvPairArray[index]).getAttributes();
					infoMap.put(nvPair[0], nvPair[1]);
				}
				
				// Top Job
				m_opStatus = (String) infoMap.get("execution_status");
				m_errorMessage = (String) infoMap.get("error_message");
				m_tgtStatus = (String) infoMap.get("target_status");
				// Both status codes are parsed with new Integer, so a missing or non-numeric value
				// throws here and lands in the catch, leaving the fields after it unset.
				m_tgtStatusCode = new Integer( (String) infoMap.get("target_status_code") );
				m_agentName = (String) infoMap.get("agent_name");
				m_agentStatus = (String) infoMap.get("agent_status");
				m_agentStatusCode = new Integer( (String) infoMap.get("agent_status_code") );
				m_jobStatus = (String) infoMap.get("job_status");
				m_retryCount = (String) infoMap.get("retry_count");

				// Populated only for Mext deployment operations. 
				String index = (String) infoMap.get("index");
				// Left null when absent; getShowJobFineMsg then treats the top job as the first.
				if ( index != null ) 
					m_index = new Integer( index );

				String tgtReady = (String) infoMap.get("target_is_ready");
				if ( tgtReady != null ) 
					m_tgtReady = new Integer( tgtReady );

				m_topjobStatus = (String) infoMap.get("top_job_status"); 
			}

			// Now the job details one by one - this is for Mext deployment
			String name = null;
			String version = null;
			String jobStatus = null;
			String targetType = null;
			String targetName = null;
			String tgtStatus = null;
			String agentName = null;
			String agentStatus = null;
			Integer tgtStatusCode = null;
			Integer agentStatusCode = null;

			JobExec obj = null;
			int index = 0;
			// result is null when the procedure returns no cursor. index starts counting at 1, so
			// the first JobExec gets index 1.
			while ( result != null && result.next() ) { 
				index ++;
				name = result.getString("name");
				
				// Append mext template version if applicable 
				if ( m_context.equals(CONTEXT_MEXT) ) {
					version = result.getString("version");
					name = name + " v" + version;
				}
				
				
				targetType = result.getString("target_type");
				jobStatus = result.getString("job_status");
				targetName = result.getString("target_name");
				tgtStatus = result.getString("target_avail_status");
				// getInt returns 0 for SQL NULL, so an absent status code reaches JobExec as 0
				// rather than null.
				tgtStatusCode = result.getInt("target_avail_status_code");
				agentName = result.getString("agent_name");
				agentStatus = result.getString("agent_avail_status");
				agentStatusCode = result.getInt("agent_avail_status_code");
				obj = new JobExec(index, name, targetType, jobStatus, targetName, 
						tgtStatus, tgtStatusCode, agentName, agentStatus, agentStatusCode);

				// The list is created on the first row and never cleared, so a second
				// initializeRegion call on the same bean appends the rows again.
				if ( m_jobExecs == null ) {
					m_jobExecs = new ArrayList<JobExec>(); 
				} 

				// Add to The List - to be rendered in the table. 
				m_jobExecs.add(obj);
			} 

		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			JDBCUtil.close(dbConn, stmt, result);
		}
	}


	// Setter and getters 
	public void setContext(String m_context) {
		this.m_context = m_context;
	}

	public String getContext() {
		return m_context;
	}

	public void setOpDetails(HashMap<String, String> m_opDetails) {
		this.m_opDetails = m_opDetails;
	}

	public HashMap<String, String> getOpDetails() {
		return m_opDetails;
	}

	public String getOpStatus() {
		return m_opStatus;
	}

	public String getJobStatus() {
		return m_jobStatus;
	}

	public String getErrorMessage() {
		return m_errorMessage;
	}

	public String getRetryCount() {
		return m_retryCount;
	}

	public Integer getIndex() {
		return m_index;
	}

	public String getName() { 
		return m_name;
	}


	public String getNameLabel() {
		String nameLabel = null;
		if (m_context.equals(CONTEXT_MEXT)) {
			nameLabel = MextUiUtil.getLocalizedMsg("DIAG_MEXTNAME_LBL");
		} else if (m_context.equals(CONTEXT_TEMPL)) {
			nameLabel = MextUiUtil.getLocalizedMsg("DIAG_TEMPLNAME_LBL");
		}
		return nameLabel;
	}

	// Boolean flags to decide visiblity of UI components.
	public boolean isMextContext() {
		if ( m_context.equals(CONTEXT_MEXT) ) 
			return true;
		return false; 
	}
	
	public String getTgtName() {
		return m_tgtName;
	}

	public String getTgtType() {
		return m_tgtType;
	}

	/**
	 * The job details panel shows only when the procedure supplied job_status, and the error panel
	 * below only when it supplied error_message.
	 */
	public boolean getShowJobDetailsPanel() {
		if ( m_jobStatus != null )
			return true;
		return false;
	}

	public boolean getShowErrorPanel() {
		if ( m_errorMessage != null )
			return true;
		return false;
	}


	public boolean getShowJobFineMsg() {
		// Unboxes both status codes, so either of them null throws NullPointerException once
		// status is Queued; an absent index counts as the first job. True only for the first
		// queued job with target and agent both at code 1.
		if (m_jobStatus != null 
				&& m_jobStatus.equals(JOBSTATUS_QUEUED)  
				&& (m_index == null || m_index <= 1) 
				&& m_tgtStatusCode == 1 
				&& m_agentStatusCode == 1 ) {

			return true;
		} 
		return false;
	}

	public String getTopjobStatus() {
		return m_topjobStatus;
	}


	public String getTgtStatus() {
		return m_tgtStatus; 
	}

	public Integer getTgtStatusCode() {
		return m_tgtStatusCode;
	}

	public String getRetryTip() {
		// m_retryCount must hold an integer string: "0" picks the zero tip, "1" picks the once
		// tip, and "5" picks the count tip with 5 filled in.
		int retry = new Integer(m_retryCount);


		if (retry == 0)
			return MextUiUtil.resolveString(true,"DIAG_RETRYZERO_TIP", new Object[] { m_retryCount });
		
		else if (retry == 1)
			return MextUiUtil.resolveString(true, "DIAG_RETRYONCE_TIP", new Object[] { m_retryCount });
		else
			return MextUiUtil.resolveString(true,"DIAG_RETRYCOUNT_TIP", new Object[] { m_retryCount });
	}
	
	public String getJobInstr() {
		return MextUiUtil.resolveString(true, "DIAG_JOB_INSTR", new Object[] { m_jobStatus});
	}
	
	public String getJobIntro() {
		// Caption Label for the Panel - varies for Mext and Template context. 
		String opLabel = null;
		if (m_context.equals(CONTEXT_MEXT)) {
			opLabel = MextUiUtil.getLocalizedMsg("DIAG_MEXTNAME_OP");
		} else if (m_context.equals(CONTEXT_TEMPL)) {
			opLabel = MextUiUtil.getLocalizedMsg("DIAG_TEMPLNAME_OP");
		} 
		// opLabel stays null for a context other than the two known ones and is passed into the
		// message as that null.
		return MextUiUtil.resolveString(true, "DIAG_JOBDETAILS_LBL", new Object[] { opLabel });

	}
	

	public String getJobRetryInstr() {
		// Lookup the job retry count for the context.
		int jobMaxRetryCount = 25;
		if (m_context.equals(CONTEXT_MEXT)) {
			jobMaxRetryCount = ConfigManager.getInstance().getIntProperty(JOB_MAX_RETRY_COUNT_MEXT, 25);
		} else if (m_context.equals(CONTEXT_TEMPL)) {
			jobMaxRetryCount = ConfigManager.getInstance().getIntProperty(JOB_MAX_RETRY_COUNT_TEMPL, 25);
		}

		return MextUiUtil.resolveString(true, "DIAG_JOBRETRY_INSTR",
				new Object[] { Integer.valueOf(jobMaxRetryCount) });
	}
	
	
	public String getAgentName() {
		return m_agentName;
	}

	public String getAgentStatus() {
		return m_agentStatus;
	}

	public Integer getAgentStatusCode() {
		return m_agentStatusCode;
	}

	public String getJobQueueName() {
		return m_jobQueueName;
	}

	public List<JobExec> getJobExecs() {
		return m_jobExecs;
	}
	
	// Target Readiness 
	public boolean isTgtReady() {
		// Only the exact value 1 counts as ready; a null, meaning target_is_ready was absent,
		// reads as not ready.
		if ( m_tgtReady != null && m_tgtReady.intValue() == 1 )
			return true;
		return false;
	}
	
	public String getTgtReadyLbl() {
		String tgtReadyLbl = null;
		if (isTgtReady()) {
			tgtReadyLbl = MextUiUtil.getLocalizedMsg("DIAG_TGTREADY_YES");
		} else  {
			tgtReadyLbl = MextUiUtil.getLocalizedMsg("DIAG_TGTREADY_NO");
		}
		return tgtReadyLbl;

	}

	// Helper Class 
	public static class JobExec {
		private Integer index;
		private String name;
		private String targetType;
		private String jobStatus;
		private String targetName;
		private String tgtStatus;
		private Integer tgtStatusCode;
		private String agentName;
		private String agentStatus;
		private Integer agentStatusCode;
		
		public JobExec(Integer index, String name, String targetType,
				String jobStatus, String targetName, String tgtStatus,
				Integer tgtStatusCode, String agentName, String agentStatus,
				Integer agentStatusCode) {
			super();
			this.index = index;
			this.name = name;
			this.targetType = targetType;
			this.jobStatus = jobStatus;
			this.targetName = targetName;
			this.tgtStatus = tgtStatus;
			this.tgtStatusCode = tgtStatusCode;
			this.agentName = agentName;
			this.agentStatus = agentStatus;
			this.agentStatusCode = agentStatusCode;
		}

		public String getName() {
			return name;
		}

		public String getTargetType() {
			return targetType;
		}

		public String getTargetName() {
			return targetName;
		}

		public String getAgentName() {
			return agentName;
		}

		public Integer getIndex() {
			return index;
		}
		
		public String getJobStatus() {
			return jobStatus;
		}
		
		public String getTgtStatus() { 
			return tgtStatus;
		}

		public Integer getTgtStatusCode() {
			return tgtStatusCode;
		}

		public String getAgentStatus() {
			return agentStatus;
		}
		
		public Integer getAgentStatusCode() {
			return agentStatusCode;
		}
		
	}

}
