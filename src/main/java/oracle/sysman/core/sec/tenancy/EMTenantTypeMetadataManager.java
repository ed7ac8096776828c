/*
 * Caches tenant type metadata by upper-cased type name, loading each type from the tenant DAO the
 * first time it is asked for. A lazily created instance serves the lookups. The cache map is
 * static and is guarded by the class lock in getTenantTypeMetadata and clearCache.
 */
package oracle.sysman.core.sec.tenancy;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMTenantTypeMetadata;
import oracle.sysman.core.sec.tenancy.dao.IEMTenantDao;
import oracle.sysman.emSDK.core.sec.tenancy.IEMTenantTypeMetadata;

/**
 * Tenant type manager to track metadata for various
 * tenant types available in system.
 *
 */
public final class EMTenantTypeMetadataManager
{  
  private static EMTenantTypeMetadataManager m_instance                 = null;
  private static Map<String, EMTenantTypeMetadata> m_metadataMap        = new HashMap();
  private final IEMTenantDao tenantDao                                  = GenericBeanFactory.getImpl(IEMTenantDao.class);
  private static final Logger log                                       = 
    LoggingService.getLogger(EMTenantTypeMetadataManager.class);
  
  private EMTenantTypeMetadataManager()
  {
    
  }
  
  public static EMTenantTypeMetadataManager getInstance()
  {
    if(m_instance == null)
    {
      log.fine("Metadata Manager is not intilaized");
      m_instance = new EMTenantTypeMetadataManager();
    }
    return m_instance;
  }
  
  /**
   * Returns the tenant type metadata for the tenant whose type name is passed in.
   * Metadata is loaded and cached on first request for a type name.
   * @param tenantTypeName
   */
  public IEMTenantTypeMetadata getTenantTypeMetadata(String tenantTypeName)
  {
    // Upper-casing makes lookups case-insensitive, so "cloud" and "Cloud" share one cache entry; a
    // null name throws NullPointerException here.
    tenantTypeName = tenantTypeName.toUpperCase();
    
    synchronized (EMTenantTypeMetadataManager.class)
    {
    // The check and the load happen under the same lock, so concurrent callers asking for a new
    // type trigger one DAO load. Whatever the DAO returns, even null, is cached and not fetched
    // again until clearCache.
    if(!m_metadataMap.containsKey(tenantTypeName))
    {
      log.fine("No tenant type metadata found for type name : " + tenantTypeName);
      addMetadata(tenantTypeName);
    }
    return m_metadataMap.get(tenantTypeName);
    }
  }
  
  private void addMetadata(String tenantTypeName) 
  {
    log.fine("Adding metdata for tenant type name : " + tenantTypeName);
    EMTenantTypeMetadata metadata = null; 
    try
    {     
      metadata = tenantDao.getEMTenantTypeMetadata(tenantTypeName);
      
    } catch (EMSecDaoException e) {
      log.fatal("Could not initialize the metadata for type name : " + tenantTypeName, e);
      // A DAO failure is logged and rethrown unchecked; nothing is cached, so the next request for
      // that type tries the load again.
      throw new RuntimeException(e);
    } 
    m_metadataMap.put(tenantTypeName, metadata);
  }

  public void clearCache()
  {
    synchronized (EMTenantTypeMetadataManager.class)
    {
      this.m_metadataMap = new HashMap();
    }
  }

}
