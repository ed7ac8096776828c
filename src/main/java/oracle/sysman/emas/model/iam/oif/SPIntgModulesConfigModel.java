/*
 * Loads, edits and saves the service-provider engine settings of a federation target, working
 * through MBean calls on the management connection returned by getMasConn(). initializeData reads
 * the scalar properties into values and dataTypes and snapshots them into orgValues. It also
 * builds the enabled-engine list, the custom engines and the oam engines, and each engine list
 * gets a parallel "old" copy. The save methods compare the current state against these snapshots,
 * write only the differences, and then reload through initializeData. configOAM first runs a
 * remote configureOAM operation and only then writes the oam properties and scheme maps. Every
 * other method relies on the fields initializeData fills, so it must run first.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emas.model.iam.oif.util.Common;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * This class is the model class of Service Provider Integration Module
 */
public class SPIntgModulesConfigModel extends EMASObject {
  /**
   * Public constant holding the view-scope name of this model; nothing in this class reads it.
   */
  public static final String  BEAN_NAME                   =
                                                            "viewScope.emas_model_iam_oif_SPIntgModules";
  /**
   * Resolved once per instance for the model's locale; supplies the labels ALLOW, DENIED, TESTSP,
   * OAM and OSSO used when building the choice lists.
   */
  private ResourceBundle bundle                      =
                                                         ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());
  /**
   * Set to true only when the Admin role check in initializeData fails; nothing in this class sets
   * it back to false.
   */
  private boolean             m_notAuth                   = false;
  /**
   * Raw engine ids exactly as read from the stored enabledspengines list, including "proxy";
   * saveServerConfigData diffs the editable list against this set to decide what to add and
   * remove.
   */
  private HashSet<String>     orgEnabledSPEngines;
  /**
   * Editable list behind the enable checkboxes; each entry's value is the engine id and its label
   * is the display text.
   */
  private ArrayList<LabelValuePair> enabledSPEngines;
  /**
   * Enabled authentication mechanisms, with the mechanism name used as both label and value.
   */
  private ArrayList<LabelValuePair> authnMechs;
  /**
   * Fixed two-entry choice list (allow, denied) that fetchOAMSPEngines rebuilds on each load.
   */
  private ArrayList<LabelValuePair> oamAuthzResult;
  /**
   * Property name to current value; entries for props may be null, while entries for
   * configOAMProps are replaced with defaults when missing.
   */
  private HashMap<String, Object> values;
  /**
   * Shallow clone of values taken at the end of initializeData; the save paths write a key only
   * when its value differs from this snapshot.
   */
  private HashMap<String, Object> orgValues;
  /**
   * Property name to stored type string, which is passed back unchanged to putProperty when the
   * value is written.
   */
  private HashMap<String, String> dataTypes;
  /**
   * Properties read in initializeData's first loop and written back by saveServerConfigData when
   * changed; no default is applied when one is missing.
   */
  private String[]            props                       =
      {"defaultspengine", "ossoauthnmechanism", "ossouniqueuserid", "ossologouturl",
                                                            "ossologinurl", "ossologoutenabled", "ossopartnerkey",
                                                            "ossopartnerkeycreation", "ossopartnerkeyrollover",
                                                            "oamauthnmechanism", "oamaccessserversdkdir",
                                                            "oamdefaultauthnscheme", "oamcookiedomain", "oamcookieduration",
                                                            "oamcookiesecured", "oamlogoutenabled", "oamlogoutclearcookie",
                                                            "oamlogoutredirectenabled", "oamlogoutredirecturl",
                                                            "testspauthnmechanism"};
  /**
   * Properties read with defaults for missing values and written back only by configOAM, and only
   * after the remote configureOAM call reports success.
   */
  private String[]            configOAMProps              =
      {"oamhostid", "oampolicydomain", "oamauthzresult", "oamdefaultoifauthnscheme",
                                                            "oamoifadminenabled", "oamoifadminusername", "oamoifadminbasedn",
      "oamoifadminobjectclass", "oamoifadminuidattr"};
  /**
   * Credentials typed into the form; initializeData clears all five on every load, and none of
   * them is ever placed into values.
   */
  private String oamadminusername                  = "";
  private String oamadminpassword  ="";
 private String oamadminpasswordConf  ="";
 private String oamoifadminpassword  ="";
 private String oamoifadminpasswordConf  ="";
  /**
   * Trimmed stored default oam scheme name, and its position in m_oamSPEngineList; if no engine
   * matches, the index keeps whatever value it already had (0 on a new instance).
   */
  private String m_oamdefaultoifauthnscheme        = "";
  private int    m_oamdefaultoifauthnschemeIndex   = 0;
  /**
   * The two custom-engine lists line up one to one by position, and saveCustomSPEngines compares
   * them index by index, so neither list may be reordered on its own.
   */
  private ArrayList<CustomSPAuthnEngine> m_customSPEngineList      = null;
  private ArrayList<CustomSPAuthnEngine> m_customSPEngineListOld   = null;
  /**
   * Engine id to engine name, used to label enabled custom engines as "name (id)".
   */
  private HashMap<String, String>        m_customSPEngineIDNameMap = null;
  /**
   * Current and snapshot oam engine lists, index-aligned in the same way as the custom lists;
   * configOAM walks both by position.
   */
  private ArrayList<OAMSPIntgModules>    m_oamSPEngineList         = null;
  private ArrayList<OAMSPIntgModules>    m_oamSPEngineListOld      = null;
  /**
   * Maps filled by fetchOAMSPEngines: mechanism id to scheme name, scheme name to level, and
   * scheme name to created flag.
   */
  private HashMap<String, String> m_oamAuthnMachToSchemeMap    = null;
  private HashMap<String, Long>   m_oamAuthnSchemeToLevelMap   = null;
  private HashMap<String, Boolean> m_oamAuthnSchemeToCreatedMap = null;
  /**
   * spIntgObj is the "spengines" config MBean that most reads and writes go through;
   * enabledSpListObj is its enabledspengines list; oifObj is the target's own object name, whose
   * Application and Location keys locate the other MBeans.
   */
  private ObjectName          spIntgObj;
  private ObjectName          authnMechObj;
  private ObjectName          enabledSpListObj;
  private ObjectName          oifObj;
  /**
   * Form-backed engine filled by the view and written by addCustomSPEngine, which then replaces it
   * with an empty one.
   */
  private CustomSPAuthnEngine newCustomSPEngine           = null;
  /**
   * Shared by all instances and created once when the class loads.
   */
  private static final SecureRandom PRNG = new SecureRandom();
  /**
   * Serializes nextBytes calls on the shared generator across instances.
   */
  private static final Object       PRNG_LOCK = new Object();
  /**
   * Lowercase hex alphabet indexed by nibble value; generateNewEngineID uppercases the result
   * afterwards.
   */
  private static final String HEX_DIGITS                  = "0123456789abcdef";

  /**
   * Loads all SP engine settings from the config MBeans. It exits early when the target is down or
   * the user is not an Admin, which leaves every field unset. Any failure is printed and rethrown
   * as an unchecked exception, so callers do not proceed on a partial load.
   */
  @Override
  public void initializeData() {

    // Everything runs inside this try, so checked MBean exceptions reach the caller as a
    // RuntimeException after the stack trace is printed.
    try {// if target is down, just return
      // Returns before any field is built, so the list getters return null on a down target.
      if (TargetUtil.currentTargetIsDown()) {
        return;
      }
      // check if admin is logged on as a Administrator for the target

      if (!WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin")) {
        // Lets the view show a not-authorized state instead of data.
        m_notAuth = true;
        return;
      }
      // The base class setup runs before any of the MBean reads below.
      super.initializeData();

      // Clearing these on every load, including the reload at the end of a save, keeps typed
      // passwords from staying in the model.
      setOAMAdminUsername("");
      setOAMAdminPassword("");
      setOAMAdminPasswordConf("");
      setOAMOIFAdminPassword("");
      setOAMOIFAdminPasswordConf("");


      // New maps replace the old ones, so a reload discards any unsaved edits held in values.
      values = new HashMap<String, Object>();
      dataTypes = new HashMap<String, String>();
      // The target's ObjectName property supplies the Application and Location keys that every
      // config MBean lookup below uses.
      setOIFObj(new ObjectName(retrieveOIFObjString()));
      spIntgObj =
          OIFUtils.initConfigMBean(getMasConn(), "spengines",
                                   getOIFObj().getKeyProperty("Application"),
                                   getOIFObj().getKeyProperty("Location"));
      String val = null;
      // Each key costs two MBean reads, one for the value and one for the type; a missing property
      // is stored as null.
      for (String key: props) {
        val = OIFUtils.retrievePropertyValue(getMasConn(), spIntgObj, key);
        values.put(key, val);
        val = OIFUtils.retrievePropertyType(getMasConn(), spIntgObj, key);
        dataTypes.put(key, val);
      }
      for (String key: configOAMProps) {
        val = OIFUtils.retrievePropertyValue(getMasConn(), spIntgObj, key);
        // Defaults keep later toString().trim() calls from meeting null: a missing
        // oamoifadminenabled becomes "false" typed "boolean", and any other missing key becomes ""
        // typed "string".
        if (val == null) {
          if (key.compareTo("oamoifadminenabled") == 0)
            val = "false";
          else
            val = "";
        }
        values.put(key, val);
        val = OIFUtils.retrievePropertyType(getMasConn(), spIntgObj, key);
        if (val == null) {
          if (key.compareTo("oamoifadminenabled") != 0)
            val = "string";
          else
            val = "boolean";
        }
        dataTypes.put(key, val);
      }

      // The map must exist before fetchCustomSPEngines fills it and before the enabled-engine loop
      // below reads names from it.
      this.m_customSPEngineIDNameMap = new HashMap<String, String>();
      fetchCustomSPEngines();

      enabledSpListObj =
          OIFUtils.retrievePropertiesList(getMasConn(), spIntgObj, "enabledspengines");
      String[] prop = OIFUtils.retrieveAllPropertyValues(getMasConn(), enabledSpListObj);
      enabledSPEngines = new ArrayList<LabelValuePair>();
      orgEnabledSPEngines = new HashSet<String>();
      // Ids are trimmed only for the comparison. Built-in ids get localized labels, and other ids
      // except "proxy" are treated as custom engines labeled from the id-name map. "proxy" stays
      // out of the editable list, but every raw id, including "proxy", goes into
      // orgEnabledSPEngines.
      for (String engine: prop) {
        if (engine.trim().compareTo("osso") == 0) {
          this.setOSSOEnabled(true);
        } else if (engine.trim().compareTo("oam") == 0) {
          this.setOAMEnabled(true);
        } else if (engine.trim().compareTo("testsp") == 0) {
          this.setTestSPEnabled(true);
        } else if (engine.trim().compareTo("proxy") != 0) {
          // For example, id A1B2C3D4E5 mapped to the name Portal gets the label "Portal
          // (A1B2C3D4E5)".
          this.setCustomSPEngineEnabled(m_customSPEngineIDNameMap.get(engine), engine, true);
        }
        orgEnabledSPEngines.add(engine);
      }


      // Reads the enabled mechanisms from the separate "authnmechs" config MBean for the same
      // application and location.
      authnMechObj =
          OIFUtils.initConfigMBean(getMasConn(), "authnmechs",
                                   getOIFObj().getKeyProperty("Application"),
                                   getOIFObj().getKeyProperty("Location"));
      ObjectName enabledAuthnMechObj =
          OIFUtils.retrievePropertiesList(getMasConn(), authnMechObj,
                                          "enabledauthnmechanisms");
      prop = OIFUtils.retrieveAllPropertyValues(getMasConn(), enabledAuthnMechObj);
      authnMechs = new ArrayList<LabelValuePair>();

      LabelValuePair lvp;
      for (String o: prop) {
        lvp = new LabelValuePair();
        lvp.setLabel(o);
        lvp.setValue(o);
        authnMechs.add(lvp);
      }
      // The snapshot is taken only after both property loops have filled values, so every loaded
      // key has a baseline for the save comparison.
      this.orgValues = (HashMap<String, Object>) this.values.clone();
      this.newCustomSPEngine = new CustomSPAuthnEngine();

      // Runs last because it reads values.get("oamdefaultoifauthnscheme"), which the
      // configOAMProps loop guarantees is non-null.
      this.fetchOAMSPEngines();
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Rebuilds the custom-engine lists from the "customizedspengines" map, reading one child map per
   * engine. Each engine is added to the current list and, as a separate copy, to the old list, so
   * edits made through the view leave the snapshot unchanged. Boolean properties parse to false
   * unless the stored text is "true" in any case. The id-name map must already exist, as
   * initializeData ensures.
   */
  public void fetchCustomSPEngines() throws InstanceNotFoundException,
                                               MBeanException, ReflectionException,
                                               IOException {
    ObjectName customSPEnginesObj =
      OIFUtils.retrievePropertiesMap(getMasConn(), spIntgObj, "customizedspengines");
    ObjectName customSPEngineList[] =
      OIFUtils.retrieveAllPropertiesMap(getMasConn(), customSPEnginesObj);
    m_customSPEngineList = new ArrayList<CustomSPAuthnEngine>();
    this.m_customSPEngineListOld = new ArrayList<CustomSPAuthnEngine>();
    CustomSPAuthnEngine customMod;
    for (ObjectName spEngine: customSPEngineList) {
      customMod = new CustomSPAuthnEngine();
      customMod.setName(OIFUtils.retrievePropertyValue(getMasConn(), spEngine, "spEngineName"));
      customMod.setEngineID(OIFUtils.retrievePropertyValue(getMasConn(), spEngine,
                                                           "spEngineID"));
      customMod.setEnabled(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(getMasConn(),
                                                                               spEngine,
                                                                               "enabled")));
      customMod.setAuthnMech(OIFUtils.retrievePropertyValue(getMasConn(), spEngine,
                                                            "authnMechanism"));
      customMod.setWebContext(OIFUtils.retrievePropertyValue(getMasConn(), spEngine,
                                                             "webContext"));
      customMod.setLoginPath(OIFUtils.retrievePropertyValue(getMasConn(), spEngine,
                                                            "loginRelativePath"));
      customMod.setLogoutPath(OIFUtils.retrievePropertyValue(getMasConn(), spEngine,
                                                             "logoutRelativePath"));
      customMod.setLogoutEnabled(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(getMasConn(),
                                                                                     spEngine,
                                                                                     "logoutEnabled")));
      // Registers the name so the enabled-engine loop in initializeData can label this id.
      this.m_customSPEngineIDNameMap.put(customMod.getEngineID(), customMod.getName());
      m_customSPEngineList.add(customMod);
      CustomSPAuthnEngine coutomModCopy = new CustomSPAuthnEngine(customMod);
      m_customSPEngineListOld.add(coutomModCopy);
    }
  }
  
  /**
   * Builds the oam engine list by joining two parallel stored lists (mechanism ids and scheme
   * names) with the per-scheme maps that hold each scheme's level and created flag. Each engine is
   * copied into m_oamSPEngineListOld as the baseline for configOAM. It also marks the engine whose
   * scheme equals the stored default and records that engine's position.
   */
  public void fetchOAMSPEngines() throws InstanceNotFoundException,
                                         MBeanException, ReflectionException,
                                         IOException,
                                         AttributeNotFoundException {
    
    oamAuthzResult = new ArrayList<LabelValuePair>();
    LabelValuePair lvp = new LabelValuePair();
    lvp.setLabel(bundle.getString("ALLOW"));
    lvp.setValue("allow");
    oamAuthzResult.add(lvp);
    lvp = new LabelValuePair();
    lvp.setLabel(bundle.getString("DENIED"));
    lvp.setValue("denied");
    oamAuthzResult.add(lvp);
    // Trimmed so that the equals test against scheme names below still matches when the stored
    // value has surrounding spaces.
    this.setOamdefaultoifauthnscheme(this.getValues().get("oamdefaultoifauthnscheme").toString().trim());
    //Load oam auth schemes
    ObjectName oamLocalAuthnMechIdObj =
      OIFUtils.retrievePropertiesList(getMasConn(), spIntgObj,
                                      "oamlocalauthnmechid");
    ObjectName oamLocalAuthnMechNameObj =
      OIFUtils.retrievePropertiesList(getMasConn(), spIntgObj,
                                      "oamlocalauthnmechname");
    ObjectName oamAuthnSchemesMapObj =
      OIFUtils.retrievePropertiesMap(getMasConn(), spIntgObj,
                                     "oamauthnschemes");
    ObjectName[] oamAuthnSchemesList =
      OIFUtils.retrieveAllPropertiesMap(getMasConn(), oamAuthnSchemesMapObj);

    //Get authn mech id - name list
    this.m_oamAuthnMachToSchemeMap = new HashMap<String, String>();
    // The id list and the name list are read at the same index, with the id list's size as the
    // bound. For example, ids [m1, m2] and names [s1, s2] give m1→s1 and m2→s2. If an id appears
    // twice, the later pair wins.
    for (int i = 0; i < OIFUtils.retrieveNumberOfProperties(getMasConn(), oamLocalAuthnMechIdObj);
         i++)
      this.m_oamAuthnMachToSchemeMap.put(OIFUtils.retrievePropertyValue(getMasConn(),
                                                                        oamLocalAuthnMechIdObj,
                                                                        i),
                                         OIFUtils.retrievePropertyValue(getMasConn(),
                                                                        oamLocalAuthnMechNameObj,
                                                                        i));
    
    //Get authn scheme - level list
    this.m_oamAuthnSchemeToLevelMap = new HashMap<String, Long>();
    this.m_oamAuthnSchemeToCreatedMap = new HashMap<String, Boolean>();
    // Each child map is keyed by its Name attribute. Its level must parse as a long and its
    // created flag parses as a boolean.
    for (ObjectName oamAuthnSchemes: oamAuthnSchemesList) {
      String schemeName = (String) OIFUtils.getAttribute(getMasConn(), oamAuthnSchemes, "Name");
      m_oamAuthnSchemeToLevelMap.put(schemeName,
                                     Long.parseLong(OIFUtils.retrievePropertyValue(getMasConn(),
                                                                                   oamAuthnSchemes,
                                                                                   "oamauthnmechlevel")));
      m_oamAuthnSchemeToCreatedMap.put(schemeName,
                                       Boolean.parseBoolean(OIFUtils.retrievePropertyValue(getMasConn(),
                                                                                           oamAuthnSchemes,
                                                                                           "oamauthnmechcreated")));
    }
    
    //Construct list of OAMSPIntgModules
    m_oamSPEngineList = new ArrayList<OAMSPIntgModules>();
    this.m_oamSPEngineListOld = new ArrayList<OAMSPIntgModules>();
    String authnScheme;
    int index = 0;
    OAMSPIntgModules oamSPEngine;
    // Order follows HashMap key iteration, so list positions and the recorded default index need
    // not match the stored list order.
    for (String authnMech: m_oamAuthnMachToSchemeMap.keySet()) {
      authnScheme = m_oamAuthnMachToSchemeMap.get(authnMech);
      // Unboxing needs every scheme named in the mechanism map to have both a level and a created
      // entry.
      oamSPEngine =
          new OAMSPIntgModules(authnMech, authnScheme, m_oamAuthnSchemeToLevelMap.get(authnScheme).longValue(),
                               m_oamAuthnSchemeToCreatedMap.get(authnScheme).booleanValue());
      if (authnScheme.equals(this.getOamdefaultoifauthnscheme())) {
        oamSPEngine.setDefault(true);
        // Records the position in m_oamSPEngineList, which the view uses to preselect the default.
        setOamdefaultoifauthnschemeIndex(index);
      }
      m_oamSPEngineList.add(oamSPEngine);
      // A separate copy, so edits to the current engine do not change the baseline that configOAM
      // compares against.
      OAMSPIntgModules oamSPEngineCopy = new OAMSPIntgModules(oamSPEngine);
      m_oamSPEngineListOld.add(oamSPEngineCopy);
      index = index + 1;
    }
  }

  /**
   * Returns true only when the class of the first "UserDiscovery" provider, after trimming, equals
   * the LDAP user discovery provider class name exactly.
   */
  public boolean isLDAPUserDataStore() throws MalformedObjectNameException,
                                              IOException,
                                              InstanceNotFoundException,
                                              MBeanException,
                                              ReflectionException {
    //Check userDataStore Class
    ObjectName userDataConfigObject =
      OIFUtils.retrieveDiscoveryProvider(getMasConn(), "UserDiscovery",
                                         getOIFObj().getKeyProperty("Application"),
                                         getOIFObj().getKeyProperty("Location"),
                                         1);
    String userDataStoreClass = OIFUtils.retrieveClassName(getMasConn(), userDataConfigObject).trim();
    return userDataStoreClass.equals("oracle.security.fed.jvt.discovery.model.user.LDAPUserDiscoveryProvider");
  }

  /**
   * Works in two passes over the index-aligned current and snapshot oam engine lists. The first
   * pass builds the schemes to add or modify and to remove, then invokes configureOAM on the
   * AdminUtil runtime MBean. If that call reports failure, it returns false and writes nothing
   * locally. Otherwise the second pass applies the same changes to the stored scheme lists and
   * maps. Finally it writes changed configOAMProps, resets the snapshots and saves and reloads
   * everything through saveServerConfigData.
   */
  public boolean configOAM() throws InstanceNotFoundException,
                                    MBeanException, ReflectionException,
                                    IOException,
                                    MalformedObjectNameException,
                                    AttributeNotFoundException,
                                    Exception {

    // A removed engine contributes its original scheme to the removals. An updated engine
    // contributes the pair {scheme, level}, and if it was renamed its original scheme is also
    // removed. A newly created engine contributes its pair. For example, an updated engine renamed
    // from S1 to S2 at level 3 gives remove [S1] and add [[S2, "3"]].
    ArrayList<String[]> toAddOrModifyArrayList = new ArrayList<String[]>();
    ArrayList<String> toRemoveArrayList = new ArrayList<String>();
    String[] toAdd;
    for (int i = 0; i < this.getOamSPEngineList().size(); i++) {
      // Copies are compared so this pass leaves the list entries untouched; both lists must have
      // the same length.
      OAMSPIntgModules currentEngine =
        new OAMSPIntgModules(m_oamSPEngineList.get(i));
      OAMSPIntgModules origEngine =
        new OAMSPIntgModules(m_oamSPEngineListOld.get(i));

      // Check for removed or updated ones
      if (currentEngine.getRemove()) {
        toRemoveArrayList.add(origEngine.getAuthnScheme());
      } else if (currentEngine.getUpdate()) {
        if (!currentEngine.getAuthnScheme().equals(origEngine.getAuthnScheme())) {
          toRemoveArrayList.add(origEngine.getAuthnScheme());
        }
        toAdd =
            new String[] { currentEngine.getAuthnScheme(), String.valueOf(currentEngine.getAuthnSchemeLevel())
            };
        toAddOrModifyArrayList.add(toAdd);

        // Check for newly added ones
      } else if (currentEngine.getCreate() && !origEngine.getCreate()) {
        toAdd =
            new String[] { currentEngine.getAuthnScheme(), String.valueOf(currentEngine.getAuthnSchemeLevel())
            };
        toAddOrModifyArrayList.add(toAdd);
      }
    }
    // Copied into plain arrays because the remote operation's signature declares String[][] and
    // String[].
    String[][] schemesToAddOrModify =
      new String[toAddOrModifyArrayList.size()][2];
    for (int index = 0; index < toAddOrModifyArrayList.size(); index++)
      schemesToAddOrModify[index] = toAddOrModifyArrayList.get(index);
    String[] schemesToRremove = new String[toRemoveArrayList.size()];
    for (int index = 0; index < toRemoveArrayList.size(); index++)
      schemesToRremove[index] = toRemoveArrayList.get(index);

    //Get server host and port, user base dn, object class and unique user id
    ObjectName dataStoreObj =
      OIFUtils.initConfigMBean(getMasConn(), "datastore",
                               getOIFObj().getKeyProperty("Application"),
                               getOIFObj().getKeyProperty("Location"));
    ObjectName serverConfigObj =
      OIFUtils.initConfigMBean(getMasConn(), "serverconfig",
                               getOIFObj().getKeyProperty("Application"),
                               getOIFObj().getKeyProperty("Location"));
    String oifHome = OIFUtils.retrievePropertyValue(getMasConn(), serverConfigObj, "hostname");
    String oifPort = OIFUtils.retrievePropertyValue(getMasConn(), serverConfigObj, "port");
    String sslEnabled = OIFUtils.retrievePropertyValue(getMasConn(), serverConfigObj, "sslenabled");
    String basedn = OIFUtils.retrievePropertyValue(getMasConn(), dataStoreObj, "userldapbasedn");
    String objectClass =
      OIFUtils.retrievePropertyValue(getMasConn(), dataStoreObj, "userldappersonobjclass");
    String uniqueID =
      OIFUtils.retrievePropertyValue(getMasConn(), dataStoreObj, "userldapuseridattr");

    ObjectName configObj = null;

    // Pattern query for the AdminUtil runtime MBean of this application and location; the first
    // match is used, and an empty result makes ob[0] throw.
    configObj =
        new ObjectName("*:Location=" + this.getOIFObj().getKeyProperty("Location") + ",Application=" +
                       this.getOIFObj().getKeyProperty("Application") +
                       ",type=OIFRuntimeMBean,name=AdminUtil,*");
    Set s = getMasConn().queryNames(configObj, null);
    Object[] ob = s.toArray();
    configObj = (ObjectName) ob[0];

    Boolean succssConfigOAM = false;
    // parseBoolean yields true only for "true" in any case, so the stored default "false" selects
    // the shorter call.
    Boolean enableOAMOIFAuthn = Boolean.parseBoolean(this.getValues().get("oamoifadminenabled").toString().trim());
    if(enableOAMOIFAuthn == null)
       enableOAMOIFAuthn = false;

    // The short form passes 15 arguments. The long form appends the flag plus the admin base DN,
    // object class, uid attribute and username, for 20. Each signature array must list the types
    // in the same order as its arguments for the MBean server to match the operation.
    if(enableOAMOIFAuthn == false) {
      succssConfigOAM =
          (Boolean) getMasConn().invoke(configObj, "configureOAM",
                                        new Object[] { this.getValues().get("oamaccessserversdkdir").toString().trim(),
                                                       this.getOAMAdminUsername(),
                                                       this.getOAMAdminPassword(),
                                                       this.getValues().get("oamdefaultauthnscheme").toString().trim(),
                                                       this.getValues().get("oamauthzresult").toString().trim(),
                                                       this.getValues().get("oamhostid").toString().trim(),
                                                       this.getValues().get("oampolicydomain").toString().trim(),
                                                       oifHome,
                                                       oifPort,
                                                       sslEnabled,
                                                       basedn,
                                                       objectClass,
                                                       uniqueID,
                                                       schemesToAddOrModify,
                                                       schemesToRremove },
                                        new String[] { "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       "java.lang.String",
                                                       String[][].class.getName(),
                                                       String[].class.getName() });
    } else {
        succssConfigOAM =
            (Boolean) getMasConn().invoke(configObj, "configureOAM",
                                          new Object[] { this.getValues().get("oamaccessserversdkdir").toString().trim(),
                                                         this.getOAMAdminUsername(),
                                                         this.getOAMAdminPassword(),
                                                         this.getValues().get("oamdefaultauthnscheme").toString().trim(),
                                                         this.getValues().get("oamauthzresult").toString().trim(),
                                                         this.getValues().get("oamhostid").toString().trim(),
                                                         this.getValues().get("oampolicydomain").toString().trim(),
                                                         oifHome,
                                                         oifPort,
                                                         sslEnabled,
                                                         basedn,
                                                         objectClass,
                                                         uniqueID,
                                                         schemesToAddOrModify,
                                                         schemesToRremove,
                                                         enableOAMOIFAuthn,
                                                         this.getValues().get("oamoifadminbasedn").toString().trim(),
                                                         this.getValues().get("oamoifadminobjectclass").toString().trim(),
                                                         this.getValues().get("oamoifadminuidattr").toString().trim(),
                                                         this.getValues().get("oamoifadminusername").toString().trim()},
                                          new String[] { "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         String[][].class.getName(),
                                                         String[].class.getName(),
                                                         "boolean",
                                                         "java.lang.String",
                                                         "java.lang.String",
                                                         "java.lang.String", "java.lang.String"});
    }
    // Returning here leaves every stored property and scheme map unchanged when the remote
    // configuration fails.
    if (succssConfigOAM == false)
      return succssConfigOAM;
      
    // orgValues holds an entry for every configOAMProps key, because those keys were loaded with
    // defaults.
    for (String key : configOAMProps) {
      if (values.get(key) != null && !values.get(key).toString().equals(orgValues.get(key).toString())) {
        OIFUtils.putProperty(getMasConn(), spIntgObj, key, values.get(key).toString(),
                             dataTypes.get(key).toString());
      }
    }
 
    // The admin password is stored through setPassword only in the enabled case; the confirmation
    // field is never sent.
    if(enableOAMOIFAuthn)
    {
    //Set OAM OIF password
      OIFUtils.setPassword(getMasConn(), "oamoifadminpassword", getOIFObj().getKeyProperty("Application"), this.getOAMOIFAdminPassword(),
                             null, null);
    }
 
    //Update latest OAM Auth scheme list
    ObjectName oamLocalAuthnMechNameObj =
      OIFUtils.retrievePropertiesList(getMasConn(), spIntgObj,
                                      "oamlocalauthnmechname");
    ObjectName oamAuthnSchemesMapObj =
      OIFUtils.retrievePropertiesMap(getMasConn(), spIntgObj,
                                     "oamauthnschemes");
    ObjectName newSchemeObj;
    ObjectName oamAuthnSchemeObj;
    int index;
    ArrayList<OAMSPIntgModules> newCurrentOAMSPEngineList =
      new ArrayList<OAMSPIntgModules>();
    ArrayList<OAMSPIntgModules> newOrigOAMSPEngineList =
      new ArrayList<OAMSPIntgModules>();
    for (int i = 0; i < this.getOamSPEngineList().size(); i++) {
      OAMSPIntgModules currentEngine =
        new OAMSPIntgModules(m_oamSPEngineList.get(i));
      OAMSPIntgModules origEngine =
        new OAMSPIntgModules(m_oamSPEngineListOld.get(i));
      // Check for removed or updated ones
      if (currentEngine.getRemove()) {
        oamAuthnSchemeObj =
            OIFUtils.retrievePropertiesMap(getMasConn(), oamAuthnSchemesMapObj,
                                           origEngine.getAuthnScheme());
        OIFUtils.putProperty(getMasConn(), oamAuthnSchemeObj,
                             "oamauthnmechlevel", "1", "long");
        OIFUtils.putProperty(getMasConn(), oamAuthnSchemeObj,
                             "oamauthnmechcreated", "false", "boolean");
        currentEngine.setAuthnScheme(origEngine.getAuthnScheme());
        currentEngine.setAuthnSchemeLevel(1L);
        currentEngine.setCreate(false);
        currentEngine.setRemove(false);

      } else if (currentEngine.getUpdate()) {
        // Rename: the name-list entry is replaced at the same index so it stays aligned with the
        // id list. A map is created under the new name and filled, and only then is the old map
        // destroyed.
        if (!currentEngine.getAuthnScheme().equals(origEngine.getAuthnScheme())) {
          //Remove from oamLocalAuthnMechNameObj
          index = OIFUtils.indexOf(getMasConn(), oamLocalAuthnMechNameObj, origEngine.getAuthnScheme());
          OIFUtils.removeProperty(getMasConn(), oamLocalAuthnMechNameObj, index);
          
          //Add to  oamLocalAuthnMechNameObj
          OIFUtils.addProperty(getMasConn(), oamLocalAuthnMechNameObj, currentEngine.getAuthnScheme(), index);
          
          //Create properties map
          newSchemeObj = OIFUtils.createPropertiesMap(getMasConn(), oamAuthnSchemesMapObj, currentEngine.getAuthnScheme());
          OIFUtils.putProperty(getMasConn(), newSchemeObj, "oamauthnmechlevel", String.valueOf(currentEngine.getAuthnSchemeLevel()), "long");
          OIFUtils.putProperty(getMasConn(), newSchemeObj, "oamauthnmechcreated", String.valueOf(currentEngine.getCreate()), "boolean");
          
          //Remove properties map
          OIFUtils.destroyPropertiesMap(getMasConn(), oamAuthnSchemesMapObj, origEngine.getAuthnScheme());
        } else
          //level is only modified in this case
          if (currentEngine.getAuthnSchemeLevel() != origEngine.getAuthnSchemeLevel()) {
            oamAuthnSchemeObj =
                OIFUtils.retrievePropertiesMap(getMasConn(), oamAuthnSchemesMapObj, currentEngine.getAuthnScheme());
            OIFUtils.putProperty(getMasConn(), oamAuthnSchemeObj, "oamauthnmechlevel", String.valueOf(currentEngine.getAuthnSchemeLevel()), "long");
          }
        currentEngine.setUpdate(false);

        // Check for newly added ones
      } else if (currentEngine.getCreate() && !origEngine.getCreate()) {

        if (!currentEngine.getAuthnScheme().equals(origEngine.getAuthnScheme())) {
          //Remove from oamLocalAuthnMechNameObj
          index = OIFUtils.indexOf(getMasConn(), oamLocalAuthnMechNameObj, origEngine.getAuthnScheme());
          OIFUtils.removeProperty(getMasConn(), oamLocalAuthnMechNameObj, index);
        
          //Add to  oamLocalAuthnMechNameObj
          OIFUtils.addProperty(getMasConn(), oamLocalAuthnMechNameObj, currentEngine.getAuthnScheme(), index);
          
          //Create new properties map
          newSchemeObj = OIFUtils.createPropertiesMap(getMasConn(), oamAuthnSchemesMapObj, currentEngine.getAuthnScheme());
          OIFUtils.putProperty(getMasConn(), newSchemeObj, "oamauthnmechlevel", String.valueOf(currentEngine.getAuthnSchemeLevel()), "long");
          OIFUtils.putProperty(getMasConn(), newSchemeObj, "oamauthnmechcreated", String.valueOf(currentEngine.getCreate()), "boolean");
          
          //Remove old properties map
          OIFUtils.destroyPropertiesMap(getMasConn(), oamAuthnSchemesMapObj, origEngine.getAuthnScheme());
        } else {
          oamAuthnSchemeObj = OIFUtils.retrievePropertiesMap(getMasConn(), oamAuthnSchemesMapObj, currentEngine.getAuthnScheme());
          OIFUtils.putProperty(getMasConn(), oamAuthnSchemeObj, "oamauthnmechcreated", String.valueOf(currentEngine.getCreate()), "boolean");
          if (currentEngine.getAuthnSchemeLevel() != origEngine.getAuthnSchemeLevel()) {
             OIFUtils.putProperty(getMasConn(), oamAuthnSchemeObj, "oamauthnmechlevel", String.valueOf(currentEngine.getAuthnSchemeLevel()), "long");
          }
        }

      }
      //Update default configOAMProps oamdefaultoifauthnscheme
      if (currentEngine.getDefault()) {
        OIFUtils.putProperty(getMasConn(), spIntgObj, "oamdefaultoifauthnscheme",
                             currentEngine.getAuthnScheme(), "string");
      }
      newCurrentOAMSPEngineList.add(currentEngine);
      OAMSPIntgModules oamSPEngineCopy = new OAMSPIntgModules(currentEngine);
      newOrigOAMSPEngineList.add(oamSPEngineCopy);
    }
    // The new lists become both the current state and the baseline, so a repeated call finds no
    // pending changes.
    m_oamSPEngineList = newCurrentOAMSPEngineList;
    m_oamSPEngineListOld = newOrigOAMSPEngineList;
    
    // Writes pending props and enabled-engine changes, saves the custom engines and reloads the
    // whole model through initializeData.
    saveServerConfigData();
    return succssConfigOAM;
  }

  /**
   * Writes newCustomSPEngine as a new child map under "customizedspengines", keyed by a fresh id.
   * It registers the name, adds the id to the enabled list when the engine is enabled, then resets
   * the form engine. The new engine is not added to m_customSPEngineList here; it appears there
   * after the next initializeData.
   */
  public void addCustomSPEngine() throws InstanceNotFoundException,
                                         MBeanException,
                                         ReflectionException,
                                         IOException {
    String newID = "";
    // Draws new ids until one differs from every engine id in m_customSPEngineList.
    do {
      newID = this.generateNewEngineID();
    } while (this.duplicateID(newID));
    newCustomSPEngine.setEngineID(newID);
    ObjectName customSPEnginesObj =
      OIFUtils.retrievePropertiesMap(getMasConn(), spIntgObj, "customizedspengines");
    ObjectName newSPEngineObj =
      OIFUtils.createPropertiesMap(getMasConn(), customSPEnginesObj, newCustomSPEngine.getEngineID());
    String val =
      OIFUtils.putProperty(getMasConn(), newSPEngineObj, "spEngineName", newCustomSPEngine.getName(),
                           "string");
    val =
        OIFUtils.putProperty(getMasConn(), newSPEngineObj, "spEngineID", newCustomSPEngine.getEngineID(),
                             "string");
    val =
        OIFUtils.putProperty(getMasConn(), newSPEngineObj, "enabled", String.valueOf(newCustomSPEngine.getEnabled()),
                             "boolean");
    val =
        OIFUtils.putProperty(getMasConn(), newSPEngineObj, "authnMechanism", newCustomSPEngine.getAuthnMech(),
                             "string");
    val =
        OIFUtils.putProperty(getMasConn(), newSPEngineObj, "webContext", newCustomSPEngine.getWebContext(),
                             "string");
    val =
        OIFUtils.putProperty(getMasConn(), newSPEngineObj, "loginRelativePath", newCustomSPEngine.getLoginPath(),
                             "string");
    val =
        OIFUtils.putProperty(getMasConn(), newSPEngineObj, "logoutRelativePath", newCustomSPEngine.getLogoutPath(),
                             "string");
    val =
        OIFUtils.putProperty(getMasConn(), newSPEngineObj, "logoutEnabled", String.valueOf(newCustomSPEngine.getLogoutEnabled()),
                             "boolean");

    this.m_customSPEngineIDNameMap.put(newCustomSPEngine.getEngineID(), newCustomSPEngine.getName());
    if (newCustomSPEngine.getEnabled() == true)
      OIFUtils.addProperty(getMasConn(), enabledSpListObj, newCustomSPEngine.getEngineID());
    newCustomSPEngine = new CustomSPAuthnEngine();
  }

  /**
   * Removes the engine's id from the stored enabled list and the name map, then destroys its child
   * map and returns that call's result. The in-memory engine lists are left as they are.
   */
  public boolean deleteCustomSPEngine(CustomSPAuthnEngine spEngine) throws InstanceNotFoundException,
                                                                           MBeanException,
                                                                           ReflectionException,
                                                                           IOException {
    ObjectName enabledSPEnginesMBean =
      OIFUtils.retrievePropertiesList(getMasConn(), this.spIntgObj, "enabledspengines");
    OIFUtils.removeProperty(getMasConn(), enabledSPEnginesMBean, spEngine.getEngineID()).booleanValue();
    this.m_customSPEngineIDNameMap.remove(spEngine.getEngineID());
    ObjectName customSPEnginesObj =
      OIFUtils.retrievePropertiesMap(getMasConn(), this.spIntgObj, "customizedspengines");
    return OIFUtils.destroyPropertiesMap(getMasConn(), customSPEnginesObj, spEngine.getEngineID());
  }

  /**
   * Produces a 10-character uppercase hex id from 5 random bytes. Masking with 0xff before the
   * shift stops sign extension: byte -1 becomes 255, 255>>4 is 15 and gives 'f', whereas -1>>4
   * stays -1 and charAt would throw. For example, bytes 0x3F, 0x00, ... give "3F00...".
   */
  private String generateNewEngineID() {
    byte[] bytes = new byte[5];
    synchronized (PRNG_LOCK) {
      PRNG.nextBytes(bytes);
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      sb.append(HEX_DIGITS.charAt((bytes[i] & 0xff) >> 4));
      sb.append(HEX_DIGITS.charAt(bytes[i] & 0xf));
    }
    return sb.toString().toUpperCase();
  }

  /**
   * Exact, case-sensitive match against current engine ids; an empty list means no duplicate.
   */
  private boolean duplicateID(String id) {
    if (m_customSPEngineList.size() == 0)
      return false;
    for (CustomSPAuthnEngine spEngine: m_customSPEngineList) {
      if (id.compareTo(spEngine.getEngineID()) == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes each prop whose value differs from the snapshot, then syncs the stored enabled-engine
   * list with enabledSPEngines. It then saves custom engines and reloads the model, so all unsaved
   * state is replaced by what is stored.
   */
  public void saveServerConfigData() throws NoSuchMethodException,
                                            IllegalAccessException,
                                            InvocationTargetException,
                                            InstanceNotFoundException,
                                            MBeanException,
                                            ReflectionException,
                                            IOException {
    for (String key: props) {
      if (values.get(key) != null && !values.get(key).toString().equals(orgValues.get(key).toString())) {
        OIFUtils.putProperty(getMasConn(), spIntgObj, key, values.get(key).toString(), dataTypes.get(key).toString());
      }
    }
    // Entries found in the original set are removed from it, and entries not found are added to
    // the stored list. Whatever remains in the set was disabled. For example, original {osso, oam,
    // proxy} and current [osso, testsp] add testsp and leave {oam, proxy} to consider for removal.
    HashSet<String> tempEnabledSPEngines = new HashSet<String>();
    for (LabelValuePair lvp: enabledSPEngines) {
      if (orgEnabledSPEngines.contains(lvp.getValue())) {
        orgEnabledSPEngines.remove(lvp.getValue());
      } else {
        OIFUtils.addProperty(getMasConn(), this.enabledSpListObj, lvp.getValue());
      }
      tempEnabledSPEngines.add(lvp.getValue());
    }

    for (String engine: orgEnabledSPEngines) {
      // "proxy" is never removed, because it is kept out of the editable list but must stay
      // enabled.
      if (!engine.equals("proxy")) {
        OIFUtils.removeProperty(getMasConn(), this.enabledSpListObj, engine);
      }
    }
    // Rebuilt from the current list before the reload, which replaces it again anyway.
    orgEnabledSPEngines = new HashSet<String>(tempEnabledSPEngines);
    this.saveCustomSPEngines();

    initializeData();
  }

  /**
   * Compares each custom engine with its snapshot at the same index and, for engines that differ,
   * writes only the changed fields: enabled, authnMechanism, webContext, loginRelativePath,
   * logoutRelativePath and logoutEnabled. Name and id are never rewritten here. The string
   * comparisons need those fields to be non-null.
   */
  public void saveCustomSPEngines() throws InstanceNotFoundException,
                                           MBeanException,
                                           ReflectionException,
                                           IOException {
    ObjectName customSPEnginesObj =
      OIFUtils.retrievePropertiesMap(getMasConn(), spIntgObj, "customizedspengines");
    String oldVal;
    ObjectName spEngine;
    for (int i = 0; i < m_customSPEngineList.size(); i++) {
      if (!m_customSPEngineList.get(i).equals(m_customSPEngineListOld.get(i))) {
        spEngine =
            OIFUtils.retrievePropertiesMap(getMasConn(), customSPEnginesObj, m_customSPEngineList.get(i).getEngineID());
        oldVal = "";
        if (m_customSPEngineList.get(i).getEnabled() != m_customSPEngineListOld.get(i).getEnabled()) {
          Boolean val = m_customSPEngineList.get(i).getEnabled();
          oldVal =
              OIFUtils.putProperty(getMasConn(), spEngine, "enabled", val.toString(), "boolean");
        }
        if (m_customSPEngineList.get(i).getAuthnMech().compareTo(m_customSPEngineListOld.get(i).getAuthnMech()) !=
            0) {
          oldVal =
              OIFUtils.putProperty(getMasConn(), spEngine, "authnMechanism", m_customSPEngineList.get(i).getAuthnMech(),
                                   "string");
        }
        if (m_customSPEngineList.get(i).getWebContext().compareTo(m_customSPEngineListOld.get(i).getWebContext()) !=
            0) {
          oldVal =
              OIFUtils.putProperty(getMasConn(), spEngine, "webContext", m_customSPEngineList.get(i).getWebContext(),
                                   "string");
        }
        if (m_customSPEngineList.get(i).getLoginPath().compareTo(m_customSPEngineListOld.get(i).getLoginPath()) !=
            0) {
          oldVal =
              OIFUtils.putProperty(getMasConn(), spEngine, "loginRelativePath", m_customSPEngineList.get(i).getLoginPath(),
                                   "string");
        }
        if (m_customSPEngineList.get(i).getLogoutPath().compareTo(m_customSPEngineListOld.get(i).getLogoutPath()) !=
            0) {
          oldVal =
              OIFUtils.putProperty(getMasConn(), spEngine, "logoutRelativePath",
                                   m_customSPEngineList.get(i).getLogoutPath(), "string");
        }
        if (m_customSPEngineList.get(i).getLogoutEnabled() != m_customSPEngineListOld.get(i).getLogoutEnabled()) {
          Boolean val = m_customSPEngineList.get(i).getLogoutEnabled();
          oldVal =
              OIFUtils.putProperty(getMasConn(), spEngine, "logoutEnabled", val.toString(), "boolean");
        }
      }
    }
  }
  
  
  /**
   * Writes only defaultspengine, immediately and unconditionally; orgValues is not updated, so a
   * later saveServerConfigData sees the key as changed and writes it again.
   */
  public void updateDefaultSPEngine() throws InstanceNotFoundException,
                                             MBeanException,
                                             ReflectionException,
                                             IOException {
    OIFUtils.putProperty(getMasConn(), spIntgObj, "defaultspengine", values.get("defaultspengine").toString(),
                         "string");
  }

  /**
   * Discards unsaved edits by reloading every field from the stored configuration.
   */
  public void revertData() throws InstanceNotFoundException,
                                  MBeanException, ReflectionException,
                                  IOException, ClassNotFoundException,
                                  IllegalAccessException,
                                  InvocationTargetException,
                                  NoSuchMethodException {
    initializeData();
  }
  
  /**
   * Rotates the osso partner key. The current key is read from the credential store, or from the
   * stored property when no credential exists, and passed with the creation and rollover values to
   * generateNewOSSOKey. The result array supplies the secret in base64 at [0], the new key at [1]
   * and the new creation value at [2]. The new key and the previous key are stored as credentials,
   * and creation is persisted. The decoded secret bytes are returned.
   */
  public byte[] regenerateOSSOSecret() throws Exception,
                                              InstanceNotFoundException,
                                              IOException,
                                              MalformedObjectNameException,
                                              MBeanException,
                                              OpenDataException,
                                              ReflectionException {
    //call generate OSSO key
    String val[];
    String ossopartnerkey = "ossopartnerkey";
    String oldossopartnerkey = "ossooldpartnerkey";
    // The first credential-store MBean matching the pattern is used; an empty result makes ob[0]
    // throw.
    ObjectName jpsObjectName =
      new ObjectName("com.oracle.jps:type=JpsCredentialStore,*");
    Set s = getMasConn().queryNames(jpsObjectName, null);
    Object[] ob = s.toArray();
    ObjectName jpsMBean = (ObjectName) ob[0];
    CompositeData cred =
      (CompositeData) getMasConn().invoke(jpsMBean, "getPortableCredential",
                                          new Object[] { this.getOIFObj().getKeyProperty("Application"),
                                                         ossopartnerkey },
                                          new String[] { String.class.getName(),
                                                         String.class.getName() });
    
    Object ossopartnerkeyObj = null;
    // Without a stored credential, the key is taken from the ossopartnerkey property of the
    // spengines MBean.
    if (cred == null)
        ossopartnerkeyObj = OIFUtils.retrievePropertyValue(getMasConn(), spIntgObj,
                                         "ossopartnerkey");
    else
        ossopartnerkeyObj = cred.get("password");
    
    ObjectName serverConfig =
      new ObjectName("*:Location=" + this.getOIFObj().getKeyProperty("Location") + ",Application=" +
                     this.getOIFObj().getKeyProperty("Application") + ",type=OIFRuntimeMBean,name=AdminUtil,*");
    Set t = getMasConn().queryNames(serverConfig, null);
    Object[] obt = t.toArray();
    serverConfig = (ObjectName) obt[0];
    // Creation and rollover must be numeric strings in values, since they are parsed as longs to
    // match the "long" signature entries.
    val =
        (String[]) JMXUtil.invokeOperation(getMasConn(), serverConfig,
                                                          "generateNewOSSOKey",
                                                          new Object[] { ossopartnerkeyObj.toString(),
                                                                         Long.parseLong((String) values.get("ossopartnerkeycreation")),
                                                                         Long.parseLong((String) values.get("ossopartnerkeyrollover")) },
                                                          new String[] { "java.lang.String",
                                                                         "long",
                                                                         "long" });
    OIFUtils.setPassword(getMasConn(), "ossopartnerkey", getOIFObj().getKeyProperty("Application"),
                         val[1], null, null);
    // The previous key is kept as ossooldpartnerkey alongside the new one.
    OIFUtils.setPassword(getMasConn(), "ossooldpartnerkey", getOIFObj().getKeyProperty("Application"),
                         ossopartnerkeyObj.toString(), null, null);
    ossopartnerkeyObj = null;
    OIFUtils.putProperty(getMasConn(), spIntgObj, "ossopartnerkeycreation",
                         val[2], dataTypes.get("ossopartnerkeycreation"));
    // values is updated but orgValues is not, so a later saveServerConfigData writes
    // ossopartnerkeycreation again with the same value.
    values.put("ossopartnerkeycreation", val[2]);
    oracle.sysman.emSDK.util.jdk.Base64 secretB64 = new oracle.sysman.emSDK.util.jdk.Base64();
    return secretB64.decode(val[0]);
  }
  
  /**
   * Returns the live list, not a copy.
   */
  public List<LabelValuePair> getAuthnMechanisms() {
    return authnMechs;
  }
  
  public List<LabelValuePair> getEnabledSPEngines() {
    return enabledSPEngines;
  }
  
  public void setValues(HashMap<String, Object> v) {
    this.values = v;
  }
  
  /**
   * Returns the live map that the save methods compare against orgValues, so edits made through it
   * are what get saved.
   */
  public HashMap getValues() {
    return this.values;
  }
  
  /**
   * Derived from enabledSPEngines on every call rather than from a stored flag; the two getters
   * below work the same way.
   */
  public boolean getOSSOEnabled() {
    for (LabelValuePair lv : enabledSPEngines) {
      if (lv.getValue().equals("osso")) {
        return true;
      }
    }
    return false;
  }
  
  public boolean getOAMEnabled() {
    for (LabelValuePair lv : enabledSPEngines) {
      if (lv.getValue().equals("oam")) {
        return true;
      }
    }
    return false;
  }
  
  public boolean getTestSPEnabled() {
    for (LabelValuePair lv : enabledSPEngines) {
      if (lv.getValue().equals("testsp")) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Exact, case-sensitive match on entry values.
   */
  private boolean hasEnabledSPEngine(String value) {
    for (LabelValuePair lvp : this.enabledSPEngines) {
      if (lvp.getValue().compareTo(value) == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Enabling adds a localized entry once. Disabling removes every "testsp" entry, but does nothing
   * when testsp is the current default, so the default engine cannot be disabled. The index--
   * after a removal rechecks the element that shifted down: for [testsp, testsp], both entries are
   * removed.
   */
  public void setTestSPEnabled(boolean testspenabled) {
    if (testspenabled) {
      if (!hasEnabledSPEngine("testsp")) {
        LabelValuePair lvp = new LabelValuePair();
        lvp.setLabel(bundle.getString("TESTSP"));
        lvp.setValue("testsp");
        this.enabledSPEngines.add(lvp);
      }
    } else {
      if (this.values.get("defaultspengine").toString().compareTo("testsp") != 0) {
        for (int index = 0; index < this.enabledSPEngines.size(); index++)
          if (this.enabledSPEngines.get(index).getValue().compareTo("testsp") == 0) {
            this.enabledSPEngines.remove(index);
            index--;
          }
      }
    }
  }
  
  /**
   * Same add-once and default-protected removal rules as setTestSPEnabled, for the "oam" entry.
   */
  public void setOAMEnabled(boolean oamenabled) {
    if (oamenabled) {
      if (!hasEnabledSPEngine("oam")) {
        LabelValuePair lvp = new LabelValuePair();
        lvp.setLabel(bundle.getString("OAM"));
        lvp.setValue("oam");
        this.enabledSPEngines.add(lvp);
      }
    } else {
      if (this.values.get("defaultspengine").toString().compareTo("oam") != 0) {
        for (int index = 0; index < this.enabledSPEngines.size(); index++)
          if (this.enabledSPEngines.get(index).getValue().compareTo("oam") == 0) {
            this.enabledSPEngines.remove(index);
            index--;
          }
      }
    }
  }
  
  /**
   * Same add-once and default-protected removal rules as setTestSPEnabled, for the "osso" entry.
   */
  public void setOSSOEnabled(boolean ossoenabled) {
    if (ossoenabled) {
      if (!hasEnabledSPEngine("osso")) {
        LabelValuePair lvp = new LabelValuePair();
        lvp.setLabel(bundle.getString("OSSO"));
        lvp.setValue("osso");
        this.enabledSPEngines.add(lvp);
      }
    } else {
      if (this.values.get("defaultspengine").toString().compareTo("osso") != 0) {
        for (int index = 0; index < this.enabledSPEngines.size(); index++)
          if (this.enabledSPEngines.get(index).getValue().compareTo("osso") == 0) {
            this.enabledSPEngines.remove(index);
            index--;
          }
      }
    }
  }
  
  /**
   * Same rules keyed by engine id, with the label built as "name (id)"; values must already
   * contain defaultspengine when disabling.
   */
  public void setCustomSPEngineEnabled(String name, String engineId,
                                       boolean customenabled) {
    if (customenabled) {
      if (!hasEnabledSPEngine(engineId)) {
        LabelValuePair lvp = new LabelValuePair();
        lvp.setLabel(name + " (" + engineId + ")");
        lvp.setValue(engineId);
        this.enabledSPEngines.add(lvp);
      }
    } else {
      if (this.values.get("defaultspengine").toString().compareTo(engineId) != 0) {
        for (int index = 0; index < this.enabledSPEngines.size(); index++)
          if (this.enabledSPEngines.get(index).getValue().compareTo(engineId) == 0) {
            this.enabledSPEngines.remove(index);
            index--;
          }
      }
    }
  }
  /**
   * Reads the target instance's ObjectName property; its Application and Location keys drive every
   * config MBean lookup.
   */
  private String retrieveOIFObjString() {
    TargetInstance instance =
      TargetUtil.getTargetInstance(getTargetName(), getTargetType());
    String objString = instance.getProperty("ObjectName");
    return objString;
  }
  public void setOIFObj(ObjectName param) {
    this.oifObj = param;
  }
  public ObjectName getOIFObj() {
    return this.oifObj;
  }
  /**
   * Before returning, forces enabled=true on the engine whose id equals defaultspengine, so the
   * default always shows as enabled. If it was stored as disabled, saveCustomSPEngines then sees a
   * difference and writes enabled=true.
   */
  public ArrayList<CustomSPAuthnEngine> getCustomSPEngineList() {
    for (CustomSPAuthnEngine customSPEngine: this.m_customSPEngineList) {
      if (this.values.get("defaultspengine").toString().compareTo(customSPEngine.getEngineID()) ==
          0)
        customSPEngine.setEnabled(true);
    }
    return m_customSPEngineList;
  }
  /**
   * Returns the live list whose entries configOAM compares, by position, against the snapshot
   * list.
   */
  public ArrayList<OAMSPIntgModules> getOamSPEngineList() {
    return m_oamSPEngineList;
  }
  public ArrayList<LabelValuePair> getOamAuthzResult()
  {
    return oamAuthzResult;
  } 
  public void setOAMAdminUsername(String param) {
    this.oamadminusername = param;
  }
  public String getOAMAdminUsername() {
    return this.oamadminusername;
  }
  public void setOAMAdminPassword(String param) {
    this.oamadminpassword = param;
  }
  public String getOAMAdminPassword() {
    return this.oamadminpassword;
  }
  public void setOAMAdminPasswordConf(String param) {
    this.oamadminpasswordConf = param;
  }
  public String getOAMAdminPasswordConf() {
    return this.oamadminpasswordConf;
  }

  public void setOAMOIFAdminPassword(String param) {
    this.oamoifadminpassword = param;
  }
  public String getOAMOIFAdminPassword() {
    return this.oamoifadminpassword;
  }
  public void setOAMOIFAdminPasswordConf(String param) {
    this.oamoifadminpasswordConf = param;
  }
  public String getOAMOIFAdminPasswordConf() {
    return this.oamoifadminpasswordConf;
  }
  public void setNewCustomSPEngine(CustomSPAuthnEngine param) {
    this.newCustomSPEngine = param;
  }
  public CustomSPAuthnEngine getNewCustomSPEngine() {
    return this.newCustomSPEngine;
  }

  /**
   * Up only when the response status is positive and not 6. For example, status 1 gives false,
   * while 0, a negative status or 6 gives true. The status is fetched twice, so the two reads can
   * differ.
   */
  public boolean isDown() {
    if (Common.getResponseStatus(getTargetName(), getTargetType()) > 0 &&
        (Common.getResponseStatus(getTargetName(), getTargetType()) != 6)) {
      return false;
    }
    return true;
  }
  
  /**
   * True only after a failed Admin role check in initializeData.
   */
  public boolean getNotAuth() {
    return m_notAuth;
  }

  /**
   * Position in m_oamSPEngineList of the engine marked as default, set by fetchOAMSPEngines.
   */
  public void setOamdefaultoifauthnschemeIndex(int oamdefaultoifauthnschemeIndex) {
    this.m_oamdefaultoifauthnschemeIndex = oamdefaultoifauthnschemeIndex;
  }

  public int getOamdefaultoifauthnschemeIndex() {
    return m_oamdefaultoifauthnschemeIndex;
  }

  public void setOamdefaultoifauthnscheme(String oamdefaultoifauthnscheme) {
    this.m_oamdefaultoifauthnscheme = oamdefaultoifauthnscheme;
  }

  public String getOamdefaultoifauthnscheme() {
    return m_oamdefaultoifauthnscheme;
  }
}
