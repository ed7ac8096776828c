/*
 * Exports the metadata of one gold image and one of its versions as CSV text files written into a
 * staging directory on a destination host. execute reads the job variables, resolves a host
 * credential reference, then builds each CSV in memory from GIManager lookups and sends it with
 * ConfigUtil.putRemoteFile. Fields carry state between these steps: the staging directory and
 * separator from parseSourceData form every file path, m_hostCredRef from fetchHomeCredentials
 * goes into every write, and conn set in execute is the connection used for writes.
 * parseSourceData must therefore run first and fetchHomeCredentials second. Every failure goes
 * through logError, which throws ProcedureException, so the first failing step stops all later
 * files.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Job compute step whose entry point is execute; all working values live in instance fields filled
 * by parseSourceData and fetchHomeCredentials before any CSV is produced.
 */
public class ExportFleetImageMetadata extends ProvCommonComputeStep {
    

    /**
     * Source Image entity
     */
    private String  m_imageId        = null;
    private String  m_imageName      = null;
    private String  m_imageDescription  = null;
    private String  m_versionName    = null;
    private String  m_versionId      = null;
    private String  m_versionUrn     = null;
    /**
     * Not assigned or read anywhere in this class.
     */
    private String  m_giComponent    = null;
    private String  m_destHostName   = null;
    /**
     * Only checked for emptiness here; fetchHomeCredentials reads the DEST_HOST_CRED variable
     * again itself rather than using this field.
     */
    private String  m_destHostCred   = null;
    private String  m_workingDir     = null; 
    private String  m_stagingDir     = null;
    private String  m_fileName       = null;
    private EMCredentialReference m_hostCredRef = null;
    /**
     * Set to true together with m_separator in parseSourceData only when IS_WINDOWS equals "YES"
     * in any case; otherwise both keep their Unix defaults.
     */
    private boolean m_isWindows      = false;
    /**
     * Joins the staging directory and CSV name, e.g. a staging directory "C:\stage" on Windows
     * gives "C:\stage\DB_GI_VERSIONS.csv", and "/stage" otherwise gives
     * "/stage/DB_GI_VERSIONS.csv".
     */
    private String  m_separator      = "/";
    
    /**
     * Connection passed to every putRemoteFile call; each GIManager is instead built on a
     * connection fetched from the execution context at that moment.
     */
    private Connection conn          = null;
    
    /**
     * Used only by the two-argument logError, which records the stack trace here as well as in the
     * job log.
     */
    private static final Logger s_logger =
        Logger.getLogger(ExportFleetImageMetadata.class);
    
    /**
     * Runs the export in a fixed order: variables, credential, then definition, version, image
     * properties, version properties, RU properties and patch info CSVs; later steps depend on
     * fields set by earlier ones.
     */
    public Object execute(Object[] objects) throws ProcedureException {
        
        writeDebugMsgToJobLog("\n Export Gold Image ...\n");

        try {
            // Must be set before any pack method, since they write through this field.
            conn = (Connection)EMExecutionContext.getExecutionContext().getConnection();

            // Read Job Parameters
            parseSourceData();
            
            // Fetch Destination Home Credentials
            fetchHomeCredentials();
            
            // Extract and Pack Gold Image Metadata
            packGoldImageDefnMetadata();
            
            // Reads m_versionId, so this and all later steps export the version chosen by the
            // VERSION_ID variable.
            packGoldImageVersionMetadata();
            
            // false asks GIManager for the image-level property set keyed by the image id.
            packGoldImagePropertiesMetadata(m_imageId,"DB_GI_IMG_PROPERTIES.csv",false);
            
            // true asks for the version-level property set keyed by the version id, written to a
            // separate CSV.
            packGoldImagePropertiesMetadata(m_versionId,"DB_GI_VER_PROPERTIES.csv",true);
            
            packGoldImageRUPropertiesMetadata(m_versionId,"DB_GI_RU_VER_PROPERTIES.csv");
            
            packGoldImagePatchInfo();
            
        } catch (Exception e) {
            // Also catches the ProcedureException thrown by any step's logError, so the job
            // receives a single ProcedureException whose message gains this prefix in front of the
            // step's own message.
            logError("Unable to set image component. "+e.getMessage(),e); 
        }

        // Always returns null; success or failure is signalled only by whether a
        // ProcedureException was thrown.
        return null;
    }
    
