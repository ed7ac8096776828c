package oracle.sysman.emo.config.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.oii.oiii.OiiiVersion;

public class ConfigUtil
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);
	
	public static String getHumanReadableByteCountBin(long bytes) 
	{
	    // Math.abs(Long.MIN_VALUE) is still negative, so MIN_VALUE is mapped to MAX_VALUE to keep
	    // absB non-negative for the range checks below.
	    long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
	    if (absB < 1024) 
	    {
	        return bytes + " B";
	    }
	    long value = absB;
	    CharacterIterator ci = new StringCharacterIterator("KMGTPE");
	    // Each pass shifts one more 1024 unit out of value and advances ci to the next prefix
	    // letter. The threshold 0xfffccccccccccccL >> i is the first count that would print as
	    // 1024.0 at the current unit, so 1,048,524 B goes up to "1.0 MiB" rather than showing
	    // "1024.0 KiB".
	    for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) 
	    {
	        value >>= 10;
	        ci.next();
	    }
	    // The sign is applied only after shifting, so negative counts format as a negative number
	    // with the same unit.
	    value *= Long.signum(bytes);
	    // value still holds one 1024 step more than the unit letter, and the division restores one
	    // decimal place. For example, 1536 bytes gives value 1536 and ci 'K', so the result is
	    // "1.5 KiB".
	    return String.format("%.1f %ciB", value / 1024.0, ci.current());
	}

	
	/**
	 * Splits the string at each delimiter (a space by default) and trims every piece.
	 */
	public static final List<String> explodeString(String str, String sDele)
	{
		String v_sDelim = (null != sDele && !sDele.equals("")) ? sDele : " ";
		int v_iDelimLen = v_sDelim.length();
		// Create empty array.
		List<String> v = new ArrayList<String>();
		int index = -1;
		// keep track of current string
		String v_str = (null != str) ? str : "";
		while (0 < v_str.length())
        {

			index = v_str.indexOf(v_sDelim, 0);
			String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
			sOne = sOne.trim();
			v.add(sOne);
			v_str = (-1 == index) ? "" : v_str.substring(index+v_iDelimLen);
		}

		return v;
	}
	
	public static String implodeList(List<String> arrList, String sDele)
	{
		// Return null if the arrList is null. Otherwise default it to empty string.
		String v_sRetVal = null != arrList ? "" : null;
		if (arrList != null)
		{
			int numElems = arrList.size();
			if (numElems >0)
			{
				StringBuffer sOneString = new StringBuffer();
				if (null == sDele)
				{
					sDele = "";
				}
				for (int i = 0; i < (numElems - 1); i++)
				{
					if (null != arrList.get(i))
					{
						sOneString.append(arrList.get(i));
					}
					sOneString.append(sDele);
				}
				if (null != arrList.get(numElems - 1))
				{
					sOneString.append(arrList.get(numElems - 1));
				}
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}
	
	public static boolean validateHostCreds(String hostname, EMCredentialReference credReference) throws EMCredentialException
	{
		EMTestResult result = null;
		TestHostCredential hostCreds = new TestHostCredential();
		
		if (credReference == null)
			return false;
		
		// The host test runs a trivial perl command that always exits 0. A non-zero exit code
		// therefore means the credential itself failed, not the command.
		TestHostCredsContext testCtxt = new TestHostCredsContext("basic", "perl -e exit 0");
		
		result = hostCreds.testCredential(hostname, "host", credReference.getCredential(), testCtxt);
		// A null result counts as failure. Only an exit code of 0 makes the credential valid.
		if (result != null && (result==null || result.getExitCode() == 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) throws EMCredentialException,SQLException
	{
		String CRED_SEP = ":";
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;

		// A preferred credential set name is used only when no named credential is given. A
		// non-empty credName always wins.
		if(isNullOrEmpty(credName)){
			prefCredSetName  = credSetName;
		}
		if (!isNullOrEmpty(prefCredSetName))
		{
			// A credential set reference needs a target type. Without one, the method returns null
			// and nothing is saved.
			if(isNullOrEmpty(targetType)){
				return emCredRef;
			}
			// This is the case of preferred credential set
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			if (!isNullOrEmpty(targetName))
				credRefForCredSet.setTargetName(targetName);
			emCredRef = credRefForCredSet;
		}
		else if (!isNullOrEmpty(credName))
		{
			String sCredName = null, sCredOwner = null;
			//check for format <credname>:<cred_owner>
			if (credName.indexOf(CRED_SEP) != -1)
			{
				// Input in the form "name:owner" is split at the colon. A value with nothing after
				// the colon gives a one-element list, so get(1) throws IndexOutOfBoundsException.
				List<String> credList = explodeString(credName, CRED_SEP);
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);

			}
			else
			{
				sCredName = credName; 
				// A bare credential name is taken to be owned by the current EM user.
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
		}
		
		// Only a reference that was actually built gets saved to the credential service, on the
		// execution context's connection.
		if (null != emCredRef)
		{
			EMSecurityContext.getCredentialService()
					.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), emCredRef);
		}
		
		
		return emCredRef;		
	}
	
	
	public static String getScriptForGIMRConfigurationCheck(String hasHome){
		
		StringBuffer script = new StringBuffer();
        script.append("#!/usr/bin/perl\n");
        script.append("use File::Spec();\n");
        // The home path goes into the script as a Perl single-quoted literal, so quotes or
        // backslashes in it cannot end the string or change the script.
        script.append("my $hasHome = " + toPerlSingleQuoted(hasHome) + ";\n");
        script.append("my $gimrConfigured = \"false\"; \n");
        script.append( " my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
        script.append(" if ( !(-f $SRVCTL))  \n"+" { print \"false\" \n"+" } \n");
        script.append(" else \n { \n");
        script.append( " $ENV{'ORACLE_HOME'} = $hasHome;  \n");
        script.append( " my $cmd = \"$SRVCTL status mgmtdb \";  \n");
        script.append( " open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
        script.append( " while (my $line=<CONFIG_OUTPUT>) "+" \n"+" { \n");
        script.append(" chomp $line; \n");
        script.append(" if ( $line) \n");
        script.append(" { \n");
        // Either the enabled or the disabled status line means mgmtdb is configured. The script
        // prints "true" for the first such line and prints nothing when neither line appears.
        script.append(" if ((index(lc($line), lc(\"Database is enabled\")) != -1) || (index(lc($line), lc(\"Database is disabled\")) != -1 )) { \n");
        script.append("  print \"true\"; \n");
        script.append(" last; \n");
        script.append(" } \n"+" } \n"+" } \n");
        script.append(" close(CONFIG_OUTPUT); \n");
        script.append(" } \n");    
        
        return script.toString();
		
	}
	
	public static String getScriptForGIMRConfigurationCheckFor21c(String hasHome){
		
		StringBuffer script = new StringBuffer();
        script.append("#!/usr/bin/perl\n");
        script.append("use File::Spec();\n");
        script.append("my $hasHome = " + toPerlSingleQuoted(hasHome) + ";\n");
        script.append("my $gimrConfigured = \"false\"; \n");
        script.append( " my $OCRDUMP = File::Spec->catfile($hasHome, 'bin', 'ocrdump'); \n");
        script.append(" if ( !(-f $OCRDUMP))  \n"+" { print \"false\" \n"+" } \n");
        script.append(" else \n { \n");
        script.append( " $ENV{'ORACLE_HOME'} = $hasHome;  \n");
        script.append( " my $cmd = \"$OCRDUMP -stdout -keyname SYSTEM.CLUSTER_PROPERTIES.GIMR_SERVICE_STATUS \";  \n");
        script.append( " open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
        script.append( " while (my $line=<CONFIG_OUTPUT>) "+" \n"+" { \n");
        script.append(" chomp $line; \n");
        script.append(" if ( $line) \n");
        script.append(" { \n");
        // A line containing ORATEXT but not NOT_CONFIGURED is taken as a configured GIMR service.
        // The comparison ignores case.
        script.append(" if ((index(lc($line), lc(\"ORATEXT\")) != -1) && (index(lc($line), lc(\"NOT_CONFIGURED\")) == -1 )) { \n");
        script.append("  print \"true\"; \n");
        script.append(" last; \n");
        script.append(" } \n"+" } \n"+" } \n");
        script.append(" close(CONFIG_OUTPUT); \n");
        script.append(" } \n");    
        
        return script.toString();
		
	}
	
	public static String getScriptForGIMRLocation(String hasHome){
		
		//Setting Script
				StringBuffer script = new StringBuffer();
                script.append("#!/usr/bin/perl \n");
                script.append("use File::Spec();\n");
                script.append("my $hasHome = " + toPerlSingleQuoted(hasHome) + ";\n");  
                script.append( " my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
                script.append(" if ( !(-f $SRVCTL))  \n"+" { print \"false\"; \n"+" } \n");
                script.append(" else \n { \n");
                script.append( " $ENV{'ORACLE_HOME'} = $hasHome;  \n");
                script.append( " my $cmd = \"$SRVCTL config mgmtdb \";  \n");
                script.append( " open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
                script.append( " while (my $line=<CONFIG_OUTPUT>) "+" \n"+" { \n");
                script.append(" chomp $line; \n");
                script.append(" if ( $line) \n");
                script.append(" { \n");
                script.append("  if (index(lc($line), lc(\"Oracle home\")) != -1){ \n");
                // Only the text between the first and second colon is printed. Any colon inside
                // the home path would cut it short, and the caller trims the surrounding spaces.
                script.append("my @home = split(':',$line); \n");
                script.append("  print \"@home[1]\"; \n");
                script.append(" last; \n");
                script.append(" } \n"+" } \n"+" } \n");   
                script.append(" close(CONFIG_OUTPUT); \n");
                script.append(" } \n");
                
    			
                return script.toString();
	}
	
	public static boolean checkIfGIMRConfigured(String crsHomeLocation, String hostName, String hostCred, String clusterVersion) throws SQLException {

		String script = null;
		try {
			// An empty clusterVersion falls back to the srvctl script. If the version cannot be
			// parsed, script stays null and the error is only logged.
			if (!isNullOrEmpty(clusterVersion) && isDbVersion21cOrGreater(clusterVersion))
				script = getScriptForGIMRConfigurationCheckFor21c(crsHomeLocation);
			else
				script = getScriptForGIMRConfigurationCheck(crsHomeLocation);
		} catch (Exception e1) {
			s_log.severe("Failed to check whether the cluster version is greater than 21c or not", e1.getMessage());
		}
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";
		
		try {
			if(!isNullOrEmpty(hostCred))
				os_creds = ConfigUtil.getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			else
				s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
		} catch (EMCredentialException e) {
			s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",e.getMessage());
		}
		try {
			// If the credential lookup failed, os_creds is null and the script still runs with it.
			// Every failure ends up as a false return, never an exception.
			homeResult = executePerlScript(hostName, "host", os_creds, script,
					new String[] {});
		} catch (Exception e) {
			s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name", e);
		}
		if (homeResult != null) {
			output = homeResult.getOutput();
			if (!isNullOrEmpty(output)) {
				// Only the exact output "true" counts, with case ignored. Empty output, including
				// a missing srvctl with no output, means not configured.
				if("true".equalsIgnoreCase(output)){
					return true;
				}else{
					return false;
				}
			}
		} 
		
		return false;

	}

	
	public static String getRdbmsVersionForHome(Connection conn,String targetName,String targetType) throws ProcedureException
	{
		String targetRdbmsVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		
		try
		{
				// An oracle_home target is looked up by its own GUID. Any other target type first
				// goes through its installed_at association to reach the home.
				if("oracle_home".equalsIgnoreCase(targetType)){
					stmt = conn.prepareStatement(
					"select version from MGMT$OH_COMPONENT where target_guid IN (select target_guid from mgmt_targets where target_name = ? and target_type = ?) "
					+" and COMPONENT_NAME = 'oracle.rdbms'");
				}
				else{
					stmt = conn.prepareStatement(
					"select version from MGMT$OH_COMPONENT where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') "
					+" and COMPONENT_NAME = 'oracle.rdbms'");
				}
				stmt.clearParameters();
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
  
			rs = stmt.executeQuery();
		
			// Only the first row is read, and without ORDER BY the chosen row is whatever the
			// database returns first. No row gives null.
			if (rs.next())
			{
				targetRdbmsVersion= rs.getString(1);
			}
		
			// The statement and result set are closed only on success. When the query throws, they
			// are left open.
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			
		}
		catch (SQLException se)
		{
			s_log.severe("Unable to get target home rdbms version.", se.getMessage());
			throw new ProcedureException("Unable to get target home rdbms version " + se.getMessage());
		}
		
		return targetRdbmsVersion;
	}

	public static boolean isDbVersion11g(String dbVersion) throws ProcedureException
	{
		
		boolean isVersion11g = false;
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
			Integer baseVersion = Integer.parseInt(strToken.nextToken());
		
			if (baseVersion == 11)
				isVersion11g = true;
			else
				isVersion11g = false;
		}
		
		return isVersion11g;
	}
	
	/**
	 * Helper method to indicate whether the version of DB is 12.1 or greater
	 * @param dbVersion
	 * @return
	 * @throws ProcedureException 
	 */
	public static boolean isDbVersion121OrGreater(String dbVersion) throws ProcedureException
	{
		boolean isVersion121 = false;
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
			Integer baseVersion = Integer.parseInt(strToken.nextToken());
		
			if (baseVersion >= 12)
				isVersion121 = true;
			else
				isVersion121 = false;
		}
		
		return isVersion121;
	}
	
	/**
	 * Helper method to indicate whether the version of DB is 12.2 or greater
	 * @param dbVersion
	 * @return
	 * @throws ProcedureException
	 */
	public static boolean isDbVersion122OrGreater(String dbVersion) throws ProcedureException
	{
		boolean retval = false;
		final String BASE_12_VERSION = "12.1.0.2.0";
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			OiiiVersion oiiver = new OiiiVersion(dbVersion);
			OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);
			
			// laterThan is strict, so 12.1.0.2.0 itself returns false and any later 12.x or newer
			// returns true.
			if (oiiver.laterThan(oiiverBase))
				retval = true;
		}	
		
		return retval;
	}
	
	/**
	 * Helper method to indicate whether the version of DB is 18c or greater
	 * @param dbVersion
	 * @return
	 * @throws ProcedureException
	 */
	public static boolean isDbVersion18cOrGreater(String dbVersion) throws ProcedureException
	{
		boolean isVersion18 = false;
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
			Integer baseVersion = Integer.parseInt(strToken.nextToken());
		
			if (baseVersion >= 18)
				isVersion18 = true;
			else
				isVersion18 = false;
		}
		
		return isVersion18;
	}
	
/**
 * Helper method to indicate whether the version of DB is 19c or greater
 * 
 * @param dbVersion
 * @return
 * @throws ProcedureException
 */
public static boolean isDbVersion19cOrGreater(String dbVersion) throws ProcedureException {
    boolean isVersion19 = false;

    if (isNullOrEmpty(dbVersion)) {
        throw new ProcedureException("DB version null or empty!");
    } else {
        StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
        Integer baseVersion = Integer.parseInt(strToken.nextToken());

        // "> 18" is the same as ">= 19" for integer leading components.
        if (baseVersion > 18)
            isVersion19 = true;
        else
            isVersion19 = false;
    }

    return isVersion19;
}
	
/**
 * Helper method to indicate whether the version of DB is 21c or greater
 * @param dbVersion
 * @return
 * @throws Exception 
 */
public static boolean isDbVersion21cOrGreater(String dbVersion) throws Exception
{
	boolean isVersion21 = false;
	
	if (isNullOrEmpty(dbVersion))
	{
		throw new Exception("DB version null or empty!");
	}
	else
	{
		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		if (baseVersion >= 21)
			isVersion21 = true;
		else
			isVersion21 = false;
	}
	
	return isVersion21;
}

/**
 * Helper method to indicate whether the version of DB is 21c 
 * @param dbVersion
 * @return
 * @throws Exception 
 */
public static boolean isDbVersion21c(String dbVersion) throws Exception
{
	boolean isVersion21 = false;
	
	if (isNullOrEmpty(dbVersion))
	{
		throw new Exception("DB version null or empty!");
	}
	else
	{
		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		if (baseVersion == 21)
			isVersion21 = true;
		else
			isVersion21 = false;
	}
	
	return isVersion21;
}

/**
 * Helper method to indicate whether the version of DB is 23c or greater
 * @param dbVersion
 * @return
 * @throws Exception 
 */
public static boolean isDbVersion23cOrGreater(String dbVersion) throws Exception
{
	boolean isVersion23 = false;
	
	if (isNullOrEmpty(dbVersion))
	{
		throw new Exception("DB version null or empty!");
	}
	else
	{
		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		if (baseVersion >= 23)
			isVersion23 = true;
		else
			isVersion23 = false;
	}
	
	return isVersion23;
}

	public static String getHomeVersionbyGUID(Connection conn , String guid ) throws SQLException
	{
		
		String version = null;
		if (guid != null && ! guid.isEmpty()){
			
				PreparedStatement pStmt = null;
				ResultSet rs = null;
				// The guid is passed as a hex string and turned into RAW by the database.
				String query = "select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary where oh_target_guid=hextoraw(?)";
				try
				{
					pStmt = conn.prepareStatement(query);
					pStmt.clearParameters();
					pStmt.setString(1, guid);
					rs = pStmt.executeQuery();
					// When several rows match, the last one wins. A blank version is turned into
					// "" by NVL, while no row at all leaves null.
					while (rs.next())
					{
						version = NVL(rs.getString("COMP_VERSION"));  
					}
				}
				finally
				{
					JDBCUtil.close(pStmt, rs);
					pStmt = null;
				}
					
		}
		return version;
	}
	
	/**
	 * Null safe replacement
	 * 
	 * @param str
	 * @return
	 */
	public static String NVL(String str){
		// A blank or whitespace-only value becomes "". Any other value comes back unchanged,
		// including its surrounding whitespace.
		return (str == null || str.trim().length() == 0) ? "" : str;
	}
	
	/**
	 * Returns the value as a Perl single-quoted string literal.
	 */
	private static String toPerlSingleQuoted(String value) {
		// A null value turns into the text "null" instead of throwing an exception.
		String v = String.valueOf(value);
		// Backslashes must be escaped before quotes. Doing it the other way round would double the
		// backslash added in front of each quote.
		return "'" + v.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
	
	public static String getOracleHomeLocationByGuid(Connection conn , String targetGuid) throws SQLException,TargetException
	{
		
		String oracleHome = null;
		String tgtName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null; 
		query = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID= ? AND PROPERTY_NAME='OracleHome'";
		try
		{
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1, targetGuid);
			rs = pStmt.executeQuery();
			while(rs.next()){
				oracleHome = NVL(rs.getString(1));
			} 	
		}
		catch (SQLException e)
		{
			// The original SQLException is replaced with a generic one, so its cause and message
			// are lost.
			throw new SQLException("Unable to get the Home Details");
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return oracleHome;

	}
	
	public static String getOracleHomeLocationByHomeGuid(Connection conn , String targetGuid) throws SQLException,TargetException
	{
		
		String oracleHome = null;
		String tgtName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null; 
		query = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID= ? AND PROPERTY_NAME='INSTALL_LOCATION'";
		try
		{
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1, targetGuid);
			rs = pStmt.executeQuery();
			while(rs.next()){
				oracleHome = NVL(rs.getString(1));
			} 	
		}
		catch (SQLException e)
		{
			throw new SQLException("Unable to get the Home Details");
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return oracleHome;

	}
	public static HashMap<String,String> getGimrHomeNameGuidFromLocation(Connection conn , String gimrHomeLocation) throws SQLException
	{
		HashMap<String,String> gimrHome = new HashMap<String,String>();
		String targetName = null;
		String targetGuid = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null; 
		query = "SELECT target_name, target_guid FROM MGMT$OH_HOME_INFO where home_location= ?";
		try
		{
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1, gimrHomeLocation);
			rs = pStmt.executeQuery();
			while(rs.next()){
				targetName = rs.getString(1);
				targetGuid = rs.getString(2);
				// The map is keyed by target name, so homes sharing a name keep only the GUID from
				// the last row.
				gimrHome.put(targetName, targetGuid);
			} 	
		}
		catch (SQLException e)
		{
			throw new SQLException("Unable to get the Home Details");
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return gimrHome;

	}
	

	public static String getGIMRHomeLocation(String crsHomeLocation, String hostName, String hostCred) throws SQLException {
		
		String script = getScriptForGIMRLocation(crsHomeLocation);
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";
		
		try {
			if(!isNullOrEmpty(hostCred))
				os_creds = ConfigUtil.getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			else
				s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
		} catch (EMCredentialException e) {
			s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",e.getMessage());
		}
		// The script is run only when a host name is given. Without one, the method returns null.
		if(hostName != null){

		try {
			homeResult = executePerlScript(hostName, "host", os_creds, script,
					new String[] {});
		} catch (Exception e) {
			s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name", e);
		}
		}
		if (homeResult != null) {
			output = homeResult.getOutput();
			if (!isNullOrEmpty(output)) {
				// The script prints "false" when srvctl is missing. Output like that, or no output
				// at all, means there is no GIMR home location and null is returned.
				if("false".equalsIgnoreCase(output)){
					return null;
				}else{
					s_log.debug("GIMR Home Location:"+output);
					return output.trim();
				}
			}
		}
		return null;
	}

	
}
