/*
 * Prepares the job variables and host target lists for a grid infrastructure upgrade or downgrade,
 * run as one compute step. execute first reads two flags (GIMR configured, FPP image type) and
 * resolves the cluster named by CLUSTER_NAME into its home, version, hosts, nodes, ASM instance,
 * ASM monitor password and OS groups. In FPP mode it also derives the REST URL, payload,
 * credential GUID, certificate and timeouts from the FPP server. It then checks the host list,
 * sets the staging location, session timestamp and execution mode, requires one platform across
 * all hosts, checks privilege delegation where root is used, and fills the named target lists with
 * credentials. The private fields carry results from earlier steps to later ones, so the call
 * order in execute must be kept.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.SearchTarget;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DatabaseOracleHomeData;
import oracle.sysman.db.provupgrade.model.beans.SearchTargetCriteria;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Compute step whose only public entry is execute; every other method is a private helper that
 * reads or writes procedure variables through the inherited getVariableValueAsString and
 * setVariableValue. Most variables are filled only when they are still empty, so values supplied
 * with the job take precedence over values looked up here.
 */
public class DbProvisioningGIUpgradeInitializeDP extends DbProvCommonComputeStep
{
    /**
     * Built once when the instance is created, as "GIUPGRADE-" followed by the current time in
     * epoch milliseconds. setSessionTS copies it into SESSION_TS_LOC only when that variable is
     * still empty.
     */
    private final String sessionTS = "GIUPGRADE-" + (new Date()).getTime();

    /**
     * Stays false until setPlatformDetails runs. It is then read by the privilege delegation gate,
     * the WORK_DIR_LOC separator choice, the setDispatchLoc call, root credential handling in
     * buildTargetList, and setWinSecValues.
     */
    private boolean isWindows = false;

    /**
     * Separator used to split TARGET_HOST_LIST in execute; the helpers pass the same "," as a
     * literal.
     */
    private static final String VAL_SEP = ",";

    private static final Logger logger = Logger.getLogger(DbProvisioningGIUpgradeInitializeDP.class);
    /**
     * Name of the first osm_cluster target that getClusterInfoByClusterName finds. It stays null
     * when CLUSTER_NAME is empty or no such target exists, and then getASMMonitorCredential
     * returns an empty list and ASM_SYS_PASSWORD is left alone.
     */
    private String osmCluster = null;
    
    /**
     * Set by setImageType. When true, execute builds the FPP REST variables and skips the
     * privilege delegation check, and buildTargetList neither requires nor attaches root
     * credentials.
     */
    private boolean isFPP=false;
    
    /**
     * Filled by setWorkingCopies in FPP mode from the WORKING_COPY property of the source and
     * destination home targets. Either may be empty; an empty source makes execute send the source
     * home location instead.
     */
    private String sourceWorkingCopy=null;
    private String destWorkingCopy=null;
    /**
     * GUID of the first GRID_INFRASTRUCTURE cluster target matching CLUSTER_NAME. It is set during
     * setGIInfo and then read in the FPP block of execute to find the FPP server.
     */
    private String clsuterTargetGuid=null;
    /**
     * REST user name read from FPP_REST_USER; it selects which stored credential GUID on the FPP
     * server is published as REST_CRED_GUID.
     */
    private String fppRestUser=null;
    
    /**
     * Read from GIMR_CONFIGURED before the cluster lookup runs. When true, that lookup also finds
     * the +MGMTDB node and its disk group, and createGiTargetLists builds GIMR_HOST_LIST.
     */
    private boolean isGimrConfigured=false;
    
    /**
     * Oracle home of the cluster target found by getClusterInfoByClusterName; it stays null when
     * no cluster target matches.
     */
    private String mClusterHome = null;

    /**
     * Short node name (no domain) of the host that runs +MGMTDB, or of the cluster host when
     * +MGMTDB is not running. createGiTargetLists matches it as a prefix against the target host
     * names to choose the single GIMR host.
     */
    private String mMgmtDBLocalNode = null;
    
    /**
     * Runs the whole initialization in a fixed order and returns null. The flags and cluster
     * details come first because the FPP block needs clsuterTargetGuid, and target list creation
     * needs isFPP, isGimrConfigured and mMgmtDBLocalNode. Platform detection comes before the
     * privilege delegation check, the work directory suffix and the root credential handling,
     * since all of them depend on isWindows.
     */
    @Override
    public Object execute() throws ProcedureException
    {
        writeDebugMsgToJobLog("\n\n***** Upgrade/Downgrade GI Initialize Compute Step Start *****\n\n");
        // Must run before setGIInfo: the cluster lookup reads isGimrConfigured to decide whether
        // to locate +MGMTDB.
        setGimrConfiguration();
        // Besides the ASM details, this fills clsuterTargetGuid and, when they are empty,
        // CONFIGURED_CRS_HOME and TARGET_HOST_LIST, which later steps read.
        setGIInfo();
        setImageType();
        if(isFPP)
        {
            // Fills sourceWorkingCopy and destWorkingCopy. getPatchGIURL below uses both to build
            // the REST endpoint.
            setWorkingCopies();
            String URL=null;
            String payload=null;
            Map<String,String> FPPVariables=null;
            String fppAdditionalOptions=null;
            String FPPRestCredGuid=null;
            String FPPServerGuid=null;
            String sslTrustAll=null;
            String fppCertificate=null;
            // Source home locations; they are sent as the sourceHome option only when no source
            // working copy was found.
            String sourceHomeLocation=getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
            if(!DbProvCommonUtil.isNullOrEmpty(destWorkingCopy))
            {
                writeDebugMsgToJobLog("\nFPP: Destination Working Copy is:"+destWorkingCopy);
            }
            if(!DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy))
            { 
                writeDebugMsgToJobLog("\nFPP: Source Working Copy is:"+sourceWorkingCopy);
            }
            try
            {
                // Resolves the FPP server from the cluster target GUID. The server GUID then
                // drives every server lookup in this block: URL, credential, SSL setting,
                // certificate and timeouts.
                FPPServerGuid=FPPUtil.getFPPServer(clsuterTargetGuid);
                URL=FPPUtil.getPatchGIURL(FPPServerGuid, sourceWorkingCopy, destWorkingCopy,getConn());
                setVariableValue("REST_URL", URL);
                writeDebugMsgToJobLog("\nFPP:REST URL is:"+URL);
                fppAdditionalOptions=getVariableValueAsString("FPP_OPTIONS");
                // Parses the free-form FPP_OPTIONS value into the option map that getPayload later
                // serializes into the REST request body.
                FPPVariables=FPPUtil.deriveFPPOptions(fppAdditionalOptions);
                if(DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy))
                {
                  /*
                   * If source working copy is not provided then we will use source oracle home list
                   * to deduce the source working copy.
                   */
                    if(FPPVariables==null)
                    {
                        FPPVariables=new HashMap<String,String>();
                    }
                    FPPVariables.put("sourceHome", sourceHomeLocation);
                    
                }
                // PREREQS_ONLY is forwarded as the "eval" option only when it has a value, so an
                // empty variable adds no key.
                String eval = getVariableValueAsString("PREREQS_ONLY");
                if(!DbProvCommonUtil.isNullOrEmpty(eval))
                {
                    FPPVariables.put("eval", eval);
                }
                String ignorePrereq = getVariableValueAsString("SKIP_CVU_CHECK");
                // The "ignoreprereq" option is added unless eval is "true" in any letter case. For
                // example, eval "TRUE" omits it, while an empty eval or "false" copies
                // SKIP_CVU_CHECK as it stands, even when that value is null.
                if(!"true".equalsIgnoreCase(eval)) {
                    FPPVariables.put("ignoreprereq", ignorePrereq);
                }
                // The serialized payload and the URL above are stored as job variables so that a
                // later REST step can send the request without recomputing them.
                payload=FPPUtil.getPayload(FPPVariables);
                setVariableValue("REST_PAYLOAD", payload);
                writeDebugMsgToJobLog("\nFPP:REST payload is:"+payload);
                fppRestUser=getVariableValueAsString("FPP_REST_USER");
                // Looks up, on this FPP server, the credential GUID registered for the REST user.
                // The GUID is stored rather than the credential itself.
                FPPRestCredGuid=FPPUtil.getFPPServerCredguid(FPPServerGuid, fppRestUser, getConn());
                setVariableValue("REST_CRED_GUID", FPPRestCredGuid);
                writeDebugMsgToJobLog("\nFPP:REST cred guid is:"+FPPRestCredGuid);
                sslTrustAll=FPPUtil.getFppProperty(FPPServerGuid, "SSL_TRUST_ALL");
                setVariableValue("SSL_TRUST_ALL", sslTrustAll);
                // The server certificate is fetched only when SSL_TRUST_ALL is missing or "false"
                // in any case. Any other value, such as "true", skips the certificate lookup, and
                // SSL_TRUST_ALL is stored as is.
                if(sslTrustAll==null || "false".equalsIgnoreCase(sslTrustAll))
                {
                    writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
                    fppCertificate=FPPUtil.getFppCertificate(FPPServerGuid);
                    setVariableValue("FPP_CERTIFICATE", fppCertificate);
                }
                String timeout=FPPUtil.getFppProperty(FPPServerGuid, "CONNECT_TIMEOUT_IN_MS");
                String pollingTimeout=FPPUtil.getFppProperty(FPPServerGuid, "POLLING_TIMEOUT_IN_MINS");
                // Each timeout is copied only when it is non-blank after trimming; otherwise
                // TIMEOUT_IN_MS and POLLING_TIMEOUT_IN_MINS keep whatever value the job already
                // has.
                if(timeout!=null && !timeout.trim().equals(""))
                {
                    setVariableValue("TIMEOUT_IN_MS", timeout);
                }
                if(pollingTimeout!=null && !pollingTimeout.trim().equals(""))
                {
                    setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
                }
            }
            catch (LockedVariableException e)
            {
                // A locked variable at any point stops the FPP block. Variables set before the
                // failure keep their new values.
                logger.severe("Unable to set FPP Upgrade variables. "+e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set FPP Upgrade variables"+e.getMessage());  
            }
        }

