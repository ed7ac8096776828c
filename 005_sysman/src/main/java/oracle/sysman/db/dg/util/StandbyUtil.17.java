package oracle.sysman.db.dg.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * Helpers for Data Guard standby configuration, wallet creation, Exascale file handling,
 * password file lookup, broker property checks and blackout polling.
 */
public class StandbyUtil
{
	public static final Category logger = Category.getInstance("em.dataguard");

	/**
	 * Loaded once when the class initialises, so every later message from this bundle uses the
	 * client locale in effect at that moment, not the locale of the current caller.
	 */
	private static ResourceBundle m_procMsgResourceBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg", NLSUtil.getClientLocale());

	/**
	 * Applies f pairwise to the elements of both iterables, stopping at the end of the shorter one.
	 */
	public static <T1,T2,R,E extends  Throwable> List<R> mapEach2(Iterable<T1> i1, Iterable<T2> i2,
																  ThrowableBiFunction<T1,T2,R,E> f) throws E{
		// Pairs elements by position. For lists [a, b, c] and [1, 2] the result is [f(a,1),
		// f(b,2)], and c is never passed to f. The first exception thrown by f stops the walk and
		// propagates unchanged.
		List<R> ret = new ArrayList<>();
		Iterator<T1>it1= i1.iterator();
		Iterator<T2>it2= i2.iterator();
		while(it1.hasNext()&&it2.hasNext()){
			ret.add(f.apply(it1.next(),it2.next()));
		}
		return ret;
	}

	/**
	 * Creates a keystore at walletLocation on the target database. Every failure, including the
	 * missing connection, reaches the caller as a WalletException carrying the
	 * EXCEPTION_CREATE_WALLET message. The connection opened here is closed before returning.
	 */
	public static void createKeystore(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef, String walletLocation, String walletPwd) throws WalletException
	{

		if(logger.isDebugEnabled())
			logger.debug("Entered Create Keystore Method of StandbyUtil with target Name: " +targetName+", target Type: "+targetType + ", Wallet Location: "+walletLocation);

		Connection dbConn = null;
		CallableStatement callStmt = null;
		ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());
			
		try
		{			
			dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);		
			if(null == dbConn)
			{
				String errMsg = getMessage("NO_CONNECTION_ERROR", m_bundle);
				logger.error("Error occurred while getting DB Connection: "+errMsg);			
			    throw new WalletException(errMsg);
			}	

			if(null != dbConn)
			{
				// Both values are bound, not concatenated. DBMS_ASSERT quotes them inside the
				// PL/SQL block: the location as a string literal, and the password as a quoted
				// name. The FALSE argument keeps the password's letter case as given.
				callStmt = dbConn.prepareCall("BEGIN \n"+
						"EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE ' \n"+
						"||SYS.DBMS_ASSERT.enquote_literal(?)  \n"+
						"||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE); \n"+
						"END; \n");
				callStmt.setString(1, walletLocation);
				callStmt.setString(2, walletPwd);
				callStmt.execute();
			}
			
