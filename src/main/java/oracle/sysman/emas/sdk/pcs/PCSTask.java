/*
 * Builds the final parameter map for a process control operation and launches it through
 * reflection. invokeProgressTask copies the caller's map and adds connection details from the EMAS
 * connection factory, with credentials only when the login is not SSO. It derives a cluster flag,
 * normalizes one handler class name, and passes everything to executeTargetLifeCycleHandler. That
 * method loads TargetLifeCycleHandler by name and calls its launchPCTLProcess(Map). Failures at
 * either stage reach the caller as EMSystemException with a localized message.
 */
package oracle.sysman.emas.sdk.pcs;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.pcs.util.PCSUtil;

/**
 * Called from PCSConfirmationController and PCSMenuController; collects the connection details
 * for the selected target and launches the target life cycle handler.
 */

public class PCSTask
{
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.sdk.pcs");
  
  public static final String IMPL_CLASS = "implClass";
  public static final String PRE_EXEC_METHOD = "preExecMethod";
  public static final String EXEC_METHOD = "execMethod";
  public static final String POST_EXEC_METHOD = "postExecMethod";

  public static void invokeProgressTask(Map<String, String> passedMap)
  {
    //  get the selected Target and action details
    String target = passedMap.get("target");
    String type = passedMap.get("type");
    String j2eeapp = passedMap.get("j2eeapp");
    // Neither PCSMenuController nor PCSConfirmationController puts action or successAction, so for
    // those callers these are null.
    String action = passedMap.get("action");
    String actionId = passedMap.get("actionId");
    String successAction = passedMap.get("successAction");
    String implClass = passedMap.get("implClass");
    String preExecMethod = passedMap.get("preExecMethod");
    String execMethod = passedMap.get("execMethod");
    String postExecMethod = passedMap.get("postExecMethod");
    
    MBeanServerConnection masCon = null;
    ObjectName objName = null;

    String host = null;
    String port = null;
    String usr = null;
    String pwd = null;
    String protocol = null;
    boolean sso = false;
    try
    {
      EMASConnectionFactory connFac = PCSUtil.getEMASConnectionFactory();
      // A missing factory is reported as its own error, naming the target.
      if(connFac==null)
      {
        s_log.severe("FAILED_TO_GET_MBEAN_SERVER_CONNECTION", new Object[0]);
        LocalizedMessage conciseLoclMsg = new LocalizedMessage("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", "FAILED_TO_GET_MBEAN_SERVER_CONNECTION",new Object[]{target});
        throw new EMSystemException(MessageType.ERROR, conciseLoclMsg, null);
      }
      
      masCon = connFac.getMBeanServerConnection();
      sso = connFac.isLoggedInFromSSO();
      host = connFac.getMasServerName();
      port = connFac.getMasPort();
      protocol = connFac.getConnectionProtocol();
      // With an SSO login, usr and pwd stay null in the final map.
      if(!sso)
      {
        usr = connFac.getUsername();
        pwd = connFac.getAdminPw();
      }
    }
    catch (EMSystemException e)
    {
      // Rethrown as is, so the missing-factory error is not rewrapped by the generic handler
      // below.
      throw e;
    }
    catch (Exception e)
    {
      s_log.severe("FAILED_TO_PERFORM_OPERATION", e);
      // Any other failure is wrapped with the localized action name and target, keeping the cause.
      LocalizedMessage conciseLoclMsg = new LocalizedMessage("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", "FAILED_TO_PERFORM_OPERATION", new Object[]{PCSUtil.getNLSString(actionId),target});
      throw new EMSystemException(MessageType.ERROR, conciseLoclMsg, null, e);
    }

    // The flag starts from the target's isClusterApp property; the two cluster types force it to
    // true whatever that property says.
    String clusterapp = TargetUtil.getTargetProperty("isClusterApp", target, type);
    if (("j2ee_application_cluster".equals(type)) || ("fusion_apps_cluster_app".equals(type)))
    {
      clusterapp = "true";
    }
    
    Map<String, Object> finalPcsMap = new HashMap<String, Object>();
    
    // The copy comes first, so the puts below override same-named keys, while other caller keys
    // such as returnOutcome pass through unchanged.
    finalPcsMap.putAll(passedMap);
    
    //override previous values, or add to new values
    finalPcsMap.put("action", action);
    finalPcsMap.put("actionId", actionId);
    finalPcsMap.put("target", target);
    finalPcsMap.put("type", type);
    finalPcsMap.put("mbeanConn", masCon);
    finalPcsMap.put("successAction", successAction);
    finalPcsMap.put("objName", objName);
    
    //special adjustment to temporary normalize the implClass for fusion products
    if(implClass != null && implClass.contains("FusionAppsProductFamilyTask")) {
      implClass = "oracle.sysman.as.fmwpctl.handlers.FusionAppsProductFamilyLifeCycleHandler";
    }
    finalPcsMap.put("implClass", implClass);
    
    finalPcsMap.put("preExecMethod", preExecMethod);
    finalPcsMap.put("execMethod", execMethod);
    finalPcsMap.put("postExecMethod", postExecMethod);

    // sso is stored as a Boolean, and port as the String the factory returned.
    finalPcsMap.put("sso", sso);
    finalPcsMap.put("host", host);
    finalPcsMap.put("port", port);
    finalPcsMap.put("protocol", protocol);
    finalPcsMap.put("usr", usr);
    finalPcsMap.put("pwd", pwd);

    finalPcsMap.put("j2eeapp", j2eeapp);
    finalPcsMap.put("clusterapp", clusterapp);

    executeTargetLifeCycleHandler(finalPcsMap);
  }

  private static void executeTargetLifeCycleHandler(Map map)
  {
    String target = (String)map.get("target");
    String actionId = (String)map.get("actionId");
    
    if(s_log.isFineEnabled()) 
      s_log.fine("Executing action="+actionId+" on target "+target);

    String className = "oracle.sysman.as.fmwpctl.TargetLifeCycleHandler";
    String methodName = "launchPCTLProcess";
    
    Class implClass;
    try
    {
      // The class is loaded by name at run time. A missing class or method ends up in the generic
      // launch error below.
      implClass = Class.forName(className);
      
      // Looks for launchPCTLProcess(Map) declared on that class. Invoking it with a null receiver
      // requires the method to be static.
      Method method = implClass.getDeclaredMethod(methodName, new Class[] {Map.class});
      
      //now invoke it
      method.invoke(null, new Object[] {map });
    }
    catch(Exception e)
    {
      // Any exception, including one thrown inside the handler and wrapped by reflection, becomes
      // FAILED_TO_LAUNCH_PROGRESS_DIALOG with the cause attached.
      s_log.severe("Failed to invoke method "+methodName+" on class "+className+".",e);
      LocalizedMessage conciseLoclMsg = new LocalizedMessage("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", "FAILED_TO_LAUNCH_PROGRESS_DIALOG");
      throw new EMSystemException(MessageType.ERROR, conciseLoclMsg, null, e);
    }
  }
}
