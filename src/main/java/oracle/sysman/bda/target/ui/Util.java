/*
 * Static helpers for the BDA target pages: reading the current servlet request, choosing enabled
 * or disabled icon paths, formatting localized messages, looking up monitoring credentials, and
 * running a Java class on a remote host through an agent TMClient operation. The two remote
 * runners build the same java -classpath command line and wrap any failure in
 * EMApplicationException. They differ in target context, main class, and how arguments and login
 * data are passed.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class Util {
  private static final Logger s_log = Logger.getLogger(Util.class);

  /**
   * Works only during a JSF request, since it reads the current FacesContext, and the cast expects
   * a servlet request.
   */
  public static HttpServletRequest getCurrentRequest() {

    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest)ectx.getRequest();




    return request;
  }

  /**
   * The disabled flag picks the _dis variant of the icon, e.g. true gives /images/delete_dis.png;
   * the edit and add helpers below follow the same rule.
   */
  public static String getDeleteImage(boolean disabled) {
    String icon = "/images/delete_ena.png";
    if (disabled) {
      icon = "/images/delete_dis.png";
    }
    return icon;
  }

  public static String getEditImage(boolean disabled) {
    String icon = "/images/update_ena.png";
    if (disabled) {
      icon = "/images/update_dis.png";
    }
    return icon;
  }
  
  public static String getAddImage(boolean disabled) {
    String icon = "/images/add_ena.png";
    if (disabled) {
      icon = "/images/add_dis.png";
    }
    return icon;
  }
    
  
  /**
   * Looks the key up in the BdaTargetUiMsg bundle for the request locale. With null params the
   * text is returned as stored; otherwise MessageFormat fills the placeholders, e.g. a text Host
   * {0} with {"h1"} gives Host h1. Only the formatted path treats apostrophes as quoting.
   */
  public static String getDisplayMessage(String msg, Object[] msgParams) {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = 
      ResourceBundle.getBundle("oracle.sysman.bda.target.ui.BdaTargetUiMsg", 
                              locale);
    if (msgParams != null)  
      return MessageFormat.format(bundle.getString(msg), msgParams);
    else
      return bundle.getString(msg);
  }
    
  /**
   * Runs HadoopMetricsHTTPSCall through the agent at agentUrl, using SSH password authentication
   * with agentU and agentP on agentHost, and returns the operation's output text. bdacliCmd is
   * split on single spaces, so double spaces yield empty arguments and quoted values are not kept
   * together.
   */
  public static String runBdacliOnRemoteHost(String agentHost, String agentUrl, String agentU,
                                       String agentP, String pluginBaseDir, String bdacliCmd) {
    String output = null;
    try {
        TMClientFactory.getDefaultTMClientFactory();
        TMClient tmClient               = TMClientFactory.getTMClient(agentUrl);
        // The context is the host target named agentHost, unlike runRestOnAgent, which uses the
        // agent's own target.
        tmClient.setTargetContext(TargetID.generateID("host", agentHost)); 
        TMSSHHostInfo hostInfo          = new TMSSHHostInfo(agentHost);
        TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();
        authScheme.setUsername(agentU);
        authScheme.setPassword(agentP);
        authScheme.setSshHostInfo(hostInfo); 
        
        String[] parts = bdacliCmd.split(" ");
        
        String command = "java";
        List<String> argList = new ArrayList<String>();
        argList.add("-classpath");
        // The classpath joins the agent's jlib jars with the plugin's archives directory.
        argList.add("%emdRoot%/jlib/*:"+ pluginBaseDir +"/archives/*");
        argList.add("oracle.sysman.bda.fetchlet.pojo.HadoopMetricsHTTPSCall");
        for (String part : parts) {
            argList.add(part);
        }
        TMUserDefinedOperation operation = new TMUserDefinedOperation(command,argList);
        TMOperationInput opInput = operation.input();
        TMOperationOutput opOutput = operation.output();
        tmClient.performOperation(operation, authScheme, opInput, opOutput);
        output = opOutput.getOutput();
        opOutput.getExitCode();
    } catch (Exception e) {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), 
                                       new LocalizedMessage(e.getMessage()), e);  
    }
    return output;
  } 
    
  /**
   * The sc argument is replaced by the current security context before use. The credential comes
   * from the credential service's monitoring credential named namedCred for the given target; it
   * can be null, which callers check.
   */
  public static EMCredential getEMCred(Connection conn, EMSecurityContext sc, String targetName, String targetType, String namedCred) throws Exception {
      EMCredential cred = null;
      sc = EMSecurityContext.getSecurityContext();
      EMSecurityContext context = sc;
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cred = cs.getMonitoringCredential(conn, targetName, targetType, namedCred);
      return cred;
  }
    
     /**
      * Runs the class named by loc with url and the body as arguments, using NO_BODY when the body
      * is empty. The user and password, joined by "::", go in as the operation input instead of
      * the argument list. A null body fails inside the try and surfaces as EMApplicationException.
      */
     public static String runRestOnAgent(String agentHost, String agentUrl, String agentU,
                                       String agentP, String pluginBaseDir, String loc, String url, String user, String password, String body) {
    String output = null;
    try {
        TMClientFactory.getDefaultTMClientFactory();
        TMClient tmClient               = TMClientFactory.getTMClient(agentUrl);
        tmClient.setTargetContext(TMClientFactory.getAgentTargetID(agentUrl));
        TMSSHHostInfo hostInfo          = new TMSSHHostInfo(agentHost);
        TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();
        authScheme.setUsername(agentU);
        authScheme.setPassword(agentP);
        authScheme.setSshHostInfo(hostInfo); 
        
        String command = "java";
        List<String> argList = new ArrayList<String>();
        argList.add("-classpath");
        argList.add("%emdRoot%/jlib/*:"+ pluginBaseDir +"/archives/*");
        argList.add(loc);
        argList.add(url);
        String uname_password = user + "::" + password;
        if (!body.isEmpty()) {
            argList.add(body);
        } else {
            argList.add("NO_BODY");
        }
        TMUserDefinedOperation operation = new TMUserDefinedOperation(command,argList);
        operation.setInput(uname_password);
        TMOperationInput opInput = operation.input();
        TMOperationOutput opOutput = operation.output();
        tmClient.performOperation(operation, authScheme, opInput, opOutput);
        output = opOutput.getOutput();
        opOutput.getExitCode();
    } catch (Exception e) {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), 
                                       new LocalizedMessage(e.getMessage()), e);  
    }
    return output;
  } 
}
