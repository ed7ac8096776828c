package oracle.sysman.core.selfupdate.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipFile;

import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.selfupdate.CertifyHandler;
import oracle.sysman.core.selfupdate.SelfUpdateArchive;
import oracle.sysman.core.selfupdate.SelfUpdateException;
import oracle.sysman.core.selfupdate.localstore.LocalStoreException;
import oracle.sysman.core.selfupdate.localstore.LocalStoreManager;
import oracle.sysman.core.selfupdate.model.type.Attrib;
import oracle.sysman.core.selfupdate.model.type.EntityType;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.AddOn;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchiveAccessor;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityCustomParameter;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityStatus;
import oracle.sysman.emInternalSDK.core.selfupdate.model.MaturityLevel;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Certification;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Self-update entity backed by an attribute list. Identity comes from the attribute values plus
 * the entity type name. compareTo orders entities by signature, then version, then revision.
 */
public class EntityImpl implements Entity, Comparable<Entity>
{
  private String m_etName = null;
  private String m_etVersion = null;
  private String m_vendor = null;
  private MaturityLevel m_maturity = null;
  private String m_resourceCategory = null;
  private String m_pluginID = null;
  private String m_description = null;
  private String m_readme = "";
  private ArrayList<EntityAttribute> m_attributeList = new ArrayList<EntityAttribute>();
  private ArrayList<EntityCustomParameter> m_customParamList = new ArrayList<EntityCustomParameter>();
  private String m_platformMinVersion = null;
  private String m_platformMaxVersion = null;
  private ArrayList<AddOn> m_addOnList= new ArrayList<AddOn>();
  private String m_customDependsOn = null;
  private ArrayList<EntityArchive> m_archiveList = new ArrayList<EntityArchive>();
  private String m_customData = null;
  private String m_contextData = null;
  private String m_aruId = null;
  private String m_aruFile = null;
  private String m_aruChecksum = null;
  private String m_entityId = null;
  private String m_signature = null;
  private String m_edkVersion = "12.1.0.1.0";

  private EntityType m_entityType = null;

  private EntityStatus m_status = EntityStatus.AVAILABLE;

  private String m_source = "FWK";

  private String m_storageType = "SL";

  private boolean m_certifyIntegration = false;
  private String m_baseCertXML = null;
  private String m_currentCertXML = null;
  private Certification m_baseCertification = null;
  private Certification m_currentCertification = null;

  // Additional Properties, taking up from Entity descriptor
  private String m_publishDate = null;
  private String m_buildDate = null;

  //This entity object does not match to the one from database
  private boolean m_dirtyFlag = false;

  //The edk version is newer than the one from the deployment environment
  private boolean m_future_version = false;

  // Temporary storage for storing archive size
  private long m_entityArchiveSize = 0;

  private static Logger m_log = Logger.getLogger(EntityImpl.class);
  
  /**
   * This method converts the version string to a number by left padding each
   * number in between the dots with zeros.
   * 
   * @param version
   * @return string in raw version
   */
  private static String removeDecimalFromVersion(String version)
  {
    // Every dot-separated part must be an integer, or Integer.valueOf throws
    // NumberFormatException. Each part is zero-padded to two digits, e.g. "12.1.0.1.0" becomes
    // "1201000100". A part above 99 keeps all its digits, so the fixed width is lost.
    String[] versionArr = version.split("\\.");
    StringBuilder builder = new StringBuilder();
    for (String element : versionArr)
    {
      builder.append(String.format("%02d", Integer.valueOf(element)));
    }
    return builder.toString();
  }

  /**
   * Useful method to set the version
   * - calculates the raw version as well
   * @param version
   */
  public void setVersion(String version)
  {
    String rawVersion = removeDecimalFromVersion(version);
    setVersion(version, rawVersion);
  }
  
  /**
   * Useful method to set version if raw version is calculated
   * @param version
   * @param rawVersion
   */
  public void setVersion(String version, String rawVersion)
  {
    // setAttribute appends without replacing. If version is set twice, getVersion still returns
    // the first value.
    setAttribute(new EntityAttributeImpl("version", version, "", rawVersion));
  }
  /**
   * Useful method to get the version.
   */
  @Override
  public String getVersion()
  {
    // The first attribute with a matching name wins. null means the attribute was never set.
    for(EntityAttribute ea : m_attributeList)
    {
      if("version".equals(ea.getName()))
      {
        return ea.getValue();
      }
    }
    return null;
  }

  /**
   * Useful method to set the revision value.
   */
  public void setRevision(String revision)
  {
    setAttribute(new EntityAttributeImpl("revision", revision, "", revision));
  }
  
  /**
   * Useful method to get the revision value.
   */
  @Override
  public String getRevision()
  {
    for(EntityAttribute ea : m_attributeList)
    {
      if("revision".equals(ea.getName()))
      {
        return ea.getValue();
      }
    }
    return null;
  }

  /**
   * Useful method to set the OSPlatform value.
   */
  public void setOSPlatform(String osp)
  {
    // The label is derived from the platform value. The value itself is stored unchanged.
    setAttribute(new EntityAttributeImpl("osplatform", osp, "", EntityAttributeImpl.convertToOSPlatformLabel(osp)));
  }
  
