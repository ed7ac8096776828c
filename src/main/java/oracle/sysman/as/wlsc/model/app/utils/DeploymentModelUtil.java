/*
 * Maps WebLogic deployment module types, deployment states, availability status codes and health
 * codes to localized labels, icons and chart colors, and builds the select-list options, lookup
 * maps and pie-chart rows that deployment pages draw from. Four static tables drive most of it,
 * each row pairing a raw key with a color or icon and a message id, and getLocalizedString turns
 * message ids into text by trying three resource bundles in turn. Other helpers resolve EM targets
 * by display name or by JMX object name, build a tree of an application's server and cluster
 * deployments with batched status, and list the EJBs of one module. All methods are static and
 * share no state beyond the constant tables and the logger.
 */
package oracle.sysman.as.wlsc.model.app.utils;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.enterprise.deploy.shared.ModuleType;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationDeploymentsEmTargetBean;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.DeploymentTargetBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.TargetMBean;

public class DeploymentModelUtil extends DeploymentUtils
{
  /**
   * Bound to the AppDeploymentMsg bundle; most lookups below log failures here and return a
   * fallback value instead of throwing.
   */
  private static final Logger s_log = Logger.getLogger(DeploymentModelUtil.class, "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");
  public static String        J2EE_APPLICATION_TGTTYPE = "j2ee_application";
  public static String        J2EE_APPLICATION_DOMAIN_TGTTYPE = "j2ee_application_domain";
   
  public static String UNKNOWN = "UNKNOWN";
  
  public static final String NA = "NA";
  public static final String  	OTHER_PIE_SLICE	   = "Other";

  public static String INSTALLED = "INSTALLED";
  public static String INITALIZING = "deploy Initializing";
  
  public static String TYPE_LIBRARY = "app.deploymenttype.library";
  public static String TYPE_NOT_LIBRARY = "app.deploymenttype.not.library";
  
  /**
   * Each row is {module type, message id, icon path}; lookups match a caller's string against the
   * toString of the first column and take the first matching row. The UNKNOWN row has an empty
   * icon, and the library row uses TYPE_LIBRARY as both key and message id.
   */
  public static final Object[][] APP_DEPLOYMENT_TYPES_DEF = new Object[][] {
      { ModuleType.EAR, "app.deploymenttype.EAR", "/as/images/ear.png" },
      { ModuleType.EJB, "app.deploymenttype.EJB", "/as/images/jar.png" },
      { ModuleType.RAR, "app.deploymenttype.CONNECTOR", "/as/images/rar.png" },
      { ModuleType.WAR, "app.deploymenttype.WEBAPP", "/as/images/war.png" },
      { WebLogicModuleType.JDBC, "app.deploymenttype.JDBC", "/as/images/jdbc_module.png" },
      { WebLogicModuleType.JMS, "app.deploymenttype.JMS", "/as/images/jms_module.png" },
      { WebLogicModuleType.GAR, "app.deploymenttype.GAR", "/as/images/gar.png" },
      // SCA:
      { WebLogicModuleType.SCA_COMPOSITE, "app.deploymenttype.SCA_COMPOSITE", "/as/images/sca_composite.png" },
      { WebLogicModuleType.SCA_JAVA, "app.deploymenttype.SCA_JAVA", "/as/images/sca_java.png" },
      { WebLogicModuleType.SCA_SPRING, "app.deploymenttype.SCA_SPRING", "/as/images/sca_spring.png" },
      { WebLogicModuleType.SCA_BPEL, "app.deploymenttype.SCA_BPEL", "/as/images/sca_bepl.png" },
      { WebLogicModuleType.SCA_EXTENSION, "app.deploymenttype.SCA_EXTENSION", "/as/images/sca_extension.png" },
      { UNKNOWN, UNKNOWN, "" },
      { TYPE_LIBRARY, TYPE_LIBRARY, "/as/images/library.png" }
  };

