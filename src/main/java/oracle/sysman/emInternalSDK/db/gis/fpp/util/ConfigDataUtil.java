package oracle.sysman.emInternalSDK.db.gis.fpp.util;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class for ConfigData and DeploymentProcedures 
 */
public class ConfigDataUtil {

	private static final Logger s_log = Logger.getLogger(oracle.sysman.emo.util.common.configdata.ConfigDataUtil.class);
	
	/**
	 * Generate ProcedureConfiguration for a given DP
	 * @param dpName: Deployment Procedure Name
	 * @return ProcedureConfiguration 
	 * @throws Exception
	 */
	public static ProcedureConfiguration getProcedureConfigurationForProcedure(Connection conn, String dpName) throws Exception
	{			
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn); 
		ProcedureManager procMgr = factory.getManager();	
		Procedure dynaProc = procMgr.getLatestOOBProcByName(dpName);
		ProcedureConfiguration dynaProcCfg = procMgr.createProcedureConfiguration(dynaProc);
				
		return dynaProcCfg;
	}
	
	
	/**
	 * Submit  a ProcedureConfiguration and get the resulting execution 
	 * 
	 * @param procConfig: Procedure configuration to submit 
	 * @param deploymentProcedureName: Name of deployment procedure, used when no instance name is given
	 * @param dpInstanceName: Name of the DP instance
	 * @param appendDateToName: Boolean 
	 * @return execution of the submitted procedure
	 * @throws Exception
	 */
	public static ProcedureExecution  submitDpAndGetExecId(Connection repConn, ProcedureConfiguration procConfig, 
			String deploymentProcedureName, String dpInstanceName, boolean appendDateToName) 
	throws Exception
	{
		ProcedureManager procMgr = null;
		String submissionGuid = null;

		try {
			procMgr = ProcedureManagerFactory.instance(repConn).getManager();			
			// Every submission gets a fresh default Schedule, replacing any schedule already set
			// on procConfig.
			procConfig.setSchedule(new Schedule());

			// A blank or null instance name falls back to the procedure name, so the submitted
			// name is never empty when deploymentProcedureName is set.
			if (dpInstanceName == null  || dpInstanceName.trim().isEmpty()) {
				dpInstanceName = deploymentProcedureName;
			} 

			if (appendDateToName)
				dpInstanceName = getRequestInstance(dpInstanceName);
			
			submissionGuid = procMgr.submitProcedure(procConfig, dpInstanceName);
		} catch (Exception e) {
			s_log.severe("Exception occurred duing submisison of DP"+dpInstanceName + e.toString());
			throw e;
		}

		// Runs outside the try block, so a failure here is not logged by the handler above.
		return procMgr.getExecutionBySubmissionID(submissionGuid);
	}
	
	
	/**
	 * The request instance name has to be unique. Also, the instance name can be a maximum of 64 characters. 
	 * So this method  appends the current time stamp to the passed in name. 
	 * If the result would be longer than 64 characters, the name is cut short and the time stamp is appended. 
	 *  
	 * @param dpInstanceName: Name of DP Instance
	 * @return formatted dpInstance Name 
	 */
	public static String getRequestInstance(String dpInstanceName) {
		// The date pattern yields a fixed-length stamp for a given zone abbreviation, for example
		// "Mon Jan 05 2015 13:04:09 PST" is 28 characters.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", Locale.ENGLISH);
		String dateAppend = dateFormat.format(new java.util.Date());

		/* The sum of length of the name of deployment procedure instance  and the appended date  should not 
		 * exceed 64 characters */		
		if (dpInstanceName.length() + dateAppend.length() > 63 ) {
			int dateLen = dateAppend.length();
			int prefixLen = dpInstanceName.length();

			// Example: a 40 character name with a 28 character stamp gives extraLen 5, so the name
			// keeps its first 35 characters and the result is 35 + 1 + 28 = 64.
			int extraLen = (dateLen + prefixLen) - 63; 
			dpInstanceName = dpInstanceName.substring(0, prefixLen - extraLen);
		}

		StringBuffer suffix = new StringBuffer(dpInstanceName);
		suffix.append(" ");
		// The time is read again here rather than reusing dateAppend, so the appended stamp can
		// differ from the one whose length was measured above.
		suffix.append(dateFormat.format(new java.util.Date()));

		return suffix.toString();
	}
	
	/**
	 * Returns true for null, a blank or whitespace-only String, and an empty List or Map; any
	 * other object, including an empty Set or array, counts as not empty.
	 */
	public static boolean isNullOrEmpty(Object o) {
		if (o == null) return true;
		
		if (o instanceof String) {
			String s = (String) o;
			return s.trim().equals("");
		}
		
		if (o instanceof List){
			List l = (List) o;
			return l.isEmpty();
		}
		
		if (o instanceof Map){
			Map m = (Map) o;
			return m.isEmpty();
		}
		
		return false;
	}
}
