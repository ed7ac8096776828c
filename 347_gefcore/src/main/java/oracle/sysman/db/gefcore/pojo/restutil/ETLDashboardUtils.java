/*
 * Builds the JSON payloads behind an ETL dashboard UI from the management repository and the
 * named-credential store. Most static methods get a repository connection from the current
 * security context through getRepConnection, call a query or a GefDbApi, GefDbApiUi or GefDbUtils
 * helper, and map the returned rows or beans into JSONObject or JSONArray values. Several of them
 * commit on that connection after reading, and toggleETL rolls back on failure. The credential
 * lookups instead search named credentials by type through EMCredentialService. createJson,
 * createJobJson and createLatestUploadJson fold flat row arrays into one header row per analytic,
 * with the matching rows as children, using JsonTreeConverter; no mutable state is shared between
 * calls.
 */
package oracle.sysman.db.gefcore.pojo.restutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefErrors;
import oracle.sysman.db.gefcore.pojo.uibean.JsonTreeConverter;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Intended to serve UI front end
 */
public class ETLDashboardUtils
{
	/** Logger for log messages. */
	private static final Logger s_log = Logger.getLogger(ETLDashboardUtils.class);
	
	/**
	 * Key names that checkAndRegisteOciService writes as literals when it reports a registration
	 * job's execution id and the registration flag.
	 */
	public static final String EXECUTION_ID = "executionid";
	public static final String ISREGISTERED = "isregistered";

	


	/**
	 * Returns the list of all active analytic_id
	 *
	 * @return JSONArray List of active analytic_id
	 */
	public static JSONArray getActiveAnalyticTypes() throws SQLException, JSONException{

		String version = "1.1";
		Connection repConn = null;
	    JSONArray opArray = new JSONArray();

		String retMsg = "null";



		try {
			repConn=getRepConnection();
			// The helper returns the analytic list as JSON text, which is parsed into an array
			// here. Malformed text surfaces as a JSONException, which is logged and rethrown the
			// same way as a SQL failure.
			String analyticType = GefDbApiUi.getAnalyticJson(repConn); 
			//Converting String result to JSON Array
			opArray = new JSONArray(analyticType);
			s_log.info(" getActiveAnalyticTypes JSONArray - " +opArray.toString() );


		} catch(SQLException | JSONException ex) {
			s_log.severe("Error occured while getActiveAnalyticTypes ", ex);
			throw ex;
		} finally {
		}



		return opArray;

	}

	/**
	 * Returns list of applicable target guids for given analytic id
	 *
	 * @param analyticId analytic_id
	 * @return JSONArray list of applicable target guids
	 */
	public static JSONArray getApplicableTargets(final String analyticId) throws JSONException,SQLException {


		Connection repConn = null;
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    JSONArray opArray = new JSONArray();

	    PreparedStatement statement = null ; 
	    // Lists composite targets that are not yet a member group of a source of this analytic.
	    // The NOT EXISTS subquery drops a target once gef_sources has a row with its guid as
	    // member_of_guid for the given analytic_id. The target name is aliased group_name.
	    final String applicableTargetsQuery = " SELECT target_guid,target_name group_name \n" 
	                                          + " FROM mgmt_targets mt WHERE target_type = 'composite' \n" 
	                                          + " AND NOT EXISTS (SELECT 1 FROM gef_sources gs \n " + " WHERE gs.member_of_guid = mt.target_guid \n " +
	                                          " AND gs.analytic_id = ? ) ";
	 

		try {
			repConn=getRepConnection();
			statement = repConn.prepareStatement(applicableTargetsQuery);   
			statement.setString(1, "composite");
			// The query has a single placeholder, the analytic_id in the subquery, and this is the
			// value bound to it when the query runs.
			statement.setString(1, analyticId);
			rs = statement.executeQuery();
			while (rs.next()) {
				// Column 2 is the name and column 1 the guid, so each element looks like {"name":
				// group name, "guid": target guid}.
				String targetName = rs.getString(2);
				String targetGuid  = rs.getString(1);
				JSONObject t = new JSONObject();
				t.put("name",targetName);
				t.put("guid",targetGuid);
				opArray.put(t);


			}


			s_log.info("getApplicableTargets JSONArray - " +opArray.toString() );
			// The query only reads, yet the connection is committed before returning, as several
			// other repository readers in this class also do.
			repConn.commit();


		} catch(SQLException | JSONException ex) {
			s_log.severe("Error occured while getApplicableTargets ", ex);
			throw ex;
		} finally {
			// Closes the statement and result set on both success and failure.
			JDBCUtil.close(statement, rs);
		}
		return opArray;

	}

