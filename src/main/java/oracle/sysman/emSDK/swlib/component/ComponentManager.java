/*
 * Central service for the software library. It resolves paths to URNs and file sets; creates,
 * reads, updates, copies, moves and deletes categories and components; searches them and walks
 * their revisions; builds display and internal paths; adds comments and attachments; and checks,
 * grants and revokes privileges. Categories travel as ComponentDescriptionState and components as
 * ComponentState, and URNs identify both. ComponentManagerFactory supplies instances by loading an
 * implementation class by name.
 */
package oracle.sysman.emSDK.swlib.component;

import java.io.InputStream;
import java.util.Locale;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;

public interface ComponentManager
{
  /**
   * Library-wide privilege names for create, view, edit and manage on any entity; the per-entity
   * names follow below.
   */
  public static final String CREATE_ANY_ENTITY = "SWLIB_CREATE_ANY_ENTITY";
  public static final String VIEW_ANY_ENTITY = "SWLIB_VIEW_ANY_ENTITY";
  public static final String EDIT_ANY_ENTITY = "SWLIB_EDIT_ANY_ENTITY";
  public static final String MANAGE_ANY_ENTITY = "SWLIB_MANAGE_ANY_ENTITY";
  //import/export
  public static final String IMPORT_PRIV = "SWLIB_IMPORT";
  /**
   * Import, export, storage administration and granting any entity privilege each have their own
   * privilege name.
   */
  public static final String EXPORT_PRIV = "SWLIB_EXPORT";
  public static final String STORAGE_ADMIN = "SWLIB_STORAGE_ADMIN";
  public static final String GRANT_ANY_PRIV = "SWLIB_GRANT_ANY_ENTITY_PRIV";
  /**
   * Per-entity counterparts of the ANY privileges above.
   */
  public static final String VIEW_ENTITY  = "SWLIB_VIEW_ENTITY";
  public static final String EDIT_ENTITY  = "SWLIB_EDIT_ENTITY";
  public static final String MANAGE_ENTITY  = "SWLIB_MANAGE_ENTITY";

  // Component Path Utilities
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String [] getLibraryContentDirectories() throws ComponentException;
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setLibraryContentDirectories(String [] pathList) throws ComponentException;
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public URN getURNForPath(String path) throws ComponentException;
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public URN getURNForPath(String entityName, String categoryPath) throws ComponentException;
  /**
   * Resolves an internal path to a URN, given either as one string or as a name plus a category
   * path; the deprecated getURNForPath overloads take the same two shapes.
   */
  public URN getURNForInternalPath(String compPath) throws ComponentException;
  public URN getURNForInternalPath(String compName, String categoryPath) throws ComponentException; 
  public FileSet getFileSetForInternalPath(String path, String fsExtension) throws ComponentException;

  public FileSet getFileSet(URN urn, boolean extractFiles) throws ComponentException;

  //Category CRUD Service
  public ComponentCategory getRootCategory()          throws ComponentException;
  /**
   * Category create and update work on ComponentDescriptionState; for a new category, that state's
   * no-argument constructor leaves the URN, creator and modification fields null.
   */
  public ComponentCategory newCategory(ComponentDescriptionState newCategoryState) throws ComponentException;
  public ComponentDescriptionState getCategoryState(URN parentUrn)    throws ComponentException;
  public ComponentCategory updateCategory(ComponentDescriptionState updatedCategoryState) throws ComponentException;

  //Entity CRUD Service
  public Component newComponent(ComponentState newComponentState) throws ComponentException;
  /**
   * Copying takes the source URN plus a ComponentDescriptionState, not a full ComponentState.
   */
  public Component copyComponent(URN compUrn, ComponentDescriptionState newComponentState) throws ComponentException;
  
  public void moveComponent(URN srcCompUrn, URN destCatUrn) throws ComponentException;
  
  /**
   * Returns the ComponentState for a URN, the same type that updateComponent and setState accept.
   */
  public ComponentState getComponentState(URN urn)    throws ComponentException;
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public Component updateComponent(ComponentState updatedComponentState, boolean ignoreRevision, boolean immediate) throws ComponentException;

  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public Component clearBinaryData(ComponentState state) throws ComponentException;

