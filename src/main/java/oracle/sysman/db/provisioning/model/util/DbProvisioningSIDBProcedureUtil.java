package oracle.sysman.db.provisioning.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * 
 * Utility class for the {@code instantiate, load, save} etc. operations
 * on provisioning beans, plus target and owner updates in the repository.
 */
public class DbProvisioningSIDBProcedureUtil
{
    /**
     * The eight placeholders are bound in order by modifyTarget: name, type, property list, three
     * name-value arrays, a varchar and the agent flag.
     */
    private static String MODIFY_TARGET = "begin mgmt_target.modify_target(?,?,?,?,?,?,?,?); end;"; //$NON-NLS-1$
    public DbProvisioningSIDBProcedureUtil()
    {
    }
    
    /**
     * Replace instances of <b>instantiateString</b> found in <b>sDestString</b> 
     * with the value of <b>sSrcString</b>
     * 
     * @param sDestString 		The destination string that we would like to clean
     * @param instantiateString The input pattern-string that we would like to search for and replace
     * @param sSrcString 		The input string that we would like to place inside the sourceString
     * @return The post cleaning string
     */
    public static String instantiateText(String sDestString, String instantiateString, String sSrcString)
    {
		String resultString = sDestString;
		
        
		if (false == DbProvCommonUtil.isNullOrEmpty(sDestString) &&
			false == DbProvCommonUtil.isNullOrEmpty(instantiateString) &&
			false == DbProvCommonUtil.isNullOrEmpty(sSrcString))
		{
			if(sDestString.indexOf(instantiateString) != -1)
			{
				// Both instantiateString and sSrcString are taken literally, so '$' or '\' in the
				// source path is copied as is, and the token is matched character for character.
				resultString = resultString.replace(instantiateString, sSrcString);
			}
		}
		
		// Canonicalization runs even when no replacement happened or an argument was null or
		// empty, so the result can differ from sDestString.
		resultString = DbProvCommonUtil.getCanonicalPath(resultString);
		
		return resultString;
    }
    
    
    /**
     * Replace instances of <b>instantiateString</b> found in <b>sDestString</b> 
     * with the value of <b>sSrcString</b>
     * 
     * @param sDestString 		The destination string that we would like to clean
     * @param instantiateString The input pattern-string that we would like to search for and replace
     * @param sSrcString 		The input string that we would like to place inside the sourceString
     * @param isWindows 		Whether the path is a Windows path
     * @return The post cleaning string
     */
    public static String instantiateTextInFSPath(String sDestString, String instantiateString, String sSrcString, boolean isWindows)
    {
		String resultString = sDestString;
		if (false == DbProvCommonUtil.isNullOrEmpty(sDestString) &&
			false == DbProvCommonUtil.isNullOrEmpty(instantiateString) &&
			false == DbProvCommonUtil.isNullOrEmpty(sSrcString))
		{
			if(sDestString.indexOf(instantiateString) != -1)
			{
				if(isWindows)
				{
					//On Windows, remove the token and prepend the source path
				    resultString = resultString.replace(instantiateString,"");
				    // The token is removed everywhere first, then the source path is prepended
				    // once, so "TOKEN\dbs" with "C:\app" becomes "C:\app\dbs".
				    resultString = sSrcString + resultString;
				}
				else
				{
					//Otherwise the token is replaced by the source path
					resultString = resultString.replace(instantiateString, sSrcString);
				}
				
				resultString = DbProvCommonUtil.getCanonicalPath(resultString);
			}
			else{
				// When the token is absent the input is returned without canonicalizing, unlike
				// instantiateText, which canonicalizes on every path.
				return sDestString;
			}
		}
		
		// Reached uncanonicalized only when any of the three arguments is null or empty.
		return resultString;
    }
    
    
    
    /**
     * This method helps to persist the critical variables/paramters of a <b>Bean</b>
     * 
     * @param bean	{@code DbProvisioningBaseBean}
     */
    public static void save(DbProvisioningBaseBean bean)
    {
    	// A null bean is ignored without error.
    	if(null != bean)
    	{
    		bean.saveBeanToDP();
    	}
    }
    
