package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * PersonalEvent configuration model bean.
 *
 */
public class PersonalEventModel extends ServiceConfigCollabModelBase<PersonalEvent> 
{
  /**
   * Bean name.
   */
  public static final String BEAN_NAME = "viewScope.workplace_personalevent_config_model";
  /**
   * Connection Provider name.
   */
  private String CONNECTION_PROVIDER_NAME = "WebCenterPersonalEventConnectionProvider";

  /**
   * Each call returns this instance field. It is not static and not final.
   */
  @Override
  protected String getConnectionProviderName()
  {
    return CONNECTION_PROVIDER_NAME;
  }

  /**
   * WebCenter Personal Event service identifier.
   */
  private static final String WC_PERSONAL_EVENT_SERVICE_ID =
    "oracle.webcenter.collab.calendar.personal";

  /**
   * Connection MBean property: name.
   */
  private static final String MBEAN_OBJECTNAME_PROP_NAME = "name";
  /**
   * Connection MBean property: Personal Event Adapter Name.
   */
  private static final String MBEAN_PROP_ADAPTERNAME = "AdapterName";
  /**
   * Connection MBean property: ExternalAppId.
   */
  private static final String MBEAN_PROP_EXTERNALAPPID = "ExternalAppId";
  /**
   * Connection MBean property: SiteBaseUrl.
   */
  private static final String MBEAN_PROP_SITEBASEURL = "SiteBaseUrl";
  /**
   * Connection MBean property: WebServiceUrl.
   */
  private static final String MBEAN_PROP_WEBSERVICEURL = "WebServiceUrl";

  /**
   * Connection MBean properties array.
   */
  private static final String[] MBEAN_ATTRS = {
    MBEAN_PROP_ADAPTERNAME, 
    MBEAN_PROP_WEBSERVICEURL, 
    MBEAN_PROP_EXTERNALAPPID, 
    MBEAN_PROP_SITEBASEURL 
  };

  /**
   * WebCenter Personal Event configuration DTO.
   */
  private PersonalEvent mConfigObj;

  /**
   * Constructor.
   */
  public PersonalEventModel() 
  {
    super();
    mConfigObj = new PersonalEvent();
  }

  /**
   * Get WebCenter Personal Event configuration DTO.
   *
   * @return PersonalEvent
   */
  @Override
  public PersonalEvent getConfigObj()
  {
    return mConfigObj;
  }

  /**
   * Set WebCenter Personal Event configuration DTO.
   *
   * @param configObj
   */
  @Override
  public void setConfigObj(PersonalEvent configObj) 
  {
    // A null argument is ignored, so the model always holds a non-null DTO.
    if (configObj != null) 
    {
      mConfigObj = configObj;
    }
  }

  /**
   * Sets the WebCenter Personal Event configuration DTO.
   *
   * @param configObj
   */
  public void setPersonalEvent(PersonalEvent configObj) 
  {
    setConfigObj(configObj);
  }

  //
  // Abstract methods.
  //

