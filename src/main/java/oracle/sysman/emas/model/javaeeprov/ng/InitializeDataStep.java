/*
 * Builds the configuration for an inner deployment procedure from the outer job's execution data,
 * one domain and one application at a time. execute reads and checks the operation and stopOnError
 * variables. For each domain it then resolves the weblogic_domain target, the domain's admin
 * credentials and a credential per listed host, and writes an inner domain entry holding app
 * entries, file-copy lists and execution-script lists. The helper methods rely on the connection,
 * managers and execution data kept in fields that execute assigns first. Last, it sets mode flags
 * on the inner data and stores that data in the outer "oldDpConfigData" variable.
 */
package oracle.sysman.emas.model.javaeeprov.ng;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg;

/**
 * Implements Function so that a job procedure can call execute with its running context; the args
 * array is never read.
 */
public class InitializeDataStep implements Function
{

    /**
     * The only accepted values of the "operation" variable; validateOperation compares them
     * exactly and case-sensitively, so "deploy" is rejected.
     */
    private static final String OPERATION_DEPLOY = "Deploy";
    private static final String OPERATION_REDEPLOY = "Redeploy";
    private static final String OPERATION_UNDEPLOY = "Undeploy";
    /**
     * String forms of the boolean-valued variables, compared exactly, so validateForBoolean
     * rejects "True" or "TRUE".
     */
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    /**
     * Credential type selectors read from domain and host entries; any value other than New or
     * Named, null included, falls through to the preferred-credential branch.
     */
    private static final String CRED_TYPE_NEW = "New";
    private static final String CRED_TYPE_PREFERRED = "Preferred";
    private static final String CRED_TYPE_NAMED = "Named";
    /**
     * Separator inside a named credential string of the form name:owner, split by parseNamedCreds;
     * for example "cred1:owner1" gives name "cred1" and owner "owner1".
     */
    private static final String CRED_SEP = ":";

