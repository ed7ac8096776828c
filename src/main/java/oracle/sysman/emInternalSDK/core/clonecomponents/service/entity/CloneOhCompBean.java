package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * CloneOhComp<br> 
 * Simple Bean (value object) which contains attributes related to clone oracle home components  
 *     
 * 
 */
public class CloneOhCompBean
{

  /**
   * Location of Oracle Home
   */
  protected String  oracleHomeLocation;

  /**
   * OUI Home Name
   */
  protected String  oracleHomeName;

  /**
   * OH Target Name
   */
  protected String  ohTargetName;

  /**
   * OH Target GUID
   */
  protected String  ohTargetGuid;

  /**
   * Home Hostname
   */
  protected String  hostedBy;

  /**
   * Platform name
   */
  protected String  _platform;

  /**
   * Products internal names comma separated
   */
  protected String  productInternalNames;

  /**
   * Home Address bit length
   */
  protected String  addressBits;

  /**
   * Concatenated keyColumns of OracleHome referenced targets
   */
  protected String  targets;

  /**
   * EMD Url of the site where home is present
   */
  protected String  emdUrl;

  /**
   * OUI Platform ID
   */
  protected String  ouiPlatformId;

  /**
   * ARUID of Product(software) of the home
   */
  protected String  aruId;

  /**
   * Product names comma separated
   */
  protected String  products;

  /**
   * TRUE if ORACLE_HOME is Ad-hoc clonable, else FALSE
   */
  protected boolean adhocHome;

  /**
   * Oracle home kind
   */
  protected String  homeKind;

  /**
   * Product versions comma separated
   */
  protected String  productVersions;

  /**
   * Install type
   */
  protected String  _installType;

  /**
   * Platform type
   */
  protected String _platformType;

  /**
   * Sets Oracle Home Location
   *
   * @param  oracleHomeLocation  Oracle home Location in filesystem
   */
  public void setOracleHomeLocation(String oracleHomeLocation)
  {
    this.oracleHomeLocation = oracleHomeLocation;
  }

  /**
   * Gets Oracle Home Location
   *
   * @return  Oracle Home Location
   */
  public String getOracleHomeLocation()
  {
    return oracleHomeLocation;
  }

  /**
   * Sets OUI Home Name
   *
   * @param  oracleHomeName  Oracle Home Name
   */
  public void setOracleHomeName(String oracleHomeName)
  {
    this.oracleHomeName = oracleHomeName;
  }

  /**
   * Gets OUI Home Name
   *
   * @return  OUI Home Name
   */
  public String getOracleHomeName()
  {
    return oracleHomeName;
  }

  /**
   * Sets OH Target Name
   *
   * @param  ohTargetName OH Target Name
   */
  public void setOhTargetName(String ohTargetName)
  {
    this.ohTargetName = ohTargetName;
  }

  /**
   * Gets OH Target Name
   *
   * @return  OH Target Name
   */
  public String getOhTargetName()
  {
    return ohTargetName;
  }

  /**
   * Sets OH Target GUID
   *
   * @param  ohTargetGuid OH Target GUID
   */
  public void setOhTargetGuid(String ohTargetGuid)
  {
    this.ohTargetGuid = ohTargetGuid;
  }

  /**
   * Gets OH Target GUID
   *
   * @return  OH Target GUID
   */
  public String getOhTargetGuid()
  {
    return ohTargetGuid;
  }

  /**
   * Sets Host by
   *
   * @param  hostedBy  Home Host name
   */
  public void setHostedBy(String hostedBy)
  {
    this.hostedBy = hostedBy;
  }

  /**
   * Gets Host by
   *
   * @return  Home Host name
   */
  public String getHostedBy()
  {
    return hostedBy;
  }

  /**
   * Sets Platform name
   *
   * @param  platform  Platform name
   */
  public void setPlatform(String platform)
  {
    this._platform = platform;
  }

  /**
   * Gets Platform name
   *
   * @return  Platform name
   */
  public String getPlatform()
  {
    return _platform;
  }

