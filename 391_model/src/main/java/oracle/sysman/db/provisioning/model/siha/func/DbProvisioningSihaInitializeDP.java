/*
 * Prepares a job that removes home targets. execute turns ORACLE_HOME_TARGET_LIST names, or the
 * homes linked to the 'has' targets in ORACLE_RESTART_TARGET_LIST, into GUIDs in the inherited
 * guidList, and checks that their deploy types agree. For each GUID, buildConfigTargets fills
 * nested target lists with paths, credentials and REST settings, and it refuses homes that still
 * have databases on them. In normal mode these are host entries in HOST_TARGET_LIST_TO_DELETE,
 * each holding per-home entries; in FPP mode they go to FPP_HOST_LIST, skipping repeated working
 * copies. Host names and credential names gathered in that loop feed the PDP check. The hostName
 * and m_windows fields are set during the loop and read afterwards by setWorkDirLoc, so that step
 * and the remaining variable writes come last in execute.
 */
package oracle.sysman.db.provisioning.model.siha.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.MassDbProvInitializeDP;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningSihaInitializeDP extends MassDbProvInitializeDP
{
    
 
    /**
     * Maps a 'has' target name to the name and GUID of each target linked to it by an
     * 'installed_at' association; getOracleHomeTargetGuid reads only column 2, the GUID, of the
     * first row.
     */
    private final static String FETCH_ORACLEHOME_GUID_BY_HAS =
        "SELECT HOME_TARGET.TARGET_NAME TARGET_NAME," + 
        "   HOME_TARGET.TARGET_GUID TARGET_GUID" + 
        "   FROM MGMT_TARGETS TARGET," + 
        "  MGMT_TARGETS HOME_TARGET," + 
        "  GC$ASSOC_INSTANCES ASSOC" + 
        "  WHERE TARGET.TARGET_TYPE='has'" + 
        "  AND TARGET.TARGET_NAME=?" + 
        "  AND TARGET.TARGET_GUID=ASSOC.SOURCE_ME_GUID" + 
        "  AND ASSOC.ASSOC_TYPE='installed_at'" + 
        "  AND HOME_TARGET.TARGET_GUID=ASSOC.DEST_ME_GUID";
    /**
     * Takes a GUID as hex text, finds 'osm_instance' targets with an 'installed_at' association to
     * it, then 'oracle_database' targets with a 'stores_on' association to those instances;
     * getDatabaseInstalledOnAsm returns the first name found.
     */
    private final static String FETCH_ORACLE_DATABASE_ON_HAS = "SELECT DBTGT.TARGET_NAME"     + 
                                                               "  FROM   MGMT$TARGET ASMTGT," + 
                                                               "  MGMT$TARGET DBTGT," + 
                                                               "  GC_ASSOC_INSTANCES HASASSC," + 
                                                               "  GC_ASSOC_INSTANCES DBASSC" + 
                                                               "  WHERE  HASASSC.DEST_ME_GUID=hextoraw(?)" + 
                                                               "  AND HASASSC.ASSOC_TYPE='installed_at'" + 
                                                               "  AND ASMTGT.TARGET_GUID=HASASSC.SOURCE_ME_GUID" + 
                                                               "  AND ASMTGT.TARGET_TYPE='osm_instance'" + 
                                                               "  AND DBASSC.DEST_ME_GUID=ASMTGT.TARGET_GUID" + 
                                                               "  AND DBASSC.ASSOC_TYPE='stores_on'" + 
                                                               "  AND DBTGT.TARGET_GUID=DBASSC.SOURCE_ME_GUID" + 
                                                               "  AND DBTGT.TARGET_TYPE='oracle_database'";
    /**
     * Job variable name, not a credential; it is read to get the root credential name chosen by
     * the user.
     */
    private final static String ORACLE_HOME_ROOT_CRED_NAME = "ORACLE_HOME_ROOT_CRED_NAME";
        /**
         * Holds the first non-empty deploy type passed to buildConfigTargets and is written to the
         * DEPLOY_TYPE job variable at the end of execute.
         */
        private String DeployType = "";
    private static final String DEPLOY_TYPE_UNKNOWN = "UNKNOWN";
    /**
     * Ends up holding the host of the last home processed by buildConfigTargets; setWorkDirLoc
     * asks that host's agent for a stage directory when TMP_DIR_LOC is empty.
     */
    private String hostName = "";
    /**
     * A System.nanoTime() string, fixed once per execute run and appended as a subdirectory to the
     * work, dispatcher and root-script locations.
     */
    private String sessionLoc = "";
    /**
     * Stays false until setPlatformDetails finds platform data, so isWindows() reports non-Windows
     * before the first home is processed.
     */
    private boolean m_windows       = false;
    /**
     * One entry per processed home, so a host carrying two homes appears twice; used for platform
     * detection and the PDP check.
     */
    private List<String> hosts = new ArrayList();
    /**
     * Root credential names given explicitly; the PDP check looks them up as named credentials.
     */
    private List<String> emNormalCredNames = new ArrayList<String>();
    /**
     * Credential set names for the PDP check, which looks each one up as a preferred credential on
     * every host in the list.
     */
    private List<String> emPrefCrednames = new ArrayList<String>();
    private boolean isFPP;
    /**
     * Working copies already seen across calls to setFPPTargetProperties, so a copy shared by
     * several homes is sent for deletion once.
     */
    private Set<String> uniqueWorkingCopies = new HashSet<>();
    /**
     * Set by setFPPTargetProperties for the current home and consumed (and reset) at the end of
     * buildConfigTargets.
     */
    private boolean skipOracleHomeTarget = false;
    private String fppRestUser = null;
    /**
     * Homes whose deinstall script was not found on the host; execute logs them after the loop but
     * still proceeds.
     */
    private List<String> oracleHomeWithoutDeinstaller = new ArrayList<String>();
    private static final Logger  logger       = Logger.getLogger(DbProvisioningSihaInitializeDP.class);

    @Override
    public Object execute() throws ProcedureException
    {   
        //Set the session location used to logically segregate all the generated and staged files.
        // This attribute is needed to distinguish the different job location and scripts location. Example: Usage /tmp/&lt;sessionLoc&gt; in all location variables
        sessionLoc = String.valueOf(System.nanoTime());
      
        // initialize guid list
        if (guidList == null)
            guidList = new ArrayList();
        // The inherited list is cleared so a repeated execute on the same instance does not keep
        // GUIDs from an earlier run.
        guidList.clear();
        
        // get image type
        String imageType = getVariableValueAsString("IMAGE_TYPE");
        if (!DbProvCommonUtil.isNullOrEmpty(imageType))
        {
            writeDebugMsgToJobLog("\n\nImage Type: " + imageType);
        }
        // Null or any value other than "FPP" (case ignored) selects the normal agent-based path.
        isFPP = "FPP".equalsIgnoreCase(imageType);
        
        //fetch the oracle home target
        String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");

        // An explicit home list takes precedence; the 'has' target list is consulted only when it
        // is empty.
        if (DbProvCommonUtil.isNullOrEmpty(oracleHomeList))
        {
        //if the variable is empty, then try fetching the has to oracle home list
         String hasTargetList = getVariableValueAsString("ORACLE_RESTART_TARGET_LIST");

        if (DbProvCommonUtil.isNullOrEmpty(hasTargetList))
        {
        	writeErrMsgToJobLog("\n\nThe target to be removed is empty.");
            throw new ProcedureException("The target to be removed is empty.");
        }
        else // since has list is not empty, push all the oracle home target in guidList
        {
               // Entries are used exactly as split on commas, with no trimming, so each must match
               // a target name character for character.
               String hasTarget[] = hasTargetList.split(",");
            for(int idx=0;idx<hasTarget.length;idx++)
            {
                // A 'has' target with no associated home gives null here and stops the job; with
                // several associated homes only the first row's GUID is taken.
                String sGuid = getOracleHomeTargetGuid(getConn(),hasTarget[idx]);
                if(DbProvCommonUtil.isNullOrEmpty(sGuid))
                {
                    writeErrMsgToJobLog("\n\n"+hasTarget[idx]+" is not present in Enterprise Manager.");
                    throw new ProcedureException(hasTarget[idx] +" is not present in Enterprise Manager.");
                }
                else
                {
                    guidList.add(sGuid);
                }
            }

        }
        }
        else //oracle home targets are given, so resolve their guids into guidList
        {
            String oracleHomeTarget[] = oracleHomeList.split(",");
            for(int idx=0;idx<oracleHomeTarget.length;idx++)
                {
                    String sGuid;
                try {
                        // A query failure and an unknown name both end the job, naming the
                        // offending entry.
                        sGuid = DbProvCommonTargetUtil.getHomeGUIDbyName(getConn(),oracleHomeTarget[idx]);
                } catch (SQLException e) {
                    writeErrMsgToJobLog("\n\nCan not get the target to be removed."+oracleHomeTarget[idx]);
                        throw new ProcedureException("Can not get the target to be removed."+oracleHomeTarget[idx]);
                   
                    }
                   if(DbProvCommonUtil.isNullOrEmpty(sGuid))
                    {
                        writeErrMsgToJobLog("\n\n"+oracleHomeTarget[idx]+" is not present in Enterprise Manager.");
                        throw new ProcedureException(oracleHomeTarget[idx]+" is not present in Enterprise Manager.");
                    }
                    else
                    {
                        guidList.add(sGuid);
                    }
                }
            }
            
            // get the deploy type list
            String sDepoyType = getVariableValueAsString("DEPLOY_TYPE");
            // Collects GUIDs each followed by a comma, e.g. GUIDs A then B give "A,B,"; this
            // string replaces the name list in ORACLE_HOME_TARGET_LIST later in execute.
            String sGuid = "";
            // Loop through the oracle home target and get the deploy type
            for(String guid:guidList)
            {
                //get deploy type for the oracle home
                 String dt = DbProvisioningUtil.getOracleHomeType(guid);
                // A home with no type metadata forces the shared type to UNKNOWN, which disables
                // the mismatch check for all later homes. Example with DEPLOY_TYPE empty: types
                // SIDB then SIHA adopt SIDB first and then fail on the mismatch. If DEPLOY_TYPE is
                // preset, say to SIDB, each home's type must equal it, ignoring case.
                if (DbProvCommonUtil.isNullOrEmpty(dt) || DEPLOY_TYPE_UNKNOWN.equals(dt))
                {
                    String homeName =  getOracleHomeTarget(guid);
                    writeDebugMsgToJobLog("\nThere is no metrics associated for this target "+homeName);
                    sDepoyType = DEPLOY_TYPE_UNKNOWN;
                    dt = DEPLOY_TYPE_UNKNOWN;
                }
                // first go in loop then copy the deploy type
                    if (DbProvCommonUtil.isNullOrEmpty(sDepoyType))
                        sDepoyType = dt;
                // checking depoy type with dt, and setDeployType
                else if (!DEPLOY_TYPE_UNKNOWN.equals(sDepoyType) && !sDepoyType.equalsIgnoreCase(dt))
                {
                    writeErrMsgToJobLog("\n\nThe target type " + dt +
                                        " is not matched with the deploy type " +sDepoyType);
                    throw new ProcedureException("The target type " + dt +
                                                 " is not matched with the deploy type " +
                                                 sDepoyType);
                }
            
                // Call method to populate the target list for all the oracle homes
               buildConfigTargets(guid, sDepoyType);
                   // Note that buildConfigTargets receives the shared type, not dt, so after an
                   // UNKNOWN home every later home is also built as UNKNOWN.
                   sGuid = sGuid + guid +",";
            }
            
            // A missing deinstaller is only reported here; the job is not stopped.
            if (!oracleHomeWithoutDeinstaller.isEmpty()) {
               writeErrMsgToJobLog("The deinstaller does not exist in the Oracle Home "
           + "location for the specified targets.\nForcefully removing the target "
           + oracleHomeWithoutDeinstaller.toString()
           + " from Enterprise Manager.");
            }
        
        //Do the Pre Credentials check just after storing the deploy type and target list in the variable.
        try 
        {
            // isWindows() reflects the platform of the first host returned for the hosts list
            // built in the loop above; Windows and FPP runs skip the PDP check entirely.
            if(!isWindows() && !isFPP)
            {
                validatePDPForCredentialsAndHosts( hosts,
                                                   emNormalCredNames,
                                                   emPrefCrednames );
            }
        } 
        catch(DbProvCommonPDPNotFoundException e)
        {
            // A PDP-not-found or credential error ends the job, while the broad catch below only
            // logs.
            writeErrMsgToJobLog( "\n\n The hosts "+DbProvCommonUtil.implodeList(e.getHostWithoutPDP(),",")+" do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it." );
            writeDebugMsgToJobLog( "\n\n The hosts "+ DbProvCommonUtil.implodeList(e.getHostWithoutPDP(),",") +" do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it." );
            throw new ProcedureException( e.getMessage() );
        }
        
        catch(EMCredentialException e)
        {
            writeErrMsgToJobLog( "\n\n " + e.getMessage()+ "\n" );
            writeDebugMsgToJobLog( "\n\n " + e.getMessage() + "\n" );
            throw new ProcedureException( e.getMessage() );
            
        }
        catch (Exception e) 
        {
            // ProcedureExceptions from the check, such as an empty host list or no non-root
            // credentials, are caught here too and the job continues.
            writeDebugMsgToJobLog("\n\nUnable to fetch credentials. Reason - "+e.getMessage()+"\n");
        }
        
        
        // Runs after the per-home loop because setWorkDirLoc depends on the hostName and m_windows
        // values that loop sets.
        try 
        {
            // set the other values in the variable
            setWorkDirLoc();
            setVariableValue("ORACLE_HOME_TARGET_LIST", sGuid);
            // DeployType is the shared type seen when the first home was built, e.g. SIDB, or
            // UNKNOWN if the first home lacked metadata.
            setVariableValue("DEPLOY_TYPE",DeployType);
            writeDebugMsgToJobLog("Set variable value for DEPLOY_TYPE : " +
                                  DeployType + "\n\n");
            setVariableValue("SESSION_TS_LOC",sessionLoc);
            writeDebugMsgToJobLog("Set variable value for SESSION_TS_LOC : " +
                                  sessionLoc + "\n\n");
            // Stored as the text "true" or "false".
            setVariableValue("IS_NOT_WINDOWS",Boolean.toString(!isWindows()));
            writeDebugMsgToJobLog("Set variable value for IS_NOT_WINDOWS : " +
                                  Boolean.toString(!isWindows()) + "\n\n");
                       
            // set all FPP keys at variable level if image type is FPP
            if(isFPP)
            {
                // FPP job variables are written only after the per-home FPP targets have been
                // built in the loop.
                setFPPVariables();
            }
        } catch(LockedVariableException e)
        {
            // A locked variable stops the remaining writes in this block, but the job still
            // returns normally.
            writeErrMsgToJobLog( "\n\n Error occured during set variable value\n" + e.getMessage());
        }
        // The procedure step produces no result object.
        return null;
    }
    /**
     * Derives a deploy type from the first matching installed component and the CLUSTER_NODES
     * clone property. For example, oracle.crs with nodes "n1,n2" gives GRID_INFRASTRUCTURE, while
     * oracle.crs with no property row gives SIHA. A node value of two characters or fewer counts
     * as single-node. It returns "" when no component row exists or a query fails.
     */
    public String setDeployType(String guid) 
    {
        String GET_COMPONENT_NAME_SQL = "select component_name from mgmt$oh_component where component_name in('oracle.server','oracle.crs') and target_guid=hextoraw(?)";
        String GET_CLUSTER_NODE_SQL="select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' and target_guid=hextoraw(?)";
        
        // Stays empty if the component is neither of the two queried names or an SQLException is
        // caught.
        String sDeployType = "";
        String compName,nodeName;
        try {
        List<String> compNames = DbProvCommonTargetUtil.getColumnDataFromTable (getConn(),guid, GET_COMPONENT_NAME_SQL, "component_name" );
        if(compNames.isEmpty())
            return sDeployType;
        else
            compName=compNames.get(0);
        
        List<String> nodeNames = DbProvCommonTargetUtil.getColumnDataFromTable (getConn(),guid, GET_CLUSTER_NODE_SQL, "property_value" );
        
        if(nodeNames.isEmpty())
            nodeName = null;
        else
            nodeName=nodeNames.get(0);
        
        // Only the first component row is looked at; if both components are installed, which one
        // comes first depends on row order, since the query has no ORDER BY.
        if(compName.equals("oracle.server"))  //RAC, SIDB
        {
            if((null != nodeName) && nodeName.length() > 2)
                sDeployType = "RAC_DATABASE";
                else
             sDeployType = "SIDB";
        }
        else if  (compName.equals("oracle.crs"))
        {
            if((null != nodeName) && nodeName.length() > 2)
                  sDeployType = "GRID_INFRASTRUCTURE";
                  else
               sDeployType = "SIHA";
        }
        }
        catch (SQLException e)
        {
            writeErrMsgToJobLog( "\n\nError occured during set variable value for deploy type \n" + e.getMessage());
           
        }
         return sDeployType;
        
    }
    /**
     * Builds the target entries for one home GUID. It reads the home's ORACLE_BASE and
     * INSTALL_LOCATION from the target instance, sets per-home directories, refuses homes with
     * databases, and attaches OS and root credentials. Non-FPP homes are nested under a host
     * entry, and FPP homes become host entries in FPP_HOST_LIST. Fields such as hosts, hostName,
     * DeployType and the credential lists are updated on each call.
     */
    protected void buildConfigTargets(String guid, String deployType) throws ProcedureException
    {
        writeDebugMsgToJobLog("\n\n**** CLEANUP TARGET LIST CREATION START ****** ");
        TargetList hostTargetList = null;
        TargetList innerTargetList = null;// inner tl is target list for all the oracle homes
        Target outerTarget = null;
        Target innerTarget = null;
        // handling FPP-REST call specific code
        TargetList fppTargetList = getTargetList("FPP_HOST_LIST");
        Target fppInnerTarget = null;
        if(isFPP)
        {
            // The FPP target is created up front so setFPPTargetProperties can fill it before its
            // host name is known.
            fppInnerTarget = createTarget(fppTargetList);
        }
        
        // Only the first call sets DeployType; later calls leave it as it is.
        if (DbProvCommonUtil.isNullOrEmpty(DeployType))
            DeployType = deployType;
        
        String homeName = getOracleHomeTarget(guid);
        writeDebugMsgToJobLog("\n\nCreating target list for oracle home : "+
                              homeName +"\n");
        
        writeDebugMsgToJobLog("\n\nOracle Home type : "+
                              deployType +"\n");
        
        String oracleBase = null;
        String oracleHome = null;
        
        // When the GUID has no resolvable name, all per-home work is skipped; only the FPP
        // add-or-skip step at the end still runs.
        if (!DbProvCommonUtil.isNullOrEmpty(homeName)) 
        {
            TargetInstance tgtInst = null;
            try 
            {
                // A failed lookup ends the job, so tgtInst is never null past this block.
                tgtInst = TargetManager.getInstance().getTargetInstance(homeName,"oracle_home");
            } catch(TargetException e) 
            {
               writeDebugMsgToJobLog("\nCan not get target instance for target : "+
                                     homeName +"\n");
               throw new ProcedureException("Can not get target instance for target : " + homeName);
            }
            //populate FPP variables
            if(isFPP)
            {
                // Also sets skipOracleHomeTarget for this home from its working copy.
                setFPPTargetProperties(fppInnerTarget, homeName, guid);
            }
            // The target lookup above either succeeded or stopped the job, so tgtInst is set here.
            oracleBase = tgtInst.getProperty("ORACLE_BASE");
            writeDebugMsgToJobLog("\nOracle base is : " + oracleBase + "\n");
            oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
            writeDebugMsgToJobLog("\nInstalled oracle home is : " + oracleHome +
                                  "\n");
            // Local variable that hides the field of the same name; the field is updated from it
            // before the credential steps.
            String hostName = tgtInst.getHost();
            
            // Homes on the same host share one host entry. Example: homes H1 and H2 on host X. The
            // first call finds no X, creates the host entry and appends it with H1 inside; the
            // second call finds X and appends H2 to its existing inner list.
            if(!isFPP)
            {
                hostTargetList =
                        getTargetList("HOST_TARGET_LIST_TO_DELETE"); // outer tl is for hosts
                if (hostTargetList != null && hostTargetList.getValues() != null &&
                    !(hostTargetList.getValues().isEmpty())) 
                {
                    List<Target> hostList = hostTargetList.getValues();
                    for (Target target : hostList) 
                    {
                        if (target.getName().equals(hostName)) 
                        {
                            ValueObject vo = target.getProperty("TARGET_LIST_TO_DELETE");
                            if (vo != null && vo instanceof TargetList) 
                            {
                                innerTargetList = (TargetList)vo; // use the retrieved list to add.
                                break;
                            } else 
                            {
                                // The scan continues; if no usable nested list is found, a new
                                // host entry is created below.
                                logger.warning("Failed to retrieve details for the nested target property.",
                                               new Object[] {});
                            }
                        }
                    }
                }
                // outerTarget is non-null only when a new host entry is made in this call, which
                // later decides whether a host entry is appended.
                if (innerTargetList == null) 
                {

                    // Create the target in which the nested target property ("TARGET_LIST_TO_DELETE") will be stored.
                    outerTarget = createTarget(hostTargetList);
                    outerTarget.setName(hostName);
                    outerTarget.setType("host");
                    innerTargetList =
                            (TargetList)outerTarget.getProperty("TARGET_LIST_TO_DELETE");
                }
            }
            
            // create a target to hold all properties
            innerTarget = createTarget(innerTargetList);
                        
            setTargetPropertyForStringVal(innerTarget,"DEPLOY_TYPE", deployType);
            setTargetPropertyForStringVal(innerTarget,"ORACLE_BASE", oracleBase);
            setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME", oracleHome);
            if (innerTarget != null)
            {
                innerTarget.setName(homeName);
                innerTarget.setType("oracle_home");
            }
            
            //populate FPP host target properties
            if(isFPP)
            {
                fppInnerTarget.setName(hostName);
                fppInnerTarget.setType("host");
            }
            // setPlatformDetails re-reads platform data for the whole list on every call, so
            // m_windows follows the first platform returned for the hosts seen so far.
            hosts.add(hostName);
            
            setPlatformDetails(hosts);
            
            //set the temp directory value per target so that different targets will be operated in different directory
            String workingLoc = getVariableValueAsString("TMP_DIR_LOC");
            if (!DbProvCommonUtil.isNullOrEmpty(workingLoc)) {
                String separator = isWindows() ? "\\" : "/";
                workingLoc = workingLoc + separator + guid;
            }
            writeDebugMsgToJobLog("\nWork directory location for this target is : " + workingLoc + "\n");
            setTargetPropertyForStringVal(innerTarget,"TMP_DIR_LOC", workingLoc);
            
            // Dispatcher and root-script locations are copied as given, before setWorkDirLoc
            // appends the session subdirectory to the job variables.
            String dispatchLoc = getVariableValueAsString("DISPATCHER_LOC");
            setTargetPropertyForStringVal(innerTarget,"DISPATCHER_LOC", dispatchLoc);
            
            String rootScriptLoc = getVariableValueAsString("ROOT_SCRIPT_LOC");
            setTargetPropertyForStringVal(innerTarget,"ROOT_SCRIPT_LOC", rootScriptLoc);
            
            
            // For a single-instance home, removal is refused while a database instance exists on
            // it and software deletion was requested; an unset DELETE_SOFTWARE counts as not
            // requested.
            if (deployType.equals("SIDB"))
            {
            // add a check for the database instance running
             String instList=   getDatabaseInstanseByHome(getConn(),guid,"oracle_database");
             // Deletion is blocked only when DELETE_SOFTWARE is "true" (case ignored) and the
             // lookup returns a non-empty list.
             String DelSoftware = getVariableValueAsString("DELETE_SOFTWARE");
             if("true".equalsIgnoreCase(DelSoftware) && !DbProvCommonUtil.isNullOrEmpty(instList))
                throw new ProcedureException("The Database has the running instance : "+instList);
             
            }
            else
            {
                // Every other type, UNKNOWN included, is refused whenever a database is stored on
                // an ASM instance installed on this home, whatever DELETE_SOFTWARE says. The home
                // GUID is passed as the query's parameter.
                String dbInst=  getDatabaseInstalledOnAsm(getConn(), guid);
                if(!DbProvCommonUtil.isNullOrEmpty(dbInst))
                    throw new ProcedureException("The Oracle Restart has the running database instance on ASM: "+dbInst);
                
            }

            // The field keeps the host of the most recently processed home.
            this.hostName = hostName;
            try 
            {
                EMCredentialReference credReference = null;
                EMCredentialReference credReferenceRoot = null;
                List<NVPair> prefCredSetList = null;
                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                String credName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
                // With no named OS credential, the first preferred host credential set is used; if
                // there is none, credReference stays null and is still attached to the targets.
                if (DbProvCommonUtil.isNullOrEmpty(credName)) 
                { 
                    // get the preferred credential name
                    writeDebugMsgToJobLog("\n\nThe OS Credential is not specified, the preferred credential will be used.");
                    prefCredSetList = cs.findCredSetNamesNLS("host", "host", EMCredentialService.CredSetType.Preferred);
                    if(prefCredSetList.size() >0){
                        credName = prefCredSetList.get(0).getName();
                        writeDebugMsgToJobLog("\n\nPerferred credential : " + credName);
                        credReference = getPreferredCredentials(hostName,"host",credName);
                    }
                }else
                {
                // An explicit name is looked up as a named host credential.
                credReference = getEMCredRef(credName, null, "host", null);
                writeDebugMsgToJobLog("\n\nOS Credential is specified : " + credName);
                   
                }
                
                // The same OS credential becomes the FPP host's default credential below.
                addEMCredRefToTarget(innerTarget, "os_creds", credReference);
                if(isFPP)
                {
                    addEMCredRefToTarget(fppInnerTarget, "defaultHostCred", credReference, false);
                }
                // Root credentials, PDP bookkeeping and the deinstaller check apply only to the
                // agent-based path.
                if(!isFPP)
                {
                // get the root cred name
                String credNameRoot = getVariableValueAsString(ORACLE_HOME_ROOT_CRED_NAME);
                
                // on windows the os cred is also used as the root cred when none is given
                if (DbProvCommonUtil.isNullOrEmpty(credNameRoot) && isWindows()){
                    credNameRoot = credName;
                }
                
                // Without an explicit root name, the second preferred host credential set (index
                // 1) is used; with fewer than two sets credReferenceRoot stays null.
                if (DbProvCommonUtil.isNullOrEmpty(credNameRoot)) 
                { 
                    // get the preferred credential name
                    writeDebugMsgToJobLog("\n\nThe Root Credential is not specified, the preferred credential will be used.");
                    prefCredSetList = cs.findCredSetNamesNLS("host", "host", EMCredentialService.CredSetType.Preferred);
                    if(prefCredSetList.size() > 1){
                        credNameRoot = prefCredSetList.get(1).getName();
                        writeDebugMsgToJobLog("\n\nPerferred credential : " + credNameRoot);
                        credReferenceRoot = getPreferredCredentials(hostName,"host",credNameRoot);
                    }
                    // credName, the OS credential name chosen above, is what gets recorded for the
                    // preferred-credential PDP check.
                    emPrefCrednames.add(credName);
                }else
                {
                credReferenceRoot = getEMCredRef(credNameRoot, null, "host", null);
                writeDebugMsgToJobLog("\n\nRoot Credential is specified : " + credNameRoot);
                // Explicit root credential names go to the named-credential list, which the PDP
                // check looks up with getNamedCredentials.
                emNormalCredNames.add(credNameRoot);
                }
                addEMCredRefToTarget(innerTarget, "root_creds", credReferenceRoot);
                String separator = isWindows() ? "\\" : "/";
                    // Built from INSTALL_LOCATION, e.g. "/u01/db" on non-Windows gives
                    // "/u01/db/deinstall/deinstall".
                    String deinstaller = oracleHome + separator + "deinstall" + separator +
                                         "deinstall";
                    // The Perl one-liner prints 0 when the file exists and 1 otherwise, and runs
                    // on the host with the OS credential.
                    String perlScript =
                        "my $deinstallFile = '" + deinstaller + "';" +
                        "if( -e $deinstallFile ) { print 0; } else { print 1; }";
                    RemoteOperationResult result =
                        DbProvCommonUtil.executePerlScriptOnHost(credReference,
                                                                 hostName,
                                                                 perlScript);
                    // Only an output of exactly "1" records the home; a null result or any other
                    // output leaves it off the warning list.
                    if (result != null) 
                    {
                        String remoteOutput = result.getOutput();
                        if (remoteOutput.equals("1")) 
                        {
                            oracleHomeWithoutDeinstaller.add(homeName);
                        }
                    }
                }
                // add into the targets list
                if (innerTargetList != null)
                    innerTargetList.add(innerTarget);
                // A new host entry carries the current home's OS and root credentials and is
                // appended to the host list once, on the call that created it.
                if (null != outerTarget) {
                    outerTarget.setProperty("TARGET_LIST_TO_DELETE", innerTargetList);
                
                    addEMCredRefToTarget(outerTarget, "os_creds", credReference);
                    addEMCredRefToTarget(outerTarget, "root_creds", credReferenceRoot);
                    
                    
                    
                    hostTargetList.add(outerTarget);
                }
            }catch(CredentialException e)
            {
                // Any credential or variable failure while building this home's targets ends the
                // job.
                writeDebugMsgToJobLog("\n\nCould not get normal crdential : " +
                                      e.getMessage());
                throw new ProcedureException("\n\nCould not get normal crdential : " +
                                             e.getMessage());
            }
            catch(EMCredentialException e)
            {
                writeDebugMsgToJobLog("\n\nCould not get normal crdential : " +
                                      e.getMessage());
                throw new ProcedureException("\n\nCould not get normal crdential : " +
                                             e.getMessage());
            }
			 catch(LockedVariableException e)
            {
                writeDebugMsgToJobLog("\n\nException occured while creating a target : " +
                                      e.getMessage());
                throw new ProcedureException("\n\nException occured while creating a target : " +
                                             e.getMessage());
            }
        }
        
        // add the FPP target only when its working copy has not been seen before
        if(isFPP && !skipOracleHomeTarget)
        {
            // The FPP host entry is appended only when its working copy was not seen on an earlier
            // home.
            fppTargetList.add(fppInnerTarget);
        }
        else if(isFPP && skipOracleHomeTarget)
        {
            // Reset so the flag cannot carry over, although setFPPTargetProperties recomputes it
            // for each home.
            skipOracleHomeTarget = false;
            writeDebugMsgToJobLog("\n\nOracle home is not added in target list as working copy is not unique");
        }
        
        writeDebugMsgToJobLog("\n\n**** CLEANUP TARGET LIST CREATION END ****** \n\n");
    }
    
    /*
     * API to fetch the oracle home target guid installed for the specified Oracle Restart target name.
     */
    public String getOracleHomeTargetGuid(Connection conn,String hasTarget) throws ProcedureException
    {
        // Returns the GUID from the first row, or null when the 'has' target has no 'installed_at'
        // home; the query has no ORDER BY, so with several rows the choice follows database row
        // order.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(FETCH_ORACLEHOME_GUID_BY_HAS);
            // The result set and statement are closed in finally on both the return and the
            // exception paths.
            stmt.clearParameters();
            stmt.setString(1, hasTarget);
            rs = stmt.executeQuery();
            if (!rs.next())
                return null;
            return rs.getString(2);

        }
        catch (SQLException se)
        {
            // SQL failures are wrapped so the job step reports them as procedure errors.
            throw new ProcedureException("Unable to fetch the oracle home target guid "+se.getMessage());
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

    }
    
    /**
     * Returns the first database name found through ASM associations to the given GUID, or null
     * when there is none; buildConfigTargets passes the home GUID here despite the parameter name.
     */
    public String getDatabaseInstalledOnAsm(Connection conn,String hasTarget) throws ProcedureException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(FETCH_ORACLE_DATABASE_ON_HAS);
            stmt.clearParameters();
            stmt.setString(1, hasTarget);
            rs = stmt.executeQuery();
            if (!rs.next())
                return null;
            return rs.getString(1);
        }
        catch (SQLException se)
        {
            throw new ProcedureException("Unable to fetch the database target "+se.getMessage());
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

    }

    /**
     * Asks the host's agent for its plugin environment and returns its emStageDir value. It falls
     * back to "/tmp" when the agent URL or environment cannot be obtained; those failures are
     * logged, not thrown.
     */
    public String getWorkDirLocation(String targetHost) throws ProcedureException{
        String workDir = "/tmp";
        try
        {
            String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHost,"host",getConn());
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);
            TMEnvironment env = tmClient.getPluginEnvironment(null);
            if(env != null){
                workDir = env.get("emStageDir");
            }
        }
        catch (TargetException e)
        {
           writeErrMsgToJobLog("\n\nUnable to fetch target instance. "+e.getMessage());
        }
        catch (Exception e)
        {
            writeErrMsgToJobLog("\n\nable to fetch TM client agent properties "+e.getMessage());
        }
        
        return workDir;
    }
    
    /**
     * Collects every credential whose user is not root and hands them, with the hosts, to the PDP
     * checker. Named credentials are tested against the first host only, while each preferred set
     * is tested on every host. For example, 2 hosts and 1 preferred set give 2 remote root checks.
     * An empty host list, or no non-root credentials, raises a ProcedureException.
     */
    @Override
    public void validatePDPForCredentialsAndHosts(List<String> hosts,List<String> emNormalCredNames,List<String> emPrefCrednames) throws EMCredentialException,DbProvCommonPDPNotFoundException,ProcedureException,Exception
    {
        List<EMCredentialReference> emCredList = new ArrayList<EMCredentialReference>();
        if(null != hosts && hosts.size()>0)
        {        
            if(null != emNormalCredNames && emNormalCredNames.size() > 0)
            {
                for(String credName : emNormalCredNames)
                {
                    // The named credential is resolved twice, once for the root test and once for
                    // the list.
                    if (!DbProvCommonUtil.isNullOrEmpty(credName) && !checkForRootUser(getNamedCredentials(credName),hosts.get(0)))
                        emCredList.add(getNamedCredentials(credName));
                }
            }
            if(null != emPrefCrednames && emPrefCrednames.size() > 0)
            {
                for(String host : hosts)
                {
                    for(String credSetName : emPrefCrednames)
                    {
                        if (!DbProvCommonUtil.isNullOrEmpty(credSetName) && !checkForRootUser(getPreferredCredentials(host,"host",credSetName),host))
                            emCredList.add(getPreferredCredentials(host,"host",credSetName));
                    }
                }
            }

            if(null != emCredList && emCredList.size() > 0)
            {   
                // A new checker is made per call, and the connection from getConn() is passed in.
                DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
                pdpChecker.validatePDPSettings(getConn(), hosts, emCredList);
            }
            else
              throw new ProcedureException("Both the normal credential names and preferred credential names are empty");
      
        }
        else throw new ProcedureException("Host list is empty for Privilege Delegation Provider check");
    }
    
    /**
     * Runs the getUserId remote operation and treats a parsed value of 0 as root. For example, "0"
     * or "0.0" gives true and "500" gives false; Float.parseFloat ignores surrounding whitespace.
     * A null result, non-numeric output or remote failure is rethrown as a plain Exception with a
     * fixed message.
     */
    public boolean checkForRootUser(EMCredentialReference emCredRefPref,String hostName) throws Exception
    {
        boolean rootFlag=false;
        try {
        RemoteOperationResult result = DbProvisioningUtil.getUserId(hostName, emCredRefPref);
        
          String str=result.getOutput();
        float output= Float.parseFloat(str);
        if(output==0)
            rootFlag=true;
        
        } catch(Exception e)
        {
            throw new Exception("\n\nError occured while invoking remote operations for checking root user\n");
           
        }
                      
        return rootFlag;
    }
    /**
     * Appends sessionLoc to the work location and derives the dispatcher and root-script locations
     * from it. Example on non-Windows with TMP_DIR_LOC "/u01/stage" and sessionLoc "123":
     * TMP_DIR_LOC becomes "/u01/stage/123". An empty DISPATCHER_LOC takes that value; "/d" becomes
     * "/d/123" unless IS_PRE_STAGED is "true". An empty ROOT_SCRIPT_LOC takes the dispatcher
     * location when pre-staged and the work location otherwise.
     */
    private void setWorkDirLoc() throws ProcedureException
    {
        try
        {
            //set the directory value using the variable defined at process level
            String workingLoc = getVariableValueAsString("TMP_DIR_LOC");
            if(DbProvCommonUtil.isNullOrEmpty(workingLoc))
            {
                // Uses the last processed host's agent stage directory, or "/tmp" if that lookup
                // fails.
                workingLoc = getWorkDirLocation(hostName);
            }
       
            String separator = isWindows()?"\\":"/";
            workingLoc = workingLoc + separator + sessionLoc;
            setVariableValue("TMP_DIR_LOC", workingLoc);
            writeDebugMsgToJobLog("Set variable value for TMP_DIR_LOC : " + workingLoc + "\n\n");
            
            String dispatchLoc = getVariableValueAsString("DISPATCHER_LOC");
            String preStage = getVariableValueAsString("IS_PRE_STAGED");
            if(DbProvCommonUtil.isNullOrEmpty(dispatchLoc)){
                dispatchLoc = workingLoc;
            } else if(!"true".equalsIgnoreCase(preStage)){
                dispatchLoc = dispatchLoc + separator + sessionLoc;
            }
            setVariableValue("DISPATCHER_LOC", dispatchLoc);
            writeDebugMsgToJobLog("Set variable value for DISPATCHER_LOC : " + dispatchLoc + "\n\n");
            
            String rootScriptLoc = getVariableValueAsString("ROOT_SCRIPT_LOC");
            if(DbProvCommonUtil.isNullOrEmpty(rootScriptLoc)){
                if("true".equalsIgnoreCase(preStage)){
                    rootScriptLoc = dispatchLoc;
                }else{
                    rootScriptLoc = workingLoc;
                }
            }else if(!"true".equalsIgnoreCase(preStage)){
                rootScriptLoc = rootScriptLoc + separator + sessionLoc;
            }
            setVariableValue("ROOT_SCRIPT_LOC", rootScriptLoc);
            writeDebugMsgToJobLog("Set variable value for ROOT_SCRIPT_LOC : " + rootScriptLoc + "\n\n");
        } catch(LockedVariableException e)
        {
            // A locked variable skips the remaining assignments in this method without failing the
            // job.
            writeErrMsgToJobLog( "\n\n Error occured during set variable value\n" + e.getMessage());
        }
    }
    
    /**
     * Only the first platform returned decides m_windows; an empty or null result leaves the
     * previous value in place.
     */
    protected void setPlatformDetails(List<String> tgtHostList) {
        List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);
        if (null != tgtPlatforms && tgtPlatforms.size() > 0) {
            DbProvCommonPlatform platform = tgtPlatforms.get(0);
            m_windows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
            writeDebugMsgToJobLog("\n\nIs the platform selected windows? " + Boolean.toString(m_windows));
        } else {
            writeDebugMsgToJobLog("Unable to get the platform details for given targets. " +
                                  "Need to check if the repository has the required data to query\n");
        }
    }
    
    /**
     * Reflects the last platform lookup, so it is meaningful only after setPlatformDetails has run
     * for at least one host.
     */
    protected boolean isWindows() {
        return m_windows;
    }
      
    //fpp method implementations
    
    /**
     * The method sets target properties for Rest invocation
     * @param fppInnerTarget
     * @param oracleHomeName 
     * @param oracleHomeGuid
     */
    public void setFPPTargetProperties(Target fppInnerTarget, String oracleHomeName, String oracleHomeGuid) throws ProcedureException
    {
        // Sets the REST URL, credential, SSL, timeout and work-directory properties on the FPP
        // host target for one home, and updates skipOracleHomeTarget.
        writeDebugMsgToJobLog("**** SETTING TARGET PROPERTIES FOR REST CLEANUP STARTS****** \n\n");
        
        // Each of the working copy, server GUID and REST base URL must be non-empty, or the job
        // ends.
        String workingCopy = FPPUtil.getWorkingCopy(oracleHomeGuid, getConn());
        if(DbProvCommonUtil.isNullOrEmpty(workingCopy))
        {
            throw new ProcedureException("FPP working copy could not be fetched for oracle home: " + oracleHomeName);
        }
        
        // contains is checked before add, so the first home with a copy is kept and later ones are
        // skipped. Example: homes H1 and H2 sharing copy WC1 give false for H1 and true for H2.
        skipOracleHomeTarget = uniqueWorkingCopies.contains(workingCopy);
        uniqueWorkingCopies.add(workingCopy);
        
        writeDebugMsgToJobLog("Working Copy is: "+workingCopy + "\n\n");
        
        // Looked up by the home's name, not its GUID.
        String serverGuid = FPPUtil.getServerGuid(oracleHomeName);
        
        if(DbProvCommonUtil.isNullOrEmpty(serverGuid))
        {
            throw new ProcedureException("Server GUID could not be fetched for oracle home: " + oracleHomeName);
        }
        
        writeDebugMsgToJobLog("Server GUID: " + serverGuid + "\n\n" );
        String fppRestUrl = FPPUtil.getURI(serverGuid, getConn());

        if(DbProvCommonUtil.isNullOrEmpty(fppRestUrl))
        {
            throw new ProcedureException("Rest URL could not be fetched for FPP server");
        }
        writeDebugMsgToJobLog("REST URL fetched from FPP server: " + fppRestUrl + "\n\n");
        
        StringBuilder restUrlBuilder = new StringBuilder(fppRestUrl);
        // The target URL is the server base URL plus "/workingcopies/" plus the copy name.
        restUrlBuilder.append("/").append("workingcopies").append("/").append(workingCopy);
        setTargetPropertyForStringVal(fppInnerTarget, "REST_URL", restUrlBuilder.toString());
        writeDebugMsgToJobLog("REST URL for invocation: "+restUrlBuilder.toString() + "\n\n");
        
        // Kept in a field and used to pick the server credential below.
        fppRestUser = getVariableValueAsString("FPP_REST_USER");
        // The credential GUID is set on the target before its emptiness check, which comes after
        // the timeout properties.
        String restCredGuid = FPPUtil.getFPPServerCredguid(serverGuid, fppRestUser, getConn());
        setTargetPropertyForStringVal(fppInnerTarget, "REST_CRED", restCredGuid);
                      
        String sslTrustAll = FPPUtil.getFppProperty(serverGuid, "SSL_TRUST_ALL");
        setTargetPropertyForStringVal(fppInnerTarget, "SSL_TRUST_ALL", sslTrustAll);
        // A certificate is attached only when SSL_TRUST_ALL is absent or "false" (case ignored);
        // any other value skips it.
        if(sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)){
            writeDebugMsgToJobLog("Setting SSL certificate as SSL trust all is disabled\n\n");
            String fppCertificate = FPPUtil.getFppCertificate(serverGuid);
            setTargetPropertyForStringVal(fppInnerTarget, "FPP_CERTIFICATE", fppCertificate);
        }

                // Each timeout is copied only when it is present and not blank, so empty server
                // settings add no property.
                String timeout = FPPUtil.getFppProperty(serverGuid, "CONNECT_TIMEOUT_IN_MS");
                String pollingTimeout = FPPUtil.getFppProperty(serverGuid, "POLLING_TIMEOUT_IN_MINS");
                
                if((timeout != null) && !(timeout.trim().equals(""))) {
                    setTargetPropertyForStringVal(fppInnerTarget, "TIMEOUT_IN_MS", timeout);
                }
	
					if((pollingTimeout != null) && !(pollingTimeout.trim().equals(""))) {
                    setTargetPropertyForStringVal(fppInnerTarget, "POLLING_TIMEOUT_IN_MINS", pollingTimeout);
                }
		
        if(DbProvCommonUtil.isNullOrEmpty(restCredGuid))
        {
            throw new ProcedureException("Rest credential could not be fetched for FPP server");
        }
        writeDebugMsgToJobLog("REST credential guid is: " + restCredGuid+"\n\n");
        
        // Holds the process-level value here, not the per-GUID path used for non-FPP homes,
        // because setWorkDirLoc runs after the loop.
        String workingLoc = getVariableValueAsString("TMP_DIR_LOC");
        setTargetPropertyForStringVal(fppInnerTarget, "TMP_DIR_LOC", workingLoc);  
        if (!DbProvCommonUtil.isNullOrEmpty(workingLoc)) {
            writeDebugMsgToJobLog("Working directory: " + workingLoc +"\n\n");
        }
        writeDebugMsgToJobLog("**** SETTING TARGET PROPERTIES FOR REST CLEANUP ENDS****** \n\n");     
    }
    
    
    /**
     * This method sets all variables required for rest invocations at variable level
     */
    private void setFPPVariables() throws LockedVariableException,
                                          ProcedureException
    {
        // Writes the job variables for the REST invocation; it needs isFPP and runs once, after
        // all homes are built.
        writeDebugMsgToJobLog("\n\n**** SETTING VARIABLES FOR REST CLEANUP STARTS****** ");
        
        String fppAdditionalOptions = getVariableValueAsString("FPP_OPTIONS");
        if(!DbProvCommonUtil.isNullOrEmpty(fppAdditionalOptions))
        {
            writeDebugMsgToJobLog("\n\nREST additional options: " +
                                  fppAdditionalOptions);
        }
        // FPP_OPTIONS may be empty; the parsed map is what the payload is built from.
        Map<String, String> fppOptionsMap =
            FPPUtil.deriveFPPOptions(fppAdditionalOptions);

        String payload = FPPUtil.getPayload(fppOptionsMap);
        // REST_PAYLOAD is written even when the payload is empty; only the log line depends on it.
        setVariableValue("REST_PAYLOAD", payload);
        if(!DbProvCommonUtil.isNullOrEmpty(payload))
        {
            writeDebugMsgToJobLog("\n\nREST payload is:" + payload);
        }
        // Each fixed REST setting becomes a job variable of the same name, and each is logged as
        // key:value.
        Map<String, String> commonVariablesMap = getCommonFPPRestVariables();
        //set all FPP related metadata from this map
        for(Map.Entry<String, String> commonVars : commonVariablesMap.entrySet())
        {
            setVariableValue(commonVars.getKey(), commonVars.getValue());
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("\n\n").append(commonVars.getKey()).append(":").append(commonVars.getValue());
            writeDebugMsgToJobLog(messageBuilder.toString());          
        }
        writeDebugMsgToJobLog("\n\n**** SETTING VARIABLES FOR REST CLEANUP ENDS****** \n\n");
    }
        
    /**
     * Returns a fresh map of fixed REST settings on each call: basic auth, JSON content type, the
     * DELETE method, 200 or 202 as success codes, and the job status values that count as terminal
     * or successful.
     */
    public Map<String, String> getCommonFPPRestVariables()
       {
           Map<String, String> fppCommonVariables = new HashMap<String, String>();
           fppCommonVariables.put("REST_AUTH_TYPE", "BASIC");
           fppCommonVariables.put("REST_HEADERS", "Content-Type: application/json");
           fppCommonVariables.put("REST_SUCCESS_RESPONSE_CODES", "200,202");
           fppCommonVariables.put("REST_METHOD", "DELETE");
           
           fppCommonVariables.put("REST_JOB_STATUS_PARAMETER","/status");
		   
           fppCommonVariables.put("REST_JOB_SUCCESS_STATUS_VALUE", "SUCCEEDED");
           fppCommonVariables.put("REST_JOB_TERMINAL_STATUS_VALUES", "SUCCEEDED,FAILED,STOPPED,SUSPENDED");
           fppCommonVariables.put("REST_JOB_URL", "/links/0/uri");
           return fppCommonVariables;
       }
    
    /**
     * Returns null when the query fails, after logging; callers treat a null or empty name as an
     * unknown home.
     */
    private String getOracleHomeTarget(String guid){
       String homeName = null;
        try {
            homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), guid);
        } catch (SQLException e) {
            writeDebugMsgToJobLog("\n\nCannot get target name for GUID : "+guid);
        }
        return homeName;
    }
}
