/*
 * Builds and submits a bulk job through JobManager that deploys or removes the Java diagnostic
 * agent on several domains, one slot per credential node whose JVMD count is positive.
 * submitJobBulk calls prepareJobParamsBulk, which turns each qualifying node into one entry of
 * many parallel per-slot string arrays, wraps them as job parameters, and reports failure through
 * the errorCode and errorMessage fields. submitJobBulk then adds targets, credentials and one cert
 * variable per slot and submits the job with auto-commit off. It then writes certificate text into
 * those variables for HTTPS domains through checkNInsertSLBCertParam or checkNInsertOMSCertParam.
 * getJars and getJvmdAppTargets supply per-domain jar paths and existing application targets while
 * the parameters are built.
 */
package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import oracle.sql.CLOB;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.agent.ServerDetail;

/**
 * Instances hold state written during a submission (jobName, errorCode, errorMessage, isIsUnix,
 * emd_plugin_root), while the certificate cache fields are static and shared by every instance.
 */
public class AD4JJobSubmitter implements JobSubmitterInterface
{

    /**
     * The logger handle
     */
    private static final Logger s_log = Logger.getLogger(AD4JJobSubmitter.class);

    /**
     * Resource name to represent the Job message bundle
     */
    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg";

    private static Random randForTemp = new Random();

    /**
     * Archive names used in remote file paths: the bundled ear is copied to the target under the
     * _orig name, jamagent.war inside it is rebuilt, and PACKAGE_NAME plus "." plus
     * CLASS_FILE_NAME forms the class argument passed to the deploy script.
     */
    public static final String AD4J_AGENT_EAR_NAME = "javadiagnosticagent.ear";
    public static final String AD4J_AGENT_EAR_NAME_ORIG = "javadiagnosticagent_orig.ear";
    public static final String JAMAGENT_WAR_NAME = "jamagent.war";
    public static final String PACKAGE_NAME = "oracle/sysman/e2e/model/ad4j/util";
    public static final String CLASS_FILE_NAME = "RebuildWar";

    /**
     * Set back to true for each domain in prepareJobParamsBulk and cleared when that domain's
     * agent host OS name contains "win"; it picks separators and shell commands for that one
     * domain.
     */
    private boolean isIsUnix = true;

    /**
     * Replaced by submitJobBulk with the bulk display name plus a timestamp before the job is
     * created.
     */
    private String jobName = DiagAgentUtil.getNLSString(RSC_BUNDLE, "AD4J_DEPLOYMENT_JOB_NAME");
    private String jobType = "AD4JDeployJob";
    private static String bulkDeployJobType = "BulkAD4JDeployJob";
    private static String bulkUndeployJobType = "BulkAD4JUndeployJob";
    private String jobDescription = DiagAgentUtil.getNLSString(RSC_BUNDLE, "AD4J_DEPLOYMENT_JOB_DESCRIPTION");
    /**
     * Read again at the start of submitJobBulk, so the ear source path built in
     * prepareJobParamsBulk uses the plugin root current at submission.
     */
    private String emd_plugin_root = FMWPlugin.getEMPluginRoot();
    private static final String SINGLE = "SINGLE";
    private static final String BULK = "BULK";

    /**
     * 1 means no parameter error was found; prepareJobParamsBulk sets -1 for a missing deploy
     * argument string or manager list and -2 for unparsable manager details. No shown method sets
     * it back to 1, so a failure stays recorded on this instance.
     */
    public int errorCode = 1;
    public String errorMessage = "";

    /**
     * Passed to DiagAgentUtil.getJob_remote_command_deploywar_args to build the deploy and
     * undeploy argument strings for the archive named by deploment_archive_name.
     */
    private String deployer_command = "-ejbdeploy";
    private String undeployer_command = "-ejbundeploy";
    private String deploment_archive_name = "javadiagnosticagent";

    /**
     * Job display names chosen by populateJobName from the job family and operation.
     */
    private final String AD4J_AGENT_DEPLOYMENT = "JVMD Agent Deployment";
    private final String AD4J_AGENT_BULK_REMOVAL = "JVMD Agent Bulk Removal";
    private final String AD4J_AGENT_BULK_DEPLOYMENT = "JVMD Agent Bulk Deployment";

    /**
     * Certificate cache shared by all instances: checkNInsertSLBCertParam refetches the SLB
     * certificate when either file field is null or lastCertCreationTime is more than five minutes
     * old.
     */
    private static String jvmd_slb_cert_file = null;
    private static long lastCertCreationTime = 0;
    private static String jvmd_oms_cert_file = null;

