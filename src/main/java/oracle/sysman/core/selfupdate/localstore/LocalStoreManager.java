package oracle.sysman.core.selfupdate.localstore;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the instance needed by caller to interact with the software library APIs.
 */
public class LocalStoreManager
{

  private static LocalStoreManager m_mgr = null;

  private static final String FOLDER_DESC_PREFIX = "Archives for ";

  private static final String LOCALSTORE_FOLDER = "Self Update";

  private static final String INTERNAL_SUBTYPE = "SUB_SelfUpdate";

  private static final String PROP_ENTITY_TYPE = "NAME_EntityType";

  private static final String PROP_ET_VERSION = "NAME_EntityTypeVersion";

  private static final String PROP_ENTITY_ID = "NAME_EntityID";

  private static final Logger m_log = Logger.getLogger("LocalStoreManager.class");

  public static final String STORAGE_SWLIB = "SL";

  public static final String STORAGE_ORACLEHOME = "OH";

  public static final String STORAGE_ORACLEHOME_SAR = "SR";

  private final String CHECKSUM_SHA1 = "SHA1";


  Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();



  private LocalStoreManager()
  {
  }

  public static synchronized LocalStoreManager getInstance(Connection conn) throws
      LocalStoreException
  {
    m_mgr = new LocalStoreManager();
    SUProvisionContext ctx = new SUProvisionContext(conn);
    ProvisioningRequest.setContext(ctx);
    return m_mgr;
  }

  /**
   * Call when you no longer need the context of the local store
   */
  public void clearContext()
  {
    ProvisioningRequest.clearContext();
  }