  /**
   * Sets Products internal names comma separated
   *
   * @param  productInternalNames Product internal names comma separated
   */
  public void setProductInternalNames(String productInternalNames)
  {
    this.productInternalNames = productInternalNames;
  }

  /**
   * Gets Products internal names comma separated
   *
   * @return  Product internal names comma separated
   */
  public String getProductInternalNames()
  {
    return productInternalNames;
  }
  
  
  /**
   * Sets Home Address bit length
   *
   * @param  addressBits  Address bit length
   */
  public void setAddressBits(String addressBits)
  {
    this.addressBits = addressBits;
  }

  /**
   * Gets Address bit length
   *
   * @return  Address bit length
   */
  public String getAddressBits()
  {
    return addressBits;
  }

  /**
   * Sets Concatenated keyColumns of OracleHome referenced targets
   *
   * @param   targets  Encoded target keys
   */
  public void setTargets(String targets)
  {
    this.targets = targets;
  }

  /**
   * Gets Concatenated keyColumns of OracleHome referenced targets
   *
   * @return  Encoded target keys
   */
  public String getTargets()
  {
    return targets;
  }

  /**
   * Sets EMD Url of the site where home is present
   *
   * @param   emdUrl  Agent Url to which source home is monitored
   */
  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  /**
   * Gets EMD Url of the site where home is present
   *
   * @return  Agent Url to which source home is monitored
   */
  public String getEmdUrl()
  {
    return emdUrl;
  }

  /**
   * Sets OUI Platform ID
   *
   * @param  ouiPlatformId OUI Platform ID
   */
  public void setOuiPlatformId(String ouiPlatformId)
  {
    this.ouiPlatformId = ouiPlatformId;
  }

  /**
   * Gets OUI Platform ID
   *
   * @return  OUI Platform ID
   */
  public String getOuiPlatformId()
  {
    return ouiPlatformId;
  }

  /**
   * Sets ARUID of Product(software) of the home
   *
   * @param  aruId  ARU ID of the Product(software) of this home
   */
  public void setAruId(String aruId)
  {
    this.aruId = aruId;
  }

  /**
   * Gets ARUID of Product(software) of the home
   *
   * @return  ARU ID of the Product(software) of this home
   */
  public String getAruId()
  {
    return aruId;
  }


  /**
   * Sets TRUE if ORACLE_HOME is Ad-hoc clonable, else FALSE
   *
   * @param  adhocHome Boolean value 
   */
  public void setAdhocHome(boolean adhocHome)
  {
    this.adhocHome = adhocHome;
  }

  /**
   * Checks if ORACLE_HOME is Ad-hoc clonable
   *
   * @return  TRUE if ORACLE_HOME is Ad-hoc clonable, else FALSE
   */
  public boolean isAdhocHome()
  {
    return adhocHome;
  }

  /**
   * Sets Oracle home kind
   *
   * @param  homeKind  Home Kind
   */
  public void setHomeKind(String homeKind)
  {
    this.homeKind = homeKind;
  }

  /**
   * Gets Oracle home kind
   *
   * @return  Home Kind
   */
  public String getHomeKind()
  {
    return homeKind;
  }

  /**
   * Sets Product versions comma separated
   *
   * @param   productVersions  Product version String  
   */
  public void setProductVersions(String productVersions)
  {
    this.productVersions = productVersions;
  }

  /**
   * Gets Product versions comma separated
   *
   * @return  Product Version String
   */
  public String getProductVersions()
  {
    return productVersions;
  }

  /**
   * Sets Product names comma separated
   *
   * @param  products Product names comma separated
   */
  public void setProducts(String products)
  {
    this.products = products;
  }

  /**
   * Gets Product names comma separated
   *
   * @return  Product names comma separated
   */
  public String getProducts()
  {
    return products;
  }

  /**
   * Set InstallType
   *
   * @param  _installType Install type
   */
  public void setInstallType(String _installType)
  {
    this._installType = _installType;
  }