    /*
     * This method sets the Perl Parameter values, prepares the bulk job and submits it.
     *
     * @param   credentialNodes             The list of all the nodes/domains
     * @param   conn                        The database connection
     * @param   emgcDomainDetail            The emGc domain details
     * @param   nodeCount                   The total number of nodes on whom the operation has to be initiated
     * @param   operation                   The operation, deployment or "UNDEPLOY"
     * @return  the execution id of the submitted job
     */
    public String submitJobBulk(List<CredentialNode> credentialNodes, Connection conn, HashMap emgcDomainDetail, int nodeCount,
                                String operation) throws Exception
    {
        // Refreshed here so the parameters built below use the plugin root current now rather than
        // the one read at construction.
        emd_plugin_root = FMWPlugin.getEMPluginRoot();
        Parameter[] params = null;

        // A null or empty selection is rejected before any parameter or job work starts.
        if ((credentialNodes == null) || (credentialNodes.isEmpty()))
        {
            s_log.severe("List of CredentialNode is null or empty during agent deployment job", new Object[0]);
            throw new Exception(DiagAgentUtil.getNLSString(RSC_BUNDLE, "NO_TGT_SELECTED"));
        }
        // prepareJobParamsBulk signals failure through errorCode; any value other than 1 aborts
        // with errorMessage as the exception text.
        params = prepareJobParamsBulk(credentialNodes, conn, emgcDomainDetail, nodeCount, operation);
        if (errorCode != 1)
        {
            s_log.severe("Error while preparing job params during agent deployment job. error code=" + errorCode, new Object[0]);
            throw new Exception(errorMessage);
        }

        int nodeIndex = -1;
        Target hostTarget = null;
        Target wlTarget = null;
        // Sized by nodeCount but filled only for nodes with a positive JVMD count, so nodeCount
        // must be at least that many nodes or the store below throws; any extra slots stay null.
        Target[] targets = new Target[nodeCount];

        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // The pattern starts with a space, so the job name becomes the display name, a space, and
        // the local time to the second.
        SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
        String jobFamily = BULK;
        this.setJobName(populateJobName(jobFamily, operation) + sdf.format(cal.getTime()));

        Job ad4jJob = null;
        boolean origAutoCommit = true;

        try
        {
            // operation must be non-null here; only the exact string UNDEPLOY selects removal,
            // anything else deploys.
            boolean undeployMode = operation.equals("UNDEPLOY") ? true : false;
            ad4jJob = new Job(this.getJobName(), getBulkJobType(operation), getBulkJobDescription(operation));
            Iterator<CredentialNode> nodeIter = credentialNodes.iterator();

            // Sized by the whole node list; names fill from slot 0 in qualifying order, so entries
            // past the last qualifying node stay null.
            String[] certParams = new String[credentialNodes.size()];
            while (nodeIter.hasNext())
            {
                CredentialNode node = nodeIter.next();
                // nodeIndex advances only here, giving the same dense slot numbering that
                // prepareJobParamsBulk uses for its arrays, so target, cert variable and parameter
                // entries line up per domain.
                if (node.getJvmdCount() > 0)
                {
                    nodeIndex++;
                    node.getDomainName();
                    node.getAgentProps();

                    wlTarget = new Target(node.getAdminServer(), "weblogic_j2eeserver");
                    String hostname = node.getHost().getHostName();
                    hostTarget = new Target(hostname, "host");
                    targets[nodeIndex] = wlTarget;

                    EMCredentialReference hostCredsRef = node.getHostCredReference();
                    EMCredentialReference domainCredsRef = node.getDomainCredReference();

                    // The admin server target carries both the domain and the host credential
                    // references, and the host target carries the host reference.
                    ad4jJob.addJobCredential(wlTarget, "weblogicCreds", domainCredsRef);
                    ad4jJob.addJobCredential(wlTarget, "hostCreds", hostCredsRef);
                    ad4jJob.addJobCredential(hostTarget, "hostCreds", hostCredsRef);

                    //Prepare cert var name
                    ad4jJob.addVariable(new Parameter("cert" + nodeIndex));
                    // Each qualifying slot gets a variable named cert plus its slot number, e.g.
                    // cert0, cert1; its content is written only after submission.
                    certParams[nodeIndex] = "cert" + nodeIndex;

                }
                else
                {
                    s_log.info("jvmd agent count=" + node.getJvmdCount() + " is not greater than 0 for domain=" + node.getDomainName() +
                               " during agent deployment job", new Object[0]);
                }
            }
            // Lists the per-slot cert variable names, e.g. three qualifying nodes out of four give
            // cert0, cert1, cert2 and a trailing null.
            Parameter pcertArr = new Parameter("job_cert_var_arr", certParams);
            ad4jJob.addVariables(new Variable[] { pcertArr });
            // params comes from prepareJobParamsBulk; its length and order depend on the
            // operation.
            ad4jJob.addVariables(params);
            ad4jJob.addTargets(targets);
            // Auto-commit is turned off so the submission and the later certificate writes commit
            // together; the finally block restores the caller's setting.
            origAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            // The certificate helpers below read the job id from this job and open its large
            // parameters only after this call.
            JobManager.instance().submitJob(conn, ad4jJob);

            //Fill the oms or slb cert params of the https domains; not required in undeploy mode
            int idx = 0;
            // idx advances only for qualifying nodes, matching nodeIndex in the first loop, so
            // cert plus idx names the variable added for the same domain.
            for (CredentialNode node : credentialNodes)
            {
                if (node.getJvmdCount() <= 0)
                {
                    continue;
                }

                // The node's agent property map, which prepareJobParamsBulk has also written into
                // during this submission.
                Map domainPropMap = node.getAgentProps();
                String ad4jManagerDetails = (String)domainPropMap.get("ad4j_manager_list");
                // Element 0 is compared with the scheme text and elements 1 and 2 serve as host
                // and port; in deploy mode prepareJobParamsBulk has already rejected missing
                // details or ones that do not parse into three parts.
                String[] managerDetsArr = Ad4jUtil.parseJvmdEngineDetails(ad4jManagerDetails);
                // Certificates are written only when deploying to an HTTPS manager that is not a
                // Hybrid Cloud one; otherwise nothing is written to that slot's cert variable.
                if (!undeployMode && "https://".equals(managerDetsArr[0]) && !ad4jManagerDetails.contains(" (Hybrid Cloud)"))
                {
                    // A parenthesis in the details marks an OMS manager, whose certificate is
                    // fetched from its host and port; without one it is treated as an SLB, the
                    // same test that sets oms_or_slb in prepareJobParamsBulk.
                    if (ad4jManagerDetails.contains("("))
                    {
                        s_log.finer("For Domain " + node.getDomainName() + " ad4jManagerDetails " + ad4jManagerDetails + " so getting oms cert "
                                            + managerDetsArr[1] + ":" + managerDetsArr[2]);
                        checkNInsertOMSCertParam(conn, ad4jJob, idx, managerDetsArr[1], managerDetsArr[2]);
                    }
                    else
                    {
                        s_log.finer("For Domain " + node.getDomainName() + " ad4jManagerDetails " + ad4jManagerDetails + " so getting SLB cert ");
                        checkNInsertSLBCertParam(conn, ad4jJob, idx);
                    }
                }
                idx++;
            }

            // Commits the job and any certificate writes in one transaction.
            conn.commit();
            if (s_log.isFinestEnabled())
            {
                s_log.finest("JVMD agent deployment Job submitted");
            }

            conn.commit();
        }
        catch (Exception e)
        {
            // Logged and rethrown unchanged; the finally block still restores auto-commit.
            s_log.severe("###  Error while submitting JVMD agent deployment Job. Message=" + e.getMessage(), e);
            throw e;
        }
        finally
        {
            conn.setAutoCommit(origAutoCommit);
        }
        // The execution id of the submitted job is the result of the whole bulk submission.
        return ad4jJob.getExecutionId();
    }

