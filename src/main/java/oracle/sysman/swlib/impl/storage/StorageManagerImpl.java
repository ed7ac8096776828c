package oracle.sysman.swlib.impl.storage;

import java.net.URI;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sql.ANYDATA;
import oracle.sql.Datum;
import oracle.sql.SQLName;
import oracle.sql.STRUCT;
import oracle.sql.TypeDescriptor;
import oracle.sysman.emInternalSDK.swlib.storage.StorageManagerExt;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAudit;
import oracle.sysman.swlib.common.SwlibTenant;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.spi.storage.AbstractReadOnlyFileSet;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.swlib.spi.storage.AbstractWriteableFileSet;

/*
 * Storage manager implementation
 *
 */
public class StorageManagerImpl implements StorageManagerExt
{
  static private Logger s_log = Logger.getLogger("swlib.storage");
  private StorageDAO m_storagedao = null;

  private Map<String, StoragePlugin<? extends ReadOnlyFileSet>> m_ro_plugins = new HashMap<String, StoragePlugin<? extends ReadOnlyFileSet>>();
  private Map<String, StoragePlugin<? extends WriteableFileSet>> m_wr_plugins = new HashMap<String, StoragePlugin<? extends WriteableFileSet>>();

  private static String OMS_FILESET_REC_TYPE = "EM_SWLIB_OMS_FILESET_RECORD";
  private static String AGT_FILESET_REC_TYPE = "EM_SWLIB_AGT_FILESET_RECORD";
  private static String EXAGT_FILESET_REC_TYPE = "EM_SWLIB_EAGT_FILESET_RECORD";
  private static String HTTP_FILESET_REC_TYPE = "EM_SWLIB_HTTP_FILESET_RECORD";
  private static String NFS_FILESET_REC_TYPE = "EM_SWLIB_NFS_FILESET_RECORD";

  /**
   * Constructor
   */
  public StorageManagerImpl()
  {
    m_storagedao = new StorageDAO();
  }

  /**
   * Must run before any lookup method. Until then both plugin maps are empty and every get by type
   * returns null.
   */
  public void initialize() throws Exception
  {
    Map<String, StoragePlugin> pluginData = m_storagedao.getAllPluginNames();

    initializePluginInstances(pluginData);
  }

  @SuppressWarnings("unchecked")
  private void initializePluginInstances(Map<String, StoragePlugin> pluginData) throws Exception
  {
    String pluginName;
    StoragePlugin sp;

    if (s_log.isFineEnabled())
    {
      s_log.fine("Initializing storage plugin instances ...");
    }

    // Each plugin goes into exactly one map, chosen by isWriteable(). getStoragePlugin checks the
    // read-only map first, so the read-only one wins if a name is ever in both. Calling initialize
    // again overwrites entries with the same name but never removes any.
    for (Iterator<String> i = pluginData.keySet().iterator(); i.hasNext(); )
    {
      pluginName = i.next();
      sp = pluginData.get(pluginName);     
      if (sp.isWriteable())
        m_wr_plugins.put(pluginName, sp);
      else
        m_ro_plugins.put(pluginName, sp);

      if (s_log.isFineEnabled())
      {
        s_log.fine("Initialized storage plugin [" + pluginName + "]");      
      }
     }

    if (s_log.isFineEnabled())
    {
      s_log.fine("Finished initializing storage plugin instances.");
    }
  }

  /**
   * WriteableFileSet newDefaultWriteableFileSet()
   */
  public WriteableFileSet newDefaultWriteableFileSet() throws StorageException
  {
    StoragePlugin<? extends WriteableFileSet> plugin = this.getDefaultWriteableStoragePlugin();
    // Reached only when plugin is null, so the message arguments cannot be built from plugin.
    if (null == plugin)
      throw new StorageException(CommonMsgID.ERR_NO_ACTIVE_LOC_DFLT_PLUGIN, new String[0]);

    // This uses the no-argument createFileSet, so the plugin picks the location itself.
    WriteableFileSet wfs = plugin.createFileSet();
    return wfs;
  }
  
