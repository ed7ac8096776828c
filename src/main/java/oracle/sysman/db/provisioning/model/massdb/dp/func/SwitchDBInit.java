/*
 * Prepares the job variables and protected fields that a database switch deployment procedure and
 * its subclasses work from, for the targets of one maintenance window. execute first reads the
 * window's targets and their name=value input data (setInputData), then copies that data into
 * procedure variables (loadDPVariables). It then reads the procedure variables into fields, picks
 * a default work directory and, when the input data sets IMAGE_TYPE to FPP, runs setFPPVar to
 * build the REST URL, payload, credentials and host target list. The order matters: setInputData
 * needs the window manager and window id, and loadDPVariables sets isFPP, purpose and fppRestUser,
 * which setFPPVar reads. Repository helpers share getConn() and close their statements and result
 * sets in finally blocks.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Init function for the migrate database deployment procedure.
 * Other init steps extend this class.
 */
public class SwitchDBInit extends DbProvCommonComputeStep
{
    /**
     * Binds the database target name and type, resolves them to the database target's GUID, and
     * returns the destination GUID of its 'installed_at' association, which getHomeGuidForDB
     * treats as the home GUID.
     */
    private final String GET_HOME_GUID_FOR_DB_GUID = "SELECT DEST_ME_GUID "
	    + " FROM GC$ASSOC_INSTANCES "
	    + " WHERE SOURCE_ME_GUID = "
	    + "  (SELECT target_guid "
	    + "  FROM mgmt_targets "
	    + "  WHERE target_name = ? " + "  AND target_type   = ? "
	    + "  ) " + " AND ASSOC_TYPE = 'installed_at'";
	    
	    /**
	     * Binds one home GUID and counts the targets of type 'has' whose association points at
	     * that home; isGIHome reads any count above zero as true.
	     */
	    private final String CHECK_IF_GI_HOME = "SELECT COUNT(t.target_name) "
	    	    + "FROM Gc$assoc_Instances B, "
	    	    + "  Mgmt$target T "
	    	    + " WHERE Dest_Me_Guid=? "
	    	    + " AND T.Target_Guid =B.Source_Me_Guid "
	    	    + " AND t.target_type ='has'";

    /**
     * The GUID is bound as a hex string and converted with hextoraw, so callers pass the textual
     * GUID form.
     */
    private final String GET_HOME_LOCATION_FROM_HOME_GUID = "SELECT Property_value From Mgmt$target_Properties WHERE target_guid= hextoraw(?) AND PROPERTY_NAME='INSTALL_LOCATION'";

    /**
     * Returns the names of the listeners that expose the given database, dropping those whose
     * lsnr_type property is 'SCAN' in either of the two spellings listed.
     */
    private final String GET_LSNR_NAME_FOR_DB_GUID = "SELECT target_name FROM mgmt$target_properties WHERE target_name IN "
	    + " (SELECT assoc_target_name "
	    + " FROM mgmt$target_associations "
	    + " WHERE source_target_name=? "
	    + " AND source_target_type  = ? "
	    + " AND assoc_def_name      ='exposed_by' "
	    + " ) AND property_name       ='lsnr_type' AND property_value NOT IN ('SCAN','scan')";


    /**
     * Takes five binds: name and type twice, once to read this database's DBName and once to find
     * its GUID, and a fifth type that the summary row must have. It follows prmy_db_unique_name to
     * the primary and returns every target whose DBName equals it, so several rows are possible.
     */
    private final String GET_PRIM_DB_TARGET_GUID = "SELECT target_guid "
	    + "FROM mgmt$target_properties "
	    + "WHERE property_name='DBName' "
	    + "AND property_Value = "
	    + "  (SELECT prmy_db_unique_name "
	    + "  FROM mgmt$ha_dg_target_summary "
	    + "  WHERE db_unique_name= "
	    + "    (SELECT property_Value "
	    + "    FROM mgmt$target_properties "
	    + "    WHERE TARGET_NAME=? " + "    AND target_type  =? "
	    + "    AND property_name='DBName' "
	    + "    ) "
	    + "  AND target_guid = "
	    + "    (SELECT target_guid "
	    + "    FROM mgmt_targets "
	    + "    WHERE target_name=? "
	    + "    AND target_type  = ? " + "    ) "
	    + "AND target_type  = ? " + " ) " ;
    
    /**
     * One bind, the primary's GUID as hex. It matches summary rows whose primary unique name
     * equals this database's unique name and inner-joins the home, SID and DBName properties, so a
     * standby that lacks any of the three is not returned. getStandbydatbaseforPrimary reads the
     * seven columns by position.
     */
    public static final String GET_STANDBY_DBS = "SELECT mt.target_guid , mt.target_name , mt.target_type, mt.host_name,mtp.property_value as homeLoc, mtp2.property_value as SID, mtp1.property_value as DBName  \n" +
    							"                                FROM mgmt$target mt,                                 mgmt$ha_dg_target_summary mhd1,                                 mgmt$ha_dg_target_summary mhd2,                                mgmt$target_properties mtp,                                 mgmt$target_properties mtp1,                                 mgmt$target_properties mtp2                               WHERE mhd1.target_guid  = HEXTORAW(?)                               AND mhd2.prmy_db_unique_name = mhd1.db_unique_name                               AND mhd2.target_guid   = mt.target_guid                               AND mt.target_guid = mtp.target_guid                               AND mt.target_guid = mtp1.target_guid                               AND mt.target_guid = mtp2.target_guid                               AND mtp.Property_Name = 'OracleHome'                               AND mtp2.Property_Name = 'SID'                               AND mtp1.Property_Name = 'DBName' ";

    /**
     * @param conn
     * @param guid
     * @return
     * @throws SQLException
     */
    protected static String getTargetNamebyGUID(Connection conn, String guid)
	    throws SQLException {

	// A null or empty GUID returns null without querying. When several rows match, the loop keeps
	// the last name read.
	String targetName = null;
	if (guid == null || guid.isEmpty()) {
	    return targetName;
	}
	PreparedStatement pStmt = null;
	ResultSet rs = null;

	String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
	try {
	    pStmt = conn.prepareStatement(query);
	    pStmt.clearParameters();
	    pStmt.setString(1, guid);
	    rs = pStmt.executeQuery();
	    while (rs.next()) {
		targetName = rs.getString("TARGET_NAME");
	    }

	} finally {
	    // Closing in finally also runs when the query throws; the SQLException itself goes to the
	    // caller unwrapped.
	    JDBCUtil.close(pStmt, rs);
	    pStmt = null;
	}

	return targetName;

    }
    
