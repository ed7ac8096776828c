/*
 * Bridges the component-level software library API and the generic library layer. It turns
 * ComponentState edits into LibraryEntity and Directory records saved through a per-instance
 * LibraryService, and turns stored entities back into Component, ComponentSummary and
 * ComponentCategory objects. A component save runs singleFileLimit, fileset storage through
 * StorageManagerImpl, setLibraryEntityFromComponentState, beforeSave, the service save and
 * afterSave, which recomputes READY or INCOMPLETE status; only then are attachments and comments
 * written for the revision that save produced. Deletion checks referrers first, runs plugin
 * callbacks in reverse deployment order, and removes file storage only after the library record is
 * gone. Category paths are built by walking parent directories and are memoised in two static maps
 * that every instance shares, and the caller identity comes from the EMSecurityContext when one
 * exists, otherwise from the LibraryContext.
 */
package oracle.sysman.swlib.impl.component;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnRsrc;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Comment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentRuntimeException;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSecurityException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.JobStatusType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.Reference;
import oracle.sysman.emSDK.swlib.component.ReferenceState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.CommonDAO;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAudit;
import oracle.sysman.swlib.common.util.DBResourceKey;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.generic.Directory;
import oracle.sysman.swlib.generic.LibraryContext;
import oracle.sysman.swlib.generic.LibraryEntity;
import oracle.sysman.swlib.generic.LibraryReference;
import oracle.sysman.swlib.generic.LibraryService;
import oracle.sysman.swlib.generic.LibraryServiceFactory;
import oracle.sysman.swlib.generic.LibraryServiceImpl;
import oracle.sysman.swlib.generic.LibraryUtil;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.swlib.impl.component.dao.AttachmentDAO;
import oracle.sysman.swlib.impl.component.dao.CommentDAO;
import oracle.sysman.swlib.impl.component.dao.ComponentDAO;
import oracle.sysman.swlib.impl.component.metadata.LaunchPoint;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;
import oracle.sysman.swlib.impl.component.properties.BasePropDictImpl;
import oracle.sysman.swlib.impl.component.properties.BasePropSetterImpl;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.component.search.SqlParameter;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl;
import oracle.sysman.swlib.spi.storage.AbstractFileSet;
import oracle.sysman.swlib.spi.storage.AbstractReadOnlyFileSet;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.swlib.spi.storage.AbstractWriteableFileSet;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Each instance owns its own LibraryService, while the caller identity is looked up again on every
 * call rather than stored. The two category path caches are static, so they are shared across all
 * instances and all callers.
 */
public class SoftwareLibraryImpl
{
  /**
   * These factory singletons are fetched once, when the class is initialised. Each method asks its
   * factory for the current manager at call time instead of keeping a manager in a field.
   */
  private static final ComponentURNFactory URN_FACTORY = ComponentURNFactory.getInstance();

  private static final ComponentSubtypeManagerFactory METADATA_FACTORY = ComponentSubtypeManagerFactory.getInstance();

  private static final FileTransferManagerFactory TXFR_FACTORY = FileTransferManagerFactory.getInstance();

  /**
   * Two static fields hold StorageManagerFactory.getInstance(): this one and STG_MGR_FACTORY,
   * declared near getFileSet. saveFileSet and getFileSet use STG_MGR_FACTORY, and every other
   * storage call in this class uses this field.
   */
  private static final StorageManagerFactory STRG_FACTORY = StorageManagerFactory.getInstance();

  /**
   * Document ids under which the property dictionary XML and the property setter XML are stored.
   * They are used both on the entity itself and on each LibraryReference built by
   * getLibraryReferenceFromReferenceState.
   */
  static final String DICT_XML_DOC_KEY     = "dictionary";
  
  static final String PROP_XML_DOC_KEY     = "properties";
  
  static final String FILE_NAME_KEY        = "filename";
  
  /**
   * Entity-level property names. setLibraryEntityFromComponentState writes them with setProperty,
   * and ComponentSummaryImpl reads them back, either from the entity directly or from lazily
   * loaded entity parameters.
   */
  static final String PROD_TYPE_KEY        = "ProductType";
  
  static final String PROD_FAMILY_KEY      = "ProductFamily";
  
  static final String RELEASE_KEY          = "Release";
  
  static final String PLATFORM_KEY         = "Platform";
  
  static final String LANGUAGE_KEY         = "Language";
  
  static final String PROD_ID_KEY          = "ProductId";
  
  static final String CACHEABLE_KEY        = "cacheable";
  
  /**
   * Revision-level property names, stored through setRevProperty so that each revision keeps its
   * own upload, configuration and job bookkeeping. isComplete reads JOB_STATUS_KEY back when it
   * decides the status of a revision.
   */
  static final String CONFIGURED_KEY       = "configure_status";
  
  static final String JOB_EXEC_ID_KEY      = "jobExecId";
  
  static final String UPLOAD_STATUS_KEY    = "upload_status";
  
  static final String JOB_STATUS_KEY       = "job_status";
  
  /**
   * Entity property holding "true" or "false", derived from the type or subtype metadata at save
   * time. isComplete parses it with Boolean.valueOf.
   */
  static final String UPLOAD_REQUIRED_KEY  = "uploadRequired";
  
  /**
   * Maps a library status code, used as the array index, to a StateType code. Both tables are the
   * identity over 0..4, so status 3 becomes state code 3. Any index outside 0..4 throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final int[] LIB_STATUS_TO_STATE_CODE =
  { 0, 1, 2, 3, 4 };
  
  private static Logger s_log = Logger.getLogger("swlib.comp");
  
  /**
   * Inverse table used by getEntityStatusFromStateType, indexed by StateType.getCode().
   */
  private static final int[] STATE_CODE_TO_LIB_STATUS =
  { 0, 1, 2, 3, 4 };
  
  /**
   * Name and description that RootCategory gives the root category. The tenant constructor of
   * RootCategory appends the tenant name in parentheses to both of them.
   */
  public static final String ROOT_DIR_DEFAULT_DISP_NAME = "Software Library";
  
  public static final String ROOT_DIR_DEFAULT_DESC = "Root Folder for Software Library entities";
  
  //Description of a tenant's root directory
  public static final String ROOT_DIR_DEFAULT_TENANT_DESC = "Root Folder for Software Library entities authored by users of tenant ";
  
  //#@ is recognized as tenant path id delimiter by software library framework. 
  public static final String TENANTPATHID = "#@";

  /**
   * Display-path cache keyed by category URN string and locale. It is static, so it is shared by
   * every instance, caller and tenant in the JVM. Entries are only added by constructDirPath and
   * cleared by deleteDirectory and updateCategory.
   */
  private static Map dirUrnPathMap         = Collections.synchronizedMap(new HashMap());
  
  /**
   * Internal-path cache, keyed only by the category URN string, because internal names are not
   * localised. constructDirPath fills it when internal is true, and only updateCategory clears it.
   */
  private static Map dirUrnInternalPathMap = Collections.synchronizedMap(new HashMap());
  
  /**
   * Created by the constructor and never replaced, so every library call made by this instance
   * goes through the same service object.
   */
  private final LibraryService _libraryService;
  
  /**
   * Stays null until setLibraryContext is called. getCallerUsername dereferences it whenever there
   * is no EMSecurityContext.
   */
  private LibraryContext _libraryContext;
  
  /**
   * Fails fast with NullPointerException when the factory returns no service. This lets every
   * later method call _libraryService without a null check.
   */
  public SoftwareLibraryImpl()
  {
    _libraryService = LibraryServiceFactory.createLibraryService();
    if (null == _libraryService)
    {
      throw new NullPointerException("libraryService");
    }
  }
  
  /**
   * Keeps the context here for getCallerUsername and also hands it to the library service. It has
   * to run before any operation that may execute without an EMSecurityContext.
   */
  public void setLibraryContext(LibraryContext context)
  {
    _libraryContext = context;
    _libraryService.setLibraryContext(_libraryContext);
  }
  