  /**
   * Each row is {state key, chart color, message id}; keys are matched as exact strings, so the
   * INSTALLED and INITALIZING rows match the current values of those fields rather than a STATE_
   * name.
   */
  public static final Object[][] APP_DEPLOYMENT_STATS_DEF = new Object[][] {
      { "STATE_ACTIVE", GraphConstants.STATE_COLOR_UP, "app.deploymentstate.STATE_ACTIVE" },
      { "STATE_ADMIN", GraphConstants.STATE_COLOR_WARNING, "app.deploymentstate.STATE_ADMIN" },
      { "STATE_FAILED", GraphConstants.STATE_COLOR_ERROR, "app.deploymentstate.STATE_FAILED" },
      { "STATE_NEW", GraphConstants.STATE_COLOR_AGENTDOWN, "app.deploymentstate.STATE_NEW" },
      { "STATE_PREPARED", GraphConstants.STATE_COLOR_DOWN, "app.deploymentstate.STATE_PREPARED" },
      { "STATE_RETIRED", GraphConstants.STATE_COLOR_BLACKOUT, "app.deploymentstate.STATE_RETIRED" },
      { "STATE_UPDATE_PENDING", GraphConstants.STATE_COLOR_STATUSPENDING, "app.deploymentstate.STATE_UPDATE_PENDING" },
      { INSTALLED, GraphConstants.STATE_COLOR_UNKNOWN, "app.deploymentstate.installed" },
      { UNKNOWN, GraphConstants.STATE_COLOR_UNKNOWN, UNKNOWN }, 
      { INITALIZING, GraphConstants.STATE_COLOR_STATUSPENDING, "app.deploymentstate.INITIALIZING" }
  };

  /**
   * Each row is {availability code as a decimal string, chart color, AvailState}; codes are
   * strings so they compare directly with Integer.toString of a bean's status. The last row is
   * what getStatusPieDefEntry returns for any unmatched code, so it has to stay last.
   */
  public static final Object[][] APP_DEPLOYMENT_STATUS_DEF = new Object[][] {
      { Integer.toString(AvailState.AVAIL_DOWN.getStatusCode()), GraphConstants.STATE_COLOR_DOWN, AvailState.AVAIL_DOWN },
      { Integer.toString(AvailState.AVAIL_UP.getStatusCode()), GraphConstants.STATE_COLOR_UP, AvailState.AVAIL_UP },
      { Integer.toString(AvailState.AVAIL_UNKNOWN.getStatusCode()), GraphConstants.STATE_COLOR_UNKNOWN, AvailState.AVAIL_UNKNOWN },
      { Integer.toString(AvailState.AVAIL_STATE_NA.getStatusCode()), GraphConstants.COLOR_PALETTE.get(0), AvailState.AVAIL_STATE_NA }
  };
  /**
   * Each row is {health code string, color, message id}; codes 0 to 4 pair with the ok, warning,
   * critical, failed and overloaded labels as listed, and the last two rows match the literal
   * strings UNKNOWN and NA.
   */
  public static final Object[][] APP_DEPLOYMENT_HEALTH_DEF = new Object[][] {
      { Integer.toString(2), GraphConstants.STATE_COLOR_ERROR, "core.domain.domainmonitoringhealth.healthfilter.critical.label" },
      { Integer.toString(3), GraphConstants.STATE_COLOR_DOWN, "core.domain.domainmonitoringhealth.healthfilter.failed.label" },
      { Integer.toString(0), GraphConstants.STATE_COLOR_UP, "core.domain.domainmonitoringhealth.healthfilter.ok.label" },
      { Integer.toString(4), GraphConstants.STATE_COLOR_UNREACHABLE, "core.domain.domainmonitoringhealth.healthfilter.overloaded.label" },
      { Integer.toString(1), GraphConstants.STATE_COLOR_WARNING, "core.domain.domainmonitoringhealth.healthfilter.warning.label" },
      { UNKNOWN, GraphConstants.STATE_COLOR_UNKNOWN, "core.server.servermonitoringhealth.unknown" },
      { NA, GraphConstants.COLOR_PALETTE.get(0), "server.table.notavailable" }
  };


  //============================================================
  // Localization
  //============================================================
  public static String getLocalizedString(String msgId)
  {
    // Tries the deployment bundle, then the j2ee bundle, then the core bundle, moving on only when
    // a lookup throws; a lookup that returns without throwing ends the search with whatever it
    // returned.
    try {
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", msgId);
    }catch(Exception e){
      s_log.fine(e.getMessage(), e);
      try {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", msgId);
      }catch(Exception ee){
        s_log.fine(ee.getMessage(), ee);
        try {
          return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", msgId);
        }catch(Exception eee){
          s_log.fine(eee.getMessage(), eee);
        }
      }
    }
    // Reached only when all three lookups threw, so the raw message id, such as UNKNOWN, is shown
    // instead of an error.
    return msgId;
  }
 
