package oracle.sysman.emWebservices.inbound.annotatingAlerts;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.jws.WebMethod;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.BindingType;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.emWebservices.inbound.constants.Constants;
import oracle.sysman.emWebservices.inbound.databaseConnectionService.ConnectionServiceWrapper;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl.AuthenticationException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl.SystemException;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;
import oracle.webservices.annotations.PortableWebService;

import org.apache.log4j.Category;

/**
 * The <code>AlertAnnotationProcessor</code> class basically acts as the End-point of the <code>Web-Service</code>.
 * <p>A <code>Web-Service</code> method, <code>annotateAlert(AlertAnnotation annotation)</code> is exposed, which
 * can be used to annotate an already existing alert on a target in the Enterprie Manager with some textual annotation,
 * describing the status of the alert. The alert needs to be existing, else an Exception is thrown.
 */
@PortableWebService(serviceName = "AlertAnnotationProcessorService", targetNamespace = "oracle.sysman.emWebservices.inbound.annotatingAlerts.AlertAnnotationProcessor", portName = "AlertAnnotationProcessorPort")
@BindingType(value = "http://schemas.xmlsoap.org/wsdl/soap/http")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public class AlertAnnotationProcessor
{
    /**
     * If the Alert GUID doesn't exist in the EM repository.
     */
    private final static int INVALID_HEX_NUMBER = 1465;

    /**
     * The <code>Logger</code> for tracing errors or trivial.
     */
    private static Category logCategory = Category.getInstance("oracle.sysman.emWebservices.inbound.annotatingAlerts.AlertAnnotationProcessor");

    /**
     * Basic constructor 
     */
    public AlertAnnotationProcessor()
    {
    }

    /**
     * Web-Service method of type <code>boolean</code> that accepts a xml document as the input. The xml-document in turn is marshalled onto <code>AlertAnnotation</code> bean.
     * <p>Returns <code>true</code> on successful annotation of the alert.
     * @param annotation The <code>javabean</code> which holds the annotations to be added to the specified alert.
     * @return boolean Returns <code>true</code> on successful inclusion of annotations to the specified alert.
     * Exceptions:
     * AuthenticationException - On invalid user credentials or unknown user.
     * AuthorizationException - On insufficient EnterpriseManager privilege to perform this operation.
     * InvalidAlertGUIDException - On invalidAlert GUID specified in the annotation xml.
     * InvalidAnnotationException - Thrown if compulsory fields in AlertAnnotation bean are not provided.
     * SystemException - On occurence of any other unknown Exception.
     */
    @WebMethod
    public boolean annotateAlert(AlertAnnotation annotation) throws AuthenticationException, SystemException, InvalidAlertGUIDException, AuthorizationException, InvalidAnnotationException
    {
        // The annotation argument is dereferenced here before any validation, so a null request
        // body fails with a NullPointerException rather than a declared exception.
        logCategory.debug("Entered AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> Received annotation is " + annotation.toString());

        //Initialize and declare all local variables
        String username = annotation.getUsername();
        String password = annotation.getPassword();
        String alertGUID = annotation.getAlertGUID();
        String comment = annotation.getAnnotation();
        // Role passed to credential validation; Constants maps "Default_Role" to "normal".
        String role = Constants.getProperty("Default_Role");
        CallableStatement callStatement = null;
        Connection conn = null;

        //Validations for not null username, password, alertGUID and annotation
        if(alertGUID == null || alertGUID.equals(""))
        {
            String msg = "AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> Alert GUID cannot be null";
            logCategory.error(msg);
            throw new InvalidAlertGUIDException(msg);
        }
        if(comment == null || comment.equals(""))
        {
            String msg = "AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> Annotation cannot be null";
            logCategory.error(msg);
            throw new InvalidAnnotationException(msg);
        }
        // A missing username or password is reported as an authentication failure rather than an
        // invalid annotation.
        if(username == null || username.equals(""))
        {
            String msg = "AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> User cannot be null";
            logCategory.error(msg);
            throw new AuthenticationException(msg);
        }
        if(password == null || password.equals(""))
        {
            String msg = "AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> Password cannot be null";
            logCategory.error(msg);
            throw new AuthenticationException(msg);
        }

        try
        {
            //Check if the user specified in the XML document really exists. If not, reject the request.
            if(!checkIfUserExists(username))
            {
                String msg = "Invalid login credentials.";
                logCategory.error(msg);
                throw new AuthenticationException(msg);
            }

            //Authenticate the user with the password received in the annotation.
            boolean credentialsValidated = false;
            try
            {
                credentialsValidated = ConnectionServiceWrapper.validateCredential(username, password, role);
                if(!credentialsValidated)
                {
                    String msg = "Invalid login credentials.";
                    logCategory.error(msg);
                    throw new AuthenticationException(msg);
                }
            }
            catch(java.sql.SQLException sqle)
            {
                String msg = "Invalid login credentials.";
                logCategory.error(msg);
                throw new AuthenticationException(msg);
            }

            //Debug statement
            String msg = "AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> Successfully authenticated user with the credentials received in the alert.";
            logCategory.debug(msg);

            //Check for user privileges. If the user doesnt have sufficient privileges to the target, reject the request.
            if(!doesUserHavePrivilege(annotation))
            {
                String msg2 = "Insufficient privilege to annotate alert with GUID " + annotation.getAlertGUID();
                logCategory.error(msg2);
                throw new AuthorizationException(msg2);
            }


            // Call the SP, EMD_SCHEMA.add_severity_annotation, to annotate the alert.
            String callSignature = "{call EMD_SCHEMA.add_severity_annotation(?, ?, ?, ?, ?)}";

            conn = getDatabaseConnection();

            //Prepare the call statement
            callStatement = conn.prepareCall(callSignature);

            //Pass the arguments, deduced from the AlertAnnotation bean
            callStatement.setString(1, /*alert_guid*/alertGUID);
            callStatement.setString(2, /*annotation*/annotation.getAnnotation());
            callStatement.setString(3, /*annotatedBy*/annotation.getUsername());

            // The annotation time is taken from this server's clock at call time, not from the
            // request.
            Timestamp timestamp = new Timestamp(new Date().getTime());
            callStatement.setTimestamp(4, /*annotatedTime*/timestamp);
            // The fifth procedure argument is always passed as a VARCHAR null.
            callStatement.setNull(5, java.sql.Types.VARCHAR);
            callStatement.execute();

            //Debug statement
            logCategory.debug("AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> Successfully added annotation for the specified alert in EnterpriseManager repository. Annotation Details follow " + annotation.toString());
        }
        catch(SQLException e)
        {
            // Only SQLException and InvalidAlertGUIDException are caught here; authentication and
            // authorization exceptions propagate unchanged, though the finally block still runs.
            logCategory.error("AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation)", e);
        	throw new SystemException("AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation) >> " + e.getMessage());
        }
        catch(InvalidAlertGUIDException e)
        {
        	logCategory.error("AlertAnnotationProcessor::annotateAlert(AlertAnnotation annotation)", e);
        	throw e;
        }
        finally
        {
            // Commit runs in finally, so it also runs after an exception, including one thrown
            // before the call executed. A failed commit closes the resources and replaces any
            // exception already in flight with SystemException.
            if(conn!=null)
            {
                try
                {
                    conn.commit();
                }
                catch(SQLException e)
                {
                	JDBCUtil.close(conn, callStatement);
                	throw new SystemException(e);
                }
            }
            // Each helper opens and closes its own connection, so one request uses up to three
            // separate connections and only this last one is committed.
            JDBCUtil.close(conn, callStatement);
        }
        return true;
    }

    /**
     * Method, <code>getDatabaseConnection()</code>, returns the database connection to <code>SYSMAN</code> schema.
     * @return Connection The database connection returned back.
     * @throws SQLException On any database related errors.
     */
    protected Connection getDatabaseConnection() throws SQLException
    {
        return ConnectionServiceWrapper.getConnection();
    }

    /**
     * Routine that takes an input username and deduces if the same exists in the EnterpriseManager infrastructure.
     * <p>Used to validate the entire set of user credentials from the XML document received.
     * @param username The login username.
     * @return boolean <code>true</code> if username exists in the EM repository, <code>false</code> otherwise.
     * @throws SQLException On any database related errors.
     */
    protected boolean checkIfUserExists(String username) throws java.sql.SQLException
    {
        logCategory.debug("Entered Authentication_State::checkIfUserExists(ExecutionContext ec, InputEvent ie)");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        try
        {
            conn = this.getDatabaseConnection();

            // Input is trimmed and upper-cased before the lookup, so " scott " and "SCOTT" match
            // the same row; stored names must be upper case to be found.
            String uname = username.trim().toUpperCase();
            String sql = "SELECT USER_NAME FROM MGMT_CREATED_USERS WHERE USER_NAME = ?";
            ps = conn.prepareStatement(sql);
            ps.setString(1, uname);

            resultSet = ps.executeQuery();
            if(resultSet.next()) //User exists
            {
                logCategory.debug("Exiting Authentication_State::checkIfUserExists(ExecutionContext ec, InputEvent ie) with successful status.");
                return true;
            }
            else //User doesnt exist
            {
                logCategory.debug("Exiting Authentication_State::checkIfUserExists(ExecutionContext ec, InputEvent ie) with failure status.");
                return false;
            }
        }
        finally
        {
            JDBCUtil.close(conn, ps, resultSet);
        }
    }

    /**
     * Returns back true, if the user has the minimum privilege. i.e., Operator.
     * @param annotation The <code>Web-Service</code> request as marshalled onto the <code>AlertAnnotation</code> bean.
     * @return boolean True, if the user has the minimum <code>EnterpriseManager</code> privileges.
     * <p>Throws back an <code>InvalidAlertGUIDException</code> if the alert GUID being annotated doesnt exist in the EnterpriseManager repository.
     * @throws InvalidAlertGUIDException If the alert GUID being annotated doesnt exist in the EnterpriseManager repository.
     * @throws SQLException On database related errors.
     */
    protected boolean doesUserHavePrivilege(AlertAnnotation annotation) throws InvalidAlertGUIDException, java.sql.SQLException
    {
        logCategory.debug("Entered AlertAnnotationProcessor::doesUserHavePrivilege (AlertAnnotation annotation)");

        // HEXTORAW expects a hex string, while the bound value is a RAW built from the GUID's
        // ASCII bytes. If that conversion fails, Oracle raises the error number held in
        // INVALID_HEX_NUMBER, and the catch below maps it to InvalidAlertGUIDException.
        String querySignature = "SELECT TARGET_GUID FROM MGMT_VIOLATIONS WHERE VIOLATION_GUID = HEXTORAW(?)";

        Connection conn = null;
        OraclePreparedStatement statement = null;
        CallableStatement callStatement = null;
        ResultSet rs = null;

        //Convert the specified ASCII alert_guid to RAW, because that is how SysMan database stores the Alert GUIDs.
        RAW violation_guid = new RAW(StringUtil.asciiStringToByteArray(annotation.getAlertGUID()));

        try
        {
            conn = getDatabaseConnection();
            statement = (OraclePreparedStatement) conn.prepareStatement(querySignature);

            //Pass the input violation guid
            statement.setRAW(1, violation_guid);

            //Execute the query and retrieve the result set.
            rs = statement.executeQuery();

            //The user has sufficient privilege on the target only if the corrsponding alert exists in the EM repository.
            //If the Alert GUID doesnt exist, an Exception needs to be thrown.
            String targetGUIDString = null;
            // If several rows match, the last row's target GUID wins.
            while(rs.next())
            {
                targetGUIDString = rs.getString(1);
            }

            if(targetGUIDString == null || targetGUIDString.equalsIgnoreCase(""))
            {
                String msg = "AlertAnnotationProcessor::doesUserHavePrivilege (AlertAnnotation annotation) >> Alert GUID "+annotation.getAlertGUID()+" invalid. No corresponding alert exists in Enterprise Manager repository.";
                logCategory.error(msg);
                throw new InvalidAlertGUIDException(msg);
            }

            // Next check if the user has sufficient privileges on the target referred in the Alert Document.		
            String callSignature = "{? = call MGMT_USER.HAS_PRIV(?, ?, ?)}";

            //Prepare the call statement
            callStatement = conn.prepareCall(callSignature);
            callStatement.registerOutParameter(1, java.sql.Types.INTEGER);
            //username, privilege, target_guid
            callStatement.setString(2, annotation.getUsername());
            // Operator privilege on the alert's target is the minimum needed to annotate.
            callStatement.setString(3, "OPERATOR_TARGET");
            callStatement.setString(4, targetGUIDString);

            callStatement.execute();

            int result = 0;
            result = callStatement.getInt(1);

            logCategory.debug("Exiting AlertAnnotationProcessor::doesUserHavePrivilege (AlertAnnotation annotation)");
            // Any non-zero result from HAS_PRIV counts as granted.
            return (result == 0 ? false : true);
        }
        catch(java.sql.SQLException se)
        {
            // Any other SQL error is rethrown as-is and becomes a SystemException in
            // annotateAlert.
            if(se.getErrorCode() == INVALID_HEX_NUMBER)
            {
            	String msg = "AlertAnnotationProcessor::doesUserHavePrivilege (AlertAnnotation annotation) >> Alert GUID " + annotation.getAlertGUID() + " invalid. No corresponding alert exists in Enterprise Manager repository.";
                logCategory.error(msg);
            	throw new InvalidAlertGUIDException(msg);
            }
            else
            {
            	throw se;
            }
        }
        finally
        {
        	// The callable statement is closed separately because it may be null when the GUID
        	// check fails first.
        	JDBCUtil.close(callStatement);
            JDBCUtil.close(conn, statement, rs);
        }
    }
}
