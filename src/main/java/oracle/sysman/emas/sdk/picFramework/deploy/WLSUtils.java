package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import weblogic.deploy.api.internal.utils.InstallDir;
import weblogic.deploy.api.spi.WebLogicDConfigBean;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.deploy.api.spi.WebLogicTarget;
import weblogic.deploy.api.spi.WebLogicTargetModuleID;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.EditableDescriptorManager;
import weblogic.descriptor.internal.DescriptorHelper;

/**
 * 
 * EM WLS related utility methods
 * 
 */
public class WLSUtils
{
  /*------------------------------------------------------------------------------*
   * CONSTANTS                                                                    *
   *------------------------------------------------------------------------------*/
  /**
   * Logger for logging
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WLSUtils.class);
  /*
   * Key of a descriptor in OSGI manifest.mf, which defines the implemenation version of the library
   */
  public static final String MANIFEST_ATTR_LIB_IMPL_VERSION = "Specification-Version";

  /*
   * Key of a descriptor in OSGI manifest.mf, which defines the specification version of the library
   */
  public static final String MANIFEST_ATTR_LIB_SPEC_VERSION = "Implementation-Version";

  /*
   * Key of a descriptor in OSGI manifest.mf, which defines the extension name of the library
   */
  public static final String MANIFEST_ATTR_LIB_EXTENSION_NAME = "Extension-Name";

  /*
   * Key of a descriptor in manifest.mf, which defines the version of the application
   */
  public static final String MANIFEST_ATTR_APP_VERSION = "Weblogic-Application-Version";

  /*
   * Name of the deploy option(attribute) that is specified to indicate the plan version for the application
   */
  public static final String DEPLOY_OPTION_PLAN_VERSION = "planVersion";

  /*
   * Name of the web module parameter(attribute), which descirbes the context root bound to the web module
   */
  public static final String WEB_MODULE_PARAM_CONTEXT_ROOT = "ContextRoot";

  /*
   * Name of the web module parameter(attribute), which descirbes the module ID of the web module
   */
  public static final String WEB_MODULE_PARAM_MODULE_ID = "ModuleURI";

  /*
   * The WLS domain name.
   */
  public static final String WLS_MBEAN_DOMAIN_NAME = "com.bea";

  /*
   * The WLS application runtime MBean type.
   */
  public static final String MBEAN_TYPE_APP_RUNTIME = "ApplicationRuntime";

  /*
   * The WLS web application runtime MBean type.
   */
  public static final String MBEAN_TYPE_WEB_APP_RUNTIME = "WebAppComponentRuntime";

  /*
   * The WLS application deployment MBean type.
   */
  public static final String MBEAN_TYPE_APP_DEPLOYMENT = "AppDeployment";

  /*
   * The WLS library deployment MBean type.
   */
  public static final String MBEAN_TYPE_LIB_DEPLOYMENT = "Library";

  /*
   * The WLS DynamicServer MBean type.
   */
  public static final String MBEAN_TYPE_DYNAMIC_SERVERS = "DynamicServers";

  /*
   * The WLS Cluster MBean type.
   */
  public static final String MBEAN_TYPE_CLUSTER = "Cluster";

  /*
   * Constant values for bulk MBean requests
   */
  public static final String BULK_MBEAN_OPER_NAME_GETATTRIBUTES = "getAttributes";

  // App deployment attributes that can be used as deployment arguments
  public static final String APP_DEPLOYMENTS_PARAM_ARCHIVE_PATH = "AbsoluteSourcePath";
  public static final String APP_DEPLOYMENTS_PARAM_PLAN_PATH = "AbsolutePlanPath";

  // Definition of the additional attributes wanted
  public static final String[] ADDITIONAL_PARAMS_APP_DISCOVERY = { APP_DEPLOYMENTS_PARAM_ARCHIVE_PATH,
      APP_DEPLOYMENTS_PARAM_PLAN_PATH };

  public static final String DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE = "ServerTemplate";
  public static final String DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT = "MaximumDynamicServerCount";

  /*------------------------------------------------------------------------------*
   * STATIC METHODS                                                               *
   *------------------------------------------------------------------------------*/

  /**
   * Get the full ApplicationID by the given name and version.
   * 
   * @param appName
   *          the app name
   * @param version
   *          the app version
   * @return the full application ID
   */
  public static String getApplicationID(String appName, String version)
  {
    if (GeneralUtil.isEmpty(version))
    {
      return appName;
    }
    // The form is "<name>#<version>", e.g. ("shop", "1.0") gives "shop#1.0". An empty version
    // returns the plain name.
    return appName + "#" + version;
  }

  /**
   * Get a runtime configuratoin mbean's name
   * 
   * @param type
   *          the MBean type
   * @param name
   *          the MBean name
   * @param domainName
   *          the domain name used as the location
   * @return the MBean's ObjectName
   * @throws Exception
   *           while failed
   */
  public static ObjectName getRuntimeConfigMBeanName(String type, String name, String domainName) throws Exception
  {
    // The result has the form "com.bea:Name=<name>,Type=<type>,Location=<domainName>". For the
    // domain bean, name and domainName are the same.
    return new ObjectName(WLS_MBEAN_DOMAIN_NAME + ":" + "Name" + "=" + name + ","
        + "Type" + "=" + type + "," + "Location" + "=" + domainName);
  }

  /**
   * Get a reference to BulkMBean used in retrieving app/lib met attributes by a single call.
   * 
   * @return the BulkMbean
   * @throws Exception
   */
  public static ObjectName getBulkMBeanName() throws Exception
  {
    return new ObjectName("oracle.as.util:type=BulkOperations");
  }

  /**
   * Get a Application deployment's MBean name
   * 
   * @param appID
   *          the application ID
   * @return the MBean's ObjectName
   */
  public static ObjectName getAppDeploymentMBeanName(String appID) throws Exception
  {
    // This is an exact name with no wildcard, so it refers to one deployment bean.
    String AppDeploymentMBean = WLS_MBEAN_DOMAIN_NAME + ":" + "Name" + "=" + appID + ","
        + "Type" + "=" + MBEAN_TYPE_APP_DEPLOYMENT;
    return new ObjectName(AppDeploymentMBean);
  }

  /**
   * Get a Application deployment's MBean Query
   * 
   * @return the Application deployment MBeans query's ObjectName
   */
  public static ObjectName getAppDeploymentMBeanQuery() throws Exception
  {
    // The trailing "*" makes this a pattern that matches all AppDeployment beans, whatever their
    // other keys.
    String AppDeploymentQuery = WLS_MBEAN_DOMAIN_NAME + ":" // "<Domain>:"
        + "Type" + "=" + MBEAN_TYPE_APP_DEPLOYMENT + "," // "Type=AppDeployment,"
        + "*";
    return new ObjectName(AppDeploymentQuery);
  }