  /**
   * Useful method to get the OSPlatform value.
   */
  @Override
  public String getOSPlatform()
  {
    for(EntityAttribute ea : m_attributeList)
    {
      if("osplatform".equals(ea.getName()))
      {
        return ea.getValue();
      }
    }
    return null;
  }

  /**
   * Returns the first attribute with the given name, or null. A null name throws
   * NullPointerException.
   */
  public EntityAttribute getAttribute(String name)
  {
    for(EntityAttribute ea : m_attributeList)
    {
      if(name.equals(ea.getName()))
      {
        return ea;
      }
    }
    return null;
  }

  /**
   * @param m_etName the m_etName to set
   */
  public void setEtName(String m_etName)
  {
    this.m_etName = m_etName;
  }

  /**
   * @return the m_etName
   */
  @Override
  public String getEtName()
  {
    return m_etName;
  }

  /**
   * @param m_etVersion the m_etVersion to set
   */
  public void setEtVersion(String m_etVersion)
  {
    this.m_etVersion = m_etVersion;
  }
  
  /**
   * @return the m_etVersion
   */
  @Override
  public String getEtVersion()
  {
    return m_etVersion;
  }

  /**
   * @param m_edkVersion 
   */
  public void setEdkVersion(String m_edkVersion)
  {
    this.m_edkVersion = m_edkVersion;
  }
  /**
   * 
   * @return the EDK Version
   */
  @Override
  public String getEdkVersion()
  {
    return m_edkVersion;
  }


  /**
   * @param m_vendor the m_vendor to set
   */
  public void setVendor(String m_vendor)
  {
    this.m_vendor = m_vendor;
  }

  /**
   * @return the m_vendor
   */
  @Override
  public String getVendor()
  {
    return m_vendor;
  }

  /**
   * @param m_maturity the m_maturity to set
   */
  public void setMaturity(MaturityLevel m_maturity)
  {
    this.m_maturity = m_maturity;
  }

  /**
   * @return the m_maturity
   */
  @Override
  public MaturityLevel getMaturity()
  {
    return m_maturity;
  }

  /**
   * @param resourceCategory the m_resourceCategory to set
   */
  public void setResourceCategory(String resourceCategory)
  {
    this.m_resourceCategory = resourceCategory;
  }

  /**
   * @return the m_resourceCategory
   */ 
  @Override
  public String getResourceCategory()
  {
    return m_resourceCategory;
  }

  /**
   * @param pluginID the pluginID to set
   */
  public void setPluginID(String pluginID)
  {
    this.m_pluginID = pluginID;
  }

  /**
   * @return the pluginID
   */
  @Override
  public String getPluginID()
  {
    return m_pluginID;
  }

  /**
   * @param m_description the m_description to set
   */
  public void setDescription(String m_description)
  {
    this.m_description = m_description;
  }

  /**
   * @return the m_description
   */
  @Override
  public String getDescription()
  {
    return m_description;
  }

  /**
   * @param readme the m_readme to set
   */
  public void setReadme(String readme)
  {
    // Stored as "" rather than null so getReadme never returns null.
    if(readme==null)
    {
      m_readme = "";
    }
    else
    {
      m_readme = readme;
    }
  }

  /**
   * @return the m_readme
   */
  @Override
  public String getReadme()
  {
    return m_readme;
  }

  /**
   * Whether integrates with certify or not. 
   * @param certify
   */
  public void setCertifyIntegration(boolean certify)
  {
    m_certifyIntegration = certify;
  }
  
  /**
   * Whether integrates with certify or not. 
   * @return
   */
  @Override
  public boolean isCertifyIntegration()
  {
    return m_certifyIntegration;
  }

  /**
   * base certification
   * @return
   * @throws OperationFailedException
   */
  public Certification getBaseCertification() throws OperationFailedException
  {
    // The certification is parsed lazily on first call and then cached. It stays null when no XML
    // was set.
    if(m_baseCertification==null && m_baseCertXML!=null)
    {
      CertifyHandler ch = new CertifyHandler();
      try
      {
        m_baseCertification = ch.parseXML(m_baseCertXML);
      }
      catch(SelfUpdateException e)
      {
        throw new OperationFailedException(e.getMessage(), e);
      }
    }
    return m_baseCertification;
  }
  
  /**
   * Current certification
   * @return
   */
  public Certification getCurrentCertification() throws OperationFailedException
  {
    if(m_currentCertification==null && m_currentCertXML!=null)
    {
      CertifyHandler ch = new CertifyHandler();
      try
      {
        m_currentCertification = ch.parseXML(m_currentCertXML);
      }
      catch(SelfUpdateException e)
      {
        throw new OperationFailedException(e.getMessage(), e);
      }
    }
    return m_currentCertification;
  }
  
  /**
   * @param baseCert the m_baseCertXML to set
   */
  public void setBaseCertXML(String baseCert)
  {
    // null is stored as "". The current XML is copied from the base XML only when it has never
    // been set.
    if(baseCert==null)
    {
      m_baseCertXML = "";
    }
    else
    {
      m_baseCertXML = baseCert;
    }
    // If baseCertXML is set and currentCertXML is not,
    // the currentCertXML is set to the same value
    if(m_currentCertXML==null)
    {
      m_currentCertXML = m_baseCertXML;
    }
  }

  /**
   * @return the m_baseCertXML
   */
  @Override
  public String getBaseCertXML()
  {
    return m_baseCertXML;
  }
  
