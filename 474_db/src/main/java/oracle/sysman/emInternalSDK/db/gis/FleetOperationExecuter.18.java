package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FleetOperationExecuter implements EMWork
{
    Properties mProperties         = null;
    Connection mConnection         = null;
    private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
    private String  mTargetType             = null;
    private final static Logger s_log              = Logger.getLogger(FleetOperationExecuter.class);

    private String  mNormalUserCredName     ="";
    private String  mNormalUserCredUserName ="";
    private String prefCredSetname="";
    private String targetHostName = "";
    private String                      mdestinationOH        = null;
    private boolean isRestApi = false;
    private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();

    /**
     * Returns the maintenance window id from the last row read, or null when nothing matches or
     * the query fails. Errors are logged and not rethrown.
     */
    private String getDeployedVersionForExadata(String versionId, String clientName) {
        String maintenanceWindowsId = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = "SELECT DISTINCT(maint_window_id) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE input_data_nvp LIKE ?" +
            " AND input_data_nvp LIKE ? " +
            " AND input_data_nvp LIKE '%DEPLOY_EXADATA_SOFTWARE%' AND status = 'COMPLETED'";
        try {
            stmt = mConnection.prepareStatement(sql);
            // The values are wrapped in % for a substring match inside input_data_nvp. Any % or _
            // inside versionId or clientName also acts as a LIKE wildcard.
            stmt.setString(1, "%"+versionId+"%");
            stmt.setString(2, "%"+clientName+"%");
            rs = stmt.executeQuery();
            while (rs.next()) {
                maintenanceWindowsId = rs.getString(1);
            }
        } catch (Exception se) {
            writeMessage("Error in getting deployed exadata image version");
            s_log.severe("Error in oracle home details." + se.getStackTrace());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return maintenanceWindowsId;
    }

    /**
     * Counts COMPLETED exadata deploy rows for this target whose input data mentions both the
     * version and the client name.
     */
    private boolean isDeployedVersionOnExadataComponent(String targetGuid, String versionId, String clientName) {
        Integer isDeployed = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = "SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE target_guid in (hextoraw(?))" +
            "AND  input_data_nvp LIKE ? AND input_data_nvp LIKE ? AND input_data_nvp LIKE '%DEPLOY_EXADATA_SOFTWARE%' AND status = 'COMPLETED'";
        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, targetGuid);
            stmt.setString(2, "%"+versionId+"%");
            stmt.setString(3, "%"+clientName+"%");
            rs = stmt.executeQuery();
            while (rs.next()) {
                isDeployed = rs.getInt(1);
            }
        } catch (Exception se) {
            writeMessage("Error in getting deployed exadata image version");
            s_log.severe("Error in oracle home details." + se.getStackTrace());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        if (isDeployed > 0) {
            return true;
        }
        return false;
    }

    /**
     * Turns the targets into an Oracle array, one STRUCT per target in list order, and hands it to
     * the PL/SQL procedure in a single call. Failures are only logged and reported as a message,
     * and the caller gets no signal.
     */
    private void addExadataComponentToMaintenanceWindow(List<GIMaintenanceWindowTarget> targets) {
        OracleCallableStatement cstmt    = null;
        try {
            // The descriptor is looked up by SQL type name on this connection. The name must match
            // the database collection type the procedure expects.
            oracle.sql.ArrayDescriptor typeArrayDesc = oracle.sql.ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY", mConnection);
            STRUCT maintTargetStructs[] = new STRUCT[targets.size()];
            int idx = 0;
            for (GIMaintenanceWindowTarget obj : targets) {
                maintTargetStructs[idx++] = GIMaintenanceWindowTarget.toStruct(mConnection, obj);
            }

            ARRAY array = new ARRAY(typeArrayDesc,mConnection, maintTargetStructs);

            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.add_tgts_to_maint_window(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
        }catch (Exception se) {
            writeMessage("Error in Adding targets to the maintenance window. ");
            s_log.severe("Error in Adding targets to the maintenance window. "+ se.getMessage());
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Always returns a bean, never null. When no row matches, its fields are left unset.
     */
    private GIMaintenanceWindowTarget getDeployedVersionDetailsForExadataComponent(String maintenanceWindowId, String versionId, String clientName) {
        GIMaintenanceWindowTarget gIMaintenanceWindowTarget = new GIMaintenanceWindowTarget();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "SELECT * FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE MAINT_WINDOW_ID = hextoraw(?) AND input_data_nvp LIKE ? " +
            "AND input_data_nvp LIKE ? FETCH FIRST 1 ROWS ONLY";
        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, maintenanceWindowId);
            stmt.setString(2, "%"+versionId+"%");
            stmt.setString(3, "%"+clientName+"%");
            rs = stmt.executeQuery();
            while (rs.next()) {
                // SELECT * is read by column position, so indexes 1 to 7 rely on the table's
                // column order.
                gIMaintenanceWindowTarget.setmMaintenanceWindowId(rs.getString(1));
                gIMaintenanceWindowTarget.setmSlotNumber(rs.getString(2));
                gIMaintenanceWindowTarget.setmStatus(rs.getString(3));
                gIMaintenanceWindowTarget.setmParentTargetGuid(rs.getString(4));
                gIMaintenanceWindowTarget.setmTargetGuid(rs.getString(5));
                gIMaintenanceWindowTarget.setmInputDataNVP(rs.getString(6));
                gIMaintenanceWindowTarget.setmJobId(rs.getString(7));
            }
        } catch (Exception se) {
            writeMessage("Error in getting deployed iamge version details.");
            s_log.severe("Error in oracle home details." + se.getMessage());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return gIMaintenanceWindowTarget;
    }

    /**
     * Picks the version of the newest UPDATE_EXADATA_SOFTWARE window among COMPLETED windows for
     * the bound guid. If DATE_CREATED ties, rank() returns several rows and the last one read
     * wins. Returns "" when there is none.
     */
    private String getUpdatedVersionForExadataComponent() {
        String updatedImageVersionId = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql= "SELECT VERSION_ID from( SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk from DB_GI_TGT_MAINT_WINDOW_DEF where PURPOSE in ('UPDATE_EXADATA_SOFTWARE') " +
            "AND ID in ( SELECT MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS where  target_guid = hextoraw(?) AND STATUS='COMPLETED'))  WHERE rnk =1" ;

        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, mTargetType);

            rs = stmt.executeQuery();
            while (rs.next()) {
                updatedImageVersionId= rs.getString(1);

            }
            JDBCUtil.close (rs);
            JDBCUtil.close (stmt);

        }
        catch (Exception se) {
            writeMessage("Error in getting updated home version on the same location");
            s_log.severe("Error in oracle home details." + se.getMessage());
        }finally
        {
            JDBCUtil.close (rs);
            JDBCUtil.close (stmt);
        } return updatedImageVersionId;
    }

    /**
     * Finds the version from the newest completed DB, RAC or GIMR deploy whose window targeted a
     * predecessor home. That home's lineage successor must be installed at the requested location
     * on this host. Without NEW_ORACLE_HOME_LIST no query runs and "" is returned.
     */
    private String getDeployedVersionForLoc() {
        String deployedImageVersionId = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql= "SELECT VERSION_ID from (SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk from DB_GI_TGT_MAINT_WINDOW_DEF  where" +
            " PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE', 'DEPLOY_GIMR_SOFTWARE') " +
            "AND ID in (SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT,DB_GI_OH_LINEAGE GL,MGMT$TARGET_PROPERTIES MTP where  WT.TARGET_GUID=hextoraw(GL.OH_GUID) AND " +
            "hextoraw(GL.SUCCESSOR_OH_GUID)=MT.TARGET_GUID AND hextoraw(GL.SUCCESSOR_OH_GUID)=MTP.TARGET_GUID  AND WT.INPUT_DATA_NVP like ? " +
            " AND MT.HOST_NAME = ? AND MTP.PROPERTY_NAME='INSTALL_LOCATION' AND MTP.PROPERTY_VALUE=? " +
            "AND WT.STATUS='COMPLETED')) WHERE rnk =1" ;
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if (! isNullOrEmpty(newHomeLocation)){
            // For example, "/u01/app/db" becomes "%NEW_ORACLE_HOME_LIST=/u01/app/db%". That
            // matches the name=value pair inside input_data_nvp, and also any longer path starting
            // with the same text.
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation+"%";
            try {
                stmt = mConnection.prepareStatement(sql);
                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                stmt.setString(2, targetHostName);
                stmt.setString(3, newHomeLocation);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    deployedImageVersionId= rs.getString(1);

                }
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);

            }
            catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());
            }finally
            {
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            }
        }
        return deployedImageVersionId;
    }

    /**
     * Returns "RUNNING" while a deploy window targeting this location on this host is still
     * running, otherwise "". Both the window and its target row must be RUNNING.
     */
    private String getDeployStatusforLoc() {
        String deployStatus = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql= "SELECT STATUS from DB_GI_TGT_MAINT_WINDOW_DEF where ID in ( SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT where WT.TARGET_GUID=MT.TARGET_GUID " +
            " AND WT.INPUT_DATA_NVP like ?  AND MT.HOST_NAME = ? AND WT.STATUS='RUNNING') and STATUS='RUNNING' and PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE','DEPLOY_GIMR_SOFTWARE')" ;
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if (! isNullOrEmpty(newHomeLocation)){
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation+"%";
            try {
                stmt = mConnection.prepareStatement(sql);
                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                stmt.setString(2, targetHostName);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    deployStatus= rs.getString(1);

                }
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);

            }
            catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());
            }finally
            {
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            }
        }
        return deployStatus;
    }

    /**
     * Returns whatever the remote script printed ("true" or "false"), or "" when the remote call
     * produced no result.
     */
    private String verifyOracleHomeLocationOnHost(String location, String host) {
        // escape the location for use inside a Perl double-quoted string
        String safeLocation = location == null ? null : location.replace("\\", "\\\\").replace("\"", "\\\"")
            .replace("$", "\\$").replace("@", "\\@");
        // The Perl snippet prints "true" when the location does not exist yet, or is an existing,
        // writable directory with no entries matched by the glob. It prints "false" when the path
        // exists but is not a directory, is not writable, or already has entries.
        String checkHome = "my $oracleHome=\""+ safeLocation+ "\";if(-e \"$oracleHome\" && -d \"$oracleHome\" && -w \"$oracleHome\"){" +
            "my @dir_files=<$oracleHome/*>;if(@dir_files){print \"false\";}else{print \"true\";}}elsif(! -e \"$oracleHome\"){print \"true\";}else{print \"false\";}";
        EMCredentialReferenceForCredSet credRefForCredSet =null;
        Object o = null;
        RemoteOperationResult homeResult =null;
        String output = "";
        try {
            // A named credential is used only when both the credential name and its user name are
            // set. Otherwise the host's preferred credential set is looked up instead.
            if (!isNullOrEmpty (mNormalUserCredName) && !isNullOrEmpty (mNormalUserCredUserName)) {
                o = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(mNormalUserCredUserName, mNormalUserCredName, null, EMCredentialObjectFactory.createDefaultActivity ());

            } else {
                credRefForCredSet = getCredentialCredSet(host, "host",prefCredSetname);
                o = credRefForCredSet;
            }
        }catch(EMCredentialException e) {
            s_log.severe ("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e);
        }
        try {
            // This still runs if the credential lookup above threw. In that case o is still null
            // when it is passed here.
            homeResult = ConfigUtil.executePerlScript(host, "host", (EMCredentialReference) o, checkHome, new String[0]);
        } catch (Exception e) {
            s_log.severe ("Error while connecting to remote host " + host+" to verify given location", e);

        }
        // A failed remote call leaves homeResult null, so the method returns "" rather than a
        // verdict.
        if(homeResult !=null) {
            output = homeResult.getOutput ();
        }
        return output;
    }


    /**
     * Fails when CUSTOM_CVU_COMPONENT is set unless RUN_CVU_FROM_OH is explicitly "false",
     * compared case-insensitively. An absent RUN_CVU_FROM_OH counts as not false. Each call
     * appends one bean to validationsList.
     */
    private int validateCVUFlages() {
        String runCVUFromOH = null;
        String customCVUComponent = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();

        validationBean.setId("CVU_FLAGS_VALIDATION");
        validationBean.setName("CVU flags validation");

        runCVUFromOH = (String)mProperties.get("RUN_CVU_FROM_OH");
        customCVUComponent = (String)mProperties.get("CUSTOM_CVU_COMPONENT");
        if(!"false".equalsIgnoreCase(runCVUFromOH) && !(isNullOrEmpty(customCVUComponent)))
        {
            String errMsg = "To use Custom CVU Component, you need to pass the flag RUN_CVU_FROM_OH as <false>.";
            if(!isRestApi) {
                writeMessage(errMsg);
            }
            validationBean.setDescription("To use Custom CVU Component, you need to pass the flag RUN_CVU_FROM_OH as <false>.");
            validationBean.setStatus("ERROR");
            validationsList.add(validationBean);
            // -45 is the failure code every validation here returns, and 0 means passed.
            return -45;
        }
        validationBean.setDescription("The CVU flags have been verified.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    /**
     * Uses a single bean for all targets, so when several targets fail, the description holds the
     * last target's message.
     */
    private int validateIfTargetIsRunningFormDestinationLocation() {
        if (!isRestApi) {
            writeMessage("Checking if target is already running from the destination oracle home ...");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String currentOracleHomeLocation = null;
        String prevARU_ID= null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();

        validationBean.setId("TARGET_ON_DEST_OH_VALIDATION");
        validationBean.setName("Target on destination Oracle home validation");

        boolean errorFlag = false;

        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try {
                stmt = mConnection.prepareStatement("select property_value from mgmt$target_properties where "
                    + " target_guid=hextoraw(?) and property_name='OracleHome' "
                    + "    ");
                stmt.clearParameters();
                stmt.setString(1, targetGuid);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    currentOracleHomeLocation = rs.getString(1);
                }

                // Plain string equality, so the same directory written differently (a trailing
                // slash or different case) is not detected.
                if( (! isNullOrEmpty(currentOracleHomeLocation)) && currentOracleHomeLocation.equals(mdestinationOH) )
                {
                    String errMsg = "Target ["+ targetName +"] is already running from the destination Oracle home location '"
                        + mdestinationOH +"'. Provide a different Oracle home destination location and retry.";
                    if(!isRestApi) {
                        writeMessage(errMsg);
                    }
                    validationBean.setDescription(errMsg);
                    validationBean.setStatus("ERROR");

                    errorFlag = true;

                }
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            } catch (Exception se) {
                String errMsg = "Error in getting current Oracle home location: " + se.getMessage();
                if(!isRestApi) {
                    writeMessage("Error in getting current Oracle home location. Check OMS logs for more details.");
                }
                s_log.severe (errMsg);
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
            } finally {
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            }

        }
        // Only the destination-home match sets errorFlag and turns the result into -45.
        int returnValue =0;
        if(errorFlag)
        {
            writeMessage("Check Failed");
            returnValue = -45;
        }
        else {
            if(!isRestApi) {
                writeMessage("Check Passed.");
            }
            validationBean.setStatus("SUCCESS");
            validationBean.setDescription("The target is not running from the destination Oracle home.");
        }
        // Exactly one bean is added per call, whatever the outcome.
        validationsList.add(validationBean);
        return returnValue;

    }

    /**
     * Looks for an oracle_home entity whose INSTALL_LOCATION equals the destination on the host of
     * the first target in the map.
     */
    private int validateIfOracleHomeTargetExistsInEM(){
        if(!isRestApi) {
            writeMessage("Checking if Oracle home target is discovered in EM ...");
        }
        FleetOpValidationBean validationBean = new FleetOpValidationBean();

        validationBean.setId("OH_TARGET_VALIDATION");
        validationBean.setName("Destination Oracle home target validation");

        String ohTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName=null;

        try
        {
            hostName =  getRefTargetHostName (mConnection, getFirstTargetName(), mTargetType);
            writeLogAndMessages ("HostName="+hostName);
            writeLogAndMessages("\nDestination Oracle Home location "+ mdestinationOH+"\n");
            pStmt = mConnection.prepareStatement("SELECT gme.entity_name  FROM mgmt_target_properties mtp, gc_manageable_entities gme " +
                " WHERE mtp.property_name='INSTALL_LOCATION' "
                + " AND mtp.property_value=? " + " AND mtp.target_guid = gme.entity_guid "
                + " AND gme.host_name=? " + " AND gme.entity_type='oracle_home' " );

            pStmt.setString(1, mdestinationOH);
            pStmt.setString(2, hostName);
            rs = pStmt.executeQuery();
            // Only the first matching row is used. If no row matches, ohTargetName stays "" and
            // the check fails.
            if(rs.next())
            {
                ohTargetName = rs.getString(1);
            }

            if(isNullOrEmpty(ohTargetName)){
                String errMsg = "Target Oracle home for the oracle home location " + mdestinationOH
                    + " running on host " + hostName + " has not been discovered in EM.";
                if(!isRestApi) {
                    writeMessage(errMsg);
                }
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                errorFlag = true;
            }
        }catch(Exception se) {
            String errMsg = "Error while fetching Oracle home target details." + se.getMessage();
            if(!isRestApi) {
                writeMessage("Error while fetching Oracle home target details. Check OMS logs for more details.");
            }
            s_log.severe (errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
        }finally
        {
            JDBCUtil.close (pStmt,rs);
        }

        int returnCode = 0;
        if(errorFlag){
            writeMessage("Check Failed");
            returnCode =  -45;
        }else{
            if(!isRestApi)
                writeMessage("Check Passed.");
            validationBean.setDescription("Destination Oracle home is discovered as a target in EM.");
            validationBean.setStatus("SUCCESS");
        }
        validationsList.add(validationBean);
        return returnCode;

    }

    /**
     * Reads the component version installed at the destination home on the first target's host.
     * Returns null when there is no inventory row or the query fails. With several rows, the last
     * one read wins.
     */
    public String getHomeVersionbyHomeLocandHostName()
    {
        String version=null;
        if (!isRestApi) {
            writeMessage("Get the Destination Oracle Home Version ");
        }
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String query= "select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary"
            + " where host_name=?"
            + " and home_location=?";
        String hostName=null;
        try
        {
            hostName =  getRefTargetHostName (mConnection, getFirstTargetName(), mTargetType);
            pStmt = mConnection.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, hostName);
            pStmt.setString(2, mdestinationOH);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                version  = rs.getString("COMP_VERSION");
            }
        }catch (Exception se) {
            writeMessage("Error while fetching Oracle Home Target version . Check OMS logs for more details.");
            s_log.severe("Error while fetching Oracle Home Target version ." + se.getMessage());
        } finally {
            JDBCUtil.close (pStmt, rs);
            pStmt = null;
        }
        writeLogAndMessages("\nDestination oracle Home version="+version);
        return version;
    }

}