			if(logger.isDebugEnabled())
				logger.debug("Inside Create Keystore Method of StandbyUtil, Successfully created wallet.");
		}
		catch(Exception ex)
		{
			String errMsg = getMessage("EXCEPTION_CREATE_WALLET", new String[]{ex.getLocalizedMessage()}, m_bundle);							
			logger.error("Error occurred while creating the wallet:",ex);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(dbConn, callStmt);
		}
		
	}
	/**
	 * Resolves the named database credential behind the target connection of the current security
	 * context. Any failure is logged and swallowed, so callers get null when no connection or
	 * reference could be obtained.
	 */
	public static String getNamedCredsForDbTarget(String targetName, String targetType) throws Exception
	{	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dbCredName = null;

		try	
		{

			EMSecurityContext em = EMSecurityContext.getSecurityContext();
			EMConnection repConn = (EMConnection)EMSecurityContext.getConnection();

			logger.warn("StandbyUtil.getNamedCredsForDbTarget: Fetching target conn for target name: " + targetName );
			logger.warn("StandbyUtil.getNamedCredsForDbTarget: Fetching target conn for target type: " + targetType );

			EMTargetConnection targetConn = em.getTargetConnection(targetName, targetType);
			if(targetConn==null)
			{
				throw new Exception("Target connection is null.");
			}
			logger.warn("StandbyUtil.getNamedCredsForDbTarget:: Fetched target conn");

			DBMetaConnection metaConn = (DBMetaConnection)targetConn;
			EMCredentialReference dbCredRef = metaConn.getCredentialReference();
			logger.warn("StandbyUtil.getNamedCredsForDbTarget: Fetched target cred ref");
			// A credential-set reference needs the target name and type set before the credential
			// name can be derived from it.
			if( dbCredRef instanceof EMCredentialReferenceForCredSet ){
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)dbCredRef;
				refset.setTargetName(targetName, targetType);
			}
			
			dbCredName = RecUtils.getCredName(dbCredRef, targetName);
			logger.warn("StandbyUtil.getNamedCredsForDbTarget: DB Cred name: " + dbCredName);

			if( RecUtils.isNullOrEmpty(dbCredName) )
			{
				ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());
				getMessage("NAMED_DB_CRED_ERROR", new String[]{targetName,targetType}, m_bundle);				
				throw new Exception("Named DB Cred is null for the supplied target.");
			}
		}
		catch( Exception e )
		{
			logger.error( "StandbyUtil.getNamedCredsForDbTarget: Exception: "+e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		// If the lookup returned an empty name, that empty value is returned as-is, because the
		// exception above is caught here.
		return dbCredName;

	}

	/**
	 * Copies a file to or from Exascale by running xsh cp through a Perl script on hostName with
	 * the host credential. Any failure is rethrown as a plain Exception with the
	 * EXASCALE_COPY_ERROR message.
	 */
	public static void exascaleCopy(Connection repConn, String fromFile, String toFile, String oracleHome, String hostName, EMCredentialReference credRef) throws Exception {
		if(logger.isDebugEnabled())
			logger.debug("Entered exascaleCopy Method of StandbyUtil, Having params Repository Connection: " +repConn+", From File: "+fromFile + ", To File: "+toFile+", oracle Home: "+oracleHome+", Host Name: "+hostName);

		ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());

		StringBuffer script = new StringBuffer();
		script.append("my $sourceFile = " + toPerlLiteral(exascaleFileValue(fromFile)) + ";\n");
		script.append("my $destinationFile = " + toPerlLiteral(exascaleFileValue(toFile)) + ";\n");	
		// The list form of Perl's system runs xsh without a shell, so each file name reaches xsh
		// as one argument even if it holds spaces or shell characters.
		script.append("system('xsh', 'cp', $sourceFile, $destinationFile) == 0 or die \"Failed to copy file from/to Exascale.\";\n");

		if(logger.isDebugEnabled())
			logger.debug("Script:" + script.toString());

		String arguments[] = {"-"};

		try {

			// The result list holds the exit value at index 0, the severity at 1 and the error
			// message at 2. The script output lines follow from index 3.
			ArrayList res = DBVerifyRemoteOp.runPerlScript(repConn, hostName, "host", credRef, script.toString(), arguments, "\n", Locale.getDefault());

			if(logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.exascaleCopy:");
				logger.debug("Exit Value: "+ res.get(0));
				logger.debug("Severity: "+ res.get(1));						
				logger.debug("Error Message: "+ res.get(2));	

				for(int i=3;i<res.size();i++)
				{
					logger.debug("" + res.get(i));
				}
			}
		}
		catch (Exception e) {
			String errMsg = getMessage("EXASCALE_COPY_ERROR", new String[]{fromFile, toFile, e.getMessage()} , m_bundle);
			logger.error("Exception Occurred while coping file from/to Exascale",e);		
			throw new Exception(errMsg);
		}
	}

	/**
	 * Returns the file name as handed to xsh; an escaped @ in an exascale path stands for a plain @.
	 */
	private static String exascaleFileValue(String fileName) {
		// Only names that begin with @ are unescaped. For example, @data\@x becomes @data@x.
		if (!LangUtil.isEmpty(fileName) && fileName.startsWith("@")) {
			return fileName.replace("\\@", "@");
		}
		// A null name becomes the text "null" here, so toPerlLiteral never sees null.
		return String.valueOf(fileName);
	}

	/**
	 * Returns the value as a single-quoted Perl string literal.
	 */
	private static String toPerlLiteral(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.append('\'').toString();
	}

	/**
	 * The exascale path might have @ in it; each unescaped @ is escaped with a backslash.
	 */
	public static String convertExascalePath(String fileName) {
		// Names not starting with @, including null and empty, are returned unchanged.
		if(logger.isDebugEnabled())
			logger.debug("Entered convertExascalePath Method of StandbyUtil, Having param FileName: " +fileName);

		//If @ present in beginning, then its exascale path
		if(!LangUtil.isEmpty(fileName) && fileName.startsWith("@")) {
			// Every @ not already preceded by a backslash gets one. For example, @dg/a@b becomes
			// \@dg/a\@b, while @dg/a\@b becomes \@dg/a\@b.
			char[] charArray = fileName.toCharArray();
			StringBuffer buffer = new StringBuffer();
			//Traverse through file name till end
			for (int i = 0; i < charArray.length; i++) {
				//Check if current char is @
				if (charArray[i] == '@') {
					//if first then add \
					if (i == 0) {
						// Index 0 has no previous character to inspect, so the leading @ is always
						// escaped.
						buffer.append('\\');
					} else {
						//If previous char is not \ then add \  to escape @
						if (charArray[i - 1] != '\\') {
							buffer.append('\\');
						}
					}
				}
				//Append current char
				buffer.append(charArray[i]);
			}
			if(logger.isDebugEnabled())
				logger.debug("Exiting convertExascalePath Method, Returning FileName: " +buffer.toString());

			return buffer.toString();
		} else {
			if(logger.isDebugEnabled())
				logger.debug("Exiting convertExascalePath Method, Returning FileName: " +fileName);

			return fileName;
		}
	}

	/**
	 * Fetches the password file name of the database from V$PASSWORDFILE_INFO.
	 *
	 * @param targetName
	 * @param targetType
	 * @param dbCredRef
	 * @return the password file name, or null if it could not be fetched
	 */
	public static String getDBPasswordFileDetails(String targetName, String targetType, EMCredentialReference dbCredRef)
	{
		// Returns null when no connection could be made, when the query fails, or when the view
		// has no matching row.
		if(logger.isDebugEnabled())
			logger.debug("Entered getDBPasswordFileDetails Method of StandbyUtil, Having params Target name: " + targetName+", Target type: "+targetType);

		EMConnection targetConn = null;	
		PreparedStatement pstmt = null;
		ResultSet rset   = null;
		String passwordFilename = null;
		Boolean isPasswordFileinASM = false;
		ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());

		try {		
			DBTarget dbTarget = createDBTarget(targetName, targetType, dbCredRef);
			targetConn = dbTarget.getConnection();

			if(null == targetConn)
			{
				String errMsg = getMessage("NO_CONNECTION_ERROR", m_bundle);							
				logger.warn("Error occurred while getting DB Connection: "+errMsg);
				throw new SQLException(errMsg);
			}

			if(null != targetConn){
				// con_id=0 selects the row describing the whole database rather than a single
				// container.
				pstmt = targetConn.prepareStatement("select FILE_NAME,IS_ASM from V$PASSWORDFILE_INFO where con_id=0");		 
				rset = pstmt.executeQuery();

				if (rset.next()){
					passwordFilename = rset.getString("FILE_NAME");

					if(logger.isDebugEnabled())
						logger.debug("Inside getDBPasswordFileDetails,  password file is "+passwordFilename);

					// Read only for the debug log; the method returns just the file name.
					isPasswordFileinASM = rset.getBoolean("IS_ASM");

					if(logger.isDebugEnabled())
						logger.debug("Inside getDBPasswordFileDetails, is password file in ASM:"+isPasswordFileinASM);
				}
			}

			if(logger.isDebugEnabled())
				logger.debug("Exiting getDBPasswordFileDetails, Successfully fetched the password file details.");
		} 
		catch(Exception ex){
			logger.error("Error occurred while quering fetching password file path from v$PASSWORDFILE_INFO:",ex);	
		}
		finally{
			JDBCUtil.close(pstmt, rset);
		}
		return passwordFilename;
	}

	/**
	 * Validates Exascale location passed
	 * 
	 * @param dbArea
	 * @param fraArea
	 * @param messageBundle
	 * @throws ValidationException if a non-empty location does not start with @
	 */
	public static void validateExascaleStorage(String dbArea,String fraArea,ResourceBundle messageBundle) throws ValidationException
	{
		// Empty or null locations pass. The database area is checked first, so if both are invalid
		// only its error is reported.
		if((!LangUtil.isEmpty(dbArea)&&(!dbArea.startsWith("@"))) )
		{
			throw new ValidationException(MessageFormat.format(messageBundle.getString("INVALID_EXASCALE_LOCATION"),dbArea));
		}
		if(!LangUtil.isEmpty(fraArea)&&(!fraArea.startsWith("@")))
		{
			throw new ValidationException(MessageFormat.format(messageBundle.getString("INVALID_EXASCALE_LOCATION"),fraArea));		
		}
	}

	/**
	 * Returns true only when at least one destination has STATUS ERROR and TYPE UNKNOWN. Any query
	 * failure is logged and reported as false.
	 */
	public static boolean isArchiveDestStatusError(Connection primaryTargetConn, String targetName, String targetType)
	{
		PreparedStatement pStmt1 = null;
		ResultSet rs1 = null;

		if (logger.isDebugEnabled()) 
			logger.debug("Trying to check if there is any row in v$archive_dest_status where the status is ERROR for " + targetName + ":" + targetType + "\n");
		try {
			pStmt1 = primaryTargetConn.prepareStatement("SELECT count(*) FROM V$ARCHIVE_DEST_STATUS WHERE STATUS='ERROR' AND TYPE='UNKNOWN'");
			rs1 = pStmt1.executeQuery();
			if (rs1.next()) {
				if (Integer.parseInt(rs1.getString(1)) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			logger.error("An exception occurred while trying to find the archive dest status for " + targetName + ":" + targetType);
		} finally {
			JDBCUtil.close(pStmt1, rs1);
		} 
		return false;

	}

	public static String[] isRedoRoutesSetForAnyNonRAMemberInDG19c(String targetName, String targetType, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, Connection repConn, ServletContext servletContext, String redoRoutesPropertyName, ConfigBean configBean)
			throws ProcedureException
	{
		/*
		 * Returns the array having following elements:
		 * [0]: isRedoRouteEmpty
		 * [1]: exceptionsOccurred
		 * only when the Redo Route Property was set:
		 * [2]: dbBrokerName
		 * [3]: redoRoute
		 */

		String isRedoRouteEmpty = "true";
		// Slots 2 and 3 stay null unless some non-RA member has a redo route set.
		String[] isRedoRouteAndExceptions = new String[4];
		String exceptionsOccurred = "";

		// If the configuration cannot be built, the result still reports "true" in slot 0. Callers
		// must check slot 1 for error text before trusting slot 0.
		if (configBean == null)
		{
			try
			{
				configBean = prepareConfigBean(targetName, targetType, dbCredRef, hostCredRef, servletContext, (OracleConnection)repConn);
			}
			catch (Exception e)
			{
				logger.error("StandbyUtil:  isRedoRoutesSetForAnyNonRAMemberInDG19c(): An error occurred while obtaining the details of existing Data Guard configuration for primary database target " + targetName + ": " + targetType);
				exceptionsOccurred = MessageFormat.format(m_procMsgResourceBundle.getString("FETCH_EXISTING_DG_CONFIG_FAIL"), new String[]{targetName, targetType}) + "\n" + e;
			}
		}

		if (configBean != null)
		{
			ArrayList<DBInfo> DGConfigurationNonRADBs = configBean.getNonRAMembers();

			for (DBInfo memberOfDGConfiguration : DGConfigurationNonRADBs)
			{
				String redoRoute = null;
				String dbBrokerName = memberOfDGConfiguration.getBrokerName();
				try
				{
					if (configBean.getConfigImpl() != null)
						redoRoute = configBean.getConfigImpl().getMemberProperty(redoRoutesPropertyName, memberOfDGConfiguration, configBean.getConfigImpl().getConnection());
				}
				catch (VxxStandbyException vxxse)
				{
					logger.error("StandbyUtil: isRedoRoutesSetForAnyNonRAMemberInDG19c(): An error occurred obtaining the redo routes set for database with DB_UNIQUE_NAME " + dbBrokerName);
					// Each failure overwrites the previous one, so slot 1 carries only the last
					// error message.
					exceptionsOccurred = MessageFormat.format(m_procMsgResourceBundle.getString("FETCH_REDO_ROUTE_FAIL"), new String[]{dbBrokerName}) + "\n" + vxxse;
				}

				if (!(RecUtils.isNullOrEmpty(redoRoute)))
				{
					isRedoRouteEmpty = "false";
					isRedoRouteAndExceptions[2] = dbBrokerName;
					isRedoRouteAndExceptions[3] = redoRoute;
					logger.error("StandbyUtil: isRedoRoutesSetForAnyNonRAMemberInDG19c(): RedoRoutes property has been set for database: " + dbBrokerName + " as: " + redoRoute);
					// Stops at the first member with a non-empty route; later members are not
					// examined.
					break;
				}
			}
		}

		isRedoRouteAndExceptions[0] = isRedoRouteEmpty;
		isRedoRouteAndExceptions[1] = exceptionsOccurred;

		return isRedoRouteAndExceptions;

	}

	/**
	 * The name match ignores case. If the configuration cannot be built, the method returns false.
	 */
	public static boolean isRaMemberOfDGConfig(String prmryTargetName, String prmryTargetType, String raTargetName, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, Connection repConn, ServletContext servletContext, ConfigBean configBean) throws ProcedureException
	{

		if (configBean == null)
		{
			try
			{
				configBean = prepareConfigBean(prmryTargetName, prmryTargetType, dbCredRef, hostCredRef, servletContext, (OracleConnection)repConn);
			}
			catch (Exception e)
			{
				logger.error("StandbyUtil:  isRaMemberOfDGConfig(): An error occurred while obtaining the details of existing Data Guard configuration for primary database target " + prmryTargetName + ": " + prmryTargetType);
			}
		}

		if (configBean != null)
		{
			ArrayList<DBInfo> DGConfigurationRADBs = configBean.getRAs();

			for (DBInfo raInfo : DGConfigurationRADBs)
			{
				if (raTargetName.equalsIgnoreCase(raInfo.getDBTargetInfo().getTargetName()))
					return true;
			}
		}

		return false;

	}

	public static Map<String, String> getPropertyValueNotEmptyForAllNonRAMembersInDG21c(Connection targetDBConn, String propertyName)
	{
		PreparedStatement pStmt = null;
		ResultSet rs1 = null;

		if (logger.isDebugEnabled()) {
			logger.debug("StandbyUtil:getPropertyValueNotEmptyForAllNonRAMembersInDG21c() propertyName : " + propertyName);
			logger.debug("StandbyUtil:getPropertyValueNotEmptyForAllNonRAMembersInDG21c() Executing CHECK_PROPERTY_EMPTY_DATAGUARD_NON_RA SQL: SELECT MEMBER,VALUE FROM V$DG_BROKER_PROPERTY WHERE LOWER(PROPERTY) = LOWER(?) and DATAGUARD_ROLE NOT IN ('OAM', 'AVM', 'BACKUP APPLIANCE','RECOVERY APPLIANCE') and VALUE is not NULL");
		}

		Map<String, String> nonEmptyPropertyValues = new HashMap<>();

		try {
			// LOWER on both sides makes the property name match case-insensitive. Rows for
			// recovery appliance roles and null values are excluded.
			pStmt =  targetDBConn.prepareStatement("SELECT MEMBER,VALUE FROM V$DG_BROKER_PROPERTY WHERE LOWER(PROPERTY) = LOWER(?) and DATAGUARD_ROLE NOT IN ('OAM', 'AVM', 'BACKUP APPLIANCE','RECOVERY APPLIANCE') and VALUE is not NULL");
			pStmt.setString(1, propertyName);
			rs1 = pStmt.executeQuery();
			// Query will return list of Non RA Members which have the property value to be not Empty
			while (rs1.next()) {
				String databaseName = rs1.getString(1);
				String propertyValue = rs1.getString(2);
				logger.debug("StandbyUtil:getPropertyValueNotEmptyForAllNonRAMembersInDG21c() Database Name: " + databaseName + " Property Name: " + propertyName + " Non-Empty Property Value: " + propertyValue);
				// Keyed by member name, so a repeated member keeps the last value read. On
				// failure, whatever was collected before the error is returned.
				nonEmptyPropertyValues.put(databaseName, propertyValue);
			}
		}
		catch(Exception ex ) {
			logger.error("StandbyUtil: getPropertyValueNotEmptyForAllNonRAMembersInDG21c(): Failed to run the CHECK_PROPERTY_EMPTY_DATAGUARD_NON_RA SQL: " + ex.getMessage(), ex);
		}
		finally {
			JDBCUtil.close(pStmt, rs1);
		}

		return nonEmptyPropertyValues;
	}


	public static List<String> getAvailabilityForDBTargets(Connection repConn, List<String> targetNames,
			List<String> targetTypes)
	{
		return RecUtils.getAvailabilityForTargets(repConn, targetNames, targetTypes);
	}
	/**
	 * Polls up to 6 times, 30 s apart, which is at most about 3 minutes. It returns without any
	 * signal even if state was never reached. It then always waits a further second.
	 */
	public static void waitForBlackoutForState(Connection repConn, String blackoutguid, String targetName,
			String targetType, String state) {
		PreparedStatement stmt = null;
		ResultSet result = null;
		String SQL_STR = "SELECT STATUS from GC$BLACKOUT_TARGETS where blackout_guid=HEXTORAW(?) and target_name=? and target_type=?";
		for (int i = 0; i < 6; i++) {

			try {
				// The statement is prepared on each pass and closed in finally, so no cursor
				// outlives an iteration.
				stmt = repConn.prepareStatement(SQL_STR);
				stmt.clearParameters();
				stmt.setString(1, blackoutguid);
				stmt.setString(2, targetName);
				stmt.setString(3, targetType);
				result = stmt.executeQuery();
				// A missing row leaves status empty, so the loop keeps waiting until the attempts
				// run out.
				String status = "";

				if (result.next()) {

					status = result.getString("status");
					logger.debug("Blackout GUID " + blackoutguid + " Current Status: " + status + " wait for status "
							+ state);

				}
				if (status.equalsIgnoreCase(state)) {
					JDBCUtil.close(stmt, result);
					break;
				}

				try {
					Thread.sleep(30 * 1000); // sleep for 30 sec
				} catch (InterruptedException e) {
				}
			} catch (SQLException exception) {
				logger.error("Exception getting target guid " + exception.getMessage(), exception);
			} finally {
				JDBCUtil.close(stmt, result);
			}

		}

		try {
			Thread.sleep(1 * 1000); // sleep for 1 sec
		} catch (Exception e) {
		}

	}
	

	
	/**
	 * This method logs the Connect Descriptor to the log file only when showing the service name is enabled
	 *
	 * @param className
	 * @param methodName
	 * @param connectDescriptor
	 * @param apiName
	 * @param params
	 */
	public static void logConnectDescriptor(String className, String methodName, String connectDescriptor, String apiName, String params) {
		// Descriptors are logged only when showing service names is enabled and debug logging is
		// on.
		if (oracle.sysman.db.uix.DBUtil.showServiceName()) {
			if (logger.isDebugEnabled()) {
				logger.debug(new Date() + " , called from class " + className + ", inside method " + methodName + ", Connect descriptor " + connectDescriptor + " generated using " + apiName + " parameters passed " + params);
			}
		}
	}

	@FunctionalInterface
	public interface ThrowableBiFunction<T1,T2,R,E extends Throwable>{
		R apply(T1 t1,T2 t2) throws E;
	}

	@FunctionalInterface
	public interface ThrowableFunction<T,R,E extends Throwable>{
		R apply(T t) throws E;
	}

}
