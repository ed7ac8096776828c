/*
 * Backs the security configuration pages by reading the JPS configuration MBean over a management
 * server connection. initializeData finds that MBean for the current target and fills in the
 * default context if none was given. It then loads the store-type map, the login modules and the
 * anonymous settings into fields that the getters return. Later calls such as deleteLoginModule
 * and fetchStoreProviderList look up the object name again, and getConfiguredStoreInfo reads
 * mapStoreTypes and rscBundle, so initializeData must run first. The fileBasedStore and
 * dbBasedStore flags are reset by initializeData and then changed while the farm-level store is
 * inspected.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

/**
 * Bean to back security-related page fragments
 */
public class SecurityConfigAdminBean extends EMJpsASObject
{
  public final static String BEAN_NAME          = "viewScope.emas_model_security_securityConfig";

  //logger for this class
  private static Logger      s_log              = Logger.getLogger("oracle.sysman.emas.security",
                                                    "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * fetchStoreProviderList writes the same literal "jps" into contextType.
   */
  public static final String CONTEXT_JPS        = "jps";
  public static final String CONTEXT_OWSM       = "owsm";

  /** resource bundle to be used by the class */
  private ResourceBundle     rscBundle;

  /** the security context to work with */
  private String             context;

  /**
   * Set by the setter or forced to "jps" by fetchStoreProviderList; nothing in this class reads it
   * except the getter.
   */
  private String             contextType;

  /** all login modules on WebLogic Server */
  private List<LoginModuleInfo> allLoginModules;

  /** Anonymous configuration */
  private AnonymousInfo      anonInfo;

  /** map used to show the text of store type */
  private Map<String, String> mapStoreTypes;

  /**
   * True only once initializeData has found the JPS config MBean; when the lookup returns null,
   * the context, store map, login modules and anonymous settings stay unset.
   */
  private boolean            existsJPSMBean;

  /**
   * initializeData sets this to true, and getConfiguredStoreInfo clears it when the farm store
   * type is neither "XML" nor "file". Only initializeData sets it back to true.
   */
  private boolean            fileBasedStore;

  /**
   * Starts false after initializeData and takes the result of fetchStoreProps only when the farm
   * store type is "LDAP".
   */
  private boolean            dbBasedStore;

  /**
   * {@inheritDoc}
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    // Every later label and error message is read from this bundle, so it must be loaded before
    // any fetch below.
    rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());

    try {
      MBeanServerConnection masConn = this.getMasConn();
      if (masConn == null) {

        // This throw lands in the catch below, which logs EM-01051 again and rethrows through
        // throwsEMSystemException.
        LocalizedMessage rscMessage = new LocalizedMessage("oracle.sysman.emas.rsc.vs.VirtualServerMsg",
            "MAS_CONNECTION_ERROR");
        EMSystemException emException = new EMSystemException(MessageType.ERROR, rscMessage, null);
        s_log.severe("EM-01051", emException);
        throw emException;
      }
      // get jps bean name
      ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
      // A missing MBean is not an error: the method returns early and the page can test
      // isExistsJPSMBean.
      if (objName == null) {
        this.existsJPSMBean = false;
        s_log.severe("Failed to get JPS config mbean on WebLogic Server.");
        return;
      }
      this.existsJPSMBean = true;

      //get default context if client does not provide context
      if (this.context == null || this.context.equals("")) {
        this.context = JpsMXBeanUtil.getDefaultContext(masConn, objName);
      }

      // Must come before any store lookup, because getConfiguredStoreInfo maps provider class
      // names through this map.
      this.mapStoreTypes = JpsMXBeanUtil.prepareStoreTypeMap();
      this.allLoginModules = fetchAllLoginModules(masConn, objName);
      // Uses the context that may have just been defaulted; if it is still null, an empty
      // AnonymousInfo is stored.
      this.anonInfo = fetchAnonymousProperties(masConn, objName, context);

      // Resets the store flags to a file-based, non-database store; getConfiguredStoreInfo may
      // change them later.
      fileBasedStore = true;
      dbBasedStore = false;
    }
    catch (Exception ex) {
      s_log.severe("EM-01051", ex);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());

      throwsEMSystemException(rb.getString("EM-01051"), ex);
    }
  }

  /**
   * Reads the list of login module names, then fetches each module's composite data and turns it
   * into a LoginModuleInfo. If the name list cannot be read, the error is logged as an incident
   * and an empty list is returned. Any failure after that is rethrown through
   * throwsEMSystemException, and the partial results are discarded.
   */
  private List<LoginModuleInfo> fetchAllLoginModules(MBeanServerConnection masConn, ObjectName objName)
  {
    if (s_log.isFinerEnabled())
      s_log.entering(getClass().getName(), "fetchAllLoginModules", new Object[] { masConn, objName });

    List<LoginModuleInfo> results = new ArrayList<LoginModuleInfo>();

    if (objName == null) {
      s_log.severe("EM-01052");
    }
    else {

      try {
        String[] lmNames = null;

        try {
          // The inner catch keeps a failed attribute read from reaching the outer catch, so it
          // yields an empty list instead of an exception.
          lmNames = (String[]) masConn.getAttribute(objName, "AllLoginModuleNames");
        }
        catch (Exception e) {
          s_log.incident("EM-01077", e);
          lmNames = null;
        }

        if (lmNames != null) {
          for (String lm : lmNames) {
            CompositeData pLogMod = (CompositeData) masConn.invoke(objName, "getLoginModule", new Object[] { lm },
                new String[] { "java.lang.String" });

            if (pLogMod == null) {
              s_log.warning(String.format("getLoginModule method returns null. LoginModule Name = %s", lm));
            }
            else {
              String clsName = (String) pLogMod.get("ClassName");
              String lmName = (String) pLogMod.get("LoginModuleName");

              // Entries without a class name or module name are skipped with no log message.
              if (clsName != null && lmName != null) {
                LoginModuleInfo lmInfo = new LoginModuleInfo();

                lmInfo.setName((String) pLogMod.get("LoginModuleName"));
                lmInfo.setClassName(clsName);

                String lmFlag = (String) pLogMod.get("LoginModuleControlFlag");
                lmInfo.setControlFlag(lmFlag);

                if (lmFlag != null) {
                  // The control flag is used as a resource key. An unknown flag makes getString
                  // throw MissingResourceException, which the outer catch turns into a failure of
                  // the whole fetch.
                  lmInfo.setControlFlagLabel(this.rscBundle.getString(lmFlag));
                }

                // Empty by default; it is replaced only if an option keyed "description" is
                // present.
                lmInfo.setDescription("");

                CompositeData portMapData = (CompositeData) pLogMod.get("options");
                if (portMapData != null) {
                  // The options are nested: the "options" composite holds an array under its own
                  // "options" key.
                  CompositeData[] props = (CompositeData[]) portMapData.get("options");

                  if (props != null) {
                    for (CompositeData prop : props) {
                      String propKey = (String) prop.get("Key");

                      // For example, options {description=Foo, debug=true} give the description
                      // "Foo" and one property debug=true. An option with a null key is kept as a
                      // property with a null key.
                      if (propKey != null && propKey.equals("description")) {
                        lmInfo.setDescription((String) prop.get("Value"));
                      }
                      else {
                        PropertyKeyValuePair lvp = new PropertyKeyValuePair();
                        lvp.setKey(propKey);
                        lvp.setValue((String) prop.get("Value"));

                        lmInfo.addProperty(lvp);
                      }
                    }
                  }
                }

                results.add(lmInfo);
              }
            }
          }
        }
      }
      catch (Exception e) {
        String msg = this.rscBundle.getString("ERROR_MSG_GET_LOGINMODULES");
        s_log.severe(msg, e);
        throwsEMSystemException(msg, e);
      }
    }
    if (s_log.isFinerEnabled())
      s_log.exiting(getClass().getName(), "fetchAllLoginModules", new Object[] { results });

    return results;
  }

  /**
   * @param lmName
   */
  public void deleteLoginModule(String lmName)
  {
    // A null or empty name is ignored, and nothing is sent to the MBean.
    if (lmName == null || lmName.equals("")) {
      return;
    }
    MBeanServerConnection masConn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
    // The object name found here is passed in, but the private overload looks it up again before
    // using it.
    this.deleteLoginModule(masConn, objName, lmName);

    LoginModuleInfo toBeRemoved = null;
    // Removes only the first cached entry with that name, so the page shows the change without
    // reading the modules again; this needs the list loaded by initializeData.
    for (LoginModuleInfo lmInfo : this.allLoginModules) {
      if (lmInfo.getName().equals(lmName)) {
        toBeRemoved = lmInfo;
        break;
      }
    }

    if (toBeRemoved != null) {
      this.allLoginModules.remove(toBeRemoved);
    }
  }

  /**
   * @param mbconn
   * @param objName
   * @param lmName
   */
  private void deleteLoginModule(MBeanServerConnection mbconn, ObjectName objName, String lmName)
  {
    if (s_log.isFinerEnabled())
      s_log.entering(this.getClass().getName(), "deleteLoginModule", new Object[] { mbconn, objName, lmName });

    try {
      // The objName parameter is overwritten by a fresh lookup, so the value the caller passed has
      // no effect.
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, this.getTargetName(), this.getTargetType());

      if (objName == null) {
        s_log.severe("EM-01052");
      }
      else {

        // deleteLoginModule and then persist are invoked on the MBean, in that order.
        mbconn.invoke(objName, "deleteLoginModule", new Object[] { lmName }, new String[] { "java.lang.String" });
        mbconn.invoke(objName, "persist", new Object[0], new String[0]);
      }
    }
    catch (Exception e) {
      String msg = this.rscBundle.getString("ERROR_MSG_GET_KEY_STORE_INFO");

      s_log.severe(msg, e);
      throwsEMSystemException(msg, e);
    }

    if (s_log.isFinerEnabled())
      s_log.exiting(getClass().getName(), "deleteLoginModule", null);
  }

