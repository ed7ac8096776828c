/*
 * Moves one RTC connection between an RTCConfig and a JMX MBean by filling the hooks of
 * ServiceConfigCollabModelBase. getConfigFromMBean reads the attributes in one batch and picks
 * them by position, then probes the pool name and user domain separately. setMBeanFromConfig
 * writes a batch of attributes and then the property list. Pool name and user domain may exist
 * either as real MBean attributes or only as entries in the generic Properties list, so both
 * directions try getAttribute first and fall back on failure. The held config lives in mConfigObj,
 * and testConnection is an independent TCP reachability check.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

/**
 * Model for a single Real Time Collaboration connection, loaded from and saved to an MBean.
 */
public class RTCModel extends ServiceConfigCollabModelBase<RTCConfig>
{
  public static final String    BEAN_NAME                                    = "viewScope.workplace_rtc_config_model";

  private static final String   CONNECTION_PROVIDER_NAME                     = "RtcConnectionProvider";
  /**
   * The key property of the MBean ObjectName that supplies the connection name.
   */
  private static String         MBEAN_OBJECTNAME_PROP_NAME                   = "name";
  private static final String   MBEAN_PROP_ADAPTERNAME                       = "AdapterName";
  private static final String   MBEAN_PROP_BASECONNECTIONURL                 = "BaseConnectionURL";

  private static final String   MBEAN_PROP_EXTERNALAPPID                     = "ExternalAppId";
  private static final String   MBEAN_PROP_DOMAIN                            = "Domain";
  private static final String   MBEAN_PROP_CONNTIMEOUT                       = "ConnectionTimeOut";
  private static final String   MBEAN_PROP_PROPERTIES                        = "Properties";
  private static final String   MBEAN_PROP_LCS_POOL_NAME                     = "PoolName";
  private static final String   MBEAN_PROP_AUTHMETHOD                        = "AuthMethod";
  private static final String   MBEAN_PROP_POLICYURI                         = "PolicyURI";
  private static final String   MBEAN_PROP_USER_DOMAIN                       = "UserDomain";
  private static final String   MBEAN_PROP_ADMIN_USER                        = "AdminUser";
  private static final String   MBEAN_PROP_ADMIN_PASSWORD                    = "AdminPassword";
  private static final String   MBEAN_PROP_RECIPIENT_KEY                     = "RecipientKeyAlias";

  /**
   * These lower-case keys are removed from the security property list both when it is read and
   * when it is written.
   */
  private static final String   ADDITIONAL_PROPERTIES_USER_DOMAIN            = "userDomain";
  private static final String   ADDITIONAL_PROPERTIES_POOL_NAME              = "poolName";
  private static final String   ADDITIONAL_PROPERTIES_POLICY_URI             = "policyURI";
  /**
   * This order fixes positions in the returned AttributeList, and the INDEX_ constants below must
   * match it. AdminPassword is not listed, so reads never load the password.
   */
  private static final String[] MBEAN_ATTRS              = { MBEAN_PROP_ADAPTERNAME, MBEAN_PROP_BASECONNECTIONURL,
    MBEAN_PROP_EXTERNALAPPID, MBEAN_PROP_DOMAIN, MBEAN_PROP_CONNTIMEOUT, MBEAN_PROP_PROPERTIES, MBEAN_PROP_POLICYURI, MBEAN_PROP_LCS_POOL_NAME,
    MBEAN_PROP_USER_DOMAIN, MBEAN_PROP_ADMIN_USER, MBEAN_PROP_RECIPIENT_KEY  };

  /**
   * For example, MBEAN_ATTRS[6] is PolicyURI, which matches INDEX_PROP_POLICYURI. This relies on
   * every listed attribute coming back, because getAttributes omits attributes it cannot read and
   * later positions would then shift.
   */
  private static final int      INDEX_PROP_ADAPTERNAME                       = 0;
  private static final int      INDEX_PROP_BASECONNECTIONPOOL                = 1;
  private static final int      INDEX_PROP_EXTERNALAPPID                     = 2;
  private static final int      INDEX_PROP_DOMAIN                            = 3;
  private static final int      INDEX_PROP_CONNTIMEOUT                       = 4;
  private static final int      INDEX_PROP_PROPERTIES                        = 5;
  private static final int      INDEX_PROP_POLICYURI                         = 6;
  private static final int      INDEX_PROP_LCS_POOL_NAME                     = 7;
  private static final int      INDEX_PROP_USER_DOMAIN                       = 8;
  private static final int      INDEX_PROP_ADMIN_USER                        = 9;
  private static final int      INDEX_PROP_RECIPIENT_KEY                     = 10;

