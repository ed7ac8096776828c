package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.types.GIListenerInfo;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
	Properties mProperties = null;
	Connection mConnection = null;
	List resultList = new ArrayList();
	protected String mMWPurpose = null;
	private String mTargetType = null;
	private String mForce = null;
	private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

	private String mImageId = null;
	
	private boolean isRestApi = false;
	
	private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();
	
	/**
	 * Finds the Oracle home target for the image's CURRENT version. Returns null if no row
	 * matches, and only the first row when several do.
	 */
	public String getOHTargetGuid(String imageID) throws SQLException {
		String ohTargetGuid = null;
		String query = "SELECT A.TARGET_GUID, " + 
		"   A.SOURCE_ID " +
		" FROM DB_GI_OH_TARGET_DETAILS A, " +
		"   MGMT$TARGET B, " +
		"   DB_GI_VERSIONS C " + 
		" WHERE A.TARGET_GUID = B.TARGET_GUID " + 
		" AND A.CONFIG_ID     = " +
		"   (SELECT HASHCODE " + 
		"   FROM DB_GI_VERSIONS " + 
		"   WHERE IMAGE_ID = hextoraw(?) " + 
		"   AND STATUS     = 'CURRENT' " + 
		"   )";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			// Runs on the security-context connection, not on mConnection.
			pStmt = EMSecurityContext.getConnection().prepareStatement(query);
			pStmt.setString(1, imageID);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				ohTargetGuid = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(e.getMessage(), e);
			writeMessage("\nError getting Target ID." + e.getMessage());
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return ohTargetGuid;
	}
	
	/**
	 * ROWNUM <= 1 keeps one arbitrary Oracle home when the target is installed in several.
	 */
	public String getOHTargetGuid(String targetName, String targetType) throws SQLException {
		String ohTargetGuid = null;
		String query = "  SELECT OH_TARGET_GUID " + 
		"   FROM MGMT$OH_INSTALLED_TARGETS " + 
		"   WHERE INST_TARGET_NAME = ? " + 
		"     AND INST_TARGET_TYPE   = ? " + 
		"     AND ROWNUM            <= 1";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = EMSecurityContext.getConnection().prepareStatement(query);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				ohTargetGuid = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(e.getMessage(), e);
			writeMessage("\nError getting OH Target ID." + e.getMessage());
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return ohTargetGuid;
	}
	private GIListenerInfo getLsnrInfo(String lsnrTargetName) throws Exception
	{
		GIListenerInfo listInfo = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String hostName = null;
		try
		{
			hostName = TargetManager.getInstance().getTargetInstance(lsnrTargetName, "oracle_listener").getHost();
			String oracleHomeGuid = getHomeGuidForDB(lsnrTargetName, "oracle_listener");
			String oracleHomePath = getOHLocation(oracleHomeGuid);
			stmt = mConnection.prepareStatement("SELECT p1.TARGET_NAME , " + "   p1.PROPERTY_VALUE , p2.PROPERTY_VALUE\n" + "              FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2"
					+ "              WHERE p1.target_name = ? " + "   AND p1.TARGET_TYPE    ='oracle_listener' " + "   AND p1.PROPERTY_NAME  = 'LsnrName' AND p2.PROPERTY_NAME = 'Port'  "
					+ "   AND p2.TARGET_NAME = p1.target_name  " + "   AND p2.TARGET_TYPE = p1.target_type ");
			stmt.setString(1, lsnrTargetName);
			result = stmt.executeQuery();
			// With several matching rows, the last one wins; with none, the result is null.
			while (result.next())
			{
				listInfo = new GIListenerInfo(result.getString(1), result.getString(3), hostName, oracleHomePath, result.getString(2));
			}
		}
		catch (Exception e)
		{
			// Any failure, including a missing listener target, is wrapped as a
			// ProcedureException.
			throw new ProcedureException("Cannot calculate host name for listener target", e);
		}
		finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}

		return listInfo;
	}
	/**
	 * Joins the list with the delimiter. A null element adds nothing but still gets its delimiter,
	 * so ["a", null, "c"] with "," gives "a,,c". A null list returns null, an empty list returns
	 * "", and a null delimiter counts as "".
	 */
	public static String implodeList(List<String> arrList , String sDele)
	{
		String v_sRetVal = ((null!=arrList) ? "" : null); // only do when
		// non-null list
		if (arrList != null)
		{
			int numElems = arrList.size();
			if (numElems > 0)
			{
				StringBuffer sOneString = new StringBuffer();
				if (sDele == null) sDele = "";
				for (int i = 0; i < numElems - 1; i++)
				{
					if (null != arrList.get(i))
						sOneString.append(arrList.get(i));
					sOneString.append(sDele);
				}
				if (null != arrList.get(numElems - 1))
					sOneString.append(arrList.get(numElems - 1));
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}


	/**
	 * On SQL failure or no match, this returns an entity with empty name and type instead of
	 * throwing.
	 */
	private static ManageableEntity getManageableEntity(String tragetGuid , Connection conn)
	{
		ResultSet resultSet = null;
		PreparedStatement pStmt = null;

		String name = "";
		String type = "";
		try
		{
			pStmt = conn.prepareCall(" SELECT target_name, target_type " + " FROM MGMT$TARGET " + " WHERE target_guid = hextoraw(?) ");

			pStmt.clearParameters();
			pStmt.setString(1, tragetGuid);

			resultSet = pStmt.executeQuery();
			while (resultSet.next())
			{
				name = resultSet.getString(1);
				type = resultSet.getString(2);
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error fetching the target details. " + e.getMessage() + "\n", e);
		}
		finally
		{
			JDBCUtil.close(pStmt, resultSet);
		}

		return new ManageableEntity(type, name);
	}

	public static TargetInstance getTargetInstance(String guid) throws SQLException, TargetException
	{
		ManageableEntity me = getManageableEntity(guid, EMExecutionContext.getExecutionContext().getConnection());
		TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(me.getName(), me.getType());
		return tgtInst;
	}

	private static List<String> getDatabasesForListener(String lsnrTargetGuid) throws SQLException, TargetException
	{
		List<String> dbTargets = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		// The cast assumes the execution context always supplies an EMConnection.
		EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

		try
		{
			// Lists the GUIDs of targets exposed by this listener through 'exposed_by'
			// associations.
			stmt = reposConn.prepareStatement("SELECT SOURCE_ME_GUID " + " FROM GC_ASSOC_INSTANCES " + " WHERE DEST_ME_GUID = hextoraw(?) " + " AND ASSOC_TYPE = 'exposed_by'");

			stmt.clearParameters();
			stmt.setString(1, lsnrTargetGuid);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				dbTargets.add(rset.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return dbTargets;
	}

	public void setResultList(List resultList)
	{
		this.resultList = resultList;
	}

	public List getResultList()
	{
		return resultList;
	}
	
	/**
	 * Fails with -49 when the listener.ora directory lies inside the Oracle home but not at
	 * <home>/network/admin, unless the force flag is "true". Query errors are recorded as ERROR
	 * and still return 0.
	 */
	private int validateIfListenerIsInsideOH()
	{
		if (!isRestApi)
			writeMessage("Checking if target is in non-default location inside the Oracle Home...");
		String lsnrTargeName = mProperties.getProperty("lsnr_target_name");
		
		String lsnrLocQuery = "Select property_name, property_value " 
			+ "    FROM mgmt$target_properties "
			+ "    WHERE target_name = ? "
			+ "    AND target_type = ? "
			+ "    AND property_name in ('ListenerOraDir', 'OracleHome') ";
		
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("LISTENER_LOCATION_VALIDATION");
		validationBean.setName("Listener configuration file location validation");
		
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;
		boolean isError = false;
		
		try 
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(lsnrLocQuery);
			stmt.clearParameters();
			stmt.setString(1, lsnrTargeName);
			stmt.setString(2, "oracle_listener");
			rset = stmt.executeQuery();
			String lsnrLoc = null;
			String ohLoc = null;
			while(rset.next()) {
				if ("ListenerOraDir".equals(rset.getString(1))) {
					lsnrLoc = rset.getString(2);
				}
				else if ("OracleHome".equals(rset.getString(1))) {
					ohLoc = rset.getString(2);
				}
			}
			if (lsnrLoc != null && ohLoc != null) {
				// A plain prefix test, so a home whose path merely begins with the same characters
				// as the listener directory also matches.
				if (lsnrLoc.startsWith(ohLoc)) {
					// Listener configuration present inside Oracle home
					if (lsnrLoc.endsWith("/") || lsnrLoc.endsWith("\\"))
						lsnrLoc = lsnrLoc.substring(0, lsnrLoc.length()-1);
					if (ohLoc.endsWith("/") || ohLoc.endsWith("\\"))
						ohLoc = ohLoc.substring(0, ohLoc.length()-1);
					String defaultPath = "";
					String aru_id = null;
					aru_id = getARU_ID(getFirstTargetName(), mTargetType);
					// The platform comes from the first target's ARU id and decides whether the
					// default path uses backslashes.
					if (isWindows(aru_id))
						defaultPath = ohLoc + "\\network\\admin";
					else
						defaultPath = ohLoc + "/network/admin";
					if (!lsnrLoc.equals(defaultPath)) {
						String message = "The listener configuration file is present in a non-default location (" + lsnrLoc + "). This configuration is not recommended.";
						if (!isRestApi)
							writeMessage(message);
						validationBean.setDescription("The listener configuration file is present in a non-default location ("
								+ lsnrLoc + "). This configuration is not recommended.");
						// The ERROR bean is added before the early return, because the shared add
						// at the end is skipped.
						if (!Boolean.parseBoolean(mForce)) {
							if (!isRestApi)
								writeMessage("Stopping listener migration. To ignore this validation, use -force=true");
							isError = true;
							validationBean.setStatus("ERROR");
							validationsList.add(validationBean);
							return -49;
						}
						else {
							if (!isRestApi)
								writeMessage("Force flag is true, continuing the migration");
							validationBean.setStatus("WARNING");
							validationBean.setDescription("Force flag is true, continuing the migration");
						}
						
					}
				}
			}
		}
		catch (Exception e) 
		{
			s_log.severe(e.getMessage(), e);
			if (!isRestApi)
				writeMessage("Error in validation for Migrate listener");
			isError = true;
			String errMsg = "Error during validation of listener migration: " + e.getLocalizedMessage();
			validationBean.setDescription(errMsg);
			validationBean.setStatus("ERROR");
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		
		// When the location rows are missing or outside the home, the check is still reported as
		// SUCCESS.
		if (!isError) {
			validationBean.setDescription("Verified that the listener configuration file is present inside the Oracle home.");
			validationBean.setStatus("SUCCESS");
		}
		
		validationsList.add(validationBean);
		
		return 0;
	}
	
	/**
	 * Returns -45 if the listener already runs from the image's destination home or from a home
	 * unrelated to the database, and -54 if the new home is missing from the home components view.
	 * Otherwise it returns 0, even after recording an ERROR.
	 */
	private int validateIfListenerIsAlreadyOnCurrentVersion()
	{
		if (!isRestApi)
			writeMessage("Checking if target is already running from the current version of the image...");
		String lsnrTargeName = mProperties.getProperty("lsnr_target_name");
		String homeInfoQuery = "select distinct HOME_LOCATION, HOST_NAME from MGMT$OH_CLONE_PROPERTIES where target_name IN "
				+ "( SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE = ? AND ASSOC_DEF_NAME       = 'installed_at' AND ASSOC_TARGET_TYPE    = 'oracle_home' AND source_target_name   = ?)  ";
		// Walks DB_GI_OH_LINEAGE from the database's current home toward its leaf entry and
		// returns that home's install location.
		String homePrevInfoQuery  = "SELECT DISTINCT PROPERTY_VALUE " +
		 " FROM MGMT$TARGET_PROPERTIES  " + 
		 " WHERE PROPERTY_NAME='INSTALL_LOCATION'  " + 
		 " AND TARGET_GUID IN  " + 
		 "  (SELECT HEXTORAW(OH_GUID)  " + 
		 "   FROM DB_GI_OH_LINEAGE  " + 
		 "   WHERE CONNECT_BY_ISLEAF = 1  " + 
		 "   START WITH SUCCESSOR_OH_GUID IN  " + 
		 "     (SELECT RAWTOHEX(TARGET_GUID)  " + 
		 "     FROM MGMT$TARGET  " + 
		 "     WHERE TARGET_TYPE = 'oracle_home'  " + 
		 "     AND TARGET_NAME  IN  " + 
		 "       (SELECT ASSOC_TARGET_NAME  " + 
		 "       FROM MGMT$TARGET_ASSOCIATIONS  " + 
		 "     WHERE SOURCE_TARGET_TYPE= ?  " +
		 "       AND SOURCE_TARGET_NAME  = ?  " + 
		 "       AND ASSOC_DEF_NAME = 'installed_at'  " + 
		 "       )  " + 
		 "     )  " + 
		 "     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID  " + 
		 ")";
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;
		boolean isError = false;

		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("LISTENER_TARGET_VALIDATIONS");
		validationBean.setName("Listener validations");

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			stmt = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, "oracle_listener");
			stmt.setString(2, lsnrTargeName);
			rset = stmt.executeQuery();
			String homeLocation = null;
			String hostName = null;
			// If several rows come back, only the last home and host are kept.
			while (rset.next())
			{
				homeLocation = rset.getString(1);
				hostName = rset.getString(2);
			}
			// homeLocation is still null here if the listener has no installed_at home row, and
			// the equalsIgnoreCase below then throws; the outer catch records that as an ERROR.
			String newLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION", mImageId);
			if (homeLocation.equalsIgnoreCase(newLocation))
			{
				String errMsg = "Listener is already on current version Oracle home. Migration not needed.";
				if (!isRestApi)
					writeMessage("\n " + errMsg);
				
				// Only the message changes for a rollback; the status and return code stay the
				// same as for migration.
				if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
					errMsg = "Database needs to be rolled back first before proceeding with the listener rollback.";
					if (!isRestApi)
						writeMessage("\n " + errMsg);
				}
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");
				validationsList.add(validationBean);
				return -45;
			}

			// Failures in this block are recorded as ERROR but do not return, so the checks below
			// still run; isError keeps the SUCCESS status from being set afterwards.
			try
			{
				TargetInstance srcTgtInst = TargetManager.getInstance().getTargetInstance(getFirstTargetName(), mTargetType);
				TargetInstance lstTgtInst = TargetManager.getInstance().getTargetInstance(lsnrTargeName, "oracle_listener");

				String hostname = srcTgtInst.getHost();
				newLocation = getDestinationHomeProperty(lstTgtInst.getGUID(), "LOCATION", mImageId);

				boolean targetGuidInOHCompView = FleetCommonValidations.isEntryInOHComponentView(mConnection, hostname, newLocation);
				if(!targetGuidInOHCompView)
				{
					String errMsg = "Details of the new Oracle home target not available in EM repository. Check OMS logs for more details.";
					if (!isRestApi)
						writeMessage("Details of the new Oracle home target not available in EM repository. Check OMS logs for more details.");
					s_log.severe("New Oracle home target details are missing from the Oracle home components view ;mgmt$oh_component' in EM repository." , new Object[]{});
					validationBean.setDescription("Details of the new Oracle home target not available in EM repository. Check OMS logs for more details.");
					validationBean.setStatus("ERROR");
					validationsList.add(validationBean);
					return -54;
				}
			}
			catch(Exception e)
			{
				String errMsg = "Error while validating listener target details: " + e.getMessage();
				s_log.severe(errMsg , new Object[]{});
				isError = true;
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");
				validationsList.add(validationBean);
			}
			
			//get the dbcurrent version home
			JDBCUtil.close(stmt, rset);

			stmt = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, mTargetType);
			stmt.setString(2, getFirstTargetName());
			rset = stmt.executeQuery();
			String dbhomeLocation = null;
			String dbhostName = null;
			while (rset.next())
			{
				dbhomeLocation = rset.getString(1);
				dbhostName = rset.getString(2);
			}

			JDBCUtil.close(stmt, rset);
			
			//Get the db prev version home
			stmt = conn.prepareStatement(homePrevInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, mTargetType);
			stmt.setString(2, getFirstTargetName());
			rset = stmt.executeQuery();
			String dbPrevhomeLocation = null;
			while (rset.next())
			{
				dbPrevhomeLocation = rset.getString(1);
			}			
			s_log.info("\n DEBUG: Db home location" + dbhomeLocation, new Object[]{});
			s_log.info("\n DEBUG: Db home prev location" + dbPrevhomeLocation, new Object[]{});
			s_log.info("\n DEBUG: Listener home location" + homeLocation, new Object[]{});

			// The listener passes if it shares the database's current home or the start of that
			// home's lineage; otherwise only a rollback is allowed through.
			if (!homeLocation.equalsIgnoreCase(dbhomeLocation))
			{
				if(!homeLocation.equalsIgnoreCase(dbPrevhomeLocation))
				{	
					if(!mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
					{	
						String errMsg = "The listener for this target is not running from the same Oracle home. Migration cannot be done.";
						if (!isRestApi)
							writeMessage("\n " + errMsg);
						validationBean.setDescription(errMsg);
						validationBean.setStatus("ERROR");
						validationsList.add(validationBean);
						return -45;
					}
				}
			}
		}
		catch (Exception e)
		{
			s_log.severe(e.getMessage(), e);
			if (!isRestApi)
				writeMessage("Error in validation for Migrate listener");
			isError = true;
			String errMsg = "Error during validation of listener migration: " + e.getLocalizedMessage();
			validationBean.setDescription(errMsg);
			validationBean.setStatus("ERROR");
			validationsList.add(validationBean);
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		// On error the bean has already been recorded with its error status
		if (!isError) {
			validationBean.setDescription("Verified that the listener is not running from the destination Oracle home.");
			validationBean.setStatus("SUCCESS");
			validationsList.add(validationBean);
		}

		return 0;
	}


	/**
	 * Maps each member instance of the RAC database to its host. Host lookups use mConnection
	 * rather than conn.
	 */
	private Map<String, String> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Map<String, String> instanceInfo = new HashMap<String, String>();
		String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE " + "composite_target_name = ? AND composite_target_type = 'rac_database' "
				+ " AND MEMBER_TARGET_TYPE = 'oracle_database'";

		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				String instanceName = rset.getString(1);
				String hostName = getRefTargetHostName(mConnection, instanceName, "oracle_database");
				instanceInfo.put(instanceName, hostName);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return instanceInfo;

	}

	private String getRefTargetHostName(Connection conn, String tgtName, String tgtType) throws SQLException
	{
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
		String refHostName = null;
		try
		{
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();
			// Only the first row is used; an unknown target gives null.
			if (rs.next())
			{
				refHostName = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
			pSmt = null;
		}
		return refHostName;
	}
	
	/**
	 * Walks the map as a chain: appends map[key], then recurses on that value, so {A->B, B->C}
	 * from A gives [B, C]. A cycle in the map never ends and overflows the stack; a null map
	 * returns null rather than the list.
	 */
	private LinkedList<String> buildRecursiveLineage(HashMap<String, String> map, String key, LinkedList<String> list) {
		if (null == map)
			return null;			
		String value = map.get(key);
		if(null != value)
			list.add(value);
		
		if(null != key && map.containsKey(key))
			list = buildRecursiveLineage(map, value, list);
		return list;
	}
	
	/**
	 * Follows values back to their keys until no entry maps to the current key, giving the head of
	 * the chain; {A->B, B->C} from C returns A. A cycle loops forever, and a null value in the map
	 * throws NullPointerException.
	 */
	private String findStartOfLineage(HashMap<String, String> map, String key) 
	{
		boolean cont = true;
	    do 
	    {
	      Set keySets = map.keySet();
	      Iterator it = keySets.iterator();
	      cont = true;
	      while (it.hasNext()) 
	      {
	        String mapKey = (String)it.next();
	        String value = map.get(mapKey);
	        // An empty map leaves cont true from the line above, so the outer loop never exits.
	        if(value.equals(key)) 
	        {
	          key = mapKey;
	          cont = true;
	          break;
	        }
	        // Set after every non-matching entry, so the loop stops only when a full pass finds no
	        // entry whose value is the key.
	        cont = false;
	      }
	    } 
	    while (cont);
	    return key;
	}

}
