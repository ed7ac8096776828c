package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs the pre-checks of a fleet operation. Each check records one FleetOpValidationBean in
 * validationsList and returns 0 to go on, or a negative code: -1 for a mismatch among targets, -43
 * for an error reading home details, -44 for a home or location that is already taken, and -48 for
 * a bad destination location.
 */
public class FleetOperationExecuter implements EMWork

{

    Properties              mProperties              = null;
    Connection              mConnection              = null;
    private GIManager       mGIManager               = null;
    protected String        mMWPurpose               = null;
    private Map<String, String>   mTargetNameGuidMap       = new HashMap<String, String>();
    private String          mTargetType              = null;
    private static final Logger     s_log                    = Logger.getLogger(FleetOperationExecuter.class);
    private Map<String, String>   mOracleHomeNameGuidMap   = new HashMap<String, String>();
    private String          mImageId                 = null;
    private String          mVersionId               = null;
    private String          mAttachHome              ="";
    private boolean         isRedeploy               = false;
    private boolean         isRestApi                = false;
    private String imageType                         = null;
    private List<FleetOpValidationBean>  validationsList = new ArrayList<FleetOpValidationBean>();

 /*********************************************************************
     *
     * This method checks if Oracle Home already exists and
     * validates the destination Oracle home location.
     *
     **********************************************************************/
    private int checkIfOracleHomeAlreadyDeployed()
    {
        boolean atLeastOneOHFound = false;
        String newHomeGuid = null;
        PreparedStatement stmt = null;
        ResultSet         rset = null;
        String currentVersionId = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("OH_DEPLOYMENT_VALIDATION");
        validationBean.setName("Oracle home deployment validation");
        for (Map.Entry<String,String> entry : mOracleHomeNameGuidMap.entrySet())
        {
            String targetGuid = entry.getValue();
            String targetName = entry.getKey();
            try
            {
                // The current version is looked up once, on the first target, and reused for the
                // rest. If the image has no current version, the downgrade check is skipped for
                // every target.
                if(currentVersionId == null){
                    List<GIVersionObject> versions = mGIManager.getVersions(mImageId, GIVersionObject.CURRENT);
                    if(versions!=null && versions.size() > 0){
                        currentVersionId = versions.get(0).getmVersionId();
                    }
                }
                if(currentVersionId!=null && !currentVersionId.equalsIgnoreCase(mVersionId)){
                    String currVersionHomeGuid = mGIManager.checkIfVersionIsDeployed(targetGuid, currentVersionId);
                    boolean isCurrentVersionDeployed = !isNullOrEmpty(currVersionHomeGuid);
                    if(isCurrentVersionDeployed){
                        //get versionId of tobeDeployed and current version.
                        GIVersionObject currentVersion = mGIManager.getVersion(currentVersionId);
                        GIVersionObject tobeDeployedVersion = mGIManager.getVersion(mVersionId);
                        // Order between versions comes from their position values, parsed as
                        // integers. A lower position than the current version's is refused, but
                        // only where the current version is already deployed on that target.
                        if(Integer.parseInt(tobeDeployedVersion.getmPosition())<Integer.parseInt(currentVersion.getmPosition())){
                            String errMsg = "Current version of the gold image is already deployed for the target ["+
                                    getFirstTargetName()+"]. A version lower than current version cannot be deployed.";
                            if(!isRestApi)
                                writeMessage("\t"+errMsg);
                            validationBean.setDescription(errMsg);
                            validationBean.setStatus("ERROR");
                            // Sets the found flag so the final check returns -44 and records this
                            // ERROR bean. A redeploy skips that check, so this bean is then
                            // overwritten with SUCCESS.
                            atLeastOneOHFound = true;
                            break;
                        }
                    }
                }
                if(mMWPurpose.contains("DEPLOY")){
                    // A lineage successor whose target no longer exists means the home was removed
                    // after it was provisioned. The whole check ends here with a WARNING and 0, so
                    // the remaining targets are not checked.
                    String successorGuid = mGIManager.checkIfLinegaeGuidExist(targetGuid, mVersionId);
                    String tgtName = null;
                    if (!isNullOrEmpty(successorGuid)) {
                        tgtName = mGIManager.checkIfTargetExist(successorGuid);
                    }
                    if (!isNullOrEmpty(successorGuid) && isNullOrEmpty(tgtName)) {
                        // The previously provisioned Oracle home target no longer exists, so the
                        // Oracle home is allowed to be redeployed.
                        String message = "Oracle home provisioned for the target ["+getFirstTargetName()+"] has been removed. The Oracle home will be redeployed.";
                        if(!isRestApi)
                            writeMessage("\t" + message);
                        validationBean.setDescription(message);
                        validationBean.setStatus("WARNING");
                        validationsList.add(validationBean);
                        return 0;
                    }
                }
                // Location checks apply only when a new home path is given and the home is not
                // being attached. Each target is checked against the same single path on its own
                // host.
                if(mProperties.containsKey("NEW_ORACLE_HOME_LIST") && !"true".equalsIgnoreCase(mAttachHome)){
                    String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
                    String hostName = getTargetInstance(targetGuid).getHost();
                    if (isNullOrEmpty(OhHomeLoc)) {
                        String errMsg = "Destination OH location can not be empty.";
                        writeMessage("Destination OH location can not be empty.");
                        return -48;
                    }
                    // On redeploy, the successor home of the current version must have no
                    // associated non-composite targets. Exactly one row with name and count means
                    // it is still in use, and the check returns -44.
                    if(isRedeploy){
                        EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
                        List<List<Object>> sqlOutput = sqlOperation.executeSelectQuery("SELECT T.TARGET_NAME, COUNT(1) FROM Mgmt$target_Associations Assoc, Mgmt$target T WHERE Assoc.Assoc_Target_Name=T.target_name "+
                                " AND Assoc.Source_Target_Type NOT IN ('composite')\n"+
                                "AND T.Target_Guid in ( SELECT HEXTORAW(SUCCESSOR_OH_GUID) FROM DB_GI_OH_LINEAGE WHERE OH_GUID = ?\n"+
                                "AND SUCCESSOR_OH_VERSION_ID = ? ) GROUP BY T.TARGET_NAME", targetGuid, currentVersionId);

                        if(null != sqlOutput && sqlOutput.size() == 1 && null !=sqlOutput.get(0) && sqlOutput.get(0).size() == 2){
                            String errMsg = "Failed redeploying Oracle Home, since "+sqlOutput.get(0).get(0).toString()+" has associated with "+sqlOutput.get(0).get(1).toString()+" targets.";
                            if(!isRestApi)
                                writeMessage("\t" + errMsg);
                            validationBean.setDescription(errMsg);
                            validationBean.setStatus("ERROR");
                            validationsList.add(validationBean);
                            return -44;
                        }
                    } 
                    String aru_id = null;
                    aru_id= getARU_ID(getFirstTargetName(),mTargetType);
                    // The platform is taken from the first target's ARU ID, not from each target's
                    // own, so mixed platforms rely on validateARU_ID having passed.
                    if(isWindows(aru_id)&& (OhHomeLoc.contains("/"))){
                        String errMsg =
                                "In case of Windows, give '\\' as the directory separator for OH location.";
                        writeMessage("In case of Windows, give '\\' as the directory separator for OH location.");
                        return -48;
                    }

                    int count = getOHLocationExist(hostName, OhHomeLoc);
                    if(count != 0){
                        String errMsg =
                                "Oracle home location already exists ["+OhHomeLoc+"].";
                        if(!isRestApi)
                            writeMessage("\t" + errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -44;
                    } 
               
                    String validlocation = null;
                    if(isWindows(aru_id)){
                        // Backslashes are doubled before the path goes to the host check on
                        // Windows. For example, C:\app\oh becomes C:\\app\\oh.
                        String OhHomeLocWin = OhHomeLoc.replace("\\","\\\\");
                        validlocation = verifyOracleHomeLocationOnHost(OhHomeLocWin, hostName);
                    }
                    else{
                        validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc, hostName);
                    }
                    s_log.info("Home check result is"+validlocation+"\n", new Object[0]);
                    // Only the exact string "false" counts as a non-empty directory. Any other
                    // result, null included, lets the location pass.
                    if("false".equals(validlocation)){
                        String errMsg =
                                "Given location for Oracle home '"+OhHomeLoc+"' is not empty on the host "+hostName+".";
                        if(!isRestApi)
                            writeMessage(errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -48;
                    }
                }
                // FPP images look first for a lineage successor, then for an FPP-specific
                // deployment. The continue skips the generic version check below, which would
                // otherwise replace the found flag for this target.
                if("FPP".equals(imageType)){
                    String successorGuid = mGIManager.checkIfLinegaeGuidExist(targetGuid, mVersionId);
                    boolean isSuchomeProvisioned = false;
                    String tgtName = null;
                    if(isNullOrEmpty(successorGuid)){
                        newHomeGuid = mGIManager.checkIfFPPVersionIsDeployed(targetGuid, mVersionId);
                        // The found flag is reassigned for each target, so a later target with no
                        // home can clear an earlier find unless the loop has already stopped.
                        atLeastOneOHFound = !isNullOrEmpty(newHomeGuid);
                        if(atLeastOneOHFound){
                            isSuchomeProvisioned=true;
                        }
                    }else{
                        isSuchomeProvisioned=true;
                        atLeastOneOHFound=true;
                    }
                    if(isSuchomeProvisioned){
                        if(!isRedeploy){
                            // Prefers the lineage successor's GUID for the location message and
                            // falls back to the deployed home's GUID.
                            successorGuid = !isNullOrEmpty(successorGuid) ? successorGuid : newHomeGuid;
                            String homeLoc = getOHLocation(successorGuid);
                            String errMsg =
                                    "Oracle home is already provisioned for the target ["+getFirstTargetName()+"] for given gold image version at location '"+homeLoc+"'.";
                            if(!isRestApi)
                                writeMessage("\t" + errMsg);
                            validationBean.setDescription(errMsg);
                            validationBean.setStatus("ERROR");
                            break;
                        } 
                    }
                    continue;
                }
                // If gold image is FPP image ends here.
                newHomeGuid = mGIManager.checkIfVersionIsDeployed(targetGuid, mVersionId);
                atLeastOneOHFound = !isNullOrEmpty(newHomeGuid);
                if(atLeastOneOHFound){
                    if(!isRedeploy){
                        String homeLoc = getOHLocation(newHomeGuid);
                        String errMsg =
                                "Oracle home is already provisioned for the target ["+getFirstTargetName()+"] for given gold image version at location '"+homeLoc+"'.";
                        if(!isRestApi)
                            writeMessage("\t" + errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        break;
                    }                   
                }
               
            }
            catch (Exception e)
            {
                if(!isRestApi)
                    writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage(), new Object[0]);
                String errMsg = "Error while fetching Oracle home details: "+e.getLocalizedMessage();
                if(!isRestApi)
                    writeMessage(errMsg);
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                // The bean is filled in but not added to validationsList on this path, unlike the
                // other error returns.
                return -43;
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }
        // A redeploy ignores already-deployed homes and reports SUCCESS.
        if(atLeastOneOHFound && !isRedeploy){
            validationsList.add(validationBean);
            return -44;
        }
        validationBean.setDescription("Verified that the current image version has not been already deployed. "+
                "Also, the destination Oracle home location has been validated.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    /**
     * Same location checks as the normal deployment check, without the version, lineage, platform
     * and Windows-separator rules. The found flag is never set here, so the -44 branch after the
     * loop is never reached.
     */
    private int checkIfEmergencyOracleHomeAlreadyDeployed()
    {
        boolean atLeastOneOHFound = false;
        String newHomeGuid = null;
        PreparedStatement stmt = null;
        ResultSet         rset = null;
        String currentVersionId = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("EMERGENCY_OH_DEPLOYMENT_VALIDATION");
        validationBean.setName("Emergency Oracle home deployment validation");
        for (Map.Entry<String,String> entry : mOracleHomeNameGuidMap.entrySet())
        {
            String targetGuid = entry.getValue();
            String targetName = entry.getKey();
            try
            {
                if(mProperties.containsKey("NEW_ORACLE_HOME_LIST")){
                    String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
                    String hostName = getTargetInstance(targetGuid).getHost();
                    int count = getOHLocationExist(hostName, OhHomeLoc);
                    if(count != 0){
                        String errMsg =
                                "Oracle home location already exists '"+OhHomeLoc+"'.";
                        if(!isRestApi)
                            writeMessage("\t" + errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -44;
                    } 
                    String validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc, hostName);
                    s_log.info("Home check result is"+validlocation+"\n", new Object[0]);
                    if("false".equals(validlocation)){
                        String errMsg =
                                "Given location for Oracle home '"+OhHomeLoc+"' is not empty on the host "+hostName+".";
                        if(!isRestApi)
                            writeMessage(errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -48;
                    }
                }
            }
            catch (Exception e)
            {
                if(!isRestApi)
                    writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage(), new Object[0]);
                String errMsg = "Error while fetching Oracle home details: "+e.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -43;
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }
        if(atLeastOneOHFound){
            validationsList.add(validationBean);
            return -44;
        }
        validationBean.setDescription("Emergency Oracle home deployment verified.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    private int validateSubscription()
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("IMAGE_SUBSCRIPTION_VALIDATION");
        validationBean.setName("Image subscription validation");
        if(!isRestApi)
            writeMessage("Checking image subscription...");
        try{
            String sql =
                "  SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE IMAGE_ID = ?  " + 
                        "AND  target_guid IN (";

            for (Map.Entry<String,String> entry : mTargetNameGuidMap.entrySet())
            {
                String targetGuid = entry.getValue();
                sql += "?,";
            }
            // Drops the trailing comma left by the placeholder loop. With an empty target map
            // there is no comma, so the "(" is cut instead and the statement text is invalid; the
            // failure is caught below and recorded as an ERROR bean.
            sql = sql.substring(0, sql.length() - 1);
            sql += ")";
            stmt = mConnection.prepareStatement(sql);
            int index = 1;
            stmt.setString(index++, mImageId);
            for (Map.Entry<String,String> entry : mTargetNameGuidMap.entrySet())
            {
                String targetGuid = entry.getValue();
                // A PDB target is checked by its container database's GUID, so the subscription
                // row is expected against the CDB, not the PDB itself.
                if(mTargetType.equalsIgnoreCase("oracle_pdb")){
                    Map<String, String> cdbDetails =
                        getCDBDetailsForPDBTarget(targetGuid, mConnection); 
                    stmt.setString(index++, cdbDetails.get("CDB_GUID"));
                }
                else
                    stmt.setString(index++, targetGuid);
            }
            rs = stmt.executeQuery();
            int count;
            while (rs.next())
            {
                count = rs.getInt(1);
                // One row comes back holding the number of subscribed targets among those given.
                // Only a count equal to the map size passes, so one target missing from the image
                // is enough to fail.
                if(count == mTargetNameGuidMap.size()){
                    continue;
                }else{
                    if(!isRestApi)
                        writeMessage("All the given target are not described to the same image. Ensure that all targets are subscribed to the same image.");
                    String errMsg = "Ensure that all targets are subscribed to the same image.";
                    validationBean.setStatus("ERROR");
                    validationBean.setDescription("Ensure that all targets are subscribed to the same image.");
                    validationsList.add(validationBean);
                    return -1;
                }
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            if(!isRestApi)
                writeMessage("Check image subscription passed.");
            validationBean.setStatus("SUCCESS");
            validationBean.setDescription("Verified that the target is subscribed to the correct image.");
        }catch (SQLException se)
        {
            if(!isRestApi)
                writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
            String errMsg = "Error while validating image subscription: "+se.getLocalizedMessage();
            validationBean.setStatus("ERROR");
            validationBean.setDescription(errMsg);
        }
        catch (Exception se)
        {
            if(!isRestApi)
                writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
            String errMsg = "Error while validating image subscription: "+se.getLocalizedMessage();
            validationBean.setStatus("ERROR");
            validationBean.setDescription(errMsg);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        // Both catch blocks fall through to here, so a query failure is recorded as an ERROR bean
        // while the method still returns 0. Only a count mismatch returns -1.
        validationsList.add(validationBean);
        return 0;
    }

    private int validateARU_ID()
    {
        PreparedStatement stmt = null;
        ResultSet         rs = null;
        String currentARU_ID = null;
        String prevARU_ID = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("TARGETS_PLATFORM_VALIDATION");
        validationBean.setName("Platform validation");
        // Every target's ARU ID must match the previous one, compared ignoring case. A null or
        // empty previous value resets the chain, so an empty ARU ID is not compared with its
        // neighbours.
        for (Map.Entry<String,String> entry : mTargetNameGuidMap.entrySet())
        {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try{
                // Oracle home targets carry the ARU ID as a property of their own. Other target
                // types take it from the oracle_home they are installed at.
                if(mTargetType.equalsIgnoreCase("oracle_home")){
                    stmt = mConnection.prepareStatement("select PROPERTY_VALUE from " + 
                            "MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?)" + 
                            " and PROPERTY_NAME='ARU_ID'");
                    stmt.clearParameters();
                    stmt.setString(1, targetGuid);
                    rs = stmt.executeQuery();
                    while (rs.next())
                    {
                        currentARU_ID = rs.getString(1);
                        if(!isNullOrEmpty(prevARU_ID)){
                            if(!currentARU_ID.equalsIgnoreCase(prevARU_ID)){
                                String errMsg = "ARU ID for the given targets is not same. Ensure that all targets are from the same platform.";
                                validationBean.setDescription("ARU ID for the given targets is not same. Ensure that all targets are from the same platform.");
                                validationBean.setStatus("ERROR");
                                validationsList.add(validationBean);
                                if(!isRestApi)
                                    writeMessage("ARU ID for the given targets is not same. Ensure that all targets are from the same platform.");
                                return -1;
                            }
                        }
                        prevARU_ID = currentARU_ID; 
                    }
                }else{
                    stmt = mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where " + 
                            "SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");
                
                    stmt.clearParameters();
                    stmt.setString(1, targetName);
                    stmt.setString(2, mTargetType);
                    rs = stmt.executeQuery();
                    while (rs.next())
                    {
                        currentARU_ID = rs.getString(1);
                        if(!isNullOrEmpty(prevARU_ID)){
                            if(!currentARU_ID.equalsIgnoreCase(prevARU_ID)){
                                String errMsg = "ARU ID for the given targets is not same. Ensure that all targets are from the same platform.";
                                validationBean.setDescription("ARU ID for the given targets is not same. Ensure that all targets are from the same platform.");
                                validationBean.setStatus("ERROR");
                                validationsList.add(validationBean);
                                // This mismatch path writes no console message, unlike the
                                // oracle_home path above.
                                return -1;
                            }
                        }
                        prevARU_ID = currentARU_ID; 
                    }
                }
                // SUCCESS is set after each target, so an error recorded for an earlier target can
                // be overwritten by a later success. Errors are caught and the loop goes on, so
                // the method still returns 0.
                validationBean.setDescription("All the targets are on the same platform");
                validationBean.setStatus("SUCCESS");
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }catch (Exception se)
            {
                if(!isRestApi)
                    writeMessage("Error in ARU ID details. Check OMS logs for more details.");
                s_log.severe("Error in ARU ID home details." + se.getMessage(), new Object[0]);
                String errMsg = "Error while getting ARU ID details: "+se.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
            }
            finally
            {
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
        }
        validationsList.add(validationBean);
        return 0;
    }
 }
