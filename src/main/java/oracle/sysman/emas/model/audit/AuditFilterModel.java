/*
 * Manages audit settings of a monitored target over JMX. initializeData works out whether the
 * target is a domain or a single component, derives instance and component names from its
 * canonical path, and locates the MBeans that hold its audit configuration. getComponentList then
 * reads event definitions, filter presets and the current configuration from those MBeans and
 * turns them into component, category and event definitions for display. The save, import and
 * export methods write back through the same MBeans, and when camIntegrated holds, several of them
 * run inside an edit session opened and closed through a ChangeCenterManager. initializeData must
 * run first, since most other methods rely on the bundle, the domain flag and the MBean names it
 * sets.
 */
package oracle.sysman.emas.model.audit;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Holds per-target state between calls: the location, names, domain flag and the two MBean names
 * are set in initializeData, while the event definition list is replaced on each successful
 * getComponentList call.
 */
public class AuditFilterModel extends EMASObject
{
  private static final LoggerWrapper logger = LoggerWrapper.getLogger(AuditFilterModel.class);

  public static final String         BEAN_NAME            = "viewScope.emas_model_audit_AuditFilterModel";

  /**
   * Loaded in initializeData for the caller's locale; every localized error message below reads
   * from it, so those paths need initializeData to have run first.
   */
  private ResourceBundle             m_bundle;

  /**
   * Instance and component names stay empty when the canonical path has no slash, and both become
   * the whole canonical path when camIntegrated holds; m_location is the server name read at
   * initialization.
   */
  private String                     m_location = null, m_instanceName = "", m_componentName = "";
  /**
   * Chooses between the domain-wide MBean operations, which take a component type or name
   * argument, and the single-component ones, which do not.
   */
  private boolean                    m_isDomain;
  /**
   * m_auditMbean becomes null when the pattern lookup in loadAuditMBeans finds nothing;
   * m_compMbean is set only for non-domain targets and receives load, save and non-domain policy
   * updates.
   */
  private ObjectName                 m_auditMbean, m_compMbean;
  /**
   * Event definitions from the latest completed getComponentList call; getComponentType reads the
   * first entry.
   */
  private List<ComponentEventDefinition> m_allEventsDefList;
  
  /**
   * Set true only when initializeData reaches its end, so it stays false when a stopped non-domain
   * target makes initialization return early or when an exception is thrown.
   */
  public boolean                     m_initialized        = false;
  protected boolean                  camIntegrated        = false;
  /**
   * Edit connection cached by getMasConn on first use while camIntegrated holds.
   */
  private MBeanServerConnection      m_masConn;
  
  @Override
  public void initializeData()
  {
    super.initializeData();
    registerChangeCenterRefreshListener();

    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.audit.AuditMsg", getLocale());

    // The server name is read through the superclass connection directly, not through the
    // overriding getMasConn, so this read never uses the cached edit connection.
    try
    {
      // get the server name from the DomainRuntimeService MBean
      m_location = (String) super.getMasConn().getAttribute(
          AuditUtil.getDomainServiceRuntimeMBean(), "ServerName");

      // The comparison is exact and case-sensitive, unlike the target type checks in
      // loadAuditMBeans and isCamIntegrated, which ignore case.
      m_isDomain = "weblogic_domain".equals(getTargetType());

      // A stopped non-domain target without camIntegrated leaves the names and MBeans unset and
      // m_initialized false, without raising an error.
      if (!m_isDomain && TargetUtil.currentTargetIsDown() && !isCamIntegrated()) {
        return ;
      }
      if (!m_isDomain)
      {
        String canonicalPath = TargetUtil.getTargetProperty(
              "CanonicalPath", getTargetName(), getTargetType());

        if (!isCamIntegrated()) {
          // Splits the canonical path at its last two slashes: for /farm/inst1/comp1 the component
          // becomes comp1 and the instance inst1; with no slash at all both names keep their empty
          // defaults.
          int indexOfSlash = canonicalPath.lastIndexOf("/");
          if (-1 != indexOfSlash) {
            m_componentName = canonicalPath.substring(indexOfSlash + 1);
            String subCanonicalPath = canonicalPath.substring(0, indexOfSlash);
            // When the remaining prefix has no slash, lastIndexOf gives -1 and the whole prefix
            // becomes the instance name, e.g. inst1/comp1 yields instance inst1.
            m_instanceName = subCanonicalPath.substring(subCanonicalPath.lastIndexOf("/") + 1,
                subCanonicalPath.length());
          }
        }
        else {
          // camIntegrated targets use the whole canonical path for both names, and loadAuditMBeans
          // builds the component MBean name from it.
          m_componentName = m_instanceName = canonicalPath;
        }

        // Must follow the name derivation above, since the MBean names are built from m_location,
        // the instance and the component.
        loadAuditMBeans();
      }
      else {
        // Domain targets use only the audit MBean that AuditUtil returns for the server location;
        // m_compMbean stays unset.
        m_auditMbean = AuditUtil.getJPSAuditConfigMbean(m_location);
      }

      m_initialized = true;
    }
    catch (AuditServiceException e)
    {
      // Audit errors keep their own concise message and are rethrown as a system error with the
      // original as cause.
      throw new EMSystemException(MessageType.ERROR, e.getConciseMessage(), new LocalizedMessage(""), e);
    }
    catch (Exception e)
    {
      // Any other failure, such as a JMX error, is reported with the bundle's generic MBean
      // message and keeps the original exception as cause.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("MBEAN_EXCEPTION_MSG")), new LocalizedMessage(""), e);
    }
  }