  /**
   * @param current cert xml
   */
  public void setCurrentCertXML(String currentCert)
  {
    if(currentCert==null)
    {
      m_currentCertXML = "";
    }
    else
    {
      m_currentCertXML = currentCert;
    }
  }
  
  /**
   * 
   * @return current cert xml
   */
  @Override
  public String getCurrentCertXML()
  {
    return m_currentCertXML;
  }
  
  /**
   * Set current certification. This will also set xml.
   * @param current cert
   */
  public void setCurrentCertification(Certification cert)
  {
    // The object and its XML are kept in step, so a later getCurrentCertification returns this
    // object without reparsing.
    m_currentCertification = cert;
    CertifyHandler ch = new CertifyHandler();
    setCurrentCertXML(ch.toXML(cert, true));
  }

  /**
   * @param attributeList the m_attributeList to set
   */
  public void setAttributeList(ArrayList<EntityAttribute> attributeList)
  {
    this.m_attributeList = attributeList;
  }

  public void setAttribute(EntityAttribute attrib)
  {
    // Guards against setAttributeList(null) having cleared the list.
    if(m_attributeList==null)
    {
      m_attributeList = new ArrayList<EntityAttribute>();
    }
    m_attributeList.add(attrib);
  }

  /**
   * @return the m_attributeList
   */
  @SuppressWarnings("unchecked")
  @Override
  public ArrayList<EntityAttribute> getAttributeList()
  {
    return m_attributeList;
  }

  /**
   * @param customParamList the m_customParamList to set
   */
  public void setCustomParamList(ArrayList<EntityCustomParameter> customParamList)
  {
    this.m_customParamList = customParamList;
  }

  /**
   * @return the m_customParamList
   */
  @Override
  public ArrayList<EntityCustomParameter> getCustomParamList()
  {
    return m_customParamList;
  }

  /**
   * @param m_platformMinVersion the m_platformMinVersion to set
   */
  public void setPlatformMinVersion(String m_platformMinVersion)
  {
    this.m_platformMinVersion = m_platformMinVersion;
  }

  /**
   * @return the m_platformMinVersion
   */
  @Override
  public String getPlatformMinVersion()
  {
    return m_platformMinVersion;
  }

  /**
   * @param m_platformMaxVersion the m_platformMaxVersion to set
   */
  public void setPlatformMaxVersion(String m_platformMaxVersion)
  {
    this.m_platformMaxVersion = m_platformMaxVersion;
  }

  /**
   * @return the m_platformMaxVersion
   */
  @Override
  public String getPlatformMaxVersion()
  {
    return m_platformMaxVersion;
  }

  /**
   * @param addOnList the m_addOnList to set
   */
  public void setAddOnList(ArrayList<AddOn> addOnList)
  {
    this.m_addOnList = addOnList;
  }

  /**
   * @return the m_addOnList
   */
  @Override
  public ArrayList<AddOn> getAddOnList()
  {
    return m_addOnList;
  }

  /**
   * @param m_customDependsOn the m_customDependsOn to set
   */
  public void setCustomDependsOn(String m_customDependsOn)
  {
    this.m_customDependsOn = m_customDependsOn;
  }

  /**
   * @return the m_customDependsOn
   */
  @Override
  public String getCustomDependsOn()
  {
    return m_customDependsOn;
  }

  /**
   * @param archiveList the m_archiveList to set
   */
  public void setArchiveList(ArrayList<EntityArchive> archiveList)
  {
    this.m_archiveList = archiveList;
  }

  /**
   * @return the m_archiveList
   */
  @Override
  public ArrayList<EntityArchive> getArchiveList()
  {
    return m_archiveList;
  }

  @Override
  public InputStream getArchiveStream(Connection conn, EntityArchive arch) throws IOException
  {
    // "OH" and "SR" storage first look under the Oracle home. If the file is absent, the code
    // falls through to the local store instead of failing.
    if("OH".equals(getStorageType()))
    {
      String p = ConfigManager.getOracleHomeDir()+"/"+arch.getLocalstorePath();
      File fp = new File(p);
      if(fp.exists())
      {
        return new FileInputStream(fp);
      }
      else
      {
        m_log.warning("Archive not found in OMS Oracle Home, will check next in Software library", 
            new Object[0]);        
      }
    }
    else if("SR".equals(getStorageType()))
    {
      String p = ConfigManager.getOracleHomeDir()+"/"+arch.getLocalstorePath();
      File fp = new File(p);
      if(fp.exists())
      {
        // "SR" archives are read from inside a self-update archive file by entry name.
        SelfUpdateArchive sar = new SelfUpdateArchive(fp, ZipFile.OPEN_READ);
        return sar.getArchiveInputStream(arch.getFileName());
      }
      else
      {
        m_log.warning("Archive not found in SAR file in OMS Oracle Home, will check next in Software library", 
            new Object[0]);        
      }      
    }
    LocalStoreManager lsm = null;
    try
    {
      // clearContext runs in finally, so the store context is released on success, failure and
      // early return.
      lsm = LocalStoreManager.getInstance(conn);
      return lsm.getArchiveStream(this, arch);
    }
    catch(LocalStoreException ex)
    {
      // Store lookup failures reach the caller as IOException, keeping the interface's checked
      // exception.
      throw new IOException("Archive not found: "+ex.getMessage(),ex);
    }
    finally
    {
      if(lsm!=null)
      {
        lsm.clearContext();
      }
    }
  }
  
