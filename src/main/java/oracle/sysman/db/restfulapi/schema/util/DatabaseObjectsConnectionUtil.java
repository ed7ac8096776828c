/*
 * Opens a JDBC connection to a target database identified by its GUID. Both getConnection forms
 * first read the target's name and type from the repository table mgmt_targets, using the
 * execution context's connection. The two-argument form then reads an authorization header value
 * and picks one of three paths: a preferred credential set, a named credential, or base64url
 * inline credentials. When the header is null or empty it uses the caller's security context
 * instead. The three credential methods return null when their input is missing, and callers must
 * treat that as no connection.
 */
package oracle.sysman.db.restfulapi.schema.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectBadRequestException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectForbiddenException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotFoundException;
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

import org.apache.log4j.Category;

/**
 * DatabaseObjectsConnectionUtil is a utility class to generate JDBC connection 
 * to the target on given target guid and then connecting using the type of 
 * auth requested via the HTTP header.
 * 
 */
public class DatabaseObjectsConnectionUtil {

    /**
     * Failed lookups are logged at SEVERE through java.util.logging, and a missing target is also
     * logged through the log4j category below.
     */
    private static final Logger logger = Logger.getLogger(DatabaseObjectsConnectionUtil.class.getName());
    
    private final static Category m_log = Category.getInstance(DatabaseObjectsConnectionUtil.class);
    
    /**
     * The single bind variable is the target GUID; the first column is read as the target name and
     * the second as its type.
     */
    private static final String SQL = "SELECT target_name, target_type FROM mgmt_targets WHERE target_guid = ?";
    
