/*
 * Backs an SSL settings page for one component: it offers cipher suites, protocol versions and
 * client auth types as label/value lists, and keeps the user's choices in an AdvancedSettingsInfo.
 * Cipher suites come from SSLConfigLib, keyed by the server or client component type plus the auth
 * type, and the version lists are then derived from the chosen suites. The component types must be
 * set before reInitSettings, setAdvancedSettingsInfo or any change handler runs, because a null
 * type yields empty lists. Change handlers refresh the lists that depend on the changed choice and
 * set configModified, while the apply methods pack the choices into a parameter map on the
 * settings object.
 */
package oracle.sysman.emas.model.vs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emas.model.vs.util.SSLConfigLib;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * The managed bean class for ssl configuration
 */
public class AdvancedSSLAdminBean extends EMASObject
{
  //BEGIN Variable Declaration Section 

  // logger
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.vs",
                                                       "oracle.sysman.emas.rsc.vs.VSLogMsg");
  // Bean Name
  public static final String BEAN_NAME = "viewScope.emas_model_vs_AdvancedSSLAdminBean"; 

  //Advanced SSL settings information object
  private AdvancedSettingsInfo advancedSettingsInfo;
  private int configType;
  private ObjectName componentObjName;
  private String clientComponentType;
  private String serverComponentType;
  
  /**
   * Option lists offered to the page, one pair per entry; the suite lists feed the version lists,
   * so suites are always rebuilt before versions.
   */
  private List<LabelValuePair> serverCipherSuites   = new ArrayList<LabelValuePair>();
  private List<LabelValuePair> clientCipherSuites   = new ArrayList<LabelValuePair>();
  private List<LabelValuePair> serverSSLVersion     = new ArrayList<LabelValuePair>();
  private List<LabelValuePair> clientSSLVersion     = new ArrayList<LabelValuePair>();
  /**
   * Filled once in the constructor and not refreshed when the component types are set later.
   */
  private List<LabelValuePair> authTypes;
  
  /**
   * Set to true by each apply method.
   */
  private boolean applyChanges;  
  private boolean clientWalletPwdFlag;
  private boolean clientTruststorePwdFlag;
  private boolean sslEnabled;
  /**
   * Set by the change handlers and never reset to false in this class.
   */
  private boolean configModified;
  private boolean outboundSupported;
  private boolean isTruststoreSupported;
  private boolean ciphersSupported;  
  
   //END Variable Declaration Section    
  
    public AdvancedSSLAdminBean()
    {
        advancedSettingsInfo = new AdvancedSettingsInfo();
        applyChanges = false;
        sslEnabled   = false;
        outboundSupported  = false;
        ciphersSupported = true;
        try
        {
          // At construction serverComponentType is still null, so this always uses the general
          // auth-type map, never the LDAP variant.
          authTypes = getAuthTypes();        
          if ( authTypes.size() > 0 ) {
            // Seeds the selected auth type with the first entry, so later cipher lookups that fall
            // back to the stored auth type have a value.
            advancedSettingsInfo.setClientAuthType(authTypes.get(0).getValue());
          }
        }
        catch (Exception e)
        {
          // Any failure, including one from SSLConfigLib, is rethrown as an EMSystemException
          // carrying MasLib's message for it.
          throw new EMSystemException(MessageType.ERROR,
                                      new LocalizedMessage(MasLib.getExceptionMessage(e)), null);
        }
    }  
    
    @Override
    public void initializeData()
   {
      super.initializeData();
  }  
    
  public void reInitSettings() throws Exception
  {
      // Passing null makes getCipherSuites fall back to the auth type currently stored in
      // advancedSettingsInfo.
      serverCipherSuites = getCipherSuites(null, true);
      clientCipherSuites = getCipherSuites(null, false);
    
      String ssuites[] = new String[serverCipherSuites.size()];
      for (int i = 0; i < serverCipherSuites.size(); i++)
      {
        ssuites[i] = serverCipherSuites.get(i).getValue();
      }
      // Versions are derived from every offered suite, not from a previous selection; an empty
      // array is not null, so no fallback to the stored suites happens here.
      serverSSLVersion = getSSLVersions(ssuites, true);    
      String csuites[] = new String[clientCipherSuites.size()];
      for (int i = 0; i < clientCipherSuites.size(); i++)
      {
        csuites[i] = clientCipherSuites.get(i).getValue();
      }
      clientSSLVersion = getSSLVersions(csuites, false);

      // Stores the full offered lists as the selection, so after this call every suite and every
      // version is selected; with offered suites A and B, both are selected and the versions
      // stored are those SSLConfigLib returns for {A, B}.
      advancedSettingsInfo.setServerCipherSuites(ssuites);
      String[] versions = new String[serverSSLVersion.size()];
      for (int i = 0; i < serverSSLVersion.size(); i++)
      {
        versions[i] = serverSSLVersion.get(i).getValue();
      }
      advancedSettingsInfo.setServerSSLVersions(versions);

      advancedSettingsInfo.setClientCipherSuites(csuites);
      String[]  cversions = new String[clientSSLVersion.size()];
      for (int i = 0; i < clientSSLVersion.size(); i++)
      {
        cversions[i] = clientSSLVersion.get(i).getValue();
      }
      advancedSettingsInfo.setClientSSLVersions(cversions);        
  }
  
  public void applyAdvancedSettingsChanges()
  {
    applyChanges = true;
    // A new map is built on each call and replaces any earlier one on the settings object, so
    // client entries added earlier are lost.
    Map<String, Object> sslParamMap = new HashMap<String, Object>();
    
    String authType = advancedSettingsInfo.getClientAuthType();
    sslParamMap.put("AuthType",       authType);
      
    // Cipher
    String[] ciphers = advancedSettingsInfo.getServerCipherSuites();
    // A null array leaves the key out, but an empty array still stores an empty list under
    // "Ciphers".
    if ( ciphers != null ) {
        List<String> serverCiphers = new ArrayList<String>();
        for ( int i=0; i< ciphers.length; i++) {
          serverCiphers.add(ciphers[i]);
        }
        sslParamMap.put("Ciphers",    serverCiphers);
    }
    String[] versions   = advancedSettingsInfo.getServerSSLVersions();
    if ( versions != null ) {
        List<String> sslVersions = new ArrayList<String>();
        for ( int i=0; i< versions.length; i++) {
          sslVersions.add(versions[i]);
        }
        sslParamMap.put("SSLVersion",        sslVersions);
    }
    // Stored as the string "true", not as a Boolean.
    sslParamMap.put("IsSSLOn",        "true");
    advancedSettingsInfo.setSslParams(sslParamMap);
  }

  public void applyAdvancedSettingsChangesClient()
  {
    // With a fresh map only client entries are stored; use the overload to add them to a map that
    // already holds server entries.
    Map<String, Object> sslParamMap = new HashMap<String, Object>();    
    applyAdvancedSettingsChangesClient(sslParamMap);
  }
  
  /**
   * The caller's map is filled in place and that same map becomes the stored parameters. Client
   * cipher and version keys carry the "ClientParameter." prefix so they sit beside the server
   * keys, but "AuthType" and "IsSSLOn" overwrite any entries already there.
   */
  public void applyAdvancedSettingsChangesClient(Map<String, Object> sslParamMap)
  {
    applyChanges = true;
    
    String authType = advancedSettingsInfo.getClientAuthType();
    sslParamMap.put("AuthType",       authType);
            
    String[] ciphers = advancedSettingsInfo.getClientCipherSuites();
    if ( ciphers != null ) {
      List<String> clientCiphers = new ArrayList<String>();
      for ( int i=0; i< ciphers.length; i++) {
        clientCiphers.add(ciphers[i]);
      }
      sslParamMap.put("ClientParameter.Ciphers",    clientCiphers);
    }
    String[] versions = advancedSettingsInfo.getClientSSLVersions();
    if ( versions != null ) {
      List<String> sslVersions = new ArrayList<String>();
      for ( int i=0; i< versions.length; i++) {
        sslVersions.add(versions[i]);
      }
      sslParamMap.put("ClientParameter.SSLVersion",    sslVersions);
    }
    sslParamMap.put("IsSSLOn",        "true");
    advancedSettingsInfo.setSslParams(sslParamMap);
  }
  
  /**
   * The argument must be non-null. The option lists are rebuilt from its auth type, but unlike
   * reInitSettings its selected suites and versions are left as given.
   */
  public void setAdvancedSettingsInfo(AdvancedSettingsInfo newAdvancedSettingsInfo) throws Exception
  {
        advancedSettingsInfo = newAdvancedSettingsInfo;
        serverCipherSuites = getCipherSuites(newAdvancedSettingsInfo.getClientAuthType(), true);
        clientCipherSuites = getCipherSuites(newAdvancedSettingsInfo.getClientAuthType(), false);
    
        String ssuites[] = new String[serverCipherSuites.size()];
        for (int i = 0; i < serverCipherSuites.size(); i++)
        {
          ssuites[i] = serverCipherSuites.get(i).getValue();
        }
        serverSSLVersion = getSSLVersions(ssuites, true);    
        String csuites[] = new String[clientCipherSuites.size()];
        for (int i = 0; i < clientCipherSuites.size(); i++)
        {
          csuites[i] = clientCipherSuites.get(i).getValue();
        }
        clientSSLVersion = getSSLVersions(csuites, false);                      
  }

  public AdvancedSettingsInfo getAdvancedSettingsInfo()
  {
      return advancedSettingsInfo;
  }
  
  public void clientCipherSuiteChanged(ArrayList<String> newValue)  throws Exception {
    // An empty or null selection clears the client versions and returns before configModified is
    // set.
    if ( newValue == null || newValue.size() == 0) {
      clientSSLVersion = new ArrayList<LabelValuePair>();
      return;
    }
        String cipherSuites[] = new String[newValue.size()];
        // toArray fills the presized array and returns it, so the assignment keeps the same array.
        cipherSuites = newValue.toArray(cipherSuites);
    
       clientSSLVersion = getSSLVersions(cipherSuites, false);
       configModified = true;
  }
  
  public void serverCipherSuiteChanged(ArrayList<String> newValue)  throws Exception {
      if ( newValue == null || newValue.size() == 0) {
        // With no suites chosen, getSSLVersions falls back to the server suites stored in
        // advancedSettingsInfo.
        serverSSLVersion = getSSLVersions(null, true);
      }
      else {        
        String cipherSuites[] = new String[newValue.size()];
        cipherSuites = newValue.toArray(cipherSuites);
        serverSSLVersion = getSSLVersions(cipherSuites, true);
      }
      configModified = true;
  }
  
  public void clientAuthTypeChanged(String newValue) throws Exception {
      // A null auth type is ignored and nothing is marked modified.
      if ( newValue == null) {
        return;
      }
      // Only the server side is rebuilt, and every offered suite becomes selected; the client
      // suites and both version lists stay as they were.
      serverCipherSuites = getCipherSuites(newValue, true);
      String ssuites[] = new String[serverCipherSuites.size()];
      for (int i = 0; i < serverCipherSuites.size(); i++)
      {
        ssuites[i] = serverCipherSuites.get(i).getValue();
      }
      advancedSettingsInfo.setServerCipherSuites(ssuites);
      configModified = true;
  }  
  
  public void serverSSLVersionChanged() 
  {
    configModified = true;
  }
  
  public void clientSSLVersionChanged() 
  {
    configModified = true;
  }
  
  
  
  /**
   * The server flag picks serverComponentType, otherwise clientComponentType. A null type gives an
   * empty list, and a null clientAuth falls back to the stored auth type. Each suite name serves
   * as both label and value.
   */
  private List<LabelValuePair> getCipherSuites(String clientAuth, boolean server)
        throws Exception
  {
    LabelValuePair pair = null;
    List<LabelValuePair> list = new ArrayList<LabelValuePair>(); 
    String componentType = clientComponentType;
    if ( server ) {
      componentType = serverComponentType;
    }
    if ( componentType == null ) {
      return list;
    }
    if ( clientAuth == null ) {
      clientAuth = advancedSettingsInfo.getClientAuthType();
    }
    
    String[] ciphers = SSLConfigLib.getCipherSuites(componentType, clientAuth);
    for (int i = 0; i < ciphers.length; i++)
    {
      pair = new LabelValuePair();
      pair.setLabel(ciphers[i]);
      pair.setValue(ciphers[i]);
      list.add(pair);
    }
    return list;
  }

  /**
   * Null ciphers fall back to the stored selection for that side. The map from SSLConfigLib maps
   * display label to value, and the list follows that map's iteration order.
   */
  private List<LabelValuePair> getSSLVersions(String[] ciphers, boolean server) throws Exception
  {
    LabelValuePair pair = null;
    List<LabelValuePair> versionsList = new ArrayList<LabelValuePair>();
    if ( !server && ciphers == null ) {
      ciphers = advancedSettingsInfo.getClientCipherSuites();
    }
    if ( server && ciphers == null ) {
      ciphers = advancedSettingsInfo.getServerCipherSuites();
    }
    String targetType = clientComponentType;
    if ( server ) {
      targetType = serverComponentType;
    }
    if ( targetType == null ) {
      return versionsList;
    }
    Map displayVersions = SSLConfigLib.getSSLDisplayVersions(targetType, ciphers);
    for (Iterator it= displayVersions.keySet().iterator(); it.hasNext(); )
    {
      String label = (String)it.next();
      String value = (String) displayVersions.get(label);
      pair = new LabelValuePair();
      pair.setLabel(label);
      pair.setValue(value);
      versionsList.add(pair);
    }
      
    return versionsList;
  }

  
  /**
   * Labels are the map keys and values are the map values, both read with the locale from
   * getLocale.
   */
  public List<LabelValuePair> getAuthTypes()  {
    List<LabelValuePair> list = new ArrayList<LabelValuePair>(); 
    Map map = null;
    // LDAP server components do not offer optional client authentication
    if ( serverComponentType != null &&
        serverComponentType.equals("oracle_ldap") ) {
      map = SSLConfigLib.getAuthTypesNoOptionalAuth(getLocale());
    }
    else {
      map = SSLConfigLib.getAuthTypes(getLocale());
    }
    
    Set keys = map.keySet();
    Iterator iter = keys.iterator();
    while (iter.hasNext())
    {
      String key = (String)iter.next();
      String value = (String)map.get(key);
      LabelValuePair lv = new LabelValuePair();
      lv.setLabel(key);
      lv.setValue(value);
      list.add(lv);
    }
    return list;
  }
  
    public void setComponentObjName(ObjectName newComponentObjName) {
        componentObjName = newComponentObjName;
    }

    public ObjectName getComponentObjName() {
        return componentObjName;
    }

    public void setClientComponentType(String newClientComponentType) {
        clientComponentType = newClientComponentType;
    }

    public String getClientComponentType() {
        return clientComponentType;
    }

    public void setServerComponentType(String newServerComponentType) {
        serverComponentType = newServerComponentType;
    }

    public String getServerComponentType() {
        return serverComponentType;
    }
    
  public void setConfigType(int newConfigType) {
    configType = newConfigType;
  }

  public int getConfigType() {
    return configType;
  }

  public void setServerCipherSuites(List<LabelValuePair> newServerCipherSuites) {
    serverCipherSuites = newServerCipherSuites;
  }

  public List<LabelValuePair> getServerCipherSuites() {
    return serverCipherSuites;
  }

  public void setClientCipherSuites(List<LabelValuePair> newClientCipherSuites) {
    clientCipherSuites = newClientCipherSuites;
  }

  public List<LabelValuePair> getClientCipherSuites() {
    return clientCipherSuites;
  }

  public void setServerSSLVersion(List<LabelValuePair> newServerSSLVersion) {
    serverSSLVersion = newServerSSLVersion;
  }

  public List<LabelValuePair> getServerSSLVersion() {
    return serverSSLVersion;
  }

  public void setClientSSLVersion(List<LabelValuePair> newClientSSLVersion) {
    clientSSLVersion = newClientSSLVersion;
  }

  public List<LabelValuePair> getClientSSLVersion() {
    return clientSSLVersion;
  }

  /**
   * The wallet and truststore setters write into the current settings object, so after
   * setAdvancedSettingsInfo they act on the new one.
   */
  public void setServerWallet(String serverWallet) {
      advancedSettingsInfo.setServerWallet(serverWallet);
  }
  
  public void setClientWallet(String clientWallet) {
    advancedSettingsInfo.setClientWallet(clientWallet);
  }
  
  public void setServerTruststore(String serverWallet) {
      advancedSettingsInfo.setServerTruststore(serverWallet);
  }
  
  public void setClientTruststore(String clientWallet) {
    advancedSettingsInfo.setClientTruststore(clientWallet);
  }

  public void setApplyChanges(boolean newApplyChanges) {
    applyChanges = newApplyChanges;
  }

  public boolean getApplyChanges() {
    return applyChanges;
  }
  /**
   * Reads through to the settings object; the bean keeps no copy of its own.
   */
  public String getClientAuthType() {
    return advancedSettingsInfo.getClientAuthType();
  }

  public void setClientWalletPwdFlag(boolean newClientWalletPwdFlag) {
    clientWalletPwdFlag = newClientWalletPwdFlag;
  }

  public boolean getClientWalletPwdFlag() {
    return clientWalletPwdFlag;
  }

  public void setSslEnabled(boolean newSslEnabled) {
    sslEnabled = newSslEnabled;
  }

  public boolean getSslEnabled() {
    return sslEnabled;
  }

  public void setIsTruststoreSupported(boolean newIsTruststoreSupported) {
    isTruststoreSupported = newIsTruststoreSupported;
  }

  public boolean getIsTruststoreSupported() {
    return isTruststoreSupported;
  }

  public boolean getClientTruststorePwdFlag() {
    return clientTruststorePwdFlag;
  }

  public boolean getConfigModified() {
    return configModified;
  }

  public boolean getOutboundSupported() {
    return outboundSupported;
  }

  public void setCiphersSupported(boolean newCiphersSupported) {
    ciphersSupported = newCiphersSupported;
  }

  public boolean getCiphersSupported() {
    return ciphersSupported;
  }    
}
