package oracle.sysman.db.rac.model.util.region;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.RowSetIterator;
import oracle.sysman.db.rac.model.applicationModule.RACDatabaseAMImpl;
import oracle.sysman.db.rac.model.util.ActivityOutcome;
import oracle.sysman.db.rac.model.util.region.instances.RacADDMInformation;
import oracle.sysman.db.rac.model.view.region.instances.InstancesTableVOImpl;
import oracle.sysman.db.rac.model.view.region.instances.InstancesTableVORowImpl;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.perform.metric.rt.RacADDMData;

/**
 * This class is responsible for initializing Instances Region of RAC Home Page
 */
public class RacRegionUtil
{
	private static final Logger logger = Logger.getLogger(RacRegionUtil.class);
	/**
	 * This is to hold constant 'CRITICAL' literal
	 */
	public final static String INCIDENET_SEV_CRITICAL = "C";

	/**
	 * This is to hold constant 'FATAL' literal
	 */
	public final static String INCIDENET_SEV_FATAL = "F";

	/**
	 * This is to hold constant 'WARNING' literal
	 */
	public final static String INCIDENET_SEV_WARNING = "W";

	/**
	 * This is to hold constant 'ESCALATED COUNT' literal
	 */
	public final static String INCIDENET_ESCALATED_COUNT = "E";

	/**
	 * This is to hold constant 'ERROR' literal
	 */
	public final static String INSTANCES_INIT_FAILURE_OUTCOME = "error";

	/**
	 * This is to hold constant 'INIT_SUCCESS' literal
	 */
	public final static String INSTANCES_INIT_SUCCESS_OUTCOME = "init_success";

	/**
	 * Both general-info outcomes share one value, so success and failure lead to the same next
	 * step.
	 */
	public final static String GEN_INFO_INIT_FAILURE_OUTCOME = "goto_next";
	public final static String GEN_INFO_INIT_SUCCESS_OUTCOME = "goto_next";
	public final static String GEN_INFO_DBNAME = "DbName";
	public final static String GEN_INFO_ORACLEHOME = "OracleHome";
	public final static String GEN_INFO_DATABASETYPE = "DatabaseType";
	public final static String GEN_INFO_CONFIGTYPE = "ConfigType";
	public final static String GEN_INFO_SERVERPOOLINFO = "ServerpoolInfo";
	public static final String RACDB_TARGET_NAME = "RacDbTargetName";

	/**
	 * This method is to initialize instances region of RAC HomePage
	 * @param appModule - Application module impl
	 * @param racTargetName - RAC database target name
	 * @return the outcome of the initialization
	 */
	public static ActivityOutcome initializeinstancesRegion(RACDatabaseAMImpl appModule, String racTargetName, String targetType, String parentTgtName, String parentTgtType, String titleName)
	{
		// Every exception is caught and turned into the "error" outcome, so this method never
		// throws.
		try
		{
			// For a pluggable database use the parent name as the rac db target name.
			if ("oracle_pdb".equals(targetType))
			{
				/* make the parent name as rac db name */
				racTargetName = parentTgtName;
			}
			
			/** A pluggable database whose parent is a rac target needs no instances setup */
	        if(parentTgtType != null)
	        {
	        	// Reached only when the parent type is known; a pluggable database with an unknown
	        	// parent type goes on to the full instances setup.
	        	if ("oracle_pdb".equals(targetType) && "rac_database".equals(parentTgtType))
	    		{
	    			ActivityOutcome actOutcome = new ActivityOutcome("init_pdb_success","");
	    			return actOutcome;
	    		}
	        }
			
			/** Setting the RAC Database Name into BC4j VO  */
			InstancesTableVOImpl instancesVO = (InstancesTableVOImpl) prepareVO(appModule, racTargetName, "InstancesTableVO");

			/* Intialize the RAC ADDM Information */
			RacADDMInformation.getInstance().initialize(racTargetName);

			/*
			 * Setup Data for Instances Table. This includes setting up values
			 * for ADDM Finding count, incident counts, ASM information and
			 * instance status.
			 */
			setupInstancesTableData(instancesVO, titleName);

			
		}
		catch (Exception ex)
		{
			// The name logged here is the parent name when the target is a pluggable database.
			logger.severe("Exception while initializing Instances Region. RAC Home page Instances Region for target " + racTargetName
					+ " may not be displayed." , ex);
			return new ActivityOutcome(INSTANCES_INIT_FAILURE_OUTCOME, "", ex.getLocalizedMessage());
		}
		/* Activity Outcome for Instances Region initialization - Success */
		return new ActivityOutcome(INSTANCES_INIT_SUCCESS_OUTCOME, "");
	}

