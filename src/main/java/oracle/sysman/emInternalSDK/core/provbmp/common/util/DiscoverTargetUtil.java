/*
 * Validates a target-registration request and checks it against the repository. isValidReqParams
 * screens four parameters for emptiness, length and characters. processAUTH gets a private
 * connection through getConnection, counts the rows of EM_PROV_BMP_AUTH_DATA that match the
 * deployed image id and registration token, and accepts only a single exact match. setSwLibContext
 * separately installs, on ProvisioningRequest, a ProvisionContext bound to a supplied connection.
 * Every method is static, and no mutable state is kept.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.eml.sec.svlt.StrPair;
import oracle.sysman.util.jdbc.JDBCUtil;

public abstract class DiscoverTargetUtil {
	public static final String DP_GUID="DP_GUID";
	public static final String REGISTRATION_TOKEN="REGISTRATION_TOKEN";
	public static final String DEPLOYEDIMAGE_ID="DEPLOYEDIMAGE_ID";
	public static final String HOST_NAME="HOST_NAME";
	public static final String TARGET_NAME="TARGET_NAME";
	
	/**
	 * Matches any character other than letters, digits, dot, underscore and hyphen. One occurrence
	 * anywhere makes a value invalid; for example, "host:1" fails on the colon.
	 */
	private static final String INVALID_CHARS     = "[^a-zA-Z0-9._-]";
	
	static final String BMP_TARGET_AUTH_SQL = "SELECT * FROM EM_PROV_BMP_AUTH_DATA WHERE DEPLOYEDIMAGE_ID=? AND REGISTRATION_TOKEN=?";
	
	/**
	 * Delegates to processAUTHDB, then prints any failure and rethrows it unchanged, so the caller
	 * sees the original exception type.
	 */
	public static boolean processAUTH(String deployedImageGuid, String registrationToken, ServletConfig m_config) throws Exception {
		try{
			boolean isValid = processAUTHDB(deployedImageGuid, registrationToken, m_config);
			return isValid;
		}catch(SQLException sqle){
			sqle.printStackTrace();
			throw sqle;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Counts every matching row and returns true only when there is exactly one. Zero rows and
	 * duplicates, such as two rows for the same id and token, both yield false.
	 */
	private static boolean processAUTHDB(String deployedImageGuid, String registrationToken, ServletConfig m_config) throws SQLException, Exception{
		OracleConnection con = null;
		
		int fetchSize =0;

		try {
			// The connection is closed in the outer finally, whether the query succeeds or throws.
			con = getConnection(m_config);
					
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			
			try {	
				pstmt = con.prepareStatement(BMP_TARGET_AUTH_SQL);
				pstmt.setString(1, deployedImageGuid);
				pstmt.setString(2, registrationToken);
				
				rs = pstmt.executeQuery();
				if (null != rs) {
					while (rs.next()) {
						fetchSize++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				// The result set and statement are closed here, before the outer finally closes
				// the connection.
				if (rs != null)
				{
					JDBCUtil.close(rs);
				}
				if (pstmt != null)
				{
					JDBCUtil.close(pstmt);
				}
			}
		} finally {
			JDBCUtil.close(con);
		}
		
		return fetchSize==1;
	}
	
	/**
	 * Looks up ConnectionService from the servlet context and returns its private connection.
	 * Ownership passes to the caller; processAUTHDB closes it.
	 */
	public static OracleConnection getConnection(ServletConfig m_config) throws Exception {
		OracleConnection conn = null;
		try {
			ServletContext ctx = m_config.getServletContext();
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
			conn = (OracleConnection)connSrv.getPrivateConnection();
			return conn;
		} catch (Exception e) {
			e.printStackTrace();
				throw e;
		}
	}
	/**
	 * 
	 * Validates the request parameter values; throws an exception for an
	 * empty, too long or invalid-character value
	 */
	public static boolean isValidReqParams(String deployedImageGuid,String hostName,String registrationToken,String targetName) throws Exception {
		boolean isValid = true;
		ArrayList alStrPair = new ArrayList();
		alStrPair.add (new StrPair (DEPLOYEDIMAGE_ID, deployedImageGuid) );
		alStrPair.add (new StrPair (HOST_NAME, hostName) );
		alStrPair.add (new StrPair (REGISTRATION_TOKEN, registrationToken) );
		alStrPair.add (new StrPair (TARGET_NAME, targetName) );

		if ((alStrPair != null))
		{
		    for (int i = 0; i < alStrPair.size (); i++)
		    {
			StrPair strPair = (StrPair) alStrPair.get (i);

		         // Checks run per parameter in the order the parameters were added, so the first
		         // failing parameter decides the message. The method never returns false, because
		         // every failed check throws.
		         if (strPair.getStr2() == null || strPair.getStr2().equals(""))
			 {
		            isValid = false;
			    throw new Exception("Invalid Input. Null value provided for " +strPair.getStr1()+ " parameter");
		         }

		     	 // The limit is inclusive: 256 characters pass and 257 throw.
		     	 if (((strPair.getStr2()).length()) > 256)
			 {
			    isValid = false;
			    throw new Exception("Invalid Input. Parameter value provided for " +strPair.getStr1()+ " parameter exceeds maximum supported length");
		 	 }

		        if(checkInvalidCharacter(strPair.getStr2(), INVALID_CHARS))
			{
		            isValid = false;
			    throw new Exception("Invalid Input. Invalid characters found in " +strPair.getStr1()+ " parameter");
			}
		    }
		} 
                return isValid;
	}
	/**
	 * Compiles the pattern on every call and uses find, so a match anywhere in the string, not a
	 * whole-string match, returns true.
	 */
	private static boolean checkInvalidCharacter(String reqParam, String patternString){
		Matcher m = null;
		Pattern p = Pattern.compile (patternString);
	        boolean found = false;

	        m = p.matcher (reqParam);
	        if (m.find ())
	        {
	           found = true;
		}
	        return found;
	}
	/**
	 * Installs an anonymous ProvisionContext that hands back the given connection, reports no
	 * caller user name and ignores rollback requests. The connection is not closed here.
	 */
	public static void setSwLibContext(final Connection conn)
	  {
	    ProvisionContext provContext = new ProvisionContext()
	    {
	      @Override
	      public Connection getRepositoryConnection()
	      {
	        return conn;
	      }

	      @Override
	      public String getCallerUsername()
	      {
	        return null;
	      }

	      public void setRollbackOnly()
	      {
	      }
	    };
	    ProvisioningRequest.setContext(provContext);
	  }
}