  /**
   * Build object instance from configuration data.
   *
   * @param mbsc
   * @param objName
   *
   * @return
   *
   * @throws javax.management.JMException
   * @throws java.io.IOException
   */
  @Override
  protected PersonalEvent getConfigFromMBean(
    MBeanServerConnection mbsc, ObjectName objName) throws JMException, IOException 
  {
    PersonalEvent configObj = new PersonalEvent();

    // The connection name comes from the name key of the MBean object name, not from an attribute.
    configObj.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));

    // getAttributes can return fewer entries than were requested when some attributes cannot be
    // read. Only the returned entries are applied, and missing ones keep the defaults of a new
    // PersonalEvent.
    AttributeList attrList = mbsc.getAttributes(objName, MBEAN_ATTRS);
    Attribute propAttr = null;

    for (int i = 0; i < attrList.size(); ++i) 
    {
      propAttr = (Attribute)attrList.get(i);

      // Entries with a null name or null value are skipped, so the DTO keeps its default for that
      // property. For the adapter name, that default is "MSEx2007".
      if ((propAttr != null) && (propAttr.getName() != null) && (propAttr.getValue() != null)) 
      {
        //
        // Parse configuration properties.
        //
        if (propAttr.getName().equals(MBEAN_PROP_ADAPTERNAME)) 
        {
          // The cast assumes the MBean exposes these attributes as String. Any other type throws
          // ClassCastException.
          configObj.setAdapterName((String)propAttr.getValue());
        } 
        else if (propAttr.getName().equals(MBEAN_PROP_EXTERNALAPPID)) 
        {
          configObj.setExternalAppId( (String) propAttr.getValue() );
        } 
        else if (propAttr.getName().equals(MBEAN_PROP_WEBSERVICEURL)) 
        {
          // SiteBaseUrl is not read from its own attribute. Even though it is requested in
          // MBEAN_ATTRS, no branch handles it, so the site base URL always comes from
          // WebServiceUrl.
          configObj.setWebServiceUrl((String)propAttr.getValue());
          // The site base URL mirrors the web service URL.
          configObj.setSiteBaseUrl((String)propAttr.getValue());

        }
        
      }
    }
    
    // Check if connection is default (set flag).
    configObj.setDefaultConnection(getDefaultConnection(mbsc, configObj));
    
    return configObj;
  }

  /**
   * Set MBean's configuration.
   *
   * @param mbsc
   * @param config
   * @param objName
   *
   * @throws javax.management.JMException
   * @throws java.io.IOException
   */
   @Override
  protected void setMBeanFromConfig(MBeanServerConnection mbsc, 
                                    PersonalEvent config, 
                                    ObjectName objName) throws JMException, IOException 
  {
    // Both SiteBaseUrl and WebServiceUrl are written from getWebServiceUrl. This keeps the two
    // MBean attributes equal, matching how they are read back.
    AttributeList attributes = new AttributeList();
    
    attributes.add(new Attribute(MBEAN_PROP_ADAPTERNAME, config.getAdapterName()));
    attributes.add(new Attribute(MBEAN_PROP_EXTERNALAPPID, config.getExternalAppId()));
    attributes.add(new Attribute(MBEAN_PROP_SITEBASEURL, config.getWebServiceUrl()));
    attributes.add(new Attribute(MBEAN_PROP_WEBSERVICEURL, config.getWebServiceUrl()));
    
    
    // The attributes are written in a single call. Null DTO values are sent as null attribute
    // values.
    mbsc.setAttributes(objName, attributes);
  }

  /**
   * Reset model to default state.
   */
  @Override
  public void reset() 
  {
    super.reset();

    // A new DTO is installed after the base reset, so the defaults of a new PersonalEvent come
    // back.
    setConfigObj(new PersonalEvent());
  }

  /**
   * Returns the WebCenter Service Id.
   *
   * @return
   */
  @Override
  public String getWebCenterServiceId() 
  {
    return WC_PERSONAL_EVENT_SERVICE_ID;
  }

  /**
   * Check that a TCP connection can be opened to the given host and port.
   *
   * @param siteUrl
   * @param port
   *
   * @return
   *
   * @throws java.lang.Exception
   */
  public boolean testConnection(String siteUrl,  int port) throws Exception
  {
    try
    {
      boolean connected;

       connected = false;

      // Waits at most 2000 ms, which is 2 seconds, for the connect to finish. Name resolution
      // happens earlier, in the InetSocketAddress constructor, and that lookup is not bounded by
      // this timeout.
      int timeout = 2000; // in milliseconds
      Socket socket =new Socket();
     InetSocketAddress endPoint = new InetSocketAddress(siteUrl, port);
     
     // When the host cannot be resolved, no connect is attempted and the method returns false.
     if (endPoint.isUnresolved()) {
     }
    
     else
     { 
      // Any failure to connect, whether refused, timed out or otherwise, yields false rather than
      // an exception. The socket is closed in every case, and errors while closing are ignored.
      try
        {
          socket.connect(endPoint, timeout);
          connected = true;
        } catch(Exception exception) {
           connected=false;
        } finally {
           if(socket != null){
               try { socket.close(); } catch(IOException e) {}
           }
        }
     }

      return connected;
    }
    catch (Exception e) 
    {
      // An invalid port outside 0 to 65535 or a null host makes the InetSocketAddress constructor
      // throw IllegalArgumentException, which is turned into false here. So despite the throws
      // clause, this method returns a value instead of throwing.
      return false;
    }
  }

}
