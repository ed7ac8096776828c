package oracle.sysman.emInternalSDK.db.gis;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.dbprov.gis.emcli.verbs.TablePrinter;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Runs one fleet maintenance operation for the targets named in mCommaSeparatedTargetNameList,
 * driven by mMWPurpose. It keeps per-PDB destination details in tgtGuidProperties and collects
 * validation results in validationsList.
 */
public class FleetOperationExecuter implements EMWork  {

    Properties mProperties=null;
    Connection mConnection=null;
    private GIManager mGIManager = null;
    private PrintStream mOutPrintStream = null;
    protected String mMWPurpose = null;
    private String  mCommaSeparatedTargetNameList = null;
    private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
    private String  mTargetType = null;
    private String  mExadataClient = null;
    private boolean isRestorePDB=false;
    private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
    private  Map<String, String> mOracleHomeNameGuidMap = new HashMap<String, String>();
    private Integer tableLength = 160;
    private String inputDataNvp = null;
    private String mVersionId = null;
    //key=PDB_TARGET_GUID, value=Prop1=>Value1,Prop2=>Value2
    private Map<String,Properties> tgtGuidProperties;
    private String mAttachHome ="";
    private String targetHostName="";
    private String mdestinationCDB = null;
    private boolean isRestApi = false;
    private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();