        // Read after setGIInfo, because the cluster lookup fills TARGET_HOST_LIST from the
        // cluster's has targets when the job left it empty.
        String sTargetList = this.getVariableValueAsString("TARGET_HOST_LIST");
        writeDebugMsgToJobLog("\n\nSelected Targets for Provisioning : " + sTargetList);
        // Logs an error when no host is left after PaaS hosts are removed. The split below uses
        // the string as read.
        validateTargetlist(sTargetList);
        setJobStageLoc(getCurrentProcedure());
        // Must come before setDispatchLoc, which is given SESSION_TS_LOC as one of its variable
        // names.
        setSessionTS();
        setExecMode();

        List<String> tgtHostList = DbProvCommonUtil
                .explodeString(sTargetList, VAL_SEP);
        // Sets isWindows and the IS_WINDOWS and IS_NOT_WINDOWS variables. The steps below that
        // branch on the platform depend on it.
        setPlatformDetails(tgtHostList);
        String skipRoot=this.getVariableValueAsString("SKIP_ROOT");
        // Privilege delegation is checked only on non-Windows hosts, in non-FPP mode, and when
        // SKIP_ROOT is not exactly "true". The equals test is case-sensitive, so "TRUE" still runs
        // the check.
        if (!isWindows && !Boolean.TRUE.toString().equals(skipRoot) && !this.isFPP)
        {
            this.validatePdpSettings(tgtHostList);
        }
        createTargetLists(tgtHostList);
        String workDirLoc = this.getVariableValueAsString("WORK_DIR_LOC");
        if (!DbProvCommonUtil.isNullOrEmpty(workDirLoc))
        {
            // A trailing separator is appended so later steps can join the directory and file
            // names directly. For example, "/u01/work" becomes "/u01/work/", because
            // lastIndexOf("/") returns 4 and the length minus one is 8. A string with no separator
            // at all gets -1 and is also extended.
            if (isWindows)
            {
                if (workDirLoc.lastIndexOf("\\") != (workDirLoc.length() - 1))
                {
                    workDirLoc = workDirLoc + "\\";
                }
            }
            else
            {
                if (workDirLoc.lastIndexOf("/") != (workDirLoc.length() - 1))
                {
                    workDirLoc = workDirLoc + "/";
                }
            }
            try
            {
                // Written back so every later step sees the normalized path; a locked variable
                // ends the job step.
                this.setVariableValue("WORK_DIR_LOC", workDirLoc);
            }
            catch (LockedVariableException e)
            {
                writeToErrLogAndThrowException("\n\ncan not set WORK_DIR_LOC.\n");
            }
        }

        if (!isWindows)
        {
            setDispatchLoc("WORK_DIR_LOC", "SESSION_TS_LOC");
        }
        // Windows security credentials are resolved against the first host only; setWinSecValues
        // does nothing on other platforms.
        if (tgtHostList != null && tgtHostList.isEmpty() == false)
        {
            setWinSecValues(tgtHostList.get(0));
        }

