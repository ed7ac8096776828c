/*
 * Backs a page for building the file set of a software library component: it uploads files from
 * the local machine or from an agent host, gives each file a type (archive, customization file,
 * post-deployment script or additional file), picks a writable storage location, and checks the
 * set before it is saved. The outer class reads the component state and mode from a region input
 * map. It then reuses or creates the inner UploadFilesRegionState and caches it in that map under
 * "OSB_RESOURCE_COMP", so every page model sharing the map works on the same state. Inside that
 * state, m_fileTypeMap records at most one file per named type. Adding, retyping and removing
 * files, and reading the manifest in edit or view mode, all update that map alongside m_fileEntry.
 */
package oracle.sysman.emas.pagemodel.osbresourcecomp;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UploadFilesView;
import oracle.sysman.emSDK.core.swlib.pojo.UploadedFilesInfo;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.osbresourcecomp.OSBResourceCompUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class OsbResourceCompUploadPageModel
{
  /**
   * Logger shared by the outer page model and the inner state class, which can reach it because
   * the inner class is non-static.
   */
  private static final Category   m_log             = Category.getInstance(OsbResourceCompUploadPageModel.class);

  /**
   * Region input map, set through setRegionInputParam. It supplies the component state, mode and
   * review mode, may carry an UploadFilesView, and caches the region state under
   * "OSB_RESOURCE_COMP".
   */
  Map                             m_inputMap        = null;
  ComponentState                  m_compState       = null;
  /**
   * Starts as create mode. initializeData overwrites it with the map's MODE_PARAM value, and
   * isReadOnly dereferences it, so the map must hold a mode.
   */
  String                          m_mode            = Constants.CREATE_MODE;
  /**
   * Only the value CREATE_REVIEW_MODE has an effect. It makes isReadOnly and the inner
   * isReviewMode return true.
   */
  String                          m_reviewMode      = null;

  /**
   * Computed only in read-only mode: true when the file list exists and is empty. Otherwise it
   * stays false.
   */
  boolean                         m_noFileFlag      = false;
  UploadFilesRegionState          m_uploadFilesRegionState = null;

  /**
   * Option values for where files come from. They are the SelectItem values in m_uploadMechanisms
   * and are compared against in isHostSelectorRendered.
   */
  public static class UploadMechanism
  {
    public static String LOCAL_MACHINE = "localMachine";
    public static String AGENT_MACHINE = "agentMachine";
  }

  /**
   * View names stored in m_uploadView. verifyFileEntries only checks the file list when the
   * current view is UPLOAD_VIEW.
   */
  public static class UploadView
  {
    public static String UPLOAD_VIEW   = "uploadFiles";
    public static String REFER_TO_VIEW = "refertoFiles";
  }

  /**
   * Per-component upload state: the file entries, type assignments, chosen storage locations and
   * selector maps. It is a non-static inner class, so getInputStreamOfFileToBeDownload reads the
   * enclosing page model's m_compState.
   */
  public class UploadFilesRegionState implements UploadedFilesInfo
  {
    /**
     * Set by setCurrentFileToBeDownload. getInputStreamOfFileToBeDownload dereferences it, so it
     * must be set before a download.
     */
    UIFileEntry              m_currentFileToBeDwonLoad = null;
    /**
     * Defaults to local machine. init resets it to the first mechanism named by an UploadFilesView
     * when one is supplied.
     */
    String                   m_uploadMechanism         = UploadMechanism.LOCAL_MACHINE;
    List<SelectItem>         m_uploadMechanisms;
    String                   m_selHost                 = null;
    String                   m_selectedHTTPStorageLocation;
    String                   m_selectedNFSStorageLocation;

    UIStorageLocation        m_selectedExternalLocation;
    UIStorageLocation        m_selectedWritableLoc;
    /**
     * Select values for the storage type choices. The selector input map methods translate them
     * into StoragePluginType constants.
     */
    String                   OMS                       = "oms";
    String                   AGENT                     = "agent";
    String                   HTTP                      = "http";
    String                   NFS                       = "nfs";
    String                   EXT_AGENT                 = "eagent";

    List<SelectItem>         m_wStorageTypes;
    List<SelectItem>         m_rStorageTypes;
    /**
     * Current external location type, which drives getStorageSelectorInputMap. It defaults to
     * HTTP.
     */
    String                   m_cExternalLocation       = HTTP;
    /**
     * Current writable storage type, which drives getWritableStorageSelectorInputMap. It defaults
     * to OMS and is overridden by init from the UploadFilesView or from the existing file set.
     */
    String                   m_cWritableStorageType    = OMS;
    String                   m_uploadType              = "INDIVIDUAL";
    /**
     * Maps a type key (ARCHIVE, CUSTOMIZATION_FILE, POST_DEPLOYMENT_SCRIPT) to the source path of
     * the one file holding it. ADDITIONAL_FILES is never stored; getFileType returns it when no
     * key matches.
     */
    Map<String, String>      m_fileTypeMap             = new HashMap<String, String>();
    /**
     * All entries shown in the file table, both entries loaded from an existing file set and files
     * added in this session.
     */
    List<UIFileEntry>        m_fileEntry               = new ArrayList<UIFileEntry>();
    /**
     * Table selection. removeFileEntries and updateFileType read it without a null check, so it
     * must be set first; removeFileEntries resets it to null.
     */
    List<UIFileEntry>        m_selectedFileEntries     = null;
    String                   m_referredFile;
    UIFileEntry              m_mainFile;
    String                   m_externalFilePath;
    /**
     * Input maps for the storage location selectors. STORAGE_TYPE goes in; the chosen location is
     * read back from the SELECTED_LOCS key.
     */
    Map                      m_storageSelMap;
    Map                      m_wStorageSelMap;
    /**
     * Counts files added in this session that are not yet stored. add methods increment it, and
     * removeFileEntries decrements it only for non-existing entries. While it is above zero the
     * upload-from choice is disabled.
     */
    int                      m_newFilesForUpload       = 0;
    String                   m_fileSize                = null;
    String                   m_uncompressPath;
    String                   m_uploadFilePath          = null;
    /**
     * True when the component type is DIRECTIVES. Set once in init.
     */
    boolean                  m_directive               = false;
    String                   m_uploadView              = UploadView.UPLOAD_VIEW;
    /**
     * Set to false by init in edit and view mode. isUploadFilesRendered returns it.
     */
    boolean                  m_editFileSet             = true;
    String                   m_pluginType              = "OMS Shared File System";
    /**
     * Rebuilt by getHostList to hold a single host bean. getHostCredReference reads its first
     * element.
     */
    List<RfbHostBean>        m_hosts                   = new ArrayList<RfbHostBean>();
    List<RfbHostBean>        m_extAgents               = new ArrayList<RfbHostBean>();
    /**
     * Client locale captured when the state object is created. Labels built from it keep that
     * locale, while some methods look up the locale again on each call.
     */
    Locale                   m_locale                  = NLSUtil.getClientLocale();

    /**
     * Builds the choice lists, applies the optional UploadFilesView, and in edit or view mode
     * loads the component's existing files. The map must hold a non-null component state and mode,
     * since both are dereferenced. SQLException and StorageException pass through to
     * initializeData, which wraps them.
     */
    public void init(Map inputMap) throws SQLException, StorageException
    {
      m_log.info("Upload state object is getting initialized ....");
      ComponentState cs = (ComponentState) inputMap.get(Constants.COMP_STATE_PARAM);
      String mode = (String) inputMap.get(Constants.MODE_PARAM);

      // Defaults: both upload mechanisms and both writable storage types are offered, in that
      // order.
      m_uploadMechanisms = new ArrayList<SelectItem>();
      SelectItem si = new SelectItem(UploadMechanism.LOCAL_MACHINE, OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "UPLOAD_FROM_LOCAL_LBL", m_locale));
      m_uploadMechanisms.add(si);
      si = new SelectItem(UploadMechanism.AGENT_MACHINE, OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "UPLOAD_FROM_AGENT_LBL", m_locale));
      m_uploadMechanisms.add(si);

      m_wStorageTypes = new ArrayList<SelectItem>();
      si = new SelectItem(OMS, OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "OMS_FILESYSTEM_LBL", m_locale));
      m_wStorageTypes.add(si);
      si = new SelectItem(AGENT, OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "AGENT_FILESYSTEM_LBL", m_locale));
      m_wStorageTypes.add(si);

      UploadFilesView uploadFiles = (UploadFilesView)inputMap.get(Constants.UPLOAD_FILES_VIEW);
      // When a view is supplied, both lists are rebuilt to contain only what it names, in its
      // order, and the first entry becomes the current choice. For example, a view listing only
      // AGENT_MACHINE leaves one item, sets m_uploadMechanism to "agentMachine" and makes
      // isSingleUploadMechanism true.
      if(uploadFiles != null)
      {
        List<UploadFilesView.UploadMechanism> uploadMechanisms = uploadFiles.getUploadMechanisms();
        m_uploadMechanisms = new ArrayList<SelectItem>();
        m_uploadMechanism = null;
        for(UploadFilesView.UploadMechanism m : uploadMechanisms)
        {
          if(m.equals(UploadFilesView.UploadMechanism.LOCAL_MACHINE))
          {
            si = new SelectItem(UploadMechanism.LOCAL_MACHINE, OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "UPLOAD_FROM_LOCAL_LBL", m_locale));
            m_uploadMechanisms.add(si);
            if(m_uploadMechanism == null)
              m_uploadMechanism = UploadMechanism.LOCAL_MACHINE;
          }
          else if(m.equals(UploadFilesView.UploadMechanism.AGENT_MACHINE))
          {
            si = new SelectItem(UploadMechanism.AGENT_MACHINE, OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "UPLOAD_FROM_AGENT_LBL", m_locale));
            m_uploadMechanisms.add(si);
            if(m_uploadMechanism == null)
              m_uploadMechanism = UploadMechanism.AGENT_MACHINE;
          }
        }        

        List<StoragePluginType> stypes = uploadFiles.getStorageTypes();
        m_wStorageTypes = new ArrayList<SelectItem>();
        m_cWritableStorageType = null;
        for(StoragePluginType pt : stypes)
        {
          String val = null;
          String label = null;
          if(pt.equals(StoragePluginType.OMS))
          {
            val = OMS;
            label = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "OMS_FILESYSTEM_LBL", m_locale);
          }
          else if(pt.equals(StoragePluginType.AGENT))
          {
            val = AGENT;
            label = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "AGENT_FILESYSTEM_LBL", m_locale);
          }

          si = new SelectItem(val, label);
          m_wStorageTypes.add(si);

          // Only the first storage type in the view's list becomes the default writable type.
          if(m_cWritableStorageType == null)
            m_cWritableStorageType = val;
        }
      }      

      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      smgr.getStoragePlugin(StoragePluginType.OMS);

      // Compares the component type with DIRECTIVES before the mode branch, so this flag is set in
      // every mode.
      m_directive = cs.getType().equals(ComponentType.DIRECTIVES);
      // In edit and view mode, the upload controls are turned off. The writable storage type and
      // location come from the stored file set instead of from user choice.
      if(mode.equals(Constants.EDIT_MODE) || mode.equals(Constants.VIEW_MODE))
      {
        m_editFileSet = false;
        FileSet fs = cs.getFileSet();
        List<UIFileEntry> files = null;
        StoragePluginType pt = null;
        if(fs != null)
        {
          pt = fs.getStoragePluginType();
          if(pt.equals(StoragePluginType.OMS))
          {
            m_cWritableStorageType = OMS;
            files = m_fileEntry;
          }
          else if(pt.equals(StoragePluginType.AGENT))
          {
            files = m_fileEntry;
            m_cWritableStorageType = AGENT;
          }

          // sl ends up as the storage location of the last file entry iterated. The code below
          // uses it to build m_selectedWritableLoc.
          StorageLocation sl = null;
          Iterable fes = fs.getFileEntries();
          // The manifest is found by its fixed name and read before the loop, because getFileType
          // in the loop looks types up in the m_fileTypeMap that the manifest fills.
          FileEntry fe = fs.getFileEntry("OSBResourceComp.manifest");
          if(fe != null)
          {
            // The manifest only describes the file types; it is not listed as a file entry
            populateManifest(fe);
            fs.removeFileEntry("OSBResourceComp.manifest");
          }

          // Compared by path below. The existing entry whose path equals the file set's main entry
          // becomes m_mainFile.
          FileEntry mainFile = fs.getMainFileEntry();
          if(fes != null)
          {
            Iterator itr = fes.iterator();
            while(itr.hasNext())
            {
              fe = (FileEntry)itr.next();
              sl = fe.getStorageLocation();
              // The final true marks the entry as existing, so removing it later does not
              // decrement m_newFilesForUpload.
              UIFileEntry ufe = new UIFileEntry(fe.getPath(), fe.getSize(), fe.getContentType(), fe.getRelativeSrcPath(), true);

              // Reverse lookup by path in the manifest-derived map. A file not named in the
              // manifest gets ADDITIONAL_FILES.
              ufe.setFileType(getFileType(fe.getPath()));
              FileEntryStatusType fest = fe.getStatus();
              
              // The status is kept both as the enum, which verifyFileEntries checks against READY,
              // and as a localized string for display.
              String status1 = fest.getKey().localize(NLSUtil.getClientLocale());
              ufe.setFileEntryStatus(fest, status1);              
              if((mainFile != null) && mainFile.getPath().equals(fe.getPath()))
                m_mainFile = ufe;
              
              files.add(ufe);

            }
          }
          // For agent storage, the location also carries the host from the HOST_NAME attribute and
          // the credential reference from the location's auth info. OMS storage needs only name,
          // path and status.
          if(pt.equals(StoragePluginType.AGENT))
          {

            String name = sl.getName();
            String pathUri = sl.getPathURI().toString();
            String status = sl.getStatus().getKey().localize(NLSUtil.getClientLocale());
            Map additionalAttributes = sl.getAdditionalAttributes();
            m_selectedWritableLoc = new UIStorageLocation(name, pathUri, status, (String)additionalAttributes.get("HOST_NAME"), null, pt);
            m_selectedWritableLoc.setCredentialReference((EMCredentialReference)sl.getAuthInfo());
          }
          else if(pt.equals(StoragePluginType.OMS))
          {
            m_selectedWritableLoc = new UIStorageLocation(sl.getName(), sl.getPathURI().toString(), sl.getStatus().getKey().localize(NLSUtil.getClientLocale()),
                                                          pt);
          }
        }
      }
    }

    /**
     * Reads the manifest only when its entry status is READY. Otherwise the map stays empty and
     * every loaded file becomes ADDITIONAL_FILES. A StorageException while opening the stream
     * becomes an EMApplicationException with the localized MANIFEST_READ_FAILED text.
     */
    private void populateManifest(FileEntry manifestEntry)
    {
      if(manifestEntry != null)
      {
        if(manifestEntry.getStatus().equals(FileEntryStatusType.READY))
        {
          try
          {
            populateManifest(manifestEntry.getInputStream());            
          }
          catch(StorageException se)
          {
            String message = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "MANIFEST_READ_FAILED", m_locale);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), se);
          }
        }
      }
    }

    /**
     * Parses the stream as a Properties file and copies only the three type keys, each only when
     * OSBResourceCompUtil.isValidString accepts its value. For example, a line "ARCHIVE=app.jar"
     * maps ARCHIVE to app.jar, and an entry with path app.jar then gets type ARCHIVE. The stream
     * is closed in finally whether parsing succeeds or not; a failed close is only logged.
     */
    private void populateManifest(InputStream is)
    {
      try
      {
        Properties prop = new Properties();
        prop.load(is);
        if(OSBResourceCompUtil.isValidString(prop.getProperty("ARCHIVE")))
          m_fileTypeMap.put("ARCHIVE", prop.getProperty("ARCHIVE"));
        if(OSBResourceCompUtil.isValidString(prop.getProperty("POST_DEPLOYMENT_SCRIPT")))
          m_fileTypeMap.put("POST_DEPLOYMENT_SCRIPT", prop.getProperty("POST_DEPLOYMENT_SCRIPT"));
        if(OSBResourceCompUtil.isValidString(prop.getProperty("CUSTOMIZATION_FILE")))
          m_fileTypeMap.put("CUSTOMIZATION_FILE", prop.getProperty("CUSTOMIZATION_FILE"));
      }
      catch(IOException ioe)
      {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,
                                                                                                                       "MANIFEST_READ_FAILED",
                                                                                                                       m_locale)),
                                         null, ioe);
      }
      finally
      {
        try
        {
          if(is != null)
            is.close();
        }
        catch(IOException ioe)
        {
          m_log.debug("Manifest stream could not be closed");
        }
      }
    }

    /**
     * Linear scan over at most three entries, matching the file name against the stored values.
     * The first matching key wins, and no match gives ADDITIONAL_FILES.
     */
    private String getFileType(String fileName)
    {
      for(Map.Entry<String, String> entry : m_fileTypeMap.entrySet())
      {
        if(fileName.equals(entry.getValue()))
          return entry.getKey();
      }
      return "ADDITIONAL_FILES";
    }

    public List<SelectItem> getWritableStorageTypes()
    {
      return m_wStorageTypes;
    }

    /**
     * True for zero or one option, meaning there is no real choice to make.
     */
    public boolean isSingleWritableStorageTypes()
    {
      return (m_wStorageTypes.size() < 2);
    }

    public List<SelectItem> getReadOnlyStorageTypes()
    {
      return m_rStorageTypes;
    }

    public boolean isSinglereadyOnlyStorageTypes()
    {
      return (m_rStorageTypes.size() < 2);
    }

    public List<SelectItem> getUploadMechanisms()
    {
      return m_uploadMechanisms;
    }

    public boolean isSingleUploadMechanism()
    {
      // True when the view offered at most one mechanism, which init may cause by rebuilding the
      // list from an UploadFilesView.
      return (m_uploadMechanisms.size() < 2);
    }


    /**
     * Looks up the entry by the current download file's staged path in the enclosing page model's
     * component file set. It returns null when the component has no file set. The stream is
     * returned open, and closing it is left to the caller. StorageException becomes
     * EMSystemException.
     */
    public InputStream getInputStreamOfFileToBeDownload()
    {
      InputStream is = null;
      try
      {
        FileSet fs = m_compState.getFileSet();
        if(fs != null)
        {
          FileEntry fe = fs.getFileEntry(m_currentFileToBeDwonLoad.getStageFilePath());
          is = fe.getInputStream();
        }
        return is;
      }
      catch(StorageException se)
      {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                            "An error was encountered while downloading the file. Please see logs for detail."),
                                                                           null, se);
      }
    }

    public void setCurrentFileToBeDownload(UIFileEntry file)
    {
      m_currentFileToBeDwonLoad = file;
    }

    public UIFileEntry getCurrentFileToBeDownload()
    {
      return m_currentFileToBeDwonLoad;
    }

    public UIFileEntry getMainFile()
    {
      return m_mainFile;
    }

    public void setMainFile(UIFileEntry main)
    {
      m_mainFile = main;
    }

    /**
     * One item per file entry. The item value is the entry object itself and the label is its
     * staged path.
     */
    public List<SelectItem> getMainFilesList()
    {
      List<SelectItem> items = new ArrayList<SelectItem>();
      if(m_fileEntry != null)
      {
        for(UIFileEntry file : m_fileEntry)
          items.add(new SelectItem(file, file.getStageFilePath()));
      }
      return items;
    }

    /**
     * Built lazily on the first call from the current writable type; an unmatched type stores a
     * null STORAGE_TYPE. Later calls return the same map until setWritbaleLocSelectorRefresh
     * replaces it.
     */
    public Map getWritableStorageSelectorInputMap()
    {
      if(m_wStorageSelMap == null)
      {
        m_wStorageSelMap = new HashMap();
        StoragePluginType pt = null;
        if(m_cWritableStorageType.equals(OMS))
          pt = StoragePluginType.OMS;
        else if(m_cWritableStorageType.equals(AGENT))
          pt = StoragePluginType.AGENT;
        m_wStorageSelMap.put("STORAGE_TYPE", pt);
      }

      return m_wStorageSelMap;
    }

    /**
     * Replacing the map drops any earlier SELECTED_LOCS, so the selector starts over for the new
     * storage type.
     */
    public void setWritbaleLocSelectorRefresh(String newValue)
    {
      m_wStorageSelMap = new HashMap();
      m_cWritableStorageType = newValue;
      if(m_cWritableStorageType.equals(OMS))
        m_wStorageSelMap.put("STORAGE_TYPE", StoragePluginType.OMS);
      else if(m_cWritableStorageType.equals(AGENT))
        m_wStorageSelMap.put("STORAGE_TYPE", StoragePluginType.AGENT);
    }

    /**
     * External counterpart of the writable selector map: "http", "nfs" and "eagent" map to HTTP,
     * NFS and EXTAGENT. It is built once and reused until setExtLocSelectorRefresh replaces it.
     */
    public Map getStorageSelectorInputMap()
    {
      if(m_storageSelMap == null)
      {
        m_storageSelMap = new HashMap();
        StoragePluginType pt = null;
        if(m_cExternalLocation.equals(HTTP))
          pt = StoragePluginType.HTTP;
        else if(m_cExternalLocation.equals(NFS))
          pt = StoragePluginType.NFS;
        else if(m_cExternalLocation.equals(EXT_AGENT))
          pt = StoragePluginType.EXTAGENT;
        m_storageSelMap.put("STORAGE_TYPE", pt);
      }

      return m_storageSelMap;
    }

    /**
     * Records the new external type and rebuilds the map, discarding any location chosen under the
     * previous type.
     */
    public void setExtLocSelectorRefresh(String newValue)
    {
      m_storageSelMap = new HashMap();
      m_cExternalLocation = newValue;
      if(m_cExternalLocation.equals(HTTP))
        m_storageSelMap.put("STORAGE_TYPE", StoragePluginType.HTTP);
      else if(m_cExternalLocation.equals(NFS))
        m_storageSelMap.put("STORAGE_TYPE", StoragePluginType.NFS);
      else if(m_cExternalLocation.equals(EXT_AGENT))
        m_storageSelMap.put("STORAGE_TYPE", StoragePluginType.EXTAGENT);
    }

    public String getPluginType()
    {
      return m_pluginType;
    }

    public void setEditFileSet(boolean editFileSet)
    {
      m_editFileSet = editFileSet;
    }

    public boolean isUploadFilesRendered()
    {
      return m_editFileSet;
    }

    public void setUploadView(String uploadView)
    {
      m_uploadView = uploadView;
    }

    public String getUploadView()
    {
      return m_uploadView;
    }

    public void setExternalFileSize(String size)
    {
      this.m_fileSize = size;
    }

    public String getExternalFileSize()
    {
      return this.m_fileSize;
    }

    /**
     * Removes the selected entries. If the main file was among them, the first remaining entry
     * becomes main; an empty list leaves no main file. Each removed entry frees its type key, and
     * only new entries reduce the pending count. For example, with three new files, removing one
     * leaves the count at 2 and the choice still disabled; removing all three brings it to 0.
     */
    public void removeFileEntries()
    {
      m_fileEntry.removeAll(m_selectedFileEntries);
      if((m_fileEntry.size() > 0) && !m_fileEntry.contains(m_mainFile))
        m_mainFile = m_fileEntry.get(0);
      else if((m_fileEntry.size() < 1))
        m_mainFile = null;

      for(UIFileEntry fe : m_selectedFileEntries)
      {
        // Removing by the entry's type frees that key for another file. For ADDITIONAL_FILES there
        // is no key, so this does nothing.
        m_fileTypeMap.remove(fe.getFileType());
        if((fe.isExistingFileEntry() == false))
        {
          m_newFilesForUpload--;
        }
      }
      m_selectedFileEntries = null;
    }

    /**
     * Retypes only the first selected entry. It returns "SUCCESS" or a localized error message. A
     * named type is accepted only if no file holds it yet and the file's extension fits;
     * ADDITIONAL_FILES is always accepted. For example, changing cust.xml from ADDITIONAL_FILES to
     * a free CUSTOMIZATION_FILE stores CUSTOMIZATION_FILE with cust.xml and returns SUCCESS.
     */
    public String updateFileType(String newType, String oldType)
    {
      String message = "SUCCESS";
      UIFileEntry fileEntry = m_selectedFileEntries.get(0);
      m_log.info("File name : " + fileEntry.getSrcPath() + " old Type : " + oldType + " new Type : " + newType);

      if((m_fileTypeMap != null) && (newType != null) && !newType.equals("ADDITIONAL_FILES") && (m_fileTypeMap.get(newType) == null))
      {
        if(isFileTypeAllowed(fileEntry.getSrcPath(), newType))
        {
          updateFileTypeInMap(fileEntry,newType,oldType);
          // The map stores the source path, the same value setFileType stores and getFileType
          // matches against.
          m_fileTypeMap.put(newType, fileEntry.getSrcPath());       
        }
        else
        {
          // Extension mismatch: the message names the staged path and the localized type, and the
          // entry keeps its old type.
          Object[] args = { fileEntry.getStageFilePath(), OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, newType, m_locale) };
          message = OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "FILE_TYPE_NAME_DONOT_MATCH", args, m_locale);
        }
      }
      else if((newType != null) && newType.equals("ADDITIONAL_FILES"))
      {
        // Frees the old type key without recording anything new, since ADDITIONAL_FILES is never a
        // map key.
        updateFileTypeInMap(fileEntry,newType,oldType);
      }
      else
      {
        // Reached when the named type is already held, including by this same entry. For example,
        // reselecting ARCHIVE for the current archive returns FILE_TYPE_ALREADY_SELECTED.
        Object[] args = { OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, newType, m_locale) };
        message = OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "FILE_TYPE_ALREADY_SELECTED", args, m_locale);
      }
      // A successful change to ARCHIVE also makes this entry the main file.
      if(newType.equals("ARCHIVE") && message.equals("SUCCESS"))
      {
        m_mainFile = fileEntry;
      }
      return message;
    }
    
    /**
     * Only frees the old key and sets the entry's type. Callers that need a new key put it
     * themselves.
     */
    private void updateFileTypeInMap(UIFileEntry fileEntry, String newType, String oldType)
    {
      m_fileTypeMap.remove(oldType);      
      fileEntry.setFileType(newType);     
    }

    public boolean isUploadFromChoiceDisabled()
    {
      // Locks the choice of upload mechanism while any file added in this session is still
      // pending.
      return m_newFilesForUpload > 0;
    }

    public void setSelectedFileEntries(List<UIFileEntry> selectedFileEntries)
    {
      m_selectedFileEntries = selectedFileEntries;
    }

    public List<UIFileEntry> getSelectedFileEntries()
    {
      return m_selectedFileEntries;
    }

    public String getSelectedStorageLocation()
    {
      return m_selectedWritableLoc != null ? m_selectedWritableLoc.getName() : null;
    }

    public UIStorageLocation getDestWritableLoc()
    {
      return m_selectedWritableLoc;
    }

    public String getSelectedHTTPStorageLocation()
    {
      return m_selectedHTTPStorageLocation;
    }

    public String getSelectedNFSStorageLocation()
    {
      return m_selectedNFSStorageLocation;
    }

    public void setSelectedNFSStorageLocation(String loc)
    {
      m_selectedNFSStorageLocation = loc;
    }

    public List<UIFileEntry> getFileEntries()
    {
      return m_fileEntry;
    }

    public void setUploadFilePath(String filePath)
    {
      m_uploadFilePath = filePath;
    }

    public String getUploadFilePath()
    {
      return m_uploadFilePath;
    }

    /**
     * Local uploads always take the individual-file path.
     */
    public void addFileEntry(UploadedFile uploadedFile)
    {
      addIndividualFileEntry(uploadedFile);
    }

    /**
     * Adds files picked in the remote file browser. Each row is a map with isDirectory, path, name
     * and size, and directory rows are skipped. The source path is the parent path, a separator
     * that OSBResourceCompUtil picks from the parent path, and the name. Unlike local uploads
     * there is no name or duplicate check. The first file added becomes main if none is set, and
     * each file counts as pending.
     */
    public void addRemoteFiles(List files)
    {
      if(files != null)
      {
        for(int i = 0; i < files.size(); i++)
        {
          Map oneRow = (Map)files.get(i);
          Boolean isDir = (Boolean)oneRow.get("isDirectory");
          if(!isDir)
          {
            String parentPath = (String)oneRow.get("path");
            String filename = (String)oneRow.get("name");
            oneRow.get("size");
            long sz = (Long)oneRow.get("size");
            String dirSep = OSBResourceCompUtil.getFileSeperator(parentPath);
            UIFileEntry ufe = new UIFileEntry(filename, sz, null, parentPath + dirSep + filename, UploadMechanism.AGENT_MACHINE);
            // Auto-assigns a type by extension, only if that type is still free.
            setFileType(ufe);
            m_fileEntry.add(ufe);
            if(m_mainFile == null)
              m_mainFile = ufe;
            m_newFilesForUpload++;

          }
        }
      }
    }

    /**
     * Builds an entry from the uploaded file and the path in m_uploadFilePath, then checks it in
     * order: name validity, then duplicates. Only after both pass does it assign a type, append
     * the entry, set the main file if none, and count it as pending. An IOException is logged and
     * rethrown as EMSystemException.
     */
    private void addIndividualFileEntry(UploadedFile uploadedFile)
    {
      try
      {
        uploadedFile.getFilename();
        m_log.info("Uploaded File : " + uploadedFile);

        UIFileEntry ufe = new UIFileEntry(uploadedFile, m_uploadFilePath);

        if(!isFileNameValid(ufe))
        {
          // The validation message is formatted with no arguments.
          String fileNameErrMsg = OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "FILE_NAME_VALIDATION_MSG", null,
                                                                         NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(fileNameErrMsg), null);
        }
        // The duplicate check runs before setFileType, so a rejected duplicate claims no type in
        // the map.
        if(m_fileEntry.contains(ufe))
        {
          Object[] args = { m_uploadFilePath };
          String dupEntryWarning = OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "DUP_ENTRY_WARNING_MSG", args,
                                                                          NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(dupEntryWarning), null);
        }
        setFileType(ufe);
        m_fileEntry.add(ufe);
        if(m_mainFile == null)
          m_mainFile = ufe;
        m_newFilesForUpload++;
        // Clears the path so the next upload has to supply its own.
        m_uploadFilePath = null;

      }
      catch(IOException io)
      {
        m_log.error("Uploaded file is not proper", io);
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                            "An error was encountered while uploading the file. Please see logs for detail."), null, io);
      }
    }
    
    /**
     * Returns false for a null entry. Otherwise it applies the extension rule described inside.
     */
    private boolean isFileNameValid(UIFileEntry fe)
    {
      boolean valid =  false;
      if(fe != null)
      {
        String srcFileName = fe.getSrcPath();
        String fileName = fe.getStageFilePath();
        // The source name must have an extension: with no dot, the name is invalid. The
        // stage path must end with the same extension, and the extension must not start at
        // position 0. For example, "a.jar" staged as "lib/a.jar" passes, and ".jar" staged as
        // ".jar" fails.
        int extnIdx = srcFileName.lastIndexOf(".");
        String extn = (extnIdx < 0) ? null : srcFileName.substring(extnIdx);
        if(extn != null && fileName.lastIndexOf(extn) > 0 && fileName.endsWith(extn))
        {
          valid = true;
        }
      }
      return valid;
    }

    /**
     * Assigns a type from the source path's extension, case-sensitively, and only when no file
     * holds that type yet. For example, uploading a.jar then b.jar gives a.jar the type ARCHIVE,
     * while b.jar gets no type here and must be set through updateFileType. Files with other
     * extensions get no type here either.
     */
    private void setFileType(UIFileEntry fe)
    {
      if(fe != null)
      {
        String fileName = fe.getSrcPath();
        if(fileName.endsWith(".ear") || fileName.endsWith(".rar") || fileName.endsWith(".war") || fileName.endsWith(".jar"))
        {
          if(m_fileTypeMap.get("ARCHIVE") == null)
          {
            fe.setFileType("ARCHIVE");
            m_fileTypeMap.put("ARCHIVE", fileName);
          }
        }
        else 
          if(fileName.endsWith(".xml"))
          {
            if(m_fileTypeMap.get("CUSTOMIZATION_FILE") == null)
            {
              fe.setFileType("CUSTOMIZATION_FILE");
              m_fileTypeMap.put("CUSTOMIZATION_FILE", fileName);
            }
          }
          else
            if(fileName.endsWith(".py") || fileName.endsWith(".pl"))
            {
              if(m_fileTypeMap.get("POST_DEPLOYMENT_SCRIPT") == null)
              {
                fe.setFileType("POST_DEPLOYMENT_SCRIPT");
                m_fileTypeMap.put("POST_DEPLOYMENT_SCRIPT", fileName);
              }
            }
      }
    }
    
    /**
     * Uses the same extension sets as setFileType. Any other type, including ADDITIONAL_FILES or
     * null, is allowed.
     */
    private boolean isFileTypeAllowed(String fileName, String fileType)
    {
      boolean allowed = true;
      if((fileType != null) && fileType.equals("ARCHIVE"))
      {
        if(!(fileName.endsWith(".ear") || fileName.endsWith(".rar") || fileName.endsWith(".war") || fileName.endsWith(".jar")))
          allowed = false;
      }
      else
        if((fileType != null) && fileType.equals("CUSTOMIZATION_FILE"))
        {
          if(!fileName.endsWith(".xml"))
            allowed = false;
        }
        else
          if((fileType != null) && fileType.equals("POST_DEPLOYMENT_SCRIPT"))
          {
            if(!(fileName.endsWith(".py") || fileName.endsWith(".pl")))
              allowed = false;
          }
      return allowed;
    }

    /**
     * Rejects any non-null name not ending in ".zip" by throwing EMApplicationException with the
     * localized NOT_ZIP_FILE_UPLOAD text. A null name passes.
     */
    private void validateUploadFileType(UploadedFile uploadedFile)
    {
      String source = uploadedFile.getFilename();
      validateUploadFileType(source);
    }

    private void validateUploadFileType(String source)
    {
      if(source != null)
      {
        if(!source.endsWith(".zip"))
        {
          String notZipWarning = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "NOT_ZIP_FILE_UPLOAD", NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(notZipWarning), null);
        }
      }
    }

    /**
     * Returns 0 when the files are verified, 1 when the archive is missing,
     * 2 when a file has no type and 3 when a file upload is incomplete.
     */
    public int verifyFileEntries()
    {
      // Checks in order and returns the first problem found. In the refer-to view the list stays
      // empty, so the result is always 1.
      m_log.debug("Verifying the files uploaded : " + m_fileTypeMap.toString());
      List<UIFileEntry> fileEntries = new ArrayList<UIFileEntry>();
      if(m_uploadView.equals(UploadView.UPLOAD_VIEW))
      {
        fileEntries = m_fileEntry;
      }
      
      // The archive check looks at the type map, not at the entries, so a list of files without an
      // ARCHIVE key fails here first.
      if((fileEntries == null || fileEntries.size()==0) || (m_fileTypeMap.get("ARCHIVE")==null))
      {
        m_log.debug("ERROR: Archive file is missing in the uploaded file types");
        return 1;
      }
      
      if(fileEntries != null && fileEntries.size() > 0)
      {
        for(UIFileEntry fe : fileEntries)
        {
          // An entry without a type gives 2 at once. A typed entry fails with 3 only if it has a
          // status other than READY; a null status, which files added in this session may have,
          // passes.
          if(fe.getFileType() != null )
          { 
            if(fe.getFileEntryStatusCode() != null && !fe.getFileEntryStatusCode().equals(FileEntryStatusType.READY))
            {
              m_log.debug("ERROR: File entry : " + fe.getSrcPath() + " and status code is " + fe.getFileEntryStatusCode());
              return 3;
            }            
          }
          else
          {
            m_log.debug("ERROR: File entry : " + fe.getSrcPath() + " does not have file type set.");
            return 2;
          }
        }
        
      }
      return 0;
    }

    public void setExternalFilePath(String uploadAs)
    {
      m_externalFilePath = uploadAs;
    }

    public String getExternalFilePath()
    {
      return m_externalFilePath;
    }

    public void setReferredFile(String file)
    {
      m_referredFile = file;
    }

    public String getReferredFile()
    {
      return m_referredFile;
    }

    /**
     * Adding a referenced file stays disabled until an external location has been chosen.
     */
    public boolean isReferAddFileDisabled()
    {
      return (m_selectedExternalLocation == null);
    }

    public void setSelectedStorageLocation(String selectedLoc)
    {
    }

    public void setSelectedHTTPStorageLocation(String selectedLoc)
    {
      m_selectedHTTPStorageLocation = selectedLoc;
    }

    public void setCurrentExternalLocation(String loc)
    {
      m_cExternalLocation = loc;
    }

    public String getCurrentExternalLocation()
    {
      return m_cExternalLocation;
    }

    public void setSelectedExternalStorageLocation(String loc)
    {
    }

    public String getSelectedExternalStorageLocation()
    {
      return m_selectedExternalLocation != null ? m_selectedExternalLocation.getName() : null;
    }

    public boolean isReviewMode()
    {
      // Only CREATE_REVIEW_MODE counts as review mode; a null value does not.
      return (m_reviewMode != null && m_reviewMode.equals(Constants.CREATE_REVIEW_MODE));
    }

    public void setWritableStorageType(String st)
    {
      m_cWritableStorageType = st;
    }

    public String getWritableStorageType()
    {
      return m_cWritableStorageType;
    }

    /**
     * Only agent and external agent locations can be browsed, and there must be a selected
     * external location.
     */
    public boolean isRemoteFileBrowserEnabled()
    {
      if(m_selectedExternalLocation != null)
      {
        StoragePluginType spt = m_selectedExternalLocation.getStorageType();
        if(spt.equals(StoragePluginType.AGENT) || spt.equals(StoragePluginType.EXTAGENT))
          return true;
      }
      return false;
    }

    /**
     * Returns a localized label for the chosen writable location's type. With no location, or a
     * type other than AGENT or OMS, it returns the UNSELECTED label.
     */
    public String getSelectedWritableStorageType()
    {
      Locale locale = NLSUtil.getClientLocale();
      String storageType = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "UNSELECTED_LBL", locale);
      if(m_selectedWritableLoc != null)
      {
        StoragePluginType spt = m_selectedWritableLoc.getStorageType();
        if(spt.equals(StoragePluginType.AGENT))
          storageType = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "AGENT_FILESYSTEM_LBL", locale);
        else if(spt.equals(StoragePluginType.OMS))
          storageType = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "OMS_FILESYSTEM_LBL", locale);
      }
      return storageType;
    }

    public String getExtLocPopupTitle()
    {
      // The popup title embeds the localized external storage type label, or UNSELECTED when no
      // location is chosen.
      Object[] args = { this.getSelectedStorageType() };
      return OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "ADD_EXTR_FILE", args, NLSUtil.getClientLocale());
    }

    /**
     * Maps the external location's type to its localized label; with no location, or an unmatched
     * type, it returns the UNSELECTED label.
     */
    public String getSelectedStorageType()
    {
      Locale locale = NLSUtil.getClientLocale();
      String storageType = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "UNSELECTED_LBL", locale);
      if(m_selectedExternalLocation != null)
      {
        StoragePluginType spt = m_selectedExternalLocation.getStorageType();
        if(spt.equals(StoragePluginType.HTTP))
          storageType = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "HTTP_LOCS_LBL", locale);
        else if(spt.equals(StoragePluginType.NFS))
          storageType = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "NFS_LOCS_LBL", locale);
        else if(spt.equals(StoragePluginType.EXTAGENT))
          storageType = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "EXT_AGENT_LOCS_LABEL", locale);
      }
      return storageType;
    }

    /**
     * Takes the location chosen in the writable selector from SELECTED_LOCS, so the selector map
     * must exist first. An AGENT location also gets its credential reference copied from the
     * storage location's auth info. Any other location, or null, is stored as is, and null clears
     * the selection.
     */
    public void setSelectedWritableStorageLocation()
    {
      UIStorageLocation selWritbleLoc = (UIStorageLocation)m_wStorageSelMap.get("SELECTED_LOCS");

      if(selWritbleLoc != null && selWritbleLoc.getStorageType().equals(StoragePluginType.AGENT))
      {
        StorageLocation agLoc = selWritbleLoc.getStorageLocation();
        String currentLoggedInUsr = null;
        EMExecutionContext emCtx = null;
        try
        {
          // The logged-in user is read first so the finally block can restore the user context
          // with it.
          emCtx = EMExecutionContext.getExecutionContext();
          currentLoggedInUsr = emCtx.getEMUser();
          selWritbleLoc.getName();
          m_selectedWritableLoc = selWritbleLoc;
          m_selectedWritableLoc.setCredentialReference((EMCredentialReference)agLoc.getAuthInfo());
        }
        catch(StorageException se)
        {
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                              "An error was encountered while processing selected location. Please see logs for detail."),
                                                                             null, se);
        }
        finally
        {
          // Runs after both success and failure, and resets the user context on the execution
          // context's connection. A SQLException here is thrown as EMSystemException.
          try
          {
            OSBResourceCompUtil.setUserContext(emCtx.getConnection(), currentLoggedInUsr, false);
          }
          catch(SQLException sqe)
          {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                                "An error was encountered while processing selected location. Please see logs for detail."),
                                                                               null, sqe);
          }
        }
      }
      else
        m_selectedWritableLoc = selWritbleLoc;
    }

    /**
     * External counterpart of the writable selection. Here the EXTAGENT type is the one that
     * copies credentials and restores the user context.
     */
    public void setSelectedExternalStorageLocation()
    {
      UIStorageLocation selEXTLoc = (UIStorageLocation)m_storageSelMap.get("SELECTED_LOCS");

      if(selEXTLoc != null && selEXTLoc.getStorageType().equals(StoragePluginType.EXTAGENT))
      {
        StorageLocation agLoc = selEXTLoc.getStorageLocation();
        String currentLoggedInUsr = null;
        EMExecutionContext emCtx = null;
        try
        {
          emCtx = EMExecutionContext.getExecutionContext();
          currentLoggedInUsr = emCtx.getEMUser();
          selEXTLoc.getName();
          m_selectedExternalLocation = selEXTLoc;
          m_selectedExternalLocation.setCredentialReference((EMCredentialReference)agLoc.getAuthInfo());
        }
        catch(StorageException se)
        {
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                              "An error was encountered while processing selected location. Please see logs for detail."),
                                                                             null, se);
        }
        finally
        {
          try
          {
            OSBResourceCompUtil.setUserContext(emCtx.getConnection(), currentLoggedInUsr, false);
          }
          catch(SQLException sqe)
          {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                                "An error was encountered while processing selected location. Please see logs for detail."),
                                                                               null, sqe);
          }
        }
      }
      else
        m_selectedExternalLocation = selEXTLoc;
    }

    public String getFormattedWritableLoc()
    {
      return getFormattedLocation(m_selectedWritableLoc);
    }

    public String getFormattedLocation()
    {
      return getFormattedLocation(m_selectedExternalLocation);
    }

    /**
     * Returns the UNSELECTED label when nothing is chosen, otherwise the path URI. For agent types
     * the host name is prepended with no separator, so host "h1" and path "/stage" give
     * "h1/stage".
     */
    public String getFormattedLocation(UIStorageLocation selLoc)
    {
      String loc = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "UNSELECTED_LBL", NLSUtil.getClientLocale());
      if(selLoc != null)
      {
        loc = selLoc.getPathURI();
        StoragePluginType spt = selLoc.getStorageType();
        if(spt.equals(StoragePluginType.AGENT) || spt.equals(StoragePluginType.EXTAGENT))
          loc = selLoc.getHostName() + selLoc.getPathURI();
      }
      return loc;
    }

    public void setSelectedHost(String host)
    {
      m_selHost = host;
    }

    public String getSelectedHost()
    {
      return m_selHost;
    }

    public void setUploadMechanism(String uploadMechanism)
    {
      m_uploadMechanism = uploadMechanism;
    }

    public String getUploadMechanism()
    {
      return m_uploadMechanism;
    }

    /**
     * Reads the first host bean, so getHostList must have run earlier; before that the list is
     * empty.
     */
    public EMCredentialReference getHostCredReference()
    {
      return m_hosts.get(0).getCredentialReference();
    }

    /**
     * Rebuilds the list on each call as a single bean for the selected host. It is flagged to
     * always save new credentials.
     */
    public List getHostList()
    {
      m_hosts.clear();
      RfbHostBean rfb = new RfbHostBean(m_selHost);
      rfb.setAlwaysSaveNewCred(true);
      m_hosts.add(rfb);
      return m_hosts;
    }

    /**
     * Returns a new one-element list on each call, so an external location must already be chosen.
     * Browsing starts at that location's path and uses its credential reference.
     */
    public List getExtAgentList()
    {
      List<RfbHostBean> extAgent = new ArrayList<RfbHostBean>();

      RfbHostBean host = new RfbHostBean(m_selectedExternalLocation.getHostName());
      host.setStartingPath(m_selectedExternalLocation.getPathURI());
      host.setCredentialReference(m_selectedExternalLocation.getCredentialReference());
      extAgent.add(host);
      return extAgent;
    }

    public Map getFileSetInfo(Map inputMap) throws StorageException
    {
      return null;
    }

    public void setUploadType(String uploadType)
    {
      m_uploadType = uploadType;
    }

    public String getUploadType()
    {
      return m_uploadType;
    }

    public String getUncompressPath()
    {
      return m_uncompressPath;
    }    
  }

  public UploadFilesRegionState getUploadRegionState()
  {
    return m_uploadFilesRegionState;
  }

  /**
   * Runs after construction. m_inputMap must already be set through setRegionInputParam, since it
   * is dereferenced at once. State cached in the map is reused as is and not re-initialized. Only
   * a missing state is created and initialized from the map.
   */
  @PostConstruct
  public void initializeData()
  {
    m_log.info("Upload Page Model is getting initialized .....");
    m_compState = (ComponentState)m_inputMap.get(Constants.COMP_STATE_PARAM);
    m_mode = (String)m_inputMap.get(Constants.MODE_PARAM);
    m_reviewMode = (String)m_inputMap.get(Constants.CREATE_REVIEW_MODE);
    UploadFilesRegionState uploadState = (UploadFilesRegionState)m_inputMap.get("OSB_RESOURCE_COMP");
    try
    {
      // Called before the state is built or reused, ahead of init's storage manager calls.
      OSBResourceCompUtil.setSwlibContext();
      if(uploadState == null)
      {
        m_uploadFilesRegionState = new UploadFilesRegionState();
        m_uploadFilesRegionState.init(m_inputMap);
        // Caching the new state lets later page model instances built on the same map skip init
        // and keep the user's file list.
        m_inputMap.put("OSB_RESOURCE_COMP",m_uploadFilesRegionState);
      }
      else
      {
        m_uploadFilesRegionState = uploadState;
      }
      if(isReadOnly())
      {
        m_uploadFilesRegionState.getUploadView();
        List<UIFileEntry> writableFileEntries = m_uploadFilesRegionState.getFileEntries();
        // False when the list is null or has entries, and true only for an existing empty list.
        m_noFileFlag = (writableFileEntries != null) && (writableFileEntries.size() < 1);
      }
    }
    catch(ComponentException ce)
    {
      // Each checked failure is logged and rethrown as EMSystemException with the same generic
      // page-load message.
      m_log.error("Error occured :::::", ce);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                          "An error was encountered while loading the page. Please see logs for detail."), null, ce);
    }
    catch(StorageException se)
    {
      m_log.error("Error occured :::::", se);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                          "An error was encountered while loading the page. Please see logs for detail."), null, se);
    }
    catch(SQLException sqle)
    {
      m_log.error("Error occured :::::", sqle);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                                                          "An error was encountered while loading the page. Please see logs for detail."), null, sqle);
    }
  }

  /**
   * Delegates to the region state, so initializeData must have run first.
   */
  public void setUploadMechanism(String uploadMechanism)
  {
    m_uploadFilesRegionState.setUploadMechanism(uploadMechanism);
  }

  public String getUploadMechanism()
  {
    return m_uploadFilesRegionState.getUploadMechanism();

  }

  public void setRegionInputParam(Map inputMap)
  {
    m_inputMap = inputMap;
  }

  /**
   * The host selector appears only for agent-machine uploads. The mechanism must be non-null,
   * which holds unless an UploadFilesView named no mechanism.
   */
  public boolean isHostSelectorRendered()
  {
    return (this.getUploadMechanism().equals(UploadMechanism.AGENT_MACHINE));
  }

  public String getMode()
  {
    return m_mode;
  }

  /**
   * View mode and create-review mode are read-only. Edit mode is not, even though init hides the
   * upload controls there.
   */
  public boolean isReadOnly()
  {
    if(this.m_mode.equals(Constants.VIEW_MODE) || (m_reviewMode != null && m_reviewMode.equals(Constants.CREATE_REVIEW_MODE)))
      return true;
    else
      return false;
  }

  public boolean getNoFiles()
  {
    return m_noFileFlag;
  }

  public boolean isShowTree()
  {
    // Always true.
    return true;
  }

  public String getSelectionType()
  {
    // Always "multiple".
    return "multiple";
  }

}