  /**
   * Gives hint to whether the caller must delete file after use
   */
  @Override
  public EntityArchiveAccessor getArchiveLocal(Connection conn, EntityArchive arch) throws IOException
  {
    // The accessor flags tell the caller whether the path points at the original file or at a
    // temporary copy it should delete after use.
    if("OH".equals(getStorageType()))
    {
      String p = ConfigManager.getOracleHomeDir()+"/"+arch.getLocalstorePath();
      File fp = new File(p);
      if(fp.exists())
      {
        // An existing Oracle home file is referenced in place and not copied.
        return new EntityArchiveAccessorImpl(arch, p, true, false);
      }
      else
      {
        m_log.warning("Archive not found in OMS Oracle Home, will check next in Software library", 
            new Object[0]);        
      }
    }
    else if("SR".equals(getStorageType()))
    {
      String p = ConfigManager.getOracleHomeDir()+"/"+arch.getLocalstorePath();
      File fp = new File(p);
      if(fp.exists())
      {
        SelfUpdateArchive sar = null;
        try
        {
          // 1. Retrive the inpustream from the SAR file
          // and save it locally
          sar = new SelfUpdateArchive(fp, ZipFile.OPEN_READ);
          
          ConfigManager cm = ConfigManager.getInstance();
          String stage = cm.getStageDir();
          File dir = new File(stage);
          if(!dir.exists())
          {
            dir.mkdirs();
          }
          // The copy goes to a unique temporary file in the stage directory. deleteOnExit removes
          // it at JVM exit if the caller does not.
          File archfile = File.createTempFile("su_", "arc", dir);
          archfile.deleteOnExit();

          String digest = SelfUpdateUtility.inputstreamToFileWithDigest(sar.getArchiveInputStream(arch.getFileName()), 
              archfile, arch.getChecksumTypeJava());
          // The digest is compared case-insensitively, so upper- or lower-case hex checksums both
          // match. On a mismatch the temporary file is left for deleteOnExit.
          if(!digest.equalsIgnoreCase(arch.getChecksumValue()))
          {
            throw new IOException("Checksum error while retrieving archives");
          }
          // 2. Return
          return new EntityArchiveAccessorImpl(arch, archfile.getPath(), false, true);
        }
        finally
        {
          if(sar!=null)
          {
            // The archive is closed in finally, after its entry has been fully copied to disk.
            sar.close();
          }
        }
      }
      else
      {
        m_log.warning("Archive not found in SAR file in OMS Oracle Home, will check next in Software library", 
            new Object[0]);        
      }      
    }
    InputStream is = null;
    LocalStoreManager lsm = null;
    try
    {
      lsm = LocalStoreManager.getInstance(conn);
      
      // 1. if the file is in shared location, return reference
      boolean shared = lsm.isArchiveLocalStoreShared(this, arch);
      if(shared)
      {
        String p = lsm.getArchiveLocalStorePath(this, arch);
        // Since, it is shared, we have an expectation that we have read rights
        File fp = new File(p);
        // A shared file is used in place only when its length matches the recorded archive size.
        // Otherwise the call fails rather than falling back to a copy.
        if(fp.exists() && fp.length()==arch.getFileSize())
        {
          return new EntityArchiveAccessorImpl(arch, p, true, false);
        }
        else
        {
          throw new IOException("Archive does not exist or size does not match");
        }
      }
      
      // 2. Retrive the inpustream from the storage
      // and save it locally
      is = lsm.getArchiveStream(this, arch);
      
      ConfigManager cm = ConfigManager.getInstance();
      String stage = cm.getStageDir();
      File dir = new File(stage);
      if(!dir.exists())
      {
        dir.mkdirs();
      }
      File archfile = File.createTempFile("su_", "arc", dir);
      archfile.deleteOnExit();

      // The stream is copied to disk and digested in one pass, with the checksum algorithm named
      // by the archive.
      String digest = SelfUpdateUtility.inputstreamToFileWithDigest(is, archfile, arch.getChecksumTypeJava());
      if(!digest.equalsIgnoreCase(arch.getChecksumValue()))
      {
        throw new IOException("Checksum error while retrieving archives");
      }
      // 3. Return
      return new EntityArchiveAccessorImpl(arch, archfile.getPath(), false, true);
    }
    catch(LocalStoreException ex)
    {
      throw new IOException("Archive not found: "+ex.getMessage(),ex);
    }
    finally
    {
      if(lsm!=null)
      {
        lsm.clearContext();
      }
      // The store stream is closed here on every path.
      SelfUpdateUtility.closeStream(is);
    }
  }

  public boolean isArchiveLocationShared(Connection conn, EntityArchive arch) throws IOException
  {
    // Only "OH" storage is checked locally. "SR" and other types are always answered by the local
    // store.
    if("OH".equals(getStorageType()))
    {
      String p = ConfigManager.getOracleHomeDir()+"/"+arch.getLocalstorePath();
      File fp = new File(p);
      if(fp.exists())
      {
        // A file in the Oracle home is reported as shared.
        return true;
      }
      else
      {
        m_log.warning("Archive not found in OMS Oracle Home, will check next in Software library", 
            new Object[0]);        
      }
    }
    
    LocalStoreManager lsm = null;
    try
    {
      lsm = LocalStoreManager.getInstance(conn);
      return lsm.isArchiveLocalStoreShared(this, arch);
    }
    catch(LocalStoreException ex)
    {
      throw new IOException("Archive not found: "+ex.getMessage(),ex);
    }
    finally
    {
      if(lsm!=null)
      {
        lsm.clearContext();
      }
    }
  }
  