    /**
     * These fields are per-call state that execute assigns before any helper runs;
     * generateHostCredentialRef saves new credentials through conn, so it only works once execute
     * has set conn.
     */
    private Connection conn = null;
    private ProcedureManagerFactory procMngrFactory = null;
    private ProcedureManager procMgr = null;
    private ProcedureConfigurationManager procedureConfigManager = null;
    /**
     * The outer job's configuration data: execute and the helpers read variables and target lists
     * from it, and setConfigData writes the finished inner data back into it.
     */
    private ConfigData executionData = null;
    private ExecutionContext executionContext = null;

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.core.job.procedure.Function#execute(oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext, java.lang.Object[])
     */
    @Override
    public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
    {
        // All work runs inside one try, so any failure leaves "oldDpConfigData" unset, because it
        // is only stored at the very end.
        try
        {
            // The procedure manager and configuration manager both come from a factory bound to
            // this connection; toScalar uses the configuration manager, while several target
            // properties are built with procMgr.
            conn = EMSecurityContext.getConnection();
            procMngrFactory = ProcedureManagerFactory.instance(conn);
            procMgr = procMngrFactory.getManager();
            procedureConfigManager = procMngrFactory.getConfigurationManager();
            // executionData must be assigned before the first getScalarVariableValueAsString call,
            // because that helper reads the field rather than the context.
            executionData = ctx.getExecutionData();
            executionContext = ctx;

            // A missing variable or a variable with no value yields null, which validateOperation
            // then rejects with the message "Invalid value 'null' ...".
            String operation = getScalarVariableValueAsString("operation");
            validateOperation(operation);

            // stopOnError must be exactly "true" or "false"; it is copied to every inner domain
            // entry, together with its inverse.
            String stopOnError = getScalarVariableValueAsString("stopOnError");
            validateForBoolean(stopOnError, "stopOnError");

            // A fresh configuration of the inner procedure; everything below is written into it,
            // and it reaches the outer data only through setConfigData at the end.
            ConfigData innerDpData = createInnerDpConfigData();

            // Each outer "domains" entry adds exactly one entry to the inner "domains" list, in
            // the same order.
            TargetList innerDpDomainTargetList = innerDpData.getTargetList("domains");
            TargetList domainTargetList = executionData.getTargetList("domains");
            List<Target> domains = domainTargetList.getValues();
            for (Target eachDomain: domains) {
                String strDomainTargetName = getScalarPropertyValueAsString(eachDomain, "domainTargetName");
                
                //Validate domain target name and get domain target instance
                TargetManager tgtManager = TargetManager.getInstance();
                // The name must match a target of type weblogic_domain; an unknown name throws at
                // once and stops the whole step, including domains that were already processed.
                TargetInstance wlsDomainTarget = tgtManager.getTargetInstance(strDomainTargetName, "weblogic_domain");
                if (wlsDomainTarget == null) {
                    throw new ProcedureException("No weblogic domain target found with name: " + strDomainTargetName);
                }
                
                String protocol = wlsDomainTarget.getProperty("Protocol");
                String port = wlsDomainTarget.getProperty("Port");
                String adminHostName = wlsDomainTarget.getProperty("MachineName");
                String wlsHome = wlsDomainTarget.getProperty("WebLogicHome");
                String wlsAdminURL = protocol+"://"+adminHostName+":"+port;
                String wlsDomainUserName = null;
                String wlsDomainPassword = null;
                // Chooses where the admin user name and password come from: values typed into the
                // domain entry (New), a named credential (Named), or the preferred WLCredsNormal
                // set of the domain target (anything else).
                String wlsCredType = getScalarPropertyValueAsString(eachDomain, "wlsCredType");
                if (CRED_TYPE_NEW.equals(wlsCredType)) {
                    wlsDomainUserName = getScalarPropertyValueAsString(eachDomain, "wlsUserName");
                    wlsDomainPassword = getScalarPropertyValueAsString(eachDomain, "wlsPassword");
                } else  if (CRED_TYPE_NAMED.equals(wlsCredType)) {
                    String credName = getScalarPropertyValueAsString(eachDomain, "credName");
                    // credName must contain the separator: with no ":" the list has one element,
                    // get(1) throws, and the outer catch turns that into the generic
                    // ProcedureException.
                    List<String> credList = parseNamedCreds(credName, CRED_SEP);
                    String sCredName = credList.get(0);
                    String sCredOwner = credList.get(1);
                    // The named credential is looked up by owner and name, with no extra info and
                    // the default activity.
                    EMCredentialReference credRef  = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName,null, EMCredentialObjectFactory.createDefaultActivity());
                     
                    EMCredential credential = credRef.getCredential();
                    // When the reference resolves to no credential, the user name and password
                    // stay null and are passed on to every app entry as they are.
                    if (credential != null) {
                       wlsDomainUserName = String.valueOf(credential.getAttributeValue("WLUserName"));
                       wlsDomainPassword = String.valueOf(credential.getAttributeValue("WLPassword"));
                    }
                } else {
                    // The preferred credential is the named credential that the WLCredsNormal set
                    // associates with this domain target.
                    EMCredentialReference credRef = getPreferredCredentialRef(strDomainTargetName, "weblogic_domain", "WLCredsNormal");
                     
                    EMCredential credential = credRef.getCredential();
                    if (credential != null) {
                       wlsDomainUserName = String.valueOf(credential.getAttributeValue("WLUserName"));
                       wlsDomainPassword = String.valueOf(credential.getAttributeValue("WLPassword"));
                    }
                }
                
                // The host map is built once per domain, before the app loop, because every app
                // entry and copy entry of the domain looks its host credential up here.
                HashMap<String, EMCredentialReference> hostsAndCreds = fetchHostsAndCreds(eachDomain);
                // The inner domain entry is added to its list first and filled afterwards; it is
                // named after the admin host, the MachineName property, with type host.
                Target innerDpDomainTarget = innerDpDomainTargetList.createTarget();
                innerDpDomainTargetList.add(innerDpDomainTarget);
                innerDpDomainTarget.setName(adminHostName);
                innerDpDomainTarget.setType("host");
                
                innerDpDomainTarget.setProperty("domainName",toScalar(strDomainTargetName));
                // continueOnDeployError is the inverse of stopOnError: "true" becomes "false" and
                // "false" becomes "true"; validation above guarantees one of the two.
                innerDpDomainTarget.setProperty("continueOnDeployError",toScalar("true".equals(stopOnError) ? FALSE : TRUE));
                innerDpDomainTarget.setProperty("stopOnDeployError",toScalar(stopOnError));
                
                // The nested app list comes from the newly created inner domain entry, and each
                // outer app adds one inner app entry to it.
                TargetList innerDpAppTargetList = (TargetList)innerDpDomainTarget.getProperty("javaeeApps");
                TargetList appTargetList = (TargetList)eachDomain.getProperty("javaeeApps");
                List<Target> apps = appTargetList.getValues();
                for (Target eachApp: apps) {
                    String appName = getScalarPropertyValueAsString(eachApp, "appName");
                    String appTargets = getScalarPropertyValueAsString(eachApp, "targets");
                    
                    Target innerDpAppTarget = innerDpAppTargetList.createTarget();
                    innerDpAppTargetList.add(innerDpAppTarget);
                    // Every inner app entry, and every archive, plan and deploy-script copy entry
                    // below, is named after the admin host. The inner procedure runs the
                    // deployment from there.
                    innerDpAppTarget.setName(adminHostName);
                    innerDpAppTarget.setType("host");
                    
                    // The admin host's credential comes from the host map; if the domain's "hosts"
                    // list has no entry whose hostName equals the MachineName, this credential is
                    // null.
                    innerDpAppTarget.addCredential("defaultHostCred", hostsAndCreds.get(adminHostName));
                    innerDpAppTarget.setProperty("wlsHome",toScalar(wlsHome));
                    innerDpAppTarget.setProperty("wlsDomainUserName",toScalar(wlsDomainUserName));
                    innerDpAppTarget.setProperty("wlsDomainPassword",toScalar(wlsDomainPassword));
                    innerDpAppTarget.setProperty("wlsAdminURL",toScalar(wlsAdminURL));
                    innerDpAppTarget.setProperty("appName",toScalar(appName));
                    innerDpAppTarget.setProperty("domainName", toScalar(strDomainTargetName));
                    
                    // Blank or missing appVer and wlsVersion are sent on as "n/a", so the inner
                    // procedure always gets a value.
                    String appVer = getScalarPropertyValueAsString(eachApp, "appVer");
                    if (appVer == null || "".equals(appVer.trim())) {
                        appVer = "n/a";
                    }
                    innerDpAppTarget.setProperty("appVer",toScalar(appVer));

                    String wlsVersion = getScalarPropertyValueAsString(eachApp, "wlsVersion");
                    if (wlsVersion == null || "".equals(wlsVersion.trim())) {
                        wlsVersion = "n/a";
                    }
                    innerDpAppTarget.setProperty("wlsVersion",toScalar(wlsVersion));
   
                    // appTargets is replaced by "n/a" here, and the later code depends on that:
                    // getTargetsSize does not count "n/a", and fetchManagedServerHostsForCopy
                    // never receives null.
                    if (appTargets == null || "".equals(appTargets.trim())) {
                        appTargets = "n/a";
                    }
                    innerDpAppTarget.setProperty("targets",toScalar(appTargets));
                    
                    // The four optional target kinds are written as "n/a" when blank, but the
                    // local variables keep their raw values, possibly null, for the Deploy checks
                    // below.
                    String grgTargets = getScalarPropertyValueAsString(eachApp, "grgTargets");
                    if(grgTargets != null && ! "".equals(grgTargets.trim()))
                    {
                        innerDpAppTarget.setProperty("grgTargets", procMgr.createScalarValue(grgTargets));
                    }
                    else
                    {
                        innerDpAppTarget.setProperty("grgTargets", procMgr.createScalarValue("n/a"));
                    }
                    
                    String rstTargets = getScalarPropertyValueAsString(eachApp, "rstTargets");
                    if(rstTargets != null && ! "".equals(rstTargets.trim()))
                    {
                        innerDpAppTarget.setProperty("rstTargets", procMgr.createScalarValue(rstTargets));
                    }
                    else
                    {
                        innerDpAppTarget.setProperty("rstTargets", procMgr.createScalarValue("n/a"));
                    }
                    
                    String rgTargets = getScalarPropertyValueAsString(eachApp, "rgTargets");
                    if(rgTargets != null && ! "".equals(rgTargets.trim()))
                    {
                        innerDpAppTarget.setProperty("rgTargets", procMgr.createScalarValue(rgTargets));
                    }
                    else
                    {
                        innerDpAppTarget.setProperty("rgTargets", procMgr.createScalarValue("n/a"));
                    }
                    
                    String partitionTargets = getScalarPropertyValueAsString(eachApp, "partitionTargets");
                    if(partitionTargets != null && ! "".equals(partitionTargets.trim()))
                    {
                        innerDpAppTarget.setProperty("partitionTargets", procMgr.createScalarValue(partitionTargets));
                    }
                    else
                    {
                        innerDpAppTarget.setProperty("partitionTargets", procMgr.createScalarValue("n/a"));
                    }
                    
                    // Deploy-only rules: at most one global resource group target and one template
                    // target, and at most one of the three kinds may be used at a time. For
                    // example grgTargets "g1" with targets "ms1,ms2" counts 1 and 2 and throws the
                    // GRG-and-regular message.
                    if(OPERATION_DEPLOY.equals(operation))
                    {
                    	
                    	// getTargetsSize gives 0 for null, blank or "n/a" and otherwise counts the
                    	// comma-separated parts, so the raw grgTargets and rstTargets values are
                    	// safe to pass here.
                    	int numOfGrgTargets = getTargetsSize(grgTargets);
                    	int numOfRgtTargets = getTargetsSize(rstTargets);
                    	int numOfRegularTargets = getTargetsSize(appTargets);
                    	
                    	if(numOfGrgTargets > 1){
                    		throw new ProcedureException(getResource("MULTIPLE_GLOBAL_RESOURCE_GROUP_TARGETS_ENTERED", new String[]{grgTargets}));
                    	}
                    	if(numOfRgtTargets > 1){
                    		throw new ProcedureException(getResource("MULTIPLE_RESOURCE_GROUP_TEMPLATE_TARGETS_ENTERED",new String[]{rstTargets}));
                    	}
                    	if(numOfGrgTargets >=1 && numOfRgtTargets >=1){
                    		throw new ProcedureException(getResource("ONE_OR_MORE_GRG_AND_ONE_OR_MORE_RGT_TARGETS_ENTERED",new String[]{grgTargets, rstTargets}));
                    	}
                    	if(numOfGrgTargets >=1 && numOfRegularTargets >=1){
                    		throw new ProcedureException(getResource("ONE_OR_MORE_GRG_AND_REGULAR_TARGETS_ENTERED",new String[]{grgTargets, appTargets}));
                    	}	
                    	if(numOfRgtTargets >=1 && numOfRegularTargets >=1){
                    		throw new ProcedureException(getResource("ONE_OR_MORE_RGT_AND_REGULAR_TARGETS_ENTERED",new String[]{rstTargets, appTargets}));
                    	}
                    }
                    
                    
                    
                    // Undeploy needs only the deleteTarget flag and the mode; the continue skips
                    // the archive, plan, script and copy setup below, which therefore runs only
                    // for Deploy and Redeploy.
                    if(OPERATION_UNDEPLOY.equals(operation)) {
                        String deleteTarget = getScalarPropertyValueAsString(eachApp, "deleteTarget");
                        validateForBoolean(deleteTarget, "deleteTarget");
                        innerDpAppTarget.setProperty("deleteTarget", toScalar(deleteTarget));
                        
                        innerDpAppTarget.setProperty("deplMode", toScalar(OPERATION_UNDEPLOY));
                        continue;
                    }
                    
                    // isSharedLib is required for Deploy and Redeploy and must be exactly "true"
                    // or "false".
                    String isSharedLib = getScalarPropertyValueAsString(eachApp, "isSharedLib");
                    validateForBoolean(isSharedLib, "isSharedLib");
                    innerDpAppTarget.setProperty("isSharedLib", toScalar(isSharedLib));
                    
                    // appHome is always "n/a" for these operations.
                    innerDpAppTarget.setProperty("appHome", toScalar("n/a"));
                    
                    // stageMode and startMode are passed on unchecked, null included.
                    String stageMode = getScalarPropertyValueAsString(eachApp, "stageMode");
                    innerDpAppTarget.setProperty("stageMode", toScalar(stageMode));
                    String startMode = getScalarPropertyValueAsString(eachApp, "startMode");
                    innerDpAppTarget.setProperty("startMode", toScalar(startMode));
                    
                    // retirementPolicy is checked as a boolean string; retirementTimeout is passed
                    // on unchecked.
                    String retirementPolicy = getScalarPropertyValueAsString(eachApp, "retirementPolicy");
                    validateForBoolean(retirementPolicy, "retirementPolicy");
                    innerDpAppTarget.setProperty("retirementPolicy", toScalar(retirementPolicy));
                    String retirementTimeout = getScalarPropertyValueAsString(eachApp, "retirementTimeout");
                    innerDpAppTarget.setProperty("retirementTimeout", toScalar(retirementTimeout));
                    
                    // Undeploy has already left the loop body, so here the operation is Deploy or
                    // Redeploy and deplMode takes that same name.
                    if(OPERATION_DEPLOY.equals(operation)) {
                        innerDpAppTarget.setProperty("deplMode",toScalar(OPERATION_DEPLOY));
                    } else {
                        innerDpAppTarget.setProperty("deplMode",toScalar(OPERATION_REDEPLOY));
                    }
                    
                    String archiveSwLibPath = getScalarPropertyValueAsString(eachApp, "archiveSwLibPath");
                    String archiveFileName = getScalarPropertyValueAsString(eachApp, "archiveFileName");
                    String archiveStagingLocation = getScalarPropertyValueAsString(eachApp, "archiveStagingLocation");
                    // The archive path on the admin host is the staging directory, a separator and
                    // the file name; for example "/u01/stage" and "app.ear" give
                    // "/u01/stage/app.ear".
                    StringBuffer archivePath = new StringBuffer(archiveStagingLocation);
                    archivePath.append(getFolderSeperator(archiveStagingLocation)).append(archiveFileName);
                    innerDpAppTarget.setProperty("archivePath", toScalar(archivePath.toString()));
                    
                    // Every Deploy or Redeploy entry copies components, and the archive is always
                    // copied from its software library path into the staging location on the admin
                    // host.
                    innerDpAppTarget.setProperty("copyComponents", toScalar(TRUE));                    
                    TargetList copyCompTargetList = (TargetList)innerDpAppTarget.getProperty("copyingComponentsList");
                    addToCopyList(copyCompTargetList, archiveSwLibPath, archiveFileName, adminHostName, archiveStagingLocation, hostsAndCreds.get(adminHostName));
                    
                    String planSwLibPath = getScalarPropertyValueAsString(eachApp, "planSwLibPath");
                    // The plan, pre-deploy script and post-deploy script are each optional: when
                    // the library path is present, a path property and an admin-host copy entry
                    // are added, and otherwise the path property is "n/a".
                    if (!isNullOrEmpty(planSwLibPath)) {
                        String planFileName = getScalarPropertyValueAsString(eachApp, "planFileName");
                        String planStagingLocation = getScalarPropertyValueAsString(eachApp, "planStagingLocation");
                        StringBuffer planPath = new StringBuffer(planStagingLocation);
                        planPath.append(getFolderSeperator(planStagingLocation)).append(planFileName);
                        innerDpAppTarget.setProperty("planPath", toScalar(planPath.toString()));
                        
                        addToCopyList(copyCompTargetList, planSwLibPath, planFileName, adminHostName, planStagingLocation, hostsAndCreds.get(adminHostName));
                    } else {
                        innerDpAppTarget.setProperty("planPath", toScalar("n/a"));
                    }

                    String preDeployScriptSwLibPath = getScalarPropertyValueAsString(eachApp, "preDeployScriptSwLibPath");
                    if (!isNullOrEmpty(preDeployScriptSwLibPath)) {
                        String preDeployScriptFileName = getScalarPropertyValueAsString(eachApp, "preDeployScriptFileName");
                        String preDeployScriptStagingLocation = getScalarPropertyValueAsString(eachApp, "preDeployScriptStagingLocation");
                        StringBuffer preDeployScriptPath = new StringBuffer(preDeployScriptStagingLocation);
                        preDeployScriptPath.append(getFolderSeperator(preDeployScriptStagingLocation)).append(preDeployScriptFileName);
                        innerDpAppTarget.setProperty("preDeployScript", toScalar(preDeployScriptPath.toString()));
                        
                        addToCopyList(copyCompTargetList, preDeployScriptSwLibPath, preDeployScriptFileName, adminHostName, preDeployScriptStagingLocation, hostsAndCreds.get(adminHostName));
                    } else {
                        innerDpAppTarget.setProperty("preDeployScript", toScalar("n/a"));
                    }
                    
                    String postDeployScriptSwLibPath = getScalarPropertyValueAsString(eachApp, "postDeployScriptSwLibPath");
                    if (!isNullOrEmpty(postDeployScriptSwLibPath)) {
                        String postDeployScriptFileName = getScalarPropertyValueAsString(eachApp, "postDeployScriptFileName");
                        String postDeployScriptStagingLocation = getScalarPropertyValueAsString(eachApp, "postDeployScriptStagingLocation");
                        StringBuffer postDeployScriptPath = new StringBuffer(postDeployScriptStagingLocation);
                        postDeployScriptPath.append(getFolderSeperator(postDeployScriptStagingLocation)).append(postDeployScriptFileName);
                        innerDpAppTarget.setProperty("postDeployScript", toScalar(postDeployScriptPath.toString()));
                        
                        addToCopyList(copyCompTargetList, postDeployScriptSwLibPath, postDeployScriptFileName, adminHostName, postDeployScriptStagingLocation, hostsAndCreds.get(adminHostName));
                    } else {
                        innerDpAppTarget.setProperty("postDeployScript", toScalar("n/a"));
                    }
                    
                    // The execution script and the additional files go to the managed-server hosts
                    // chosen by appTargets, not to the admin host, unless the admin host is one of
                    // them.
                    String targetExecScriptSwLibPath = getScalarPropertyValueAsString(eachApp, "targetExecScriptSwLibPath");
                    TargetList additionalFilesList = (TargetList)eachApp.getProperty("additionalFiles");
                    List<Target> additionalFiles = additionalFilesList.getValues();
                    // When there is neither a script path nor any additional file, the
                    // managed-server host lookup is skipped entirely.
                    if ((isNullOrEmpty(targetExecScriptSwLibPath)) && (additionalFiles.size() <= 0)) {
                        innerDpAppTarget.setProperty("runExecutionScript", toScalar(FALSE));
                    } else {
                        // The host list is computed once per app and reused for the script entries
                        // and for every additional file.
                        Collection<String> msHostList = fetchManagedServerHostsForCopy(strDomainTargetName, appTargets);
                        if (!isNullOrEmpty(targetExecScriptSwLibPath)) {
                            innerDpAppTarget.setProperty("runExecutionScript", toScalar(TRUE));
                            
                            // This reads the same property as targetExecScriptSwLibPath above, so
                            // the two values are equal.
                            String swLibPath = getScalarPropertyValueAsString(eachApp, "targetExecScriptSwLibPath");
                            String fileName = getScalarPropertyValueAsString(eachApp, "targetExecScriptFileName");
                            String stagingLocation = getScalarPropertyValueAsString(eachApp, "targetExecScriptStagingLocation");
                            
                            // For each managed-server host, one execution-script entry is added,
                            // with that host's credential and the full script path; the path is
                            // the same for every host.
                            TargetList executionScriptTargetList = (TargetList)innerDpAppTarget.getProperty("executionScriptList");
                            for (String eachHost: msHostList) {
                                // The copy entry is named after the managed-server host and carries
                                // its credential. If that host has no entry in hostsAndCreds, the
                                // credential is null.
                                addToCopyList(copyCompTargetList, swLibPath, fileName, eachHost, stagingLocation, hostsAndCreds.get(eachHost));

                                Target execScriptTarget = executionScriptTargetList.createTarget();
                                executionScriptTargetList.add(execScriptTarget);
                                execScriptTarget.setName(eachHost);
                                execScriptTarget.setType("host");
                                
                                execScriptTarget.addCredential("defaultHostCred", hostsAndCreds.get(eachHost));
                                
                                StringBuffer execPath = new StringBuffer(stagingLocation);                    
                                execPath.append(getFolderSeperator(stagingLocation)).append(fileName);
                                execScriptTarget.setProperty("executionScriptPath", toScalar(execPath.toString()));
                            }
                        } else {
                            // Additional files can exist without an execution script; they are
                            // still copied, but no script is run.
                            innerDpAppTarget.setProperty("runExecutionScript", toScalar(FALSE));
                        }
                        
                        // handle additional files
                        for (Target eachAdditionalFile: additionalFiles) {
                            String swLibPath = getScalarPropertyValueAsString(eachAdditionalFile, "swLibPath");
                            String fileName = getScalarPropertyValueAsString(eachAdditionalFile, "fileName");
                            String stagingLocation = getScalarPropertyValueAsString(eachAdditionalFile, "stagingLocation");
                            
                            // Each additional file is copied to each managed-server host; for
                            // example 3 files and 2 hosts add 6 copy entries, on top of the 2
                            // added for the script.
                            for (String eachHost: msHostList) {
                                addToCopyList(copyCompTargetList, swLibPath, fileName, eachHost, stagingLocation, hostsAndCreds.get(eachHost));
                            }
                        }
                    }
                }
            }
                        
            // Mode flags of the inner procedure: Deploy sets deploy true, undeploy false and
            // execUpdate true; Undeploy sets false, true and true; Redeploy sets true, false and
            // false.
            if(OPERATION_DEPLOY.equals(operation)) {
                setScalarVariableValue(innerDpData, "deployMode", TRUE);
                setScalarVariableValue(innerDpData, "undeployMode", FALSE);
                setScalarVariableValue(innerDpData, "execUpdate", TRUE);
            } else if (OPERATION_UNDEPLOY.equals(operation)) {
                setScalarVariableValue(innerDpData, "deployMode", FALSE);
                setScalarVariableValue(innerDpData, "undeployMode", TRUE);
                setScalarVariableValue(innerDpData, "execUpdate", TRUE);
            } else {
                setScalarVariableValue(innerDpData, "deployMode", TRUE);
                setScalarVariableValue(innerDpData, "undeployMode", FALSE);
                setScalarVariableValue(innerDpData, "execUpdate", FALSE);
            }
            
            // The built inner configuration reaches the rest of the job only through this outer
            // variable; the return value carries no data.
            setConfigData("oldDpConfigData", innerDpData);
            
            return "";
        }catch(ProcedureException pe){
            // ProcedureExceptions, such as the validation messages above, are rethrown unchanged
            // so their text is kept.
            throw pe;
        } catch (Exception e){
	     // Any other failure, for example a wrong cast, a missing resource key or a credential
	     // lookup error, becomes a ProcedureException that carries only the original message text.
	     throw new ProcedureException("Unexpected Error Initializing DP:"+e.getMessage());
	}
    }
    
    /**
     * Exact, case-sensitive check against the three operations; null fails as well.
     */
    private void validateOperation(String operation) throws ProcedureException {
        if(!OPERATION_DEPLOY.equals(operation) && !OPERATION_REDEPLOY.equals(operation) && !OPERATION_UNDEPLOY.equals(operation)) {
            throw new ProcedureException("Invalid value '"+operation+"' for operation. It can be Deploy/Redeploy/Undeploy only");
        }
    }

    /**
     * Accepts only the exact strings "true" and "false"; null fails, and variableName is used only
     * in the message.
     */
    private void validateForBoolean(String booleanValue, String variableName) throws ProcedureException {
            if(!TRUE.equals(booleanValue) && !FALSE.equals(booleanValue)) {
                throw new ProcedureException("Invalid value '"+booleanValue+"' for "+variableName+". It can be true/false only");
            }
    }
    
    /**
     * Reads a variable of the outer execution data and casts its value to ScalarValue; it returns
     * null when the variable or its value is missing.
     */
    private String getScalarVariableValueAsString(String variableName) {
        String strVariableValue = null;
        Variable v = executionData.getVar(variableName);
        if(null != v && null != v.getValue()) {
            strVariableValue = ((ScalarValue)v.getValue()).getActualValue();
        }
        return strVariableValue;
    }
    
    /**
     * Sets the variable only when it exists and already holds a value; otherwise the call does
     * nothing.
     */
    private void setScalarVariableValue(ConfigData cData, String sVarName, String sValue) throws LockedVariableException{ 
        Variable v = cData.getVar(sVarName);
        if(null != v && null != v.getValue()) {
            ((ScalarValue)v.getValue()).setActualValue(sValue);
        }
    }
    
    /**
     * Sets a variable of the execution data to the given configuration data.
     * @param paramName
     * @param paramValue
     */
    private void setConfigData(String paramName, ConfigData paramValue) throws LockedVariableException 
    {
        // Writes into the outer execution data held in the field, which execute assigns before
        // calling this.
        ConfigData cData = executionData;
        if(null != cData) {
            Variable v = cData.getVar(paramName);
        
            (v).setValue(paramValue);
        }
        
    }
    
    /**
     * Returns null when the property is missing; a property that is not a ScalarValue fails the
     * cast.
     */
    private String getScalarPropertyValueAsString(Target target, String propertyName) {
        String strPropertyValue = null;
        ScalarValue propertyValue = (ScalarValue)target.getProperty(propertyName);
        if(propertyValue != null) {
            strPropertyValue = propertyValue.getActualValue();
        }
        
        return strPropertyValue;
    }
    
    /**
     * Takes the latest version of the inner procedure with this fixed name and creates a new
     * configuration of it; the caller fills in its data.
     */
    private ConfigData createInnerDpConfigData() throws Exception {
        Procedure innerDpProc = procMgr.getLatestProcedureByName("JAVAEE_APP_ORACLE_SOFTWARE");
        ProcedureConfiguration innerDpProcConfig = procMgr.createProcedureConfiguration(innerDpProc);
        return innerDpProcConfig.getConfigData();
    }    
    
    /**
     * Every scalar built here comes from the configuration manager that execute obtained from the
     * factory.
     */
    private ScalarValue toScalar(String strValue) {
        return procedureConfigManager.createScalarValue(strValue);
    }
    
    /**
     * Maps each entry of the domain's "hosts" list to a credential reference, using the same New,
     * Named or preferred choice as the admin credentials but with host fields and the
     * HostCredsNormal set.
     */
    private HashMap<String, EMCredentialReference> fetchHostsAndCreds(Target eachDomain) throws EMCredentialException{
        HashMap<String, EMCredentialReference> map = new HashMap<String, EMCredentialReference>();
        
        TargetList hostList = (TargetList)eachDomain.getProperty("hosts");
        List<Target> hosts = hostList.getValues();
        for(Target eachHost: hosts) {
            EMCredentialReference credRef = null;
            String hostName = getScalarPropertyValueAsString(eachHost, "hostName");
            String credType = getScalarPropertyValueAsString(eachHost, "hostCredType");
            if(CRED_TYPE_NAMED.equals(credType)) {
                String credName = getScalarPropertyValueAsString(eachHost, "hostCredName");
                List<String> credList = parseNamedCreds(credName, CRED_SEP);
                String sCredName = credList.get(0);
                String sCredOwner = credList.get(1);
                credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
                
            } else if(CRED_TYPE_NEW.equals(credType)) {
                String hostUserName = getScalarPropertyValueAsString(eachHost, "hostUserName");
                String hostPassword = getScalarPropertyValueAsString(eachHost, "hostPassword");
                credRef = generateHostCredentialRef(hostUserName, hostPassword);
            } else {
                credRef = getPreferredCredentialRef(hostName, "host", "HostCredsNormal");
            }
            
            // Keyed by hostName; if two entries share a name, the later one replaces the earlier.
            map.put(hostName, credRef);
        }
        
        return map;
    }
    
    /**
     * Splits str on the delimiter and trims each part. For example "cred1 : owner1" gives
     * ["cred1", "owner1"], "a:" gives ["a"], ":b" gives ["", "b"], and null or "" gives an empty
     * list.
     */
    private List<String> parseNamedCreds(String str, String sDele) {
            // A null or empty delimiter falls back to a single space.
            String v_sDelim = (sDele == null || sDele.equals("")) ? " " : sDele;

            int v_iDelimLen = v_sDelim.length();
            List<String> v = new ArrayList<String>();
            int index = -1; 
            String v_str = (null != str) ? str : "";

            // Parsing
            while( 0 < v_str.length() ){ 
                  // Each pass takes the text up to the next delimiter and continues after it; with
                  // no delimiter left, the rest is the last part and the loop ends.
                  index = v_str.indexOf(v_sDelim, 0);
                  String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
                  sOne = sOne.trim();
                  v.add(sOne);
                  v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen);
            }
            return v;
    }
    
    /**
     * Wraps a user name and password in a credential limited to one task, built with default info
     * and activity.
     */
    private EMCredentialReference generateHostCredentialRef(String userName, String password) throws EMCredentialException {
        EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
        HostCreds cred = HostCreds.createHostCreds(userName, password);
        EMCredentialReference credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred,info,null, EMCredentialObjectFactory.createDefaultActivity());
        EMCredentialService svc = EMSecurityContext.getCredentialService();
        // The new reference is saved through the connection that execute opened before it is
        // returned.
        svc.saveCredentialReference(conn,credRef);
        
        return credRef;
    }
    
    /**
     * Resolves the preferred credential through the named credential set: the set is looked up by
     * target type and set name with empty extra info, and then the named credential it associates
     * with the given target is returned.
     */
    private EMCredentialReference getPreferredCredentialRef(String targetName, String targetType, String credentialSet) throws EMCredentialException {
        Map<String, String> map = new HashMap<String, String>();
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMCredentialReferenceForCredSet credSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credentialSet, info, activity);
        return credSet.getAssociatedNamedCredentialReference(targetName, targetType);
    }
    
    /**
     * Uses "/" when the path contains one; otherwise "\\" if the path contains a backslash;
     * otherwise "/". For example "C:\\stage" gives "\\", while "stage" and "/u01/stage" give "/".
     */
    private String getFolderSeperator(String path) {
        String retValue = "/";
        if(path.indexOf("/") != -1) {
            retValue = "/";
        } else if(path.indexOf("\\") != -1) {
            retValue = "\\";
        }
        return retValue;
    }
    
    /**
     * Adds one copy entry named after the destination host: the file at swLibPath is copied into
     * stagingLocation on that host, using the given credential.
     */
    private void addToCopyList(TargetList copyCompTargetList, String swLibPath, String fileName, String hostName, String stagingLocation, EMCredentialReference credReference) throws CredentialException, LockedVariableException {
        Target copyingTarget = copyCompTargetList.createTarget();
        copyCompTargetList.add(copyingTarget);
        copyingTarget.setName(hostName);
        copyingTarget.setType("host");
        
        copyingTarget.addCredential("defaultHostCred", credReference);
        copyingTarget.setProperty("componentPath", toScalar(swLibPath));
        copyingTarget.setProperty("fileNameWithoutPath", toScalar(fileName));
        copyingTarget.setProperty("destinationDirectory", toScalar(stagingLocation));
    }
    
    /**
     * Whitespace-only strings count as empty.
     */
    private boolean isNullOrEmpty(String strValue) {
        return (strValue == null || strValue.trim().length() == 0);
    }
    
    /**
     * Returns the distinct hosts of the managed servers named in appTargets, in order of first
     * appearance, with each named cluster expanded to its member servers.
     */
    private Collection<String> fetchManagedServerHostsForCopy(String strDomainTargetName, String appTargets) throws TargetException{
        // Tokens are split on commas and not trimmed, and they are matched to display names by
        // exact equality; the "n/a" default is a single token.
        StringTokenizer st = new StringTokenizer(appTargets, ",");
        Collection<String> targets = new ArrayList<String>();
        while (st.hasMoreTokens()) {
            targets.add(st.nextToken());
        }
        
        Collection<String> hostList = new ArrayList<String>();
        TargetManager tgtManager = TargetManager.getInstance();
        // Only direct members of the weblogic_domain target are scanned, and only servers and
        // clusters are considered; members of other types are ignored.
        Collection<TargetInstance> members = tgtManager.getMembers(strDomainTargetName, "weblogic_domain");
        for (TargetInstance member: members) {
            if ("weblogic_j2eeserver".equals(member.getType())) {
                //Is this present in targets? if not skip
                String name = member.getDisplayName();
                if (targets.contains(name)) {
                    String host = member.getHost();
                    if (!hostList.contains(host)) {
                        hostList.add(host);
                    }
                }
            } else if ("weblogic_cluster".equals(member.getType())) {
                //Is this present in targets? if not skip
                String name = member.getDisplayName();
                if (targets.contains(name)) {
                    // A cluster is matched by display name but expanded by its target name, and
                    // every server member is taken, whatever appTargets says about it.
                    Collection<TargetInstance> clusterMembers = tgtManager.getMembers(member.getName(), "weblogic_cluster");
                    for (TargetInstance clusterMember: clusterMembers) {
                        if ("weblogic_j2eeserver".equals(clusterMember.getType())) {
                            String host = clusterMember.getHost();
                            if (!hostList.contains(host)) {
                                hostList.add(host);
                            }
                        }                        
                    }
                }
            }
        }
        return hostList;
    }
    
    /**
     * Counts comma-separated entries: "rg1,rg2" gives 2, and null, blank or "n/a" gives 0.
     */
    private int getTargetsSize(String targets)
    {
    	if ((targets != null) && (targets.trim().length() > 0) &&(!"n/a".equals(targets))) {
    		String[] targetsSize = targets.split(",");
    		return targetsSize.length;
    	}
    	
    	return 0;
    }

	/**
	 * Looks the key up in the provisioning message bundle for the client's locale; a missing key
	 * throws, and execute turns that into a generic ProcedureException.
	 */
	private String getResource(String resourceId){

		String s = ResourceBundle.getBundle( JavaEEProvMsg.class.getName(), NLSUtil.getClientLocale()).getString(resourceId);

		return s;
	}

    /**
     * Formats the localized message for the given resource id with the given parameters.
     */
    private String getResource(String resourceId, Object[] params){

    	String message = getResource(resourceId);
    	
    	// MessageFormat fills the {0} and {1} placeholders from params; for example the
    	// two-argument messages receive the two conflicting target strings in the order given by
    	// the caller.
    	message = MessageFormat.format(message, params);

    	return message;
    }

}
