package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep
{
    /*
     * Holds the collected Oracle home values (base, version, hosts, groups)
     * keyed by home kind
     */
    private Map<String, Map<String, String>> homeinfoMap = new HashMap<>();
    private String osdbagrp = null;
    private String osopergrp = null;
    private String osbackupdbagrp = null;
    private String osdgdbagrp = null;
    private String oskmdbagrp = null;
    private String osracdbagrp = null;
    private String osinstallgrp = null;
    private String prereqs_only = "false";
    protected List<String> guidList = null;
    protected String mMaintenanceWindowPurpose;
    protected String mNewOracleHomeLocation; // used to get new oracle home
    protected String mDeployType;
    protected String targetType;
    private String prefCredSetname = null;
    private String sourceHomeVersion = null;
    private String sourceOracleHome = null;
    private String sourceHostName = null;
    private boolean isFPP = false;

    /**
     * Collects install details for the Oracle homes under the new home location into homeinfoMap
     * under "SIDB", and registers each home's host with its credentials in CLEANUP_TARGET_LIST. If
     * no home remains after filtering, nothing is collected and no variable other than
     * ORACLE_HOME_TARGET_LIST is set.
     */
    private void getOracleHomeInfoPatching()
            throws ProcedureException, EMCredentialException, CredentialException {
        String oracleHomeList = getHomeGuidFromPath(mNewOracleHomeLocation);
        try {
            setVariableValue("ORACLE_HOME_TARGET_LIST", oracleHomeList);
        }
        catch (LockedVariableException e1) {
            throw new ProcedureException("Error in setting Oracle home list");
        }


        // The unfiltered list is published first, so ORACLE_HOME_TARGET_LIST still holds any homes
        // this filter removes.
        oracleHomeList = filterOutOPCTargets(oracleHomeList, "oracle_home", true);
        if (!DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {

            writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");
            guidList = DbProvCommonUtil.explodeString(oracleHomeList, ",");
            Set<String> hostSet = new HashSet<>();
            Map<String, String> homeValueMap = new HashMap<>();
            String oracleBase = null;
            String version = null;
            String dbaGroup = null;
            String operGroup = null;
            String bkpGroup = null;
            String dgdGroup = null;
            String kmtGroup = null;
            String asmGroup = null;
            String instGroup = null;
            String osRacGroup = null;
            TargetList hostTargetList = getTargetList("CLEANUP_TARGET_LIST");
            List<String> cvuTargetList = new ArrayList<String>();
            Boolean isNamedcredReferenceSet = true;
            /**
             * Fetching Host credentials
             */
            EMCredentialReference credReference = null;
            EMCredentialReference credRootReference = null;

            if (!"HostCredsNormal".equalsIgnoreCase(prefCredSetname)) {
                credReference = fetchCredRef("host_creds", null);
                credRootReference = fetchCredRef("privilege_creds", null);
            }


            // Named host credentials are used only when a host_creds reference was fetched. With
            // "HostCredsNormal", or when the fetch returns nothing, each host's preferred
            // credential is looked up inside the loop instead.
            if (credReference == null) {
                isNamedcredReferenceSet = false;
            }


            for (String homeguid : guidList) {
                try {
                    String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
                    if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {
                        TargetInstance tgtInst = TargetManager.getInstance()
                                .getTargetInstance(homeName, "oracle_home");
                        // Only the first home that reports a non-empty ORACLE_BASE supplies the
                        // value; later homes are not compared against it.
                        if (DbProvCommonUtil.isNullOrEmpty(oracleBase)) {
                            oracleBase = tgtInst.getProperty("ORACLE_BASE");
                            writeDebugMsgToJobLog("\n\nOracle Base is : " + oracleBase);
                        }
                        String host = tgtInst.getHost();
                        // This is overwritten on every pass, so sourceHostName ends up as the host
                        // of the last home processed.
                        sourceHostName = host;
                        hostSet.add(host);
                        String oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
                        writeDebugMsgToJobLog("\n\nInstalled Oracle Home is : " + oracleHome);
                        // The version is likewise taken from the first home only, and the same
                        // value is published as SOURCE_HOME_VERSION.
                        if (DbProvCommonUtil.isNullOrEmpty(version)) {
                            version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), homeguid);
                            sourceHomeVersion = version;
                            writeDebugMsgToJobLog("\n\nVersion is : " + version);
                        }

                        if (!isNamedcredReferenceSet) {
                            // mMaintenanceWindowPurpose is dereferenced here without a null check,
                            // unlike at the GIMR check further down.
                            if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")) {
                                credReference = getClusterHASPreferredCreds(host);
                            } else {
                                credReference = DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
                                writeDebugMsgToJobLog("\n\n Got preferred cred for oracle home  :" + oracleHome);
                            }
                        }
                        boolean isDBType_OracleHome = false;
                        if (!DbProvCommonUtil.isNullOrEmpty(targetType) && "oracle_home".equalsIgnoreCase(targetType)) {
                            String requestType = null;
                            // The Enterprise Edition check applies only to oracle_home targets
                            // whose deploy type is set and is neither GRID_INFRASTRUCTURE nor
                            // SIHA.
                            if (!DbProvCommonUtil.isNullOrEmpty(mDeployType) && !"GRID_INFRASTRUCTURE".equalsIgnoreCase(mDeployType) && !"SIHA".equalsIgnoreCase(mDeployType)) {
                                requestType = "DB";
                                isDBType_OracleHome = true;

                                if (!ConfigUtil.isOracleHomeEnterpriseEdition(oracleHome, host, credReference, requestType)) {
                                    throw new ProcedureException("\n Oracle Home " + oracleHome + " is not Enterprise edition home. Fleet does not support any edition other than enterprise edition.\n");
                                }
                            }

                        }
                        // A location containing "%" is resolved once for each home, but never in
                        // prereqs-only mode.
                        if (!"true".equalsIgnoreCase(prereqs_only) && mNewOracleHomeLocation.contains("%")) {
                            String primaryHost = host;
                            // for cluster targets use the RAC reference node to resolve the Oracle Home location
                            if (isDeployClusterTargets(mDeployType)) {
                                // For cluster deployments every home resolves the location against
                                // the same RAC reference node, while other deployments use the
                                // current home's host.
                                primaryHost = getRACReferenceNode(guidList);
                            }
                            writeDebugMsgToJobLog(
                                    "\nReferrence host to calculate the Oracle Home location " + primaryHost);
                            resolveOracleHomeLocation(primaryHost, credReference, isDBType_OracleHome);
                        }


                        if (!DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowPurpose)
                                && mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) {
                            // All seven preset groups must be non-empty for them to replace the
                            // local values; if any one is missing, none are used.
                            if (!DbProvCommonUtil.isNullOrEmpty(osdbagrp) && !DbProvCommonUtil.isNullOrEmpty(osopergrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osbackupdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osdgdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(oskmdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osracdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osinstallgrp)) {
                                dbaGroup = osdbagrp;
                                operGroup = osopergrp;
                                bkpGroup = osbackupdbagrp;
                                dgdGroup = osdgdbagrp;
                                kmtGroup = oskmdbagrp;
                                asmGroup = osracdbagrp;
                                instGroup = osinstallgrp;
                            }
                        }
                        EMTestResult result = null;

                        try {
                            // A non-zero exit code is turned into an EMCredentialException so that
                            // it takes the same error path as a failed test call.
                            result = DbProvCommonUtil.validateTargetCredential(host, "host", credReference);
                            if (result != null && result.getExitCode() != 0) {
                                throw new EMCredentialException(
                                        EMCredentialException.ErrorCode.TestCredentialFailed, "\n" +
                                        "Credential check failed for target "
                                                + host + "\n");
                            } else {
                                writeDebugMsgToJobLog("\nCredential check passed for target " + host + "\n");
                            }
                        }
                        catch (EMCredentialException e) {
                            writeToErrLogAndThrowException("Target credential validation failed: " + e.getMessage());
                        }


                        // Group values are read from the source home only while dbaGroup is still
                        // empty. So the first home that yields a DBA group supplies every group
                        // value for all later homes, and the GIMR overrides above take precedence
                        // when all seven were given.
                        if (DbProvCommonUtil.isNullOrEmpty(dbaGroup)) {
                            InputStream inputStream = new ByteArrayInputStream(
                                    getGroupConfigInOriginalOracleHome(credReference, host, sourceOracleHome)
                                            .getBytes("UTF-8"));
                            Properties props = new Properties();
                            props.load(inputStream);
                            dbaGroup = props.getProperty("SS_DBA_GRP");
                            operGroup = props.getProperty("SS_OPER_GRP");
                            bkpGroup = props.getProperty("SS_BKP_GRP");
                            dgdGroup = props.getProperty("SS_DGD_GRP");
                            kmtGroup = props.getProperty("SS_KMT_GRP");
                            asmGroup = props.getProperty("SS_ASM_GRP");
                            osRacGroup = props.getProperty("OS_RAC_GRP");
                            // The install group is read from the current home, not from
                            // sourceOracleHome like the other groups.
                            instGroup = getInstGroupInOriginalOracleHome(credReference, host, oracleHome);
                        }

                        // Only the case where every group is empty is rejected. Any partial set
                        // passes through, and osRacGroup is not part of this check.
                        if (DbProvCommonUtil.isNullOrEmpty(dbaGroup) && DbProvCommonUtil.isNullOrEmpty(operGroup)
                                && DbProvCommonUtil.isNullOrEmpty(bkpGroup) && DbProvCommonUtil.isNullOrEmpty(dgdGroup)
                                && DbProvCommonUtil.isNullOrEmpty(kmtGroup) && DbProvCommonUtil.isNullOrEmpty(asmGroup)
                                && DbProvCommonUtil.isNullOrEmpty(instGroup)) {
                            throw new IOException("\n All Groups found retrieved null values, please check they are correctly set and retry. \n");
                        }

                        Target hostTarget = createTarget(hostTargetList);
                        hostTarget.setName(host);
                        cvuTargetList.add(host);
                        hostTarget.setType("host");
                        addEMCredRefToTarget(hostTarget, "os_creds", credReference, false);

                        // Root credentials are attached only when isFPP is false.
                        if (!isFPP) {
                            addEMCredRefToTarget(hostTarget, "root_creds", credRootReference, false);
                        }
                        // SS_DBA_GRP is the only group set on each host target; the other groups
                        // go only into homeValueMap.
                        setTargetPropertyForStringVal(hostTarget, "SS_DBA_GRP", dbaGroup);
                        hostTargetList.add(hostTarget);
                    }

                }
                catch (SQLException e) {
                    writeToErrLogAndThrowException(
                            "Error occurred while get target properties for oraclehome: " + homeguid);
                }
                catch (TargetException e) {
                    writeToErrLogAndThrowException(
                            "Error occurred while get target properties for oraclehome: " + homeguid);
                }
                catch (UnsupportedEncodingException ue) {
                    writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
                }
                 catch (IOException ioe) {
                     writeToErrLogAndThrowException("Error while getting group information.");
                 }
                // This runs inside the loop, so CVU_TARGET_LIST is rewritten after each home and
                // ends up holding every host, with duplicates when several homes share a host.
                String cvuTargetListImplode = DbProvCommonUtil.implodeList(cvuTargetList, ",");
                 try {
                     setVariableValue("CVU_TARGET_LIST", cvuTargetListImplode);
                 }
                     catch (LockedVariableException e1) {
                         writeDebugMsgToJobLog("\n\n Error Setting the Computed Variable CVU_TARGET_LISTSOURCE_HOME_LOCATION" + e1.getMessage());
                     throw new ProcedureException("\n Error Setting the Computed Variable CVU_TARGET_LISTSOURCE_HOME_LOCATION",e1);
                 }
            }
            homeValueMap.put("ORACLE_BASE", oracleBase);
            homeValueMap.put("VERSION", version);
            // The host set removes duplicates, so each host appears once in TARGET_HOST_LIST even
            // when it carries several homes. The order follows HashSet iteration.
            List<String> hostList = new ArrayList<String>(hostSet);
            String hosts = DbProvCommonUtil.implodeList(hostList, ",");
            writeDebugMsgToJobLog("\n\ntarget host list is : " + hosts);
            homeValueMap.put("TARGET_HOST_LIST", hosts);
            homeValueMap.put("SS_DBA_GRP", dbaGroup);
            homeValueMap.put("SS_OPER_GRP", operGroup);
            homeValueMap.put("SS_BKP_GRP", bkpGroup);
            homeValueMap.put("SS_DGD_GRP", dgdGroup);
            homeValueMap.put("SS_KMT_GRP", kmtGroup);
            homeValueMap.put("SS_ASM_GRP", asmGroup);
            homeValueMap.put("OS_RAC_GRP", osRacGroup);
            homeValueMap.put("SS_INST_GRP", instGroup);
            writeDebugMsgToJobLog("\n SS_DBA_GRP" + dbaGroup+"\n");
            writeDebugMsgToJobLog("\n SS_OPER_GRP" + operGroup+"\n");
            writeDebugMsgToJobLog("\n SS_BKP_GRP" + bkpGroup+"\n");
            writeDebugMsgToJobLog("\n SS_DGD_GRP" + dgdGroup+"\n");
            writeDebugMsgToJobLog("\n SS_KMT_GRP" + kmtGroup+"\n");
            writeDebugMsgToJobLog("\n SS_ASM_GRP" + asmGroup+"\n");
            writeDebugMsgToJobLog("\n SS_INST_GRP" + instGroup+"\n");
            writeDebugMsgToJobLog("\n OS_RAC_GRP:" + osRacGroup+"\n");
            homeinfoMap.put("SIDB", homeValueMap);
                try {
                    setVariableValue("SOURCE_HOME_VERSION", sourceHomeVersion);
                }
                catch (LockedVariableException e) {
                writeDebugMsgToJobLog("\n\n Error Setting the Computed Variable SOURCE_HOME_VERSION" + e.getMessage());
                    throw new ProcedureException("\n Error Setting the Computed Variable SOURCE_HOME_VERSION",e);
                }

            writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
        }
    }
}