  /**
   * For entities with multiple versions not exists, post processing will be applied.
   * When a higher version of the entity is applied, all lesser version of the same generation
   * will be softdeleted.
   * @param conn
   * @throws Exception
   */
  public void postApplyProcessing(Connection conn) throws Exception
  {
    if(!getEntityType().isMultipleVersionExists())
    {
      // Get all entities with same signature from database
      List<Entity> list = EntityDBHandler.getEntitiesWithSignature(conn, getSignature());
      // With the swapped compareTo, reverseOrder yields ascending versions. The loop soft-deletes
      // every lower version of the same signature and stops at the first entry that is not lower
      // than this entity.
      Collections.sort(list, Collections.reverseOrder());
    
      for(Entity a : list)
      {
        if(a.compareTo(this)>0)
        {
          EntityDBHandler.setSoftDelete(conn, a, 1);
        }
        else
        {
          break;
        }
      }
    }
  }

  /**
   * For entities with multiple versions not exists, post processing will be applied.
   * When the entity is removed, the soft delete of all lesser versions of the same generation
   * is cleared, except plugins below the minimum supported version.
   * @param conn
   * @throws Exception
   */
  public void postRemoveProcessing(Connection conn) throws Exception
  {
    if(!getEntityType().isMultipleVersionExists())
    {
      // Get all entities with same signature from database
      List<Entity> list = EntityDBHandler.getEntitiesWithSignature(conn, getSignature());
      // As in postApplyProcessing, the list ascends and only lower versions are visited. Their
      // soft delete is cleared (flag 0) until the first entry that is not lower.
      Collections.sort(list, Collections.reverseOrder());

      for(Entity a : list)
      {
        if(a.compareTo(this)>0)
        {
          // NOTE Special case for enterprise manager plugins
          if(this.getEtName().equals("core_emplugin"))
          {
            // Lower plugin versions below the release's minimum supported version stay
            // soft-deleted even when the higher version is removed.
            if(((EntityImpl)a).isLessThanMinSupportedPlugin())
            {
              continue;
            }
          }
          
          EntityDBHandler.setSoftDelete(conn, a, 0);
        }
        else
        {
          break;
        }
      }
    }
  }

  /**
   * Plugin Post Processing does the following
   *  - (a) Entities with the same signature and the same or lower version that are
   *        below the minimum supported plugin version are softdeleted.
   *  - (b) If a higher version with the same signature is applied or failed to be
   *        removed, this entity is softdeleted.
   * @param conn
   * @throws Exception
   */
  public void pluginPostProcessing(Connection conn) throws Exception
  {
    // The list ascends by version. Entries at or below this version are checked against the plugin
    // minimum. The first higher entry that is APPLIED or REMOVE_FAILED soft-deletes this entity
    // and ends the scan.
    List<Entity> list = EntityDBHandler.getEntitiesWithSignature(conn, getSignature());
    Collections.sort(list, Collections.reverseOrder());
    
    for(Entity a : list)
    {
      // a.compareTo(this) >= 0 means a has the same or a lower version than this entity.
      if(a.compareTo(this)>=0)
      {
        if(((EntityImpl)a).isLessThanMinSupportedPlugin())
        {
          EntityDBHandler.setSoftDelete(conn, a, 1);
        }
      }
      else
      {
        if(a.getStatus()==EntityStatus.APPLIED ||
            a.getStatus()==EntityStatus.REMOVE_FAILED)
        {
          EntityDBHandler.setSoftDelete(conn, this, 1);
          break;
        }
      }
    }
  }
  
  /**
   * Checks whether this plugin entity's version is below the minimum
   * supported plugin version of the current EM release.
   * @return
   * @throws Exception
   */
  public boolean isLessThanMinSupportedPlugin() throws Exception
  {
    // Non-plugin entities never count as below the minimum.
    if(!getEtName().equals("core_emplugin"))
    {
      return false;
    }
    String emVersion = ConfigManager.getReleaseVersion();
    Map<EMPluginId, EMPluginVersion> minMap = EMPluginUtil.getMinPluignMap(System.getProperty("ORACLE_HOME"), emVersion);
    // Plugin entities are expected to carry an "emplugin_id" attribute and a version attribute.
    EMPluginId pid = new EMPluginId(getAttribute("emplugin_id").getValue());
    EMPluginVersion pver = new EMPluginVersion(getVersion());
    // A plugin missing from the minimum-version map is never treated as below the minimum.
    if((minMap.containsKey(pid) && pver.compareTo(minMap.get(pid))<0))
    {
      return true;
    }
    return false;
  }
  
  /**
   * @param m_customData the m_customData to set
   */
  public void setCustomData(String m_customData)
  {
    this.m_customData = m_customData;
  }

  /**
   * @return the m_customData
   */
  @Override
  public String getCustomData()
  {
    return m_customData;
  }

  /**
   * @param contextData the m_contextData to set
   */
  public void setContextData(String contextData)
  {
    this.m_contextData = contextData;
  }