	/** Configuring BC4J Entities */

	private static EMViewObjectImpl prepareVO(RACDatabaseAMImpl appModule, String targetName, String voName)
	{

		// The view object must be defined in the module under this name, or the cast and bind
		// fail.
		EMViewObjectImpl vo = (EMViewObjectImpl) appModule.findViewObject(voName);

		// Set the Bind Parameters
		vo.setNamedWhereClauseParam(RACDB_TARGET_NAME, targetName);

		// Execute Query
		vo.executeQuery();

		return vo;
	}

	/*****************************************************************************************************************
	 * This code sets up Instances Table Data.
	 * 
	 * @param instVO
	 * @throws SQLException
	 ****************************************************************************************************************/
	public static void setupInstancesTableData(InstancesTableVOImpl instVO)throws SQLException
	{
		// An empty title means rows of a big cluster can be hidden.
		setupInstancesTableData(instVO, "");
	}
	
	public static void setupInstancesTableData(InstancesTableVOImpl instVO, String titleName) throws SQLException
	{
		// Throws if the view object has no value bound for the target name, so prepareVO must run
		// first.
		String racTargetName = instVO.getNamedWhereClauseParam("RacDbTargetName").toString();
		// Stays false if the connection or lookup fails, so no rows are hidden then.
		boolean isBigCluster = false;
		EMConnection conn = null;
		try
		{
			/* Get the Database Connection from the Execution Context */
			conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			isBigCluster = ClusterUtil.isBigCluster(conn, racTargetName,"rac_database");
		}
		catch (Exception ex)
		{
			logger.severe("Determining if big cluster database: " + racTargetName + "\n"+ex.getMessage(), ex);
		}
		finally
		{
			/** Close the Connection here */
			JDBCUtil.close(conn);
		}
		
		
		InstancesTableVORowImpl rowVO;
		// A separate iterator leaves the view object's default row pointer untouched.
		RowSetIterator iter = instVO.createRowSetIterator(null);
		
		/* If the cluster is big cluster, then hide the instances which are non-regular. However if the query is called from the member instances page
		then do not hide the rows */
		List<InstancesTableVORowImpl> hiderows = new ArrayList<InstancesTableVORowImpl>();
		
		while (iter.hasNext())
		{
			rowVO = (InstancesTableVORowImpl) iter.next();
			String mode = rowVO.getInstanceMode();

			// A row is hidden only in a big cluster, with a known mode other than REGULAR, outside
			// the member instances page; a null mode always keeps the row.
			if (isBigCluster && !"REGULAR".equals(mode) && mode != null && !("memberInstance".equals(titleName)))
			{
				// Rows are collected rather than removed inside the loop so the iteration is not
				// disturbed.
				hiderows.add(rowVO);
			}
			else
			{
				// The ADDM store must already be filled for this target, or every row shows zero
				// findings.
				setupADDMFindings(rowVO);
				setupIncidentCounts(rowVO);
				setupAsmInformation(rowVO);
				setupInstanceStatus(rowVO);
			}
		}
		// Removal happens after the iterator is closed.
		iter.closeRowSetIterator();

		for (InstancesTableVORowImpl row : hiderows)
		{
			row.remove();
		}
	}

	/**
	 * This method is to fetch RAC ADDM Finding Count for each instance.
	 * 
	 * @param instRow - InstancesTableVO Row
	 * @throws SQLException
	 */
	public static void setupADDMFindings(InstancesTableVORowImpl instRow) throws SQLException
	{
		// Rows whose instance id is "UNAVAIL" or missing from the store keep the zero count and
		// task id.
		String count = "0";
		String taskid = "0";
		if (!"UNAVAIL".equals(instRow.getInstid()))
		{
			/* Fetch the ADDM Count from the RacADDMInformation store */
			RacADDMData data = RacADDMInformation.getADDMFindingCountMap().get(instRow.getInstid());
			if (data != null)
			{
				count = data.getFindingsCount();
				taskid = data.getTaskId();
			}
		}

		instRow.setAddmFindings(count);
		instRow.setaddmTaskId(taskid);
	}