  /**
   * Builds one ComponentDefinition per non-null event definition returned by the audit MBean,
   * combining its presets, categories and the currently stored configuration, and stores the
   * matching ComponentEventDefinition list for getComponentType.
   */
  public List<ComponentDefinition> getComponentList() throws
      AuditServiceException
  {
    List<ComponentDefinition> components = new ArrayList<ComponentDefinition>();
    // The caller's locale string is the only argument to getComponentEvents in both branches.
    Object[] params = new Object[] {getLocale().toString()};
    String[] signature = new String[] {"java.lang.String"};
    List<ComponentEventDefinition> allEventDefs = new ArrayList<ComponentEventDefinition>();
    CompositeData[] allEventDefCD = null;

    // Domain audit MBeans return an array of component definitions; a single-component MBean
    // returns one, which is wrapped so the loop below handles both the same way.
    if (m_isDomain)
    {
      // call the mbean method
      allEventDefCD = (CompositeData[])JMXUtil.invokeOperation(getMasConn(), 
          m_auditMbean, "getComponentEvents", params, signature);
    }
    else
    {
      // call the mbean method
      CompositeData eventDefCD = (CompositeData) JMXUtil.invokeOperation(getMasConn(), 
          m_auditMbean, "getComponentEvents", params, signature);
      allEventDefCD = new CompositeData[]
                                        {eventDefCD};
    }

    // itr0 counts null slots too, so a component with no type at index 2 is named Application 3
    // even when an earlier slot was null and skipped.
    for (int itr0 = 0; itr0 < allEventDefCD.length; itr0++) {
      if (null != allEventDefCD[itr0]) {
        ComponentEventDefinition compEvtDef = new ComponentEventDefinition(
            allEventDefCD[itr0]);

        if (AuditUtil.isNullOrEmpty(compEvtDef.getType())) {
          compEvtDef.setType("Application " + (itr0 + 1));//Cannot determine component type
          compEvtDef.setDisplayName("Application " + (itr0 + 1));//Cannot determine component type
        }

        // A known target type overrides any display name with its localized label; the type is the
        // last fallback when the name is still blank.
        if (!AuditUtil.isNullOrEmpty(compEvtDef.getEmTargetType())) {
          compEvtDef.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(compEvtDef.getEmTargetType()));          
        }

        if (AuditUtil.isNullOrEmpty(compEvtDef.getDisplayName())) {
          compEvtDef.setDisplayName(compEvtDef.getType());          
        }
        
        // This entry keeps the adjusted type and display name, while the ComponentDefinition below
        // is built from the raw composite fields, which may be null.
        allEventDefs.add(compEvtDef);
        
        String componentType = (String) allEventDefCD[itr0].get("componentType");
        String displayName = (String) allEventDefCD[itr0].get("displayName");
        String targetType = (String) allEventDefCD[itr0].get("emTargetType");

        ComponentDefinition componentDef = new ComponentDefinition(componentType,displayName, targetType);
        
        List<LabelValue> componentFilterPresets = perpareComponentFilterPresets(compEvtDef);
        componentDef.setComponentFilterPresets(componentFilterPresets);
        
        CompositeData[] filterPresetsCD = (CompositeData[]) allEventDefCD[itr0]
            .get("filterPresets");
        
        // Maps preset name to a map of event name to that event's settings; stored Custom events
        // are added later under the configured preset name.
        Map<String, Map<String,CompositeData>> filterPresets = new HashMap<String, Map<String,CompositeData>>();
        
        //Prepare MAP with all filterpresets, it will show all filterpresets as Read Only..
        if (filterPresetsCD != null) {
          for (int itr3 = 0; itr3 < filterPresetsCD.length; itr3++) {
            String preset = (String) filterPresetsCD[itr3].get("name");
            CompositeData[] filterEventsCD = (CompositeData[]) filterPresetsCD[itr3].get("events");
            Map<String, CompositeData> filterEventsMap = new HashMap<String, CompositeData>();

            // Event names are keys, so a later event with the same name in one preset replaces the
            // earlier one.
            for (int itr4 = 0; itr4 < filterEventsCD.length; itr4++) {
              filterEventsMap.put((String) filterEventsCD[itr4].get("name"),
                  filterEventsCD[itr4]);
            }

            filterPresets.put(preset, filterEventsMap);
          }
        }

        // Stays None when the definition has no component type; no configuration is read then, and
        // the category lookup only finds a preset if the MBean itself returned one of that name.
        String filterPreset = "None";
        CompositeData auditConfiguration = null;
        String adminUsers = "";
        if (componentType != null) {
          // Domain MBeans take the component type to pick a configuration; a single-component
          // MBean exposes only its own.
          if (m_isDomain)
            auditConfiguration = getAuditConfiguration(componentType);
          else
            auditConfiguration = getAuditConfiguration();

          filterPreset = (String) auditConfiguration.get("filterPreset");

          if (filterPreset != null && filterPreset.trim().length() > 0) {
            componentDef.setSelectedFilterPreset(new LabelValue(filterPreset, filterPreset));
          }

          Object adminUserObj = auditConfiguration.get("specialUsers");

          if (adminUserObj != null) {
            if (adminUserObj instanceof String) {
              adminUsers = (String) adminUserObj;
            }
            else {
              // A String[] is joined with commas and no spaces, e.g. {"a", "b"} gives a,b; an
              // empty array gives an empty string.
              String[] adminUsersArray = (String[]) adminUserObj;
              StringBuffer adminUserBuffer = new StringBuffer("");
              for (int i = 0; i < adminUsersArray.length; i++) {
                adminUserBuffer.append(adminUsersArray[i]);
                if ((adminUsersArray.length - 1) > i) {
                  adminUserBuffer.append(",");
                }
              }
              adminUsers = adminUserBuffer.toString();
            }
          }
          else {
            adminUsers = "";
          }
          componentDef.setAdminUsers(adminUsers);
          
          // Only the Custom preset, matched after trimming and ignoring case, takes its event
          // settings from the stored configuration; named presets use the definitions read above.
          if (filterPreset != null && 
              filterPreset.trim().length() > 0 && 
              filterPreset.trim().equalsIgnoreCase("Custom")) {
            
            CompositeData[] customEvents = (CompositeData[]) auditConfiguration.get("customEvents");
            // Only the first customEvents entry is used; its events are stored under the preset
            // name as read, untrimmed, which is the same key perpareCategoryList looks up.
            if ((customEvents != null) && (customEvents.length > 0) && (customEvents[0] != null)) {
              CompositeData[] filterEventsCD = (CompositeData[]) customEvents[0].get("events");
              Map<String, CompositeData> filterEventsMap = new HashMap<String, CompositeData>();
              for (int itr4 = 0; itr4 < filterEventsCD.length; itr4++) {
                filterEventsMap.put((String) filterEventsCD[itr4].get("name"),
                                    filterEventsCD[itr4]);
              }
              filterPresets.put(filterPreset, filterEventsMap);
            }
          }          
        }

        CompositeData[] categoriesCD = (CompositeData[]) allEventDefCD[itr0].get("categories");
        
        CompositeData[] componentEvents = (CompositeData[]) allEventDefCD[itr0].get("events");

        // Event checkboxes are derived from the preset named in the configuration, so the
        // categories show that preset's settings.
        List<CategoryDefinition> categoryList = perpareCategoryList (categoriesCD, componentEvents, filterPreset,filterPresets);
        
        componentDef.setCategoryList(categoryList);
        componentDef.setFilterPresets(filterPresets);
        
        components.add(componentDef);
      }
      else
        logger.warn("Component object at location " + itr0 + " is null.");
    }