  /**
   * Get a Application deployment's MBean Query for including the given application only.
   * 
   * @param appID
   *          the application ID
   * @return the Application deployment MBeans query's ObjectName for the given appation only
   */
  private static ObjectName _getAppDeploymentMBeanQuery(String appID) throws Exception
  {
    String result = WLS_MBEAN_DOMAIN_NAME + ":"; // "<Domain>:"
    if (appID != null)
    {
      // A null appID leaves out the Name key, so the pattern matches every application deployment.
      result = result + "Name" + "=" + appID + ","; // "Name=xxx,"
    }
    result = result + "Type" + "=" + MBEAN_TYPE_APP_DEPLOYMENT + "," // "Type=AppDeployment,"
        + "*";
    return new ObjectName(result);
  }

  /**
   * Get a Library deployment's MBean Query for including the given library only.
   * 
   * @param appID
   *          the library ID
   * @return the Application deployment MBeans query's ObjectName for the given library only
   */
  private static ObjectName _getLibDeploymentQuery(String appID) throws Exception
  {
    String result = WLS_MBEAN_DOMAIN_NAME + ":"; // "<Domain>:"
    if (appID != null)
    {
      // A null appID leaves out the Name key, so the pattern matches every library deployment.
      result = result + "Name" + "=" + appID + ","; // "Name=xxx,"
    }
    result = result + "Type" + "=" + MBEAN_TYPE_LIB_DEPLOYMENT + "," // "Type=Library,"
        + "*";
    return new ObjectName(result);
  }

  /**
   * Is the domain production mode enabled
   * 
   * @param conn
   *          the JMX connection object
   * @param domainName
   *          the domain name
   * @throws Exception
   *           if any error
   * @return true if the domain runs in production mode
   */
  public static boolean isProductionModeEnabled(MBeanServerConnection conn, String domainName) throws Exception
  {
    ObjectName domainConfigMBean = getRuntimeConfigMBeanName("Domain", domainName, domainName);
    // The attribute is cast straight to Boolean and unboxed, so a null value throws.
    Boolean productMode = (Boolean) conn.getAttribute(domainConfigMBean, "ProductionModeEnabled");
    return productMode.booleanValue();
  }

  /**
   * Has active config lock?
   * 
   * @param conn
   *          the JMX connection object
   * @throws Exception
   *           if any error
   * @return true if the config mgr is in progress
   */
  public static boolean hasActiveConfigLock(MBeanServerConnection conn) throws Exception
  {
    ObjectName ConfigManagerOName = oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils
        .getConfigManagerObjectName();
    String currentEditor = (String) conn.getAttribute(ConfigManagerOName, "CurrentEditor");
    // With no current editor, no lock is held.
    if (GeneralUtil.isEmpty(currentEditor))
    {
      return false;
    }

    // Check expired
    Long expirationTime = (Long) conn.getAttribute(ConfigManagerOName, "CurrentEditorExpirationTime");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("............. expirationTime =" + expirationTime);
    }

    // if expriation time > 0 and already passed
    if (expirationTime.longValue() > 0 && expirationTime.longValue() <= System.currentTimeMillis())
    {
      return false;
    }

