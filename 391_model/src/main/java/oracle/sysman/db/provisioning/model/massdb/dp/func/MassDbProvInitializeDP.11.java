package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.PatchPlanParserUtil;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep {

    private boolean isWindows = false;
    private Map<String, Map<String, String>> homeinfoMap = new HashMap<String, Map<String, String>>();
    private Map<String, String> nameValueMap = null;
    private String patchList = null;
    protected List<String> guidList = null;
    
    protected static final Logger logger =
            Logger.getLogger(MassDbProvInitializeDP.class);
    protected String winSecCredName = null;
    protected String isVirtualAccount = null;
    protected String isBuiltinAccount = null;
    private List<String> nodeList = null;

    public static boolean isDbVersion18cOrGreater(String dbVersion){

        boolean isVersion18 = false;

        StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
        Integer baseVersion = Integer.parseInt(strToken.nextToken());

        if(baseVersion >= 18){
            isVersion18 = true;
        }
        return isVersion18;
    }
    
    /**
     * Builds one host target in SIDB_TARGET_LIST per comma-separated entry of
     * NEW_ORACLE_HOME_LIST. Every target takes its host, groups, base and version from the "SIDB"
     * entry of homeinfoMap, so that entry must already be filled in. When the list is empty, no
     * targets are made, but the patch list is still parsed.
     */
    private void buildEmerSIDBTargets() throws ProcedureException {

        writeDebugMsgToJobLog("\n\n**** MASS Emergency SIDB TARGET LIST CREATION START ****** ");

        List<String> homeList;

        TargetList targetList = getTargetList("SIDB_TARGET_LIST");
        Target innerTarget = null;

        //Fetching new oracle home list from the computed variable
        String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
        if (!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
            homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");

            //Iterartion through each element of newHomeList
            for (String home : homeList) {

                innerTarget = createTarget(targetList); //Creating target
                innerTarget.setName(home);

                innerTarget.setType("host");

                writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

                //setting the values for the chosen targets in targetList.
                setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());
                // All homes share the one "SIDB" property map, so they all get the same host list,
                // groups and version. Only ORACLE_HOME and SESSION_TS differ between them.
                Map<String, String> propMap = homeinfoMap.get("SIDB");                
                String hostName = propMap.get("TARGET_HOST_LIST");
                String hasHome = null;
                try {
                    hasHome = DbProvCommonUtil.getHASTarget(getConn(), hostName);
                } catch (SQLException e) {
                    writeErrMsgToJobLog("\nUnable to get has home for host: " + hasHome);
                    logger.severe("Unable to get has home for host:" + hasHome+" \n" + e.getMessage());
                }
                setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST", propMap.get("TARGET_HOST_LIST"));
                setTargetPropertyForStringVal(innerTarget, "SS_INST_GRP", propMap.get("SS_INST_GRP"));                
                setTargetPropertyForStringVal(innerTarget, "SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", propMap.get("ORACLE_BASE"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", home);
                setTargetPropertyForStringVal(innerTarget, "VERSION", propMap.get("VERSION"));
                
                String version = propMap.get("VERSION");

                StringTokenizer strToken = new StringTokenizer(version, ".");
                Integer baseVersion = Integer.parseInt(strToken.nextToken());

                boolean isRooh=false;
                
                String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
                
                // The read-only check is made against SOURCE_HOME_LOCATION, not against the new
                // home. Any repository error becomes a ProcedureException, which stops the step.
                isRooh = isReadOnlyOracleHome(propMap.get("TARGET_HOST_LIST"), srcOracleHome);
                try {
                    setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
                   writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
                 
                } catch(LockedVariableException e) {
                    throw new ProcedureException("Error in setting enable ReadOnly oracle home DP variable");
                }
                if (!DbProvCommonUtil.isNullOrEmpty(hasHome)) {
                    setTargetPropertyForStringVal(innerTarget, "HAS_HOME", hasHome);
                }

                if (isWindows) {
                    try {
                        // Credentials are resolved only once per run. Once winSecCredName is set,
                        // later homes reuse it without another lookup.
                        if (DbProvCommonUtil.isNullOrEmpty(winSecCredName)) {
                            winSecCredName =
                                    getWindowsCredentials(propMap.get("TARGET_HOST_LIST"), home);
                            setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
                            writeDebugMsgToJobLog("\n\n winSecCredName : " + winSecCredName);
                        }
                        if (!DbProvCommonUtil.isNullOrEmpty(isVirtualAccount)) {
                            setVariableValue("DB_WINDOWS_VIRTUAL_ACCOUNT", isVirtualAccount);
                        }
                        writeDebugMsgToJobLog("\n\n isVirtualAccount : " + isVirtualAccount);
                        // Both account flags write the same variable, so when both are set, the
                        // built-in account value is the one that stays.
                        if (!DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount)) {
                            setVariableValue("DB_WINDOWS_VIRTUAL_ACCOUNT",
                                             isBuiltinAccount);
                        }
                        writeDebugMsgToJobLog("\n\n isBuiltinAccount : " + isBuiltinAccount);                        
                    } catch (LockedVariableException e) {
                        throw new ProcedureException("Error in setting Windows secure credentials");
                    }
                }
                targetList.add(innerTarget);
            }
        }

        // A patch-plan parse failure here is fatal, while the cluster path only logs it.
        try{
        parse(patchList);
        } catch (PatchCLIException e){
            writeToErrLogAndThrowException("\n\n**** Exception occurred while getitng the patch details****** " + e.getMessage() + e);
        }

        writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
    }

    /**
     * Builds CONFIG_TARGET_LIST for cluster databases, using the clusters and hosts that
     * getClusterHost returns for guidList. Each target carries the cluster's GI home, GI version
     * and disk string along with the shared "SIDB" properties.
     */
    private void buildEmerClusterTargets() throws ProcedureException {
        writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION START ****** ");

        List<String> homeList;

        TargetList targetList = getTargetList("CONFIG_TARGET_LIST");
        Target innerTarget = null;
                
        //Fetching new oracle home list from the computed variable
        String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
        if (!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
            homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");

            Map<String, HashSet<String>> clusterMap = getClusterHost(this.guidList);
            Set<Map.Entry<String, HashSet<String>>> entrySet = clusterMap.entrySet();
            //Iterartion through each element of newHomeList
            for (String home : homeList) {
            // A fresh iterator is taken for each home, so each home gets one target per cluster.
            // For example, two homes and three clusters give six targets in CONFIG_TARGET_LIST.
            Iterator iterator = entrySet.iterator();
            
                while (iterator.hasNext()){
                
                    String diskString = null;
                    Map.Entry<String, HashSet<String>> entry = (Map.Entry) iterator.next();
                    
                    String clusterName = entry.getKey();
                    String GIHome = "";
                    String GIVersion = "";
                    if (!DbProvCommonUtil.isNullOrEmpty(clusterName)) {
                        try {
                    TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");
                             GIHome = tgtInst.getProperty("OracleHome");
                        
                    writeDebugMsgToJobLog("\nGI home is " + GIHome);
                        GIVersion = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(),
                                                                                    clusterName,
                                                                                    "cluster",
                                                                                    "CRSVersion");
                    
                    writeDebugMsgToJobLog("\nGI version is " + GIVersion);
                        } catch (TargetException e) {
                        writeErrMsgToJobLog("\nfailed to get home for gi target \n");
                        } catch (SQLException e) {
                        writeErrMsgToJobLog("\nfailed to get CRS version \n");
                        logger.severe("failed to get CRS version " + e.getMessage());
                        throw new ProcedureException("Failed to get CRS version" +
                                                     e.getMessage());
                    }
                    }
                    /*Code to get the hostnames for the cluster*/
                    HashSet<String> hostSet = entry.getValue();
                    // If a cluster has an empty host set, get(0) throws IndexOutOfBoundsException.
                    List<String> hostList = new ArrayList<String>(hostSet);
                    // The first host of the cluster's set serves as the reference host. HashSet
                    // order is not fixed, so which host is picked can change from run to run.
                    String dbRefHostName = hostList.get(0);
                    try {
                        // DB_REF_HOST_NAME is overwritten on every pass, so after the loops it
                        // holds the reference host of the last cluster visited.
                        setVariableValue("DB_REF_HOST_NAME", dbRefHostName);
                    } catch (LockedVariableException e) {
                        writeDebugMsgToJobLog("\n\n Error Setting the Computed VariableDB_REF_HOST_NAME" + e.getMessage());
                        throw new ProcedureException("\n Error Setting the Computed VariableDB_REF_HOST_NAME",e);
                    }
                    String hostSetStr = DbProvCommonUtil.implodeList(hostList, ",");
                    
                    diskString = getDiskStringforCluster(clusterName);
                writeDebugMsgToJobLog("\nDisk String for cluster " + clusterName + " is " + diskString);
                innerTarget = createTarget(targetList); //Creating target
                innerTarget.setName(home);

                innerTarget.setType("host");

                writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

                //setting the values for the chosen targets in targetList.
                setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());
                
                Map<String, String> propMap = homeinfoMap.get("SIDB");
                setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST", hostSetStr);
                setTargetPropertyForStringVal(innerTarget, "SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_INST_GRP", propMap.get("SS_INST_GRP"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", propMap.get("ORACLE_BASE"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", home);
                setTargetPropertyForStringVal(innerTarget, "GI_ORACLE_HOME", GIHome);
                setTargetPropertyForStringVal(innerTarget, "VERSION", propMap.get("VERSION"));
                setTargetPropertyForStringVal(innerTarget, "DB_COMPONENT", propMap.get("DB_COMPONENT"));   
                setTargetPropertyForStringVal(innerTarget, "SS_ASM_GRP", propMap.get("SS_ASM_GRP"));
                setTargetPropertyForStringVal(innerTarget, "CLUSTER_NAME", clusterName);
                setTargetPropertyForStringVal(innerTarget, "DISK_STRING", diskString);
                setTargetPropertyForStringVal(innerTarget, "GI_PRODUCT_VERSION", GIVersion);
               
                writeDebugMsgToJobLog("DBA=" + getStringTargetProperty(innerTarget, "SS_DBA_GRP") + 
                        "\nOPER=" + getStringTargetProperty(innerTarget, "SS_OPER_GRP") + 
                        "\nSS_BKP_GRP=" + getStringTargetProperty(innerTarget, "SS_BKP_GRP") +
                        "\nSS_DGD_GRP=" + getStringTargetProperty(innerTarget, "SS_DGD_GRP") + 
                        "\nSS_KMT_GRP=" + getStringTargetProperty(innerTarget, "SS_KMT_GRP") +
                        "\nSS_ASM_GRP=" + getStringTargetProperty(innerTarget, "SS_ASM_GRP") +
                        "\nSS_INST_GRP=" + getStringTargetProperty(innerTarget, "SS_INST_GRP") +
                        "\nDISK_STRING=" + getStringTargetProperty(innerTarget, "DISK_STRING") + "\n");
                
                targetList.add(innerTarget);

                String hostName = hostList.get(0);
                String version = propMap.get("VERSION");

                // The major version is parsed here but never used. A VERSION with a non-numeric
                // first part still throws NumberFormatException.
                StringTokenizer strToken = new StringTokenizer(version, ".");
                Integer baseVersion = Integer.parseInt(strToken.nextToken());

                boolean isRooh=false;
                
                String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
                
                // ENABLE_ROOH is a single job variable set once per home and cluster, so the last
                // cluster checked decides the final value.
                isRooh = isReadOnlyOracleHome(hostName, srcOracleHome);
                try {
                    setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
                    writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
                } catch(LockedVariableException e) {
                    throw new ProcedureException("Error in setting enable rooh home DP variable");
                }

                }
            }
        }
      
        // Unlike the single-instance path, a patch-plan parse failure here is only logged, and
        // target creation still counts as done.
        try {
            parse(patchList);
        }catch(PatchCLIException e){
            writeErrMsgToJobLog("\n\n**** Exception occurred while getitng the patch details****** " + e.getMessage() + e);
        }
        
        writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION END ****** ");
    }


    /**
     * Replaces nameValueMap on every call; it does not merge into it.
     */
    public void parse(String properties) throws PatchCLIException{
        nameValueMap = PatchPlanParserUtil.parse(properties);
    }

    /**
     * Returns the stored WIN_SEC_NAMED_CRED_NAME unchanged when it is empty. When it is set, it is
     * replaced by the credential tied to the host and home, written as "name:owner". If the lookup
     * fails, the stored value is kept.
     */
    public String getWindowsCredentials(String host, String oracleHome) {

        String winSecNamedCred = null;
        try {
            winSecNamedCred = getVariableValueAsString("WIN_SEC_NAMED_CRED_NAME");
            if (!DbProvCommonUtil.isNullOrEmpty(winSecNamedCred)) {
                EMCredentialReference dbWindowsSecureCredential =
                    DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
                winSecNamedCred = ((EMCredentialReferenceImpl) dbWindowsSecureCredential).getCredName
                () +
                        ":" +
                        ((EMCredentialReferenceImpl) dbWindowsSecureCredential).getCredOwner();
            }
        } catch (SQLException e) {
            writeErrMsgToJobLog("Error occurred in setting variable value for windows security credential.\n");
        } catch (EMCredentialException ece) {
            writeDebugMsgToJobLog("Windows Security credentials are not set\n");
        }
        return winSecNamedCred;
    }

    /**
     * Any failure, including a missing ROOH config, is turned into a ProcedureException, so it
     * never quietly falls back to false.
     */
    public boolean isReadOnlyOracleHome(String host, String oracleHome) throws ProcedureException {
        boolean isROOH =false;
        
        writeDebugMsgToJobLog("\n\nChecking the source home is ROOH");
        writeDebugMsgToJobLog("\n\nOracle Home" + oracleHome + "\n HostName="+ host);
        
        try {
        ROOHConfig roohConfig  = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), oracleHome, host);
        isROOH  = roohConfig.isROOH();
        return isROOH;
        } catch(Exception e) {
            writeDebugMsgToJobLog("\"Error occurred while checking the source home is ROOH." + e.getMessage());
            throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
        }
    }
    /**
     * Checks that every cluster node found on the hosts is a monitored EM host target tied to the
     * cluster. Throws when clusterHosts is null or empty, or when EM holds no host names for the
     * cluster. Skips the check, without failing, when no nodes can be read from the hosts.
     */
    private void validateNodesCluster(String tgtGuid, List<String> clusterHosts, String credsToBeUsed, String oracleHome) throws ProcedureException, EMCredentialException{

        if(clusterHosts != null && !clusterHosts.isEmpty()){
            writeDebugMsgToJobLog("\n Hosts associated to this cluster: " + clusterHosts.toString());
            List<String> hostNodes = getNodesFromHost(clusterHosts, credsToBeUsed, oracleHome);
            if(hostNodes != null && !hostNodes.isEmpty()){
                writeDebugMsgToJobLog("\n Nodes found in host: " + hostNodes.toString());
                writeDebugMsgToJobLog("\n Retrieving hostnames from repository...");

                Map<String, String> nodesEM = null;
                try{
                    
                    nodesEM = FleetOperationsUtil.getClusterHostDetails(getConn(), tgtGuid);
                } catch(SQLException e){
                    String errMsg = "Error while fetching host details from the cluster: "+ e.getLocalizedMessage();
                    logger.severe(errMsg);
                    throw new ProcedureException(errMsg);
                }
                if(nodesEM != null && !nodesEM.isEmpty()){
                    writeDebugMsgToJobLog("\n Hostnames found in EM: " + nodesEM.keySet().toString());
                    writeDebugMsgToJobLog("\n Comparing nodes...");
                    List<String> hostTargetNames = new ArrayList<String>();
                    List<String> compare = new ArrayList<String>();
                    // Map each node to the EM host target whose name contains it
                    for (String node : hostNodes) {
                        for (Map.Entry<String, String> entry : nodesEM.entrySet()) {
                            // Both sides are lowercased, so a node reported in upper case still
                            // matches a repository host name in lower case.
                            if (entry.getKey().toLowerCase().contains(node.toLowerCase())) {                            
                                writeDebugMsgToJobLog("\n Target name for " + node + " is " +
                                                      entry.getValue().toString());
                                hostTargetNames.add(entry.getValue());
                            }                      
                        }                    
                    }
                    compare.clear();
                    compare.addAll(clusterHosts);
                    // Reached when some node matched no EM target name, or one node matched
                    // several. Without a node list this is fatal; with one, every host in
                    // clusterHosts and nodeList must appear among the matched target names before
                    // checking goes on.
                    if (hostTargetNames.size() != hostNodes.size()) {
                        if (nodeList == null || nodeList.isEmpty()) {
                            writeDebugMsgToJobLog("\n Target names was not found for all nodes.");
                            writeDebugMsgToJobLog("\n Please review that all nodes are being monitored and associated to this cluster.\n");
                            writeErrMsgToJobLog("\n Target names was not found for all nodes. \n");
                            throw new ProcedureException(" Target names was not found for all Nodes. \n");

                        } else {
                            compare.addAll(nodeList);
                            compare.removeAll(hostTargetNames);
                            if (!compare.isEmpty()) {
                                writeDebugMsgToJobLog("\n Target names was not found for all nodes.\n");
                                writeDebugMsgToJobLog("\n Please review that all nodes are being monitored and associated to this cluster.\n");
                                writeErrMsgToJobLog("\n Target names was not found for all nodes. \n");
                                throw new ProcedureException(" Target names was not found for all Nodes. \n");
                            }
                            // After the mismatch check passes, the final check below runs against
                            // nodeList alone, so clusterHosts no longer count toward the
                            // unmonitored set.
                            compare.clear();
                            compare.addAll(nodeList);
                        }                            
                    }
                    // Whatever is left in compare was never matched to an EM target name, so a
                    // non-empty result fails the step and lists those names. With all counts
                    // equal, compare still holds clusterHosts at this point.
                    compare.removeAll(hostTargetNames);

                    if (compare.isEmpty()) {
                        writeDebugMsgToJobLog("\n All nodes is being monitored. \n");
                    } else {
                        writeDebugMsgToJobLog("\n These nodes are not being monitored. \n" +
                                              compare.toString());
                        writeErrMsgToJobLog("\n There are nodes  not being monitored. \n" +
                                            compare.toString());
                        throw new ProcedureException(" These nodes are not being monitored. \n" +
                                                     compare.toString());
                    }

                } else{
                    String errMsg = "There are no hostnames registered to this cluster.";
                    writeErrMsgToJobLog("There are no hostnames registered to this cluster.");
                    throw new ProcedureException("There are no hostnames registered to this cluster.");
                }
            } else{
                writeDebugMsgToJobLog("Nodes can not be found in this cluster.Skipping node validation.");
            }
        } else{
            writeErrMsgToJobLog("There is no host associated to this cluster.");
            throw new ProcedureException("There is no host associated to this cluster.");
        }
    }    
}
