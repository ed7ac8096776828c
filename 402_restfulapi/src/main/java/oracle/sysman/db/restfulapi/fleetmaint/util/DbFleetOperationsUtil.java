package oracle.sysman.db.restfulapi.fleetmaint.util;

import static javax.ws.rs.core.Response.Status.ACCEPTED;
import static javax.ws.rs.core.Response.Status.BAD_REQUEST;
import static javax.ws.rs.core.Response.Status.OK;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.fleetmaint.PatchPlanParserUtil;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.CleanupBaseReport;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class DbFleetOperationsUtil {
	private final static Logger s_log = Logger.getLogger(DbFleetOperationsUtil.class);
	private static final String UPGRADE_PDB="UPGRADE_PDB";
	private static final String UPDATE_PDB="UPDATE_PDB";
	private static final String GET_VALIDATE_STBY_PRIM_PATCH_LEVEL = "select em_gold_image.validate_stby_prim_patch_lvl(?,?,?) from dual";
	private static Connection m_repConn = null;
	private static final String GET_TGT_GUID_AND_HOST_NAME = " SELECT rawtohex(target_guid),host_name "
			+ " FROM mgmt$target "
			+ " WHERE target_name = ? "
			+ " AND target_type = ?";
	private static final String REF_TARGET_QUERY = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
	private static final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = "SELECT PROPERTY_VALUE "
			+ " FROM MGMT$TARGET_PROPERTIES"
			+ " WHERE PROPERTY_NAME='INSTALL_LOCATION'"
			+ " AND TARGET_GUID  = "
			+ " (SELECT OLD_ORACLE_HOME_GUID "
			+ " FROM DB_GI_TGT_LCM_HISTORY "
			+ " WHERE TARGET_GUID = ? "
			+ " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) "
			+ " FROM DB_GI_TGT_LCM_HISTORY "
			+ " WHERE TARGET_GUID = ?) "
			+ " )";
	private static final String TRACKING_URL = "/em/api/deploymentProcedureInstances/";

	/**
	 * Method to get localized messages from resource files.
	 * @param key the message key to retrieve from the default bundle
	 * @param params extra substitution parameters (can be null in which case, the messages will be returned
	 * raw). Note
	 * that arguments indexing must be used in this case.
	 * @return the message
	 */
	public static String getMessage(String key, Object... params) {
		String RESOURCE_BUNDLE = "oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsg";
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);
		// With no extra arguments, params is an empty array rather than null, so the text still
		// goes through MessageFormat, where single quotes and braces are treated as format syntax.
		if (params == null) {
			return bundle.getString(key);
		}
		return MessageFormat.format(bundle.getString(key), params);
	}

	/**
	 * Method to set the properties of FleetOpTargetValidationBean
	 * @param fleetOpTgtValidationBean the bean to set the properties
	 */
	public static void setTargetValidationBeanProperties(FleetOpTargetValidationBean fleetOpTgtValidationBean) {

		List<FleetOpValidationBean> validationsList = fleetOpTgtValidationBean.getValidations();

		// A null or empty list leaves the bean untouched: no counts, status or HTTP code are set.
		if (validationsList == null || validationsList.isEmpty()) {
			return;
		}
		else {
			// The total counts every entry, including unknown statuses, so succeeded + failed +
			// warnings + submitted can be less than the total.
			fleetOpTgtValidationBean.setTotalValidations(validationsList.size());
			int noOfValidationsSucceeded = 0;
			int noOfValidationsFailed = 0;
			int noOfWarnings = 0;
			int noOfValidationsSubmitted = 0;

			for (FleetOpValidationBean validationBean : validationsList) {
				if ("SUCCESS".equals(validationBean.getStatus())) {
					noOfValidationsSucceeded++;
				}
				else if ("ERROR".equals(validationBean.getStatus())) {
					noOfValidationsFailed++;
				}
				else if ("WARNING".equals(validationBean.getStatus())) {
					noOfWarnings++;
				}
				else if ("SUBMITTED".equals(validationBean.getStatus())) {
					noOfValidationsSubmitted++;
				}

			}

			fleetOpTgtValidationBean.setSucceeded(noOfValidationsSucceeded);
			fleetOpTgtValidationBean.setFailed(noOfValidationsFailed);
			fleetOpTgtValidationBean.setWarnings(noOfWarnings);
			fleetOpTgtValidationBean.setSubmitted(noOfValidationsSubmitted);

			// Status precedence is ERROR over SUBMITTED over SUCCESS. Warnings are counted but
			// never change the status, so a bean with only SUCCESS and WARNING entries ends as
			// SUCCESS/200. Statuses outside the four known values are counted in the total only.
			if (noOfValidationsFailed != 0) {
				fleetOpTgtValidationBean.setStatus("ERROR");
				fleetOpTgtValidationBean.setHttpStatusCode(BAD_REQUEST.getStatusCode());
			}
			else if (noOfValidationsSubmitted != 0) {
				fleetOpTgtValidationBean.setStatus("SUBMITTED");
				fleetOpTgtValidationBean.setHttpStatusCode(ACCEPTED.getStatusCode());
			}
			else {
				fleetOpTgtValidationBean.setStatus("SUCCESS");
				fleetOpTgtValidationBean.setHttpStatusCode(OK.getStatusCode());
			}
		}
	}


	/**
	 * Method to fetch the destination home Location
	 * @param conn
	 * @param targetName
	 * @param targetType
	 * @param nodeList 
	 * @return Rac/single instance destination oracle home location
	 * @throws SQLException
	 */
	public static String getDestinationHomeProperty(Connection conn,String targetName,String targetType,String purpose,String nodeList) throws SQLException{
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		String sql ="SELECT PROPERTY_VALUE "
				+ " FROM MGMT$TARGET_PROPERTIES"
				+ " WHERE PROPERTY_NAME='INSTALL_LOCATION'"
				+ " AND TARGET_GUID  = "
				+ " (SELECT OLD_ORACLE_HOME_GUID "
				+ " FROM DB_GI_TGT_LCM_HISTORY "
				+ " WHERE TARGET_GUID = ? "
				+ " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) "
				+ " FROM DB_GI_TGT_LCM_HISTORY "
				+ " WHERE TARGET_GUID = ?) "
				+ " )";
		String destHomeProp = null;	
		try{
			// Any purpose containing "UPDATE" (for example UPDATE_RACDB or UPDATE_PDB) resolves
			// the home through the EM_GOLD_IMAGE procedure. Every other purpose reads the old home
			// recorded in the latest lifecycle history row.
			if(purpose.contains("UPDATE")) {
				String targetNameForQuery = null;
				String targetTypeForQuery = null;
				String targetGuid =null;	
				// For RAC with a node list, the first instance whose host appears in the list
				// supplies the name and type for the procedure. The map is a HashMap, so "first"
				// follows hash order, not list order. Host names here are compared
				// case-sensitively.
				if(purpose.equalsIgnoreCase("UPDATE_RACDB") && (nodeList != null) && (!nodeList.isEmpty())) {
					List<String> nodes = explodeString(nodeList, ",");
					Map<String,List<String>> instanceNames = getInstanceInfo(conn,targetName);
					for(Map.Entry<String, List<String>> instEntry:instanceNames.entrySet()){
						String instanceTargetName = instEntry.getKey();
						String hostname = (instEntry.getValue()).get(0) ;
						if(nodes.contains(hostname)) {
							targetNameForQuery = instanceTargetName;
							targetTypeForQuery = "oracle_database";
							break;
						}						
					}
				}  
				else {
					targetNameForQuery = targetName;
					targetTypeForQuery = targetType;
				}
				// The GUID always comes from the original targetName/targetType, even when an
				// instance name was picked above. If no instance matched, the name and type passed
				// on stay null.
				String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
				targetGuid = tguid[0];
				destHomeProp = getDestHomeProp(conn, targetGuid, targetNameForQuery,targetTypeForQuery, "LOCATION");
			}
			else {
				stmt = conn.prepareStatement(sql);
				stmt.clearParameters();
				String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
				stmt.setString(1,tguid[0] );
				stmt.setString(2,tguid[0]);
				rs = stmt.executeQuery();
				// Only the first row is used; rs and stmt are closed in the finally block.
				if(rs.next()){
					return rs.getString(1);
				}                        
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
				return null;
			}
		}
		catch(SQLException se)
		{
			s_log.severe("Unable to retreive destination home location: "+ se.getMessage());
			// The new exception carries only the message text of the original, not its cause.
			throw new SQLException("Unable to retreive destination home location: "+ se.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return destHomeProp;
	}


	public static String getDestHomeProp(Connection conn, String targetGuid,String target_name,String targetType,String property) throws SQLException{
		OracleCallableStatement cstmt = null;
		String destHomeProp = null;
		try
		{
			cstmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN" + " EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?);" + " END;");
			cstmt.setString(1, targetGuid);
			cstmt.setString(2, target_name);
			cstmt.setString(3, targetType);
			cstmt.setString(4, property);
			// Parameter 5 is always bound to null.
			cstmt.setString(5, null);
			cstmt.registerOutParameter(6, Types.VARCHAR);
			cstmt.execute();
			destHomeProp = cstmt.getString(6);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return destHomeProp;	
	}
	/**
	 * Method to get the target name by guid
	 * @param conn
	 * @param guid
	 * @return
	 * @throws SQLException
	 */
	public static String getTargetNamebyGUID(Connection conn, String guid) throws SQLException
	{
		String targetName = null;
		if (guid != null && !guid.isEmpty()) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
			try
			{
				pStmt = conn.prepareStatement(query);
				pStmt.clearParameters();
				pStmt.setString(1, guid);
				rs = pStmt.executeQuery();
				// Should several rows match, the last one read wins.
				while (rs.next())
				{
					targetName = rs.getString("TARGET_NAME");
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
				pStmt = null;
			}
		}
		return targetName;
	}


	/**
	 * Method to get target type by guid
	 * @param targetGuid
	 * @return
	 */
	public static String getTargetType(String targetGuid){		
		String targetType = null;				
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		String sql ="select target_type from mgmt_targets where target_guid = ?";		
		try
		{
			// The repository connection comes from the execution context and is kept in a local
			// variable for this call.
			Connection m_repConn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = m_repConn.prepareStatement(sql);
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			while(rs.next()){
				targetType = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		catch(SQLException se)
		{
			// On a query error the failure is logged and null is returned instead of throwing.
			s_log.severe("Error while executing query to fetch target type from guid: ", se);
			return targetType;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return targetType;		
		
	}

	/**
	 * Method to convert MAP to JSON string
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public static String mapToJsonString(Map<String, Object> map) throws Exception
	{
		String payload = null;    	
		ObjectMapper oMapper = new ObjectMapper();
		// Map entries with null values are left out of the JSON entirely rather than written as
		// null.
		oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);      	
		payload = oMapper.writeValueAsString(map);
		return payload;
	}

	/**
	 * Method that uses the patchplan file from the getpatches resulte to see if the list of patches specified by the user is valid
	 * @param patchList
	 * @param aruID
	 * @param tgtVersion
	 * @return the validated patchlist
	 * @throws Exception
	 */
	public static String validatePatch(String patchList,String aruID, String tgtVersion) throws Exception{    	
		String finalPatchList = null;
		try
		{

			PatchPlanParserUtil parserUtil =
					new PatchPlanParserUtil(aruID,tgtVersion);   
			finalPatchList = parserUtil.constructPatchList(patchList);  				
		}
		catch (PatchCLIException e)
		{
			// The message concatenates the original message with the exception's own string form.
			throw new Exception(e.getMessage()+e);

		}
		return finalPatchList;
	}

	public static void addOrUpdateOpTargetSubmissionBean(Map<String,FleetOpTargetSubmissionBean> tgtSubList,String targetName,
			String targetType,String errorMsg){
		addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType,errorMsg, null, null, null, null,null,null,null);
	}

	public static void addOrUpdateOpTargetSubmissionBean(Map<String,FleetOpTargetSubmissionBean> tgtSubList,String targetName,
			String targetType,String errorMsg,String opSubTargetName,String opSubTargetType,String
			opSubStatus, String subMessage,String subJobUrl,String trackingUrl, FleetOpTargetValidationBean subValidations){

		// Beans are keyed by name and type joined with an underscore, e.g. "db1" and
		// "oracle_database" give "db1_oracle_database".
		String key = targetName + "_"+targetType;
		FleetOpTargetSubmissionBean tgtSubBean = (FleetOpTargetSubmissionBean) tgtSubList.get(key);
		if(tgtSubBean==null)
		{
			tgtSubBean = new FleetOpTargetSubmissionBean();
			tgtSubBean.setTargetList(Arrays.asList(new String[] {
					targetName
			}));
			tgtSubBean.setTargetType(targetType);
			tgtSubList.put(key, tgtSubBean);
		}

		if (!ConfigDataUtil.isNullOrEmpty(errorMsg))
		{
			List<String> erorMsgs = tgtSubBean.getErrorMessages();
			if (erorMsgs == null)
			{
				erorMsgs = new ArrayList<String>();
				tgtSubBean.setErrorMessages(erorMsgs);
			}
			// A multi-line error is stored as one message per line, e.g. "a\nb" adds "a" and "b".
			List<String> errorList = Arrays.asList(errorMsg.split("\n"));
			erorMsgs.addAll(errorList);
		}

		// Calls that carry only an error stop here, so no submission entry is created without a
		// name, type and status.
		if ((opSubTargetName == null) || (opSubTargetType == null) || (opSubStatus == null))
		{
			return;
		}

		List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
		if (submissions == null)
		{
			submissions = new ArrayList<FleetOpSubmissionBean>();
			tgtSubBean.setSubmissions(submissions);
		}

		FleetOpSubmissionBean submissionBean = null;

		for (FleetOpSubmissionBean sBean : submissions)
		{
			// An existing submission is reused when its target list contains the name and its type
			// matches; otherwise a new one is appended.
			if ((sBean.getTargetList().contains(opSubTargetName)) && (opSubTargetType.equals(sBean.getTargetType())))
			{
				submissionBean = sBean;
				break;
			}
		}

		if (submissionBean == null)
		{
			submissionBean = new FleetOpSubmissionBean();
			submissions.add(submissionBean);
		}
		// The target list is replaced by a single-name list, even on a reused submission.
		submissionBean.setTargetList(Arrays.asList(new String[] {
				opSubTargetName
		}));
		submissionBean.setTargetType(opSubTargetType);

		if (opSubStatus != null)
		{
			submissionBean.setStatus(opSubStatus);

			// SUCCESS maps to 202 because the procedure has only been accepted. ERROR maps to 400.
			// Any other status keeps whatever HTTP code the bean already had.
			if (opSubStatus.equals("SUCCESS"))
			{
				submissionBean.setHttpStatusCode(ACCEPTED.getStatusCode());
			}
			else if (opSubStatus.equals("ERROR"))
			{
				submissionBean.setHttpStatusCode(BAD_REQUEST.getStatusCode());
			}
		}

		if (!ConfigDataUtil.isNullOrEmpty(subMessage))
		{
			List<String> msgList = submissionBean.getMessages();
			if (msgList == null)
			{
				msgList = new ArrayList<String>();
				submissionBean.setMessages(msgList);
			}
			List<String> messageList = Arrays.asList(subMessage.split("\n"));
			msgList.addAll(messageList);
		}


		setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);

		// Validation totals and status are computed before the bean is attached.
		if(subValidations != null ){
			setTargetValidationBeanProperties(subValidations);
			submissionBean.setTargetValidation(subValidations);
		}

	}



	/**
	 * Method to retrieve the targetARUId provided and validate it with PatchPlan
	 * @param patchList
	 * @param targetARUId
	 * @return
	 * @throws PatchCLIException 
	 */
	public static boolean validateTargetARUIDEWithPatchPlatformId(String patchList, String targetARUId) throws PatchCLIException{
		ArrayList<String> list = new ArrayList<String>();
		Map<String, String> propMap = PatchPlanParserUtil.parse(patchList);
		Set<String> set = new HashSet<String>();
		String platformId = null;
		// The loop visits indexes 0..maxPatchIndex, and each pass overwrites platformId, so only
		// the value read for the highest index reaches the comparison below.
		int maxPatchIndex = PatchPlanParserUtil.getTargetPatchMapNumber(propMap); 
		for (int i = 0; i <= maxPatchIndex; i++)
		{
			String platformIdPropName = new StringBuilder().append("patch.")
					.append(i)
					.append(".")
					.append("platform_id")
					.toString();
			//get the values of ARUId
			platformId = PatchPlanParserUtil.getNonEmptyPropValue(propMap, platformIdPropName);			
		}
		// targetARUId must be non-null. The comparison ignores case, and a null platformId gives
		// false.
		if(targetARUId.equalsIgnoreCase(platformId)) {
			return true;
		} else {
			return false;
		}

	}


	/*
	 * Method to get the list of standbys for a primary database
	 * */
	public static List<String> getStandbyList(Connection conn,String targetName,String targetType) throws SQLException
	{
		String sql = "select mt.target_guid , mt.target_name AS stby_name, mt.target_type,MTP.PROPERTY_VALUE stby_oracle_home,MT.HOST_NAME AS stby_host_name \n" + 
				"from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt_targets mt,mgmt_target_properties mtp\n" + 
				"where a1.assoc_type = 'relies_on_key_component'\n" + 
				"and a1.dest_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? ) \n" + 
				"and a2.source_me_guid = a1.source_me_guid\n" + 
				"and a2.assoc_type = 'data_protected_by'   \n" + 
				"and mt.target_guid = a2.dest_me_guid\n" + 
				"AND mt.target_guid =mtp.target_guid AND MTP.PROPERTY_NAME ='OracleHome'";
		List<String> standbyTargets = new ArrayList<String>();
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		try
		{
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, targetName);
			pSmt.setString(2, targetType);
			rs = pSmt.executeQuery();
			String targetGuid = null;
			String standbyTargetName = null;
			String standbyTargetType = null;

			while (rs.next())
			{
				targetGuid=rs.getString(1);
				standbyTargetName = rs.getString(2);
				standbyTargetType = rs.getString(3);
				// Standbys that have a started blackout are left out; only GUIDs of the rest are
				// returned.
				if(getExistingBlackoutGuids(conn, standbyTargetName, standbyTargetType) == null)
				{
					standbyTargets.add(targetGuid);
				}
			}
		}
		catch (SQLException e)
		{
			s_log.severe("SQL Exception while getting standby list", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
		}
		return standbyTargets;
	}

	/**
	 * This method returns the existing blackout guid for the given target name and target type if it is enabled or else returns null
	 *  @param Connection conn
	 *  @param String targetName
	 * 	@param String targetType
	 */
	public static String getExistingBlackoutGuids(Connection conn,String targetName,String targetType) throws SQLException
	{

		String existingBlackoutGuid = null;
		String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rset = stmt.executeQuery();
			// With several started blackouts, the GUID of the last row read is returned.
			while (rset.next())
			{
				existingBlackoutGuid = rset.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return existingBlackoutGuid;
	}



	/**
	 * 	    Purpose : To get the target guid based on the target name and target type
	 * 	    @param conn : DB connection
	 * 	    @param tgtName : Target name
	 * 	    @param tgtType : Target type
	 * 	    @return A String Array which has targetguid at 0 index and hostname at 1st index
	 */
	public static String[] getTargetGuidAndHostName(Connection conn, String tgtName, String tgtType) throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String [] retString = new String[2];
		try
		{
			pStmt = conn.prepareStatement(GET_TGT_GUID_AND_HOST_NAME);
			pStmt.setString(1, tgtName);
			pStmt.setString(2, tgtType);
			rs = pStmt.executeQuery();

			// When no target matches, both array slots stay null; the array itself is never null.
			if (rs.next())
			{
				retString[0] = rs.getString(1);
				retString[1] = rs.getString(2);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return retString;
	}

	/**
	 * Method to retrieve RAC instance Information
	 * @param conn
	 * @param dbTargetName
	 * @return
	 * @throws SQLException
	 */
	public static Map<String, List<String>> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException
	{

		PreparedStatement stmt = null;
		ResultSet rset = null;
		Map<String, List<String>> instanceInfo = new HashMap<String, List<String>>();
		String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? "
				+ "AND composite_target_type = 'rac_database'  "
				+ "AND MEMBER_TARGET_TYPE = 'oracle_database'";

		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				String instanceName = rset.getString(1);
				// Each instance maps to a one-element list holding its host name, which may be
				// null if the lookup fails.
				String hostname = getRefTargetHostName(conn, instanceName, "oracle_database");
				instanceInfo.put(instanceName, new ArrayList<String>(
						Arrays.asList(hostname)));
			}
		}

		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return instanceInfo;
	}

	/**
	 * Method to retrieve ref target hostname
	 * @param conn
	 * @param tgtName
	 * @param tgtType
	 * @return
	 */
	public static String getRefTargetHostName(Connection conn,String tgtName,String tgtType) {
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = REF_TARGET_QUERY;
		String refHostName = null;

		try
		{
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();

			if (rs.next())
			{
				refHostName = rs.getString(1);
			}

		}      
		catch (SQLException e)
		{
			s_log.severe("SQL Exception while getting the ref host name", e);
			return refHostName;
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
		}
		return refHostName;
	}

	/*
	 * Method to verify if all standbys are patched to the level of the primary database.
	 * Returns true if the check returns no row.
	 * */
	public static boolean validateAllStandbyDBsArePatched(Connection repConn,String targetGuid,String hostName, String destOH) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs= null;

		try{

			ps = repConn.prepareStatement(GET_VALIDATE_STBY_PRIM_PATCH_LEVEL);
			ps.setString(1, targetGuid);
			ps.setString(2, destOH);
			ps.setString(3, hostName);
			rs = ps.executeQuery();
			// The function's result 1 means the standbys match the primary level. No row at all is
			// also treated as passing.
			if(rs.next()){
				return rs.getInt(1)==1;
			}else{
				return true;
			}
		}finally{
			JDBCUtil.close(ps, rs);
		}
	}


	/**
	 * @param conn
	 * @param databaseGuid
	 * @return
	 * @throws ProcedureException
	 */
	public static String getOldHomeGuid(Connection conn, String databaseGuid,String targetType) throws ProcedureException {
		String homeGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String GET_HOME_GUID_FOR_DB_GUID = null;

		// Without a type, the subquery matches on name alone and must return at most one target.
		if (ConfigDataUtil.isNullOrEmpty(targetType)) {
			GET_HOME_GUID_FOR_DB_GUID = ("select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ?) and ASSOC_TYPE = 'installed_at'");
		}
		else {
			GET_HOME_GUID_FOR_DB_GUID = ("select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and ASSOC_TYPE = 'installed_at'");
		}

		try {
			stmt = conn.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
			stmt.clearParameters();
			// The first value is bound to the target_name placeholder of the query.
			stmt.setString(1, databaseGuid);
			if(!ConfigDataUtil.isNullOrEmpty(targetType)) {
				stmt.setString(2, targetType);
			}
			rs = stmt.executeQuery();
			if (rs.next()) {
				homeGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return homeGuid;
		}
		catch (SQLException se) {
			// The exception thrown carries a generic text; the details go only to the log.
			s_log.severe("Unable to get  home guid for : \n Target Name=" + databaseGuid + "\nTarget Type=" + targetType, se.getMessage());
			throw new ProcedureException("Unable to get  home guid: Check OMS logs for more details");
		}
	}

	/**
	 * @param conn
	 * @param targetName
	 * @param targetType
	 * @param normalCred
	 * @return
	 * @throws ProcedureException
	 */
	public static String getGimrHomeGuid(Connection conn , String targetName , String targetType , String normalCred) throws ProcedureException{
		String gimrHomeLocation = null;
		String currentCRSHomeLocation = null;
		boolean isGimrUpgrade = false;
		try {
			
			// get the CRS home location for the target node.
			currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(conn , ConfigUtil.getTargetGuid(conn,targetName,targetType));
			if(ConfigDataUtil.isNullOrEmpty(currentCRSHomeLocation)){
				throw new ProcedureException("Could not find CRS home location.");
			}
			String targetHostName = ConfigUtil.getTargetMachineName(conn, targetName, targetType);
			if(!ConfigDataUtil.isNullOrEmpty(targetHostName)){
				gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation, targetHostName, normalCred);
			}
			if(ConfigDataUtil.isNullOrEmpty(gimrHomeLocation)){
				gimrHomeLocation = currentCRSHomeLocation;
			}
			// "<CRS home>" as the GIMR location means the GIMR lives in the CRS home, so the CRS
			// home location is looked up again.
			if(!ConfigDataUtil.isNullOrEmpty(gimrHomeLocation) && "<CRS home>".equalsIgnoreCase(gimrHomeLocation)){
				gimrHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(conn , ConfigUtil.getTargetGuid(conn,targetName,targetType));
				isGimrUpgrade = true;
			}
			HashMap <String,String> gimrHomeNameGuidMap = new HashMap<String,String>();
			gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(conn, gimrHomeLocation);
			// Only the first entry's GUID is returned; with several entries the choice follows
			// HashMap order.
			for (Map.Entry<String,String> gimrEntry : gimrHomeNameGuidMap.entrySet()){
                return gimrEntry.getValue();
            }
		} catch (SQLException e){
			s_log.severe("Unable to retrieve the GIMR home name for the given target." , e);
		} catch (ProcedureException e) {
			s_log.severe("Unable to retrieve the GIMR home name for the given target." , e);
		} catch (Exception e) {
			s_log.severe("Unable to retrieve the GIMR home name for the given target." , e);
		}
		// Default return value.
		return null;
	}



	public static String findJobId(String targetGuid){

		// An empty string, never null, signals both "no job" and a query failure.
		String jobId = "";
		PreparedStatement stmt = null;
		ResultSet rset = null;

		String query ="SELECT job_id "
				+ " FROM DB_GI_TGT_MAINT_WINDOW_TGTS "
				+ " WHERE MAINT_WINDOW_ID IN "
				+ "  (SELECT id "
				+ "  FROM DB_GI_TGT_MAINT_WINDOW_DEF "
				+ "  WHERE ID IN "
				+ "    (SELECT MAINT_WINDOW_ID "
				+ "    FROM DB_GI_TGT_MAINT_WINDOW_TGTS "
				+ "    WHERE target_guid = ? "
				+ "    ) "
				+ "  AND DATE_CREATED = "
				+ "    (SELECT MAX(DATE_CREATED) "
				+ "    FROM DB_GI_TGT_MAINT_WINDOW_DEF "
				+ "    WHERE ID IN "
				+ "       (SELECT MAINT_WINDOW_ID "
				+ "      FROM DB_GI_TGT_MAINT_WINDOW_TGTS "
				+ "      WHERE target_guid = ? "
				+ "      ) "
				+ "    ) "
				+ "  )";

		try{

			Connection m_repConn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = m_repConn.prepareStatement(query);
			stmt.setString(1, targetGuid);
			stmt.setString(2, targetGuid);
			rset = stmt.executeQuery();
			// If the newest window holds several rows, the job id of the last row read is
			// returned.
			while (rset.next())
			{
				jobId = rset.getString(1);
			}
		}
		catch(Exception e){

			s_log.severe("Error in findJobId method:",e);
			return "";
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}

		return jobId;
	}



	/*
	 * Task1: Check if the target is running in the nodes specified for Update_RACDB operation - check this for RAC db's
	 * Task2: Check if all the providedd dbs are of given role- check this for DG db's
	 */
	public static String validateTargetsHomogeneity(String targetName, String targetType, UpdateOperationInput fleetData) throws SQLException{
		boolean containsStandByDBs = false;
		boolean containsPrimaryDBs = false;
		boolean containsNormalDBs = false;
		String responseString = null;
		Connection m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		// Task1
		String nodeListOptionsValue = fleetData.getNodeList();
		if(nodeListOptionsValue != null && !nodeListOptionsValue.trim().isEmpty()) {
			// Node names are split on commas without trimming, so " node2" is compared with its
			// leading space.
			String[] nodes = nodeListOptionsValue.split(",");
			for(String node:nodes) {
				if(!(isNodeClusterMember(m_repConn,targetName,node))) {
					return getMessage(FleetOperationsMsgID.TARGET_NOT_RUNNING_ON_NODE,targetName,node);
				}
			}
		} 

		//Task2	
		String dbrole = getDBRole(m_repConn,targetName,targetType);
		// An empty role means the target has no DataGuardStatus property and is treated as a non
		// Data Guard database.
		if(dbrole.equalsIgnoreCase("")) {
			containsNormalDBs = true;
		}
		if(dbrole.equalsIgnoreCase("PHYSICAL STANDBY")) {
			containsStandByDBs = true;
		}
		if(dbrole.equalsIgnoreCase("PRIMARY")) {
			containsPrimaryDBs = true;
		}
		// Standby targets require the role option "standby" and primaries "primary". For a non
		// Data Guard target, any role option is an error.
		if(containsStandByDBs) {			
			String dgRoleOptionValue = fleetData.getDgRole();
			if(dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("standby")) {
				s_log.severe("Error: Provided Databases are standby and command line option -dataguard_role is mentioned as "+dgRoleOptionValue);
				return getMessage(FleetOperationsMsgID.DG_ROLE_SHOULD_BE_STANDBY);
			}  
		}
		if(containsPrimaryDBs) {
			String dgRoleOptionValue = fleetData.getDgRole();
			if(dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("primary")) {
				s_log.severe("Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.");
				return getMessage(FleetOperationsMsgID.DG_ROLE_SHOULD_BE_PRIMARY);
			}
		}
		if(containsNormalDBs) {
			String dgRoleOptionValue = fleetData.getDgRole();
			if(dgRoleOptionValue != null && !dgRoleOptionValue.isEmpty()) {
				s_log.severe("Error: Provided Databases are non DG and command line option -dataguard_role is used.");
				return getMessage(FleetOperationsMsgID.DG_ROLE_NOT_APPLICABLE);
			}
		}                
		// Null means all checks passed; otherwise the localized error text is returned.
		return null;		
	}

	public static boolean isNodeClusterMember(Connection conn, String dbTargetName, String nodeName) throws SQLException{
		boolean isMember = false;
		Map<String, List<String>> instanceInfo = getInstanceInfo(conn,dbTargetName);
		for(Map.Entry<String, List<String>> entry: instanceInfo.entrySet()){
			String hostName = (entry.getValue()).get(0) ;
			// Host names are compared ignoring case; a null host never matches.
			if(nodeName.equalsIgnoreCase(hostName)){
				isMember = true;
				break;
			}
		}
		return isMember;               
	}


	/**
	 *Method returns the role of the DB based on dg_role 
	 **/
	public static String getDBRole(Connection conn, String targetName, String targetType) throws SQLException{
		String query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where " + 
				"target_guid =( select target_guid from mgmt_targets where target_type=? and target_name=? )" + 
				"and property_name = 'DataGuardStatus'";
		String dbRole = null;
		PreparedStatement pStmt = null; 
		ResultSet rs = null;
		try{
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, targetType);
			pStmt.setString(2, targetName);
			rs = pStmt.executeQuery();

			if(rs.next()){
				dbRole = rs.getString(1);
			}
		}finally{
			JDBCUtil.close(pStmt, rs);
		}
		// A missing property becomes "" so callers can compare without a null check.
		return dbRole == null ? "" : dbRole;                
	}

	/**
	 * Explodes a string into a list using a given delimiter.
	 * 
	 * @param text
	 *            a <code>String</code> containing the text to be converted.
	 * @param delimiter
	 *            a <code>String</code> giving the delimiter to be used.
	 * @return the exploded list.
	 */
	public static final List<String> explodeString(String text, String delimiter) {
		// A null or empty delimiter falls back to a single space.
		String delim = ((null != delimiter) && !delimiter.equals("")) ? delimiter : " ";
		int index = -1;
		int delimLen = delim.length();
		List<String> result = new ArrayList<String>();
		String remaining = (null != text) ? text : "";
		// Each token is trimmed and empty tokens are kept, e.g. "a, b,,c" gives ["a","b","","c"].
		// A trailing delimiter adds no empty token ("a," gives ["a"]), and null or "" text gives
		// an empty list.
		while (0 < remaining.length()) {
			index = remaining.indexOf(delim, 0);
			String token = (-1 == index) ? remaining : remaining.substring(0, index);
			token = token.trim(); // tokens are returned trimmed
			result.add(token);
			remaining = (-1 == index) ? "" : remaining.substring(index + delimLen);
		}
		return result;
	}

	/**
	 * Method to set the error message in FleetOperationResponse object
	 * @param response
	 * @param code
	 * @param params
	 */
	public static void setFleetOperationResponse(FleetOperationResponse response, String code, Object... params){
		List<String> mgs = response.getErrorMessages();
		// The response's error list must already exist; this method does not create it.
		mgs.add(getMessage(code, params));
	}


	/**
	 * This method returns the FleetOpTargetValidationBean by populating it from the FleetOpTargetValidationBean of the EM Shared code.
	 *  
	 *  @param  validationBean : the FleetOpTargetValidationBean to be converted into RESTful API Bean.
	 *  @return FleetOpTargetValidationBean
	 */
	public static oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean getFleetOpTgtValidationBean(
			oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean validationBean)
	{
		oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean newValidationBean = 
				new oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean();
		newValidationBean.setErrorMessages(validationBean.getErrorMessages());
		newValidationBean.setFailed(validationBean.getFailed());
		newValidationBean.setSubmitted(validationBean.getSubmitted());
		newValidationBean.setSucceeded(validationBean.getSucceeded());
		newValidationBean.setTargetList(Arrays.asList(new String[]{validationBean.getTargetName()}));
		newValidationBean.setTargetType(validationBean.getTargetType());
		newValidationBean.setTotalValidations(validationBean.getTotalValidations());
		newValidationBean.setValidations(getValidations(validationBean.getValidations()));
		newValidationBean.setWarnings(validationBean.getWarnings());

		return newValidationBean;
	}

	/**
	 * This method gets the list of pre checks and also the post check 
	 * 
	 * @param validationBeans : List of pre check and post check of FleetOpValidationBean in EM Shared code 
	 * @return List of pre checks and post check of FleetOpValidationBean in Restful API used in response.
	 */
	public static List<oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean> getValidations
			(List<oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean> validationBeans)
	{
		List<oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean> newValidationBeans = new ArrayList<oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean>();
		// validationBeans must be non-null; an empty list gives an empty result.
		for (oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean validationBean : validationBeans)
		{

			oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean newValidationBean = 
					new oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean();
			newValidationBean.setDescription(validationBean.getDescription());
			newValidationBean.setId(validationBean.getId());
			newValidationBean.setName(validationBean.getName());
			newValidationBean.setLinks(getLinks(validationBean.getProcedureExecutionUrl(),validationBean.getTrackingUrl()));
			newValidationBean.setStatus(validationBean.getStatus());
			newValidationBeans.add(newValidationBean);
		}
		return newValidationBeans;
	}
	/**
	 * This method returns tracking URL 
	 * 
	 * @param executionGuid : execution Id of the validation bean of EM Shared code
	 * @return tracking URL for the response
	 * @throws SQLException
	 */
	public static String getTrackingUrl(String executionGuid) throws SQLException{

		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
		ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn)
				.getManager();
		ProcedureExecution execution =
				procMgr.getExecution(executionGuid);	

		// For a submission GUID "ABC" this yields "/em/api/deploymentProcedureInstances/ABC".
		String trackingUrl = TRACKING_URL + execution.getSubmissionGUID();

		return trackingUrl;
	}

	/**
	 * This method function gets the operation submission response by populating it from the FleetOpTargetSubmissionBean 
	 * of the EM code.
	 * 
	 * @param fleetOperationResponse: This needs to be get the values of messages and TargetSubmission bean from the EM Shared code
	 * @param tgtSubList: FleetOpTargetSubmissionBean - list of target submissions at Target and submission level. 
	 * @param resStatus: Response Status of the operation
	 * @return FleetOperationResponse: The operation submission response of RESTful API to be sent to the client.
	 */
	public static FleetOperationResponse getOperationSubmissionResponse(FleetOperationResponse fleetOperationResponse,
			Map<String, FleetOpTargetSubmissionBean> tgtSubList, Response.Status resStatus){

		List<FleetOpTargetSubmissionBean> targetSubsList = fleetOperationResponse.getTargetSubmissions();
		// The target submissions are appended to whatever the response already holds, and every
		// entry in the list is then re-evaluated.
		targetSubsList.addAll(new ArrayList(tgtSubList.values()));

		/*Iterate over all the target submissions to set the status of each from its submissions*/
		for(FleetOpTargetSubmissionBean tSubBean: fleetOperationResponse.getTargetSubmissions()){

			List<FleetOpSubmissionBean> submissions = tSubBean.getSubmissions();
			String status = "SUCCESS";

			// A target with no submissions counts as failed.
			if (submissions == null || submissions.size() ==0){

				status = "ERROR";
			}
			else{
				for (FleetOpSubmissionBean submission: submissions){
					if("ERROR".equals(submission.getStatus())){
						status = "ERROR";
						break;
					}
				}
			}

			tSubBean.setStatus(status);
			if(status.equals("SUCCESS")){
				tSubBean.setHttpStatusCode(ACCEPTED.getStatusCode());
			}else if(status.equals("ERROR")){
				tSubBean.setHttpStatusCode(BAD_REQUEST.getStatusCode());
			}

		}
		return fleetOperationResponse;
	}

	/**
	 * This method would return a response if there is some error found while validations or deployment procedures are submitted.
	 * @param fleetOperationResponse
	 * @param errorMsg
	 * @return FleetOperationResponse
	 */
	public static FleetOperationResponse getErrorResponse(FleetOperationResponse fleetOperationResponse,String errorMsg){

		if(errorMsg != null){
			List<String> errMsgs = fleetOperationResponse.getErrorMessages();
			if(errMsgs == null){
				errMsgs = new ArrayList<String>();
				fleetOperationResponse.setErrorMessages(errMsgs);
			}
			errMsgs.add(errorMsg);
		}
		return fleetOperationResponse;
	}

	public static String getExecutionUrl(String jobId){

		return getExecutionUrl(jobId, null);

	}
	/**
	 * This method returns the execution URL based on the current server name and port number.
	 * @param jobId
	 * @param servletRequest
	 * @return executionUrl
	 */
	public static String getExecutionUrl(String jobId , HttpServletRequest servletRequest){

		// The EM_HOST and EM_PORT environment values take precedence; the request only fills
		// whichever of them is unset.
		String emHostName = System.getenv("EM_HOST");
		String emPort = System.getenv("EM_PORT");

		if(servletRequest != null){
			if(emHostName == null || emHostName.isEmpty()) {
				emHostName = servletRequest.getServerName();

			}
			if(emPort == null || emPort.isEmpty()) {
				int port = servletRequest.getServerPort();
				// A non-positive port leaves emPort unset, which drops the host part below.
				if(port > 0)
					emPort = Integer.toString(port);
			}
		}

		StringBuffer url = new StringBuffer();
		// Host and port are both needed for an absolute https URL. Otherwise a server-relative
		// path is returned, e.g.
		// "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=42".
		if(emHostName != null && !emHostName.isEmpty() && emPort != null && !emPort.isEmpty() ){
			url.append("https://");
			url.append(emHostName+":"+emPort);
		}

		url.append("/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId);
		return url.toString();
	}

	public static void setCleanupReport(FleetOperationResponse res , CleanupBaseReport report , String code){
		report.setMessage(getMessage(code));
		res.setReport(report);
	}

	/**
	 * This method returns the link for the response based on the tracking URL and sub JOB URL
	 * @param subJobUrl
	 * @param trackingUrl
	 * @return
	 */
	public static Map<String,Map<String,String>> getLinks(String subJobUrl,String trackingUrl){

		Map<String , Map<String, String>> links = new HashMap<String , Map<String, String>>();

		Map<String , String> linkItem = new HashMap<String , String>();

		if(subJobUrl !=null){
			linkItem.put("href", subJobUrl);
			links.put("procedureExecution", linkItem);

			// A fresh map is needed so the tracking link does not overwrite the href of the
			// execution link.
			linkItem = new HashMap<String , String>();
		}
		if(trackingUrl != null){
			linkItem.put("href", trackingUrl);
			links.put("tracking", linkItem);
		}

		return links;
	}

	/**
	 * Method to Set the links in the FleetOpSubmissionBean object  using the subJobUrl and trackingUrl
	 * @param submissionBean
	 * @param subJobUrl
	 * @param trackingUrl
	 */
	public static void setSubmissionBeanLinks(FleetOpSubmissionBean submissionBean,String subJobUrl,String trackingUrl){

		Map<String , Map<String, String>> links = null;

		// Links are added only when a job URL is given. The tracking link is then always stored,
		// even if its href is null.
		if(subJobUrl !=null){
			links = submissionBean.getLinks();
			if( links==null){
				links =new HashMap<String , Map<String, String>>();
				submissionBean.setLinks(links);
			}

			Map<String , String> linkItem = new HashMap<String , String>();
			linkItem.put("href", subJobUrl);
			links.put("procedureExecution", linkItem);

			linkItem = new HashMap<String , String>();
			linkItem.put("href", trackingUrl);
			links.put("tracking", linkItem);
		}

	}
	/**
	 * Method to get Listener name associated with a ORACLE_DATABASE
	 * @param conn
	 * @param target guid
	 * @return List<String> of listener names
	 * @throws ProcedureException
	 */
	public static List<String> getLsnrForDB(Connection conn, String databaseGuid) throws ProcedureException {
		List<String> lsnrName =new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Listeners are matched by the same Port property value and the same host as the database;
		// the GUID is given as hex text.
		String GET_LSNR_NAME_FOR_DB_GUID =
				"SELECT target_name FROM mgmt$target WHERE target_guid IN " +
						" (SELECT target_guid " +
						" FROM mgmt$target_properties " +
						" WHERE property_value = " +
						"   (SELECT property_Value " +
						"   FROM mgmt$target_properties " +
						"    WHERE target_guid = hextoraw(?) " +
						"   AND property_name = 'Port' " +
						"   ) " +
						" AND property_name = 'Port' " +
						" AND target_type   = 'oracle_listener' " +
						" ) " +
						" AND host_name = " +
						"  ( SELECT host_name FROM mgmt$target WHERE target_guid = hextoraw(?) " +
						" ) ";
		try {
			// The passed connection is replaced by the execution context's connection.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(GET_LSNR_NAME_FOR_DB_GUID);
			stmt.clearParameters();
			stmt.setString(1, databaseGuid);
			stmt.setString(2, databaseGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {
				lsnrName.add(rs.getString(1));
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return lsnrName;
		}
		catch (SQLException se) {
			throw new ProcedureException("Unable to get  Listener data for the target: " +se.getMessage());
		}
	}
}