    /**
     * Writes the SLB certificate into cert plus domainIdx of the submitted job. It refetches when
     * the cache is older than 1000 * 60 * 5 = 300000 ms or when either static cert field is null;
     * otherwise it reuses the text cached by an earlier call, possibly made by another instance.
     */
    private void checkNInsertSLBCertParam(Connection conn, Job ad4jJob, int domainIdx) throws Exception
    {
        //do we need to fetch slb cert
        if (((System.currentTimeMillis() - lastCertCreationTime) > (1000 * 60 * 5)) || jvmd_slb_cert_file == null ||
            jvmd_oms_cert_file == null)
        {
            jvmd_slb_cert_file = Ad4jUtil.getSlbCert(conn);
            lastCertCreationTime = System.currentTimeMillis();
        }

        String jobId = ad4jJob.getJobId();
        // Called only from submitJobBulk after submitJob, so the job id read above belongs to the
        // submitted job.
        CLOB mylargeparamSlbClob = JobManager.instance().getLargeParameter(conn, jobId, null, "cert" + domainIdx);

        s_log.log(Level.FINER, "job_slb_cert_content = " + jvmd_slb_cert_file + "\n");
        // putString starts at position 1, the first character of a JDBC CLOB, so the certificate
        // text is written from the start.
        mylargeparamSlbClob.putString(1, jvmd_slb_cert_file);

    }

    private void checkNInsertOMSCertParam(Connection conn, Job ad4jJob, int domainIdx, String omsHost, String omsPort) throws Exception
    {
        String url = "https://" + omsHost + ":" + omsPort;
        String jvmd_oms_cert_file = Ad4jUtil.getOmsCert(url);
        String jobId = ad4jJob.getJobId();

        CLOB mylargeparamOmsClob = JobManager.instance().getLargeParameter(conn, jobId, null, "cert" + domainIdx);
        s_log.log(Level.FINER, "job_oms_cert_content = " + jvmd_oms_cert_file + "\n");
        mylargeparamOmsClob.putString(1, jvmd_oms_cert_file);
    }

    /**
     * Returns the user name from the current EMSecurityContext; prepareJobParamsBulk reads the
     * user from JdaaSUtil instead.
     */
    public static String getLoggedInUserName()
    {
        EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
        String currentUserName = secCtx.getEMUser();
        return currentUserName;
    }