	/**
	 * Sets up the fatal, critical, warning and escalated incident count fields.
	 * @param instRow - An instance table row.
	 * <p>
	 * The Incidents column is a string of the format incident_severity:incident_count,... for example,
	 * F:1,W:2,C:2
	 */
	private static void setupIncidentCounts(InstancesTableVORowImpl instRow) 
	{
		String temp;
		String warningCount   = "0";
		String criticalCount  = "0";
		String fatalCount     = "0";
		String escalatedCount = "0";
		String incidents = instRow.getIncidents();
		// Null or empty incident text leaves all four counts at "0".
		if (incidents != null && incidents.length() != 0)
		{
			Map<String, String> incData = extractIncidentData(instRow.getIncidents());

			// A severity missing from the text keeps its "0" default, so "W:2" gives warning 2 and
			// zero for the rest.
			temp = incData.get(INCIDENET_SEV_FATAL);
			if (temp != null)
				fatalCount = temp;


			temp           = incData.get(INCIDENET_SEV_CRITICAL);
			if (temp != null)
				criticalCount  = temp;


			temp           = incData.get(INCIDENET_SEV_WARNING);
			if (temp != null)
				warningCount   = temp;


			temp           = incData.get(INCIDENET_ESCALATED_COUNT);
			if (temp != null)
				escalatedCount = temp;


		}

		instRow.setIncFatal(fatalCount);
		instRow.setIncCritical(criticalCount);
		instRow.setIncWarn(warningCount);
		instRow.setIncEscalated(escalatedCount);
	}

	/**
	 * Extracts the incident information from the string.
	 * @param data - Comma separated incident data where each token is of the form incident_severity:incident_count.
	 * For example: W:2,C:3
	 * @return map from incident severity to incident count
	 */
	private static Map<String, String> extractIncidentData(String data)
	{
		// A severity that appears twice keeps its last count, e.g. "W:1,W:4" gives W mapped to 4.
		Map<String, String> incData = new LinkedHashMap<String, String>();

		String[] tokens = data.split(",");

		for (int i=0;i<tokens.length;++i)
		{
			// A token with no colon, such as a trailing "W", throws ArrayIndexOutOfBoundsException
			// on parts[1]; unknown severities are ignored.
			String[] parts = tokens[i].split(":");
			if (parts[0].equals(INCIDENET_SEV_CRITICAL))
			{
				incData.put(INCIDENET_SEV_CRITICAL, parts[1]);
			}
			else if (parts[0].equals(INCIDENET_SEV_FATAL))
			{
				incData.put(INCIDENET_SEV_FATAL, parts[1]);
			}
			else if (parts[0].equals(INCIDENET_SEV_WARNING))
			{
				incData.put(INCIDENET_SEV_WARNING, parts[1]);
			}
			else if (parts[0].equals(INCIDENET_ESCALATED_COUNT))
			{
				incData.put(INCIDENET_ESCALATED_COUNT, parts[1]);
			}
		}
		return incData;
	}

	/**
	 * Sets up the ASM fatal, critical, warning and escalated incident count fields and the ASM status image.
	 * @param instRow - An instance table row.
	 * <p>
	 * The ASM Incidents column is a string of the format incident_severity:incident_count,... for example,
	 * F:1,W:2,C:2
	 */
	private static void setupAsmInformation(InstancesTableVORowImpl instRow) 
	{
		String temp;
		String warningCount   = "0";
		String criticalCount  = "0";
		String fatalCount     = "0";
		String escalatedCount = "0";

		
		
		String incidents = instRow.getAsmIncidents();
		if (incidents != null && incidents.length() != 0)
		{
			Map<String, String> incData = extractIncidentData(instRow.getAsmIncidents());

			temp = incData.get(INCIDENET_SEV_FATAL);
			if (temp != null)
				fatalCount = temp;


			temp           = incData.get(INCIDENET_SEV_CRITICAL);
			if (temp != null)
				criticalCount = temp;


			temp           = incData.get(INCIDENET_SEV_WARNING);
			if (temp != null)
				warningCount   = temp;


			temp           = incData.get(INCIDENET_ESCALATED_COUNT);
			if (temp != null)
				escalatedCount = temp;


		}

		instRow.setAsmIncFatal(fatalCount);
		instRow.setAsmIncCritical(criticalCount);
		instRow.setAsmIncWarn(warningCount);
		instRow.setAsmIncEscalated(escalatedCount);


		// Default status image used when the row has no ASM status
		String mappedStatus = Integer.toString(6);

		if(instRow.getAsmStatus() != null)
			mappedStatus = instRow.getAsmStatus();

		instRow.setAsmStatusImage(mappedStatus);
	
	}
	/**
	 * Sets the instance status image from the row status, falling back to a default.
	 * @param rowVO
	 */
	private static void setupInstanceStatus(InstancesTableVORowImpl rowVO)
	{
		
		 // 6 is used as the image value only when the row has no status.
		 String mappedStatus = Integer.toString(6);

		 if(rowVO.getStatus() != null)
		   	mappedStatus = rowVO.getStatus();
        
		 rowVO.setInstanceStatusImage(mappedStatus);
	}
}
