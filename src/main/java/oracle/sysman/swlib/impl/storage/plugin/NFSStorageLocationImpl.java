package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;

/**
 * A nfs storage location implementation.
 */
public class NFSStorageLocationImpl<T> extends AbstractStorageLocation<T>
{
   /** Server where base path is. */
   private String m_server = null;

   /**
    * Creates a new instance of nfs storage location.
    * 
    * @param name
    *           location name
    * @param pathURI
    *           path uri
    * @param attrs
    *           arbitary location attributes
    * @param authInfo
    *           auth info
    * @param status
    *           storage location status
    * @param tenantId
    *           The tenant Id.
    */
   public NFSStorageLocationImpl(String name, URI pathURI, Map attrs, T authInfo, int status,
         String tenantId)
   {
      // Stores only the location path as the base path; the authInfo argument is ignored.
      super(name, pathURI, attrs, status, tenantId);

      // NFS storage location does not use authInfo
      m_basePath = pathURI.getPath();
      // A null attribute map leaves the server null; a HOST_NAME value that is not a String throws
      // ClassCastException.
      if (attrs != null)
         m_server = (String) attrs.get("HOST_NAME");
   }

   /**
    * Creates a new instance of nfs storage location.
    * 
    * @param name
    *           location name
    * @param pathURI
    *           path uri
    * @param attrs
    *           arbitary location attributes
    * @param authInfo
    *           auth info
    * @param status
    *           storage location status
    * @param server
    *           server where data resides
    */
   public NFSStorageLocationImpl(String name, URI pathURI, Map attrs, T authInfo, int status,
         String server, String tenantId)
   {
      // An explicit server overrides any HOST_NAME attribute, but a null server keeps that
      // attribute's value.
      this(name, pathURI, attrs, authInfo, status, tenantId);
      m_basePath = pathURI.getPath();
      // Only the explicit server is trimmed; a value taken from HOST_NAME is stored as given.
      if (server != null)
         m_server = server.trim();
   }

   @Override
   public T getAuthInfo() throws StorageException
   {
      // Always null, as this location keeps no auth info.
      return null;
   }

   @Override
   public void setAuthInfo(Object authInfo)
   {
      // NA for nfs storage
   }

   public boolean usesEMCreds()
   {
      return true;
   }

   @Override
   public StoragePluginType getStoragePluginType()
   {
      return StoragePluginType.NFS;
   }

   /**
    * Sets server name where base path resides.
    * 
    * @param host
    *           server
    */
   public void setServerName(String host)
   {
      // A null host is ignored and the old server name is kept.
      if (host != null)
         m_server = host.trim();
   }

   /**
    * Returns server where base path of this location resides.
    * 
    * @return server
    */
   public String getServerName()
   {
      return m_server;
   }
}