    /**
     * @param conn
     * @param dbTargetName
     * @param dbTargetType
     * @return
     * @throws SQLException
     */
    protected static boolean isCDB(Connection conn, String dbTargetName, String dbTargetType)
	    throws SQLException 
	    {

	// Starts as true and becomes false only when the CDB property is missing, empty or "NO" in any
	// case, so a value such as "YES" or any other text counts as a CDB.
	boolean isCDB = true;
	String cdbString = DbProvCommonTargetUtil.getTargetPropertyValue(conn, dbTargetName, dbTargetType, "CDB");
	if(DbProvCommonUtil.isNullOrEmpty(cdbString) || cdbString.equalsIgnoreCase("NO"))
	{
		isCDB = false;
	}
	
	

	return isCDB;

    }

    
    /**
     * Instance fields from here on are filled by execute from procedure variables and are null
     * until it has run; subclasses read them after calling it.
     */
    protected String targetType = null;
    protected String targetName = null;
    protected String hostCredString = null;
    protected String destOh = null;
    protected String destOracleBaseConfig = null;
    protected String destOracleBaseHome = null;
    protected String primaryHostCredString = null;
    protected String workDir = null;
    protected String dbTargetGuid = null;
    /**
     * Built from node_list split on commas; setPayLoad replaces it when the FPP options contain a
     * batches entry.
     */
    protected List<String> nodeList = null;
    /**
     * Set by setCredentialReference; both overloads throw when it resolves to no credential.
     */
    protected EMCredentialReference normalCredRef = null;
    protected EMCredentialReference privCredRef = null;
    protected String dataguard_role = null;
    
   
    protected static final String COMMA_DELIM = ",";
    protected static final String HASH_DELIM = "#";
    /**
     * Separates credential name from owner in strings such as "NAME:OWNER" read by
     * getCredentialGuid.
     */
    protected static final String CRED_DELIM = ":";
    protected EMCredentialReference primaryNormalCredRef = null;
    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    protected GIManager mGIManager = null;
    protected String mMaintenanceWindowId = null;
    /**
     * Holds the window's target GUIDs in the order the window manager returns them.
     */
    protected ArrayList<String> mTargetGuidList;
    /**
     * After setInputData this holds only the last target's input data, and that is the text
     * loadDPVariables turns into variables.
     */
    protected String mInputData = null;
    /**
     * Parsed input data for each window target, keyed by target GUID; a repeated GUID keeps only
     * the map of its last occurrence.
     */
    private Map<String, Map<String,String>> targetInputData = new HashMap<String, Map<String,String>>();
    protected String drainTimeout = null;
    /**
     * Set by setPlatformDetails from the first host's platform and returned by isWindows; false
     * until then.
     */
    protected boolean m_windows = false;
    protected String startupAfterSwitch = null;
    protected String startupDatabase = null;
    protected String skipSwitch = null;
    protected String fppRestUser = null;
    /**
      * Logger instance
      */
     protected static Logger logger = Logger.getLogger(SwitchDBInit.class);