    /**
     * This method helps to <b>restore</b> the critical variables/paramters of a <b>Bean</b>
     * from the given procedure data
     * 
     * @param bean
     * @param procData
     */
    public static void load(DbProvisioningBaseBean bean, ConfigData procData)
    {
    	// A null bean is ignored; procData is passed through as given.
    	if(null != bean)
    	{
    		bean.updateBeanFromDP(procData);
    	}
    }
    
    public static boolean allVarValuesSet(DbProvisioningBaseBean bean)
    {
    	// A null bean counts as not set, so these checks return false rather than throwing.
    	boolean result = false;
    	
    	if(null != bean)
    	{
    		result = bean.isAllVarsValueSet();
    	}
    	
    	return result;
    }
    
    public static boolean allVarValuesSetAndLocked(DbProvisioningBaseBean bean)
    {
    	boolean result = false;
    	
    	if(null != bean)
    	{
    		// Locking is checked only when all values are set, because of short-circuit
    		// evaluation.
    		result = allVarValuesSet(bean) && allVarValuesLocked(bean);
    	}
    	
    	return result;
    }
    
    public static boolean allVarValuesLocked(DbProvisioningBaseBean bean)
    {
    	boolean result = false;
    	
    	if(null != bean)
    	{
    		result = bean.isAllVarsLocked();
    	}
    	
    	return result;
    }

    /**
	 * Calls mgmt_target.modify_target to update the given target's properties.
	 * 
	 * @param conn
	 * @param targetName
	 * @param targetType
	 * @param properties
	 * @param propToAgent
	 * @throws SQLException
	 */
	public static int modifyTarget(Connection conn, String targetName,
			String targetType, Object[][] properties, boolean propToAgent)
			throws SQLException
	{
		int toAgent = propToAgent ? 1 : 0;
		OracleCallableStatement stmt = null;
		try
		{
			// The cast requires the connection to return an Oracle callable statement, otherwise a
			// ClassCastException is thrown before the finally closes a null statement.
			stmt = (OracleCallableStatement) conn
					.prepareCall(MODIFY_TARGET);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			// Only the properties array carries data; the three name-value arrays below are bound
			// as null.
			JDBCUtil.setArray(conn, stmt, 3, "MGMT_TARGET_PROPERTY_LIST", //$NON-NLS-1$
					properties);
			JDBCUtil.setArray(conn, stmt, 4, "SMP_EMD_NVPAIR_ARRAY", //$NON-NLS-1$
					(Object[][]) null);
			JDBCUtil.setArray(conn, stmt, 5, "SMP_EMD_NVPAIR_ARRAY", //$NON-NLS-1$
					(Object[][]) null);
			JDBCUtil.setArray(conn, stmt, 6, "SMP_EMD_NVPAIR_ARRAY", //$NON-NLS-1$
					(Object[][]) null);
			stmt.setNull(7, java.sql.Types.VARCHAR);
			// Passed as an integer value instead of a boolean
			stmt.setInt(8, toAgent);
			stmt.execute();
		} finally
		{
			JDBCUtil.close(stmt);
		}
		// Always returns 0; failures surface only as SQLException.
		return 0;
	}
	
	/**
	 * Modify the owner of the given Entity <br/>
	 * 
	 * 
	 * @param conn
	 * @param securityClass
	 * @param entityGuid
	 * @param oldOwner
	 * @param newOwner
	 * @throws SQLException
	 */
	public static void executeChangeOwner(Connection conn,
			String securityClass, String entityGuid, String oldOwner,
			String newOwner) throws SQLException
	{
		final String sql = "BEGIN\nGC_USER.change_secure_object_owner(?,?,?,?);\nEND;\n"; //$NON-NLS-1$

		PreparedStatement stmt = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			// Parameters bind in order security class, entity GUID, old owner, new owner.
			int i = 1;
			stmt.setString(i++, securityClass);
			stmt.setString(i++, entityGuid);
			stmt.setString(i++, oldOwner);
			stmt.setString(i++, newOwner);
			stmt.executeUpdate();
		} catch (SQLException sqlExepcion)
		{
			// The exception is rethrown unchanged; the finally still closes the statement.
			throw sqlExepcion;
			
		} finally
		{
			JDBCUtil.close(stmt);
		}
	}
}