  /**
   * @return the m_contextData
   */
  @Override
  public String getContextData()
  {
    return m_contextData;
  }
  
  /**
   * @param m_aruId the m_aruId to set
   */
  public void setAruId(String m_aruId)
  {
    this.m_aruId = m_aruId;
  }

  /**
   * @return the m_aruId
   */
  @Override
  public String getAruId()
  {
    return m_aruId;
  }

  /**
   * @param m_aruFile the m_aruFile to set
   */
  public void setAruFile(String m_aruFile)
  {
    this.m_aruFile = m_aruFile;
  }

  /**
   * @return the m_aruFile
   */
  @Override
  public String getAruFile()
  {
    return m_aruFile;
  }

  @Override
  public String[] getAruFileAsArray()
  {
    // Multiple ARU files are ';'-separated. A null value throws NullPointerException.
    return m_aruFile.split(";");
  }

  public String[] getChecksumAsArray()
  {
    // Checksums use the same ';' separation as the ARU file list.
    return m_aruChecksum.split(";");
  }

  /**
   * @param checksum the m_aruChecksum to set
   */
  public void setAruChecksum(String checksum)
  {
    this.m_aruChecksum = checksum;
  }

  /**
   * @return the m_aruChecksum
   */
  @Override
  public String getAruChecksum()
  {
    return m_aruChecksum;
  }

  /**
   * @param entityType the entityType to set
   */
  public void setEntityType(EntityType entityType)
  {
    this.m_entityType = entityType;
  }

  /**
   * @return the entityType
   */
  public EntityType getEntityType()
  {
    return m_entityType;
  }

  /**
   * @param m_entityId the m_entityId to set
   */
  public void setEntityId(String m_entityId)
  {
    this.m_entityId = m_entityId;
  }

  /**
   * @return the m_entityId
   */
  @Override
  public String getEntityId()
  {
    // The id is computed once and cached. Attributes added later do not change it unless
    // setEntityId resets the field.
    if(m_entityId==null)
    {
      m_entityId = computeEntityId();
    }
    return m_entityId;
  }

  /**
   * MD5 over every attribute value (upper-cased, each followed by ';') plus the type name,
   * returned upper-cased. For values "abc" and "1.0" with type name "t", the input is "ABC;1.0;t".
   * Attribute order changes the id. The result is null if hashing fails.
   */
  public String computeEntityId()
  {
    String entityId = null;
    
    StringBuilder sb = new StringBuilder();
    for(EntityAttribute a : getAttributeList())
    {
      // An attribute with a null value throws NullPointerException here.
      sb.append(a.getValue().toUpperCase()).append(";");
    }
    sb.append(getEtName());
    try
    {
      MessageDigest digester = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so non-ASCII values can hash differently on
      // hosts with different default charsets.
      digester.update(sb.toString().getBytes());
      byte[] ret = digester.digest();
      entityId = StringUtil.byteArrayToAsciiString(ret).toUpperCase();
    }
    catch (Exception e)
    {
      m_log.severe("Error computing entity id: "+e.getMessage(), e);
    }
    return entityId;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VERSION: ").append(getVersion()).append("\n");
    sb.append("ENTITY TYPE: ").append(getEtName()).append("\n");
    sb.append("Entity Type Version: ").append(getEtVersion()).append("\n");
    sb.append("VENDOR: ").append(getVendor()).append("\n");
    sb.append("MATURITY: ").append(getMaturity()).append("\n");
    sb.append("RESOURCE CATEGORY: ").append(getResourceCategory()).append("\n");
    sb.append("PLUGIN ID: ").append(getPluginID()).append("\n");
    for(EntityAttribute attr : getAttributeList())
    {
      sb.append("ENTITY ATTRIBUTE: ").append(attr.getName()).append("\n");
      sb.append("ENTITY VALUE: ").append(attr.getValue()).append("\n");
      sb.append("ENTITY NLS ID: ").append(attr.getNlsid()).append("\n");
      sb.append("ENTITY LABEL: ").append(attr.getLabel()).append("\n");
    }
    for(EntityCustomParameter param : getCustomParamList())
    {
      sb.append("CUSTOM PARAMETER NAME: ").append(param.getName()).append("\n");
      sb.append("CUSTOM PARAMETER VALUE: ").append(param.getValue()).append("\n");
    }
    sb.append("PLATFORM MIN VERSION: ").append(getPlatformMinVersion()).append("\n");
    sb.append("PLATFORM MAX VERSION: ").append(getPlatformMaxVersion()).append("\n");
    for(AddOn addon : getAddOnList())
    {
      sb.append("PLUGIN ID: ").append(addon.getName()).append("\n");
      sb.append("ADDON MIN VERSION: ").append(addon.getMinVersion()).append("\n");
      sb.append("ADDON MAX VERSION: ").append(addon.getMaxVersion()).append("\n");
    }
    for(EntityArchive arch : getArchiveList())
    {
      sb.append("ARCHIVE FILE NAME: ").append(arch.getFileName()).append("\n");
      sb.append("ARCHIVE CHECKSUM TYPE: ").append(arch.getChecksumType()).append("\n");
      sb.append("ARCHIVE CHECKSUM VALUE: ").append(arch.getChecksumValue()).append("\n");
      sb.append("ARCHIVE SIZE: ").append(arch.getFileSize()).append("\n");
      sb.append("MDS ARCHIVE: ").append(arch.isMdsArchive()).append("\n");
      sb.append("ARCHIVE LOCALSTORE PATH: ").append(arch.getLocalstorePath()).append("\n");
    }
    sb.append("ARU ID: ").append(getAruId()).append("\n");
    sb.append("ARU FILE: ").append(getAruFile()).append("\n");
    sb.append("DESCRIPTION: ").append(getDescription()).append("\n");
    sb.append("READ ME: ").append(getReadme()).append("\n");
    sb.append("CERTIFY INTEGRATION: ").append(isCertifyIntegration()).append("\n");
    sb.append("CUSTOM DEPENDS ON: ").append(getCustomDependsOn()).append("\n");
    sb.append("CUSTOM DATA: ").append(getCustomData()).append("\n");
    return sb.toString();
  }

