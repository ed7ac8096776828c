/*
 * Gathers, for one job type, what an interview flow needs from the repository: a localized display
 * string, the type's signature and an ordered list of interview steps. getInterviewMetadata is the
 * only way to build an instance. It runs a SQL query, asks JobManager for the signature, calls a
 * PL/SQL function that returns a cursor of steps, and then indexes those steps a second time, by
 * name. Steps are keyed by position in a TreeMap, so iterating that map yields them in order. Once
 * built, the instance has no setters, and its getters return the stored maps themselves.
 */
package oracle.sysman.core.jobs.uimodel.create;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;

public class JobInterviewMetadata {
	
	private NLSedString m_jobTypeDisplayInfo;
	private JobTypeSignature m_jobTypeSignature;
	/**
	 * Steps keyed by position; built-in steps are appended after the repository rows, so ascending
	 * key order is the display order.
	 */
	private Map<Integer, InterviewTrainStopInfo> m_trainStopMap;
	/**
	 * Holds the same step objects as m_trainStopMap, keyed by name and kept in sorted name order.
	 */
	private Map<String, InterviewTrainStopInfo> m_trainStopNameMap;
	
	private JobInterviewMetadata(NLSedString jobTypeDisplayInfo,
								 JobTypeSignature sign,
								 Map<Integer, InterviewTrainStopInfo> trainStopMap,
								 Map<String, InterviewTrainStopInfo> trainStopNameMap) {
		m_jobTypeDisplayInfo = jobTypeDisplayInfo;
		m_jobTypeSignature = sign;
		m_trainStopMap = trainStopMap;
		m_trainStopNameMap = trainStopNameMap;
	}
	
	public static JobInterviewMetadata getInterviewMetadata(Connection conn, 
														    String jobType, 
														    JobInterviewInput.ObjectType objType) throws SQLException {
		NLSedString jobTypeDisplayInfo = getJobTypeDisplayInfo(conn, jobType);
		JobTypeSignature sign = JobManager.instance().getJobTypeSignature(conn, jobType);
		Map<Integer, InterviewTrainStopInfo> trainStopsMap = getTrainStops(conn, jobType, objType);
		// Must run after getTrainStops, because the name map is derived from the position map.
		Map<String, InterviewTrainStopInfo> trainStopNameMap = getTrainStopNameMap(trainStopsMap);
		return new JobInterviewMetadata(jobTypeDisplayInfo, sign, trainStopsMap, trainStopNameMap);
	}
	
	private static Map<String, InterviewTrainStopInfo> getTrainStopNameMap(Map<Integer, InterviewTrainStopInfo> trainStopsMap) {
		Map<String, InterviewTrainStopInfo> trainStopNameMap = new TreeMap<String, InterviewTrainStopInfo>();
		if (LangUtil.isEmpty(trainStopsMap)) {
			return trainStopNameMap;
		}
		Set<Integer> stopIds = trainStopsMap.keySet();
		// Iterates in ascending stop ID order, so when two steps share a name the one with the
		// higher ID replaces the earlier entry.
		for (Integer stopid : stopIds) {
			InterviewTrainStopInfo info = trainStopsMap.get(stopid);
			trainStopNameMap.put(info.getName(), info);
		}
		
		return trainStopNameMap;
	}
	
