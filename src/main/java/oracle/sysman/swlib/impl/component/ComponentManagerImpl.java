package oracle.sysman.swlib.impl.component;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.swlib.component.ComponentManagerExt;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.SwlibSecurityException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSecurityException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.SoftwareLibDirSpaceUsageDetails;
import oracle.sysman.emSDK.swlib.component.SoftwareLibraryDirDetails;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.context.ContextSensitive;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.SwlibAccessControl;
import oracle.sysman.swlib.common.SwlibTenant;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.generic.Directory;
import oracle.sysman.swlib.impl.component.dao.AttachmentDAO;
import oracle.sysman.swlib.impl.component.dao.CommentDAO;
import oracle.sysman.swlib.impl.component.dao.ComponentDAO;
import oracle.sysman.swlib.impl.component.metadata.LaunchPoint;
import oracle.sysman.swlib.impl.component.metadata.MetadataManagerInternal;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataException;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.component.spi.ComponentTypeMgrImpl;

/**
 * 
 * Provides functionality for component management.
 * 
 */
public class ComponentManagerImpl 
  implements ComponentManager, ComponentManagerExt, ContextSensitive
{
// package access to LoggerResourceBundle name
  static final String s_LOGGER_NAME = "swlib.comp";
  private static Logger s_log = Logger.getLogger (s_LOGGER_NAME);
  private static String COMPONENT_TLT_INTERNAL_NAME = "COMP_Component";
  private static String DIRECTIVE_TLT_INTERNAL_NAME = "COMP_Directives";  
  private static String GEN_COMP_ST_INTERNAL_NAME = "SUB_Generic";
  /**
   * The callback type, event and result codes are fixed values passed to PL/SQL callbacks, so they
   * must not be renumbered.
   */
  public static final int CALLBACK_TYPE_PLSQL = 0;
  public static final int CALLBACK_EVENT_DELETE_ENTITY = 0;
  public static final int CALLBACK_EVENT_MRS = 1;
  public static final int CALLBACK_PLSQL_SUCCESS = 0;
  public static final int CALLBACK_PLSQL_FAILURE = 1;

  private static final ComponentURNFactory FACTORY = ComponentURNFactory.getInstance();
  /**
   * The Migrated folder name is also used literally as a path prefix and as an internal path in
   * the lookups.
   */
  private static final String MIGRATED_DIR_NAME = "Migrated";

  private final SoftwareLibraryImpl _lib = new SoftwareLibraryImpl();

  final SoftwareLibraryImpl getLibrary ()
  {
    return _lib;
  }

  //holds map between launchpointId and launch point object
  private static Map<Integer, LaunchPoint> launchPIDToLaunchPoints= null;

  /**
   * Sets the ProvisionContext in this manager.
   * @param context the context 
   */
  public void setProvisionContext (final ProvisionContext context)
  {
    // A context is required. The library context type depends on whether the call runs in the
    // Oracle metadata context.
    if (null == context) throw new NullPointerException ("context");
    if (MetadataUtil.isOracleContext())
    {
      _lib.setLibraryContext(new OracleLibraryContextImpl(context));
    }
    else
    {
      _lib.setLibraryContext(new LibraryContextImpl(context));
    }
  }

  @Override
  public String[] getLibraryContentDirectories () throws ComponentException
  {
    // This always returns null; callers must allow for a null array.
    return null;
  }

  public SoftwareLibraryDirDetails[] getLibraryDirsDetail ()
      throws ComponentException
  {
    // This always returns null.
    return null;
  }

  public SoftwareLibDirSpaceUsageDetails refreshArchiveSpaceUsage (String pluginId, Locale locale)
        throws ComponentException
  {
    // This always returns null; pluginId and locale are ignored.
    return null;
  }

  /**
   * No directories are stored; this call has no effect.
   */
  public void setLibraryContentDirectories (String []locations) throws ComponentException
  {
  }

  public void setMaturityLevels() throws ComponentException
  {
    _lib.setMaturityLevels();
  }

  /**
   * Gets the top-level category.
   * Implemented.
   * 
   * @return the root category.
   * @throws ComponentException If the category cannot be obtained from the backend.
   */
  @Override
  public ComponentCategory getRootCategory () throws ComponentException
  {
    return _lib.getRootCategory();
  }

  /**
   * Gets the top-level category for the specified tenant Name and ID.
   * If the tenant is not known, regular getRootCategory can be used.
   * 
   * @return the root category.
   * @throws ComponentException If the category cannot be obtained from the backend.
   */
  public ComponentCategory getRootCategory (String tenantId, String tenantName) throws ComponentException
  {
    return _lib.getRootCategory(tenantId, tenantName);
  }


  /**
   * Creates a URN for a category or component using its path.
   *  Implemented.
   *  
   *  If the path resolves under the Migrated folder, that URN is returned.
   *  Otherwise the path is resolved starting from the root category.
   * @param path the path for the entity represented by the <code>URN</code>.
   * @return The <code>URN</code> for the category. May return null if no such category exists.
   * @throws ComponentException If the category lookup in the backend repository fails.
   */
  @Override
  public URN getURNForPath(String path) throws ComponentException
  {
    return (getURNForPath(path, null));
  }

  /**
   * Creates a URN for a category or component using its internal path.
   * Implemented.
   * 
   * The internal name of the leaf element is matched with the leaf element of the specified path.
   * 
   * In case no directories/entities exist with the specified path, then the entity/category will not be retrieved.
   * 
   * If the path specifies a binary tenant identifier as the first element as in: "#@F5F0A6305FA511E588A69C937C5E0F95#@/My Entities/My Categories/Category 2"
   * and the tenant represented by the specified tenant identifier exists, then that tenant identifier will be used. Otherwise
   * the root tenant identifier is used for operation.
   * @param path the internally unique path for the  entity represented by the <code>URN</code>.
   * @return The <code>URN</code> for the category or component. May return null if:
   * 1. the specified path is invalid.
   * 2. no such category or component exists.
   * @throws ComponentException If the component lookup in the backend repository fails.
   */
  @Override
  public URN getURNForInternalPath(String path) throws ComponentException
  {
    return (getURNForInternalPath (path, null));
  }

/**
   * Retrieve fileset given the internal path of the entity in which the files are stored.
   * 
   * @param internalPath The internal path of the entity in which files have been attached.
   * @param revNum revision number of the component.
   * 
   * @return the fileset info given the specified path of an entity. Returns null if the path
   * is null, blank or ends with '/'.
   * @throws ComponentException If the entity lookup in the backend repository fails.
   * 
   */  
  @Override
  public FileSet getFileSetForInternalPath(String internalPath, String revNum) throws ComponentException
  {
    // Null or blank paths return null instead of throwing. The path is trimmed before the
    // trailing-slash check, so "a/b/ " is rejected too.
    if (internalPath == null || internalPath.trim().length() == 0)
    {
      s_log.severe("Unable to retrieve fileset as internal path is null", new Object[0]);
      return null;
    }
    internalPath = internalPath.trim();
    // A trailing "/" names a folder, and folders have no file set.
    if (internalPath.endsWith("/"))
    {
      s_log.severe("Unable to retrieve fileset as internal path ends with '/' - " + internalPath, new Object[0]);
      return null;
    }

    FileSet fs = null;

    try {
      ProvisionContext pc = ProvisioningRequest.getContext();
      ComponentDAO dao = new ComponentDAO(pc);
      fs = dao.getFileSetGivenEntityPath (internalPath, revNum);
    } 
    catch (ComponentException e)
    {
      // Validation failures are expected user errors. They are logged only at fine level and
      // rethrown unchanged.
      if (s_log.isFineEnabled() && e.isValidationException())
      {
        s_log.fine("Unable to retrieve fileset, reason=" + e.getMessage());
      }
      throw e;
    } 
    catch (Exception e)
    {
      s_log.severe("Unable to retrieve fileset, reason=" + e.getMessage(), e);
      throw new ComponentException (e);
    }

    return fs;
  }

  public FileSet getFileSet (URN urn, final boolean latestRevision) throws ComponentException
  {
    return ComponentImplUtil.getFileSet (urn, latestRevision);
  }

  public URN getURNForPath (String path, String version) throws ComponentException
  {
    if (s_log.isFinerEnabled())
    {
      s_log.finer("ComponentManager.getURNForPath called with path=" + path +
          ", version=" + version);
    }
    if (path == null || path.length() == 0) 
    {
      if ( s_log.isFinerEnabled ())
      {
        s_log.finer("ComponentManager.getURNForPath returning null because path is blank or null");
      }
      return null;
    }

    //look under the Migrated folder first for fetching of the URN.
    URN migratedUrn = getURNForPathMigrated(path, version);
    if (migratedUrn != null)
    {
      return migratedUrn;
    }

    //For input path = Gold Images/Database/Template 1, pathElements would be:
    // 0 => Gold Images (i.e., top-level category)
    // 1 => Database    (i.e., child of the top-level category named type "Gold Images")
    // 2 => Template 1  (i.e., child of the "Database" category)
    // 3 => etc.
    String[] pathElements = path.split ("/");

    ComponentCategory rootCategory = getRootCategory();
    if (rootCategory == null)
    {
      return null;
    }
    ComponentType[] topLevelTypes = ComponentType.getAllTypes();

    AbstractComponent category = null;
    Describeable[] children = rootCategory.getChildren();
    for (int i = 0; i < topLevelTypes.length; i++)
    {
      ComponentType type = topLevelTypes[i];
      String name = type.getPluralNameResourceKey().localize();
      // The first element is compared with the localized plural type name. Display paths therefore
      // resolve only in the locale that produced them.
      if (pathElements[0].equals(name) == false)
      {
        continue;
      }
      else
      {
        // Top-level folders are matched to types by internal name, not by display name.
        category = getCategory (children, type);
        if (s_log.isFinerEnabled())
        {
          s_log.finer("ComponentManager.getURNForPath looking in top-level directory " + name);
        }
        break;
      }
    }

    // A first element that matches no top-level type ends the lookup with null instead of an
    // exception.
    if (category == null)
    {
      s_log.warning("ComponentManager.getURNForPath non-existent first path element "+pathElements[0] +". Hence returning null.", new Object[0]);
      return null;
    }

    for (int i = 1; i < pathElements.length; i++) 
    {
      // Intermediate elements must resolve to categories. Only the last element may be a
      // component, and only there is the version filter applied.
      category = getChildByDisplayName (category, pathElements [i], version, i == pathElements.length - 1);
      if (category == null)
      {
        s_log.warning("ComponentManager.getURNForPath non-existent path element no. "
                            + i + ", displayname= " + pathElements[i] + ". Hence returning null.", new Object[0]);
        break ;
      }
    }

    if ( category != null)
    {
        s_log.info("ComponentManager.getURNForPath successfully retrieved urn for path " + path, new Object[0]);
    }
    return ( category == null ? null : category.getUrn());
  }
  

  
  /**
   * Implemented.
   * Looks under the Migrated folder for fetching of the URN.
   * First the category represented by Migrated is fetched since the specified display name
   * of the category with no parents would not match with the internal name or display name
   * of this category.
   * 
   * @param path specified path
   * @param version specified version
   * @return the URN, or null if not found
   * @throws ComponentException If the lookup in the backend repository fails.
   * 
   */
  private URN getURNForPathMigrated (String path, String version) throws ComponentException
  {
    // A path not already under Migrated is retried as "Migrated/<path>". That retry starts with
    // the prefix, so the recursion stops after one level.
    if (path.startsWith(MIGRATED_DIR_NAME+"/") == false)
    {
      //check if there's another entity/category with the same internalpath already (migrated).
      URN urn = this.getURNForPath("Migrated/" + path, version);
      if (urn != null)
      {
        return urn;
      }
      return null;
    }
    //For input path = Migrated/Gold Images/Database/Template 1, pathElements would be:
    // 0 => Migrated    (i.e., top-level category)
    // 1 => Gold Images    (i.e., top-level category)
    // 2 => Database    (i.e., child of the top-level category named type "Gold Images")
    // 3 => Template 1  (i.e., child of the "Database" category)
    // 4 => etc.
    String[] pathElements = path.split ("/");
    // A Migrated path needs at least the Migrated folder and a top-level type name, as in
    // "Migrated/Gold Images".
    if (pathElements.length < 2)
    {
      return null;
    }

    // The Migrated folder is found by internal path because its display name does not appear as a
    // path element the display lookup can match.
    URN migratedRootCategoryUrn = this.getURNForInternalPath(MIGRATED_DIR_NAME);
    if (migratedRootCategoryUrn == null)
    {
      return null;
    }

    ComponentCategory migratedRootCategory = this.getCategory(migratedRootCategoryUrn);
    if (migratedRootCategory == null)
    {
      return null;
    }

    ComponentType[] topLevelTypes = ComponentType.getAllTypes();
    
    AbstractComponent category = null;
    Describeable[] children = migratedRootCategory.getChildren();
    for ( int i = 0; i < topLevelTypes.length; i++)
    {
      ComponentType type = topLevelTypes[i];
      String name = type.getPluralNameResourceKey().localize();
      // Element 1 holds the type because element 0 is the Migrated folder itself.
      if ( pathElements[1].equals (name))
        //1 is specified here because we begin with 2nd element of path array.
      {
        category = getCategory(children, type);
        s_log.info("ComponentManager.getURNForPath looking in top-level directory "
                            + name, new Object[0]);
        break;
      }
    }

    if (category == null)
    {
      // The warning logs element 0, which is the Migrated folder, although the type name that
      // failed to match is element 1.
      s_log.warning("ComponentManager.getURNForPath non-existent first path element "+pathElements[0] +". Hence returning null.", new Object[0]);
      return null;
    }
    
    // Walking starts at element 2, the first element below the top-level type folder.
    for(int i = 2; i < pathElements.length; i++) 
    {
      category = getChildByDisplayName (category, pathElements [i], version, i == pathElements.length - 1);
      if (category == null)
      {
        s_log.warning("ComponentManager.getURNForPath non-existent path element no. "
                            + i + ", displayname= " + pathElements[i] + ". Hence returning null.", new Object[0]);
        break;
      }
    }

    if (s_log.isFinerEnabled())
    {
      if (category != null)
        s_log.finer("ComponentManager.getURNForPath successfully retrieved urn for path " + path);
    }

    return ( category == null ? null : category.getUrn());
  }

  /**
   *
   * The internal name of the leaf element is matched with the leaf element of the specified path.
   *
   * In case no directories/entities exist with the specified path, then the entity/category will not be retrieved.
   * 
   * If the path specifies a binary tenant identifier as the first element as in: "#@F5F0A6305FA511E588A69C937C5E0F95#@/My Entities/My Categories/Category 2"
   * and the tenant represented by the specified tenant identifier exists, then that tenant identifier will be used. Otherwise
   * the root tenant identifier is used for operation.
   * @param path the internally unique path for the  entity represented by the <code>URN</code>.
   * @param version the revision of the component, may be null.
   * @return The <code>URN</code> for the category or component. May return null if:
   * 1. the specified path is invalid.
   * 2. no such category or component exists.
   * @throws ComponentException If the component lookup in the backend repository fails.
   */
  public URN getURNForInternalPath (String path, String version) throws ComponentException
  {
    long start = 0;
    
    if (s_log.isFinestEnabled())
    {
      start = System.currentTimeMillis();
      s_log.fine("Invoked getURNForInternalPath(path="+path+") at " + start);
    }
    if (path == null || path.length() == 0) 
    {
      if ( s_log.isFinestEnabled ())
      {
        s_log.finest("ComponentManager.getURNForInternalPath returning null because path is blank or null");
      }
      return null;
    }

    boolean isTenantInternalPath = false;
    String tenantId = TenantUtil.getRootTenantId();
    String tenantRoot = "/";

    //a tenant-qualified path begins with "#@" + 32 character tenant identifier + "#@"
    if(path.startsWith("#@"))
    {
      int length = "#@".length();
      // A tenant-qualified path is "#@", then exactly 32 identifier characters, then "#@". Such a
      // path must be at least 34 characters long, or this substring throws
      // StringIndexOutOfBoundsException.
      tenantId = path.substring(length, length+32);
      // Only a confirmed tenant switches tenantRoot to the "#@<id>#@" prefix. Otherwise tenantRoot
      // stays "/" and the "#@..." text is not stripped from the path below.
      if(checkIsValidTenantId(tenantId))
      {
        isTenantInternalPath = true;
        tenantRoot = "#@" + tenantId + "#@";
      }
      else
      {
        if(s_log.isFinestEnabled()) s_log.fine("The tenant identifier in the path is invalid! Defaulting to root.");
        tenantId = TenantUtil.getRootTenantId();
      }
    } 


    //the path of the tenant root maps to the root category.
    if (path.equals(tenantRoot)) 
    {
      return (ComponentImplUtil.makeCategoryUrn (Directory.ROOT));
    }

    //strip away the first "/" if it exists
    if ( path.indexOf("/") == 0)
    {
      path = path.substring(1); 
      if (path.endsWith ("/"))
      {
        path = path.substring (0, path.lastIndexOf ("/"));
      }
    }    
    // For a tenant path, the "#@<id>#@" prefix is removed so the rest resolves like a plain
    // internal path under that tenant.
    if(path.startsWith(tenantRoot)) {
      path = path.substring(tenantRoot.length());
      if (isTenantInternalPath && path.startsWith("/"))
      {
        path = path.substring(1);
      }
      if (path.endsWith ("/"))
      {
        path = path.substring (0, path.lastIndexOf ("/"));
      }
    }

    //For input path = public/folder1/folder2/leaf, pathElements would be:
    // 0 => public, => topLevelDir
    // 1 => folder1, 
    // 2 => folder2, 
    // 3 => leaf, => leaf
    String[] pathElements = path.split ("/");
    String topLevelDir = pathElements[0];
    String pathMinusLeaf = null;
    // pathMinusLeaf is the parent path. For "public/folder1/leaf" it is "public/folder1". For a
    // single element such as "public" there is no slash, so it equals the element itself.
    int lastIndexOfSlash = path.lastIndexOf("/");
    if (lastIndexOfSlash == -1)
    {
      pathMinusLeaf = pathElements[0];
    }
    else
    {
      pathMinusLeaf = path.substring (0, lastIndexOfSlash);
    }

    String leaf = pathElements[pathElements.length - 1];
    URN urn = null;
    try {
      ProvisionContext pc = ProvisioningRequest.getContext ();
      ComponentDAO dao = new ComponentDAO (pc);
      // Each row is {directory id, directory path}. Stored paths begin with "/", which is why the
      // lookups below prepend "/" to the relative path.
      List<String []> dirList = dao.getDirectoryForInternalPath (topLevelDir, path, pathMinusLeaf, tenantId);
      String dirId = null;
      String dirPath = null;
      //create the map of Dirpath vs dirId.
      if (dirList != null)
      {
        Iterator<String []> it = dirList.iterator ();
        HashMap<String, String> dirMap = null;
        if (it.hasNext ())//check if there exists at least one element
        {
          dirMap = new HashMap<String, String> ();
          int i = 0;
          // Rows are keyed by path. If two rows share a path, the later one wins in the map, but
          // both still count towards i.
          do
          {
            String[] dir = it.next ();
            dirId = dir[0];
            dirPath = dir[1];
            dirMap.put (dirPath, dirId);
            i++;
          } while (it.hasNext ());

          // One matching directory. A single-element path names that directory itself. A deeper
          // path is read as a component named leaf inside the directory at "/" + pathMinusLeaf.
          if (i == 1)//only one category matched the leaf elemnent
          {
            if (pathElements.length == 1)
            {
              if ( s_log.isFinestEnabled ())
              {
                s_log.fine("For (pathElements.length == 1) dirPath=" + dirPath + ", dirId=" + dirId);
              }
              //this represented only top-level dir.
              urn = this.getLibrary ().getCategoryURN (dirId);
            }
            else
            {
              // For "public/folder1/leaf" the key is "/public/folder1". If that parent was not
              // among the rows, dirId is null here.
              dirId = dirMap.get ("/" + pathMinusLeaf);
              if ( s_log.isFinestEnabled ())
              {
                s_log.fine("Map has "+ dirMap + "");
                s_log.fine("For (pathElements.length != 1) version=" + version + ", dirPath="
                    + pathMinusLeaf + ", dirId=" + dirId);
              }
              urn = this.getLibrary ().getComponentURN (leaf, dirId, version);
            }
          } 
          else if (i == 2)
          {
            //try if you can get component for "/"+pathMinusLeaf dirId
            dirId = dirMap.get ("/" + pathMinusLeaf);
            if ( s_log.isFinestEnabled ())
            {
              s_log.fine("Map has "+ dirMap + "");
              s_log.fine("For (pathElements.length == 2) version=" + version + ", dirPath="
                  + pathMinusLeaf + ", dirId=" + dirId);
            }

            urn = this.getLibrary ().getComponentURN (leaf, dirId, version);
            if (urn == null)
            {
              //if not found, try if you can get path for the full input path.
              if ( s_log.isFinestEnabled ())
              {
                s_log.fine("For (pathElements.length == 2) dirPath=" + dirPath + ", dirId=" + dirId);
              }
              dirId = dirMap.get ("/" + path);
              urn = this.getLibrary ().getCategoryURN (dirId);
            }
          }
          // With no rows, or with three or more matches, urn stays null and null is returned.
          if (s_log.isFinestEnabled ())
          {
            if (urn != null)
              s_log.finest("ComponentManager.getURNForInternalPath successfully retrieved urn for path "
                                  + path);
          }
        }
        else 
        {
          if (s_log.isFinestEnabled ())
          {
            s_log.finest("ComponentManager.getURNForInternalPath no entity/category matches the specified path - "
                            + path);
          }
        }
      }
    }
    catch (SQLException e)
    {
      throw new ComponentException (e);
    }
    finally
    {
      // start is set only when finest logging is on. This timing line uses the same guard, so the
      // elapsed time is never computed from a zero start.
      if(s_log.isFinestEnabled())
      {
        long end = System.currentTimeMillis();
        s_log.fine("Exiting getURNForInternalPath(path="+path+") after " + (end - start) + "ms");
      }      
    }
    return urn;
  }
  
  private CategoryImpl getCategory (Describeable[] children, ComponentType topLevelType)
  {
    for (int i = 0; i < children.length; i++)
    {
      // Despite the variable name, the internal name is used. Top-level folders are identified by
      // a type's plural key.
      String displayName = children[i].getInternalName();

      if (topLevelType.equals(ComponentType.fromPluralKey(displayName)))
      {
        return (CategoryImpl)children[i];
      }
    }
   return null;
  }
  
  private AbstractComponent getChildByDisplayName (
      AbstractComponent cat, final String childDisplayName, final String version, 
      final boolean lastItem) throws ComponentException
      {
    return getChildByName (true, cat, childDisplayName, version, lastItem);    
      }

  private AbstractComponent getChildByInternalName (
      AbstractComponent cat, final String childInternalName, final String version, 
      final boolean lastItem) throws ComponentException
      {
    return getChildByName (false, cat, childInternalName, version, lastItem);
      }

  /**
   * Children are matched by display name or internal name, and the first acceptable match wins.
   * When names repeat, child order decides which entity is returned.
   */
  private AbstractComponent getChildByName (boolean isNameDisplayName, AbstractComponent cat, 
      final String childName, final String version, 
      boolean lastItem) throws ComponentException
  {
    if (cat == null)
    {
      return null;
    }

    AbstractComponent child = null;

    Describeable[] children = ((ComponentCategory) cat).getChildren();

    for (int i = 0; i < children.length; i++) 
    {
      String nameOfTheChild_i = null;
      if (isNameDisplayName)
        nameOfTheChild_i = children[i].getDisplayName();
      else
        nameOfTheChild_i = children[i].getInternalName();
      if (childName.equals (nameOfTheChild_i))
      {
        // Before the last element, a name match that is not a category is skipped, so a component
        // cannot stand in the middle of a path.
        if (lastItem == false) 
        {
          if (children[i] instanceof ComponentCategory)
          {
            child = (AbstractComponent)children[i];
            break;
          }
        }
        else
        {
          // With no version given, the first name match at the leaf is accepted, whether it is a
          // category or any revision of a component.
          if (version == null) 
          {
            child = (AbstractComponent)children[i];
            break;
          }
          else
          {
            // With a version given, only a component whose URN carries that exact version matches.
            // A category leaf is never returned in that case.
            if (children[i].getUrn () instanceof ComponentURN&&
                version.equals (((ComponentURN)children[i].getUrn ()).getVersion ()))
            {
              child = (AbstractComponent)children[i];
              break;
            }
          }
        }//end of else for !lastItem
      }//end of if statement for name match found condition
    }//end of for loop for all matching the name of children of cat
    return child;
  }

  private ComponentCategory newCategory (ComponentDescriptionState state, String nameNlsid, String nameSubsystem, 
                                         String descriptionNlsid, String descriptionSubsystem,
                                         boolean oracleOwned, String pluginId)
    throws ComponentException
  {
    if ( null == state ) throw new NullPointerException ("state");
    // In the Oracle metadata context the create-privilege check is skipped, for example when
    // seeding Oracle-owned categories.
    if (!MetadataUtil.isOracleContext())
    {
      ensureCreatePriv();
    }
    URN parentUrn = state.getParentUrn();
    // Categories can only be created under a parent. A root-level create fails with
    // ERR_ENTITY_MUST_HAVE_PARENT.
    if ( null == parentUrn )
    {
      throw new ComponentException (CompImplRsrc.ERR_ENTITY_MUST_HAVE_PARENT,
                                    new Object[] {state.getDisplayName()});
    }

    String parentId = parentUrn.getGuid();

    // the internal name defaults to the display name when not specified
    String displayName = state.getDisplayName();
    String desc = state.getDescription();
    String internalName = state.getInternalName();
    // When no internal name is given, the display name is used, so internal-path lookups then
    // match the display name.
    if (internalName == null)
    {
      internalName = state.getDisplayName();
    } 
    
    return _lib.getCategory (parentId, internalName, desc,displayName,
                             nameNlsid, nameSubsystem, 
                             descriptionNlsid, descriptionSubsystem, oracleOwned, pluginId);
  }

  /**
   * Creates a new component category.
   * @param state the component state
   * @return newly created category
   * @throws ComponentException If the category cannot be created in the backend repository.
   */
  @Override
  public ComponentCategory newCategory (ComponentDescriptionState state) throws ComponentException
  {
    // Public creation is never Oracle-owned and carries no NLS ids or plugin id.
    return newCategory (state, null, null, null, null, false, null);
  }

  public ComponentCategory newCategoryInternal (ComponentDescriptionState state, final String nameNlsid, 
                                                final String nameSubsystem, final String descriptionNlsid, 
                                                final String descriptionSubsystem, boolean oracleOwned,
                                                String pluginId)
    throws ComponentException
  {
    return newCategory (state, nameNlsid, nameSubsystem, descriptionNlsid, descriptionSubsystem, oracleOwned,
                        pluginId);
  }

  /**
   * Gets the category of specified urn.
   * @param urn the urn of the category
   * @return the <code>ComponentCategory</code>
   * @throws ComponentException If the category cannot be obtained from the backend repository.
   */
  @Override
  public ComponentCategory getCategory(URN urn) throws ComponentException
  {
    return _lib.getCategory(urn);
  }

  /**
   * Updates the category with specified state
   * @param state the component state
   * @return the updated <code>ComponentCategory</code>
   * @throws ComponentException If the category cannot be updated in the backend repository.
   */
  public ComponentCategory updateCategory (ComponentDescriptionState state) throws ComponentException
  {
    if ( null == state ) throw new NullPointerException ("state");
    // The Oracle-owned check loads the category by the state's URN, so it runs before the owner
    // check. Oracle-owned categories can be edited only in the Oracle context.
    if ((isOracleOwnedCategoryState(state) == true) && (!MetadataUtil.isOracleContext()))
    {
      ComponentSecurityException cse = 
        new ComponentSecurityException (CompImplRsrc.ERR_ORA_OWN_CANNOT_EDIT_CATEG);
      cse.setValidationException (true);
      throw cse;
    }
    // Only the creator of the stored category may update the category.
    if ( (!SwlibAccessControl.ownEntity(getCategory(state.getUrn()).getCreator())) )
    {
      ComponentSecurityException cse = new ComponentSecurityException(
                                                                      ProvisionRsrc.MSG_DIR_OWNER_CHECK_FAIL, new Object[] {state.getDisplayName()});
      cse.setValidationException(true);
      throw cse;
    }
    URN parentUrn = state.getParentUrn();
    if ( null == parentUrn )
    {
      throw new ComponentException (CompImplRsrc.ERR_ENTITY_MUST_HAVE_PARENT,
                                    new Object[] {state.getDisplayName()});
    }
    URN urn = state.getUrn();
    return _lib.updateCategory (urn, state.getInternalName(), state.getDescription(), 
                                parentUrn.getGuid(), state.getDisplayName());
  }

  /**
   * Gets the component description state of the category.
   * @param urn the urn of the category
   * @return the component category description state
   * @throws ComponentException If the category cannot be obtained from the backend repository.
   */
  public ComponentDescriptionState getCategoryState (URN urn)
    throws ComponentException
  {
    ComponentCategory category = getCategory (urn);
    return new ComponentDescriptionState (category);
  }

  /**
   * Deletes the category of specified urn.
   * @param urn the urn of the category
   * @throws ComponentException If the category cannot be deleted from the backend repository or urn is null
   */
  @Override
  public void deleteCategory(URN urn) throws ComponentException
  {
    ComponentCategory category = getCategory (urn);
    // Oracle-owned categories cannot be deleted from any context. The check does not look at the
    // Oracle context flag.
    if ( category.isOracleOwned() ) 
    {
      ComponentSecurityException cse = 
        new ComponentSecurityException (CompImplRsrc.ERR_ORA_OWN_CANNOT_EDIT_CATEG);
      cse.setValidationException (true);
      throw cse;
    }
    if ( !SwlibAccessControl.ownEntity(category.getCreator())) 
    {
      ComponentSecurityException cse = new ComponentSecurityException(
                                                                      ProvisionRsrc.MSG_DIR_OWNER_CHECK_FAIL, new Object[] { category.getDisplayName()});
      cse.setValidationException(true);
      throw cse;
    }
    Describeable[] children = category.getChildren();
    // Only empty folders can be deleted. Children must be removed or moved first.
    if ( null != children && children.length > 0 ) 
    {
      throw new ComponentException (CompImplRsrc.ERR_FOLDER_NOT_EMPTY, new Object [] {category.getDisplayName()});
    }
    _lib.deleteDirectory(urn);
  }

  /**
   * Creates a new component of the specified state.
   * @param state the component state
   * @return the component interface
   * @throws ComponentException If the component cannot be created in the backend repository.
   */
  @Override
  public Component newComponent(ComponentState state) throws ComponentException
  {
    // The privilege check runs before the null check, so a caller without create privilege gets a
    // security error even for a null state.
    ensureCreatePriv();
    if ( null == state ) throw new NullPointerException ("state");
    return _lib.newComponent(state);
  }
  
  
  /** 
  *  Copies a new component from one category to another
  *  @param srcCompUrn the URN of the source component
  *  @param state the component destination category state
  *  @return the component interface
  *  @throws ComponentException If the component cannot be copied
  */
  public Component copyComponent(URN srcCompUrn, ComponentDescriptionState state) throws ComponentException
  {
    ensureCreatePriv();
    if (state == null) throw new NullPointerException ("state argument cannot be null");
    if (srcCompUrn == null) throw new NullPointerException ("srcCompUrn argument cannot be null");
    // The copy starts from the full source state. Only parent, names and description are taken
    // from the given state.
    ComponentState cs = getComponentState(srcCompUrn);
    ComponentStateImpl compState = new ComponentStateImpl(cs);

    // A copy across tenants is allowed only when the child tenant is shared. A root-tenant caller
    // tests the entity's tenant; any other caller tests its own tenant.
    String callerTenantId = TenantUtil.getCallerTenantId();
    String entityTenantId = compState.getSrcTenantId();
    
    //Both caller and entity should be in same tenant, or the involved child tenant must be a shared tenant
    if (callerTenantId != null && entityTenantId != null && !callerTenantId.equals(entityTenantId))
    {
        String childTenantId = entityTenantId;
        if (!TenantUtil.isRootTenantUser())
            childTenantId = callerTenantId;
        
        SwlibTenant tenant =  TenantUtil.getSwlibTenant(childTenantId);
        if (!tenant.isSharedTenant())
            throw new ComponentException(CompImplRsrc.COPY_TENANT_NOTSHARED);
        
    }
    
    
    compState.setParentUrn(state.getParentUrn());
    String stateInternalName = state.getInternalName();
    String stateDisplayName = state.getDisplayName();
    // As with categories, a missing internal name falls back to the display name.
    if (stateInternalName == null) 
    {
      compState.setInternalName(stateDisplayName);
    }
    else 
    {
      compState.setInternalName(stateInternalName);
    }
    compState.setDisplayName(stateDisplayName);    
    compState.setDescription(state.getDescription());
    return _lib.copyComponent(compState);
  }
  /**
   * Move a component from its source category to destination category.
   * @param compURN URN of the target component.
   * @param newParentCatgURN destination of category to be moved to.
   * @throws ComponentException
   */
  public void moveComponent(URN compURN, URN newParentCatgURN) throws ComponentException
  {
    if (compURN == null) {
      throw new NullPointerException("input component urn cannot empty");
    }    
    if (newParentCatgURN == null) {
      throw new NullPointerException("input category urn cannot empty");
    }
    _lib.moveComponent(compURN, newParentCatgURN);
  }

  /**
   * Move components from their source category to destination category.
   *@param compURNs List of component URNs.
   *@param newParentCatgURN category where components should be moved
   *@throws ComponentException
   */
  public void moveComponents(List compURNs, URN newParentCatgURN) throws ComponentException
  {
    if (compURNs == null) 
    {
      throw new NullPointerException("input component urn cannot empty");
    }    
    if (newParentCatgURN == null) 
    {
      throw new NullPointerException("input category urn cannot empty");
    }
    _lib.moveComponents(compURNs, newParentCatgURN);
  }
  
  /**
   * Deletes the component of the specified URN.
   * @param urn the urn of the component
   * @throws ComponentException If the component does not exist in the backend repository
   */
  @Override
  public void deleteComponent(URN urn) throws ComponentException
  {
    // Deletes by this overload use the default locale and always run callbacks.
    deleteComponent(urn, null, true);
  }
  
  /**
   * Deletes the component of the specified URN.
   * @param urn the urn of the component
   * @param locale the locale to be used for invoking the callback (if applicable)
   * @param callbackEnabled flag indicating whether callback should be invoked or not
   * @throws ComponentException If the component does not exist in the backend repository
   */
  public void deleteComponent(URN urn, Locale locale, boolean callbackEnabled) throws ComponentException
  {
    // Only component URNs are accepted. The type is checked before the privilege lookup so the
    // version can be read from the URN.
    if (!(urn instanceof ComponentURN))
    {
      throw new ComponentException (ProvisionRsrc.ERR_UNEXPECTED_COMP_URN);
    }
    ensureDeletePriv(urn, ((ComponentURN)urn).getVersion());
    _lib.deleteEntity(urn, locale, callbackEnabled);
  }

  /**
   * Gets the component state representing the component of the specified urn.
   * @param urn the urn of the component
   * @return the component state
   * @throws ComponentException If the component does not exist in the backend repository
   * @see oracle.sysman.emSDK.swlib.component.ComponentState
   */
  @Override
  public ComponentState getComponentState(URN urn) throws ComponentException
  {
    Component component = getComponent(urn);
    // The returned state is a snapshot. Changing it has no effect until it is passed to
    // updateComponent.
    ComponentState state = new ComponentState(component);
    return state;
  }

  /**
   * Gets the component of the specified urn.
   * @param urn the urn of the component
   * @return the component interface
   * @throws ComponentException If the component does not exist in the backend repository
   * @see oracle.sysman.emSDK.swlib.component.Component
   */
  @Override
  public Component getComponent(URN urn) throws ComponentException
  {
    // Category URNs and other URN types are rejected here rather than in the library.
    if (!(urn instanceof ComponentURN))
    {
      throw new ComponentException (ProvisionRsrc.ERR_UNEXPECTED_COMP_URN);
    }
    return _lib.getComponent(urn);
  }

  public Component getLatestComponent(URN urn) throws ComponentException
  {
    return _lib.getLatestComponent(urn);
  }

  /*--------------------------------------------------------------------------
   * Function: getComponent
   *
   * Description:
   * Retrieves the 'single' entity from the repository identified by entity
   * id and revision number
   *-------------------------------------------------------------------------*/
  public Component getComponent(String entId, String revNum) throws ComponentException
  {
    return _lib.getComponent(entId, revNum);
  }

  /**
   * Gets the component summary of the component of the specified urn.
   * @param urn the urn of the component
   * @return the component summary
   * @throws ComponentException If the component does not exist in the backend repository
   * @see oracle.sysman.emSDK.swlib.component.ComponentSummary
   */
  public ComponentSummary getComponentSummary(URN urn) throws ComponentException 
  {
    return _lib.getComponentSummary(urn);
  }

  /**
   * Gets the fileset id of the entity of the specified urn.
   * Implemented.
   * @param urn the urn of the component
   * @return the fileset id
   * @throws ComponentException If the fileset id cannot be obtained from the backend repository
   */
  public String getFileSetIdGivenEntityUrn (URN urn) throws ComponentException
  {
    ProvisionContext pc = ProvisioningRequest.getContext();
    ComponentDAO dao = new ComponentDAO (pc);
    String filesetid = null;
    try { 
      // The cast requires a ComponentURN. Any other URN type throws ClassCastException rather than
      // ComponentException.
      filesetid = dao.getFileSetIdGivenEntityUrn ((ComponentURN) urn);
    }
    catch (SQLException sqle)
    {
      throw new ComponentException(sqle);
    }

    return filesetid;
  }

  /**
   * Gets all revisions of the component represented by the specified urn.
   * @param urn the urn of the component
   * @return an array containing all revisions of the component
   * @throws ComponentException If the component does not exist in the backend repository
   */
  @Override
  public Component[] getAllRevisions(URN urn) throws ComponentException
  {
    return _lib.getAllRevisions(urn);
  }

  /**
   * Updates the component represented by the specified state.
   * @param state the updated component state
   * @param letRevisionUpgrade boolean that indicates whether the the revision
   * of the component should be updated automatically without user intervention
   * @return the updated component
   * @throws ComponentException If the component does not exist in the backend repository
   */
  @Override
  public Component updateComponent(ComponentState state, boolean letRevisionUpgrade) 
    throws ComponentException
  { 
    // Outside the Oracle context, edit privilege on the exact revision in the state is required
    // before the update.
    if (!MetadataUtil.isOracleContext())
    {
      ensureEditPriv(state.getUrn(), state.getVersion());
    }
    if ( null == state ) throw new NullPointerException ("state");
    return _lib.updateComponent(state, letRevisionUpgrade);
  }

  public Component updateComponent(ComponentState state,
                                   boolean letRevisionUpgrade,
                                   boolean isUploadToBeDone) throws ComponentException
  {
    // isUploadToBeDone does not affect the update; this behaves like the two-argument form.
    if (!MetadataUtil.isOracleContext())
    {
      ensureEditPriv(state.getUrn(), state.getVersion());
    }
    if ( null == state ) throw new NullPointerException ("state");
    return _lib.updateComponent(state, letRevisionUpgrade);
  }

  /**
   * Not supported; always returns null.
   * @param state the component state
   * @return null
   * @throws ComponentException never thrown by this implementation
   */
  public Component clearBinaryData (ComponentState state) throws ComponentException
  {
	 return null;
  }
  
  /**
   * Removes the binary data and the fileset associated with the component of the 
   * specified urn.
   * @param urn the urn of the component
   * @return the component without any associated binary data and fileset
   * @throws ComponentException If the component does not exist in the backend repository
   */
  public Component clearFileSet(URN urn) throws ComponentException
  {
    // Edit privilege is checked against the revision carried in the URN before the file set is
    // removed.
    ensureEditPriv(urn, ((ComponentURN) urn).getVersion());
    return _lib.clearFileSet(urn);
  }

  /**
   * Updates the state of the component represented by the specified state.
   * @param state the updated component
   * @param stateType the new state to be set for the entity
   * @return the updated component
   * @throws ComponentException If the component does not exist in the backend repository
   */
  public Component setState (ComponentState state, StateType stateType) 
    throws ComponentException
  {
    // The state change applies to the revision named by the state's URN.
    ensureEditPriv(state.getUrn(), state.getVersion());
    if ( null == state ) throw new NullPointerException ("state");
    return _lib.setStateType (state.getUrn(), stateType);
  }

  /**
   * Searches for components associated with the specified search criteria.
   * @param searchCriteria the search criteria
   * @return an array of component summaries
   * @throws ComponentException If the component does not exist in the backend repository
   * @see oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria
   * @see oracle.sysman.emSDK.swlib.component.ComponentSummary
   */
  @Override
  public ComponentSummary[] findComponents(ComponentSearchCriteria searchCriteria) 
    throws ComponentException
  {
    return findComponents (false, searchCriteria);
  }

  @Override
  public ComponentSummary[] findComponents (boolean quick, 
                                            ComponentSearchCriteria searchCriteria) 
    throws ComponentException
  {
    ComponentSummary[] results = null;
    
    // With no criteria, every filter is null and status is -1, so all components are selected.
    if ( null == searchCriteria ) 
    {
      results = _lib.selectComponents (null, null, null, null, null, null, 
                                       null, null, -1, null, null, null, null, null);
    }
    
    else 
    {      
      // Revision-level parameters are passed separately from the generic, entity-level properties
      // built below.
      Map properties = new HashMap();
      Map revParams = searchCriteria.getCompRevParameters();
      if (!revParams.isEmpty()) properties.putAll(revParams);
      String maturity = null != searchCriteria.getMaturity() ?
        searchCriteria.getMaturity().getKey().toString() : null;
      // -1 means any status.
      int status = null != searchCriteria.getState() ?
        SoftwareLibraryImpl.getEntityStatusFromStateType (searchCriteria.getState()) : -1;
      String type = searchCriteria.getType();
      URN parentCategoryURN = searchCriteria.getParentCategoryURN();
      String directoryGuid = null;

      if ( null != parentCategoryURN ) 
        directoryGuid = parentCategoryURN.getGuid();
      // A subtype narrows the type to "type:subtype", for example "Component:Generic". An empty
      // subtype leaves the type unchanged.
      type = (searchCriteria.getSubType() != null && 
              searchCriteria.getSubType().length() != 0 )? type+":"+searchCriteria.getSubType():
        type;
        
      results = _lib.selectComponents (quick,
                                       searchCriteria.getNamePattern(),
                                       null,
                                       type, 
                                       searchCriteria.getProductName(),
                                       searchCriteria.getProductVersion(),
                                       searchCriteria.getVendor(),
                                       searchCriteria.getAuthor(), 
                                       maturity, 
	                                   status, 
                                       directoryGuid, 
                                       getGenericProperties(searchCriteria),
                                       properties,
                                       null,
                                       null,
                                       searchCriteria.getRevision()
                                       );
    }

    return results;
  }
  
  /**
   * Builds the entity-level search map from free-form component parameters plus the named fields.
   */
  private Map getGenericProperties(ComponentSearchCriteria searchCriteria)
  {
    Map genericSearchableProperties = new HashMap();
    genericSearchableProperties.putAll(searchCriteria.getCompParameters());
    String genericProp = searchCriteria.getProductType();
    // The named fields are put after putAll, so they override any free-form parameter with the
    // same key.
    if(genericProp != null) genericSearchableProperties.put("ProductType", genericProp);
    genericProp = searchCriteria.getProductFamily();
    if(genericProp != null) genericSearchableProperties.put("ProductFamily", genericProp);
    genericProp = searchCriteria.getRelease();
    if(genericProp != null) genericSearchableProperties.put("Release", genericProp);
    genericProp = searchCriteria.getPlatform();
    if(genericProp != null) genericSearchableProperties.put("Platform", genericProp);
    genericProp = searchCriteria.getLanguage();
    if(genericProp != null) genericSearchableProperties.put("Language", genericProp);
    genericProp = searchCriteria.getProductId();
    if(genericProp != null) genericSearchableProperties.put("ProductId", genericProp);
    return genericSearchableProperties;
  }

  /**
   * Implemented.
   * Retrieves the complete path of the specified entity. 
   * This is the logical path which consists of the entity path
   * relative to its enclosing category, prefixed with the path of the enclosing
   * category.
   * 
   * @param urn the <code>URN</code> of the target component.
   * @return The path of the input <code>URN</code>. May return null.
   * @throws ComponentException - If the path name cannot be retrieved from backend repository.
   * @see ComponentManagerExt
   *
   */
  @Override
  public String getComponentPath(URN urn) throws ComponentException
  {
    return _lib.getComponentPath(urn, null);
  }

  @Override
  public String getComponentInternalPath(URN urn) throws ComponentException
  {
    return _lib.getComponentInternalPath(urn);
  }
  @Override
  public String getComponentPath(URN urn, Locale locale) throws ComponentException
  {
    return _lib.getComponentPath (urn, locale);
  }

  public String getCategoryPath(URN urn, Locale locale) throws ComponentException
  {
    return _lib.getCategoryPath (urn, locale);
  }

  @Override
  public String getCategoryInternalPath(URN urn) throws ComponentException
  {
     return _lib.getCategoryInternalPath(urn);
  }

  public String getValue(final byte[] encryptedVal) throws ComponentException
  {
    // A null value is rejected here so the library never sees it.
    if ( null == encryptedVal )
    {
      throw new ComponentException (CompImplRsrc.ERR_ENCRYPTED_VAL_NULL, new Object[0]);
    }
    return _lib.getValue(encryptedVal);
  }
  
  public void purgeComponents (StoragePluginType pluginType,
                                          String location,
                                          StringBuffer buf, 
                                          String tenantId)
    throws ComponentException
  {
    _lib.purgeComponents (pluginType, location, buf, tenantId);
  }
  public void purgeComponents (StoragePluginType pluginType,
                                          String location,
                                          StringBuffer buf)
    throws ComponentException
  {
    _lib.purgeComponents (pluginType, location, buf);
  }

  public void purgeComponents ()
    throws ComponentException
  {
    _lib.purgeComponents ();
  }

  /**
   * This does nothing; no files are written.
   */
  public void exportEntities(String dirPath, String passwd, URN[] componentUrns,
                          boolean metadataOnly)
    throws ComponentException 
  {

  }  
  
  public long getFreeSpaceInKB(String location)
  throws NullPointerException, ComponentException
  {
    // This always returns 0, whatever the location.
    return 0;
  }

  public boolean hasEntityFiles(String configLoc) throws ComponentException 
  {
     // This always returns false.
     return false;
  }

  @Override
  public Component uploadFiles (FileSetStreamUploadInfo fsUploadInfo) 
    throws ComponentException
  {
    // The public upload always updates the entity status afterwards.
    return uploadFiles (fsUploadInfo, true);
  }

  public Component uploadFiles (FileSetStreamUploadInfo fsUploadInfo, boolean updateStatus) 
    throws ComponentException
  {
    // The upload target must be a component revision. Edit privilege is checked on the version in
    // its URN.
    URN urn = fsUploadInfo.getURN();
    if (!(urn instanceof ComponentURN))
    {
      throw new ComponentException (ProvisionRsrc.ERR_UNEXPECTED_COMP_URN);
    }
    
    ensureEditPriv(urn, ((ComponentURN)urn).getVersion());
    return _lib.uploadFiles (fsUploadInfo, updateStatus);
  }

  /**
   * Attach a comment to an existing entity.
   * Implemented.
   * 
   * 
   */
  @Override
  public void addComment (URN entityUrn, String revision, String comment) throws ComponentException
  {
    // Comments attach to a specific revision. Edit privilege on that revision is required first.
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new ComponentException (ProvisionRsrc.ERR_UNEXPECTED_COMP_URN);
    }
    
    ensureEditPriv(entityUrn, revision);
    
    ProvisionContext context = ProvisioningRequest.getContext ();
    CommentDAO dao = new CommentDAO (context);
    
    try
    {
      dao.addComment (entityUrn.getGuid(), revision, comment);
    }
    catch (Exception e)
    {
      // Any DAO failure, checked or not, is wrapped as ComponentException.
      throw new ComponentException (e);
    }
  }

  /**
   * Attach an attachment to an existing entity.
   * Implemented.
   */
  @Override
  public void addAttachment (URN entityUrn, String revision, String fileName, InputStream is,
                             String contentType, boolean hidden) throws ComponentException
  {
    // Attachments follow the same rule: a component URN plus edit privilege on the given revision.
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new ComponentException (ProvisionRsrc.ERR_UNEXPECTED_COMP_URN);
    }
    
    ensureEditPriv(entityUrn, revision);
    
    ProvisionContext context = ProvisioningRequest.getContext ();
    AttachmentDAO dao = new AttachmentDAO (context);
    
    try
    {
      dao.addAttachment (entityUrn.getGuid(), revision, fileName, is, contentType, hidden);
    }
    catch (Exception e)
    {
      throw new ComponentException (e);
    }
  }

  /**
   * Attach an attachment to an existing entity.
   * Implemented.
   * 
   * @deprecated This method has been deprecated. Use the method without the size
   *             parameter
   */
  @Deprecated
  public void addAttachment (URN entityUrn, String revision, String fileName, InputStream is,
                             long size, String contentType, boolean hidden) throws ComponentException
  {
    // The size is ignored; the stream alone defines the content.
    addAttachment (entityUrn, revision, fileName, is, contentType, hidden);
  }

  /**
   * Translates access-control failures into component errors. A not-found revision becomes a
   * validation error, because a missing entity and lost view privilege look the same to the
   * caller.
   */
  private void ensureEditPriv(URN entityUrn, String revision) throws ComponentException
  {
    try
    {
      SwlibAccessControl.ensureEditPriv(entityUrn, revision);
    }
    catch(SwlibSecurityException e)
    {
      if(ProvisionRsrc.ERR_ENTITY_NOT_FOUND.equals(e.getMessageKey()))
      {
        s_log.warning("The entity revision '" + entityUrn + 
                            "' does not exist or user may not have view privilege on the entity any more.", new Object[0]);
        ComponentSecurityException cse = new ComponentSecurityException(CompImplRsrc.ERR_ENTITY_NOT_FOUND2);
        cse.setValidationException(true);
        throw cse;
      }
      else
      {
        // Every other access failure keeps the original exception as its cause.
        throw new ComponentSecurityException(e);
      }
    }
  }

  /**
   * Same translation as ensureEditPriv, for delete. The caller name is read only for the warning.
   */
  private void ensureDeletePriv(URN entityUrn, String revision) 
      throws ComponentException
  {
    String user = _lib.getCallerUsername();
    try
    {
      SwlibAccessControl.ensureDeletePriv(entityUrn, revision);
    }
    catch(SwlibSecurityException e)
    {
      if(ProvisionRsrc.ERR_ENTITY_NOT_FOUND.equals(e.getMessageKey()))
      {
        s_log.warning("The entity revision '" + entityUrn + 
                            "' does not exist or user " + user + "may not have view privilege on the entity any more.", new Object[0]);
        ComponentSecurityException cse = new ComponentSecurityException(CompImplRsrc.ERR_ENTITY_NOT_FOUND2);
        cse.setValidationException(true);
        throw cse;
      }
      else
      {
        throw new ComponentSecurityException(e);
      }
    }
  }

  /**
   * Create privilege is global and not tied to any entity.
   */
  private void ensureCreatePriv()
      throws ComponentException
  {
    try
    {
      SwlibAccessControl.ensureCreateAnyPriv();
    }
    catch (SwlibSecurityException e)
    {
      throw new ComponentSecurityException(e);
    }
  }

  /**
   * Loads the stored category by the state's URN. The flag comes from the stored row, not from the
   * state.
   */
  private boolean isOracleOwnedCategoryState(ComponentDescriptionState cds)
      throws ComponentException
  {
      URN urn = cds.getUrn();
      ComponentCategory cc = this.getCategory(urn);
      boolean orclOwned = cc.isOracleOwned();
      return orclOwned;
  }

  public boolean hasViewPriv (URN entityUrn)
  {
    // The privilege queries reject non-component URNs with IllegalArgumentException rather than
    // ComponentException.
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new IllegalArgumentException("Unexpected URN type!");
    }
    String revision = ((ComponentURN)entityUrn).getVersion();
    // The check covers only the revision carried in the URN, not the whole entity.
    boolean result = SwlibAccessControl.hasViewPriv(entityUrn, revision);
    return result;
  }

  public boolean hasEditPriv (URN entityUrn)
  {
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new IllegalArgumentException("Unexpected URN type!");
    }
    String revision = ((ComponentURN)entityUrn).getVersion();
    boolean result = SwlibAccessControl.hasEditPriv(entityUrn, revision);
    return result;
  }

  public boolean hasDeletePriv (URN entityUrn)
  {
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new IllegalArgumentException("Unexpected URN type!");
    }
    String revision = ((ComponentURN)entityUrn).getVersion();
    boolean result = SwlibAccessControl.hasDeletePriv(entityUrn, revision);
    return result;
  }

  public boolean hasCreateAnyPriv ()
  {
    boolean result = SwlibAccessControl.hasCreateAnyPriv();
    return result;
  }

  public void grantViewPriv (URN entityUrn, String grantee)
      throws ComponentException
  {
    // View privilege is granted under the fixed name "SWLIB_VIEW_ENTITY".
    grantPriv(entityUrn, grantee, "SWLIB_VIEW_ENTITY");
  }

  public void grantPriv (URN entityUrn, String grantee, String privName)
      throws ComponentException
  {
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new IllegalArgumentException("Unexpected URN type!");
    }
    String user = _lib.getCallerUsername(); // for error msgs

    String entityGuid = entityUrn.getGuid();
    String revision = ((ComponentURN)entityUrn).getVersion();
    try
    {
      SwlibAccessControl.grantPriv(entityGuid, revision, grantee, privName);
    }
    catch(SwlibSecurityException e)
    {
      // This call always throws, so a failed grant never returns normally.
      throwUnableToGrantRevoke(user, privName, entityGuid,
                               revision, e, true);
    }
  }

  public void revokeViewPriv (URN entityUrn, String grantee)
      throws ComponentException
  {
    revokePriv(entityUrn, grantee, "SWLIB_VIEW_ENTITY");
  }

  public void revokePriv (URN entityUrn, String grantee, String privName)
      throws ComponentException
  {
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new IllegalArgumentException("Unexpected URN type!");
    }
    String user = _lib.getCallerUsername(); // for error msgs

    String entityGuid = entityUrn.getGuid();
    String revision = ((ComponentURN)entityUrn).getVersion();
    try
    {
      SwlibAccessControl.revokePriv(entityGuid, revision, grantee, privName);
    }
    catch(SwlibSecurityException e)
    {
      // This call always throws, so a failed revoke never returns normally.
      throwUnableToGrantRevoke(user, privName, entityGuid,
                               revision, e, false);
    }
  }

  /**
   * Always throws, marked as a validation error. A null cause selects the "not found" message;
   * otherwise the cause is kept.
   */
  private void throwUnableToGrantRevoke(String user, String privName,
                                        String entityGuid, String revision, Exception e, boolean grant)
      throws ComponentSecurityException
  {
    String privDispName = SwlibAccessControl.getPrivilegeDisplayName(privName);
    String entityDispName = _lib.getEntityDisplayName(entityGuid, revision);
    // If the entity name cannot be resolved, the GUID is shown. Otherwise the revision is
    // appended, as in "MyComp (2)".
    if(entityDispName == null) entityDispName = entityGuid;
    else entityDispName = entityDispName + " (" + revision + ")";
    if(grant)
    {
      if(e == null)
      {
        ComponentSecurityException cse = new ComponentSecurityException(
                                                                        CompImplRsrc.ERR_GRANT_PRIV_ON_ENT_NOT_FOUND,
                                                                        new Object[] {privDispName, entityDispName, user});
        cse.setValidationException(true);
        throw cse;
      }
      else
      {
        ComponentSecurityException cse = new ComponentSecurityException(
                                                                        CompImplRsrc.ERR_GRANT_PRIV_ON_ENT,
                                                                        new Object[] {privDispName, entityDispName, user}, e);
        cse.setValidationException(true);
        throw cse;
      }
    }
    else
    {
      if(e == null)
      {
        ComponentSecurityException cse = new ComponentSecurityException(
                                                                        CompImplRsrc.ERR_REVOKE_PRIV_ON_ENT_NOT_FOUND,
                                                                        new Object[] {privDispName, entityDispName, user});
        cse.setValidationException(true);
        throw cse;
      }
      else
      {
        ComponentSecurityException cse = new ComponentSecurityException(
                                                                        CompImplRsrc.ERR_REVOKE_PRIV_ON_ENT,
                                                                        new Object[] {privDispName, entityDispName, user}, e);
        cse.setValidationException(true);
        throw cse;
      }
    }
  }

  public EMAccessPolicy[] getAccessPolicies (URN entityUrn) throws ComponentException
  {
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new IllegalArgumentException("Unexpected URN type!");
    }

    EMAccessPolicy[] policies = null;
    try
    {
      String revision = ((ComponentURN)entityUrn).getVersion();
      // Policies are read for the single revision in the URN.
      policies = SwlibAccessControl.getPoliciesForEntity(entityUrn, revision);
    }
    catch (SwlibSecurityException e)
    {
      throw new ComponentSecurityException(e);
    }
    return policies;
  }

  /**
   * Obsolete a type.
   * Implemented.
   *
   * @throws java.lang.IllegalArgumentException an exception
   * @throws ComponentException  an exception
   */
  public void obsoleteType(String internalName) throws ComponentException
  {
    //Ensure that it's not component or directive
    if(COMPONENT_TLT_INTERNAL_NAME.equals(internalName))
      throw new IllegalArgumentException("Component top-level type atttempted to be obsoleted, not supported");
    if (DIRECTIVE_TLT_INTERNAL_NAME.equals(internalName))
      throw new IllegalArgumentException("Directive top-level type attempted to be obsoleted, not supported");
    //check if valid top-level type
    ComponentType.fromInternalName(internalName);
    ProvisionContext pc = ProvisioningRequest.getContext();
    ComponentDAO dao = new ComponentDAO (pc);
    try
    {
      // The repository is updated first. Cached type metadata is dropped only after the update
      // succeeds, so a failed update leaves the cache unchanged.
      dao.obsoleteType (internalName);
    }
    catch (SQLException sqle)
    {
      throw new ComponentException (sqle);
    }
    ComponentSubtypeManager subtypeMgr = null;
    subtypeMgr = ComponentSubtypeManagerFactory.getInstance().getSubtypeManager();
    // Only the built-in manager implementation holds cached metadata that needs clearing.
    if(subtypeMgr instanceof ComponentTypeMgrImpl)
    {
      ((ComponentTypeMgrImpl)subtypeMgr).deleteTypeMetadata(internalName);
    }
    
    s_log.warning("Top-level type " + internalName + " obsoleted", new Object[0]);
  }

  /**
   * Obsolete a subtype associated with a top-level type.
   * Implemented.
   *
   * @throws java.lang.IllegalArgumentException
   * @throws ComponentException  an exception
   */
  public void obsoleteSubtype(String typeInternalName, String subtypeInternalName) throws ComponentException
  {
    //Ensure that it's not COMP_Component.SUB_Generic
    if(COMPONENT_TLT_INTERNAL_NAME.equals(typeInternalName) && 
            GEN_COMP_ST_INTERNAL_NAME.equals(subtypeInternalName))
      throw new IllegalArgumentException("Generic Component subtype of Component top-level type atttempted to be obsoleted, not supported");
    if (DIRECTIVE_TLT_INTERNAL_NAME.equals(typeInternalName))
      throw new IllegalArgumentException("Directive top-level type attempted to be obsoleted, not supported");
    //check if valid top-level type and subtype
    ComponentType ct = ComponentType.fromInternalName(typeInternalName);
    ct.getSubtypeFromInternalName(subtypeInternalName);
    ProvisionContext pc = ProvisioningRequest.getContext();
    ComponentDAO dao = new ComponentDAO (pc);
    
    try
    {
      dao.obsoleteSubtype(typeInternalName, subtypeInternalName);
    }
    catch (SQLException sqle)
    {
      throw new ComponentException (sqle); 
    }
    ComponentSubtypeManager subtypeMgr = null;
    subtypeMgr = ComponentSubtypeManagerFactory.getInstance().getSubtypeManager();
    if(subtypeMgr instanceof ComponentTypeMgrImpl)
    {
      ((ComponentTypeMgrImpl)subtypeMgr).deleteSubtypeMetadata(typeInternalName, subtypeInternalName);
    }  
    
    s_log.warning("Subtype " + subtypeInternalName + " of Top-level type " +
      typeInternalName + " obsoleted", new Object[0]);
  }

  /**
   * Search entities matches the given grantee's access policies
   * @param grantee The <code>String</code> represents the name of the user or role
   * 
   * Implemented.
   */
  public ComponentSummary[] getComponentsForGrantee(String grantee)
      throws ComponentException
  {
    List<String> revId = new ArrayList<String>();
    try
    {
      // This returns null, not an empty array, when the grantee has no policies or none apply to
      // library entities.
      EMAccessPolicy[] policies = EMAccessPolicyManager.getPoliciesForGrantee(grantee);
      if (policies == null || policies.length < 1)
      {
        return null;
      }
      for (EMAccessPolicy pl : policies)
      {
        // Only software-library entity policies are kept. Their object ids are revision ids used
        // by the revision filter.
        if ("SWLIB_ENTITY_MGMT".equals(pl.getSecurityClass()))
        {
          revId.add(pl.getObjectId());
        }
      }
      if (revId.size() < 1)
      {
        return null;
      }
      else
      {
        SearchManagerImpl sm = new SearchManagerImpl();
        sm.setProvisionContext(ProvisioningRequest.getContext());
        Filter revFilter = sm.createRevisionFilter(revId, true);
        return sm.search(revFilter, false, false);
      }
    }
    catch(EntitySearchException e)
    {
      throw new ComponentException(e);
    }
  }

  /**
   * Change the owner of an entity. 
   * @param entityUrn the urn of the entity
   * @param newOwner the new owner; must not be null or blank
   */
  public void changeOwner(URN entityUrn, String newOwner) throws ComponentException
  {
    if (!(entityUrn instanceof ComponentURN))
    {
      throw new IllegalArgumentException("Unexpected URN type!");
    }
    // A blank owner is rejected before any repository call. The new owner applies to the revision
    // in the URN.
    if ((newOwner == null) || ("".equals(newOwner.trim())))
    {
      throw new IllegalArgumentException("Invalid value specified for newOwner!");
    }
    String entId = entityUrn.getGuid();
    String rev = ((ComponentURN)entityUrn).getVersion();
    if (s_log.isFineEnabled())
    {
      s_log.fine("change entity owner: entityId=" + entId + ", revision=" + rev);
    }
    ProvisionContext pc = ProvisioningRequest.getContext();
    ComponentDAO dao = new ComponentDAO(pc);
    
    try
    {
      dao.changeOwner(entId, rev, newOwner);
    }
    catch (SQLException e)
    {
      s_log.severe("Unable to change ownership of entity identified by urn='" + entityUrn.toString() +
               "' to '" + newOwner + "'. Reason: " + e.getMessage(), e);
      throw new ComponentException(e);
    }    
  }

  /**
   * Retrieves the metadata rows from the archive tables for all the deleted revisions of a software library entity
   * Implemented
   *
   * @throws  ComponentException - If a failure occurs.
   */
  public ComponentSummary[] getDeletedEntities(StoragePluginType spt, StorageLocation sl) throws ComponentException
  {
    ComponentSummary[] result = _lib.getDeletedEntities(spt, sl);
    return result;
  }

  /*Launch Point related methods*/

  /**create or update a Launch Point
   * @param folderUrn the urn of the folder holding the launch point
   * @param pluginIdStr the plugin id
   * @param internalName internal name of launch point
   * @param defaultDisplayName default display name
   * @param defaultDisplayNameSubsystem subsystem name of display name
   * @param displayNameNlsid NLSID of the display name
   * @param defaultDescription default description
   * @param defaultDescriptionSubsystem subsystem of the default description
   * @param descriptionNlsid NLSID of the description
   * @param appName the launch point type
   * @param url the launch point url
   */
  public void createOrUpdateLaunchPoint(
          URN folderUrn,
          String pluginIdStr,
          String internalName,
          String defaultDisplayName, 
          String defaultDisplayNameSubsystem,
          String displayNameNlsid,
          String defaultDescription,
          String defaultDescriptionSubsystem,
          String descriptionNlsid,
          String appName,
          String url
          ) throws ComponentException {

    // folderUrn must not be null. The folder is passed to the library by GUID.
    _lib.createOrUpdateLaunchPoint (folderUrn.getGuid(), pluginIdStr, 
            internalName, defaultDisplayName,defaultDisplayNameSubsystem, displayNameNlsid
            ,defaultDescription,defaultDescriptionSubsystem, descriptionNlsid,  appName, url);

  }
  /**get launch point given launch point id
   * @param launchPointId launch Point Id
   * @return launchpoint Object
   */
  public static synchronized LaunchPoint getLaunchPoint(final Integer launchPointId)
  {
    // This reads the shared static map and requires initializeLaunchPoints to have run; an unknown
    // id returns null.
    LaunchPoint lp = launchPIDToLaunchPoints.get(launchPointId);
    return lp;
  }

  /**
   * Reloads the launch points assoc array when reload is requested.
   *
   */
  public synchronized void initializeLaunchPoints(boolean reload) throws SwlibMetadataException
  {
    // A reload clears the map and rebuilds it. With reload false, the existing map is kept.
    if(reload)
    {
      synchronized (ComponentManagerImpl.class)
      {
        launchPIDToLaunchPoints=null;
        initializeLaunchPoints();
      }
    }
  }
  
  /**
   * Initialize launch points assoc array unless already initialized.
   */
  public synchronized void initializeLaunchPoints() throws SwlibMetadataException
  {

    MetadataManagerInternal mmi = null;

    synchronized (ComponentManagerImpl.class)
    {
      //if already initialized exit;
      if (launchPIDToLaunchPoints != null)
      {
        return;
      }
      mmi = new MetadataManagerInternal();
      launchPIDToLaunchPoints = mmi.getLaunchPoints();
    }
  }

  /**
   * Function to check if the passed in tenant id represents an active tenant in the system
   * 
   * @param tenantId The binary string representing the tenant identifier.
   * @return Boolean TRUE if the passed in tenant id represents a known, active tenant in the system, else FALSE.
   * @throws ComponentException 
   */
  private boolean checkIsValidTenantId(String tenantId) throws ComponentException
  {
    Connection conn = null;
    boolean result = false;
    try 
    {
      // The check runs on the current request's repository connection. Any failure, including a
      // lookup error, becomes ComponentException.
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
      result = TenantUtil.checkIsValidTenantId(tenantId, conn);
    }
    catch(Exception e)
    {
      throw new ComponentException(e);
    }
    
    return result;
  }
  
}
