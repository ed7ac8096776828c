package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs the pre-checks for a fleet operation on the targets in mTargetNameGuidMap, all of type
 * mTargetType, and records each check's outcome as a FleetOpValidationBean in validationsList.
 * When isRestApi is true, most console messages are suppressed and callers read validationsList
 * instead.
 */
public class FleetOperationExecuter implements EMWork
{
    Properties mProperties = null;
    Connection mConnection = null;
    private GIManager mGIManager = null;
    private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
    private String mTargetType = null;
    private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
    private String mImageId = null;
    private String mVersionId = null;
    private boolean isRestApi = false;
    private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();
  
    /**
     * Checks that every target, and the targets associated with it, has an Oracle Home association
     * matching its configured OracleHome. Returns 0 on success. On failure it returns -1, but when
     * PREREQS_ONLY is "true" it returns 0 and records a WARNING bean instead, so a
     * prerequisite-only run continues. One bean is created and added exactly once on every path.
     */
    private int validateOHAssocs() {
		PreparedStatement stmt = null;            
		ResultSet rs = null;         
		HashMap<String, String> analyzeTargets = new HashMap<>();
		HashMap<String, String> failedTargets = new HashMap<>();
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("METADATA_VALIDATIONS");
		validationBean.setName("Metadata validation");
		String prereqsOnlyMode = "false";
		if(mProperties.containsKey("PREREQS_ONLY"))
                    prereqsOnlyMode = (String) mProperties.get("PREREQS_ONLY");
                // Boolean.valueOf is true only for a case-insensitive "true"; any other value
                // counts as false.
                boolean prereqsOnly = Boolean.valueOf(prereqsOnlyMode);	
		if(!isRestApi)
                    writeMessage("Checking OH Associations...");
		for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {            
                    String targetName = entry.getKey();            
                    String targetGuid = entry.getValue();	    
                    // The checked set is keyed by target name, so an associated target whose name
                    // is already present replaces the stored type.
                    analyzeTargets.put(targetName, mTargetType);	    
                    String repQry = null;            
                    try {                
                        String target_type_toassoc = "";                
                        // Picks which associated target types also get their Oracle Home checked.
                        // For example, a rac_database also pulls in its listeners and member
                        // databases, and a cluster pulls in has, listener and osm targets.
                        switch (mTargetType.toLowerCase()) {                    
                            case "oracle_database":                        
                                target_type_toassoc = "'oracle_listener'";                        
                                break;                    
                            case "rac_database":                        
                                target_type_toassoc = "'oracle_listener','oracle_database'";                        
                                break;                    
                            case "has":                        
                                target_type_toassoc = "'oracle_listener'";                        
                                break;                    
                            case "cluster":                        
                                target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";                        
                                break;
                            case "oracle_pdb":                        
                                target_type_toassoc = "'oracle_listener'";                        
                                break;              
                        }                
                        // The type list is pasted into the IN clause as ready-quoted literals, for
                        // example IN ('oracle_listener','oracle_database'). Only the target name
                        // is a bind parameter.
                        repQry = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM MGMT$TARGET_ASSOCIATIONS "
                                + "WHERE SOURCE_TARGET_NAME=? AND ASSOC_TARGET_TYPE IN (#)".replace("#", target_type_toassoc);                
                        stmt = mConnection.prepareStatement(repQry);                
                        stmt.clearParameters();                
                        stmt.setString(1, targetName);                                
                        rs = stmt.executeQuery();                                                                
                        if (rs != null && rs.isBeforeFirst()) {                    
                            while (rs.next()) { 
                                String assocTarg = rs.getString(1);
                                String assocTargType = rs.getString(2);
				analyzeTargets.put(assocTarg, assocTargType);                    
                            }                
                        }            
                    }  
                    catch (Exception se) {
                        if(!isRestApi)
                            writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");                      
                        String errMsg = "Error while checking Oracle home association details: " + se.getMessage();
			s_log.severe(errMsg + se.getMessage() + se);
			validationBean.setDescription(errMsg);
			validationBean.setStatus("WARNING");
			validationsList.add(validationBean);
			// The first query failure stops the loop, and the remaining targets are not checked.
			return prereqsOnly? 0 : -1;            
                    } 
                    finally {                        
                        JDBCUtil.close(rs);
                        JDBCUtil.close(stmt);            
                    }        
		}        				
		try { 	    
                    failedTargets = getOhWrongAssoc(analyzeTargets);	    
                    // Correction runs only when METADATA_CHECK_CORRECTION is "true", compared
                    // case-insensitively, and something actually failed.
                    if (mProperties.containsKey("METADATA_CHECK_CORRECTION") && mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("true") && failedTargets.size() > 0) { 
			for (Map.Entry<String, String> entry : failedTargets.entrySet()) { 
                            // Asks the repository procedure to repair each failing target's
                            // association, one call per target name.
                            stmt = mConnection.prepareCall(" BEGIN\n"
                                    + "   EM_DERIV.CORRECT_OH_ASSOCIATION( "
                                    + "            P_TARGET_NAME => ?); \n "
                                    + " END;");
                            stmt.clearParameters();
                            stmt.setString(1, entry.getKey());
                            stmt.execute();  
			} 
			// Rechecks the same set after correcting. Anything still wrong returns -1 even in
			// PREREQS_ONLY mode.
			failedTargets = getOhWrongAssoc(analyzeTargets);
			if (failedTargets.size() != 0) {
                            writeMessage("ERROR: The following targets where not able to correct their Oracle Home associations");
                            for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
                                writeMessage(entry.getKey()+ ", " + entry.getValue());
                            }
                            return -1;	    
			}	    
			else {
                            writeLogAndMessages("Associations with were Oracle Home fully corrected");
			}	    
                    }
                    else if (failedTargets.size() > 0) {
                        // In PREREQS_ONLY mode the failing names go into the bean's description,
                        // comma-separated with a trailing comma, for example "...: db1,lsnr1,".
                        if(prereqsOnly) {
                            StringBuilder errMsgBuilder = new StringBuilder("The following targets have issues with Oracle home associations: ");
                            for(String iterString : failedTargets.keySet()) {
                                errMsgBuilder.append(iterString).append(",");
                            }
                            validationBean.setDescription(errMsgBuilder.toString());
                            validationBean.setStatus("WARNING");
                            validationsList.add(validationBean);
                        }
                        writeMessage("ERROR: The following targets have issues with Oracle Home associations");
                        for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
                            writeMessage(entry.getKey()+ ", " + entry.getValue());
                        }
                        writeMessage("Setup the flag METADATA_CHECK_CORRECTION to true and retry the command to try to fix it");
                        return prereqsOnly? 0 : -1;
                    }    
		}							
		catch (Exception se) {
                    if(!isRestApi)
                        writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
                    String errMsg = "Error while verifying Oracle home association details: " + se.getMessage();
                    s_log.severe(errMsg);
                    validationBean.setDescription(errMsg);
                    validationBean.setStatus("WARNING");
                    validationsList.add(validationBean);
                    return prereqsOnly? 0 : -1;
		} 
		finally {                
                    JDBCUtil.close(rs);        
                    JDBCUtil.close(stmt);
		}		
                validationBean.setDescription("Oracle home associations verified for targets.");
                validationBean.setStatus("SUCCESS");                
                validationsList.add(validationBean);
                return 0;    
	}

	/**
	 * Returns the targets, from the given name-to-type map, whose installed_at Oracle Home is
	 * missing or differs from their OracleHome property. The result maps target name to target
	 * type, so several rows for one target collapse into one entry.
	 */
	private HashMap <String, String> getOhWrongAssoc(HashMap<String, String> analyzeTargets) throws Exception {	    
            String anaTargNames ="";	    
            String anaTargTypes= "";	    
            PreparedStatement stmt = null;            
            HashMap <String, String> failedTargets = new HashMap<String, String>();
            ResultSet rs = null;	    	    
            // Single quotes are doubled so the values stay inside their SQL string literals
            for (Map.Entry<String, String> entry : analyzeTargets.entrySet()) {	    
		// Builds the two IN lists. For example, {db1=oracle_database, lsnr=oracle_listener} gives
		// 'db1','lsnr' and 'oracle_database','oracle_listener'.
		anaTargNames = anaTargNames + "'" + String.valueOf(entry.getKey()).replace("'", "''") + "',";
		anaTargTypes = anaTargTypes + "'" + String.valueOf(entry.getValue()).replace("'", "''") + "',";	    
            }	    
            // Drops the single trailing comma left by the loop above.
            anaTargNames = anaTargNames.replaceAll(",$", "");	    
            anaTargTypes = anaTargTypes.replaceAll(",$", "");

            try {                
                // Names and types are matched independently, so any listed name with any listed
                // type is checked. The comparison ignores case and trailing slashes or
                // backslashes, so /u01/db/ and /U01/DB match. A target with no oracle_home
                // association gives null P.TARGET_GUID and is reported. The inner JOIN on P1 skips
                // targets that have no OracleHome property at all.
                String repQry = ("SELECT T.HOST_NAME HOST, " 
                        + "T.TARGET_NAME TARGET, " 
                        + "T.TARGET_TYPE, " 
                        + "T.TARGET_GUID GUID , "							
                        + "A.ASSOC_TARGET_NAME ORACLE_HOME, "                                         
                        + "P.PROPERTY_VALUE TARGET_OH_LOCATION , " 
                        + "P1.PROPERTY_VALUE OH_CONFIGURED, "                                            
                        + "P.TARGET_GUID OH_GUID "                                                                                                    
                        + "FROM MGMT_TARGETS T  "                                          
                        + "LEFT JOIN MGMT$TARGET_ASSOCIATIONS A "
                        + "ON A.SOURCE_TARGET_NAME = T.TARGET_NAME "                                           
                        + "AND A.SOURCE_TARGET_TYPE = T.TARGET_TYPE "                                             
                        + "AND A.ASSOCIATION_TYPE = 'installed_at'  " 
                        + "LEFT JOIN MGMT$TARGET_PROPERTIES P "                                         
                        + "ON P.TARGET_NAME = A.ASSOC_TARGET_NAME "                                   
                        + "AND P.TARGET_TYPE = A.ASSOC_TARGET_TYPE "                                            
                        + "AND P.PROPERTY_NAME = 'INSTALL_LOCATION'  " 
                        + "JOIN MGMT$TARGET_PROPERTIES P1"                                         
                        + " ON P1.TARGET_NAME = T.TARGET_NAME "                                   
                        + "AND P1.TARGET_TYPE = T.TARGET_TYPE "                                            
                        + "AND P1.PROPERTY_NAME = 'OracleHome' "
                        + "WHERE (A.ASSOC_TARGET_TYPE = 'oracle_home' " 
                        + "OR A.ASSOC_TARGET_TYPE IS NULL) "                                              
                        + "AND T.TARGET_NAME IN (%) " 
                        + "AND T.TARGET_TYPE IN (#) "                                        
                        + "AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) != " 
                        + " UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/'))" 
                        + " OR P.TARGET_GUID IS NULL)").replace("#", anaTargTypes);                
                // Names are substituted after types, through a separate placeholder character.
                repQry = repQry.replace("%", anaTargNames);                
                stmt = mConnection.prepareStatement(repQry);                
                stmt.clearParameters();                
                rs = stmt.executeQuery();                
                if (rs != null && rs.isBeforeFirst()) {                    
                    while (rs.next()) {                        
                        failedTargets.put(rs.getString(2), rs.getString(3));  
                        String OHConfPath = rs.getString(6);
                        String OHTargetAssoc = rs.getString(5);
                        s_log.info("The target has an Oracle Home associated missing/different/extra from the one configured:" + rs.getString(2));
                        s_log.info("Oracle Home Configured: " +  OHConfPath);
                        s_log.info("Oracle Home Target Associated: " + OHTargetAssoc);                
                    }                								
                }            
            }								
            catch (Exception e) {
                writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
                s_log.severe("Error in Oracle Home Association details." + e.getMessage());                
                writeMessage(e.getMessage());                
                // Rethrows so the caller can record the failure in its own validation bean.
                throw e;                
            } 						
            finally { 
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);                          
            }				          	
            return failedTargets;		
    }
    
    /**
     * Fails with -45 if any target is already subscribed to the image's CURRENT version. All
     * targets share one bean, so its description reflects the last target that hit an error or a
     * match.
     */
    private int validateIfTargetIsAlreadyOnCurrentVersion() {  
        if (!isRestApi) {
            writeMessage("Checking if target is already running from the current version of the image...");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;      
        String currentARU_ID = null;  
        String prevARU_ID = null;
        boolean errorFlag = false;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("TARGET_ON_IMAGE_VALIDATION");
        validationBean.setName("Target on current image version validation");
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try {
                // The GUID is passed as hex text and converted with hextoraw to compare against
                // the raw column.
                stmt = mConnection.prepareStatement("SELECT COUNT(*) " 
                + " FROM DB_GI_SUBSCRIPTIONS "
                + " WHERE target_guid = hextoraw(?) "
                + " AND version_id =   (SELECT id "
                + " FROM db_gi_versions  "
                + " WHERE IMAGE_ID = ?  "
                + " AND status     = 'CURRENT' " 
                + " )");                                                                                                                         
                stmt.clearParameters();
                stmt.setString(1, targetGuid);
                stmt.setString(2, mImageId);
                rs = stmt.executeQuery();
                while (rs.next()) {  
                    int count = rs.getInt(1);
                    if (count > 0) {
                        String errMsg = "Target [" + targetName + "] already on the latest version. Remove this target from the target list and retry.";
                        if(!isRestApi)
                            writeMessage(errMsg);
			s_log.severe(errMsg);
                        validationBean.setDescription("The target is already on the latest image version. No update required.");
                        validationBean.setStatus("ERROR");
                        errorFlag = true;
                    }			
                }            
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);        
            } 
            catch (Exception se) {      			
                if(!isRestApi)
                    writeMessage("Error in ARU ID details. Check OMS logs for more details.");			
                s_log.severe("Error in ARU ID home details." + se.getMessage());                
                String errMsg = "Error while checking if target is already running from the current version of the image: " + se.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");                
            }  
            finally {                
                JDBCUtil.close(rs);                
                JDBCUtil.close(stmt);            
            }				
        }  		
        int returnVal = 0;	      
        if (errorFlag) {	        
            writeMessage("Check Failed");	        
            returnVal = -45;
        } 	      
        else {
            if(!isRestApi)
                writeMessage("Check Passed.");
            validationBean.setDescription("Verified that the target is already not running from the current image version.");
            validationBean.setStatus("SUCCESS");                
        } 
	validationsList.add(validationBean);
        return returnVal;    
    }
    
    /**
     * PDB variant of the version check. A PDB is compared through its container's GUID, taken from
     * its CDBTargetGuid property, against the successor Oracle Home lineage for mVersionId rather
     * than against subscriptions. Return codes match the non-PDB check: 0 or -45.
     */
    private int validateIfPDBTargetIsAlreadyOnCurrentVersion() {  
        if (!isRestApi) {
            writeMessage("Checking if target is already running from the current version of the image...");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;      
        boolean errorFlag = false;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("TARGET_ON_IMAGE_VALIDATION");
        validationBean.setName("Target on current image version validation");
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try {
                stmt = mConnection.prepareStatement("select COUNT(*) "
                + "from db_gi_oh_lineage "
                + " where hextoraw(successor_oh_guid) = " 
                + " (select property_value from mgmt$target_properties where target_guid = hextoraw(?) and property_name = 'CDBTargetGuid') " 
                + " AND  successor_oh_version_id = ? ");                                                             
                stmt.clearParameters();
                stmt.setString(1, targetGuid);
                stmt.setString(2, mVersionId);
                rs = stmt.executeQuery();
                while (rs.next()) {  
                    int count = rs.getInt(1);
                    if (count > 0) {
                        String errMsg = "Target [" + targetName + "] already on the latest version. Remove this target from the target list and retry.";
                        if(!isRestApi)
                            writeMessage(errMsg);
                        s_log.severe(errMsg);
                        validationBean.setDescription("The target is already on the latest image version. No update required.");
                        validationBean.setStatus("ERROR");
                        errorFlag = true;
                    }			
                }            
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);        
            } 
            catch (Exception se) {      			
                if(!isRestApi)
                    writeMessage("Error in ARU ID details. Check OMS logs for more details.");			
                s_log.severe("Error in ARU ID home details." + se.getMessage());                
                String errMsg = "Error while checking if target is already running from the current version of the image: " + se.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");                
            }  
            finally {                
                JDBCUtil.close(rs);                
                JDBCUtil.close(stmt);            
            }				
        }  		
        int returnVal = 0;	      
        if (errorFlag) {	        
            writeMessage("Check Failed");	        
            returnVal = -45;
        } 	      
        else {
            if(!isRestApi)
                writeMessage("Check Passed.");
            validationBean.setDescription("Verified that the target is already not running from the current image version.");
            validationBean.setStatus("SUCCESS");                
        } 
	validationsList.add(validationBean);
        return returnVal;    
    }
    
    /**
     * Sets mImageId before comparing, because compareOHTargets looks up the CURRENT version of
     * that image.
     */
    public String compareTargetWithImage(String targetName, String targetType, 
                                                        String imageID, 
                                                        Map<String, BugInfo> bugInfoOHTargets, 
                                                        Map<String, BugInfo> bugInfoOHImage, 
                                                        HashSet<String> bugSetOHTargets, 
                                                        HashSet<String> bugSetOHImage, 
                                                        HashSet<String> diffSet) throws SQLException {
        mImageId = imageID;
        if(!isRestApi)
            writeMessage("\nComparing target versus image: " + imageID);
        return compareOHTargets(getOHTargetGuid(targetName, targetType), getOHTargetGuid(imageID),
                                    bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
    }
    
    /**
     * Unlike compareTargetWithImage, this leaves mImageId unchanged, so the CURRENT version comes
     * from whatever image was last set.
     */
    public String compareOHWithImage(String ohTargetGuid, String imageID, 
                                                        Map<String, BugInfo> bugInfoOHTargets, 
                                                        Map<String, BugInfo> bugInfoOHImage, 
                                                        HashSet<String> bugSetOHTargets, 
                                                        HashSet<String> bugSetOHImage,
                                                        HashSet<String> diffSet) throws SQLException {
        if(!isRestApi)
            writeMessage("\nComparing OH versus image: " + imageID);
        return compareOHTargets(ohTargetGuid, getOHTargetGuid(imageID),
                                    bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
    }
    
    /**
     * Adds the bug numbers, which are the map keys, into the caller's set and returns that same
     * set. Existing entries are kept.
     */
    private HashSet<String> loadBugSet(Map<String, BugInfo> bugInfo, HashSet<String> bugSet) {
        
        for (Map.Entry<String, BugInfo> entry : bugInfo.entrySet()) {
            String bugNum = entry.getKey();
            bugSet.add(bugNum);
        }
        
        return bugSet;
    }
    
    /**
     * Compares fixed-bug sets. An equal set is APPLICABLE. An image fixing a superset adds the
     * extra bugs to diffSet: target {1,2} and image {1,2,3} give {3}. Otherwise the result is
     * NOT_APPLICABLE, and diffSet gets the bugs fixed in the target but missing from the image:
     * target {1,4} and image {1,2} give {4}. diffSet is only added to, never cleared.
     */
    public String isImageApplicable(HashSet<String> targetSet, HashSet<String> imageSet, HashSet<String> diffSet){
        HashSet<String> unionSet = new HashSet<String>(targetSet);
        unionSet.addAll(imageSet);
        
        if(imageSet.equals(targetSet)){
            return "APPLICABLE";
        }
        
        if(imageSet.containsAll(targetSet) ){
            diffSet.addAll(imageSet);
            diffSet.removeAll(targetSet);
            return "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";
        }
        
        diffSet.addAll(unionSet);
        diffSet.removeAll(imageSet);
        return "NOT_APPLICABLE";
    }

    /**
     * Fills the caller's maps and sets with bug data for the target home and the image, then
     * classifies applicability. Besides the three isImageApplicable results, it can return a plain
     * message when image bug data or the current version is unavailable.
     */
    public String compareOHTargets(String targetOHTargetGuid, String imageOHTargetGuid, 
                                                        Map<String, BugInfo> bugInfoOHTargets, 
                                                        Map<String, BugInfo> bugInfoOHImage, 
                                                        HashSet<String> bugSetOHTargets, 
                                                        HashSet<String> bugSetOHImage,
                                                        HashSet<String> deltaSet) throws SQLException
    {   
        if(!isRestApi)
            writeMessage("\nLoading bug information...");
        loadBugInformation(targetOHTargetGuid, bugInfoOHTargets);
        
        String currentVersionID = "";
        
        try {
            // Takes the first CURRENT version of mImageId.
            currentVersionID = ((GIVersionObject) mGIManager.getVersions(mImageId, "CURRENT").get(0)).getmVersionId();
            } catch (SQLException e) {
                s_log.severe(e.getMessage(), e);
                writeMessage("\nError getting current image version." + e.getMessage());
                throw e; 
            }
        
        if(currentVersionID != null)
        {   //GI image
            writeLogAndMessages("currentVersionID: "+ currentVersionID);
            String bugInfoProp = "";
            try {
                bugInfoProp = mGIManager.getImageVersionPropertyValue(currentVersionID, GIPropEnum.VERSION_BUG_INFO_AVAIL);
                } catch (SQLException e) {
                    s_log.severe(e.getMessage(), e);
                    writeMessage("\nError getting bug version." + e.getMessage());
                    throw e; 
                    }
            
            // Image bug data comes from the GI model when the version property
            // VERSION_BUG_INFO_AVAIL is "true". Otherwise it comes from the patch inventory of the
            // image's reference Oracle Home target, which must then exist.
            if(bugInfoProp != null && bugInfoProp.equalsIgnoreCase("true")){ 
                if(!isRestApi)
                    writeMessage("\nLoading bug information from GIModel...");
                loadBugInformationFromGIModel(currentVersionID, bugInfoOHImage);
            }else{
                if(imageOHTargetGuid == null || imageOHTargetGuid.isEmpty()){
                    writeMessage("\nCould not find the bug list for the image");
                    return "Could not find the bug list for the image";
                }
                if(!isRestApi)
                    writeMessage("\nLoading bug information from GIModel...");
                loadBugInformation(imageOHTargetGuid, bugInfoOHImage);
            }
            
            if(!isRestApi)
                writeMessage("\nLoading bugs to analyze...");
            loadBugSet(bugInfoOHTargets, bugSetOHTargets);
            loadBugSet(bugInfoOHImage, bugSetOHImage);
            
            return isImageApplicable(bugSetOHTargets, bugSetOHImage,deltaSet);
        }else{
            writeMessage("\nCannot calculate applicability as current version is not available.");
            return "Cannot calculate applicability as current version is not available.";
        }
                
    }

    /**
     * Maps bug number to BugInfo from the version's patch list. The patch UPI is not available
     * here and is stored as null. A bug listed in several patches keeps the last one.
     */
    private void loadBugInformationFromGIModel(String versionID, Map<String, BugInfo> bugInfo) throws SQLException {
        
        List<GIPatchInfoObject> patchInfo = new ArrayList<GIPatchInfoObject>();
        try {
            patchInfo = mGIManager.getVersionPatchInfo(versionID);
            } catch (SQLException e) {
                s_log.severe(e.getMessage(), e);
                writeMessage("\nError getting patch information." + e.getMessage());
                throw e; 
                }
        
        for(GIPatchInfoObject patch: patchInfo){
           bugInfo.put(patch.getMBugNumber(), new BugInfo(patch.getMPatchId(),null,patch.getMBugDescription()));
        }
    }
    
    /**
     * Loads the fixed bugs of one Oracle Home target into bugInfo, keyed by bug number, with later
     * rows replacing earlier ones for the same bug. It uses the security-context connection, not
     * mConnection. SQL errors are reported and rethrown.
     */
    public void loadBugInformation(String targetGuid, Map<String, BugInfo> bugInfo) throws SQLException {

        String query = "  SELECT UNIQUE(BUG_NUMBER) BUG_NUMBER, "
                     + "     PATCH_ID, "
                     + "     PATCH_UPI, "
                     + "     BUG_DESC "
                     + "   FROM MGMT$OH_PATCH_FIXED_BUG "
                     + "   WHERE TARGET_GUID = ?";

        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = EMSecurityContext.getConnection().prepareStatement(query);
            pStmt.setString(1, targetGuid);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                String bugNum = rs.getString(1);
                String patchID = rs.getString(2);
                String patchUPI = rs.getString(3);
                String bugDesc = rs.getString(4);

                bugInfo.put(bugNum, new BugInfo(patchID, patchUPI, bugDesc));
            }
        } 
        catch (SQLException e) {
            s_log.severe(e.getMessage(), e);
            writeMessage("\nError getting bug information." + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(pStmt, rs);
        }
    }
}
