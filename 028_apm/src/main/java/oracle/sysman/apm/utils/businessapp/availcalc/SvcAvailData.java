/*
 * Loads availability data for a service and for its components, service tests and beacons from the
 * repository by calling mgmt_service PL/SQL procedures through callable statements. Each call
 * binds its inputs and OUT parameters with a running index and, after execution, reads the OUT
 * values by stepping that index back down from the last position, so binding order and read order
 * must stay in step with the procedure's parameter list. Cursor rows and array entries become
 * ServiceHistoryData lists, which are turned into StackedCigar chart data with labels taken from
 * the execution context's locale. Static helpers also compute an availability percentage, fill
 * time gaps with empty periods, and cache each service's availability method.
 */
package oracle.sysman.apm.utils.businessapp.availcalc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.apm.utils.APMConstants;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheLoader;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.apm.utils.cache.TargetDescribe;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.util.AslmUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class SvcAvailData
{
	private static final Logger m_log = Logger.getLogger(SvcAvailData.class);
	/**
	 * Sixteen placeholders, matching the sixteen positions bound by
	 * bindParametersForSingleService.
	 */
	private static final String SINGLE_COMP_AVAIL_SQL = "begin mgmt_service.get_avail_single_target(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
	/**
	 * Eighteen placeholders, matching the eighteen positions bound by
	 * bindParametersForServiceRoot.
	 */
	private static final String SINGLE_COMP_STATE_AVAIL_SQL = "begin mgmt_service.get_avail_state_single_target(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

	/**
	 * Status given to filler periods by gapFiller; getAvailPct leaves periods with status -1 out
	 * of both its up time and its total time.
	 */
	protected static int EMPTY_STATUS = -1;

	/**
	 * Values for the basedOn flag: false chooses sub-service association, true chooses system
	 * components.
	 */
	public static final boolean SUB_SVC = false;
	public static final boolean SYSTEM_COM = true;
	private static HashMap<String, String> testTypeLabelMap;
	private static final String GET_PROVIDED_BY_SYSTEM = "Select  " +
														  "TargetSystem.Target_Name, " +
														  "TargetSystem.Target_Type, " +
														   "Avail.Current_Status, " +
														   "Avail.CURRENT_SUB_STATUS, " +
														   "Avail.BROWNOUT_STATUS  " +
														"From  " +
														 "Gc_Assoc_Instances Svc_Sys_Assoc  " +
														 "Join Mgmt_Targets Targets On (Targets.Target_Guid = Svc_Sys_Assoc.Source_Me_Guid)  " +
														 "Join Mgmt_Targets Targetsystem On (Targetsystem.Target_Guid = Svc_Sys_Assoc.Dest_Me_Guid)  " +
														 "left outer Join Mgmt_Current_Availability Avail on (Avail.Target_Guid = Targetsystem.Target_Guid)   " +
														"Where  " +
														 "Svc_Sys_Assoc.Assoc_Type = 'provided_by' " +
														 "And Targets.Target_Name = ?  " +
														 "And Targets.Target_Type = ? ";
	/**
	 * Sixteen placeholders: ten inputs, two dates, a timezone, two cursors and a
	 * MGMT_BCN_TXN_AVAIL_ARRAY, bound in that order by getServiceTestsList.
	 */
	private static final String GET_TEST_BCN_AVAIL_SQL = "begin mgmt_service.get_test_bcn_avail(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
	/**
	 * Thirteen placeholders: nine inputs followed by two dates, a timezone and a cursor, bound in
	 * that order by getSystemCompDetails.
	 */
	private static final String GET_ALL_COMPONENTS_SQL = "begin mgmt_service.get_avail_all_assoc_targets(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
	
	/**
	 * The function result is OUT position 1, and name and type are positions 2 and 3.
	 */
	public static final String SVC_BASED_ON = "{? = call MGMT_SERVICE.GET_SVC_AVAIL_COMP_METHOD(?,?)}";
	
	/**
	 * Load current status and availability history for a single service
	 * @param conn the DB connection
	 * @param targetName the service target name
	 * @param targetType the service target type
	 * @return the service availability data
	 */
	public static SvcAvailabilityData populateSingleComponentAvailDetails(OracleConnection conn, String targetName, String targetType) throws SQLException
	{
		// construct calling SQL
		String query = SINGLE_COMP_STATE_AVAIL_SQL;
		OracleCallableStatement stmt = null;
		ResultSet availStatesResult = null;
		SvcAvailabilityData data = null;

		try {
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();
			// The helper returns 18, the last bound position, which is the VARCHAR OUT; the reads
			// below walk back from there.
			int idx = bindParametersForServiceRoot(stmt,  targetName, targetType);
			// execute
			stmt.execute();
			// Walks 18 down to the cursor at 17, skips 16 and 15, then reads brownout 14, sub
			// status 13 and status 12, skips the timezone at 11 and takes the end date at 10.
			idx--;
			availStatesResult = stmt.getCursor(idx--);
			idx--;

		  	idx--;
		  	int brownoutStatus = stmt.getInt(idx--);
		  	int subStatus = stmt.getInt(idx--);
		  	int status = stmt.getInt(idx--);
		  	idx--; // timezone
		  	Timestamp lastEndTime = stmt.getTimestamp(idx--);
		  	idx--;

		  	// The status label is resolved through the locale bundle, so this needs an execution
		  	// context with a locale.
		  	data = new SvcAvailabilityData(targetName, targetType, status, subStatus, brownoutStatus);
		  	data.setObjectStatusLabel(getStatusName(status));
		  	
		  	// Process Avail data
		  	List<ServiceHistoryData> availSates = constructAvailListForMainService(lastEndTime, availStatesResult);
		  	
		  	// construct cigar chart data
			StackedCigar cigar = constructAvailCigarData(availSates);
			data.setCigar(cigar);
		} catch (SQLException e) {
		  	m_log.severe("SQL Exception thrown during getting the service details", new Object[0]);
		  	throw e;
		} finally {
     		JDBCUtil.close(stmt, availStatesResult);
		}

		return data;
	}

	/**
	 * Turns each cursor row into one history entry in row order; a null cursor gives an empty list
	 * rather than null.
	 */
	private static List<ServiceHistoryData> constructAvailListForMainService(Timestamp lastEndTime,
																			 ResultSet availStatesResult)
		throws SQLException
	{
		List<ServiceHistoryData> availSates = new ArrayList<ServiceHistoryData>();
		if (availStatesResult != null) {
			while (availStatesResult.next()) {
				int historicStatus = availStatesResult.getInt("historical_status");
				int brownoutStatus = availStatesResult.getInt("brownout_status");
				double interval = -1;
				interval = availStatesResult.getDouble("duration");
				Timestamp startDateHistoryStatus = availStatesResult.getTimestamp("start_timestamp");
				Timestamp endDateHistoryStatus = availStatesResult.getTimestamp("end_timestamp");

				// A row with no end timestamp is the still-open period, so it ends at the
				// reporting window's end date.
				endDateHistoryStatus = (endDateHistoryStatus == null ? lastEndTime : endDateHistoryStatus);

				ServiceHistoryData availState = null;
				if (interval != -1) { // this means we have interval value returned
					availState = new ServiceHistoryData(historicStatus, interval, startDateHistoryStatus, endDateHistoryStatus, brownoutStatus);
				} else {
					availState = new ServiceHistoryData(historicStatus, startDateHistoryStatus, endDateHistoryStatus, brownoutStatus);
				}
				availSates.add(availState);
			}
		}
		return availSates;
	}

	/**
	 * Binds eight inputs (name, type, two null strings, null timezone, two null dates, 1) and ten
	 * OUT parameters, returning 18; the callers' backward reads depend on this exact layout.
	 */
	private static int bindParametersForServiceRoot(OracleCallableStatement stmt,  String targetName, String targetType) throws SQLException
	{
		String timezone = null;
		int idx = 0;
		stmt.setString(++idx, targetName);
		stmt.setString(++idx, targetType);
		stmt.setString(++idx, null);
		stmt.setString(++idx, null);
		stmt.setString(++idx, timezone);
		stmt.setDate(++idx, null);
		stmt.setDate(++idx, null);
		stmt.setInt(++idx, 1);
		stmt.registerOutParameter(++idx, Types.DATE); // start date
		stmt.registerOutParameter(++idx, Types.DATE); // end date
		stmt.registerOutParameter(++idx, Types.VARCHAR); // timezone
		stmt.registerOutParameter(++idx, Types.INTEGER); // Avail status
		stmt.registerOutParameter(++idx, Types.INTEGER); // Sub status
		stmt.registerOutParameter(++idx, Types.INTEGER); // Brownout status
		stmt.registerOutParameter(++idx, Types.NUMERIC);
		stmt.registerOutParameter(++idx, Types.DATE);
		stmt.registerOutParameter(++idx, OracleTypes.CURSOR); // avail states
		stmt.registerOutParameter(++idx, Types.VARCHAR);
		return idx;
	}
	/**
	 * Same eight inputs as the root variant, but with one INTEGER OUT instead of three, so it
	 * returns 16.
	 */
	private static int bindParametersForSingleService(OracleCallableStatement stmt,  String targetName, String targetType) throws SQLException
	{
		String timezone = null;
		int idx = 0;
		stmt.setString(++idx, targetName);
		stmt.setString(++idx, targetType);
		stmt.setString(++idx, null);
		stmt.setString(++idx, null);
		stmt.setString(++idx, timezone);
		stmt.setDate(++idx, null);
		stmt.setDate(++idx, null);
		stmt.setInt(++idx, 1);
		stmt.registerOutParameter(++idx, Types.DATE); // start date
		stmt.registerOutParameter(++idx, Types.DATE); // end date
		stmt.registerOutParameter(++idx, Types.VARCHAR); // timezone
		stmt.registerOutParameter(++idx, Types.INTEGER);
		stmt.registerOutParameter(++idx, Types.NUMERIC);
		stmt.registerOutParameter(++idx, Types.DATE);
		stmt.registerOutParameter(++idx, OracleTypes.CURSOR);
		stmt.registerOutParameter(++idx, Types.VARCHAR);
		return idx;
	}

	/**
	 * Get system components and its corresponding information
	 * @param conn DB connection
	 * @param targetName the service target name
	 * @param targetType the service target type
	 * @param basedOn SUB_SVC or SYSTEM_COM
	 * @param isKeyMembersEnabled whether only key components are used
	 * @return the system component list
	 */
	public static List<SvcAvailabilityData> getSystemCompDetails(OracleConnection conn, String targetName,
																 String targetType, boolean basedOn, boolean isKeyMembersEnabled)
		throws SQLException
	{
		// Results hold one SvcAvailabilityData per component, in the order the cursor first shows
		// each target_guid.
		OracleCallableStatement stmt = null;
		List<SvcAvailabilityData> svcAvail = new ArrayList<SvcAvailabilityData>();
		ResultSet compAvail = null;
		try {
			// construct SQL
		 	String query = GET_ALL_COMPONENTS_SQL;
		  	stmt = (OracleCallableStatement) conn.prepareCall(query);
		 	String timezone = null;
		  	int idx = 0;
		  	// Positions 1 and 2 take either the service or its provided-by system, depending on
		  	// basedOn and isKeyMembersEnabled.
		  	idx = registerServiceParameters(stmt, idx, targetName, targetType, conn, basedOn, isKeyMembersEnabled);
		  	stmt.setString(++idx,null);
		  	stmt.setString(++idx,null);
		  	stmt.setString(++idx,null);
		  	stmt.setDate(++idx,null);
		  	stmt.setDate(++idx,null);
		  	stmt.setInt(++idx,1);
		  	// Position 9 holds the association type, and the OUT parameters follow at 10 to 13.
		  	idx = setComponentParameter(stmt, idx, basedOn, isKeyMembersEnabled);
		  	stmt.registerOutParameter(++idx, Types.DATE);
		  	stmt.registerOutParameter(++idx, Types.DATE);
		  	stmt.registerOutParameter(++idx, Types.VARCHAR);
		  	stmt.registerOutParameter(++idx, OracleTypes.CURSOR);
		  	// execute
		  	stmt.execute();

			// get each system component and its corresponding information
			compAvail = stmt.getCursor(idx--);
			timezone = stmt.getString(idx--);
			Timestamp endTime = stmt.getTimestamp(idx--);
			idx--;

					String comp_name = null;
				String comp_type = null;

			 String target_guid = "";
				 String prev_guid = "";
				List<ServiceHistoryData> historyDataList = null;
			 SvcAvailabilityData data = null;
			 StackedCigar availCigarData = null;
			if (compAvail != null) {
				// Rows for one component must be contiguous: a change of target_guid closes the
				// previous component and starts a new one, so a guid that comes back after another
				// starts a second entry.
				while (compAvail.next()) {
					target_guid = compAvail.getString("target_guid");
					int current_status = compAvail.getInt("current_status");
					int currentBrownOutStatus=compAvail.getInt("current_brownout_status");
					int currentSubStatus=compAvail.getInt("current_sub_status");

					// Rows with a negative current status are dropped before the grouping check,
					// so they neither start nor close a component.
					if (current_status < 0) {
						continue;
					}

					// Before a new component starts, the previous one gets its cigar built from
					// its finished history list.
					if (!prev_guid.equals(target_guid)) {
					if (data != null) {
							availCigarData = constructAvailCigarData(historyDataList);
							data.setCigar(availCigarData);
						}
						comp_name = compAvail.getString("target_name");
						comp_type = compAvail.getString("target_type");
						data = new SvcAvailabilityData(target_guid, comp_name, comp_type,
																															  current_status, currentSubStatus, currentBrownOutStatus);
						data.setObjectStatusLabel(getStatusName(current_status));
						historyDataList = new ArrayList<ServiceHistoryData>();
						svcAvail.add(data);
						prev_guid = target_guid;
					}
					// Process Avail data
									int historicalStatus = compAvail.getInt("historical_status");
					int brownoutStatus = compAvail.getInt("brownout_status");
									Timestamp startHistoryTimeStamp = compAvail.getTimestamp("start_timestamp");
					Timestamp endHistoryTimeStamp = compAvail.getTimestamp("end_timestamp");
					endHistoryTimeStamp = (endHistoryTimeStamp == null ? endTime : endHistoryTimeStamp);

									historyDataList.add(new ServiceHistoryData(historicalStatus, startHistoryTimeStamp,
																			   endHistoryTimeStamp, brownoutStatus));
								}
								// The last component has no following guid change, so its cigar is
								// built here after the loop.
								if (data != null) {
					availCigarData = constructAvailCigarData(historyDataList);
					data.setCigar(availCigarData);
					}
			}
		} catch (SQLException sqle) {
			m_log.severe("SQL Exception caught on while getting system components", sqle);
			throw sqle;
		} finally {
	   		JDBCUtil.close(stmt, compAvail);
		}

		return svcAvail;
	}

	/**
	 * SUB_SVC and SYSTEM_COM without key members both give "internal_contains"; only SYSTEM_COM
	 * with key members gives "relies_on_key_component".
	 */
	private static int setComponentParameter(OracleCallableStatement stmt, int idx, boolean basedOn, boolean isKeyMembersEnabled) throws SQLException{
		if (SUB_SVC == basedOn){
			stmt.setString(++idx,"internal_contains");
		}else{
			if (isKeyMembersEnabled){
				stmt.setString(++idx,"relies_on_key_component");
			}else{
				stmt.setString(++idx,"internal_contains");
			}
		}
		return idx;
	}

	/**
	 * Only SYSTEM_COM without key members swaps in the provided-by system; if none is found, it
	 * falls back to the service's own name and type.
	 */
	private static int registerServiceParameters(OracleCallableStatement stmt, int idx, String targetName, String targetType, OracleConnection conn, boolean basedOn, boolean isKeyMembersEnabled) throws SQLException {

		if (SYSTEM_COM == basedOn && !isKeyMembersEnabled ){
			//use the underlying system based on avail method
			SvcAvailabilityData availabilityData = getUnderlyingSystem(conn, targetName, targetType);
			stmt.setString(++idx, availabilityData != null ? availabilityData.getObjectName() : targetName);
			stmt.setString(++idx, availabilityData != null ? availabilityData.getObjectType() : targetType);
		}else{
			//default use the service based on avail method
			stmt.setString(++idx, targetName);
			stmt.setString(++idx, targetType);
		}
		return idx;
	}

	/**
	 * Returns null when BusinessAppUtils finds no provided-by target; otherwise copies that
	 * target's name, type and the three statuses.
	 */
	public static SvcAvailabilityData getUnderlyingSystem(OracleConnection conn,  String targetName, String targetType) throws SQLException{
		SvcAvailabilityData data = null;

		TargetDescribe target = BusinessAppUtils.getProvidedBySystem(targetName, targetType, conn);
		if (target != null){
			data = new SvcAvailabilityData(target.getTargetName(), target.getTargetType(),target.getStatus(),target.getSubStatus(),
					target.getBrownOutStatus());
		}
		return data;
	}

	// TODO should be cut off into a helper class
	private static StackedCigar constructAvailCigarData(List<ServiceHistoryData> availSates)
	{
		// Builds a 300 by 15 pixel cigar with one element per state, in list order. A non-negative
		// status picks its chip from APMConstants.StateColorFileChipNames by index, so it must lie
		// within that array, and a negative status gets the empty image.
		Locale locale = getLocale();
		StackedCigar cigar = new StackedCigar();
		cigar.setHeight(15); // TODO hard coded for now
		cigar.setWidthInPixel(300); // TODO hard coded for now
		for (int index = 0; index < availSates.size(); index++) {
			// A brownout status of 2 or more below replaces both this chip and the status label.
			String colorChipFileName = (availSates.get(index).getStatus() >= 0 ? APMConstants.StateColorFileChipNames[availSates.get(index).getStatus()] : StackedCigar.IMAGE_EMPTY);
			String displayLabel = getStatusName(availSates.get(index).getStatus());
			
			if(availSates.get(index).getBrownoutStatus() >= 2){
				ResourceBundle rb = ResourceBundle.getBundle(ComponentAvailMsg.class.getName(), locale);
				colorChipFileName = StackedCigar.IMAGE_MAINT_BROWNOUT;
				displayLabel = rb.getString("BROWNOUT_STATUS");
			}
			// The label ends with the period's formatted start and end, for example "Up <start> -
			// <end>".
			displayLabel += (" " + NLSUtil.getFormattedDate(locale, availSates.get(index).getStartTime()) + " - " + NLSUtil.getFormattedDate(locale, availSates.get(index).getEndTime()));

			// The element width is the interval divided by 288.0; an interval of 144 gives 0.5.
			cigar.addElement(new StackedCigar.CigarElement(colorChipFileName, displayLabel, (availSates.get(index).getInterval() / 288.0)));
		}
		return cigar;
	}

	private static Locale getLocale()
	{
		return EMExecutionContext.getExecutionContext().getLocale();
	}

	/**
	 * Codes -9 and 0 to 5 have their own bundle keys; 6 and every other code, including
	 * EMPTY_STATUS, get UNKNOWN_STATUS.
	 */
	public static String getStatusName(int status)
	{
		Locale locale = getLocale();

		ResourceBundle rb = ResourceBundle.getBundle(ComponentAvailMsg.class.getName(), locale);
		switch (status) {
			case -9:
				return rb.getString("NA_SMALL");
			case 0:
				return rb.getString("DOWN_STATUS");
			case 1:
				return rb.getString("UP_STATUS");
			case 2:
				return rb.getString("ERROR_STATUS");
			case 3:
				return rb.getString("AGENT_DOWN_STATUS");
			case 4:
				return rb.getString("UNREACHABLE_STATUS");
			case 5:
				return rb.getString("BLACKOUT_STATUS");
			case 6:
				return rb.getString("UNKNOWN_STATUS");
			default:
				return rb.getString("UNKNOWN_STATUS");
		}
	}

	/**
	 * Get all service tests of specific service
	 * @param conn the DB connection
	 * @param targetName the service target name
	 * @param targetType the service target type
	 * @param isKeyServiceTestEnabled whether only key tests are used
	 * @return the service tests list
	 */
	public static List<SvcAvailabilityData> getServiceTestsList(OracleConnection conn,  String targetName, String targetType,boolean isKeyServiceTestEnabled) throws SQLException
	{
		// Runs one procedure call that returns test rows, beacon rows and beacon histories, then
		// merges them into one entry per test, with beacons as children.
		List<SvcAvailabilityData> tests = new ArrayList<SvcAvailabilityData>();
		OracleCallableStatement stmt = null;
		ResultSet serviceTest_resultSet = null;
		ResultSet beacon_resultSet = null;
		String timezone = null;

		try	{
			// construct SQL
			String query = GET_TEST_BCN_AVAIL_SQL;
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();
			// Uses post-increment from 1, so after the last registration idx is 17, one past the
			// ARRAY at 16.
			int idx = 1;

		  	stmt.setString(idx++,  targetName);
		  	stmt.setString(idx++,  targetType);
		  	stmt.setString(idx++,null);
		  	stmt.setString(idx++,null);
		  	stmt.setString(idx++,timezone);
		  	stmt.setDate(idx++,null);
		  	stmt.setDate(idx++,null);
		  	stmt.setInt(idx++,1);
		  	// Position 9 limits the result to key tests when it is "Y"; position 10 is always "Y".
		  	stmt.setString(idx++, isKeyServiceTestEnabled? "Y":"N");
		  	stmt.setString(idx++, "Y");
		  	stmt.registerOutParameter(idx++,Types.DATE);
		  	stmt.registerOutParameter(idx++,Types.DATE);
		  	stmt.registerOutParameter(idx++,Types.VARCHAR);
		  	stmt.registerOutParameter(idx++,OracleTypes.CURSOR);
		  	stmt.registerOutParameter(idx++,OracleTypes.CURSOR);
		  	stmt.registerOutParameter(idx++,Types.ARRAY,"MGMT_BCN_TXN_AVAIL_ARRAY");

		 	// execute
		 	stmt.execute();
		 	// Steps back to read the array at 16, the beacon cursor at 15 and the test cursor at
		 	// 14, skips the timezone at 13, and takes the second DATE at 12.
		 	idx--;
		 	ARRAY bcn_txn_avail_states = stmt.getARRAY(idx);
		 	idx--;
		 	beacon_resultSet = stmt.getCursor(idx);
		 	idx--;
		 	serviceTest_resultSet = stmt.getCursor(idx);
		 	idx--;
		  	idx--;
		  	Timestamp lastEndTime = stmt.getTimestamp(idx);
		  	idx--;
		 	// Order matters: the test map must exist before beacons attach as children, and beacon
		 	// children must exist before their history cigars can be set on them.
		 	Map<String, SvcAvailabilityData> serviceTestData = getServiceTestData(conn, serviceTest_resultSet, lastEndTime, targetName, targetType);
		 	populateServiceBeaconData(beacon_resultSet, serviceTestData);
		 	constructBeaconHistoryStatus(bcn_txn_avail_states, lastEndTime, serviceTestData);
		 	// The list follows HashMap value order, not cursor row order.
		 	tests.addAll(serviceTestData.values());
		}  catch (SQLException e)	{
		 	m_log.severe("SQL Exception while loading test based service data", e);
		 	throw e;
		} finally {
			// Both cursors and the statement are closed whether or not the calls above failed.
			JDBCUtil.close(stmt, beacon_resultSet);
			JDBCUtil.close(serviceTest_resultSet);
	  	 }
		return tests;
	}

	private static Map<String, SvcAvailabilityData> getServiceTestData(OracleConnection conn, ResultSet test_status,
																	   Timestamp lastEndTime, String targetName, String targetType)	throws SQLException {
		// Keyed by test_guid, so each test has one entry and beacons can find their test by guid.
		Map<String, SvcAvailabilityData> testDataMap = new HashMap<String, SvcAvailabilityData>();
		// The cache of test type labels is local to each call. It only avoids repeated
		// lookups for the same type within one result set.
		HashMap<String, String> testTypeLabelMap = new HashMap<String, String>();
   		if (test_status != null)
   		{
   			  // A missing guid is only logged; the rows are still processed.
   			  String target_guid = APMContext.getTargetGuid(targetType, targetName);
   		      if (target_guid == null || "".equals(target_guid))
   		      {
   		             m_log.severe("can not find businessapp target named as " + targetName, new Object[0]);
   		      }

   		      String test_name = null;
   		      String prev_guid = "";
   		      String test_type = null;
   		      String test_guid = null;
   		      int curr_status = 0;
   		      List<ServiceHistoryData> historyDataList = null;
			while (test_status.next())	{
				// A new history list is started for each consecutive run of a test_guid. Each row
				// replaces the map entry for its test_guid, so the entry kept is the one built from
				// the test's last row, covering the whole run.
				test_guid = test_status.getString("test_guid");
				if (!test_guid.equals(prev_guid)) {
					test_name = test_status.getString("test_name");
					test_type = test_status.getString("test_type");
					curr_status = test_status.getInt("current_status");
					prev_guid = test_guid;
					historyDataList = new ArrayList<ServiceHistoryData>();
   		      }

   		      // Add to avail history ...
   		      int historical_status = test_status.getInt(test_status.findColumn("historical_status"));
   		      Timestamp startTime = test_status.getTimestamp("start_timestamp");
   		      Timestamp endTime = test_status.getTimestamp("end_timestamp");
   		      endTime = (endTime == null ? lastEndTime : endTime);
   		      ServiceHistoryData historyData = new ServiceHistoryData(historical_status,startTime,endTime,0);
   		      historyDataList.add(historyData);
   		      // The cigar is rebuilt from the whole list so far on every row, which lets the last
   		      // row's entry hold the complete chart.
   		      StackedCigar availCigarData = constructAvailCigarData(historyDataList);
   		      SvcAvailabilityData data = new SvcAvailabilityData(test_guid, test_name, test_type, curr_status,
   		    		  															99,
   		    		  															oracle.sysman.emSDK.target.AvailState.BrownoutStatus.NO_BROWNOUT.getBrownoutStatusCode());
   		      data.setObjectStatusLabel(getStatusName(curr_status));
   		      // The display label is looked up once per test type through AslmUtil and then served
   		      // from the per-call map.
   		      String strTestTypeDisplayLabel = testTypeLabelMap.get(test_type);
   		      if(strTestTypeDisplayLabel == null){
   		    	  strTestTypeDisplayLabel = AslmUtil.getTestTypeDisplayLabel(conn, test_type);
   		    	  testTypeLabelMap.put(test_type, strTestTypeDisplayLabel);
   		      }
   		      
   		      data.setObjTypeForDisplay(strTestTypeDisplayLabel);
   		      data.setCigar(availCigarData);
   		      testDataMap.put(test_guid, data);
			}
		} // if (test_status != null)
		return testDataMap;
	}

	/**
	 * Attaches one child entry per beacon row to the test it belongs to; a test can gain several
	 * beacons, and rows whose test_guid is not in the map are skipped.
	 */
	private static void populateServiceBeaconData(ResultSet beacon_resultSet, Map<String, SvcAvailabilityData> serviceTestData)
											throws SQLException {
        if (beacon_resultSet != null)
        {
              while (beacon_resultSet.next())
              {
           			  String test_guid = beacon_resultSet.getString("test_guid");
           			  String beaconGuid = beacon_resultSet.getString("bcn_guid");
           			  SvcAvailabilityData serviceTest = serviceTestData.get(test_guid);
                		  if (serviceTest == null)
                		  {
                		         continue;
                		  }

                		  String beaconName = beacon_resultSet.getString("bcn_name");
                		  int beaconStatus = beacon_resultSet.getInt("status");

                		  // Generate beacon avail data
                		  SvcAvailabilityData beaconData = new SvcAvailabilityData(beaconGuid,
                		                  beaconName, "Beancon",
                		                  beaconStatus,
                		                  99,
                		                  oracle.sysman.emSDK.target.AvailState.BrownoutStatus.NO_BROWNOUT.getBrownoutStatusCode());
                		  beaconData.setObjectStatusLabel(getStatusName(beaconStatus));
                		  // The bundle is loaded per row with the current locale; every beacon
                		  // gets the same BEACON type label.
                		  ResourceBundle bundle = ResourceBundle.getBundle(ComponentAvailMsg.class.getName(), getLocale());
                		  String strBeaconTypeDisplayLabel = bundle.getString("BEACON");
                		  beaconData.setObjTypeForDisplay(strBeaconTypeDisplayLabel);
                        // add this beacon details to service test data.
               		  serviceTest.getChild().add(beaconData);
              }
        }
  }

	/**
	 * Each array element is a struct holding beacon id, test id and a nested array of state
	 * structs; its history becomes the cigar of the matching beacon child.
	 */
	private static void constructBeaconHistoryStatus(ARRAY bcn_txn_avail_states, Timestamp endTime,
                  Map<String, SvcAvailabilityData> serviceTestData) throws SQLException {
        // An empty array changes nothing.
        Datum[] oracleArray = bcn_txn_avail_states.getOracleArray();
        for (int y = 0; y < oracleArray.length; y++){
              STRUCT singlebcnTxn = (STRUCT) oracleArray[y];
              Datum[] bcnTxnAttr = singlebcnTxn.getOracleAttributes();
              String bcn_id = bcnTxnAttr[0].stringValue();
              String test_id = bcnTxnAttr[1].stringValue();
              List<ServiceHistoryData> historyDataList = new ArrayList<ServiceHistoryData>();
              StackedCigar availCigarData = null;

              // Attribute 2 is the nested array of states for this beacon and test pair.
              ARRAY availStream = (ARRAY) bcnTxnAttr[2];
              Datum[] stateData = availStream.getOracleArray();
              for (int i = 0; i < stateData.length; i++){
            	  STRUCT singleState = (STRUCT) stateData[i];
            				 // Null state entries are skipped; if every entry is null, the cigar
            				 // stays null and null is what gets set.
            				 if (singleState != null){
            					 Datum[] singleStateData = singleState.getOracleAttributes();
            					 int status = singleStateData[2].intValue();
            					 Timestamp availStateStartTimeStamp =  new Timestamp(singleStateData[3].timestampValue().getTime());
            					 // State attributes 2, 3 and 4 are status, start and end; a null
            					 // end means the period is open and ends at the window end.
            					 Timestamp endTimeOfLastAvailState = singleStateData[4] == null ? endTime : new Timestamp(singleStateData[4].timestampValue().getTime());
            					 ServiceHistoryData historyData = new ServiceHistoryData(status, availStateStartTimeStamp, endTimeOfLastAvailState, 0);
            					 // Rebuilding after each state means the cigar left after the loop
            					 // covers every state.
            					 historyDataList.add(historyData);
            					 // Now construct cigar data ...
            					 availCigarData = constructAvailCigarData(historyDataList);
            				 }
              }

              // Looks up the test by the struct's test id and gives the cigar to the first child
              // whose object id equals the beacon id.
              SvcAvailabilityData svcAvailabilityData = serviceTestData.get(test_id);
		      for (SvcAvailabilityData data : svcAvailabilityData.getChild())
		      {
		           if (data.getObjectId().equals(bcn_id))
		           {
		                  data.setCigar(availCigarData);
		                  break;
		           }
		      }
        }
	}

	/**
	 * Get availability percent value from an availability state list, ignoring empty periods
	 * @param availStates
	 * @return double
	 */
	public static double getAvailPct(ArrayList<ServiceHistoryData> availStates)
	{
		// Example: up 60, down 20, empty 20 gives 60 * 100 / 80 = 75.0, because the empty period
		// counts toward neither sum.
		double upTime = 0;
		double totalTime = 0;
		int size = 0;
		if (availStates != null) {
			size = availStates.size();
		}

		if (size > 0) {
			for (int i = 0; i < size; i++)	{
				ServiceHistoryData availState = availStates.get(i);
				// Only status 1 counts as up; every other status except -1 adds only to the total.
				if (availState.getStatus() != -1) {
					if (availState.getStatus() == 1) {
						upTime += availState.getInterval();
					}
					totalTime += availState.getInterval();
				}
			}
		}
		// A null or empty list, or one holding only empty periods, returns 0.0 instead of dividing
		// by zero.
		if (totalTime == 0) {
			return 0.0;
		}
		return upTime * 100.0 / totalTime;
	}

	/**
	 * Fill the gaps between availability periods (and before/after them) with EMPTY_STATUS periods
	 * @param periods
	 * @param startTime
	 * @param endTime
	 */
	public static void gapFiller(ArrayList periods, Timestamp startTime, Timestamp endTime)
	{
		// Changes the list in place and expects periods sorted by start time. A null list is left
		// alone, and an empty list becomes one empty period covering the whole window.
		if (periods == null) {
			return;
		}

		if (periods.isEmpty()) {
			ServiceHistoryData availState = new ServiceHistoryData(EMPTY_STATUS, startTime, endTime);
			periods.add(availState);
		} else {
			Timestamp emptyStartTime = startTime;
			ServiceHistoryData current = null;
			int i = 0;

			// Example with window 0 to 10 and periods 2-4 and 6-10: it inserts empty 0-2 before
			// 2-4, moves the gap start to 4, then inserts empty 4-6 before 6-10; the tail gets
			// nothing because 10 is not before 10.
			for (i = 0; i < periods.size(); i++) {
				current = (ServiceHistoryData) periods.get(i);
				// A period with a null start gets no gap inserted before it, but its end still
				// moves the gap start.
				if ((current != null) && (current.getStartTime() != null) && current.getStartTime().after(emptyStartTime)) {
					ServiceHistoryData availState = new ServiceHistoryData(EMPTY_STATUS, emptyStartTime, current.getStartTime());
					periods.add(i, availState);
					// After the insert, the current period sits at i + 1; this moves i onto it so
					// the loop's own increment steps past it.
					i++;
				}
				emptyStartTime = current.getEndTime();
			}

			// at the tail
			if ((current != null) && (current.getEndTime() != null) && current.getEndTime().before(endTime)) {
				// After the loop, i equals the list size, so the tail filler is appended at the
				// end.
				ServiceHistoryData availState = new ServiceHistoryData(EMPTY_STATUS, current.getEndTime(), endTime);
				periods.add(i, availState);
			}
		}
	}

	public static ArrayList processAvailabilityStates(ResultSet availStatesResult, Timestamp startTime,
													  Timestamp endTime)
		throws SQLException
	{
		// Produces a raw list of ServiceHistoryData already gap-filled to cover startTime through
		// endTime.
		ArrayList availStates = new ArrayList();

		while ((availStatesResult != null) && availStatesResult.next()) {
			int status = availStatesResult.getInt(availStatesResult.findColumn("historical_status"));
			double interval = -1;
			// When the duration column is missing or unreadable, interval stays -1 and the
			// constructor without an interval is used below.
			try {
				interval = availStatesResult.getDouble(availStatesResult.findColumn("duration"));
			} catch (Exception e) {
				m_log.finest("fetch interval failed when query on target status!", e);
			}

			Timestamp availStateStartTimeStamp = availStatesResult.getTimestamp(availStatesResult.findColumn("start_timestamp"));
			Timestamp endTimeOfLastAvailState = availStatesResult.getTimestamp(availStatesResult.findColumn("end_timestamp"));

			String sev_guid = null;
			// A missing severity_guid column leaves sev_guid null; only the interval branch passes
			// it on.
			try {
				sev_guid = availStatesResult.getString(availStatesResult.findColumn("severity_guid"));
			} catch (Exception e) {
				m_log.finest("fetch serivce guid failed when query on target status!", e);
			}

			// A row with no end timestamp is the still-open period and is closed at the window
			// end.
			endTimeOfLastAvailState = (endTimeOfLastAvailState == null) ? endTime : endTimeOfLastAvailState;

			ServiceHistoryData availState = null;
			if (interval != -1) { // this means we have interval value returned
				availState = new ServiceHistoryData(status, interval, availStateStartTimeStamp, endTimeOfLastAvailState,
													sev_guid);
			} else {
				availState = new ServiceHistoryData(status, availStateStartTimeStamp,
													endTimeOfLastAvailState);
			}

			availStates.add(availState);
		}

		gapFiller(availStates, startTime, endTime);

		return availStates;
	}

	public static double getSingleComponentAvailability(String comp_name, String comp_type, String topLevelTarget,
														String topLevelTargetType, String topLevelTZ, int period,
														OracleConnection conn)
		throws SQLException
	{
		// A null connection gives 0.0 without touching the database.
		if (conn == null) {
			return 0.0;
		}

		OracleCallableStatement stmt = null;
		ResultSet availStatesResult = null;

		try {
			stmt = (OracleCallableStatement) conn.prepareCall(SINGLE_COMP_AVAIL_SQL);
			stmt.clearParameters();

	        // Binds the given component name and type; the helper returns 16.
	        int idx = bindParametersForSingleService(stmt, comp_name, comp_type);

			stmt.execute();
			idx--;
			availStatesResult = stmt.getCursor(idx--);
			// Steps from 16 to the cursor at 15, jumps back 4 to the end date at 10, then reads
			// the start date at 9; both bound the gap-filled window.
			idx -= 4; // skip back to the end date
			Timestamp endTime = stmt.getTimestamp(idx--); // end date
			Timestamp startTime = stmt.getTimestamp(idx--); // start date
			ArrayList availStates = processAvailabilityStates(availStatesResult, startTime, endTime);
			return getAvailPct(availStates);
		} catch (SQLException e) {
			throw e;
		} finally {
		  	JDBCUtil.close(stmt, availStatesResult);
		}
	}
	
	public static String getServcieBasedOn(final String targetName, final String targetType, final Connection conn){
		
		// Check cache for Service based on
		String key = targetName + ":" + targetType;
		// Results are cached under the SERVICE_BASED_ON domain with the key "name:type".
		String domain = "SERVICE_BASED_ON";
		
		// The loader runs the database lookup and hands its result, including the empty-string
		// failure value, to ApmTargetCacheManager.
		return (String) ApmTargetCacheManager.processCache(domain,  key, new ApmTargetCacheLoader(){
			@Override
			public Object load(){
				return doGetServcieBasedOn(targetName, targetType, conn);
			}
		});
	}
	private static String doGetServcieBasedOn(final String targetName, final String targetType, final Connection conn){
		OracleCallableStatement stmt = null;
		// Empty string is the result when the call fails.
		String svcBasis = "";
		try{
		  	String plsqlcall = SVC_BASED_ON;
		  	stmt=(OracleCallableStatement) conn.prepareCall(plsqlcall);		
		
			stmt.registerOutParameter(1,Types.VARCHAR);		
			stmt.setString(2,targetName);
			stmt.setString(3,targetType);		
			stmt.execute();
			svcBasis = stmt.getString(1);
		} catch (SQLException sqle) {		

			// Failures are logged at fine level and not thrown, so callers receive the empty
			// string.
			m_log.fine("SQL Exception while making DB call MGMT_SERVICE.GET_SVC_AVAIL_COMP_METHOD", sqle);
		} finally {
		   		JDBCUtil.close(stmt);
		}
		return svcBasis;
	}
}
