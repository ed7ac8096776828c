/*
 * Finds the Exascale vaults a database uses by querying the database itself through a target
 * connection. Two sources are merged. One is the db_create_file_dest parameter and the other is
 * the datafile paths; in both, a value starting with "@" names a vault up to its first '/'. The
 * parameter's vault comes first, and datafile vaults with the same name, ignoring case, are
 * dropped. Vaults built from these sources carry zero space figures, while the v$exa_vault query
 * fills in real space values. Overloads taking a target name and type connect through
 * ConnectionUtil's security-context path, and query errors are logged, leaving empty or partial
 * results.
 */
package oracle.sysman.emInternalSDK.db.exascale;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.db.exascale.bean.Vault;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ExascaleUtil {
	
	private static final String VAULTS_IN_DB_SQL = "select VAULT_NAME, "
			+ " HC_SPACE_PROV, "
			+ " HC_SPACE_USED"
			+ " from v$exa_vault;";
	
	private static final Logger logger = Logger.getLogger(ExascaleUtil.class
            .getName());
	
	/**
	 * Vault names are the path prefixes that start with "@", cut at the first '/'. Each
	 * name is kept once, in first-seen order, with zero space figures. A null connection or a
	 * query error gives an empty list.
	 */
	public static List<Vault> getVaultsFromDatafile(EMConnection conn) throws Exception
	{
		List<Vault> vaults = new ArrayList<Vault>();
		Set<String> uniqueVaults = new HashSet<String>();
		CallableStatement cs = null;
		ResultSet rs  = null;
		if(conn !=null){
			try{
				// The plain select runs through a CallableStatement. The finally block closes it
				// together with its result set.
				cs =conn.prepareCall("select NAME from v$datafile");
				rs = cs.executeQuery();
				String dataFileName = null;
				while(rs != null && rs.next()){
					dataFileName = rs.getString(1);
					if (dataFileName != null && dataFileName.length() >0 && dataFileName.startsWith("@")){
						// A "@" path with no '/' is taken whole as the vault name.
						int sepIdx = dataFileName.indexOf('/');
						String vaultName = sepIdx < 0 ? dataFileName : dataFileName.substring(0, sepIdx);
						// The set compares names case-sensitively, so "@A" and "@a" are both
						// listed here. Only getVaultsForDatabase compares ignoring case, and only
						// against the parameter vault.
						if (uniqueVaults != null && !uniqueVaults.contains(vaultName)) {
							uniqueVaults.add(vaultName);
							Vault v = new Vault(vaultName, 0L, 0L);
							vaults.add(v);
						}
					}
				}
				
			}catch(SQLException e){
				logger.log(Level.SEVERE,"Exception while fetching vaults of database from datafile locations "+e.getMessage());
			}catch(Exception e){
				logger.log(Level.SEVERE,"Exception while fetching vaults of database from datafile locations"+e.getMessage());
			}finally{
				JDBCUtil.close(cs, rs);
			}
		}
		return vaults;
	}
	
	/**
	 * A connection failure makes getConnectionUsingContext return null, which the overload below
	 * turns into an empty list.
	 */
	public static List<Vault> getVaultsFromDatafile(String targetName, String targetType) throws Exception
	{
		List<Vault> vaults = new ArrayList<Vault>();
		Connection conn = null;
		conn = ConnectionUtil.getConnectionUsingContext(targetName, targetType);
		vaults = getVaultsFromDatafile((EMConnection)conn);
		
		return vaults;
	}
	
	/**
	 * Returns the db_create_file_dest value, cut at the first '/', as the vault name, only when it
	 * starts with "@"; otherwise it returns null.
	 */
	public static Vault getVaultFromDatabaseParam(EMConnection connection) throws Exception
	{
		Vault vault = null;
		CallableStatement cs = null;
		ResultSet rs  = null;
		if(connection !=null){
			try{
				cs =connection.prepareCall("select value from v$parameter where name = 'db_create_file_dest'");
				rs = cs.executeQuery();
				String dbCreateFileDestValue = null;
				// Keeps the last matching row. For example, "@v1/db1/data" gives "@v1", while a
				// value such as "/u01/data" leaves the result null.
				while(rs != null && rs.next()){
					dbCreateFileDestValue = rs.getString(1);
					if (dbCreateFileDestValue != null && dbCreateFileDestValue.length() >0 && dbCreateFileDestValue.startsWith("@")){
						int sepIdx = dbCreateFileDestValue.indexOf('/');
						String vaultName = sepIdx < 0 ? dbCreateFileDestValue : dbCreateFileDestValue.substring(0, sepIdx);
						vault = new Vault(vaultName, 0L, 0L);
					}
				}
			}catch(SQLException e){
				logger.log(Level.SEVERE,"Exception while fetching vaults of database from datafile locations "+e.getMessage());
			}catch(Exception e){
				logger.log(Level.SEVERE,"Exception while fetching vaults of database from datafile locations"+e.getMessage());
			}finally{
				JDBCUtil.close(cs, rs);
			}
		}
		return vault;
	}
	
	
	/**
	 * Opens its own connection through the security context, so a null connection yields a null
	 * vault.
	 */
	public static Vault getVaultFromDatabaseParam(String targetName, String targetType) throws Exception
	{
		Connection conn = null;
		conn = ConnectionUtil.getConnectionUsingContext(targetName, targetType);
		return getVaultFromDatabaseParam((EMConnection)conn);
		
	}
	
	//get vaults for the database by querying db_create_file_dest and datafile locations
	public static List<Vault>  getVaultsForDatabase(EMConnection conn) throws Exception {
		List<Vault> vaults = new ArrayList<Vault>();
		// Looking up the parameter vault first puts it at index 0. For example, parameter "@v1"
		// and datafiles "@V1/a" and "@v2/b" give [@v1, @v2], because "@V1" matches "@v1" ignoring
		// case.
		Vault vault =  getVaultFromDatabaseParam(conn);
		if (vault != null) {
			vaults.add(vault);
		}
		
		List<Vault> vaultList = getVaultsFromDatafile(conn);
		if (vaultList != null && vaultList.size() > 0) {
			for (Vault v : vaultList) {
				// The parameter value is cut at the first '/', so it matches the datafile vault
				// of the same name.
				if (vault == null || !v.getName().equalsIgnoreCase(vault.getName()))
					vaults.add(v);
			}
		}
		return vaults;
	}
	
	/**
	 * Each of the two lookups opens a separate connection through the security context. When the
	 * parameter vault has a name, datafile entries with a null name are skipped as well as
	 * matching ones; otherwise every datafile vault is added.
	 */
	public static List<Vault> getVaultsForDatabase(String targetName, String targetType) throws Exception {
		List<Vault> vaults = new ArrayList<Vault>();
		Vault vault = getVaultFromDatabaseParam(targetName, targetType);
		if (vault != null) {
			vaults.add(vault);
		}
		List<Vault> vaultListFromDatafile = getVaultsFromDatafile(targetName, targetType);
		if (vaultListFromDatafile != null && vaultListFromDatafile.size() > 0) {
			for (Vault v : vaultListFromDatafile) {
				if (vault != null && vault.getName() != null) {
					if (v != null && v.getName() != null && !v.getName().equalsIgnoreCase(vault.getName())) {
						vaults.add(v);
					} 
				} else {
					vaults.add(v);
				}
			}	
		}
		return vaults;
	  }
	
	/**
	 * A null connection makes prepareCall throw inside the try, so the error is logged and an
	 * empty list is returned.
	 */
	public static List<Vault>  getVaultsFromExascaleView(String targetName, String targetType) throws Exception {
		List<Vault> vaults = new ArrayList<Vault>();
		Connection conn = null;
		conn = ConnectionUtil.getConnectionUsingContext(targetName, targetType);
		CallableStatement cs = null;
		ResultSet rs  = null;
		try{
			cs =conn.prepareCall("select VAULT_NAME,  HC_SPACE_PROV,  HC_SPACE_USED from v$exa_vault");
			rs = cs.executeQuery();
			while(rs != null && rs.next()){
			    String vaultName = rs.getString(1);
			    String hcSpaceProvStr = rs.getString(2);
			    String hcSpaceUsedStr = rs.getString(3);
			    // A null or non-numeric space value throws NumberFormatException. The generic
			    // handler logs it, and the list keeps only the rows read before that one.
			    Long hcSpaceProv = Long.parseLong(hcSpaceProvStr);
			    Long hcSpaceUsed = Long.parseLong(hcSpaceUsedStr);
				// Used space is passed before provisioned space in the constructor arguments.
				Vault v = new Vault(vaultName, hcSpaceUsed, hcSpaceProv);
				vaults.add(v);
			}
		}catch(SQLException e){
			logger.log(Level.SEVERE,"Exception while fetching vaults of database on exascale "+e.getMessage());
		}catch(Exception e){
			logger.log(Level.SEVERE,"Exception while fetching vaults of database on exascale "+e.getMessage());
		}finally{
			JDBCUtil.close(cs, rs);
		}
		return vaults;
	
	}
}