    return true;
  }

  /**
   * Get deployed applications
   * 
   * @param conn
   *          the JMX connection object
   * @param domainName
   *          the domain name
   * @return the application attributes. The refernece string of MBean ObjectName is carried too under the key
   *         "Result:ObjectName"
   * @throws Exception
   *           if any error
   */
  public static Map<String, Object>[] getDeployedApplications(MBeanServerConnection conn, String domainName)
      throws Exception
  {
    // Obtain the domain level attributes only
    return getDeployedApplicationsWithAddtionalAttributes(conn, domainName, ADDITIONAL_PARAMS_APP_DISCOVERY);
  }

  /**
   * Get deployed applications with the additional wanted parameters
   * 
   * @param conn
   *          the JMX connection object
   * @param domainName
   *          the domain name
   * @param additionalAttrList
   *          the additional parameter values wanted
   * @return the application attributes. The refernece string of MBean ObjectName is carried too under the key
   *         "Result:ObjectName"
   * @throws Exception
   *           if any error
   */
  public static Map<String, Object>[] getDeployedApplicationsWithAddtionalAttributes(MBeanServerConnection conn,
      String domainName, String[] additionalAttrList) throws Exception
  {
    // Obtain the domain level attributes only
    ObjectName appDeploymentsOName = getAppDeploymentMBeanQuery();
    return _getDeployedAppsOrLibsWithAddtionalAttrs(conn, appDeploymentsOName, additionalAttrList);
  }

  /**
   * Get deployed applications optionally with libraries
   * 
   * @param conn
   *          the JMX connection object
   * @param includeLib
   *          true to include libraries
   * @param appID
   *          the given application ID to filter results(null to get all)
   * @return the application attributes. The ObjectName of the MBeans is carried too under the key
   *         "Result:ObjectName"
   * @throws Exception
   *           if any error
   */
  public static Map<String, Object>[] getDeployedApplications(MBeanServerConnection conn, boolean includeLib,
      String appID) throws Exception
  {
    String[] additionalAttrList = ADDITIONAL_PARAMS_APP_DISCOVERY;
    Map<String, Object>[] apps = _getDeployedAppsOrLibsWithAddtionalAttrs(conn, _getAppDeploymentMBeanQuery(appID),
        additionalAttrList);
    if (!includeLib)
    {
      return apps;
    }

    // IS_LIB
    Map<String, Object>[] libs = _getDeployedAppsOrLibsWithAddtionalAttrs(conn, _getLibDeploymentQuery(appID),
        additionalAttrList);
    // When the library query returns null, the apps are returned without any "isLib" entry.
    if (libs == null)
    {
      return apps;
    }

    // Merge the two lists(with sorting)
    Map<String, Map<String, Object>> appsAndLibs = new TreeMap<String, Map<String, Object>>();
    for (int i = 0; i < apps.length; i++)
    {
      String name = (String) apps[i].get("Name");
      apps[i].put("isLib", Boolean.FALSE);
      appsAndLibs.put(name, apps[i]);
    }
    for (int i = 0; i < libs.length; i++)
    {
      String name = (String) libs[i].get("Name");
      // Libraries are added after apps, so a library with the same name as an app replaces it in
      // the merged map.
      appsAndLibs.put(name, libs[i]);
      libs[i].put("isLib", Boolean.TRUE);
    }

    // The merged result is sorted by name through the TreeMap.
    return appsAndLibs.values().toArray(new Map[0]);
  }

  /**
   * Get deployed applications with the additional wanted parameters for the given appOrLibQuery
   * 
   * @param conn
   *          the JMX connection object
   * @param appOrLibQuery
   *          the app or lib depoyment query ObjectName
   * @param additionalAttrList
   *          the additional parameter values wanted
   * @return the application attributes. The refernece string of MBean ObjectName is carried too under the key
   *         "Result:ObjectName"
   * @throws Exception
   *           if any error
   */
  private static Map<String, Object>[] _getDeployedAppsOrLibsWithAddtionalAttrs(MBeanServerConnection conn,
      ObjectName appOrLibQuery, String[] additionalAttrList) throws Exception
  {
    ObjectName appDeploymentsOName = appOrLibQuery;

    // Indicate the attributes to get
    String[] attributes = null;
    if ((additionalAttrList != null) && (additionalAttrList.length > 0))
    {
      // The three fixed attributes always come first and the additional ones follow. Two extras
      // give an array of length 5.
      attributes = new String[3 + additionalAttrList.length];
      attributes[0] = "Name";
      attributes[1] = "ModuleType";
      attributes[2] = "Targets";
      for (int i = 0; i < additionalAttrList.length; i++)
      {
        attributes[i + 3] = additionalAttrList[i];
      }
    }
    else
    {
      attributes = new String[] { "Name", "ModuleType", "Targets" };
    }

    // Discover the applications
    ObjectName[] oNames = new ObjectName[] { appDeploymentsOName };
    Map<String, Object>[] results = _getAttributesUsingBulkMBean(conn, oNames, attributes);
    if (results == null)
    {
      return null;
    }

    // Process the results, keyed and sorted by the application name
    Map<String, Map<String, Object>> list = new TreeMap<String, Map<String, Object>>();
    for (int i = 0; i < results.length; i++)
    {
      ObjectName oName = (ObjectName) results[i].get("Result:ObjectName");
      // Ignore domain level bean-- only one of it
      if (oName.getKeyProperty("Location") == null)
      {
        AttributeList aList = (AttributeList) results[i].get("Result:ReturnValue");
        if (aList == null)
        {
          s_log.warn("No attribute returned for " + oName);
        }
        else
        {
          HashMap<String, Object> map = new HashMap<String, Object>();
          map.put("Result:ObjectName", oName);
          String name = null;
          for (int j = 0; j < aList.size(); j++)
          {
            Attribute attr = (Attribute) aList.get(j);
            String aName = attr.getName();
            Object aValue = attr.getValue();
            if (aName != null)
            {
              if (aName.equals("Name"))
              {
                // An empty Name is not stored. With no name left, the whole map is dropped below.
                if (GeneralUtil.isEmpty(aValue))
                {
                  continue;
                }
                // Get the string name
                name = aValue.toString();
              }
              map.put(aName, aValue);
            }
          }

          // Add the one we've got so far
          if (name != null)
          {
            // The TreeMap sorts by name, and a later result with the same name replaces the
            // earlier one.
            list.put(name, map);
          }
          
        }
      }
    }

    // Return the result set
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Discovered applications: " + list);
    }

    // The array keeps the TreeMap's name order.
    Map<String, Object>[] re = new Map[list.size()];
    Iterator iter = list.values().iterator();
    int i = 0;
    while (iter.hasNext())
    {
      re[i] = (Map<String, Object>) iter.next();
      i++;
    }

    return re;
  }

  /**
   * Get deployed applications by target
   * 
   * @param conn
   *          the JMX connection object
   * @throws Exception
   *           if any error
   * @return the applications/libraries mapped by targets. For each target the attribute maps are keyed by the
   *         application/library name and carry its "Name", "ModuleType" and MBean "Type". null if the bulk query
   *         returns nothing
   */
  public static Map<ObjectName, Map<String, Map<String, Object>>> getDeployedAppsAndLibsByTarget(
      MBeanServerConnection conn) throws Exception
  {
    // Prepare the query
    ObjectName appDeploymentsOName = _getAppDeploymentMBeanQuery(null);
    ObjectName libDeploymentsOName = _getLibDeploymentQuery(null);

    // Indicate the attributes to get
    String[] attributes = new String[] { "Name", "ModuleType", "Targets" };

    // Discover the applications
    ObjectName[] oNames = new ObjectName[] { appDeploymentsOName, libDeploymentsOName };
    Map<String, Object>[] results = _getAttributesUsingBulkMBean(conn, oNames, attributes);
    if (results == null)
    {
      return null;
    }

    // Final map to be returned
    Map<ObjectName, Map<String, Map<String, Object>>> appByTargetMap = new HashMap<ObjectName, Map<String, Map<String, Object>>>();

    // Parsing each app results
    for (int i = 0; i < results.length; i++)
    {
      ObjectName oName = (ObjectName) results[i].get("Result:ObjectName");
      if (oName.getKeyProperty("Location") == null)
      { // Ignore domain level bean-- only one of it
        // The Type key tells an AppDeployment result from a Library result. It is copied into each
        // attribute map as "Type".
        String appType = oName.getKeyProperty("Type"); // "AppDeployment" or "Library"

        AttributeList aList = (AttributeList) results[i].get("Result:ReturnValue");
        if (aList == null)
        {
          s_log.warn("No attribute returned for " + oName);
        }
        else
        {
          HashMap<String, Object> attrMap = new HashMap<String, Object>(); // One app map by attribut values
          attrMap.put("Type", appType);
          String name = null;
          List<ObjectName> targets = null;
          for (int j = 0; j < aList.size(); j++)
          {
            Attribute attr = (Attribute) aList.get(j);
            String aName = attr.getName();
            Object aValue = attr.getValue();
            if (aName != null)
            {
              if (aName.equals("Targets"))
              { // Routed by the targets
                if (aValue != null)
                { // Target list
                  targets = new ArrayList<ObjectName>();
                  // The Targets value is cast to ObjectName[]. A null value leaves targets null,
                  // and the deployment is then skipped.
                  ObjectName targetsOName[] = (ObjectName[]) aValue;
                  for (int l = 0; l < targetsOName.length; l++)
                  {
                    targets.add(targetsOName[l]);
                  }
                }

              }
              else
              {
                if (aName.equals("Name"))
                {
                  // Get the string name
                  name = (aValue == null) ? null : aValue.toString();
                }
                // Targets is used only for routing and is never put into attrMap.
                attrMap.put(aName, aValue);
              }
            }
          }

          // Add the one we've got so far
          if ((targets != null) && (name != null))
          {
            for (ObjectName target : targets)
            {
              Map<String, Map<String, Object>> appsOnTarget = appByTargetMap
                  .get(target);
              if (appsOnTarget == null)
              {
                appsOnTarget = new TreeMap<String, Map<String, Object>>();
                appByTargetMap.put(target, appsOnTarget);
              }
              // The same attrMap instance is shared under every target of the deployment. A change
              // made through one target shows under all of them.
              appsOnTarget.put(name, attrMap);
            }
          }
        }
      }
    }

    return appByTargetMap;
  }

  /**
   * Get attributes using BulkMBean
   * 
   * @param conn
   *          the JMX connection
   * @param mbeans
   *          the MBean Object names
   * @param attributes
   *          the wanted attributes
   * @return the attribute values in the same sequence of the input mbeans. The ObjectName is attached under the key
   *         "Result:ObjectName", and value list is under "Result:ReturnValue"
   * @throws Exception
   *           if any error
   */
  private static Map<String, Object>[] _getAttributesUsingBulkMBean(MBeanServerConnection conn, ObjectName[] mbeans,
      String[] attributes) throws Exception
  {
    // invoke
    Map<String, Object>[] results = (Map<String, Object>[]) conn.invoke(getBulkMBeanName(),
        BULK_MBEAN_OPER_NAME_GETATTRIBUTES, new Object[] { mbeans, attributes }, new String[] {
            ObjectName[].class.getName(), String[].class.getName() });
    // The result is passed on unchecked and may be null.
    return results;

  }

  /**
   * Get the cluster dynamic state map. true dynamic on cluster-level.
   * 
   * @param conn
   *          the JMX connection
   * @return The clusterName mapped to a boolean value indicating its dynamic state at the map.
   * @throws Exception
   */
  public static Map<String, Boolean> getClusterDynamicMap(MBeanServerConnection conn) throws Exception
  {
    String dynamicServerOName = WLS_MBEAN_DOMAIN_NAME + ":" + "Type" + "=" + MBEAN_TYPE_DYNAMIC_SERVERS
        + "," + "*";

    Map<String, Boolean> re = new HashMap<String, Boolean>();

    try
    {
      String[] attributes = new String[] { DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE,
          DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT };
      ObjectName[] oNames = new ObjectName[] { new ObjectName(dynamicServerOName) };
      Map<String, Object>[] results = _getAttributesUsingBulkMBean(conn, oNames, attributes);
      if (results == null)
      {
        // A null bulk result gives null, not an empty map.
        return null;
      }

      for (int i = 0; i < results.length; i++)
      {
        ObjectName oName = (ObjectName) results[i].get("Result:ObjectName");
        if (oName.getKeyProperty("Location") == null)
        { // Ignore location-scoped copies
          AttributeList aList = (AttributeList) results[i].get("Result:ReturnValue");
          if (aList != null)
          {
            String clusterName = oName.getKeyProperty("Name");
            Object serverTemplate = null;
            // -1 stands for "not reported". A missing count makes the cluster non-dynamic.
            int maxSvrCount = -1;
            for (Object attr : aList)
            {
              try
              {
                String aName = ((Attribute) attr).getName();
                Object aVal = ((Attribute) attr).getValue();
                if (aName.equals(DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE))
                {
                  serverTemplate = aVal;
                }
                else if (aName.equals(DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT))
                {
                  // A value that is not an Integer throws. The inner catch skips only that
                  // attribute and goes on with the rest.
                  maxSvrCount = ((Integer) aVal).intValue();
                }
              }
              catch (Exception e)
              {
                if (s_log.isDebugEnabled())
                {
                  s_log.debug("Unexpected exception in parsing the attribute list. Skipped.", e);
                }
              }
            }
            // dynamic cluster conditions
            re.put(clusterName, (serverTemplate != null && maxSvrCount > 0) ? Boolean.TRUE : Boolean.FALSE);
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Failures are rethrown unchanged to the caller.
      throw ex;
    }

    return re;
  }

  public static boolean isApplicationDeployed(MBeanServerConnection conn, String appID)
  {
    Set deploymentMBeans = getAppDeploymentMBean(conn, appID);

    // A failed query returns null and counts as not deployed.
    return deploymentMBeans != null && deploymentMBeans.size() > 0;
  }

  public static Set getAppDeploymentMBean(MBeanServerConnection conn, String appID)
  {
    String AppRuntimeMBean = WLS_MBEAN_DOMAIN_NAME + ":" + "Name" + "=" + appID + ","
        + "Type" + "=" + MBEAN_TYPE_APP_DEPLOYMENT;
    Set result;
    try
    {
      result = conn.queryMBeans(new ObjectName(AppRuntimeMBean), null);
    }
    catch (Exception e)
    {
      s_log.error("Failed in query AppDeploymentMBean.", e);
      // Query errors are logged and turned into null, never thrown.
      result = null;
    }
    return result;
  }

  /**
   * Get attributes using BulkMBean for the given mbean ObjectName which may or may not have domain level attribute form
   * (with or without location key attribute)
   * 
   * @param conn
   *          the JMX connection
   * @param mbeanOName
   *          the MBean Object Name
   * @param attributes
   *          the wanted attributes
   * @param usingDomainLevelBean
   *          true if the MBean queried has domain level attribute form (without location key attribute)
   * @param domainName
   *          the domain name
   * @return a list of attribute value maps in the same sequence of the input mbeans. The ObjectName is attached under
   *         the key "Result:ObjectName"
   * @throws Exception
   *           if any error
   */
  public static Map<String, Object>[] getMBeanAttributesUsingBulkMBean(MBeanServerConnection conn,
      ObjectName mbeanOName, String[] attributes, boolean usingDomainLevelBean, String domainName) throws Exception
  {
    // invoke
    ObjectName bulkMbean = getBulkMBeanName();
    ObjectName[] oNames = new ObjectName[] { mbeanOName };

    Map<String, Object>[] results = (Map<String, Object>[]) conn.invoke(bulkMbean,
        BULK_MBEAN_OPER_NAME_GETATTRIBUTES, new Object[] { oNames, attributes }, new String[] {
            ObjectName[].class.getName(), String[].class.getName() });

    if (results == null)
    {
      return null;
    }

    // Process the results
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    for (int i = 0; i < results.length; i++)
    {
      ObjectName oName = (ObjectName) results[i].get("Result:ObjectName");
      // With usingDomainLevelBean set, only beans without a Location key are kept. Otherwise every
      // result is kept.
      if (!usingDomainLevelBean || oName.getKeyProperty("Location") == null)
      {
        // Ignore domain level bean if usingDomainLevelBean == true-- only one of it (2 mbeans, including the domain
        // level MBean, with the same key props are returned)
        AttributeList aList = (AttributeList) results[i].get("Result:ReturnValue");
        if (aList == null)
        {
          s_log.warn("No attribute returned for " + oName);
        }
        else
        {
          HashMap<String, Object> map = new HashMap<String, Object>();
          map.put("Result:ObjectName", oName);

          for (int j = 0; j < aList.size(); j++)
          {
            Attribute attr = (Attribute) aList.get(j);
            // Every returned attribute is copied as-is, with no filtering of names or null values.
            map.put(attr.getName(), attr.getValue());
          }

          // Add the map we've got
          list.add(map);
        }
      }
    }

    // Return the result set
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Received web applications info: " + list);
    }

    Map<String, Object>[] re = new Map[list.size()];
    for (int i = 0; i < list.size(); i++)
    {
      re[i] = list.get(i);
    }

    return re;
  }

  /*
   * Get information about the web module deployed
   * 
   * @param conn the WebLogic MBean server connection
   * 
   * @param appName the application name
   * 
   * @param appVer the application version(impl#spec). Can be null if no version
   * 
   * @param targetName the target name. Can be null if all targets
   * 
   * @param domainName the domain name
   * 
   * @return the attribute maps of the matching web modules. null if failed
   */
  public static Map<String, Object>[] getDeployedWebAppInfo(MBeanServerConnection conn, String appName, String appVer,
      String targetName, String domainName)
  {

    try
    {
      String appRuntimeId = null;
      String verStr = null;
      if (!GeneralUtil.isEmpty(appVer))
      {
        // Runtime names join the app name and its version parts with '_' rather than '#'. App
        // "shop" with version "1.0#p1" gives the runtime id "shop_1.0_p1".
        verStr = appVer.replaceAll("#", "_");
      }
      if (!GeneralUtil.isEmpty(verStr))
      {
        appRuntimeId = appName + "_" + verStr;
      }
      else
      {
        appRuntimeId = appName;
      }

      String oNameStr = WLS_MBEAN_DOMAIN_NAME + ":" + "Type" + "=" + MBEAN_TYPE_WEB_APP_RUNTIME; // "com.bea:Type=WebAppComponentRuntime"
      if (appRuntimeId != null)
      {
        // The ApplicationRuntime key restricts the pattern to web modules of this application.
        oNameStr = oNameStr + "," + MBEAN_TYPE_APP_RUNTIME + "=" + appRuntimeId; // "ApplicationRuntime=appRuntimeId"
      }
      if (targetName != null)
      {
        // A null targetName leaves Location unconstrained, so modules on all targets match.
        oNameStr = oNameStr + "," + "Location" + "=" + targetName; // "Location=targetName"
      }
      // The trailing ",*" makes this a pattern, so beans with extra key properties (e.g. Name)
      // still match.
      oNameStr = oNameStr + ",*"; // any other key properties
      ObjectName webAppOName = new ObjectName(oNameStr);

      // Indicate the attributes to get
      String[] attributes = new String[] { WEB_MODULE_PARAM_CONTEXT_ROOT, WEB_MODULE_PARAM_MODULE_ID };

      // Bulk get, keeping the location-scoped beans too
      Map<String, Object>[] attrMaps = getMBeanAttributesUsingBulkMBean(conn, webAppOName, attributes, false,
          domainName);

      if (attrMaps != null)
      {
        return attrMaps;
      }
      return null;

    }
    catch (Exception e)
    {
      s_log.warn("Exception occures while obtaining deployed web app info", e);
      return null;
    }

  }

  /**
   * Get the application status
   * 
   * @param conn
   *          the JMX connection object
   * @param appName
   *          the WLS-style application name+version without prefixing "<SoftwareLibraryName>#<provider>#" part
   * @param targetName
   *          the target name
   * @return the WLS state string. "STATE_UNKNOWN" if it could not be obtained
   */
  public static String getApplicationStatus(MBeanServerConnection conn, String appName, String targetName)
  {
    // Get App runtime MBean
    String AppRuntimeMBean = WLS_MBEAN_DOMAIN_NAME + ":" + "Name" + "=AppRuntimeStateRuntime" + ","
        + "Type" + "=AppRuntimeStateRuntime";
    
    String result = null;
    try
    {
      result = (String) JMXUtil.invokeOperation(conn,  new ObjectName(AppRuntimeMBean), "getCurrentState", new Object[] {appName, targetName},
          new String[] { java.lang.String.class.getName(), java.lang.String.class.getName() });
    }
    catch (Exception e)
    {
      s_log.error("Failed in getting app status. ", e);
    }

    // Unknown...
    if (result == null)
    {
      // Any failure or null reply from the runtime bean is reported as "STATE_UNKNOWN", never as
      // null.
      return "STATE_UNKNOWN";
    }

    return result;
  }

  /**
   * Get the application source path
   * 
   * @param conn
   *          the JMX connection object
   * @param appID
   *          the WLS-style application ID
   * @return the source path
   */
  public static String getApplicationSourcePath(MBeanServerConnection conn, String appID)
  {
    // Get app deployment MBean
    String AppDeploymentMBean = WLS_MBEAN_DOMAIN_NAME + ":" + "Name" + "=" + appID + ","
        + "Type" + "=" + MBEAN_TYPE_APP_DEPLOYMENT;
    
    String result = null;
    try
    {
      result =(String) JMXUtil.getAttributeValue(conn, new ObjectName(AppDeploymentMBean), APP_DEPLOYMENTS_PARAM_ARCHIVE_PATH);
    }
    catch (Exception e)
    {
      s_log.error("Failed in getting app source path.", e);
    }
    // On failure the error is logged and null is returned.
    return result;
  }

  /**
   * Get the library source path
   * 
   * @param conn
   *          the JMX connection object
   * @param appID
   *          the WLS-style application ID
   * @return the source path
   */
  public static String getLibrarySourcePath(MBeanServerConnection conn, String appID)
  {
    // Get app deployment MBean
    String AppDeploymentMBean = WLS_MBEAN_DOMAIN_NAME + ":" + "Name" + "=" + appID + ","
        + "Type" + "=" + MBEAN_TYPE_LIB_DEPLOYMENT;
    
    String result = null;
    try
    {
      result = (String) JMXUtil.getAttributeValue(conn,new ObjectName(AppDeploymentMBean), APP_DEPLOYMENTS_PARAM_ARCHIVE_PATH);
    }
    catch (Exception e)
    {
      s_log.error("Failed in getting app source path.", e);
    }
    return result;
  }

  /**
   * Discovery application deployment by name and version
   * 
   * @param appName
   * @param version
   * @return the application ObjectName of WLS AppDeploymentMBean
   */
  public static ObjectName discoveryAppDeployment(MBeanServerConnection conn, String appName, String version)
  {
    String name = appName;
    // Only a null version is left out. An empty version still appends '#'.
    if (version != null)
    {
      name = name + "#" + version;
    }
    String searchPattern = WLS_MBEAN_DOMAIN_NAME + ":" + "Name" + "=" + name + "," + "Type"
        + "=" + MBEAN_TYPE_APP_DEPLOYMENT;

    Set result = null;
    try
    {
      result = conn.queryNames(new ObjectName(searchPattern), null);
    }
    catch (Exception e)
    {
      s_log.error("Failed in discoveryAppDeployment.", e);
    }
    if (result != null && result.size() > 0)
    {
      // Only the first match is returned. An exact-name pattern matches at most one bean.
      return (ObjectName) result.iterator().next();
    }

    return null;
  }

  /**
   * Fetch a deployment plan of the given application
   * 
   * @param conn
   * @param applicationID
   * @return a byte array binary content. null if no content is retrieved.
   * @throws Exception
   */
  public static byte[] fetchDeploymentPlan(MBeanServerConnection conn, String applicationID) throws Exception
  {
    ObjectName appMBeanName = getAppDeploymentMBeanName(applicationID);
    // The plan comes back as raw bytes and may be null when the deployment has none.
    return (byte[]) conn.getAttribute(appMBeanName, "DeploymentPlan");
  }

  /**
   * Fetch a deployment plan's external descriptors of the given application
   * 
   * @param conn
   * @param applicationID
   * @return a byte array binary content. null if no content is retrieved.
   * @throws Exception
   */
  public static byte[] fetchDeploymentPlanExternalDescriptors(MBeanServerConnection conn, String applicationID)
  throws Exception
  {
    ObjectName appMBeanName = getAppDeploymentMBeanName(applicationID);
    return (byte[]) conn.getAttribute(appMBeanName, "DeploymentPlanExternalDescriptors");
  }

  /**
   * Return if the given application is deployed or not by name and version
   * 
   * @param appName
   * @param version
   * @return true if deploymented
   */
  public static boolean isAppDeployed(MBeanServerConnection conn, String appName, String version)
  {
    ObjectName appMBean = discoveryAppDeployment(conn, appName, version);
    if (appMBean == null)
    { // Not found
      return false;
    }
    return true;
  }

  /**
   * Output the given descriptor bean to an XML. Only the customized settings in the descriptor are reflected
   * 
   * @param descriptorbean
   *          the WLS DescriptorBean root
   * @param outputstream
   *          the output stream for the XML
   * @throws IOException
   *           if any io error
   */
  public static void toXML(DescriptorBean descriptorbean, OutputStream outputstream) throws IOException
  {
    EditableDescriptorManager manager = new EditableDescriptorManager();
    // Only the customized settings of the descriptor are written, as the method comment states.
    manager.writeDescriptorAsXML(descriptorbean.getDescriptor(), outputstream);
  }

  /**
   * Get a property's xpath with the respect to the descriptor bean root
   * 
   * @param descriptorbean
   *          the WLS DescriptorBean root
   * @param propertyName
   *          the given property
   * @return the absolute XPath
   */
  public static String getPropertyXPath(DescriptorBean descriptorbean, String propertyName)
  {
    DescriptorHelper ddhelper = DescriptorHelper.getInstance();
    return ddhelper.buildXpath(descriptorbean, propertyName);
  }

  /**
   * Get a DescriptorBean instance's xpath with the respect to the descriptor bean root
   * 
   * @param descriptorbean
   *          the WLS DescriptorBean root
   * @return the absolute XPath
   */
  public static String getDescriptorBeanXPath(DescriptorBean descriptorbean)
  {
    DescriptorHelper ddhelper = DescriptorHelper.getInstance();
    return ddhelper.buildKeyXpath(descriptorbean);
  }

  /**
   * Get the key of a descriptor bean that would uniquely identify the bean among its collections
   * 
   * @param descriptorbean
   *          the given bean
   * @return the unique key of the bean. null if not found or the bean is not in a collection
   */
  public static String getKeyForDescriptorBean(DescriptorBean descriptorbean)
  {
    DescriptorHelper ddhelper = DescriptorHelper.getInstance();
    String key = ddhelper.findKey(descriptorbean);
    // Without a key property, the bean has no unique key value.
    if (key == null)
    {
      return null;
    }

    return ddhelper.getKeyValue(descriptorbean, key);
  }

  /**
   * Get the element name for a descriptor bean which often appears in an xml
   * 
   * @param descriptorbean
   *          the given bean
   * @return the name of the bean. Null if not found
   */
  public static String getElementNameForDescriptorBean(DescriptorBean descriptorbean)
  {
    DescriptorHelper ddhelper = DescriptorHelper.getInstance();
    return ddhelper.getElementName(descriptorbean);

  }

  /**
   * Get the corresponding element name by bean and property name. It is the element name which should be used in the
   * XML text of the parent bean
   * 
   * @param descriptorbean
   *          the given bean
   * @param propertyName
   *          the given property
   * @return the element name of the property indicated. Null if not found
   */
  public static String getElementNameForDescriptorBeanProperty(DescriptorBean descriptorbean, String propertyName)
  {
    DescriptorHelper ddhelper = DescriptorHelper.getInstance();
    return ddhelper.getElementName(descriptorbean, propertyName);

  }

  /**
   * Is the given class a WLS DConfig Bean instance
   * 
   * @param beanClass
   *          the bean class
   * @return true if it is a WebLogicDConfigBean
   */
  public static boolean isWebLogicDConfigBean(Class beanClass)
  {
    return (WebLogicDConfigBean.class.isAssignableFrom(beanClass));
  }

  /**
   * Is the given class a WLS DescriptorBean instance
   * 
   * @param beanClass
   *          the bean class
   * @return true if it is a DescriptorBean
   */
  public static boolean isDescriptorBean(Class beanClass)
  {
    return (DescriptorBean.class.isAssignableFrom(beanClass));
  }

  /**
   * Get a DeployConfigBean node matching the given descriptor bean--A WebLogicDConfigBean or DescriptorBean
   * 
   * @param oBean
   *          the WebLogicDConfigBean or DescriptorBean
   * @return a DeployConfigBean node. null if the given object complies with neither
   *         {@link WLSUtils#isWebLogicDConfigBean(Class)} nor {@link WLSUtils#isDescriptorBean(Class)}
   * @throws Exception
   *           if any error
   */
  public static DeployConfigBean getDeployConfigBeanNode(Object oBean) throws Exception
  {
    // The DConfig check runs first, so a class that is both kinds is wrapped as a
    // WebLogicDConfigBean.
    if (WLSUtils.isWebLogicDConfigBean(oBean.getClass()))
    {
      return new WLSDeployConfigBean((WebLogicDConfigBean) oBean);
    }
    else if (WLSUtils.isDescriptorBean(oBean.getClass()))
    {
      return new WLSDeployConfigBean((DescriptorBean) oBean);
    }
    return null;
  }

  /**
   * Get the install dir related to the deployment configuration
   * 
   * @param config
   *          deployment configuration
   * @return install dir
   */
  public static InstallDir getInstallDir(DeploymentConfiguration config)
  {
    // Only a WebLogicDeploymentConfiguration carries an install dir. Any other configuration gives
    // null.
    if ((config != null) && (config instanceof WebLogicDeploymentConfiguration))
    {
      return ((WebLogicDeploymentConfiguration) config).getInstallDir();
    }
    return null;
  }

  /**
   * Get the default install dir for deployment configuration
   * 
   * @param archiveName
   * @return the install dir
   * @throws IOException
   *           if the install dir cannot be created
   */
  public static InstallDir getDefaultInstallDir(String archiveName) throws IOException
  {
    // The null second argument is cast to String so the call resolves to the String overload of
    // the constructor.
    InstallDir installDir = new InstallDir(archiveName, (String) null);
    return installDir;
  }

  /*
   * Get the EM-style target type for the target
   * 
   * @param target the target instance
   * 
   * @return EM-style target type
   */
  public static String getEMTargetTypeFromWLSFarget(WebLogicTarget target)
  {
    // A target is checked as a server before a cluster. Anything that is neither maps to the
    // "other" type.
    if (target.isServer())
    {
      return DeployConstants.DEPLOY_TARGET_TYPE_SERVER;
    }
    if (target.isCluster())
    {
      return DeployConstants.DEPLOY_TARGET_TYPE_CLUSTER;
    }

    return DeployConstants.DEPLOY_TARGET_TYPE_OTHER;
  }

  /*
   * Get the EM-style target name for the target instance
   * 
   * @param target the target instance
   * 
   * @return EM-style target name
   */
  public static String getEMTargetNameFromWLSFarget(WebLogicTarget target)
  {
    return target.getName();
  }

  /*
   * Get the EM-style target name for the target module ID
   * 
   * @param mID the target module ID
   * 
   * @return EM-style target name
   */
  public static String getEMTargetNameFromWLSModuleID(WebLogicTargetModuleID mID)
  {
    return mID.getModuleID();
  }

  /**************************************************************************************************************
   * Get the target label in client locale. The method is intended to be used by G/UI
   **************************************************************************************************************/
  /*
   * Get the target type label(for display) by target
   * 
   * @param target the WLS target instance
   * 
   * @return the target label of the target type
   */
  public static String getTargetDisplayType(WebLogicTarget target)
  {
    try
    {
      String emType = getEMTargetTypeFromWLSFarget(target);
      // A target of an unknown type has no localized label, so its own description is shown.
      if (emType.equals(DeployConstants.DEPLOY_TARGET_TYPE_OTHER))
      { // Unknow type
        // return the given description on the target
        return target.getDescription();
      }

      // Get the localized label
      String dispType = TargetMetricUtil.getLocalizedTargetTypeLabel(emType);
      if (dispType == null)
      { // Failed to get the localized one
        // The EM type string is the fallback when no localized label exists.
        return emType;
      }

      return dispType;
    }
    catch (Exception e)
    {
      s_log.warn("Exception in getTargetDisplayType ", e);
    }

    // Reached only after an exception. The target's own description is used instead.
    return target.getDescription();
  }

  /**
   * Get the EM target name for the given app belonging to the given target.
   * 
   * @param target
   * @param appName
   * @param appType
   * @return the EM target
   */
  public static String getEMTargetForApplication(WebLogicTarget target, String appName, String appType)
  {
    if (appName == null || target == null || appType == null)
    {
      return null;
    }

    // Init to the domain
    String emTargetName = "/Farm_wlsDomain/wlsDomain";
    String emTargetType = "weblogic_domain";

    return _getEMTargetForApplication(emTargetName, emTargetType, appName, appType);
  }

  /**
   * Get the EM target name for the given app under the given parent EM target
   * 
   * @param parentEMTargetName
   *          the parent(container) EM target name
   * @param parentTargetType
   *          the parent(container) EM target type
   * @param appName
   * @param appType
   * @return the EM target
   */
  public static String _getEMTargetForApplication(String parentEMTargetName, String parentTargetType, String appName,
      String appType)
  {
    if (appName == null || appType == null)
    {
      return null;
    }
    if (parentEMTargetName == null)
    {
      return null;
    }

    if (parentTargetType == null)
    {
      return null;
    }

    try
    {
      TargetInstance inst = TargetUtil.getTargetInstance(parentEMTargetName, parentTargetType);
      Vector<Member> ms = inst.getMembers();

      for (Member m : ms)
      {
        String name = m.getName();
        String type = m.getType();

        // Members are matched by the suffix "/" + appName. The search goes depth-first through
        // nested members and returns the first hit.
        if (name.endsWith("/" + appName))
        { // Found
          return name;
        }

        // Each member becomes the parent of the next lookup. Recursion stops when a member has no
        // matching descendants.
        String re = _getEMTargetForApplication(name, type, appName, appType);
        if (re != null)
        { // Found
          return re;
        }
      }
    }
    catch (Exception e)
    {
      // A lookup error on any level ends the whole search with null.
      s_log.warn("Exception in _getEMTargetForApplication ", e);
    }
    
    return null;
  }

  /**
   * Get the application display name.
   * 
   * @param name
   *          the short name
   * @param version
   *          the version of the application including both the app version and plan version(can be null)
   * @return the display name
   */
  public static String getApplicationDisplayName(String name, String version)
  {
    String[] vers = parseApplicationVersion(version);
    if (vers == null) // No version
      return name;
    StringBuffer buf = new StringBuffer();
    buf.append(name);
    buf.append("(");
    buf.append(vers[0]);
    // The plan part is shown only when non-empty. ("app", "1.0#p1") gives "app(1.0,p1)", and
    // ("app", "1.0") gives "app(1.0)".
    if (!GeneralUtil.isEmpty(vers[1]))
    { // Append the plan version too
      buf.append(",");
      buf.append(vers[1]);
    }
    buf.append(")");
    return buf.toString();
  }

  /**
   * 
   * Get the full app version including the archive version and plan version if there are
   * 
   * @param archiveVer
   *          the version contained by the archive
   * @param planVer
   *          the version contained by the plan
   * @return the full version
   */
  public static String getApplicationVersion(String archiveVer, String planVer)
  {
    // A plan version alone never produces a version: without an archive version the result is
    // null.
    if (GeneralUtil.isEmpty(archiveVer)) // No archive version
      return null;

    if (GeneralUtil.isEmpty(planVer)) // No plan version
      return archiveVer;
    else
      return archiveVer + "#" + planVer;
  }

  /**
   * Parse the application name. The first entry of the return will contain the name part of the app name. And the
   * second entry will contain the WLS version string of the app if there is. Otherwise it is null. If the given name
   * is null or empty, null is returned
   * 
   * @param fullName
   *          the full name of the application
   * @return the application name and version
   */
  public static String[] parseApplicationName(String fullName)
  {
    if (GeneralUtil.isEmpty(fullName))
    {
      return null;
    }
    String[] result = new String[2];
    // Only the first '#' splits. "app#1.0#p1" gives name "app" and version "1.0#p1", which
    // parseApplicationVersion can split again.
    int ind = fullName.indexOf("#");
    if (ind == -1)
    { // No version
      result[0] = fullName;
    }
    else
    {
      result[0] = fullName.substring(0, ind);
      result[1] = fullName.substring(ind + 1);
    }
    return result;
  }

  /**
   * Parse the application version. The first entry of the return will contain the version of the base archive. And the
   * second entry will contain the version of the parent plan. If there is no plan version, it is null. If the given app
   * version is null or empty, null is returned
   * 
   * @param appVer
   *          the full version of the application
   * @return the application version: archive ver and plan ver.
   */
  public static String[] parseApplicationVersion(String appVer)
  {
    if (GeneralUtil.isEmpty(appVer))
    {
      return null;
    }
    String[] result = new String[2];
    // Only the first '#' splits. "1.0#" gives ["1.0", ""], "#1.0" gives ["", "1.0"], and "1.0"
    // gives ["1.0", null].
    int ind = appVer.indexOf("#");
    if (ind == -1)
    { // No version
      result[0] = appVer;
    }
    else
    {
      result[0] = appVer.substring(0, ind);
      result[1] = appVer.substring(ind + 1);
    }
    return result;
  }

  /**
   * Get the app deploy dir name
   * 
   * @param appName
   *          the app name
   * @param archiveVer
   *          the version in the archive
   * @param planVer
   *          the version in the plan
   * @param existingVer
   *          the existing version
   * @return the consistent dir name
   */
  public static String getAppDeployDirName(String appName, String archiveVer, String planVer, String existingVer)
  {
    // Trying to get a version unless there is
    String pVer = planVer;
    // With no plan version given, the plan version of the existing deployment is reused. This
    // keeps the directory name stable across redeploys. Example: "shop", archive "1.0", no plan,
    // existing "1.0#p2" gives "shop_1.0_p2".
    if (!GeneralUtil.isEmpty(existingVer) && (GeneralUtil.isEmpty(planVer)))
    { // Try to preserve the existing plan version
      // existingVer is non-empty here, so the parse never returns null and index 1 can be read.
      // Index 1 is null when existingVer has no '#'.
      String[] existingVerDetails = WLSUtils.parseApplicationVersion(existingVer);
      if (!GeneralUtil.isEmpty(existingVerDetails[1]))
      {
        pVer = existingVerDetails[1]; // Get it
      }
    }

    // Each part is trimmed and joined with '_'. Parts that are empty are left out, so "shop" with
    // no versions stays "shop".
    String deployedDirName = GeneralUtil.trimString(appName);
    if (!GeneralUtil.isEmpty(archiveVer))
    {
      deployedDirName += "_" + GeneralUtil.trimString(archiveVer);
    }
    if (!GeneralUtil.isEmpty(pVer))
    {
      deployedDirName += "_" + GeneralUtil.trimString(pVer);
    }
    return deployedDirName;
  }

  /**
   * Is a given application status indicate app can be deployed on
   * 
   * @param state
   *          the app status state
   * @return true if it can be deployed on
   */
  public static boolean isAppUp(String state)
  {
    // Only STATE_ACTIVE and STATE_ADMIN count as up. "STATE_UNKNOWN" and null count as not up.
    return (state != null)
        && ((state.equals("STATE_ACTIVE")) || (state.equals("STATE_ADMIN")));
  }

  /**
   * From a deploymnet plan validation exception, get the error message of the failure
   * 
   * @param e
   *          the exception from plan validation
   * @return the lcoalized validation failure message. Null if the given exception does not looks like what we are
   *         looking for
   */
  public static String getDeploymentPlanValidationMsgFromException(Exception e)
  {
    // Get the nested msg if there is
    String nestedMsg = GeneralUtil.getNestedMessage(e);
    if (GeneralUtil.isEmpty(nestedMsg))
    {
      return null;
    }

    // 1. Get the element string
    String marker = "@http://xmlns";
    String[] phrases = nestedMsg.split(" ");
    List<String> elementFound = new ArrayList<String>();
    String descriptorName = null;
    for (int i = 0; i < phrases.length; i++)
    {
      int ind = phrases[i].indexOf(marker);
      if (ind != -1)
      {
        String element = phrases[i].substring(0, ind);

        // remove the first quote if there is
        if (element.startsWith("'") || element.startsWith("\""))
        {
          // Only one leading quote is stripped. A trailing quote or other punctuation stays in the
          // element text.
          element = element.substring(1);
        }

        elementFound.add(element);

        // 2. Get the descritor name--the first element only
        if (descriptorName == null)
        {
          int ind1 = phrases[i].lastIndexOf("/");
          if (ind != -1)
          {
            descriptorName = phrases[i].substring(ind1 + 1);
          }
        }
      }
    }

    // If it does not looks like a validation failure, return null
    if (GeneralUtil.isEmpty(descriptorName) || (elementFound.size() < 1))
    { // Nothing is found
      return null;
    }

    // 3. Get the encounted elements to be reported only at the pre parts of the descriptor
    String propString = "";
    // Every element but the last is a cause, joined by commas. Elements [a, b, c] give propString
    // "a,b", and "c" becomes the failed element below.
    for (int i = 0; i < elementFound.size() - 1; i++)
    {
      if (i > 0)
        propString += ",";
      propString += elementFound.get(i);
    }

    // 4. Get the failed element
    String elementString = elementFound.get(elementFound.size() - 1);

    // An empty propString means exactly one element was found, so the failure is reported against
    // the root element.
    if (propString.length() == 0)
    { // root element failure
      String temp = DeployUtil.getLocalizedMessage("PLAN_VALIDATION_ERROR_MSG");
      return MessageFormat.format(temp, new String[] { elementString, descriptorName });
    }
    else if (elementFound.size() == 2)
    { // One cause failure
      String temp = DeployUtil.getLocalizedMessage("PLAN_VALIDATION_ERROR_MSG_WITH_CAUSE");
      return MessageFormat.format(temp, new String[] { elementString, descriptorName, propString });
    }
    // else: Multi cause failure
    String temp = DeployUtil.getLocalizedMessage("PLAN_VALIDATION_ERROR_MSG_WITH_MULTI_CAUSE");
    return MessageFormat.format(temp, new String[] { elementString, descriptorName, propString });

  }

  // Test method
  public static void main(String[] argv)
  {
    // The four calls exercise a trailing '#', no '#', a leading '#', and both parts present.
    String[] re = parseApplicationVersion("1.0#");
    if (re != null)
    {
      System.out.println(re[0]);
      System.out.println(re[1]);
    }

    re = parseApplicationVersion("1.0");
    if (re != null)
    {
      System.out.println(re[0]);
      System.out.println(re[1]);
    }

    re = parseApplicationVersion("#1.0");
    if (re != null)
    {
      System.out.println(re[0]);
      System.out.println(re[1]);
    }
    re = parseApplicationVersion("1.0#2.0");
    if (re != null)
    {
      System.out.println(re[0]);
      System.out.println(re[1]);
    }
  }
}