  public WriteableFileSet newWriteableFileSet(StoragePluginType pluginType) throws StorageException
  {
	    // Only writeable plugins are found. A read-only or unregistered type gives a null plugin.
	    StoragePlugin<? extends WriteableFileSet> plugin = m_wr_plugins.get(pluginType.getKey().toString());	    
	    // Get the default storage location name for the storage plugin type
	    String storageLocName = plugin.getDefaultStorageLocationName(); 
	    WriteableFileSet wfs = plugin.createFileSet(storageLocName);
	    return wfs;
  }

  /**
   * WriteableFileSet newWriteableFileSet(StoragePluginType pluginType, String storageLocName)
   */
  @Override
  public WriteableFileSet newWriteableFileSet(StoragePluginType pluginType, String storageLocName) throws StorageException
  {
    // A plugin type that is not registered as writeable gives null here.
    StoragePlugin<? extends WriteableFileSet> plugin = m_wr_plugins.get(pluginType.getKey().toString());    
    WriteableFileSet wfs = plugin.createFileSet(storageLocName);
    return wfs;
  }  
  
  /**
   * Create a writeable file set using another file set as a template good for:
   *  1. root tenant
   *  2. within tenant
   *  3. share tenant
   *  
   *  null returned for:
   *  1. private tenant across tenants
   */
  public AbstractWriteableFileSet newWriteableFileSet(AbstractWriteableFileSet srcFS, String srcTenantId) throws StorageException   
  {    
    /*
     *  For the following condition, source tenant is specified (not equal to NULL) and file set
     *  belongs to a different tenant than current tenant (that executes write activity) and both source 
     *  and current tenants are not ROOT. This is an operation that involves deployment from a private tenant
     *  to a different private tenant which is not allowed because cross tenant deployment from private tenants
     *  is not allowed. 
     *  For example: If old Master Agent was deployed by Resource Provider Tenant A to Target Host 1
     *               and now current Resource Provider Tenant B wants to upgrade that Master Agent on Target Host 1
     *               the Master Agent normally would be deployed from Tenant A Master Agent Repository but it is 
     *               NOT POSSIBLE since cross private tenant deployment is not possible.
     */
	AbstractWriteableFileSet wfs = null;
	// Returns null when srcFS is null, or when the tenant picked below is missing or not shared;
	// callers must handle a null result.
	if (srcFS != null)
	{
	    // The new file set takes the source's plugin type, so a source from a plugin not in
	    // m_wr_plugins leads to a null plugin in newWriteableFileSet.
	    StoragePluginType pluginType = srcFS.getStoragePluginType();
	    StorageLocation sl = null;
	    FileEntry fe = null;
	    // The storage location comes from the main file entry if there is one. Otherwise it comes
	    // from the first entry returned by the iterator. With no entries at all, sl stays null.
	    fe = srcFS.getMainFileEntry();
	    if (fe != null)
	    	sl = fe.getStorageLocation();
	    else
	    {
			@SuppressWarnings("rawtypes")
			Iterator i = srcFS.getFileEntries().iterator();
	        if (i.hasNext())
	        {
		    	FileEntry dummyFe = (FileEntry)i.next();	    
	    		sl = dummyFe.getStorageLocation();	  	
	        }
	    }
	    
	    // If the caller tenant is null, the same-tenant branch below is never taken, even when
	    // srcTenantId is set.
	    String callerTenantId = TenantUtil.getCallerTenantId();

		/*
		 * Do the following:
		 * If in same tenant, then use the same storage location, and add file entries
		 * from the source file set.
		 * If source file entries belongs to root, create just another file set for current tenant with
		 * root template 
		 * 
		 */		 
		if (((srcTenantId != null) && (callerTenantId != null)) 
			&& (srcTenantId.equals(callerTenantId))) 
		{ // within same tenant
		  // In the same tenant the new file set must reuse the source's storage location, so a
		  // source with no location is rejected here rather than placed somewhere else.
		  if (null == sl)
	        throw new StorageException(CommonMsgID.ERR_SRC_FS_NOT_HAVING_VALID_SL, new String[0]);

		  wfs = (AbstractWriteableFileSet)newWriteableFileSet(pluginType, sl.getName());		 
		  wfs.addFileEntries(srcFS);
		}
		else
		{
		  // A null source tenant means a root-owned source. This path uses the plugin's default
		  // location, so sl is not needed and may be null.
		  if (srcTenantId == null)
		  { // src file set (e.g. metadata) is created under root...
			// now copy to writable fileset...
			wfs = (AbstractWriteableFileSet)newWriteableFileSet(pluginType);
			wfs.addFileEntries(srcFS);
		  }
		  else
		  {// src tenant not equal to the current tenant
			// 1. caller is root tenant - use the source storage location if the src tenant is shared
			// 2. src tenant is different from current and current tenant is shared - use
			//    the source storage location.
			// 3. src tenant is different from current and current tenant is private - no file set
			String tenantId = null;
			// getRootTenantId() is the receiver of equals, so a null callerTenantId just compares
			// unequal here.
			if (TenantUtil.getRootTenantId().equals(callerTenantId))
			{ // case 1. Caller is root, src is private
			  // When root is the caller, the sharing check applies to the source tenant. Otherwise
			  // it applies to the caller tenant.
			  tenantId = srcTenantId;
			}
			else
			{ // cross private tenant deployment is prohibited.
			  // so file entry should be root or shared 			  
			  // case 2 or case 3...
			  tenantId = callerTenantId;
			}
				
			// If no tenant record is found, or the tenant is private, wfs stays null. That is the
			// "null returned" case in the doc comment.
			SwlibTenant tenant = TenantUtil.getSwlibTenant(tenantId);
			// only if the tenant is shared
		    if ((tenant != null) && (tenant.isSharedTenant()))
		    {
		      if (null == sl)
		        throw new StorageException(CommonMsgID.ERR_SRC_FS_NOT_HAVING_VALID_SL, new String[0]);
		      wfs = (AbstractWriteableFileSet)newWriteableFileSet(pluginType, sl.getName());
		      wfs.addFileEntries(srcFS);
		    }		       	          
		  } 
		}	  
	}
	
	return wfs;
  }
  
