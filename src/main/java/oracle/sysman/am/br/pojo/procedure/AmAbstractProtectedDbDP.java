/*
 * Supplies shared steps for deployment-procedure flows that protect a database on a Recovery
 * Appliance. Scalar and list values are read from ExecutionData variables by fixed names. JDBC
 * connection info is built for the database target, and as a side effect the target name, the
 * appliance name and the database type are stored in fields. Further steps grant a credential
 * privilege, insert a user recovery catalog row copied from the base catalog, and grant or revoke
 * database access for the catalog user. Progress lines go to the procedure's OutputWriter. The
 * mDbTargetType field is null until one of the extractTargetDbConnectionParams overloads has run.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.DbAccessDAO;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogConfigDAO;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VirtualPrivateCatalogEntityRow;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Abstract class for Protected DB Flows
 */
public abstract class AmAbstractProtectedDbDP  {
	
	/**
	 * Written by the setter and by the single-argument extractTargetDbConnectionParams from the
	 * AM_TARGET_NAME property. The two-argument overload leaves it unchanged.
	 */
	protected String mAmTargetName;
	/**
	 * Filled from the TARGET_NAME property by both extractTargetDbConnectionParams overloads.
	 */
	protected String mDbTargetName;
	/**
	 * Set to "rac_database" when the built connection info reports RAC and to "oracle_database"
	 * otherwise. It stays null until an extract overload runs.
	 */
	protected String mDbTargetType;
	protected JdbcConnectionInfo mJdbcConnectionInfo;
	public void setMAmTargetName(String mAmTargetName) {
		this.mAmTargetName = mAmTargetName;
	}
	public String getMAmTargetName() {
		return mAmTargetName;
	}
	protected Connection mTargetConnection = null;
	/**
	 * This is a single static logger, so the static helpers grantCredential and writeDpOutput can
	 * use it too.
	 */
	private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.procedure.AmAbstractProtectedDbDP");
	/**
	 * Loaded per instance for the client locale. The GRANT and REVOKE message keys are formatted
	 * with the VPC user as argument 0 and the db unique name as argument 1.
	 */
	protected ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
	
	
	/**
	 * Method to extract db connection params from the DP param.
	 * @param dbTargetItem
	 * @throws DAOException
	 * @throws EMCredentialException
	 */
	protected JdbcConnectionInfo extractTargetDbConnectionParams(Target dbTargetItem) throws DAOException,
			EMCredentialException {
		// The check runs before any field is written, so a rejected call leaves the previously
		// stored names and type as they were.
		if (dbTargetItem == null) {
			throw new IllegalArgumentException("Invalid Args. dbTargetItem: " + dbTargetItem);
		}
		// Each property is cast to ScalarValue, so a property holding another value type throws
		// ClassCastException before any connection info is built.
		mDbTargetName = ((ScalarValue) dbTargetItem.getProperty("TARGET_NAME")).getActualValue();
		mAmTargetName = ((ScalarValue) dbTargetItem.getProperty("AM_TARGET_NAME")).getActualValue();
		/*
		 * Create JDBC connection info for the target
		 */
        JdbcConnectionInfo connectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(dbTargetItem, "EM ZDLRA Admin Connection");
		// The factory builds the connection info from the whole target item and tags it with the
		// "EM ZDLRA Admin Connection" label.
		mLogger.fine("Created Recovery Appliance Db connection: " + connectionInfo.toString());
		// The chosen type is what callers later pass as dbTargetType to repository lookups such as
		// insertRecoveryCatalog.
		if (connectionInfo != null && connectionInfo.isRac()) {
			mDbTargetType = "rac_database";
		} else {
			mDbTargetType = "oracle_database";
		}
		return connectionInfo;
	}

