/*
 * Prepares a pluggable database once it exists. It can create tablespaces, unlock accounts, create
 * and grant roles, set the storage limit and initialization parameters, and restart the PDB,
 * optionally opening a TDE keystore in between. Each public operation takes a JDBC Connection and
 * runs its SQL either as a prepared statement or as an anonymous PL/SQL block that runs bound text
 * with EXECUTE IMMEDIATE; user, PDB and role names pass through DBMS_ASSERT by way of assertName.
 * The chosen constructor decides which state is filled: tablespace details for createTableSpaces,
 * or accounts for the unlock methods, plus the Windows and OMF flags that shape file paths.
 * Progress text goes through writeMessage to both the logger and the Writer.
 */
package oracle.sysman.db.provisioning.model.pdb.beans;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiix.OiixPathOps;

public class PdbRemoteTargetModel {

	/**
	 * Tablespace name mapped to its details; createTableSpaces iterates it, so it must be set
	 * through the first constructor before that call.
	 */
	private Map<String, TablespaceDetailsBean> m_tablespaceDetails;
	/**
	 * User name mapped to the password used when unlocking; unlockAllLocalAccounts adds to it, so
	 * it must be non-null there as well.
	 */
	private Map<String, String> m_accounts;
	/**
	 * Receives every progress message; writeMessage dereferences it, so the constructors that
	 * leave it null suit only calls that write nothing.
	 */
	private Writer                         m_writer;
	/**
	 * Chooses a backslash rather than a slash as the separator in built data file paths, and
	 * switches on the separator swap in getTableSpaceLocation.
	 */
	private boolean                        m_windows;
	/**
	 * When set, data file names are left out of CREATE TABLESPACE and getTableSpaceLocation
	 * returns null without querying.
	 */
	private boolean                        m_isOMF;

	private static final Logger            m_logger          = Logger
			.getLogger(PdbRemoteTargetModel.class);
	/**
	 * Anonymous block that runs the statement text bound to its single parameter as dynamic SQL.
	 */
	private static final String CREATE_TABLESPACE = "  begin "
            + "    execute immediate ?; " + " end; ";

	/**
	 * Both values are passed through DBMS_ASSERT.ENQUOTE_NAME with FALSE, so each is wrapped in
	 * double quotes with its case kept before being placed in the ALTER USER text.
	 */
	private static final String UNLOCK_ACCOUNT = " declare "
            + "    l_username VARCHAR2(40); "
			+ "   l_password VARCHAR2(1024); " + " begin "
			+ "    l_username := ? ; "
			+ "   l_password := ? ; "
			+ "   execute immediate 'ALTER USER ' || DBMS_ASSERT.ENQUOTE_NAME(l_username, FALSE) || ' ACCOUNT UNLOCK IDENTIFIED BY ' || DBMS_ASSERT.ENQUOTE_NAME(l_password, FALSE); "
			+ " end; ";

	/**
	 * Used with assertName: parameter 1 receives the result, and parameter 2 is the name, which
	 * raises an error unless it is a simple SQL name.
	 */
	private static final String SIMPLE_SQL_NAME = "begin ? := DBMS_ASSERT.SIMPLE_SQL_NAME(?); end;";

	/**
	 * Same binding layout as SIMPLE_SQL_NAME, but the result is the name in double quotes with its
	 * case kept, since FALSE turns off upper-casing.
	 */
	private static final String ENQUOTE_NAME = "begin ? := DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); end;";

	public PdbRemoteTargetModel(Map<String, TablespaceDetailsBean> tablespaceDetails, Writer writer, boolean windows, boolean isOMF ) {
		m_tablespaceDetails = tablespaceDetails;
		m_writer = writer;
		m_windows = windows;
		m_isOMF = isOMF;
	}
	
	public PdbRemoteTargetModel(Writer writer,boolean windows, boolean isOMF, Map<String,String> accounts) {
		m_accounts = accounts;
		m_writer = writer;
		m_windows = windows;
		m_isOMF = isOMF;
	}

	public PdbRemoteTargetModel(Writer writer) {
		m_writer = writer;
	}

	public PdbRemoteTargetModel() {
		super();
	}