  /**
   * Returns the name of the user who called the software library.
   * If EMSecurityContext is set use the user specified in the security context, else use the LibraryContext.
   * This will help to ensure that EMSecurityContext is used wherever possible to derive the calling user name.
   *
   * @return The OMS/repository username of the caller.
   */
  String getCallerUsername()
  {
    String user = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null)
    {
      user = sc.getEMUser();
      if (s_log.isFinestEnabled())
      {
        s_log.finest("getCallerUserName(): Returning user from EMSecurityContext, user=" + user);
      }
    }
    else
    {
      // This line is reached only without a security context. If setLibraryContext was never
      // called, _libraryContext is null here and the call throws NullPointerException.
      user = _libraryContext.getCallerUsername();
      if (s_log.isFinestEnabled())
      {
        s_log.finest("getCallerUserName(): Returning user from LibraryContext, user=" + user);
      }
    }
    return user;
  }
  
  /**
   * Returns the tenantId of the calling users tenant. If user not in a tenant
   * will return null.
   * This is an internal method and should not be exposed as a Public interface.
   *
   * @return The tenantId of the caller. null for user not in a tenant
   */
  private String getCallerTenantId()
  {
    // Unlike getCallerUsername, there is no fallback to the LibraryContext here. Without a
    // security context the result is null, and newComponent, copyComponent and getCategory then
    // store a null tenant id on the returned object.
    String tenantId = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null)
    {
      tenantId = sc.getUserTenantId();
      if (s_log.isFinestEnabled())
      {
        s_log.finest("getCallerTenantId(): Returning tenant id from EMSe" +
            " curityContext, tenantId=" + tenantId);
      }
    }
    return tenantId;
  }
  
  /**
   * RootCategory's two-argument constructor takes the tenant id from TenantUtil.getCallerTenantId,
   * so the returned root belongs to the caller's tenant.
   */
  ComponentCategory getRootCategory() throws ComponentException
  {
    return new RootCategory(this, getCallerUsername());
  }
  
  /**
   * Builds a root category for an explicitly given tenant. Its name and description carry the
   * tenant name in parentheses.
   */
  ComponentCategory getRootCategory(String tenantId, String tenantName) throws ComponentException
  {
    return new RootCategory(this, getCallerUsername(), tenantId, tenantName);
  }
  
  /**
   * Used by ComponentImplUtil to get entity display name to show in error
   * messages
   * 
   * @param entId
   *          to identify the entity
   * @param revision
   *          to identify the revision
   * @return entity display name
   */
  public String getEntityDisplayName(String entId, String revision)
  {
    // Never throws because of a failed lookup. Both a lookup exception and a missing entity
    // produce a null display name, because the name is only wanted for building an error message.
    String dispName = null;
    LibraryEntity entity = null;
    try
    {
      entity = getLibraryEntityOrNull(entId, revision);
    }
    catch (Exception e)
    {
      // Ignore error while getting component. We just need the name for error message
      s_log.severe(CompImplRsrc.ERR_RETRIEVING_COMPONENT.localize(new Object[]
      { entId, getCallerUsername() }), e);
    }
    
    if (entity != null)
    {
      dispName = entity.getDisplayName();
    }
    return dispName;
  }
  
  public LibraryEntity getLibraryEntity(URN urn) throws ComponentException
  {
    if (null == urn)
    {
      throw new ComponentException(CompImplRsrc.ERR_NULL_URN);
    }
    LibraryEntity libraryEntity = null;
    try
    {
      // Only a ComponentURN carries a version, so any other kind of URN is rejected with
      // ERR_UNEXPECTED_TYPE before the service is called.
      if (!(urn instanceof ComponentURN))
      {
        throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
        { UrnRsrc.URN_COMPONENT_TYPE, urn.getUrnType() });
      }
      String id = urn.getGuid();
      String revision = ((ComponentURN) urn).getVersion();
      
      libraryEntity = _libraryService.getEntity(id, revision);
      // A null from the service covers both a missing revision and a revision the caller may not
      // view. It is raised as a validation ComponentSecurityException with a single message, so
      // the caller cannot tell the two cases apart.
      if (null == libraryEntity)
      {
        s_log.warning("The entity revision '" + urn
            + "' does not exist or user may not have view privilege on the entity any more.",
            new Object[0]);
        ComponentSecurityException cse = new ComponentSecurityException(
            CompImplRsrc.ERR_ENTITY_NOT_FOUND2);
        cse.setValidationException(true);
        throw cse;
      }
      return libraryEntity;
    }
    catch (ComponentException e)
    {
      // Rethrown unchanged, so that the wrong-type and not-found exceptions raised above are not
      // rewrapped as generic retrieval errors by the catch below.
      throw e;
    }
    catch (Exception ex)
    {
      s_log.severe(CompImplRsrc.ERR_RETRIEVING_COMPONENT.localize(new Object[]
      { urn, getCallerUsername() }), ex);
      throw new ComponentException(CompImplRsrc.ERR_RETRIEVING_COMPONENT, new Object[]
      { urn, getCallerUsername() }, ex);
    }
  }
  
  /**
   * Used internally by getEntityDisplayName to avoid error but return null
   * 
   * @param entId
   *          to identify the entity
   * @param revision
   *          to identify the revision
   * @return valid libraryEntity or null on error or not exists
   * @throws ComponentException
   */
  public LibraryEntity getLibraryEntityOrNull(String entId, String revision)
      throws ComponentException
  {
    // Any exception from the service is logged at warning level and turned into a null result. A
    // missing entity also returns null, so callers must check the result.
    LibraryEntity libraryEntity = null;
    try
    {
      libraryEntity = _libraryService.getEntity(entId, revision);
    }
    catch (Exception e)
    {
      s_log.warning(CompImplRsrc.ERR_RETRIEVING_COMPONENT.localize(new Object[]
      { entId }), e);
    }
    return libraryEntity;
  }
  
  public LibraryEntity getLibraryEntity(String entId, String revision) throws ComponentException
  {
    try
    {
      // Unlike the URN overload, a missing entity here yields a plain ComponentException that is
      // not flagged as a validation error, rather than a ComponentSecurityException.
      LibraryEntity libraryEntity = _libraryService.getEntity(entId, revision);
      if (null == libraryEntity)
      {
        s_log.warning("The entity revision '" + entId + ":" + revision
            + "' does not exist or user may not have view privilege.", new Object[0]);
        throw new ComponentException(CompImplRsrc.ERR_ENTITY_NOT_FOUND2);
      }
      return libraryEntity;
    }
    catch (ComponentException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      s_log.severe(CompImplRsrc.ERR_RETRIEVING_COMPONENT.localize(new Object[]
      { entId }), e);
      throw new ComponentException(CompImplRsrc.ERR_RETRIEVING_COMPONENT, new Object[]
      { entId }, e);
    }
  }
  
  public LibraryEntity getLibraryEntity(String entName, String dirId, String revision)
  {
    LibraryEntity libraryEntity = null;
    try
    {
      // Looks the entity up by name within a directory. Failures are logged at severe level and
      // give null, so null means either not found or failed.
      libraryEntity = _libraryService.getEntity(entName, dirId, revision);
    }
    catch (Exception e)
    {
      s_log.severe(CompImplRsrc.ERR_RETRIEVING_COMPONENT.localize(new Object[]
      { entName }), e);
    }
    return libraryEntity;
  }
  
  protected String getValue(byte[] encryptedValue) throws ComponentException
  {
    try
    {
      // Returns the clear text of an encrypted secret value through the library service. A
      // LibraryException is logged and wrapped in a ComponentException.
      return _libraryService.getValue(encryptedValue);
    }
    catch (LibraryException e)
    {
      s_log.severe("Error occurred while retrieving clear text value of encrypted string", e);
      throw new ComponentException(e);
    }
  }
  
  private Component setConfigured(Component comp) throws ComponentException
  {
    // compState is used here to get information about the configured status i.e. to validate whether the references are fine with us or not.
    //Set the configured status with the new object
    if (comp.getUrn() != null)
    {
      ComponentState compState = new ComponentState(getComponent(comp.getUrn()));
      if (compState.validateComponent(null).isValid())
      {
        compState.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
      }
      comp = updateComponent(compState, false);
    }
    return comp;
  }
  
  public Component newComponent(ComponentState state) throws ComponentException
  {
    ComponentType ct = state.getType();
    
    if (ct == null)
    {
      throw new ComponentException(CompImplRsrc.ERR_TYPE_DOESNT_EXIST);
    }
    
    ct.getMetadata();
    
    // Runs before anything is stored, so a fileset with more than one file for a single-file
    // subtype is rejected before it reaches storage.
    singleFileLimit(state);
    
    String fsetGuid = null;
    // Only a changed fileset is stored. Its new guid is handed to
    // setLibraryEntityFromComponentState, which writes it to the entity.
    if (state.hasFileSetChanged())
    {
      FileSet fs = state.getFileSet();
      if (fs != null)
      {
        fsetGuid = saveFileSet(fs);
      }
    }
    
    // The new entity is owned by the caller, because createLibraryEntity passes getCallerUsername
    // as the owner.
    LibraryEntity entity = createLibraryEntity();
    entity = setLibraryEntityFromComponentState(state, entity, fsetGuid);
    
    // saveEntity checks name, owner and parent directory, stamps the revision author, and may
    // correct the status through afterSave. The returned entity carries the id and revision
    // assigned by the service.
    entity = saveEntity(entity);
    
    // Get the revision for which the entity return should be set.
    String newRev = entity.getRevision();
    String id = entity.getId();
    
    // Attachments and comments are written only after the save, because the DAOs need the entity
    // id and revision that the save assigned. The true flag marks the comments as belonging to a
    // new revision.
    addAttachments(id, newRev, state);
    
    addComments(id, newRev, state, true);
    
    Component comp = null;
    // During new entity create the tenant id should always
    // reflect the callers tenant id.
    entity.setTenantId(getCallerTenantId());
    comp = getComponentFromLibraryEntity(entity);
    
    return comp;
  }
  
  public Component copyComponent(ComponentState state) throws ComponentException
  {
    // Used to share/copy an existing SWLIB entity from another tenant, so the
    // fileset is shared rather than saved as for a new or updated component.
    String fsGuid = shareFileSetIfRequired(state);
    
    // Unlike newComponent, no singleFileLimit check runs here. The fileset guid comes from
    // shareFileSetIfRequired instead of saveFileSet.
    LibraryEntity entity = createLibraryEntity();
    entity = setLibraryEntityFromComponentState(state, entity, fsGuid);
    // Mark the entity Maturity status to the lowest level after copying it to
    // a tenant.
    entity.setMaturity(MaturityType.getLowest().getKey().toString());
    entity = saveEntity(entity);
    
    // Get the revision for which the entity return should be set.
    String newRev = entity.getRevision();
    String id = entity.getId();
    
    // Attachments and comments go to the freshly saved copy, just as in newComponent.
    addAttachments(id, newRev, state);
    
    addComments(id, newRev, state, true);
    
    Component comp = null;
    // During copying an entity the tenant id should always
    // reflect the tenant id of the calling user.
    // The state has the source tenant which can be used to copy the fileset.
    entity.setTenantId(getCallerTenantId());
    comp = getComponentFromLibraryEntity(entity);
    
    return comp;
  }
  
  public Component updateComponent(ComponentState state, boolean letRevisionUpgrade)
      throws ComponentException
  {

    // Same single-file check as in newComponent, run before any storage or entity change.
    singleFileLimit(state);
    
    URN urn = state.getUrn();
    
    // Loads the stored revision named by the state's URN. A missing or unviewable revision stops
    // the update here, before any fileset work is done.
    LibraryEntity entity = getLibraryEntity(urn);
    
    // Must come before setLibraryEntityFromComponentState, because the guid it returns is what
    // gets written to the entity. It may also delete the old fileset when no new revision is being
    // created.
    String fsGuid = saveFileSetIfRequired(state, letRevisionUpgrade, entity);
    
    // Maturity status will be always dropped to the lowest level for the new
    // revision of the component
    if (letRevisionUpgrade)
    {
      state.setMaturity(MaturityType.getLowest());
    }
    
    // Copies the state onto the loaded entity. The fileset id is replaced only when the entity is
    // dirty or the fileset changed.
    entity = setLibraryEntityFromComponentState(state, entity, fsGuid);
    
    // With letRevisionUpgrade the service may create a new revision. The revision on the returned
    // entity is compared with the state's version just below.
    entity = updateEntity(entity, letRevisionUpgrade);
    String oldRev = state.getVersion();
    String newRev = entity.getRevision();
    // A different revision string means a new revision row exists. Attachments, access grants and
    // the comment flag below all depend on this comparison.
    if (!oldRev.equals(newRev))
    {
      /*
       * If a new revision was created, then we need to move the attachments
       */
      addAttachments(entity.getId(), newRev, state);
      
      /* Copy the old grants to new revision 
      * DB call is needed to get the old & new revision
      * id, as the one we have are in string format.
      */
      String revGuidOld = null;
      String revGuidNew = null;
      try
      {
        // Grants are stored per revision id, so both string revisions are first resolved to their
        // revision ids in the repository.
        final CommonDAO dao = new CommonDAO();
        revGuidOld = dao.getRevisionId(entity.getId(), oldRev);
        revGuidNew = dao.getRevisionId(entity.getId(), newRev);
        
        // Security class name for software library entity grants
        String SWLIB_SEC_CLASSNAME = "SWLIB_ENTITY_MGMT";
        
        // Reads the policies granted on the old revision id under the software library entity
        // security class.
        final EMAccessPolicy[] existingGrants = EMAccessPolicyManager.getPoliciesForObject(
            SWLIB_SEC_CLASSNAME, revGuidOld);
        
        /* Make them into equivalent grants for the new revision id & update 
         * the policies with the new revision guid
         */
        if (existingGrants.length > 0)
        {
          // Each policy is rebuilt with the same grantee and privilege list but the new revision
          // id. For example, two grants on the old revision become two equivalent grants on the
          // new one, written in a single updatePolicies call.
          final EMAccessPolicy[] grantsToPass = new EMAccessPolicy[existingGrants != null ? existingGrants.length
              : 0];
          int i = 0;
          for (final EMAccessPolicy p : existingGrants)
          {
            grantsToPass[i] = new EMAccessPolicy(SWLIB_SEC_CLASSNAME, p.getGrantee(), p
                .getPrivilegesList(), revGuidNew);
            i++;
          }
          
          EMAccessPolicyManager.updatePolicies(SWLIB_SEC_CLASSNAME, revGuidNew, grantsToPass);
        }
      }
      catch (final Exception e)
      {
        // Any failure while copying grants is logged with the entity details and raised as a
        // ComponentException. By this point the new revision has already been saved.
        final String errMsg = "An error was encountered while updating the grants during update component."
            + "Entity name="
            + state.getDisplayName()
            + "New revision="
            + newRev
            + "("
            + revGuidNew
            + ")"
            + "Old revision="
            + oldRev
            + "("
            + revGuidOld
            + ")"
            + "Entity id="
            + entity.getId()
            + "Type="
            + state.getType().getInternalName()
            + "Subtype="
            + (state.getSubtype() != null ? state.getSubtype().getInternalName() : null);
        s_log.severe(errMsg, e);
        throw new ComponentException(e);
      }
    }
    
    // The last argument is true exactly when a new revision was created, so comments are attached
    // to that revision as new ones.
    addComments(entity.getId(), newRev, state, !oldRev.equals(newRev));
    
    Component comp = getComponentFromLibraryEntity(entity);
    
    return comp;
  }
  
  public void moveComponent(URN compURN, URN newParentCatgURN) throws ComponentException
  {
    if (compURN == null)
    {
      throw new NullPointerException("input component urn cannot empty");
    }
    if (newParentCatgURN == null)
    {
      throw new NullPointerException("input category urn cannot empty");
    }
    
    // now get parent id guid
    String compGuid = compURN.getGuid();
    String catgGuid = newParentCatgURN.getGuid();
    
    try
    {
      // The move happens first. The entity is then reloaded, so the directory name recorded in the
      // audit is the destination directory.
      _libraryService.moveEntity(compGuid, catgGuid);
    }
    catch (LibraryException svce)
    {
      throw new ComponentException(CompImplRsrc.ERR_MOVING_COMPONENT, new Object[]
      { compURN, newParentCatgURN }, svce);
    }
    
    // Lookup the entity to get the name for auditing.
    LibraryEntity entity = getLibraryEntity(compURN);
    String entityName = entity.getDisplayName();
    String directory = entity.getDirectory().getDisplayName();
    SwlibAudit.auditMoveEntity(entityName, directory);
  }
  
  public void moveComponents(List<URN> compURNs, URN newParentCatgURN) throws ComponentException
  {
    if (null == compURNs)
    {
      throw new NullPointerException("input component urn cannot empty");
    }
    if (newParentCatgURN == null)
    {
      throw new NullPointerException("input category urn cannot empty");
    }
    
    // now get parent id guid
    String catgGuid = newParentCatgURN.getGuid();
    
    List compGuidList = new ArrayList();
    // List to hold all the names of the components in the URN
    // collection to be moved.
    List entityNames = new ArrayList();
    String directory = null;
    // Every entity is loaded before anything moves, so one missing or unviewable URN aborts the
    // whole batch with nothing moved. An empty list reaches moveEntities with no ids and audits a
    // null directory.
    for (URN compURN : compURNs)
    {
      String compGuid = compURN.getGuid();
      compGuidList.add(compGuid);
      
      // Lookup the entity to get the name for auditing.
      LibraryEntity entity = getLibraryEntity(compURN);
      String entityName = entity.getDisplayName();
      entityNames.add(entityName);
      // A component can be in only one directory .. it has a many-to-one
      // relation with directories.
      if (null == directory)
      {
        // Only the first entity's directory is recorded, and it is read before the move, so the
        // audit names the source directory. moveComponent, by contrast, records the destination.
        directory = entity.getDirectory().getDisplayName();
      }
    }
    
    try
    {
      // All ids are moved in one service call, and a service failure is reported against the whole
      // URN list.
      _libraryService.moveEntities(compGuidList, catgGuid);
    }
    catch (LibraryException svce)
    {
      throw new ComponentException(CompImplRsrc.ERR_MOVING_COMPONENT, new Object[]
      { compURNs, newParentCatgURN }, svce);
    }
    
    SwlibAudit.auditMoveEntities(entityNames, directory);
  }
  
  LibraryEntity saveEntity(LibraryEntity entity) throws ComponentException
  {
    // The name is turned into a resource key when one matches, so that error messages can be
    // localised.
    Object lName = getKeyOrName(entity.getName());
    try
    {
      beforeSave(entity);
      // The revision is captured before the save so that afterSave can tell whether the save
      // produced a new revision.
      String oldVersion = entity.getRevision();
      entity = _libraryService.saveEntity(entity);
      afterSave(entity, oldVersion);
    } 
    catch (LibraryException ex)
    {
      // The parent directory is looked up only to name it in the error message. If that lookup
      // fails, the raw directory id is used instead.
      String dirId = entity.getDirectoryId();
      Object lParent = null;
      try
      {
        Directory parent = getDirectory(dirId);
        lParent = getKeyOrName(parent.getName());
      }
      catch (LibraryException e)
      {
        lParent = (Object)dirId;
      }
      throwException(CompImplRsrc.ERR_SAVING_COMPONENT, new Object[]
      { lName, lParent }, ex);
    }
    // Reached only on success, because throwException always throws.
    return entity;
  }
  
  private LibraryEntity updateEntity(LibraryEntity entity, boolean upgradeRevision)
      throws ComponentException
  {
    // Same flow as saveEntity, except the service may create a new revision, and the revision is
    // included in the error message arguments.
    Object lName = getKeyOrName(entity.getName());
    try
    {
      beforeSave(entity);
      String oldVersion = entity.getRevision();
      entity = _libraryService.updateEntity(entity, upgradeRevision);
      afterSave(entity, oldVersion);
    }
    catch (LibraryException ex)
    {
      String dirId = entity.getDirectoryId();
      Object lParent = null;
      try
      {
        Directory parent = getDirectory(dirId);
        lParent = getKeyOrName(parent.getName());
      }
      catch (LibraryException e)
      {
        lParent = (Object)dirId;
      }
      throwException(CompImplRsrc.ERR_SAVING_COMPONENT, new Object[]
      { lName, lParent, entity.getRevision() }, ex);
    }
    return entity;
  }
  
  public Component clearFileSet(URN entityUrn) throws ComponentException
  {
    // Loads the current revision into a fresh state and clears its fileset without creating a new
    // revision.
    ComponentState compState = new ComponentState(getComponent(entityUrn));
    return clearFileSet(compState);
  }
  
  private Component clearFileSet(ComponentState state) throws ComponentException
  {
    Component cmp = null;
    try
    {
      // When the component has no fileset, nothing is deleted or updated and the result is null.
      FileSet oldFS = state.getFileSet();
      if (oldFS != null)
      {
        String oldFSGuid = oldFS.getGUID();
        StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
        
        AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(oldFSGuid);
        // The storage plugin that owns the guid deletes both the files and their backing records.
        // This happens before the entity update, so a failing update leaves the component pointing
        // at a fileset that no longer exists.
        plugin.deleteFileSet(oldFSGuid);
        
        // Since all of the fileset is going away, the fileset
        // pointer has to get changed from the previous one.
        state.setFileSet(null);
        // Once the upload is reverted, reset the job status and execution id.
        state.setJobStatus(null);
        state.setJobExecId(null);
        // Job status and execution id are cleared together with the fileset. The update is then
        // saved without a revision upgrade.
        cmp = updateComponent(state, false);
      }
      return cmp;
    }
    catch (StorageException e)
    {
      throw new ComponentException(e);
    }
  }
  
  private String shareFileSetIfRequired(ComponentState state) throws ComponentException
  {
    String fsGuid = null;
    FileSet fs = state.getFileSet();
    String srcTenantId = null;
    // The cast means this method accepts only ComponentStateImpl states, which carry the tenant
    // the source fileset came from.
    ComponentStateImpl stateImpl = (ComponentStateImpl) state;
    srcTenantId = stateImpl.getSrcTenantId();
    
    try
    {
      if (fs != null)
      {
        // Only a fileset in READY status is handled. Any other status, or no fileset at all,
        // returns a null guid, so the copy is saved without a fileset.
        FileSetStatusType fsStatus = fs.getStatus();
        // Only a fileset in ready status is shared with the copy.
        if (fsStatus.equals(FileSetStatusType.READY))
        {
          StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
          AbstractFileSet copyfs = null;
          if (fs instanceof WriteableFileSet)
          {
            AbstractWriteableFileSet wfs = (AbstractWriteableFileSet) fs;
            copyfs = smgr.newWriteableFileSet(wfs, srcTenantId);
          }
          else
          {
            AbstractReadOnlyFileSet rfs = (AbstractReadOnlyFileSet) fs;
            copyfs = smgr.newReadOnlyFileSet(rfs, srcTenantId);
          }
          fsGuid = smgr.saveFileSet(fs);
        }
      }
      // Storage failures are wrapped in a ComponentException.
      return fsGuid;
    }
    catch (StorageException e)
    {
      throw new ComponentException(e);
    }
  }
  
  private String saveFileSetIfRequired(ComponentState state, boolean upgradeRevision,
      LibraryEntity entity) throws ComponentException
  {
    // Three paths: a changed fileset is stored anew; unchanged files but changed configuration may
    // need a fileset copy; otherwise the result is null.
    String fsGuid = null;
    try
    {
      if (state.hasFileSetChanged())
      {
        FileSet fs = state.getFileSet();
        if (fs != null)
        {// save the fileset
          fsGuid = fs.getGUID();
          // A changed fileset must not have been saved yet. A guid already on it is an illegal
          // state, signalled with the unchecked ComponentError.
          if (fsGuid != null)
          {
            throw new ComponentError("Unexpected state for component - fileset has a guid already!");
          }
          fsGuid = saveFileSet(fs);
        }
        else
        {
          fsGuid = null;
        }
        // Get the old guid for fileset and delete the old fileset if the
        // revision is not upgraded.
        LibraryEntity oldEnt = entity;
        // The fileset currently on the stored entity is deleted only when no new revision is made.
        // With an upgrade it is left in place for the earlier revision.
        String oldFSGuid = oldEnt.getFileSetId();
        if (!upgradeRevision && oldFSGuid != null)
        {
          // Delete the old fileset files as well as the backing records in
          // database.
          StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
          AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(oldFSGuid);
          plugin.deleteFileSet(oldFSGuid);
        }
      }
      else if (isNewFileSetRequired(state, upgradeRevision))
      {
        // Files are unchanged but configuration data changed. With an upgrade, the current fileset
        // is duplicated for the new revision under the state's tenant, as read-only or writeable
        // to match the original.
        if (upgradeRevision)
        {
          StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
          FileSet origFs = state.getFileSet();
          if (origFs != null)
          {
            if (origFs instanceof AbstractReadOnlyFileSet)
            {
              FileSet newFs = smgr.newReadOnlyFileSet((AbstractReadOnlyFileSet) origFs, state
                  .getTenantId());
              
              fsGuid = saveFileSet(newFs);
              
            }
            else if (origFs instanceof AbstractWriteableFileSet)
            {
              FileSet newFs = smgr.newWriteableFileSet((AbstractWriteableFileSet) origFs, state
                  .getTenantId());
              fsGuid = saveFileSet(newFs);
            }
          }
        }
        else
        {
          // Without an upgrade, the existing fileset is kept by returning its own guid, which is
          // null when the state has no fileset.
          FileSet fs = state.getFileSet();
          if (fs == null)
          {
            fsGuid = null;
          }
          else
          {
            fsGuid = fs.getGUID();
          }
          
        }
      }
    }
    catch (StorageException e)
    {
      throw new ComponentException(e);
    }
    // Null is also returned when neither the fileset nor any configuration data changed.
    return fsGuid;
  }
  
  /**
   * isNewFileSetRequired Determines if a new fileSet should be created while updating an already created component.
   * 
   * @param cs
   *          - Current component state sent by the UI
   * @param upgradeRevision
   *          - Boolean indicating whether a new component revision is being upgraded.
   * @return isCSDirty- Dictates if a new File set entity should be saved to the library. Returns true if some dict/attachment changes are
   *         made.
   */
  private boolean isNewFileSetRequired(ComponentState cs, boolean upgradeRevision)
  {
    boolean isCSDirty = false;
    // If absolutely none of the configuration data has changed, we
    // don't need to create a fileset.
    // If some config data has changed, we need to create a fileset.
    
    isCSDirty = cs.hasAttachmentsChanged() || cs.hasPropertyDictionaryChanged()
        || cs.hasPropertySetterChanged() || cs.hasReferenceChanged() || cs.hasReferenceDetailsChanged();
    // True when any of attachments, property dictionary, property setter, references or reference
    // details changed.
    return isCSDirty;
  }
  
  private String saveFileSet(FileSet fs) throws ComponentException
  {
    String fsGuid = null;
    try
    {
      // A null fileset gives a null guid and touches no storage.
      if (fs != null)
      {
        StorageManagerImpl smgr = (StorageManagerImpl) STG_MGR_FACTORY.getStorageManager();
        fsGuid = smgr.saveFileSet(fs);
      }
    }
    catch (StorageException e)
    {
      throw new ComponentException(e);
    }
    return fsGuid;
  }

  private void beforeSave(LibraryEntity entity) throws ComponentException
  {
    // Checks run in a fixed order: name, then owner, then parent directory. The first missing item
    // determines the error, and the name is used as the message argument.
    String name = entity.getName();
    if (null == name)
    {
      throw new ComponentException(CompImplRsrc.ERR_ENTITY_MUST_HAVE_NAME);
    }
    if (null == entity.getOwner())
    {
      throw new ComponentException(CompImplRsrc.ERR_ENTITY_MUST_HAVE_OWNER, new Object[]
      { name });
    }
    String parentId = entity.getDirectoryId();
    if (null == parentId)
    {
      throw new ComponentException(CompImplRsrc.ERR_ENTITY_MUST_HAVE_PARENT, new Object[]
      { name });
    }
    // Every save is stamped with the caller as revision author, including saves that did not go
    // through setLibraryEntityFromComponentState.
    entity.setRevisionAuthor(getCallerUsername());
  }
  
  private void afterSave(LibraryEntity entity, String oldVersion) throws LibraryException,
      ComponentException
  {
    // The status before setState runs is remembered, so a second service call is made only when
    // setState actually changed it.
    int oldStatus = entity.getStatus();
    entity.setEncryptedSecretProperties(entity.getEncryptedSecretValueMap());
    setState(entity, oldVersion);
    // The status written by the save is corrected with updateEntityStatus. For example, an entity
    // saved as READY whose required upload is not done becomes INCOMPLETE here.
    if (oldStatus != entity.getStatus())
    {
      _libraryService.updateEntityStatus(entity.getId(), entity.getRevision(), entity.getStatus());
    }
  }
  
  private void setState(LibraryEntity entity, String oldVersion) throws ComponentException
  {
    // An incomplete entity always becomes INCOMPLETE, whatever status was requested.
    if (isComplete(entity))
    {
      // A complete entity on a new revision, or one with no earlier revision, becomes READY.
      if (oldVersion == null || !entity.getRevision().equals(oldVersion))
      {
        entity.setStatus(getEntityStatusFromStateType(StateType.READY));
      }
      else if (getEntityStatusFromStateType(StateType.INCOMPLETE) == entity.getStatus())
      {
        // A complete entity on the same revision is promoted only from INCOMPLETE. Any other
        // status, for example one set through setStateType, is kept.
        entity.setStatus(getEntityStatusFromStateType(StateType.READY));
      }
    }
    else
    {
      entity.setStatus(getEntityStatusFromStateType(StateType.INCOMPLETE));
    }
  }
  
  private boolean isComplete(LibraryEntity entity) throws ComponentException
  {
    // Do we have a fileset?
    // Do we have anyproperty dictionary or property setter data?
    
    boolean isComplete = false;
    
    String jobStatus = entity.getRevProperty(JOB_STATUS_KEY) == null ? null : entity
        .getRevProperty(JOB_STATUS_KEY);
    
    String uploadStatus = null;
    
    // Type and subtype are both parsed from the stored types string. Upload requirements come only
    // from the subtype metadata, so a type without a subtype counts as requiring an upload only
    // when it is DIRECTIVES.
    ComponentType ct = MetadataUtil.typeFromTypesString(entity.getType());
    ComponentSubtype cst = MetadataUtil.subTypeFromTypesString(entity.getType());
    ComponentTypeMetadata ctm = null;
    boolean uploadRequiredByMetadata = false;
    if (cst != null)
    {
      ctm = cst.getMetadata();
      if (ctm != null)
      {
        uploadRequiredByMetadata = ctm.getUploadRequired();
      }
    }
    
    // Directives without a fileset are not complete
    if (ComponentType.DIRECTIVES.equals(ct))
    {
      // Directives always require an upload, whatever their metadata says.
      uploadRequiredByMetadata = true;
    }
    
    if (uploadRequiredByMetadata)
    {
      // The upload status is derived from the fileset. No fileset gives pending; a READY fileset
      // gives done; a PENDING fileset gives pending; any other fileset status gives error.
      String fileSetId = entity.getFileSetId();
      if (fileSetId == null)
      {
        // Not complete, where fileset is required
        uploadStatus = UploadStatusType.getPending().getKey().toString();
      }
      else
      {
        try
        {
          StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
          FileSet fs = smgr.getFileSet(fileSetId);
          FileSetStatusType fsst = fs.getStatus();
          if (FileSetStatusType.READY.equals(fsst))
          {
            uploadStatus = UploadStatusType.getDone().getKey().toString();
          }
          else if (FileSetStatusType.PENDING.equals(fsst))
          {
            uploadStatus = UploadStatusType.getPending().getKey().toString();
          }
          else
          {
            uploadStatus = UploadStatusType.getError().getKey().toString();
          }
        }
        catch (StorageException se)
        {
          throw new ComponentException(se);
        }
      }
    }
    else
    {
      // Ok to be complete, where fileset is not required
      uploadStatus = UploadStatusType.getNotRequired().getKey().toString();
    }
    
    // A job status other than SUCCESS, for example a running or failed job, makes the entity
    // incomplete regardless of its files.
    if ((jobStatus != null) && !JobStatusType.SUCCESS.getKey().toString().equals(jobStatus))
    {
      // Not ok... if we are in the middle of some job
      return false;
    }

    if (uploadStatus.equals(UploadStatusType.getProgress().getKey().toString()))
    {
      // Not ok ... if we are in the middle of some upload
      return false;
    }

    if (uploadRequiredByMetadata
        && !uploadStatus.equals(UploadStatusType.getDone().getKey().toString()))
    {
      // Not ok ... if upload is required but not done yet fileset was never
      // retrieved, FS wasn't assigned on entity -nothing has been uploaded
      return false;
    }
    if (entity.getReferences() == null || entity.getReferences().size() == 0)
    {
      /*
       * Don't check for dictionary compliance, when no references are there in
       * the entity
       */
      return true;
    }
    else
    {
      // Only entities with references reach this point. A component is built from the entity so
      // that its references can be validated against their dictionaries.
      Component component = getComponentFromLibraryEntity(entity);
      ComponentState state = new ComponentState(component);
      String configured = null;

      // does configuration check
      if (state.validateComponent(null).isValid())
      {
        configured = ConfiguredStatusType.getComplete().getKey().toString();
      }
      else
      {
        configured = ConfiguredStatusType.getIncomplete().getKey().toString();
      }

      if (configured.equals(ConfiguredStatusType.getComplete().getKey().toString()))
      {
        // Configuration is complete; check the upload status if an upload
        // is required for this entity.
        String uploadRequired = entity.getProperty(UPLOAD_REQUIRED_KEY);
        // The flag stored by setLibraryEntityFromComponentState is parsed here; only "true", in
        // any case, counts as true.
        boolean uploadRequiredB = Boolean.valueOf(uploadRequired.trim());

        if (uploadRequiredB)
        {
          // is something else in progress ..can be one of the download job runs
          if ((uploadStatus != null)
              && uploadStatus.equals(UploadStatusType.getDone().getKey().toString()))
          {
            isComplete = true;
          }
          else
          {
            // When an upload is flagged but not done, the entity is still complete if no upload
            // was required, as happens when the metadata does not demand one. Pending or error
            // makes it incomplete.
            UploadStatusType ust = UploadStatusType.getNotRequired();
            boolean isNotReq = uploadStatus.equals(ust.getKey().toString());
            // if not yet initialized.. it needs to be initialized
            isComplete = isNotReq;
          }
        }
        else
        {
          // either uploadrequired was not required at all
          // or the entity wasn't uploaded by us
          isComplete = true;
        }
      } // end of config check.
      else
      {
        isComplete = false;
      }

    }
    return isComplete;
  }
  
  public Component setStateType(URN urn, StateType stateType) throws ComponentException
  {
    // This path sets the requested status and saves it directly, bypassing beforeSave and
    // afterSave. The status is therefore not recomputed by setState, and the revision author is
    // not restamped.
    LibraryEntity entity = getLibraryEntity(urn);
    entity.setStatus(getEntityStatusFromStateType(stateType));
    try
    {
      // On failure the entity name and directory name are localised when possible, then logged and
      // wrapped.
      _libraryService.saveEntity(entity);
    }
    catch (LibraryException ex)
    {
      Object lName = getKeyOrName(entity.getName());
      Object lParent = getKeyOrName(entity.getDirectory().getName());
      s_log.severe(CompImplRsrc.ERR_SAVING_COMPONENT.localize(new Object[]
      { lName, lParent }), ex);
      throw new ComponentException(CompImplRsrc.ERR_SAVING_COMPONENT, new Object[]
      { lName, lParent }, ex);
    }
    return getComponentFromLibraryEntity(entity);
  }
  
  // Not to be exposed as a Public Interface
  void deleteEntity(URN urn) throws ComponentException
  {
    // Convenience form that uses a null locale and runs plugin callbacks.
    deleteEntity(urn, null, true);
  }
  
  // Not to be exposed as interface to UI or others
  void deleteEntity(URN urn, Locale locale, boolean callbackEnabled) throws ComponentException
  {
    if (!(urn instanceof ComponentURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
      { UrnRsrc.URN_COMPONENT_TYPE, urn.getUrnType() });
    }
    // Type and subtype from the URN select which plugin callbacks apply.
    ComponentURN cUrn = (ComponentURN) urn;
    
    LibraryEntity entity = getLibraryEntity(urn);
    Component component = getComponentFromLibraryEntity(entity);
    
    /*
     * componentInternalPath is needed for underlying plugins to locate the
     * entity for their internal management.
     * pluginCallbacks maps plugin ids to the callbacks to be called
     * on deletion of the entity.
     */
    
    String componentInternalPath = null;
    Map<String, List<String>> pluginCallbacks = null;
    ProvisionContext pc = ProvisioningRequest.getContext();
    ComponentDAO dao = new ComponentDAO(pc);
    ComponentType ct = cUrn.getType();
    ComponentSubtype cs = cUrn.getSubtype();
    
    // The internal path and the callback list are needed only when callbacks run. Without
    // callbacks, neither a path lookup nor a DAO query is made.
    if (callbackEnabled)
    {
      componentInternalPath = getComponentInternalPath(entity);

      try
      {
        pluginCallbacks = dao.getPluginCallbacks(0, 0, ct, cs);
      }
      catch (SQLException e)
      {
        throw new ComponentException(e);
      }
    }
    
    String entityName = entity.getName();
    Object entityNameObj = getKeyOrName(entityName);
    String dirName = entity.getDirectory().getName();
    Object dirNameObj = getKeyOrName(dirName);
    // Set only for the two callback failures below, so the outer catch can let their
    // ComponentException through without wrapping it again.
    boolean skipCatchException = false;
    
    String rev = entity.getRevision();
    
    // Check to see if there are any references remaining for this component
    // with above rev parameter.
    List referrers = getReferrers(cUrn.getGuid(), rev);
    if (null != referrers && referrers.size() > 0)
    {
      LibraryEntity referringEntity = (LibraryEntity) referrers.get(0);
      Component referringComponent = getComponentFromLibraryEntity(referringEntity);
      // The referrer's path is built in the JVM default locale, not in the locale passed in.
      String path = getComponentPath(referringComponent.getUrn(), Locale.getDefault());
      ComponentException ce = new ComponentException(CompImplRsrc.ERR_COMPONENT_STILL_REFERENCED,
          new Object[]
          { entity.getName(), path });
      ce.setValidationException(true);
      throw ce;
    }
    
    try
    {

      // Please do not modify this to use the 'get latest revision' call. The
      // semantics of delete is to delete the revision specified.

      // delete file system files.
      
      String fsGuid = entity.getFileSetId();
      
      // The simple delete is used when callbacks are disabled, or when no callbacks are registered
      // for this type and subtype.
      if ((pluginCallbacks == null || pluginCallbacks.size() == 0) || !callbackEnabled)
      {
        // nothing configured
        _libraryService.deleteEntity(entity.getId(), entity.getRevision());
      }
      else
      {
        try
        {
          // Call callbacks of plugins in deployment order reversed
          ConfigManager cmgr = ConfigManager.getInstance();
          // Without a ConfigManager the deployed plugins cannot be ordered, so the delete is
          // refused with ERR_DELETE_ONLY_CONTR. That exception has no cause, so the outer catch
          // wraps it.
          if (cmgr == null)
          {
            Object[] args =
            { component.getDisplayName(locale) };
            ComponentException ce = new ComponentException(CompImplRsrc.ERR_DELETE_ONLY_CONTR,
                args);
            throw ce;
          }
          // sort plugin callbacks in Deep-to-Shallow dive order
          List<EMPlugin> plugins = cmgr.getAllPluginsDeployed();
          // Adding the core plugin (this is not present each time)
          EMPlugin corePlugin = EMPluginUtil.getPlatformPlugin();
          // The platform plugin is placed first so that, once the list is walked backwards, its
          // callbacks run last.
          plugins.add(0, corePlugin);
          List<String> pluginSortedCallbacks = new ArrayList<String>();
          // For example, with deployed plugins A then B the list becomes [platform, A, B], and the
          // callbacks run as B's, then A's, then the platform's. Plugins that have no entry in
          // pluginCallbacks are skipped.
          for (int i = plugins.size() - 1; i >= 0; i--)
          {
            String pluginId = plugins.get(i).getPluginId().getId();
            if (pluginCallbacks.get(pluginId) != null)
            {
              pluginSortedCallbacks.addAll(pluginCallbacks.get(pluginId));
            }
          }
          // The service gets the entity identity, type and subtype names, internal path, URN and
          // ordered callbacks, so the plugins can locate what they manage. Callback failures come
          // back as LibraryException codes.
          _libraryService.deleteEntity(entity.getId(), entity.getName(), entity.getRevision(), ct
              .getInternalName(), (cs != null ? cs.getInternalName() : null), componentInternalPath, urn.toString(),
              pluginSortedCallbacks, true);
        }
        catch (LibraryException lEx)
        {
          // 44: a callback failed
          if (lEx.getExceptionCode() == 44)
          {
            // This is to enable deletion of another entity if callback for this
            // entity fails
            DBResourceKey dbr = lEx.getResourceKey();
            String nameOfFailedCallback = null;
            // Get the correct error message for the failed callback
            Map libExParameters = lEx.getParameters();
            if (libExParameters != null)
            {
              nameOfFailedCallback = (String) libExParameters
                  .get("NAME_OF_FAILED_CALLBACK");
            }
            s_log.severe("Callback " + nameOfFailedCallback
                + " failed while deleting Software Library entity " + entity.getName() + " at path "
                + componentInternalPath, lEx);
            // With a resource key, the failure becomes a validation ComponentException that
            // carries the localised callback message. Without one, the LibraryException is
            // rethrown and the outer catch wraps it as a generic delete error.
            if (dbr != null)
            {
              skipCatchException = true;
              Object[] args =
              { component.getDisplayName(locale), dbr.localize(locale) };
              // Throw ComponentException that is a validation exception with
              // Library Exception containing the details of the error.
              ComponentException ce = new ComponentException(
                  CompImplRsrc.ERR_DELETE_CALLBACK_FAILED, args, lEx);
              ce.setValidationException(true);
              throw ce;
            }
            else
            {
              throw lEx;
            }
          }
          // 45: fatal exception in a callback
          else if (lEx.getExceptionCode() == 45)
          {
            // A fatal callback error becomes a ComponentException that is not a validation error.
            // The SQL error text goes only to the log, not to the message.
            skipCatchException = true; // skip below catch block
            Map libExParameters = lEx.getParameters();
            String sqlErrorMsg = "";
            String nameOfFailedCallback = null;
            // Get the correct error message for the failed callback
            if (libExParameters != null)
            {
              nameOfFailedCallback = (String) libExParameters
                  .get("NAME_OF_FAILED_CALLBACK");
              sqlErrorMsg = (String) libExParameters.get("CALLBACK_ERR_DFLT");
            }
            s_log.severe("Fatal exception in callback " + nameOfFailedCallback
                + " called on deletion of Software Library entity. Error is : " + sqlErrorMsg, lEx);
            Object args[] =
            { component.getDisplayName(locale) };
            ComponentException ce = new ComponentException(
                CompImplRsrc.ERR_DELETE_CALLBACK_EXCEP, args, lEx);
            // Throw ComponentException with Library Exception containing the
            // details of the error.
            ce.setValidationException(false);
            throw ce;
          }
          else
          {
            // Any other Library Exception is handled by the catch block below
            throw lEx;
          }
        }
      }
      // File storage is removed after the library record, so a failed entity delete keeps its
      // files.
      if (fsGuid != null)
      {
        // The storage plugin that owns the fileset deletes it. A failure here still reaches the
        // outer catch and is reported as a delete error, even though the library record is already
        // gone.
        StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
        AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(fsGuid);
        plugin.deleteFileSet(fsGuid);
      }
      if (s_log.isFineEnabled())
      {
        s_log.fine(CompImplRsrc.INFO_DELETED_COMPONENT.localize(new Object[]
        { entityNameObj, dirNameObj }));
      }
    }
    catch (Exception ex)
    {
      s_log.severe(CompImplRsrc.ERR_DELETING_COMPONENT.localize(new Object[]
      { entityNameObj, dirNameObj }), ex);
      
      // Only the callback exceptions built above pass through unchanged, because they are the only
      // ones with a LibraryException cause and the flag set. Everything else is wrapped in
      // ERR_DELETING_COMPONENT.
      Throwable causeThrowable = ex.getCause();
      // Code to enable the above ComponentException to reach purge functions
      if ((ex instanceof ComponentException) && (causeThrowable instanceof LibraryException)
          && skipCatchException)
      {
        throw (ComponentException) ex;
      }
      else
      {
        throw new ComponentException(CompImplRsrc.ERR_DELETING_COMPONENT, new Object[]
        { entityNameObj, dirNameObj }, ex);
      }
    }
    
    // The audit record is written only after a delete completes without an exception.
    SwlibAudit.auditDeleteEntity(entity.getDisplayName(), rev, entity.getDirectory()
        .getDisplayName());
  }
  
  void purgeComponents(StoragePluginType pluginType, String location, StringBuffer buf)
      throws ComponentException
  {
    try
    {
      // Purges the library records first, then asks the storage plugin of the given type to purge
      // one location, appending its output to buf.
      _libraryService.purge();
      StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
      
      AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(pluginType);
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Purging location [" + location + "] of plugin [" + pluginType + "]...");
      }
      plugin.purge(location, buf);
    }
    catch (LibraryException e)
    {
      throw new ComponentException(CompImplRsrc.ERR_PURGING_SWLIB, e);
    }
    catch (StorageException e)
    {
      throw new ComponentException(CompImplRsrc.ERR_PURGING_SWLIB, e);
    }
  }
  
  void purgeComponents(StoragePluginType pluginType, String location, StringBuffer buf,
      String tenantId) throws ComponentException
  {
    try
    {
      // Only the library purge takes the tenant id. The storage purge is the same location call as
      // in the untenanted overload.
      _libraryService.purge(tenantId);
      StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
      
      AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(pluginType);
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Purging location [" + location + "] of plugin [" + pluginType + "]...");
      }
      plugin.purge(location, buf);
    }
    catch (LibraryException e)
    {
      throw new ComponentException(CompImplRsrc.ERR_PURGING_SWLIB, e);
    }
    catch (StorageException e)
    {
      throw new ComponentException(CompImplRsrc.ERR_PURGING_SWLIB, e);
    }
  }
  
  void purgeComponents() throws ComponentException
  {
    try
    {
      _libraryService.purge();
      StorageManagerImpl smgr = (StorageManagerImpl) STRG_FACTORY.getStorageManager();
      // Purges the library records, then every storage plugin type in turn. The first failure
      // stops the loop and is wrapped as ERR_PURGING_SWLIB.
      StoragePluginType[] pluginTypes = StoragePluginType.getAllTypes();
      for (int i = 0; i < pluginTypes.length; i++)
      {
        AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(pluginTypes[i]);
        plugin.getAllStorageLocations();
        plugin.purge();
      }
      if (s_log.isFineEnabled())
      {
        s_log.fine(CompImplRsrc.INFO_PURGED_COMPONENTS.localize());
      }
    }
    catch (LibraryException e)
    {
      throw new ComponentException(CompImplRsrc.ERR_PURGING_SWLIB, e);
    }
    catch (StorageException e)
    {
      throw new ComponentException(CompImplRsrc.ERR_PURGING_SWLIB, e);
    }
  }
  
  ComponentSummary[] selectComponents(String name, String platform, String type,
      String productName, String productVersion, String vendor, String author, String maturity,
      int status, String directory, Map properties, Map revProperties, Date startDate, Date endDate)
      throws ComponentException
  {
    // Thin wrappers over the service search: they convert full entities into summaries and wrap
    // LibraryException.
    List entities = selectEntities(name, platform, type, productName, productVersion, vendor,
        author, maturity, status, directory, properties, revProperties, startDate, endDate);
    return getComponentSummariesFromLibraryEntities(entities);
  }
  
  List selectEntities(String name, String platform, String type, String productName,
      String productVersion, String vendor, String author, String maturity, int status,
      String directory, Map properties, Map revProperties, Date startDate, Date endDate)
      throws ComponentException
  {
    try
    {
      return _libraryService.selectEntities(name, platform, type, productName, productVersion,
          vendor, author, maturity, status, directory, properties, revProperties, startDate,
          endDate);
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  ComponentSummary[] selectComponents(String name, String platform, String type,
      String productName, String productVersion, String vendor, String author, String maturity,
      int status, String directory, Map properties, Map revProperties, Date startDate,
      Date endDate, String revision) throws ComponentException
  {
    List entities = selectEntities(name, platform, type, productName, productVersion, vendor,
        author, maturity, status, directory, properties, revProperties, startDate, endDate,
        revision);
    return getComponentSummariesFromLibraryEntities(entities);
  }
  
  ComponentSummary[] selectComponents(boolean quick, String name, String platform, String type,
      String productName, String productVersion, String vendor, String author, String maturity,
      int status, String directory, Map properties, Map revProperties, Date startDate,
      Date endDate, String revision) throws ComponentException
  {
    List entities = selectEntities(quick, name, platform, type, productName, productVersion,
        vendor, author, maturity, status, directory, properties, revProperties, startDate, endDate,
        revision);
    // Quick searches return row maps instead of entities, so the matching converter is chosen
    // here.
    if (quick)
    {
      return getComponentSummariesFromMaps(entities);
    }
    else
    {
      return getComponentSummariesFromLibraryEntities(entities);
    }
    
  }
  
  public ComponentSummary[] selectComponents(String sql, List<SqlParameter> sqlParams,
      boolean isLatestRevision) throws ComponentException
  {
    List entities = null;
    try
    {
      // A caller-built SQL query with bound parameters. Its results are always row maps, so
      // summaries are built through the lazy map constructor.
      entities = _libraryService.selectEntities(sql, sqlParams, isLatestRevision);
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
    return getComponentSummariesFromMaps(entities);
  }
  
  List selectEntities(String name, String platform, String type, String productName,
      String productVersion, String vendor, String author, String maturity, int status,
      String directory, Map properties, Map revProperties, Date startDate, Date endDate,
      String revision) throws ComponentException
  {
    try
    {
      return _libraryService.selectEntities(name, platform, type, productName, productVersion,
          vendor, author, maturity, status, directory, properties, revProperties, startDate,
          endDate, revision);
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  List selectEntities(boolean quick, String name, String platform, String type,
      String productName, String productVersion, String vendor, String author, String maturity,
      int status, String directory, Map properties, Map revProperties, Date startDate,
      Date endDate, String revision) throws ComponentException
  {
    try
    {
      return _libraryService.selectEntities(quick, name, platform, type, productName,
          productVersion, vendor, author, maturity, status, directory, properties, revProperties,
          startDate, endDate, revision);
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  private ComponentSummary[] getComponentSummariesFromLibraryEntities(List entities)
      throws ComponentException
  {
    // Null input gives null, not an empty array.
    if (entities != null)
    {
      LibraryEntity le = null;
      List<ComponentSummary> summaries = new ArrayList<ComponentSummary>();
      for (int i = 0; i < entities.size(); i++)
      {
        // A failure on one entity is logged with its name, id, revision and type, and that entity
        // is dropped. The array can therefore be shorter than the input list.
        try
        {
          le = (LibraryEntity) entities.get(i);
          summaries.add(getComponentSummaryFromLibraryEntity(le));
        }
        catch (Exception exc)
        {
          String name = le.getName();
          String entityId = le.getId();
          String revision = le.getRevision();
          String type = le.getType();
          String format = "[ Name= " + name + ", EntityId= " + entityId + ", Revision= "
              + revision + ", Type= " + type + " ]";
          s_log.severe("An error was encountered while constructing the following entity: "
              + format, exc);
        }
      }
      return summaries.toArray(new ComponentSummary[0]);
    }
    return null;
  }
  
  private ComponentSummary[] getComponentSummariesFromMaps(List entities)
      throws ComponentException
  {
    // Same as the entity variant, but the log details come from the row map's upper-case column
    // keys.
    if (entities != null)
    {
      Map leMap = null;
      List<ComponentSummary> summaries = new ArrayList<ComponentSummary>();
      for (int i = 0; i < entities.size(); i++)
      {
        try
        {
          leMap = (Map) entities.get(i);
          summaries.add(getComponentSummaryFromMap(leMap));
        }
        catch (Exception exc)
        {
          String name = (String) leMap.get("NAME");
          String entityId = (String) leMap.get("ENTITY_ID");
          String revision = (String) leMap.get("REVISION");
          String type = (String) leMap.get("TYPE");
          String format = "[ Name= " + name + ", EntityId= " + entityId + ", Revision= "
              + revision + ", Type= " + type + " ]";
          s_log.severe("An error was encountered while constructing the following entity: "
              + format, exc);
        }
      }
      return summaries.toArray(new ComponentSummary[0]);
    }
    return null;
  }
  
  LibraryEntity createLibraryEntity()
  {
    // The caller becomes the owner of the new entity, which beforeSave later requires to be
    // present.
    String owner = getCallerUsername();
    return _libraryService.createLibraryEntity(owner);
  }
  
  String saveDirectory(Directory directory) throws ComponentException
  {
    // The flag tells the finally block whether to log success. It is cleared just before
    // throwException so that a failure is not logged as saved.
    boolean saved = true;
    String dirName = directory.getName();
    Directory parentDir = null;
    try
    {
      return _libraryService.saveDirectory(directory);
    }
    catch (LibraryException ex)
    {
      // 37 is illegal directory name
      int exceptionCode = ex.getExceptionCode();
      boolean isValidation = false;
      String parentDirDispName = null;
      // These four codes are treated as user errors, logged as a warning and flagged as
      // validation. According to throwException, they are an illegal name, a duplicate name, a
      // non-unique name in the parent, and a missing parent.
      if (exceptionCode == 37
          || exceptionCode == 9
          || exceptionCode == 47
          || exceptionCode == 40)
      {
        isValidation = true;
        s_log.warning("Unable to save directory " + dirName, new Object[0]);
      }
      else
      {
        s_log.severe("Unable to save directory " + dirName, ex);
      }
      
      try
      {
        // The parent name is wanted only for the message. A parent that is the root uses the root
        // category display name; otherwise the directory is looked up. If that lookup fails, the
        // raw parent id is used.
        if (Directory.ROOT.equals(directory.getParent()))
        {
          parentDirDispName = getRootCategory().getDisplayName();
        }
        else
        {
          parentDir = getDirectory(directory.getParent());
          if (parentDir != null)
          {
            parentDirDispName = parentDir.getDisplayName();
          }
        }
      }
      catch (LibraryException e)
      {
        s_log.severe("Unable to get parent directory details " + "on save directory failure", e);
      }
      saved = false;
      ResourceKey rscKey = CompImplRsrc.ERR_SAVING_DIRECTORY;
      throwException(rscKey, new Object[]
      { dirName,
          (parentDirDispName != null) ? parentDirDispName : (Object) directory.getParent() }, ex,
          isValidation);
      // Never reached, because throwException always throws. It is present only so that the catch
      // block ends with a return.
      return null;
    }
    finally
    {
      if (saved && s_log.isFineEnabled())
      {
        s_log.fine(CompImplRsrc.INFO_SAVED_DIRECTORY.localize(new Object[]
        { directory.getName() }));
      }
    }
  }
  
  void throwException(ResourceKey dfltMsgKey, Object[] args, LibraryException ex)
      throws ComponentException
  {
    // Non-validation form of throwException.
    throwException(dfltMsgKey, args, ex, false);
  }
  
  void throwException(ResourceKey dfltMsgKey, Object[] args, LibraryException ex, boolean isValidation)
      throws ComponentException
  {
    ResourceKey rscKey = null;
    
    // Library error codes that have a dedicated message are mapped to it. For example, code 41
    // becomes ERR_DUPLICATE_ENTITY_NAME with the same arguments.
    int errorCode = ex.getExceptionCode();
    switch (errorCode)
    {
    case 2:
      rscKey = CompImplRsrc.ERR_ENTITY_NOT_FOUND;
      break;
    case 3:
      rscKey = CompImplRsrc.ERR_DIRECTORY_NOT_FOUND;
      break;
    case 8:
      rscKey = CompImplRsrc.ERR_FOLDER_NOT_EMPTY;
      break;
    case 9:
      rscKey = CompImplRsrc.ERR_DUPLICATE_DIRECTORY_NAME;
      break;
    case 36:
      rscKey = CompImplRsrc.ERR_ENTITY_NAME_CONTAINS_SP_CHARS;
      break;
    case 37:
      rscKey = CompImplRsrc.ERR_DIR_NAME_CONTAINS_SP_CHARS;
      break;
    case 40:
      rscKey = CompImplRsrc.ERR_PARENT_DIRECTORY_NOT_FOUND;
      break;
    case 41:
      rscKey = CompImplRsrc.ERR_DUPLICATE_ENTITY_NAME;
      break;
    case 47:
      rscKey = CompImplRsrc.ERR_UNIQUE_ENT_DIR_NAME_IN_PARENTDIR1;
      break;
    case 48:
      rscKey = CompImplRsrc.ERR_UNIQUE_ENT_DIR_NAME_IN_PARENTDIR2;
      break;
    case 49:
      rscKey = CompImplRsrc.ERR_TYPE_DOESNT_EXIST;
      break;
    case 50:
      rscKey = CompImplRsrc.ERR_SUBTYPE_DOESNT_EXIST;
      break;
    case 51:
      rscKey = CompImplRsrc.ERR_CANNOT_CREATE_COMP_IN_ORAOWN;
      break;
    default:
      break;
    }
    ComponentException ce = null;
    // A mapped code is logged as a warning, and the LibraryException is not attached as a cause.
    if (rscKey != null)
    {
      String errMsg = rscKey.localize(args);
      s_log.warning(errMsg, new Object[0]);
      ce = new ComponentException(rscKey, args);
    }
    else
    {// some unknown error
      // An unmapped code falls back to the caller's default key. It is logged at severe level, and
      // the LibraryException is kept as the cause.
      String errMsg = dfltMsgKey.localize(args);
      rscKey = dfltMsgKey;
      s_log.severe(errMsg, ex);
      ce = new ComponentException(rscKey, args, ex);
    }
    // This method always throws. Callers write code after it only to satisfy the compiler.
    ce.setValidationException(isValidation);
    throw ce;
  }
  
  void deleteDirectory(URN urn) throws ComponentException
  {
    Directory dir = null;
    try
    {
      // The directory is read before deletion so that its display name is still available for the
      // error message and the audit.
      dir = getDirectory(urn.getGuid());// get the directory before delting
      _libraryService.deleteDirectory(urn.getGuid());
      // The display-path cache is cleared here, as its entries are keyed by URN and locale.
      dirUrnPathMap.clear();
      if (s_log.isFineEnabled())
      {
        s_log.fine(CompImplRsrc.INFO_DELETED_DIRECTORY.localize(new Object[]
        { urn.toString() }));
      }
    }
    catch (LibraryException ex)
    {
      // verify error code and throwException
      ResourceKey dfltrscKey = CompImplRsrc.ERR_DIRECTORY_RETRVL;
      throwException(dfltrscKey, new Object[]
      { (dir != null) ? dir.getDisplayName() : urn.toString() }, ex);
    }
    // Only the display-path cache was cleared above. Internal paths cached in
    // dirUrnInternalPathMap are kept.
    SwlibAudit.auditDeleteFolder(dir.getDisplayName());
  }
  
  private Directory getDirectory(String id) throws LibraryException
  {
    return _libraryService.getDirectory(id);
  }
  
  ComponentCategory[] getChildCategories(String parentId, String tenantId)
      throws ComponentException
  {
    try
    {
      // The cast limits this to the LibraryServiceImpl implementation, which offers
      // tenant-filtered child listing. A null parent id lists top-level directories.
      List directories = ((LibraryServiceImpl) _libraryService).getChildDirectories(parentId,
          tenantId);
      // A null list from the service passes through as null rather than as an empty array.
      if (directories == null)
      {
        return null;
      }
      
      ComponentCategory[] categories = new ComponentCategory[directories.size()];
      for (int i = 0; i < directories.size(); i++)
      {
        categories[i] = getCategoryFromDirectory((Directory) directories.get(i));
      }
      return categories;
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  void setMaturityLevels() throws ComponentException
  {
    try
    {
      // Collects the maturity keys from lowest to highest. The loop stops before the highest
      // level, which is then appended, so three levels L < M < H give [L, M, H].
      ArrayList maturityTypes = new ArrayList();
      MaturityType type = MaturityType.getLowest();
      while (!type.isHighest())
      {
        maturityTypes.add(type.getKey().toString());
        type = type.getNextHighest();
      }
      maturityTypes.add(MaturityType.getHighest().getKey().toString());
      String[] levels = new String[maturityTypes.size()];
      maturityTypes.toArray(levels);
      
      String[] existing = _libraryService.getMaturityStatusLevels();
      // The stored levels are compared one by one, in order. Redefinition happens only on a
      // difference in length or content, so repeated calls with unchanged levels write nothing.
      boolean same = null != existing && levels.length == existing.length;
      int i = 0;
      while (same && i < levels.length)
      {
        same = levels[i].equals(existing[i]);
        i++;
      }
      
      if (!same)
      {
        _libraryService.defineMaturityStatusLevels(levels);
      }
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  // Internal impl for sn execution service code. Not to be exposed at this
  // level
  String getComponentPath(URN urn, Locale locale) throws ComponentException
  {
    if (null == urn)
    {
      return null;
    }
    if (!(urn instanceof ComponentURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
      { UrnRsrc.URN_COMPONENT_TYPE, urn.getUrnType() });
    }
    ComponentType type = ((ComponentURN) urn).getType();
    String root = type.getPluralNameResourceKey().toString();
    Component comp = getComponent(urn);
    
    // A component with no parent category is described by its display name alone.
    URN parentCategoryURN = comp.getParentCategoryUrn();
    if (parentCategoryURN == null || parentCategoryURN.equals(""))
    {
      return comp.getDisplayName();
    }
    
    ComponentCategory category = getCategory(parentCategoryURN);
    
    List categoryList = new ArrayList();
    // Builds the parent's display path in the requested locale and appends the component name. For
    // example, top-level category T, then subcategory S, then component C gives "T/S/C", with T
    // replaced by the type's localised plural name when T is that type's plural-name key.
    String path = constructDirPath(categoryList, category, locale, type, false);
    path = path + "/" + comp.getDisplayName();
    
    return path;
  }
  
  // Internal impl for sn execution service code. Not to be exposed at this
  // level
  String getComponentInternalPath(URN urn) throws ComponentException
  {
    Component component = getComponent(urn);
    if (component == null)
    {
      return null;
    }
    // Internal names are used throughout. The category prefix already ends with "/", so for
    // category path "#@t#@Top/Sub/" the result is "#@t#@Top/Sub/" plus the component's internal
    // name.
    String internalName = component.getInternalName();
    CategoryURN parentUrn = (CategoryURN) component.getParentCategoryUrn();
    if (parentUrn == null)
    {
      return internalName;
    }
    return getCategoryInternalPath(parentUrn) + internalName;
  }
  
  // Internal impl for sn execution service code. Not to be exposed at this
  // level
  String getComponentInternalPath(LibraryEntity ent) throws ComponentException
  {
    String internalName = ent.getName();
    String dirId = ent.getDirectoryId();
    // Same as the URN form, but it works from an entity that is already loaded. deleteEntity uses
    // it to avoid a second lookup.
    CategoryURN parentUrn = (CategoryURN) getCategoryURN(dirId);
    if (parentUrn == null)
    {
      return internalName;
    }
    return getCategoryInternalPath(parentUrn) + internalName;
  }
  
  // Internal impl for sn execution service code. Not to be exposed at this
  // level
  String getCategoryPath(URN urn, Locale locale) throws ComponentException
  {
    if (null == urn)
    {
      return null;
    }
    if (!(urn instanceof CategoryURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
      { UrnRsrc.URN_CATEGORY_TYPE, urn.getUrnType() });
    }
    
    String dirGuid = urn.getGuid();
    String path = null;
    try
    {
      // The display path comes straight from the library service. It does not use the static
      // caches or constructDirPath.
      path = _libraryService.getDirectoryDisplayPath(dirGuid, locale);
    }
    catch (LibraryException e)
    {
      ResourceKey dfltrscKey = CompImplRsrc.ERR_DIRECTORY_RETRVL;
      throwException(dfltrscKey, null, e);
    }
    return path;
  }
  
  String getCategoryInternalPath(URN urn) throws ComponentException
  {
    // Internal path with a trailing "/"; the locale is irrelevant for internal names.
    return getCategoryPath(urn, null, true);
  }
  
  private String getCategoryPath(URN urn, Locale locale, boolean internal)
      throws ComponentException
  {
    if (null == urn)
    {
      return null;
    }
    if (!(urn instanceof CategoryURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
      { UrnRsrc.URN_CATEGORY_TYPE, urn.getUrnType() });
    }
    ComponentCategory category = getCategory(urn);
    
    List categoryList = new ArrayList();
    // Starts with an empty list; constructDirPath fills it with the categories walked on the way
    // up. The trailing "/" lets callers append a name directly.
    String path = constructDirPath(categoryList, category, locale, null, internal);
    path = path + "/";
    return path;
  }
  
  private String constructDirPath(List categoryList, ComponentCategory category, Locale locale,
      ComponentType type) throws ComponentException
  {
    String path = "";
    
    if (category == null)
    {
      return path;
    }
    
    String dirPath = (String) dirUrnPathMap.get(category.getUrn().toString());
    if (dirPath != null) // path exists in cache so just append the new
    // non-existing paths & return result
    {
      for (int i = 0; i < categoryList.size(); i++)
      {
        ComponentCategory curr = (ComponentCategory) categoryList.get(i);
        dirPath = new String(dirPath + "/" + curr.getDisplayName());
        dirUrnPathMap.put(curr.getUrn().toString(), dirPath);
      }
      return dirPath;
    }
    
    categoryList.add(0, category);
    
    URN parentCategoryURN = category.getParentCategoryUrn();
    if (parentCategoryURN != null)
    {
      ComponentCategory parentCategory = getCategory(parentCategoryURN);
      return constructDirPath(categoryList, parentCategory, locale, type);
    }
    
    ComponentCategory curr = (ComponentCategory) categoryList.get(0);
    
    if (type == null)
    {
      ComponentType[] types = ComponentType.getAllTypes();
      boolean found = false;
      for (int i = 0; i < types.length; i++)
      {
        ComponentType currType = types[i];
        if (curr.getDisplayName().equals(currType.getPluralNameResourceKey().toString()))
        {
          path = new String(currType.getPluralDisplayName(locale));
          found = true;
          break;
        }
      }
      if (!found)
      {
        path = curr.getDisplayName();
      }
    }
    else
    {
      if (curr.getDisplayName().equals(type.getPluralNameResourceKey().toString()))
      {
        path = new String(type.getPluralDisplayName(locale));
      }
      else
      {
        path = curr.getDisplayName();
      }
    }
    
    dirUrnPathMap.put(curr.getUrn().toString(), path);
    
    for (int i = 1; i < categoryList.size(); i++)
    {
      curr = (ComponentCategory) categoryList.get(i);
      path = new String(path + "/" + (curr.getDisplayName()));
      dirUrnPathMap.put(curr.getUrn().toString(), path);
    }
    return path;
  }
  
  private String constructDirPath(List categoryList, ComponentCategory category, Locale locale,
      ComponentType type, boolean internal) throws ComponentException
  {
    // Walks up from category toward the root, pushing each visited category onto the front of
    // categoryList, until a cached ancestor or the top-level category is found. It then builds
    // each descendant path from there, caching every step.
    String path = "";

    if (category == null)
    {
      return path;
    }

    // Internal paths are looked up by URN alone, and display paths by URN plus locale.
    String dirPath = null;
    if (internal)
    {
      dirPath = (String) dirUrnInternalPathMap.get(category.getUrn().toString());
    }
    else
    {
      dirPath = (String) dirUrnPathMap.get(displayPathKey(category, locale));
    }
    // On a cache hit, categoryList holds only the descendants of this category, because the
    // category itself is added after this check. Each descendant's name is appended to the cached
    // path and also cached.
    if (dirPath != null) // path exists in cache so just append the new
                         // non-existing paths & return result
    {
      for (int i = 0; i < categoryList.size(); i++)
      {
        ComponentCategory curr = (ComponentCategory) categoryList.get(i);
        String urnString = curr.getUrn().toString();
        if (internal)
        {
          dirPath = new String(dirPath + "/" + curr.getInternalName());
          dirUrnInternalPathMap.put(urnString, dirPath);
        }
        else
        {
          dirPath = new String(dirPath + "/" + curr.getDisplayName());
          dirUrnPathMap.put(displayPathKey(curr, locale), dirPath);
        }
      }
      return dirPath;
    }

    // Prepending keeps the list ordered from top to bottom. Each level costs one directory lookup
    // through getCategory.
    categoryList.add(0, category);

    URN parentCategoryURN = category.getParentCategoryUrn();
    if (parentCategoryURN != null)
    {
      ComponentCategory parentCategory = getCategory(parentCategoryURN);
      return constructDirPath(categoryList, parentCategory, locale, type, internal);
    }

    ComponentCategory curr = getRootCategory();

    curr = (ComponentCategory) categoryList.get(0);
    // categoryList.get(0) is the top-level category, the one with no parent; its path segment is
    // computed specially below.
    if (internal)
    {
      // The top-level entry, the returned path and the descendant entries built from it below all
      // carry the tenant prefix.
      path = getTenantRootInternalPath(curr) + curr.getInternalName();
      dirUrnInternalPathMap.put(curr.getUrn().toString(), path);
    }
    else
    {
      // A top-level category whose display name equals a type's plural-name resource key is shown
      // with that type's localised plural name. Without a type, every type is tried; with one,
      // only that type is checked.
      if (type == null)
      {
        ComponentType[] types = ComponentType.getAllTypes();
        boolean found = false;
        for (int i = 0; i < types.length; i++)
        {
          ComponentType currType = types[i];
          if (curr.getDisplayName().equals(currType.getPluralNameResourceKey().toString()))
          {
            path = new String(currType.getPluralDisplayName(locale));
            found = true;
            break;
          }
        }
        if (!found)
        {
          path = curr.getDisplayName();
        }
      }
      else
      {
        if (curr.getDisplayName().equals(type.getPluralNameResourceKey().toString()))
        {
          path = new String(type.getPluralDisplayName(locale));
        }
        else
        {
          path = curr.getDisplayName();
        }
      }
      // The top-level display path is cached under its URN and locale before the descendants are
      // appended.
      dirUrnPathMap.put(displayPathKey(curr, locale), path);
    }

    // For example, top-level "Top" with list [Top, A, B] caches "Top", then "Top/A" for A and
    // "Top/A/B" for B, and returns "Top/A/B".
    for (int i = 1; i < categoryList.size(); i++)
    {
      curr = (ComponentCategory) categoryList.get(i);
      String name = null;
      if (internal)
      {
        name = curr.getInternalName();
        path = new String(path + "/" + name);
        dirUrnInternalPathMap.put(curr.getUrn().toString(), path);
      }
      else
      {
        name = curr.getDisplayName();
        path = new String(path + "/" + name);
        dirUrnPathMap.put(displayPathKey(curr, locale), path);
      }
    }
    return path;
  }
  
  private static String displayPathKey(ComponentCategory category, Locale locale)
  {
    // Adding the locale keeps paths in different languages apart. A null locale yields a key like
    // "urn|null", because string concatenation renders null as "null".
    return category.getUrn().toString() + "|" + locale;
  }
  
  Directory getDirectory(URN urn) throws ComponentException
  {
    if (null == urn)
    {
      throw new ComponentException(CompImplRsrc.ERR_NULL_URN);
    }
    if (!(urn instanceof CategoryURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
      { UrnRsrc.URN_CATEGORY_TYPE, urn.getUrnType() });
    }
    String dirGuid = urn.getGuid();
    Directory dir = null;
    try
    {
      // Failures map through throwException with no message arguments.
      dir = getDirectory(dirGuid);
    }
    catch (LibraryException e)
    {
      ResourceKey dfltrscKey = CompImplRsrc.ERR_DIRECTORY_RETRVL;
      throwException(dfltrscKey, null, e);
    }
    // A directory the service cannot find is reported as ERR_COMP_NOT_FOUND with the URN.
    if (null == dir)
    {
      throw new ComponentException(CompImplRsrc.ERR_COMP_NOT_FOUND, new Object[]
      { urn });
    }
    return dir;
  }
  
  ComponentCategory getCategory(URN urn) throws ComponentException
  {
    // Loads the directory afresh on every call; categories are not cached, only their paths.
    Directory dir = getDirectory(urn);
    return getCategoryFromDirectory(dir);
  }
  
  ComponentCategory getCategory(String parentId, String name, String desc)
      throws ComponentException
  {
    // Creates and saves a new directory owned by the caller. The tenant id is set on the in-memory
    // object after the save, for the returned category only.
    Directory dir = new Directory(name, parentId, desc);
    dir.setOwner(getCallerUsername());
    saveDirectory(dir);
    // During new category create the tenant id should
    // always reflect the callers tenant id.
    dir.setTenantId(getCallerTenantId());
    return getCategoryFromDirectory(dir);
  }
  
  ComponentCategory getCategory(String parentId, String internalName, String desc,
      String displayName, String nameNlsid, String nameSubsystem, String descriptionNlsid,
      String descriptionSubsystem, boolean oracleOwned, String pluginId) throws ComponentException
  {
    Directory dir = null;
    // The stored name is the internal name when one is given, and the display name otherwise.
    if (internalName != null)
    {
      dir = new Directory(internalName, parentId, desc);
    }
    else
    {
      dir = new Directory(displayName, parentId, desc);
    }
    dir.setNameNlsid(nameNlsid);
    dir.setNameSubsystem(nameSubsystem);
    dir.setDescriptionNlsid(descriptionNlsid);
    dir.setDescriptionSubsystem(descriptionSubsystem);
    dir.setDisplayName(displayName);
    dir.setOwner(getCallerUsername());
    dir.setOracleOwned(oracleOwned);
    dir.setPluginId(pluginId);
    // Saving may raise a validation ComponentException through saveDirectory, for example for a
    // duplicate name.
    saveDirectory(dir);
    // During Category creation the tenant id should always
    // reflect the callers tenant id.
    dir.setTenantId(getCallerTenantId());
    return getCategoryFromDirectory(dir);
  }
  
  ComponentCategory updateCategory(URN urn, String name, String desc, String parentGuid,
      String displayName) throws ComponentException
  {
    // Overwrites name, display name, description, parent and owner, and then saves.
    Directory dir = getDirectory(urn);
    dir.setName(name);
    dir.setDisplayName(displayName);
    dir.setDescription(desc);
    dir.setParent(parentGuid);
    dir.setOwner(getCallerUsername());
    saveDirectory(dir);
    // Both caches are cleared, since a rename or move changes the cached path of this category and
    // of every descendant.
    dirUrnPathMap.clear();
    dirUrnInternalPathMap.clear();
    return getCategoryFromDirectory(dir);
  }
  
  public URN getCategoryURN(String dirId) throws ComponentException
  {
    // Rejects a null or empty id with an unchecked IllegalArgumentException, not with a
    // ComponentException.
    if (dirId == null || dirId.length() == 0)
    {
      throw new IllegalArgumentException("Directory guid is null!");
    }
    return ComponentImplUtil.makeCategoryUrn(dirId);
  }
  
  ComponentCategory getCategoryFromDirectory(Directory dir) throws ComponentException
  {
    // Directories keep a single date and owner, so both creation and modification report
    // dir.getDate(), and both creator and modifier report the owner.
    return new CategoryImpl(this, ComponentImplUtil.makeCategoryUrn(dir.getParent()),
        ComponentImplUtil.makeCategoryUrn(dir.getId()), dir.getName(), dir.getDescription(), dir
            .getDate(), dir.getOwner(), dir.getDate(), dir.getOwner(), dir.getDisplayName(), dir
            .getNameNlsid(), dir.getNameSubsystem(), dir.getDescriptionNlsid(), dir
            .getDescriptionSubsystem(), dir.getOracleOwned(), dir.getLaunchPointId(), dir
            .getTenantId());
  }
  
  Reference[] getReferencesFromComponent(URN urn) throws ComponentException
  {
    LibraryEntity entity = getLibraryEntity(urn);
    
    // The entity's encrypted secret map is passed to every ReferenceImpl, so references can
    // resolve their secret values.
    return getReferencesFromLibraryReferences(urn, entity.getReferences(), entity
        .getEncryptedSecretValueMap());
  }
  
  Reference[] getReferencesFromLibraryReferences(URN sourceUrn, List libRefs,
      Map encryptedSecretPropsMap) throws ComponentException
  {
    // Null references give null, while an empty list gives an empty array.
    if (null == libRefs)
    {
      return null;
    }
    Reference[] refs = new Reference[libRefs.size()];
    for (int i = 0; i < libRefs.size(); i++)
    {
       LibraryReference ref = (LibraryReference) libRefs.get(i);
       // Order is kept, so refs[i] wraps libRefs.get(i).
       refs[i] = new ReferenceImpl(this, ref, sourceUrn, encryptedSecretPropsMap);
     }
    return refs;
  }
  
  private LibraryReference getLibraryReferenceFromReferenceState(ReferenceState state,
      Map clearValueSecretPropsMap, List notUsedEncryptedValGuidsList,
      Map alreadyEncryptedSecretPropsRefs) throws ComponentException
  {
    ComponentURN urn = (ComponentURN) state.getReferencedItemUrn();
    if (null == urn)
    {
      throw new NullPointerException("urn");
    }
    String name = state.getReferenceId();
    ComponentType refType = state.getReferenceType();
    ComponentSubtype refSubtype = state.getReferenceSubtype();
    if (s_log.isFinestEnabled())
    {
      s_log.finest("Retrieving Library Reference for " + name + " identified by "
          + urn.toString() + " urn.");
    }
    // The declared reference type must equal the URN's type. For example, a reference declared
    // with one type that points at a component of another type fails with ERR_INVALID_REF_TYPE.
    if (!refType.equals(urn.getType()))
    {
      throw new ComponentException(CompImplRsrc.ERR_INVALID_REF_TYPE, new Object[]
      { name, refType, urn.getType() });
    }
    // The subtype is compared only when the reference declares one. A null subtype accepts any
    // subtype.
    if (null != refSubtype && !refSubtype.equals(urn.getSubtype()))
    {
      throw new ComponentException(CompImplRsrc.ERR_INVALID_REF_SUBTYPE, new Object[]
      { name, refSubtype, urn.getSubtype() });
    }
    
    // Stored as the combined types string, the same encoding used for entity types.
    String type = MetadataUtil.typesAsString(urn.getType(), urn.getSubtype());
   
    // The referenced component must exist. It supplies the properties and the dictionary when the
    // reference state has none of its own.
    Component comp = getComponent(urn);
    LibraryReference libraryReference = new LibraryReference(name, type);
    libraryReference.setId(urn.getGuid());
    libraryReference.setRevision(urn.getVersion());
    PropertyGetter props = state.getConfigurationProperties();
    // Without explicit configuration properties, the referenced component's full configuration
    // properties are used.
    if (null == props)
    {
      props = comp.getFullConfigurationProperties();
    }
    
    try
    {
    
      // The property setter XML is stored on the reference under the properties document key.
      libraryReference.setDocument(PROP_XML_DOC_KEY, props.toXml());
      
      // Process secret properties first

      Map propsGuidClearValueMap = ((BasePropSetterImpl) props)
          .getGuidClearValSecretProps();
      // Secret values are split into clear-text guids and already-encrypted guids and added to the
      // caller's maps. These maps accumulate across all references of one save.
      if (propsGuidClearValueMap != null && !propsGuidClearValueMap.isEmpty())
      {
        clearValueSecretPropsMap.putAll(propsGuidClearValueMap);
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Guids for secret properties (clear) in reference: " + urn.toString()
              + " in property setter.\n" + propsGuidClearValueMap.
              keySet().toString());
        }
      }

      Map propsGuidEncryptedValueMap = ((BasePropSetterImpl) props)
          .getGuidEncryptedValMap();
      if (propsGuidEncryptedValueMap != null && !propsGuidEncryptedValueMap.isEmpty())
      {
        alreadyEncryptedSecretPropsRefs.putAll(propsGuidEncryptedValueMap);
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Guids for secret properties (already encrypted) in reference: " + urn.
              toString()
              + " in property setter.\n" + propsGuidEncryptedValueMap.
              keySet().toString());
        }
      }
  
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Save reference properties for component, " + urn + ":\n"
            + props.toNamedValues());
      }
    }
    catch (Exception err)
    {
      throw new ComponentException(err);
    }
    
    PropertyDictionary dict2 = null;
    // Get the full property dictionary during update...
    PropertyDictionary dict = props.getPropertyDictionary();
    // A property setter with no dictionary falls back to the referenced component's full
    // dictionary, with a warning.
    if (null == dict)
    {
      dict = comp.getFullPropertyDictionary();
      s_log.warning("Dictionary not found in properties.  Fetching from component, " + urn,
              new Object[0]);
    }
    // New reference created from existing reference. No secret values required.
    if (state.createdFromExistingReference())
    {
      // A reference copied from an existing one keeps its dictionary as is. Otherwise the
      // dictionary variant that carries clear secret values is stored.
      dict2 = dict;
    }
    else
    {
      try
      {
        dict2 = ((BasePropDictImpl) dict).getDictionaryWithClearPropValues();
      }
      catch (Exception e)
      {
        s_log
            .severe(
                "Error occurred while trying to retreive dictionary with clear values for secret properties of reference identified by "
                    + urn + " urn. " + "and reference id " + name, new Object[0]);
        throw new ComponentException(e);
      }
    }
    try
    {
      String xmlDtring = dict2.toXml();
      // The chosen dictionary XML is stored on the reference under the dictionary document key.
      libraryReference.setDocument(DICT_XML_DOC_KEY, xmlDtring);
    }
    catch (Exception err)
    {
      throw new ComponentException(err);
    }

    // Clear secret values found in the dictionary join those from the setter in the caller's map.
    Map clearValueFromDict = ((BasePropDictImpl) dict2).getGuidClearValueSecretProps();
    if (clearValueFromDict != null && !clearValueFromDict.isEmpty())
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Guids for clear text values in Property Dictionary for reference :"
            + urn.toString() + " \n" + clearValueFromDict.keySet().
            toString());
      }
      clearValueSecretPropsMap.putAll(clearValueFromDict);
    }

    // Guids of encrypted values the dictionary no longer uses are collected, so the caller can
    // drop them from the entity's encrypted map.
    List notUsedGuids = ((BasePropDictImpl) dict2).getNotUsedEncryptedValGuidsList();
    if (notUsedGuids != null && !notUsedGuids.isEmpty())
    {
      notUsedEncryptedValGuidsList.addAll(notUsedGuids);
    }
  
    return libraryReference;
  }
  
  List getLibraryReferencesFromReferenceStates(ReferenceState[] refs,
      Map clearValueSecretPropsMap, List notUsedEncryptedValGuidsList,
      Map alreadyEncryptedSecretPropsRefs) throws ComponentException
  {
    // Null input gives an empty list, not null, so the entity's references become an empty list.
    ArrayList list = new ArrayList();
    if (null == refs)
    {
      return list;
    }
    for (int i = 0; i < refs.length; i++)
    {
      // Reference states with no referenced URN are skipped, matching how checkEntityRef counts
      // references.
      if (null != refs[i].getReferencedItemUrn())
      {
        list.add(getLibraryReferenceFromReferenceState(refs[i], clearValueSecretPropsMap,
            notUsedEncryptedValGuidsList, alreadyEncryptedSecretPropsRefs));
      }
    }
    return list;
  }
  
  String getEntityDocument(URN urn, String documentId) throws ComponentException
  {
    LibraryEntity entity = getLibraryEntity(urn);
    // The document is read from the revision named by the URN; null if there is no document with
    // that id.
    return entity.getDocument(documentId);
  }
  
  String getReferenceDocument(URN sourceUrn, String refId, String documentId)
      throws ComponentException
  {
    LibraryEntity entity = getLibraryEntity(sourceUrn);
    List libRefs = entity.getReferences();
    LibraryReference ref = null;
    // Finds the first reference whose id matches; the null check in the condition stops the loop
    // at that match.
    for (int i = 0; (null != libRefs) && (i < libRefs.size()) && (null == ref); i++)
    {
      LibraryReference aRef = (LibraryReference) libRefs.get(i);
      if (refId.equals(aRef.getReferenceId()))
      {
        ref = aRef;
      }
    }
    // An unknown reference id raises ERR_NO_SUCH_REFERENCE instead of returning null.
    if (null == ref)
    {
      throw new ComponentException(CompImplRsrc.ERR_NO_SUCH_REFERENCE, new Object[]
      { sourceUrn, refId });
    }
    return ref.getDocument(documentId);
  }
  
  public URN getComponentURN(String entName, String dirId, String revNum) throws ComponentException
  {
    // get entity id, latest revision number, type of entity using sql query
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Used when no revision is given: it takes the highest revision per entity, excluding
    // revisions whose status is 2 or 5.
    String GET_URN_INFO_MAX_REV = "select e.type, e.entity_id, max(r.revision) "
        + "from mgmt_swlib_entities e, mgmt_swlib_entity_revisions r "
        + "where e.name=? and e.directory_id= hextoraw(?) "
        + "and e.entity_id=r.entity_id and r.status not in (2,5) "
        + "group by e.type, e.entity_id ";
    // Used when a revision is given: it matches that exact revision, with the same status
    // exclusion.
    String GET_URN_INFO_FOR_REV = "select e.type, e.entity_id "
        + "from mgmt_swlib_entities e, mgmt_swlib_entity_revisions r "
        + "where e.name=? and e.directory_id=hextoraw(?) "
        + "and e.entity_id=r.entity_id and r.revision=? and r.status not in (2,5)";
    String type = null;
    String entId = null;
    String maxRevNum = null;
    try
    {
      // The connection belongs to the provisioning context, so only the statement and result set
      // are closed here.
      Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
      ps = conn.prepareStatement((revNum == null) ? GET_URN_INFO_MAX_REV : GET_URN_INFO_FOR_REV);
      ps.setString(1, entName);
      ps.setString(2, dirId);
      if (revNum != null)
      {
        ps.setString(3, revNum);
      }
      rs = ps.executeQuery();
      // Only the first row is read. If there is no row, no such entity exists in the directory and
      // the result is null.
      if (rs.next())
      {
        type = rs.getString(1);
        entId = rs.getString(2);
        if (revNum == null)
        {
          revNum = rs.getString(3);
        }
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      throw new ComponentException(e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    // The URN is built from the stored types string, the entity id and either the given or the
    // highest revision.
    URN compUrn = ComponentImplUtil.makeComponentUrn(type, entId, revNum);
    return compUrn;
  }
  
  Component getComponent(URN urn) throws ComponentException
  {
    LibraryEntity componentEntity = getLibraryEntity(urn);
    return getComponentFromLibraryEntity(componentEntity);
  }

  public ComponentSummary getComponentSummary(URN urn) throws ComponentException
  {
    SearchManagerImpl sm;
    try
    {
        sm = new SearchManagerImpl();
        sm.setProvisionContext(ProvisioningRequest.getContext());

        List<URN> urnList = new ArrayList<URN>();
        urnList.add(urn);
        // Looks the component up through the search layer with a filter on this single URN, and
        // gets summaries instead of full entities.
        Filter filter = sm.createUrnFilter(urnList, true);
        ComponentSummary[] csArray = sm.search(filter,false,false);
        if (csArray != null)
        {
        	if (csArray.length > 0)
        	{
        		if (csArray.length == 1)
        		{
        			return csArray[0];
        		}
        		else
        		{
        			// More than one match is logged at severe level and the first match is
        			// returned anyway.
        			SoftwareLibraryImpl.s_log.severe("SoftwareLibraryImpl.getComponentSummary : got " + csArray.length + " entities for urn " + urn, new Object[0]);
        			return csArray[0];
        		}
        	}
        	else
        	{
    			SoftwareLibraryImpl.s_log.severe("SoftwareLibraryImpl.getComponentSummary : got no entities for urn " + urn, new Object[0]);
                // No match, or a null result array, gives null with a severe log entry rather than
                // an exception.
                return null;
        	}
        }
        else
        {
			SoftwareLibraryImpl.s_log.severe("SoftwareLibraryImpl.getComponentSummary : got null component summary array for urn " + urn, new Object[0]);
        }
    }
    catch (EntitySearchException ese)
    {
      throw new ComponentException(ese);
    }
    return null;
  }

  Component getComponent(String entId, String revNum) throws ComponentException
  {
    LibraryEntity componentEntity = getLibraryEntity(entId, revNum);
    return getComponentFromLibraryEntity(componentEntity);
  }
  
  public Component getComponentFromLibraryEntity(LibraryEntity entity) throws ComponentException
  {
    // A new ComponentImpl is built on each call, backed by this library instance; nothing is
    // cached.
    return new ComponentImpl(this, entity);
  }

  ComponentSummary getComponentSummaryFromLibraryEntity(LibraryEntity entity) throws ComponentException
  {
    // Summaries built from entities hold all their data from the start and never load anything
    // later.
    return new ComponentSummaryImpl(entity);
  }
  
  /***
   * Creates a summary from the values in a Map from search results, instead
   * of from a LibraryEntity.
   */
  ComponentSummary getComponentSummaryFromMap(Map entityMap) throws ComponentException
  {
    // Summaries built from maps load entity parameters, revision parameters and directory details
    // lazily.
    return new ComponentSummaryImpl(entityMap);
  }
  
  LibraryEntity setLibraryEntityFromComponentState(ComponentState state, LibraryEntity entity, String fsGuid)
      throws ComponentException
  {
    if (null == state)
    {
      throw new NullPointerException("state");
    }
    // A parent is required, and the root directory is rejected. Components must live in a
    // sub-category of a type root.
    URN parentUrn = state.getParentUrn();
    if (null == parentUrn)
    {
      throw new ComponentException(CompImplRsrc.ERR_ENTITY_MUST_HAVE_PARENT, new Object[]
      { state.getDisplayName() });
    }
    
    if (Directory.ROOT.equals(parentUrn.getGuid()))
    {
      ComponentType type = state.getType();
      throw new ComponentException(CompImplRsrc.ERR_COMPONENTS_NOT_ALLOWED_IN_ROOT, new Object[]
      { state.getDisplayName(), type.getInternalName(), type.getPluralNameResourceKey() });
    }
    
    // Plain fields are copied from the state. The status set here may still be corrected by
    // setState during the save.
    entity.setDirectoryId(parentUrn.getGuid());
    entity.setType(MetadataUtil.typesAsString(state.getType(), state.getSubtype()));
    entity.setName(state.getInternalName());
    entity.setDisplayName(state.getDisplayName());
    entity.setStatus(getEntityStatusFromStateType(state.getStateType()));
    entity.setProduct(state.getProductName());
    entity.setProductVersion(state.getProductVersion());
    entity.setVendor(state.getVendor());
    entity.setRevisionAuthor(getCallerUsername());
    entity.setDescription(state.getDescription());
    entity.setMaturity(state.getMaturity().getKey().toString());
    // Null when the entity property dictionary is unchanged; otherwise a map holding only the
    // string initial values.
    Map<String,String> parsedEntityProperties = parseEntityProperties(state);
    entity.setParsedEntityProperties(parsedEntityProperties);
    
    // Arbitrary revision parameters from the state are copied first, so the fixed keys below
    // override any entry with the same name.
    Map revParams = state.getCompRevParameters();
    if (revParams != null && !revParams.isEmpty())
    {
      Iterator it = revParams.keySet().iterator();
      while (it.hasNext())
      {
        String key = (String) it.next();
        entity.setRevProperty(key, (String) revParams.get(key));
      }
    }

    // Copy the statistics of upload status from componentimpl to valuemap
    // which will ultimately get copied on to underlying ent parameters.
    entity.setRevProperty(UPLOAD_STATUS_KEY, state.getUploadStatus());
    entity.setRevProperty(CONFIGURED_KEY, state.getConfigured());
    entity.setRevProperty(JOB_EXEC_ID_KEY, state.getJobExecId());
    // Job status is written only when present. A null status in the state does not overwrite a
    // stored one here.
    if (state.getJobStatus() != null)
    {
      entity.setRevProperty(JOB_STATUS_KEY, state.getJobStatus().getKey().toString());
    }
    
    Map compParams = state.getCompParameters();
    if (compParams != null && !compParams.isEmpty())
    {
      Iterator it = compParams.keySet().iterator();
      while (it.hasNext())
      {
        String key = (String) it.next();
        entity.setProperty(key, (String) compParams.get(key));
      }
    }
    // Entity-level parameters: arbitrary ones first, then the fixed product keys, which win on a
    // shared name.
    entity.setProperty(PROD_TYPE_KEY, state.getProductType());
    entity.setProperty(PROD_FAMILY_KEY, state.getProductFamily());
    entity.setProperty(RELEASE_KEY, state.getRelease());
    entity.setProperty(PLATFORM_KEY, state.getPlatform());
    entity.setProperty(LANGUAGE_KEY, state.getLanguage());
    entity.setProperty(PROD_ID_KEY, state.getProductId());
    // The subtype metadata decides when a subtype exists; otherwise the type metadata decides. The
    // result is stored as "true" or "false" for isComplete.
    boolean uploadRequired = true;
    if (state.getSubtype() == null)
    {
      uploadRequired = state.getType().getMetadata().getUploadRequired();
    }
    else
    {
      uploadRequired = state.getSubtype().getMetadata().getUploadRequired();
    }
    entity.setProperty(UPLOAD_REQUIRED_KEY, Boolean.toString(uploadRequired));
    
    // Existing references are replaced only when checkEntityRef finds a difference. Otherwise they
    // are kept as stored, and the secret maps below get nothing from references.
    List prevRef = entity.getReferences();
    ReferenceState[] currentRef = state.getReferences();

    Map clearValueSecretPropsMap = new HashMap();
    List notUsedEncryptedValGuidsList = new ArrayList();

    Map alreadyEncryptedSecretPropsRefs = new HashMap();

    if (checkEntityRef(currentRef, prevRef))
    {
      entity.setReferences(getLibraryReferencesFromReferenceStates(state.getReferences(),
          clearValueSecretPropsMap, notUsedEncryptedValGuidsList, alreadyEncryptedSecretPropsRefs));
    }

    if ((null == entity.getReferences() || entity.getReferences().isEmpty()) && s_log.
        isFinestEnabled())
    {
      s_log.finest("Component " + state.getDisplayName() + " has no reference data");
    }
    
    PropertyDictionary pd = null;
    String currentDoc;
    // The dictionary XML is produced even when it will not be stored, so a failure to serialise it
    // is always raised as ERR_SETTING_DOCUMENT.
    try
    {
      pd = state.getPropertyDictionary();
      // read from value map
        currentDoc = pd.toXml();
    }
    catch (Exception err)
    {
      throw new ComponentException(CompImplRsrc.ERR_SETTING_DOCUMENT, new Object[]
      { DICT_XML_DOC_KEY }, err);
    }

    String prevDoc = (String) entity.getDocument(DICT_XML_DOC_KEY);
    
    // Set the property dictionary only if it has changed.
    if (state.hasPropertyDictionaryChanged())
    {
      // Only a changed dictionary overwrites the stored dictionary document.
      setDocument(entity, DICT_XML_DOC_KEY, currentDoc);
    }
    
    // Here the dictionary is sent to doc setter as a whole. and not along with
    // secret values.
    BasePropSetterImpl propSetter = null;

    // Clear secret values from the property setter are added after those from references, so for a
    // shared guid the setter's value wins.
    try
    {
      // Note in case of copy of revisions ...the prop setter, if not being
      // edited may not have any clear text values against the guid ids
      propSetter = (BasePropSetterImpl) state.getConfigurationProperties();
      // Get the clear text value guids from the property setter and add it to
      // the map being constructed
      Map propsGuidClearValueMap = propSetter
          .getGuidClearValSecretProps();
      if (propsGuidClearValueMap != null && !propsGuidClearValueMap.isEmpty())
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Fetching guids for all secret properties from Property Setter that have " +
              "clear text values currently:\n" + propsGuidClearValueMap.keySet().
              toString());
        }
        clearValueSecretPropsMap.putAll(propsGuidClearValueMap);
      }
        // Re-serialises the setter that was just read, for storage under the properties key.
        currentDoc = state.getConfigurationProperties().toXml();
    }
    catch (Exception err)
    {
      throw new ComponentException(CompImplRsrc.ERR_SETTING_DOCUMENT, new Object[]
      { PROP_XML_DOC_KEY }, err);
    }
    
    prevDoc = (String) entity.getDocument(PROP_XML_DOC_KEY);
    if (state.hasPropertySetterChanged())
    {
      // Only a changed property setter overwrites the stored properties document.
      setDocument(entity, PROP_XML_DOC_KEY, currentDoc);
    }

    // The dictionary holds the already encrypted secret values; the setter carries only clear
    // values.
    Map alreadyEncryptedValues = ((BasePropDictImpl) pd)
            .getGuidEncryptedValueSecretProps();

    /*
    * Each time an entity is saved the properties of entity are modified.
    * Changes made to dictionary or property setter only control what
    * values will the resultant entity property contain. There is no guarantee
    * that all the secret properties will be filled up by the new property
    * setter returned to us from UI as per the user. So there is no harm in
    * saving all the encrypted guid value maps that were already present even
    * before the entity was accessed
   */

    /*
     *  The property setter sends only the clear text values corresponding to
     *  guids and the encrypted ones are stored in the dictionary.
     */

    Map fullMap = new HashMap();

    // The dictionary's encrypted values go in first, then those from references, so on a shared
    // guid the reference's value wins.
    if (alreadyEncryptedValues != null && !alreadyEncryptedValues.isEmpty())
    {
      fullMap.putAll(alreadyEncryptedValues);
    }

    if (alreadyEncryptedSecretPropsRefs != null && !alreadyEncryptedSecretPropsRefs.isEmpty())
    {
      fullMap.putAll(alreadyEncryptedSecretPropsRefs);
    }

    // Now remove the guids not used anymore if any from all encrypted
    // value maps
    if (!fullMap.isEmpty())
    {
      if (!notUsedEncryptedValGuidsList.isEmpty())
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Following guids (for already encrypted property values " +
              "are not used anymore. These will not be saved.\n" +
              notUsedEncryptedValGuidsList.toString());
        }
      }

      // For example, dictionary guids {g1, g2} plus reference guid {g3}, with g2 no longer used,
      // leave {g1, g3}.
      for (int i = 0; i < notUsedEncryptedValGuidsList.size(); i++)
      {
        fullMap.remove( notUsedEncryptedValGuidsList.get(i));
      }
    }
    // Replaces the entity's encrypted secret map as a whole on every save.
    entity.setEncryptedSecretProperties(fullMap);

    // Get all clear value guids from dict and put into the map already
    // containing some guids from from property setters
    clearValueSecretPropsMap.putAll(((BasePropDictImpl) pd).
        getGuidClearValueSecretProps());
    // The dictionary's clear values were added last just above, so for a shared guid they override
    // the setter's and the references' values.
    entity.setClearTextSecretProperties(clearValueSecretPropsMap);

    // If the entity is being edited (any component data ONLY) for a new rev,
    // this is the place to register the fact thac data needs to be copied.
    if (state.hasAttachmentsChanged())
    {
      entity.setAttachmentsModified();
    }
    // The fileset id is replaced only when something actually changed. A null fsGuid on a dirty
    // entity therefore clears the stored fileset id.
    if (entity.isDirty() || state.hasFileSetChanged())
    {
      entity.setFileSetId(fsGuid);
    }
    return entity;
  }
  
  void setDocument(LibraryEntity entity, String docKey, String docValue)
      throws ComponentException
  {
    try
    {
      // Failures are wrapped with the document key, so the message names the document that could
      // not be set.
      entity.setDocument(docKey, docValue);
    }
    catch (Exception err)
    {
      throw new ComponentException(CompImplRsrc.ERR_SETTING_DOCUMENT, new Object[]
      { docKey }, err);
    }
  }
  
  /*
   * Even if a single property of a singe reference changes after saving or if a
   * new reference is added, We should return that there is stuff to be saved.
   */
  boolean checkEntityRef(ReferenceState[] currentRef, List prevRef)
  {
    // Only references that point at an item are compared, matching what
    // getLibraryReferencesFromReferenceStates stores.
    ArrayList currentRefList = new ArrayList();
    
    if (null != currentRef)
    {
      for (int i = 0; i < currentRef.length; i++)
      {
        if (null != currentRef[i].getReferencedItemUrn())
        {
          currentRefList.add(currentRef[i]);
        }
      }
    }
    
    if (currentRefList == null)
    {
      if (prevRef != null)
      {
        return true;
      }
      return false;
    }
    else
    {
      // With no stored references, any current list, even an empty one, counts as changed.
      if (prevRef == null)
      {
        return true;
      }
      else
      {
        // A different count means a reference was added or removed.
        if (currentRefList.size() != prevRef.size())
        {
          return true;
        }
        // References are compared pairwise by position, so the same references in a different
        // order count as changed.
        for (int i = 0; i < currentRefList.size(); i++)
        {
          ReferenceState refState = (ReferenceState) currentRefList.get(i);
          ComponentURN compUrn = (ComponentURN) refState.getReferencedItemUrn();
          String refStateId = compUrn.getGuid();
          String refStateVersion = compUrn.getVersion();
          String refStateName = refState.getReferenceId();
          // A failure to serialise either side leaves "", so the XML comparison then falls back to
          // comparing against an empty document.
          String refXmlDoc = "";
          try
          {
            // the reference state's property getter a.k.a
            // configuration properties should not be null for comparison
            // here.
            refXmlDoc = refState.getConfigurationProperties().toXml();
          }
          catch (Exception e)
          {}
          
          LibraryReference prevReference = (LibraryReference) prevRef.get(i);
          String prevRefStateId = prevReference.getId();
          String prevRefStateVersion = prevReference.getRevision();
          String prevRefStateName = prevReference.getName();
          String prevXmlDoc = "";
          try
          {
            prevXmlDoc = prevReference.getDocument(PROP_XML_DOC_KEY);
          }
          catch (Exception e)
          {}
          
          // Id, revision, name and properties XML must all match for a pair to count as unchanged.
          if (!prevRefStateId.equals(refStateId) || !prevRefStateVersion.equals(refStateVersion)
              || !prevRefStateName.equals(refStateName) || !(refXmlDoc.equals(prevXmlDoc)))
          {
            return true;
          }
        }
        // all references are equal.
        return false;
      }
    }
  }
  
  boolean checkEntityDocs(String currentDoc, String prevDoc)
  {
    // Null-safe inequality: true when exactly one side is null, or when both are present and
    // differ. For example, ("a", null) is true, while (null, null) and ("a", "a") are false.
    if (currentDoc != null)
    {
      if (prevDoc == null)
        return true;
      if (!currentDoc.equals(prevDoc))
        return true;
      
    }
    else
    {
      if (prevDoc != null)
      {
        return true;
      }
      
    }
    
    return false;
  }

  void setMaturity(URN urn, MaturityType maturity) throws ComponentException
  {
    LibraryEntity entity = getLibraryEntity(urn);
    // Saved through saveEntity, so the status may be recomputed by setState as part of this
    // change.
    entity.setMaturity(maturity.getKey().toString());
    saveEntity(entity);
  }
  
  Component setStatus(URN urn,StateType status) throws ComponentException
  {
    LibraryEntity entity = getLibraryEntity(urn);
    int stage =-1;
    // A null state maps to -1.
    stage = getEntityStatusFromStateType(status);
    entity.setStatus(stage);
    
    // Unlike setStateType, this goes through saveEntity and setState. Asking for READY on an
    // entity whose required upload is missing still stores INCOMPLETE.
    return  getComponentFromLibraryEntity(saveEntity(entity));
  }

  void setUploadStatus(URN urn, String status) throws ComponentException
  {
    LibraryEntity entity = getLibraryEntity(urn);
    // The upload status is written as a revision property, and the save then recomputes the entity
    // status.
    entity.setRevProperty(UPLOAD_STATUS_KEY, status);
    saveEntity(entity);
  }
  
  List getReferrers(String id, String revision) throws ComponentException
  {
    try
    {
      // Lists entities that reference the given revision. deleteEntity uses it to block deletion
      // while references remain.
      return _libraryService.getReferrers(id, revision);
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  Component[] getAllRevisions(URN urn) throws ComponentException
  {
    if (null == urn)
    {
      throw new ComponentException(CompImplRsrc.ERR_NULL_URN);
    }
    if (!(urn instanceof ComponentURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
      { UrnRsrc.URN_COMPONENT_TYPE, urn.getUrnType() });
    }
    String id = urn.getGuid();
    
    List list = getAllRevisions(id);
    // A null list from the service gives an empty array.
    int listSize = (list == null) ? 0 : list.size();
    Component[] components = new Component[listSize];
    for (int i = 0; i < listSize; i++)
    {
      components[i] = getComponentFromLibraryEntity((LibraryEntity) list.get(i));
    }
    return components;
  }
  
  public void addAttachments(String entityId, String newRevision, ComponentState state)
      throws ComponentException
  {
    try
    {
    List<Attachment> attachments = state.getAttachments();
    // No DAO is created and nothing is written when the state has no attachments.
    if (attachments != null && attachments.size() > 0)
    {
      ProvisionContext context = ProvisioningRequest.getContext();
      AttachmentDAO dao = new AttachmentDAO(context);
      dao.addAttachments(entityId, newRevision, attachments);
    }
    }
    catch(SQLException sqle)
    {
      throw new ComponentException(sqle);
    }
    catch(IOException ioe)
    {
      throw new ComponentException(ioe);
    }
  }
    
  public void addComments(String entityId, String revision, ComponentState state, boolean newRev)
      throws ComponentException
  {
    try
    {
    List<Comment> comments = state.getComments();
    // newRev is passed through so the DAO knows whether the comments belong to a newly created
    // revision.
    if (comments != null && comments.size() > 0)
    {
      ProvisionContext context = ProvisioningRequest.getContext();
      CommentDAO dao = new CommentDAO(context);
      dao.addComments(entityId, revision, comments, newRev);
    }
    }
    catch(SQLException sqle)
    {
      throw new ComponentException(sqle);
    } 
  }
  
  public Component getLatestComponent(URN urn) throws ComponentException
  {
    if (null == urn)
    {
      throw new ComponentException(CompImplRsrc.ERR_NULL_URN);
    }
    if (!(urn instanceof ComponentURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
      { UrnRsrc.URN_COMPONENT_TYPE, urn.getUrnType() });
    }
    String id = urn.getGuid();
    Component comp = null;
    try
    {
      // Fetches the current revision by entity id and ignores the version in the URN.
      LibraryEntity le = _libraryService.getCurrentEntity(id);

      // Same treatment as getLibraryEntity(URN): a missing or unviewable entity is a validation
      // ComponentSecurityException.
      if (null == le)
      {
        s_log.warning("The entity revision '" + urn
            + "' does not exist or user may not have view privilege on the entity any more.",
            new Object[0]);
        ComponentSecurityException cse = new ComponentSecurityException(
            CompImplRsrc.ERR_ENTITY_NOT_FOUND2);
        cse.setValidationException(true);
        throw cse;
      }
      comp = getComponentFromLibraryEntity(le);
      return comp;
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  List getAllRevisions(String id) throws ComponentException
  {
    try
    {
      // Returns every revision the service lists for the entity id, each as a LibraryEntity.
      return _libraryService.getAllRevisions(id);
    }
    catch (LibraryException ex)
    {
      throw new ComponentException(ex);
    }
  }
  
  EntityPropertyDictionary getTsmEntPropDict(String sType)
      throws ComponentException
  {
    // Use the subtype metadata if there is a subtype, else the type metadata
    boolean subtypeExists = true;
    ComponentSubtype subtype = null;
    ComponentTypeMetadata ctm = null;
    ComponentType type;
    // A types string that has no subtype part, or that fails to parse as one, falls back to the
    // type metadata.
    try
    {
      subtype = MetadataUtil.subTypeFromTypesString(sType);
    }
    catch (IllegalArgumentException iae)
    {
      subtypeExists = false;
    }
    if (subtype == null)
      subtypeExists = false;
    else
      ctm = subtype.getMetadata();
    
    if (!subtypeExists)
    {
      type = MetadataUtil.typeFromTypesString(sType);
      ctm = type.getMetadata();
    }
    // Missing metadata, whether for the subtype or the type, ends in ERR_TYPE_METADATA_NOT_FOUND
    // naming the types string.
    if (ctm == null)
      throw new ComponentException(CompImplRsrc.ERR_TYPE_METADATA_NOT_FOUND, new Object[]
      { sType });
    
    return ctm.getEntityPropertyDictionary();
  }
  
  static final ComponentTypeMetadata getMetadata(ComponentType type, ComponentSubtype subtype)
      throws ComponentException
  {
    // Subtype metadata wins when a subtype is given; otherwise the type metadata is returned.
    ComponentSubtypeManager mgr = METADATA_FACTORY.getSubtypeManager();
    if (null != subtype)
    {
      return mgr.getSubtypeMetadata(subtype);
    }
    else
    {
      return mgr.getTypeMetadata(type);
    }
  }
  
  static final StateType getStateTypeFromEntityStatus(int status)
  {
    // Expects a status in 0..4; see LIB_STATUS_TO_STATE_CODE.
    return StateType.fromCode(LIB_STATUS_TO_STATE_CODE[status]);
  }
  
  static final int getEntityStatusFromStateType(StateType state)
  {
    // A null state gives -1. Feeding that back into getStateTypeFromEntityStatus would fall
    // outside the table.
    return (null == state) ? -1 : STATE_CODE_TO_LIB_STATUS[state.getCode()];
  }
  
  static final ResourceKey getResourceKeyForName(String name)
  {
    // Returns the first resource key registered for the name, or null when none exists.
    final ResourceKey[] keys = ResourceKey.getResourceKeys(name);
    return (null == keys || 0 == keys.length) ? null : keys[0];
  }
  
  static final Object getKeyOrName(String name)
  {
    // For error messages: a name that is also a resource key is passed as the key so that it gets
    // localised, otherwise as the plain string.
    final ResourceKey key = getResourceKeyForName(name);
    return (null == key) ? (Object) name : key;
  }
  
  private static class RootCategory extends AbstractComponent implements ComponentCategory
  {
    /**
     * Set once when the class initialises, so every root category reports the same creation and
     * modification time.
     */
    private static final Date CREATED = new Date();

    private static final String PRE_SEPARATOR = " (";

    private static final String POST_SEPARATOR = ") ";
    /**
     * The root is named Directory.ROOT, owned by the system, and assigned the caller's tenant
     * through TenantUtil.
     */
    public RootCategory(SoftwareLibraryImpl lib, String creator) throws ComponentException
    {
      super(lib, null, ComponentImplUtil.makeCategoryUrn(Directory.ROOT), Directory.ROOT,
          ROOT_DIR_DEFAULT_DESC, CREATED, creator, CREATED, creator,
          ROOT_DIR_DEFAULT_DISP_NAME, "ROOT_DIR_DISP_NAME_NLSID",
          "SWLIB", "ROOT_DIR_DESC_NLSID",
          "SWLIB", true, TenantUtil
              .getCallerTenantId());
    }

    /**
     * For tenant name T, the name becomes Directory.ROOT + " (T) " and the display name becomes
     * the default display name + " (T) ", both ending with a space.
     */
    public RootCategory(SoftwareLibraryImpl lib, String creator, String tenantId, String tenantName)
        throws ComponentException
    {
      super(lib, null, ComponentImplUtil.makeCategoryUrn(Directory.ROOT),
          Directory.ROOT + PRE_SEPARATOR + tenantName + POST_SEPARATOR, ROOT_DIR_DEFAULT_TENANT_DESC + tenantName, CREATED, creator, CREATED,
          creator, ROOT_DIR_DEFAULT_DISP_NAME + PRE_SEPARATOR + tenantName
              + POST_SEPARATOR, "ROOT_DIR_FOR_TENANT_DISP_NAME_NLSID",
          "SWLIB", "ROOT_DIR_FOR_TENANT_DESC_NLSID",
          "SWLIB", true, tenantId);
    }
    
    @Override
    public Describeable[] getChildren() throws ComponentException
    {
      // A null parent id asks for the top-level categories, filtered by this root's tenant id.
      Describeable[] children = super.getLibrary().getChildCategories(null, getTenantId());
      return children;
    }

    public Describeable[] getChildren(ComponentSearchCriteria filter) throws ComponentException
    {
      // ignore the criteria and return the children as normal...
      return getChildren();
    }
    
    public ComponentCategory[] getChildCategories() throws ComponentException
    {
      // Same listing as getChildren, typed as categories.
      return super.getLibrary().getChildCategories(null, getTenantId());
    }
    
    public ComponentSummary[] getChildEntities() throws ComponentException
    {
      // The root holds no entities, because setLibraryEntityFromComponentState rejects the root as
      // a parent, so null is returned.
      return null;
    }
    
    /**
     * Adding children to the root has no effect.
     */
    public void addChild(Describeable child) throws ComponentException
    {
    }
    
    @Override
    public boolean isOracleOwned()
    {
      // The root always reports itself as owned by the system, matching the true flag passed to
      // the superclass.
      return true;
    }

  }
  
  /**
   * Built in one of two modes. From a LibraryEntity, all fields are filled at once and the loaded
   * flags are set. From a search-result Map, entity parameters, revision parameters and directory
   * details are fetched on first use through a private LibraryService.
   */
  public static class ComponentSummaryImpl implements ComponentSummary
  
  {
    private URN _urn;
    private URN _parentUrn;
    private final String _displayName;
    private final String _description;
    private final Date _createTime;
    private final Date _lastModifiedTime;
    private final String _creator;
    private final String _lastModifier;
    
    private final ComponentType _type;
    private final ComponentSubtype _subtype;
    private final String _version;
    private final MaturityType _maturity;
    private final StateType _state;
    private final String _productName;
    private final String _productVersion;
    /**
     * The values below this line are not used in swlib any more. Just kept to
     * support entity param searches.
     */
    
    private String _productType;
    private String _productFamily;
    private String _release;
    private String _platform;
    private String _language;
    private String _productId;
    
    /**
     * Revision and entity parameter maps, either copied from the entity or loaded lazily in map
     * mode.
     */
    private Map _revParams;
    private Map _compParams;
    
    private String _directoryDisplayName;
    
    private String _directoryNameNlsid;
    
    private String _directoryNameSubsystem;
    
    private String _nameNlsid;
    
    private String _nameSubsystem;
    
    private String _descNlsid;
    
    private String _descSubsystem;

    /**
     * Set only from the source; there is no lazy load for it.
     */
    private boolean _hasSecretProperties     = false;

    /**
     * Filled only in map mode, from TOTAL_SIZE; entity-built summaries report 0. The map may also
     * leave it null.
     */
    private Long    _totalSize               = 0L;

    /**
     * In map mode these stay false until the first lazy load succeeds. A null result leaves them
     * false, so the next getter tries again.
     */
    private boolean _loadedEntityParams      = false;
    
    private boolean _loadedRevParams         = false;
    
    private boolean _loadedDirectory         = false;
    
    /**
     * Id of the parent directory, used by loadDirectory and to build the parent URN.
     */
    private String _directoryGuid            = null;
    
    /**
     * Present only in map mode; its context is attached just before each lazy load.
     */
    private LibraryService _innerLibraryService = null;
    
    private String _entityId                 = null;
    
    private String _revisionId               = null;
    
    /**
     * Only the fileset id is kept; getFileSet resolves it on every call.
     */
    private String _fileSetId                = null;
    
    private boolean _oracleOwned;
    
    /**
     * Copied from the source, never computed here.
     */
    private String _categoryDisplayPath =  null;

	private String _tenantId = null;
    
    private ComponentSummaryImpl(LibraryEntity entity) throws ComponentException
    {
      _urn = ComponentImplUtil.makeComponentUrn(entity.getType(), entity.getId(), entity
          .getRevision());
      // In entity mode the revision id comes from the secret property group id; in map mode it
      // comes from REVISION_ID. loadRevParams looks revision parameters up by this id.
      _revisionId = entity.getSecretPropGroupId();
      _displayName = entity.getDisplayName();
      _description = entity.getDescription();
      _createTime = entity.getCreationDate();
      _lastModifiedTime = entity.getModifiedDate();
      _creator = entity.getOwner();
      _oracleOwned = entity.getOracleOwned();
      _lastModifier = entity.getRevisionAuthor();
      _type = MetadataUtil.typeFromTypesString(entity.getType());
      _subtype = MetadataUtil.subTypeFromTypesString(entity.getType());
      _version = entity.getRevision();
      _maturity = MaturityType.fromKeyString(entity.getMaturity());
      _state = getStateTypeFromEntityStatus(entity.getStatus());
      
      _productName = entity.getProduct();
      _productVersion = entity.getProductVersion();
      _productType = entity.getProperty(PROD_TYPE_KEY);
      _productFamily = entity.getProperty(PROD_FAMILY_KEY);
      _release = entity.getProperty(RELEASE_KEY);
      _platform = entity.getProperty(PLATFORM_KEY);
      _language = entity.getProperty(LANGUAGE_KEY);
      _productId = entity.getProperty(PROD_ID_KEY);
      _revParams = entity.getRevProperties();
      _compParams = entity.getProperties();
      
      _nameNlsid = entity.getNameNlsid();
      _nameSubsystem = entity.getNameSubsystem();
      _descNlsid = entity.getDescriptionNlsid();
      _descSubsystem = entity.getDescriptionSubsystem();
      // An entity with no directory gets an empty directory name and no parent URN.
      if (entity.getDirectory() != null)
      {
        _directoryDisplayName = entity.getDirectory().getDisplayName();
        _directoryNameNlsid = entity.getDirectory().getNameNlsid();
        _directoryNameSubsystem = entity.getDirectory().getNameSubsystem();
        _directoryGuid = entity.getDirectory().getId();
        _parentUrn = ComponentImplUtil.makeCategoryUrn(_directoryGuid);
      }
      else
      {
        _directoryDisplayName = "";
      }
      
      // Everything is already present, so the getters never reach the lazy loaders in entity mode.
      _loadedEntityParams = true;
      _loadedRevParams = true;
      _loadedDirectory = true;
    
      _fileSetId = entity.getFileSetId();
      
      _hasSecretProperties = entity.getHasSecretProperties();
      _categoryDisplayPath = entity.getCategoryDisplayPath();
      _tenantId = entity.getTenantId(); 
    }
    
    private ComponentSummaryImpl(Map map) throws ComponentException
    {
      // Each map-built summary creates its own service, without a context until
      // prepareLibraryService runs.
      _innerLibraryService = LibraryServiceFactory.createLibraryService();

      _displayName = (String) map.get("DISPLAY_NAME");
      _entityId = (String) map.get("ENTITY_ID");
      _revisionId = (String) map.get("REVISION_ID");
      _creator = (String) map.get("OWNER");
      _createTime = (Date) map.get("CREATION_DATE");
      _description = (String) map.get("DESCRIPTION");
      _type = MetadataUtil.typeFromTypesString((String) map.get("TYPE"));
      _subtype = MetadataUtil.subTypeFromTypesString((String) map.get("TYPE"));
      _directoryGuid = (String) map.get("DIRECTORY_ID");
      _parentUrn = ComponentImplUtil.makeCategoryUrn(_directoryGuid);
      _version = (String) map.get("REVISION");
      _urn = ComponentImplUtil.makeComponentUrn((String) map.get("TYPE"), _entityId, _version);
      _lastModifiedTime = (Date) map.get("MODIFIED_DATE");
      _lastModifier = (String) map.get("REVISION_AUTHOR");
      _maturity = MaturityType.fromKeyString((String) map.get("MATURITY_STATUS"));
      // A missing STATUS column is treated as status 0.
      if (map.get("STATUS") != null)
      {
        _state = getStateTypeFromEntityStatus(((Integer) map.get("STATUS")).intValue());
      }
      else
        _state = getStateTypeFromEntityStatus(0);
      _productName = (String) map.get("PRODUCT");
      _productVersion = (String) map.get("PRODUCT_VERSION");
      _fileSetId = (String) map.get("FILESET_GUID");
      
      Boolean oo = (Boolean) map.get("ORACLE_OWNED");
      if (oo != null)
      {
        _oracleOwned =  oo.booleanValue();
      }

      Boolean hasSecretPropertiesBool = (Boolean) map.get("HAS_SECRET_PROPERTIES");
      if (hasSecretPropertiesBool != null)
      {
        _hasSecretProperties = hasSecretPropertiesBool.booleanValue();          
      }

      // A null or missing TOTAL_SIZE overrides the default of 0 with null.
      _totalSize = (Long) map.get("TOTAL_SIZE");
      
      _nameNlsid = (String) map.get("NAME_NLSID");
      
      _nameSubsystem = (String) map.get("NAME_SUBSYSTEM");
      
      _descNlsid = (String) map.get("DESCRIPTION_NLSID");
      
      _descSubsystem = (String) map.get("DESCRIPTION_SUBSYSTEM");
      
      _directoryDisplayName = (String) map.get("DIR_DISPLAY_NAME");
      
      _directoryNameNlsid = (String) map.get("DIR_NAME_NLSID");
      
      _directoryNameSubsystem = (String) map.get("DIR_NAME_SUBSYSTEM");
      _categoryDisplayPath = (String) map.get("CATEGORY_DISPLAY_PATH"); 
      _tenantId = (String) map.get("TENANT_ID"); 
    }
    private void prepareLibraryService()
    {

      // The context is rebuilt from the current provisioning request before each lazy load, so the
      // getters that load data must run while a provisioning context is available.
      ProvisionContext provCtx = ProvisioningRequest.getContext();
      LibraryContext libCtx = new LibraryContextImpl(provCtx);
      _innerLibraryService.setLibraryContext(libCtx);
    }
    
    private void loadEntityParams()
    {
      prepareLibraryService();
      Map entityParams = null;
      try
      {
        entityParams = _innerLibraryService.getParameters(_entityId);
      }
      catch (LibraryException e)
      {
        // Getters declare no checked exceptions, so load failures surface as unchecked
        // ComponentRuntimeException.
        throw new ComponentRuntimeException("Error loading entity parameters for entity " + _displayName, e);
      }
      // The fixed product keys are read from the loaded map, and the whole map also becomes the
      // component parameters.
      if (entityParams != null)
      {
        _productFamily = (String) entityParams.get(PROD_FAMILY_KEY);
        _release = (String) entityParams.get(RELEASE_KEY);
        _platform = (String) entityParams.get(PLATFORM_KEY);
        _language = (String) entityParams.get(LANGUAGE_KEY);
        _productType = (String) entityParams.get(PROD_TYPE_KEY);
        _productId = (String) entityParams.get(PROD_ID_KEY);
        _compParams = entityParams;
        _loadedEntityParams = true;
      }
      else
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("ComponentSummaryImpl.loadEntityParams: got null entity Parameters");
        }
      }
    }
    
    private void loadRevParams()
    {
      prepareLibraryService();
      Map revParams = null;
      try
      {
        // Revision parameters are keyed by the revision id captured at construction.
        revParams = _innerLibraryService.getRevParameters(_revisionId);
      }
      catch (LibraryException e)
      {
        throw new ComponentRuntimeException("Error loading revision parameters for entity " + _displayName, e);
      }
      if (revParams != null)
      {

        _revParams = revParams;
        _loadedRevParams = true;
      }
      else
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("ComponentSummaryImpl.loadRevParams: got null revision Parameters for entity " + _displayName);
        }
      }
    }
    
    /**
     * prepareLibraryService runs even when the early return below skips the lookup.
     */
    private void loadDirectory()
    {
      prepareLibraryService();
      Directory dir = null;
      // A directory display name already supplied by the map, including an empty one, ends the
      // load without a service call and leaves the loaded flag false.
      if(_directoryDisplayName != null)
      {
        return;
      }

      try
      {
        dir = _innerLibraryService.getDirectory(_directoryGuid);
      }
      catch (LibraryException e)
      {
        throw new ComponentRuntimeException("Error loading directory details for entity " + _displayName, e);
      }
      if (dir != null)
      {
        _directoryDisplayName = dir.getDisplayName();
        _directoryNameNlsid = dir.getNameNlsid();
        _directoryNameSubsystem = dir.getNameSubsystem();
        _loadedDirectory = true;
      }
      else
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("ComponentSummaryImpl.loadDirectory: got null directory details for entity " + _displayName);
        }
      }
    }
    
    @Override
    public URN getUrn()
    {
      return _urn;
    }
    
    @Override
    public FileSet getFileSet() throws ComponentException
    {
      FileSet fs = null;
      if (_fileSetId != null)
      {
        // The fileset is looked up anew on every call; nothing is cached in the summary.
        fs = ComponentImplUtil.getFileSet(_fileSetId);
      }
      return fs;
    }
    
    /**
     * getFileSetWithDeletedEntities - gets the fileset object with all
     * the filesystem entries that are yet to be purged.
     *
     * @return fs - FileSet
     * @throws ComponentException
     */
    public FileSet getFileSetWithDeletedEntities() throws ComponentException
    {
      FileSet fs = null;
      if (_fileSetId != null)
      {
        fs = ComponentImplUtil.getDeletedFileSet(_fileSetId);
      }
      return fs;
    }
    
    public URN getParentCategoryUrn()
    {
      return _parentUrn;
    }
    
    public Long getTotalSize()
    {
      return _totalSize;
    }

    @Override
    public String getDisplayName()
    {
      return _displayName;
    }
    
    /**
     * @param locale
     * @return <dispName_in_Locale>
     */
    public String getDisplayName(Locale locale)
    {
      // A name id and subsystem form the key "nlsid@subsystem", with the stored display name as
      // the default. For example, id N and subsystem S give key "N@S", which falls back to the
      // stored name when no translation exists.
      if (_nameNlsid != null && _nameSubsystem != null)
      {
        ResourceKey rk = new DBResourceKey(_nameNlsid + "@" + _nameSubsystem, _displayName);
        return rk.localize(locale);
      }
      return _displayName;
    }
    
    @Override
    public String getDescription()
    {
      return _description;
    }
    
    /**
     * @param locale
     * @return <desc_in_Locale>
     */
    public String getDescription(Locale locale)
    {
      if (_descNlsid != null && _descSubsystem != null)
      {
        ResourceKey rk = new DBResourceKey(_descNlsid + "@" + _descSubsystem, _description);
        return rk.localize(locale);
      }
      return _description;
    }
    
    public String getDirectoryName()
    {
      // May trigger a service call in map mode, which can throw ComponentRuntimeException.
      if (!_loadedDirectory)
      {
        loadDirectory();
      }
      return _directoryDisplayName;
    }
    
    public String getParentCategoryDisplayName()
    {
      if (!_loadedDirectory)
      {
        loadDirectory();
      }
      return _directoryDisplayName;
    }
    
    /**
     * @param locale
     * @return <DirName_in_Locale>
     */
    public String getParentCategoryDisplayName(Locale locale)
    {
      // Same key scheme as getDisplayName(Locale). Without ids it falls back to the unlocalised
      // name, loading the directory if needed.
      if (_directoryNameNlsid != null && _directoryNameSubsystem != null)
      {
        ResourceKey rk = new DBResourceKey(_directoryNameNlsid + "@" + _directoryNameSubsystem,
            _directoryDisplayName);
        return rk.localize(locale);
      }
      return getParentCategoryDisplayName();
    }
    
    @Override
    public Date getCreatTime()
    {
      return _createTime;
    }
    
    @Override
    public Date getLastModifiedTime()
    {
      return _lastModifiedTime;
    }
    
    @Override
    public String getCreator()
    {
      return _creator;
    }
    
    public boolean isOracleOwned()
    {
      return _oracleOwned;
    }
    
    @Override
    public String getLastModifier()
    {
      return _lastModifier;
    }
    
    @Override
    public ComponentType getType()
    {
      return _type;
    }
    
    public ComponentSubtype getSubtype()
    {
      return _subtype;
    }
    
    @Override
    public String getVersion()
    {
      return _version;
    }
    
    @Override
    public MaturityType getMaturity()
    {
      return _maturity;
    }
    
    @Override
    public StateType getState()
    {
      return _state;
    }
    
    @Override
    public String getProductName()
    {
      return _productName;
    }
    
    @Override
    public String getProductVersion()
    {
      return _productVersion;
    }
    
    public String getProductType()
    {
      // The first call in map mode loads all entity parameters at once; the other product getters
      // then read the same cached values.
      if (!_loadedEntityParams)
      {
        loadEntityParams();
      }
      return _productType;
    }
    
    public String getProductFamily()
    {
      if (!_loadedEntityParams)
      {
        loadEntityParams();
      }
      return _productFamily;
    }
    
    public String getRelease()
    {
      if (!_loadedEntityParams)
      {
        loadEntityParams();
      }
      return _release;
    }
    
    public String getPlatform()
    {
      if (!_loadedEntityParams)
      {
        loadEntityParams();
      }
      return _platform;
    }
    
    public String getLanguage()
    {
      if (!_loadedEntityParams)
      {
        loadEntityParams();
      }
      return _language;
    }
    
    public String getProductId()
    {
      if (!_loadedEntityParams)
      {
        loadEntityParams();
      }
      return _productId;
    }
    
    public Map getCompRevParameters()
    {
      if (!_loadedRevParams)
      {
        loadRevParams();
      }
      return _revParams;
    }
    
    public Map getCompParameters()
    {
      if (!_loadedEntityParams)
      {
        loadEntityParams();
      }
      return _compParams;
    }
    
    public String getRevisionId()
    {
      return _revisionId;
    }

    public boolean hasSecretProperties()
    {
      return _hasSecretProperties;
    }

    @Override
    public String getCategoryDisplayPath()
    {
      return _categoryDisplayPath;
    }
    
    public String getTenantId()
    { 
        return _tenantId;
    }
  }
  
  /**
   * Name checks delegated to LibraryUtil so that they match the rules the library applies when
   * saving.
   */
  static boolean isValidName(String name)
  {
    return LibraryUtil.isValidName(name);
  }
  
  static boolean isValidEntityName(String name)
  {
    return LibraryUtil.isValidEntityName(name);
  }
  
  static boolean isValidDirectoryName(String name)
  {
    return LibraryUtil.isValidDirectoryName(name);
  }
  
  static boolean isValidReferenceName(String name)
  {
    return LibraryUtil.isValidReferenceName(name);
  }
  
  /**
   * Second handle on the same storage factory, used by saveFileSet and getFileSet.
   */
  private static final StorageManagerFactory STG_MGR_FACTORY = StorageManagerFactory.getInstance();
  
  FileSet getFileSet(String fsGuid) throws ComponentException
  {
    try
    {
      // A StorageException is wrapped; what is returned for an unknown guid is up to the storage
      // manager.
      StorageManagerImpl smgr = (StorageManagerImpl) STG_MGR_FACTORY.getStorageManager();
      FileSet fs = smgr.getFileSet(fsGuid);
      return fs;
    }
    catch (StorageException e)
    {
      throw new ComponentException(e);
    }
  }
  
  public Component uploadFiles(FileSetStreamUploadInfo fsUploadInfo, boolean updateStatus)
      throws ComponentException
  {
    Component comp = null;
    try
    {
      FileTransferManagerImpl ftmgr = (FileTransferManagerImpl) TXFR_FACTORY
          .getFileTransferManager();
      // Delegates the upload to the transfer manager, which returns the updated component.
      // updateStatus is passed through unchanged.
      comp = ftmgr.doUploadInternal(fsUploadInfo, null, false, updateStatus, false);
      return comp;
    }
    catch (TransferException e)
    {
      ComponentException ce = new ComponentException(e);
      // An exhausted quota is reported as a validation error; any other transfer failure is
      // wrapped without the flag.
      if (CommonMsgID.ERR_CHK_QTA_EXH.equals(e.getMessageKey()))
      {
        ce.setValidationException(true);
        throw ce;
      }
      else
        throw ce;
    }
  }
  
  private Map<String,String> parseEntityProperties(ComponentState state) throws	ComponentException
  {
    // An unchanged entity property dictionary yields null, not an empty map.
    boolean dirty  = state.hasEntityPropertyDictionaryChanged();
    if (!dirty)
    {
      return null;
    }

    // A changed but null dictionary yields an empty map.
    EntityPropertyDictionary epd = state.getEntityPropertyDictionary();
    String entityName  = state.getDisplayName();
    Map<String,String> result = new HashMap<String,String>();
    if ( epd != null )
    {
      // Each property type contributes its initial value only when that value is a String. For
      // example, types a="x" and b=5 give {a=x}.
      String[] typeIds = epd.getTypeIds();
      if ( typeIds != null && typeIds.length > 0)
      {
        for ( int i=0;i<typeIds.length;i++)
        {
          EntityPropertyType ept = null;
          try
          {
            ept = epd.getType(typeIds[i]);
          }
          catch (PropertyException pe)
          {
            throw new ComponentException(CompImplRsrc.ERR_CANNOT_SAVE_ENT_PROPS, 
                new Object[]{entityName},pe);
          }

          if ( ept != null)
          {
            Object val = null;
            try
            {
              val = ept.getInitialValue();
            }
            catch (PropertyException pe)
            {
              throw new ComponentException(CompImplRsrc.ERR_CANNOT_SAVE_ENT_PROPS, 
                  new Object[]{entityName},pe);
            }
            // Any failure to read a type or its value aborts with ERR_CANNOT_SAVE_ENT_PROPS naming
            // the entity.
            if (val != null && val instanceof String )
            {
              result.put(typeIds[i],(String)val);
            }                         
          }
        }
                
      }      
    }
    return result;
  }
  
  static boolean getBooleanFromInt(int num)
  {
    // Delegates to LibraryUtil so that boolean columns are encoded the same way as in the library
    // layer.
    boolean result = LibraryUtil.getBooleanFromInt(num);
    return result;
  }
  
  static int getIntegerFromBoolean(boolean val)
  {
    int result = LibraryUtil.getIntegerFromBoolean(val);
    return result;
  }

  private void singleFileLimit(ComponentState state) throws ComponentException
  {
    // Only subtypes are checked; a state without a subtype passes.
    ComponentSubtype cst = state.getSubtype();
    if ( cst == null)
    {
      return;
    }
    ComponentTypeMetadata ctm  = cst.getMetadata();
    // The subtype metadata must exist here, because it is dereferenced directly.
    boolean singleFileLimit = ctm.isSingleFileLimit();
    
    String entityName = state.getDisplayName();
    
    if (singleFileLimit)
    {
      FileSet fs = state.getFileSet();
      if ( fs != null)
      {
        Iterable<? extends FileEntry> feIterable = null;
        try
        {
          feIterable = fs.getFileEntries();
        }
        catch(StorageException se)
        {
          throw new ComponentException(se);
        }
        if (feIterable != null)
        {
          int i=0;
          // Counts file entries one at a time and stops at the second. For example, a fileset with
          // 3 entries fails on the second entry, and 0 or 1 entries pass.
          Iterator<? extends FileEntry> feIterator = feIterable.iterator();
          FileEntry fe = null;
          while(feIterator.hasNext())
          {
            fe = feIterator.next();
            if ( ++i > 1)
            {
              throw new ComponentException(CompImplRsrc.ERR_SINGLE_FILE_LIMIT,
                  new Object[]{entityName});
            }
          }          
        }
      }      
    }
  }

  ComponentSummary[] getDeletedEntities(StoragePluginType spt, StorageLocation sl) throws ComponentException
  {
    // hardcoded query to support the existing storage management framework.
    String sql =   "SELECT RAWTOHEX(R.REVISION_ID) AS REVISION_ID, RAWTOHEX(R.ENTITY_ID) AS ENTITY_ID, E.OWNER, E.CREATION_DATE, E.DESCRIPTION, E.TYPE, " +
                   " R.REVISION, R.MODIFIED_DATE, R.REVISION_AUTHOR,  MS.MATURITY_STATUS, RAWTOHEX(R.FILESET_GUID) AS FILESET_GUID, " +
                   " (select sum(file_size) from em_swlib_fsys_fileentries fsysfe, em_swlib_fs_fileentries fsfe where fsfe.fileset_guid = r.fileset_guid " +
                   "and fsysfe.fileentry_guid = fsfe.fileentry_guid) as total_size, E.DISPLAY_NAME, R.TENANT_ID AS TENANT_ID" +
                   " FROM MGMT_SWLIB_ENTITIES E, MGMT_SWLIB_MATURITY_STATUS MS, MGMT_SWLIB_ENTITY_REVISIONS R";
    
    Integer sptId=null;
    Long locId=null;
    ComponentSummary[] result;
    
    // Without a plugin type, all revisions whose status is 2 are returned, whatever storage they
    // use.
    if ( spt == null )
    {
      sql = sql +
       " WHERE E.ENTITY_ID = R.ENTITY_ID AND R.STATUS = 2 AND MS.MATURITY_STATUS_ID = R.MATURITY_STATUS_ID  " ;
    }
    else
    {
      sptId = spt.getCode();
      
      if ( sl == null )
      {
        // With a plugin type but no location, the outer join also keeps revisions that have no
        // fileset, through the "plugin_id IS NULL" alternative. One bind parameter is used.
        sql = sql + " LEFT OUTER JOIN EM_SWLIB_FILESETS fs ON r.fileset_guid = fs.fileset_guid" +
        " WHERE E.ENTITY_ID = R.ENTITY_ID AND R.STATUS = 2 AND MS.MATURITY_STATUS_ID = R.MATURITY_STATUS_ID" +
        " AND (fs.plugin_id = ? OR fs.plugin_id IS NULL)";
      }
      else
      {
        // With both a plugin type and a location, only revisions with file entries at that
        // location qualify; the location id is the second bind parameter.
        sql = sql + ", EM_SWLIB_FILESETS fs, em_swlib_fs_fileentries fsfes, em_swlib_fsys_fileentries fsysfes" +
        " WHERE E.ENTITY_ID = R.ENTITY_ID AND R.STATUS = 2 AND MS.MATURITY_STATUS_ID = R.MATURITY_STATUS_ID" + " AND" +
        " fs.fileset_guid = r.fileset_guid and fs.plugin_id = ? and fsfes.fileset_guid = fs.fileset_guid" +
        " and fsfes.fileentry_guid = fsysfes.fileentry_guid and fsysfes.location_id = ? ";
        locId = sl.getID();
      }      
    }
    
    // Step 1 :Get maps for all entities that are marked deleted.
    List maps = null;
    
    try
    {
      // The SQL and its optional bind values are run by the service, which returns one map per
      // row.
      maps = _libraryService.getDeletedEntities(sql, sptId, locId);
    }
    catch (LibraryException e)
    {
      throw new ComponentException(e);
    }
    
    // now convert map to componentSummaries and return them.
    result = getComponentSummariesFromMaps(maps);
    // Rows that fail to convert are logged and dropped by getComponentSummariesFromMaps.
    return result;
  }
  
  /**
   * Stores the launchpoint to the lib. If a lp with same eplugin+name exists, the same will be updated.
   * 
   * @param name
   *          - Name of the launchpoint that is unique w.r.t a plugin.
   * @param defaultName
   *          - The default display value of name ..can be got from EPlugin i18n resources.
   * @param nameSubsystem
   *          - Namesubsystem
   * @param nameNlsid
   *          - Name key
   * @param defaultDescription
   *          - Default desc of name ..can be got from EPlugin i18n resources.
   * @param descSubsystem
   *          - Descsubsystem
   * @param descNlsid
   *          - name key
   * @param type
   *          - The category string denoting the launchpoint.
   * @param url
   *          - url that can physically take to the launchpoint.
   */
  public void createOrUpdateLaunchPoint(String directoryId, String pluginIdStr, String name,
      String defaultName, String nameSubsystem, String nameNlsid, String defaultDescription,
      String descSubsystem, String descNlsid, String type, String url) throws ComponentException
  {
    try
    {
      // Builds the launch point from the given values. The library service decides whether it
      // creates a new record or updates one with the same plugin and name.
      LaunchPoint launchPoint = new LaunchPoint(name, directoryId, defaultDescription);
      launchPoint.setDescriptionNlsid(descNlsid);
      launchPoint.setDescriptionSubsystem(descSubsystem);
      launchPoint.setDefaultName(defaultName);
      launchPoint.setNameNlsid(nameNlsid);
      launchPoint.setNameSubsystem(nameSubsystem);
      launchPoint.setTypeStr(type);
      launchPoint.setUrl(url);
      launchPoint.setPluginId(pluginIdStr);
      _libraryService.createOrUpdateLaunchPoint(launchPoint);
    }
    catch (LibraryException e)
    {
      throw new ComponentException(e);
    }
  }
  
  /**
   * Returns tenant specific root path in case it is dealing with a tenant specific root.
   * #@- acts as a special character for delimiting tenantId in a directoryInternalPath for ease of parsing & mapping.
   * 
   * @return(String)
   */
  public String getTenantRootInternalPath(ComponentCategory c)
  {
    // An empty result means a category with no tenant, or one in the root tenant.
    String tenantRootInternalPath = "";
    String tenantId = c.getTenantId();
    // if tenantId is not present or swlib root then dont construct tenant
    // internalPath. It will mean that c itself is a swlib root directory.
    if (tenantId != null && !TenantUtil.getRootTenantId().equals(tenantId))
    {
      // For tenant id t the prefix is "#@t#@", which is prepended to the top-level internal name
      // in internal paths.
      tenantRootInternalPath = TENANTPATHID + tenantId + TENANTPATHID;
    }
    return tenantRootInternalPath;
  }
}