    // Assigned only after the whole loop succeeds, so an exception leaves the previous list in
    // place.
    m_allEventsDefList = allEventDefs;
    return components;
  }
  
  /**
   * Lists the presets offered for selection: each preset of the definition except the one named
   * All, ignoring case, labelled through AuditUtil.getDisplayName, followed by a Custom entry
   * whose value matches the Custom check in getComponentList.
   */
  public List<LabelValue> perpareComponentFilterPresets(ComponentEventDefinition compEvtDef)
  {
    List<LabelValue> componentFilterPresets = new ArrayList<LabelValue>();
    
    CompositeData[] componentFilterPresetsCD = compEvtDef.getFilterPresetsCD();
    
    for (int itr1 = 0; itr1 < componentFilterPresetsCD.length; itr1++) {
      
      String name = (String)componentFilterPresetsCD[itr1].get("name");
      String filterDisplayName = (String)componentFilterPresetsCD[itr1].get("displayName");
      String helpText = (String)componentFilterPresetsCD[itr1].get("helpText");
      
      if (!name.equalsIgnoreCase("All")) {
        componentFilterPresets.add(new LabelValue
                                       (AuditUtil.getDisplayName(name, filterDisplayName), name, helpText));
      }
    }
    
    //add custom option in the filterpreset
    componentFilterPresets.add(new LabelValue
                                   (m_bundle.getString("CUSTOM"), 
                                    "Custom", 
                                    m_bundle.getString("CUSTOM")));

    return componentFilterPresets;
  }
  
  /**
   * Builds one CategoryDefinition per category and one EventDefinition per event it names, taking
   * flags and criteria from the selected preset's entry for that event; events missing from the
   * preset, or all events when no preset applies, are built unchecked with empty criteria.
   */
  public List<CategoryDefinition> perpareCategoryList(CompositeData[] categoriesCD, CompositeData[] componentEvents, String filterPreset, Map<String, Map<String,CompositeData>> filterPresets)
  {
    List<CategoryDefinition> categoryList = new ArrayList<CategoryDefinition>();
    for (int itr1 = 0; itr1 < categoriesCD.length; itr1++)
    {
      CompositeData categoryCD = categoriesCD[itr1];
      boolean checked = false;
      String eventName = null, eventDisName = null;
    
      CategoryDefinition catEventDef = new CategoryDefinition();
      // The category's name goes into the label and its display name into the value.
      catEventDef.setLabel((String)categoryCD.get("name"));
      catEventDef.setValue((String)categoryCD.get("displayName"));
      catEventDef.setHelpText((String)categoryCD.get("helpText"));
      String[] events = (String[]) categoryCD.get("events");

      List<EventDefinition> eventList = new ArrayList<EventDefinition>();
      EventDefinition eventDef = null;

      if (events != null)
      {
        // flag1 and flag2 start true for each category and only become false, so they end true
        // only if every event has success, respectively failure, enabled; e.g. events with
        // (success true, failure false) and (true, true) give all-success true and all-failure
        // false.
        boolean flag1 = true;
        boolean flag2 = true;
        for (int itr2 = 0; itr2 < events.length; itr2++)
        {
          String event = events[itr2];
          String eventDisplayName = event;
          
          // The display name comes from the first component event whose trimmed name matches
          // ignoring case; a missing or blank display name keeps the raw event name.
          for (int itr = 0; itr < componentEvents.length; itr++) {
            eventName = (String) componentEvents[itr].get("name");
            if (eventName != null && eventName.trim().equalsIgnoreCase(event)) {
              eventDisName = (String) componentEvents[itr].get("displayName");
              if (eventDisName != null && eventDisName.trim().length() > 0) {
                eventDisplayName = eventDisName;
              }
              break;
            }
          }

            //filterPreset is selected by user, need to show all filterresets as Readonly
            if (filterPreset != null && filterPreset.trim().length() > 0) {
              Map<String, CompositeData> filterEventsMap = null;
              filterEventsMap = filterPresets.get(filterPreset);

              if(filterEventsMap != null) {
                // Reset for each event so the previous event's match is not reused.
                eventDef = null;
                for (Iterator itr5 = filterEventsMap.keySet().iterator(); itr5.hasNext();)
                {
                  String eventkey = (String) itr5.next();
                  // Matching trims the category's event name and ignores case; if several keys
                  // differ only by case, the last one the hash map iterates over decides.
                  if (event.trim().equalsIgnoreCase(eventkey))
                  {
                    CompositeData eventObj = filterEventsMap.get(eventkey);

                    boolean successEnabled = (Boolean) eventObj.get("successEnabled");
                    boolean failureEnabled = (Boolean) eventObj.get("failureEnabled");
                    
                    //If any of event's success enabled filed is false then all success for the category will be unchecked.
                    if (!successEnabled)
                      flag1 = false;

                    //If any of event's failure enabled filed is false then all failure for the category will be unchecked.
                    if (!failureEnabled)
                      flag2 = false;
                    
                    String successCriteria = (String) eventObj.get("successCriteria");

                    String failureCriteria = (String) eventObj.get("failureCriteria");

                    // A matching key builds the definition from the preset's entry; with no
                    // matching key an unchecked definition is built after the loop.
                    eventDef = new EventDefinition(event, eventDisplayName, successEnabled, failureEnabled, successCriteria, failureCriteria);

                    //If successEnabeld and FailureEnabled both are false then don't mark category as checked.
                    if (!(failureEnabled == false && successEnabled == false)) {
                      // The category becomes checked as soon as any of its events has success or
                      // failure enabled.
                      if (!checked)
                        checked = true;
                    }
                  }
                }
                // An event with no entry in the selected preset is shown unchecked and clears both
                // all-checked flags.
                if (eventDef == null) {
                  eventDef = new EventDefinition(event, eventDisplayName, false, false, "", "");
                  flag1 = false;
                  flag2 = false;
                }
              }
              else {
                // The selected preset has no event map, e.g. a name not among the MBean's presets
                // and not Custom with stored events, so every event is unchecked.
                eventDef = new EventDefinition(event, eventDisplayName, false, false, "", "");
                flag1 = false;
                flag2 = false;
              }
            }
            else {
                // A blank or missing configured preset also leaves every event unchecked.
                eventDef = new EventDefinition(event, eventDisplayName, false, false, "", "");
                flag1 = false;
                flag2 = false;
              }
          
            eventList.add(eventDef);
          
          // Set after every event, so the value left on the category reflects all events
          // processed; a category without events never has these flags set.
          catEventDef.setAllSuccessChecked(flag1);
          catEventDef.setAllFailureChecked(flag2);
        }

        // Only set when the category lists events; otherwise the category keeps its own default.
        catEventDef.setChecked(checked);
      }

      catEventDef.setEventList(eventList);
      categoryList.add(catEventDef);
    }
    return categoryList;
  }

  /**
   * Reads a single-component audit MBean's configuration, trying the attribute AuditConfiguration
   * and, after any failure, AuditConfig; a failure of the second read is wrapped with the bundle's
   * configuration error message.
   */
  public CompositeData getAuditConfiguration() throws AuditServiceException
  {
    CompositeData auditConfig = null;

    try {
      // call the mbean method
      try {
        auditConfig = (CompositeData) getMasConn().getAttribute(
            m_auditMbean, "AuditConfiguration");
      }
      catch (Exception ex)
      {
        // try the shorter attribute name
        auditConfig = (CompositeData) getMasConn().getAttribute(
            m_auditMbean, "AuditConfig");
      }

      return auditConfig;

    }
    catch (Exception e)
    {
      throw new AuditServiceException(new LocalizedMessage(
          m_bundle.getString("GET_AUDIT_CONFIG_ERROR_MSG")), e);
    }
  }

  /**
   * Domain variant: fetches one component type's configuration through an operation rather than an
   * attribute; failures are logged and wrapped with the same message as the other variant.
   */
  public CompositeData getAuditConfiguration(String componentType)
      throws AuditServiceException
  {
    CompositeData auditConfig = null;

    try
    {
      // Get all the details from auditconfig mbean
      Object[] params = new Object[]
      {componentType};
      String[] signature = new String[]
      {"java.lang.String"};

      // call the mbean method
      auditConfig = (CompositeData) JMXUtil.invokeOperation(getMasConn(),
          m_auditMbean, "getAuditConfiguration", params, signature);

      return auditConfig;

    }
    catch (Exception e)
    {
      logger.error("Error while calling getAuditConfiguration() mbean method ",
          e);
      throw new AuditServiceException(new LocalizedMessage(
          m_bundle.getString("GET_AUDIT_CONFIG_ERROR_MSG")), e);
    }
  }

  /**
   * Writes preset, special users and custom events as three attributes in that order, then
   * persists: domain MBeans through persist, others through the component MBean's save, which is
   * skipped under camIntegrated. With camIntegrated the write runs in an edit session that is
   * undone on any failure.
   */
  public void save(String filterPreset, String adminUsers, String customEvents) throws
  AuditServiceException
  {
    ChangeCenterManager manager = null; 
 
    // Without camIntegrated the manager stays null; start and end then do nothing, and
    // undoEditSession ignores the null.
    if (isCamIntegrated()) {
       manager = this.getChangeCenterManager();
    }
    
    try
    {
      startEditSession(manager);
      
      // before call set, call load.
      if (!m_isDomain) {
        // call the load method on the mbean
        invokeLoadOnMBean();
      }       
      
      // save the properties on mbean.
      getMasConn().setAttribute(m_auditMbean,
                                               new Attribute("FilterPreset", filterPreset));
      getMasConn().setAttribute(m_auditMbean,
                                               new Attribute("SpecialUsers", adminUsers));
      getMasConn().setAttribute(m_auditMbean, new Attribute("CustomEvents", customEvents));
      if (m_isDomain) {
        JMXUtil.invokeOperation(getMasConn(), m_auditMbean, "persist", null, null);
      }
      else {
        invokeSaveOnMBean();
      }
      
      endEditSession(manager);
    }
    catch (Exception e)
    {
      undoEditSession(manager);
      throw new AuditServiceException(new LocalizedMessage(
          m_bundle.getString("AUDIT_CONFIG_ATTRIBUTES_ERROR_MSG")), e);
    }
  }

  /**
   * Replaces the audit policy of one component type, on the audit MBean for domains and on the
   * component MBean otherwise; unlike the other save it opens no edit session.
   */
  public void save(String componentType,
      CompositeData auditPolicy) throws AuditServiceException
  {
    try
    {
      Object[] params = new Object[]
      {componentType, auditPolicy};
      String[] signature = new String[]
      {"java.lang.String", "javax.management.openmbean.CompositeData"};
      // call the method
      if (m_isDomain) {
        JMXUtil.invokeOperation(getMasConn(), m_auditMbean,
                                "updateAuditPolicy", params, signature);
      }
      else {
        JMXUtil.invokeOperation(getMasConn(), m_compMbean,
                                "updateAuditPolicy", params, signature);
      }
    }
    catch (Exception e)
    {
      logger.error("Error while calling updateAuditPolicy() mbean method ", e);
      throw new AuditServiceException(new LocalizedMessage(
          m_bundle.getString("AUDIT_CONFIG_ATTRIBUTES_ERROR_MSG")), e);
    }
  }

  /**
   * This method loads the AuditConfig mbean and Audit
   * mbean, wrt a non-domain target.
   * @throws AuditServiceException
   */
  private void loadAuditMBeans() throws AuditServiceException
  {
    try
    {
      // Gives the ObjectName domain used in the audit MBean patterns below, chosen by target type.
      String domain = AuditUtil.getDomain(getTargetType());

      //load the component mbeans
      if (isCamIntegrated()) {
        // camIntegrated targets address their instance MBean by component name alone; others by
        // instance, server location and component.
        m_compMbean = new ObjectName("oracle.ohs:type=OHSInstance,name=" + m_componentName);
      }
      else {
        m_compMbean = new ObjectName("oracle.as.management.mbeans.register:instance=" + m_instanceName + 
                                     ",Location=" + m_location + 
                                     ",name=" + m_componentName + ",type=component");  
      }
      
      // Loads the component MBean's state before the audit MBean lookup; does nothing when
      // camIntegrated holds.
      invokeLoadOnMBean();

      Set s = null;
      Object[] objNames = null;

      // Two target types, compared ignoring case, get their own audit MBean names; every other
      // type is found through a wildcard pattern query.
      if (!getTargetType().equalsIgnoreCase("oracle_apache") && !getTargetType().equalsIgnoreCase("oracle_webcache"))
      {
        m_auditMbean = new ObjectName(domain + ":instance=" + m_instanceName + ",Location=" + m_location +
                                      ",component=" + m_componentName + ",type=component.auditconfig,*");
        // invoke pattern search on mbean
        s = getMasConn().queryNames(m_auditMbean, null);
        objNames = s.toArray();
      } else if (getTargetType().equalsIgnoreCase("oracle_webcache")) {
        m_auditMbean = new ObjectName(domain + 
                                      ":Location=" + m_location + 
                                      ",componentname=" + m_componentName + 
                                      ",instancename=" + m_instanceName + 
                                      ",type=WebCache,name=WebCacheAuditConfig,*");
        // invoke pattern search on mbean
        s = getMasConn().queryNames(m_auditMbean, null);
        objNames = s.toArray();        
      } else if (getTargetType().equalsIgnoreCase("oracle_apache")) {
        // This type uses a fixed name built from the component name, with no query, and the return
        // skips the emptiness check below.
        m_auditMbean = new ObjectName("oracle.ohs:type=OHSInstance.AuditConfig,OHSInstance=" + m_componentName + ",name=Audit");
        return;
      }

      // With no match the audit MBean is cleared so getAuditMbean reports false; with several
      // matches the first element of the returned set is taken, and queryNames defines no order.
      if (AuditUtil.isArrayEmpty(objNames))
        m_auditMbean = null;
      else
        m_auditMbean = (ObjectName) objNames[0];
    }
    catch (Exception e)
    {
      // Any failure, including a malformed ObjectName built from the names above, is reported with
      // the lookup message key of the audit bundle.
      LocalizedMessage conciseMesage = new LocalizedMessage(
          "oracle.sysman.emas.rsc.audit.AuditMsg", "MBEAN_LOOKUP_EXCEPTION_MSG");
      throw new AuditServiceException(conciseMesage, e);
    }
  }

  /**
   * Asks the audit MBean to check a filter expression; the result is ignored, and any exception
   * from the invocation reaches the caller unchanged.
   */
  public void validateExpression(String componentName, String eventName,
      String filterCriteria) throws Exception
  {
    // signature and parameters
    Object[] params = null;
    String[] signature = null;

    // Domain MBeans take the component name as first argument; component MBeans take only the
    // event name and criteria.
    if (m_isDomain)
    {
      params = new Object[]
      {componentName, eventName, filterCriteria};
      signature = new String[]
      {"java.lang.String", "java.lang.String", "java.lang.String"};
    }
    else
    {
      params = new Object[]
      {eventName, filterCriteria};
      signature = new String[]
      {"java.lang.String", "java.lang.String"};
    }

    JMXUtil.invokeOperation(getMasConn(), m_auditMbean, "validateExpression",
        params, signature);
  }

  /**
   * Domain-side import: passes the configuration text and component type to
   * importAuditConfiguration and returns the resulting composite; any failure becomes an
   * AuditServiceException carrying only the bundle's import message.
   */
  public CompositeDataSupport importAuditConfig(String auditConfigString,
      String componentType) throws AuditServiceException, IOException {

    Object[] params = new Object[]
    {auditConfigString, componentType};
    String[] signature = new String[]
    {"java.lang.String", "java.lang.String"};

    CompositeDataSupport auditConfigImpl = null;
    try
    {
      // A result of another CompositeData class fails this cast, and the ClassCastException is
      // handled by the catch below.
      auditConfigImpl = (CompositeDataSupport) JMXUtil.invokeOperation(getMasConn(),
          m_auditMbean, "importAuditConfiguration", params, signature);

    }
    catch (Exception e)
    {
      throw new AuditServiceException(new LocalizedMessage(
          m_bundle.getString("IMPORT_EXCEPTION")));
    }

    return auditConfigImpl;
  }

  /**
   * Component-side import through importAuditConfig, run inside an edit session when camIntegrated
   * holds.
   */
  public CompositeDataSupport importComponentAuditConfig(
      String auditConfigString) throws AuditServiceException, IOException {

    // signature and parameters
    Object[] params = new Object[]
    {auditConfigString};
    String[] signature = new String[]
    {"java.lang.String"};

    CompositeDataSupport auditConfigImpl = null;
    
  
    ChangeCenterManager manager = null; 
  
    if (isCamIntegrated()) {
      manager = this.getChangeCenterManager();
    }
   
    try {
      startEditSession(manager);
      
      auditConfigImpl = (CompositeDataSupport) JMXUtil.invokeOperation(getMasConn(), m_auditMbean, "importAuditConfig",
                                            params, signature);
      
      endEditSession(manager);
      
    } catch (Exception e) {
      
      undoEditSession(manager);
     
      // When the exception's direct cause is a RuntimeMBeanException its message is shown;
      // otherwise the generic import message is used.
      if (e.getCause() instanceof RuntimeMBeanException) {
        RuntimeMBeanException me =
          (RuntimeMBeanException) e.getCause();
        throw new AuditServiceException(new LocalizedMessage(me.getMessage()));
      }
      throw new AuditServiceException(new LocalizedMessage(
          m_bundle.getString("IMPORT_EXCEPTION")));
    }
    
    return auditConfigImpl;
  }

  /**
   * Asks the audit MBean to render the given preset, special users and custom events as exported
   * text, inside an edit session under camIntegrated; any failure undoes the session and becomes
   * an IOException with the bundle's export message.
   */
  public String exportAuditConfig(String filterPreset, String specialUsers, String customEvents) throws IOException {
    // signature and parameters
    Object[] params = new Object[]
                                 {filterPreset, specialUsers, customEvents};
    String[] signature = new String[]
                                    {"java.lang.String", "java.lang.String", "java.lang.String"};
    
    String exportedAuditConfig = null;
    
    ChangeCenterManager manager = null; 
    
    if (isCamIntegrated()) {
       manager = this.getChangeCenterManager();
    }
    
    try {
      startEditSession(manager);
      
      exportedAuditConfig = (String)JMXUtil.invokeOperation(getMasConn(), m_auditMbean, 
                                          "exportAuditConfig", params, signature);
      
      endEditSession(manager);
    } catch (Exception e) {
      undoEditSession(manager);
      throw new IOException(m_bundle.getString("EXPORT_EXCEPTION"));
    }
    
    return exportedAuditConfig;
  }

  /**
   * Domain-side export of one component type's configuration, with no edit session; failures
   * become an IOException with the export message.
   */
  public String exportComponentAuditConfig(String componentType)
      throws IOException {
    // signature and parameters
    Object[] params = new Object[]
    {componentType};
    String[] signature = new String[]
    {"java.lang.String"};

    String exportedAuditConfig = null;
    try
    {
      exportedAuditConfig = (String) JMXUtil.invokeOperation(getMasConn(),
          m_auditMbean, "exportAuditConfiguration", params, signature);

    }
    catch (Exception e)
    {
      throw new IOException(m_bundle.getString("EXPORT_EXCEPTION"));
    }

    return exportedAuditConfig;
  }

  /**
   * This returns "" until getComponentList has stored a non-empty list.
   */
  public String getComponentType() throws AuditServiceException
  {
    // For a non-domain target getComponentList stores at most one definition, so the first entry's
    // type is the component's type.
    String componentType = "";
    
    if (m_isDomain)
    {
      componentType = "Domain";
    }
    else if (m_allEventsDefList != null && !m_allEventsDefList.isEmpty()){
      componentType = m_allEventsDefList.get(0).getType();
    }
    
    return  componentType;
  }
  
  /**
   * Fills the component type into the bundle pattern as argument 0, so before getComponentList has
   * run a non-domain target yields an empty type in the message.
   */
  public String getInvalidComponentTypeMessage() throws AuditServiceException
  {
    String message = m_bundle.getString("INVALID_COMPONENT_TYPE");

    String componentType = getComponentType();

    message = MessageFormat.format(message, componentType);

    return message;
  }

  /**
   * Reports whether an audit MBean name is set; false after loadAuditMBeans found no match or when
   * initializeData returned early.
   */
  public boolean getAuditMbean()
  {
    if (m_auditMbean != null)
      return true;

    return false;
  }

  public boolean isDomain()
  {
    return m_isDomain;
  }
  
  /**
   * start the edit session on the change center manager
   * @param manager ChangeCenterManager
   * @throws Exception
   */
  public void startEditSession(ChangeCenterManager manager) throws Exception 
  {
    // Does nothing without camIntegrated, so callers may pass a null manager in that case.
    if (!isCamIntegrated()) {
      return ;
    }
    
    if (manager == null) {
      throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
    }
    
    try {
      manager.startEdit();
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * End the edit session and undo the session if needed
   * @param manager ChangeCenterManager
   * @throws Exception
   */
  public void endEditSession(ChangeCenterManager manager) throws Exception 
  {
    if (!isCamIntegrated())
      return ;
    
    if (manager == null)
      throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
    
    // If ending the edit fails, the changes are undone, an undo failure is only logged, and the
    // original exception is rethrown; the manager is refreshed either way.
    try {
       manager.endEdit();
    } catch (Exception e) {
      
      try
      {
        manager.undoEdit();
      }
      catch (Exception ex) {
        logger.error("Exception occurs when undo the changes", ex);
      }
      
      throw e;
    } finally {
      manager.refresh();
    }
  }
  
  /**
   * Undo the edit session without any exception
   * @param manager ChangeCenterManager
   */
  public void undoEditSession(ChangeCenterManager manager) 
  {
    // Unlike the start and end helpers this one does not check camIntegrated; a null manager does
    // nothing, and undo and refresh failures are only logged.
    if (manager != null) {
      try {
        try {
          manager.undoEdit();
        } catch (Exception ex) {
          logger.warn("Exception occurs when undo the changes", ex);
        }
      } catch (Exception e) {
        
        LocalizedMessage errMsg = new LocalizedMessage(e.getMessage());
        
        LocalizedMessage detailedMsg =   
          new LocalizedMessage(e.getMessage());
        
        throw new EMSystemException(MessageType.ERROR, 
            errMsg, detailedMsg);
        
      } finally { 
      
        try {
          manager.refresh();
        } catch (Exception ee) {
          logger.warn("Exception occurs when refresh the changes", ee);
        }
      }
    }
  }
  
  /**
   * Calls load with no arguments on the component MBean only when camIntegrated does not hold;
   * m_compMbean must already be set.
   */
  protected void invokeLoadOnMBean() {
    if (!isCamIntegrated()) {
      JMXUtil.invokeOperation(getMasConn(), m_compMbean, "load", new Object[] {}, new String[] {});
    }
  }
  
  /**
   * Counterpart of invokeLoadOnMBean that invokes save on the component MBean, also skipped under
   * camIntegrated.
   */
  protected void invokeSaveOnMBean() {
    if (!isCamIntegrated()) {
      JMXUtil.invokeOperation(getMasConn(), m_compMbean, "save", new Object[] {}, new String[] {});
    }    
  }
  
  /**
   * With camIntegrated the superclass's edit connection is fetched once and cached in m_masConn
   * for all later calls; otherwise the superclass connection is returned on each call.
   */
  @Override
  public MBeanServerConnection getMasConn() {
    if (isCamIntegrated()) {
      if (m_masConn == null) {
        m_masConn = super.getEditMBeanConnection();
      }
      return m_masConn;
    }
   
    return super.getMasConn();
  }
  
  /**
   * Has no lasting effect for the target type forced in isCamIntegrated, which sets the field back
   * to true on each check.
   */
  public void setCamIntegrated(boolean camIntegrated) {
    this.camIntegrated = camIntegrated;
  }
  
  /**
   * Writes true into the field rather than only returning it, so the protected field also reads
   * true after the first check for that target type.
   */
  public boolean isCamIntegrated() {
    // OHS targets are always handled as CAM integrated
    if (getTargetType().equalsIgnoreCase("oracle_apache")) {
      camIntegrated = true;
    }

    return camIntegrated;
  }

  /**
   * Replaces the list that getComponentType reads; getComponentList overwrites it on its next
   * successful run.
   */
  public void setAllEventsDefList(List<ComponentEventDefinition> m_allEventsDefList)
  {
    this.m_allEventsDefList = m_allEventsDefList;
  }

  public List<ComponentEventDefinition> getAllEventsDefList()
  {
    return m_allEventsDefList;
  }

}
