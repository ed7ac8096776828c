/*
 * Job step that installs an agent on one or more remote hosts. execute reads the step variables
 * through the base class and checks port and platform. It then resolves the install-user and
 * optional root named credentials, fills an AgentDeployInputs, starts the deployment and polls its
 * status until it passes or fails. Progress and errors go both to the step output and to the
 * logger, and each failure path ends in a ProcedureException. The fields hold values read from the
 * variables during one execute call.
 */
package oracle.sysman.core.agentops.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployErrorInfo;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployException;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployManager;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentResults;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class PushAgent extends AgentopsAbstractComputeStep 
{
private final static Logger logger = Logger.getLogger(PushAgent.class);
/**
 * Passed to the deploy-input setters that turn on root execution, OMS-side scripts and hybrid
 * mode; nothing here reassigns it.
 */
private static boolean True = true;
private ExecutionData execData;
/**
 * Raw hosts variable: if it contains a comma, a host list is set on the deploy inputs instead of a
 * single host name.
 */
private String hosts;
private String agent_base;
/**
 * Stays null when no port is given, so no port is set on the deploy inputs and the free-port path
 * applies.
 */
private Integer agent_port;
private String priv_delegation_setting;
private Integer platform;
/**
 * Derived from agent_base in execute, not read from a variable.
 */
private String agent_inst_dir;
private String requestId;
private String jobUser;
private String additonalParams;
private String preInstallScript;
private String runPreInstallScriptAsRoot;
private String preInstallScriptOnOMS;
private String postInstallScript;
private String runPostInstallScriptAsRoot;
private String postInstallScriptOnOMS;
private String proxyCredName;
private String proxyHostName;
private String proxyPort;
private String sshCredName;
private String isHybridMode;
private String forwarderAgent;
private String forwarderProxyPort;
private String goldAgentImageName;

/**
 * Works in two phases. The first try reads and checks the inputs, and any exception there becomes
 * a ProcedureException carrying the original message. The second try builds the credentials and
 * deploy inputs, runs the deployment and polls it. Returns true only after a PASSED status.
 */
public Object execute(ExecutionContext executionContext, Object[] arg) throws ProcedureException {
    // Includes milliseconds; used only to make the deployment session name at 187 distinct per
    // run.
    String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-S").format(new Date());
    try{
        // The base step runs first, with the same context and arguments.
        super.execute(executionContext, arg);
        execData = executionContext.getExecutionData();
        jobUser = executionContext.getJobOwner();
               
        writeOutput("**** Agent Deploy Inputs ****");
        
        agent_base=getVariableValueAsString("agent_base");
        String port= getVariableValueAsString("agent_port");
        // Absent, empty and the literal text "null" all mean no port; for example, "4900" becomes
        // 4900. A non-numeric value throws NumberFormatException, which is wrapped by the catch
        // below.
        if(port==null|| port.isEmpty() || "null".equals(port)){
            logger.info("No Port given for agent install. Using free port.");
            writeOutput("No Port given for agent install. Using free port.");
        }else {
            writeOutput("Agent Port is : " + port);
            agent_port = Integer.parseInt(port);
        }
        priv_delegation_setting=getVariableValueAsString("priv_delegation_setting");
        String plat = getVariableValueAsString("platform");
        // Platform is mandatory, and the same three forms count as missing. The ProcedureException
        // thrown here is also caught below and rethrown with the same message.
        if(plat==null || plat.isEmpty() || "null".equals(plat)){
            writeOutput("Platform Id can not be empty.");
            throw new ProcedureException("Platform Id can not be empty.");
        }
        platform = Integer.parseInt(plat);
        requestId=getVariableValueAsString("requestId");
        hosts=getVariableValueAsString("hosts");
        
        // For example, agent_base "/u01/agent" gives "/u01/agent/agent_inst".
        agent_inst_dir= agent_base+"/agent_inst";
        writeOutput("Request ID : " + requestId);
        writeOutput("Selected Hosts for agent deploy : " + hosts);
        writeOutput("Agent Base Location : " + agent_base);

        // Only null takes this branch; an empty setting is printed here but skipped when the root
        // command is set later.
        if(priv_delegation_setting==null)
            writeError("!! Root script must be run manually if priv delegation settings are not given. !! ");
        else
            writeOutput("Privilege Delegation Settings : " + priv_delegation_setting);

        writeOutput("Platform ARU Id : " + platform);         
        proxyCredName = getVariableValueAsString("proxy_cred_name");
        proxyHostName = getVariableValueAsString("proxy_host_name");
        proxyPort = getVariableValueAsString("proxy_port");
        sshCredName = getVariableValueAsString("ssh_cred_name");
    }catch(Exception e) {
        logger.severe("Exception in Agent Push command ", e);
        throw new ProcedureException(e.getLocalizedMessage(), e.getCause());
    }

    try {
        // Slot 0 holds the root credential reference and slot 1 the install-user reference; slot 0
        // may stay null.
        EMCredentialReferenceForCredName[] credGuids =  new EMCredentialReferenceForCredName[2];
        String credName = getVariableValueAsString("host_cred_name");
        String rootCredname = getVariableValueAsString("root_cred_name");
        // Starts empty, so with no root credential variable the check before building the root
        // reference fails and no root reference is built.
        String rootNamedCredName="";
        String credOwnerUser=null;
        String rootCredownerUser=null;
        // Credential names may carry an owner after a colon: "MYCRED:ADMIN" gives name "MYCRED"
        // and owner "ADMIN". Any parts after a second colon are ignored.
        if (credName != null && credName.contains(":")) {
            String[] credDetails = credName.split(":");
            credName = credDetails[0];
            credOwnerUser = credDetails[1];
        }
        
        // Without an explicit owner, the credential is looked up under the job owner.
        if(credOwnerUser ==  null)
            credOwnerUser = jobUser;
        writeOutput("Root Cred name provided is: "+rootCredname);
        if(rootCredname != null){
            rootNamedCredName = rootCredname;
            // Same name:owner format as the install credential, with the same job-owner default.
            if ( (rootCredname.contains(":") ) ) {
                String[] credDetails = rootCredname.split(":");
                rootNamedCredName = credDetails[0];
                rootCredownerUser = credDetails[1];
            }
        }
        if(rootCredownerUser ==  null)
            rootCredownerUser = jobUser;
        logger.info("JobOwnwerName ===> "+credOwnerUser);
        EMCredentialReferenceForCredName rootCredRef = null;
        // The install-user reference is built whatever credName holds; a lookup failure throws
        // EMCredentialException, which is handled at 323.
        EMCredentialReferenceForCredName oracleCredReference=createNameCredReferenceFromExistingCred(credOwnerUser,credName) ;
        credGuids[1] =  oracleCredReference;
        writeOutput("Using credential : "+credName);
        writeOutput("Agent software owner user : "+credOwnerUser);
       
        // The root reference is built only when both the name and the owner are non-empty;
        // otherwise slot 0 stays null and is passed as-is at 206.
        if(rootNamedCredName!=null && !rootNamedCredName.isEmpty() && rootCredownerUser!=null && !rootCredownerUser.isEmpty()) {
        rootCredRef = createNameCredReferenceFromExistingCred(rootCredownerUser,rootNamedCredName) ;
        credGuids[0] = rootCredRef;
        writeOutput("Root  credential : "+rootCredname);
        }

       AgentDeployInputs agentDeployInputs = AgentDeployManager.createRemoteHostInfo();
       agentDeployInputs.setDeploymentSessionName("AGNTPUSH_"+timestamp);
       // "h1,h2" becomes the list [h1, h2]. Entries are not trimmed, so "h1, h2" keeps a leading
       // space on the second host.
       if(hosts.contains(",")){
        String[] allhosts= hosts.split(",");
        List<String> hostList = new ArrayList();
        for(String host:allhosts)
             hostList.add(host);
        agentDeployInputs.setHosts(hostList);
       } else{
           agentDeployInputs.setHostName(hosts);
       }
       
       agentDeployInputs.setPlatformId(platform);
       agentDeployInputs.setInstallBaseDirectory(agent_base);
       if(agent_port!=null)
           agentDeployInputs.setPort(agent_port);
       agentDeployInputs.setInstanceDirectory(agent_inst_dir);
       agentDeployInputs.setInstallUserNamedCredentialReference(credGuids[1]);
       // A null or empty delegation setting leaves the root command unset.
       if(priv_delegation_setting!=null && !priv_delegation_setting.isEmpty())
           agentDeployInputs.setRootCmd(priv_delegation_setting);
       agentDeployInputs.setRootUserNamedCredentialReference(credGuids[0]);
       additonalParams = getVariableValueAsString("additional_params");
       // Skipped when blank after trimming; when set, the untrimmed value is passed on.
       if(additonalParams != null && additonalParams.trim().length()>0)
           agentDeployInputs.setAdditionalParameters(additonalParams);
       preInstallScript = getVariableValueAsString("preInstallScript");
       runPreInstallScriptAsRoot = getVariableValueAsString("runPreInstallScriptAsRoot");
       preInstallScriptOnOMS = getVariableValueAsString("preInstallScriptOnOMS");
       // The run-as-root and OMS flags are looked at only when a non-blank script is given. They
       // match "True" ignoring case, so "TRUE" enables a flag while "yes" leaves it unset.
       if(preInstallScript != null && preInstallScript.trim().length()>0){
           agentDeployInputs.setPreInstallScript(preInstallScript);
           writeOutput("Pre Install Script: " + preInstallScript);
           if(runPreInstallScriptAsRoot != null && runPreInstallScriptAsRoot.equalsIgnoreCase("True")){
               agentDeployInputs.setRunPreInstallScriptAsRoot(True);
               writeOutput("Pre Install Script will be run as root.");
           }
           if(preInstallScriptOnOMS != null && preInstallScriptOnOMS.equalsIgnoreCase("True")){
               agentDeployInputs.setPreInstallScriptOnOMS(True);
               writeOutput("Pre Install Script will be run from OMS.");
           }
       }
       postInstallScript = getVariableValueAsString("postInstallScript");
       runPostInstallScriptAsRoot = getVariableValueAsString("runPostInstallScriptAsRoot");
       postInstallScriptOnOMS = getVariableValueAsString("postInstallScriptOnOMS");
       // Same rules as the pre-install script.
       if(postInstallScript != null && postInstallScript.trim().length()>0){
           agentDeployInputs.setPostInstallScript(postInstallScript);
           writeOutput("Post Install Script: " + postInstallScript);
           if(runPostInstallScriptAsRoot != null && runPostInstallScriptAsRoot.equalsIgnoreCase("True")){
               agentDeployInputs.setRunPostInstallScriptAsRoot(True);
               writeOutput("Post Install Script will be run as root.");
           }
           if(postInstallScriptOnOMS != null && postInstallScriptOnOMS.equalsIgnoreCase("True")){
               agentDeployInputs.setPostInstallScriptOnOMS(True);
               writeOutput("Post Install Script will be run from OMS.");
           }
       }
       isHybridMode = getVariableValueAsString("configureHybridMode");
       // Hybrid mode needs both forwarder values; like port and platform, absent, empty or the
       // literal "null" counts as missing.
       if(isHybridMode != null && isHybridMode.equalsIgnoreCase("True")){
           forwarderAgent = getVariableValueAsString("forwarderAgent");
           forwarderProxyPort = getVariableValueAsString("forwarderProxyPort");
           if(forwarderAgent==null || forwarderAgent.isEmpty() || "null".equals(forwarderAgent) || forwarderProxyPort==null || forwarderProxyPort.isEmpty() || "null".equals(forwarderProxyPort)){
               writeOutput("Forwarder Agent and Forwarder Proxy Port must be passed for hybrid Agent.");
               // Thrown inside this try, so one of the handlers below replaces it with its own
               // fixed message.
               throw new ProcedureException("Forwarder Agent and Forwarder Proxy Port must be passed for hybrid Agent.");
           }
           writeOutput("Agent will be configured in hybrid mode.");
           writeOutput("Forwarder Agent: "+forwarderAgent);
           writeOutput("Forwarder Proxy Port: "+forwarderProxyPort);
           agentDeployInputs.setConfigureHybridMode(True);
           agentDeployInputs.setForwarderAgent(forwarderAgent);
           agentDeployInputs.setForwarderProxyPort(forwarderProxyPort);
       }
       goldAgentImageName = getVariableValueAsString("goldAgentImageName");
       // A blank image name leaves the gold image unset.
       if(goldAgentImageName != null && goldAgentImageName.trim().length()>0){
           agentDeployInputs.setGoldAgentImageName(goldAgentImageName);
       }
        
        writeOutput("**** Agent Deploy start ****");
        writeOutput("Agent software deploy in progress...");
        boolean agentInstallJobSucceeded = false;
        
                
        AgentDeploy agentDeploy = AgentDeployManager.createAgentDeployer();
         
        // The returned session id is the only handle used to poll the status below.
        String sessionId = agentDeploy.execute(agentDeployInputs);
        // Poll the deployment status until it passes or fails
        while (!agentInstallJobSucceeded) {
            AgentDeploymentResults agResults = agentDeploy.getStatus(sessionId);
            // A null result or a null status aborts the step; as with every ProcedureException in
            // this try, a handler below rethrows it with a generic message.
            if(agResults == null) {
                writeError("Agent Install Job for returned NULL result info. Hence aborting.");
                logger.severe("Agent Install Job for returned NULL result info. Hence aborting.");

                throw new ProcedureException("Agent Install Job for returned NULL result info. Hence aborting.");
            }
            logger.warning("The URL for the Agent Install job is " + agResults.getTrackingUrl());
            AgentDeploymentResults.AgentDeploymentStatus currentStatus = agResults.getAgentDeploymentStatus();
            if(currentStatus == null) {
                writeError("Agent Install Job for returned NULL status. Hence aborting.");
                logger.severe("Agent Install Job for returned NULL status. Hence aborting.");
                throw new ProcedureException("Agent Install Job for returned NULL status. Hence aborting.");
            }

            // Each in-progress poll waits 30 seconds and prints one dot, so ten such polls take
            // about five minutes and print ten dots.
            if(currentStatus.equals(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_IN_PROGRESS)) {
                try {
                    TimeUnit.SECONDS.sleep(30);
                    writeOutput(".");
                } catch (InterruptedException ie) {
                    writeError("InterruptedException in Agent Push Step [" + ie.getMessage() + "] and the URL for the Agent Install job is " + agResults.getTrackingUrl());
                    logger.severe("AgentDeployException in Agent Push Step and the URL for the Agent Install job is " + agResults.getTrackingUrl(),ie);
                    throw new ProcedureException("InterruptedException in Agent Push Step ["+ ie.getMessage() + "]");
                }
            }else if(currentStatus.equals(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_PASSED)) {
                agentInstallJobSucceeded = true;
            }else if(currentStatus.equals(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_FAILED)) {
                // The failed step and the tracking URL are reported first, then each error detail
                // in turn, before the step fails.
                writeError("Agent Push Step for failed in Step [ " + agResults.getFailedStep() + " ] and the URL for the Agent Install job is " + agResults.getTrackingUrl() );            
                logger.severe("Agent Push Step for failed in Step [ " + agResults.getFailedStep() + " ] and the URL for the Agent Install job is " + agResults.getTrackingUrl());
                if(agResults.getErrorDetails() != null && agResults.getErrorDetails().size() > 0) {
                    for(AgentDeployErrorInfo agerrinfo: agResults.getErrorDetails()) {
                        writeError("Description : " + agerrinfo.getDescription() + " Cause : " + agerrinfo.getCause() + " Error : " + agerrinfo.getError() + "Recommendation : " + agerrinfo.getRecommendation());
                        logger.severe("Description : " + agerrinfo.getDescription() + " Cause : " + agerrinfo.getCause() + " Error : " + agerrinfo.getError() + "Recommendation : " + agerrinfo.getRecommendation());
                    }
                }
                logger.severe("AgentDeployException in Agent Push Step ");
                throw new ProcedureException("AgentDeployException in Agent Push Step");

            }else if(currentStatus.equals(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_NOT_EXECUTED)) {
                try {
                    TimeUnit.MINUTES.sleep(1);
                } catch (InterruptedException ie) {
                    writeError("InterruptedException in Agent Push Step [" + ie.getMessage() + "] and the URL for the Agent Install job is " + agResults.getTrackingUrl());
                    logger.severe("AgentDeployException in Agent Push Step and the URL for the Agent Install job is " + agResults.getTrackingUrl(), ie);
                    throw new ProcedureException("AgentDeployException in Agent Push Step");
                }
            }
        }
        writeOutput("Agent is deployed successfully on host(s): " + hosts);
    } catch(AgentDeployException age) {
        writeError("AgentDeployException in Agent Push Step [" + age.getMessage() + "]");
        logger.severe("AgentDeployException in Agent Push Step " + age.getMessage() );
        throw new ProcedureException("AgentDeployException in Agent Push Step");
    } catch(EMCredentialException e) {
        writeError("EMCredentialException in Agent Push Step");
        logger.severe("EMCredentialException in Agent Push Step " + e.getMessage() );
        throw new ProcedureException("EMCredentialException in Agent Push Step");
    } catch(Exception e) {
        writeError("Exception in Agent Push Step [" + e.getMessage() + "]");
        logger.severe("Exception in Agent Push Step ", e);
        throw new ProcedureException("Exception in Agent Push Step");
    }

    writeOutput("**** Agent Deploy start ****");
    // Reached only after the poll loop has seen PASSED.
    return true;
}


/**
 * Static, so it needs no step state; it returns a reference to an existing named credential
 * identified by owner and name.
 */
public static EMCredentialReferenceForCredName createNameCredReferenceFromExistingCred(String userName,String credName) throws EMCredentialException{
    Map<String, String> map = new HashMap<String, String>();
    // Fixed default labels for the credential-store activity.
    EMActivity activity=EMCredentialObjectFactory.createActivity("DEFAULT_PLUGIN", "DEFAULT_FUNCTIONALITY", "DEFAULT_ACTION", "DEFAULT_SUBACTION");
    // No extra lookup information is passed; the map stays empty.
    EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMCredentialReferenceForCredName namedCredReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(userName, credName, info, activity);
    return namedCredReference;
}

/**
 * execute sets this field again from the goldAgentImageName variable, so a value set here is
 * replaced on the next run.
 */
public void setGoldAgentImageName(String goldAgentImageName){
    this.goldAgentImageName = goldAgentImageName;
}

public String getGoldAgentImageName(){
    return goldAgentImageName;
}
}