  public String getDetails(Locale locale)
  {
    StringBuilder sb = new StringBuilder();
    
    sb.append("Type       : ");
    sb.append(SelfupdateMessageUtil.getLocalizedLabel(locale, m_entityType.getNlsid(), 
        m_entityType.getResourcescCategory(), m_entityType.getLabel()));
    sb.append("\n");
    sb.append("Description: ").append(m_description).append("\n");
    sb.append("Attributes").append("\n");
    for(int i=0; i<m_attributeList.size(); i++)
    {
      // Attribute i is labelled with the type's attribute spec i. The list must follow the spec
      // order, and the spec must have at least as many entries.
      Attrib eta = m_entityType.getAttributeSpec().getAttribs().get(i);
      sb.append("\t");
      sb.append(SelfupdateMessageUtil.getLocalizedLabel(locale, eta.getNlsid(), 
          m_entityType.getResourcescCategory(), eta.getLabel()));
      sb.append(": ");
      sb.append(m_attributeList.get(i).getLabel());
      sb.append("\n");
    }
    
    return sb.toString();
  }
  
  public String getEntityDetails(boolean detailed)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("\n");
    sb.append("Description        : ").append(getDescription()).append("\n");
    sb.append("Attributes").append("\n");
    for(EntityAttribute attr : getAttributeList())
    {
      if("version".equals(attr.getName()))
      {
        // For version the raw value is printed in place of the label.
        sb.append("                    ").
        append("Attribute ").append(attr.getName()).append("  :  ").
        append(attr.getValue()).append("    (").append(attr.getValue()).append(")\n");
      }
      else
      {
        sb.append("                    ").
        append("Attribute ").append(attr.getName()).append("  :  ").
        append(attr.getValue()).append("    (").append(attr.getLabel()).append(")\n");
      }
    }
    sb.append("\n");
    // Recomputed here instead of using the cached id, so it reflects the current attributes.
    sb.append("Entity ID          : ").append(computeEntityId());
    if(getPublishDate()!=null && !getPublishDate().trim().isEmpty())
    {
      sb.append("\nPublish Date       : ");
      sb.append(getPublishDate());
    }
    if(getBuildDate()!=null && !getBuildDate().trim().isEmpty())
    {
      sb.append("\nBuild Date         : ");
      sb.append(getBuildDate());
    }
    if(getAruId()!=null && !getAruId().trim().isEmpty())
    {
      sb.append("\nAru ID             : ");
      sb.append(getAruId());
    }
    if(getAruFile()!=null && !getAruFile().trim().isEmpty())
    {
      sb.append("\nAru File           : ");
      sb.append(getAruFile());
    }
    if(getAruChecksum()!=null && !getAruChecksum().trim().isEmpty())
    {
      sb.append("\nAru Checksum       : ");
      sb.append(getAruChecksum());
    }
    sb.append("\nArchives           : ");
    