  /**
   * Get InstallType
   *
   * @return  InstallType
   */
  public String getInstallType()
  {
    return _installType;
  }
 
  /**
   * Sets platform type
   *
   * @param  _platformType Type of platform
   */
  public void setPlatformType(String _platformType)
  {
    this._platformType = _platformType;
  }

  /**
   * Gets platform type
   *
   * @return  Platform type
   */
  public String getPlatformType()
  {
    return _platformType;
  }

  /**
   * Host comparison with this hostedBy
   *
   * @param  host Home Host 
   * @return  If Asked host is contained in this hostedBy (case-insensitive), or the asked host is null or empty
   */
  public boolean isLikeSameHost(String host)
  {
    // A null or blank filter matches every bean, so an empty search field lists all homes.
    if (host == null || host.trim().length() == 0) {
      return true;
    } else
      return (hostedBy != null && hostedBy.toUpperCase().indexOf(host.toUpperCase()) != -1);
  }

  /**
   * Platform String comparison with this Platform name
   *
   * @param   platform Platform name
   * @return  If Asked platform is contained in this platform (case-insensitive), or the asked platform is null or empty
   */
  public boolean isLikeSamePlatform(String platform)
  {
    // Same rule as the host filter: a blank filter matches, otherwise a case-insensitive substring
    // of the platform name is required.
    if (platform == null || platform.trim().length() == 0) {
      return true;
    } else
      return (_platform != null && _platform.toUpperCase().indexOf(platform.toUpperCase()) != -1);
  }

  /**
   * Filesystem location String comparison with this Oracle Home location
   *
   * @param   homeLoc Home Filesystem location
   * @return  If Asked location is contained in this Oracle Home location (case-insensitive), or the asked location is null or empty
   */
  public boolean isLikeSameHomeLocation(String homeLoc)
  {
    // Same rule as the host filter, applied to the home location, so "/u01" matches every home
    // under that path and any other path containing it.
    if (homeLoc == null || homeLoc.trim().length() == 0) {
      return true;
    } else
      return (oracleHomeLocation != null && oracleHomeLocation.toUpperCase().indexOf(homeLoc.toUpperCase()) != -1);
  }

  /**
   * Home name String comparison with this home name String
   *
   * @param   homeName Name of the oracle home
   * @return  If Asked home name is contained in this name (case-insensitive), or the asked name is null or empty
   */
  public boolean isLikeSameHomeName(String homeName)
  {
    // Same rule as the host filter, applied to the OUI home name.
    if (homeName == null || homeName.trim().length() == 0) {
      return true;
    } else
      return (oracleHomeName != null && oracleHomeName.toUpperCase().indexOf(homeName.toUpperCase()) != -1);
  }

  /**
   * Compares Oracle Home location and Home Hostname to declare that Two objects of this type are same or not
   *
   * @param   obj  oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean
   * @return  {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj)
  {
    // Identity is checked first, so a bean always equals itself even when its location or host is
    // blank.
    if (this == obj) {
      return true;
    }
    // Subclasses pass this test too, so a reference bean and a plain bean with the same location
    // and host compare equal.
    if (obj instanceof CloneOhCompBean) {
      CloneOhCompBean bean = (CloneOhCompBean)obj;

      // Two distinct beans with a blank location or host are never equal, even to a copy with the
      // same blank fields.
      if (isEmptyString(this.oracleHomeLocation) || isEmptyString(this.hostedBy)) {
        return false;
      }

      // Location and host are compared case-sensitively here, unlike the isLikeSame filters;
      // hashCode uses the same two fields, so hash-based collections group equal beans.
      return (this.oracleHomeLocation.equals(bean.oracleHomeLocation) && this.hostedBy.equals(bean.hostedBy));
    }
    return false;
  }

  /**
   * Hash code based on Oracle Home location and Home Hostname, consistent with equals
   *
   * @return  {@inheritDoc}
   */
  @Override
  public int hashCode()
  {
    int result = (oracleHomeLocation == null) ? 0 : oracleHomeLocation.hashCode();
    return 31 * result + ((hostedBy == null) ? 0 : hostedBy.hashCode());
  }