	private static NLSedString getJobTypeDisplayInfo(Connection conn, String jobType) throws SQLException {
		// The type name is matched in MGMT_JOB_TYPE_MAX_VERSIONS and joined by job_type_id to the
		// info and display tables; nvl falls back to the job type name itself when
		// job_type_default is null.
		String SQL_GET_JT_DISPLAY_INFO =
			"SELECT i.job_type_nlsid, " +
			"       nvl(i.job_type_default, i.job_type) job_type_default, " +
			"       d.nls_bundle " +
			"FROM  MGMT_JOB_TYPE_INFO i, " +
			"     MGMT_JOB_TYPE_DISPLAY_INFO d, " +
			"      MGMT_JOB_TYPE_MAX_VERSIONS m " +
			"WHERE m.job_type    = ? " +
			"AND   i.job_type_id = m.job_type_id " +
			"AND   d.job_type_id = i.job_type_id ";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
           stmt = conn.prepareStatement(SQL_GET_JT_DISPLAY_INFO);          
           stmt.setString(1, jobType);
        
           rs = stmt.executeQuery();
           NLSedString jobTypeDisplayInfo = null;
           // Only the first row is read; when no row matches, the method returns null.
           if (rs != null && rs.next()) {
        	   String nlsid = rs.getString(1);
        	   String def = rs.getString(2);
        	   String bndl = rs.getString(3);
        	   jobTypeDisplayInfo = new NLSedStringImpl(nlsid, def, bndl);
           }
           return jobTypeDisplayInfo;
        } finally {
            // Closes the statement and result set on both a normal return and an exception.
            JDBCUtil.close(stmt, rs);
        }
	}
	
	
    private static Map<Integer, InterviewTrainStopInfo> getTrainStops(Connection conn, String jobType, JobInterviewInput.ObjectType objType) throws SQLException {        
        String SQL_GET_INTW_TRAIN_STOPS = "? := EM_JOBTYPE.get_job_intw_stops(?);";
        OracleCallableStatement stmt = null;
        OracleResultSet rs =  null;
        try {
	        stmt = JobEngine.createCallableStatement(conn,SQL_GET_INTW_TRAIN_STOPS);
	        int bindIndex = 1;
	        stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
	        // Records where the cursor was registered, so it can be fetched by that position after
	        // execute.
	        int trainStopsPos = bindIndex;
	        stmt.setString(++bindIndex, jobType);
	      
	        stmt.execute();
	        // The cursor can only be read after execute; rs is then closed in finally along with
	        // the statement.
	        rs = (OracleResultSet) stmt.getCursor(trainStopsPos);
	        Map<Integer, InterviewTrainStopInfo> trainStopsMap = parseTrainStops(rs, objType);
	        return trainStopsMap;
        } finally {
        	JDBCUtil.close(stmt,rs);
        }
    }
    
    
    /**
     * Builds the step map with one entry per repository row, keyed by its stop ID from column 1
     * and taking name text, bundle, region type, region URL and bean class from columns 2 to 7,
     * then appends the built-in steps.
     */
    private static Map<Integer, InterviewTrainStopInfo> parseTrainStops(ResultSet rs, JobInterviewInput.ObjectType objType) throws SQLException{
    	Map<Integer, InterviewTrainStopInfo> reposTrainStops = new TreeMap<Integer, InterviewTrainStopInfo>();
    	
    	if (rs != null) { 
    		while (rs.next()) {
				
	            Integer stopId = rs.getInt(1);
	            String nameNls = rs.getString(2);
	            String nameDef = rs.getString(3);
	            String nlsBndl = rs.getString(4);
	            Integer regionType = rs.getInt(5);
	            String regionUrl = rs.getString(6);
	            String beanClass = rs.getString(7);
	            
	            InterviewTrainStopInfo stopInfo = new InterviewTrainStopInfo(
	            										 stopId,
	            										 new NLSedStringImpl(nameNls, nameDef, nlsBndl),
	            							             regionType,
	            							             regionUrl,
	            							             beanClass
	            									  );
	            reposTrainStops.put(stopId, stopInfo);
			}
    	}   	
    	
    	// Add general stop into map
    	reposTrainStops.put(1, InterviewTrainStopInfo.getTrainStop(JobInternalTrainStopType.GENERAL, 1));
    	
    	// The general step always sits at key 1 and replaces any repository row with stop ID 1.
    	// Appending starts just past the map size, which equals the highest key only when the
    	// repository IDs run 2..n without gaps. Because ++pos is the first argument, the key and
    	// the position passed to getTrainStop are the same value.
    	int pos = reposTrainStops.size();
    	// A size of 1 means only the general step exists, so the parameter and target credential
    	// steps take keys 2 and 3. Example: no repository rows with objType JOB gives general 1,
    	// parameter 2, targetcreds 3, schedule 4, access 5, notification 6 and review 7; for a CA
    	// object type, review lands at 4.
    	if (pos == 1) {
    		// While there aren't any repository defined trainstops
    		// Add parameter & targetcreds stop
    		reposTrainStops.put(++pos, InterviewTrainStopInfo.getTrainStop(JobInternalTrainStopType.PARAMETER, pos));
    		reposTrainStops.put(++pos, InterviewTrainStopInfo.getTrainStop(JobInternalTrainStopType.TARGETCREDS, pos));
    	} 
    	
    	// Add predefined stops depending on object type
    	if ((objType == JobInterviewInput.ObjectType.JOB) || (objType == JobInterviewInput.ObjectType.LIB_JOB) || (objType == JobInterviewInput.ObjectType.MT_JOB) || (objType == JobInterviewInput.ObjectType.LIB_MT_JOB) ) {
    		// Schedule
    		reposTrainStops.put(++pos, InterviewTrainStopInfo.getTrainStop(JobInternalTrainStopType.SCHEDULE, pos));
    		
    		// Access
    		reposTrainStops.put(++pos, InterviewTrainStopInfo.getTrainStop(JobInternalTrainStopType.ACCESS, pos));
    		
    		// Notification
    		reposTrainStops.put(++pos, InterviewTrainStopInfo.getTrainStop(JobInternalTrainStopType.NOTIFICATION, pos));
    	}
    	
    	// Review
    	reposTrainStops.put(++pos, InterviewTrainStopInfo.getTrainStop(JobInternalTrainStopType.REVIEW, pos));
    	
    	return reposTrainStops;
    }
    
    /**
     * Resolves the stored string in the locale of the current execution context, so one instance
     * can serve requests in different locales.
     */
    public String   getJobTypeDisplayName( ){
    	return m_jobTypeDisplayInfo.getString(EMExecutionContext.getExecutionContext().getLocale());
    }
    
    public JobTypeSignature  getJobTypeSignature( ){
    	return m_jobTypeSignature;
    }
    
    
    /**
     * Returns the stored map itself, so any change a caller makes is seen by every later reader of
     * this instance.
     */
    public Map<Integer, InterviewTrainStopInfo> getTrainStopsPositionsMap() {
    	return m_trainStopMap;
    }
    
    public Map<String, InterviewTrainStopInfo> getTrainStopsNameMap() {
		return m_trainStopNameMap;
	}
}
