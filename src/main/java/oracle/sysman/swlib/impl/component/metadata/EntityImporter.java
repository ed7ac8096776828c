/*
 * Imports parsed Software Library entity definitions into the repository one at a time. For each
 * definition it resolves the directory, type and subtype, reuses or creates a library entity, and
 * fills in parameters, references, documents, property files, plugin id, binary and secret
 * properties before saving it. After the save, files listed in the entity's fileset are either
 * streamed to storage at once or, in lazy mode, recorded as location transfer info for a later
 * copy from a source host; attachments and comments are then added against the saved id and
 * revision. Most per-entity problems are logged as errors or warnings keyed by the reported file
 * name and the loop moves on, while some storage, reference and file-read failures throw and end
 * the whole import. Entities saved earlier in a run are kept by urn or name so later references
 * can resolve, and everything saved is committed once after the list is processed.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleSecretStoreException;
import oracle.security.pki.OracleWallet;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryLocationUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetLocationUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swlib.LibraryReference;
import oracle.sysman.swlib.generic.Directory;
import oracle.sysman.swlib.generic.LibraryEntity;
import oracle.sysman.swlib.impl.component.ComponentImplUtil;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.dao.AttachmentDAO;
import oracle.sysman.swlib.impl.component.dao.CommentDAO;
import oracle.sysman.swlib.impl.component.metadata.schema.AttachmentDef;
import oracle.sysman.swlib.impl.component.metadata.schema.AttachmentFileDef;
import oracle.sysman.swlib.impl.component.metadata.schema.AttachmentsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.BinaryDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CommentDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CommentsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ConfigPropsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.Document;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityPropertiesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityPropertyDef;
import oracle.sysman.swlib.impl.component.metadata.schema.FileEntryDef;
import oracle.sysman.swlib.impl.component.metadata.schema.FilesetDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LocalizableStringDef;
import oracle.sysman.swlib.impl.component.metadata.schema.Parameter;
import oracle.sysman.swlib.impl.component.metadata.schema.PluginDef;
import oracle.sysman.swlib.impl.component.metadata.schema.PropDictDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ReferenceDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ReferencesDef;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTFileSetImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileEntryLocationUploadInfoImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileSetLocationUploadInfoImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.swlib.spi.storage.AbstractWriteableFileSet;

/**
 * The maps and lists held in the fields below accumulate across every call to importEntities on
 * the same instance. Entities imported by an earlier call therefore stay visible as reference
 * targets, and their URNs stay in the list returned by getEntityURNs.
 */
public class EntityImporter {

   /****
    * Password of the Oracle Wallet holding secret properties
    */
   private String m_owPasswd = null;

   /****
    * HashMap that stores entities defined earlier. Used to
    * ensure that a reference to another entity has been defined earlier
    */
   private HashMap m_alreadyLoaded;
   // HashMap<String, LibraryEntity>

   /****
    * HashMap that contains various status info about entity
    */
   private Map m_status;

   /****
    * Various keys used for storing values in intermediate maps
    * used for processing references, retrieving them etc
    */
   public static String UPLOAD_STATUS_KEY = "upload_status";
   /**
    * Value written into the upload_status revision property when a binary is still to be uploaded.
    * It is used both when a definition's binary file is missing and when a new revision falls back
    * to an existing revision whose upload status is blank.
    */
   public static String STATUS_PENDING_KEY = "STATUS_Pending";
   /**
    * Revision property name for the binary file name. It is read from an existing revision so that
    * a new revision can share that binary, and it is cleared to null when no binary is attached.
    */
   public static String FILENAME_KEY = "filename";
   /**
    * Keys into the map that processEntitiesDef returns. importEntities reads the file path map and
    * the warning list from it after the commit.
    */
   public static String URN_ENTITY_MAP_KEY = "URN_ENTITY_MAP";
   public static String FILEPATH_MAP_KEY = "FILEPATH_MAP";
   public static String WARNING_MSG_KEY = "WARNING_MSG";

   /****
    * String against which the filepath will be replaced using
    * the platform unix/windows file separator
    */
   private final String FILE_SEP = "FILE_SEPARATOR";
   /**
    * In Java source this literal is two backslashes. In a replaceAll replacement string a
    * backslash escapes the next character, so each FILE_SEPARATOR token becomes one backslash,
    * e.g. "binFILE_SEPARATORa.zip" becomes "bin\a.zip".
    */
   private final String WIN_SEP = "\\\\";

   /****
    * Map urn : entity
    */
   private Map m_urnEntityMap;
   /**
    * Maps a binary path, as written in the definition, to "id_revision" of the first entity that
    * loaded that binary in this run. A later entity naming the same path does not read the file
    * again.
    */
   private Map m_alreadyLoadedFilepath;
   /**
    * Maps "id_revision" of a later entity to the "id_revision" value of the earlier entity whose
    * binary it shares. It is returned under FILEPATH_MAP_KEY.
    */
   private Map m_filepathMap;
   /**
    * Warnings about binary files that could not be found. They are not logged per entity;
    * importEntities reports them after the commit.
    */
   private List<String> m_warningMsgs;

   /****
    * Library service wrapper will be used to make all entity imports
    * to the repository
    */
   private LibraryServiceWrapper m_svc = null;

   /****
    * File handle to the base directory of the files being imported
    */
   private File m_baseDir;

   /****
    * Base directory path of the files being imported
    */
   private String m_parentDir;

   /****
    * Logging
    */
   private Logger m_logger = null;
   /**
    * Collects errors and warnings per reported file name. The callers read them back through
    * getErrorsMap and getWarningsMap once the import ends.
    */
   private LogMessages m_logMsg = null;

   /**
    * Used to resolve URNs after a save, to fetch the self-update component, and, outside the
    * Oracle context, to add attachments and comments and to upload files.
    */
   private ComponentManager m_componentManager = null;

   /**
    * When false and the code runs outside the Oracle context, a definition whose entity already
    * exists is reported as an error and skipped instead of getting a new revision.
    */
   private boolean m_force = true;

   /**
    * Gains one URN for each entity that reaches the end of processEntity and whose internal path
    * resolves to a URN.
    */
   private List<URN> m_entityUrns;
   
   /**
    * When set, file entries carrying a self-update source path reuse file entries of the component
    * named by m_selfUpdateComponentUrn rather than uploading new bytes.
    */
   private boolean m_isSelfUpdate = false;
   /**
    * Kept as a string and parsed only when a self-update fileset is processed. A null value at
    * that point logs an error and skips the entity.
    */
   private String m_selfUpdateComponentUrn = null;

   /**
    * Caches from a location URI string to its storage location, built on the first HTTP or NFS
    * fileset and reused for later entities. Locations added after the first build are not seen by
    * this instance.
    */
   private Map<String, StorageLocation> m_httpUriMap = null;
   private Map<String, StorageLocation> m_nfsUriMap = null;

   /**
    * Checked by MetadataUtil.isMP to decide whether localizable-string checks run and whether
    * references are rejected; its id is also recorded on each entity in the Oracle context.
    */
   private EMPlugin m_emPlugin = null;

   /**
    * Read in the constructor to find the destination host, in setBinary to skip reading binaries,
    * and in uploadToFileSet to choose between streaming now and collecting location info.
    */
   private boolean m_lazy = false;

   // lazy upload: source host and destination OMS host information
   private List<FileSetLocationUploadInfo> m_uploadLocInfo = null;
   String m_srcHost = null;
   String m_srcHostCredGuid = null;
   String m_srcHostBaseDir = null;
   /**
    * Filled in only by the constructor, and only when lazy mode is on and the default writable
    * fileset is an agent fileset. Otherwise both stay null and are passed as null into each
    * collected location upload info.
    */
   String m_destinationOMSHost = null;
   String m_destinationOMSCredGuid = null;


   /**
    * For lazy uploads the constructor also needs the destination host and its credential. It gets
    * them from the storage location of the default writable fileset, so storage errors here end
    * construction with SwlibMetadataException.
    */
   EntityImporter(Logger logger, String parentDir, ComponentManager mgr, boolean force, 
		   boolean isLazyUploadSet, String srcHost, 
		   String srcHostCredGuid, String srcHostBaseDir) throws SwlibMetadataException {
      m_alreadyLoaded = new HashMap<String, LibraryEntity>();
      m_urnEntityMap = new HashMap();
      m_alreadyLoadedFilepath = new HashMap();
      m_filepathMap = new HashMap();
      m_warningMsgs = new ArrayList<String>();
      m_logger = logger;
      m_parentDir = parentDir;
      m_baseDir = new File(parentDir);
      m_logMsg = new LogMessages();
      m_componentManager = mgr;
      m_force = force;
      m_entityUrns = new ArrayList<URN>();
      // These setters must run before the m_lazy check below, since the destination lookup depends
      // on the lazy flag passed in.
      setLazy(isLazyUploadSet);
      setSrcHost(srcHost);
      setSrcHostCredGuid(srcHostCredGuid);
      setSrcHostBaseDir(srcHostBaseDir);
      if ( m_lazy == true ) {
    	  try {
    	  StorageManager sm = null;
          StorageManagerFactory smf = StorageManagerFactory.getInstance();
          try {
              sm = smf.getStorageManager();
          }
          catch (StorageException exp) {
              throw new SwlibMetadataException(
                      "Error in determining Software Library configuration status: cannot create StorageManager", exp);
          }
    	  // Only an agent-backed default fileset yields a host and credential. For any other
    	  // default storage the destination fields remain null.
    	  WriteableFileSet defaultFs = sm.newDefaultWriteableFileSet();
    	  if ( defaultFs instanceof AGENTFileSetImpl ) {
    		  // have to retrieve the OMS host name from inside default location
    		  defaultFs.addFileEntry("testFileEntry");
    		  FileEntry fe = defaultFs.getFileEntry("testFileEntry");
    		  StorageLocation sl = fe.getStorageLocation();
    		  // A missing attribute map or a missing credential reference means the upload
    		  // destination cannot be described, so construction fails rather than leaving half
    		  // the data.
    		  Map<String, String> addAttribs = sl.getAdditionalAttributes();
    		  if ( addAttribs == null )
    			  throw new SwlibMetadataException("Default storage is OMS agent file system but cannot get the OMS host configured for Software Library storage" );
    		  // The host is read from the HOST_NAME key of the location's additional attributes,
    		  // and the credential from the reference GUID of its auth info, which is cast to
    		  // EMCredentialReference.
    		  m_destinationOMSHost = addAttribs.get("HOST_NAME");
              EMCredentialReference credref = (EMCredentialReference)sl.getAuthInfo();
              if ( credref == null ) 
            	  throw new SwlibMetadataException("Default storage is OMS agent file system but cannot get the credentials associated with the Software Library location" );
    		  m_destinationOMSCredGuid = credref.getReferenceGuid();
    	  }
    	 }
    	  catch(StorageException se ) { 
    		  throw new SwlibMetadataException("Storage error in getting default storage parameters. Cause : " + 
    				  se.getMessage(), se);  
    	  }
      }
   }

   /**
    * Runs the definitions through processEntitiesDef, commits once, then reports warnings
    * collected during processing. A fresh LibraryServiceWrapper is created for each call, while
    * the importer's maps are kept.
    */
   void importEntities(List<EntityDef> entityList, String fileNameToReportInLogMsg)
         throws SwlibMetadataException {
      Map remainingWorkForEntities = null;
      // Must be assigned before processEntitiesDef, because processEntity calls m_svc for
      // directories, existence checks and saves.
      m_svc = new LibraryServiceWrapper(m_logger);

      //Process the entitydef elements.
      remainingWorkForEntities = processEntitiesDef(fileNameToReportInLogMsg, entityList);

      m_logger.info("Saved all entities in the repository. Post save updates will be done now...");
      try
      {
         // Saved entities are committed before post-save processing. A commit failure stops the
         // import with an exception.
         ProvisioningRequest.getContext().getRepositoryConnection().commit();
      }
      catch ( Exception e)
      {
         throw new SwlibMetadataException("Could not commit the saved entities to the repository", e);
      }

      // processEntitiesDef always returns a map, so the get below cannot fail on null. The file
      // path map inside it is absent only when the entity list was null, in which case nothing
      // more is reported.
      Map urnEntityMap = new HashMap();
      Map filepathMap = (Map) remainingWorkForEntities.get(FILEPATH_MAP_KEY);
      if (filepathMap != null) {
         Iterator it = filepathMap.keySet().iterator();
         while (it.hasNext()) {
            String key = (String) it.next();
            final int index = key.indexOf("_");
            String key_id = key.substring(0, index);
            String key_rev = key.substring(index + 1);

            String value = (String) filepathMap.get(key);
            final int index2 = value.indexOf("_");
            String value_id = value.substring(0, index2);
            String value_rev = value.substring(index2 + 1);
         }
         // Warnings about missing binaries are reported only here, after the commit, all against
         // the file name given by the caller.
         List warningsInRemWork = (List) remainingWorkForEntities.get(WARNING_MSG_KEY);
         if (warningsInRemWork != null && warningsInRemWork.size() > 0) {
            for (int i = 0; i < warningsInRemWork.size(); i++) {
               m_logMsg.addWarning(fileNameToReportInLogMsg, (String)warningsInRemWork.get(i));
            }
         }
         m_logger.info(fileNameToReportInLogMsg + " : Successfully completed post save updates.");
      }
   }

