/*
 * Backing bean that reads the identity store options from the JPS configuration MBean over a MAS
 * connection, lets a page edit them in memory, and writes them back. initializeData resets the
 * edit state and calls loadData, which splits the options into a flag for the provider option and
 * a list of the other key/value pairs. addNewCustomProperty and removeCustomProperty change only
 * that list, and they record removals in a second list. applyChange then sends the provider
 * choice, every listed property and the pending removals to the MBean, and calls persist last. The
 * server is changed only in applyChange.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;

public class IdstoreConfigAdminBean extends EMJpsASObject
{
  public static final String BEAN_NAME            = "viewScope.emas_model_security_idstoreConfig";
  private static Logger      s_log                =
                                                      Logger.getLogger("oracle.sysman.emas.security",
                                                                       SecurityLogMsg.class.getName());

  private ResourceBundle     rscBundle;
  /**
   * True only when the provider option names the WebLogic LDAP config provider class; applyChange
   * either sets that option or removes it based on this flag.
   */
  private boolean            useWebLogicConfigAuth;
  /**
   * Options other than the provider option; null until loadData finds an options array or a
   * property is added.
   */
  private List<PropertyKeyValuePair> custProperties        ;
  /**
   * Pairs the user removed since the last initializeData; applyChange uses only their keys.
   */
  private List<PropertyKeyValuePair> custPropertiesToRemove;
  /**
   * Row picked on the page for removeCustomProperty; it is cleared after each removal.
   */
  private PropertyKeyValuePair       selectedProperty      ;
  /**
   * Key and value input for addNewCustomProperty; both are reset to empty strings once the pair is
   * added.
   */
  private String                     newProperty;
  private String                     newPropertyValue;

  public IdstoreConfigAdminBean()
  {
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
    
    rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
    
    try
    {
      MBeanServerConnection masConn = getMasConn();
      if(masConn == null)
      {
        LocalizedMessage message =
            new LocalizedMessage("oracle.sysman.emas.rsc.vs.VirtualServerMsg", "MAS_CONNECTION_ERROR");
        EMSystemException e = new EMSystemException(MessageType.ERROR, message, null);
        s_log.severe("EM-01051", e);
        throw e;
      }
      
      // Reset before loadData so that only the freshly read provider option can turn the flag on.
      useWebLogicConfigAuth = false;
      custPropertiesToRemove = new ArrayList<PropertyKeyValuePair>();
      // Cleared so loadData fills the list afresh instead of appending to an earlier load.
      custProperties = null;
      loadData(masConn);
    }
    catch(Exception e)
    {
      // The failure is logged and then rethrown through throwsEMSystemException, using the
      // EM-01051 text from the log bundle.
      s_log.severe("EM-01051", e);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }
  }
  
  /**
   * Nothing is sent when the config object name is not found. Every invoke targets the
   * "idstore.ldap" service instance. Any failure is rethrown as an EMSystemException carrying the
   * cause's message, and the calls made before it are not reverted here.
   */
  public void applyChange()throws EMSystemException
  {
    MBeanServerConnection mbconn = getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, getTargetName(), getTargetType());
    if(objName != null)
    {
      try
      {
        // With the flag off the provider option is removed; with it on the option is set to the
        // WebLogic provider class.
        if(!useWebLogicConfigAuth)
        {
          mbconn.invoke(objName, "removeServiceInstanceProperty", new Object[] { "idstore.ldap", "idstore.config.provider" },
                        new String[] {"java.lang.String", "java.lang.String"});
        }
        else
        {
          mbconn.invoke(objName, "updateServiceInstanceProperty", new Object[] { "idstore.ldap",
                        "idstore.config.provider",
                        "oracle.security.jps.wls.internal.idstore.WlsLdapIdStoreConfigProvider"},
                        new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
        }
        // Every listed pair is sent as an update whether it changed or not; a null list sends
        // nothing.
        if(custProperties != null)
        {
          for(int i=0; i<custProperties.size(); i++)
          {
            mbconn.invoke(objName, "updateServiceInstanceProperty", new Object[] { "idstore.ldap",
                          custProperties.get(i).getKey(),
                          custProperties.get(i).getValue()},
                          new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
          }
        }
        // Removals run after the updates, and a key that was removed and then added again is
        // skipped so it stays on the server; custPropertiesToRemove is only created in
        // initializeData, so this loop needs that method to have run first.
        for(int i=0; i<custPropertiesToRemove.size(); i++)
        {
          // Example: the user removes "k" and then adds "k" again, so containsPropKey("k") is true
          // and no remove call is made; the update loop has already written the new value.
          if(containsPropKey(custPropertiesToRemove.get(i).getKey()))
            continue;
          mbconn.invoke(objName, "removeServiceInstanceProperty", new Object[] { "idstore.ldap",
                        custPropertiesToRemove.get(i).getKey()},
                        new String[] {"java.lang.String", "java.lang.String"});
        }
        // persist runs after all updates and removals, and only when the config object was found.
        mbconn.invoke(objName, "persist", new Object[] {}, new String[] {});
      }
      catch(Exception e)
      {
        LocalizedMessage message = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, message, null);
      }
    }
  }

  /**
   * Reads the identity store options of the default context into custProperties and sets
   * useWebLogicConfigAuth from the provider option. Any exception is reported as an
   * EMSystemException, so a failed read is not taken as a complete configuration.
   */
  public void loadData(MBeanServerConnection mbconn) throws EMSystemException 
  {
    try
    {
      ObjectName jpsConfigObj = 
        JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, getTargetName(), getTargetType());
      if (jpsConfigObj != null)
      {
        SecurityProviderInfo farm_pc = null;
        CompositeData srvInst = null;
        String defContext = null;

        CompositeData defaultCtx = (CompositeData)
          JMXUtil.getAttributeValue(mbconn, jpsConfigObj, "DefaultContext");
        // A null DefaultContext leaves defContext null, and getServiceConfig is then called with a
        // null context name.
        if (defaultCtx != null)
          defContext = (String)defaultCtx.get("name");

        // The IDENTITY_STORE service returns a composite whose "props" item holds an "options"
        // array of Key/Value composites.
        srvInst = (CompositeData)
          mbconn.invoke(jpsConfigObj, "getServiceConfig",
              new Object[]{defContext, "IDENTITY_STORE"},
              new String[] {"java.lang.String", "java.lang.String"});

        if (srvInst != null) {
          // collect the identity store options as custom properties
          CompositeData props = (CompositeData)srvInst.get("props");
          if (props != null)
          {
            CompositeData [] opts =
              (CompositeData [])props.get("options");
            if (opts != null)
            {
              // Existing entries are kept and new ones appended; initializeData clears the list
              // before each load.
              if(custProperties == null)
                custProperties = new ArrayList<PropertyKeyValuePair>();
              for (CompositeData opt:opts)
              {
                String key = (String)opt.get("Key");
                // An option with a null key or a null value is skipped entirely.
                if (key == null)
                  continue;
                String val = (String)opt.get("Value");
                if (val == null)
                  continue;
                // The provider option never enters custProperties. Example: options
                // {idstore.config.provider=the WebLogic class, k=v} give flag true and a list
                // holding only k=v. Any other provider value is dropped.
                if(key.equals("idstore.config.provider"))
                {
                  if(val.equals("oracle.security.jps.wls.internal.idstore.WlsLdapIdStoreConfigProvider"))
                    useWebLogicConfigAuth = true;
                }
                else
                {
                  PropertyKeyValuePair lv = new PropertyKeyValuePair();
                  lv.setKey(key);
                  lv.setValue(val);
                  custProperties.add(lv);
                }
              }
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null);
    }
  }
  
  /**
   * A null or empty key adds nothing. The key is checked before it is trimmed, so a key of only
   * spaces is added as an empty key. The value is stored as given. Duplicate keys are not checked,
   * so applyChange sends both entries.
   */
  public void addNewCustomProperty()
  {
    if(this.newProperty == null || this.newProperty.equals(""))
      return;
    if(this.custProperties == null)
      custProperties = new ArrayList<PropertyKeyValuePair>();
    PropertyKeyValuePair lvp = new PropertyKeyValuePair();
    lvp.setKey(this.newProperty.trim());
    lvp.setValue(newPropertyValue);
    custProperties.add(lvp);
    this.newProperty = "";
    this.newPropertyValue = "";
  }
  
  /**
   * Linear, case-sensitive search on the key; returns false when the list is null. applyChange
   * uses it to skip removals of keys that were added again.
   */
  public boolean containsPropKey(String keyName)
  {
    if(custProperties == null)
      return false;
    for(PropertyKeyValuePair lvp: custProperties)
    {
      if(lvp.getKey().equals(keyName))
        return true;
    }
    return false;
  }
  
  /**
   * The selected pair is copied into custPropertiesToRemove before it leaves custProperties, so
   * applyChange can still name its key. This needs initializeData to have created the removal
   * list. It does nothing when no row is selected.
   */
  public void removeCustomProperty()
  {
    if(this.selectedProperty == null)
      return;
    PropertyKeyValuePair lvp = new PropertyKeyValuePair();
    lvp.setKey(this.selectedProperty.getKey());
    lvp.setValue(this.selectedProperty.getValue());
    custPropertiesToRemove.add(lvp);
    removePropFromList(custProperties, selectedProperty);
    selectedProperty = null;
  }
  
  /**
   * Removes the first entry whose key equals pkv's key. Matching by key rather than by identity
   * still finds the entry when pkv is a copy. When no key matches, list.remove is called with
   * null.
   */
  private void removePropFromList(List<PropertyKeyValuePair> list, PropertyKeyValuePair pkv)
  {
    PropertyKeyValuePair ret = null;
    for(PropertyKeyValuePair item: list)
    {
      if(item.getKey().equals(pkv.getKey()))
      {
        ret = item;
        break;
      }
    }
    list.remove(ret);
  }

  public void setUseWebLogicConfigAuth(boolean useWebLogicConfigAuth)
  {
    this.useWebLogicConfigAuth = useWebLogicConfigAuth;
  }

  public boolean isUseWebLogicConfigAuth()
  {
    return useWebLogicConfigAuth;
  }

  public void setCustProperties(List<PropertyKeyValuePair> custProperties)
  {
    this.custProperties = custProperties;
  }

  public List<PropertyKeyValuePair> getCustProperties()
  {
    return custProperties;
  }

  public void setSelectedProperty(PropertyKeyValuePair selectedProperty)
  {
    this.selectedProperty = selectedProperty;
  }

  public PropertyKeyValuePair getSelectedProperty()
  {
    return selectedProperty;
  }

  public void setNewProperty(String newProperty)
  {
    this.newProperty = newProperty;
  }

  public String getNewProperty()
  {
    return newProperty;
  }

  public void setNewPropertyValue(String newPropertyValue)
  {
    this.newPropertyValue = newPropertyValue;
  }

  public String getNewPropertyValue()
  {
    return newPropertyValue;
  }
}