    /**
     * Copies the job variables into fields and logs each one; a missing image id, host name, host
     * credential, working directory or staging directory ends the job with a ProcedureException.
     */
    private void parseSourceData() throws ProcedureException {
        
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tGold Image Details\n");
        writeDebugMsgToJobLog("================================================================\n");

        // Source Image Properties

        m_imageId = getVariableValueAsString("IMAGE_ID");
        try {
            // logError throws inside this try, so the catch below rethrows it again under the
            // "Error while fetching DP variable values" prefix.
            if (DbProvCommonUtil.isNullOrEmpty(m_imageId))
                logError("Image ID is empty. You must specify a valid Image ID / Image Name.");
            writeDebugMsgToJobLog("Image Id: " + m_imageId + " \n");    
            
            m_imageName = getVariableValueAsString("IMAGE_NAME");
            writeDebugMsgToJobLog("Image Name: " + m_imageName + " \n"); 
            
            m_imageDescription = getVariableValueAsString("IMAGE_DESCRIPTION");
            writeDebugMsgToJobLog("Image Description: " + m_imageDescription + " \n");   
            
            m_versionName = getVariableValueAsString("VERSION_NAME");
            writeDebugMsgToJobLog("Version Name: " + m_versionName + " \n");
            
            m_versionId = getVariableValueAsString("VERSION_ID");
            writeDebugMsgToJobLog("Version ID: " + m_versionId + " \n");
            
            m_versionUrn = getVariableValueAsString("VERSION_URN");
            writeDebugMsgToJobLog("Version URN: " + m_versionUrn + " \n");
            
            m_destHostName = getVariableValueAsString("DEST_HOST_NAME");
            writeDebugMsgToJobLog("Destination Host Name : " + m_destHostName + " \n");
 
            // Checked after the value is logged, so the debug log still shows the empty value
            // before the job fails.
            if (DbProvCommonUtil.isNullOrEmpty(m_destHostName))
                logError("Destination Host Name is not specified.");
            
            m_destHostCred = getVariableValueAsString("DEST_HOST_CRED");
            writeDebugMsgToJobLog("Destination Host Credential: " + m_destHostCred + " \n");
 
            if (DbProvCommonUtil.isNullOrEmpty(m_destHostCred))
                logError("Destination Host Credential is not specified.");
            
            m_workingDir = getVariableValueAsString("WORKING_DIRECTORY");
            writeDebugMsgToJobLog("Destination Host Credential: " + m_destHostCred + " \n");
 
            if (DbProvCommonUtil.isNullOrEmpty(m_workingDir))
                logError("Working directory is not specified.");  
            
            m_stagingDir = getVariableValueAsString("STAGING_DIRECTORY");
            writeDebugMsgToJobLog("Destination Staging Directory: " + m_stagingDir + " \n");
 
            if (DbProvCommonUtil.isNullOrEmpty(m_stagingDir))
                logError("Staging directory is not specified.");
            
            String windows = getVariableValueAsString("IS_WINDOWS");
            // Null and empty are tested first so equalsIgnoreCase is never called on null; any
            // value other than "YES" leaves the Unix separator in place.
            if (!DbProvCommonUtil.isNullOrEmpty(windows) && windows.equalsIgnoreCase("YES")) {
                m_isWindows   = true;
                m_separator   = "\\";            
            }
            
        } catch (Exception e) {
            logError("Error while fetching DP variable values "+e.getMessage(),e); 
        }
    }
    