  public Component clearFileSet(URN urn) throws ComponentException;

  public Component updateComponent(ComponentState state, boolean forUpdate)  throws ComponentException;

  /**
   * Changes a component's StateType from a given state; the component's own promote, demote,
   * activate and deActivate offer another route.
   */
  public Component setState(ComponentState state, StateType type)  throws ComponentException;

  public ComponentSummary[] findComponents(ComponentSearchCriteria criteria) throws ComponentException;
  public ComponentSummary[] findComponents(boolean matchAny, ComponentSearchCriteria criteria) throws ComponentException;

  public Component getComponent(URN compRevUrn) throws ComponentException;
  public Component getLatestComponent(URN compRevURN) throws ComponentException;
  public Component[] getAllRevisions(URN compRevURN) throws ComponentException;

  // Component and Category Path Utilities
  public String getComponentPath(URN urn) throws ComponentException;
  public String getComponentPath(URN urn, Locale locale) throws ComponentException;
  public String getComponentInternalPath(URN urn) throws ComponentException;
  public String getCategoryPath(URN urn, Locale locale) throws ComponentException;
  public String getCategoryInternalPath(URN urn) throws ComponentException;

  public void deleteComponent(URN compRevUrn) throws ComponentException;

  public ComponentCategory getCategory(URN catURN)       throws ComponentException;

  public void deleteCategory(URN catUrn)      throws ComponentException;

  //LifeCycle Services
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void purgeComponents() throws ComponentException;

  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void exportEntities(String userToNotify,
                             String dotStorxFileName,
                             URN[] URNList,
                             boolean preserveStorageInfo
                            ) throws ComponentException;

  /**
   * Declares NullPointerException alongside ComponentException, so callers may see either as a
   * stated outcome.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public long getFreeSpaceInKB(String type) throws NullPointerException, ComponentException;

  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public boolean hasEntityFiles(String entityFilePathPrefix) throws ComponentException;

  /**
   * Creates a component by uploading a fileset
   * @param fileSetStreamInfo
   * @return the component created
   * @throws ComponentException
   */
  public Component uploadFiles(FileSetStreamUploadInfo fileSetStreamInfo) throws ComponentException;

  //Describeable(Component) Related Services
  public void addComment(URN compOrCatURN, String text, String addedBy)
    throws ComponentException;

  /**
   * Adds an attachment from a stream with a MIME type and a visible flag; the deprecated overload
   * below also takes an explicit length.
   */
  public void addAttachment(URN compOrCatURN, String fileName, String addedBy,
                            InputStream content, String mimeType, boolean visible)
    throws ComponentException;

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void addAttachment(URN compOrCatURN, String fileName, String addedBy,
                            InputStream content, long length, String mimeType, boolean visible)
    throws ComponentException;


  //Describeable(Component) RBAC Services
  public boolean hasViewPriv(URN compOrCatURN);

  public boolean hasEditPriv(URN compOrCatURN);

  public boolean hasDeletePriv(URN compOrCatURN);

  public boolean hasCreateAnyPriv();

  //Describeable(Component) Sharing Services
  public void grantViewPriv(URN compOrCatURN, String principal)
    throws ComponentException;

  /**
   * use to grant privilege to principals. different from grantViewPriv in the sense that
   * this can grant any priv.
   * @param compOrCatURN
   * @param principal - Principal to be granted privilege on entity
   * @param privilege - Privilege being granted on entity
   * @throws ComponentException
   */
  public void grantPriv(URN compOrCatURN, String principal, String privilege) throws ComponentException;
  
  /**
   * use to revoke privilege from principals.
   * @param compOrCatURN
   * @param principal - Principal to be revoke privilege on entity
   * @param privilege - Privilege being revoked on entity
   * @throws ComponentException
   */
  public void revokePriv(URN compOrCatURN, String principal, String privilege) throws ComponentException;

  public void revokeViewPriv(URN compOrCatURN, String principal)
    throws ComponentException;

  public EMAccessPolicy[] getAccessPolicies(URN compOrCatURN) throws ComponentException;


  public ComponentSummary[] getComponentsForGrantee(String grantee) throws ComponentException;

}
