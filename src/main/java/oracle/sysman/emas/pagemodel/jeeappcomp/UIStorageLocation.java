/*
 * Holds the display values of one storage location for a selection table: name, path URI,
 * localized status, host and storage type, plus an optional credential reference and the
 * underlying location object.
 */
package oracle.sysman.emas.pagemodel.jeeappcomp;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class UIStorageLocation
{
   String            m_host = null;
   String            m_name = null;
   String            m_uri = null;
   String            m_status;
   StoragePluginType m_stype;
   EMCredentialReference m_credRef;
   
   /**
    * Not set by any constructor; it stays null until setStorageLocation is called.
    */
   StorageLocation   m_sLoc = null;
   
   public UIStorageLocation(String name, String uri, String status, StoragePluginType stype)
   {
      // Leaves host and credential reference null, for locations that have neither.
      this(name, uri, status, null, null, stype);
   }
   
   public UIStorageLocation(String name, String uri, String status, String host,
         EMCredentialReference credRef, StoragePluginType stype)
   {
      m_name = name;
      m_uri = uri;
      m_status = status;
      m_host = host;
      m_stype = stype;
      m_credRef = credRef;
   }
   
   public String getName()
   {
      return m_name;
   }
   
   public String getHostName()
   {
      return m_host;
   }
   
   public String getPathURI()
   {
      return m_uri;
   }
   
   public String getStatus()
   {
      return m_status;
   }

   public StoragePluginType getStorageType()
   {
      return m_stype;
   }
   
   public EMCredentialReference getCredentialReference()
   {
      return m_credRef;
   }
   
   /**
    * Besides the location object, the credential reference is the only value that can change after
    * construction.
    */
   public void setCredentialReference(EMCredentialReference credRef)
   {
      m_credRef = credRef;
   }
   
   public void setStorageLocation(StorageLocation sl)
   {
      m_sLoc = sl;
   }
   
   public StorageLocation getStorageLocation()
   {
      return m_sLoc;
   }
}