	/**
	 * Returns the list of all the targets types on which ETL had been setup
	 *
	 * @return JSONArray Display names of the target types on which ETL was already created
	 */
	public static JSONArray getSearchTargetTypes() throws JSONException, SQLException {


		Connection repConn = null;
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    JSONArray opArray = new JSONArray();

	    PreparedStatement statement = null ; 
	    // Maps each target type that appears in gef_sources to its display name. DISTINCT keeps
	    // each display name once even when several sources share its type. The array holds plain
	    // strings rather than objects.
	    final String applicableTargetsQuery = " SELECT DISTINCT type_display_name FROM gc_target_types \n " + 
	    		                              " WHERE target_type IN (SELECT DISTINCT target_type FROM gef_sources)";

		try {
			repConn=getRepConnection();
			statement = repConn.prepareStatement(applicableTargetsQuery);   
			rs = statement.executeQuery();
			while (rs.next()) {
				String targetType = rs.getString(1);
				opArray.put(targetType);
			}
			s_log.info("getSearchTargetTypes JSONArray - " +opArray.toString() );
			repConn.commit();


		} catch(final SQLException sqle) {
			s_log.severe("Error occured while getSearchTargetTypes ", sqle);
			throw sqle;
		} finally {
			JDBCUtil.close(statement, rs);
		}
		return opArray;

	}

	/**
	 * return OCI bridge applicable for current analytic_id
	 *
	 * @param analytic_id analytic_id
	 * @return JSONArray the oci bridges defined for corresponding analytic_id, else all the oci bridges
	 */
	public static JSONArray getOciBridges(final String analytic_id) throws SQLException, EMCredentialException, JSONException {
		
		
        	List<GefCredential> gefCred = new ArrayList<GefCredential>();
        	// First asks for the bridges configured for this analytic. Each bridge becomes an
        	// object holding only gef_credential_name.
        	gefCred = GefDbUtils.getOCIBridge(getRepConnection(),analytic_id);
        	JSONArray opArray = new JSONArray();
        	for(GefCredential cred: gefCred) {
        		JSONObject credObj = new JSONObject();
        		credObj.put("gef_credential_name", cred.getGefCredentialName());
        		opArray.put(credObj);
        	}
        	// When no bridge is tied to the analytic, every bridge from getAllOCIBridges is
        	// offered instead. The result is therefore empty only when both lookups return
        	// nothing.
        	if(gefCred.isEmpty()) {
        		List<GefCredential> allCreds = GefDbApi.getAllOCIBridges(getRepConnection());
        		for(GefCredential cred: allCreds) {
        			JSONObject credObj = new JSONObject();
        			credObj.put("gef_credential_name", cred.getGefCredentialName());
        			opArray.put(credObj);
        		}
        	}
        	return opArray;
        }
	


	/**
	 * Given an analytic_id,source_id JSONObject will be formed as an array of errors 
	 * @param analyticId analytic_id
	 * @param sourceId source_id
	 * @return JSONArray
	 */
	
	public static JSONArray getSourceError(final String analyticId, final String sourceId) throws JSONException, SQLException {


		Connection repConn = null;
		PreparedStatement ps = null;
	    JSONArray opArray = new JSONArray();



		try {
			repConn=getRepConnection();
			List<GefErrors> srcErrors = new ArrayList<>();
			// Each error bean becomes one object. The module value is sent under the key guid, and
			// the occurrence timestamp under errtimestamp.
			srcErrors = GefDbApiUi.getSourceErrors(getRepConnection(), analyticId, sourceId);
			for( GefErrors ge: srcErrors){
				JSONObject t = new JSONObject();
				t.put("errormsg", ge.getErrorMsg());
				t.put("guid", ge.getModule());
				t.put("errtimestamp", ge.getOccorTimestamp());
				t.put("sourcename", ge.getSourceName());
				opArray.put(t);
	        }
			s_log.info("getSourceError JSONArray - " +opArray.toString() );
			repConn.commit();
		} catch(final JSONException | SQLException sqle) {
			s_log.severe("Error occured while getSourceError ", sqle);
			throw sqle;
		} 


		return opArray;

	}

	/**
	 * Returns sumarry of all analytics and sources
	 *
	 * @return JSONObject contains 2 JSONArrays one contaitnig Analytic data and othe contaitning Src data
	 */
	public static JSONObject getDashboardSummaryData() throws JSONException, SQLException {


		Connection repConn = null;
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    JSONObject op = new JSONObject();
	    try {
			repConn=getRepConnection();
			// The helper is expected to return exactly two JSON texts. Any other size, or null,
			// leaves op as an empty object instead of failing.
			ArrayList<String> dsUijsonList = GefDbApiUi.getETLDashboardJson(repConn);
			if(null != dsUijsonList && dsUijsonList.size()==2)
			{
				// Index 0 holds the source summary, index 1 the analytic summary
				op.put("srcSummary",new JSONArray(dsUijsonList.get(0)));
				op.put("analyticSummary",new JSONArray(dsUijsonList.get(1)));
			}
			
			s_log.info(" getDashboardSummaryData JSONArray - " +op.toString() );
			repConn.commit();
		} catch(final JSONException | SQLException ex) {
			s_log.severe("Error occured while getDashboardSummaryData ", ex);
			throw ex;
		} 
		return op;

	}


