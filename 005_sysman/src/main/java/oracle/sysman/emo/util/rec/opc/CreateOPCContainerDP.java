package oracle.sysman.emo.util.rec.opc;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ws.rs.core.Response;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.HaRESTClient;

import sun.misc.BASE64Encoder;

/**
 * Procedure that checks whether a Cloud storage container exists and creates
 * it if it does not. The connection details are read either from job
 * variables or from the target passed as argument.
 */
public class CreateOPCContainerDP extends BrBaseDP implements Function
{

  private Logger m_logger = Logger.getLogger("CreateOPCContainerDP.class");

  @SuppressWarnings("unused")
  private ResourceBundle      m_haBundle        = ResourceBundle.getBundle(
      HAPageMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
  
  JobOutputWriter          writer;

  private String              m_userName        = null;
  private String              m_password        = null;
  private String              m_endpoint        = null;
  private String              m_containerName   = null;
  private String              m_identityDomain  = null;
	
  @Override
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
	{
    m_logger.info("CreateOPCContainerDP:execute()", new Object[] {});
    setExecutionContext(execContext);
    
    try
    {
      /*  No arguments passed: the connection details are read from the job variables */
      if(LangUtil.isEmpty(arglist))
      {
        Connection repConn = getExecutionContext().getContextConnection();
        if (repConn != null)
          writer = new JobOutputWriter(getExecutionContext(), repConn);	
        /* Cloud connection details and Container name are stored in Variables */
        m_userName = getVariableValueAsString("WALLET_USER");
        m_password = getVariableValueAsString("WALLET_PASSWORD");
        m_identityDomain = getVariableValueAsString("IDENTITY_DOMAIN");
        m_endpoint = getVariableValueAsString("OPC_HOST");
        m_containerName  = getVariableValueAsString("CONTAINER_NAME");
        
        // Built before the emptiness check, so an empty container name still gives a URL of the
        // form "host/"; it is never used in that case because the method returns first.
        String containerURL = m_endpoint+"/"+m_containerName;   
        /* Checking whether Container Name is empty */
        if(LangUtil.isEmpty(m_containerName))
        {
          // writer is only set when the context connection is non-null, so with no connection this
          // call and every other writer use fail with a NullPointerException.
          writer.writeDebugMsgToJobLog("CreateOPCContainerDP.execute(): Container name is an empty string");
          return null;
        }
        // createAuthToken returns null when either credential is empty, and checkArgument then
        // rejects the null token before any REST call is made.
        String authToken = createAuthToken(m_userName, m_password);
        // The existence check runs first, so a PUT is only sent when the GET answers 404; any
        // other status aborts the job.
        if(!isContainerExist(containerURL, authToken, m_identityDomain)){
          createContainer(containerURL, authToken, m_identityDomain);  
        }
      }
      
      /* A target is passed: the connection details are read from the target,
       * depending on the optional type given as second argument.
       */
      if(arglist != null && arglist.length > 0)
      {
        if (!(arglist[0] instanceof Target))
        {
          m_logger.severe("CreateOPCContainerDP.execute(): Insufficient number of arguments or invalid arguments passed.", new Object[] {});
          throw new IllegalArgumentException(
              m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }
        Target targetItem = (Target) arglist[0];
        if (targetItem != null)
        {
          m_logger.fine("CreateOPCContainerDP:execute() - got target");
          Connection repConn = getExecutionContext().getContextConnection();
          if (repConn != null)
            writer = new JobOutputWriter(getExecutionContext(), repConn);
          String dpType = "";
          // The optional second argument must be a String; any other type fails the cast and ends
          // up as a ProcedureException.
          if(arglist.length > 1)
            dpType = (String) arglist[1];
          String containerURL = "";
          // For "ibackup" the target gives the full container URL, so no endpoint or identity
          // domain is read, and createContainer does not ask for a domain.
          if(dpType.equalsIgnoreCase("ibackup"))
          {
            m_userName = getTargetScalarValue(targetItem, "oss_username");
            m_password = getTargetScalarValue(targetItem, "oss_password");
            containerURL = getTargetScalarValue(targetItem, "oss_container_url");
            m_containerName = containerURL;
          }
          else
          {
            m_userName = getTargetScalarValue(targetItem, "WALLET_USER");
            m_password = getTargetScalarValue(targetItem, "WALLET_PASSWORD");
            m_identityDomain = getTargetScalarValue(targetItem, "IDENTITY_DOMAIN");
            m_endpoint = getTargetScalarValue(targetItem, "OPC_HOST");
            m_containerName  = getTargetScalarValue(targetItem, "CONTAINER_NAME");
            containerURL = m_endpoint+"/"+m_containerName;
            // Unlike the variable branch, this check runs after the URL is built from the target
            // values, but it has the same effect: no REST call is made for an empty name.
            if (m_containerName == null || m_containerName.isEmpty())
              {
                OPCBackupConfigUtil.writeDebugMsgToJobLog(writer, "CONTAINER_EMPTY");
                return null;
              }
          }
          String authToken = createAuthToken(m_userName, m_password);
          if(!isContainerExist(containerURL, authToken, m_identityDomain)){
            createContainer(containerURL, authToken, m_identityDomain);
          }
        }
      }
    }
    catch(Throwable ex)
    {
      // Every failure, including IllegalArgumentException from the argument checks, is logged and
      // rethrown as a ProcedureException carrying only its text.
      m_logger.severe(ex.getMessage(), ex);
      writer.writeErrMsgToJobLog(ex.toString());
      throw new ProcedureException(ex.toString());
    }
		return null;
	}

  /**
   * This method makes a REST API call and returns the response object.
   * method: GET - check for existence, PUT - create bucket.
   * authToken: authorization token
   * 
   * @param endpoint
   * @param authToken
   * @param identityDomain
   * @param method
   * @return Response object
   * @throws Exception
   */
  public Response restAPICall(final String endpoint, final String authToken,
                              final String identityDomain, final String method) throws Exception{

    checkArgument(authToken, "AUTH_TOKEN_IS_EMPTY");
    checkArgument(endpoint, "ENDPOINT_IS_EMPTY");
    checkArgument(method, "METHOD_IS_EMPTY");
    Map<String, String> header = new HashMap<String, String>();
    header.put("Authorization", authToken);

    // The identity-domain header is optional. The PUT in createContainer sends it whenever an
    // OPC host is set, because that method then rejects an empty domain first.
    if(identityDomain != null && !identityDomain.isEmpty()){
      header.put("X-USER-IDENTITY-DOMAIN-NAME", identityDomain);
    }
    header.put("Accept", "application/json");
  
    return HaRESTClient.request(method, endpoint, null, header, null);  
    
  }

  /**
   * Check whether a container/bucket exists. This also validates the
   * credentials. If the user cannot obtain the details of a container, then
   * verify the credentials.
   * containerURL: the URL of the container.
   * 
   * @return true if the container exists
   * @throws ProcedureException 
   */
  private  boolean isContainerExist(final String containerURL , final String authToken,final String identityDomain)
                               throws ProcedureException{
    try {
      checkArgument(authToken, "AUTH_TOKEN_IS_EMPTY");
      checkArgument(containerURL, "CONTAINER_URL_IS_EMPTY");
      Response resp = restAPICall(containerURL, authToken, identityDomain, "GET");
      // Only 200 counts as existing and only 404 as missing. Any other status, such as 401 for bad
      // credentials, is thrown with the response text.
      if (Response.Status.OK.getStatusCode() == resp.getStatusInfo().getStatusCode()) {
        String msg = "Bucket '" + containerURL + "' already exists.";
        m_logger.fine(msg);
        writer.writeDebugMsgToJobLog(msg);
      return true;
      } 
      else if (Response.Status.NOT_FOUND.getStatusCode() == resp.getStatusInfo().getStatusCode()) {
        // A 404 can also come from wrong account details, which is why the message says to check
        // them as well.
        String msg = "Bucket '" + containerURL + "' does not exist or verify the cloud account information.";
        m_logger.fine(msg);
        writer.writeDebugMsgToJobLog(msg);
        return false;
      } else {
        String msg = resp.toString();
        throw new ProcedureException(msg);
      }
    } catch (Exception e) {
      m_logger.severe("CreateOPCContainerDP.isContainerExist(): ", e);
      writer.writeErrMsgToJobLog(e.toString());
      throw new ProcedureException(e.toString());
    }
  }

  /**
   * Creates a Cloud container. * authToken: authorization token. *
   * containerURL: URL of the container. * identityDomain: The identity domain
   * 
   * @return true if the container has been created
   * @throws ProcedureException 
   */
  private boolean createContainer(final String containerURL, final String authToken, final String identityDomain )
                              throws ProcedureException{
    try {
      checkArgument(authToken, "AUTH_TOKEN_IS_EMPTY");
      checkArgument(containerURL, "CONTAINER_URL_IS_EMPTY");
      // The identity domain goes with the OPC host and is required here when one is set; a full
      // container URL ("ibackup") has no host and no domain.
      if (m_endpoint != null)
        checkArgument(identityDomain, "IDENTITY_DOMAIN_IS_EMPTY");
      Response resp = restAPICall(containerURL, authToken, identityDomain, "PUT");
      // Only 201 counts as success. Any other status, 202 included, is treated as a failure and
      // raised.
      if (Response.Status.CREATED.getStatusCode() != resp.getStatusInfo()
          .getStatusCode()){
        String msg =
            "Bucket '" + containerURL + "' has not been created successfully.\n" + resp.toString();
        m_logger.fine(msg);
        writer.writeDebugMsgToJobLog(msg);
        throw new ProcedureException(msg);
      }
      String msg = "Bucket '" + containerURL + "' has been created successfully.";
      m_logger.fine(msg);
      writer.writeDebugMsgToJobLog(msg);
      return true;
  } catch (Exception e) {
    m_logger.severe("CreateOPCContainerDP.createContainer(): ", e);
    writer.writeErrMsgToJobLog(e.toString());
    throw new ProcedureException(e.toString());
    }
  }

  /**
   * Encode the user credentials to BASE64 encoded String
   * 
   * @return authToken
   * @throws Exception 
   */
  private String createAuthToken(final String userName, final String password)
                          throws Exception{
      String authToken = null;
      // Both values must be non-empty, otherwise null is returned and the caller's argument check
      // fails.
      if(userName != null && !userName.isEmpty() && password != null && !password.isEmpty()){
        BASE64Encoder encode  = new BASE64Encoder();
        // Example: "u:p" becomes the bytes 75 3A 70, which encode as "dTpw", giving "Basic dTpw".
        authToken = encode.encode((userName + ":" + password).getBytes("UTF-8"));
        // BASE64Encoder breaks long output into lines, so the newlines are removed to keep the
        // header value on one line.
        authToken = "Basic " + authToken.replaceAll("\n", "");
      }
      return authToken;
  }
  
  /**
   * If any field is empty throw an exception
   * 
   * @param arg
   * @param label
   */
  private void checkArgument(final String arg,final String label){
    // Both null and empty count as missing. The general error message is logged first, followed by
    // the one for the given label.
    if (LangUtil.isEmpty(arg)) {
      writer.writeDebugMsgToJobLog(
          m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
      String err = m_resourceBundle.getString(label);
      writer.writeDebugMsgToJobLog(err);
      throw new IllegalArgumentException(err);
    }
  }
}