  @Override
  public RTCConfig getConfigObj()
  {
    return mConfigObj;
  }

  /**
   * A null argument is ignored and the current object is kept, so setRTCConfig(null) also changes
   * nothing.
   */
  @Override
  public void setConfigObj(RTCConfig configObj)
  {
    if (configObj != null)
    {
      mConfigObj = configObj;
    }
  }
  
  public void setRTCConfig(RTCConfig configObj)
  {
    setConfigObj(configObj);
  }
  
  
  /**
   * Starts non-null, and setConfigObj keeps it that way.
   */
  private RTCConfig mConfigObj                   = new RTCConfig();

  private static final String WC_RTC_SERVICE_ID  = "oracle.webcenter.collab.rtc";

  @Override
  protected String getConnectionProviderName()
  {
    return CONNECTION_PROVIDER_NAME;
  }

  /**
   * Collects the attributes common to all adapters first, then the conditional ones. Any
   * addProperty fallbacks run immediately, before the single setAttributes call, and
   * writeProperties runs last.
   */
  @Override
  protected void setMBeanFromConfig(MBeanServerConnection mbsc, RTCConfig config, ObjectName objName) throws JMException, IOException
  {
    AttributeList attributes = new AttributeList();

    attributes.add(new Attribute(MBEAN_PROP_ADAPTERNAME, config.getAdapterName()));
    attributes.add(new Attribute(MBEAN_PROP_BASECONNECTIONURL, config.getBaseConnectionURL()));
    attributes.add(new Attribute(MBEAN_PROP_DOMAIN, config.getDomain()));
    attributes.add(new Attribute(MBEAN_PROP_CONNTIMEOUT, config.getConnectionTimeout()));
    attributes.add(new Attribute(MBEAN_PROP_POLICYURI, config.getPolicyURI()));

    if (config.getIsAdapterBeehive())
    {
      attributes.add(new Attribute(MBEAN_PROP_ADMIN_USER, config.getAdminUserName()));
      // The password is written only when it is flagged as changed, so the held value does not
      // overwrite the stored one otherwise.
      if (config.isAdminPasswordChanged())
      {
        attributes.add(new Attribute(MBEAN_PROP_ADMIN_PASSWORD,  config.getAdminPassword()));
      }
      attributes.add(new Attribute(MBEAN_PROP_RECIPIENT_KEY, config.getRecipientAlias()));
    }

   //No external app ID for non-OCS adapters that don't use the external app authentication method
    if (!config.getIsAdapterLCSorOCS() && !config.getAuthMethod())
    {
    	attributes.add(new Attribute(MBEAN_PROP_EXTERNALAPPID,  null));
    }
    else
    {
    	// Reached by every LCS/OCS adapter and by any adapter using the external app method. The
    	// ID is written even when it is null or empty.
    	attributes.add(new Attribute(MBEAN_PROP_EXTERNALAPPID,  config.getExternalAppId()));
    }
    	  

    // An empty or null pool name writes nothing, leaving the MBean value unchanged.
    if (config.getIsAdapterLCSorOCS() && (config.getLcsPoolName() != null && config.getLcsPoolName().length() > 0))
    {
    	try
    	{
    		// A failure here, for example when the MBean lacks the pool name attribute,
    		// drives the fallback below.
    		mbsc.getAttribute(objName, MBEAN_PROP_LCS_POOL_NAME);
    		// The attribute exists, so the value joins the batch written by setAttributes.
    		attributes.add(new Attribute(MBEAN_PROP_LCS_POOL_NAME, config.getLcsPoolName()));
    	}
    	catch (Exception ex)
    	{
    		// The fallback stores the pool name as a named property through the MBean's
    		// addProperty operation, with a two-string signature built from stringClass.
    		mbsc.invoke(objName, "addProperty", new Object[] { MBEAN_PROP_LCS_POOL_NAME, config.getLcsPoolName()}, new String[] { stringClass, stringClass });
    	}
    }


    // Same probe-and-fallback pattern as the pool name, but only for the default adapter and a
    // non-empty user domain.
    if (config.getIsAdapterOCS() && (config.getUserDomain() != null && config.getUserDomain().length() > 0))
    {
      try
      {
        mbsc.getAttribute(objName, MBEAN_PROP_USER_DOMAIN);
        attributes.add(new Attribute(MBEAN_PROP_USER_DOMAIN, config.getUserDomain()));
      }
      catch (Exception ex)
      {
        mbsc.invoke(objName, "addProperty", new Object[] { MBEAN_PROP_USER_DOMAIN, config.getUserDomain() }, new String[] { stringClass, stringClass });
      }
    }

    // write to the MBean
    mbsc.setAttributes(objName, attributes);

    // now set our properties
    writeProperties(config.getSecurityProperty(), mbsc, objName);

  }

  
  /**
   * Edits the caller's list in place, so after a save the config's own list no longer holds these
   * entries. It drops null items, items with null keys, and the three lower-case keys. Matching is
   * case-sensitive, so "poolName" is removed but "PoolName" is kept.
   */
  @Override
  protected void writeProperties(List<KeyValueHolder> securityProperty, MBeanServerConnection mbsc, ObjectName objName) throws JMException, IOException
  {
    Iterator<KeyValueHolder> it = securityProperty.iterator();

    while (it.hasNext())
    {
      KeyValueHolder item = it.next();

      // empty entries and the additional properties are dropped
      if (item == null || item.getKeyName() == null || item.getKeyName().equals(ADDITIONAL_PROPERTIES_USER_DOMAIN) || (item.getKeyName().equals(ADDITIONAL_PROPERTIES_POOL_NAME) || (item.getKeyName().equals(ADDITIONAL_PROPERTIES_POLICY_URI))))
      {
        it.remove();
      }
    }

    // Only the remaining entries are handed to the base class.
    super.writeProperties(securityProperty, mbsc, objName);
  }

 
  @Override
  protected RTCConfig getConfigFromMBean(MBeanServerConnection mbsc, ObjectName objName) throws JMException, IOException
  {
    RTCConfig config = new RTCConfig();

    // For example, an ObjectName with the key property name=myConn gives the connection name
    // myConn.
    config.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));

    // get attribute list from MBean
    AttributeList attrList = mbsc.getAttributes(objName, MBEAN_ATTRS);

    // Adapter Name
    Attribute propAttr = (Attribute) attrList.get(INDEX_PROP_ADAPTERNAME);
    String propValue = (String) propAttr.getValue();
    // Set first because the adapter-type tests further down depend on it.
    config.setAdapterName(propValue);

    // Base Connection URL
    propAttr = (Attribute) attrList.get(INDEX_PROP_BASECONNECTIONPOOL);
    propValue = (String) propAttr.getValue();
    config.setBaseConnectionURL(propValue);

    // Domain
    propAttr = (Attribute) attrList.get(INDEX_PROP_DOMAIN);
    propValue = (String) propAttr.getValue();
    config.setDomain(propValue);

    // Connection Timeout
    propAttr = (Attribute) attrList.get(INDEX_PROP_CONNTIMEOUT);
    Integer propValueInt = (Integer) propAttr.getValue();
    // A missing timeout leaves DEFAULT_VALUE (-1) in the config.
    if (propValueInt != null)
    {
      config.setConnectionTimeout(propValueInt);
    }

    //External App Id
    propAttr = (Attribute) attrList.get(INDEX_PROP_EXTERNALAPPID);
    propValue = (String) propAttr.getValue();

    config.setExternalAppId(propValue);
   

    // Authentication method (non-OCS only)
    if (!config.getIsAdapterLCSorOCS() && (propValue == null || propValue.equals("")))
    {     
        config.setAuthMethod(false);
    }

    
    // Properties
    propAttr = (Attribute) attrList.get(INDEX_PROP_PROPERTIES);


    CompositeData[] serviceProps = (CompositeData[]) propAttr.getValue();
    List<KeyValueHolder> securityPropList = config.getSecurityProperty();

    // Fills the config's own list and strips the three lower-case keys.
    readProperties(serviceProps, securityPropList);
    // policy uri
      propAttr = (Attribute) attrList.get(INDEX_PROP_POLICYURI);
      propValue = (String) propAttr.getValue();
      // Overwrites the default policy URI with the MBean value, even when that value is null.
      config.setPolicyURI(propValue);


    // Beehive properties
    if (config.getIsAdapterBeehive())
    {
    	
      propAttr = (Attribute) attrList.get(INDEX_PROP_ADMIN_USER);
      propValue = (String) propAttr.getValue();
      config.setAdminUserName(propValue);
      propAttr = (Attribute) attrList.get(INDEX_PROP_RECIPIENT_KEY);
      propValue = (String) propAttr.getValue();
      if (propValue != null && !propValue.isEmpty())
      config.setRecipientAlias(propValue);

    }

    // LCS pool name
      if (config.getIsAdapterLCSorOCS())
      {
        // First tries the PoolName attribute. On any exception it takes the first "PoolName" entry
        // from the property list instead and removes it. For example, [A, PoolName=p1, B] gives
        // pool name p1 and leaves [A, B].
        try
        {
          propValue = (String) mbsc.getAttribute(objName, MBEAN_PROP_LCS_POOL_NAME);
          config.setLcsPoolName(propValue);
        }
        catch (Exception ex)
        {
        	int indx = -1;
        	int pos = 0;
          for (KeyValueHolder prop : securityPropList)
          {
            if (MBEAN_PROP_LCS_POOL_NAME.equals(prop.getKeyName()))
            {
            	indx = pos;
              config.setLcsPoolName(prop.getActualKeyValue());
              break;
            }
            pos++;
          }
          // The removal happens after the for-each loop, because removing during the iteration
          // would throw ConcurrentModificationException.
          if (indx > -1)
        	  securityPropList.remove(indx);
        }
      }

      
   
    // OCS 2007 User Domain
    if (config.getIsAdapterOCS())
    {
      // Same fallback as the pool name, keyed on "UserDomain", and only for the default adapter.
      try
      {
        propValue = (String) mbsc.getAttribute(objName, MBEAN_PROP_USER_DOMAIN);
        config.setUserDomain(propValue);
      }
      catch (Exception ex)
      {
      	int indx = -1;
      	int pos = 0;
        for (KeyValueHolder prop : securityPropList)
        {
          if (MBEAN_PROP_USER_DOMAIN.equals(prop.getKeyName()))
          {
          	indx = pos;
            config.setUserDomain(prop.getActualKeyValue());
            break;
          }
          pos++;
        }
        if (indx > -1)
      	  securityPropList.remove(indx);
      }
    }
    // Computed last, once every field of the config has been filled.
    config.setDefaultConnection(getDefaultConnection(mbsc, config));
    return config;
  }

  /**
   * Assumes every entry the base class adds has a non-null key name, since each key is compared
   * without a null check.
   */
  @Override
  protected void readProperties(CompositeData[] rawSecurityProps, List<KeyValueHolder> securityPropList)
  {
    super.readProperties(rawSecurityProps, securityPropList);
    Iterator<KeyValueHolder> it = securityPropList.iterator();

    while (it.hasNext())
    {
      KeyValueHolder item = it.next();
      if (item.getKeyName().equals(ADDITIONAL_PROPERTIES_USER_DOMAIN)  || (item.getKeyName().equals(ADDITIONAL_PROPERTIES_POOL_NAME) || (item.getKeyName().equals(ADDITIONAL_PROPERTIES_POLICY_URI))))
      {
        it.remove();
      }
    }

  }

  @Override
  public void reset()
  {
    super.reset();
    // Replaces the held config with a fresh one, so all fields return to their initial defaults.
    setConfigObj(new RTCConfig());
    }

  @Override
  public String getWebCenterServiceId()
  {
    return WC_RTC_SERVICE_ID;
  }
  

 
    /**
     * Returns true only if a TCP connect to host:port completes within 2000 ms. An unresolvable
     * host, a refused or timed-out connection, and a port outside 0–65535 all give false.
     */
    public boolean testConnection(String host, int port) throws Exception
    {
                 
     Socket socket = null;

    try 
    {
        
       // timeout for the connection in ms
        int timeout = 2000; 
    
        socket = new Socket();
        // If the connection is not made, its timeout will be the specified timeout milliseconds
        InetSocketAddress endPoint  = new InetSocketAddress(host, port);
        // InetSocketAddress tries a name lookup on construction, and isUnresolved reports whether
        // that lookup failed.
        if ( !endPoint.isUnresolved() ) {        
          try
          {
            socket.connect( endPoint, timeout);
            return true;
          }  catch (Exception e) 
          { 
            return false; 
          
          }
          
          finally 
          {
          
            // Runs after the return value is chosen, so the socket is closed on both success and
            // failure. Errors while closing are ignored.
            if (socket != null) 
              try 
              { 
                socket.close(); 
              }
              catch (IOException e) 
              {
              }
          }
        }
        return false;
        
      } catch (Exception e) { return false;}
    }
}