	/**
	 * Builds the connection info from the DB_NAME and DB_TYPE properties and the "dbCredsList"
	 * credential reference instead of from the whole target item. It sets mDbTargetName and
	 * mDbTargetType but not mAmTargetName.
	 */
	protected JdbcConnectionInfo extractTargetDbConnectionParams(Target dbTargetItem, final String mTargetName) throws SQLException,
			 EMCredentialException {
		if (dbTargetItem == null) {
			throw new IllegalArgumentException("Invalid Args. dbTargetItem: " + dbTargetItem);
		}
		mDbTargetName = ((ScalarValue) dbTargetItem.getProperty("TARGET_NAME")).getActualValue();
		String dbname = ((ScalarValue) dbTargetItem.getProperty("DB_NAME")).getActualValue();
		String dbtype= ((ScalarValue) dbTargetItem.getProperty("DB_TYPE")).getActualValue();
		EMCredentialReference dbRef=dbTargetItem.getCredentials().get("dbCredsList");
		// Only a credential-set reference is given mTargetName before the factory call; other
		// reference types are passed on as they are.
		if(dbRef.getCredReferenceType()==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET){
			EMCredentialReferenceForCredSet credRefSet=(EMCredentialReferenceForCredSet)dbRef;
	        credRefSet.setTargetName(mTargetName);
		}
		/*
		 * Create JDBC connection info for the target
		 */
        JdbcConnectionInfo connectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(dbname,dbtype,dbRef, "EM ZDLRA Admin Connection");
		mLogger.fine("Created Recovery Appliance Db connection: " + connectionInfo.toString());
		if (connectionInfo != null && connectionInfo.isRac()) {
			mDbTargetType = "rac_database";
		} else {
			mDbTargetType = "oracle_database";
		}
		return connectionInfo;
	}
	
	/*
	 * Creates connection with the specied connection info.
	 */
	protected Connection createTargetDbConnection(JdbcConnectionInfo connInfo) throws DAOException {
		// The returned connection is not closed here, so the caller owns it and must close it.
		Connection conn = null;
		if(connInfo == null) {
			throw new IllegalArgumentException("Invalid Args - conInfo: "+ connInfo);
		}
		EmDataSource ds = EmDataSourceFactory.createTargetDataSource(connInfo);
		conn = ds.getConnection();
		return conn;
	}
	