   /****
    * Calls processEntity for each of the entity definitions.
    * @return Map holding the urn to entity map, the filepath map and the warnings
    * @throws SwlibMetadataException
    */
   private Map processEntitiesDef(String fileNameToReportInLogMsg,
         List<EntityDef> lst)
   throws SwlibMetadataException {

      //Define map of status params.
      m_status = defineStatusParams();

      // For a non-null list the returned map holds the importer's own member collections, not
      // copies, so results from earlier calls on this instance are included. For a null list an
      // empty map is returned.
      Map returnVal = new HashMap();

      // processEntity reports its own failures and returns, so one bad definition does not stop
      // the loop. Exceptions it throws do end the loop and the import.
      if (lst != null) {              
         Iterator<EntityDef> iter = lst.iterator();
         EntityDef e = null;
         while (iter.hasNext())
         {
            e = iter.next();
            processEntity(fileNameToReportInLogMsg, e, m_force);
         }
         returnVal.put(URN_ENTITY_MAP_KEY, m_urnEntityMap);
         returnVal.put(FILEPATH_MAP_KEY, m_filepathMap);
         returnVal.put(WARNING_MSG_KEY, m_warningMsgs);
         return returnVal;


      }
      else {
         return returnVal;
      }
   }

   /**
    * Builds the prefix used in most messages for this entity, e.g. Entity name "jdk" in directory
    * "apps/java".
    */
   private String getMessageFromEntityDef(EntityDef e) {
      String msg = "Entity name \"" + e.getName() +
      "\" in directory \"" + e.getDirectory() + "\"";
      return msg;
   }


