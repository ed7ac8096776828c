/*
 * Holds the settings read for one store: text fields set one by one through setters, a configured
 * flag, and an ordered map of provider options that addOption fills and getOptions hands out.
 * Nothing is checked or derived here; each getter returns what its setter last stored, and every
 * text field stays null until it is set.
 */
package oracle.sysman.emas.model.security;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The service instance and provider of a security store (identity, policy or credential store) as the domain's JPS configuration holds it.
 */
public class StoreProviderInfo
{
   private String location;
   private String serviceInstanceName;
   private String store_purpose;
   private String providerName;
   private String providerDescription;
   private String providerClass;
   private String storeType;
   private String providerType;
   private String realmName;
   private String ldapUrl;
   private String scope;
   /**
    * Starts false and changes only through setConfigured.
    */
   private boolean configured;
   /**
    * A LinkedHashMap, so options come back in the order their keys were first added; adding an
    * existing key again replaces its value but keeps its place.
    */
   private Map<String, String> options = new LinkedHashMap<String, String>();

   public void setLocation(String location)
   {
      this.location = location;
   }

   public String getLocation()
   {
      return location;
   }

   public void setServiceInstanceName(String serviceInstanceName)
   {
      this.serviceInstanceName = serviceInstanceName;
   }

   public String getServiceInstanceName()
   {
      return serviceInstanceName;
   }

   /**
    * The accessor names keep the field's underscore, so bean property binding sees this property
    * as store_purpose.
    */
   public void setStore_purpose(String store_purpose)
   {
      this.store_purpose = store_purpose;
   }

   public String getStore_purpose()
   {
      return store_purpose;
   }

   public void setProviderName(String providerName)
   {
      this.providerName = providerName;
   }

   public String getProviderName()
   {
      return providerName;
   }

   public void setProviderDescription(String providerDescription)
   {
      this.providerDescription = providerDescription;
   }

   public String getProviderDescription()
   {
      return providerDescription;
   }

   public void setProviderClass(String providerClass)
   {
      this.providerClass = providerClass;
   }

   public String getProviderClass()
   {
      return providerClass;
   }

   public void setStoreType(String storeType)
   {
      this.storeType = storeType;
   }

   public String getStoreType()
   {
      return storeType;
   }

   public void setProviderType(String providerType)
   {
      this.providerType = providerType;
   }

   public String getProviderType()
   {
      return providerType;
   }

   public void setRealmName(String realmName)
   {
      this.realmName = realmName;
   }

   public String getRealmName()
   {
      return realmName;
   }

   public void setLdapUrl(String ldapUrl)
   {
      this.ldapUrl = ldapUrl;
   }

   public String getLdapUrl()
   {
      return ldapUrl;
   }

   public void setScope(String scope)
   {
      this.scope = scope;
   }

   public String getScope()
   {
      return scope;
   }

   public void setConfigured(boolean configured)
   {
      this.configured = configured;
   }

   public boolean isConfigured()
   {
      return configured;
   }

   /** Adds one of the provider's options (property name and value). */
   public void addOption(String key, String value)
   {
      options.put(key, value);
   }

   public Map<String, String> getOptions()
   {
      // Returns the live map rather than a copy, so changes a caller makes to it show up here and
      // in every later call.
      return options;
   }

}