    /**
     * Packs gold image metadata
     * 
     */
    private void packGoldImageDefnMetadata() 
        throws ProcedureException {
          
        // Builds a CSV with a header line and at most one data row describing the image.
        StringBuffer imageDefinition   = new StringBuffer();
        String       fileName = m_stagingDir+m_separator+"DB_GI_DEFINITIONS.csv";
        try {
            
            // Eleven column names; the appends below must keep this exact order, one value per
            // column.
            imageDefinition.append("IMAGE_NAME,IMAGE_DESCRIPTION,TYPE,TARGET_TYPE,VERSION,PLATFORM_ID," +
                    "PLATFORM_NAME,STATUS,COMPONENT_TYPE,PURGE_POLICY_ID,PURGE_POLICY_VALUE".toString());  
            imageDefinition.append("\n");
            
            GIManager manager = new GIManager( EMExecutionContext.getExecutionContext().getConnection());
            // Looks the image up by the IMAGE_ID variable, not by IMAGE_NAME.
            GIObject giObj = manager.getImage(m_imageId);
          

            // When no image is found nothing is written, so no definition file is created on the
            // host.
            if (giObj != null) {
                imageDefinition.append(giObj.getmName());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmDescription());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmType());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmTargetType());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmVersion());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmPlatformId());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmPlatformName());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmStatus());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmComponentType());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmPurgePolicyId());
                imageDefinition.append(",");
                imageDefinition.append(giObj.getmPurgePolicyValue());
                imageDefinition.append("\n");
            
            if (imageDefinition != null && imageDefinition.length() > 0) {
                // Writes the whole in-memory text as one remote file at the staging path,
                // authenticated with the credential reference from fetchHomeCredentials.
                ConfigUtil.putRemoteFile(conn, m_destHostName, imageDefinition.toString(), fileName, m_hostCredRef);                    
            }
          }
        } catch (SQLException e) {
            // Both catch blocks end in logError, which throws ProcedureException and stops the
            // export.
            logError("Error packing Gold Image definition metadata. "+e.getMessage(),e);   
        }
        catch (Exception e) {
            logError("Error packing Gold Image definition metadata. "+e.getMessage(),e);   
        } 
        finally {
            // Runs on every path, including after logError has thrown, so this line reaches the
            // job log before the exception leaves the method.
            writeDebugMsgToJobLog("Gold Image Definition metadata has been packaed successfully. \n File name: "+fileName+"\n"); 
        }
    }    
    
    /**
     * Builds the version CSV with a header and at most one row for the version named by
     * m_versionId.
     */
    private void packGoldImageVersionMetadata() 
        throws ProcedureException {
         
        StringBuffer dbGiVersion   = new StringBuffer();
        String fileNameWithPath = m_stagingDir+m_separator+"DB_GI_VERSIONS.csv";
        
        try {
            // Replaces the shared connection field with the current context connection before the
            // write below uses it.
            conn = (Connection)EMExecutionContext.getExecutionContext().getConnection();
            // Seven columns; the last, FIPS_ENABLED_ALGO, is not read from the version object.
            dbGiVersion.append("VERSION_NAME,EXTERNAL_ID,STATUS,POSITION,HASHCODE,PROVISIONING_STATUS,FIPS_ENABLED_ALGO".toString());
            dbGiVersion.append("\n");
            GIManager manager = new GIManager( EMExecutionContext.getExecutionContext().getConnection());
            GIVersionObject giVersionObj = manager.getVersion(m_versionId);
                
            // No version found means no file is written for it.
            if (giVersionObj != null) {
                dbGiVersion.append(giVersionObj.getmName());
                dbGiVersion.append(",");
                dbGiVersion.append(giVersionObj.getmExternalId());
                dbGiVersion.append(",");
                dbGiVersion.append(giVersionObj.getmStatus());
                dbGiVersion.append(",");
                dbGiVersion.append(giVersionObj.getmPosition());
                dbGiVersion.append(",");
                dbGiVersion.append(giVersionObj.getmHashCode());
                dbGiVersion.append(",");
                dbGiVersion.append(giVersionObj.getmProvisioningStatus());
                dbGiVersion.append(",");
                // The algorithm column is always the constant "SHA256", whatever version is
                // exported.
                dbGiVersion.append("SHA256");
                dbGiVersion.append("\n");
                
                if (dbGiVersion != null && dbGiVersion.length() > 0) {
                    ConfigUtil.putRemoteFile(conn, m_destHostName, dbGiVersion.toString(), fileNameWithPath, m_hostCredRef);                    
                }
            }
        }  catch (SQLException e) {
            logError("Error packing gold image version metadata. "+e.getMessage(),e);   
        }
        catch (Exception e) {
            logError("Error packing Gold Image version metadata. "+e.getMessage(),e);   
        } 
        finally {
            writeDebugMsgToJobLog("Gold Image version metadata has been packaed successfully. \n File name: "+fileNameWithPath+"\n"); 
        }    
    }
    
    /**
     * Packs gold image metadata 
     * 
     */
    private void packGoldImagePropertiesMetadata(String id, String csvFileName, boolean isVersionProperties) 
        throws ProcedureException {
        
        // Shared writer for both the image and the version property CSVs; the caller picks the id,
        // target file name and which property set to read.
        StringBuffer dbGiProperies   = new StringBuffer();
        String       fileNameWithPath = m_stagingDir+m_separator+csvFileName;
        
        try {
            dbGiProperies.append("PROPERTY_ID,PROPERTY_VALUE".toString());   
            dbGiProperies.append("\n");
            
            GIManager manager = new GIManager( EMExecutionContext.getExecutionContext().getConnection());
            // isVersionProperties selects between image and version properties, and id must be an
            // id of that same kind.
            HashMap<String, String> giImgPropMap = manager.getImageOrVersionPropertiesById(id,isVersionProperties);
                   
            // A null or empty map writes no file at all, not even the header line.
            if (giImgPropMap != null && giImgPropMap.size() > 0){
                
                // HashMap iteration order is unspecified, so the row order in the CSV can differ
                // between runs.
                for (@SuppressWarnings("rawtypes") Map.Entry m : giImgPropMap.entrySet()) {  
                    String propId = (String)m.getKey();
                    String propValue = (String)m.getValue();
                    // Pairs with an empty key or value are dropped, e.g. {A=1, B=""} produces only
                    // the header and "A,1".
                    if (!DbProvCommonUtil.isNullOrEmpty(propId) && !DbProvCommonUtil.isNullOrEmpty(propValue)) {
                        dbGiProperies.append(propId);
                        dbGiProperies.append(",");
                        dbGiProperies.append(propValue);
                        dbGiProperies.append("\n");
                    }
                }  
                if (dbGiProperies != null && dbGiProperies.length() > 0) {
                    ConfigUtil.putRemoteFile(conn, m_destHostName, dbGiProperies.toString(), fileNameWithPath, m_hostCredRef);                    
                }
            }
        } catch (SQLException e) {
            logError("Error packing gold image properties metadata. "+e.getMessage(),e);   
        }
        catch (Exception e) {
            logError("Error packing Gold Image properties metadata. "+e.getMessage(),e);   
        } 
        finally {
            writeDebugMsgToJobLog("Gold Image properties metadata has been packaed successfully. \n File name: "+fileNameWithPath+"\n"); 
        }      
    }
    
    /**
     * Packs gold image patch info 
     * 
     */
    private void packGoldImagePatchInfo() 
        throws ProcedureException {
         
        // Exports one row per patch of the version, with the bug description made comma-free so
        // each row keeps four fields.
        StringBuffer dbGiPatchInfo   = new StringBuffer();
        String       fileNameWithPath = m_stagingDir+m_separator+"DB_GI_PATCH_INFO.csv";
        try {
            dbGiPatchInfo.append("PATCH_ID,PATCH_TYPE,BUG_NUMBER,BUG_DESCRIPTION".toString());  
            dbGiPatchInfo.append("\n");
            GIManager manager = new GIManager( EMExecutionContext.getExecutionContext().getConnection());
            Map<String, BugInfo> bugInfoMap = new HashMap<String, BugInfo>();
            // Patches are fetched by m_versionId, so this follows the version set in
            // parseSourceData.
            List<GIPatchInfoObject> patchInfo =  manager.getVersionPatchInfo(m_versionId);
            for (GIPatchInfoObject patch : patchInfo)
            {
                bugInfoMap.put(patch.getMBugNumber(), new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
                  
                String bugNumber = patch.getMBugNumber();
                String patchId = patch.getMPatchId();
                
                // Rows need both a bug number and a patch id; patches lacking either are skipped
                // entirely.
                if (!DbProvCommonUtil.isNullOrEmpty(bugNumber) && !DbProvCommonUtil.isNullOrEmpty(patchId)) {
                    dbGiPatchInfo.append(patchId);
                    dbGiPatchInfo.append(",");
                    // An empty patch type is written as the literal text "null" so the column is
                    // never blank.
                    if (DbProvCommonUtil.isNullOrEmpty(patch.getMPatchType())){
                        dbGiPatchInfo.append("null");
                    }
                    else {
                      dbGiPatchInfo.append(patch.getMPatchType());
                    }
                    dbGiPatchInfo.append(",");
                    dbGiPatchInfo.append(bugNumber);
                    dbGiPatchInfo.append(",");
                    if (DbProvCommonUtil.isNullOrEmpty(patch.getMBugDescription())) {
                        dbGiPatchInfo.append("null");
                    }
                    else {
                        String bugDesc = patch.getMBugDescription();                 
                        // Commas inside descriptions would shift the columns, so each is replaced
                        // with "/comma/", e.g. "fix a, b" becomes "fix a/comma/ b"; "," has no
                        // special meaning as a regular expression.
                        if ( bugDesc != null && bugDesc.contains(","))
                            bugDesc = bugDesc.replaceAll(",", "/comma/");   
                        dbGiPatchInfo.append(bugDesc);
                    }
                    dbGiPatchInfo.append("\n");
                }
             }
            // The buffer always contains the header, so this file is written even when no patch
            // row qualified.
            if (dbGiPatchInfo != null && dbGiPatchInfo.length() > 0) {
                ConfigUtil.putRemoteFile(conn, m_destHostName, dbGiPatchInfo.toString(), fileNameWithPath, m_hostCredRef);                    
            }
       } catch (SQLException e) {
            logError("Error packing gold image patch info metadata. "+e.getMessage(),e);   
        }
        catch (Exception e) {
            logError("Error packing Gold Image patch info metadata. "+e.getMessage(),e);   
        } 
        finally {
            writeDebugMsgToJobLog("Gold Image Patch Info metadata has been packaed successfully. \n File name: "+fileNameWithPath+"\n"); 
        }     
    }
    
    /**
     * Records the message in the job log and always throws, so callers never continue after
     * calling it.
     */
    private void logError(String message)
        throws ProcedureException {
        
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
    
    /**
     * The thrown ProcedureException carries only the message; the original exception and its stack
     * trace are kept only in s_logger.
     */
    private void logError(String message, Exception e) throws ProcedureException {
        
        s_logger.severe(message, e);
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
    
    /**
     * Resolves the destination host credential as a named credential, or when DEST_HOST_CRED is
     * empty, the "HostCredsNormal" preferred set for the host; parseSourceData already rejects an
     * empty value, so in this job the named branch is taken.
     */
    private void fetchHomeCredentials() throws ProcedureException {
          
                   
        try {
            // Fetch Host Credentials
            m_hostCredRef = getCredentialReference(getVariableValueAsString("DEST_HOST_CRED"),
                              m_destHostName,
                              "host","HostCredsNormal"); 
            
        } catch (EMCredentialException e) {
            // Only credential errors are caught here; other runtime exceptions pass straight up to
            // execute.
            logError("Exception occurred while fetching credentials. "+e.getMessage(),e);   
        }
    }
    
    /**
     * Returns a preferred-credential-set reference when credName is empty, otherwise a
     * named-credential reference; a non-null result is saved through the credential service before
     * it is returned.
     */
    private EMCredentialReference getCredentialReference(String credName, String targetName,
                                                            String targetType, String credSetName)
        throws EMCredentialException {
        
        // Separates credential name from owner in a value such as "HOSTCRED:SYSMAN".
        String CRED_SEP               = ":";
        
        EMCredentialReference emCredRef   = null;
        String                prefCredSetName = null;
        
        if (DbProvCommonUtil.isNullOrEmpty(credName))
            prefCredSetName     = credSetName;
        
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
            if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
                // Without a target type no set-based reference can be built, so null is returned
                // and nothing is saved.
                return emCredRef;
            }
            EMCredentialReferenceForCredSet credRefForCredSet =
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                prefCredSetName,
                                                                                null,
                                                                                EMCredentialObjectFactory.createDefaultActivity());
            // The target name is set only when given; otherwise the reference is left without one.
            if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                credRefForCredSet.setTargetName(targetName);
            }
            emCredRef = credRefForCredSet;
        }
        else {
            
            if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
                String sCredName = null;
                String sCredOwner = null;
                // "HOSTCRED:SYSMAN" yields name "HOSTCRED" and owner "SYSMAN"; only the first two
                // pieces are used if more separators appear.
                if (credName.indexOf(CRED_SEP) != -1) {
                    List<String> credList = DbProvCommonUtil.explodeString(credName, CRED_SEP);
                    sCredName = credList.get(0);
                    sCredOwner = credList.get(1);
                }
                else {
                    sCredName = credName;
                    // Without an owner part, the credential is looked up as owned by the EM user
                    // running the job.
                    sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
                }

                emCredRef =
                        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, 
                                                                                          null, EMCredentialObjectFactory.createDefaultActivity());
            }     
        }

        // Saving uses getConn() from the base step, and a null reference skips the save entirely.
        if (null != emCredRef) {
            EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
        }   
        return emCredRef;
    }
    
    /**
     * Reports the flag set by parseSourceData; it stays false if called before that method runs.
     */
    protected boolean isWindows() {
        return m_isWindows;
    }
    
    /**
     * Packs gold image RU version properties
     * 
     */
    private void packGoldImageRUPropertiesMetadata(String id, String csvFileName) 
        throws ProcedureException {
        
        // Same flow as packGoldImagePropertiesMetadata, but the header names the first column
        // PROPERTY_NAME and the map comes from the RU version properties lookup.
        StringBuffer dbGiProperies   = new StringBuffer();
        String       fileNameWithPath = m_stagingDir+m_separator+csvFileName;
        
        try {
            dbGiProperies.append("PROPERTY_NAME,PROPERTY_VALUE".toString());   
            dbGiProperies.append("\n");
            
            GIManager manager = new GIManager( EMExecutionContext.getExecutionContext().getConnection());
            // Called from execute with the version id, so these are the RU properties of the
            // exported version.
            HashMap<String, String> giImgPropMap = manager.getRUVersionPropertiesById(id);
                   
            // A null or empty map means no RU properties file is created.
            if (giImgPropMap != null && giImgPropMap.size() > 0){
                
                for (@SuppressWarnings("rawtypes") Map.Entry m : giImgPropMap.entrySet()) {  
                    String propName = (String)m.getKey();
                    String propValue = (String)m.getValue();
                    // Entries with an empty name or value are omitted, and row order follows the
                    // unspecified HashMap order.
                    if (!DbProvCommonUtil.isNullOrEmpty(propName) && !DbProvCommonUtil.isNullOrEmpty(propValue)) {
                        dbGiProperies.append(propName);
                        dbGiProperies.append(",");
                        dbGiProperies.append(propValue);
                        dbGiProperies.append("\n");
                    }
                }  
                if (dbGiProperies != null && dbGiProperies.length() > 0) {
                    ConfigUtil.putRemoteFile(conn, m_destHostName, dbGiProperies.toString(), fileNameWithPath, m_hostCredRef);                    
                }
            }
        } catch (SQLException e) {
            logError("Error packing gold image properties metadata. "+e.getMessage(),e);   
        }
        catch (Exception e) {
            logError("Error packing Gold Image properties metadata. "+e.getMessage(),e);   
        } 
        finally {
            // Logged on every path, including after logError has thrown on failure.
            writeDebugMsgToJobLog("Gold Image properties metadata has been packaed successfully. \n File name: "+fileNameWithPath+"\n"); 
        }      
    }
}