  public ReadOnlyFileSet newReadOnlyFileSet(StoragePluginType pluginType, String storageLocName) throws StorageException
  {
    // Only read-only plugins are found. A writeable type gives a null plugin.
    StoragePlugin<? extends ReadOnlyFileSet> plugin = m_ro_plugins.get(pluginType.getKey().toString());    
    ReadOnlyFileSet rfs = plugin.createFileSet(storageLocName);
    return rfs;
  }
    
  /**
   * ReadOnlyFileSet newReadOnlyFileSet(StoragePluginType pluginType)
   */
  public ReadOnlyFileSet newReadOnlyFileSet(StoragePluginType pluginType) throws StorageException
  {
    StoragePlugin<? extends ReadOnlyFileSet> plugin = m_ro_plugins.get(pluginType.getKey().toString());    
    ReadOnlyFileSet rfs = plugin.createFileSet();
    return rfs;
  }
  
  /**
   * Create a readonly file set using another file set as a template good for:
   *  1. root tenant
   *  2. within tenant
   *  3. share tenant
   *  
   *  null returned for:
   *  1. private tenant across tenants
   */
  public AbstractReadOnlyFileSet newReadOnlyFileSet(AbstractReadOnlyFileSet srcFS, String srcTenantId) throws StorageException
  {
	AbstractReadOnlyFileSet rfs = null;
	// This follows the same rules as the writeable variant above, using read-only plugins and file
	// sets. Returns null for a null srcFS or a non-shared cross-tenant pair.
	if (srcFS != null)
	{
	    StoragePluginType pluginType = srcFS.getStoragePluginType();
	    StorageLocation sl = null;
	    FileEntry fe = null;
	    // The location comes from the main file entry, or else from the first entry in iteration
	    // order. It stays null for an empty file set.
	    fe = srcFS.getMainFileEntry();
	    if (fe != null)
	    	sl = fe.getStorageLocation();
	    else
	    {
			@SuppressWarnings("rawtypes")
			Iterator i = srcFS.getFileEntries().iterator();
	        if (i.hasNext())
	        {
		    	FileEntry dummyFe = (FileEntry)i.next();	    
	    		sl = dummyFe.getStorageLocation();	  	
	        }
	    }
	    
	    String callerTenantId = TenantUtil.getCallerTenantId();

		/*
		 * Do the following:
		 * If in same tenant, then use the same storage location, and add file entries
		 * from the source file set.
		 * If source file entries belongs to root, create just another file set for current tenant with
		 * root template 
		 * 
		 */		 
		if (((srcTenantId != null) && (callerTenantId != null)) 
			&& (srcTenantId.equals(callerTenantId))) 
		{
		  // Same-tenant copies keep the source's storage location, so a missing location is an
		  // error.
		  if (null == sl)
	        throw new StorageException(CommonMsgID.ERR_SRC_FS_NOT_HAVING_VALID_SL, new String[0]);

		  rfs = (AbstractReadOnlyFileSet)newReadOnlyFileSet(pluginType, sl.getName());		 
		  rfs.addFileEntries(srcFS);
		}
		else
		{
		  if (srcTenantId == null) // root
		  {// now copy to readonly fileset...
			// A root-owned source uses the plugin's default location, so a null sl is allowed on
			// this path.
			rfs = (AbstractReadOnlyFileSet)newReadOnlyFileSet(pluginType);
			rfs.addFileEntries(srcFS);
		  }
		  else
		  {// src tenant not equal to the current tenant
			// 1. caller is root tenant - use the source storage location if the src tenant is shared
			// 2. src tenant is different from current and current tenant is shared - use
			//    the source storage location.
			// 3. src tenant is different from current and current tenant is private - no file set
			String tenantId = null;
			// If the caller is root, the source tenant decides whether the copy is allowed.
			// Otherwise the caller tenant decides.
			if (TenantUtil.getRootTenantId().equals(callerTenantId))
			{ // case 1. Caller is root, src is private
			  tenantId = srcTenantId;
			}
			else
			{ // cross private tenant deployment is prohibited.
			  // so file entry should be root or shared 			  
			  // case 2 or case 3...
			  tenantId = callerTenantId;
			}
				
			// A missing or non-shared tenant leaves rfs null.
			SwlibTenant tenant = TenantUtil.getSwlibTenant(tenantId);
		    if ((tenant != null) && (tenant.isSharedTenant()))
		    {
		      if (null == sl)
			    throw new StorageException(CommonMsgID.ERR_SRC_FS_NOT_HAVING_VALID_SL, new String[0]);
			  rfs = (AbstractReadOnlyFileSet)newReadOnlyFileSet(pluginType, sl.getName());
			  rfs.addFileEntries(srcFS);
		    }
		  } 
		}	  
	}
	
	return rfs;
  }
  
