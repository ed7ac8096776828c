/*
 * Backs a page where a user picks files and folders on a host target and downloads them, either
 * one file directly or all chosen entries as one archive built on the host. initializeData must
 * run first: it creates the selection map and list, resolves a host credential reference and reads
 * the target's OS property. The credential is taken from a supplied GUID first, then from a
 * session-scope cache keyed by host name, then from the preferred credential set. Every host call
 * (archive size check, file download, archive download) passes that credential on. The selection
 * is held both as a map keyed by full path and as a list that the UI bean rebuilds from the map's
 * values. Size validation runs before download and reports failures as page error messages rather
 * than exceptions.
 */
package oracle.sysman.core.swb.ui.host;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.core.swb.uimodel.host.DownloadFile;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.swb.console.SwbUtil;

public class HostFileDownloaderBean  extends EMObject {

    
    /**
     * Get a Logger Instance for this class!
     */
    private static Logger logger = Logger.getLogger(HostFileDownloaderBean.class.getName());
    
    /**
     * Chosen entries keyed by full path, so adding the same path again replaces the earlier entry
     * instead of duplicating it; single-file download and size checks look up filePathSelected
     * here.
     */
    private Map<String,DownloadFile> downloadFilesMap;
    
    /**
     * Holds the same entries as the map's values; it is the source of the space-separated path
     * list for the archive size check and the archive download.
     */
    private List<DownloadFile> downloadFiles;
    
    private boolean showTree = true; 
    
    private boolean isRfsDisabled = false;
    
    private String selectionType = "multiple";
    
    private String displayType = "RFS_ALL";

    private ArrayList returnFileList = null;
  
    /**
     * Built lazily by getHostList and then holds exactly one host bean.
     */
    private ArrayList hostBeanList; 

    private RfbHostBean hostBean;

    /**
     * Full path (parent path plus name) of the table row last selected; it is the key into
     * downloadFilesMap and is null after the list is cleared.
     */
    private String filePathSelected;
    
    private boolean isWindows;
    
    /**
     * Credential passed to every host-side call; it stays null when no credential source succeeds.
     */
    private EMCredentialReference hostCredRef;

    private String hostCredRefGuid; 
    
    /**
     * The <hostName> placeholder is replaced by the target name in getCacheKey, so each host gets
     * its own session entry, e.g. target "h1" gives "hostFileDownloadCred.h1".
     */
    private static final String CRED_REF_CACHE_KEY = "hostFileDownloadCred.<hostName>";
    
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, computed as an int and stored as a float; the limit
     * is exclusive, so a size equal to it is rejected.
     */
    private static final float MAX_FILE_DOWNLOAD = 500 * 1024 * 1024;
    