   /****
    * Imports a single EntityDef into the repository
    * @param e
    * @throws SwlibMetadataException
    */
   private void processEntity(String fileNameToReportInLogMsg, EntityDef e,
         boolean force)
   throws SwlibMetadataException
   {

      // When an entity with this name already exists, the binary file name and upload status of
      // its current revision are kept here, so a new revision without a binary of its own can
      // share them.
      LibraryEntity le = null;

      String originalFilename = "";
      String originalUploadStatus = "";

      //dir must not end with a slash, clear it out
      String dir = e.getDirectory();
      // Only one trailing slash is removed, e.g. "apps/" becomes "apps" but "apps//" becomes
      // "apps/". The definition itself is updated, so every later use of getDirectory sees the
      // trimmed value.
      if (dir != null && dir.length()>0 && "/".equals(dir.substring(dir.length()-1))) {
         String noTrailingSlash = dir.substring(0, dir.length()-1);
         e.setDirectory(noTrailingSlash);
      }

      m_logger.info(" Uploading \""+ e.getDirectory() + "/" + e.getName() + "\"...");

      String msg = getMessageFromEntityDef(e);

      // Deprecated Vendor, Product and ProductVersion elements only add warnings. The description
      // and display name forms below add errors, but the entity is still processed.
      if(e.getVendor() != null) {
         m_logMsg.addWarning(fileNameToReportInLogMsg, msg + " - Vendor element is deprecated from Entity element. Use entity property to define Vendor.");
      }
      if(e.getProduct() != null) {
         m_logMsg.addWarning(fileNameToReportInLogMsg, msg + " - Product element is deprecated from Entity element. Use entity property to define Product.");
      }
      if(e.getProductVersion() != null) {
         m_logMsg.addWarning(fileNameToReportInLogMsg, msg + " - ProductVersion element is deprecated from Entity element. Use entity property to define ProductVersion.");
      }
      if(e.getDescription() != null && MetadataUtil.isOracleContext()) {
         m_logMsg.addError(fileNameToReportInLogMsg, msg + " - Description element is deprecated from Entity element. Use LocalizableDescription to define description.");
      }
      if(e.getDescriptionNlsid() != null) {
         m_logMsg.addError(fileNameToReportInLogMsg, msg + " - DescriptionNlsid element is deprecated from Entity element. Use LocalizableDescription to define description.");
      }
      if(e.getDisplayName() != null && MetadataUtil.isOracleContext()) {
         m_logMsg.addError(fileNameToReportInLogMsg, msg + " - DisplayName element is deprecated from Entity element. Use LocalizableDisplayName to define description.");
      }
      if(e.getDisplayNameNlsid() != null) {
         m_logMsg.addError(fileNameToReportInLogMsg, msg + " - DisplayNameNlsid element is deprecated from Entity element. Use LocalizableDisplayName to define description.");
      }

      Float xmlExternalId = e.getExternalID();
      if ( xmlExternalId != null ) { 
    	  // Keeps one decimal digit. For example 1.25 gives 12.5 % 1 = 0.5, so the value becomes
    	  // 1.25 - 0.05 = 1.2 and the warning names "1.2". The rounded value is used only in this
    	  // warning and in the comparison with an existing entity; the value stored on the entity
    	  // is read from the definition again further down.
    	  Float rem = (xmlExternalId *10) % 1;
    	  if ( rem != 0.00f ) {
    		  xmlExternalId = xmlExternalId - (rem/10);
    		  String xmlExternalIdStr = String.format("%.1f", xmlExternalId);
    		  m_logMsg.addWarning(fileNameToReportInLogMsg, msg + " - External ID " + e.getExternalID() + " has "
    					+ "more than one digit after decimal. Using " + xmlExternalIdStr);
    	  }

      }

      Directory dir1 = null;
      try {
         // If the directory cannot be retrieved, the definition is skipped with an error; nothing
         // has been saved yet at this point.
         dir1 = m_svc.retrieveDirectory(e.getDirectory(), fileNameToReportInLogMsg, m_logMsg);
      }
      catch(Exception ex) {
         m_logMsg.addError(fileNameToReportInLogMsg, msg + " - Could not retrieve the directory " + e.getDirectory() + ". Cause : " + ex.getMessage());
         return;
      }

      // Returns the entity with this name in the directory, or null when there is none. That
      // result decides between creating a new entity and adding a revision.
      le = m_svc.entityExist(dir1, e.getName());

      boolean originalEntityExists = false;
      boolean onlyRefreshFiles = false;
      if (null == le)
      {
         // In the Oracle context a new entity gets 0.1 as a placeholder external id. It is
         // replaced further down by the definition's value, or by 0.1 when the definition has
         // none.
         le = m_svc.createLibraryEntity();
         //This external id would be overridden later depending upon the externalId in the xml
         if ( MetadataUtil.isOracleContext() )
             le.setExternalID(0.1f);
      }
      else {
         // Outside the Oracle context, an existing entity without the force option stops this
         // definition only. Inside it, the external id comparison below decides.
         if (force == false && !MetadataUtil.isOracleContext()) {
            m_logMsg.addError(fileNameToReportInLogMsg, msg + " - Entity already exists, aborting import. Retry import using the force option to create a new revision of this entity.");
            return;
         }
         if ( MetadataUtil.isOracleContext() ) {
             // Runs only when the existing external id is non-zero. A definition without an
             // external id is compared as 0.1.
             float existingExternalID = le.getExternalID();
             if ( existingExternalID !=0 ) { 
                if (xmlExternalId  == null  ) {
                   xmlExternalId = new Float(0.1f);
                }
                float xmlExternalIdFloat = xmlExternalId.floatValue();
                // Only equality is tested. For example existing 2.0 against definition 2.0 leads
                // to a file refresh only, while definition 2.1 or 1.5 goes on to create a new
                // revision.
                if ( xmlExternalIdFloat == existingExternalID  ) {
                   m_logMsg.addWarning(fileNameToReportInLogMsg, msg + " - External ID of this entity is not greater than the entity already registered. Skipping registration of this entity.");
	           onlyRefreshFiles = true;
	           // The storage manager is obtained here only so that a storage failure is reported
	           // and the entity skipped before the refresh path is taken.
	           StorageManager sm = null;
                   StorageManagerFactory smf = StorageManagerFactory.getInstance();
                   try {
                      sm = smf.getStorageManager();
                   }
                   catch (StorageException exp) {
                      m_logMsg.addError(fileNameToReportInLogMsg,
                            "While importing entity " + msg +
                              ", error : cannot create StorageManager : " + MetadataUtil.getExceptionMessage(exp), exp);
                      return;
                   }
                }
             }
         }
         // Save original filename and uploadstatus to be used later
         originalEntityExists = true;
         // Read before any field of le is changed, so these values come from the stored revision.
         originalFilename = le.getRevProperty(FILENAME_KEY);
         originalUploadStatus = le.getRevProperty(UPLOAD_STATUS_KEY);
      }

      //userName is from the user account that will be used for the purpose
      le.setRevisionAuthor(m_svc.getCallerUsername());            
         

      le.setName(e.getName());
      le.setDescription(e.getDescription());

      // The definition's value is used as given, not the rounded value from the warning above.
      // When it is absent, 0.1 is stored.
      Float externalIdFloat = e.getExternalID();
      if (externalIdFloat != null)
      {
         le.setExternalID(externalIdFloat);
      }
      else
      {
         le.setExternalID(0.1f);
      }

      //Determine the type and subtype
      ComponentType componentType = null;
      ComponentSubtype componentSubtype = null;

      String typeStr = e.getType();
      // Without a type neither the component type nor the URN can be built, so the definition is
      // skipped.
      if (typeStr == null) {
         m_logMsg.addError(fileNameToReportInLogMsg, "Type null while defining entity for " + msg);
         return;
      }
      
      String typeToSet = null;
      String eSubtype = null;
      String eType = null;
      // Check to see if the type and subtype is defined correctly
      if ( typeStr.indexOf(":") == -1 ) {
          eSubtype = e.getSubtype();
          eType = e.getType();
          if ( eSubtype == null )
              typeToSet = eType;
          else
              typeToSet = eType + ":" + eSubtype;
      } else {
          eType = typeStr;
          typeToSet = typeStr;
      }

      try {
         // An unknown top-level type skips the entity. The message adds the id, version and name
         // of the type's plugin, where the definition gives them, so the user knows which plugin
         // to install.
         componentType = MetadataUtil.typeFromTypesString(typeToSet);
      }
      catch(IllegalArgumentException ea) {
         String pluginMsg = "";
         String pluginIdMsg = "";
         String pluginVerMsg = "";
         String pluginDispNameMsg = "";
         PluginDef typePluginDef = e.getTypePlugin();
         if (typePluginDef != null) {
            String pluginId = typePluginDef.getId();
            String pluginDispName = typePluginDef.getDisplayName();
            String pluginVersion = typePluginDef.getVersion();
            if (pluginId != null && pluginId.length() > 0)
               pluginMsg = ". Make sure the plugin having this top-level type is installed. The plugin is : ID='" + pluginId + "'";
            if (pluginVersion != null && pluginVersion.length() > 0)
               pluginVerMsg = ", Version='" + pluginVersion + "'";
            if (pluginDispName != null && pluginDispName.length() > 0)
               pluginDispNameMsg = ", Name='" + pluginDispName + "'";
         }
         m_logMsg.addError(fileNameToReportInLogMsg, "Top-level type " + eType + " does not exist for " + msg +
               pluginMsg + pluginVerMsg + pluginDispNameMsg, ea);
         return;          
      }
      try {
         // Resolves the subtype from the same combined string. It can fail as an unknown subtype
         // or with a ComponentException, and either way the entity is skipped.
         componentSubtype = MetadataUtil.subTypeFromTypesString(typeToSet);
      }
      catch(IllegalArgumentException ea) {
         String pluginMsg = "";
         String pluginIdMsg = "";
         String pluginVerMsg = "";
         String pluginDispNameMsg = "";
         PluginDef subtypePluginDef = e.getSubtypePlugin();
         if (subtypePluginDef != null) {
            String pluginId = subtypePluginDef.getId();
            String pluginDispName = subtypePluginDef.getDisplayName();
            String pluginVersion = subtypePluginDef.getVersion();
            if (pluginId != null && pluginId.length() > 0)
               pluginMsg = ". Make sure the plugin having this subtype is installed. The plugin is : ID='" + pluginId + "'";
            if (pluginVersion != null && pluginVersion.length() > 0)
               pluginVerMsg = ", Version='" + pluginVersion + "'";
            if (pluginDispName != null && pluginDispName.length() > 0)
               pluginDispNameMsg = ", Name='" + pluginDispName + "'";
         }
         m_logMsg.addError(fileNameToReportInLogMsg, "Subtype " + eSubtype + " does not exist for " + msg +
               pluginMsg + pluginVerMsg + pluginDispNameMsg, ea);
         return;          
      }
      catch(ComponentException ce) {
         m_logMsg.addError(fileNameToReportInLogMsg, "Error getting subtype " + eSubtype + " for " + msg +
               ". Cause = " + MetadataUtil.getExceptionMessage(ce), ce);
         return;          
      }
      le.setType(typeToSet);
      // On the refresh path the URN is built for the existing entity id and revision. Files are
      // re-uploaded where needed and the method returns before saveEntity, so the changes made to
      // le above are not stored.
      if ( onlyRefreshFiles ) {
	              String entityGuid = le.getId();
	              String revisionString = le.getRevision();
	              ComponentURN cu = null;
	              try {
	                 cu = 
	                    ComponentImplUtil.makeComponentUrn(componentType, 
	                          componentSubtype, 
	                          entityGuid, 
	                          revisionString);
	              }
	              catch(ComponentException ce) {
	                 m_logMsg.addError(fileNameToReportInLogMsg, "Error making URN for " + msg + " while refreshing files for it" +
	                       ". Cause = " + MetadataUtil.getExceptionMessage(ce), ce);
	                 return;          
	              }
	              try { 
	                  refreshFilesIfRequired(cu, e, fileNameToReportInLogMsg, msg);
	              }
	              catch(Exception ex) {
	                 m_logMsg.addError(fileNameToReportInLogMsg, "Trying to refresh files for " + msg + 
	                		 ", but got error " + MetadataUtil.getExceptionMessage(ex), ex);
	              }
	              return;
      }

      le.setVendor(e.getVendor());


        ProvisionContext pc = ProvisioningRequest.getContext();
        // Ownership is decided by the kind of provisioning context, not by the definition: an
        // OracleProvisionContext marks the entity as Oracle owned.
        if ( pc instanceof OracleProvisionContext) { 
            le.setOracleOwned(true);
        } else { 
            le.setOracleOwned(false);
        }

      le.setProduct(e.getProduct());
      le.setProductVersion(e.getProductVersion());
      try {
         // checkMaturity normalizes the value or throws IllegalArgumentException. A thrown value
         // skips the entity with an error.
         le.setMaturity(checkMaturity(e.getMaturity()));
      }
      catch(IllegalArgumentException ex) {
         m_logMsg.addError(fileNameToReportInLogMsg, msg + " - " + MetadataUtil.getExceptionMessage(ex), ex);
         return;
      }

      le.setDirectory(dir1);

      // Set Display Name           
      LocalizableStringDef nameLsd = e.getLocalizableDisplayName();
      // Localizable strings are checked unless the plugin is a metadata plugin. Where present, the
      // nlsid, the subsystem and the default text are all copied to the entity.
      if (!MetadataUtil.isMP(m_emPlugin)) {
         MetadataUtil.checkLocalizableString(fileNameToReportInLogMsg, m_logMsg, nameLsd, e.getSubsystem(), "display name of " + msg);
      }
      if ( nameLsd != null) { 
          le.setNameNlsid(nameLsd.getNlsid());
          le.setNameSubsystem(e.getSubsystem());
          le.setDisplayName(nameLsd.getDefault());
      }

      // Set Description 
      LocalizableStringDef descLsd = e.getLocalizableDescription();
      if (!MetadataUtil.isMP(m_emPlugin)) {
         MetadataUtil.checkLocalizableString(fileNameToReportInLogMsg, m_logMsg, descLsd, e.getSubsystem(), "description of " + msg);
      }
      if ( descLsd != null ) { 
          le.setDescriptionNlsid(descLsd.getNlsid());
          le.setDescriptionSubsystem(e.getSubsystem());
          le.setDescription(descLsd.getDefault());
      }

      // Set platforms
      EntityDef.Platforms platforms = e.getPlatforms();
      // Platforms are set only when both the element and its platform list are present, so an
      // empty element leaves the entity's platforms untouched.
      if (platforms != null && platforms.getPlatform() != null)
         le.setPlatforms(e.getPlatforms().getPlatform());

      //parameters
      setParameters(le,e);

      //references
      boolean hasReferences = setReferences(le,e);

      // Runs after setReferences because a Document element that names a reference stores its
      // content on that LibraryReference. getRef finds it in the entity's reference list, which
      // setReferences fills in.
      setDocuments(fileNameToReportInLogMsg, le, e, componentType, componentSubtype);

      setPluginInfo(fileNameToReportInLogMsg,le,e);

      // The raw binary path, still carrying any FILE_SEPARATOR tokens. The same raw string is used
      // as the key for binary sharing further down.
      String filepath = getBinary(e);

      // Upload the files if configured
      FilesetDef fd = e.getFileset();
      // Tracks whether any file entry was added to the fileset. This flag decides whether the
      // fileset is saved, which upload status is set and whether files are uploaded after the
      // entity is saved.
      boolean addedAtLeastOneFileEntry = false;
      StoragePluginType sptInXml = null;
      AbstractStoragePlugin spFromXml = null;
      FileSet fileSet = null;

      if ( fd != null )
      {
         try {
            // A fileset without a storage plugin type uses OMS storage. An unknown key skips the
            // entity.
            String sptStringInXml = fd.getStoragePluginType();
            if ( sptStringInXml == null )
               sptInXml = StoragePluginType.OMS;
            else
               sptInXml = StoragePluginType.fromKey(sptStringInXml);                        
         }
         catch(IllegalArgumentException ex) {
            m_logMsg.addError(fileNameToReportInLogMsg, "Found unknown storage plugin " + fd.getStoragePluginType() +
                  " for entity " + e.getName() + ", under directory " + e.getDirectory() + " : " +
                  MetadataUtil.getExceptionMessage(ex), ex);
            return;
         }
         StorageManagerFactory smf = StorageManagerFactory.getInstance();
         StorageManager sm = null;
         // pc was read above for the ownership flag. A null context here logs an error and skips
         // the entity before any storage call.
         if ( pc == null ) {
            m_logMsg.addError(fileNameToReportInLogMsg,
                  "Setting fileset for entity " + e.getName() + ", under directory " + e.getDirectory() +
                  " but ProvisionContext is null");
            return;
         }
         try {
            sm = smf.getStorageManager();
         }
         catch (StorageException exp) {
            throw new SwlibMetadataException(
                  "Error in determining Software Library configuration status: cannot create StorageManager", exp);
         }

         try {
            // The plugin is cast to AbstractStoragePlugin so that createFileSet,
            // getStorageLocation and the URI listing can be used below.
            spFromXml = (AbstractStoragePlugin)sm.getStoragePlugin(sptInXml);
         }
         catch(Exception ex) {
            m_logMsg.addError(fileNameToReportInLogMsg, "Error getting valid storage plugin from key specified for entity " + e.getName() + 
                  ", under directory " + e.getDirectory() + " : " + MetadataUtil.getExceptionMessage(ex), ex);
            return;
         }
         // A null plugin is logged and the entity is skipped, because later calls such as
         // spFromXml.isWriteable() depend on it being non-null.
         if ( spFromXml == null ) { 
            m_logMsg.addError(fileNameToReportInLogMsg, "Could not get storage plugin from key specified for entity " + e.getName() + 
                  ", under directory " + e.getDirectory());
            return;
         }
         List<FileEntryDef> feList = fd.getFileEntry();
         boolean mainFilePresent = false;
         if(feList != null) {
            // if self-update, get the FileSet of the component specified in self-update token file
            boolean atLeastOneSuSource = false;
            // The scan stops at the first entry with a non-empty self-update source path. When
            // there is one, the fileset is created on the self-update component's storage instead
            // of the storage named in the definition.
            if ( m_isSelfUpdate ) {
               for ( FileEntryDef fe : feList ) {
                  if ( fe != null ) {
                     String suSourcePath = fe.getSuSourcePath();
                     if ( suSourcePath != null && !"".equals(suSourcePath) ) {
                        atLeastOneSuSource = true;
                        break;
                     }                     
                  }
               }

            }
            FileSet selfUpdateCompFileSet = null;
            // Every self-update import needs the component named in the token file, even when no
            // entry has a self-update source. Failing to parse its URN, load it or get its fileset
            // skips the entity.
            if ( m_isSelfUpdate ) {
               if ( m_selfUpdateComponentUrn != null ) {
                  URN selfUpdateUrn = null;
                  Component selfUpdateComp = null;
                  try {
                     selfUpdateUrn = URN.fromString(m_selfUpdateComponentUrn);
                  }
                  catch(UrnException ex) {
                     m_logMsg.addError(fileNameToReportInLogMsg,
                           "Importing a self-update, but self-update token file has improperly formatted Software Library entity "
                           + "URN : " + MetadataUtil.getExceptionMessage(ex), ex);
                     return;
                  }
                  try {
                     selfUpdateComp = m_componentManager.getComponent(selfUpdateUrn);
                  }
                  catch(ComponentException ex) {
                     m_logMsg.addError(fileNameToReportInLogMsg,
                           "Importing a self-update, error getting the Software Library component used by the corresponding "
                           + "self-update entity : " + MetadataUtil.getExceptionMessage(ex), ex);
                     return;
                  }
                  try {
                     selfUpdateCompFileSet = selfUpdateComp.getFileSet();
                  }
                  catch(ComponentException ex) {
                     m_logMsg.addError(fileNameToReportInLogMsg,
                           "Importing a self-update, error getting FileSet from the Software Library component used by the corresponding "
                           + "self-update entity : " + MetadataUtil.getExceptionMessage(ex), ex);
                     return;
                  }
               }
               else { 
                  m_logMsg.addError(fileNameToReportInLogMsg, "Importing a self-update but the self-update token properties file doesnot have well defined "
                  			+ "Software Library entity URN");
                  return;
               }
            }
            if ( !atLeastOneSuSource ) {
	            try { 
	               // A writeable plugin gets the default writable fileset. For read-only plugins
	               // the location must already exist: HTTP and NFS locations are matched by the
	               // exact URI string in the definition, while external agent locations are
	               // matched by name.
	               if ( spFromXml.isWriteable() ) {
                          fileSet = sm.newDefaultWriteableFileSet();
                       } else { 
                          if ( StoragePluginType.HTTP.equals(sptInXml) ) {
                             // The URI map is built once per importer and per plugin type. A
                             // location string that differs in form from the stored URI, for
                             // example by a trailing slash, is not found.
                             if ( m_httpUriMap == null ) { 
                                m_httpUriMap = getURIMap(spFromXml, sptInXml);
                             }
                             String locationFromXml = fd.getStorageLocation();
                             StorageLocation slForThisEntity = m_httpUriMap.get(locationFromXml);
                             if ( slForThisEntity == null ) { 
                                m_logMsg.addError(fileNameToReportInLogMsg,
                                                  "Could not find a storage location created for entity " + 
                                                  e.getName() + " defined under directory " +
                                                  e.getDirectory() + ". The storage location should have used the URI " + 
                                                  locationFromXml);
                                return;
                             }
                             String derivedStorageLocationName = slForThisEntity.getName();
                             fileSet = spFromXml.createFileSet(derivedStorageLocationName);
                       } else if ( StoragePluginType.NFS.equals(sptInXml) ) {
        	                if ( m_nfsUriMap == null ) { 
        		          m_nfsUriMap = getURIMap( spFromXml, sptInXml );
         	                }
        	                String locationFromXml = fd.getStorageLocation();
        	                StorageLocation slForThisEntity = m_nfsUriMap.get(locationFromXml);
        	                if ( slForThisEntity == null ) { 
        		             m_logMsg.addError(fileNameToReportInLogMsg, 
                                            "Could not find a storage location created for entity " + 
                                            e.getName() + " defined under directory " +
                                            e.getDirectory() + ". The storage location should have used the URI " + 
                                            locationFromXml );
        		             return;
        	                }
                                String derivedStorageLocationName = slForThisEntity.getName();
        	                fileSet = spFromXml.createFileSet(derivedStorageLocationName);
                        } else if ( StoragePluginType.EXTAGENT.equals(sptInXml) ) { 
        	                String locationFromXml = fd.getStorageLocation();
        	                StorageLocation slForThisEntity = null;
        	                try { 
        		           slForThisEntity = spFromXml.getStorageLocation(locationFromXml);
        	                } catch(StorageException ex) { 
        		           m_logMsg.addError(fileNameToReportInLogMsg, 
                                             "Could not find a storage location created for entity " + 
                                             e.getName() + " defined under directory " +
                                             e.getDirectory() + ". The storage location should be of name " + 
                                             locationFromXml + ". Error message is " + 
                                             MetadataUtil.getExceptionMessage(ex), ex );
        		           return;
        	                }
        	                if ( slForThisEntity == null ) { 
        		           m_logMsg.addError(fileNameToReportInLogMsg, 
                                             "Could not find a storage location created for entity " + 
                                             e.getName() + " defined under directory " +
                                             e.getDirectory() + ". The storage location should be of name " + 
                                             locationFromXml );
        		           return; 		  
        	                }
                                String derivedStorageLocationName = slForThisEntity.getName();
        	                fileSet = spFromXml.createFileSet(derivedStorageLocationName);                 	
                        }
                    }
                } catch (StorageException exp ) {
	               m_logMsg.addError(fileNameToReportInLogMsg, 
                                      "Cannot create default writable fileset while trying to upload files for imported entities" +
                                      " due to : " + MetadataUtil.getExceptionMessage(exp), exp);
	               return;                    
	            }
            } else { // at least one suSourcePath
               // create a FileSet on the same storage location for the new Entity
               StoragePluginType suSpt = selfUpdateCompFileSet.getStoragePluginType();
               StoragePlugin suSp = sm.getStoragePlugin(suSpt);
               if ( suSpt != null ) {
                  if ( suSp instanceof AbstractStoragePlugin ) {
                     String suLocName = null;
                     try {
                        suLocName = ((AbstractStoragePlugin)suSp).getDefaultStorageLocationName();
                     }
                     catch(StorageException ex) {
                        m_logMsg.addError(fileNameToReportInLogMsg, 
                              "Importing a self-update, error getting storage location name used by Software Library component "
                              + "used by self-update : " + MetadataUtil.getExceptionMessage(ex), ex);
                        return;
                     }

                     try {
                        fileSet = sm.newWriteableFileSet(suSpt, suLocName);
                     }
                     catch(StorageException se) {
                        m_logMsg.addError(fileNameToReportInLogMsg, "Importing a self-update, error creating FileSet from the location "
                              + suLocName + " used by self update component, which is of type " + suSpt.toString()
                              + " : " + MetadataUtil.getExceptionMessage(se), se);
                        return;
                     }
                  }
                  else { 
                     m_logMsg.addError(fileNameToReportInLogMsg, "Importing a self-update but the FileSet used by self-update "
                           + "component is of an unknown type, unable to proceed");
                     return;
                  }
               }


            }
            // Entries are walked from last to first. When no entry is flagged as main file, the
            // first entry of the list becomes the main file with a warning. For example, with
            // three unflagged entries the entry at index 0 is chosen.
            for (int i = feList.size()-1; i >= 0 ; i--) {
               FileEntryDef fe = feList.get(i);
               String suSourcePath = fe.getSuSourcePath();
               String srcFileRelPath = fe.getSourcePath();
               boolean mainfile = getMainFile(fe);
               // check to see if this is a mainfile
               if ( mainfile == true )
                  mainFilePresent = true;
               // mainFilePresent only covers entries already seen, which in this backward loop are
               // those later in the list. The fallback therefore applies only when none of them
               // was flagged either.
               if ( mainfile == false && mainFilePresent == false && i == 0 ) { 
                  mainfile = true;
                  mainFilePresent = true;
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "No mainfile specified for entity " + e.getName() + " defined under directory " + e.getDirectory());
               }
               // A self-update entry shares the existing file entry of the component by its GUID
               // rather than uploading data. A failed lookup is logged and then also hits the null
               // check below, which skips the entity.
               if ( m_isSelfUpdate && suSourcePath != null && !"".equals(suSourcePath) ) {
                  // add this FileEntry
                  //get the importee's file entry
                  FileEntry selfUpdateFileEntry = null;                  
                  try {
                     selfUpdateFileEntry = selfUpdateCompFileSet.getFileEntry(suSourcePath);
                  }
                  catch(StorageException ex) {
                     m_logMsg.addError(fileNameToReportInLogMsg, "Importing a self-update, error getting the " 
                           + "source FileEntry from the self-update component : " + MetadataUtil.getExceptionMessage(ex), ex);
                  }
                  if ( selfUpdateFileEntry == null ) {
                     m_logMsg.addError(fileNameToReportInLogMsg, "Importing a self-update, but self-update source file "
                           + suSourcePath + " is not present in self-update component");
                     return;
                  }
                  String suFeGuid = selfUpdateFileEntry.getGUID();
                  // Sharing by GUID needs the three-argument addFileEntry of
                  // AbstractWriteableFileSet. For other fileset types an error is logged and the
                  // entry is not counted.
                  if ( fileSet instanceof AbstractWriteableFileSet ) {
                     try {
                        ((AbstractWriteableFileSet)fileSet).addFileEntry(fe.getPath(), mainfile, suFeGuid);
                        addedAtLeastOneFileEntry = true;
                     }
                     catch(StorageException ex) {
                        m_logMsg.addError(fileNameToReportInLogMsg, "Importing a self-update, error sharing the file entry of the self-update " 
                              + "component with the new Software Library entity : " + MetadataUtil.getExceptionMessage(ex), ex);
                     }
                  } else {
                     m_logMsg.addError(fileNameToReportInLogMsg, "Importing a self-update, but FileSet used by self-update "
                           + "component is of an unknown type, unable to proceed");
                     
                  }
               } else if ( fe != null && fe.getPath() != null && fe.getPath().length() > 0 ) {
                  // Writable filesets take only the entry path and main-file flag. Read-only
                  // filesets also take the source path. A failure there skips only that entry, so
                  // it does not count toward addedAtLeastOneFileEntry.
                  if ( mainfile == true ) { 
                     if ( fileSet instanceof WriteableFileSet ) { 
	                       ((WriteableFileSet)fileSet).addFileEntry(fe.getPath(), true);
                     } else if ( fileSet instanceof ReadOnlyFileSet ) { 
                            try {
	                       ((ReadOnlyFileSet)fileSet).addFileEntry(fe.getPath(), fe.getSourcePath(), null, true);
                            } catch (StorageException ex ) { 
	                       m_logMsg.addError(fileNameToReportInLogMsg, "Importing entity " + e.getName() + " defined under directory " +
                                            e.getDirectory() + ", could not add file entry for file " + fe.getPath() + ". Error message is " + 
                                            MetadataUtil.getExceptionMessage(ex), ex);                               
                               continue;
                            }
                       }
                  } else { 
                     if ( fileSet instanceof WriteableFileSet ) {
                            ((WriteableFileSet)fileSet).addFileEntry(fe.getPath());
                     } else { 
		         try {
                            ((ReadOnlyFileSet)fileSet).addFileEntry(fe.getPath(), fe.getSourcePath(), null, false);
                         } catch(StorageException ex ) {
                            m_logMsg.addError(fileNameToReportInLogMsg, "Importing entity " + e.getName() + " defined under directory " +
                                            e.getDirectory() + ", could not add file entry for file " + fe.getPath() + ". Error message is " + 
                                            MetadataUtil.getExceptionMessage(ex), ex);                               
                               continue;
                         }
                     }
                  }
                  addedAtLeastOneFileEntry = true;
               }
               else {
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "Fileset for entity " + e.getName() + 
                        " defined under directory " + e.getDirectory() + " has an empty file entry");
               }
            }
            // A fileset with no usable entry is not saved and no fileset id is set. Without that
            // id the upload after the entity save is skipped too.
            if ( addedAtLeastOneFileEntry ) {
               if (!(sm instanceof StorageManagerImpl)) {
                  throw new SwlibMetadataException("Unknown implementation of StorageManager used, cannot save fileset for entity " +
                        e.getName() + ", under directory " + e.getDirectory());
               }

               String guid = null;
               StoragePluginType spt = fileSet.getStoragePluginType();
               try {
		  // OMS and AGENT filesets are saved through saveFileSetEx
		  if ( StoragePluginType.OMS.equals(spt) || StoragePluginType.AGENT.equals(spt) ) {
		     // OMS and agent filesets are saved with saveFileSetEx, which returns the saved
		     // fileset. Reassigning fileSet means the later upload works on that returned object.
		     fileSet = ((StorageManagerImpl)sm).saveFileSetEx(fileSet);
		     guid = fileSet.getGUID();
		  }
		  else
                     guid = ((StorageManagerImpl)sm).saveFileSet(fileSet);
               }
               catch (StorageException exp) {
                  throw new SwlibMetadataException("Error saving fileset for entity " +
                        e.getName() + ", under directory " + e.getDirectory(), exp);
               }
	       // The fileset id has to be on the entity before saveEntity so that the saved revision
	       // refers to it.
	       le.setFileSetId(guid);
            }
            else { 
               m_logMsg.addWarning(fileNameToReportInLogMsg, "entity " + e.getName() + 
                     ", under directory " + e.getDirectory() + " does not have a single usable fileentry");
            }
         }
      }

      boolean fileExists = false;
      // A blank or missing binary path counts as no binary. fileExists also requires that the file
      // resolves inside the base directory.
      if (filepath != null && !filepath.equals(""))
      {
         fileExists = fileExists(filepath);
      }

      String alreadyLoadedPath = null;
      boolean needToAddInFilePathMap = false;

      if (fileExists)  
      {
         // Status names come from defineStatusParams. A missing status, like an unknown one,
         // becomes 4 (Ready).
         if (e.getStatus() != null) {
            le.setStatus(getStatus(e.getStatus()));
         }
         else {
            le.setStatus(4);
         }

         //if fileExist is true for the revision for which it is
         //uploaded, then ensure it is loaded only once. Hence use
         //m_alreadyLoadedFilepath to check before uploading.
         alreadyLoadedPath = (String)m_alreadyLoadedFilepath.get(filepath);

         if (alreadyLoadedPath == null) {
            try {
               needToAddInFilePathMap = setBinary(le,e);                     
            }
            catch (IOException exp) {
               // The path is converted to the platform separator only to make the error message
               // readable. The import then ends with an exception.
               String sep = System.getProperty("file.separator");
               if (sep.equals("\\"))
               {
                  filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
               }
               else
               {
                  filepath = filepath.replaceAll(FILE_SEP, sep);
               }
               throw new SwlibMetadataException("Error when associating binary with entity " + e.getName() + 
                     " under directory " + e.getDirectory() + ". Could not read file " + filepath, exp);
            }
         }
         else {
            needToAddInFilePathMap = true;
         }                 
      }
      else {
         // if an original entity exists in the repository then share the binary
         // with the latest revision of that entity
         if (originalEntityExists) {
            // With no binary file of its own, a new revision of an existing entity takes the
            // previous revision's file name. A blank previous upload status becomes Pending.
            m_logger.finest("'" +  e.getName() + "' entity, present under '" + e.getDirectory() + 
                  "' directory, would share binary with the latest revision present in the repository.");
            le.setRevProperty(FILENAME_KEY,originalFilename);
            if (originalUploadStatus != null && !originalUploadStatus.equals("")) {
               le.setRevProperty(UPLOAD_STATUS_KEY, originalUploadStatus);
            }
            else {
               le.setRevProperty(UPLOAD_STATUS_KEY, STATUS_PENDING_KEY);
            }               
         }
         else if (filepath != null && !filepath.equals("")) {
            // The missing binary adds a warning to the list reported after the commit. The entity
            // is still saved, with upload status Pending and status 0 (Incomplete).
            m_warningMsgs.add("Could not find '" + filepath + "' binary file, " +
                  "associated with '" + e.getName() + "', defined under '" +
                  e.getDirectory() + "' directory. Upload and entity status will be updated to Pending and Incomplete respectively." );
            le.setRevProperty(FILENAME_KEY,null);
            le.setRevProperty(UPLOAD_STATUS_KEY, STATUS_PENDING_KEY);
            le.setStatus(0);
         }
         else {
            // With no binary at all, the upload status is NotRequired only when the type metadata
            // does not require an upload and no file entry was added; otherwise it is Done. In
            // both cases the configure status is Complete.
            boolean needUpload = isFileUploadRequired(e);
            if (!needUpload && !addedAtLeastOneFileEntry) {
               UploadStatusType notRequired = UploadStatusType.getNotRequired();
               ResourceKey notRequiredRk = notRequired.getKey();
               String notRequiredString = notRequiredRk.toString();
               le.setRevProperty(UPLOAD_STATUS_KEY, notRequiredString );
            } else { 
	       UploadStatusType done = UploadStatusType.getDone();
  	       ResourceKey doneRk = done.getKey();
	       String doneString = doneRk.toString();
	       le.setRevProperty(UPLOAD_STATUS_KEY, doneString );
            }
            ConfiguredStatusType complete = ConfiguredStatusType.getComplete();
            ResourceKey completeRk = complete.getKey();
            String completeString = completeRk.toString();
            le.setRevProperty("configure_status", completeString );

            le.setRevProperty(FILENAME_KEY,null);
            if (e.getStatus() != null) {
               le.setStatus(getStatus(e.getStatus()));
            }
            else {
               le.setStatus(4);
            }
         }
      }

      // Encrypted secrets are cleared before setSecretProps, so only properties read from the
      // wallet for this definition reach the entity.
      le.setEncryptedSecretProperties(null);
      setSecretProps(le,e);


      // The saved entity carries the id and revision that the URN, uploads, attachments, comments
      // and file path maps all need, so every step below uses it.
      le = m_svc.saveEntity(le);

      String entityGuid = le.getId();
      String revisionString = le.getRevision();

      ComponentURN cu = null;
      // Failing to build the URN after the save skips uploads, attachments, comments and reference
      // registration for this entity, although the entity itself is already saved.
      try {
         cu = 
            ComponentImplUtil.makeComponentUrn(componentType, 
                  componentSubtype, 
                  entityGuid, 
                  revisionString);
      }
      catch(ComponentException ce) {
         m_logMsg.addError(fileNameToReportInLogMsg, "Error making URN for " + msg +
               ". Cause = " + MetadataUtil.getExceptionMessage(ce), ce);
         return;          
      }

      //Upload files to the file set if required.
      String fileSetGuid = le.getFileSetId();
      // The order of the && matters. spFromXml is null when no fileset is defined and is
      // dereferenced only after addedAtLeastOneFileEntry, which can be true only once the plugin
      // has been resolved. Read-only plugins refer to existing files and get no upload.
      if ( fileSetGuid != null && addedAtLeastOneFileEntry && spFromXml.isWriteable() )
         uploadToFileSet(e, cu, fd, fileNameToReportInLogMsg, msg, hasReferences, fileSet, fileSetGuid, componentSubtype, componentType );


      AttachmentsDef ad = e.getAttachments();
      if ( ad != null ) { 
         List<AttachmentDef> attachmentList = ad.getAttachment();
         if ( attachmentList != null ) {
            for ( AttachmentDef attachment : attachmentList ) {
               attachment.getAdded();
               AttachmentFileDef afd = attachment.getFile();
               if ( afd != null ) { 
                  String fileName = afd.getFilename();
                  if ( fileName != null && !"".equals(fileName) ) { 
                     String srcFileName = afd.getSrcFilename();
                     if ( srcFileName != null && !"".equals(srcFileName) ) { 

                        String contentType = afd.getContentType();
                        Boolean hiddenBoolean = attachment.isHidden();
                        boolean hidden = false;
                        if ( hiddenBoolean != null )
                           hidden = hiddenBoolean.booleanValue(); 
                        // The attachment source is resolved against the base directory and
                        // rejected when its canonical path lies outside it, e.g. "../other/x.txt".
                        String fileToRead = m_baseDir + File.separator + srcFileName;
                        File f = new File(fileToRead);
                        if ( !isUnderBaseDir(f) ) {
                           m_logMsg.addError(fileNameToReportInLogMsg, "Error when associating attachment with " + msg +
                                 ". File " + fileToRead + " is outside the base directory " + m_baseDir);
                           continue;
                        }
                        // A missing file has length 0 here, passes the size check, and then fails
                        // when opened. A 6,000,000-byte file is over 5242880 and is skipped with
                        // an error.
                        long fileToReadSize = f.length();
                        // attachments are limited to 5MB
                        if ( fileToReadSize > 5242880 ) { 
                           m_logMsg.addError(fileNameToReportInLogMsg, "Size of attachment " + fileName + " too large for " + msg);
                           continue;
                        }
                        FileInputStream fis = null;
                        try {
                           fis = new FileInputStream(f );
                        }
                        catch (FileNotFoundException err) {
                           m_logMsg.addError(fileNameToReportInLogMsg, "Error when associating attachment with " + msg +
                                 "." + " Could not read file " + fileToRead + ". Cause = " + MetadataUtil.getExceptionMessage(err), err);
                           continue;
                        }
                        try { 
                           // In the Oracle context attachments are written straight through
                           // AttachmentDAO with the entity id. Otherwise they go through the
                           // component manager with the URN. Failures are logged and the next
                           // attachment is processed.
                           if ( MetadataUtil.isOracleContext() ) { 
                              ProvisionContext context = ProvisioningRequest.getContext();
                              AttachmentDAO dao = new AttachmentDAO(context);
                              dao.addAttachment( entityGuid, revisionString, fileName, fis, contentType, hidden);
                           } else {
                              m_componentManager.addAttachment(cu, revisionString, fileName, fis, contentType, hidden);
                           }
                        } catch(Exception ce) {
                           m_logMsg.addError(fileNameToReportInLogMsg, "Error adding attachment to " + msg + 
                                 ". Cause = " + MetadataUtil.getExceptionMessage(ce), ce);
                        }
                        finally {
                           // The stream is closed whether the add succeeded or not. A failure to
                           // close is ignored.
                           try {
                              fis.close();
                           }
                           catch(IOException e1) {}
                        }
                     } else { 
                         m_logMsg.addError(fileNameToReportInLogMsg, "No srcFilename specified in attachment for " + msg);
                     }
                  } else { 
                     m_logMsg.addError(fileNameToReportInLogMsg, "No filename specified in attachment for " + msg);
                  }
               } else { 
                  m_logMsg.addError(fileNameToReportInLogMsg, "No File specified in attachment for " + msg);
               }
            }
         }
      }

      CommentsDef commentsDef = e.getComments();
      if ( commentsDef != null ) { 
         List<CommentDef> commentDefList = commentsDef.getComment();
         if ( commentsDef != null && commentDefList.size() > 0 ) {
            // Comments with null text are skipped. Like attachments, they use the DAO in the
            // Oracle context and the component manager otherwise, and a failing comment does not
            // stop the others.
            for ( CommentDef commentDef : commentDefList ) { 
               commentDef.getAdded();
               String text = commentDef.getText();
               if ( text != null ) { 
                  try {
                     if ( MetadataUtil.isOracleContext() ) { 
                        ProvisionContext context = ProvisioningRequest.getContext();
                        CommentDAO dao = new CommentDAO(context);
                        dao.addComment( entityGuid, revisionString, text);
                     } else { 
                        m_componentManager.addComment(cu, revisionString, text);
                     }
                  }
                  catch(Exception ex) {
                     m_logMsg.addError(fileNameToReportInLogMsg, "Error adding comment to  " + msg +
                           ". Cause = " + MetadataUtil.getExceptionMessage(ex), ex);
                  }
               }
            }
         }
      }

      if (needToAddInFilePathMap) {
         if (alreadyLoadedPath == null) {
            // Example: entities X and Y, each at revision 1, both name "bin/a.zip". X stores
            // "bin/a.zip" → "idX_1" in the loaded-path map, and Y then stores "idY_1" → "idX_1" in
            // m_filepathMap.
            m_alreadyLoadedFilepath.put(filepath, le.getId() + "_" + le.getRevision());
         }
         else {
            m_filepathMap.put(le.getId() + "_" + le.getRevision(), alreadyLoadedPath);
         }
      }

      String urn = e.getUrn();
      if (urn != null && !urn.equals(""))
      {
         // Entities with a urn are registered under it, others under their name. Two entities with
         // the same name in different directories therefore replace each other as reference
         // targets, and only entities processed earlier can be referenced.
         m_alreadyLoaded.put(urn, le);          
         m_urnEntityMap.put(urn, le);          
      }
      else
      {
         m_alreadyLoaded.put(le.getName(), le);
      }

      m_logger.info(" EntityDef, \"" + e.getDirectory() + "/" + e.getName() +  
            " (" + le.getRevision() + ")\" created in the repository.");

      String path = e.getDirectory() + "/" + e.getName();
      try {
         // The entity is looked up again by its internal path directory/name. Only on success is
         // its URN added to the list returned by getEntityURNs.
         URN thisUrn = m_componentManager.getURNForInternalPath(path);
         m_logger.info("Entity " + path + " successfully imported into repository");
         m_entityUrns.add(thisUrn);
      }
      catch(Exception ex) {
         m_logMsg.addError(fileNameToReportInLogMsg, "Error getting component " + path +
               " from Software Library after import : " + 
               MetadataUtil.getExceptionMessage(ex), ex);
         return;          
      }
   }        

   /**
    * Uploads the file entries of a just-saved entity, either by streaming local files now or, in
    * lazy mode, by recording where each file sits on the source host. Errors are logged and end
    * only this entity's upload.
    */
   private void uploadToFileSet(EntityDef e, ComponentURN cu, 
                                FilesetDef fsDef, String fileNameToReportInLogMsg, 
                                String msg, boolean hasReferences, FileSet fs, String filesetGuid, 
				ComponentSubtype componentSubtype, ComponentType componentType ) throws SwlibMetadataException { 

      FileTransferManagerFactory ftmf = FileTransferManagerFactory.getInstance();
      FileTransferManager ftm = null;
      boolean atLeastOneUploadableFileEntry = false;
      try {
         ftm = ftmf.getFileTransferManager();
      } catch ( TransferException ex ) {
         m_logMsg.addError(fileNameToReportInLogMsg, "Error getting file transfer manager to upload files for " + msg + 
               ". Cause : " + MetadataUtil.getExceptionMessage(ex), ex);
         return;          
      }
      // The non-lazy path opens one stream per file entry, keyed by entry path, and hands the
      // whole map to the transfer manager in one upload.
      if ( m_lazy == false ) { 
         Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
         List<FileInputStream> openedStreams = new ArrayList<FileInputStream>();
         for (FileEntryDef feDef : fsDef.getFileEntry()) {
            String suSrc = feDef.getSuSourcePath();
            String srcFileRelPath = feDef.getSourcePath();
            // Self-update entries were linked to existing file entries when the fileset was built,
            // so there is nothing to stream for them.
            if ( m_isSelfUpdate && suSrc != null ) {
               // no need to upload this file


            } else { 
               String fePath = feDef.getPath();
               String fileToRead = m_baseDir + File.separator + srcFileRelPath;              
               File f = new File(fileToRead);
               // The length is read before the checks below. A missing file yields 0 and then
               // fails when opened.
               long fileToReadSize = f.length();              
               // A single entry outside the base directory, or one that cannot be opened or
               // prepared, closes every stream opened so far and returns, so none of this entity's
               // files are uploaded.
               if ( !isUnderBaseDir(f) ) {
                  m_logMsg.addError(fileNameToReportInLogMsg, "Error when associating binary with entity " + e.getName() +
                        " under directory " + e.getDirectory() + ". File " + fileToRead + " is outside the base directory " + m_baseDir);
                  closeStreams(openedStreams);
                  return;
               }
               FileInputStream fis = null;
               try {
                  fis = new FileInputStream(f );
               }
               catch (FileNotFoundException err) {
                  m_logMsg.addError(fileNameToReportInLogMsg, "Error when associating binary with entity " + e.getName() + 
                        " under directory " + e.getDirectory() + ". Could not read file " + fileToRead, err);
                  closeStreams(openedStreams);
                  return;
               }
               // Recorded so that a failure on a later entry can close the streams already opened.
               openedStreams.add(fis);
               FileEntryStreamUploadInfo fesui = null;
               try { 
                  fesui = ftm.createFileEntryStreamUploadInfo(fePath, fis, fileToReadSize, null, null);
               } catch (TransferException ex ) { 
                  m_logMsg.addError(fileNameToReportInLogMsg, "Error preparing for upload fiel " + fePath + " for " + msg + 
                        ". Cause : " + MetadataUtil.getExceptionMessage(ex), ex);
                  closeStreams(openedStreams);
                  return; 
               }
               streamMap.put(fePath, fesui);   
               atLeastOneUploadableFileEntry = true;

            }
         }
         if ( atLeastOneUploadableFileEntry ) { 
            FileSetStreamUploadInfo fsUploadInfo = null;
            try {
               fsUploadInfo = ftm.createFileSetStreamUploadInfo(cu, streamMap);
            } catch ( TransferException ex ) { 
               m_logMsg.addError(fileNameToReportInLogMsg, "Error uploading files for " + msg +
                     ". Cause : " + MetadataUtil.getExceptionMessage(ex), ex);
               return;
            }
            try {
        	long startTime = System.nanoTime();
                Exception uploadFilesException = null; 
                Component comp = null;               
               try {
		  // In the Oracle context the upload goes straight to the transfer manager with the saved
		  // fileset. Otherwise the component manager uploads by URN. Both need the concrete Impl
		  // classes.
		  if ( MetadataUtil.isOracleContext() ) {
		     comp = ((FileTransferManagerImpl)ftm).doUploadInternal(fsUploadInfo, fs, false, hasReferences, false );
		  } else {
                     comp = ((ComponentManagerImpl)m_componentManager).uploadFiles(fsUploadInfo, hasReferences);
		  }
               } catch ( Exception ufe ) {
                  // A failed upload sets the saved entity's status to 0 (Incomplete) before
                  // rethrowing. The outer catch then logs the error.
                  String entityGuid = cu.getGuid();
                  String rev = cu.getVersion();
                  m_svc.updateEntityStatus(entityGuid, rev, 0);                       
                  // rethrow the exception
                  uploadFilesException = ufe;
                  throw ufe;
               }
               // Outside the Oracle context and without references, and only for types whose
               // metadata requires an upload, the saved fileset is reloaded. Its status must be
               // READY, or the entity is set to status 0 (Incomplete).
               if ( !hasReferences  && !MetadataUtil.isOracleContext() ) { 
            	  // the fileset status is only checked when upload is required for this component type
            	  boolean uploadRequired = false;
		  if (componentSubtype!=null)
            	 uploadRequired = componentSubtype.getMetadata().getUploadRequired();
		  else
		     uploadRequired = componentType.getMetadata().getUploadRequired();
		  if ( uploadRequired ) { 
            	     // If the fileset status is not READY then the file upload has
            	     // failed, so set the entity's status to incomplete
            	     boolean filesetReady = false;
            	     FileSet fileSet = null;
                     StorageManagerFactory smf = StorageManagerFactory.getInstance();
                     StorageManager sm = null;
                     try {
                        sm = smf.getStorageManager();
                     }
                     catch (StorageException exp) {
                        throw new SwlibMetadataException(
                              "Error in getting fileset of " + msg + ": cannot create StorageManager", exp);
                     }
                     try {
                        fileSet = ((StorageManagerImpl)sm).getFileSet( filesetGuid);
                     }
                     catch (StorageException exp) {
                        m_logMsg.addError(fileNameToReportInLogMsg, "While importing entity " + msg +
                              ", error : cannot get fileset : " + MetadataUtil.getExceptionMessage(exp), exp);
                        return;
                     }
            	     if ( fileSet != null ) {
            	        FileSetStatusType fsst = fileSet.getStatus();
            	        if ( FileSetStatusType.READY.equals(fsst) ) 
            	           filesetReady = true;
            	     }
            	     if ( !filesetReady ) {
            		String entityGuid = cu.getGuid();
            		String rev = cu.getVersion();
            		m_svc.updateEntityStatus(entityGuid, rev, 0);
            	     }
            	  }
               }
            	
        	// Elapsed upload time in nanoseconds is added to a running total on the Oracle
        	// provision context. Failures here are logged at fine level and do not affect the
        	// import.
        	long endTime = System.nanoTime();
        	long totalTime = (endTime - startTime);
        	try {
        	ProvisionContext opc = ProvisioningRequest.getContext();
        	if ( opc instanceof OracleProvisionContext ) {
        	   ((OracleProvisionContext)opc).m_uploadTime += (totalTime);
        	   if ( m_logger.isFineEnabled() ) { 
        	      m_logger.fine("Dajv5Riz Polw9Xyik : total time for upload so far = "
        			 + ((OracleProvisionContext)opc).m_uploadTime );
        	   }
        	 }
        	}catch(Exception ex) { 
          	   m_logger.fine("Could not update total time for upload");
        	}
            }
            catch (Exception ce) {
               m_logMsg.addError(fileNameToReportInLogMsg, "Error uploading files for " + msg +
                     ". Cause = " + MetadataUtil.getExceptionMessage(ce), ce);
               return;
            }
         }
      } else { 
         // lazy upload: collect the location upload info for a later transfer
         Map<String, FileEntryLocationUploadInfo> pathMap = new HashMap<String, FileEntryLocationUploadInfo>();
         for (FileEntryDef feDef : fsDef.getFileEntry()) {
            String fePath = feDef.getPath();
            String srcFileRelPath = feDef.getSourcePath();
            FileEntryLocationUploadInfoImpl feluii = new FileEntryLocationUploadInfoImpl(fePath, m_srcHostBaseDir + "/swlib/" + srcFileRelPath, 0, null, null);
            pathMap.put(fePath, feluii);
            atLeastOneUploadableFileEntry = true;            
         }
         if ( atLeastOneUploadableFileEntry ) { 
            // One location upload info per entity, built from the source and destination hosts and
            // credentials, is appended to m_uploadLocInfo. That list is created on first use and
            // read back through getUploadLocInfo.
            FileSetLocationUploadInfo fsluii = new FileSetLocationUploadInfoImpl(cu, pathMap, m_srcHost, m_srcHostCredGuid, m_destinationOMSHost, m_destinationOMSCredGuid, null );
            if ( m_uploadLocInfo == null ) 
               m_uploadLocInfo = new ArrayList<FileSetLocationUploadInfo>();
            m_uploadLocInfo.add(fsluii);
         }
      }



   }

   /**
    * A stream that fails to close is ignored so that the remaining streams still get closed.
    */
   private void closeStreams(List<FileInputStream> streams) {
      for ( FileInputStream s : streams ) {
         try {
            s.close();
         }
         catch(IOException ex) {}
      }
   }

   /**
    * Normalizes maturity to a MAT_ value: null or "" becomes "MAT_Untested" and "Beta" becomes
    * "MAT_Beta". Anything not Untested, Beta or Production throws, e.g. "Alpha" becomes
    * "MAT_Alpha" and is rejected.
    */
   private String checkMaturity(String inMaturity)
   {
      String maturity = inMaturity;
      if (maturity == null || maturity.equals(""))
      {
         maturity = "MAT_Untested";
      }
      else if (!maturity.startsWith("MAT_"))
      {
         maturity = "MAT_" + maturity;
      }

      if (!maturity.equals("MAT_Untested") && !maturity.equals("MAT_Beta") && 
            !maturity.equals("MAT_Production") )
      {
         throw new IllegalArgumentException("Invalid maturity status " + inMaturity);
      }

      return maturity;    
   }

   /****
    * Method to get the references
    * @param le
    * @param e
    */
   private boolean setReferences(LibraryEntity le, 
         EntityDef e)
   throws SwlibMetadataException
   {
      // Returns true when at least one reference was set. The result later tells the upload step
      // whether to pass hasReferences and whether to run the fileset status check.
      boolean hasReferences = false;
      //<references>
      ReferencesDef refType = e.getReferences();
      if (refType == null)
      {
         return hasReferences;
      }

      //<reference>
      List<ReferenceDef> references = refType.getReference();
      if (references == null)
      {
         return hasReferences;
      }

      // In the Oracle context a metadata plugin may not define references. Any reference then
      // fails the whole import.
      if ((references.size() > 0) && MetadataUtil.isOracleContext() && 
            MetadataUtil.isMP(m_emPlugin) )
      {
         throw new SwlibMetadataException("Defining references is not allowed for metadata plugins");
      }

      List libraryReferences = new ArrayList();
      Iterator<ReferenceDef> iter = references.iterator();
      while (iter.hasNext())
      {
         ReferenceDef ref = iter.next();
         String name = ref.getName();
         String type = ref.getType();
         String value = ref.getValue();
         LibraryEntity refEntity = null;

         // An empty reference value throws, and so does one that matches no entity processed
         // earlier in this importer. Both end the import rather than skipping the entity.
         if (value == null || value.equals(""))
         {
            throw new SwlibMetadataException("The entity with id " + 
                  value + " does not exist in the Software Library");
         }
         else
         {
            // The value is looked up among entities already processed, by urn or, for entities
            // without one, by name. A reference to an entity defined later in the list is not
            // found.
            if (m_alreadyLoaded != null)
            {
               refEntity = 
                  (LibraryEntity)m_alreadyLoaded.get(value);
            }
         }
         LibraryReference lr = new LibraryReference(name, type);

         if (refEntity != null)
         {
            // The reference records the target's saved id and revision, so it points at the
            // revision created in this run.
            lr.setId(refEntity.getId());
            lr.setRevision(refEntity.getRevision());
         }
         else
         {
            throw new SwlibMetadataException("Error occurred while setting reference " + name + ", " +
                  "for entity " + e.getName() + ", defined under directory " + e.getDirectory());
         }

         libraryReferences.add(lr);
         hasReferences = true;
      }

      // Called even when the list is empty, so an empty References element leaves the entity with
      // an empty reference list.
      le.setReferences(libraryReferences);    
      return hasReferences;

   }

   /****
    * Set the id of the EM plugin in the entity
    * @param fileNameToReportInLogMsg 
    * @param le
    * @param e
    * @throws SwlibMetadataException
    */
   private void setPluginInfo(String fileNameToReportInLogMsg, LibraryEntity le, 
         EntityDef e)
   throws SwlibMetadataException
   {
      // Only in the Oracle context with a plugin set is the plugin id written to the entity.
      // Otherwise the entity's plugin id is not touched.
      if ( m_emPlugin != null && MetadataUtil.isOracleContext() ) {
         // Add plugin info
         EMPluginId pluginIdObj = m_emPlugin.getPluginId();
         if ( pluginIdObj != null ) {
            le.setPluginId(pluginIdObj.toString());
         }
      }

   }

   private void setDocuments(String fileNameToReportInLogMsg,
         LibraryEntity le, EntityDef e, ComponentType componentType, 
         ComponentSubtype componentSubtype)
   throws SwlibMetadataException
   {

      EntityDef.Documents docType = e.getDocuments();
      String msg = getMessageFromEntityDef(e);

      // The deprecated Documents element still works but adds a warning. Each document's value is
      // a file path read relative to the base directory.
      if ( docType != null ) {
         m_logMsg.addWarning(fileNameToReportInLogMsg, "Documents element is deprecated. But it is used in entity "
               + e.getName() + " defined under directory "
               + e.getDirectory() + 
               ". Use ConfigProps and EntityProperties elements to define configuration properties and entity properties respectively.");
         List documents = docType.getDocument();
         // This return leaves the whole method, so when Documents has no document list, the
         // dictionary, config properties and entity properties below are not processed.
         if (documents == null) return;

         Iterator iter = documents.iterator();
         while(iter.hasNext())
         {
            Document doc = (Document)iter.next();
            //value will contain the filepath
            String filepath = doc.getValue();
            setDocumentFromFilePath(le, e, filepath, doc.getName(), doc.getReference());
         }
      }

      // The dictionary file is stored as the "dictionary" document only if it parses against the
      // type's or subtype's base dictionary.
      PropDictDef pdd = e.getDictionary();
      PropertyDictionary validDict = null;
      if ( pdd != null ) { 
         String fileName = pdd.getFilename();
         // check if the dictionary is valid
         validDict = validateAndGetPropDict(fileName, componentType, componentSubtype, msg, fileNameToReportInLogMsg);
         if ( validDict != null )
            setDocumentFromFilePath(le, e, fileName, "dictionary", null);
      }

      ConfigPropsDef cpd = e.getConfigProps();
      if ( cpd != null ) {         
         String fileName = cpd.getFilename();
         // Config properties are stored as the "properties" document only when a valid dictionary
         // exists and the properties parse against it. Otherwise they are silently left out.
         if ( validDict != null ) { 
            PropertySetter validPs = 
               validateAndGetPropSetter(fileName, validDict, msg, fileNameToReportInLogMsg);
            if ( validPs != null )
               setDocumentFromFilePath(le, e, fileName, "properties", null);
         }
      }

      EntityPropertiesDef epsDef = e.getEntityProperties();
      Map<String, String> parsedEP = 
         new HashMap<String, String>();
      if ( epsDef != null ) {
         List<EntityPropertyDef> epDefList = 
            epsDef.getEntityProperty();
         // A later property with the same name replaces an earlier one. A property without a name
         // is skipped with a warning, and deprecated attributes only add warnings.
         for ( EntityPropertyDef epDef : epDefList ) { 
            if ( epDef != null ) { 
               String name = epDef.getName();
               String value = epDef.getValue();
               if ( epDef.getNameNlsid() != null ) 
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "nameNlsid attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( epDef.getType() != null )
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "type attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( epDef.isHidden() != null )
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "hidden attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( epDef.isSearchable() != null )
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "searchable attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( name == null || "".equals(name) ) { 
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "name attribute in"
                        +" EntityProperty element is not specified but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               }
               else { 
                  parsedEP.put(name, value);            
               }
            }
         }
      }
      le.setParsedEntityProperties(parsedEP);

      EntityPropertiesDef epsDef1 = e.getEntityProperties();
      Map<String, String> parsedEP1 = 
         new HashMap<String, String>();
      if ( epsDef1 != null ) {
         List<EntityPropertyDef> epDefList = 
            epsDef1.getEntityProperty();
         for ( EntityPropertyDef epDef : epDefList ) { 
            if ( epDef != null ) {
               String name = epDef.getName();
               String value = epDef.getValue();
               if ( epDef.getNameNlsid() != null )
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "nameNlsid attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( epDef.getType() != null )
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "type attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( epDef.isHidden() != null )
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "hidden attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( epDef.isSearchable() != null )
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "searchable attribute in"
                        +" EntityProperty element is deprecated but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               if ( name == null || "".equals(name)) { 
                  m_logMsg.addWarning(fileNameToReportInLogMsg, "name attribute in"
                        +" EntityProperty element is not specified but it is used in entity "
                        + e.getName() + " defined under directory "
                        + e.getDirectory());
               }
               else {  
                  parsedEP1.put(name, value);            
               }
            }
         }
      }
      le.setParsedEntityProperties(parsedEP1);

   }

   private void setDocumentFromFilePath(LibraryEntity le, EntityDef e,
         String filepath, String docName, String reference)
   throws SwlibMetadataException {

      // FILE_SEPARATOR tokens become the platform separator before reading. A read failure,
      // including a path outside the base directory, throws and ends the import.
      String sep = System.getProperty("file.separator");
      if (sep.equals("\\")) {
         filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
      } else {
         filepath = filepath.replaceAll(FILE_SEP, sep);
      }
      String fileContent = null;
      try {
         fileContent = readFile(filepath);
      } 
      catch (IOException exp) {
         throw new SwlibMetadataException("Error occurred while setting " +
               docName + "document for entity " + e.getName() + ", defined under directory " +
               e.getDirectory() + ". Could not read file " + filepath, exp);
      }

      // A document naming a reference is stored on that LibraryReference. A null, empty or
      // unmatched reference name stores it on the entity itself.
      LibraryReference lr = getRef(le, reference);
      if (lr != null) {
         lr.setDocument(docName, fileContent);
      }
      else {
         le.setDocument(docName, fileContent);
      }
   }

   /**
    * Returns the parsed properties, or null when the file cannot be read (logged as an error) or
    * does not parse (logged as a warning). A null result keeps the file from being stored.
    */
   private PropertySetter validateAndGetPropSetter(String filepath, PropertyDictionary dict, 
         String msg, String fileNameToReportInLogMsg) 
   throws SwlibMetadataException {
      String fileContent = null;
      try {
         fileContent = readFile(filepath);
      }
      catch(IOException exp) {
         m_logMsg.addError(fileNameToReportInLogMsg, "Error occurred while checking validity of configuration " +
               "properties for " + msg + ". Could not read file " + filepath + " - " +
               MetadataUtil.getExceptionMessage(exp), exp);
         return null;
      }
      PropertySetter propSetter = null;
      try { 
         propSetter = dict.getProperties(fileContent);
         return propSetter;
      } catch(Exception e) {
         m_logMsg.addWarning(fileNameToReportInLogMsg, "Configuration properties XML for " 
               + msg +  " is invalid - " + MetadataUtil.getExceptionMessage(e));
         return null;
      }      
   }

   /**
    * Validates a dictionary file against the base dictionary of the subtype when there is one,
    * otherwise of the top-level type. Any failure is logged and returns null.
    */
   private PropertyDictionary validateAndGetPropDict(String filepath, ComponentType componentType, ComponentSubtype componentSubtype, 
         String msg, String fileNameToReportInLogMsg) 
   throws SwlibMetadataException {
      String fileContent = null;
      try {
         fileContent = readFile(filepath);
      }
      catch(IOException exp) {
         m_logMsg.addError(fileNameToReportInLogMsg, "Error occurred while checking validity of configuration " +
               "property dictionary for " + msg + ". Could not read file " + filepath + " - " +
               MetadataUtil.getExceptionMessage(exp), exp);
         return null;
      }
      PropertyDictionary dict = null;
      if ( componentSubtype != null ) {
         ComponentTypeMetadata ctm = null;
         try {
            ctm = componentSubtype.getMetadata();
         }
         catch(ComponentException e ) {
            m_logMsg.addError(fileNameToReportInLogMsg, 
                  "Error occurred while checking validity of configuration property dictionary for " +
                  msg + ". Could not get subtype metadata " + componentSubtype.getInternalName() + 
                  " - " + MetadataUtil.getExceptionMessage(e), e);
            return null;
         }
         if ( ctm == null) {
            m_logMsg.addError(fileNameToReportInLogMsg, 
                  "Error occurred while checking validity of configuration " +
                  "property dictionary for " + msg + ". Could not find subtype " +
                  componentSubtype.getInternalName());
            return null;
         }
         dict = ctm.getPropertyDictionary();
      } else { 
         ComponentTypeMetadata ctm = null;
         try {
            ctm = componentType.getMetadata();
         }
         catch(ComponentException e ) {
            m_logMsg.addError(fileNameToReportInLogMsg, 
                  "Error occurred while checking validity of configuration property dictionary for " +
                  msg + ". Could not get top-level type metadata for " +
                  componentType.getInternalName() + " - " + MetadataUtil.getExceptionMessage(e), e);
            return null;
         }
         if ( ctm == null) {
            m_logMsg.addError(fileNameToReportInLogMsg, 
                  "Error occurred while checking validity of configuration " +
                  "property dictionary for " + msg + ". Could not find top-level type " +
                  componentType.getInternalName());
            return null;
         }
         dict = ctm.getPropertyDictionary();         
      }
      PropertyDictionary newDict = null;
      try {
         // newDictionary parses the file's XML against the base dictionary. Any exception from it
         // counts as invalid XML and adds a warning, not an error.
         newDict = dict.newDictionary(fileContent);
         return newDict;
      } catch(Exception e) {
         m_logMsg.addWarning(fileNameToReportInLogMsg, "Configuration property dictionary XML for "
               + msg + " is invalid - " + MetadataUtil.getExceptionMessage(e));
         return null;
      }      
   }

   /****
    * Process the parameters for an EntityDef and sets them in the library
    * entity
    * @param le
    * @param e
    */
   private void setParameters(LibraryEntity le, EntityDef e) 
   {

      EntityDef.Parameters paramType = e.getParameters();
      if (paramType == null) return;

      List<Parameter> parameters = paramType.getParameter();
      if (parameters == null) return;

      // Parameters flagged as revision-level go into revision properties, the others into entity
      // properties.
      for (Parameter parameter : parameters)
      {
         //If revision is true
         if (parameter.isRevision()) 
         {
            le.setRevProperty(parameter.getName(), parameter.getValue());
         }
         else {
            le.setProperty(parameter.getName(), parameter.getValue());
         }
      }
      return;
   }

   /**
    * Matches by exact, case-sensitive reference name within the entity's current reference list
    * and returns the first match.
    */
   private LibraryReference getRef(LibraryEntity le, String refName) {
      if (refName != null && !refName.equals("")) {
         List l = le.getReferences();
         if (l != null) {
            Iterator it = l.iterator();
            while(it.hasNext()) {
               LibraryReference lr = (LibraryReference)it.next();
               if (lr.getName().equals(refName)) {
                  return lr;
               }
            }
         }
      }
      return null;
   }

   /**
    * Returns the raw binary path, or null when no Binary element exists.
    */
   private String getBinary(EntityDef e) {
      BinaryDef bin = e.getBinary();
      return(bin == null) ? null : bin.getValue();
   }


   /**
    * True only when the file exists and its canonical path lies inside the base directory, e.g.
    * "../x.zip" returns false even when that file exists.
    */
   private boolean fileExists(String filepath) {
      String sep = System.getProperty("file.separator");
      if (sep.equals("\\"))
      {
         filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
      }
      else
      {
         filepath = filepath.replaceAll(FILE_SEP, sep);
      }
      File file = new File(m_baseDir, filepath);

      if (file.exists() && isUnderBaseDir(file)) {
         return true;
      }
      else {
         return false;
      }
   }


   /**
    * Case-sensitive lookup in the status map. For example "Active" gives 1, while "active" or
    * "Retired" give the default 4 (Ready).
    */
   private int getStatus(String status) {
      if (m_status.get(status) != null) {
         return ((Integer)m_status.get(status)).intValue();
      }
      else {
         return 4;
      }
   }


   /****
    * Associates the binary file of the EntityDef with the library entity.
    * @param le
    * @param e
    * @return true if the binary was set or no binary is defined
    * @throws IOException
    * @throws SwlibMetadataException
    */
   private boolean setBinary(LibraryEntity le, EntityDef e) 
   throws IOException, SwlibMetadataException
   {
      // Returns true when data was set or no Binary element exists. A Binary element with an empty
      // path, any lazy import, or a missing file returns false; the missing-file case also marks
      // the entity Pending and status 0 (Incomplete).
      BinaryDef bin = e.getBinary();
      if (bin != null)
      {
         String filepath = bin.getValue();
         if ( filepath != null && !filepath.equals("")) {
            String sep = System.getProperty("file.separator");
            if (sep.equals("\\"))
            {
               filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
            }
            else
            {
               filepath = filepath.replaceAll(FILE_SEP, sep);
            }             
            if ( m_lazy == false ) { 
               File file = new File(m_baseDir, filepath);
               if (file.exists()) {                  
                  // The opened stream is handed to the entity with setData and is not closed here;
                  // reading it is left to whatever consumes the entity's data.
                  InputStream in = new BufferedInputStream(
                        new FileInputStream(file));
                  le.setData(in, bin.getType());                     
                  return true;              
               }
               else {            
                  le.setRevProperty(FILENAME_KEY,"");
                  le.setRevProperty(UPLOAD_STATUS_KEY,STATUS_PENDING_KEY);
                  le.setStatus(0);
                  return false;
               }               
            }
         }
         return false;
      }
      return true;
   }

   private void setSecretProps(LibraryEntity le, EntityDef e) throws SwlibMetadataException {
      // Secret properties come from cert/<urn>/ewallet.p12 under the base directory. Entities
      // without a urn, or imports without a cert directory, get none.
      String urn = e.getUrn();
      //Check if cert directory exists
      File certDir = new File(m_baseDir, "cert");
      if (certDir.exists() && urn != null) {
         //get the directory file
         File urnDir = new File(certDir, urn);
         File storeFile = new File(urnDir, "ewallet.p12");

         OracleWallet wallet = null;
         OracleSecretStore store = null;
         Enumeration en = null;
         String val = null;
         Map<String, String> clearMap = new HashMap<String, String>();

         if (storeFile.exists()) {
            // A wallet file with no password set throws and ends the import, so setPassword has to
            // be called beforehand when wallets are present.
            if (m_owPasswd == null) {
               throw new SwlibMetadataException(e.getName() + " entity, " +
                     "defined under " + e.getDirectory() + " directory refers to an Oracle " +
                     "Wallet. But the password given is null.");
            }
            InputStream in = null;

            try { 
               in = new FileInputStream(storeFile);
               wallet = new OracleWallet();
               // The wallet is opened from its path with the password. Every internal alias is
               // read and decoded with the platform default charset into clear-text name/value
               // pairs.
               wallet.open(storeFile.getPath(), m_owPasswd.toCharArray());
               store = wallet.getSecretStore();
               en = store.internalAliases();
               while(en.hasMoreElements()) {
                  String key = (String)en.nextElement();
                  val = new String(store.getSecret(key));
                  clearMap.put(key, val);
               }
            } 
            catch(FileNotFoundException exp) {
               throw new SwlibMetadataException(e.getName() + " entity, under " + e.getDirectory() +
                     " directory is referring to inaccessible " + storeFile.getPath() + " Oracle " +
                     "Wallet file", exp);
            }
            catch(OracleSecretStoreException exp) {
               throw new SwlibMetadataException("Could not open " + storeFile.getPath() + " Oracle " +
                     "Wallet file with the given password. " + e.getName() + " entity under " +
                     e.getDirectory() + " is referring to this wallet. Retry "+
                     "import with correct Oracle Wallet passowrd", exp);
            }
            catch(IOException exp) {
               throw new SwlibMetadataException("Could not open " + storeFile.getPath() + " Oracle " +
                     "Wallet file with the given password. " + e.getName() + " entity under " +
                     e.getDirectory() + " is referring to this wallet. Retry "+
                     "import with correct Oracle Wallet passowrd", exp);
            }
            finally {
               if (in != null) {
                  try {
                     in.close();
                  }
                  catch(Exception e1){}
               }
            }
         }
         // An empty wallet leaves the entity's clear-text secret properties unset.
         if (clearMap.size() > 0) {
            le.setClearTextSecretProperties(clearMap);
         }        
      }
   }

   /**
    * Both paths are canonicalized, so ".." parts and symbolic links are resolved first. The
    * separator appended to the base keeps "/data/base2/x" from matching base "/data/base". An
    * IOException counts as outside.
    */
   private boolean isUnderBaseDir(File file) {
      try {
         String base = new File(m_baseDir, ".").getCanonicalPath();
         if (!base.endsWith(File.separator)) {
            base = base + File.separator;
         }
         return file.getCanonicalPath().startsWith(base);
      }
      catch (IOException ex) {
         return false;
      }
   }

   /**
    * Reads a base-directory-relative file as UTF-8 text in 1000-character chunks. Paths outside
    * the base directory are rejected with IOException before anything is opened.
    */
   private String readFile(String filepath) throws IOException {
      if (!isUnderBaseDir(new File(m_baseDir, filepath))) {
         throw new IOException("File " + filepath + " is outside the base directory " + m_baseDir);
      }
      BufferedReader in = new BufferedReader(new InputStreamReader(
            new FileInputStream(
                  new File(m_baseDir, filepath)), Charset.forName("UTF-8") 
      ));
      StringWriter out = new StringWriter();
      char buffer[] = new char[1000];
      int read = 0;
      try {
         while( (read = in.read(buffer, 0, 1000)) > -1 ) {
            out.write(buffer, 0, read);
         }
         out.flush();
      }
      finally{
         in.close();    
      } 
      return out.toString();
   }


   /**
    * Status names as written in definitions, mapped to the numbers stored on the entity. No name
    * maps to 2.
    */
   private Map defineStatusParams() {
      Map status = new HashMap();
      status.put("Incomplete", new Integer(0));
      status.put("Active", new Integer(1));
      status.put("Inactive", new Integer(3));
      status.put("Ready", new Integer(4));
      return status;
   }


   private boolean isFileUploadRequired(EntityDef e) throws SwlibMetadataException {

      String type = null;
      String subtype = null;
      boolean result = false;

      // A type written as "A:B" is split into type and subtype. A type without a subtype in either
      // form leaves the result false.
      if (e.getType() != null) {
         if ( e.getType().indexOf(":") == -1) {
            type = e.getType();
            subtype = e.getSubtype();
         } else {
            String splitted[] = e.getType().split(":");
            type = splitted[0];
            subtype = splitted[1];
         }
      }

       // When the key lookups throw, the same check is repeated through MetadataManagerInternal
       // using internal names.
       try {
           ComponentType ct = ComponentType.fromKey(type);
           if (subtype != null) {
               ComponentSubtype cst = ct.getSubtypeFromKey(subtype);
               ComponentTypeMetadata ctm = cst.getMetadata();
               result = ctm.getUploadRequired();
            }
      } catch(Exception ex) {
           // fall back to the metadata manager to look up the subtype metadata
           m_logger.info("Exception in isFileUploadRequired : " +
                         MetadataUtil.getExceptionMessage(ex) );
           MetadataManagerInternal mmi = new MetadataManagerInternal();
           if (subtype != null) {
               ComponentType ct = mmi.getComponentTypeFromInternalName(type);
               ComponentSubtype cst = mmi.getComponentSubtypeFromInternalName(subtype);
               ComponentTypeMetadata ctm = mmi.getSubtypeMetadata(ct, cst);
               result = ctm.getUploadRequired();
           }
      }
      return result;
   }

   /**
    * These expose what m_logMsg collected during the run, keyed by the reported file name.
    */
   Map<String, MessagesForFile> getErrorsMap()
   {
      return m_logMsg.getErrorsMap();
   }
   Map<String, MessagesForFile> getWarningsMap()
   {
      return m_logMsg.getWarningsMap();
   }

   List<URN> getEntityURNs() {
      return m_entityUrns;
   }

   public boolean getSelfUpdate() {
      return m_isSelfUpdate;
   }

   public void setSelfUpdate(boolean isSelfUpdate) {
      m_isSelfUpdate = isSelfUpdate;
   }

   /**
    * Must be set together with setSelfUpdate(true) before importEntities runs; it is parsed as a
    * URN when the first self-update fileset is processed.
    */
   void setSelfUpdateCompUrn(String urn) {
      m_selfUpdateComponentUrn = urn;
   }
   /**
    * A missing mainfile attribute counts as false.
    */
   private boolean getMainFile(FileEntryDef fe) { 
      Boolean mainfileBoolean = fe.isMainfile();
      boolean mainfile = false;
      if ( mainfileBoolean != null )
         mainfile = mainfileBoolean.booleanValue();
      return mainfile;
   }

   /**
    * Lists the plugin's locations in active, inactive and migrating states, keyed by their URI
    * string. A definition's location must equal that string exactly to be found.
    */
   private Map<String, StorageLocation> getURIMap(AbstractStoragePlugin asp, 
         StoragePluginType spt) throws StorageException {
      List< ? extends StorageLocation> existingLocs = null;
      LocationStatusType[] statusList = 
      {
            LocationStatusType.ACTIVE,
            LocationStatusType.INACTIVE,
            LocationStatusType.MIGRATING
      };
      existingLocs = asp.getAllConfiguredStorageLocations(statusList);

      Map<String, StorageLocation> uriMap = new HashMap<String, StorageLocation>();
      for ( StorageLocation currentLoc : existingLocs ) { 
         uriMap.put(currentLoc.getPathURI().toString(), currentLoc);
      }
      return uriMap;
   }

   /**
    * Re-sends local files of an existing revision when the transfer manager finds it needs them.
    * Definitions without a fileset, with empty entries, or on external agent, HTTP or NFS storage
    * are skipped.
    */
   private void refreshFilesIfRequired(URN urn, EntityDef entityDef, String fileNameToReportInLogMsg, String msg) throws ComponentException, TransferException
   {
         FilesetDef filesetDef = entityDef.getFileset();

         boolean uploadableFileSet = false;

         if ( filesetDef != null ) {
             //get the storage plugin
             String sptStringInXml = filesetDef.getStoragePluginType();
             if ( sptStringInXml == null )
                 uploadableFileSet = true;
             else {
                // A missing or unknown plugin type is treated as uploadable, matching the OMS
                // default used when importing.
                try {
                    StoragePluginType sptInXml = StoragePluginType.fromKey(sptStringInXml);
                    if ( StoragePluginType.EXTAGENT.equals(sptInXml) || 
                            StoragePluginType.HTTP.equals(sptInXml) ||
                            StoragePluginType.NFS.equals(sptInXml) ) {
                        uploadableFileSet = false;
                    }
                    else
                        uploadableFileSet = true;
                }
                catch(Exception e) {
                    uploadableFileSet = true;
                }
             }


         }

         if ( filesetDef == null )
            // no files defined for this entity
            return;

         if ( uploadableFileSet == false ) {
            m_logger.warning("While Re-importing for " + msg + 
                   ", storage plugin used is read-only. Not uploading again.");
            // no need to upload files
            return;
         }
         List<FileEntryDef> fileEntryList = filesetDef.getFileEntry(); 

         if ( fileEntryList == null || fileEntryList.size() <= 0 )
            // no need to upload files
            return;

         // The array runs parallel to the entry list. i is incremented before the null check, so
         // entry k lands in slot k, and skipped or failed entries leave their slot null.
         FileEntryStreamUploadInfo[] fesuiArray = 
               new FileEntryStreamUploadInfo[fileEntryList.size()];

         FileTransferManagerFactory ftmf = FileTransferManagerFactory.getInstance();
         FileTransferManager ftm = null;
         boolean atLeastOneUploadableFileEntry = false;
         // A TransferException here is not caught in this method; it goes to the caller, which
         // logs it and moves on.
         ftm = ftmf.getFileTransferManager();

         int i = -1;
         String mainFilePath = null;
         for ( FileEntryDef fileEntryDef : fileEntryList ) { 
            i++;
            if ( fileEntryDef != null ) {
                boolean mainfile = getMainFile(fileEntryDef);
                if ( mainfile == true ) 
                    mainFilePath = fileEntryDef.getPath();

               String srcPath = fileEntryDef.getSourcePath();
               if ( srcPath != null ) { 
                     String fileToRead = m_baseDir + File.separator + srcPath;              
                     String fePath = fileEntryDef.getPath();
                     File f = new File(fileToRead);
                     long fileToReadSize = f.length();              
                     if ( !isUnderBaseDir(f) ) {
                        m_logMsg.addError(fileNameToReportInLogMsg, "Trying to refresh uploaded files for " + msg +
                                       ", file " + fileEntryDef.getPath() + " but file " + fileToRead +
                                       " is outside the base directory " + m_baseDir);
                        continue;
                     }
                     FileInputStream fis = null;
                     try {
                        fis = new FileInputStream(f );
                     }
                     catch (FileNotFoundException err) {
                        m_logMsg.addError(fileNameToReportInLogMsg, "Trying to refresh uploaded files for " + msg +
                                       ", file " + fileEntryDef.getPath() + " but cannot find file " + fileToRead + 
                                      ". Error message is " + err.getMessage(), err);
                        continue;
                     }
                     FileEntryStreamUploadInfo fesui = null;
                     try { 
                        fesui = ftm.createFileEntryStreamUploadInfo(fePath, fis, fileToReadSize, null, null);
                     } catch (TransferException ex ) { 
                        m_logMsg.addError(fileNameToReportInLogMsg, "Trying to refresh uploaded files for " + msg +
                               ", file " + fileEntryDef.getPath() + " but error creating stream information for file " +
                               fileToRead + ". Error message is " + ex.getMessage(), ex);
                        continue; 
                     }
                     fesuiArray[i] = fesui;
               }
            }
         }

         // Without a flagged main file, the first entry's path is used. This differs from the
         // import path, which picks the first entry only when no entry is flagged.
         if ( mainFilePath == null ) { 
            FileEntryDef fed = fileEntryList.get(0);
            if ( fed != null )
               mainFilePath = fed.getPath();
         }
         ((FileTransferManagerImpl)ftm).reUploadToFileSetIfRequired(urn, fesuiArray, mainFilePath); 
   }
    
    /**
     * Read by setPluginInfo and the metadata plugin checks, so it must be set before
     * importEntities.
     */
    void setPlugin(EMPlugin plugin )
    {
        m_emPlugin = plugin;
    }
    /**
     * Setting this after construction changes how binaries and uploads are handled, but the
     * destination host and credential are looked up only in the constructor.
     */
    public void setLazy(boolean lazy) {
	m_lazy = lazy;
    }
    public boolean getLazy() { return m_lazy; }
    /**
     * Null until a lazy import collects its first fileset; after that it holds one entry per
     * entity with uploadable entries.
     */
    public List<FileSetLocationUploadInfo> getUploadLocInfo() { return m_uploadLocInfo; }
    
    public String getSrcHost() {
        return m_srcHost;
    }
    public void setSrcHost(String srcHost) {
        m_srcHost = srcHost;
    }
    public String getSrcHostCredGuid() {
        return m_srcHostCredGuid;
    }
    public void setSrcHostCredGuid(String srcHostCredGuid) {
        m_srcHostCredGuid = srcHostCredGuid;
    }
    public String getSrcHostBaseDir() {
        return m_srcHostBaseDir;
    }
    public void setSrcHostBaseDir(String srcHostBaseDir) {
        m_srcHostBaseDir = srcHostBaseDir;
    }
    /**
     * Password for the wallets read by setSecretProps; it must be set before an import that
     * contains wallet files.
     */
    void setPassword(String password) { m_owPasswd = password; }

}