  //============================================================
  // Return options for h:SelectOne for both label and value
  //============================================================
  public static List<SelectItem> getAppDeploymentTypeOptions() {
    // A TreeMap keyed by localized label yields options sorted by label; if two types localize to
    // the same text they collapse into one option and the later row's type wins.
    Map<String,String> entry = new TreeMap<String,String>();
                          
    for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++) {       
      entry.put(getLocalizedString(APP_DEPLOYMENT_TYPES_DEF[i][1].toString()), APP_DEPLOYMENT_TYPES_DEF[i][0].toString());
    }  
    
    // keySet and values of one TreeMap iterate in the same key order, so the label and value
    // arrays line up index by index.
    String[] labelarray = entry.keySet().toArray(new String[0]);
    Object[] valuearray = entry.values().toArray( );
    
    return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);   
  }

  public static List<SelectItem> getAppDeploymentDisplayTypeOptions() {
    Map<String, String> entry = new TreeMap<String, String>();
    Set<SelectItem> tSet = new TreeSet<SelectItem>();

    for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++) {
      String messageId = APP_DEPLOYMENT_TYPES_DEF[i][1].toString();
      String label;
      String value;
      
      // The EJB row takes its label from the EJBAPP message in the DeploymentMsg bundle while its
      // value stays the localized EJB type name; every other row uses its localized name as both
      // label and value, so a selected value is display text, not a module type key.
      if (messageId.equalsIgnoreCase("app.deploymenttype.EJB"))
      {
        label = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "app.deploymenttype.EJBAPP");
        value = getLocalizedString(messageId);
        entry.put(label, value);
      } else {
        label = getLocalizedString(messageId);
        value = label;
        entry.put(label, value);
      }

      
    }
    // Adds a not-library choice whose value is the localized library label prefixed with "!",
    // which keeps it distinct from the library option's own value.
    entry.put(getLocalizedString(TYPE_NOT_LIBRARY), "!" + getLocalizedString(TYPE_LIBRARY));
    // The empty label sorts before every other key in the TreeMap, so the list opens with a blank
    // choice.
    entry.put("", "");

    String[] labelarray = (String[]) entry.keySet().toArray(new String[0]);
    Object[] valuearray = entry.values().toArray();

    return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
  }
  
  public static String getAppDeploymentTypeLibraryDisplayString()
  {
    return getLocalizedString(TYPE_LIBRARY);
  }

  public static String getAppDeploymentTypeLibraryIcon()
  {
    return "/as/images/library.png";
  
  }
  /**
   * Two pseudo-types outside the table are answered first, then the first table row whose type
   * equals moduleType gives the icon; the result is null when nothing matches or moduleType is
   * null, and an empty string for UNKNOWN.
   */
  public static String getAppDeploymentTypeIcon(String moduleType)
  {
    String type = null;
    if ("EJBCOMPONENT".equals(moduleType))
      return "/as/images/jar.png";
    if ("WEBSERVICE".equals(moduleType))
      return "/as/images/web_service.png";
    
    for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++) {
      if ((moduleType != null) && (moduleType.equals(APP_DEPLOYMENT_TYPES_DEF[i][0].toString())))
        return (String)APP_DEPLOYMENT_TYPES_DEF[i][2];
    }
    return type;
  }
  
  /**
   * Same lookup order as getAppDeploymentTypeIcon but returning a label: the pseudo-types use
   * module-level messages, the EJB row uses the EJBAPP message, and an unmatched moduleType is
   * returned unchanged, so null stays null.
   */
  public static String getAppDeploymentTypeDisplayString(String moduleType)
  {
    String type = null;
    if ("EJBCOMPONENT".equals(moduleType))
        return getLocalizedString("module.deploymenttype.EJB"); 
    if ("WEBSERVICE".equals(moduleType))
        return getLocalizedString("module.deploymenttype.WEBSERVICE"); 
    for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++) {
      if ((moduleType != null) && (moduleType.equals(APP_DEPLOYMENT_TYPES_DEF[i][0].toString()))) {
        String messageId = APP_DEPLOYMENT_TYPES_DEF[i][1].toString();

        if (messageId.equalsIgnoreCase("app.deploymenttype.EJB"))
        {
          return 
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "app.deploymenttype.EJBAPP");
        } else
          return getLocalizedString(messageId);

      }
    }

    return moduleType;
  }
  
  public static List<SelectItem> getAppDeploymentDisplayStateOptions() {
    // The TreeSet sorts and de-duplicates the localized labels and the blank added below sorts
    // first; labels are passed as both text and value, so a selection maps back to a state only
    // through its localized label.
    Set<String> labels = new TreeSet<String>();

    for (int i = 0; i < APP_DEPLOYMENT_STATS_DEF.length; i++) {
      labels.add(getLocalizedString(APP_DEPLOYMENT_STATS_DEF[i][2].toString()));
    }
    labels.add("");
    String[] labelarray = (String[]) labels.toArray(new String[0]);

    return GeneralUtil.getSelectChoiceUIData(labelarray, labelarray);
  }
  
  /**
   * Exact, case-sensitive match on the state key; a null or unlisted state is returned as given.
   */
  public static String getAppDeploymentStateDisplayString(String state) { 
  
    for(int i=0; i<APP_DEPLOYMENT_STATS_DEF.length; i++){  
      if((state != null) && (state.equals(APP_DEPLOYMENT_STATS_DEF[i][0].toString()))){
        return getLocalizedString(APP_DEPLOYMENT_STATS_DEF[i][2].toString());
      }
    }
    return state;
  }
  
  /**
   * Compares Integer.toString of status with the code column and takes the text from the matching
   * row's AvailState; a null or unmatched status gets the localized status.piechart.na message
   * instead.
   */
  public static String getAppDeploymentStatusDisplayString(Integer status) {    
    for (int i = 0; i < APP_DEPLOYMENT_STATUS_DEF.length; i++) {       
      if(( status != null) && (status.toString().equals(APP_DEPLOYMENT_STATUS_DEF[i][0]))) {
        AvailState availState = (AvailState)APP_DEPLOYMENT_STATUS_DEF[i][2];
        String piestatus = availState.getLocalizedStatus();
        return piestatus;
      }
    }
    return getLocalizedString("status.piechart.na");
    
  }
  
  public static List<SelectItem> getAppDeploymentEMStatusOptions() {
    EmImageMap imageMap = new EmImageMap();
    FunctorMap stateLabelMap = imageMap.getAvailabilityLabel();
    // With no label map the method returns an empty option list rather than failing.
    if (stateLabelMap == null)
      return GeneralUtil.getSelectChoiceUIData(new String[0], new String[0]);

    // The three availability codes offered as options; a code with no label in the map is left out
    // without notice.
    Integer[] availStatus = { 0, 6, 1 };

    // Keyed by label so options sort by text, each value being the code as a string, plus a blank
    // entry that sorts first.
    Map entry = new TreeMap();
    for (int i = 0; i < availStatus.length; i++) {
      Object lb = stateLabelMap.get(availStatus[i]);
      if (lb != null) entry.put(lb.toString(), Integer.toString(availStatus[i]));
    }
    entry.put("", "");
    
    String[] labelarray = (String[]) entry.keySet().toArray(new String[0]);
    Object[] valuearray = entry.values().toArray();
    return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
  }

  /**
   * Exact match on the code string; an unmatched value is returned unchanged, so a health of "5"
   * is shown as "5" and null stays null.
   */
  public static String getAppDeploymentHealthDisplayString(String health) {

    for (int i = 0; i < APP_DEPLOYMENT_HEALTH_DEF.length; i++) {
      if ((health != null) && (health.equals(APP_DEPLOYMENT_HEALTH_DEF[i][0].toString()))) {
        return getLocalizedString(APP_DEPLOYMENT_HEALTH_DEF[i][2].toString());
      }
    }
    return health;
  }

  /**
   * Raw health code to localized label for every table row; being a HashMap, the result keeps no
   * order.
   */
  public static Map<String, String> getAllAppDeploymentHealthDisplayStringMap() {
    Map<String, String> result = new HashMap<String, String>();
    for (int i = 0; i < APP_DEPLOYMENT_HEALTH_DEF.length; i++) {
      result.put(APP_DEPLOYMENT_HEALTH_DEF[i][0].toString(),
          getLocalizedString(APP_DEPLOYMENT_HEALTH_DEF[i][2].toString()));
      }
    return result;
  }
  
  /**
   * Applies the getAppDeploymentTypeDisplayString rules to every table row at once, keyed by the
   * type's toString, then adds the WEBSERVICE and EJBCOMPONENT pseudo-types, which have no table
   * row.
   */
  public static Map<String, String> getAllAppDeploymentTypeDisplayStringMap()
  {
    Map<String,String> result = new HashMap<String,String>();

    for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++) {
      String messageId = APP_DEPLOYMENT_TYPES_DEF[i][1].toString();

      if (messageId.equalsIgnoreCase("app.deploymenttype.EJB"))
      {
        result.put(APP_DEPLOYMENT_TYPES_DEF[i][0].toString(), MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "app.deploymenttype.EJBAPP"));
      } else
      {
        result.put(APP_DEPLOYMENT_TYPES_DEF[i][0].toString(), 
          getLocalizedString(messageId));
      }
    }
    result.put("WEBSERVICE", getLocalizedString("module.deploymenttype.WEBSERVICE"));
    result.put("EJBCOMPONENT", getLocalizedString("module.deploymenttype.EJB"));
    return result;
  }

  /**
   * Raw state key to localized label for every table row.
   */
  public static Map<String, String> getAllAppDeploymentStateDisplayStringMap()
  {
    Map<String,String> result = new HashMap<String, String>();

    for (int i = 0; i < APP_DEPLOYMENT_STATS_DEF.length; i++) {
      result.put(APP_DEPLOYMENT_STATS_DEF[i][0].toString(), 
        getLocalizedString(APP_DEPLOYMENT_STATS_DEF[i][2].toString()));
    }
    return result;
  }
  
  /**
   * Built like the state options: sorted, de-duplicated localized labels serve as both text and
   * value, led by a blank entry.
   */
  public static List<SelectItem> getAppDeploymentDisplayHealthOptions()
  {
    Set<String> labels = new TreeSet<String>();

    for (int i = 0; i < APP_DEPLOYMENT_HEALTH_DEF.length; i++) {
      labels.add(
          getLocalizedString(APP_DEPLOYMENT_HEALTH_DEF[i][2].toString()));
    }
    labels.add("");
    String[] labelarray = (String[])labels.toArray(new String[0]);

    return GeneralUtil.getSelectChoiceUIData(labelarray, labelarray);
  }

  /**
   * Wraps each non-null target in a DeploymentTargetBean in array order; a null array gives an
   * empty list, and anything the bean constructor throws reaches the caller.
   */
  public static List<DeploymentTargetBean> getTargetBeanList(TargetMBean[] targets, EMTargetManager emTargetManager) throws Exception
  {
    List<DeploymentTargetBean> result = new ArrayList<DeploymentTargetBean>();
    
    if (targets == null){
      return result;
    }

    for (int i = 0; i < targets.length; i++) {
      if (targets[i] != null) {
        DeploymentTargetBean targetBean = new DeploymentTargetBean(targets[i], emTargetManager);
        result.add(targetBean);
      }
    }
  
    return result;
  }

  public static String getEMTargetNameByShortName(String targetShortName, String emTargetType)
  {
    String name = null;
    try {
      String dispName = null;
      TargetManager tm = TargetManager.getInstance();
      TargetInstance inst = null;
      Collection<TargetInstance> insts = tm.getTargetsByType(emTargetType);
      // Scans every EM target of the given type and takes the internal name of the first whose
      // display name equals targetShortName. A null short name never matches, so the result is
      // null then, when nothing matches, or when the lookup throws (logged as a warning).
      for (Iterator iterator = insts.iterator(); iterator.hasNext(); ) {
        inst = (TargetInstance)iterator.next();
        dispName = inst.getDisplayName();
        if ((targetShortName == null) || 
          (!targetShortName.equals(dispName)))
            continue;
        name = inst.getName();
        break;
      }

    }
    catch (Exception ex)
    {
      s_log.warning("Exception occurs while getting the EMTargetNameByShortName for " + targetShortName, ex);
    }
    return name;
  }

  public static String getEMTargetByHandle(String handle, String emTargetType) {
    String name = null;
    ObjectName handleObject = null;
    String appName = null;
    try {
      if (handle != null) {
        // The string is parsed by getJMXHandle; if that yields null or a handle of another class,
        // the resulting exception is caught below and null is returned.
        JMXHandle jmxHandle = (JMXHandle)getJMXHandle(handle);
        handleObject = jmxHandle.getObjectName();
        
        TargetManager tm = TargetManager.getInstance();
        
        Collection<TargetInstance> insts = tm.getTargetsByType(emTargetType);
        for (Iterator iterator = insts.iterator(); iterator.hasNext(); ) {
          TargetInstance inst = (TargetInstance)iterator.next();
          String targetObjectString = inst.getProperty("ObjectName");
          // Each target's ObjectName property has its location part removed before the comparison,
          // so it can equal the location-free object name of the handle.
          ObjectName targetObjectName = JMXMBeanUtils.getLocationLessObjectName(new ObjectName(targetObjectString));
          if (targetObjectName.equals(handleObject)) {
          
            name = inst.getName();
            // The first matching target wins.
            break;
          }
        }

      }
    } catch (Exception ex) {
      s_log.warning("Exception occurs while getting the EMTargetNameByShortName for " + appName, ex);
    }

    return name;
  }

  /**
   * Accepts either a handle string that HandleUtils can parse or a bare JMX object name string;
   * each failed parse is logged at finest level only, and null comes back when both fail or handle
   * is null.
   */
  public static Handle getJMXHandle(String handle)
  {
    if (handle != null) {
      try {
        return HandleUtils.getHandle(handle);
      } catch (Exception e1) {
        if (s_log.isFinestEnabled()) {
          s_log.finest(e1.getMessage(), e1);
        }

        try
        {
          return new JMXHandle(new ObjectName(handle));
        } catch (Exception e2) {
          if (s_log.isFinestEnabled()) {
            s_log.finest(e2.getMessage(), e2);
          }
        }
      }
    }
    return null;
  }

  /**
   * Builds a tree under one Deployments root: each j2ee_application EM target of appName sits
   * under a node for every j2ee_application_cluster it belongs to, or directly under the root when
   * it belongs to none.
   */
  public static List<AbstractTreeNode> getEmDeploymentTargetForApp(EMTargetManager targetManager, String appName)
  {
    List result = new ArrayList();

    try {
      // Top-level nodes are kept in a TreeMap keyed by label, so they come out sorted and a later
      // node with the same label replaces the earlier one.
      Map<String, TreeTableNode> topLevelDeploymentNodes = new TreeMap<String, TreeTableNode>();
      TargetManager tm = TargetManager.getInstance();
      TargetInstance svrApp = null;

      // The root row carries no handle, only a localized label.
      ApplicationTableBean rowBean = new ApplicationTableBean();
      rowBean.setHandle(null);
      rowBean.setName(getLocalizedString("SUBTREE_LABEL_DEPLOYMENTS"));
      TreeTableNode deploymentsNode = new TreeTableNode(rowBean.getName(), rowBean);
      // Maps each discovered TargetInstance, cluster or server, to its bean so all statuses can be
      // fetched in one call and written back after the tree is built.
      Map discoveredAppDeploymentsBeanMap = new HashMap();

      List<TargetInstance> svrApps = targetManager.getEMTargetInstances("j2ee_application", appName);
      if (svrApps != null) {
        // Cluster name to its node, so every server app in the same cluster shares one parent node
        // that is built once.
        Map clusterAppNodeMap = new HashMap();
        for (int i = 0; i < svrApps.size(); i++) {
          svrApp = svrApps.get(i);
          if (svrApp != null)
          {
            boolean fFoundParentClusterApp = false;
            // Memberships may be CompositeTarget or Member entries; any other kind leaves name and
            // type null and is skipped.
            Vector ms = svrApp.getMemberships();
            if (ms != null) {
              Iterator iter = ms.iterator();
              while (iter.hasNext()) {
                Object m = iter.next();
                String name = null;
                String type = null;
                if ((m instanceof CompositeTarget)) {
                  name = ((CompositeTarget)m).getName();
                  type = ((CompositeTarget)m).getType();
                }
                else if ((m instanceof Member))
                {
                  name = ((Member)m).getName();
                  type = ((Member)m).getType();
                }
                if ((type != null) && (name != null) && 
                  (type.equals("j2ee_application_cluster")))
                {
                  // The cluster's own EM target, looked up by name and type, backs the parent
                  // node's bean.
                  TargetInstance clusterAppInst = tm.getTargetInstance(name, type);
                  TreeTableNode clusterAppNode = (TreeTableNode)clusterAppNodeMap.get(name);
                  if (clusterAppNode == null)
                  {
                    ApplicationDeploymentsEmTargetBean clusterAppBean = new ApplicationDeploymentsEmTargetBean(clusterAppInst);

                    clusterAppNode = new TreeTableNode(clusterAppBean.getName(), clusterAppBean);
                    
                    topLevelDeploymentNodes.put(clusterAppBean.getLabel(), clusterAppNode);
                    discoveredAppDeploymentsBeanMap.put(clusterAppInst, clusterAppBean);
                    clusterAppNodeMap.put(name, clusterAppNode);
                  }
                  ApplicationDeploymentsEmTargetBean svrAppBean = new ApplicationDeploymentsEmTargetBean(svrApp);
                  discoveredAppDeploymentsBeanMap.put(svrApp, svrAppBean);
                  TreeTableNode svrAppNode = new TreeTableNode(svrAppBean.getLabel(), svrAppBean);
                  clusterAppNode.addChild(svrAppNode);
                  // A server app belonging to two clusters is added under both; the flag only
                  // keeps it from also becoming a top-level node.
                  fFoundParentClusterApp = true;
                }

              }

            }

            // No cluster membership, so the server app becomes a top-level node of its own.
            if (!fFoundParentClusterApp) {
              ApplicationDeploymentsEmTargetBean tBean = new ApplicationDeploymentsEmTargetBean(svrApp);
              discoveredAppDeploymentsBeanMap.put(svrApp, tBean);

              TreeTableNode svrAppNode = new TreeTableNode(tBean.getLabel(), tBean);
              topLevelDeploymentNodes.put(tBean.getLabel(), svrAppNode);
            }
          }
        }
      }
      Iterator iter;
      // One status call covers all discovered instances; an instance missing from the result keeps
      // its bean's default status, and a null map skips status altogether.
      Map statusMap = targetManager.getEMTargetStatus(discoveredAppDeploymentsBeanMap.keySet());
      if (statusMap != null) {
       iter = discoveredAppDeploymentsBeanMap.keySet().iterator();
        Object key;
        while (iter.hasNext()) {
          key = iter.next();
          Integer status = (Integer)statusMap.get((TargetInstance)key);
          if (status != null) {
            ApplicationDeploymentsEmTargetBean tBean = (ApplicationDeploymentsEmTargetBean)discoveredAppDeploymentsBeanMap.get((TargetInstance)key);
            tBean.setStatus(status.intValue());
          }
        }
      }

      for (TreeTableNode topNode : topLevelDeploymentNodes.values())
      {
        deploymentsNode.addChild(topNode);
      }
      // The root is returned only when it has children, so an app with no EM targets, or a run
      // that threw (logged as a warning), gives an empty list.
      if (!deploymentsNode.isLeafNode())
        result.add(deploymentsNode);
    }
    catch (Exception e) {
      s_log.warning("Exception occurs from getEmDeploymentTargetForApp ", e);
    }

    return result;
  }

  /**
   * Forms "domainTarget/appName", e.g. domain target mydomain and app shop give mydomain/shop;
   * without a domain target the bare app name is returned.
   */
  public static String getDomainAppTargetName(EMTargetManager targetManager, String appName)
  {
    TargetInstance domainTarget = targetManager.getDomainEMTargetInstance();
    if (domainTarget != null)
    {
      return domainTarget.getName() + "/" + appName;
    }

    return appName;
  }

  /**
   * Returns two parallel lists: index i of the first holds a module URI and index i of the second
   * a bean name, for each bean of the EJB submodule named moduleName in the merged module info.
   */
  public static List[] getEJBModuleEJBs(String moduleName, AppDeploymentMBean appDeploymentMBean, WLSModelContext modelContext)
  {
    List<String> moduleUriPattern  = new ArrayList<String>();
    List<String> beanNamePattern = new ArrayList<String>();
    try {
      ModuleInfo moduleInfo = DeploymentUtils.getMergedModuleInfo(appDeploymentMBean, modelContext);
      ModuleInfo[] submodules = moduleInfo.getSubModules();
      for (int j = 0; j < submodules.length; j++) {
        ModuleInfo submodule = submodules[j];
        if ((moduleName.equals(submodule.getName())) && 
          (submodule.getType().equals(WebLogicModuleType.EJB)))
        {
          String[] beanNames = submodule.getBeans();
          if (beanNames != null) {
            for (int c = 0; c < beanNames.length; c++) {
              // Each bean is passed through a ModuleHandle and both values are read back from it,
              // so one entry is added to each list per bean and the lists stay the same length.
              ModuleHandle moduleHandle = new ModuleHandle(appDeploymentMBean
                .getObjectName(), submodule.getName(), beanNames[c], "EJB");

              moduleUriPattern.add(moduleHandle.getModuleUri());
              beanNamePattern.add(moduleHandle.getBeanName());
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, such as a null moduleName, is logged as severe and whatever was collected so
      // far is returned, so callers get two possibly empty lists rather than an exception.
      s_log.severe(e.getMessage(), e);
    }

    return new List[]{moduleUriPattern, beanNamePattern };
  }
  
  /**
   * Counts deployments per status code, e.g. three beans with status 1 and one with status 0 give
   * {"1":3, "0":1}; objects that are not ApplicationTableBean are ignored, and the counts are then
   * turned into chart rows.
   */
  public static void populateStatusPieData(List<ConsoleValueObject> deploymentsList, List<Object[]> statusPieData, List<Color> statusPieColors, List<String> statusList, boolean includeCountInLabel)
  {
    Map<String, Integer> statusMap = new HashMap<String, Integer>();
    for (ConsoleValueObject obj : deploymentsList) {
      if ((obj instanceof ApplicationTableBean)) {
        ApplicationTableBean deploymentInfo = (ApplicationTableBean)obj;
        String status = Integer.toString(deploymentInfo.getStatus());
        // Count the deployments per status value.
        status = status == null ? "Other" : status;
        Integer count = statusMap.get(status);
        if (null == count) {
          count = new Integer(0);
        }
        statusMap.put(status, new Integer(count.intValue() + 1));
      }
    }
    populateStatusMapPieData(statusMap, statusPieData, statusPieColors, statusList, includeCountInLabel);
  }
  
  /**
   * Appends one slice per status with a non-zero count; statusPieData, statusPieColors and, when
   * given, statusList grow together, so one index names the same slice in each list.
   */
  public static void populateStatusMapPieData(Map<String, Integer> statusMap, List<Object[]> statusPieData, List<Color> statusPieColors, List<String> statusList, boolean includeCountInLabel)
  {
    // Slice order follows the map's own iteration order, which a HashMap does not fix.
    for (Iterator iter = statusMap.keySet().iterator(); iter.hasNext(); ) {
      String status = (String)iter.next();
      Integer count = statusMap.get(status);
      if ((count != null) && (count.intValue() != 0)) {
        // An unmatched code falls back to the last status row, so it is charted with that row's
        // color and AvailState and reported in statusList under that row's code, not its own.
        Object[] pieDef = getStatusPieDefEntry(status);
        if ((pieDef != null) && (pieDef.length >= 3))
        {
          String statusLabel = getLocalizedString("DEPLOYMENT_TABLE_COL_HD_STATUS");
          AvailState availState = (AvailState)pieDef[2];
          String pieStatus = availState.getLocalizedStatus();
          // Each row is {status column header, slice label, count}.
          statusPieData.add(new Object[] { statusLabel,
              formatStateLabel(pieStatus, count.intValue(),
              includeCountInLabel),
              count });
          statusPieColors.add((Color)pieDef[1]);
          if (null != statusList)
          {
            statusList.add(pieDef[0].toString());
          }
        }
      }
    }
  }
  
  
  
  /**
   * Never returns null: a null or unmatched status yields the last row of
   * APP_DEPLOYMENT_STATUS_DEF.
   */
  public static Object[] getStatusPieDefEntry(String status)
  {
    for (int i = 0; i < APP_DEPLOYMENT_STATUS_DEF.length; i++) {
      if (status != null && status.equals(APP_DEPLOYMENT_STATUS_DEF[i][0])) {      
        return APP_DEPLOYMENT_STATUS_DEF[i];
      }
    }
    return APP_DEPLOYMENT_STATUS_DEF[(APP_DEPLOYMENT_STATUS_DEF.length - 1)];
  }
  
  /**
   * The state text goes through getLocalizedString again, which hands it back unchanged if every
   * bundle lookup throws; with includeCountInLabel the labeltemplate message is formatted with the
   * label as argument 0 and the count as argument 1.
   */
  private static String formatStateLabel(String stateLabel, int count, boolean includeCountInLabel)
  {
    String label = getLocalizedString(stateLabel);
    if (includeCountInLabel) {
      return MessageFormat.format(getLocalizedString("general.piechart.labeltemplate"), new Object[] { label, 
          Integer.valueOf(count) });
    }
    return label;
  }
  
}