    /**
     * Builds the job parameters as one array per parameter, indexed by domain slot. On failure it
     * returns null and sets errorCode and errorMessage for some paths. It leaves the
     * connection passed in open.
     */
    public Parameter[] prepareJobParamsBulk(List<CredentialNode> credentialNodes, Connection conn, HashMap emgcDomainDetail, int nodeCount,
                                            String operation)
    {

        // The user name is passed to the deploy script as one of its positional arguments.
        String loggedInUser = JdaaSUtil.getLoggedInUserName();
        // emgcDomainDetail must hold a "name" entry; a node whose domain equals it is flagged to
        // the jar and deployer lookups as the emgc domain.
        String emgcDomain = (String)emgcDomainDetail.get("name");

        // Declared outside the loop and reset to 0 for each domain before its lookup.
        int isSecureIntVal = 0;
        // Starts at -1 so the first qualifying node lands in slot 0; it advances only for nodes
        // with a positive JVMD count.
        int counter = -1;
        boolean isForce = true;
        boolean undeployMode = operation.equals("UNDEPLOY") ? true : false;
        StringBuilder builder = new StringBuilder();
        String[] job_remote_command = null;

        // 33 = 20 parameters common to both modes plus 13 deploy-only ones; undeploy uses 20 + 3 =
        // 23. These counts must match the parameter list at the end, or the fixed-size array
        // overflows or keeps null entries.
        int deployJobParamCount = 33;
        int jobParamCount = -1;

        // Per-slot arrays sized by nodeCount and indexed by counter; slots no node fills stay
        // null.
        String[] job_ad4j_manager_ip = new String[nodeCount];
        String[] job_ad4j_manager_port = new String[nodeCount];
        String[] job_ad4j_manager_paas_mode = new String[nodeCount];
        String[] job_remote_command_undeploywar_args = new String[nodeCount];
        String[] wls_middleware_home = new String[nodeCount];
        String[] is_weblogic9 = new String[nodeCount];
        String[] job_remote_command_args = null;
        String[] job_remote_command_deploy_http_deployer_arg = new String[nodeCount];
        String[] job_remote_wljar_path = new String[nodeCount];
        String[] job_script_temp_dir = new String[nodeCount];
        String[] job_script_temp_subfolder = new String[nodeCount];
        String[] job_script_temp_dir_ls = new String[nodeCount];
        String[] job_script_temp_dir_unzip = new String[nodeCount];
        String[] job_script_temp_dir_rm = new String[nodeCount];
        String[] job_isLocal = new String[nodeCount];
        String[] job_isOverSsl = new String[nodeCount];
        String[] wls_version = new String[nodeCount];
        String[] job_remote_command_deploywar_args = null;
        String[] jvmTargetNamesDelete = null;
        String[] java_args = new String[nodeCount];
        String[] job_targetUserName = new String[nodeCount];
        String[] appDeletionNeeded = null;
        String[] jvmAppTargetList = null;
        String[] whitelistIds = null;
        String[] domainNames = new String[nodeCount];
        String[] serverTargetNames = null;
        String[] job_putfile_destfile_args = null;
        String[] job_putfile_sourcefile_args = null;
        String[] job_remote_command_createwar_args = null;
        String[] job_slb_cert_destfile_args = null;
        String[] job_oms_cert_destfile_args = null;
        String[] oms_or_slb = null;

        // Deploy-only arrays are allocated only in deploy mode and undeploy-only ones only in
        // undeploy mode; the others stay null and are never added as parameters.
        if (!undeployMode)
        {
            whitelistIds = new String[nodeCount];
            job_slb_cert_destfile_args = new String[nodeCount];
            job_oms_cert_destfile_args = new String[nodeCount];
            oms_or_slb = new String[nodeCount];
            job_putfile_destfile_args = new String[nodeCount];
            job_putfile_sourcefile_args = new String[nodeCount];
            job_remote_command = new String[nodeCount];
            job_remote_command_args = new String[nodeCount];
            job_remote_command_createwar_args = new String[nodeCount];
            job_remote_command_deploywar_args = new String[nodeCount];
            jvmAppTargetList = new String[nodeCount];
            appDeletionNeeded = new String[nodeCount];
        }
        else
        {
            jvmTargetNamesDelete = new String[nodeCount];
            serverTargetNames = new String[nodeCount];
        }

        Iterator<CredentialNode> nodeIter = credentialNodes.iterator();
        String emAgentHost = "";
        // Declared outside the loop, so when a node yields no push-script map this keeps the
        // previous domain's temp dir, or the empty string for the first domain.
        String job_dest_temp_dir = "";
        String[] job_dest_war_files_rebuilt = new String[nodeCount];
        int index = 0;
        // Reassigned per node to that node's agent property map, which this method also writes to.
        HashMap domainPropMap = new HashMap();
        HashMap<String, String> values = new HashMap<>();
        HashMap lmap = new HashMap();

        while (nodeIter.hasNext())
        {
            CredentialNode node = nodeIter.next();
            if (node.getJvmdCount() > 0)
            {
                String isEngineSsl = "1";
                // Reset per domain so a Windows host does not switch later Unix hosts to Windows
                // separators and commands.
                isIsUnix = true;
                isSecureIntVal = 0;
                counter++;
                String domain = node.getDomainName();
                domainNames[counter] = domain;
                domainPropMap = node.getAgentProps();
                String domainForSsl = domain;
                String adminServer = node.getAdminServer();
                String adminServerDisplayName = node.getAdminServerDisplayName();
                EmAgentNode emAgent = node.getHost();
                // Returns null without setting errorCode or errorMessage.
                if (emAgent == null)
                {
                    s_log.severe("EmAgent is empty while agent deployment job. Returning null", new Object[0]);
                    return null;
                }
                String agentHostOS = emAgent.getOS();
                emAgentHost = emAgent.getHostName();
                // An OS name containing "win" in lower case, e.g. "Windows", selects backslash
                // paths, the ";" classpath separator and md, dir, ren and copy; any other name, or
                // a null OS, keeps the Unix forms.
                if ((agentHostOS != null) && (agentHostOS.toLowerCase().contains("win"))){
                    isIsUnix = false;
                }
                String agentMachineFileSeparator = isIsUnix ? "/" : "\\";
                String argSep = isIsUnix ? ":" : ";";
                String mkdirCommand = isIsUnix ? "mkdir -p " : "md ";
                String listFileCommand = isIsUnix ? "ls " : "dir ";
                String file_rename_command = isIsUnix ? "mv " : "ren ";
                String file_copy_command = isIsUnix ? "cp " : "copy ";

                // The push-script map is requested with the Windows flag inverted from isIsUnix;
                // its temp dir becomes this domain's destination directory and is also stored
                // under wlfullclientloc, which getJars reads when it cannot find weblogic.jar.
                lmap = DiagAgentUtil.getPushScriptsCommands(!isIsUnix, false);
                if ((lmap != null) && (!lmap.isEmpty()))
                {
                    job_script_temp_dir[counter] = (String)lmap.get("job_script_temp_dir");
                    job_script_temp_subfolder[counter] = (String)lmap.get("job_script_temp_subfolder");
                    job_script_temp_dir_ls[counter] = (String)lmap.get("job_script_temp_dir_ls");
                    job_script_temp_dir_unzip[counter] = (String)lmap.get("job_script_temp_dir_unzip");
                    job_script_temp_dir_rm[counter] = (String)lmap.get("job_script_temp_dir_rm");
                    job_dest_temp_dir = (String)job_script_temp_dir[counter];
                    domainPropMap.put("wlfullclientloc", job_script_temp_dir[counter]);
                }

                wls_version[counter] = (String)domainPropMap.get("wls_domain_version");
                // A null or empty Java argument string falls back to " -Ddummy=dummy " so the slot
                // always has a value.
                java_args[counter] = ((node.getJavaArguments() == null) || (node.getJavaArguments().isEmpty()) ? " -Ddummy=dummy " : node.getJavaArguments());

                String wlHome = null;

                boolean isEmgcDomain = domain.equals(emgcDomain);
                // Both flags are stored as strings, the lookup result and "true" or "false", since
                // every per-slot parameter here is a string array.
                job_isLocal[counter] = DiagWLUtil.getIfLocalDeployment(adminServer, domain, emAgentHost, conn);
                job_isOverSsl[counter] = (DiagWLUtil.isDeploymentOverSSL(((String)domainPropMap.get("protocol"))) ? "true" : "false");
                job_targetUserName[counter] = DiagAgentUtil.getCredsUserName(node.getHostCredReference());
                // getJars always returns a map; its job_remote_jar_path is copied only when
                // non-empty, otherwise the slot stays null.
                values = getJars(domainPropMap, adminServer, agentHostOS, emAgentHost, domain, listFileCommand, agentMachineFileSeparator, argSep,
                                 conn, isEmgcDomain);
                if ((values != null) && (!values.isEmpty()))
                {
                    String tmpWlHome = ((String)values.get("wls_home"));
                    String tmpWlClassPath = ((String)values.get("job_remote_jar_path"));
                    if ((tmpWlHome != null) && (!tmpWlHome.equals("")))
                    {
                        wlHome = tmpWlHome;
                    }
                    if ((tmpWlClassPath != null) && (!tmpWlClassPath.equals("")))
                    {
                        job_remote_wljar_path[counter] = tmpWlClassPath;
                    }
                }
                String weblogicHome = (String)domainPropMap.get("wls_home");
                // Argument string for the HTTP deployer step, built from the agent properties and
                // the OS-specific separators and commands.
                job_remote_command_deploy_http_deployer_arg[counter] = DiagAgentUtil.getJob_remote_command_deploy_http_deployer_arg(domainPropMap,
                                                                                                                      agentHostOS, weblogicHome,
                                                                                                                      emAgentHost, adminServer,
                                                                                                                      adminServerDisplayName,
                                                                                                                      domain,
                                                                                                                      listFileCommand,
                                                                                                                      agentMachineFileSeparator,
                                                                                                                      argSep, conn,
                                                                                                                      isEmgcDomain);

                //undeploy arguments
                String targetList = node.getJvmdJobTargetList();
                // Undeploy arguments are built in both modes with -ejbundeploy and the same target
                // list, so a deploy job carries them too.
                job_remote_command_undeploywar_args[counter] = DiagAgentUtil.getJob_remote_command_deploywar_args(domainPropMap, targetList,
                                                                                                                  undeployer_command,
                                                                                                                  deploment_archive_name);

                wls_middleware_home[counter] = (String)domainPropMap.get("wls_middleware_home");
                // Written as "true" or "false" from the domain's WebLogic version string.
                is_weblogic9[counter] = (DiagWLUtil.isWls9((String)wls_version[counter]) ? "true" : "false");
                // Rebuilt ear path on the target, e.g. a temp dir d gives
                // d/javadiagnosticagent.ear on Unix and d\javadiagnosticagent.ear on Windows.
                job_dest_war_files_rebuilt[counter] = job_dest_temp_dir + agentMachineFileSeparator + AD4J_AGENT_EAR_NAME;

                if (!undeployMode)
                {
                    job_remote_command_deploywar_args[counter] = DiagAgentUtil.getJob_remote_command_deploywar_args(domainPropMap, targetList,
                                                                                                                    deployer_command,
                                                                                                                    deploment_archive_name);

                    // A null deploy argument string aborts the whole bulk preparation with
                    // errorCode -1.
                    if (job_remote_command_deploywar_args[counter] == null)
                    {
                        s_log.severe("job_remote_command_deploywar_args is null for domain=" + node.getDomainName() +
                                     " during agent deployment job. Returning null", new Object[0]);
                        errorCode = -1;
                        return null;
                    }

                    String ad4jManagerDetails = (String)domainPropMap.get("ad4j_manager_list");
                    boolean isSlb = true;
                    // A domain without manager details aborts the whole preparation with errorCode
                    // -1 and the NO_JVMD_MANAGER message.
                    if (ad4jManagerDetails == null)
                    {
                        errorMessage = DiagAgentUtil.getNLSString(RSC_BUNDLE, "NO_JVMD_MANAGER");
                        errorCode = -1;
                        return null;
                    }
                    String[] managerDetsArr = Ad4jUtil.parseJvmdEngineDetails(ad4jManagerDetails);
                    // The details must parse into exactly three parts, later used as scheme, host
                    // and port; anything else aborts with errorCode -2 and the MANAGER_NOT_PARSED
                    // message.
                    if ((managerDetsArr == null) || (managerDetsArr.length != 3))
                    {
                        s_log.severe("Incorrect format for JVMD manager detials=" + ad4jManagerDetails + " for domain=" + node.getDomainName() +
                                     " during agent deployment job. Returning null", new Object[0]);
                        errorMessage = DiagAgentUtil.getNLSString(RSC_BUNDLE, "MANAGER_NOT_PARSED");
                        errorCode = -2;
                        return null;
                    }
                    // A "(" anywhere in the details marks an OMS manager, otherwise an SLB; this
                    // decides oms_or_slb below.
                    if (ad4jManagerDetails.contains("("))
                    {
                        isSlb = false; //Not an SLB, its an oms
                    }

                    // A " (Hybrid Cloud)" marker sets paas mode "1", otherwise "0"; the same
                    // choice is repeated after the SSL check with the same result.
                    if (ad4jManagerDetails.contains(" (Hybrid Cloud)"))
                    {
                        job_ad4j_manager_paas_mode[counter] = "1";
                    }
                    else
                    {
                        job_ad4j_manager_paas_mode[counter] = "0";
                    }
                    if ((managerDetsArr[0]).contains("http://"))
                    {
                        isEngineSsl = "0";
                    }
                    if (ad4jManagerDetails.contains(" (Hybrid Cloud)"))
                    {
                        job_ad4j_manager_paas_mode[counter] = "1";
                    }
                    else
                    {
                        job_ad4j_manager_paas_mode[counter] = "0";
                    }

                    // Host and port of the manager are stored per slot and reused for the security
                    // lookup and the script arguments.
                    job_ad4j_manager_ip[counter] = managerDetsArr[1];
                    job_ad4j_manager_port[counter] = managerDetsArr[2];
                    // The security config is looked up only for non-Hybrid-Cloud managers.
                    // Otherwise isSecureIntVal stays 0.
                    if (job_ad4j_manager_paas_mode[counter].equals("0"))
                    {
                        // The first element of the security config is parsed as an integer and
                        // passed to the script as isSecureIntVal; a non-numeric value throws
                        // NumberFormatException out of this method.
                        String[] securityConfigParams = AD4JCommonUtils.getSecurityConfigParams(conn, job_ad4j_manager_ip[counter],
                                                                                                job_ad4j_manager_port[counter]);
                        if ((securityConfigParams != null) && (securityConfigParams[0] != null))
                        {
                            isSecureIntVal = Integer.parseInt(securityConfigParams[0]);
                        }
                    }

                    // The Perl path is kept as the literal %perlbin% token followed by the agent
                    // host's separator.
                    job_remote_command[counter] ="%perlbin%" + agentMachineFileSeparator +"perl";
                    //whitelist id for this domain
                    whitelistIds[counter] = UUID.randomUUID().
                    toString();
                    // insert this into db

                    try
                    {
                        // A failed insert is logged and ignored; the id still goes into the script
                        // arguments.
                        oracle.sysman.emInternalSDK.sdkas.pojo.e2e.ad4j.Ad4jUtil.insertWhitelistId(whitelistIds[counter]);
                    }
                    catch (Exception e)
                    {
                        s_log.severe("Failed to insert/update whitelist id = " + whitelistIds[counter] + ". Message: " + e.getMessage(), e);
                    }

                    //putfile arguments

                    job_putfile_destfile_args[counter] = job_dest_temp_dir + agentMachineFileSeparator + AD4J_AGENT_EAR_NAME_ORIG;
                    // The source ear sits under the plugin root in archives/jvmd, joined with the
                    // agent host's separator.
                    job_putfile_sourcefile_args[counter] = emd_plugin_root + agentMachineFileSeparator + "archives" + agentMachineFileSeparator +
                    "jvmd" + agentMachineFileSeparator + AD4J_AGENT_EAR_NAME;

                    //job_slb_cert_destfile_args
                    job_slb_cert_destfile_args[counter] = job_dest_temp_dir + agentMachineFileSeparator + "slb.crt";

                    //job_oms_cert_destfile_args
                    job_oms_cert_destfile_args[counter] = job_dest_temp_dir + agentMachineFileSeparator + "oms.crt";
                    // Records which certificate kind this domain uses, "slb" or "oms".
                    oms_or_slb[counter] = (isSlb ? "slb" : "oms");

                    // Path of the jar tool under the literal %emd_java_home% token.
                    String jarCommandAbsPath = "%emd_java_home%" + agentMachineFileSeparator + "bin" + agentMachineFileSeparator + "jar";

                    // One chained line joined by &&: enter the temp dir; chmod -R 755 it on Unix
                    // or switch to drive c: on Windows; extract the original ear, then
                    // jamagent.war; copy oms.crt to WEB-INF/resources/jvmdengine.crt; then jar
                    // -uvMf updates the war with that file and the ear with the war, without
                    // writing a manifest. Each step runs only if the previous one succeeded, and
                    // Windows lines end with CRLF.
                    job_remote_command_createwar_args[counter] = "cd " + job_dest_temp_dir + "&&" + 
                                                                 
                                                                 (isIsUnix ? "chmod -R 755 " + job_dest_temp_dir + agentMachineFileSeparator :
                                                                  "c:") + "&&" +
                                                                 jarCommandAbsPath + " -xvf " + AD4J_AGENT_EAR_NAME_ORIG + "&&" +
                                                                 jarCommandAbsPath + " -xvf " + JAMAGENT_WAR_NAME + "&&" + file_copy_command +
                                                                 " " + "oms.crt" + " WEB-INF" + agentMachineFileSeparator + "resources" +
                                                                 agentMachineFileSeparator + "jvmdengine.crt" + "&&" + jarCommandAbsPath +
                                                                 " -uvMf " + JAMAGENT_WAR_NAME + " WEB-INF" + agentMachineFileSeparator +
                                                                 "resources" + agentMachineFileSeparator + "jvmdengine.crt" + "&&" +
                                                                 jarCommandAbsPath + " -uvMf " + AD4J_AGENT_EAR_NAME_ORIG + " " +
                                                                 JAMAGENT_WAR_NAME + (isIsUnix ? "" : "\r\n");

                    //remote command arguments
                    job_remote_command_args[counter] = job_dest_temp_dir + agentMachineFileSeparator + "mtm_scripts" + agentMachineFileSeparator +
                    "diagagent" + agentMachineFileSeparator + "deploy_jvmd.pl," +
                    "%emd_root%,%emd_java_home%,"+  job_dest_temp_dir + "," + PACKAGE_NAME + "." + CLASS_FILE_NAME + "," +                                    
                    "dummy" + "," + job_putfile_destfile_args[counter] + "," + job_dest_war_files_rebuilt[counter] + "," + "dummy" + "," +
                    "dummy" + "," + "dummy" + "," + job_ad4j_manager_ip[counter] + "," + "" + "," + isForce +
                    "," + job_ad4j_manager_port[counter] + "," + domain + "," + "weblogic_j2eeserver" + "," +
                    isSecureIntVal + "," + wls_middleware_home[counter] + "," + is_weblogic9[counter] + "," + loggedInUser + "," +
                    isEngineSsl + "," + job_ad4j_manager_paas_mode[counter] + "," + whitelistIds[counter] + "," + node.getJamlibdir();
                    // The script argument string just built is a comma-separated list of 25 fields
                    // starting with the deploy_jvmd.pl path; positions are fixed by order alone,
                    // with dummy and empty entries holding places.
                    String jvmAppList = getJvmdAppTargets(node, conn);
                    // A non-empty list of existing application targets sets appDeletionNeeded to
                    // "true" and fills jvmAppTargetNames; otherwise the slot gets "false" and no
                    // target list.
                    if ((jvmAppList != null) && (!jvmAppList.equals("")))
                    {
                        s_log.info("jvmAppList for domain=" + node.getDomainName() + " is not null during agent deployment job. " +
                                   "appDeletionNeeded is true", new Object[0]);
                        appDeletionNeeded[counter] = "true";
                        jvmAppTargetList[counter] = jvmAppList;
                    }
                    else
                    {
                        s_log.info("jvmAppList for domain=" + node.getDomainName() + " is null during agent deployment job. " +
                                   "appDeletionNeeded is false", new Object[0]);
                        appDeletionNeeded[counter] = "false";
                    }
                    s_log.info(
                               "AD4J Job: Job Remote command for step Create Jamagent war On Target" + job_remote_command_createwar_args[counter],
                               new Object[0]);
                    s_log.info("AD4J Job: Job Remote command for step Deploy Ad4j Agent On Target" + job_remote_command_args[counter], new Object[0]);
                }
                else
                {
                    // Undeploy mode needs only the server target names and the JVM target names to
                    // delete for each slot.
                    serverTargetNames[counter] = node.getJvmdServerTargetNameList();
                    jvmTargetNamesDelete[counter] = node.getJvmTargetNamesForDelete();

                }
                // the list of parameters..
                if (s_log.isLoggable(Level.FINER))
                {

                    // The per-domain dump is built only when FINER is enabled, then logged, and
                    // the builder is replaced so the next domain starts empty.
                    builder.append("Parameters Set for domain :- " + domain + "\n");
                    builder.append("job_script_temp_dir = " + job_script_temp_dir[counter] + "\n");
                    builder.append("job_script_temp_subfolder = " + job_script_temp_subfolder[counter] + "\n");
                    builder.append("job_script_temp_dir_ls = " + job_script_temp_dir_ls[counter] + "\n");
                    builder.append("job_script_temp_dir_unzip = " + job_script_temp_dir_unzip[counter] + "\n");
                    builder.append("job_script_temp_dir_rm = " + job_script_temp_dir_rm[counter] + "\n");
                    builder.append("wls_version = " + wls_version[counter] + "\n");
                    builder.append("wls_middleware_home = " + wls_middleware_home[counter] + "\n");
                    builder.append("is_weblogic9" + is_weblogic9[counter] + "\n");
                    builder.append("job_isOverSsl = " + job_isOverSsl[counter] + "\n");
                    builder.append("isEngineSsl = " + isEngineSsl + "\n");
                    if (!undeployMode)
                    {
                        builder.append("job_slb_cert_destfile_args = " + job_slb_cert_destfile_args[counter] + "\n");
                        builder.append("job_oms_cert_destfile_args = " + job_oms_cert_destfile_args[counter] + "\n");
                        builder.append("oms_or_slb = " + oms_or_slb[counter] + "\n");
                    }
                    builder.append("job_remote_command_deploy_http_deployer_arg = " + job_remote_command_deploy_http_deployer_arg[counter] + "\n");
                    builder.append("job_isLocal = " + job_isLocal[counter] + "\n");
                    builder.append("job_targetUserName = " + job_targetUserName[counter] + "\n");
                    builder.append("java_args = " + java_args[counter] + "\n");
                    builder.append("jamLibDir = " + node.getJamlibdir() + "\n");
                    builder.append("End of Parameters Set for domain :- " + domain + "\n");
                    String logsToPrint = builder.toString();
                    s_log.log(Level.FINER, logsToPrint);
                    builder = new StringBuilder();
                }
            }
            else
            {
                // Nodes without JVMD agents are logged and skipped without using a slot.
                s_log.log(
                          Level.WARNING,
                          "Credential node with domain name=" + node.getDomainName() + " has getJvmdCount=" + node.getJvmdCount() +
                          " during agent deployment job");
            }

        }
        // 20 common parameters plus 3 undeploy-only ones.
        int deleteJobParamCount = 23;
        int paramIndex = 0;
        if (undeployMode)
        {
            jobParamCount = deleteJobParamCount;
        }
        else
        {
            jobParamCount = deployJobParamCount;
        }
        // Array parameters carry one entry per slot; plugin_root_path, emgc_domain_name and
        // emgc_domain_type hold a single value for the whole job.
        Parameter params[] = new Parameter[jobParamCount];
        params[paramIndex++] = new Parameter("wls_middleware_home", wls_middleware_home);
        params[paramIndex++] = new Parameter("is_weblogic9", is_weblogic9);
        params[paramIndex++] = new Parameter("plugin_root_path", emd_plugin_root);
        params[paramIndex++] = new Parameter("job_remote_command_deploy_http_deployer_arg", job_remote_command_deploy_http_deployer_arg);
        // The rebuilt ear paths are published under the name ejbpath.
        params[paramIndex++] = new Parameter("ejbpath", job_dest_war_files_rebuilt);
        params[paramIndex++] = new Parameter("job_script_temp_dir_rm", job_script_temp_dir_rm);
        params[paramIndex++] = new Parameter("emgc_domain_name", emgcDomain);
        params[paramIndex++] = new Parameter("emgc_domain_type", "weblogic_domain");
        params[paramIndex++] = new Parameter("job_remote_command_undeploywar_args", job_remote_command_undeploywar_args);
        params[paramIndex++] = new Parameter("job_remote_wljar_path", job_remote_wljar_path);
        params[paramIndex++] = new Parameter("job_script_temp_dir", job_script_temp_dir);
        params[paramIndex++] = new Parameter("job_script_temp_subfolder", job_script_temp_subfolder);
        params[paramIndex++] = new Parameter("job_script_temp_dir_ls", job_script_temp_dir_ls);
        params[paramIndex++] = new Parameter("job_script_temp_dir_unzip", job_script_temp_dir_unzip);
        params[paramIndex++] = new Parameter("isLocal", job_isLocal);
        params[paramIndex++] = new Parameter("isSsl", job_isOverSsl);
        params[paramIndex++] = new Parameter("wls_version", wls_version);
        params[paramIndex++] = new Parameter("job_hostUser", job_targetUserName);
        params[paramIndex++] = new Parameter("domainNames", domainNames);
        params[paramIndex++] = new Parameter("java_args", java_args);
        if (!undeployMode)
        {
            params[paramIndex++] = new Parameter("job_remote_command", job_remote_command);
            params[paramIndex++] = new Parameter("job_remote_command_args", job_remote_command_args);
            params[paramIndex++] = new Parameter("job_remote_command_createwar_args", job_remote_command_createwar_args);
            params[paramIndex++] = new Parameter("job_putfile_destfile_args", job_putfile_destfile_args);
            params[paramIndex++] = new Parameter("job_putfile_sourcefile_args", job_putfile_sourcefile_args);
            params[paramIndex++] = new Parameter("job_remote_command_deploywar_args", job_remote_command_deploywar_args);
            params[paramIndex++] = new Parameter("appDeletionNeeded", appDeletionNeeded);
            params[paramIndex++] = new Parameter("jvmAppTargetNames", jvmAppTargetList);
            params[paramIndex++] = new Parameter("job_slb_cert_destfile_args", job_slb_cert_destfile_args);
            params[paramIndex++] = new Parameter("job_oms_cert_destfile_args", job_oms_cert_destfile_args);
            params[paramIndex++] = new Parameter("oms_or_slb", oms_or_slb);
            // Both content parameters are declared without a value; the certificates themselves go
            // into the cert variables after submission.
            params[paramIndex++] = new Parameter("job_oms_cert_content");
            params[paramIndex++] = new Parameter("job_slb_cert_content");
        }
        if (undeployMode)
        {
            // Undeploy adds the two delete lists and a fixed agentType of JVMD.
            params[paramIndex++] = new Parameter("jvmTargetNamesDelete", jvmTargetNamesDelete);
            params[paramIndex++] = new Parameter("serverTargetNames", serverTargetNames);
            params[paramIndex++] = new Parameter("agentType", "JVMD");
        }

        return params;
    }

