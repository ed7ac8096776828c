package oracle.sysman.db.restfulapi.dbsec.user.common;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.Base64.Decoder;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.common.beans.TargetIdentifier;
import oracle.sysman.db.restfulapi.dbsec.user.beans.ErrorMessage;
import oracle.sysman.db.restfulapi.dbsec.user.beans.Link;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Base for the database account REST services: holds per-request state (credentials, connections,
 * error details) in instance fields, so one instance serves one request.
 */
public abstract class UserService extends DbAbstractRestAPI{

    private static final LoggerWrapper log = LoggerWrapper.getInstance(UserService.class);

    protected static final String RETRIEVE_USER_PROPERTIES_BY_USER_ID =
        " select " +
        "   username, " +
        "  account_status, " +
        "  lock_date, " +
        "  expiry_date, " +
        "  default_tablespace, " +
        "   temporary_tablespace, " +
        "   profile " +
        " from dba_users" +
        " where user_id = ? ";
    
    protected static final String RETRIEVE_USER_PROPERTIES_BY_USER_NAME =
        " select username, default_tablespace, temporary_tablespace, profile from dba_users where username = ? ";

    protected static final String SELECT_DATABASE_BY_GUID =
        "SELECT target_guid, target_name, target_type FROM sysman.mgmt_targets WHERE target_guid = HEXTORAW(?) AND target_type IN ('oracle_database','rac_database')";
    
    protected static final String SELECT_DBA_USER =
        " SELECT username FROM dba_users WHERE username = ? ";

    public static final String COMMON_PATH = "em/api/";
    public static final String DB_ID = "databaseId";
    public static final String ACCOUNT_ID = "accountNameId";
    public static final String DB_ID_PATH = "databases/{databaseId}";
    public static final String DB_ACCOUNT_ID_PATH = "accounts/{accountNameId}";
    protected static final String ACTIONS = "actions";
    public static final String DBTARGET_AUTHORIZATION = "ORCL-EM-DBTARGET-AUTHORIZATION";
    protected static final String COLON = ":";
    protected static final String INLINE_PREFIX = "INLINE";
    protected static final String SYSDBA = "SYSDBA";

    protected enum AccountServices {
        DATABASE_ACCOUNT("Accounts");

        private String service;

        AccountServices(String status) {
            this.service = status;
        }

        public String getService() { return service; }
    }

    // This is the default connect descriptor used for connecting to a database target
    protected final static String DEFAULT_CONN_DESC = null;
    // This is the default role used for connecting to the database target 
    protected final static String DEFAULT_ROLE = "NORMAL";
    // The default login user can connect to database target 
    protected final static String SYSDG_ROLE = "SYSDG";
    // The default empty string to initialize variables
    protected final static String DEFAULT_EMPTY_STR="";
    // By default we should not override user operation
    protected final static String DEFAULT_OVERRIDE_USER = "false";
    
    // variables for credentials of the target database
    protected String m_loginUserName = DEFAULT_EMPTY_STR;
    protected String m_loginUserPassword = DEFAULT_EMPTY_STR;
    protected String m_loginUserRole = DEFAULT_EMPTY_STR;
    
    
    // JSON Payload Properties
    protected final static String USERNAME = "userName";
    protected final static String ACCOUNT_PASSWORD = "accountPassword";
    protected final static String ACCOUNT_STATUS = "accountStatus";
    protected final static String LOCK_DATE = "lockDate";
    protected final static String EXPIRY_DATE = "expiryDate";
    protected final static String DEFAULT_TABLESPACE = "tablespaceName";
    protected final static String TEMPORARY_TABLESPACE = "tempTablespaceName";
    protected final static String PROFILE = "profile";    
    

    protected Connection m_repConn = null;
    protected ResourceBundle m_rb = null;

    /**
     * Only keys already present here are read from the payload; subclasses must seed the expected
     * keys before retrieveParamsFromPayload.
     */
    protected HashMap<String, String> payloadParams;
    protected String m_msgResponse;
    protected Response m_response = null;

    protected HashMap<String, String> m_relativeURLS = new HashMap<>();
    
    // error handling
    protected Status m_responseStatus;
    /**
     * The trigger methods set status, code and message here before throwing so the caller can
     * build the error response from them.
     */
    protected ErrorCode m_errorCode;
    protected String m_universalErrorMessage = "";
    protected String m_invalidTargetTypeMsg = "";
    protected String m_invalidConnDescMsg = "";
    protected String m_invalidAccountStatusMsg = "";
    protected String m_invalidAccountRoleMsg = "";