    /**
     * File sizes arrive in KB; multiplying by this gives bytes so they can be compared with the
     * byte limit.
     */
    private static final float KB_TO_B_CONVERSION = 1024;

    
    /**
     * Resets the selection and resolves credentials before the OS lookup; isWindows becomes true
     * only when the OS property equals "WINDOWS" ignoring case. A TargetException is rethrown as
     * an EMSystemException with localized messages.
     */
    public void initializeData() {
        downloadFilesMap = new HashMap<String, DownloadFile>();
        downloadFiles = new ArrayList<DownloadFile>();

        initializeCredentials();

        try {
            TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
            isWindows = targetInstance.getProperty("OS").equalsIgnoreCase("WINDOWS");
        } catch (TargetException e) {
            logger.severe("Could not load host target");
            throw new EMSystemException(MessageType.ERROR, SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_CONCISE"), SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_DETAIL", getTargetName(), getTargetType()), e);
        }
    }
    
    /**
     * Later calls return the same list and bean. The credential is attached only if initializeData
     * already resolved one; updateCredRef later reads the credential back from this same bean.
     */
    public ArrayList getHostList() {
        if (hostBeanList == null) {
            hostBeanList = new ArrayList();
            hostBean = new RfbHostBean(getTargetName());
            if (hostCredRef != null) {
                hostBean.setCredentialReference(hostCredRef);
            }
            hostBeanList.add(hostBean);
        }
  
        return hostBeanList; 
    }

    /**
     * Streams the one entry named by filePathSelected to the response through the host, using the
     * current credential; validateFileSize is where an empty selection gets reported. A
     * DiagException becomes an EMSystemException.
     */
    public void downloadFile(FacesContext ctx, OutputStream out) throws IOException {
        HttpServletResponse response = SwbUtils.getServletResponse(); 
      
        DownloadFile file = getDownloadFilesMap().get(filePathSelected);
        String fileName = file.getFileName(); 
        String filePath = file.getFilePath(); 

        try {
            SwbUtil.downloadHostFile(getTargetName(), getTargetType(), hostCredRef, response, out, fileName, filePath);
        } catch (DiagException e) {
            throw new EMSystemException(MessageType.ERROR, SwbUtils.getLocalizedMessage("EXCEPTION_FILE_DOWNLOAD"), SwbUtils.getLocalizedMessage("EXCEPTION_FILE_DOWNLOAD_DETAIL"), e);
        }
    }
    
    /**
     * Checks on the host that the archive of all files chosen for download stays
     * below the download limit.
     * 
     * @return true if the archive may be downloaded
     */
    public boolean validateTarSize() {
        // The empty check uses the map, while the path list below is built from the list.
        if (SwbUtil.isEmpty(downloadFilesMap)) {
            SwbUtils.addErrorMessage("NO_FILES_SELECTED");
            return false;
        }
        
        boolean validTarSize = false;
        // Each path is followed by a space, e.g. "/a/x" and "/a/y" give "/a/x /a/y ".
        StringBuilder filesToTar = new StringBuilder(); 
        for( DownloadFile df : getDownloadFiles() ) {
            String filePath = df.getFilePath();
            filesToTar.append(filePath + " ");
        }
        
        try {
            // The host reports the archive size as text, which is parsed as a float and treated as
            // bytes.
            String tarSize = SwbUtil.checkTarSize(getTargetName(), getTargetType(), hostCredRef, filesToTar.toString());
            logger.fine("Tar Size: " + tarSize);
        
            float tarSizeFloat = Float.parseFloat(tarSize); 
            // Float.compare is positive only when the limit is strictly larger: 629,145,600 (600
            // MB) gives a negative result, so the archive is rejected and the size goes into the
            // error message.
            validTarSize = (0 < Float.compare(MAX_FILE_DOWNLOAD, tarSizeFloat)); 
        
            if (!validTarSize) {
                SwbUtils.addErrorMessage("FILE_TAR_SIZE_ERROR", tarSizeFloat);
            }
        } catch (DiagException e1) {
            // On a DiagException the result stays false and a separate error message is added, so
            // the download is blocked rather than allowed.
            logger.severe("Could not validate resulting TAR file size");;
            SwbUtils.addErrorMessage("FILE_TAR_SIZE_CHECK_ERROR");
        }
    
        return validTarSize; 
    }
    
    /**
     * Checks that the single selected file is smaller than 500MB.
     * 
     * @return true if the selected file may be downloaded
     */
    public boolean validateFileSize() {
        // Nothing selected yet, or the selection was cleared.
        if (SwbUtils.isEmpty(filePathSelected)) {
           SwbUtils.addErrorMessage("NO_FILES_SELECTED");
           return false;
        }
        
        DownloadFile fileSelected = downloadFilesMap.get(filePathSelected); 
        
        // The size string is in KB with commas already stripped by the UI bean; e.g. "1024"
        // becomes 1024 * 1024 = 1,048,576 bytes, which is valid.
        float fileSizeFloat = Float.parseFloat(fileSelected.getFileSize());

        fileSizeFloat *= KB_TO_B_CONVERSION; 
        
        logger.fine("File Size: " + fileSizeFloat);
        
        // Exclusive limit: 512000 KB becomes 524,288,000 bytes, compare returns 0, and the file is
        // rejected.
        boolean validFileSize = (0 < Float.compare(MAX_FILE_DOWNLOAD, fileSizeFloat));
        
        if (!validFileSize) {
            SwbUtils.addErrorMessage("FILE_SIZE_ERROR", fileSizeFloat);
        }
        
         // Similar to checkTarSize(), but this is for just 1 file, so we don't have to
        // do a tarball operation and call into the diag service
         
         return validFileSize; 
    }
    
    /**
     * Builds the same path list as validateTarSize and has the host archive it under the name
     * "host_file_download". It does not recheck the size itself; validateTarSize is that check. A
     * DiagException becomes an EMSystemException.
     */
    public void tarAndDownloadFiles(FacesContext ctx, OutputStream out) {
        try {            
            StringBuilder filesToTar = new StringBuilder(); 
            for( DownloadFile df : getDownloadFiles() ) {
                String filePath = df.getFilePath();
                filesToTar.append(filePath + " ");
            }
            
            String outputTarName = "host_file_download"; 

            HttpServletResponse response = SwbUtils.getServletResponse(); 
            SwbUtil.tarAndDownloadFiles(getTargetName(), getTargetType(), hostCredRef, response, out, filesToTar.toString(), outputTarName);
        } catch (DiagException e) {
            throw new EMSystemException(MessageType.ERROR, SwbUtils.getLocalizedMessage("EXCEPTION_FILE_ZIP"), SwbUtils.getLocalizedMessage("EXCEPTION_FILE_ZIP_DETAIL"), e);
        }
    }
    
    /**
     * Copies whatever credential the host bean now holds into this bean and the session cache, so
     * later host calls and reentries of the page use it; when the bean holds none, nothing
     * changes.
     */
    public void updateCredRef() {
        if ( hostBean.getCredentialReference() != null ) {
            Map sessionMap = (Map) AdfUtil.resolveVariable("sessionScope");
            String credKey = getCacheKey();
            hostCredRef = hostBean.getCredentialReference();
            sessionMap.put(credKey, hostCredRef);
        }
    }
    
    /**
     * Precedence: explicit GUID, then session cache, then the "HostCredsNormal" preferred set.
     * Each successful source caches the reference in session scope when that scope is available.
     */
    private void initializeCredentials() {
        Map sessionMap = (Map) AdfUtil.resolveVariable("sessionScope");
        String credKey = getCacheKey();
        
        // Check for user specified guid from SWB
        if( hostCredRefGuid != null ) { 
            try {
                EMCredentialService credentialService = EMSecurityContext.getCredentialService();
                // On success the reference is cached and the method returns; on failure a warning
                // is logged and the lookup falls through to the cache.
                hostCredRef = credentialService.getCredentialReference(hostCredRefGuid);
                if( sessionMap != null ) {
                    sessionMap.put(credKey, hostCredRef);
                }
                return;
            } catch (EMCredentialException e) {
                logger.warning("Unable to grab credential reference from SWB");
            }
        }

        // Check session cache to see if this is reentrant page call
        if ( sessionMap != null ) {
            // A hit means the page was entered again in this session, so the preferred-set lookup
            // is skipped.
            hostCredRef = (EMCredentialReference) sessionMap.get(credKey);
            if ( hostCredRef != null ) { 
                return; 
            }
        }
        
        
        // Check to see if preferred creds exist
        try {
            Map<String,String> map = new HashMap();
            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

            // The extra info is built from an empty map; the set name is looked up for this target
            // type and then bound to this target's name.
            hostCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(getTargetType(), "HostCredsNormal", extraInfo, activity);
            
            if ( hostCredRef != null ) {
                ( (EMCredentialReferenceForCredSet) hostCredRef).setTargetName(getTargetName());
                // If fetching the credential throws, control jumps to the catch before the session
                // put, so a failing reference is never cached.
                hostCredRef.getCredential();
                if ( sessionMap != null ) {
                    sessionMap.put(credKey, hostCredRef);
                }
            }
        } catch( EMCredentialException e ) {
            // No usable credential; later host calls receive null.
            hostCredRef = null;
            logger.info("Preferred Credentials have not been defined for this host");
        }
    }
    
    private String getCacheKey() {
        return CRED_REF_CACHE_KEY.replace("<hostName>", getTargetName()); 
    }
    
    public List<DownloadFile> getDownloadFiles() {
        return downloadFiles;
    }
    
    public boolean getShowTree() {
        return showTree;
    }

    public boolean isRfsDisabled() {
        return isRfsDisabled;
    }
    
    public String getSelectionType() {
        return selectionType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public Map<String,DownloadFile> getDownloadFilesMap() {
        return downloadFilesMap;
    }
    
    public void setDownloadFiles(List<DownloadFile> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public void setFilePathSelected(String filePathSelected) {
        this.filePathSelected = filePathSelected;
    }

    public String getFilePathSelected() {
        return filePathSelected;
    }

    public boolean isWindows() {
        return isWindows;
    }
    
    public void setHostCredRefGuid(String hostCredRefGuid) {
        this.hostCredRefGuid = hostCredRefGuid;
    }

    public String getHostCredRefGuid() {
        return hostCredRefGuid;
    }

    public void setReturnFileList(ArrayList returnFileList) {
        this.returnFileList = returnFileList;
    }

    /**
     * Always true.
     */
    public boolean isReturnValueDefined() {
        return true;
    }
}
