/*
 * Builds per-target summary rows for the apply-operations table from a query result.
 * getApplOpTargetList looks up each needed column's position by name once. For every row it then
 * reads the target, its operation counts by state, the agent URL and the destination target GUID,
 * builds an instance and appends it to the caller's list. isStatusSelected separately tests
 * whether a numeric status code is among a set of chosen values.
 */
package oracle.sysman.core.aplop.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class ApplyOperationsByTargetTableData extends OperationsTable {
	private static final Log4jLogger m_log = 
		Log4jLogger.getLogger(ApplyOperationsByTargetTableData.class);
	
	/**
	 * Captures the JVM default zone ID when each instance is created.
	 */
	String tgtTZ = TimeZone.getDefault().getID();
	//Default Constructor
	public ApplyOperationsByTargetTableData()
	{
	}
	
	//Constructor to pass parameters
	public ApplyOperationsByTargetTableData(	   
			String templateNameVar, 
			String targetNameVar,			
			String targetTypeVar,
			String nonNLSTargetTypeVar,

			int passedCountVar, 
			int pendingCountVar, 
			int failedCountVar, 
			int abortedCountVar,
			int executingCountVar, 
			int stoppedCountVar, 
			int suspendedCountVar, 
			
			String agentVar,
			String metwithKeySetVar, 
			String rplMetVar, 
			String applByVar, 
			Timestamp applOnVar,
			String destinationTargetGuid
	   ) 
	{
		templateName = templateNameVar;
		targetName = targetNameVar;
		
		targetType = targetTypeVar;
		nonNLSTargetType = nonNLSTargetTypeVar;

		passedCount = passedCountVar;
		pendingCount = pendingCountVar;
		failedCount = failedCountVar;
		abortedCount = abortedCountVar;
		executingCount = executingCountVar;
		stoppedCount = stoppedCountVar;
		suspendedCount = suspendedCountVar;

		agent = agentVar;
		// Whatever arguments are passed, the apply option, alert setting and time are set to empty
		// strings and the status to All. Only the template name, target, type fields, counts,
		// agent, applier and GUID come from the caller.
		metwithKeySet = "";
		rplMet = "";
		applBy = applByVar;
		applOn = "";
		opStatus = "All";
		this.destinationTargetGuid = destinationTargetGuid; 
	}
	
	
				
	public static void  getApplOpTargetList(ResultSet rset, ArrayList<ApplyOperationsByTargetTableData> applOpTargetList) throws SQLException  
	{
		// findColumn throws SQLException for an absent column before any row is read, so in that
		// case the list is left unchanged.
		int targetNameIdx = rset.findColumn("target_name");
		int targetTypeIdx = rset.findColumn("target_type");
		int pendingCntIdx = rset.findColumn("pending_count");
		int failedCntIdx = rset.findColumn("failed_count");
		int abortedCntIdx = rset.findColumn("aborted_count");
		int passedCountIdx = rset.findColumn("passed_count");
		int executingCountIdx = rset.findColumn("executing_count");
		int stoppedCntIdx = rset.findColumn("stopped_count");
		int suspendedIdx = rset.findColumn("suspended_count");
		int agentIdx = rset.findColumn("emd_url");
		int destinationTargetGuidIdx = rset.findColumn("destination_target_guid");
		
		while(rset.next())
		{
			String targetName 				= rset.getString(targetNameIdx);
			String targetType 				= rset.getString(targetTypeIdx);
			String nonNLSTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);						
			
			// getInt returns 0 for a SQL NULL, so a missing count shows as zero.
			int pendingCnt 					= rset.getInt(pendingCntIdx);
			int failedCnt  					= rset.getInt(failedCntIdx);
			int abortedCnt					= rset.getInt(abortedCntIdx);
			int passedCnt = rset.getInt(passedCountIdx);
			int executingCount = rset.getInt(executingCountIdx);
			int stoppedCount = rset.getInt(stoppedCntIdx);
			int suspendedCount = rset.getInt(suspendedIdx);		
			String agent = rset.getString(agentIdx);
			String destinationTargetGuid = rset.getString(destinationTargetGuidIdx);			
			String metwithKeySet = "";
			String rplMet = "";
			String applBy = "";
			Timestamp applOn = null;

			ApplyOperationsByTargetTableData tableData = new ApplyOperationsByTargetTableData(
					"", 
					targetName, 
					targetType, 
					nonNLSTargetType,  
					passedCnt, 
					pendingCnt, 
					failedCnt, 
					abortedCnt, executingCount, stoppedCount, suspendedCount,
										
					agent, 
					metwithKeySet, 
					rplMet, 
					applBy, 
					applOn,
					destinationTargetGuid
					);
			// Rows are appended in result-set order, and the list is not cleared first, so calling
			// twice with the same list accumulates rows.
			applOpTargetList.add(tableData);
		}
	}
	
	/**
	 * A null or empty choice means no filter and matches every code. Otherwise the code's decimal
	 * text must equal one entry: {"1","3"} with code 3 gives true, and with code 2 gives false. An
	 * entry "03" never matches 3, and a null entry reached before a match throws
	 * NullPointerException.
	 */
	public static boolean isStatusSelected(String[] selectedChoice, int statusCode)
	{
		if(selectedChoice != null && selectedChoice.length > 0)
		{
			String match = (new Integer(statusCode)).toString();
			for (int i=0; i<selectedChoice.length; i++)
			{
				if (selectedChoice[i].equals(match))
					return true;
			}
			return false;
		}
		else //default is select all.
		{
			return true;
		}
	}
	
	
}