  /**
   * Checks to ensure that the local store has been configured. This is required for downloading
   * archives.
   *
   * @return boolean True if the local store has been configured
   */
  public boolean isLocalStoreConfigured() throws LocalStoreException
  {

    boolean result = false;
    try
    {
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      if (smgr.isWriteableStorageConfigured())
      {
        try
        {
          ComponentType type = ComponentType.COMPONENT;
          type.getSubtypeFromInternalName(INTERNAL_SUBTYPE);
          result = true;
        }
        catch (Exception e)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("SelfUpdate subtype not registered with software library. This can " +
                "happen if the Software Library Register Metadata job is still running or has" +
                " failed.");
          }
          result = false;

        }
      }
      return result;

    } catch (StorageException e)
    {
      throw new LocalStoreException("Error checking for local store", e);
    }
  }


  /**
   * Creates a folder for each entity type. This must be called before the first entity for every
   * entity type is created in the local store. This method can be called multiple times for the
   * same entity type; if the folder already exists it will not be created again.
   *
   * @param entityType The entity type
   */
  public void createEntityTypeFolder(String entityType) throws LocalStoreException
  {

    try
    {
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();

      /*
       * Create the local store folder if it doesn't exist already
       */
      URN rootUrn = cmgr.getURNForInternalPath(LOCALSTORE_FOLDER);
      if (rootUrn == null)
      {
        ComponentDescriptionState cds = new ComponentDescriptionState();
        cds.setDescription(FOLDER_DESC_PREFIX + LOCALSTORE_FOLDER);
        cds.setDisplayName(LOCALSTORE_FOLDER);
        cds.setParentUrn(cmgr.getRootCategory().getUrn());
        if (m_log.isFineEnabled())
        {
          m_log.fine("Creating self update root folder ");
        }
        cmgr.newCategory(cds);
      }

      /*
       * Now create the entity type folder if it doesn't exist already
       */
      String dirInternalPath = LOCALSTORE_FOLDER + "/" + entityType;
      URN folderUrn = cmgr.getURNForInternalPath(dirInternalPath);

      if (folderUrn != null)
      {
        return;
      }

      // Now create the entity type folder
      ComponentDescriptionState cds = new ComponentDescriptionState();
      dirInternalPath = LOCALSTORE_FOLDER;
      folderUrn = cmgr.getURNForInternalPath(dirInternalPath);
      cds.setDescription(FOLDER_DESC_PREFIX + entityType);
      cds.setDisplayName(entityType);
      cds.setParentUrn(folderUrn);
      if (m_log.isFineEnabled())
      {
        m_log.fine("Creating folder " + entityType + " under " + folderUrn);
      }
      try
      {
        cmgr.newCategory(cds);
      } catch (ComponentException e)
      {
        folderUrn = cmgr.getURNForInternalPath(LOCALSTORE_FOLDER + "/" + entityType);

        if (folderUrn != null)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Folder " + entityType + " under " + folderUrn + " already exists");
          }
          return;
        } else
        {
          throw e;
        }
      }

    } catch (ComponentException e)
    {
      throw new LocalStoreException("Error creating entity type folder", e);
    }

  }

  /**
   * Creates a new entity, replacing any existing entity with the same path. The entity type
   * folder is created first if it doesn't exist yet.
   *
   * @param entity Entity to create in the local store
   * @return the handle of the new entity
   * @throws LocalStoreException
   */
  public EntityHandle createEntity(Entity entity) throws LocalStoreException
  {
    try
    {
      // Create entity type folder if doesn't already exist
      createEntityTypeFolder(entity.getEtName());

      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();

      // Delete entity if it already exists
      deleteEntity(entity);

      ComponentType type = ComponentType.COMPONENT;

      // Get subtype
      ComponentSubtype subtype = type.getSubtypeFromInternalName(INTERNAL_SUBTYPE);

      // Get category
      String dirInternalPath = LOCALSTORE_FOLDER + "/" + entity.getEtName();
      URN categoryUrn = cmgr.getURNForInternalPath(dirInternalPath);

      // Component for entity
      ComponentState cs = new ComponentState(type);
      cs.setSubtype(subtype);
      cs.setDisplayName(entity.getEntityId());
      cs.setParentUrn(categoryUrn);
      cs.setUploadStatus(UploadStatusType.getDone().getKey().toString());
      cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
      cs.setMaturity(MaturityType.getHighest());

      // Set custom properties
      ComponentTypeMetadata ctm = subtype.getMetadata();
      EntityPropertyDictionary tsmEpd = ctm.getEntityPropertyDictionary();
      EntityPropertyDictionary newEpd = tsmEpd.newDictionary();

      EntityPropertyType ept = newEpd.getStringPropertyType();
      ept = newEpd.setInitialValue(ept, entity.getEtName());
      newEpd.putType(PROP_ENTITY_TYPE, ept);

      ept = newEpd.getStringPropertyType();
      ept = newEpd.setInitialValue(ept, entity.getEtVersion());
      newEpd.putType(PROP_ET_VERSION, ept);

      ept = newEpd.getStringPropertyType();
      ept = newEpd.setInitialValue(ept, entity.getEntityId());
      newEpd.putType(PROP_ENTITY_ID, ept);

      cs.setEntityPropertyDictionary(newEpd);

      // Set fileset properties
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
      if (entity.isFutureVersion())
      {
        String[] fileNamesArr = entity.getAruFileAsArray();
        for (String fileName : fileNamesArr)
        {
          wfs.addFileEntry(fileName);
        }
      } else
      {
        for (EntityArchive arch : entity.getArchiveList())
        {
          wfs.addFileEntry(arch.getFileName());

        }
      }
      cs.setFileSet(wfs);

      Component comp = cmgr.newComponent(cs);

      return new EntityHandle(comp.getUrn());
    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error creating entity in local store", e);
    }
  }

  private String getInternalPath(Entity entity)
  {
    return LOCALSTORE_FOLDER + "/" + entity.getEtName() + "/" + entity.getEntityId();
  }

  /**
   *
   * @param entity Entity to find in the local store
   * @return the entity handle
   */
  public EntityHandle findEntity(Entity entity) throws LocalStoreException
  {
    try
    {
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();

      String internalPath = getInternalPath(entity);
      URN entityUrn = cmgr.getURNForInternalPath(internalPath);
      return new EntityHandle(entityUrn);
    } catch (ComponentException e)
    {
      throw new LocalStoreException("Error locating entity in local store", e);
    }
  }

  /**
   * Delete the specified entity from the local store, if it exists
   *
   * @param entity Entity to delete from local store
   * @return the entity handle
   */
  public EntityHandle deleteEntity(Entity entity) throws LocalStoreException
  {
    try
    {
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();

      EntityHandle handle = findEntity(entity);
      URN urn = handle.getURN();
      if (urn != null)
      {
        cmgr.deleteComponent(urn);
      }
      return handle;
    } catch (ComponentException e)
    {
      throw new LocalStoreException("Error locating entity in local store", e);
    }
  }

  /**
   * Store the specified archives in the local store
   *
   * @param handle EntityHandle for the entity
   * @param sarIStreamArr SAR input streams
   * @throws LocalStoreException
   */
  public void storeArchive(EntityHandle handle, SARInputStream[] sarIStreamArr)
    throws LocalStoreException
  {
    List<MessageDigest> diglist = new ArrayList<MessageDigest>();
    try
    {
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      FileTransferManager ftmgr = FileTransferManagerFactory.getInstance()
          .getFileTransferManager();

      /*
       * URN i.e. a resource identifier that represents the unique id of an entity
       */
      URN entityUrn = handle.getURN();

      streamMap.clear();
      for (int counter = 0; counter < sarIStreamArr.length; counter++)
      {
        MessageDigest digest = MessageDigest.getInstance(CHECKSUM_SHA1);
        // Create an input stream for getting data
        DigestInputStream dis = new DigestInputStream(sarIStreamArr[counter].getInputStream(),
            digest);

        diglist.add(digest);
        m_log.fine("sarIStreamArr Name: " + sarIStreamArr[counter].getFileName());
        //Uploading the file with package name
        FileEntryStreamUploadInfo isInfo = ftmgr.createFileEntryStreamUploadInfo(
            sarIStreamArr[counter].getFileName(),
            dis, sarIStreamArr[counter].getFileSize(),
            null, "application/octet-stream");
        streamMap.put(sarIStreamArr[counter].getFileName(), isInfo);
      }

      // Add all input stream info to FileSetStreamUploadInfo
      FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(entityUrn,
          streamMap);

      cmgr.uploadFiles(fsUploadInfo);

    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error uploading archives to local store", e);
    } catch (NoSuchAlgorithmException e) {
      throw new LocalStoreException("Error creating digest to validate checksum of archives", e);
    }

  }
  
  /**
   * Store the specified archive in the local store
   *
   * @param handle EntityHandle for the entity
   * @param archlist archive input streams
   * @throws LocalStoreException
   */
  public void storeArchive(EntityHandle handle, ArchiveInputStream[] archlist)
    throws LocalStoreException
  {
    List<MessageDigest> diglist = new ArrayList<MessageDigest>();
    try
    {
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      FileTransferManager ftmgr = FileTransferManagerFactory.getInstance()
          .getFileTransferManager();

      /*
       * URN i.e. a resource identifier that represents the unique id of an entity
       */
      URN entityUrn = handle.getURN();

      streamMap.clear();
      for (int i = 0; i < archlist.length; i++)
      {
        MessageDigest digest = MessageDigest.getInstance(archlist[i].getArchive().getChecksumTypeJava());  
        // Create an input stream for getting data
        DigestInputStream dis = new DigestInputStream(archlist[i].getStream(),
            digest);

        diglist.add(digest);
        m_log.fine("archlist Name: " + archlist[i].getArchive().getFileName());
        //Uploading the file with package name
        FileEntryStreamUploadInfo isInfo = ftmgr.createFileEntryStreamUploadInfo(
            archlist[i].getArchive().getFileName(),
            dis,
            archlist[i].getArchive().getFileSize(),
            null,"application/octet-stream");
        streamMap.put(archlist[i].getArchive().getFileName(), isInfo);
      }

      // Add all input stream info to FileSetStreamUploadInfo
      FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(entityUrn,
          streamMap);

      cmgr.uploadFiles(fsUploadInfo);

    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error uploading archives to local store", e);
    } catch (NoSuchAlgorithmException e) {
      throw new LocalStoreException("Error creating digest to validate checksum of archives", e);
    }

  }

  private FileSet getEntityFileSet(Entity entity) throws LocalStoreException
  {
    FileSet fileSet = null;
    try
    {

      String internalPath = getInternalPath(entity);
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      fileSet = cmgr.getFileSetForInternalPath(internalPath, null);

      if (fileSet == null)
      {
        throw new LocalStoreException("Archive for " + entity.getEntityId() + ", signature " +
            entity.getSignature() + ", not found in local store using the path: " +
            internalPath);
      }
      return fileSet;
    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error retrieving local store path", e);
    }
  }

  public InputStream getSARStream(Entity entity, String fileName) throws LocalStoreException
  {
    InputStream is;
    try
    {
      FileSet fileSet = getEntityFileSet(entity);
      is = fileSet.getFileEntry(fileName).getInputStream();
      return is;
    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error retrieving local store path", e);
    }
  }

  public InputStream getArchiveStream(Entity entity, EntityArchive arch) throws LocalStoreException
  {
    InputStream is;
    try
    {
      FileSet fileSet = getEntityFileSet(entity);

      is = fileSet.getFileEntry(arch.getFileName()).getInputStream();
      return is;
    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error retrieving local store path", e);
    }
  }

  public String getArchiveLocalStorePath(Entity entity, EntityArchive arch) throws
      LocalStoreException
  {
    String path;
    try
    {
      FileSet fileSet = getEntityFileSet(entity);

      path = fileSet.getFileEntry(arch.getFileName()).getSrcPath();
      return path;
    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error retrieving local store path", e);
    }
  }

  public boolean isArchiveLocalStoreShared(Entity entity, EntityArchive arch) throws
      LocalStoreException
  {
    try
    {
      FileSet fileSet = getEntityFileSet(entity);

      StorageLocation sl = fileSet.getFileEntry(arch.getFileName()).getStorageLocation();
      // storage plugin type code 0 denotes shared storage
      return (sl.getStoragePluginType().getCode() == 0);
    } catch (LocalizedException e)
    {
      throw new LocalStoreException("Error retrieving local store path", e);
    }
  }

}