  //---------------------------------------------------------------------------------------------------
  // SSO Provider Configuration
  //---------------------------------------------------------------------------------------------------

  /**
   * @return
   * @throws EMSystemException
   */
  public SSOInfo fetchSSOConfig() throws EMSystemException
  {
    // Returns null when the MBean is missing or the context is null; only an exception is
    // rethrown, through throwsEMSystemException.
    MBeanServerConnection mbconn = this.getMasConn();
    SSOInfo ssoInfo = null;
    ObjectName objName = null;

    try {
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, this.getTargetName(), this.getTargetType());
      if (objName == null) {
        s_log.severe("EM-01052");
      }
      else if (context != null) {
        // Delegates to SecurityConfigUtil for the bean's current context, which setContext may
        // have changed since initialization.
        ssoInfo = SecurityConfigUtil.fetchSSOConfig(this.getMasConn(), objName, this.context);
      }
      else {
        s_log.warning("The default context is null.");
      }
    }
    catch (Exception e) {
      String msg = this.rscBundle.getString("ERROR_MSG_GET_SSO_PROVIDER");
      s_log.severe(msg, e);
      throwsEMSystemException(msg, e);
    }

    return ssoInfo;
  }

  //----------------------------------------------------------------------------------------------------
  // Anonymous Configuration
  //----------------------------------------------------------------------------------------------------

  /**
   * @param context
   * @return
   */
  private AnonymousInfo fetchAnonymousProperties(MBeanServerConnection masConn, ObjectName objName, String context)
  {
    // Returns a fresh, empty AnonymousInfo when the context is null or the object name is missing,
    // and in those cases logs no exit trace. Otherwise the result comes from SecurityConfigUtil,
    // and any failure is rethrown.
    if (s_log.isFinerEnabled())
      s_log.entering(this.getClass().getName(), "fetchAnonymousProperties",
          new Object[] { masConn, objName, context });

    AnonymousInfo result = new AnonymousInfo();

    if (context == null) {
      return result;
    }

    if (objName == null) {
      s_log.severe("EM-01052");
      return result;
    }
    else {

      try {
        result = SecurityConfigUtil.fetchAnonymousInfo(masConn, objName, context);
      }
      catch (Exception ex) {
        String msg = this.rscBundle.getString("ERROR_MSG_FETCH_ANONYMOUS");
        s_log.severe(msg, ex);
        throwsEMSystemException(msg, ex);
      }
    }
    if (s_log.isFinerEnabled())
      s_log.exiting(this.getClass().getName(), "fetchAnonymousProperties", new Object[] { result });

    return result;
  }

  /**
   * @return the farm level security store providers
   */
  public List<SecurityProviderInfo> fetchStoreProviderList()
  {
    if ((s_log.isFinerEnabled()))
      s_log.entering(this.getClass().getName(), "fetchStoreProviderList", null);
    // Starts empty, so the farm-level store is the only entry that
    // retrieveFarmLevelSecurityProviders can add.
    List<SecurityProviderInfo> ret = new ArrayList<SecurityProviderInfo>();
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName jpsConfigObj;
    try {
      jpsConfigObj = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, getTargetName(), getTargetType());
      // The context type becomes "jps" even when the MBean lookup below fails.
      this.contextType = "jps";
      if (jpsConfigObj == null) {
        s_log.severe("EM-01052");
      }
      else {
        this.retrieveFarmLevelSecurityProviders(ret, mbconn, jpsConfigObj, false);
      }
    }
    catch (Exception ex) {
      String msg = this.rscBundle.getString("ERROR_MSG_FETCH_ANONYMOUS");
      s_log.severe(msg, ex);
      throwsEMSystemException(msg, ex);
    }

    if ((s_log.isFinerEnabled()))
      s_log.exiting(this.getClass().getName(), "fetchStoreProviderList", new Object[] { ret });

    return ret;
  }

  /**
   * Takes the farm-level POLICY_STORE configuration and labels it with the four provider names. An
   * XML store is enabled, marked with the farm-level icon and put at index 0. For an LDAP store,
   * an existing entry whose first location matches is flagged instead, and the store is added at
   * index 0 only if no entry matches. Store types other than XML and LDAP add nothing.
   */
  private void retrieveFarmLevelSecurityProviders(List<SecurityProviderInfo> ret, MBeanServerConnection mbconn,
      ObjectName jpsConfigObj, boolean bAppIDStoreExist) throws Exception
  {
    //get the farm level store for policy store
    SecurityProviderInfo farm_pc = this.getConfiguredStoreInfo(mbconn, jpsConfigObj, "POLICY_STORE");
    List<String> providers;
    if (farm_pc != null) {
      providers = new ArrayList<String>();

      providers.add(rscBundle.getString("POLICY_STORE"));
      providers.add(rscBundle.getString("CRED_STORE"));
      providers.add(rscBundle.getString("AUDIT_STORE"));
      providers.add(rscBundle.getString("KEY_STORE"));

      farm_pc.setAllProviders(providers);

      if (farm_pc.getStoreType().equalsIgnoreCase("XML")) {
        farm_pc.setPcStoreEnabled(true);
        farm_pc.setBFarmLevelIcon(true);
        ret.add(0, farm_pc);
      }
      else if (farm_pc.getStoreType().equalsIgnoreCase("LDAP")) {
        //for LDAP store, need to check if other context was configured on this LDAP store, if so, just update the farm level ones.
        boolean bFound = false;
        for (SecurityProviderInfo spInfo : ret) {
          // Entries are matched by their first location only.
          if (spInfo.getAllLocations().get(0).equals(farm_pc.getAllLocations().get(0))) {
            spInfo.setPcStoreEnabled(true);
            spInfo.setBFarmLevelIcon(true);
            bFound = true;
            break;
          }
        }

        if (!bFound) {
          farm_pc.setPcStoreEnabled(true);
          farm_pc.setBFarmLevelIcon(true);
          ret.add(0, farm_pc);
        }

      }
    }
  }

  /**
   * @param mbconn
   * @param jpsConfigObj
   * @param storeType
   * @return
   * @throws Exception
   */
  private SecurityProviderInfo getConfiguredStoreInfo(MBeanServerConnection mbconn, ObjectName jpsConfigObj,
      String storeType) throws Exception
  {
    // Reads the name of the DefaultContext, then invokes getServiceConfig for that context and the
    // given store type. The store type comes from the provider class through mapStoreTypes, and
    // the locations come from the property set, the props options or a fixed file list. Returns
    // null when the default context cannot be read or no service instance is configured.
    if (s_log.isFinerEnabled())
      s_log.entering(this.getClass().getName(), "getConfiguredStoreInfo", new Object[] { mbconn, jpsConfigObj,
          storeType });

    SecurityProviderInfo ret = null;
    CompositeData srvInst = null;
    //first get default context from ObjName
    String defContext = null;
    try {
      CompositeData defaultCtx = (CompositeData) JMXUtil.getAttributeValue(mbconn, jpsConfigObj, "DefaultContext");
      if (defaultCtx != null)
        defContext = (String) defaultCtx.get("name");
    }
    catch (Exception e) {
      // A failed read of DefaultContext is logged as an incident and yields null rather than an
      // exception.
      s_log.incident("EM-01078", e);
      return ret;
    }

    //get configured service instance of the given store type
    srvInst = (CompositeData) mbconn.invoke(jpsConfigObj, "getServiceConfig", new Object[] { defContext, storeType },
        new String[] { "java.lang.String", "java.lang.String" });

    CompositeData srvPrv = null;
    //fill in store type, location, JPS root, and domain name
    if (srvInst != null) {
      ret = new SecurityProviderInfo();
      srvPrv = (CompositeData) srvInst.get("provider");
      CompositeData props = (CompositeData) srvInst.get("props");

      ret.setStoreName((String) srvInst.get("name"));

      if (srvPrv != null) {
        String provClass = (String) srvPrv.get("class");
        // Type and label are set to the same mapped text, and the label may be replaced below by a
        // file or database label.
        ret.setStoreType(this.mapStoreTypes.get(provClass));
        ret.setStoreTypeLabel(this.mapStoreTypes.get(provClass));
        // *****check if farm level store is a file base store
        if (!ret.getStoreType().equals("XML") && !ret.getStoreType().equals("file")) {
          this.fileBasedStore = false;

          if (ret.getStoreType().equals("LDAP")) {
            this.dbBasedStore = fetchStoreProps(mbconn, jpsConfigObj, srvInst, ret);
          }
        }
      }

      // The flags are fields, so their values from earlier calls or from initializeData also
      // decide this label.
      if (this.fileBasedStore) {
        ret.setStoreTypeLabel(this.rscBundle.getString("FILE_PROVIDER_TYPE"));
      }

      if (this.dbBasedStore) {
        ret.setStoreTypeLabel(this.rscBundle.getString("DATABASE_PROVIDER_TYPE"));
        // For a database store, the only location is the data source name that fetchStoreProps
        // saved as the LDAP canonical path.
        if (ret.getLdapCanonicalPath() != null) {
          List<String> locations = new ArrayList<String>();
          locations.add(ret.getLdapCanonicalPath());
          ret.setAllLocations(locations);
        }
      }

      // Reached only when neither flag is set. Each of ldap.url, location and datasource.jndi.name
      // replaces the location list, so the last matching option wins.
      if (!this.dbBasedStore && !this.fileBasedStore && props != null) {
        // Not a file or DB based store, so take the location details from props.
        CompositeData[] opts = (CompositeData[]) props.get("options");

        if (opts != null) {
          for (CompositeData opt : opts) {
            String key = (String) opt.get("Key");

            if (key != null) {
              String val = (String) opt.get("Value");

              if (val != null) {
                if (key.equals("ldap.url")) {
                  List<String> locations = new ArrayList<String>();
                  locations.add(val);
                  ret.setAllLocations(locations);
                }
                // get file base provider location/description here.
                else if (key.equals("location")) {
                  List<String> locations = new ArrayList<String>();
                  locations.add(val);
                  ret.setAllLocations(locations);
                }
                else if (key.equals("oracle.security.jps.ldap.root.name")) {
                  ret.setJpsRoot(val);
                }
                else if (key.equals("oracle.security.jps.farm.name")) {
                  ret.setDomainName(val);
                }
                else if (key.equals("datasource.jndi.name")) {
                  List<String> locations = new ArrayList<String>();
                  locations.add(val);
                  ret.setAllLocations(locations);
                }
              }
            }
          }
        }

        // With location L, domain D and root R, the single location becomes "L/D,R".
        if (ret.getAllLocations().size() > 0 && ret.getDomainName() != null && ret.getJpsRoot() != null) {
          List<String> locations = new ArrayList<String>();
          String loc = ret.getAllLocations().get(0);
          locations.add(loc + "/" + ret.getDomainName() + "," + ret.getJpsRoot());
          ret.setAllLocations(locations);
        }
      }

      try {
        // XML and file stores always show three fixed file names, which replace any location found
        // earlier.
        if (ret.getStoreType().equalsIgnoreCase("XML") || ret.getStoreType().equalsIgnoreCase("file")) {
          List<String> locations = new ArrayList<String>();
          locations.add("system-jazn-data.xml");
          locations.add("cwallet.sso");
          locations.add("keystores.xml");
          ret.setAllLocations(locations);
        }
      }
      catch (Exception e) {
        // A failure here is logged at info level, and the partly filled info is still returned.
        s_log.info("location property does not exist.", new Object[] { e });
      }

    }

    if (s_log.isFinerEnabled())
      s_log.exiting(this.getClass().getName(), "getConfiguredStoreInfo", new Object[] { ret });

    return ret;
  }

  /**
   * check if the farm level store is database based.
   * 
   * @param masConn
   * @param objName
   * @param srvInst
   * @param ret
   * @return true if the store properties point to a data source
   * @throws Exception
   */
  public boolean fetchStoreProps(MBeanServerConnection masConn, ObjectName objName, CompositeData srvInst,
      SecurityProviderInfo ret) throws Exception
  {
    // Reads only the first property set reference and fetches that set through getPropertySet. Its
    // "Options" composite holds the options array under "options". The JPS root, farm name, data
    // source and LDAP URL are copied into ret. The return value follows whichever of
    // datasource.jndi.name and ldap.url comes last: [datasource.jndi.name=ds, ldap.url=u] returns
    // false, although ds is still saved as the canonical path.
    boolean isDatabase = false;
    if (srvInst == null)
      return false;

    String[] propRefs = (String[]) srvInst.get("prop_set_ref");
    if (propRefs != null && propRefs.length > 0) {
      // only the first property set reference is used
      String propSetRef = propRefs[0];

      CompositeData propSet = (CompositeData) masConn.invoke(objName, "getPropertySet", new Object[] { propSetRef },
          new String[] { "java.lang.String" });

      if (propSet != null) {
        CompositeData props = (CompositeData) propSet.get("Options");

        if (props != null) {
          CompositeData[] inprops = (CompositeData[]) props.get("options");
          if (inprops != null) {
            for (CompositeData inprop : inprops) {
              String key = (String) inprop.get("Key");

              if (key != null) {
                String val = (String) inprop.get("Value");
                if (val != null) {
                  if (key.equals("oracle.security.jps.ldap.root.name")) {
                    ret.setJpsRoot(val);
                  }
                  else if (key.equals("oracle.security.jps.farm.name")) {
                    ret.setDomainName(val);
                  }
                  else if (key.equals("datasource.jndi.name")) {
                    isDatabase = true;
                    ret.setLdapCanonicalPath(val);
                  }
                  else if (key.equals("ldap.url")) {
                    List<String> locations = new ArrayList<String>();
                    locations.add(val);
                    isDatabase = false;
                    ret.setAllLocations(locations);
                  }
                }
              }
            }
          }
        }
      }
    }
    return isDatabase;
  }

  /**
   * @param newcontext
   *          the context to set
   */
  public void setContext(String newcontext)
  {
    // Setting the context after initializeData does not reload the anonymous settings, but it does
    // change what fetchSSOConfig reads.
    this.context = newcontext;
  }

  /**
   * @return the context
   */
  public String getContext()
  {
    return this.context;
  }

  /**
   * @param newcontextType
   *          the contextType to set
   */
  public void setContextType(String newcontextType)
  {
    this.contextType = newcontextType;
  }

  /**
   * @return the contextType
   */
  public String getContextType()
  {
    return this.contextType;
  }

  public void setAnonInfo(AnonymousInfo param)
  {
    this.anonInfo = param;
  }

  public AnonymousInfo getAnonInfo()
  {
    return this.anonInfo;
  }

  public void setAllLoginModules(List<LoginModuleInfo> allLoginModules)
  {
    this.allLoginModules = allLoginModules;
  }

  public List<LoginModuleInfo> getAllLoginModules()
  {
    return this.allLoginModules;
  }

  /**
   * @param existsJPSMBean
   *          the existsJPSMBean to set
   */
  public void setExistsJPSMBean(boolean existsJPSMBean)
  {
    this.existsJPSMBean = existsJPSMBean;
  }

  /**
   * @return the existsJPSMBean
   */
  public boolean isExistsJPSMBean()
  {
    // False also when initializeData has not run yet or the lookup returned null.
    return this.existsJPSMBean;
  }

  /**
   * @return true if Farm Level Store is file base. Otherwise false
   */
  public boolean getFileBasedStore()
  {
    // Reflects the last farm-store inspection, or true straight after initializeData.
    return fileBasedStore;
  }

  /**
   * @return true if Farm Level Store is DB base. Otherwise false
   */
  public boolean isDbBasedStore()
  {
    // Reflects the last fetchStoreProps result for an LDAP farm store, or false straight after
    // initializeData.
    return this.dbBasedStore;
  }
}
