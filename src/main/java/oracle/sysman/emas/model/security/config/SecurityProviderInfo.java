/*
 * Holds the settings describing a security store and its providers as a mutable bean: store name,
 * type and display label, locations, per-store enabled flags, an LDAP path, a root and a domain
 * name. String fields start as "" except the type label, and both lists start empty. List setters
 * keep the caller's reference and list getters return the held list, so changes made through
 * either side show up in this object.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;

public class SecurityProviderInfo
{
   /**
    * Both icon flags start false and are only changed through their setters.
    */
   private boolean bAppLevelIcon = false;
   private boolean bFarmLevelIcon = false;
   private String storeName = "";
   private String storeType = "";
   /**
    * Unlike the other strings this has no initializer, so it reads null until set.
    */
   private String storeTypeLabel;
   /**
    * Starts as an empty list, so the getter returns null only after setAllLocations(null).
    */
   private List<String> allLocations = new ArrayList<String>();
   private boolean idStoreEnabled;
   private boolean pcStoreEnabled;
   private boolean credStoreEnabled;
   //To hold LDAP path
   private String ldapCanonicalPath = "";
   private String jpsRoot = "";
   private String domainName = "";
   
   //To hold list of providers
   private List<String> allProviders = new ArrayList<String>();

   public void setStoreName(String storeName)
   {
      this.storeName = storeName;
   }

   public String getStoreName()
   {
      return storeName;
   }

   public void setStoreType(String storeType)
   {
      this.storeType = storeType;
   }

   public String getStoreType()
   {
      return storeType;
   }

   /**
    * Stores the given reference without copying, so later changes to the caller's list are visible
    * here.
    */
   public void setAllLocations(List<String> location)
   {
      this.allLocations = location;
   }

   public List<String> getAllLocations()
   {
      return allLocations;
   }

   public void setIdStoreEnabled(boolean idStoreEnabled)
   {
      this.idStoreEnabled = idStoreEnabled;
   }

   public boolean isIdStoreEnabled()
   {
      return idStoreEnabled;
   }

   public void setPcStoreEnabled(boolean pcStoreEnabled)
   {
      this.pcStoreEnabled = pcStoreEnabled;
   }

   public boolean isPcStoreEnabled()
   {
      return pcStoreEnabled;
   }

   public void setCredStoreEnabled(boolean credStoreEnabled)
   {
      this.credStoreEnabled = credStoreEnabled;
   }

   public boolean isCredStoreEnabled()
   {
      return credStoreEnabled;
   }

   public void setBAppLevelIcon(boolean bAppLevelIcon)
   {
      this.bAppLevelIcon = bAppLevelIcon;
   }

   public boolean isBAppLevelIcon()
   {
      return bAppLevelIcon;
   }
   
   public void setBFarmLevelIcon(boolean bFarmLevelIcon)
   {
      this.bFarmLevelIcon = bFarmLevelIcon;
   }

   public boolean isBFarmLevelIcon()
   {
      return bFarmLevelIcon;
   }

   public void setLdapCanonicalPath(String ldapCanonicalPath)
   {
      this.ldapCanonicalPath = ldapCanonicalPath;
   }

   public String getLdapCanonicalPath()
   {
      return ldapCanonicalPath;
   }

   public void setJpsRoot(String newJpsRoot)
   {
      jpsRoot=newJpsRoot;
   }

   public String getJpsRoot()
   {
      return jpsRoot;
   }

   public void setDomainName(String newDomainName)
   {
      domainName=newDomainName;
   }

   public String getDomainName()
   {
      return domainName;
   }

   /**
    * Returns the held list itself; adding to it changes this object's providers.
    */
   public List<String> getAllProviders()
   {
      return allProviders;
   }

   public void setAllProviders(List<String> allProviders)
   {
      this.allProviders = allProviders;
   }
   
   public void setStoreTypeLabel(String storeTypeLabel)
   {
      this.storeTypeLabel = storeTypeLabel;
   }
   
   public String getStoreTypeLabel()
   {
      return storeTypeLabel;
   }
}