  /**
   * WriteableFileSet newWriteableFileSet(WriteableFileSet wfs, String storageLocName)
   */
  public WriteableFileSet newWriteableFileSet(WriteableFileSet wfs, String storageLocName)
  {
    // not implemented
    return null;
  }

  /**
   * ReadOnlyFileSet newReadOnlyFileSet(ReadOnlyFileSet rfs, String storageLocName) 
   */
  public ReadOnlyFileSet newReadOnlyFileSet(ReadOnlyFileSet rfs, String storageLocName)
  {
    // not implemented
    return null;
  }

  /**
   * StoragePlugin getStoragePlugin(StoragePluginType pluginType)
   * Returns the plugin corresponding to the plugin type 
   */
  public StoragePlugin<? extends FileSet> getStoragePlugin(StoragePluginType pluginType)
  {
    // The read-only map is checked first, so a name registered in both maps resolves to the
    // read-only plugin. Returns null if the type is in neither map.
    StoragePlugin<? extends FileSet> plugin = m_ro_plugins.get(pluginType.getKey().toString());
    if (plugin == null)
      plugin = m_wr_plugins.get(pluginType.getKey().toString());

    return plugin;
  }

  /**
   * True if the plugin type is registered as a writeable plugin
   */
  public boolean isWriteableStoragePlugin(StoragePluginType pluginType)
  {
    StoragePlugin<? extends FileSet> plugin = m_wr_plugins.get(pluginType.getKey().toString());
    // A null result here also covers types that are not registered at all, not just read-only
    // ones.
    if (plugin == null) // no plugin specified, must be readonly...
      return false;
    else
      return true;
  }
  