	/** parses the job JSONArray object passed and returns appropriate JSONObject map.
	 * @param jobArr
	 * @return JSONObject
	 */
	
	public JSONObject getEtlJobData(JSONArray jobArr) throws JSONException{
         JSONObject op = new JSONObject();
         try {
        	 // createJobJson logs and swallows its own JSONException and may then return an object
        	 // without tableData. In that case the get call throws a JSONException here, which is
        	 // logged and rethrown, so callers still see the failure.
        	 JSONObject dataTable = createJobJson(jobArr);
             op.put("jobData",dataTable.get("tableData"));
			 s_log.info(" getEtlJobData JSONArray - " +op.toString() );
         }
         catch(JSONException ex) {
			s_log.severe("Error occured while getEtlJobData ", ex);
			throw ex;
		} 
         
         return op;
   
     
   }
	
	/**
	 * Returns base repository connection
	 *
	 * @return Connection base repository connection
	 */
	public static Connection getRepConnection() throws SQLException {

		Connection repConn = null;

	    // Returns null when EMSecurityContext has no current security context. Otherwise the
	    // connection comes from the static EMSecurityContext.getConnection.
	    final EMSecurityContext sc = EMSecurityContext.getSecurityContext(); 

		if (sc != null) {
			repConn = EMSecurityContext.getConnection();
		}
		return repConn;
	}


