/*
 * Binds the Community Event connection MBeans to a CommunityEventConfig. getConfigFromMBean reads
 * five attributes in one call and builds a config from them, and setMBeanFromConfig writes the
 * same five back in one call. The base class drives these hooks and supplies the provider name and
 * the default-connection check. The model keeps one current config, which is never null.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
   * CommunityEventModel - represents or models the Community Event service
   *  configuration data
   *
   */

public class CommunityEventModel extends
                                      ServiceConfigCollabModelBase<CommunityEventConfig> {
  public static final String BEAN_NAME = 
    "viewScope.workplace_communityevent_config_model";

  /**
   * The base class reads this through getConnectionProviderName.
   */
  private String CONNECTION_PROVIDER_NAME =
    "WebCenterCommunityEventConnectionProvider";

  /* The object name property in the MBeans */
  private static final String MBEAN_OBJECTNAME_PROP_NAME = "name";

  /* Attribute name constants corresponding to the ones in the MBeans */
  private static final String MBEAN_PROP_ADAPTERNAME = "AdapterName";

  private static final String MBEAN_PROP_CACHEEXPIRATIONTIMEINMIN = 
    "CacheExpirationTimeInMin";

  private static final String MBEAN_PROP_CONNECTIONTIMEOUTINSEC = 
    "ConnectionTimeoutInSec";

  private static final String MBEAN_PROP_SITEBASEURL = "SiteBaseUrl";
  
  private static final String MBEAN_PROP_WEBSERVICEURL = "WebServiceUrl";

  /**
   * Returned by getWebCenterServiceId.
   */
  private static final String WC_COMMUNITY_EVENT_SERVICE_ID = 
    "oracle.webcenter.collab.calendar.community";

  /* Array of attributes corresponding to the data that needs to be retrieved in the MBeans */
  private static final String[] MBEAN_ATTRS = 
    { MBEAN_PROP_ADAPTERNAME, MBEAN_PROP_WEBSERVICEURL,
      MBEAN_PROP_CACHEEXPIRATIONTIMEINMIN, MBEAN_PROP_CONNECTIONTIMEOUTINSEC,
      
      MBEAN_PROP_SITEBASEURL, };

  /* Constants related to the above Mbean properties in attribute list */
  private static final int INDEX_PROP_ADAPTERNAME = 0;

  /**
   * Each index is a position in MBEAN_ATTRS (adapter 0, web service URL 1, cache expiration 2,
   * timeout 3, site base URL 4); reordering the array without these indices mismatches the fields.
   */
  private static final int INDEX_PROP_WEBSERVICEURL = 1;
  
  private static final int INDEX_PROP_CACHEEXIRATION = 2;

  private static final int INDEX_PROP_CONNECTIONTIMEOUT = 3;

  private static final int INDEX_PROP_SITEBASEURL = 4;

  /**
   * Never null, because setConfigObj ignores null and reset installs a fresh config.
   */
  private CommunityEventConfig mConfigObj = new CommunityEventConfig();

			

  public CommunityEventConfig getConfigObj() {
    return mConfigObj;
  }

  /**
   * Passing null keeps the current config instead of clearing it.
   */
  public void setConfigObj(CommunityEventConfig configObj) {
    if (configObj != null) {
      mConfigObj = configObj;
    }
  }

  public void setCommunityEventConfig(CommunityEventConfig configObj) {
    setConfigObj(configObj);
  }

  protected String getConnectionProviderName() {
    return CONNECTION_PROVIDER_NAME;
  }

  /**
   * The connection name comes from the object name's "name" key, and ConfigDTOBase trims it.
   */
  protected CommunityEventConfig getConfigFromMBean(MBeanServerConnection mbsc,
                                               ObjectName objName) throws JMException,
                                                                          IOException {
    CommunityEventConfig configObj = new CommunityEventConfig();
    configObj.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));
    // A single getAttributes call fetches all five values, and each is read by its fixed index and
    // cast to String.
    AttributeList attrList = mbsc.getAttributes(objName, MBEAN_ATTRS);
    // Get the first property - adapter name
    Attribute propAttr = (Attribute)attrList.get(INDEX_PROP_ADAPTERNAME);
    String propValue = (String)propAttr.getValue();
    configObj.setAdapterName(propValue);

    propAttr = (Attribute)attrList.get(INDEX_PROP_CACHEEXIRATION);
    propValue = (String)propAttr.getValue();
    configObj.setCacheExpirationTimeInMin(propValue);

    propAttr = (Attribute)attrList.get(INDEX_PROP_CONNECTIONTIMEOUT);
    propValue = (String)propAttr.getValue();
    configObj.setConnectionTimeoutInSec(propValue);

    propAttr = (Attribute)attrList.get(INDEX_PROP_SITEBASEURL);
    propValue = (String)propAttr.getValue();
    configObj.setSiteBaseUrl(propValue);
    
    // Fetch the Webservice URL property
    propAttr = (Attribute)attrList.get(INDEX_PROP_WEBSERVICEURL);
    propValue = (String)propAttr.getValue();
    // After the five fields are set, the base class decides whether this connection is the
    // default, using the filled config.
    configObj.setWebServiceUrl(propValue);
    
    // Call the ancestor's implementation to get the default connection.
    configObj.setDefaultConnection(getDefaultConnection(mbsc, configObj));

    return configObj;
  }

  protected void setMBeanFromConfig(MBeanServerConnection mbsc,
                                    CommunityEventConfig configObj,
                                    ObjectName objName) throws JMException,
                                                               IOException {
    // Populate an attribute list with the configurable properties.
    AttributeList attributes = new AttributeList();
    // Only these five settings are written; the connection name and the default flag are not.
    attributes.add(new Attribute(MBEAN_PROP_ADAPTERNAME,
                                 configObj.getAdapterName()));
    attributes.add(new Attribute(MBEAN_PROP_CACHEEXPIRATIONTIMEINMIN,
                                 configObj.getCacheExpirationTimeInMin()));
    attributes.add(new Attribute(MBEAN_PROP_CONNECTIONTIMEOUTINSEC,
                                 configObj.getConnectionTimeoutInSec()));
    attributes.add(new Attribute(MBEAN_PROP_SITEBASEURL,
                                 configObj.getSiteBaseUrl()));
    attributes.add(new Attribute(MBEAN_PROP_WEBSERVICEURL,
                                 configObj.getWebServiceUrl()));

    // The attribute names match those in MBEAN_ATTRS, so a value read and then written back goes
    // to the same MBean attribute.
    mbsc.setAttributes(objName, attributes);
    
  }

  /**
   * Extends base implementation
   */
  public void reset() {
    // After the base reset, the config is replaced, so the adapter name returns to "DB" and all
    // other fields become null.
    super.reset();
    setConfigObj(new CommunityEventConfig());
  }

  public String getWebCenterServiceId() {
    return WC_COMMUNITY_EVENT_SERVICE_ID;
  }
}