  /**
   * StoragePlugin getStoragePlugin(String fsGuid)
   */
  public StoragePlugin<? extends FileSet> getStoragePlugin(String fsGuid) throws StorageException
  {
    StoragePluginType pluginType;
    try
    {
      // The plugin type is looked up in the database by file set guid before the in-memory plugin
      // map is used.
      pluginType = m_storagedao.getPluginGivenFileSetGuid(fsGuid);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }

    StoragePlugin plugin = getStoragePlugin(pluginType);
    return plugin;
  }

  public StoragePlugin<? extends WriteableFileSet> getDefaultWriteableStoragePlugin() throws StorageException
  {
    StoragePlugin<? extends WriteableFileSet> plugin = null;
    String pluginName;
    try
    {
      // The default plugin name comes from the database, but it is resolved only against writeable
      // plugins. A read-only or unknown default gives null.
      pluginName = m_storagedao.getDefaultWriteablePlugin();
      plugin = m_wr_plugins.get(pluginName);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
    
    return plugin;
  }

  /**
   * Iterable getAllReadOnlyPlugins()
   */
  public Iterable<String> getAllReadOnlyPlugins()
  {
    // Returns the live key set, so callers see later registrations and must not modify it.
    return m_ro_plugins.keySet();
  }

  /**
   * Iterable getAllReadOnlyPluginInstances()
   */
  public Iterable<StoragePlugin<? extends ReadOnlyFileSet>> getAllReadOnlyPluginInstances()
  {
    return m_ro_plugins.values();
  }

  /**
   * Iterable getAllWriteablePlugins()
   */
  public Iterable<String> getAllWriteablePlugins()
  {
    return m_wr_plugins.keySet();
  }

  /**
   * Iterable getAllWriteablePluginInstances()
   */
  public Iterable<StoragePlugin<? extends WriteableFileSet>> getAllWriteablePluginInstances()
  {
    return m_wr_plugins.values();
  }

  /**
   * FileSet getFileSet(StoragePluginType pluginType, String guid)
   */
  @SuppressWarnings("unchecked")
  public FileSet getFileSet(StoragePluginType pluginType, String guid) throws StorageException
  {
    // A type not in either map gives a null plugin and a NullPointerException here.
    StoragePlugin plugin = getStoragePlugin(pluginType);
    FileSet fs = plugin.getFileSet(guid);
    return fs;
  }
  
  /**
   * FileSet getFileSet(String guid)
   */
  public FileSet getFileSet(String guid) throws StorageException
  {
    StoragePluginType pluginType;
    try
    {
      pluginType = m_storagedao.getPluginGivenFileSetGuid(guid);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }

    return getFileSet(pluginType, guid);
  }  

  /**
   * FileSet getFileSet(ANYDATA anydt)
   * Returns the FileSet described by the file set record held in the ANYDATA object
   */
  @SuppressWarnings("unchecked")
  public FileSet getFileSet(ANYDATA anydt) throws StorageException
  {
    StoragePluginType pluginType;
    String typeName;
    STRUCT struct;
    
    try
    {
      TypeDescriptor typedesc = anydt.getTypeDescriptor();
      SQLName lName = typedesc.getSQLName();
      // The simple SQL type name, without schema, selects the plugin. The match ignores case.
      typeName = lName.getSimpleName();       

      Datum d = anydt.accessDatum();
      // Assumes the ANYDATA holds an object type. Any other Datum fails this cast with
      // ClassCastException rather than StorageException.
      struct = (oracle.sql.STRUCT) d;
    }
    catch (SQLException e)
    {
      s_log.severe("Unable to introspect ANYDATA object while retrieving fileset, reason=" + e.getMessage(), e);
      throw new StorageException(e);
    }
    
    pluginType = null;
    if (OMS_FILESET_REC_TYPE.equalsIgnoreCase(typeName))
    {
      pluginType = StoragePluginType.OMS;
    }
    else if (AGT_FILESET_REC_TYPE.equalsIgnoreCase(typeName))
    {
      pluginType = StoragePluginType.AGENT;
    }
    else if (EXAGT_FILESET_REC_TYPE.equalsIgnoreCase(typeName))
    {
      pluginType = StoragePluginType.EXTAGENT;      
    }
    else if (HTTP_FILESET_REC_TYPE.equalsIgnoreCase(typeName))
    {
      pluginType = StoragePluginType.HTTP;
    }
    else if (NFS_FILESET_REC_TYPE.equalsIgnoreCase(typeName))
    {
      pluginType = StoragePluginType.NFS;
    }
    else
    {      
      // Unknown record types are raised as an unchecked exception, not as StorageException.
      throw new IllegalArgumentException("ANYDATA object type ,'" + typeName + "', is not recognized!");
    }

    
    StoragePlugin plugin = getStoragePlugin(pluginType);
    
    // Record decoding is only on AbstractStoragePlugin, so every registered plugin must extend it.
    FileSet fs = ((AbstractStoragePlugin)plugin).getFileSet(struct);
    return fs;
  }  

  /**
   * Retrieves a file set from the Deleted Files list
   */
  @SuppressWarnings("unchecked")
  public FileSet getDeletedFileSet(StoragePluginType pluginType, String guid) throws StorageException
  {
    StoragePlugin plugin = getStoragePlugin(pluginType);    
    FileSet fs = ((AbstractStoragePlugin)plugin).getDeletedFileSet(guid);
    return fs;
  }

  /**
   * FileSet getDeletedFileSet(String guid)
   */
  public FileSet getDeletedFileSet(String guid) throws StorageException
  {
    StoragePluginType pluginType;
    try
    {
      pluginType = m_storagedao.getPluginGivenFileSetGuid(guid);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
    return getDeletedFileSet(pluginType, guid);
  }  
  
  /**
   * WriteableFileSet getWriteableFileSet(StoragePluginType pluginType, String guid)
   */
  public WriteableFileSet getWriteableFileSet(StoragePluginType pluginType, String guid) throws StorageException
  {
    StoragePlugin<? extends WriteableFileSet> plugin = m_wr_plugins.get(pluginType.getKey().toString());
    WriteableFileSet fs = plugin.getFileSet(guid);
    return fs;
  }

  /**
   * ReadOnlyFileSet getReadOnlyFileSet(StoragePluginType pluginType, String guid)
   */
  public ReadOnlyFileSet getReadOnlyFileSet(StoragePluginType pluginType, String guid) throws StorageException
  {
    StoragePlugin<? extends ReadOnlyFileSet> plugin = m_ro_plugins.get(pluginType.getKey().toString());
    ReadOnlyFileSet fs = plugin.getFileSet(guid);
    return fs;
  }
 
  /**
   * String saveFileSet(FileSet fs)
   * Returns: global unique identifier (guid) associated with the file set
   */
  @SuppressWarnings("unchecked")
  public String saveFileSet(FileSet fs) throws StorageException
  {
    // The plugin is chosen from the file set's own type, so save uses the same plugin that created
    // it.
    StoragePluginType pluginType = fs.getStoragePluginType();
    StoragePlugin plugin = getStoragePlugin(pluginType);
        
    String guid = plugin.saveFileSet(fs);
    return guid;    
  }
  
  public FileSet saveFileSetEx(FileSet fs) throws StorageException
  {
    StoragePluginType pluginType = fs.getStoragePluginType();
    // The cast requires every registered plugin to extend AbstractStoragePlugin.
    AbstractStoragePlugin plugin = (AbstractStoragePlugin)getStoragePlugin(pluginType);

    FileSet fsRet = plugin.saveFileSetEx(fs);
    return fsRet;
  }
  
  public StorageLocation newStorageLocation(StoragePluginType pluginType, String name, URI pathURI, Map attrs, Object authInfo) throws StorageException
  {
       AbstractStoragePlugin plugin = (AbstractStoragePlugin)getStoragePlugin(pluginType);
     
     StorageLocation loc = plugin.newStorageLocation(name, pathURI, attrs, authInfo);
     return loc;
  }
  
  public void saveStorageLocation(AbstractStorageLocation loc) throws StorageException
  {
    StoragePluginType pluginType = loc.getStoragePluginType();
    AbstractStoragePlugin plugin = (AbstractStoragePlugin)getStoragePlugin(pluginType);      
    plugin.saveStorageLocation(loc);      
  }

  // True if writeable storage is configured
  public boolean isWriteableStorageConfigured() throws StorageException
  {
    boolean bConfigured= false;

    try {
      bConfigured = m_storagedao.isWriteableStorageConfigured();
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }  

    return bConfigured;
  }

  
  public boolean isWriteableStorageConfigured(String tenantId) throws StorageException
  {
    boolean bConfigured= false;

    try {
      bConfigured = m_storagedao.isWriteableStorageConfigured(tenantId);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }  

    return bConfigured;
  }
  
  public StorageLocation saveNewOMSLocation(String locName, String locPath, EMCredentialReference credRef) throws StorageException
  {
    StorageLocation savedLoc = null;
    
    try
    {  // OMS
       AbstractStoragePlugin plugin = (AbstractStoragePlugin)getStoragePlugin(StoragePluginType.OMS);
       URI pathURI = new URI(locPath);
       AbstractStorageLocation newLoc = plugin.newStorageLocation(locName, pathURI, null, credRef);
       // The location must be saved before its stats are refreshed and before it is read back by
       // name.
       plugin.saveStorageLocation(newLoc);
       
       // after the location is saved, refresh its location stats
       try
       {
         // A failure to refresh stats is logged only. The location stays saved and the method
         // still returns it.
         newLoc.refreshLocationStats();
       }
       catch(Throwable t)
       {
         s_log.severe("Error refreshing location stats", t);
       }

      // The returned object is the one re-read from the plugin by name, not newLoc.
      savedLoc = plugin.getStorageLocation(locName);
      
      // Audit Add Storage Loc
      SwlibAudit.auditAddStorageLoc(locName, StoragePluginType.OMS.toString(), locPath);
    }   
    catch (Exception e)
    {
      // Every failure, including a malformed URI, is wrapped as StorageException.
      throw new StorageException(e);
    }
    
    return savedLoc;
  }

  public StorageLocation saveNewHTTPLocation(String locName, String baseUrl) throws StorageException
  {
    StorageLocation savedLoc = null;
    
    try
    {// HTTP
       AbstractStoragePlugin plugin = (AbstractStoragePlugin)getStoragePlugin(StoragePluginType.HTTP);
       // baseUrl must be a valid URI, or else it surfaces as StorageException. No credentials are
       // passed for HTTP locations.
       URI pathURI = new URI(baseUrl);
       AbstractStorageLocation newLoc = plugin.newStorageLocation(locName, pathURI, null, null);
       plugin.saveStorageLocation(newLoc);
       
      savedLoc = plugin.getStorageLocation(locName);
    }   
    catch (Exception e)
    {
      throw new StorageException(e);
    }
    
    return savedLoc;
  }

  
  public void updateStoragePluginAsDefault(StoragePluginType pluginType) throws StorageException
  {
    try
    {
      m_storagedao.updateStoragePluginAsDefault(pluginType);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }    
  }

  @Override
  @SuppressWarnings("unchecked")
  public void checkLocationAccessFromNewOMSHost(String hostName, EMCredentialReference credRef) throws LocationAccessException
  {
    // iterate through all the active storage locations of the default writeable plugin
    // and check if they can be accessed from a new OMS host.
      AbstractStoragePlugin plugin = null;
      try
      {
        // A null default plugin is not checked, so a missing default gives a NullPointerException
        // below.
        plugin = (AbstractStoragePlugin)this.getDefaultWriteableStoragePlugin();
      }
      catch (StorageException e)
      {
        throw new LocationAccessException(e);
      }
      
      AbstractStorageLocation loc = null;
      List<AbstractStorageLocation> locList = null;
      try
      {
        // Only ACTIVE locations are checked. Locations in other states are ignored.
        locList = plugin.getAllConfiguredStorageLocations(new LocationStatusType[]{LocationStatusType.ACTIVE});
      }
      catch (StorageException e)
      {
        throw new LocationAccessException(e);
      }  
      
      // Having no active location counts as failure, not as vacuous success.
      if ((locList == null) || (locList.size() == 0))
      {
        throw new LocationAccessException(CommonMsgID.ERR_NO_ACTIVE_LOC_DFLT_PLUGIN, new String[] { plugin.getType().toString() });
      }
      
      // The checks stop at the first location that throws. Locations later in the list are not
      // checked.
      for (int i = 0; i < locList.size(); i++)
      {
        loc = locList.get(i);
        plugin.checkLocationAccessibility(loc, hostName, credRef);
      }         
  }
 
  public void migrateFileEntryLocation(StoragePluginType srcPluginType, String srcLocName, StoragePluginType destPluginType, String destLocName, boolean isTenantMigrate) throws StorageException
  {
    // Migration within one plugin type is rejected.
    if (srcPluginType.equals(destPluginType))
    {
      throw new IllegalArgumentException("Storage plugin types must be different when migrating across storage types");
    }    

    // At least one side must be OMS or AGENT. The other side may be any different type.
    if (StoragePluginType.OMS.equals(srcPluginType) || 
      StoragePluginType.AGENT.equals(srcPluginType)  ||
      StoragePluginType.OMS.equals(destPluginType) || 
     StoragePluginType.AGENT.equals(destPluginType))
    {
      // acceptable... 
    }
    else
    {
       throw new IllegalArgumentException("Storage plugin type must be either OMS Shared or OMS Agent File System");            
    }
    
  
    try
    {  // OMS Shared or Agent...
      m_storagedao.migrateFileEntryLocation(srcPluginType, srcLocName, destPluginType, destLocName, isTenantMigrate);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  public void updateStorageTenantConfig(String tenantId, int tenantTrust, StoragePluginType pluginType) throws StorageException
  {
    try
    {
      // A null plugin type makes this a no-op, and tenant trust is not updated either.
      if (null != pluginType)
        m_storagedao.updateStorageTenantConfig(tenantId, tenantTrust, pluginType.getCode());
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }        
  }

  public void updateStorageTenantTrust(String tenantId, int tenantTrust) throws StorageException
  {
    try
    {
      m_storagedao.updateStorageTenantTrust(tenantId, tenantTrust);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }      
  }
  
  public void updateStorageTenantPlugin(String tenantId, StoragePluginType pluginType) throws StorageException
  {
    try
    {
      // A null plugin type is ignored with no error.
      if (null != pluginType)
        m_storagedao.updateStorageTenantPlugin(tenantId, pluginType.getCode());
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }    
  }
  
  /**
   * Unlike its neighbours, this passes SQLException through unwrapped.
   */
  public boolean checkIfTenantIsTrusted(String tenantId) throws SQLException
  {
    return m_storagedao.checkIfTenantIsTrusted(tenantId);
  }
  
  public void deConfigureTenant(String tenantId) throws StorageException
  {
    try
    {
      m_storagedao.deConfigureTenant(tenantId);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }      
  }

}
