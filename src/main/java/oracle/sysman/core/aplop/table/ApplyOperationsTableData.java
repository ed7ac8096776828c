/*
 * Builds one table row per apply operation from a query result. getApplyOpList finds the columns
 * by name and reads each row. It turns the stored target type into its localized label, reads the
 * submission time with a calendar in tgtTZ, then passes the values to the constructor. The
 * constructor turns the numeric status, apply-option and disable-alerts codes into display labels
 * through OperationsTableUtil and formats the time for the client locale. The static tgtTZ, taken
 * once from the JVM default zone, serves both reading and formatting, so both use the same zone.
 */
package oracle.sysman.core.aplop.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class ApplyOperationsTableData extends OperationsTable {
	private static final Log4jLogger m_log = 
		Log4jLogger.getLogger(ApplyOperationsTableData.class);
	
	/**
	 * Static and fixed once when the class loads, using the JVM default zone and the client locale
	 * as they are at that moment. Calendar is not thread-safe, so this shared instance is not
	 * handed to getTimestamp; each row is read with its own calendar in tgtTZ.
	 */
	static String tgtTZ = TimeZone.getDefault().getID();
	static Calendar cal = new GregorianCalendar(
			TimeZone.getTimeZone(tgtTZ), 
			NLSUtil.getClientLocale());
	//Default Constructor
	public ApplyOperationsTableData()
	{
	}
	
	//Constructor to pass parameters
	public ApplyOperationsTableData(	   
	   String templateNameVar, 
	   String displayNameVar, 
	   String targetNameVar,
	   
	   String targetTypeVar,
	   String nonNLSTargetTypeVar,
	   
	   String opStatusVar, 
	   String errorMessageVar, 
	   String agentVar,
	   
	   String metwithKeySetVar, 
	   String rplMetVar,
	   String templateCopyGuidVar, 
	   String applByVar, 
	   Timestamp applOnVar,
	   String executionId
	   )
	{
		templateName = templateNameVar;
		displayName = displayNameVar;
		targetName = targetNameVar;
				
		targetType = targetTypeVar;
		// Integer.parseInt throws NumberFormatException for a null or non-numeric code. A row with
		// a NULL execution_status therefore stops getApplyOpList partway, after earlier rows were
		// already added. A code of "2" becomes whatever label getRunStatusLabel gives for 2.
		opStatus = OperationsTableUtil.getRunStatusLabel(Integer.parseInt(opStatusVar));
		agent = agentVar;
		// Each row here is one operation rather than a per-target summary, so the state counts are
		// set to zero.
		passedCount = 0;
		pendingCount = 0;
		failedCount = 0;
		abortedCount = 0;
		executingCount = 0;
		// apply_option and disable_alerts follow the same parse rule as the status: each must be
		// non-null numeric text.
		metwithKeySet = OperationsTableUtil.getApplyOptionLabel(Integer.parseInt(metwithKeySetVar));
		rplMet = OperationsTableUtil.getDisableAlertsLabel(Integer.parseInt(rplMetVar));
		applBy = applByVar;
		errorMessage = errorMessageVar;
		templateCopyGuid = templateCopyGuidVar;
		nonNLSTargetType = nonNLSTargetTypeVar;
		
		// Keep the unformatted timestamp alongside the formatted display value.
		submissionTimeStamp = applOnVar;
		applOn = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), applOnVar, tgtTZ, false);
		applOnTS = applOnVar;

		this.executionId = executionId;
	}
	
			
	public static void  getApplyOpList(ResultSet rset, ArrayList<ApplyOperationsTableData> applOpList) throws SQLException  
	{
		// A missing column makes findColumn throw before any row is read, leaving the list
		// untouched.
		int templateNameIdx = rset.findColumn("template_name");
		int displayNameIdx = rset.findColumn("display_name");
		int targetNameIdx = rset.findColumn("target_name");
		int targetTypeIdx = rset.findColumn("target_type");
		int executionStatus = rset.findColumn("execution_status");
		int agentIdx = rset.findColumn("emd_url");
		int applyOptionIdx = rset.findColumn("apply_option");
		int disableAlertsIdx = rset.findColumn("disable_alerts");
		int jobOwnerIdx = rset.findColumn("job_owner");
		int submissionTimestampIdx = rset.findColumn("submission_timestamp");
		int errorMessageIdx = rset.findColumn("error_message");
		int templateCopyGuidIdx = rset.findColumn("template_copy_guid");
		int executionIdIdx = rset.findColumn("execution_id");
		
		while(rset.next())
		{
			String templateName 				= rset.getString(templateNameIdx);
			String displayName				= rset.getString(displayNameIdx);
			String targetName 				= rset.getString(targetNameIdx);
			// The stored type is kept as nonNLSTargetType, and its localized label becomes
			// targetType.
			String nonNlsTargetType 				= rset.getString(targetTypeIdx);
			String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(nonNlsTargetType);			
			
			String opStatus 					= rset.getString(executionStatus);
			String agent 						= rset.getString(agentIdx);
			String metwithKeySet 			= rset.getString(applyOptionIdx);
			String rplMet						= rset.getString(disableAlertsIdx);
			String applBy 						= rset.getString(jobOwnerIdx);
			// A calendar in tgtTZ supplies the zone used to read the stored time, which keeps it
			// in line with tgtTZ when it is formatted later.
			Timestamp applOn 			    = rset.getTimestamp(submissionTimestampIdx, new GregorianCalendar(TimeZone.getTimeZone(tgtTZ), NLSUtil.getClientLocale()));
			String errorMessage				= rset.getString(errorMessageIdx);
			String templateCopyGuid	 	= rset.getString(templateCopyGuidIdx);
			String executionId = rset.getString(executionIdIdx);			
			
			ApplyOperationsTableData tableData = new ApplyOperationsTableData(
					templateName, 
					displayName, 
					targetName, 
					targetType, 
					nonNlsTargetType,  
					opStatus, 
					errorMessage, 
					
					agent, 
					
					metwithKeySet, 
					rplMet, 
					templateCopyGuid, 
					applBy, 
					applOn,
					executionId
					);
			// Rows are appended in result-set order to the caller's list, which is not cleared
			// first.
			applOpList.add(tableData);
		} 
	}
}