    /**
     * Same effect as setJobName; both write jobName.
     */
    public void setJobname(String jobName)
    {
        this.jobName = jobName;
    }

    public String getJobType()
    {
        return this.jobType;
    }

    /**
     * Only the exact string UNDEPLOY gives the bulk undeploy job type; any other value, including
     * null, gives the deploy type.
     */
    public String getBulkJobType(String operation)
    {
        if ("UNDEPLOY".equals(operation))
        {
            return bulkUndeployJobType;
        }
        return bulkDeployJobType;
    }

    /**
     * SINGLE gives the single deployment name whatever the operation; any other family, e.g. BULK,
     * gives the removal name for UNDEPLOY and the bulk deployment name otherwise.
     */
    public String populateJobName(String jobFamily, String operation)
    {
        if ("SINGLE".equals(jobFamily))
        { //single node operation
            return AD4J_AGENT_DEPLOYMENT;
        }
        else
        { //bulk node operation
            if ("UNDEPLOY".equals(operation))
            {
                return AD4J_AGENT_BULK_REMOVAL;
            }
            return AD4J_AGENT_BULK_DEPLOYMENT;
        }
    }

    /*
     * This method sets job name
     *
     * @param     String jn  String which contains the job name                     
     * @return    void
     */

    public void setJobName(String jn)
    {
        this.jobName = jn;
    }

