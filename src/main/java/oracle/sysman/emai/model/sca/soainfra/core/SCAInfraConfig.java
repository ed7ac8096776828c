package oracle.sysman.emai.model.sca.soainfra.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

import org.apache.log4j.Logger;

/**
 * The SCAInfraConfig class is used to retrieve and set the SCA Infrastructure
 * configuration.
 */
public class SCAInfraConfig extends SCAEntityConfig {

  /**
   * Creates a new instance of the SCAInfraConfig class. The object name of the
   * SOA Infrastructure configuration MBean is looked up and is used to get and
   * set the configuration.
   * 
   */
  public SCAInfraConfig(MBeanServerConnection masConn, String targetType, String targetName) {
    // The lookup runs once per instance. readConfig and updateConfig reuse the name found here, so
    // an MBean registered later is not seen.
    super(masConn);
    _soainfraConfigObjectName = getSOAInfraConfigObjectName(masConn);
  }
  
  /**
   * The search uses a wildcard pattern plus the federated form of the name. The first match is
   * used, and null means none was found. Because the set comes from a query, which element comes
   * first when there are several matches is not fixed.
   */
  private ObjectName  getSOAInfraConfigObjectName(MBeanServerConnection masConn) {
    ObjectName localObjName = null;
    try {
      // create object name to look for config object
      localObjName =
          new ObjectName("oracle.as.soainfra.config:name=soa-infra,type=SoaInfraConfig,*");
      
      //query for the federated name
      Set<ObjectName> onameSet =
        masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName), null);
      // return the config objectname
      Iterator iter = onameSet.iterator();
      // No matching MBean gives null. Later attribute calls on this connection then receive a null
      // name.
      if (!iter.hasNext()) {
        return null;
      }
    