        writeDebugMsgToJobLog("\n\n***** DB Provisioning Initialize Compute Step End *****");
        return null;
    }

    /**
     * Cluster details must come first, since they fill CONFIGURED_CRS_HOME, TARGET_HOST_LIST and
     * osmCluster, which setASMGroups and setASMMonitorPassword read. Each follow-up runs only when
     * its variable (ASMDBA_GROUP, ASM_SYS_PASSWORD) is still empty, so values supplied with the
     * job are never overwritten.
     */
    private void setGIInfo() throws ProcedureException
    {
        getClusterInfoByClusterName();
        if (!isAsmGroupsConfigured())
        {
            setASMGroups();
        }
        if (!isAsmPasswordConfigured())
        {
            setASMMonitorPassword();
        }
    }

    private void getClusterInfoByClusterName() throws ProcedureException
    {
        // With an empty CLUSTER_NAME the method does nothing, and every value it would derive must
        // come from the job input.
        String clusterName = getVariableValueAsString("CLUSTER_NAME");
        if (!DbProvCommonUtil.isNullOrEmpty(clusterName))
        {
            SearchTargetCriteria srchCriteria = new SearchTargetCriteria();
            // The first search asks only for GRID_INFRASTRUCTURE targets with this cluster name.
            // Only the first match is used when several come back.
            TargetTypeMetadata targetType = new TargetTypeMetadata("GRID_INFRASTRUCTURE");
            srchCriteria.setTargetType(targetType);
            SearchTarget srchTgt = DbUpgradeModelFactory.instance().getSearchTarget();
            srchCriteria.setClusterName(clusterName);
            try
            {
                List<ClusterTargetBean> clusterTargets = srchTgt.getClusterTargets(
                        srchCriteria, getConn());
                if (clusterTargets != null && clusterTargets.size() > 0)
                {
                    ClusterTargetBean clusterTargetBean = clusterTargets.get(0);
                    String clusterHome = clusterTargetBean.getOracleHome();
                    mClusterHome = clusterHome;
                    clsuterTargetGuid=clusterTargetBean.getTargetGuid();
                    String configuredCRSHome = this.getVariableValueAsString("CONFIGURED_CRS_HOME");
                    // CONFIGURED_CRS_HOME and SOURCE_GI_VERSION are filled from the cluster target
                    // only when empty, so explicit job values win.
                    if (DbProvCommonUtil.isNullOrEmpty(configuredCRSHome))
                    {
                        this.writeDebugMsgToJobLog("\n\nset CONFIGURED_CRS_HOME to " + clusterHome);
                        this.setVariableValue("CONFIGURED_CRS_HOME", clusterHome);
                    }

                    String sourceVersion = this
                            .getVariableValueAsString("SOURCE_GI_VERSION");
                    if (DbProvCommonUtil.isNullOrEmpty(sourceVersion))
                    {
                        this.writeDebugMsgToJobLog("\n\nset SOURCE_GI_VERSION to " + clusterTargetBean.getVersion());
                        this.setVariableValue("SOURCE_GI_VERSION", clusterTargetBean.getVersion());
                    }
                    
                    // Attaching the found cluster bean scopes the second getTargets search below
                    // to this cluster. Without a match, that search uses only the type and cluster
                    // name.
                    srchCriteria.setClusterTargetBean(clusterTargetBean);
                    
                    // Find the +MGMTDB local node and its ASM disk group
                    if(isGimrConfigured && !DbProvCommonUtil.isNullOrEmpty(clusterHome)) {
                        // GI_HOST_NORMAL_CREDNAMES is passed to both +MGMTDB host queries below as
                        // the credential for running commands on the cluster host.
                        String credNames = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
                        String clusterHost = null;
                        try {
                            // Any failure while finding the cluster's host target is turned into a
                            // ProcedureException, which stops the step.
                            clusterHost = ConfigUtil.getDbHostTarget(getConn(), clusterName, "cluster"); 
                        }catch(Exception e) {
                            throw new ProcedureException("\n Unable to fetch cluster cluster host name.");
                        }    
                        if(DbProvCommonUtil.isNullOrEmpty(clusterHome) || DbProvCommonUtil.isNullOrEmpty(clusterHost)) {
                            throw new ProcedureException("\n Unable to fetch cluster home location or cluster host name. So, unable to find +MGMTDB local node.");
                        }
                        // The lookup returns either a node name or the marker MGMTDB_NOT_RUNNING.
                        // Both an empty result and the marker fall back to the cluster host.
                        String mgmtdbLocalNode = ConfigUtil.getGIMRLocalNode(clusterHome, clusterHost, credNames);
                        if(!DbProvCommonUtil.isNullOrEmpty(mgmtdbLocalNode) && !mgmtdbLocalNode.equalsIgnoreCase("MGMTDB_NOT_RUNNING")) {
                            mMgmtDBLocalNode = mgmtdbLocalNode;
                            writeDebugMsgToJobLog("\n\n +MGMTDB is running on "+ mMgmtDBLocalNode + " node.");
                        }else {
                            // The fallback keeps the text before the first dot: "n1.dom" becomes
                            // "n1". A name with no dot, or with a dot at index 0, is used whole,
                            // since dotIndex must be above zero.
                            int dotIndex = clusterHost.indexOf(".");
                            String mgmtdbNode = dotIndex > 0 ? clusterHost.substring(0, dotIndex) : clusterHost;
                            mMgmtDBLocalNode = mgmtdbNode;
                            writeDebugMsgToJobLog("\n\n +MGMTDB is not running. Taking cluster's first node "+ mMgmtDBLocalNode +" as MGMTDB's local node. \n");                        
                        }

                        String mgmtdbAsmDiskgroup = null;
                        // When a disk group name comes back, STORAGE_TYPE_GI is forced to ASM and
                        // GIMR_DISK_GROUP is set. Without one, the step only logs a message and
                        // continues.
                        mgmtdbAsmDiskgroup = ConfigUtil.getMgmtdbAsmDiskGroup(clusterHome, clusterHost, credNames);                   
                        if(!DbProvCommonUtil.isNullOrEmpty(mgmtdbAsmDiskgroup)) {
                            writeDebugMsgToJobLog("\n +MGMTDB ASM diskgroup name is :"+ mgmtdbAsmDiskgroup + "\n");
                            this.setVariableValue("STORAGE_TYPE_GI", "ASM");
                            this.setVariableValue("GIMR_DISK_GROUP", mgmtdbAsmDiskgroup);
                        }else {
                           writeDebugMsgToJobLog("\n Unable to fetch +MGMTDB ASM diskgroup name.\n Please configure +MGMTDB manually after upgrade/downgrade grid infrastructure  \n");
                        }
                    }
                }

                // The second search uses the same criteria and returns targets of mixed types. The
                // code below splits them with getTargetsOfType into osm_cluster, has and
                // osm_instance groups, each handled independently.
                List<BaseTargetBean> asmTargets = srchTgt.getTargets(srchCriteria,
                        getConn());
                if (asmTargets != null && asmTargets.size() > 0)
                {
                    List<BaseTargetBean> osmClusters = SearchTargetUtil.getTargetsOfType(
                            asmTargets, "osm_cluster");
                    if (osmClusters != null && osmClusters.size() > 0)
                    {
                        // Only the first osm_cluster name is kept; getASMMonitorCredential later
                        // reads its monitoring credential.
                        osmCluster = osmClusters.get(0).getTargetName();
                    }

                    List<BaseTargetBean> hasTargets = SearchTargetUtil.getTargetsOfType(
                            asmTargets, "has");
                    if (hasTargets != null && hasTargets.size() > 0)
                    {
                        // TARGET_HOST_LIST and CLUSTER_NODES are touched only when the cluster has
                        // at least one has target.
                        String targetHostList = getVariableValueAsString("TARGET_HOST_LIST");
                        List<String> nodeList = new ArrayList<String>();
                        String clusterNodes = new String();
                        // When the job gave no hosts, TARGET_HOST_LIST is rebuilt from the has
                        // targets' host names in search order, and the node names are derived from
                        // those same hosts.
                        if (DbProvCommonUtil.isNullOrEmpty(targetHostList))
                        {
                            List<String> hostList = new ArrayList<String>();
                            for (BaseTargetBean hasTarget : hasTargets)
                            {
                                hostList.add(hasTarget.getHostName());

                                //Setting the nodes for cvu
                                if (hasTarget.getHostName() != null)
                                {
                                    String hostName = hasTarget.getHostName();
                                    // Node name is the host name up to the first dot
                                    if (hostName.indexOf(".") > 0)
                                    {
                                        String nodeName = hostName.substring(0, hostName.indexOf("."));
                                        writeDebugMsgToJobLog("\n Node Name: " + nodeName);
                                        nodeList.add(nodeName);
                                    }
                                }
                            }

                            // Joins the collected host names with commas, for example
                            // ["n1.dom","n2.dom"] becomes "n1.dom,n2.dom". That string is what
                            // execute later reads and splits.
                            targetHostList = DbProvCommonUtil.getCommaSeperatedListStr(
                                    hostList, false);
                            this.writeDebugMsgToJobLog("\n\nset TARGET_HOST_LIST to " + targetHostList);
                            this.setVariableValue("TARGET_HOST_LIST", targetHostList);
                        }
                        else
                        {
                            // When the job did supply hosts, they are kept and only the node names
                            // are derived from them, for example "n1.dom,n2.dom" gives nodes n1
                            // and n2.
                            List<String> clusterHostList = DbProvCommonUtil.explodeString(
                                    targetHostList, ",");
                            for (String clusterHost : clusterHostList)
                            {
                                // Node name is the host name up to the first dot
                                if (clusterHost.indexOf(".") > 0)
                                {
                                    String nodeName = clusterHost.substring(0, clusterHost.indexOf("."));
                                    writeDebugMsgToJobLog("\n Node Name: " + nodeName);
                                    nodeList.add(nodeName);
                                }
                            }
                        }
                        // CLUSTER_NODES is written only when at least one host name contained a
                        // dot, so a host list of short names leaves it unchanged.
                        if (nodeList != null && nodeList.size() > 0)
                        {
                            clusterNodes = DbProvCommonUtil.getCommaSeperatedListStr(nodeList,
                                    false);
                            this.writeDebugMsgToJobLog("\n\nset CLUSTER_NODES to " + clusterNodes + "\n");
                            this.setVariableValue("CLUSTER_NODES", clusterNodes);
                        }

                    }
                    List<BaseTargetBean> asmList = SearchTargetUtil.getTargetsOfType(
                            asmTargets, "osm_instance");
                    if (asmList != null && asmList.size() > 0)
                    {
                        // The first osm_instance target feeds ASM_LIST and SOURCE_ASM_HOME, each
                        // only when that variable is empty.
                        String asmTargetName = asmList.get(0).getTargetName();
                        String asmListValue = this.getVariableValueAsString("ASM_LIST");
                        if (DbProvCommonUtil.isNullOrEmpty(asmListValue)
                                && !DbProvCommonUtil.isNullOrEmpty(asmTargetName))
                        {
                            this.writeDebugMsgToJobLog("\n\nset ASM_LIST to " + asmTargetName);
                            this.setVariableValue("ASM_LIST", asmTargetName);
                        }

                        String sourceAsmHome = this.getVariableValueAsString("SOURCE_ASM_HOME");
                        if (DbProvCommonUtil.isNullOrEmpty(sourceAsmHome)
                                && !DbProvCommonUtil.isNullOrEmpty(asmTargetName))
                        {
                            // The instance is read through TargetManager, and its OracleHome
                            // property becomes SOURCE_ASM_HOME. A null instance leaves the
                            // variable unset.
                            TargetInstance asmInstance = TargetManager.getInstance().getTargetInstance(
                                    asmTargetName, "osm_instance");
                            if (asmInstance != null)
                            {
                                this.writeDebugMsgToJobLog("\n\nset SOURCE_ASM_HOME to " + asmInstance
                                        .getProperty("OracleHome")
                                        + "\n\n");
                                this.setVariableValue("SOURCE_ASM_HOME", asmInstance
                                        .getProperty("OracleHome"));
                            }
                        }
                    }
                }
            }
            catch (SQLException e)
            {
                // All three failure kinds are reported through writeToErrLogAndThrowException with
                // the underlying message appended.
                logger.severe("Exception occured while fetching targets", e);
                writeToErrLogAndThrowException("\n\nException occured while fetching targets.\n"
                        + e.getMessage());
            }
            catch (LockedVariableException e)
            {
                logger.severe("can not set variable value", e);
                writeToErrLogAndThrowException("\n\nException occured while setting variable value.\n"
                        + e.getMessage());
            }
            catch (TargetException e)
            {
                writeToErrLogAndThrowException("\n\nError while getting asm instance."
                        + e.getMessage());
            }
        }
    }

    private boolean isAsmPasswordConfigured()
    {
        // True when any non-empty ASM_SYS_PASSWORD is present; setGIInfo then skips the monitoring
        // credential lookup.
        String pwd = getVariableValueAsString("ASM_SYS_PASSWORD");
        return !DbProvCommonUtil.isNullOrEmpty(pwd);
    }

    /**
     * Method to set the ASM monitoring password
     * @throws ProcedureException
     */
    private void setASMMonitorPassword() throws ProcedureException
    {

        // The list holds one credential per comma-separated osmCluster name, and only the first is
        // used. An empty list, when no osm_cluster was found, leaves ASM_SYS_PASSWORD unset
        // without an error.
        List<EMCredential> credentialList = this.getASMMonitorCredential();

        if (credentialList.size() != 0)
        {
            try
            {
                // A null credential makes getASMMonitorPassword return null, which is then stored
                // as the password value.
                String monitorPassword = getASMMonitorPassword(credentialList.get(0));
                this.setVariableValue("ASM_SYS_PASSWORD", monitorPassword);
            }
            catch (LockedVariableException e)
            {

                writeToErrLogAndThrowException("\n\nCan not set SessionTS.");
            }
        }

    }

    private List<EMCredential> getASMMonitorCredential() throws ProcedureException
    {

        // Splits osmCluster on commas and fetches one monitoring credential per name. Each call
        // asks for the "osm_cluster" target type whatever the entry is.
        List<EMCredential> credentialList = new ArrayList<EMCredential>();

        if (!DbProvCommonUtil.isNullOrEmpty(osmCluster))
        {
            List asmClusterList = DbProvCommonUtil.explodeString(osmCluster, ",");
            for (Iterator it = asmClusterList.iterator(); it.hasNext();)
            {
                EMCredential credential = getASMMonitorCredential((String) (String) it
                        .next(), "osm_cluster");
                credentialList.add(credential);
            }

        }

        return credentialList;
    }

    /**
     * @param asmTargetName
     * @param asmTargetType
     * @return the ASM monitoring credential
     * @throws ProcedureException 
     */
    private EMCredential getASMMonitorCredential(String asmTargetName,
            String asmTargetType) throws ProcedureException
    {
        // Fetches the credential of set ASMCredsMonitoring for the given target through the
        // credential service, on the step's connection. A credential exception is passed to
        // writeToErrLogAndThrowException.
        EMCredential credential = null;
        try
        {
            Connection conn = getConn();
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            credential = cs.getMonitoringCredential(conn, asmTargetName, asmTargetType,
                    "ASMCredsMonitoring");
        }
        catch (EMCredentialException e)
        {
            writeToErrLogAndThrowException("\n\nCan not get ASM Monitor Credential.");
        }

        return credential;
    }

    /**
     * @param asmCred
     */
    private String getASMMonitorPassword(EMCredential asmCred)
            throws ProcedureException
    {
        // Converts the DBPassword attribute from its char array to a String. A null credential
        // yields null with no error; a credential without that attribute goes to
        // writeToErrLogAndThrowException.
        String monitorPassword = null;
        if (asmCred != null)
        {

            try
            {
                char[] value = asmCred.getAttributeValue("DBPassword");
                if (value != null)
                {
                    monitorPassword = new String(value);
                }
                else
                {
                    writeToErrLogAndThrowException("\n\nCan not get "
                            + "ASM Monitor password."
                            + "Please configure the ASM target than try again.");
                }
            }
            catch (EMCredentialException e)
            {
                writeToErrLogAndThrowException("\n\nCan not get " + "ASM Monitor password.");
            }

        }
        return monitorPassword;
    }

    private boolean isAsmGroupsConfigured()
    {
        // Only ASMDBA_GROUP is tested; when it is set, setASMGroups is skipped entirely, even if
        // ASMOPER_GROUP or OSASM_GROUP are empty.
        String group = getVariableValueAsString("ASMDBA_GROUP");
        return !DbProvCommonUtil.isNullOrEmpty(group);
    }

    private void setASMGroups() throws ProcedureException
    {
        try
        {
            // The group lookup needs both the CRS home, possibly filled by the cluster lookup, and
            // a host list. Without either, the method returns without setting any group.
            String asmOracleHome = this.getVariableValueAsString("CONFIGURED_CRS_HOME");
            String hostnames = this
                    .getVariableValueAsString("TARGET_HOST_LIST");
            if (DbProvCommonUtil.isNullOrEmpty(asmOracleHome)
                    || DbProvCommonUtil.isNullOrEmpty(hostnames))
            {
                return;
            }
            List<String> hostList = DbProvCommonUtil.explodeString(hostnames, ",");

            if (!DbProvCommonUtil.isNullOrEmpty(asmOracleHome))
            {
                // Name of the home target registered for the cluster; the non-preferred credential
                // path resolves credentials against it as an oracle_home target.
                String oracleHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(
                        this.getConn(), this
                                .getVariableValueAsString("CLUSTER_NAME"));
                String credNames = this
                        .getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
                List<String> credNameList = DbProvCommonUtil.explodeString(credNames, ",");
                String prefCredType = this.getVariableValueAsString("GI_HOST_PREF_CRED_SET");
                String prefCredsetTargetType = this.getVariableValueAsString("CREDSET_TARGET_TYPE");
                
                EMCredentialReference credRef = null;
                
                //check for cluster target , cluster target's credset target type , preferredset
                if ( !DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) &&
                		prefCredsetTargetType.equalsIgnoreCase("OracleHome")&&
                		!DbProvCommonUtil.isNullOrEmpty(prefCredType)) {
                	
                	// When the preferred credential set is declared for OracleHome, the credential
                	// comes from the HostCreds set of the first host's has target and is resolved
                	// to the named credential associated with that target.
                	String clusterTarget  = null;
                	EMCredentialReferenceForCredSet prefCred = null;
                	try {
                		clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), hostList.get(0));
                		prefCred = (EMCredentialReferenceForCredSet)DbProvCommonUtil.getCredentialReference(null, clusterTarget , "has", "HostCreds");
                	}
                	catch(SQLException e)
                	{
                		writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + clusterTarget + e.getLocalizedMessage());
                		throw new ProcedureException(e.getLocalizedMessage());
                	}
                	credRef =  prefCred.getAssociatedNamedCredentialReference(clusterTarget);
                }
                
                else {
                	// Otherwise getNormalCredValue picks either the preferred set on the
                	// oracle_home target or the first entry of GI_HOST_NORMAL_CREDNAMES.
                	credRef = this.getNormalCredValue(prefCredType, oracleHomeTgtName, credNameList, 0, "oracle_home", null);
                }
              
                // The groups are read on the first host only, and the same values are applied to
                // the whole job.
                UserGroupBean userGroupBean = getUserGroupInfo(credRef, hostList.get(0),
                        asmOracleHome);
                setGroupInfo(userGroupBean);
            }
            else
            {
                writeToErrLogAndThrowException("asmOracleHome not set. ");
            }
        }
        catch (EMCredentialException e)
        {
            writeToErrLogAndThrowException("Error occured while fetching credentials. "
                    + e.getMessage());
        }
        catch (SQLException e)
        {
            writeToErrLogAndThrowException("Error occured while get oracle home target name. "
                    + e.getMessage());
        }
    }

    /**
     * @param userGroupBean
     * @throws ProcedureException
     */
    private void setGroupInfo(UserGroupBean userGroupBean)
            throws ProcedureException
    {
        // Each group is stored only when the script returned a value. Otherwise fixed fallbacks
        // apply: ASMOPER_GROUP becomes "", OSASM_GROUP becomes "asm", and ASMDBA_GROUP becomes
        // "dba". A missing property reaches this method as null and takes the fallback.
        try
        {
            if (!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getOPER_GRP()))
            {
                setVariableValue(
                        "ASMOPER_GROUP",
                        userGroupBean.getOPER_GRP());
                writeDebugMsgToJobLog("\t\t ASMOPER Group (ASMOPER): "
                        + getVariableValueAsString("ASMOPER_GROUP")
                        + "\n");
            }
            else
            {
                setVariableValue(
                        "ASMOPER_GROUP", "");
                writeDebugMsgToJobLog("\t\t ASMOPER Group (ASMOPER): no default value \n");
            }

            if (!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getASM_GRP()))
            {
                setVariableValue(
                        "OSASM_GROUP",
                        userGroupBean.getASM_GRP());
                writeDebugMsgToJobLog("\t\t OSASM Group (OSASM): "
                        + getVariableValueAsString("OSASM_GROUP")
                        + "\n");
            }
            else
            {
                setVariableValue(
                        "OSASM_GROUP", "asm");
                writeDebugMsgToJobLog("\t\t OSASM Group (OSASM): asm use default value \n");
            }

            if (!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getDBA_GRP()))
            {
                setVariableValue(
                        "ASMDBA_GROUP",
                        userGroupBean.getDBA_GRP());
                writeDebugMsgToJobLog("\t\t ASMDBA Group (ASMDBA): "
                        + getVariableValueAsString("ASMDBA_GROUP")
                        + "\n");
            }
            else
            {
                setVariableValue(
                        "ASMDBA_GROUP", "dba");
                writeDebugMsgToJobLog("\t\t ASMDBA Group (ASMDBA): dba use default value \n");
            }
        }
        catch (LockedVariableException e)
        {
            writeToErrLogAndThrowException("Error occured while lock variables. "
                    + e.getMessage());
        }
    }

    /**
     * @param credReference
     * @param hostName
     * @param oracleHome
     * @return
     * @throws ProcedureException 
     */
    private UserGroupBean getUserGroupInfo(EMCredentialReference credReference,
            String hostName, String oracleHome) throws ProcedureException
    {
        // Runs the group script and parses its output as a Properties file. Each "KEY:value" line
        // becomes one entry, because Properties accepts ':' as a key-value separator; for example
        // "SS_DBA_GRP:dba" gives DBA_GRP "dba". A key absent from the output leaves that field
        // null.
        UserGroupBean userGroupBean = new UserGroupBean();
        InputStream inputStream = null;
        try
        {
            inputStream = new ByteArrayInputStream(getGroupConfigInOriginalOracleHome(
                    credReference, hostName, oracleHome)
                    .getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
        }

        Properties props = new Properties();
        try
        {
            // Properties.load ignores the blank lines that the script's double newlines produce,
            // and trims the whitespace after the separator.
            props.load(inputStream);
        }
        catch (IOException e)
        {
            writeToErrLogAndThrowException("Error while getting group information.");
        }

        // The script also prints SS_BKP_GRP, SS_DGD_GRP and SS_KMT_GRP; only these three keys are
        // copied into the bean.
        String grp = (String) props
                .getProperty("SS_DBA_GRP");
        userGroupBean.setDBA_GRP(grp);
        grp = (String) props.getProperty("SS_OPER_GRP");
        userGroupBean.setOPER_GRP(grp);
        grp = (String) props.getProperty("SS_ASM_GRP");
        userGroupBean.setASM_GRP(grp);

        return userGroupBean;

    }

    private String getGroupConfigInOriginalOracleHome(EMCredentialReference credReference,
            String hostName, String oracleHome)
    {

        // Builds a Perl script that runs bin/osdbagrp under the given home six times, with flags
        // -d, -o, -a, -b, -g and -k. Each run prints one "KEY:output" line. For home "/u01/gi",
        // the first statement runs "/u01/gi/bin/osdbagrp -d" and prints "SS_DBA_GRP:" plus its
        // result. The path is joined with "/", so it assumes a Unix layout.
        String grpInfo = "";

        String osdbagrp = oracleHome + "/bin/osdbagrp";

        StringBuilder perlScript = new StringBuilder();
        perlScript.append("$grp = `").append(osdbagrp).append(
                " -d`;print \"").append("SS_DBA_GRP").append(
                ":\".$grp.\"\n\";");
        perlScript.append("$grp = `").append(osdbagrp).append(
                " -o`;print \"").append("SS_OPER_GRP").append(
                ":\".$grp.\"\n\";");
        perlScript.append("$grp = `").append(osdbagrp).append(
                " -a`;print \"").append("SS_ASM_GRP").append(
                ":\".$grp.\"\n\";");
        perlScript.append("$grp = `").append(osdbagrp).append(
                " -b`;print \"").append("SS_BKP_GRP").append(
                ":\".$grp.\"\n\";");
        perlScript.append("$grp = `").append(osdbagrp).append(
                " -g`;print \"").append("SS_DGD_GRP").append(
                ":\".$grp.\"\n\";");
        perlScript.append("$grp = `").append(osdbagrp).append(
                " -k`;print \"").append("SS_KMT_GRP").append(
                ":\".$grp.\"\n\";");

        // The script runs on the given host with the given credential. A null result leaves the
        // empty string, which parses to no properties, so every group then takes its fallback.
        RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(
                credReference, hostName, perlScript.toString());
        if (result != null)
        {
            grpInfo = result.getOutput();
        }

        return grpInfo;
    }

    private EMCredentialReference getNormalCredValue(String prefCredType,
            String targetName, List<String> credNameList, int index,
            String targetType,DatabaseOracleHomeData homeData
            ) throws ProcedureException, EMCredentialException
    {
        // A preferred credential set takes priority over the named list, and only the first name
        // in the list is ever used. When homeData is given, it records the chosen credential:
        // "name:owner" for a named reference from the preferred set, or the bare name from the
        // list.
        EMCredentialReference ref = null;
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredType))
        {
            ref = extractNamedFromPrefCred(
                targetType,
                prefCredType, targetName);
            // The reference type decides whether the preferred set resolved to a named credential,
            // which is the only case whose name and owner can be copied into homeData.
            EMCredentialReference.CredReferenceType referenceType = ref.getCredReferenceType();
             
            if(homeData!=null && referenceType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)){
                EMCredentialReferenceForCredName namedCredRef = (EMCredentialReferenceForCredName)ref;
                homeData.setCredName(namedCredRef.getCredName()+":"+namedCredRef.getCredOwner());
            }

            if (ref == null)
            {
                writeToErrLogAndThrowException("Error occured while fetching preferred "
                        + "credentials for credential set "
                        + prefCredType + ". ");
            }
        }
        else
        {
            String credName=credNameList.get(0);
            if(homeData!=null){
                homeData.setCredName(credName);
            }
            
            // Looks up the named credential by its name alone; a null result is reported with that
            // name.
            ref=getNamedCredentials(credName);
            if (ref == null)
            {
                writeToErrLogAndThrowException("Error occured while fetching name credentials for credential "
                        + credName + ". ");
            }
        }

        return ref;
    }

    /**
     * Getting the named credential from preffered credential set
     *
     * @param targetType
     * @param credentialSet
     * @param targetName
     * @return the EMCredentialReference
     * @throws EMCredentialException
     */
    private EMCredentialReference extractNamedFromPrefCred(String targetType,
            String credentialSet, String targetName)
            throws EMCredentialException
    {
        // Builds a set reference for the target type and set name, binds it to the target, and
        // takes the associated named credential. It then reloads that credential from the
        // credential service by its GUID, so the returned reference comes from the service rather
        // than from the set.
        EMCredentialReference emCredRef = null;

                EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                targetType, credentialSet, null, null);

        ref.setTargetName(targetName);

        EMCredentialReferenceForCredName nameref = ref.getAssociatedNamedCredentialReference(targetName);

        EMCredentialInfo credinfo = nameref.getCredentialInfo();

        EMCredentialService cs = EMSecurityContext.getCredentialService();

        emCredRef = cs.getCredentialReference(credinfo.getCredentialGuid());
        return emCredRef;
    }

    private void validateTargetlist(String tgtHostList) throws ProcedureException
    {
        // Removes PaaS hosts from the comma list and logs an error message when nothing remains,
        // including when the input list is empty.
        String filteredList = filterOutOPCTargets(tgtHostList, "host");
        if(DbProvCommonUtil.isNullOrEmpty(filteredList))
        {
            writeErrMsgToJobLog("\n\nNo GI Homes to Upgrade.\n");
        }
    }
    private void validatePdpSettings(List<String> tgtHostList) throws ProcedureException
    {
        // Runs only for a non-empty list. A DbProvCommonPDPNotFoundException lists the hosts
        // without privilege delegation in both logs and stops the step. A false result from the
        // checker logs nothing and does not stop.
        if (null != tgtHostList && tgtHostList.size() > 0)
        {
            writeDebugMsgToJobLog(" \n\n ***** Checking the PDP (sudo/powerbroker) setting for hosts *****");
            DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
            try
            {
        	boolean result = pdpChecker.validatePDPSettingsForHosts(this.getConn(), tgtHostList);
        	if (result)
        	{
        	    writeDebugMsgToJobLog("\n\n PDP settings successful");
        	}
            }
            catch (DbProvCommonPDPNotFoundException e)
            {
                writeErrMsgToJobLog("\n\n The hosts "
                    + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
                    + " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");
                writeDebugMsgToJobLog("\n\n The hosts "
                    + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
                    + " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");
                throw new ProcedureException(e.getMessage());
            }
        }

    }

    private void setSessionTS() throws ProcedureException
    {
        // INI_DISPATCHER is set to "true" only together with a fresh SESSION_TS_LOC. When a
        // timestamp already exists, both are left as they are and only the current value is
        // logged.
        try
        {
            String sessionTSlocation = getVariableValueAsString("SESSION_TS_LOC");
            if (DbProvCommonUtil.isNullOrEmpty(sessionTSlocation))
            {
                this.setVariableValue("INI_DISPATCHER", "true");
                this.setVariableValue("SESSION_TS_LOC", sessionTS);
            }

            writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: "
                    + getVariableValueAsString("SESSION_TS_LOC"));

        }
        catch (LockedVariableException e)
        {
            String errMsg = "can not set value to SESSION_TS_LOC";
            writeErrMsgToJobLog("\n\n");
            throw new ProcedureException(errMsg);
        }
    }

    private void setExecMode() throws ProcedureException
    {
        // An empty EXEC_MODE defaults to PREREQ_DEPLOY; a supplied mode is kept, and either way
        // the final value is logged.
        String execMode = getVariableValueAsString("EXEC_MODE");
        if (DbProvCommonUtil.isNullOrEmpty(execMode))
        {
            try
            {
                setVariableValue("EXEC_MODE",
                        "PREREQ_DEPLOY");
            }
            catch (LockedVariableException e)
            {
                String errMsg = "can not set variable " + "EXEC_MODE";
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
        this.writeDebugMsgToJobLog("\n The "
                + "EXEC_MODE" + " is set to : "
                + this.getVariableValueAsString("EXEC_MODE"));
    }

    private void setPlatformDetails(List<String> tgtHostList)
            throws ProcedureException
    {
        // Each host must report the same platform. Comparing each entry with its neighbour is
        // enough, since equal neighbours make every entry equal to the first; for [A,A,B] the
        // check fails at index 1. An empty or null result only logs an error, so isWindows stays
        // false and neither variable is set.
        List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(
                this.getConn(), tgtHostList);
        if (null != tgtPlatforms && tgtPlatforms.size() > 0)
        {

            for (int i = 0; i < tgtPlatforms.size() - 1; i++)
            {
                if (!tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1)))
                {
                    String errMsg = "target platforms not match, please check the input target host list";
                    writeErrMsgToJobLog("\n\n" + errMsg);
                    throw new ProcedureException(errMsg);
                }
            }

            DbProvCommonPlatform platform = tgtPlatforms.get(0);

            try
            {
                // IS_NOT_WINDOWS and IS_WINDOWS are stored as complementary "true"/"false"
                // strings, both derived from the first platform's ARU id.
                setVariableValue("IS_NOT_WINDOWS", Boolean.toString(!DbProvCommonTargetUtil.isWindows(platform
                   .getAruId())));
                
                setVariableValue("IS_WINDOWS", Boolean.toString(DbProvCommonTargetUtil.isWindows(platform
                        .getAruId())));

                writeDebugMsgToJobLog("\n\nThe platform selected is not windows : " + getVariableValueAsString("IS_NOT_WINDOWS"));

                // isWindows is read back from the variable just written, so it matches what later
                // procedure steps will see.
                this.isWindows = Boolean.toString(Boolean.TRUE).equalsIgnoreCase(getVariableValueAsString("IS_WINDOWS"));
            }
            catch (LockedVariableException e)
            {
                String errMsg = "can not set value for variable IS_NOT_WINDOWS and IS_WINDOWS";
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
        else
        {
            writeErrMsgToJobLog("\n\nError while getting platform info\n");
        }
    }

    private void createTargetLists(List<String> tgtHostList) throws ProcedureException
    {
        writeDebugMsgToJobLog("\n\nCreating the GI Install Target Lists");
        createGiTargetLists(tgtHostList);
    }

    private void createGiTargetLists(List<String> hosts)
            throws ProcedureException
    {

        writeDebugMsgToJobLog("\n\n***** GI Upgrade / Downgrade TARGET LIST CREATION START ****** ");

        // Produces up to five target lists from the host order. giHostsForInstall gets all hosts,
        // giFirstHostName and FPP_HOST_LIST get the first host, and giRemainingHosts gets the
        // rest. GIMR_HOST_LIST, built only with GIMR, gets the +MGMTDB host. For hosts [n1.d,
        // n2.d, n3.d], the first is [n1.d] and the remaining are [n2.d, n3.d].
        List<String> firstHost = new ArrayList<String>(1);
        if (hosts != null && hosts.size() > 0)
        {
            firstHost.add(hosts.get(0));
        }

        // The four credential inputs are passed unchanged to every buildTargetList call, so all
        // lists share one credential policy.
        String prefCredSetName = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
        String prefRootCredSetName = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");
        String credSetName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
        String rootCredSetName = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");
        try
        {
            List<String> remHosts = new ArrayList<String>(hosts);// the
                                                                    // remaining
                                                                    // hosts
            remHosts.remove(firstHost.get(0));

            buildTargetList("giHostsForInstall", hosts, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
            buildTargetList("giFirstHostName", firstHost, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
            buildTargetList("giRemainingHosts", remHosts, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
            buildTargetList("FPP_HOST_LIST",firstHost,prefCredSetName,prefRootCredSetName,credSetName,rootCredSetName);
            // GIMR target list holds only the +MGMTDB local node
            if(isGimrConfigured) {
                List<String> gimrHost = new ArrayList<String>(1);
                this.writeDebugMsgToJobLog("\n +MGMTDB local node: " + mMgmtDBLocalNode);
                if(!DbProvCommonUtil.isNullOrEmpty(mMgmtDBLocalNode)) {
                    for(String targetHost: hosts) {
                        this.writeDebugMsgToJobLog("\n GIMR processing on host: "+ (String) targetHost);
                        // The first host whose full name starts with the short node name is taken,
                        // for example node "n2" picks "n2.d". Without a match the list stays
                        // empty, and buildTargetList then leaves GIMR_HOST_LIST untouched.
                        if(targetHost.startsWith(mMgmtDBLocalNode)) {
                            gimrHost.add(targetHost);
                            break;
                        }
                    }
                    buildTargetList("GIMR_HOST_LIST", gimrHost, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
                }
            }
        }
        catch (CredentialException e)
        {
            // Credential and locked-variable failures are each written to both logs and rethrown
            // as a ProcedureException carrying the same localized message.
            this.writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
            this.writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (EMCredentialException e)
        {
            this.writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
            this.writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (LockedVariableException e)
        {
            this.writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
            this.writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }

        writeDebugMsgToJobLog("\n\n**** GI UPGRADE/DOWNGRADE TARGET LIST CREATION END ****** ");
    }

    private void buildTargetList(String targetListName,
            List<String> hosts, String prefCredSetName,
            String prefRootCredSetName, String credSetName,
            String rootCredSetName) throws CredentialException,
            ProcedureException, EMCredentialException, LockedVariableException
    {
        // Fills a target list only when the list exists, is still empty, and the host list is
        // non-empty, so a list prepared earlier is kept unchanged. Each host becomes a "host"
        // target carrying OS credentials and, outside Windows and FPP, root credentials. Missing
        // named credentials stop the step before any target is created.
        writeDebugMsgToJobLog("\n\nCreating targetlist : " + targetListName);
        String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
        

        if (!DbProvCommonUtil.isNullOrEmpty(targetListName))
        {
            TargetList tgtList = getTargetList(targetListName);

            if (null != hosts && hosts.size() > 0)
            {
                List<String> normalCredNameList = new ArrayList<String>();
                List<String> rootCredNameList = new ArrayList<String>();

                // Without a preferred set, at least one named credential is required; a null or
                // empty GI_HOST_NORMAL_CREDNAMES raises "Named credential is empty".
                if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
                {
                    if (null != credSetName)
                    {
                        normalCredNameList = DbProvCommonUtil.explodeString(credSetName, ",");
                    }
                    if (null == normalCredNameList || normalCredNameList.size() == 0)
                    {
                        String errorMsg = "Named credential is empty";
                        writeErrMsgToJobLog("\n\n" + errorMsg);
                        throw new ProcedureException(errorMsg);
                    }
                }

                // Root credentials are required only outside Windows and FPP and when no preferred
                // root set is given; an empty GI_HOST_ROOT_CREDNAMES then raises "root credential
                // is empty".
                if (!isWindows && !isFPP && DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
                {
                    if (null != rootCredSetName)
                    {
                        rootCredNameList = DbProvCommonUtil.explodeString(rootCredSetName, ",");
                    }
                    if (null == rootCredNameList || rootCredNameList.size() == 0)
                    {
                        String errorMsg = "root credential is empty";
                        writeErrMsgToJobLog("\n\n" + errorMsg);
                        throw new ProcedureException(errorMsg);
                    }
                }

                if (null != tgtList && tgtList.getValues().size() == 0)
                {
                    for (int i = 0; i < hosts.size(); i++)
                    {
                        String hostName = hosts.get(i);
                        Target tgt = tgtList.createTarget();
                        tgt.setName(hostName);
                        writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
                        tgt.setType("host");
                        writeDebugMsgToJobLog("\n\nTarget Type : host");
                        EMCredentialReference os_creds = null;
                        EMCredentialReference root_creds = null;

                        // set os creds
                        if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
                        {
                            // The first named credential is used for every host. When its
                            // reference has no GUID yet, it is saved through the credential
                            // service first, so the reference attached to the target can be
                            // resolved later.
                            os_creds = getNamedCredentials(normalCredNameList
                                .get(0));
                            if (null == os_creds.getReferenceGuid())
                            {
                                this.writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                                EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(),os_creds);
                                this.writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL IS = "+ normalCredNameList.get(0));
                            }

                        }
                        else
                        {
                        	
                        	
                        	// For an OracleHome preferred set, each host's own has target supplies
                        	// the credential, from its HostCreds set resolved to the associated
                        	// named credential. This is per host, unlike setASMGroups, which uses
                        	// only the first host.
                        	if ( !DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) &&
                               		prefCredsetTargetType.equalsIgnoreCase("OracleHome"))
                        	{
                        		
                            	String clusterTarget  = null;
                            	EMCredentialReferenceForCredSet prefCred = null;
                            	try {
                            		clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), hostName);
                            		prefCred = (EMCredentialReferenceForCredSet)DbProvCommonUtil.getCredentialReference(null, clusterTarget , "has", "HostCreds");
                            	}
                            	catch(SQLException e)
                            	{
                            		writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + clusterTarget + e.getLocalizedMessage());
                            		throw new ProcedureException(e.getLocalizedMessage());
                            	}
                            	
                    			os_creds =  prefCred.getAssociatedNamedCredentialReference(clusterTarget);
                        		
                        	}
                        	
                        	else
                        	{
                    			
                        		// Otherwise the preferred set is applied to the host target
                        		// directly.
                        		os_creds = getPreferredCredentials(hostName,
                                    "host", prefCredSetName);
                        	}
                            this.writeDebugMsgToJobLog("\n\nPreffered Credential for normal users: "+ prefCredSetName);
                        }

                        // setting root creds
                        if (!isWindows && !isFPP)
                        {
                            if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
                            {
                                // As with OS credentials, the first root name applies to every
                                // host and is saved when it has no reference GUID yet.
                                root_creds = getNamedCredentials(rootCredNameList
                                    .get(0));
                                this.writeDebugMsgToJobLog("\n\nNamed Credential for root users: "+ root_creds + " : "
                                                + root_creds
                                                        .getReferenceGuid());
                                if (null == root_creds.getReferenceGuid())
                                {
                                    this.writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                                    EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(),root_creds);
                                    this.writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL IS = "+ rootCredNameList.get(0));
                                }

                            }
                            else
                            {
                                root_creds = getPreferredCredentials(hostName,
                                        "host", prefRootCredSetName);
                                this.writeDebugMsgToJobLog("\n\nPreferred Credential for root users: "+ root_creds);
                            }
                        }

                        // Only giHostsForInstall checks the agent's database plugin version. Any
                        // compareVersion result below 1 against the minimum stops the step;
                        // otherwise the version is recorded on the target as DB_PLUGIN_VERSION.
                        if (targetListName.equals("giHostsForInstall"))
                        {
                            // Applying the min version check on the selected hosts for Upgrade
                    	 Connection conn = getConn();
                    	 String agentDbPluginVersion = "";
                    	 agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(conn, hostName,"oracle.sysman.db");
                   		 writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget "+hostName+" is " +agentDbPluginVersion+ "\n");
                   		 String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
                   		 if(ProvCommonUtil.compareVersion(agentDbPluginVersion,agentDbPluginMinVersion) <1)
                   		 {
                   			 writeDebugMsgToJobLog("\n Db plugin version on the agent tagrget "+hostName+" is less than minimum version require " +agentDbPluginMinVersion);
                   			 throw new ProcedureException("\n Db plugin version on the agent tagrget "+hostName+" is less than minimum version require - " +agentDbPluginMinVersion);
                   		 }
                        	setTargetPropertyForStringVal(tgt, "DB_PLUGIN_VERSION", agentDbPluginVersion);
                        }
                        // In FPP mode the OS credential is also attached as defaultHostCred,
                        // alongside os_creds.
                        if(isFPP) {
                            addEMCredRefToTarget(tgt, "defaultHostCred",os_creds);
                        }
                        addEMCredRefToTarget(tgt, "os_creds", os_creds);
                        // With boolean operands, & evaluates both sides and gives the same result
                        // as && here. Root credentials are attached only outside Windows and FPP,
                        // matching where they were resolved.
                        if((!isWindows)&(!isFPP))
                        {
                            addEMCredRefToTarget(tgt, "root_creds", root_creds, true);
                        }
                        tgtList.add(tgt);
                        writeDebugMsgToJobLog("\n\n");
                    }
                }
            }
        }
    }

    private void setJobStageLoc(Procedure p) throws ProcedureException
    {
        // The procedure's staging area fills JOB_STAGE_LOC only when the job gave none; a supplied
        // location is kept and only logged.
        String stgArea = p.getStagingArea(false);
        String jobStageLoc = getVariableValueAsString("JOB_STAGE_LOC");
        if (DbProvCommonUtil.isNullOrEmpty(jobStageLoc))
        {
            try
            {
                this.setVariableValue("JOB_STAGE_LOC", stgArea);
                writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + stgArea);
            }
            catch (LockedVariableException e)
            {
                String errMsg = "can not set variables to JOB_STAGE_LOC";
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
        else
        {
            writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + jobStageLoc);
        }

    }

    /**
     * Get the windows security username & password if preferred credentials for GI_WINDOWS_SECURE is selected
     * @param hostName
     * @throws ProcedureException 
     */
    private void setWinSecValues(String hostName) throws ProcedureException
    {
        // Runs only on Windows and only when a preferred set or a named credential is given; the
        // preferred set wins when both are present. The host user name and password are copied
        // into job variables as plain strings, and an attribute that is absent is stored as null.
        if (this.isWindows)
        {
            String winSecPrefCredSetName = getVariableValueAsString("GI_WINDOWS_SECURE_PREFCREDSET");
            String winSecNamedCred = getVariableValueAsString("GI_WINDOWS_SECURE_NAMEDCRED");
            if (!DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName)
                    || !DbProvCommonUtil.isNullOrEmpty(winSecNamedCred))
            {
                try
                {
                    EMCredentialReference dbWindowsSecureCredential = null;

                    if (DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName))
                    {
                        dbWindowsSecureCredential = getNamedCredentials(winSecNamedCred);

                    }
                    else
                    {
                        dbWindowsSecureCredential = getPreferredCredentials(
                                hostName, "host", winSecPrefCredSetName);
                    }

                    String winSecUserName = null;
                    char[] hostUserName = dbWindowsSecureCredential
                            .getCredential().getAttributeValue(
                                    "HostUserName");
                    if (hostUserName != null)
                    {
                        winSecUserName = new String(hostUserName);
                    }

                    String winSecPassword = null;
                    char[] hostPass = dbWindowsSecureCredential.getCredential()
                            .getAttributeValue(
                                    "HostPassword");
                    if (hostPass != null)
                    {
                        winSecPassword = new String(hostPass);
                    }
                    this.setVariableValue(
                            "GI_WINDOWS_SECURE_USERNAME",
                            winSecUserName);
                    this.setVariableValue(
                            "GI_WINDOWS_SECURE_PASSWORD",
                            winSecPassword);
                    writeDebugMsgToJobLog("\n\nGI windows security username : "
                            + getVariableValueAsString("GI_WINDOWS_SECURE_USERNAME"));

                }
                catch (EMCredentialException e)
                {
                	writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                    throw new ProcedureException(e.getLocalizedMessage());
                }
                catch (LockedVariableException e)
                {
                    writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                    throw new ProcedureException(e.getLocalizedMessage());
                }

            }
        }
    }
    
    /**
     * Method to filter out targets for opc
     * @param val
     * @param targetType
     * @return
     */
    private String filterOutOPCTargets(String val, String targetType)
    {
        // Each comma-separated target is checked with PaasTargetAPI. PaaS targets are logged and
        // dropped, and the rest are rejoined with commas; for example "h1,h2" with h2 a PaaS host
        // gives "h1".
        List<String> targetsList = DbProvCommonUtil.explodeString(val, ",");
        List<String> filteredList = new ArrayList<String>(targetsList.size());
        for (String target : targetsList)
        {
            if (PaasTargetAPI.isPaasTarget(this.getConn(), target, targetType))
            {
                String message = "\nIgnoring target  :"+target+" ("+targetType+"), as database provisioning is not supported on PaaS targets.\n";
                this.writeDebugMsgToJobLog(message);
            }
            else
            {
                filteredList.add(target);
            }
        }
        String value = DbProvCommonUtil.implodeList(filteredList, ",");
        return value;
    }

    /**
     * Holds the OS group names parsed from the group script. Fields start as "" but take null when
     * getUserGroupInfo finds no matching key, and setGroupInfo treats null and empty alike.
     */
    private class UserGroupBean
    {
        private String DBA_GRP="";
        private String OPER_GRP="";
        private String ASM_GRP="";
        private String BKP_GRP="";
        private String DGD_GRP="";
        private String KMT_GRP="";
        public String getDBA_GRP()
        {
            return DBA_GRP;
        }
        public void setDBA_GRP(String dBA_GRP)
        {
            DBA_GRP = dBA_GRP;
        }
        public String getOPER_GRP()
        {
            return OPER_GRP;
        }
        public void setOPER_GRP(String oPER_GRP)
        {
            OPER_GRP = oPER_GRP;
        }
        public String getASM_GRP()
        {
            return ASM_GRP;
        }
        public void setASM_GRP(String aSM_GRP)
        {
            ASM_GRP = aSM_GRP;
        }
        public String getBKP_GRP()
        {
            return BKP_GRP;
        }
        public void setBKP_GRP(String bKP_GRP)
        {
            BKP_GRP = bKP_GRP;
        }
        public String getDGD_GRP()
        {
            return DGD_GRP;
        }
        public void setDGD_GRP(String dGD_GRP)
        {
            DGD_GRP = dGD_GRP;
        }
        public String getKMT_GRP()
        {
            return KMT_GRP;
        }
        public void setKMT_GRP(String kMT_GRP)
        {
            KMT_GRP = kMT_GRP;
        }
    }
    
    private void setImageType()
    {
        // Only an IMAGE_TYPE of "FPP" in any letter case turns FPP mode on; null or any other
        // value leaves it off.
        String imageType = getVariableValueAsString("IMAGE_TYPE");
        this.isFPP="FPP".equalsIgnoreCase(imageType);
        writeDebugMsgToJobLog("\n Is FPP:"+this.isFPP);
    }
    
    private void setGimrConfiguration()
    {
        // GIMR handling is on only when GIMR_CONFIGURED is "true" in any letter case.
        String gimrConfiguration = getVariableValueAsString("GIMR_CONFIGURED");
        this.isGimrConfigured = "true".equalsIgnoreCase(gimrConfiguration);
        writeDebugMsgToJobLog("\n GIMR CONFIGURED:"+this.isGimrConfigured);
    }
    
    // Uses the host of the first source home for the destination home as well
   private void setWorkingCopies()throws ProcedureException
   {
       // ORACLE_HOME_TARGET_DETAILS is read as entries split by ';', each "host:homeName", and
       // only the first entry is used; for "h1:home_a;h2:home_b" the host is h1 and the source
       // home is home_a. The destination home target is found by that host and the
       // DEST_ORACLE_HOME_LIST location, and both WORKING_COPY properties are read from the home
       // targets.
       String sourceOracleHomeDetails=getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
       String[] homesDetail=sourceOracleHomeDetails.split(";");
       String[] homeDetail =homesDetail[0].split(":");
       String host=homeDetail[0];
       String homeName=homeDetail[1];
       String destOracleHome=null;
       try
       {
       sourceWorkingCopy=DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), homeName, "oracle_home", "WORKING_COPY");
       String destHomeLocation=getVariableValueAsString("DEST_ORACLE_HOME_LIST");
       destOracleHome=DbProvCommonUtil.geOracleHomeName(getConn(),host,destHomeLocation);
       destWorkingCopy=DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), destOracleHome, "oracle_home", "WORKING_COPY");
       }
       catch(SQLException e)
       {
           // A database error is logged with both home names and rethrown as a ProcedureException,
           // which stops the FPP setup.
           logger.severe("Unable to get the working copy for homes:"+homeName+" : "+destOracleHome+"\n"+e.getMessage(), new Object[0]);
           throw new ProcedureException("Unable to get the working copy for home:giHomeGuid\n"+e.getMessage());
       }
   }
}