    /*
     * This method returns job name
     *
     * @param     None.
     * @return     returns job name.
     */
    public String getJobName()
    {
        return jobName;
    }

    /*
     * This method returns job description
     *
     * @param     None.
     * @return     returns job description.
     */
    public String getJobDescription()
    {
        // Reloaded from the bundle on every call, with the same key as the field initializer.
        jobDescription =
                DiagAgentUtil.getNLSString("oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg", "AD4J_DEPLOYMENT_JOB_DESCRIPTION");
        return jobDescription;
    }

    /**
     * Chooses the delete or the deployment description with the same UNDEPLOY test as
     * getBulkJobType.
     */
    public String getBulkJobDescription(String operation)
    {
        if ("UNDEPLOY".equals(operation))
        {
            return DiagAgentUtil.getNLSString(RSC_BUNDLE, "BULK_AD4J_DELETE_JOB_DESC");
        }
        return DiagAgentUtil.getNLSString(RSC_BUNDLE, "BULK_AD4J_DEPLOYMENT_JOB_DESC");
    }

    /**
     * Resolves the classpath for a domain: it first looks up the absolute path of weblogic.jar,
     * then lets the jar-list lookup override the home, absolute path and classpath entry with any
     * non-empty values. It returns a map with job_remote_jar_path and wls_home, or an empty map
     * when no jar path is found.
     */
    public HashMap<String, String> getJars(HashMap domainPropMap, String adminServer, String agentHostOS, String emAgentHost, String domain,
                                           String listFileCommand, String agentMachineFileSeparator, String argSep, Connection conn,
                                           boolean isEmgcDomain)
    {
        HashMap<String, String> result = new HashMap<String, String>();
        String job_remote_jar_path = null;
        String wlHome = null;
        String wls_version = (String)domainPropMap.get("wls_domain_version");
        String weblogicHome = (String)domainPropMap.get("wls_home");
        String jarName = "weblogic.jar";
        String wlfullclientAbsPath = DiagWLUtil.getWeblogicJarAbsPath(agentHostOS, weblogicHome, emAgentHost, adminServer, conn, jarName, isEmgcDomain);
        String wlJarClassPath = wlfullclientAbsPath;
        wlHome = weblogicHome;
        HashMap<String, String> hmap =
            DiagWLUtil.getWeblogicJarList(domainPropMap, wlfullclientAbsPath, agentHostOS, wlHome, domain, listFileCommand, agentMachineFileSeparator,
                                          argSep, jarName, conn);
        if ((hmap != null) && (!hmap.isEmpty()))
        {
            String tmpWlHome = ((String)hmap.get("wls_home"));
            String tmpWlFull = ((String)hmap.get("jar_abs_path"));
            String tmpWlPath = ((String)hmap.get("jar_path_for_classpath"));
            if ((tmpWlHome != null) && (!tmpWlHome.equals("")))
            {
                wlHome = tmpWlHome;
            }
            if ((tmpWlFull != null) && (!tmpWlFull.equals("")))
            {
                wlfullclientAbsPath = tmpWlFull;
            }
            if ((tmpWlPath != null) && (!tmpWlPath.equals("")))
            {
                wlJarClassPath = tmpWlPath;
            }
        }
        // With no weblogic.jar found, the home switches to wlfullclientloc, the temp dir that
        // prepareJobParamsBulk stored, and the required jars are looked up there.
        if (wlfullclientAbsPath == null)
        {
            wlHome = (String)domainPropMap.get("wlfullclientloc");
            String[] jarsPath = DiagWLUtil.getRequiredJarsPath(agentHostOS, domain, conn, wlHome);
            // One path is used as is; three are joined with argSep, e.g. a, b and c give a:b:c on
            // Unix and a;b;c on Windows. Any other count leaves the map empty.
            if (jarsPath.length == 1)
            { //for weblogic.jar
                job_remote_jar_path = jarsPath[0];
                result.put("job_remote_jar_path", job_remote_jar_path);
                result.put("wls_home", wlHome);
            }
            else if (jarsPath.length == 3)
            { //for 3 jars
                job_remote_jar_path = (jarsPath[0] + argSep + jarsPath[1] + argSep + jarsPath[2]);
                result.put("job_remote_jar_path", job_remote_jar_path);
                result.put("wls_home", wlHome);
            }
        }
        else
        {
            // When a jar was found, the classpath form from the list lookup is used, or the
            // absolute path when the lookup gave none.
            job_remote_jar_path = wlJarClassPath;
            result.put("job_remote_jar_path", job_remote_jar_path);
            result.put("wls_home", wlHome);
        }
        return result;
    }