      return (ObjectName)iter.next();

    } catch (Exception ex) {
      // Any failure, whether a malformed name or a connection error, is logged and reported as
      // null instead of being thrown.
      _sLog.error("Error creating the local mbean object name for :" + ex, ex);
      return null;
    }
  }
  /**
   * This looks for the OMS properties MBean on the same connection without federating the name. It
   * returns the first match, or null if there is none or the query fails.
   */
  private ObjectName getOMSPropsObjectName(MBeanServerConnection masConn) {
    try {
      // create object name to look for config object
      ObjectName lOName =
        new ObjectName(OMS_PROPS_MBEAN_OBJ_NAME +",*");
      Set<ObjectName> onameSet = masConn.queryNames(lOName, null);
      // return the config objectname
      Iterator iter = onameSet.iterator();
      if (!iter.hasNext()) {
        return null;
      }
        
      return (ObjectName)iter.next();
    }
    catch (Exception ex) {_sLog.error("Error creating the local mbean object name for :" + ex, ex);
      return null;
    }
  }

  /**
   * Get the data source URL for the SOADataSource.
   * 
   * @return String the data source URL
   */
  public String getDataSourceUrl() {
    return _dataSourceUrl;
  }
  
  /**
   * Get the data source URL for the SOALocalTxDataSource.
   * 
   * @return String the data source URL
   */
  public String getTxDataSourceUrl() {
    return _txDataSourceUrl;
  }
  
  /**
   * Return the data source.
   * 
   * @return String the data source
   */
  public String getDataSource() {
    return _dataSource;
  }
  
  
  /**
   * Set the data source.
   * 
   * @param dataSource String the data source
   */
  public void setDataSource(String dataSource ) {
    _dataSource = dataSource;
  }
  
  /**
   * Get the tx data source.
   * 
   * @return String the tx data source
   */
  public String getTxDataSource() {
    return _txDataSource;
  }
  
  /**
   * Set the tx data source.
   * 
   * @param txDataSource String the tx data source
   */
  public void setTxDataSource(String txDataSource) {
    _txDataSource = txDataSource;
  }
  
  /**
   * Get the tracking level.
   * 
   * @return String the tracking level
   */
  public String getTrackingLevel() {
    String trackingLevel = (String)_trackingConfig.get( "level");
    return trackingLevel;
  }
  
  /**
   * Set the tracking level.
   * 
   * @param trackingLevel String the tracking level
   * @throws OpenDataException
   */
  public void setTrackingLevel(String trackingLevel) throws OpenDataException {
    // CompositeData is immutable, so the level is changed by copying every key and value,
    // replacing the "level" entry, and building a new instance of the same type.
    Set keySet = _trackingConfig.getCompositeType().keySet();
    
    
    // keys and values come out in the same order, so index cnt in values belongs to the key at the
    // same position in keys.
    String [] keys = (String [])keySet.toArray(new String [0]);
    Object[] values = _trackingConfig.getAll(keys);
    
    int cnt = 0;
    for ( String key : keys ) {
      if ( key.equals("level")){
          values[cnt] = trackingLevel;
      }
      cnt++;
    }
    // If trackingLevel does not suit the "level" item's type, the constructor throws
    // OpenDataException and the old data is kept.
    _trackingConfig = new CompositeDataSupport( _trackingConfig.getCompositeType(),keys, values);
  }
  /**
   * Gets the state of instance tracking.
   * 
   * @return boolean the instance state tracking.
   */
  public boolean getInstStateTracking() {
    // If _trackingConfig was never read, this throws NullPointerException. If the item is null,
    // unboxing it on return also throws.
    Boolean enableInstState = (Boolean)_trackingConfig.get( "compositeInstanceStateEnabled");
    
    return enableInstState;
  }
  
  /**
   * Sets Instance State tracking.
   * 
   * @param enable boolean true if you want to enable
   * @throws OpenDataException
   */
  public void setInstStateTracking(boolean enable) throws OpenDataException {
    // This uses the same copy-and-replace approach as setTrackingLevel, but targets the
    // "compositeInstanceStateEnabled" item.
    Set keySet = _trackingConfig.getCompositeType().keySet();
    
    
    String [] keys = (String [])keySet.toArray(new String [0]);
    Object[] values = _trackingConfig.getAll(keys);
    
    
    int cnt = 0;
    for ( String key : keys ) {
      if ( key.equals("compositeInstanceStateEnabled")){
        values[cnt] = new Boolean(enable);
      }
      cnt++;
    }
    _trackingConfig = new CompositeDataSupport( _trackingConfig.getCompositeType(),keys, values);
      
    
  }
  
  /**
   * Get the non-fatal connection retry value.
   * 
   * @return Integer the non-fatal connection retry value
   */
  public Integer getNonFatalConnectionMaxRetry() {
    return _nonFatalConnectionMaxRetry;
  }
  
  /**
   * Set the non-fatal connection retry value.
   * 
    * @param nonFatalConnectionMaxRetry Integer the non-fatal connection retry value
   */  
  public void setNonFatalConnectionMaxRetry(Integer nonFatalConnectionMaxRetry) {
    _nonFatalConnectionMaxRetry = nonFatalConnectionMaxRetry;
  }
  
  /**
   * Get the oracle sSL ciphers value.
   * 
   * @return String the oracle sSL ciphers value
   */
  public String getOracleSSlCiphers() {
    return _oracleSSlCiphers;
  }
  
  /**
   * Set the oracle sSL ciphers value.
   * 
   * @param oracleSSlCiphers String the oracle sSL ciphers value
   */
  public void setOracleSSlCiphers(String oracleSSlCiphers) {
    _oracleSSlCiphers = oracleSSlCiphers;
  }
  
  /**
   * Get the oracle wallet password
   * 
   * @return String the oracle wallet password
   */
  public String getOracleWalletPassword() {
    return _oracleWalletPassword;
  }
  
  /**
   * Set the oracle wallet password
   * 
   * @param oracleWalletPassword String the oracle wallet password
   */
  public void setOracleWalletPassword(String oracleWalletPassword) {
    _oracleWalletPassword = oracleWalletPassword;
  }
  
  /**
   * Get the oracle web services chunk size value
   * 
   * @return Integer the oracle web services chunk size value
   */
  public Integer getOracleWebServicesChunkSize() {
    return _oracleWebServicesChunkSize;
  }
  
  /**
   * Set the oracle web services chunk size value
   * 
   * @param oracleWebServicesChunkSize Integer the oracle web services chunk size value
   */
  public void setOracleWebServicesChunkSize(Integer oracleWebServicesChunkSize) {
    _oracleWebServicesChunkSize = oracleWebServicesChunkSize;
  }
  
  /**
   * Get the oracle web services chunk value
   * 
   * @return boolean the oracle web services chunk value
   */
  public boolean getOracleWebServicesChunk() {
    // The server stores the negated form ("do not chunk"), so the getter and setter invert it. For
    // example, a stored false means chunking is on. This throws if the flag was never read.
    return ! _oracleWebServicesDoNotChunk.booleanValue();
  }
  
  /**
   * Set the oracle web services chunk value
   * 
   * @param oracleWebServicesChunk boolean the oracle web services chunk value
   */
  public void setOracleWebServicesChunk(boolean oracleWebServicesChunk) {
    _oracleWebServicesDoNotChunk = !oracleWebServicesChunk;
  }
  
  /**
   * Get the uddi registry inquiry URL value
   * 
   * @return String the uddi registry inquiry URL value
   */
  public String getUddiRegistryInquiryURL() {
    return _uddiRegistryInquiryURL;
  }
  
  /**
   * Set the uddi registry inquiry URL value
   * 
   * @param uddiRegistryInquiryURL String the uddi registry inquiry URL value
   */
  public void setUddiRegistryInquiryURL( String uddiRegistryInquiryURL ) {
    _uddiRegistryInquiryURL = uddiRegistryInquiryURL;
  }
  
  /**
   * Get the uddi registry username value
   * 
   * @return String the uddi registry username value
   */
  public String getUddiRegistryUsername() {
    return _uddiRegistryUsername;
  }
  
  /**
   * Set the uddi registry username value
   * 
   * @param uddiRegistryUsername String the uddi registry username value
   */
  public void setUddiRegistryUsername(String uddiRegistryUsername) {
    _uddiRegistryUsername = uddiRegistryUsername;
  }
  
  /**
   * Get the uddi registry password value
   * 
   * @return String the uddi registry password value
   */
  public String getUddiRegistryPassword() {
    return _uddiRegistryPassword;
  }
  
  /**
   * Set the uddi registry password value
   * 
   * @param uddiRegistryPassword String the uddi registry password value
   */
  public void setUddiRegistryPassword(String uddiRegistryPassword) {
    _uddiRegistryPassword = uddiRegistryPassword;
  }
  
  /**
   * Get the validate schema value
   * 
   * @return boolean the validate schema value
   */
  public boolean getValidateSchema() {
    // Unboxing throws if readConfig did not run or failed before this field was set.
    return _validateSchema.booleanValue();
  }
  
  /**
   * Set the validate schema value
   * 
   * @param validateSchema boolean the validate schema value
   */
  public void setValidateSchema(boolean validateSchema) {
    _validateSchema = validateSchema;
  }
  
  /**
   * Set the callback server url
   * 
   * @param callbackServerUrl String the callback server url
   */
  public void setCallbackServerUrl(String callbackServerUrl) {
    _callbackServerUrl = callbackServerUrl;
  }
  
  /**
   * Get the callback server url
   * 
   * @return String the callback server url
   */
  
  public String getCallbackServerUrl() {
    return _callbackServerUrl;
  }
  
  /**
   * Set the server url
   * 
   * @param serverUrl String the server url
   */
  public void setServerUrl(String serverUrl) {
    _serverUrl = serverUrl;
  }
  
  /**
   * Get the server url
   * 
   * @return String the server url
   */
  
  public String getServerUrl() {
    return _serverUrl;
  }

  
  public void setDisableCounts(boolean disableCounts){
    this._disableCounts = disableCounts;
  }
  
  public boolean getDisableCounts(){
    return _disableCounts;
  }

  public void setEnableDurationWindow(boolean enableDurationWindow){
    _enableDurationWindow = enableDurationWindow;
  }
  
  public boolean getEnableDurationWindow(){
    return _enableDurationWindow;
  }
  
  public void setDurationWindow(Integer durationWindow){
    _durationWindow = durationWindow;
  }
  
  public Integer getDurationWindow(){
    return _durationWindow;
  }
  
  public void setDurationWindowUnit(String durationWindowUnit){
    _durationWindowUnit = durationWindowUnit;
  }
  
  public String getDurationWindowUnit(){
    return _durationWindowUnit;
  }

  public boolean isInstancesEnabled(){
    // The comparison is case-sensitive against "Off". It throws if no tracking data or level was
    // read.
    return !getTrackingLevel().equals("Off");
  }

  public boolean isInstanceStateEnabled(){
    // Instance state counts as enabled only while instances are tracked at all. The short-circuit
    // also skips reading the flag when the level is "Off".
    return (isInstancesEnabled() && getInstStateTracking());
  }
  
  /**
   * Gets the configuration from the server.
   */
  @Override
  protected void readConfig() {
    // When the target is down, all fields keep their earlier values, which may be null. Getters
    // that unbox or dereference them will then throw.
    if (isCurrentTargetDown()) {
      return;
    }
    MBeanServerConnection masConn = getMasConn();
    
    try {
      // Values are taken by their position in the returned list, so each cast below relies on the
      // server returning the attributes in the order they were requested. Any failure, including a
      // ClassCastException, is caught at the end and leaves the remaining fields unchanged.
      AttributeList attributeList =
          masConn.getAttributes(_soainfraConfigObjectName, _ATTR_NAMES);
      
      _dataSource =
          (String)((Attribute)attributeList.get(0)).getValue();
      _nonFatalConnectionMaxRetry =
          (Integer)((Attribute)attributeList.get(1)).getValue();
      _oracleSSlCiphers =
          (String)((Attribute)attributeList.get(2)).getValue();
      _oracleWebServicesChunkSize =
          (Integer)((Attribute)attributeList.get(3)).getValue();
      // The server exposes this flag as a String, so it is parsed here and written back with
      // toString() in updateConfig. Boolean.valueOf treats null or any text other than "true"
      // (ignoring case) as false.
      _oracleWebServicesDoNotChunk =
          Boolean.valueOf((String)((Attribute)attributeList.get(4)).getValue());
      // The tracking settings stay as one CompositeData. The level and instance-state accessors
      // read and rebuild this object instead of holding separate fields.
      _trackingConfig =
          (CompositeData)((Attribute)attributeList.get(5)).getValue();
      _txDataSource =
          (String)((Attribute)attributeList.get(6)).getValue();
      _uddiRegistryInquiryURL =
          (String)((Attribute)attributeList.get(7)).getValue();
      _uddiRegistryUsername =
          (String)((Attribute)attributeList.get(8)).getValue();
      _uddiRegistryPassword =
          (String)((Attribute)attributeList.get(9)).getValue();
      _validateSchema =
          (Boolean)((Attribute)attributeList.get(10)).getValue();
      _callbackServerUrl = 
          (String)((Attribute)attributeList.get(11)).getValue();
      _serverUrl = 
          (String)((Attribute)attributeList.get(12)).getValue();
          
      //Retrieve the data source URLs for the datasources
      ObjectName dsb1 = JMXUtil.createObjectName(SOA_DATA_SOURCE);
      // The console URLs are looked up by fixed WebLogic resource names, so they come from the
      // server's JDBC resources, not from the JNDI names read above.
      _dataSourceUrl = WLSConsoleIntegration.getDsHomeURL(masConn, dsb1, "SOADataSource");
      ObjectName dsb2 = JMXUtil.createObjectName(SOA_TX_DATA_SOURCE);
      _txDataSourceUrl = WLSConsoleIntegration.getDsHomeURL(masConn, dsb2, "SOALocalTxDataSource");
      
      ConfigManager cm = ConfigManager.getInstance();
      String propValue = cm.getProperty("em.soa.disableCounts");
      // A missing property means false. Only the exact lowercase text "true" enables it, so "TRUE"
      // is treated as false.
      _disableCounts = (propValue == null) ? false : propValue.equals("true");
      
      propValue = cm.getProperty("em.soa.durationWindowEnabled");
      _enableDurationWindow = (propValue == null) ? false : propValue.equals("true");

      propValue = cm.getProperty("em.soa.durationWindowVal");
      // A value that is not a number throws NumberFormatException here. Because this is the last
      // numeric step and the unit is read after it, a bad value also leaves the unit unread.
      if (propValue != null)
        _durationWindow = new Integer(propValue);

      propValue = cm.getProperty("em.soa.durationWindowUnits");
      if (propValue != null)
        _durationWindowUnit = propValue;

    } catch (Exception e) {
      _sLog.error("Error retrieving the configuration mbean", e);
    }
  }

  /**
   * Validates the configuration. No checks are currently performed.
   * 
   * @throws JMException
   * @throws IOException
   */
  @Override
  protected void validateConfig() throws JMException, IOException {
    
  }

  /**
   * Writes the configuration to the MBean and stores the count and duration
   * window settings as OMS properties.
   * 
   * @throws JMException
   * @throws IOException
   */
  @Override
  protected void updateConfig() throws JMException, IOException {
    // A down target is skipped silently, with nothing written to the MBean or to the properties.
    if (isCurrentTargetDown()) {
      return;
    }
    MBeanServerConnection masConn = getMasConn();
    
    AttributeList attributeList = new AttributeList();
    
    // The MBean takes these attributes by name, so the order here does not matter to the server.
    // Each name must still pair with the field that holds its value.
    attributeList.add(new Attribute(_ATTR_NAMES[0], _dataSource));
    attributeList.add(new Attribute(_ATTR_NAMES[1], _nonFatalConnectionMaxRetry));
    attributeList.add(new Attribute(_ATTR_NAMES[2], _oracleSSlCiphers));
    attributeList.add(new Attribute(_ATTR_NAMES[3], _oracleWalletPassword));
    attributeList.add(new Attribute(_ATTR_NAMES[4], _oracleWebServicesChunkSize));
    // This attribute is sent as a String to match the form in which readConfig receives it.
    // toString() throws if the flag was never read or set.
    attributeList.add(new Attribute(_ATTR_NAMES[5], _oracleWebServicesDoNotChunk.toString()));
    attributeList.add(new Attribute(_ATTR_NAMES[6], _trackingConfig));
    attributeList.add(new Attribute(_ATTR_NAMES[7], _txDataSource));    
    attributeList.add(new Attribute(_ATTR_NAMES[8], _uddiRegistryInquiryURL));
    attributeList.add(new Attribute(_ATTR_NAMES[9], _uddiRegistryUsername));
    attributeList.add(new Attribute(_ATTR_NAMES[10], _uddiRegistryPassword));
    attributeList.add(new Attribute(_ATTR_NAMES[11], _validateSchema));
    attributeList.add(new Attribute(_ATTR_NAMES[12], _callbackServerUrl));
    attributeList.add(new Attribute(_ATTR_NAMES[13], _serverUrl));
    
    // The MBean is written first. If this call throws, none of the count or duration-window
    // properties below are changed.
    masConn.setAttributes(_soainfraConfigObjectName, attributeList);
    
    // Each setting is stored twice: in the local ConfigManager and through the OMS properties
    // MBean on the same connection. Both copies must be kept in step.
    ConfigManager cm = ConfigManager.getInstance();
    cm.setProperty("em.soa.disableCounts", _disableCounts ? "true" : "false");
    
    cm.setProperty("em.soa.durationWindowEnabled", _enableDurationWindow ? "true" : "false");
    // _durationWindow must not be null here, or toString() throws after the MBean has already been
    // updated.
    cm.setProperty("em.soa.durationWindowVal", _durationWindow.toString());
    cm.setProperty("em.soa.durationWindowUnits", _durationWindowUnit);
    // This may be null when no properties MBean is registered. That null is passed on to every
    // invokeOperation call below.
    ObjectName emConfigON = getOMSPropsObjectName(masConn);
    // The signature array names the parameter types of the remote setProperty(String, String)
    // operation, and JMX matches the operation by it.
    JMXUtil.invokeOperation(masConn, emConfigON, "setProperty", 
                            new Object[] {"em.soa.disableCounts", (_disableCounts ? "true":"false")}, 
                            new String[] {"java.lang.String","java.lang.String"});
    JMXUtil.invokeOperation(masConn, emConfigON, "setProperty", 
                            new Object[] {"em.soa.durationWindowEnabled", (_enableDurationWindow ? "true" : "false")}, 
                            new String[] {"java.lang.String","java.lang.String"});
    JMXUtil.invokeOperation(masConn, emConfigON, "setProperty",
                            new Object[] {"em.soa.durationWindowVal", _durationWindow.toString()}, 
                            new String[] {"java.lang.String","java.lang.String"});
    JMXUtil.invokeOperation(masConn, emConfigON, "setProperty", 
                            new Object[] {"em.soa.durationWindowUnits", _durationWindowUnit}, 
                            new String[] {"java.lang.String","java.lang.String"});

   
  }
  
  //instance variables
  private ObjectName _soainfraConfigObjectName;
  private String _dataSource;
  private Integer _nonFatalConnectionMaxRetry;
  private String _oracleSSlCiphers;
  private String _oracleWalletPassword;
  private Integer _oracleWebServicesChunkSize;
  private Boolean _oracleWebServicesDoNotChunk;
  private CompositeData _trackingConfig;
  private String _trackingLevel;
  private String _txDataSource;
  private String _uddiRegistryInquiryURL;
  private String _uddiRegistryUsername;
  private String _uddiRegistryPassword;
  private Boolean _validateSchema;
  private String _callbackServerUrl;
  private String _serverUrl;
  private String _dataSourceUrl = null;
  private String _txDataSourceUrl  = null;
  private boolean _disableCounts;
  private boolean _enableDurationWindow = false;
  /**
   * These are the defaults used until the properties supply values: a 24-hour window, disabled.
   */
  private Integer _durationWindow = new Integer(24);
  private String _durationWindowUnit = "hours";
  
  /**
   * These are the MBean attribute names. updateConfig pairs index i with a fixed field, and
   * readConfig requests the whole array.
   */
  private static final String[] _ATTR_NAMES =
    { "DatasourceJndi", "NonFatalConnectionMaxRetry", "OracleSslCiphers",
                              "OracleWalletPassword", "OracleWebserviceChunkSize",
                              "OracleWebservicesDoNotChunk", "AuditConfig", "TxDatasourceJndi",                                                          "UddiRegistryInquiryURL", "UddiRegistryUsername",
                                                          "UddiRegistryPassword", "ValidateSchema","CallbackServerURL","ServerURL"};
  private static final String SOA_DATA_SOURCE = "com.bea:Name=SOADataSource,Type=JDBCSystemResource";
  private static final String SOA_TX_DATA_SOURCE = "com.bea:Name=SOALocalTxDataSource,Type=JDBCSystemResource";
  /**
   * This is the base name of the OMS properties MBean. ",*" is appended when searching, so other
   * key properties can match.
   */
  public static final String OMS_PROPS_MBEAN_OBJ_NAME = "emoms.props:type=Properties,name=emoms.properties";

  
  private static final Logger _sLog = Logger.getLogger(SCAInfraConfig.class);
}