	/** Creates JSON object for dashbiard data.
	 * @param arrayobtmp
	 * @return JSONObject
	 *
	 */
	public static JSONObject createJson(JSONArray arrayobtmp) throws JSONException {

		JSONArray finalArr = new JSONArray();
		JSONObject returnObj = new JSONObject();
		JSONArray arrayob = new JSONArray();
		// Counts table rows: one for each analytic header plus whatever each group's getRowCount
		// reports.
		int rowCount = 0;
		try {
			ArrayList<JsonTreeConverter> tblist = new ArrayList<JsonTreeConverter>();
			List<JSONObject> list = new ArrayList<JSONObject>();
			// Copies the rows into a list so they can be sorted; the input array is left
			// unchanged.
			for (int i = 0; i < arrayobtmp.length(); i++) {
				list.add(arrayobtmp.getJSONObject(i));
			}
			// Sorts case-insensitively by target_name, so rows reach the grouping loop in name
			// order. Groups are then created in the order their first sorted row appears.
			Collections.sort(list, new Comparator<JSONObject>() {
				private static final String KEY_NAME = "target_name";

				@Override
				public int compare(JSONObject a, JSONObject b) {
					String str1 = new String();
					String str2 = new String();
					try {
						str1 = (String) a.get(KEY_NAME);
						str2 = (String) b.get(KEY_NAME);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return str1.compareToIgnoreCase(str2);
				}
			});
			// Rebuilds a JSONArray from the sorted list; the grouping loop below reads this sorted
			// array, not the input.
			for (int i = 0; i < arrayobtmp.length(); i++) {
			arrayob.put(list.get(i));
			}
			
			for (int i = 0; i < arrayob.length(); i++) {
				JSONObject echobj = (JSONObject) arrayob.getJSONObject(i);
				// Every row must carry analytic_id, analytic_short_name, analytic_type_name,
				// etl_sts_name and oci_bridge. getString throws a JSONException on a missing key,
				// which aborts the whole conversion.
				String analytic_id = echobj.getString("analytic_id");
				String analytic_short_name = echobj.getString("analytic_short_name");
				String analytic_type_name = echobj.getString("analytic_type_name");
				String etl_job_status = echobj.getString("etl_sts_name");
				String ociBridge =  echobj.getString("oci_bridge");
				JsonTreeConverter jtc = new JsonTreeConverter(analytic_id,
						analytic_type_name, echobj);
				// indexOf finds an existing group through JsonTreeConverter's equals. The row is
				// merged into the first converter it deems equal to one built from this row's
				// analytic id and type name.
				int indx = tblist.indexOf(jtc);
				if (indx >= 0) {
					JsonTreeConverter obj = tblist.get(indx);
					obj.add_children(echobj);
					// Removing the group and re-inserting it at indx keeps it at the same position
					// in tblist, so groups stay in order of first appearance.
					tblist.remove(jtc);
					tblist.add(indx, obj);
				} else {
					// For the first row of a new group, a synthetic header row is built with empty
					// target fields. The header takes its id, type name, short name and bridge
					// from this row, and the row becomes the header's first child.
					JSONObject topJson = new JSONObject();
					topJson.put("target_guid", "");
					topJson.put("target_name", "");
					topJson.put("target_type", "");
					topJson.put("version", "");
					topJson.put("source_id", "");
					topJson.put("status", "");
					topJson.put("status_display_name", "");
					topJson.put("analytic_id", analytic_id);
					topJson.put("analytic_type_name", analytic_type_name);
					topJson.put("target_group_name", "");
					topJson.put("oci_bridge_name", ociBridge);
					topJson.put("analytic_short_name", analytic_short_name);
					JsonTreeConverter topj = new JsonTreeConverter(analytic_id,
							analytic_type_name, topJson);
					topj.add_children(echobj);
					tblist.add(topj);
				}
			}
			for (JsonTreeConverter jtc : tblist) {
				
				JSONObject retobj = new JSONObject();
				retobj.put("attr", jtc.getjsonobj());
				// Children are requested with the key target_group_name, which the header row
				// carries as an empty string.
				retobj.put("children", jtc.getChildren("target_group_name"));
				// Example: two groups whose converters report 3 and 1 rows give a rowCount of
				// (1+3)+(1+1) = 6.
				rowCount = rowCount + 1; 
				rowCount = rowCount +	jtc.getRowCount();
				finalArr.put(retobj);
			}
			returnObj.put("tableData", finalArr);
			returnObj.put("rowCount", rowCount);

		} catch (JSONException je) {
			s_log.severe("JSONException occured while forming dashboard table data ", je);
			throw je;
		}
		return returnObj;
	}

	/**
	 * Returns the status of OCI service registeration.
	 *
	 * @return JSONObject Status of OCI service registeration
	 */
	public static JSONObject checkAndRegisteOciService() throws JSONException,SQLException {

		Connection repConn = null;
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    JSONObject op = new JSONObject();

		try {
			repConn=getRepConnection();
			// Make sure that we have super admin privilege 
			boolean isSuperAdmin = GefUtils.isEMSuperAdmin();

			// Non-admins get only isSuperAdmin set to false; no registration check or job
			// submission happens.
			if(!isSuperAdmin) {
				op.put("isSuperAdmin", "false");
			} else {
				op.put("isSuperAdmin", "true");

				// Submit the registration job if the analytic types are not registered yet
				boolean isRegistered = GefUtils.analyticsTypesRegistered(repConn);
				// When the analytic types are not registered, a registration job is submitted and
				// its execution id is returned under executionid, with isregistered and
				// isUpgradeRunning both false. All flags are strings, not booleans.
				if(!isRegistered) {
					String jobExecutionId = GefUtils.submitRegistrationJob(repConn);
					op.put("executionid", jobExecutionId);
					op.put("isregistered", "false");
					op.put("isUpgradeRunning", "false");
				} else {
					op.put("isregistered", "true");
					// For an already registered setup, isUpgradeRunning mirrors the result of
					// GefUtils.gefUpgradeRequired.
					if(GefUtils.gefUpgradeRequired(repConn)){
						op.put("isUpgradeRunning", "true");
					}else{
						op.put("isUpgradeRunning", "false");
					}

				}
			}
			s_log.fine(" checkAndRegisteOciService JSONObject - " +op.toString() );

		} catch(final JSONException | SQLException sqle) {
			s_log.severe("Error occured while checkAndRegisteOciService ", sqle);
			throw sqle;
		} catch(Exception ex) {
			s_log.severe("Error occured while checkAndRegisteOciService ", ex);
			throw new SQLException(ex);
		}
		return op;
	}
	
	
	/** Creates JSON object for job table data.
	 * @param arrayob
	 * @return JSONObject
	 *
	 */
	public JSONObject createJobJson(JSONArray arrayob) {
		
		// Uses the same grouping as createJson, but on job rows keyed by analyticId and
		// analyticDispName, without sorting and without a row count.
		JSONArray finalArr = new JSONArray();
		JSONObject returnObj = new JSONObject();
		try {
			ArrayList<JsonTreeConverter> tblist = new ArrayList<JsonTreeConverter>();
			for (int i = 0; i < arrayob.length(); i++) {
				JSONObject echobj = (JSONObject) arrayob.getJSONObject(i);
				// A row missing analyticId or analyticDispName throws a JSONException, which the
				// catch below only logs; the returned object then lacks tableData.
				String analytic_id = echobj.getString("analyticId");
				String analytic_type_name = echobj.getString("analyticDispName");
					JsonTreeConverter jtc = new JsonTreeConverter(analytic_id,
							analytic_type_name, echobj);
					int indx = tblist.indexOf(jtc);
					if (indx >= 0) {
						JsonTreeConverter obj = tblist.get(indx);
						obj.add_children(echobj);
						tblist.remove(jtc);
						tblist.add(indx, obj);
					} else {
						// The header row repeats the analytic id and display name and leaves every
						// job column empty, so it serves as the group label.
						JSONObject topJson = new JSONObject();
						topJson.put("analyticId", analytic_id);
						topJson.put("analyticShortName","");
						topJson.put("analyticDispName", analytic_type_name);
						topJson.put("gefJobOperation", "");
						topJson.put("JobName", "");
						topJson.put("JobType", "");
						topJson.put("executionId", "");
						topJson.put("jobStatus", "");
						topJson.put("startTime", "");
						topJson.put("endTime", "");
						topJson.put("jobStateCycle", "");
						topJson.put("jobTargetName", "");
						topJson.put("jobTargetType", "");
						JsonTreeConverter topj = new JsonTreeConverter(analytic_id,
								analytic_type_name, topJson);
						topj.add_children(echobj);
						tblist.add(topj);
					}
				}
		
				for (JsonTreeConverter jtc : tblist) {
					JSONObject retobj = new JSONObject();
					retobj.put("attr", jtc.getjsonobj());
					// Children are fetched with the no-argument getChildren, unlike createJson,
					// which passes a grouping key.
					retobj.put("children", jtc.getChildren());
					finalArr.put(retobj);
				}
				
				returnObj.put("tableData", finalArr);
				
			
		} catch (JSONException je) {
			s_log.severe("JSONException in createJobJson  occured while forming job table data ", je);
		}

		return returnObj;
	}

	/**
	 * Retrieves OCI credential
	 *
	 * @return JSONArray OCI credential
	 */
	public static JSONArray getOciCredList() throws JSONException, EMCredentialException {

		EMSecurityContext.getSecurityContext();
		// Lists named credentials of type OCICredential for target type
		// oracle_cloud_infrastructure through the credential service of the security context.
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		List<EMCredentialInfo> emcredlst = new ArrayList<EMCredentialInfo>();
		ArrayList<String> credTypeList = new ArrayList<String> ();
		credTypeList.add("OCICredential");
		String emAdmin = "TARGETS";
		String target_type = "oracle_cloud_infrastructure";
		
		JSONArray opArray = new JSONArray();
		
		try {
			  
			  emcredlst = cs.searchNamedCredentials(emAdmin,null,target_type,null,credTypeList);
			
			  for (EMCredentialInfo eif : emcredlst) {
				  JSONObject t1 = new JSONObject();
				  // The credential guid is turned into text with String.valueOf. The name goes
				  // under credName here but under cred_name in the ADW and on-premise database
				  // lists.
				  t1.put("cred_guid", String.valueOf(eif.getCredentialGuid()));
				  t1.put("credName", eif.getCredName());
					opArray.put(t1);
			  }
			  
		}  catch (JSONException | EMCredentialException e) {
			s_log.severe("EMCredentialException occured while getOciCredList ", e);
			throw e;
	    }

		return opArray;
	}
	
	
	
	/**
	 * Retrieves proxy credential name
	 *
	 * @return JSONArray proxy credential name
	 */
	public static JSONArray getProxyCredList() throws JSONException, EMCredentialException {

		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		List<EMCredentialInfo> emcredlst = new ArrayList<EMCredentialInfo>();
		ArrayList<String> credTypeList = new ArrayList<String> ();
		// Same lookup as getOciCredList, but for CldBdgProxyCreds credentials on target type
		// cloud_bridge.
		credTypeList.add("CldBdgProxyCreds");
		String emAdmin = "TARGETS";
		String target_type = "cloud_bridge";
		
		JSONArray opArray = new JSONArray();
		
		try {  
			  
			  emcredlst = cs.searchNamedCredentials(emAdmin,null,target_type,null,credTypeList);
			  
			  for (EMCredentialInfo eif : emcredlst) {
				  JSONObject t1 = new JSONObject();
				  t1.put("cred_guid", String.valueOf(eif.getCredentialGuid()));
				  t1.put("credName", eif.getCredName());
					opArray.put(t1);
			  }
		} catch (JSONException | EMCredentialException e) {
			s_log.severe("EMCredentialException occured while getProxyCredList ", e);
			throw e;
	    }
		return opArray;
	}

	
	
	/**
	 * Returns DBA names on ADW instance
	 * @param targetName target name
	 * @return JSONArray DBA names on ADW instance
	 */
	
	public static JSONArray getADWCredList(String targetName) throws  EMCredentialException, JSONException {

		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		List<EMCredentialInfo> emcredlst = new ArrayList<EMCredentialInfo>();
		ArrayList<String> credTypeList = new ArrayList<String> ();
		credTypeList.add("DBCreds");
		String target_type = "oracle_cloud_adw";
		JSONArray opArray = new JSONArray();
		
		try {
			
			// The target name and type narrow the search to one ADW target; the type string is
			// passed for both type arguments.
			emcredlst = cs.searchNamedCredentials("TARGETS",targetName,target_type,target_type,credTypeList);
			   
			  for (EMCredentialInfo eif : emcredlst) {
				  JSONObject t1 = new JSONObject();
				  t1.put("cred_guid", String.valueOf(eif.getCredentialGuid()));
				  t1.put("cred_name", eif.getCredName());
				  opArray.put(t1);
			  }
				
		}  catch (JSONException | EMCredentialException e ) {
			s_log.severe("EMCredentialException occured while getADWCredList ", e);
			throw e;
	    }

		return opArray;
	}
	
	/**
	 * Creates or deletes ETL
	 *
	 * @param analyticId analytic id
	 * @param sourceId source id
	 * @return JSONObject holding the status returned by the ETL toggle
	 */
	public static JSONObject toggleETL(final String analyticId, final String sourceId) throws JSONException, SQLException {

		Connection repConn = null;
		PreparedStatement ps = null;
	    JSONObject statusObj = new JSONObject();

		try {
			repConn=getRepConnection();
			// The helper's integer result is returned unchanged under status.
			int status = GefDbApiUi.toggleETLStatus(getRepConnection(), analyticId, sourceId);
			statusObj.put("status", status);
			repConn.commit();


			s_log.fine("toggleETL JSONObject - " +statusObj.toString() );

		} catch(final SQLException | JSONException ex) {
			s_log.severe("Error occured while getSourceError ", ex);
			// Rolls back before rethrowing. A failure of the rollback itself is ignored, so the
			// caller receives the original exception.
			try {
				repConn.rollback();
			} catch (SQLException e) {
				// Ignore this
			}
			throw ex;
		} 

		return statusObj;

	}


	/**
	 * Returns information for given analytic_id
	 *
	 * @param analyticId analytic id
	 * @return JSONObject Information for given analytic_id
	 */
	public static JSONObject getAnalyticInfo(final String analyticId) throws JSONException, SQLException {
		Connection reposConn = getRepConnection();
		PreparedStatement ps = null;
		// viewConfiguration supplies the name, version and a property list; each property is
		// routed into the output by its category.
		GefAnalytics analyticInfo = GefDbApi.viewConfiguration(reposConn,analyticId);

		JSONObject analyticInfoObj = new JSONObject();
		JSONArray supportedTypes = new JSONArray();
		JSONArray emExtractors = new JSONArray();
		String extractFreq = null;
		String extractFreqUOM = null;
		String jobTimeout = null;
		String emId = null;

		String analyticName = analyticInfo.getAnalyticTypeDesc();
		String analyticVersion =  analyticInfo.getAnalyticTypeVersion();

		List<GefAnalyticProp> analyticProps = analyticInfo.getAnalyticProperties();

		for(GefAnalyticProp analyticProp :  analyticProps ) {

			// Categories not listed here are ignored. Repeated supported types and extractor names
			// accumulate, while frequency, unit and timeout keep the last value seen.
			switch(analyticProp.getPropertyCategory()) {
			// Add it to supported target types list
			case "supported_target_type":
				supportedTypes.put(analyticProp.getPropertyType());
				break;

			case "other_extractor":
				if(analyticProp.getPropertyName().equals("other_extractor_name")) {
					emExtractors.put(analyticProp.getPropertyValue());
				}
				break;

			case "user_parameters":

				if(analyticProp.getPropertyName().equals("extract_frequency")) {
					extractFreq = analyticProp.getPropertyValue();

				}

				if(analyticProp.getPropertyName().equals("extract_freq_uom")) {
					extractFreqUOM = analyticProp.getPropertyValue();

				}
				break;

			case "analytic_type_extract":
				if(analyticProp.getPropertyName().equals("timeout_in_mins")) {
					jobTimeout = analyticProp.getPropertyValue();
					
				}
				break;
			}
		}
		analyticInfoObj.put("ANA_NAME",analyticName);
		analyticInfoObj.put("ANA_VERSION",analyticVersion);

		// Frequency is shown only when both value and unit were found; for example, 1 and DAY give
		// "1 DAY". Otherwise it is an empty string.
		String freq = ((extractFreq!=null) && (extractFreqUOM!=null)) ? String.format("%s %s",extractFreq,extractFreqUOM) : "";

		analyticInfoObj.put("RUN_FREQUENCY",freq);

		// A timeout of 30 becomes "30 minutes"; a missing timeout gives an empty string.
		analyticInfoObj.put("JOB_TIMEOUT",(jobTimeout != null) ? jobTimeout + " minutes" : "");

		analyticInfoObj.put("EM_EXTRACTORS",emExtractors);

		analyticInfoObj.put("SUPPORTED_TARGET_TYPES",supportedTypes);




		// Now get EM id
		emId = GefUtils.getEMId(reposConn);
		// The EM id is read through the same repository connection and added last.
		analyticInfoObj.put("EM_ID",emId);

		return analyticInfoObj;
	}
	
	/**
	 * Runs Diagnosis on Analytics or sources actions is run on an analytic if target guid is null 
	 * @param analyticId analytic id
	 * @param targetGuid target guid
	 * @param diagAction diagnostic action
	 * @return JSONArray Array of Jsonobject of diagnostics actions run
	 */
	public static JSONArray runDiagnosis(final String analyticId, final String targetGuid,final String diagAction) throws JSONException, SQLException,IllegalAccessException,InstantiationException,ClassNotFoundException, EMCredentialException,Exception {


		Connection repConn = null;
		PreparedStatement ps = null;
	    // Icon paths for each health-check result; the inline CSS built below prefixes each path
	    // with /em.
	    String Warning_img = "/images/warning.png";
	    String errorimg = "/images/error.png";
	    String completeimg = "/images/checkmark.png";
	    String runningImg = "/images/processWind_ena.png";
	    String skippedImg = "/images/skipped_status.png";
	    String infoImg = "/images/altaIcons/info/info_16_ena.png";
	    JSONArray opArray = new JSONArray();

	    try {
			repConn=getRepConnection();
			List<GefHealthCheck> healtchkList = new ArrayList<>();

			// A null targetGuid runs the analytic-level diagnosis; otherwise the diagnosis runs
			// for that one source.
			if ( targetGuid == null ) {
				healtchkList = GefDbApiUi.runAnalyticsDiagnosis(getRepConnection(), analyticId, diagAction);
			} else {
				healtchkList = GefDbApiUi.runSourceDiagnosis(getRepConnection(), analyticId,targetGuid, diagAction);
			}
			for( GefHealthCheck hc: healtchkList){
				JSONObject t = new JSONObject();
				t.put("healthchkname", hc.getHealthCheckName());
				// A null output is stored as JSONObject.NULL, so the key is still present in the
				// JSON.
				t.put("healthchkoutput", hc.getHealthCheckOutput() == null ? JSONObject.NULL : hc.getHealthCheckOutput() );
				t.put("healthchkresult", hc.getHealthCheckResult());
				t.put("diagAction", hc.getDiagAction());
				t.put("suggestedusraction", hc.getSuggestedUsrAction());
				// Without a result, only the base fields are sent, with no statusIcon,
				// statusString or styletxt.
				if(null != hc.getHealthCheckResult()){
				// The result is matched case-insensitively through toLowerCase. For example,
				// WARNING maps to /images/warning.png, the label Warning, and a 17px inline style
				// whose background url is '/em/images/warning.png'.
				if ( "info".equals(hc.getHealthCheckResult().toLowerCase())){
                	String urlString="'/em"+infoImg+"'";
	                String styletxt=" background-image: url(" + urlString +"); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;"
	                		+ "background-position: top left;vertical-align: middle; ";
                	t.put("statusIcon", infoImg);
                	t.put("statusString", "Info");
                	t.put("styletxt", styletxt);

                }
                else if ( "warning".equals(hc.getHealthCheckResult().toLowerCase())){
                	String urlString="'/em"+Warning_img+"'";
                	String styletxt=" background-image: url(" + urlString +"); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;"
                			+ "background-position: top left;vertical-align: middle; ";
                	t.put("statusIcon", Warning_img);
                	t.put("statusString", "Warning");
                	t.put("styletxt", styletxt);
                }
                else if ( "error".equals(hc.getHealthCheckResult().toLowerCase())){
                	String urlString="'/em"+errorimg+"'";
                	String styletxt=" background-image: url(" + urlString +"); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;"
                			+ "background-position: top left;vertical-align: middle; ";
                	t.put("statusIcon", errorimg);
                	t.put("statusString", "Error");
                	t.put("styletxt", styletxt);

                   }
                else if ( "skipped".equals(hc.getHealthCheckResult().toLowerCase())){
	                	String urlString="'/em"+skippedImg+"'";
	                	String styletxt=" background-image: url(" + urlString +"); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;"
	                			+ "background-position: top left;vertical-align: middle; ";
	                	t.put("statusIcon", skippedImg);
	                	t.put("statusString", "Skipped");
	                	t.put("styletxt", styletxt);

	                   }
                else if ( "complete".equals(hc.getHealthCheckResult().toLowerCase())){
                	String urlString="'/em"+completeimg+"'";
                	String styletxt=" background-image: url(" + urlString +"); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;"
                			+ "background-position: top left;vertical-align: middle; ";
                	t.put("statusIcon", completeimg);
                	t.put("statusString", "Complete");
                	t.put("styletxt", styletxt);

                   }
                else if ( "running".equals(hc.getHealthCheckResult().toLowerCase())){
                	String urlString="'/em"+runningImg+"'";
                	String styletxt=" background-image: url(" + urlString +"); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;"
                			+ "background-position: top left;vertical-align: middle; ";
                	t.put("statusIcon", runningImg);
                	t.put("statusString", "Running");
                	t.put("styletxt", styletxt);

                   }
                else{
                	// Any other result gets N/A for both icon and label, plus a 15px style whose
                	// url holds no image path.
                	String urlString="'/em "+"'";
                	String styletxt=" background-image: url(" + urlString +"); width: 15px;height: 15px; display: inline-block; background-repeat: no-repeat;"
                			+ "background-position: top left;vertical-align: middle; ";
                	t.put("statusIcon", "N/A");
                	t.put("statusString", "N/A");
                	t.put("styletxt", styletxt);

                }
				}

				opArray.put(t);
	        }
			s_log.info("getSourceError JSONArray - " +opArray.toString() );
			repConn.commit();
		} catch(final SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException e) {
			s_log.severe("Error occured while getSourceError ", e);
			throw e;
		} 


		return opArray;

	}
	
	
    /**This method is used to map an availability status code to respective status icon
     *
     * @param status availability status code
     * @return JSONObject containing the status icon to be displayed and respective status string
     */
    
    public static JSONObject getstatusIcons(String status)  {
    	
	  Locale locale = null;
	  try{  
		  // The locale is read into a local variable for each call. If reading the execution
		  // context fails, the locale stays null.
		  locale = EMExecutionContext.getExecutionContext().getLocale();
	  }
    catch(Exception ex){
		  s_log.warning("Error occurred while creating "+ex);
	  }	  
      JSONObject statusInfo = new JSONObject();
      try {
      // A non-numeric status throws a NumberFormatException, which the JSONException handler does
      // not catch, so it reaches the caller.
      int statusInt = Integer.parseInt(status);
      AvailState as = AvailState.getAvailState(statusInt);
      // When getAvailState returns null, the object is returned empty.
      if (       as != null )
        {
          String  icon = AvailState.getStatusIcon(as);
          // The label is localized with the execution context's locale, which stays null if
          // reading it failed.
          String statusString = as.getStatus(locale);
          statusInfo.put("statusIcon",icon);
          statusInfo.put("statusString",statusString);
        
        }
      }
      catch(JSONException je) {
          s_log.severe("JSONException in getstatusIcons  occured while getting target status icons ", je);
      }
      return statusInfo;
    }
    
    /** Groups the latest upload JSONArray passed by analytic and returns the table data.
	 * @param arrayob
	 * @return JSONObject
	 */
	
	public JSONObject createLatestUploadJson(JSONArray arrayob) throws JSONException{
		
		// Groups upload rows by analytic_id and analytic_type_desc in the same way as
		// createJobJson, but rethrows JSON errors instead of only logging them.
		JSONArray finalArr = new JSONArray();
		JSONObject returnObj = new JSONObject();
		
     try {
    	 ArrayList<JsonTreeConverter> tblist = new ArrayList<JsonTreeConverter>();
			for (int i = 0; i < arrayob.length(); i++) {
				JSONObject echobj  = (JSONObject) arrayob.getJSONObject(i);
				String analytic_id = echobj.getString("analytic_id");
				String analytic_type_name = echobj.getString("analytic_type_desc");
				
				JsonTreeConverter jtc = new JsonTreeConverter(analytic_id,
						analytic_type_name, echobj);
				int indx = tblist.indexOf(jtc);
				if (indx >= 0) {
					JsonTreeConverter obj = tblist.get(indx);
					obj.add_children(echobj);
					tblist.remove(jtc);
					tblist.add(indx, obj);
				} else {
					// The header row carries the analytic description and id, with the transfer
					// columns left empty.
					JSONObject topJson = new JSONObject();
					topJson.put("analytic_type_desc", analytic_type_name);
					topJson.put("transfer_file_name", "");
					topJson.put("transfer_file_host", "");
					topJson.put("transfer_dest_filename", "");
					topJson.put("transfer_location", "");
					topJson.put("", "");
					topJson.put("analytic_id", analytic_id);
					
					JsonTreeConverter topj = new JsonTreeConverter(analytic_id,
							analytic_type_name, topJson);
					topj.add_children(echobj);
					tblist.add(topj);
				}
			}
			
		
				for (JsonTreeConverter jtc : tblist) {
					JSONObject retobj = new JSONObject();
					retobj.put("attr", jtc.getjsonobj());
					retobj.put("children", jtc.getChildren());
					finalArr.put(retobj);
				}
				
				returnObj.put("tableData", finalArr);
				
         }
		catch(JSONException je) {
			 s_log.severe("JSONException occured while forming dashboard table data ", je);
			 throw je;
		}
     return returnObj;
	}
	
	/**
     * Retruns on premise dba credential list
     * @param targetName target name
     * @param targetType target type
     * @return JSONArray returns on premise dba credential list
     */
    public static JSONArray getonPremDBCredList(String targetName,String targetType) throws EMCredentialException, JSONException {

		EMSecurityContext.getSecurityContext();
		// Works like getADWCredList, but the caller supplies the target type, which is passed for
		// both type arguments; results use the key cred_name.
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		List<EMCredentialInfo> emcredlst = new ArrayList<EMCredentialInfo>();
		ArrayList<String> credTypeList = new ArrayList<String> ();
		credTypeList.add("DBCreds");
		JSONArray opArray = new JSONArray();
		
		try {
			emcredlst = cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypeList);
			
			  for (EMCredentialInfo eif : emcredlst) {
				  JSONObject t1 = new JSONObject();
				  t1.put("cred_guid", String.valueOf(eif.getCredentialGuid()));
				  t1.put("cred_name", eif.getCredName());
				  opArray.put(t1);
			  }
				
		}  catch (JSONException | EMCredentialException e ) {
			s_log.severe("EMCredentialException occured while getonPremDBCredList ", e);
			throw e;
	    }

		return opArray;
	}
    
}