    /**
     * Resolves the target and connects with the caller's security context, ignoring any header. No
     * row for the GUID raises DatabaseObjectNotFoundException; that and any other failure is
     * logged at SEVERE and rethrown unchanged, and the statement and result set are closed in
     * every case.
     */
    public static Connection getConnection (String targetGUID) throws Exception 
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(SQL);
            stmt.setString(1, targetGUID);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                String target = rs.getString(1);
                String type = rs.getString(2);
                return getConnectionUsingContext (target, type);
            }
            else
            {
                m_log.error("Target database does not exist with id: " + targetGUID);
                throw new DatabaseObjectNotFoundException("Database does not exist with id: " + targetGUID);
            } 
        }
        catch(Exception e) 
        {
            logger.log(Level.SEVERE, "Exception occurred while returning response "
                    + e.getMessage());
            throw e;
        }
        finally 
        { 
            JDBCUtil.close(stmt, rs); 
        }
    }
    
    /**
     * The header value is split on ':' into KIND:arg[:arg]; base64url text has no ':', so an
     * inline credential stays one token. For example, "NAMED:MYCRED:SYSMAN" passes MYCRED as the
     * credential name and SYSMAN as its owner. The result may be null when the chosen credential
     * method rejects its argument.
     */
    public static Connection getConnection (String targetGuid, String orclEmDbAuthorization) throws Exception
    {
        EMConnection conn = null;
        Map<String, String> targetInfo = getTargetInfo(targetGuid);
        String target = targetInfo.get("target");
        String type = targetInfo.get("type");
        
        if (orclEmDbAuthorization != null && !orclEmDbAuthorization.isEmpty())
        {
            // A KIND without enough arguments, such as "PREFERRED" alone or "NAMED:x", falls
            // through to the bad-request branch below.
            String[] authTokens = orclEmDbAuthorization.split(":");
            if (authTokens.length > 1 && "PREFERRED".equals(authTokens[0]))
            {
                //The credential set name for the target
                conn = getConnectionUsingPreferredCreds(target, type, authTokens[1]);
            }
            else if (authTokens.length > 2 && "NAMED".equals(authTokens[0]))
            {
                //The named credential name
                //The named credential owner
                conn = getConnectionUsingNamedCreds(target, type, authTokens[1], authTokens[2]);
            }
            else if (authTokens.length > 1 && "INLINE".equals(authTokens[0]))
            {
                //Credential string in base64 url encoding i.e. username:password:role whereas role is optional
                conn = getConnectionUsingInlineCreds(target, type, authTokens[1]);
            }
            else
            {
                m_log.error("Target database does not exist with id: " + targetGuid);
                throw new DatabaseObjectBadRequestException("Incorrect header");
            }
        }
        else
        {
            // With no header, this falls back to the same path as the single-argument
            // getConnection.
            conn = getConnectionUsingContext (target, type);
        }
    
        return conn;
 
    }
    
    /**
     * Runs the same lookup as getConnection(String) but returns the name and type under the keys
     * "target" and "type". The map is returned only after a row was found; otherwise
     * DatabaseObjectNotFoundException is thrown, logged and rethrown.
     */
    public static Map<String, String> getTargetInfo (String targetGuid) throws Exception 
    {
        Map<String, String> targetInfo = new HashMap<String, String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(SQL);
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                String target = rs.getString(1);
                String type = rs.getString(2);
                targetInfo.put("target", target);
                targetInfo.put("type", type);
            }
            else
            {
                m_log.error("Target database does not exist with id: " + targetGuid);
                throw new DatabaseObjectNotFoundException("Database does not exist with id: " + targetGuid);
            } 
        }
        catch(Exception e) 
        {
            logger.log(Level.SEVERE, "Exception occurred while returning response "
                    + e.getMessage());
            throw e;
        }
        finally 
        { 
            JDBCUtil.close(stmt, rs); 
        }
        return targetInfo;
    }
    
    /**
     * Asks the security context for a connection to the named target of the given type. Every
     * failure becomes DatabaseObjectForbiddenException: a NullPointerException in any of the three
     * steps is reported as "User not authenticated", and other exceptions keep their message.
     */
    public static EMConnection getConnectionUsingContext (String target, String type) throws Exception
    {
        EMConnection conn = null;
        try 
        {
            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
            EMTargetConnection targetConn = secContext.getTargetConnection(target, type);
            conn = (EMConnection)targetConn.getConnection();
        }
        catch (NullPointerException e) {
          throw new DatabaseObjectForbiddenException("User not authenticated");
        }
        catch (Exception e) {
            throw new DatabaseObjectForbiddenException(e.getMessage());
        }
        return conn;
    }
    
    /**
     * credType names a preferred credential set for the target type, resolved for this target, and
     * the resulting credential opens the connection. An empty map gives no extra info, and the
     * default activity is used. A null or empty set name returns null.
     */
    public static EMConnection getConnectionUsingPreferredCreds (String target, String type, String credType) throws Exception
    {
        EMConnection conn = null;
        if (credType != null && credType.length() > 0)
        {
            HashMap<String, String> map = new HashMap<>();
            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            EMCredentialReferenceForCredSet dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(type, credType, extraInfo, activity);
            conn =(EMConnection) DBConnectionUtil.getConnection (target, type, dbCredsRef.getCredential(target));
        }
        return conn;
    }
    
    /**
     * Looks up the credential by owner and name and connects with it; the factory takes the owner
     * first. Either argument being null returns null, but from the header path both are always
     * non-null split tokens.
     */
    public static EMConnection getConnectionUsingNamedCreds (String target, String type, String credName, String credOwner) throws Exception
    {
        EMConnection conn = null;
        
        if (credName != null && credOwner != null)
        {
            HashMap<String, String> map = new HashMap<>();
            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner, credName, extraInfo, activity);
            conn =(EMConnection) DBConnectionUtil.getConnection (target, type, dbCredsRef.getCredential());
            
        }
        return conn;
    }
    
    /**
     * Decodes base64url text of the form username:password or username:password:role. The role is
     * "normal" unless exactly three parts are present, and the decoded text must hold at least one
     * ':' so that a password part exists. Bytes become text with the platform default charset.
     * Null or empty input returns null.
     */
    public static EMConnection getConnectionUsingInlineCreds (String target, String type, String inlineCreds) throws Exception
    {
        EMConnection conn = null;
        String username, password, role;
        
        if (inlineCreds != null && !inlineCreds.isEmpty())
        {
            byte[] decodedBytes = Base64.getUrlDecoder().decode(inlineCreds);
            String decodedString = new String(decodedBytes);
            String[] userCredsTokens = decodedString.split(":");
            username = userCredsTokens[0];
            password = userCredsTokens[1];
            role = "normal";
            if (userCredsTokens.length == 3)
                role = userCredsTokens[2];
            conn =(EMConnection) DBConnectionUtil.getConnection(target, type, username, password, role);
        }
        return conn;
    } 
}