	/**
	 * Runs the PL/SQL procedure GC_USER.GRANT_PRIV with the grantee, the privilege name and the
	 * credential guid. All four arguments must be non-null, and this is checked before any
	 * statement is prepared.
	 */
	protected static void grantCredential(Connection conn, String grantee, String privname, String guid)
			throws EMCredentialException {
		if ((conn != null) && (grantee != null) && (privname != null) && (guid != null)) {
			mLogger.fine( "Entry: grantee:" + grantee + "prviname:" + privname + "guid:" + guid);
			CallableStatement cstmt = null;
			try {
				// HEXTORAW turns the guid text into a RAW value on the database side, so the guid
				// must be passed as a hexadecimal string.
				String sql = "BEGIN GC_USER.GRANT_PRIV(?, ?, HEXTORAW(?)); END;";
				mLogger.fine("SQL =" + sql + " grantee=" + grantee + "priv = " + privname + "guid = " + guid);
				cstmt = conn.prepareCall(sql);
				cstmt.setString(1, grantee);
				cstmt.setString(2, privname);
				cstmt.setString(3, guid);
				cstmt.execute();
				mLogger.fine("Granted priviledge: " + privname + "by user:" + grantee + " for credential guid:" + guid);
			} catch (SQLException sqle) {
				// SQL failures are rethrown as EMCredentialException with the SQLError code, and
				// the original exception is kept as the cause.
				throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);
			} finally {
				// The statement is closed whether the call succeeds or fails. No commit is issued
				// here, so whether the grant persists depends on how the connection's owner
				// commits.
				JDBCUtil.close(cstmt);
				mLogger.fine( "Exit: grantee:" + grantee + "prviname:" + privname + "guid:" + guid);
			}
		}
		else {
			throw new IllegalArgumentException("Invalid Args. conn: "+  conn+ " grantee: " + grantee + " privname: " + privname + " guid:" + guid );
		}
	}
	
	/*
	 * Inserts recovery catalog into respository for the given DB target.
	 */
	protected boolean insertRecoveryCatalog(Connection repoConn,String rcvUserName, String emUser, String credGuid, String dbTargetName, String dbTargetType)
			throws  EMCredentialException, DAOException {
		// Neither dbTargetType nor rcvUserName is checked here; a null rcvUserName is rejected by
		// the private overload after the target lookup.
		if ((dbTargetName == null) || (emUser == null) || (credGuid == null)) {
			throw new IllegalArgumentException("Invalid Args. dbTargetName: " + dbTargetName + " dbTargetType: "+ dbTargetType + " emUser: "+ emUser + " credGuid: "+ credGuid);
		}
		RecoveryCatalogConfigDAO rcvCatConfigDao = new RecoveryCatalogConfigDAO();
		TargetDAO targetDao = new TargetDAO();
		// The target is looked up by name and type to get its GUID, and the insert is then
		// delegated to the private overload under that GUID.
		EmTargetEntityRow targetEntity = targetDao.getTargetInfo(repoConn, dbTargetName, dbTargetType);
		String amDbTargetGuid = targetEntity.getTargetGuid();
		return insertRecoveryCatalog(repoConn, amDbTargetGuid, emUser, credGuid, rcvCatConfigDao,rcvUserName);
	}

	/**
	 * Inserts new recovery catalog into the repository
	 * @param repoConn
	 * @param amDbTargetGuid
	 * @param emUser
	 * @param credGuid
	 * @param rcvCatConfigDao
	 * @return
	 * @throws DAOException
	 */
	private boolean insertRecoveryCatalog(Connection repoConn,
			String amDbTargetGuid, String emUser, String credGuid,
			RecoveryCatalogConfigDAO rcvCatConfigDao, final String rcvUserName) throws DAOException {
		// All five inputs must be non-null before the repository is queried.
		if ((amDbTargetGuid == null) || (emUser == null) || (credGuid == null) || (rcvCatConfigDao == null) || (rcvUserName == null)) {
			throw new IllegalArgumentException("Invalid Args. amDbTargetGuid: " + amDbTargetGuid + " emUser: "+ emUser+ " credGuid: "+ credGuid+ " rcvCatConfigDao: "+ rcvCatConfigDao + " rcvUserName: "+ rcvUserName);
		}
		// The base catalog of the appliance database target supplies the connection string, the
		// version and the catalog GUID. These are copied into the new user catalog row, so the new
		// row refers to the same catalog as the base row.
		VirtualPrivateCatalogEntityRow baseCatalog =  rcvCatConfigDao.getBaseRecoveryCatalog(repoConn,amDbTargetGuid); 
		// Without a base catalog, nothing is inserted and the call fails with
		// IllegalArgumentException.
		if (baseCatalog == null) {
			throw new IllegalArgumentException("Unable to find Base Recovery Catalog for am db target guid: " + amDbTargetGuid + "rec cat user: " + rcvUserName);
		}
		String connStr = baseCatalog.getRcvCatConnStr();
		String rcvcatVersion = baseCatalog.getRcvCatVersion();
		String catalogGUID = baseCatalog.getRcvCatGuid();

		boolean stat = rcvCatConfigDao.insertUserRecoveryCatalogue(repoConn, rcvUserName, credGuid, connStr, rcvcatVersion,
					amDbTargetGuid, catalogGUID, emUser);
		mLogger.fine("Insertion of entry into mgmt_rcvcat_config successful for rcvUserName: " + rcvUserName + " credGuid" + credGuid + " connStr: "  + connStr + " rcvcatVersion: " + rcvcatVersion +   " amDbTargetGuid: " + amDbTargetGuid + " catalogGUID: " + catalogGUID + " emUser: " + emUser );
		// The DAO's insert result is returned unchanged.
		return stat;
	}
	
	/**
	 * Reads the "amDatabase" variable as a TargetList and returns the list of Target items it
	 * holds.
	 */
	protected List<Target> extractAmDatabase(ExecutionData ed)
			{
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<TargetList> databaseList = ed.getVar("amDatabase");
		TargetList dbTargetList = databaseList.getValue();
		List<Target> targetItems = dbTargetList.getValues();
		mLogger.fine("Extracted target from DP successfuly for AM DB target:");
		return targetItems;
	}

	/**
	 * Generic reader for a scalar variable: it returns the actual string value of the variable
	 * named tagName.
	 */
	protected String extractCredGuid(ExecutionData ed, String tagName) {
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<ScalarValue> svGuid = ed.getVar(tagName);
		ScalarValue valueGuid = svGuid.getValue();
		String credGuid = valueGuid.getActualValue();
		mLogger.fine("Extracted " + tagName + "from DP:" + tagName);
		return credGuid;
	}

	/**
	 * The value is returned as raw text with no parsing, so the caller decides how to interpret
	 * it.
	 */
	protected String extractInitialReplication(ExecutionData ed) {
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<ScalarValue> svGuid = ed.getVar("initial_replication");
		ScalarValue valueGuid = svGuid.getValue();
		String initRep = valueGuid.getActualValue();
		mLogger.fine("Extracted initial_replication from DP:" + initRep);
		return initRep;
	}


	/**
	 * As with initial_replication, the "revoke_db_access" value is returned as unparsed text.
	 */
	protected String extractRevokeDbAccess(ExecutionData ed) {
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<ScalarValue> svGuid = ed.getVar("revoke_db_access");
		ScalarValue valueGuid = svGuid.getValue();
		String initRep = valueGuid.getActualValue();
		mLogger.fine("Extracted revoke_db_access from DP:" + initRep);
		return initRep;
	}


	protected List<String> extractGranteeNames(ExecutionData ed) {
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		ed.getVar("grantee_name");
		List<String> granteeNames = new ArrayList<String>();
		return granteeNames;

	}
	
	/**
	 * @param ed ExecutionData for DP
	 * @return Extracted reserved space
	 */
	protected String extractReservedSpace(ExecutionData ed) {
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		// The reserved space is returned as text, so any units and validation are left to the
		// caller.
		Variable<ScalarValue> rsPP = ed.getVar("reservedSpace");
		ScalarValue valueRS = rsPP.getValue();
		String reservedSpace = valueRS.getActualValue();
		mLogger.fine("Extracted reservedSpace from DP:" + reservedSpace);
		return reservedSpace;
	}
	
	/**
	 * @param ed ExecutionData for DP
	 * @return Extracted ProtectionPolicyName
	 */
	protected String extractProtectionPolicyName(ExecutionData ed){
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<ScalarValue> svPP = ed.getVar("protectionPolicyName");
		ScalarValue valuePP = svPP.getValue();
		String protectionPolicyName = valuePP.getActualValue();
		mLogger.fine("Extracted protectionPolicyName from DP:" + protectionPolicyName);
		return protectionPolicyName;
	}
	
	/**
	 * @param ed ExecutionData for DP
	 * @return Extracted EMUser
	 */
	protected String extractEmUser(ExecutionData ed){
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<ScalarValue> svPP = ed.getVar("emUser");
		ScalarValue valuePP = svPP.getValue();
		String emUser = valuePP.getActualValue();
		mLogger.fine("Extracted emUser from DP:" + emUser);
		return emUser;
	}
	
	/**
	 * @param ed ExecutionData for DP
	 * @return Extracted VRA flag
	 */
	protected boolean extractVra(ExecutionData ed){
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<ScalarValue> svPP = ed.getVar("bVra");
		ScalarValue valuePP = svPP.getValue();
		// The Boolean(String) constructor yields true only for text equal to "true" ignoring case.
		// For example, "TRUE" gives true, while "yes", "1" or a null value give false.
		boolean bVra = new Boolean (valuePP.getActualValue()).booleanValue();	
		mLogger.fine("Extracted bVra from DP:" + bVra);
		return bVra;
	}
	
	protected String extractDbUniqueName(ExecutionData ed){
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		Variable<ScalarValue> dbUniqueNameVar = ed.getVar("dbUniqueName");
		ScalarValue dbUniqueNamePP = dbUniqueNameVar.getValue();
		String dbUniqueName = dbUniqueNamePP.getActualValue();
		mLogger.fine("Extracted dbUniqueName from DP:" + dbUniqueName);
		return dbUniqueName;
	}
	
	/**
	 * Never returns null. The list is empty when the "dbUniqueNameList" variable is missing, its
	 * value is null, its value is not a ListValue, or the list has no entries.
	 */
	protected List<String> extractProtectedDbUniqueNames(ExecutionData ed)
	{
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}

		List<String> dbUniqueNames = new ArrayList<String>();

		Variable dbUniqueNamesVar = ed.getVar("dbUniqueNameList");

		if (	(null != dbUniqueNamesVar) &&
				(null != dbUniqueNamesVar.getValue()) &&
				(dbUniqueNamesVar.getValue() instanceof ListValue)) 
		{
			// The cast is unchecked, so an element that is not a ScalarValue only fails with
			// ClassCastException inside the loop.
			ListValue<ScalarValue> lstValue = (ListValue<ScalarValue>) dbUniqueNamesVar.getValue();
			List<ScalarValue> scalarValueList = lstValue.getValues();
			
			if ((scalarValueList != null) && (scalarValueList.size() > 0))
			{
				for (ScalarValue scalarValue : scalarValueList)
				{
					dbUniqueNames.add(scalarValue.getActualValue());
				}
			}
		}
		
		mLogger.fine("Extracted dbUniqueName list from DP. Size: " + dbUniqueNames.size());
		return dbUniqueNames;
	}
	
	protected List<Object> extractProtectedDbTargetIds(ExecutionData ed)
	{
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}
		ed.getVar("dbTargetIdList");
		List<Object> pdbTargetIds = null;
		return pdbTargetIds;
	}
	
	protected String extractDbTargetId(ExecutionData ed)
	{
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}

		// The target id is read as a plain scalar string, with no conversion.
		Variable<ScalarValue> dbTargetIdVar = ed.getVar("dbTargetId");
		ScalarValue dbTargetIdPP = dbTargetIdVar.getValue();
		String dbTargetId = dbTargetIdPP.getActualValue();

		mLogger.fine("Extracted db target Id from DP. Size: " + dbTargetId);
		return dbTargetId;
	}

	protected String extractAmTargetName(ExecutionData ed)
	{
		if (ed == null) {
			throw new IllegalArgumentException("Invalid Args. ExecutionData: " + ed);
		}

		Variable<ScalarValue> amTargetNameVar = ed.getVar("amTargetName");
		ScalarValue amTargetVal = amTargetNameVar.getValue();
		String amTargetName = amTargetVal.getActualValue();

		mLogger.fine("Extracted AM target Name from DP. AmTargetName: " + amTargetName);
		return amTargetName;
	}
	
	/**
	 * Reads the DBUserName attribute from the credential GUID for the given target. When the
	 * repository connection does not belong to the base catalog user, it writes a progress line,
	 * grants database access for that user on the target connection and writes a success line.
	 */
	protected void grantDatabaseAccessForRecCatUser(Connection repoConn, Connection targetConn,OutputWriter writer,String credGuid,String dbUniqueName,
			String targetName, String targetType) throws DAOException, EMCredentialException {
		if ((credGuid == null) || (dbUniqueName == null) || (targetName == null) || targetConn == null) {
			throw new IllegalArgumentException("Illegal args: credGuid: " + credGuid+ "dbUniqueName: "+ dbUniqueName+ " targetName: " + targetName+ "targetConn: " + targetConn+ "targetType: " + targetType);
		}
		
		String vpcUser = CredentialUtils.getAttributeValueFromCredGuid(credGuid,"DBUserName",targetName,targetType);
		RecoveryCatalogTargetDbDAO recCatTargetDao = new RecoveryCatalogTargetDbDAO();
		// For the base catalog user no grant is made and nothing is written to the procedure
		// output; the case is only logged.
		boolean isBaseRecCatUser= recCatTargetDao.isBaseCatalogUser(repoConn);
		if (!isBaseRecCatUser) {
			String msg=mResourceBundle.getString("GRANT_DBACCESS_DP");
			msg=MessageFormat.format(msg, vpcUser, dbUniqueName);
			// The progress line is written before the grant runs. If the grant fails, the output
			// shows the start line with no success line after it.
			writeDpOutput(writer, msg);
			DbAccessDAO dbAccessDao = new DbAccessDAO();
			dbAccessDao.grantDatabaseAccess(targetConn, vpcUser, dbUniqueName);
			mLogger.fine("Successfully Added the grant with grant_db_access for user: " + vpcUser + " for db unique name: " + dbUniqueName);

			msg=mResourceBundle.getString("GRANT_ACCESS_DP");
			msg=MessageFormat.format(msg, vpcUser, dbUniqueName);
			writeDpOutput(writer, msg);
		} else {
			mLogger.fine("No grant needed for user: " + vpcUser + " for db unique name: " + dbUniqueName);
		}		
	}
	/**
	 * Mirrors the grant flow, but its null check covers repoConn and the target type instead of
	 * targetConn. It queries the base-catalog status before it looks up the VPC user.
	 */
	protected void revokeDatabaseAccessForRecCatUser(Connection repoConn, Connection targetConn,OutputWriter writer,String credGuid,String dbUniqueName,
			String dbTargetName, String dbTargetType) throws DAOException, EMCredentialException {
		if ((credGuid == null) || (dbUniqueName == null) ||  repoConn == null || dbTargetName == null || dbTargetType == null) {
			throw new IllegalArgumentException("Illegal args: credGuid: " + credGuid+ "dbUniqueName: "+ dbUniqueName+ " targetName: " + dbTargetName+ "targetConn: " + repoConn+ "targetType: " + dbTargetType);
		}
		RecoveryCatalogTargetDbDAO recCatTargetDao = new RecoveryCatalogTargetDbDAO();
		boolean isBaseRecCatUser= recCatTargetDao.isBaseCatalogUser(repoConn);	
		String vpcUser = CredentialUtils.getAttributeValueFromCredGuid(credGuid,"DBUserName",dbTargetName,dbTargetType);
		if (!isBaseRecCatUser) {
			String msgf = mResourceBundle.getString("REVOKE_DBACCESS_DP");
			msgf=MessageFormat.format(msgf, vpcUser, dbUniqueName);
			writeDpOutput(writer,msgf);
			DbAccessDAO dbAccessDao = new DbAccessDAO();
			dbAccessDao.revokeDatabaseAccess(targetConn, vpcUser, dbUniqueName);
			mLogger.fine("Successfully Revoked the grant with revoke_db_access for user: " + vpcUser + " for db unique name: " + dbUniqueName);
			String msgs = mResourceBundle.getString("REVOKE_SUC_DBACCESS_DP");
			msgs=MessageFormat.format(msgs, vpcUser, dbUniqueName);
			writeDpOutput(writer,msgs);
		} else {
			 mLogger.fine("No grant needed for user: " + vpcUser);
		}		
	}
	
	/**
	 * Any write failure, including a null writer, is caught and logged at finest level, so writing
	 * procedure output never stops a flow. A newline is appended to each message.
	 */
	protected static void writeDpOutput(final OutputWriter writer, final String msg){
		try {
			writer.write(msg + "\n");
		} catch (Exception e) {
			mLogger.finest(e.getMessage());
		}
	}
	
	/**
	 * On DAOException the error is logged as severe and null is returned, so callers must handle a
	 * null GUID.
	 */
	protected String getTargetGuid(Connection conn, String target, String type) {
		String dbTargetGuid = null;
		try {
			TargetDAO targetDAO = new TargetDAO();
			dbTargetGuid = targetDAO.getTargetGuid(conn, target, type);
		} catch (DAOException e) {
			mLogger.severe("getTargetGuid(" + conn + ", " + target + ", " + type + ") Unable to fetch RA dd guid: " + e.getMessage(),e);
		}
		return dbTargetGuid;
	}
}