    /*
     * Returns the JVMD application targets of the node's servers as a comma separated list
     */
    public static String getJvmdAppTargets(CredentialNode node, Connection conn)
    {
        // The empty string, not null, means no application targets, and is returned at once for a
        // null node or a node without JVMD servers.
        String jvmdAppList = "";
        if (node == null)
        {
            return jvmdAppList;
        }
        List<ServerDetail> jvmServers = node.getJvmdTargetList();
        if ((jvmServers == null) || (jvmServers.isEmpty()))
        {
            return jvmdAppList;
        }
        Iterator<ServerDetail> jvmIter = jvmServers.iterator();
        ServerDetail server = null;

        List<String> appTargetList = new ArrayList<String>();
        while (jvmIter.hasNext())
        {
            server = jvmIter.next();
            try
            {
                // Looks up application targets by each server's target name and the name
                // javadiagnosticagent_ plus its display name.
                appTargetList.addAll(DeleteAppTarget.getApplicationTargetName(server.getTargetName(), "javadiagnosticagent_" +
                                                                              server.getDisplayName(),
                                                                              conn));
            }
            catch (Exception e)
            {
                // A failing server is logged and skipped so the other servers still contribute.
                s_log.severe("Exception while finding App Target Name for server= ", server.getTargetName() + " during agent deployment job", e);
            }
        }

        if ((appTargetList != null) && (!appTargetList.isEmpty()))
        {
            // Joins all collected names with ", " as the separator.
            jvmdAppList = DiagAgentUtil.getListAsString(appTargetList, ", ");
        }
        return jvmdAppList;
    }

}