    boolean commaFlag = false;
    for(EntityArchive arch : getArchiveList())
    {
      if(commaFlag) sb.append(", ");
      sb.append(arch.getFileName());
      commaFlag = true;
    }
    if(detailed)
    {
      sb.append("\nCustom Depends On  : ").append(getCustomDependsOn()).append("\n");
      sb.append("Custom Data        : ").append(getCustomData()).append("\n");
    }
    return sb.toString();
  }

  public String getEntityCSV()
  {
    String COMMA = ",";
    
    StringBuilder sb = new StringBuilder();
    sb.append(getEntityId()).append(COMMA).append(getEtName()).append(COMMA).append(getEtVersion());
    // Rows are padded to five attribute pairs so later columns line up. More than five attributes
    // shift every later column.
    int size = getAttributeList().size();
    for(EntityAttribute attr : getAttributeList())
    {
      sb.append(COMMA).append(attr.getValue()).append(COMMA).append(attr.getLabel());
    }
    for(int i=size; i<5; i++) // NOTE Max of 5 attributes
    {
      sb.append(COMMA).append(" ").append(COMMA).append(" ");
    }
    sb.append(COMMA).append(getSignature()).append(COMMA).append(getPluginID());
    sb.append(COMMA).append(getVendor()).append(COMMA).append(getMaturity());
    // Quoted because descriptions may contain commas.
    sb.append(COMMA).append("\"").append(getDescription().trim()).append("\"")
      .append(COMMA).append(getStatus().getLabel());
    sb.append(COMMA).append(getBuildDate()).append(COMMA).append(getPublishDate());
    sb.append(COMMA).append(getSource()).append(COMMA).append(getStorageType());
    sb.append(COMMA).append(getAruId()).append(COMMA).append(getAruFile()).append(COMMA).append(getAruChecksum());
    return sb.toString();
  }
  
  public void setStatus(EntityStatus status)
  {
    this.m_status = status;
  }

  @Override
  public EntityStatus getStatus()
  {
    return m_status;
  }

  public void setSource(String source)
  {
    this.m_source = source;
  }

  @Override
  public String getSource()
  {
    return m_source;
  }
  
  public long getApproxBytes()
  {
    long size = 0;
    for(EntityArchive arch : getArchiveList())
    {
      size = size + arch.getFileSize();
    }
    // In addition assume 5kb for metadatafile size
    size = size + 5*1024;
    return size;
  }

  /**
   * Sets the signature
   */
  public void setSignature(String signature)
  {
    this.m_signature = signature;
  }
  
  /**
   * @return the signature
   */
  @Override
  public String getSignature()
  {
    // The signature is computed once and cached. Later attribute changes do not alter it.
    if(m_signature==null)
    {
      m_signature = computeSignature();
    }
    return m_signature;
  }

  public void setStorageType(String storageType)
  {
    m_storageType = storageType;
  }
  
  @Override
  public String getStorageType()
  {
    return m_storageType;
  }

  /**
   * Same input as the entity id but without the version and revision attributes, and not hashed.
   * For values "abc", "1.0" (version) and type "t" the result is "ABC;t", so all versions of one
   * entity share a signature.
   */
  public String computeSignature()
  {
    StringBuilder sb = new StringBuilder();
    for(EntityAttribute a : getAttributeList())
    {
      // Every attribute must be an EntityAttributeImpl, or a ClassCastException is thrown.
      EntityAttributeImpl ai = (EntityAttributeImpl)a;
      if(!"version".equals(ai.getName()) && !"revision".equals(ai.getName()))
      {
        sb.append(a.getValue().toUpperCase()).append(";");
      }
    }
    sb.append(getEtName());
    return sb.toString();
  }

  public void setBuildDate(String m_buildDate)
  {
    this.m_buildDate = m_buildDate;
  }

  @Override
  public String getBuildDate()
  {
    return m_buildDate;
  }

  public void setPublishDate(String m_publishDate)
  {
    this.m_publishDate = m_publishDate;
  }

  @Override
  public String getPublishDate()
  {
    return m_publishDate;
  }

  public void setFutureVersion(boolean isFutureVersion)
  {
    this.m_future_version = isFutureVersion;
  }

  @Override
  public boolean isFutureVersion()
  {
    return m_future_version;
  }

  public void setDirty(boolean dirty)
  {
    this.m_dirtyFlag = dirty;
  }
  
  @Override
  public boolean isDirty()
  {
    return m_dirtyFlag;
  }
  
  /**
   * SimpleEntity is used to retrieve limited set of columns from Database
   * and returns in that form.
   * 
   * @return
   */
  public SimpleEntity extractSimpleEntity()
  {
    // Only the columns needed by the lightweight view are copied, and the status is stored as its
    // internal value.
    return new SimpleEntity(getEntityId(), getPublishDate(), getBuildDate(), getAruId(), 
        getAruFile(), getAruChecksum(), getStatus().getInternalValue());
  }
  
  /**
   * Compare method based on the following order
   *   a. signature
   *   b. version
   *   c. revision
   */
  @Override
  public int compareTo(Entity ent) 
  {
    // The operands are swapped (ent is compared against this), so a natural sort puts higher
    // signatures, versions and revisions first, and a.compareTo(b) > 0 means b is the higher one.
    int cmp = 0;
    cmp = ent.getSignature().compareTo(this.getSignature());
    if(cmp!=0) {return cmp;}
    
    cmp = VersionUtil.compareVersion(ent.getVersion(), this.getVersion());
    if(cmp!=0) {return cmp;}
    
    // If revision is not null
    if(getRevision()!=null)
    {
      // The revision is compared only when this entity has one. The other entity's revision is
      // then expected to be non-null as well.
      return ent.getRevision().compareTo(this.getRevision());
    }
    
    return 0;
  
  }

  /**
   * This is a plain string comparison, so build dates must use a sortable fixed-width format.
   * Returns false if either date is null.
   */
  public boolean isNewerBuild(String buildDate)
  {
    if(m_buildDate==null || buildDate==null)
    {
      return false;
    }
    else
    {
      return m_buildDate.compareTo(buildDate)>0;
    }
  }
  
  /**
   * Exact string equality of the build dates. Returns false if either date is null.
   */
  public boolean isSameBuild(String buildDate)
  {
    if(m_buildDate==null || buildDate==null)
    {
      return false;
    }
    else
    {
      return m_buildDate.compareTo(buildDate)==0;
    }
  }

  /**
   * Returns false when this entity has no EDK version. The default is "12.1.0.1.0".
   */
  public boolean isPublishedWithNewerEdk(String edkVersion)
  {
    if(m_edkVersion==null)
    {
      return false;
    }
    else
    {
      return VersionUtil.compareVersion(m_edkVersion, edkVersion)>0;
    }
  }
  
  public long getEntityArchiveSize()
  {
    return m_entityArchiveSize;
  }

  public void setEntityArchiveSize(long archiveSize)
  {
    this.m_entityArchiveSize = archiveSize;
  }
}
