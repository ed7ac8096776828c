package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class WeblogicTargetDiscovery
{

  private MBeanServerConnection connection = null;
  private String farmName = "";
  private String wlName = "";
  private TargetInstance m_domainTarget = null;
  PartitionTargetProvider m_partitionTargetProvider = null;

  private Map<String, TargetInstance> m_DomainAppMap = new Hashtable<String, TargetInstance>();

  /**
   * Discovers global and resource group (template) level deployed apps of this domain and
   * registers each as a j2ee_application_domain target under m_domainTarget.
   */
  private void getDomainApps(TargetInstance domainTarget) throws Exception
  {
    String lMthdNm = "getDomainApps";
    _debugLogMthdIn(lMthdNm);

    ObjectName query = new ObjectName("com.bea:Type=AppDeployment,*");

    // An empty or null result ends discovery before any app target is added.
    Set<ObjectName> deploymentsSet = queryNames(connection, query, null);

    if (JUtil.isNullOrEmpty(deploymentsSet))
    {
      _debugLog("retrurning. No mBean returned by query =com.bea:Type=AppDeployment,*");
      return;
    }
    // All deployment mbeans grouped by app name, used to check whether an app is committed
    Map<String, List<ObjectName>> domainAppObjMap = new HashMap<String, List<ObjectName>>();

    Iterator iter = deploymentsSet.iterator();
    while (iter.hasNext())
    {
      ObjectName o = (ObjectName)iter.next();
      o.getKeyProperty("Name");

      String loc = o.getKeyProperty("Location");
      String aname = o.getKeyProperty("Name");

      // Every deployment is grouped here before the location filter, so deployments located
      // elsewhere still count for the commit check.
      List<ObjectName> lList = domainAppObjMap.get(aname);
      if (lList == null)
        lList = new ArrayList<ObjectName>();

      lList.add(o);
      domainAppObjMap.put(aname, lList);

      // Keep only the deployments located on this domain
      if (loc != null && !wlName.equals(loc))
      {
        _debugLog("Removing ", o);
        _debugLog("loc=" + loc + "wlName = " + wlName);
        _debugLog("ON.getCanonicalName=" + o.getCanonicalName());

        // Removing through the iterator changes deploymentsSet itself, so appDeployments below
        // holds only mbeans with no Location or with Location equal to wlName.
        iter.remove();
      }
    }

    ObjectName[] appDeployments = (ObjectName[])deploymentsSet.toArray(new ObjectName[0]);
    String[] attrs = {"ApplicationName", "ModuleType", "VersionIdentifier"};

    boolean lBulkPass = false;
    HashMap resultMap = null;
    try
    {
      // Fetch the attributes of all deployments in one bulk call
      long l1 = System.currentTimeMillis();
      java.util.Date startTime = new java.util.Date(l1);
      // The bulk result is keyed by ObjectName in resultMap; a deployment missing from it gets a
      // null attribute list and keeps only the properties set before the loop.
      java.util.Map<String, Object>[] results = BulkMBeanServerConnection.getBulkAttributes(connection, appDeployments, attrs);
      long l2 = System.currentTimeMillis();
      java.util.Date endTime = new java.util.Date(l2);
      _debugLog("Domain app getAttributes bulk mbean call took " + (l2 - l1) + " milliseconds " + "Start time " + startTime + " End time " + endTime);
      resultMap = new HashMap();
      if (results != null)
      {
        for (int i = 0; i < results.length; i++)
        {
          java.util.Map result = results[i];
          ObjectName objectName = (ObjectName)result.get("Result:ObjectName");
          AttributeList attrList = (AttributeList)result.get("Result:ReturnValue");
          resultMap.put(objectName, attrList);
        }
      }
      _debugLog("MT_CHECK PASSED - 19880139 to get BulkMBeanServerConnection.getBulkAttributes", 50);
      // Set only after the whole bulk result is stored, so any exception leaves lBulkPass false
      // and each app is queried by itself.
      lBulkPass = true;
    }
    catch (Exception ex)
    {
      // Falls back to per-mbean attribute queries below
      _debugLog("MT_CHECK -  19880139 Failed to get BulkMBeanServerConnection.getBulkAttributes", 50, ex);
    }

    for (int i = 0; (appDeployments != null) && i < appDeployments.length; i++)
    {
      ObjectName objectName = appDeployments[i];
      _debugLog("Deployed App ON ", objectName);
      String location = objectName.getKeyProperty("Location");
      // Partition apps are skipped; only global level apps are discovered here.
      String partition = objectName.getKeyProperty("Partition");
      // A deployment with no Location passed the filter above but is skipped here.
      if (wlName.equals(location) && partition == null)
      {
        // 1. Check if the App is committed.
        String lKey = objectName.getKeyProperty("Name");
        String appName = lKey;
        boolean createApp = true;

        createApp = isAppCommitted(appName, objectName, domainAppObjMap);

        if (!createApp)
        {
          _debugLog("App is not commited. Not creating domain app target for appName: " + appName + "objectName: " + objectName, 100);
          // This ends the whole method, so deployments after the first uncommitted app are not
          // discovered.
          return;
        }
        _debugLog("App is commited. Creating domain App target for appName: " + appName + "objectName: " + objectName, 10);

        // 2. Create Domain App
        objectName.getKeyProperty("Type");

        // To handle the resource group level discovery of apps
        String lRscGrp = objectName.getKeyProperty("ResourceGroup");
        String lRscGrpTemplate = objectName.getKeyProperty("ResourceGroupTemplate");

        // Scope starts as global and is narrowed below for resource group (template) apps
        String lScopePropValue = "global";
        // Provisional name; it is rebuilt below once the attributes may have changed appName.
        String targetName = "/" + farmName + "/" + wlName + "/" + appName;
        String targetType = "j2ee_application_domain";
        TargetInstance target = new TargetInstance(targetType, targetName);
        TargetProperties prop = target.getProperties();

        String lObjectName = new String(objectName.toString());
        TargetProperty o = new TargetProperty("ObjectName", lObjectName);
        prop.setProperty(o);

        J2EEAppNameObject lAppNameObj = new J2EEAppNameObject(objectName, farmName, wlName, location);

        boolean validApp = false;
        AttributeList attrList = null;
        boolean lSkipInGC = false;
        boolean internalApp = false;

        if (lBulkPass)
        {
          attrList = (AttributeList)resultMap.get(objectName);
        }
        else
        {
          attrList = getAttributes(connection, objectName, attrs);
        }
        // A null attribute list gives zero iterations, so the app is still created from its key
        // properties alone.
        int attrlen = (attrList == null) ? 0 : attrList.size();
        for (int j = 0; attrList != null && j < attrlen; ++j)
        {
          Attribute att = (Attribute)attrList.get(j);
          String name = att.getName();
          Object obj = att.getValue();

          if (name == null || obj == null)
            continue;
          else if ("ApplicationName".equals(name))
          {
            String lAppName = new String(obj.toString());
            lAppNameObj.setAttribAppName(lAppName);
          }
          else if ("VersionIdentifier".equals(name))
          {
            String lVersion = new String(obj.toString());
            lAppNameObj.setAttribVersionIdent(lVersion);
          }
          else if ("ModuleType".equals(name))
          {
            String moduleType = new String(obj.toString());
            // Resource adapters are not discovered in repository monitoring mode
            if (isMonModeRepo() && "rar".equals(moduleType))
            {
              _debugLog("Skipping_GC_rarType=" + toStringTnTy(target), 10);
              lSkipInGC = true;
              // Breaking leaves the remaining attributes unread, and lSkipInGC makes the outer
              // loop drop this app without adding a target.
              break;
            }
            TargetProperty modTypeProp = new TargetProperty("AppType", moduleType);
            prop.setProperty(modTypeProp);
          }
        }

        if (lSkipInGC)
          continue;

        // From here appName comes from lAppNameObj, but lKey, the mbean Name key, is still used as
        // the map key below.
        appName = lAppNameObj.getAppName();
        String lDisplayName = lAppNameObj.getDisplayName();

        // Example: farm "f", domain "d", resource group "rg", app "a" gives "/f/d/rg/a" unless rg
        // is global.
        if (JUtil.isNullOrEmpty(lRscGrp))
        {
          targetName = "/" + farmName + "/" + wlName + "/" + appName;
        }
        else
        {
          targetName = "/" + farmName + "/" + wlName + "/" + lRscGrp + "/" + appName;
        }
        // A template takes precedence over a resource group; example: template "t" gives
        // "/f/d/RGT/t/a" with scope "RGT".
        if (!JUtil.isNullOrEmpty(lRscGrpTemplate))
        {
          lScopePropValue = "RGT";
          targetName = "/" + farmName + "/" + wlName + "/" + "RGT" + "/" + lRscGrpTemplate + "/" + appName;
        }
        else if (!JUtil.isNullOrEmpty(lRscGrp))
        { // rgt is null, check for rg...
          // Only a resource group reported as global gets scope "RG" and a name like
          // "/f/d/RG/rg/a"; otherwise the scope stays "global" and the name keeps the plain
          // resource group segment.
          if (m_partitionTargetProvider != null && m_partitionTargetProvider.isResourceGroupGlobal(lRscGrp))
          {
            lScopePropValue = "RG";
            targetName = "/" + farmName + "/" + wlName + "/" + "RG" + "/" + lRscGrp + "/" + appName;
          }
        }

        target.setName(targetName);
        target.setDisplayName(lDisplayName);
        TargetProperty app = new TargetProperty("appName", appName);
        prop.setProperty(app);

        String lSimpleAppName = lAppNameObj.getSimpleAppName();
        TargetProperty lPropSimpleAppName = new TargetProperty("simpleAppName", lSimpleAppName);
        prop.setProperty(lPropSimpleAppName);

        if (lAppNameObj.getAppVersion() != null)
        {
          TargetProperty lAppVersion = new TargetProperty("appVersion", lAppNameObj.getAppVersion());
          prop.setProperty(lAppVersion);
        }
        if (lAppNameObj.getDepVersion() != null)
        {
          TargetProperty lPlanVersion = new TargetProperty("planVersion", lAppNameObj.getDepVersion());
          prop.setProperty(lPlanVersion);
        }

        TargetProperty lScope = new TargetProperty("scope", lScopePropValue);
        prop.setProperty(lScope);

        // Global apps and RGT/RG level apps are kept in separate lists
        if ("global".equals(lScopePropValue))
        {
          // Keyed by the Name key, so a later deployment with the same Name replaces the earlier
          // target in this map.
          m_DomainAppMap.put(lKey, target);
        }
        else if (m_partitionTargetProvider != null)
        {
          // Without a partition provider, RG and RGT apps are kept in neither list but are still
          // associated and added below.
          m_partitionTargetProvider.addMTDomainApp(appName, lScopePropValue, target);
        }
        // Runs for every scope, so each created app becomes a member of the domain target.
        addMemberAssocs(m_domainTarget, target);
        addTarget(target);
      } //end if-condition, "Location", wlName
    } //end for-loop
    resultMap = null;
    _debugLogMthdOut(lMthdNm);
  } //getDomainApps
}