    private void updateTargetCDBName(String srcCDBTargetGuid, String  pdbTargetGuid, String srcCDBTargetName, Connection conn) throws SQLException,PDBException,ProcedureException
    {
        ResultSet rs=null;
        PreparedStatement stmt=null;
        String sql=null;

        try
        {

            // Three branches: any purpose other than ROLLBACK_PDB asks mGIManager for the
            // destination CDB. ROLLBACK_PDB with isRestorePDB reads it from the input name/value
            // data. A plain ROLLBACK_PDB looks up the predecessor home through the lineage table.
            if (!(mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))) {
                LinkedList<String> destCDBDetails = mGIManager.getDestCDB(pdbTargetGuid, srcCDBTargetGuid);
                // getDestCDB is expected to return the name at index 0 and the type at index 1. A
                // shorter list throws IndexOutOfBoundsException here.
                String cdbTargetName = destCDBDetails.get(0);
                String cdbTargetType = destCDBDetails.get(1);
                // tgtGuidProperties must already hold an entry for pdbTargetGuid; otherwise this
                // throws NullPointerException. Only the lineage branch below checks for the key.
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
            } else if ((mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")) && (isRestorePDB)) {
                String propertyValue = null;
                // inputDataNvp holds one "name=value" pair per line. An empty string skips the
                // lookup and leaves the destination CDB keys unset.
                if (inputDataNvp.length() > 0) {
                    String[] nvpDataArray = inputDataNvp.split("\n");
                    if (nvpDataArray != null && nvpDataArray.length > 0) {
                        for (int i = 0; i < nvpDataArray.length; i++) {
                            String nameValuePair = nvpDataArray[i];
                            // split("=") cuts at every '=', so only the text between the first and
                            // second '=' is used as the value. For example,
                            // "SRC_PDB_TARGET_NAME=a=b" yields "a".
                            String[] nameValuePairArray = nameValuePair.split("=");
                            if (nameValuePairArray != null && nameValuePairArray.length > 1 && nameValuePairArray[0] != null && nameValuePairArray[0].equalsIgnoreCase("SRC_PDB_TARGET_NAME")) {
                                propertyValue = nameValuePairArray[1];
                                if (propertyValue != null) {
                                    propertyValue = propertyValue.trim();
                                    Map<String, String> cdbDets = getCDBDetailsForPDBTarget(getTargetGuid(propertyValue, "oracle_pdb"), mConnection);
                                    if (null != cdbDets) {
                                        String cdbTargetName = cdbDets.get("CDB_NAME");
                                        String cdbTargetType = cdbDets.get("CDB_TYPE");
                                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                                        // The first SRC_PDB_TARGET_NAME whose CDB details resolve
                                        // wins. Later lines are ignored.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                //Get the information pertaining to destination CDB
                sql = "select t.target_name,t.target_type "+
                        " from mgmt$target t, GP_DB_GI_OH_LINEAGE o "+
                        "where   o.oh_guid=t.target_guid and   o.successor_oh_guid= ?";
                stmt=conn.prepareStatement(sql);

                stmt.setString(1, srcCDBTargetGuid);
                rs=stmt.executeQuery();

                // If the lineage query returns several predecessor homes, each row overwrites the
                // last, so the final row decides the destination CDB.
                while (rs.next()) {
                    if (null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)) {
                        String cdbTargetName = rs.getString(1);
                        String cdbTargetType = rs.getString(2);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                    }
                }
            }


            // A user-supplied DEST_PDB_NAME takes priority over the derived name.
            String sourcePDBName = mProperties.getProperty("DEST_PDB_NAME");
            String updatedPDBName = null;
            /*
             * Use the PDB name given by the user if any, else derive it from the source PDB name
             * by removing the source CDB name prefix.
             */
            if (isNullOrEmpty(sourcePDBName)) {
                sourcePDBName = (String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
                // replaceAll treats srcCDBTargetName + "_" as a regular expression and removes
                // every match, not just a leading prefix. For example, CDB "cdb1" and PDB target
                // "cdb1_SALES" give "SALES". Regex metacharacters in the CDB name change what is
                // matched.
                updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", "");
                updatedPDBName = updatedPDBName.trim();
            } else
                updatedPDBName = sourcePDBName.trim();

            tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);

            if (mMWPurpose.equalsIgnoreCase("UPDATE_PDB")) {
                String destPdbName = updatedPDBName;
                String destCdbTargetName = (String) tgtGuidProperties.get(pdbTargetGuid).get("DEST_CDB_TARGET_NAME");
                String destCdbTargetType = (String) tgtGuidProperties.get(pdbTargetGuid).get("DEST_CDB_TARGET_TYPE");
                // The existence check is skipped when the destination CDB name or type was never
                // set, so an unresolved destination is not caught here.
                if (!isNullOrEmpty(destCdbTargetName) && !isNullOrEmpty(destCdbTargetType) && !isNullOrEmpty(destPdbName)) {
                    if (TargetUtils.getPluggableDB(destCdbTargetName, destCdbTargetType, destPdbName) != null) {
                        // pdb already exists
                        String msg = "The PDB with the name  " + destPdbName + " already exists in destination CDB " + destCdbTargetName + ".\n (a) This PDB may or may not be created by the previous failed UPDATE_PDB. \n (b) If it is created by previous failed UPDATE_PDB of this same target PDB, rollback the destination PDB \n";
                        writeMessage(msg);
                        throw new ProcedureException(msg);
                    }
                }
            }
            if (mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")) {
                tgtGuidProperties.get(pdbTargetGuid).put("UPGRADE_PDB", "Y");
            }
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }

    }

    /**
     * Sets the destination CDB details and destination PDB name of the given PDB,
     * using mdestinationCDB as destination CDB.
     */
    private void emergencyupdateTargetCDBName(String srcCDBTargetGuid, String  pdbTargetGuid, String srcCDBTargetType, String srcCDBTargetName, Connection conn) throws SQLException
    {
        ResultSet rs=null;
        PreparedStatement stmt=null;

        try
        {
            // Unlike updateTargetCDBName, this method does nothing when no entry exists for
            // pdbTargetGuid. It also records both CDB GUIDs, which the normal path does not set
            // here.
            if (null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)) {
                String cdbTargetName = mdestinationCDB;
                // The destination CDB is assumed to have the same target type as the source CDB.
                String cdbTargetType = srcCDBTargetType;

                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                String destCDBargetGuid = getTargetGuid(cdbTargetName, cdbTargetType);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_GUID", destCDBargetGuid);
                tgtGuidProperties.get(pdbTargetGuid).put("SRC_CDB_GUID", srcCDBTargetGuid);

                String sourcePDBName = (String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
                // Same regex-based prefix removal as in updateTargetCDBName. Here a user-supplied
                // DEST_PDB_NAME is not consulted.
                String updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", "");
                updatedPDBName = updatedPDBName.trim();
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);
            }
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }

    }

    /**
     * Get the Submission Data
     */
    private String getSubmissionData(Properties p)
    {
        StringBuffer buffer = new StringBuffer(100);
        Enumeration e =  mProperties.propertyNames();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            buffer.append(key + "=" + mProperties.getProperty(key)+"\n");
        }

        if(null != p){
            Enumeration e1 =  p.propertyNames();
            while (e1.hasMoreElements()) {
                String key = (String)e1.nextElement();
                buffer.append(key + "=" + p.getProperty(key)+"\n");
            }
        }
        return buffer.toString();
    }


    /**
     * Get the Current Database Machine Name
     */
    private String getCurrentDatabaseMachineName(String databaseTargetName)
    {
        String   retVal = null;

        PreparedStatement stmt = null;
        ResultSet rs =  null;
        try {
            stmt= mConnection.prepareStatement("SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ? and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?  and  ASSOC_TARGET_TYPE='host' ");
            stmt.clearParameters();

            stmt.setString(1, databaseTargetName);
            stmt.setString(2, mTargetType);
            rs= stmt.executeQuery();

            while(rs.next())
            {
                retVal = rs.getString(1);

            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        } catch (Exception se)
        {
            writeMessage("Error in getting database machine details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details."+se.getMessage());
            return retVal;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return retVal;
    }


    String getHostList() {

        // The whole comma-separated list is bound as a single target name, so a host is found only
        // when the list names exactly one target.
        return   getCurrentDatabaseMachineName(mCommaSeparatedTargetNameList);

    }

        /**
         * Asks the lineage for each Oracle home in mOracleHomeNameGuidMap and returns the result
         * for the last home visited. A failure for one home is reported and the loop moves on,
         * keeping the previous value.
         */
        private String checkIfOracleHomeLineageExists()
    {
        String newHomeTgtName = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String currentVersionId = null;
        for (Map.Entry<String, String> entry : mOracleHomeNameGuidMap.entrySet()) {
            String targetGuid = entry.getValue();
            String targetName = entry.getKey();
            try {
                newHomeTgtName = mGIManager.checkIfLinegaeGuidExist(targetGuid);

            } catch (Exception e) {
                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());
            }
            finally {
                JDBCUtil.close(stmt, rset);
            }
        }

        return newHomeTgtName;

    }

    /**
     * validate if same image version is already deployed on the target
     */
    private int verifyIfImageVersionAlreadyDeployed() {
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("IMAGE_VERSION_DEPLOYMENT_VALIDATION");
        validationBean.setName("Image version deployment validation");
        if ((mMWPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") ||
                mMWPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE") ||
                mMWPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) && deployPathWithoutVariable()) {
            try {
                // Sets the targetHostName field, which the deploy status and version lookups below
                // may rely on, so it must come first.
                targetHostName = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
            } catch (SQLException e) {
                String errMsg = "Error in getting host name " + e.getMessage();
                s_log.severe(errMsg);
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -43;
            }
            String deployStaus = getDeployStatusforLoc();
            s_log.info("If deploy home is already running for same location on the same host: " + deployStaus);
            if (!isNullOrEmpty(deployStaus) && ("RUNNING".equalsIgnoreCase(deployStaus) || "SCHEDULED".equalsIgnoreCase(deployStaus))) {
                String errMsg = "A deploy operation is already in progress for the given location on the same host.";
                if (!isRestApi)
                    writeMessage("A deploy operation is already in progress for the given location on the same host.");
                validationBean.setDescription("A deploy operation is already in progress for the given location on the same host.");
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -43;
            }
            String deployedVersion = getDeployedVersionForLoc();
            s_log.info("If same version is already deployed on the given location: " + deployedVersion);
            // attach_home is reset to false before the version checks and becomes true only when
            // the same version is already deployed and attaching was requested.
            setProperty("attach_home", "false");
            if ((!isNullOrEmpty(deployedVersion)) && (!isNullOrEmpty(mVersionId))) {
                // If either version is unknown, this comparison is skipped entirely and the flow
                // falls through to the attach check below.
                if (!deployedVersion.equalsIgnoreCase(mVersionId)) {
                    String errMsg = "A different version is deployed at the given location. Do the cleanup first or provide another location";
                    if (!isRestApi)
                        writeMessage("A different version is deployed at the given location. Do the cleanup first or provide another location");
                    validationBean.setDescription("An Oracle home of different image version is already deployed at the specified location. Either cleanup this location or specify a different location.");
                    validationBean.setStatus("ERROR");
                    validationsList.add(validationBean);
                    return -44;
                } else {
                    s_log.info("subscribed image version and already deployed home version are same");
                    if (!("true".equalsIgnoreCase(mAttachHome))) {
                        String errMsg = "Same Version of image is already deployed on the given location. Use the flag <attach_home=true> to attach to the already deployed home.";
                        if (!isRestApi)
                            writeMessage("Same Version of image is already deployed on the given location. Use the flag <attach_home=true> to attach to the already deployed home.");
                        validationBean.setDescription("An Oracle home of the same image version is already deployed at the given location.");
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -44;
                    } else {
                        setProperty("attach_home", "true");
                    }
                }
            }
            // Attaching requires an existing deployment. Asking to attach where nothing is
            // deployed is rejected.
            if ((isNullOrEmpty(deployedVersion)) && ("true".equalsIgnoreCase(mAttachHome))) {
                String errMsg = "You can attach to the same version of deployed home at given location.";

                if (!isRestApi)
                    writeMessage("You can attach to the same version of deployed home at given location.");
                validationBean.setDescription("You can attach to the same version of deployed home at given location.");
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -46;
            }
        } else if ("true".equalsIgnoreCase(mAttachHome)) {
            String errMsg = "You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE.";
            if (!isRestApi)
                writeMessage("You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE.");
            validationBean.setDescription("You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE.");
            validationBean.setStatus("ERROR");
            validationsList.add(validationBean);
            return -48;
        }
        if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")) {
            List<String> unDeployedGuidTargetList= new ArrayList<String>();
            // A non-empty maintenance window id means this image version is already deployed for
            // the Exadata client. The targets that lack its details are then added to that window
            // instead of deploying again.
            String maintenanceWindowsId = getDeployedVersionForExadata(mVersionId, mExadataClient);
            if (!isNullOrEmpty(maintenanceWindowsId)) {
                for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
                    String targetGuid = entry.getValue();
                    if (!isDeployedVersionOnExadataComponent(targetGuid, mVersionId, mExadataClient)) {
                        unDeployedGuidTargetList.add(targetGuid);
                    }
                }
                if ( (unDeployedGuidTargetList!=null) && (!unDeployedGuidTargetList.isEmpty()) && (unDeployedGuidTargetList.size()>0)) {// some targets do not have details of the image version being deployed
                    List<GIMaintenanceWindowTarget> giMaintenanceWindowTargets= new ArrayList<GIMaintenanceWindowTarget>();
                    for (String targetGuid : unDeployedGuidTargetList) {
                        // Each missing target receives a fresh copy of the window details with its
                        // own GUID set.
                        GIMaintenanceWindowTarget gIMaintWindowTarget= getDeployedVersionDetailsForExadataComponent(maintenanceWindowsId, mVersionId, mExadataClient);
                        gIMaintWindowTarget.setmTargetGuid(targetGuid);
                        giMaintenanceWindowTargets.add(gIMaintWindowTarget);
                    }
                    addExadataComponentToMaintenanceWindow(giMaintenanceWindowTargets);
                    s_log.info("Same Image Version is already deployed. Updating list of targets [ " + mCommaSeparatedTargetNameList + "] with image details.");
                    String errMsg = "Same Image Version is already deployed. Updating list of targets [ " + mCommaSeparatedTargetNameList + "] with image details.";
                    if (!isRestApi)
                        writeMessage(errMsg);
                    validationBean.setDescription("Same Image Version is already deployed. Updating list of targets [ " + mCommaSeparatedTargetNameList + "] with image details.");
                    validationBean.setStatus("WARNING");
                    validationsList.add(validationBean);
                    // -56 is returned with WARNING status in both branches. Callers treat it as
                    // "already deployed", not as a hard error.
                    return -56;
                } else {
                    s_log.info("Same Image Version is already deployed for targets [ " + mCommaSeparatedTargetNameList + " ]");
                    String errMsg = "Same Image Version is already deployed for targets [ " + mCommaSeparatedTargetNameList + " ]";
                    if (!isRestApi)
                        writeMessage(errMsg);
                    validationBean.setDescription("Same Image Version is already deployed for targets [ " + mCommaSeparatedTargetNameList + " ]");
                    validationBean.setStatus("WARNING");
                    validationsList.add(validationBean);
                    return -56;
                }
            }
            else {
                validationBean.setDescription("Verified that there are currently no deployment operations running for the specified targets." +
                        "Also, image version is not already deployed for the specified targets.");
                validationBean.setStatus("SUCCESS");
                validationsList.add(validationBean);
                return 0;
            }
        }
        validationBean.setDescription("Verified that there are  currently no deployment operations running for the destination Oracle home location." +
                "Also, there is no other image already deployed at the given location.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    /**
     * Counts targets on hostName whose INSTALL_LOCATION property equals OHLoc exactly. Zero means
     * no registered home uses that path. SQL errors are rethrown as ProcedureException.
     */
    private int getOHLocationExist(String hostName, String OHLoc) throws ProcedureException {
        int OHLocCount = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;


        try {
            stmt = mConnection.prepareStatement("SELECT count(1) FROM mgmt_target_properties\n"+
                    "WHERE property_name = 'INSTALL_LOCATION'\n"+
                    "AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n"+
                    "AND   PROPERTY_VALUE = ?");
            stmt.clearParameters();
            stmt.setString(1, hostName);
            stmt.setString(2, OHLoc);

            rs = stmt.executeQuery();
            if(rs.next()) {
                OHLocCount = rs.getInt(1);
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {

            throw new ProcedureException("Unable to get OH Location exist count: " + se.getMessage());
        } finally {
            JDBCUtil.close(rs);

            JDBCUtil.close(stmt);
        }

        return OHLocCount;

    }

    /**
     * Each value in failedOhAssoc must be "configuredHome,associatedHome". A value without a comma
     * throws ArrayIndexOutOfBoundsException, and text after a second comma is dropped.
     */
    public void printAssocInfo(Map<String, String> failedOhAssoc, String spacer)throws SQLException{

        mOutPrintStream.println("Following are targets with Oracle Home issues:");
        List<String> colHeaders = new ArrayList<String>();
        List<String> rowHeaders = new ArrayList<String>();
        colHeaders.add("#");
        colHeaders.add("Target Name");
        colHeaders.add("Oracle Home Configured");
        colHeaders.add("Oracle Home Associated");
        // LinkedHashMap keeps the column order as inserted, and each column list is filled in the
        // same loop, so rows stay aligned.
        LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnTargetname = new LinkedList<String>();
        LinkedList<String> columnConfiguredOh = new LinkedList<String>();
        LinkedList<String> columnAssocTargetName = new LinkedList<String>();
        int index = 1;
        for (Map.Entry<String, String> entry : failedOhAssoc.entrySet()) {
            String targetname = entry.getKey();
            String confOh = entry.getValue().split(",")[0];
            String assocOh = entry.getValue().split(",")[1];

            columnIndex.add("" + index++);
            columnTargetname.add(targetname);
            columnConfiguredOh.add(confOh);
            columnAssocTargetName.add(assocOh);
        }
        table.put("#", columnIndex);
        table.put("Target Name", columnTargetname);
        table.put("Oracle Home Configured", columnConfiguredOh);
        table.put("Oracle Home Associated", columnAssocTargetName);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        mOutPrintStream.println("\n");
    }

}