    protected HashMap<String, Link> m_links = new HashMap<>();
    
    protected String default_profile=null;
    protected String default_tablespace=null;
    protected String default_temptablespace=null;
    
    protected static final Decoder decoder = Base64.getDecoder();    
    
    public UserService() {        
        payloadParams = new HashMap<>();               
    }
    
    @Override
    public void initializeManager() throws Exception
    {
        m_msgResponse = DEFAULT_EMPTY_STR;
        // Loading the resource bundle to retrieve inventory specific localized messages from DBMsg.properties based on locale
        m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);

        // Keyed by service name; getLinkList turns this into the response links.
        m_relativeURLS.put(AccountServices.DATABASE_ACCOUNT.getService(), "/em/api/databases/{databaseId}");

        try {
            // A failed repository connection is reported as service unavailable, not as an
            // internal error.
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            triggerServiceUnavailableException(m_rb.getString("OMS_UNAVAILABLE"));
        }
    }

    /*
        List of standard error codes applicable to different request error scenarios
    */
    public enum ErrorCode {
        /**
         * Each code carries the HTTP status used by getExceptionResponse when no status is given.
         */
        INVALID_PARAMETER("InvalidParameter", Status.BAD_REQUEST),
        MISSING_PARAMETER("MissingParameter", Status.BAD_REQUEST),
        LIMIT_EXCEEDED("LimitExceeded", Status.BAD_REQUEST),
        RESOURCE_NOT_AUTH_NOT_FOUND("RelatedResourceNotAuthorizedOrNotFound", Status.BAD_REQUEST),
        NOT_AUTHENTICATED("NotAuthenticated", Status.UNAUTHORIZED),
        NOT_AUTHORIZED("NotAuthorized", Status.FORBIDDEN),
        /**
         * Not found and not authorized share one code so the response does not reveal which
         * applies.
         */
        NOT_AUTH_NOT_FOUND("NotAuthorizedOrNotFound", Status.NOT_FOUND),
        NOT_AUTH_OR_RESOURCE_ALREADY_EXISTS("NotAuthorizedOrResourceAlreadyExists", Status.CONFLICT),
        INCORRECT_STATE("IncorrectState", Status.CONFLICT),
        INTERNAL_SERVER_ERROR("InternalServerError", Status.INTERNAL_SERVER_ERROR),
        SERVICE_UNAVAILABLE("ServiceUnavailable", Status.SERVICE_UNAVAILABLE);
        
        protected final String errorCode;
        protected final Status httpStatus;

        ErrorCode(String pErrorCode, Status httpStatus) {
            this.errorCode = pErrorCode;
            this.httpStatus = httpStatus;            
        }

        public String getErrorCode() {
            return errorCode;
        }
        
        public Status getHttpStatus() {
            return httpStatus;
        }
    }

    protected String getErrorMsgAsJSONString(ErrorCode code, String pMessage) {
        String response = "";
        ErrorMessage responseFail = new ErrorMessage(code.getErrorCode(), pMessage);        
        try {
            // On a serialization failure this falls back to the hand-built JSON in ErrorMessage.
            response = 
                    oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(responseFail);  
        } catch (IOException e) {
            log.warn("IOException serializing error message", e);
            response = responseFail.retrieveDefaultErrorMsg();
        }
        
        return response;
    }
    
    protected Response getExceptionResponse(ErrorCode errorCode, Response.Status respStatus, String additionalInfo) {
        // The body is also kept in m_msgResponse as a side effect.
        m_msgResponse = getErrorMsgAsJSONString(errorCode, additionalInfo);        
        return Response.status(respStatus).entity(m_msgResponse).type(MediaType.APPLICATION_JSON).build();
    }    

    protected Response getExceptionResponse(ErrorCode errorCode, String additionalInfo) {
        return getExceptionResponse(errorCode, errorCode.getHttpStatus(), additionalInfo);               
    }
    
    protected Response getLocalizedExceptionResponse(ErrorCode errorCode, String msgID) {
        return getExceptionResponse(errorCode, m_rb.getString(msgID));        
    }
    
    protected void triggerMissingParamException(String errorMessage) throws BadRequestException {
        m_responseStatus = Status.BAD_REQUEST;
        m_errorCode = ErrorCode.MISSING_PARAMETER;
        m_universalErrorMessage = errorMessage;
        throw new BadRequestException(errorMessage);
    }

    protected void triggerInvalidParamException(String errorMessage) throws BadRequestException {
        m_responseStatus = Status.BAD_REQUEST;
        m_errorCode = ErrorCode.INVALID_PARAMETER;
        m_universalErrorMessage = errorMessage;
        throw new BadRequestException(errorMessage);
    }
    
    protected void triggerInvalidCredentialsException(String errorMessage) throws AuthException {
        m_responseStatus = Status.UNAUTHORIZED;
        m_errorCode = ErrorCode.NOT_AUTHENTICATED;
        m_universalErrorMessage = errorMessage;
        throw new AuthException(errorMessage);
    }

    protected void triggerForbiddenException(String errorMessage) throws AuthException {
        m_errorCode = ErrorCode.NOT_AUTHORIZED;
        m_responseStatus = Status.FORBIDDEN;
        m_universalErrorMessage = errorMessage;
        throw new AuthException(errorMessage);
    }    

    protected void triggerServiceUnavailableException(String errorMessage) throws ServiceUnavailableException {
        m_responseStatus = Status.SERVICE_UNAVAILABLE;
        m_errorCode = ErrorCode.SERVICE_UNAVAILABLE;
        m_universalErrorMessage = errorMessage;
        throw new ServiceUnavailableException(errorMessage);
    }

    protected void triggerNotFoundException(String errorMessage) throws NotFoundException {
        m_responseStatus = Status.NOT_FOUND;
        m_errorCode = ErrorCode.NOT_AUTH_NOT_FOUND;
        m_universalErrorMessage = errorMessage;
        throw new NotFoundException(errorMessage);
    }

    /** This method retrieves the connect descriptor using the parameters passed as arguments
     * @param protocol (tcp)
     * @param host hostname of the target database
     * @param port port number of the target database
     * @param sid SID of the target database
     * @param serviceName Service name of the target databse
     * @return
     */
    protected String getConnectDescriptor(String protocol, String host, String port, String sid, String serviceName) {
        // Both SID and SERVICE_NAME are always included, even when one is null, in which case the
        // text "null" is inserted.
        String connDesc =                
                "(DESCRIPTION= " + " (ADDRESS=(PROTOCOL=" + protocol + ")(HOST=" + host + ")(PORT=" + port + ")) " +
                " (CONNECT_DATA= " + "    (SID=" + sid + ")" +
                "     (SERVICE_NAME=" + serviceName + ")))";
        return connDesc;
    }
    
    /** This methods rertrives a list of linked urls which can be sent back in the response to the caller
     * @param selfURL the base url of the resource to be acted upon by the call 
     * @return
     */
    protected HashMap<String, Link> getLinkList(String selfURL) {
        HashMap<String, Link> links = new HashMap<>();            
        
        // The entry whose key matches selfURL, ignoring case, is stored as "self"; all others keep
        // their service name as key.
        this.m_relativeURLS.forEach( (k, v) -> { 
                Link uri = new Link(v); 
                links.put(
                    k.equalsIgnoreCase(selfURL) ? "self" : k,
                    uri); 
        });

        return links;
    }
    
    /**
     * This methods parses the inline credentials passed and initialises the 
     * user credentials fields with these details
     * Expected format - Authorization = INLINE:b64(username:password:role)
     * Here b64 means base 64 encoded creds
     * @throws AuthException
     */
    protected void parseInlineCreds(String credentialsObject) throws AuthException {
      // Everything after the first colon is the base64 part, e.g. "INLINE:abc=" decodes "abc=";
      // with no colon indexOf is -1 and the whole string is decoded.
      int index=credentialsObject.indexOf(COLON);
      index =index+1;
      String credentials = credentialsObject.substring(index);
      // Bytes are decoded with the platform default charset.
      String decodedCreds = new String(decoder.decode(credentials));
      retrieveInlineCreds(decodedCreds);
      
      // The role defaults to NORMAL only after parsing, so a missing third token still connects.
      if (StringUtils.isBlank(m_loginUserRole)) {
        m_loginUserRole = DEFAULT_ROLE;
      }
      
      if(StringUtils.isBlank(m_loginUserName) || StringUtils.isBlank(m_loginUserPassword)) {
          triggerInvalidCredentialsException(m_rb.getString("INVALID_TARGET_CREDS_MISSING_USER_PASSWORD")); 
      }
    }    
    
    /**
     * This methods parses the inline SYSDBA credentials passed and initialises the 
     * user credentials fields with these details 
     * Expected format - Authorization = INLINE:b64(username:password:role)
     * Here b64 means base 64 encoded creds
     * @throws AuthException
     */
    protected void parseInlineSYSDBACreds(String credentialsObject) throws AuthException {
      // Unlike parseInlineCreds, decoding errors here are turned into an unauthorized response,
      // and a role other than SYSDBA gives forbidden.
      try
      {
        int index=credentialsObject.indexOf(COLON);
        index =index+1;
        String credentials = credentialsObject.substring(index);
        String decodedCreds = new String(decoder.decode(credentials));
        retrieveInlineCreds(decodedCreds);

        if(StringUtils.isBlank(m_loginUserName) || StringUtils.isBlank(m_loginUserPassword)) {
          triggerInvalidCredentialsException(m_rb.getString("INVALID_TARGET_CREDS_MISSING_USER_PASSWORD")); 
        }
        else if (StringUtils.isBlank(m_loginUserRole) || !m_loginUserRole.equalsIgnoreCase(SYSDBA)) {
          triggerForbiddenException(m_rb.getString("INVALID_TARGET_CREDS_INCORRECT_ROLE"));
        }
      }
      catch(AuthException e)
      {
        // Rethrown so the specific auth message is kept rather than replaced by the generic one
        // below.
        throw e;
      }
      catch(Exception e)
      {
        triggerInvalidCredentialsException(m_rb.getString("INVALID_TARGET_CREDS"));
      }
    }

    /*
     * This method parses the inline name, password and role(if available) from provided input credentials
     */
    protected void retrieveInlineCreds(String credentialDetails) {
      // Fields are only overwritten for tokens present, so earlier values survive if fewer tokens
      // arrive.
      int tokenNumber = 0;
      // Empty tokens are skipped, so "user::SYSDBA" gives password "SYSDBA" and no role; a
      // password containing ":" is split.
      StringTokenizer token = new StringTokenizer(credentialDetails,":");
      while(token.hasMoreTokens())
      {
        String inlineCredsToken=token.nextToken();
        if(tokenNumber == 0)
        {
            m_loginUserName=inlineCredsToken.trim();
        }
        else if(tokenNumber == 1)
        {
            m_loginUserPassword=inlineCredsToken.trim();
        }
        else
        {
          // Every token after the second overwrites the role, so the last one wins.
          m_loginUserRole=inlineCredsToken.trim();
        }
        tokenNumber++;
      } 
    }
    
    /*
        This method helps to validate the db target credentials
    */
    protected void validateTargetCreds(String dbTargetCredsStr) throws AuthException {

      // Checks only the prefix form TYPE:rest; the base64 part is parsed later.
      if (StringUtils.isBlank(dbTargetCredsStr)) {
        triggerInvalidCredentialsException(m_rb.getString("MISSED_TARGET_CREDS"));
      }
      else
      {
        int colon_index = dbTargetCredsStr.indexOf(COLON);
        switch (dbTargetCredsStr.indexOf(COLON)) {
          // No colon at all: the credential type separator is missing.
          case -1:
            triggerInvalidCredentialsException(m_rb.getString("INVALID_TARGET_CREDS_MISSING_COLON"));
            break;
          // A leading colon means the type is empty.
          case 0:
            triggerInvalidCredentialsException(m_rb.getString("INVALID_TARGET_CREDS_MISSING_CRED_TYPE"));
            break;
          default:
            String credentials_type = dbTargetCredsStr.substring(0, colon_index);
            // Case sensitive match, so "inline:" is rejected.
            if (!INLINE_PREFIX.equals(credentials_type)) {
              triggerInvalidCredentialsException(m_rb.getString("INVALID_TARGET_CREDS_INCORRECT_CRED_TYPE"));
            }
        }
      }
    }
    
    //Parsing the payload for property values to be set during user creation
    protected void retrieveParamsFromPayload(String inputPayload) throws BadRequestException{

        try {
            JSONObject jsonCreateUser = new JSONObject(inputPayload);
            
            // Retrieving the params from the payload for user creation and
            // placing them in a local hashmap
            payloadParams.forEach((k, v) -> {

                // Missing or JSON null keys keep their existing value; other values are stored as
                // strings.
                if (!jsonCreateUser.isNull(k)) {
                    payloadParams.put(k, jsonCreateUser.optString(k));
                }             
            });

        } catch (JSONException e) {

            triggerInvalidParamException(m_rb.getString("INVALID_JSON_PAYLOAD"));
        }      
    }

    /**
     * This method checks if the database user already exists in given database target
     * @param targetName , targetType
     * @param connDesc
     * @param credUserName , credPassword , credRole
     * @param targetUserName
     * @return flag specying if the user exists
     * @throws SQLException , EMCredentialException , InvalidArgumentException 
     */
    protected boolean userAlreadyExists(String targetName, String targetType, String connDesc, String credUserName, String credPassword, String credRole, 
        String targetUserName) throws SQLException, EMCredentialException, InvalidArgumentException
    {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        EMConnection targetConnection = null;
        boolean userExists = false;

        try
        {
            // If the connect descriptor is passed in the request then it is used to make the connection to the target
            if (connDesc != null && !connDesc.isEmpty()) {
                targetConnection = TargetUtils.getTargetConnection(connDesc, credUserName, credPassword, credRole);
            } 
            // else the connection is made to the target using the target name and type
            else{
                targetConnection = TargetUtils.getTargetConnection(targetName, targetType, credUserName, credPassword, credRole);
            }
            // The username is compared exactly, so case matters as stored in dba_users.
            stmt = targetConnection.prepareStatement(SELECT_DBA_USER);
            stmt.setString(1, targetUserName);
            rs = stmt.executeQuery();

            // flag is set to true if the user already exists
            if(rs.next()){
                userExists = true;
            }

        }
        catch(SQLException e)
        {
            throw e;
        }
        finally
        {
            // close all the SQL elements
            JDBCUtil.close(stmt, rs);
        }
        return userExists;
    }

    /**
     * This method validates the database target id , checks if the target exists and if its a valid database target
     * 
     * @param targetGuid
     * @return
     * @throws SQLException, BadRequestException, NotFoundException
     */
    protected TargetIdentifier validateDatabaseResource(String targetGuid) throws SQLException, BadRequestException, NotFoundException
    {
        TargetIdentifier targetDetails = new TargetIdentifier();
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            // The guid is passed as hex text and converted with HEXTORAW.
            stmt = m_repConn.prepareStatement(SELECT_DATABASE_BY_GUID);
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();

            if(rs.next())
            {
                // if the target found is not of type database/cluster then a bad request is triggered
                if(!(rs.getString("target_type").equalsIgnoreCase("oracle_database")) && 
                    !(rs.getString("target_type").equalsIgnoreCase("rac_database"))){

                    triggerInvalidParamException(m_rb.getString("INVALID_TARGET_DB_TYPE"));
                }
                // only if the target is of type database/cluster, then it is set the target object following row is retrieved
                else
                {
                    targetDetails.setTargetGuid(rs.getString("target_guid"));
                    targetDetails.setTargetName(rs.getString("target_name"));
                    targetDetails.setTargetType(rs.getString("target_type"));
                }

            }
            // if target not found, a not found exception is triggered
            else{
                // Throws, so an unknown guid never returns the empty TargetIdentifier.
                triggerNotFoundException(m_rb.getString("TARGET_NOT_FOUND"));
            }
        }
        catch(SQLException e)
        {
            throw e;
        }
        catch(BadRequestException e)
        {
            throw e;
        }
        finally
        {
            // close all the SQL elements
            JDBCUtil.close(stmt, rs);
        }
        return targetDetails;
    }

    /***
     * This method checks whether the connect descriptor passed in the request is valid
     * @param connDesc 
     * @throws BadRequestException
     */
    protected void validateConnectDesc(String connDesc) throws BadRequestException
    {
    	// if connDesc is null, it will be turned into an empty string
        String connDescUpper = connDesc!=null ? connDesc.toUpperCase() : "";
    	
        // Blank input is checked before content, so whitespace-only gives the empty-descriptor
        // message.
        if(StringUtils.isBlank(connDesc))
        {
            triggerInvalidParamException(m_rb.getString("EMPTY_CONNECT_DESCRIPTOR"));
        }
        else if (!connDescUpper.contains("DESCRIPTION") || !connDescUpper.contains("ADDRESS") || !connDescUpper.contains("PROTOCOL") || 
                !connDescUpper.contains("HOST") || !connDescUpper.contains("PORT") || !connDescUpper.contains("CONNECT_DATA")){         
            triggerInvalidParamException(m_rb.getString("INVALID_CONNECT_DESCRIPTOR"));        
        } 
    }

    /**
     * This method retrieves the account name , account status , lock date , expiry date , tablespace name , temp tablespace name and profile name of the db user
     * @param targetName ,targetType
     * @param connDesc
     * @param credUserName , credPassword , credRole
     * @param targetUserId
     * @return HashMap of user details
     * @throws SQLException , NotFoundException , EMCredentialException , InvalidArgumentException
     */
    protected HashMap<String, String> retrieveUserProperties(String targetName, String targetType, String connDesc, String credUserName, String credPassword, String credRole, 
        Integer targetUserId) throws SQLException, NotFoundException, EMCredentialException, InvalidArgumentException
    {

        ResultSet rs = null;
        PreparedStatement stmt = null;
        EMConnection targetConnection = null;
        HashMap<String, String> userProperties = new HashMap<>();

        try
        {
            // If the connect descriptor is passed in the request then it is used to make the connection to the target
            if (connDesc != null && !connDesc.isEmpty()) {
                targetConnection = TargetUtils.getTargetConnection(connDesc, credUserName, credPassword, credRole);
            } 
            // else the connection is made to the target using the target name and type
            else{
                targetConnection = TargetUtils.getTargetConnection(targetName, targetType, credUserName, credPassword, credRole);
            }
            stmt = targetConnection.prepareStatement(RETRIEVE_USER_PROPERTIES_BY_USER_ID);            
            // Unboxing a null id throws NullPointerException here.
            stmt.setInt(1, targetUserId);
            rs = stmt.executeQuery();
            if(rs.next())
            {   
                userProperties.put(USERNAME, rs.getString("username"));
                userProperties.put(ACCOUNT_STATUS , rs.getString("account_status"));
                // A lock date whose text contains "null" in any case is returned as "".
                userProperties.put(LOCK_DATE, StringUtils.containsIgnoreCase(rs.getString("lock_date"), "null") ? "":rs.getString("lock_date"));
                userProperties.put(EXPIRY_DATE, StringUtils.containsIgnoreCase(rs.getString("expiry_date"), "null") ? "":rs.getString("expiry_date"));
                userProperties.put(DEFAULT_TABLESPACE , rs.getString("default_tablespace"));
                userProperties.put(TEMPORARY_TABLESPACE , rs.getString("temporary_tablespace"));
                userProperties.put(PROFILE, rs.getString("profile"));
            }
            // if user not found, a not found exception is triggered
            else{
                // The user id is formatted with String.valueOf so it is not grouped as a locale
                // number, e.g. 1234 not "1,234".
                triggerNotFoundException(MessageFormat.format(m_rb.getString("DB_USER_NOT_FOUND"),String.valueOf(targetUserId)));
            }

        }
        catch(SQLException e)
        {
            throw e;
        }
        finally
        {
            // close all the SQL elements
            JDBCUtil.close(stmt, rs);
        }
        return userProperties;
    }

    /**
     * The name, tablespaces and profile of a monitoring account of the target, by its name; the
     * connection as TargetUtils.getTargetConnection opens it.
     */
    protected HashMap<String, String> retrieveUserProperties(String targetName, String targetType, String connDesc,
        String dbCredName, String dbCredOwner, String dbPrefCredName, String credUserName, String credPassword,
        String credRole, String targetUserName) throws SQLException, NotFoundException, EMCredentialException, InvalidArgumentException
    {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        Connection targetConnection = null;
        HashMap<String, String> userProperties = new HashMap<>();
        try
        {
            targetConnection = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName,
                dbCredOwner, dbPrefCredName, credUserName, credPassword, credRole);
            stmt = targetConnection.prepareStatement(RETRIEVE_USER_PROPERTIES_BY_USER_NAME);
            stmt.setString(1, targetUserName);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                userProperties.put("monitoringUserName", rs.getString("username"));
                userProperties.put(DEFAULT_TABLESPACE, rs.getString("default_tablespace"));
                userProperties.put(TEMPORARY_TABLESPACE, rs.getString("temporary_tablespace"));
                userProperties.put(PROFILE, rs.getString("profile"));
            }
            else
            {
                triggerNotFoundException(MessageFormat.format(m_rb.getString("DB_USER_NOT_FOUND"), targetUserName));
            }
        }
        finally
        {
            JDBCUtil.close(targetConnection, stmt, rs);
        }
        return userProperties;
    }

    // set the response properties from the exception
    protected void setupSQLExceptionProperties(SQLException e)
    {
        m_responseStatus = Status.INTERNAL_SERVER_ERROR;
        m_errorCode = ErrorCode.INTERNAL_SERVER_ERROR;
        // Newlines are flattened so the message fits on one line of the JSON error; a null message
        // throws here.
        m_universalErrorMessage = e.getMessage().replace("\n", " ");
    }

    //process the response and set the response variables
    protected abstract void processBackendResponse();
}