  /**
   * Reads property data from Property Framework and sets the data into this object.
   *
   * @param props Property setter
   * @exception PropertyException Property exception
   */
  public void copyDataFromCpf(PropertySetter props) throws PropertyException
  {
    // A null setter leaves all fields unchanged.
    String val = null;
    if (props != null) {
      ohTargetName = props.getAsString("ohTargetName");
      ohTargetGuid = props.getAsString("ohTargetGuid");
      hostedBy = props.getAsString("NAME_Hostname");
      addressBits = props.getAsString("bitLength");

      ouiPlatformId = props.getAsString("ouiPlatform");

      _platform = props.getAsString("platform");
     
      _platformType = props.getAsString("platformType");
     
      productVersions = props.getAsString("productVersions");

      // Only the exact lowercase text "true" sets the flag; "TRUE", "yes" or a blank value all
      // give false.
      val = props.getAsString("adHocClonable");
      adhocHome = (isEmptyString(val)) ? false : "true".equals(val);

      products = props.getAsString("products");
      productInternalNames = props.getAsString("productInternalNames");
      
      emdUrl = props.getAsString("emdURL");
      oracleHomeLocation = props.getAsString("NAME_HomeLocation");
      homeKind = props.getAsString("homeKind");
      aruId = props.getAsString("aruid");
      oracleHomeName = props.getAsString("ouiHomeName");

      _installType = props.getAsString("installType");
    }
  }

  /**
   * Writes the data in this bean to the Property Framework
   *
   * @param   props Property setter  
   * @exception PropertyException Property exception  
   */
  public void copyBeanDataToCpf(PropertySetter props) throws PropertyException
  {
    if (props != null) {
      props.setFromString("ohTargetName", ohTargetName);
      props.setFromString("ohTargetGuid", ohTargetGuid);
      props.setFromString("NAME_Hostname", hostedBy);
      props.setFromString("bitLength", addressBits);

      props.setFromString("ouiPlatform", ouiPlatformId);

      props.setFromString("platform", _platform);
     
      props.setFromString("platformType", _platformType);
     
      props.setFromString("productVersions", productVersions);

      // Always written as lowercase "true" or "false", which is the only form copyDataFromCpf
      // reads back as true.
      props.setFromString("adHocClonable", (adhocHome) ? "true" : "false");

      props.setFromString("products", products);
      props.setFromString("productInternalNames", productInternalNames);
      props.setFromString("emdURL", emdUrl);
      // The targets field has no key here, so it is neither written nor read back through the
      // property framework.
      props.setFromString("NAME_HomeLocation", oracleHomeLocation);
      props.setFromString("homeKind", homeKind);
      props.setFromString("aruid", aruId);

      props.setFromString("ouiHomeName", oracleHomeName);
      props.setFromString("installType", _installType);
    }
  }

  /**
   * Puts the platform, ARU id, product and product version entries of this bean into the given map.
   * These are used to find existence of software revisions from software catalogue.
   *  
   * @param   props Revision parameters map
   * @exception PropertyException Property exception     
   */
  public void copyBeanDataToRevisionParams(Map props) throws PropertyException
  {
    // Puts only the five catalogue lookup keys, overwriting any existing entries with those names;
    // null values are put as they are.
    if (props != null) {
      props.put("ouiPlatform", ouiPlatformId);
      props.put("aruid", aruId);
      props.put("products", products);

      props.put("productVersions", productVersions);

      props.put("productInternalNames", productInternalNames);
    }
  }

  /**
   * Checks whether str, an argument is null or empty String(trimmed)
   * @param str String
   * @return Boolean value
   */
  protected boolean isEmptyString(String str)
  {
    // Whitespace-only strings count as empty.
    if (str == null || str.trim().length() == 0) {
      return true;
    }
    return false;
  }

}