	/**
	 * Creates one tablespace per entry with a non-empty key, reusing one callable statement that
	 * is cleared between entries. A tablespace whose key already appears in DBA_TABLESPACES is
	 * skipped. Any SQLException stops the loop, leaving later entries uncreated.
	 */
	public void createTableSpaces(Connection conn) throws SQLException,
			IOException {
		CallableStatement cs = null;
		String tablespaceSQL = "  begin "
                + "    execute immediate ?; " + " end; ";
		// Prepared before the try block, so if prepareCall itself fails there is no statement to
		// close.
		cs = conn.prepareCall(tablespaceSQL);
    	// Counts only tablespaces actually created, and so gives unique generated file names: with
    	// three entries where the second already exists, the first gets suffix 0 and the third
    	// gets suffix 1.
    	int counter = 0;
		try {
			for (Map.Entry entry : m_tablespaceDetails.entrySet()) {
				if( !(entry.getKey() == null || entry.getKey().toString().isEmpty()) ) {
					cs.clearParameters();
					
					writeMessage("\n-----------------------------------------------------------------\n");
					writeMessage("\t\t\tTablespace Creation");
					writeMessage("\n-----------------------------------------------------------------\n");
					
					writeMessage("Tablespace Name: " +entry.getKey());
					writeMessage("\nAbout to create the tablespace...");
					
					// Compares the raw map key with TABLESPACE_NAME as stored, with no quoting or
					// case change.
					if(isTablespacePresent(conn,(String)entry.getKey())) {
						writeMessage("\nTable space is already present in the pluggable database. Skipping creation.\n");
						continue;
					}
					String createTsQuery = buildCreateTablespaceQuery((TablespaceDetailsBean)entry.getValue(), conn, counter) ;
					writeMessage("\nQuery: " +createTsQuery);
			    	counter++;
					cs.setString(1, createTsQuery);
					cs.execute();
					writeMessage("\nTable space created successfully\n");
				}
			}
		} finally {
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Builds the CREATE statement only when CONTENTS is blank, PERMANENT or TEMPORARY; for any
	 * other value the buffer stays empty and an empty string is returned. The location is looked
	 * up again on each call through getTableSpaceLocation.
	 */
	private String buildCreateTablespaceQuery( TablespaceDetailsBean tsDetailsBean, Connection conn, int counter ) throws IOException, SQLException {
		StringBuffer query = new StringBuffer();
		String dfLocation = getTableSpaceLocation(conn);
		
		// If the CONTENTS value is blank or null, it is a permanent tablespace.
		if( DbProvCommonUtil.isNullOrEmpty(tsDetailsBean.getContents()) || tsDetailsBean.getContents().equals("PERMANENT") 
				|| tsDetailsBean.getContents().equals("TEMPORARY")){
			// The BIGFILE and TEMPORARY keywords must come between CREATE and TABLESPACE, hence
			// this order of appends.
			query = query.append("CREATE ");
			if( tsDetailsBean.isBigFile() ){
				query = query.append(" BIGFILE ");
			}
			
			if( "TEMPORARY".equals(tsDetailsBean.getContents())){
				query = query.append("TEMPORARY ");
			}
			
			query = query.append(" TABLESPACE ");
			
			String tsname = tsDetailsBean.getName();
			tsname = normalizeNameString(tsname);
			query = query.append(tsname);
			
			String filesep = m_windows ? "\\" : "/";
			
			List<Map<String, String>> datafiles = tsDetailsBean.getDatafiles();
			// This one size is applied to every listed data file, not a size per file.
			String tableSpaceInitialSize = tsDetailsBean.getInitialSizeInKB() ;
			
			// With explicit data files and OMF off, two files give e.g. DATAFILE '/loc/a.dbf' size
			// 100 , '/loc/b.dbf' size 100; with OMF on only "size 100 , size 100" is written.
			if (datafiles!=null && !datafiles.isEmpty()) {
				int numberOfDataFiles = datafiles.size();
				int count = 0;
				if( "TEMPORARY".equals(tsDetailsBean.getContents()) ){
					query = query.append(" TEMPFILE ");
				}
				else {
					query = query.append(" DATAFILE ");
				}
			for (Map<String, String> datafile : datafiles) {
				
					// If DB is OMF don't provide data file name.
				if (!m_isOMF) {
					String datafileName = datafile.get("DATA_FILE_NAME");
					// Example: "o1_mf_users_x.dbf" becomes "1_mf_users_x.dbf".
					if ( datafileName.startsWith("o1_mf_")) { // OMF names (o1_mf_...) get every 'o' stripped, as a file outside OMF can't take such a name
							query = query.append("'" + dfLocation + filesep + datafileName.replace("o","") + "'");
						}
						else {
							query = query.append("'" + dfLocation + filesep + datafileName + "'");
						}
				}
					query = query.append(" size ");
				query = query.append(tableSpaceInitialSize);
				// Pre-increment puts a comma after every file except the last: with three files,
				// commas follow the first and second only.
				if(++count < numberOfDataFiles ) {
					query = query.append(" , ");
				}
			}
		}
		else {
				// Check if this is a temporary tablespace
			String datafileName = "";
				// With no data files listed, one file is named from counter, e.g. counter 2 gives
				// pdbaastempfile2.tmp or pdbaasdatafile2.dbf in the SYSTEM data file directory.
				if( "TEMPORARY".equals(tsDetailsBean.getContents()) ){
					query = query.append(" TEMPFILE ");
					datafileName = "pdbaastempfile" + counter + ".tmp" ;
				}
				else {
					query = query.append(" DATAFILE ");
					datafileName = "pdbaasdatafile" + counter + ".dbf" ;
				}
				query = query.append("'" + dfLocation + filesep + datafileName + "'");
				query = query.append(" size ");
			query = query.append(tableSpaceInitialSize);
		}
		
		query = query.append(" AUTOEXTEND ON ");
		
		// If Tablespace encryption is given, then write the encryption clause
		if( tsDetailsBean.getEncryptionAlgorithm() != null && !tsDetailsBean.getEncryptionAlgorithm().isEmpty()
				&& !tsDetailsBean.getEncryptionAlgorithm().equals("None") ){
			// check if the wallet is open
			if( isWalletOpen(conn)){
				// Temporary tablespaces get only ENCRYPTION ENCRYPT; permanent ones name the
				// algorithm and add DEFAULT STORAGE (ENCRYPT).
				if( "TEMPORARY".equals(tsDetailsBean.getContents())){
					query = query.append(" ENCRYPTION ENCRYPT ");
				}
				else{
					writeMessage("\nTable space encryption algorithm : " +tsDetailsBean.getEncryptionAlgorithm());
					query = query.append(" ENCRYPTION USING ");
					query = query.append("'" + tsDetailsBean.getEncryptionAlgorithm() + "'");
					query = query.append(" DEFAULT STORAGE (ENCRYPT) ");
				}
			} else {
				writeMessage("\nEncryption wallet is not open. Not encrypting the tablespace..\n");
			}
		} else {
			writeMessage("\nTable space encryption algorithm is not specified.\n");
		}
		}
		
		return query.toString();
	}
	
	/**
	 * Example: "users" becomes "\"users\"", keeping lowercase as an exact quoted identifier, while
	 * a 30-character name comes back upper-cased with no quotes.
	 */
	private String normalizeNameString(String tsname) {
		// Names longer than 28 characters are upper-cased instead of being double-quoted
		if ( tsname.length() > 28 ) {
			tsname = tsname.toUpperCase(Locale.US);
		} else {
			tsname = "\"" + tsname + "\"";
		}
		return tsname;
	}
	
	/**
	 * Sets the PDB storage limit from the given text, e.g. "2G" gives ALTER PLUGGABLE DATABASE
	 * STORAGE(MAXSIZE 2G); the value is concatenated as is.
	 */
	public void alterMaxSizeForPdb(String maxsize,Connection pdbConn) throws SQLException
	{
		PreparedStatement ps = null;
		if (DbProvCommonUtil.isNullOrEmpty(maxsize))
			maxsize = "UNLIMITED";
		try {
		    String alterSql = "ALTER PLUGGABLE DATABASE STORAGE(MAXSIZE " + maxsize + ")";
			ps = pdbConn.prepareStatement(alterSql);
			ps.execute();
		} finally {
			// Hands the connection as well as the statement to JDBCUtil.close, unlike methods that
			// pass only their statements.
			JDBCUtil.close(pdbConn, ps);
		}
		
	}
	
	/**
	 * Gives the user unlimited quota on the tablespace. It returns with no action when either name
	 * is null or empty.
	 */
	public void alterUserQuotaOnTableSpace( String userName, String tsName, Connection conn ) throws SQLException {
		
		if( DbProvCommonUtil.isNullOrEmpty(userName) || DbProvCommonUtil.isNullOrEmpty(tsName) ){ // Input Parameters not given cannot continue
			return ;
		}
		
		tsName = normalizeNameString(tsName);
		
		CallableStatement cs = null;
		
		try {
			String assignPrevToUser = " DECLARE  " + " BEGIN " + "   EXECUTE IMMEDIATE ?; " + "END;";
			cs = conn.prepareCall(assignPrevToUser);
			// The user name is checked through SIMPLE_SQL_NAME, which raises an SQLException for
			// anything but a simple identifier; the tablespace name is quoted or upper-cased by
			// normalizeNameString.
			String query = "ALTER USER " + assertName(conn, SIMPLE_SQL_NAME, userName) +" QUOTA UNLIMITED ON " + tsName ;
			cs.setString(1, query);
			cs.execute();
		} finally {
			JDBCUtil.close(conn, cs);
		}	
	
	}
	
	/**
	 * Runs one of the DBMS_ASSERT blocks and returns its out value. It works only with blocks that
	 * bind the result at position 1 and the input at position 2, as both constants do.
	 */
	private String assertName( Connection conn, String assertBlock, String name ) throws SQLException {
		CallableStatement cs = null;
		try {
			cs = conn.prepareCall(assertBlock);
			cs.registerOutParameter(1, Types.VARCHAR);
			cs.setString(2, name);
			cs.execute();
			return cs.getString(1);
		} finally {
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Reads the count of keystore rows whose status is OPEN; any count above zero means true.
	 */
	private boolean isWalletOpen( Connection conn ) throws SQLException, IOException {
	
		PreparedStatement ps = null ;
		ResultSet rs = null;
		int walletsOpen = 0;
		try {
			String sql = "select count(1) from  v$encryption_wallet where status = 'OPEN'";
			
			ps=conn.prepareStatement(sql);
			rs=ps.executeQuery();
			while (rs.next()) {
				walletsOpen = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		
		return (walletsOpen > 0);
		
	}
	
	/**
	 * The count query returns one row; zero means no tablespace by that exact name.
	 */
	private boolean isTablespacePresent ( Connection conn, String tablespaceName ) throws SQLException, IOException {
		
		PreparedStatement ps = null ;
		ResultSet rs = null;
		int tablespaceCount = 0;
		try {
			String sql = "select count(1) from DBA_TABLESPACES where TABLESPACE_NAME = ?";
			
			ps=conn.prepareStatement(sql);
			ps.setString(1, tablespaceName);
			rs=ps.executeQuery();
			while (rs.next()) {
				tablespaceCount = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		
		return (tablespaceCount > 0);
		
	}
	
	/**
	 * Unlocks each account in m_accounts and sets its password. ORA-28007 (password reuse) only
	 * writes a message and moves on to the next account; any other SQLException is rethrown and
	 * stops the remaining accounts.
	 */
	public void unlockAccounts(Connection conn) throws SQLException, IOException {
		CallableStatement cs = null;
		cs = conn.prepareCall(UNLOCK_ACCOUNT);
		
		try {
			for (Map.Entry entry : m_accounts.entrySet()) {
				cs.clearParameters();
				// Log for UI
				writeMessage("\n-----------------------------------------------------------------\n");
				writeMessage("\t\tAccount Unlocking");
				writeMessage("\n-----------------------------------------------------------------\n");
				writeMessage("User Name: " + entry.getKey());
				writeMessage("\nAbout to unlock account...");

				// Build and write the sql here.
				cs.setString(1, (String)entry.getKey());
				cs.setString(2, (String)entry.getValue());
				try {
					cs.execute();
					writeMessage("\nAccount unlocked successfully\n");
				}
				catch (SQLException e) {
					// ORA-28007 will be thrown if the user is trying to set a previously used password.
					if (e.getErrorCode() == 28007) {
						writeMessage("\nAccount " + entry.getKey() + " could not be unlocked, check password reuse policy\n");
					} else {
						throw e;
					}
				}
				
			}
		} finally {
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Every non-common user from ALL_USERS is put into m_accounts with the same password,
	 * overwriting an existing entry for that name; entries already in the map are unlocked too.
	 */
	public void unlockAllLocalAccounts(Connection conn, String pwd) throws SQLException, IOException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			// list all local accounts
			String userSql = "select username from all_users where common = 'NO'" ;
            ps = conn.prepareStatement(userSql);
            rs = ps.executeQuery();
			
			while (rs.next()) {
				m_accounts.put(rs.getString("username"), pwd);
			}
			
			unlockAccounts(conn);
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	/**
	 * Finds the directory of the SYSTEM tablespace data file so new files sit beside it. If
	 * several rows come back, the last one read wins.
	 */
	private String getTableSpaceLocation(Connection conn)
			throws SQLException, IOException {
    	
    	String location = null;
    	
    	// Under OMF the database places files itself, so no path is needed and null is returned.
    	if (m_isOMF) {
    		return location;
    	}
    	
    	writeMessage("\nThe data file location used will be the same as the one configured for SYSTEM tablespace...");
    	String query="select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM')";
		PreparedStatement pstmt=null;
		ResultSet rs = null;

    	writeMessage("\nAbout to fetch the data file location of the SYSTEM tablespace...");
		
		try {
			pstmt=conn.prepareStatement(query);			
			rs=pstmt.executeQuery();
			
	    	while(rs.next()){
				location= rs.getString("name");
			}

	    	writeMessage("\nThe SYSTEM tablespace's data file is: " +location);
	    	
	    	// Remove the file from the location; on windows the separators are swapped around the parent lookup
	    	location = m_windows ? location.replace( "\\" , "/") : location;
	    	location = OiixPathOps.getParentDir(location);
	    	location = m_windows ? location.replace( "/","\\") : location;
	    	
	    	writeMessage("\nThe data file location that will be used for tablespace creation is: " +location);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
    	
    	return location;
	}
	
	// Assign roles to PDB Admin User
	public void assignRoles(Connection conn, final Map<String, Object> inputParams) throws SQLException, IOException {
		try {
			String roles = DbProvCommonUtil.implodeList((List<String>) inputParams.get(
						"DB_ROLES"), ",");
			assignRoleToUser(conn, (String)inputParams.get("PDB_ADMIN_USERNAME"), roles);
		} finally {
			JDBCUtil.close(conn);
		}
	}
	
	// Create a role and assign the role to the user
	public void createRoleAndAssign(Connection conn, final Map<String, Object> inputParams) throws SQLException, IOException {
		CallableStatement cs = null;
		
		String rolename =  (String)inputParams.get("CUSTOM_ROLE_NAME");
		String privilege = DbProvCommonUtil.implodeList((List<String>)inputParams.get("ROLE_PRIVILEGES"), ",");
		
		// The CREATE ROLE and GRANT statements run in one anonymous block, so they go to the
		// server in a single call, in that order.
		String createRoleSQL = " DECLARE  " 
                + " BEGIN " 
                + "   EXECUTE IMMEDIATE ?; "
                + "  EXECUTE IMMEDIATE ?; " 
                + "END;";
		
		try {
			// Log for UI only
			writeMessage("\n-----------------------------------------------------------------\n");
			writeMessage("\t\t\tRole Creation");
			writeMessage("\n-----------------------------------------------------------------\n");
			writeMessage("Role Name: " + rolename);
			writeMessage("\nRole Privileges: " + privilege);
			
			// Create a role only if it doesn't exist
			if(!roleExists(conn,rolename)) {
				writeMessage("\n"+createRoleSQL+"\n");
				cs = conn.prepareCall(createRoleSQL);
				cs.clearParameters();

				// ENQUOTE_NAME keeps the case of the role name inside double quotes, and that
				// quoted name is used in both statements.
				String quotedRole = assertName(conn, ENQUOTE_NAME, rolename);
				cs.setString(1, "CREATE ROLE " + quotedRole);
				cs.setString(2, "GRANT " + privilege + " TO " + quotedRole);
				writeMessage("\nRole not present. About to create the role....");
				cs.execute();
				writeMessage("\nRole created successfully....");
			} else {
				writeMessage("\nRole '" + rolename + "' already exists in the database....");
			}
			
			// assign role to the pdb admin user
			assignRoleToUser(conn, (String)inputParams.get("PDB_ADMIN_USERNAME"), rolename);
		} finally {
			JDBCUtil.close(conn, cs);
		}
	}
	
	// Checks if a role exists
	// Assumption - for the pluggable database container is set to it.
	private boolean roleExists(Connection conn, String rolename) throws SQLException, IOException {
		CallableStatement cs = null;
		
		try {
			int roleCount = 0;
			writeMessage("\nChecking if this role already exists...");
			String checkIfRoleExists =  " DECLARE " +
										"    l_count NUMBER(1); " +
										" BEGIN " +
										"   SELECT COUNT(*) INTO l_count FROM dba_roles WHERE role= ?; " +										
			                            "  ? := l_count; END;";
			cs = conn.prepareCall(checkIfRoleExists);
			cs.setString(1, rolename);
			cs.registerOutParameter(2, Types.INTEGER);
			cs.execute();
			roleCount = (Integer) cs.getObject(2);
			
			if( roleCount != 0 ) {
				return true ;
			} else {
				return false ;
			}
		} finally {
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Grants roleName, which may be a comma-separated list as built by assignRoles, to the user.
	 * It returns without a grant when roleName is null or empty.
	 */
	private void assignRoleToUser( Connection conn, String userName, String roleName ) throws SQLException, IOException {
		
		if( DbProvCommonUtil.isNullOrEmpty(roleName)) {
			return ;
		}
		
		CallableStatement cs = null;
		
		try {
			String assignRoleToUser = " DECLARE  " + " BEGIN " + "   EXECUTE IMMEDIATE ?; " + "END;";
			writeMessage("About to assign role "+roleName+" to user: " +userName + "... \n");
			// Only the grantee goes through SIMPLE_SQL_NAME; the role text is placed into the
			// statement unchanged.
			String grantee = assertName(conn, SIMPLE_SQL_NAME, userName);
			cs = conn.prepareCall(assignRoleToUser);
			cs.setString(1, "GRANT " + roleName + " TO " + grantee);
			cs.execute();
			writeMessage("Assigned role "+roleName+" to user: " +userName + "... \n");
		} finally {
			JDBCUtil.close(cs);   
		}	
	
	}
	
	/**
	 * Applies values from keys such as "*.open_cursors". The first three settings have no catch,
	 * so a failure aborts the method. The memory and cpu_count settings are optional: each failure
	 * is written and logged, and the method carries on.
	 */
	public void alterInitParamsForPdb(HashMap<String,String> initParamMap,Connection pdbConn) throws SQLException,IOException
	{
		String openCursors=initParamMap.get("*.open_cursors");
		String cursorSharing=initParamMap.get("*.cursor_sharing");
		String sessions=initParamMap.get("*.sessions");
		String memory=initParamMap.get("*.memory");
		String cpuCount=initParamMap.get("*.cpu_count");
		Double sgaMemory=0.0;
    	Double pgaMemory=0.0;
		String alterSql= null;
		PreparedStatement ps = null;

		try
		{
		alterSql = "alter system set open_cursors="+openCursors;
		ps = pdbConn.prepareStatement(alterSql);
		ps.execute();
		writeMessage("\nParameter open_cursors set to "+openCursors);
		}
		finally {
			JDBCUtil.close(ps);
		}
		try
		{
		alterSql = "alter system set cursor_sharing="+cursorSharing;
		ps = pdbConn.prepareStatement(alterSql);
		ps.execute();
		writeMessage("\nParameter cursor_sharing set to "+cursorSharing);
		}
		finally {
			JDBCUtil.close(ps);
		}
		try
		{
		alterSql = "alter system set sessions="+sessions;
		ps = pdbConn.prepareStatement(alterSql);
		ps.execute();
		writeMessage("\nParameter sessions set to "+sessions);
		}
		finally {
			JDBCUtil.close(ps);
		}
		if(!DbProvCommonUtil.isNullOrEmpty(memory))
		{
			ResultSet rs = null;
			Double pgaLimit= 0.0;
			try
    		{
				writeMessage("\n\nFetching value of the pga_aggregate_limit parameter...");
    			String sql = "select value from v$parameter where name='pga_aggregate_limit' ";
        		ps = pdbConn.prepareStatement(sql);
        		ps.clearParameters();
    			rs = ps.executeQuery();

    			while (rs.next()) {
    				String str= rs.getString((1));
    				if(!DbProvCommonUtil.isNullOrEmpty(str))
    				{
    					// v$parameter reports bytes, so this gives half the limit in megabytes:
    					// 4294967296 bytes is 4096 MB, and 50% of that is 2048.
    					pgaLimit= (Double.parseDouble(str) / (1024*1024) * 50)/100;
    				}
    			}
    			
    		} catch (SQLException e)
    		{
    			writeMessage("\nError while fetching pga_aggregate_limit parameter: " + e.getMessage());
    		} finally {
    			JDBCUtil.close(ps, rs);
    		}
			try
			{	
				// memory is scaled by 1024 and written with an M suffix, so it is read as
				// gigabytes: "4" gives 3072M. A non-numeric value throws NumberFormatException,
				// which this catch does not handle. scope=spfile means the new value applies from
				// the next startup.
				sgaMemory= ((Double.parseDouble(memory) * 1024) * 75) / 100;
				// rounding off to an integer value
				alterSql = "alter system set sga_target="+Math.round(sgaMemory)+"M scope=spfile";
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();
				writeMessage("\nParameter sga_target set to "+Math.round(sgaMemory)+"M");
			}
			catch (SQLException e) {
				writeMessage("\nUnable to alter sga_target initialization parameters for pdb "+e.getMessage());
				m_logger.severe(
                        "Unable to alter sga_target initialization parameters for pdb", e);
			}
			finally {
				JDBCUtil.close(ps);
			}
			// Continuing the example, memory "4" asks for 1024M and a pgaLimit of 2048 passes, so
			// pga_aggregate_target=1024M is set with scope=both.
			if((Math.round(pgaLimit)) >= (Math.round((Double.parseDouble(memory) * 1024) * 25 / 100)))
			{
				try
				{
					pgaMemory= ((Double.parseDouble(memory) * 1024) * 25) / 100;
					// rounding off to an integer value
					alterSql = "alter system set pga_aggregate_target="+Math.round(pgaMemory)+"M scope=both";
					ps = pdbConn.prepareStatement(alterSql);
					ps.execute();
					writeMessage("\nParameter pga_aggregate_target set to "+Math.round(pgaMemory)+"M");
				}
				catch (SQLException e) {
					writeMessage("\nUnable to alter pga_aggregate_target initialization parameters for pdb "+e.getMessage());
					m_logger.severe(
	                        "Unable to alter pga_aggregate_target initialization parameters for pdb", e);
				}
				finally {
					JDBCUtil.close(ps);
				}
			}
			else 
			{
				writeMessage("\nUnable to set parameter pga_aggregate_target initialization parameter.");
				writeMessage("\npga_aggregate_target cannot be more than 50% of the pga_aggregate_limit for PDB " + pgaLimit);
			}
				
		}
		if(!DbProvCommonUtil.isNullOrEmpty(cpuCount))
		{
			try
			{
			alterSql = "alter system set cpu_count="+cpuCount;
			ps = pdbConn.prepareStatement(alterSql);
			ps.execute();
			writeMessage("\nParameter cpu_count set to "+cpuCount);
			}
			catch (SQLException e) {
				writeMessage("\nUnable to alter cpu_count initialization parameter for PDB: "+e.getMessage());
				m_logger.severe(
                        "Unable to alter cpu_count initialization parameter for PDB", e);
			}
			finally {
				JDBCUtil.close(ps);
			}
		}
	}
	
	/**
	 * Closes and then reopens the PDB over the CDB connection. If the close throws, the open is
	 * never attempted.
	 */
	public void restartPDB(Connection cdbConn, TargetInstance cdbTarget, String pdbName) throws SQLException, IOException {
		writeMessage("\n\nAbout to restart the PDB '"+pdbName+"'...");
		// The PDB name must pass SIMPLE_SQL_NAME before it is placed into the ALTER statements.
		String pdbSqlName = assertName(cdbConn, SIMPLE_SQL_NAME, pdbName);
		String closePdbSql = "alter pluggable database " + pdbSqlName + " close immediate";
		String openPdbSql = "alter pluggable database " + pdbSqlName + " open";
		// For a RAC target both statements act on every instance.
		if ("rac_database".equals(cdbTarget.getType())) {
			closePdbSql = closePdbSql + " instances=all";
			openPdbSql = openPdbSql + " instances=all";
		}
		String version = cdbTarget.getProperty("DBVersion");
		// services=all is added unless compareVersions reports 12.2.0.0.0 as the greater version,
		// which it signals with result 1.
		if (VersionUtil.compareVersions("12.2.0.0.0", version) != 1) {
			openPdbSql = openPdbSql + " services=all";
		}
		
		PreparedStatement ps = null;
		writeMessage("\nExecuting SQL statement: " +closePdbSql);
		try {
			ps = cdbConn.prepareStatement(closePdbSql);
			ps.execute();
			writeMessage("\nPDB closed.");
		} finally {
			JDBCUtil.close(ps);
		}
		
		writeMessage("\nExecuting SQL statement: " +openPdbSql);
		try {
			ps = cdbConn.prepareStatement(openPdbSql);
			ps.execute();
			writeMessage("\nPDB opened.\n");
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	/**
	 * Same close and open as restartPDB, but with a keystore open in between. A null or blank
	 * wallet password means only a message is written and the PDB is left as it is.
	 */
	public void restartPDBHavingTde(Connection cdbConn, TargetInstance cdbTarget, String pdbName, String walletPwd) throws SQLException, IOException {
		if(walletPwd != null && walletPwd.trim().length() > 0) {
			writeMessage("\n\nAbout to restart the PDB '"+pdbName+"'...");
			writeMessage("\nPDB is TDE enabled '"+pdbName+"'...");
			String pdbSqlName = assertName(cdbConn, SIMPLE_SQL_NAME, pdbName);
			String closePdbSql = "alter pluggable database " + pdbSqlName + " close immediate";
			// The block switches the session container to the PDB and opens the keystore with the
			// quoted password. Its WHEN OTHERS THEN null discards any error in either step, so
			// execute returns normally even then.
			StringBuilder openWalletKeySql = new StringBuilder("BEGIN")
			.append("\n EXECUTE IMMEDIATE 'ALTER SESSION SET CONTAINER=' || DBMS_ASSERT.SIMPLE_SQL_NAME(?);")
			.append("\n EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);")
			.append("\n EXCEPTION")
			.append("\nWHEN OTHERS THEN")
			.append("\n null;")
			.append("\n END;");
			String openPdbSql = "alter pluggable database " + pdbSqlName + " open";
			if ("rac_database".equals(cdbTarget.getType())) {
				closePdbSql = closePdbSql + " instances=all";
				openPdbSql = openPdbSql + " instances=all";
			}
			String version = cdbTarget.getProperty("DBVersion");
			if (VersionUtil.compareVersions("12.2.0.0.0", version) != 1) {
				openPdbSql = openPdbSql + " services=all";
			}

			PreparedStatement ps = null;
			writeMessage("\nExecuting SQL statement: " +closePdbSql);
			try {
				ps = cdbConn.prepareStatement(closePdbSql);
				ps.execute();
				writeMessage("\nPDB closed.");
			} finally {
				JDBCUtil.close(ps);
			}

			CallableStatement cs = null;
			// Only a masked form of the statement is written, so the password never reaches the
			// writer or the log.
			writeMessage("\nExecuting SQL statement: ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY ******");
			try {
				cs = cdbConn.prepareCall(openWalletKeySql.toString());
				cs.setString(1, pdbName);
				cs.setString(2, walletPwd);
				cs.execute();
				writeMessage("\nWallet Keystore opened.");
			} finally {
				JDBCUtil.close(cs);
			}

			writeMessage("\nExecuting SQL statement: " +openPdbSql);
			try {
				ps = cdbConn.prepareStatement(openPdbSql);
				ps.execute();
				writeMessage("\nPDB opened.\n");
			} finally {
				// Here the CDB connection is passed to JDBCUtil.close as well, unlike in
				// restartPDB.
				JDBCUtil.close(cdbConn, ps);
			}
		} else {
			writeMessage("\nPDB wallet password not available. PDB not restarted.\n");
		}
	}
	
	/**
	 * Logs at fine level, then writes and flushes, so each message reaches the writer as soon as
	 * it is produced.
	 */
	private void writeMessage( String message ) throws IOException {
		m_logger.fine(message);
		m_writer.write(message);
		m_writer.flush();
	}
	
}
