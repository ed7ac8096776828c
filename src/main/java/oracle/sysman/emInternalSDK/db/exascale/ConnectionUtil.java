/*
 * Opens a JDBC connection to a managed database target, starting from the target's GUID in the
 * repository. The GUID is resolved to a target name and type with the repository connection of the
 * current execution context. The connection then comes either from the security context's target
 * connection or from credentials picked by an authorization string: a preferred credential set, a
 * named credential, or an inline Base64 user and password. Repository lookup errors are logged and
 * rethrown. The context path logs failures and returns null, and the credential helpers return
 * null when their credential input is missing.
 */
package oracle.sysman.emInternalSDK.db.exascale;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class ConnectionUtil
{
    private static final Logger logger = Logger.getLogger(ConnectionUtil.class
            .getName());

    private static final String PDB_TARGET_TYPE = "oracle_pdb";
    
    
    /**
     * Maps one target GUID to its name and type. Both getConnection(String) and getTargetInfo run
     * it against the repository.
     */
    private static final String SQL = "SELECT target_name, target_type FROM mgmt_targets WHERE target_guid = ?";
   
    private static final String TARGET_GUID_SQL =  "select target_guid from mgmt_targets where target_name = ? and target_type = ?"; 
	
    private static final String CDB_TGT_SQL = "select aggregate_target_name, aggregate_target_type from mgmt$target_flat_members" + 
			 " where member_target_type = 'oracle_pdb'" +
			 " and member_target_name = ?"+ 
			 " and aggregate_target_type in ('rac_database','oracle_database')";
	
    /**
     * Returns null when no repository row matches the GUID. It also returns null when
     * getConnectionUsingContext cannot connect, because that method swallows its errors.
     */
    public static Connection getConnection(String targetGUID)
            throws Exception 
    {
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
        try 
        {
            // Only the statement and result set are closed in the finally block; the context's
            // repository connection is left as it is.
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(SQL);
            stmt.setString(1, targetGUID);
            
            rs= stmt.executeQuery();
            if (rs.next()) 
           {
        		String target = rs.getString(1);
        		String type   = rs.getString(2);
                // The finally block still runs before this value is returned, so the statement and
                // result set are closed either way.
                return getConnectionUsingContext(target, type);
           }
            else
            {
            	logger.log(Level.SEVERE,"Target database does not exist with id: "+targetGUID);
            }
        }
        catch(Exception e)
        {
        	logger.log(Level.SEVERE,"Exception occurred while returning response "+e.getMessage());
        	throw e;
        }
        finally	
        {
        	JDBCUtil.close(stmt,rs);
        }    
        return null;
    }
    
    
    /**
     * The first ':'-separated token of orclEmDbAuthorization picks the source: PREFERRED:setName,
     * NAMED:name:owner or INLINE:base64. A null or empty string falls back to the security
     * context, and an unknown kind logs and returns null. A string with fewer tokens than its kind
     * reads throws ArrayIndexOutOfBoundsException.
     */
    public static Connection getConnection(String targetGuid, String orclEmDbAuthorization) throws Exception
    {
        EMConnection conn = null;
    	// An unknown GUID gives an empty map, so target and type are both null from here on.
    	Map<String, String> targetInfo = ConnectionUtil.getTargetInfo(targetGuid);
        String target = targetInfo.get("target");
    	String type   = targetInfo.get("type");
         
    	if(orclEmDbAuthorization != null && !orclEmDbAuthorization.isEmpty()) {
    	   // For example, "NAMED:CRED1:OWNER1" splits into three tokens, giving credName CRED1 and
    	   // credOwner OWNER1.
    	   String[] authTokens = orclEmDbAuthorization.split(":");	
    	   if("PREFERRED".equals(authTokens[0])) {
    		   conn = getConnectionUsingPreferredCreds(target, type, authTokens[1]);
    	   }
    	   else if("NAMED".equals(authTokens[0])){
    		   conn = getConnectionUsingNamedCreds(target, type, authTokens[1], authTokens[2]);
    	   } else if("INLINE".equals(authTokens[0])){
    		   conn = getConnectionUsingInlineCreds(target, type, authTokens[1]);
    	   }
    	   else {
    		   logger.log(Level.SEVERE,"Target database does not exist with id: "+ targetGuid);
    	   }
    	} else {
    		 conn = getConnectionUsingContext(target, type);
    	}
    	
     	return conn;
    }
    
    /**
     * Returns a map with keys "target" and "type", or an empty map when no row matches. Query
     * errors are logged and rethrown.
     */
    public static Map<String, String> getTargetInfo(String targetGuid) throws Exception
    {
    	Map<String, String> targetInfo = new HashMap<String, String>();
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
        try 
        {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(SQL);
            stmt.setString(1, targetGuid);
            
            rs= stmt.executeQuery();
            if (rs.next()) 
           {
        		String target = rs.getString(1);
        		String type   = rs.getString(2);
        		targetInfo.put("target", target);
        		targetInfo.put("type", type);
           }
            else
            {
            	logger.log(Level.SEVERE,"Target database does not exist with id: "+targetGuid);
            }
        }
        catch(Exception e)
        {
        	logger.log(Level.SEVERE,"Exception occurred while returning response "+e.getMessage());
        	throw e;
        }
        finally	
        {
        	JDBCUtil.close(stmt,rs);
        }    
        return targetInfo;
    }
    
    
    /**
     * Every exception is logged and not rethrown, so the caller gets null instead. This includes
     * the NullPointerException raised when the security context gives no target connection.
     */
    public static EMConnection getConnectionUsingContext(String target, String type) throws Exception 
    {
    	EMConnection conn = null;
    	try 
    	{
    		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    		EMTargetConnection targetConn = secContext.getTargetConnection(target, type);
    		conn =(EMConnection)targetConn.getConnection();
    		
    	}
    	catch(NullPointerException e)
    	{
    		logger.log(Level.SEVERE,"Target database: "+target+" cannot be connected"+e);

    		
    	}
    	catch (Exception e) 
    	{
    		logger.log(Level.SEVERE,"Target database: "+target+" cannot be connected"+e);
    	}
    	return conn;
    }
    
    /**
     * credType names a credential set for the target type. It is built with empty extra info and
     * the default activity, and the credential is then resolved for this specific target. An empty
     * or null credType returns null, and errors from the credential store or the connect call
     * propagate.
     */
    public static EMConnection getConnectionUsingPreferredCreds(String target, String type, String credType) throws Exception{
    	EMConnection conn = null;
    	if(credType != null &&  credType.length() > 0) {
    	   HashMap<String, String> map = new HashMap<String,String>();
    	   EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    	   EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
           EMCredentialReferenceForCredSet dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(type,  credType, extraInfo, activity);
           conn = (EMConnection) DBConnectionUtil.getConnection(target, type, dbCredsRef.getCredential(target));
    	}
    	return conn;
    }
    
    /**
     * A named credential is found by owner and name alone, so, unlike a credential set,
     * getCredential takes no target here. Both credName and credOwner must be non-null.
     */
    public static EMConnection getConnectionUsingNamedCreds(String target, String type, String credName, String credOwner) throws Exception{
    	EMConnection conn = null;
    	if((credName != null) && (credOwner != null)) {
    	   HashMap<String, String> map = new HashMap<String,String>();
    	   EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    	   EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    	   EMCredentialReference dbCredsRef =  EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner, credName, extraInfo, activity);
           conn = (EMConnection) DBConnectionUtil.getConnection(target, type, dbCredsRef.getCredential());
    	}
    	
    	return conn;
    }
    
    public static EMConnection getConnectionUsingInlineCreds(String target, String type, String inlineCreds) throws Exception{
    	EMConnection conn = null;
    	if(inlineCreds != null && !inlineCreds.isEmpty()) {
    	   // Uses the URL-safe Base64 alphabet ('-' and '_'). Malformed input throws
    	   // IllegalArgumentException, and the bytes are turned into text with the platform
    	   // default charset.
    	   byte[] decodedBytes = Base64.getUrlDecoder().decode(inlineCreds);
           String decodedString = new String(decodedBytes);
           // The decoded text is read as user:password or user:password:role. When no third token
           // is present, the role stays "normal".
           String[] userCredsTokens = decodedString.split(":");
           String username =userCredsTokens[0];
           String password= userCredsTokens[1];
           String role = "normal";
           if(userCredsTokens.length==3) {
        	role = userCredsTokens[2];   
           }
           conn = (EMConnection) DBConnectionUtil.getConnection(target, type, username, password, role);
    	}
    	
    	return conn;
    }
}