    /**
     * @param databaseTargetGuid
     * @return
     * @throws ProcedureException
     */
    protected String getSIDForDatabase(String databaseTargetGuid)
	    throws ProcedureException {
	// Returns the SID property of the first matching row, or null when the database has no SID
	// property. The local named homeGuid holds the SID. An SQLException is logged and rethrown as
	// ProcedureException.
	String homeGuid = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'SID'";

	try {
	    stmt = getConn().prepareStatement(sql);
	    stmt.clearParameters();
	    stmt.setString(1, databaseTargetGuid);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		homeGuid = rs.getString(1);
	    }

	} catch (SQLException se) {

	    logger.severe("Unable to get  SID: " + se.getMessage());
	    throw new ProcedureException(
		    "Unable to get  SID: " + se.getMessage());
	} finally {
	    JDBCUtil.close(rs);
	    JDBCUtil.close(stmt);
	}
	return homeGuid;
    }


    /**
     * @param databaseTargetGuid
     * @return
     * @throws ProcedureException
     */
    protected String getDBNameForDatabase(String databaseTargetGuid)
	    throws ProcedureException {
	// Same lookup as getSIDForDatabase for the DBName property; setPayLoad falls back to the
	// target name when this returns null or empty.
	String dbname = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DBName'";

	try {
	    stmt = getConn().prepareStatement(sql);
	    stmt.clearParameters();
	    stmt.setString(1, databaseTargetGuid);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		dbname = rs.getString(1);
	    }

	} catch (SQLException se) {

	    logger.severe("Unable to get  DBName: " + se.getMessage());
	    throw new ProcedureException(
		    "Unable to get DBName: " + se.getMessage());
	} finally {
	    JDBCUtil.close(rs);
	    JDBCUtil.close(stmt);
	}
	return dbname;
    }
    
    /**
     * @param databaseTargetGuid
     * @return
     * @throws ProcedureException
     */
    protected String getDGStatus(String databaseTargetGuid)
	    throws ProcedureException {
	// Reads the DataGuardStatus property of the first row; null when no row is found.
	String homeGuid = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DataGuardStatus'";

	try {
	    stmt = getConn().prepareStatement(sql);
	    stmt.clearParameters();
	    stmt.setString(1, databaseTargetGuid);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		homeGuid = rs.getString(1);
	    }

	} catch (SQLException se) {

	    logger.severe("Unable to get  DGStatus: " + se.getMessage());
	    throw new ProcedureException(
		    "Unable to get  DGStatus: " + se.getMessage());
	} finally {
	    JDBCUtil.close(rs);
	    JDBCUtil.close(stmt);
	}
	// "None" in any case is turned into a single space, so a database without the role reads as
	// non-empty blank text instead of the word itself.
	if("None".equalsIgnoreCase(homeGuid))
	{
	  homeGuid = " ";
	}
	return homeGuid;
    }

    /**
     * @param dbTargetName
     * @param targetType
     * @return
     * @throws ProcedureException
     */
    protected String getHomeGuidForDB(String dbTargetName, String targetType)
	    throws ProcedureException {
	// Runs GET_HOME_GUID_FOR_DB_GUID with name and type and keeps the first row, so the result is
	// null when the database has no installed_at association.
	String homeGuid = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = getConn().prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
	    stmt.clearParameters();
	    stmt.setString(1, dbTargetName);
	    stmt.setString(2, targetType);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		homeGuid = rs.getString(1);
	    }

	} catch (SQLException se) {

	    logger.severe("Unable to get  Version ID: " + se.getMessage());
	    throw new ProcedureException(
		    "Unable to get  home guid: " + se.getMessage());
	} finally {
	    JDBCUtil.close(rs);
	    JDBCUtil.close(stmt);
	}
	return homeGuid;
    }

    /**
     * @param OHTargetGuid
     * @return
     * @throws ProcedureException
     */
    protected boolean isGIHome(String OHTargetGuid)
	    throws ProcedureException {
	// Returns true when at least one 'has' target is associated with the given home GUID, and
	// false for zero or no row.
	int count = 0;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = getConn().prepareStatement(CHECK_IF_GI_HOME);
	    stmt.clearParameters();
	    stmt.setString(1, OHTargetGuid);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		count = rs.getInt(1);
	    }

	} catch (SQLException se) {

	    logger.severe("Unable to get  Oracle Home GUID: "
		    + se.getMessage());
	    throw new ProcedureException(
		    "Unable to get  Oracle Home GUID:" + se.getMessage());
	} finally {
	    JDBCUtil.close(rs);
	    JDBCUtil.close(stmt);
	}
	if(count > 0)
	{
	    return true;
	}
	return false;
    }
    /**
     * Fields below are mostly filled during setFPPVar and its helpers; isFPP, purpose, isRestoreDB
     * and mNormalCredGuid come from loadDPVariables.
     */
    protected String fppServerGuid = null;
    protected String destWorkingCopy = null;
    protected String sourceWorkingCopy = null;
    /**
     * Starts from the server base URI in setRestStepURIData and is extended to the databases
     * endpoint before being stored as REST_URL.
     */
    protected StringBuilder URL = null;
    protected String payload = null;
    protected String fppAdditionalOptions = null;
    protected boolean isFPP = false;
    protected EMCredentialReference m_hostCred = null;
    protected List <String> fppHostList = new ArrayList<String>();
    /**
     * Options parsed from FPP_OPTIONS plus the keys setPayLoad adds; turned into REST_PAYLOAD.
     */
    protected Map<String,String> FPPVariables = new HashMap<String, String>();
    /**
     * Either a credential GUID or the word "pref_creds", which createRefTargetList maps to the
     * host's normal preferred credentials.
     */
    protected String mNormalCredGuid = null;
    protected String purpose = null;
    protected boolean isRestoreDB = false;
    
    /**
     * Any exception in the body, including a ProcedureException, is wrapped in a new
     * ProcedureException with the same message. The method returns null, and its results live in
     * fields and job variables.
     */
    @Override
    public Object execute() throws ProcedureException {
        try {
        // Both managers share the step's repository connection and must exist before setInputData
        // uses the window manager.
        giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
        mGIManager = new GIManager(getConn());

        writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
		mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
		writeDebugMsgToJobLog("\n\t \t Maintenance window ID = " + mMaintenanceWindowId );
			
		mTargetGuidList = new ArrayList<String>();
    	List<GIMaintenanceWindowTarget> maintTargets = null;
    	maintTargets =  giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId,1);
    	
        writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
		// Must run before loadDPVariables, because it sets mInputData from the window targets.
		setInputData();
		writeDebugMsgToJobLog("\n\t Input data maintenance window received.");
		writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
		// Input-data values become procedure variables only where no non-blank value is already
		// set, so the reads below may see values that came from input data.
		loadDPVariables();
		writeDebugMsgToJobLog("\n\t Loading DP variables values using input data complete.");

		writeDebugMsgToJobLog("\nPassed parameters are:");
	
	writeDebugMsgToJobLog("\nInitialize migrate database deployment procedure");

	targetName = getVariableValueAsString("target_name");
	writeDebugMsgToJobLog("\n Target Name:" + targetName);

	targetType = getVariableValueAsString("target_type");
	writeDebugMsgToJobLog("\n Target type:" + targetType);

	hostCredString = getVariableValueAsString("host_creds");
	getVariableValueAsString("NORMAL_CREDS_GUID");

	writeDebugMsgToJobLog("\n Named credentials:" + hostCredString);

	primaryHostCredString = getVariableValueAsString("primary_dbhost_creds");
	if (!DbProvCommonUtil.isNullOrEmpty(primaryHostCredString)) {
	    writeDebugMsgToJobLog("\n Named credentials for primary host:"
		    + primaryHostCredString);
	}
	destOh = getVariableValueAsString("dest_oh");
	writeDebugMsgToJobLog("\n Destination Oracle home:" + destOh);

	workDir = getVariableValueAsString("work_dir");
	writeDebugMsgToJobLog("\n Working directory:" + workDir);
	
	drainTimeout =  getVariableValueAsString("DRAIN_TIMEOUT");
	writeDebugMsgToJobLog("\n Drain Timeout:" + drainTimeout);
	// With no work_dir, the stage directory of the target's host is used, and "/tmp" when none is
	// found. If the target lookup fails, hostName stays null and is still passed to
	// getStageDirectory.
	if (workDir == null || workDir.isEmpty()) {
	    TargetInstance tgtInst = null;
	    String hostName = null;
	    try {
		tgtInst = TargetManager.getInstance().getTargetInstance(
			targetName, targetType);
		hostName = tgtInst.getHost();
	    } catch (TargetException e) {
		logger.severe("Error in getting host name", e);
	    }
	    String stageDir = getStageDirectory(hostName);

	    if (stageDir != null && !stageDir.isEmpty()) {
		workDir = stageDir;
	    } else {
		workDir = "/tmp";
	    }
	}
	// WORK_DIR_LOC is always set, to the given directory or the derived one.
	setVariableValue("WORK_DIR_LOC", workDir);
	
	// Stored for getStandbydatbaseforPrimary, which binds it as the primary's GUID.
	dbTargetGuid = DbProvCommonUtil.getTargetGUID(targetName,
		    targetType);
	// workDir was defaulted above and cannot be empty here, so in practice this rejects a missing
	// target name, target type or destination home.
	if (DbProvCommonUtil.isNullOrEmpty(new String[] {
		 targetType, targetName, destOh, workDir })) {
	    throw new ProcedureException(
		    "One of the mandatory parameters is not provided to execute this deployment procedure.");
	}

	writeDebugMsgToJobLog("\n Non rolling mode: "
		+ getVariableValueAsString("non_rolling"));


	// For example "h1,h2" gives nodeList [h1, h2], and setFPPVar uses the first entry to pick its
	// home details.
	String nodes = getVariableValueAsString("node_list");
	if (!DbProvCommonUtil.isNullOrEmpty(nodes)) {
	    String hostName = nodes;
	    writeDebugMsgToJobLog("\n Node list is " + hostName);
	     nodeList = DbProvCommonUtil
	    		.explodeString(nodes, COMMA_DELIM);
	}

	dataguard_role = getVariableValueAsString("dataguard_role");
	if (!DbProvCommonUtil.isNullOrEmpty(dataguard_role)) {
	    writeDebugMsgToJobLog("\n Dataguard role is " + dataguard_role);
	}
	startupAfterSwitch = getVariableValueAsString("startupAfterSwitch");
	if (!DbProvCommonUtil.isNullOrEmpty(startupAfterSwitch)) {
	    writeDebugMsgToJobLog("\n startupAfterSwitch is " + startupAfterSwitch);
	}
	startupDatabase = getVariableValueAsString("startupDatabase");
	if (!DbProvCommonUtil.isNullOrEmpty(startupDatabase)) {
	    writeDebugMsgToJobLog("\n startupDatabase is " + startupDatabase);
	}
	skipSwitch = getVariableValueAsString("skipSwitch");
	if (!DbProvCommonUtil.isNullOrEmpty(skipSwitch)) {
	    writeDebugMsgToJobLog("\n skipSwitch is " + skipSwitch);
	}
	// Stays last because setFPPVar reads targetName, targetType, destOh, nodeList and workDir, all
	// set above.
	if (isFPP) 
	{
		setFPPVar();
	}

        } catch (Exception e) {
			writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables"
					+ e.getMessage());
			throw new ProcedureException(
					"\n Error Setting the Computed Variables", e);		
        }
	return null;
    }
    
    protected EMCredentialReference getCredentialReference(String credGuid)
    	    throws EMCredentialException 
	    {

		 	// Resolves a credential GUID through the credential service of the current security
		 	// context.
		 	EMCredentialService credServ = EMSecurityContext.getCredentialService();
		 	return credServ.getCredentialReference(credGuid);
	    }

    /**
     * Parses "NAME:OWNER" into a credential name and owner and looks up its GUID. "CRED:ADMIN"
     * uses owner ADMIN, while "CRED" or "CRED:" use the current user of the execution context.
     * Tokens after the second are ignored. A failed lookup is logged and null is returned instead
     * of throwing.
     */
    protected String getCredentialGuid(
			String credString) throws ProcedureException {
		String[] tokens = credString.split(CRED_DELIM);
		String credGuid = null;
		// split never returns null, but a string made only of colons gives an empty array and is
		// rejected here.
		if (tokens == null || tokens.length < 1) 
		{
		    throw new ProcedureException(
			    "Credential string is not valid.");
		}
	
		String credOwner = "";
		if (tokens.length == 1 || (tokens[1] == null || tokens[1].trim().isEmpty()))
		{
		    EMExecutionContext context = EMExecutionContext.getExecutionContext();
		    credOwner = context.getEMUser();
		    if (credOwner == null) 
		    {
			throw new ProcedureException(
				"Credential string is not valid.");
		    }
	
		}
		else {
		    credOwner = tokens[1];
		}
		String mNormalUserCredName = tokens[0];
		String mNormalUserCredUserName = credOwner;

		try {
		    credGuid = EMSecurityContext.getCredentialService()
			    .getCredentialId(mNormalUserCredUserName,
				    mNormalUserCredName);
	
		} catch (EMCredentialException e) {
		    logger.severe("Unable to catch credential ID for the given credential name and user."
			    + e.getMessage(), e);
		    writeErrMsgToJobLog("Unable to catch credential ID for the given credential name and user."
			    + e.getMessage());
		}
		return credGuid;

	    }
    
    /**
     * Returns null for a blank name or type, and an empty list when the database exposes no
     * listeners besides the excluded ones.
     */
    public ArrayList<String> getLsnrForDB(String targetName, String targetType)
    	    throws ProcedureException 
    	    {
	if (targetName == null || targetName.isEmpty() || targetType == null
		|| targetType.isEmpty()) {
	    return null;
	}
	PreparedStatement stmt = null;
	ResultSet rs = null;
	Connection conn = getConn();
	ArrayList<String> lsnrs = new ArrayList<String>();

	try {
	    stmt = conn.prepareStatement(GET_LSNR_NAME_FOR_DB_GUID);
	    stmt.clearParameters();
	    stmt.setString(1, targetName);
	    stmt.setString(2, targetType);
	    rs = stmt.executeQuery();
	    while (rs.next()) {
		lsnrs.add(rs.getString(1));
	    }

	    return lsnrs;
	} catch (SQLException se) {
	    throw new ProcedureException(
		    "Unable to get  Listener data for the target: "
			    + se.getMessage());
	} finally {
	    JDBCUtil.close(rs);
	    JDBCUtil.close(stmt);
	}


    }
    
    /**
     * Returns null for a blank GUID, and also when the home has no INSTALL_LOCATION property.
     */
    public String getOHLocation(String OHGuid)
    	    throws ProcedureException 
    	    {
	if (OHGuid == null || OHGuid.isEmpty()) {
	    return null;
	}
	String OHLocation = null;

	PreparedStatement stmt = null;
	ResultSet rs = null;
	Connection conn = getConn();

	try {
	    stmt = conn
		    .prepareStatement(GET_HOME_LOCATION_FROM_HOME_GUID);
	    stmt.clearParameters();
	    stmt.setString(1, OHGuid);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		OHLocation = rs.getString(1);
	    }

	    return OHLocation;
	} catch (SQLException se) {
	    throw new ProcedureException(
		    "Unable to get  OH location data for the target: "
			    + se.getMessage());
	} finally {
	    JDBCUtil.close(rs);
	    JDBCUtil.close(stmt);
	}


    }

    /**
     * Builds a reference to the "HostCredsPriv" preferred credential set of the host target type,
     * bound to the given host name.
     */
    private EMCredentialReference getPreferredHostPrivCreds(String hostTargetName) throws EMCredentialException
    {
  	EMCredentialReferenceForCredSet credRef =
  					EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
  									 			 					"HostCredsPriv", 
  									 			 					null, 
  									 			 					EMCredentialObjectFactory.createDefaultActivity());
  	    credRef.setTargetName(hostTargetName);
  	    return credRef;
  	}

  	/**************************************************************************************************
  	 * private method to create normal credential reference for a given host 
     * @param hostTargetName
     * @return
     * @throws EMCredentialException
     **************************************************************************************************/
  	private EMCredentialReference getNormalHostCreds(String hostTargetName) throws EMCredentialException 
  	{
  		// Builds a reference to the "HostCredsNormal" preferred set for the host; when nothing is
  		// set, getCredential returns null, which the callers check.
  		EMCredentialReferenceForCredSet credRef =
  											EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
  															 					"HostCredsNormal", 
  															 					null, 
  															 					EMCredentialObjectFactory.createDefaultActivity());
  		credRef.setTargetName(hostTargetName);
  	    return credRef;
  	}

  	/**************************************************************************************************
  	 * @param hostName
  	 * @throws EMCredentialException
     * @throws ProcedureException 
  	 **************************************************************************************************/
  	protected void setCredentialReference(String hostName) throws EMCredentialException, ProcedureException 
  	{
  		
  		//Get the credentials provided if any.
  		if((this.hostCredString != null) && (!this.hostCredString.trim().isEmpty()))
  		{
  			// A non-blank credential string names a credential; its GUID is resolved and turned
  			// into a reference.
  			this.normalCredRef = getCredentialReference(getCredentialGuid(this.hostCredString));
  		}
  		else
  		{
  			this.normalCredRef = getNormalHostCreds(hostName);
  		}
  	    
  	    // Either source can yield no credential, and that aborts the step through
  	    // writeToErrLogAndThrowException with the host name in the message.
  	    if(this.normalCredRef == null || this.normalCredRef.getCredential() == null)
  	    {
  	    	this.writeToErrLogAndThrowException("\n Default preferred credentials are not set or normal credentials are not provided for the host " + hostName + " as part of the input");
  	    }
  	}
  	
  	/**
  	 * A non-blank hostCredString always selects the named credential. When it is blank and
  	 * prefCredsetTargetType is "OracleHome" in any case, the named credential associated with
  	 * homeName's normal preferred set is used. A null string, or a blank one with no target type,
  	 * falls back to the host's normal preferred set.
  	 */
  	protected void setCredentialReference(
			String hostName, String prefCredsetTargetType, String homeName) throws EMCredentialException,
			ProcedureException {
		// Get the credentials provided if any.
		if ((this.hostCredString != null)
				&& ((!this.hostCredString.trim().isEmpty()) || (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType)))) {
			if(this.hostCredString != null && ((!this.hostCredString.trim().isEmpty()) || (DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))
					|| (!prefCredsetTargetType.equalsIgnoreCase("OracleHome")))){
				this.normalCredRef = getCredentialReference(getCredentialGuid(this.hostCredString));
			} else {
				try {
					// The associated named credential is resolved for homeName; an SQLException is
					// written to the job log and rethrown as ProcedureException.
					EMCredentialReferenceForCredSet  prefCred   = (EMCredentialReferenceForCredSet)
											DbProvCommonUtil.getCredentialReference(null, homeName,
													"oracle_home", "HostCredsNormal");
					this.normalCredRef =	prefCred.getAssociatedNamedCredentialReference(homeName);
				} catch (SQLException e) {
					this.writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target "
							+ homeName +e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				}
			}
				
			
		} else {
			this.normalCredRef = getNormalHostCreds(hostName);
		}

		if (this.normalCredRef == null || this.normalCredRef.getCredential() == null) {
			this.writeToErrLogAndThrowException("\n Default preferred credentials are not set or normal credentials are not provided for the host "
					+ hostName + " as part of the input");
		}
	}
	
  	
	/**
	 * Returns the named credential associated with the home's "HostCredsNormal" preferred set, the
	 * same lookup as the home branch of setCredentialReference, without a null check.
	 */
	protected EMCredentialReference getNormalHostPrefCreds(
			String homeName) throws EMCredentialException, ProcedureException {
		EMCredentialReference credRef = null;
        try {

			EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil
					.getCredentialReference(null,
							homeName, "oracle_home",
							"HostCredsNormal");
			credRef = prefCred.getAssociatedNamedCredentialReference(homeName);
			return credRef;
		} catch (SQLException e) {
			this.writeErrMsgToJobLog("\n\n Error encountered while fetching the Associated named credentials for the target "
					+ homeName +e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
	}
	
  	 /**
  	  * Returns null for blank input or when no primary row is found, the primary's GUID when
  	  * exactly one target matches, and an empty string when several do.
  	  */
  	 public String getPrimaryDBForStandby(String targetName, String targetType) throws ProcedureException
 	 {
 		if (targetName == null || targetName.isEmpty() || targetType == null
 				|| targetType.isEmpty()) {
 			return null;
 		}
 		String primaryTargetGuid = null;
 		PreparedStatement stmt = null;
 		ResultSet rs = null;
 
 		Connection conn = getConn();
 		int count = 0;
 
 		try {
 			stmt = conn.prepareStatement(GET_PRIM_DB_TARGET_GUID);
 			stmt.clearParameters();
 			stmt.setString(1, targetName);
 			stmt.setString(2, targetType);
 			stmt.setString(3, targetName);
 			stmt.setString(4, targetType);
 			// The fifth bind comes from the field set by execute, not from the parameter, so the
 			// summary row must have the type of the procedure's own target.
 			stmt.setString(5, this.targetType);
 			rs = stmt.executeQuery();
 			// Every row is read, so count goes above 1 when several databases share the unique
 			// name and the blank-GUID branch below runs.
 			while (rs.next()) {
 				primaryTargetGuid = rs.getString(1);
 				count++;
 			}
 			if (count > 1) {
 				this.writeDebugMsgToJobLog("\n There are more than one datbase in EM with same unique name as the primary db for this standby. Please enable DG manually at the end of this procedure");
 				primaryTargetGuid = "";
 			}
 		} catch (SQLException se) {
 			throw new ProcedureException("Unable to get  Primary DB Data"
 					+ se.getMessage());
 		} finally {
 			JDBCUtil.close(rs);
 			JDBCUtil.close(stmt);
 
 		}
 		return primaryTargetGuid;
 	 }

  	/**
  	 * Same rules as setCredentialReference(String), but reads primaryHostCredString and fills
  	 * primaryNormalCredRef for the primary database's host.
  	 */
  	protected void setCredentialReferenceForPrimary(String hostName) throws EMCredentialException, ProcedureException 
  	{
  		
  		//Get the credentials provided if any.
  		if((this.primaryHostCredString != null) && (!this.primaryHostCredString.trim().isEmpty()))
  		{
  			this.primaryNormalCredRef= getCredentialReference(getCredentialGuid(this.primaryHostCredString));
  		}
  		else
  		{
  			this.primaryNormalCredRef = getNormalHostCreds(hostName);
  		}
  	    
  	    if(this.primaryNormalCredRef == null || this.primaryNormalCredRef.getCredential() == null)
  	    {
  	    	this.writeToErrLogAndThrowException("\n Default preferred credentials are not set or normal credentials or privileged credentials are not provided for the host " + hostName + " as part of the input");
  	    }
  	}
  	
  	/**
  	 * Needs giMaintenanceWindowManager and mMaintenanceWindowId to be set, so it is called from
  	 * execute after both. A window with no targets stops the procedure.
  	 */
  	protected void setInputData() throws ProcedureException, SQLException {
		mTargetGuidList = new ArrayList<String>();
		List<GIMaintenanceWindowTarget> maintTargets = null;
		maintTargets = giMaintenanceWindowManager
				.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

		if (maintTargets.size() < 1) {
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException(
					"\n No targets are added to the maintenance windows");
		}

		Iterator<GIMaintenanceWindowTarget> targetIterator = maintTargets
				.iterator();
		while (targetIterator.hasNext()) {
			GIMaintenanceWindowTarget tgt = targetIterator.next();
			// Overwritten on each pass, so after the loop it holds the last target's input data.
			mInputData = tgt.getmInputDataNVP();
			//Replacing the carriage return characters with empty string  
		    if(mInputData!=null){
				// Removing carriage returns lets CRLF text split on "\n" without leaving "\r" at
				// the end of values.
				mInputData = mInputData.replace("\r", "");
			}
			mTargetGuidList.add(tgt.getmTargetGuid());
			targetInputData.put(tgt.getmTargetGuid(), processTargetInputData(mInputData));
		}
	}
  	
  	/**
  	 * Returns an empty map for null input. For example "A=1\nB\n=x" gives {A="1", B=""}, because
  	 * "=x" has an empty name and is dropped.
  	 */
  	private Map<String,String> processTargetInputData(String inputData) {
  		Map <String,String> iData = new HashMap<String,String>();
  		if(inputData != null)
  		{
  			String[] lines = inputData.split("\n");
  			for(String line: lines)			{
  				// Same parsing rule as loadDPVariables: name=value split at the first '=', or a
  				// bare name mapped to an empty value; blank names are never stored.
  				String[] pair = line.split("=", 2);
  				String name = "";
  				String value = "";
  				if(pair.length == 2)
  				{
  					name = pair[0];
  					value = pair[1];
  				}
  				else if(pair.length == 1)
  				{
  					name = pair[0];
  				}
  				else
  				{
  					continue;
  				} 
  				if(!DbProvCommonUtil.isNullOrEmpty(name))
  				{
  					iData.put(name, value);
  				}			   	    		
  			}   	    	
  		}

  		return iData;

  	}
  	/**
     * load the data provided in the Input data as DP variables
     * @throws ProcedureException
     */
    protected void loadDPVariables() throws ProcedureException 
    {
		if (mInputData == null) {
			return;
		}

		String[] lines = mInputData.split("\n");
		for (String line : lines) 
		{
			// A line is split at its first '=' only, so values may contain '='; a line without '='
			// yields the name with an empty value.
			String[] pair = line.split("=", 2);
			String name = "";
			String value = "";
			if (pair.length == 2) 
			{
				name = pair[0];
				value = pair[1];
			} else if (pair.length == 1) {
				name = pair[0];
			} else {
				continue;
			}
			try 
			{
				// An existing non-blank variable wins over input data. For example, with work_dir
				// already "/u01" and the line "work_dir=/tmp", the variable stays unchanged and
				// "/u01" is logged and used.
				if(getVariableValueAsString(name) != null && !getVariableValueAsString(name).trim().isEmpty())
				{
					value = getVariableValueAsString(name);
				}
				else
				{
					this.setVariableValue(name, value);	
				}
				
				// Values are masked in the job log when the name contains PASSWORD or PWD in any
				// case.
				if(name.toUpperCase().contains("PASSWORD") || name.toUpperCase().contains("PWD")) 
					writeDebugMsgToJobLog("\n\n"+name+" | "  + "******");
				else 
					writeDebugMsgToJobLog("\n\n"+name +" | "+value);
				if(name.equalsIgnoreCase("FPP_REST_USER"))
				{
					fppRestUser = value;
				}
				if(name.equalsIgnoreCase("IMAGE_TYPE"))
				{
					// isFPP is true only for the value "FPP" in any case, and it decides whether
					// execute runs setFPPVar.
					isFPP = "FPP".equalsIgnoreCase(value);
				}
				if(name.equalsIgnoreCase("NORMAL_CREDS_GUID"))
				{
					mNormalCredGuid = value;
				}
				if(name.equalsIgnoreCase("IMAGE_TYPE"))
	            {
					isFPP = "FPP".equalsIgnoreCase(value);
	            }
				if(name.equalsIgnoreCase("purpose"))
				{
					purpose = value;
				}
				if(name.equalsIgnoreCase("RESTORE_DB"))
	            {
					// Only "true" in any case sets isRestoreDB; any other value clears it.
					isRestoreDB = "true".equalsIgnoreCase(value);
	            }
			} 
			catch (LockedVariableException lveEx) 
			{
				// A locked variable stops loading at that line; variables and fields set by
				// earlier lines remain.
				writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables"
					+ lveEx.getMessage());
				throw new ProcedureException(
					"\n Error Setting the Computed Variables", lveEx);			
			}			
		}
    }
    
    /**
     * When no platform data comes back, m_windows keeps its earlier value and only a message is
     * logged.
     */
    protected void setPlatformDetails(List<String> tgtHostList) 
    	{
    		// The platform of the first host decides
    		List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(),tgtHostList);
    		if (null != tgtPlatforms && tgtPlatforms.size() > 0) 
    		{
    			DbProvCommonPlatform platform = tgtPlatforms.get(0);
    			this.m_windows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
    		
    			writeDebugMsgToJobLog("\n\nIs the platform selected windows? " + Boolean.toString(this.m_windows));
    		} 
    		else 
    		{
    			writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
    		}
    		
    	}

    protected boolean isWindows()
    	{
    	   
    	    return this.m_windows;			
      }
    
    /**
     * 
     * @return listOFStandbydb 
     * @throws ProcedureException
     */
    public List<Map<String,String>> getStandbydatbaseforPrimary() throws ProcedureException 
 	 {
 		List<Map<String,String>> stabdbyDbs = new ArrayList<Map<String,String>>();
 		Map<String,String> stabdbyDb = null;
 		PreparedStatement stmt = null;
 		ResultSet rs = null;

 		Connection conn = getConn();
 		

 		try {
 			stmt = conn.prepareStatement(GET_STANDBY_DBS);
 			stmt.clearParameters();
 			stmt.setString(1, this.dbTargetGuid);
 			rs = stmt.executeQuery();
 			// Each standby row is returned as one entry of the list.
 			while (rs.next()) {
 				stabdbyDb = new HashMap<String, String>();
 				String targetGuid = rs.getString(1);
 				String targetName = rs.getString(2);
                String targetType = rs.getString(3);
                String hostName = rs.getString(4);
                String homeLocation = rs.getString(5);
 				String SID = rs.getString(6);
 				String DBName = rs.getString(7);
 				stabdbyDb.put("TARGET_GUID", targetGuid);
 				stabdbyDb.put("TARGET_NAME", targetName);
 				stabdbyDb.put("TARGET_TYPE", targetType);
 				stabdbyDb.put("HOST_NAME", hostName);
 				stabdbyDb.put("HOME_LOC", homeLocation);
 				// The SID key holds the SID only for type "oracle_database"; for any other target
 				// type it holds the DBName instead.
 				if("oracle_database".equalsIgnoreCase(targetType))
 				{
 					stabdbyDb.put("SID", SID);
 				}
 				else
 				{
 					stabdbyDb.put("SID", DBName);
 				}
 				stabdbyDbs.add(stabdbyDb);
 				
 			}

 			return stabdbyDbs;
 		} catch (SQLException se) {
 			throw new ProcedureException("Unable to get the Standby database details for Primary DB: " + this.targetName + "\n"
 					+ se.getMessage());
 		} finally {
 			JDBCUtil.close(rs);
 			JDBCUtil.close(stmt);
 		}
 	 }
 	/**
 	 * Collects the GUIDs of blackouts whose status starts with "Start" for each given target name
 	 * and returns them comma-joined. For example, two hits give "G1,G2" and none gives an empty
 	 * string. A blackout covering two listed targets appears twice. A new statement is prepared
 	 * and closed for each name, and an SQLException goes to the caller.
 	 */
 	protected String getExistingBlackoutGuids(List<String> targetNames) throws SQLException
 	 {
 		writeDebugMsgToJobLog("\n Checking if any existing blackouts...");
 		StringBuilder existingBlackoutGuid = new StringBuilder();
 		String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and status like 'Start%' ";
 		PreparedStatement stmt = null;
 		ResultSet rset = null;
 		for (String target : targetNames) {
 			try {
 				writeDebugMsgToJobLog("\n for target " +target);
 				stmt = getConn().prepareStatement(sql);
 				stmt.clearParameters();
 				stmt.setString(1, target);
 				rset = stmt.executeQuery();
 				while (rset.next()) {
 					existingBlackoutGuid.append(rset.getString(1)).append(
 							",");
 				}
 			} finally {
 				JDBCUtil.close(stmt, rset);
 			}
 		}
 		if(existingBlackoutGuid.toString().length()>0)
 		{
 			// Drops the trailing comma that the append loop leaves after the last GUID.
 			return existingBlackoutGuid.toString().substring(0,existingBlackoutGuid.toString().length()-1);
 		}
 		else
 		{
 			
 			return existingBlackoutGuid.toString();
 		}

 	}
 	
    protected static boolean isEXA(String targetName, String targetType)
   	    throws SQLException 
   	    {
   		boolean isEXA = false;
   		isEXA = DbProvCommonUtil.isExadataTarget(targetName, targetType);
   		return isEXA;
   	    }
    /**
     * ORACLE_HOME_TARGET_DETAILS is read as ";"-separated "host:homeTargetName" entries. The entry
     * for the first node, or the first entry when there is no node list, supplies the source home
     * and host. From there the method finds the destination home and working copies, requires a
     * destination working copy, stores REST_URL, and then fills the REST step variables, payload,
     * credentials and host target list.
     */
    private void setFPPVar() throws ProcedureException
    {
    	String hostName = null;
    	if(nodeList!= null && !nodeList.isEmpty() && nodeList.size() > 0)
    	{
    	   hostName = nodeList.get(0);
    	}
    	String oldOHGuid = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
    	List <String> oldOHGuidList = DbProvCommonUtil.explodeString(oldOHGuid, ";");
    	List<String> splitString = null;
    	String ohTgtGuid = null;
    	if(!DbProvCommonUtil.isNullOrEmpty(hostName))
    	{
    		boolean hostFound = false;
    		for(String str: oldOHGuidList)
    		{
    			splitString = DbProvCommonUtil.explodeString(str, ":");
       		    if(splitString.get(0).equals(hostName))
       		    {
       		    	hostFound = true;
       		    	break;
       		    }
    		}
    		// The GUID is computed once for the chosen entry; when no host matches, the last
    		// entry's home is used and this is logged.
    		if(!hostFound)
    		{
    			writeErrMsgToJobLog("\nFPP: host " + hostName + " is not in ORACLE_HOME_TARGET_DETAILS, using its last entry");
    		}
    		ohTgtGuid = DbProvCommonUtil.getTargetGuid(splitString.get(1), "oracle_home");
    	}
    	else
    	{
    		 // Without a node list, the host and home of the first entry are used.
    		 splitString = DbProvCommonUtil.explodeString(oldOHGuidList.get(0), ":");
    		 ohTgtGuid = DbProvCommonUtil.getTargetGuid(splitString.get(1), "oracle_home");
    	}
    	String destohTgtName = null;
		try 
		{
			// On failure destohTgtName stays null and processing continues, so the destination
			// working-copy lookup below gets the GUID of a null name.
			destohTgtName = DbProvCommonUtil.getOracleHomeTargetName(getConn(),splitString.get(0), destOh);
		} 
		catch (SQLException e) 
		{
			writeDebugMsgToJobLog("\nFPP SQL Exception : Error while fetching destination/ home target namedetails");
		}
    	String destohTgtGuid = DbProvCommonUtil.getTargetGuid(destohTgtName, "oracle_home");
    	fppServerGuid = FPPUtil.getServerGuid(targetName, targetType, destOh,getConn());
    	try
    	{
    		destWorkingCopy = FPPUtil.getWorkingCopy(destohTgtGuid, getConn());
    		// When the repository has no working copy for the destination home, and only when
    		// purpose upper-cased is one of the four update or rollback values, the name is
    		// fetched from the FPP server using the home's cluster name.
    		if(DbProvCommonUtil.isNullOrEmpty(destWorkingCopy) && (purpose.toUpperCase().equals("ROLLBACK_RACDB") || purpose.toUpperCase().equals("ROLLBACK_DB") ||
					 purpose.toUpperCase().equals("UPDATE_RACDB") || purpose.toUpperCase().equals("UPDATE_DB")))
    		{
    			writeDebugMsgToJobLog("\nFetching destination working copy during operation: "+ purpose);
    			String destOhClusterName = FPPUtil.getOHClusterName(targetName, targetType, destOh, getConn());
    			writeDebugMsgToJobLog("\nCluster name of destination: "+ destOhClusterName);
    			destWorkingCopy = FPPUtil.fetchWorkingCopyNameUsingRHPCTL(destOhClusterName,fppServerGuid,destOh,getConn());
    			writeDebugMsgToJobLog("\nWorking copy name retrieved from FPP server: " + destWorkingCopy);
    			if(!DbProvCommonUtil.isNullOrEmpty(destWorkingCopy))
    			{
    				String destOhClusterTargetName = FPPUtil.getTargetNameFromClusterName(destOhClusterName, getConn());
    				writeDebugMsgToJobLog("\nTarget name for cluster: "+ destOhClusterTargetName);
    				// The association result is only logged; a false result does not stop the
    				// procedure.
    				boolean isWCAssociated =FPPUtil.associateWorkingCopyWithOracleHomeInRepos(destOhClusterTargetName,destOh,destWorkingCopy,getConn());
    				if(isWCAssociated)
    				{
    					writeDebugMsgToJobLog("\nWorking copy name is successfully associated with oracle home targets");
    				}
    				else
    				{
    					writeDebugMsgToJobLog("\nWorking copy name could not be associated with oracle home targets");
    				}
    			}
    				
    		
    			
    		}
    		// A ProcedureException from either working-copy lookup is logged, and the check below
    		// then decides whether the step can go on.
    		sourceWorkingCopy = FPPUtil.getWorkingCopy(ohTgtGuid, getConn());
    	}
    	catch(ProcedureException e)
    	{
    		writeDebugMsgToJobLog("\nFPP: Error while fetching destination/source Working Copy details");
    	}
    	if(!DbProvCommonUtil.isNullOrEmpty(destWorkingCopy))
        {
           	writeDebugMsgToJobLog("\nFPP: Destination Working Copy is:" + destWorkingCopy);
           	if(!DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy))
           	{
           		writeDebugMsgToJobLog("\nFPP: Source Working Copy is:" + sourceWorkingCopy);
           	}
    	}
    	else
    	{
    		writeDebugMsgToJobLog("\nFPP: Destination Working Copy is required for Update/Rollback");
    		throw new ProcedureException("Destination Working Copy is required for Update/Rollback from FPP");
    	}
		try 
		{
			// With server base B and source working copy wc1, REST_URL becomes
			// "B/workingcopies/wc1/databases"; a slash is added after B only when B lacks one.
			// Without a source working copy it is "B/databases".
			URL = setRestStepURIData();
			if(!DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy))
        	{
				String str = URL.toString();
                if (!str.endsWith("/")) 
                {
                     URL.append("/");
                }
             	URL.append("workingcopies");
             	URL.append("/");
             	URL.append(sourceWorkingCopy);
        		
        	}
			URL.append("/");
			URL.append("databases");
			setVariableValue("REST_URL", URL.toString());
			if("PS_UPDATE_RACDB".equals(purpose)) {
		    	  writeDebugMsgToJobLog("\nFPP PATCHING :REST URL is :" + getVariableValueAsString("REST_IMG_URL"));
		      }
		} 
		catch (ProcedureException e) 
		{
			logger.severe("\n\n Locked VariableException: Error setting the URL variables FPP Patch REST step " + e);
			writeErrMsgToJobLog("\n\n Locked VariableException: Error setting the URL variables FPP Patch REST step " + e.getMessage());
			// A ProcedureException from building the URL stops the step, while a locked REST_URL
			// variable is only logged and setup continues.
			throw e;
		} 
		catch (LockedVariableException e) 
		{
			writeErrMsgToJobLog("\n\n Error Setting the URI for REST step" + e.getMessage());
			logger.severe("\n\n Locked VariableException: Error setting the URL variables FPP Patch REST step " + e);
		}
		try
		{
			// These run in this order. An IOException or ProcedureException from any of them is
			// logged and turned into a failure through writeToErrLogAndThrowException.
			setRestStepData();
			setPayLoad();
			populateFppDetails();
			createRefTargetList();
		}
		catch(IOException e) 
		{
			logger.severe("\n\n Error during REST step " + e);
			writeToErrLogAndThrowException("\n\n Error during REST step" + e.getMessage());
            
		}
		catch(ProcedureException e)
		{
				logger.severe("\n\n Error during REST step " + e);
				writeToErrLogAndThrowException("\n\n Error during REST step" + e.getMessage());                
		}
	}
    /**
     * Returns an empty builder when the server has no URI, so REST_URL then starts without a base.
     */
    private StringBuilder setRestStepURIData() throws ProcedureException
    {
      	String URL = null;

      	StringBuilder patchURL = new StringBuilder();
      	try
      	{
      		URL = FPPUtil.getURI(fppServerGuid, getConn());
      		if(URL!=null)
      		{
      			patchURL.append(URL);   			
      		}

      	}
      	catch(ProcedureException e)
      	{
      		logger.severe("\n\n Procedure Exception: Error while getting REST URL details " + e);
      		writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage());
      		throw e;
      	}
      	// On failure the exception is passed to the caller, so no REST URL without a server base is built.
      	return patchURL;
    }
 
    private String getValueFromOptions(String key,Map <String,String> fppOptions)
    {
    	if(fppOptions.containsKey(key))
    	{
    		return fppOptions.get(key);
    	}
    	return null;
    }
    /**
     * A failure to populate the map is only logged, leaving an empty map and no variables set.
     * Each value's commas are escaped before it is stored, for example "a,b" becomes "a\,b". A
     * locked key is logged and the rest still get set.
     */
    private void setRestStepData() throws IOException, ProcedureException
    {
       	writeDebugMsgToJobLog("\n\n Setting REST Step data...");
       	Map<String,String> fppVars = new HashMap<String,String>();
      		try 
      		{
      	  		fppVars = FPPUtil.populateRestStepVariables();
      		}
      		catch(Exception e)
      		{
      			writeErrMsgToJobLog("\n\n Exception while populating REST variables" + e.getMessage());
      		}
      		fppVars.forEach((key, value) -> 
      		{
      			logger.info("Key: " + key + ", Value: " + value);
      			try
      			{
      				String valueString = value;
      				if(valueString.contains(","))
      				{
      					valueString = valueString.replaceAll(",", "\\\\,");
      				}
      				setVariableValue(key, valueString);
      					writeDebugMsgToJobLog("\n" + key +" Value: "+getVariableValueAsString(key));
      				}
      			catch(LockedVariableException e)
      			{
      				writeErrMsgToJobLog("\n\n Error Setting the variables for deploy REST step" + e.getMessage());
      			}
      		});
    }
    
    /**
     * Builds REST_PAYLOAD from FPP_OPTIONS plus computed keys. oracleHome starts as the
     * INSTALL_LOCATION of the database's home, and dbName is the DBName property or else the
     * target name. Lookup failures are logged and leave those values null, and payload errors are
     * logged without stopping the step.
     */
    private void setPayLoad()
    {
       	fppAdditionalOptions = getVariableValueAsString("FPP_OPTIONS");
       	String oracleHome = null;
       	try 
      	{
      		String ohGuid = getHomeGuidForDB(targetName, targetType);
      		String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
      		if(!DbProvCommonUtil.isNullOrEmpty(homeName))
      		{
      			try
      			{
      				TargetInstance tgtInst = TargetManager.getInstance()
                   	        .getTargetInstance(homeName,"oracle_home");
      				oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
      			}
      			catch( TargetException e)
      			{
      				writeErrMsgToJobLog("\n\n Error while fetching target property" + e.getMessage());  
      			}
      		}
      	} 
      	catch(ProcedureException e) 
      	{
      		writeErrMsgToJobLog("\n\n Error while fetching Oracle Home Target Name" + e.getMessage());
		} 
      	catch (SQLException e) 
		{
			writeErrMsgToJobLog("\n\n Error while fetching Oracle Home target Name" + e.getMessage());
		}
	    try
	    {
	    	String dbName = null;
	    	try 
	    	{
				String dbTgtGuid = DbProvCommonUtil.getTargetGUID(targetName, targetType);
				dbName = getDBNameForDatabase(dbTgtGuid);
	    	} 
	    	catch (ProcedureException e) 
	    	{
				writeDebugMsgToJobLog("Error while fetching dbname");
			}
	    	dbName = (!(DbProvCommonUtil.isNullOrEmpty(dbName)))? dbName :  targetName ;
	    	FPPVariables = FPPUtil.deriveFPPOptions(fppAdditionalOptions);
	    	// A null result from parsing the options is replaced by an empty map, so the puts
	    	// below always have a map.
	    	if(FPPVariables == null)
	    	{
	    		FPPVariables = new HashMap<String,String> ();
	    	}
	    	String nodes = null;
	    	for (Map.Entry<String,String> entry : FPPVariables.entrySet()) 
	    	{
	    		String key = entry.getKey(); 
    			String value = entry.getValue();
	        	// Only a "batches" option changes nodeList, and the loop breaks after handling it.
	        	if(key.equals("batches"))
	        	{
	        		// nodeList is replaced only when a batches entry is given.
	        		nodeList = new ArrayList<String>();
	        		// host names are given in parentheses inside the batches option
	        		Pattern regex = Pattern.compile("\\((.*?)\\)"); 
	                Matcher regexMatcher = regex.matcher(value); 
	                // For the value "(n1),(n2)" the groups are "n1" and "n2". Each is looked up as
	                // a prefix pattern with "%" appended, and every matching long host name is
	                // added to nodeList.
	                while (regexMatcher.find()) { 
	                	List<String> hostName= FPPUtil.getLongHostName(regexMatcher.group(1)+"%");
	                	for(String str: hostName)
	                	{
	                		nodeList.add(str);
	                		try
	                		{
	                			// Each matched host replaces oracleHome, so the last host's result
	                			// is used, and it is null when no instance runs there. An
	                			// SQLException keeps the previous value.
	                			oracleHome = getHomeInfo(str);
	                		}
	                		catch(SQLException e)
	                		{
	                			
	                		}
	                	}
	                }
	                writeDebugMsgToJobLog("\nMatch list" + nodeList);
	                break;
	        	}
	        }
	    	// "PS_UPDATE_RACDB" sends destwc with method PUT. Every other purpose sends dbname and
	    	// patchedwc with method PATCH.
	    	if("PS_UPDATE_RACDB".equals(purpose)) {
	    	FPPVariables.put("destwc", destWorkingCopy);
	    	this.setVariableValue("METHOD", "PUT");
	    	}
	    	else {
	    		FPPVariables.put("dbname", dbName);
	    		FPPVariables.put("patchedwc", destWorkingCopy);
	    		this.setVariableValue("METHOD", "PATCH");
	    	}
	    	// sourceHome is sent only when no source working copy is known, so the server then
	    	// identifies the source by its path.
	    	if(DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy))
	    	{
	    		FPPVariables.put("sourceHome", oracleHome);
	    	}
	    	// Any purpose containing ROLLBACK in any case adds ignorewcpatches=true.
	    	if(purpose.toUpperCase().contains("ROLLBACK"))
	    	{
	    		FPPVariables.put("ignorewcpatches", "true");
	    	}
       		payload = FPPUtil.getPayload(FPPVariables);
       		this.setVariableValue("REST_PAYLOAD", payload);
		} 
       	catch (ProcedureException e)
       	{
			writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step " + e.getMessage());
		}
       	catch (LockedVariableException e)
       	{
		    writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step" + e.getMessage());
		}
	    writeDebugMsgToJobLog("\nFPP:REST payload is:" + payload);
	    	   
    }
    /**
     * Sets REST_CRED from the server credential for fppRestUser, and SSL_TRUST_ALL.
     * FPP_CERTIFICATE is set only when trust-all is null or "false", and the two timeouts only
     * when non-blank. Errors are logged without rethrowing, so the step continues with what was
     * set.
     */
    private void populateFppDetails() throws ProcedureException
    {
    	try
    	{
    		
    		String guid=FPPUtil.getFPPServerCredguid(fppServerGuid,fppRestUser,getConn());
    		setVariableValue("REST_CRED", guid);
    		String sslTrustAll=FPPUtil.getFppProperty(fppServerGuid,"SSL_TRUST_ALL");
    		setVariableValue("SSL_TRUST_ALL", sslTrustAll);
    		if(sslTrustAll==null || "false".equalsIgnoreCase(sslTrustAll))
    		{   
    			writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
    			String fppCertificate=FPPUtil.getFppCertificate(fppServerGuid);
    			setVariableValue("FPP_CERTIFICATE", fppCertificate);
    		}
    		String timeout=FPPUtil.getFppProperty(fppServerGuid,"CONNECT_TIMEOUT_IN_MS");
    		String pollingTimeout=FPPUtil.getFppProperty(fppServerGuid,"POLLING_TIMEOUT_IN_MINS");
    		if(!(timeout == null || timeout.trim().equals("")))
    		{
    			setVariableValue("TIMEOUT_IN_MS", timeout);
    		}
    		if(!(pollingTimeout == null || pollingTimeout.trim().equals("")))
    		{
    			setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
    		}
    	}
    	catch (LockedVariableException e) 
    	{
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for REST step " + e.getMessage());
			logger.severe("\n\nError in setting the REST_CRED  for REST step " + e.getMessage());
		}
    	catch (ProcedureException e) 
    	{
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for REST step " + e.getMessage());
			logger.severe("\nError in setting the REST_CRED  for import image REST step " + e.getMessage());
		}
    	writeDebugMsgToJobLog("\nFPP : REST CRED is:" + getVariableValueAsString("REST_CRED"));
    }
    
    /**
     * Adds the host of the procedure's target to the FPP_HOST_LIST target list with a default host
     * credential. The credential comes from the host's preferred set when mNormalCredGuid is
     * "pref_creds" in any case, and otherwise from that GUID. The work directory is then checked
     * on that host, and any exception fails the step.
     */
    private void createRefTargetList() throws ProcedureException
	{
    	writeDebugMsgToJobLog("\n Creating target list for FPP...\n");
		try {
			TargetList hostList = getTargetList("FPP_HOST_LIST");
			Target fppHost = null;
			TargetInstance tgtInst = null;
			String hostName = null;
			tgtInst = TargetManager.getInstance().getTargetInstance(
					targetName, targetType);
			hostName = tgtInst.getHost();
			writeDebugMsgToJobLog("\n FPP rest operations will be invoked from host - "+hostName);
				fppHost = hostList.createTarget(hostName, "host");
				EMCredentialReference normalemCredRef=null;
			 	EMCredentialService credServ = EMSecurityContext.getCredentialService();
			 	if("pref_creds".equalsIgnoreCase(mNormalCredGuid))
			 	{
			 		normalemCredRef = getNormalHostCreds(hostName);
			 	}
			 	else
			 	{
			 			normalemCredRef = credServ.getCredentialReference(mNormalCredGuid);
			 	}
				addEMCredRefToTarget(fppHost, "defaultHostCred", normalemCredRef,
						false);
			writeDebugMsgToJobLog("\n Target list for FPP created successfully\n");
			verifyAndSetFPPWorkingDirectory(hostName, normalemCredRef);
		} catch (Exception e) {
			writeToErrLogAndThrowException("Error occurred while setting host credential. " + e.getMessage());
		}

	}
    /**
     * Looks through the database's instances, whose first list element is the host name, and
     * returns the home location of the first instance on hostLoc, compared case-insensitively;
     * null when no instance matches.
     */
    private String getHomeInfo(String hostLoc) throws SQLException, ProcedureException
    {
   	   Map<String,List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
   	   String homeLoc = null;
       for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet())
       {
        	String hostName = entry.getValue().get(0);
        	if(hostName.equalsIgnoreCase(hostLoc))
        	{
        		homeLoc = DbProvCommonUtil.getOHLocation(getConn(),getHomeGuidForDB(entry.getKey(),"oracle_database"));
        		break;
        	}
      }
     return homeLoc;
    }
    
    /**
     * With a blank workDir, output stays empty and the stage directory is used. Only the exact
     * result "true" keeps the given directory. Otherwise both WORK_DIR_LOC and work_dir are reset
     * to the host's stage directory. Any exception is wrapped in a ProcedureException naming the
     * host.
     */
    private void verifyAndSetFPPWorkingDirectory(String hostName, EMCredentialReference os_creds) throws ProcedureException{
		writeDebugMsgToJobLog("\nFPP: verifying work directory location - "+workDir+" on host - "+hostName);
		String output="";
		try {
			if(!DbProvCommonUtil.isNullOrEmpty(workDir)){
				output = ConfigUtil.verifyDirectoryOnHost(hostName,os_creds, workDir);
			}
			if("true".equals(output)){
				writeDebugMsgToJobLog("\nFPP: verified work directory location successfully");
			}
			else {
				writeDebugMsgToJobLog("\nFPP: Specified work directory location is not available, setting it to default agent staging directory");
				workDir = getStageDirectory(hostName);
				setVariableValue("WORK_DIR_LOC", workDir);
				setVariableValue("work_dir", workDir);
				writeDebugMsgToJobLog("\nFPP: work directory location is set to "+workDir);
			}
		}
		catch(Exception e){
			throw new ProcedureException("Error while verifying/setting working directory on the remote host "+hostName, e);
		}
		
	}
    
    
}
