/*
 * Starts or stops a Java EE application deployed on WebLogic, through JMX on the handler's MBean
 * server connection. preValidate resolves the server or cluster name and the simple application
 * name into fields, reads the current state, and rejects redundant or under-specified requests.
 * handleProcessControl asks the DeploymentManager MBean for the application's deployment runtime,
 * invokes stop or start on it, and keeps the returned progress object. postValidate then polls
 * that progress object for its state and messages. The calls need that order, because postValidate
 * reads a progress object that only handleProcessControl sets.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pcs.PCSHelper;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

public class WeblogicJ2eeAppLifeCycleHandler extends AbstractLifeCycleHandler {

	private static final Logger s_log = Logger.getLogger(WeblogicJ2eeAppLifeCycleHandler.class);
	
	/**
	 * JMX name of the domain-wide deployment manager; handleProcessControl asks it for the
	 * application's deployment runtime by application id.
	 */
	private static String DEPLOYMENT_MANAGER_MBEAN="com.bea:Name=DeploymentManager,Type=DeploymentManager";
	
	/**
	 * Server or cluster name passed to the stop or start operation and to getExceptions; it is set
	 * only in preValidate.
	 */
	private String targetServer;
	private String simpleAppname;
	/**
	 * Progress object returned by stop or start, which postValidate polls; it stays null unless
	 * handleProcessControl ran a start or shutdown action.
	 */
	private ObjectName deploymentProgressObjectBean;
	/**
	 * Makes postValidate show the check-status progress message only on its first call on this
	 * handler.
	 */
	private boolean checkStatusCalled=false;
	
	/* (non-Javadoc)
	 * @see oracle.sysman.as.fmwpctl.handlers.AbstractLifeCycleHandler#preValidate()
	 * @param params  This holds the information about the Application target on which the pctl needs to be performed
	 */	
	@Override
	public ProcessControlStatus preValidate(Map<String, Object> params) {
		super.preValidate(params);
		PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, "VALIDATE_PCTL_OP_ON_TARGET", new Object[] {displayNameForAction(),targetName});

		String j2eeapp = (String)params.get("j2eeapp");
		// Domain-scoped applications never take the j2eeapp path below, whatever the parameter
		// says.
		if("j2ee_application_domain".equals(targetType))
			j2eeapp = "false";
		
		String clusterapp = (String)params.get("clusterapp");
		String host = (String)params.get("host");
		String port = (String)params.get("port");
		targetServer = (String)params.get("targetServer");
		// The sso entry is unboxed directly, so params must carry it; when it is true, user and
		// password are neither read nor required.
		boolean sso = (Boolean)params.get("sso");
		String user = null;
		String pwd = null;
		if(!sso){
			user = (String)params.get("usr");
			pwd = (String)params.get("pwd");
		}
		
		if("true".equals(clusterapp)){
			//This is a cluster app
			targetServer = TargetUtil.getTargetProperty("ClusterName",targetName, targetType);
		} 
		
		// Runs after the cluster check, so for these targets the ServerNames property replaces any
		// cluster name set above.
		if("j2ee_application".equals(targetType) || "true".equals(j2eeapp)){
			//targetServer should be  ClusterName/ServerNames
			targetServer = TargetUtil.getTargetProperty("ServerNames",targetName, targetType);
			if(targetServer == null || targetServer.trim().equals("")) {
				displayStatusFailed("MISSING_PROPS_SERVER_APP",new Object[] {displayNameForAction(),targetServer,targetServer}); 
				return pctlStatus;
			}
		}
		
		String versionId=null;
		try {
			simpleAppname = TargetInfoViewUtil.getSimpleAppName(targetName, targetType);
		} catch(TargetException te){
			s_log.severe(PCTLUtil.getMessage("NO_APP_PROPS"), te);
			displayStatusFailed("FAILED_TO_PERFORM_OPERATION",new Object[] {displayNameForAction(), targetName, PCTLUtil.handleException(te)}); 
			return pctlStatus;
		}
		// A blank simple name marks the status failed but does not return, so the state and
		// credential checks below still run.
		if(simpleAppname==null || simpleAppname.trim().equals("")) {
			displayStatusFailed("INVALID_SIMPLEAPP",new Object[] {simpleAppname}); 
		} else {
			// If simpleAppname is "em" and if EM is local, don't allow manage the EM
			if("em".equalsIgnoreCase(simpleAppname) && PCTLUtil.isLocalWeblogicJ2eeAppEM(targetName, targetType, actionId)){
				displayStatusFailed("EM_SHUTDOWN"); 
				return pctlStatus;
			}	
		}

		// -1 means unknown and matches neither the already-up nor the already-down check.
		int status = -1;
		try {
			status = PCSHelper.getStatus(targetName, targetType, mBeanServerConn);
		} catch(Exception me) {
			s_log.severe(PCTLUtil.getMessage("EXCEPTION_GETTING_STATE"),me);
			versionId = getApplicationVersionId();
			String appId = simpleAppname;
			// A versioned application is looked up by its "name#version" identifier.
			if(versionId != null && !versionId.trim().equals("")){
				appId = simpleAppname+"#"+versionId;
			}
			String appstate = null;
			try {
				appstate = PCSHelper.getApplicationCurrentState(mBeanServerConn,appId,targetServer);
			} catch(Exception e){
				s_log.warning("Error while getting current state of the application using mbean", new Object[0]);
			}
			// Fallback mapping: STATE_ACTIVE gives 1 (up), any other state gives 0 (down), and no
			// state at all gives -1, which skips the redundancy checks.
			if("STATE_ACTIVE".equals(appstate)){
				status = 1;
			} else {
				status = 0;
			}

			if(appstate == null) {
				status = -1;
			}
		}
		
		// Only a state known to match the request is rejected; the status is marked failed, but
		// the credential checks still run.
		if("shutdown".equals(actionId) && status == 0) {
			displayStatusFailed("APP_ALREADY_DOWN"); 
		} else if("start".equals(actionId) &&  status == 1) {
			displayStatusFailed("APP_ALREADY_UP"); 
		}

		// Credentials are required only without single sign-on; host and port are always required.
		if(!sso){
			if(host == null || port == null || user == null || pwd == null){
				displayStatusFailed("PCS_OPERATION_FAIL_STATUS",new Object[] {displayNameForAction(),targetName}); 
			}
		} else {
			if(host == null || port == null){
				displayStatusFailed("PCS_OPERATION_FAIL_STATUS",new Object[] {displayNameForAction(),targetName}); 
			}
		}
		
		return pctlStatus;
	}

	@Override
	public void handleProcessControl(Map<String, Object> params) {
		
		try {
			PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, "PERFORM_OPERATION_ON_TARGET", new Object[] {actionId, targetName});
			String versionId = getApplicationVersionId();
			// For domain-scoped applications the servers actually targeted are looked up, but only
			// for the progress message; stop and start still receive targetServer.
			String targetServerStr = targetServer;
			if("j2ee_application_domain".equals(targetType)){
				targetServerStr = getDeploymentServers(mBeanServerConn,simpleAppname,versionId);	
			}
			s_log.finer("lookupAppDeploymentRuntime "+simpleAppname);
			ObjectName objName=new ObjectName(DEPLOYMENT_MANAGER_MBEAN);
			String applicationName = simpleAppname;
			if(versionId != null && !versionId.trim().equals("")){
				applicationName = simpleAppname+"#"+versionId;
			}
			ObjectName appDepRuntimeMbean = (ObjectName)JMXUtil.invokeOperation(mBeanServerConn, objName, "lookupAppDeploymentRuntime", new Object[]{applicationName}, new String[]{String.class.getName()});								
			Properties options = new Properties();
			// Passed as the deployment timeout option; the progress object returned by stop or
			// start is what postValidate polls.
			options.put("timeout", 300000);
			displayProgressMessage("INVOKE_OPERATION",new Object[]{displayNameForAction(), simpleAppname, targetServerStr});
			// Any other actionId invokes nothing and leaves deploymentProgressObjectBean as it
			// was.
			if("shutdown".equals(actionId)) {
				deploymentProgressObjectBean = (ObjectName)JMXUtil.invokeOperation(mBeanServerConn, appDepRuntimeMbean, "stop", new Object[]{new String[] { targetServer }, options}, new String[]{String[].class.getName(), Properties.class.getName()});
			} else if("start".equals(actionId)){
				deploymentProgressObjectBean = (ObjectName)JMXUtil.invokeOperation(mBeanServerConn, appDepRuntimeMbean, "start", new Object[]{new String[] { targetServer}, options}, new String[]{String[].class.getName(), Properties.class.getName()});
			} 

		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			displayStatusFailed("FAILED_TO_PERFORM_OPERATION",new Object[] {displayNameForAction(), targetName, PCTLUtil.handleException(e)}); 
		}		
	}
	
	 @Override
	 public ProcessControlStatus postValidate(Map<String, Object> params) {
		super.postValidate(params);
		// Only messages from this call are kept in the status.
		pctlStatus.getInformations().clear();
		if(!checkStatusCalled){
			PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, "CHECK_OPERATION_STATUS", new Object[] {displayNameForAction(),targetName});
			checkStatusCalled = true;
		}
		// At most two polls; if the state is still unfinished after the second, the method returns
		// with whatever status the reported messages set.
		final int maxRetry = 2;
		int len = 0;
		for(int count = 0; count < maxRetry; count ++) {
			// retrieve the state of the ProgressObject mbean.
			String state = (String)JMXUtil.getAttributeValue(mBeanServerConn, deploymentProgressObjectBean, "State");
			String[] messages = (String[])JMXUtil.getAttributeValue(mBeanServerConn, deploymentProgressObjectBean, "Messages");
			// len skips messages already reported in an earlier poll within this call. On an
			// exception message it counts that message and stops, so the next poll continues
			// after it.
			for(int i = len; i < messages.length; i++){
				if (messages[i].contains("An exception occurred for task")){
					addMessageAndSetStatus(messages[i], 2);
					len ++;
					break;
				}
				addMessageAndSetStatus(messages[i], -2);
				len ++;
			}
			// A failed deployment adds the stack trace of each exception reported for
			// targetServer, then ends polling with status 2; a deferred one ends with 2 and no
			// details.
			if ("STATE_FAILED".equals(state)) {
				// deployment failed, report the exceptions.
				RuntimeException[] exceptions = (RuntimeException[])JMXUtil.invokeOperation(mBeanServerConn, deploymentProgressObjectBean, "getExceptions", new Object[]{targetServer}, new String[]{String.class.getName()});
				for (int k = 0; k < exceptions.length; k++){			
					addMessageAndSetStatus(getStackTrace(exceptions[k]), 2);
				}	
				addMessageAndSetStatus("\n", 2);
				break;
			} else if ("STATE_FAILED".equals(state) ||
				"STATE_DEFERRED".equals(state)) {
				addMessageAndSetStatus("\n", 2);
				break;
			} else if("STATE_COMPLETED".equals(state)) {
				// deploy completed successfully.
				addMessageAndSetStatus("\n", 0);
				break;
			} else if("STATE_INITIALIZED".equals(state) ||
				"STATE_RUNNING".equals(state)) {
				// Initialized or running waits three seconds before the next poll; any other
				// unlisted state polls again at once.
				try { Thread.sleep(3000); } catch(InterruptedException ie) {}
			}

		} 
		return pctlStatus;
	}
	
    /**
     * Builds the version id used in application ids: appVersion alone, or appVersion#planVersion
     * when a plan version is set, so v2 and p1 give v2#p1 and the application id becomes
     * app#v2#p1.
     */
    private String getApplicationVersionId()
    {
        String appVersion = TargetUtil.getTargetProperty("appVersion", targetName, targetType);
        String planVersion = TargetUtil.getTargetProperty("planVersion", targetName, targetType);
        String versionId = appVersion;
        if(planVersion != null && !planVersion.trim().equals(""))
            versionId = versionId+"#"+planVersion;
        s_log.fine("simpleAppname="+simpleAppname+" appVersion="+appVersion+"planVersion="+planVersion+"versionId="+versionId);
        return versionId;
    }
    
	/**
	 * Joins the Name of every target of the application's AppDeployment MBean with commas, so
	 * targets A and B give A,B; no targets give an empty string, and any JMX failure is logged and
	 * yields null.
	 */
	private String getDeploymentServers(MBeanServerConnection mbeanConn, String simpleAppname, String versionIdentifier) {
		String objectName = "com.bea:Type=AppDeployment,Name=" + simpleAppname;
        if(versionIdentifier != null && !versionIdentifier.trim().equals(""))
            objectName += ("#" + versionIdentifier);
        try
        {
            ObjectName obj = new ObjectName(objectName);
            ObjectName targetObjs[] = (ObjectName[])mbeanConn.getAttribute(obj, "Targets");
            String servers = "";
            for(ObjectName targetObject : targetObjs)
            {
                String target = (String)mbeanConn.getAttribute(targetObject, "Name");
                servers += (target + ",");
            }
            if(servers.endsWith(","))
                servers = servers.substring(0, servers.length() - 1);
            return servers;
        }
        catch(Exception ee)
        {
            s_log.severe("Error getting servers on which app "+simpleAppname+"#"+versionIdentifier+" is deployed", new Object[0]);
        }
        return null;
	}
	
	/**
	 * Renders a throwable with its full stack trace as text for the status messages.
	 */
	private String getStackTrace(Throwable t){
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw,true);
		t.printStackTrace(pw);
		pw.flush();
		sw.flush();
		return sw.toString();
	}
}
