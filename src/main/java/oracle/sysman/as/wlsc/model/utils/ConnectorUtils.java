/*
 * Finds the connector component runtime MBeans for a deployment and works out the effective
 * configuration properties of a resource adapter. The runtime lookups all use the same filter: an
 * application runtime whose name equals the deployment's application name, and inside it a
 * ConnectorComponentRuntimeMBean whose module id equals the deployment's module URI. The property
 * methods read resource adapter (RA) descriptor beans and WebLogic descriptor beans through
 * WLSMBeanWrapper attribute names. They then layer the WebLogic values over the RA values.
 * mergeConfigProperties builds a flat list keyed by normalized names.
 * getConnectionGroupConfigProperties chains the private lookups and applies group values over
 * default values over RA values.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.ConfigPropInfo;
import oracle.sysman.as.wlsc.model.cvo.deployment.ConfigPropInfoImpl;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;

import weblogic.connector.utils.PropertyNameNormalizer;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorComponentRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ConnectorUtils
{
  /**
   * Searches only the given server runtime and returns the first connector component that passes
   * the application-name and module-URI filter, or null when none does.
   */
  public static ConnectorComponentRuntimeMBean getConnectorComponentRuntimeMBean(WLSModelContext context_i,
      JMXHandle handle_i, ServerRuntimeMBean serverRuntimeMBean_i) throws ManagementException
  {
    AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(context_i, handle_i);
    String moduleUri = DeploymentUtils.getModuleUri(context_i, handle_i);
    ApplicationRuntimeMBean[] appRuntimes = serverRuntimeMBean_i.getApplicationRuntimes();
    for (int i = 0; i < appRuntimes.length; i++)
    {
      ApplicationRuntimeMBean appRuntime = appRuntimes[i];
      // An application runtime is only inspected when its name equals the deployment's application
      // name; the connector module is then picked out of its components by module id.
      if ((appRuntime.getApplicationName()).equals(appDeploymentMBean.getApplicationName()))
      {
        ComponentRuntimeMBean[] comps = appRuntime.getComponentRuntimes();
        for (int j = 0; j < comps.length; j++)
        {
          if (comps[j] instanceof ConnectorComponentRuntimeMBean)
          {
            ConnectorComponentRuntimeMBean connectorRuntime = (ConnectorComponentRuntimeMBean)comps[j];
            if (connectorRuntime.getModuleId().equals(moduleUri))
            {
              return connectorRuntime;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Scans every server configured in the domain, not just one runtime. It does not stop at a
   * match, so when several servers host the module, the match on the last server in getServers()
   * order is returned; null means no running server hosts it.
   */
  public static ConnectorComponentRuntimeMBean getConnectorComponentRuntimeMBean(WLSModelContext context_i,
      JMXHandle handle_i) throws ManagementException
  {
    ConnectorComponentRuntimeMBean componentRuntimeMBean = null;
    AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(context_i, handle_i);
    String moduleUri = DeploymentUtils.getModuleUri(context_i, handle_i);
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context_i);

    ServerMBean[] serverMBeans = domainMBean.getServers();
    for (int i = 0; i < serverMBeans.length; i++)
    {
      ServerRuntimeMBean serverRuntimeMBean = null;
      try
      {
        // The runtime is looked up by the configured server name; a server without a runtime MBean
        // raises InstanceNotFoundException and is skipped as if absent.
        serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context_i, serverMBeans[i].getName());
      }
      catch (InstanceNotFoundException inf)
      {
        //No need to throw and do  anything if mbean is not found 
      }

      if (serverRuntimeMBean != null)
      {
        ApplicationRuntimeMBean[] applicationRuntimeMBeans = serverRuntimeMBean.getApplicationRuntimes();
        for (int k = 0; k < applicationRuntimeMBeans.length; k++)
        {
          ApplicationRuntimeMBean applicationRuntimeMBean = applicationRuntimeMBeans[k];
          if ((applicationRuntimeMBean.getApplicationName()).equals(appDeploymentMBean.getApplicationName()))
          {
            ComponentRuntimeMBean[] componentRuntimeMBeans = applicationRuntimeMBean.getComponentRuntimes();
            for (int m = 0; m < componentRuntimeMBeans.length; m++)
            {
              if (componentRuntimeMBeans[m] instanceof ConnectorComponentRuntimeMBean)
              {
                ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = (ConnectorComponentRuntimeMBean)componentRuntimeMBeans[m];
                if (connectorComponentRuntimeMBean.getModuleId().equals(moduleUri))
                {
                  // There is no break here, so a later match overwrites an earlier one.
                  componentRuntimeMBean = connectorComponentRuntimeMBean;
                }
              }
            }
          }
        }
      }
    }
    return componentRuntimeMBean;
  }

  /**
   * Returns every matching connector runtime across all servers, in server order. It returns an
   * empty list, never null, when nothing matches or no server is running.
   */
  public static List getConnRuntimeMBeansForAllServers(WLSModelContext context_i,
      JMXHandle handle_i) throws ManagementException
  {
    List returnList = new Vector();
    ConnectorComponentRuntimeMBean connectorRuntime = null;
    AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(context_i, handle_i);
    String moduleUri = DeploymentUtils.getModuleUri(context_i, handle_i);
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context_i);
    ServerMBean[] serverMBeans = domainMBean.getServers();
    ServerRuntimeMBean serverRuntimeMBean = null;
    for (int i = 0; i < serverMBeans.length; i++)
    {
      // Reset on each pass so that a server whose lookup fails is skipped instead of reusing the
      // previous server's runtime.
      serverRuntimeMBean = null;
      try
      {
        serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context_i, serverMBeans[i].getName());
      }
      catch (InstanceNotFoundException inf)
      {
        //catch the exception since the server may not be running
      }
      if (serverRuntimeMBean != null)
      {

        ApplicationRuntimeMBean[] applicationRuntimeMBeans = serverRuntimeMBean.getApplicationRuntimes();

        ApplicationRuntimeMBean applicationRuntimeMBean = null;
        for (int j = 0; j < applicationRuntimeMBeans.length; j++)
        {
          applicationRuntimeMBean = applicationRuntimeMBeans[j];

          if ((applicationRuntimeMBean.getApplicationName().equals(appDeploymentMBean.getApplicationName())))
          {
            ComponentRuntimeMBean[] componentRuntimeMBeans = applicationRuntimeMBean.getComponentRuntimes();

            ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = null;

            for (int k = 0; k < componentRuntimeMBeans.length; k++)
            {
              if (componentRuntimeMBeans[k] instanceof ConnectorComponentRuntimeMBean)
              {
                connectorComponentRuntimeMBean = (ConnectorComponentRuntimeMBean)componentRuntimeMBeans[k];

                if (connectorComponentRuntimeMBean.getModuleId().equals(moduleUri))
                {
                  connectorRuntime = connectorComponentRuntimeMBean;
                  returnList.add(connectorRuntime);
                }
              }
            }
          }
        }
      }
    }
    return returnList;
  }

  /**
   * Returns one bean per RA config property that is not marked ignored, in RA order. Each value is
   * replaced by a WebLogic override with the same normalized name. It returns an empty list when
   * raConfigProps or the normalizer is null.
   */
  public static List<ConnectorConfigurationBean> mergeConfigProperties(WLSMBeanWrapper[] raConfigProps,
      WLSMBeanWrapper[] wlraConfigProps, PropertyNameNormalizer propertyNameNormalizer) throws Exception
  {
    List<ConnectorConfigurationBean> result = new ArrayList<ConnectorConfigurationBean>();

    if (raConfigProps == null || propertyNameNormalizer == null)
    {
      return result;
    }

    // wlraConfigProps can be null
    int len = 0;
    if (wlraConfigProps != null)
    {
      len = wlraConfigProps.length;
    }
    // Holds one single-entry override map per WebLogic property. With no WebLogic properties the
    // array is empty, the override loop below does nothing, and every RA value is kept.
    Map<String, String>[] wlsPropertyOverridesList = new HashMap[len];
    for (int i = 0; i < len; i++)
    {
      wlsPropertyOverridesList[i] = getWLRAConfigPropertyOverrides(wlraConfigProps[i], propertyNameNormalizer);
    }
    for (WLSMBeanWrapper raPropertyBean : raConfigProps)
    {
      // check if it's marked to be ignored
      Boolean isCfgPropIgnore = raPropertyBean.getAttributeBoolean("ConfigPropertyIgnore");
      if (isCfgPropIgnore)
      {
        continue;
      }

      String conPropName = raPropertyBean.getAttributeString("ConfigPropertyName");
      String conPropVal = raPropertyBean.getAttributeString("ConfigPropertyValue");
      String conPropType = raPropertyBean.getAttributeString("ConfigPropertyType");
      Boolean dynUpdatable = raPropertyBean.getAttributeBoolean("ConfigPropertySupportsDynamicUpdates");
      // The RA name is normalized with the same normalizer that the override names pass through,
      // so the two forms can match as map keys.
      String name = propertyNameNormalizer.normalize(conPropName);
      String value = conPropVal;

      // override values if necessary
      for (Map<String, String> wlsPropertyOverrides : wlsPropertyOverridesList)
      {
        if (wlsPropertyOverrides.containsKey(name))
        {
          value = wlsPropertyOverrides.get(name);
        }
      }

      ConnectorConfigurationBean valueBean = new ConnectorConfigurationBean();
      valueBean.setPropertyName(name);
      valueBean.setPropertyType(conPropType);
      valueBean.setPropertyValue(value);
      valueBean.setPropertyDynamicUpdatable(dynUpdatable);
      result.add(valueBean);
    }
    return result;
  }

  /**
   * Turns one WebLogic config property into a map holding its normalized Name mapped to its Value;
   * a null bean yields an empty map, which overrides nothing.
   */
  private static Map<String, String> getWLRAConfigPropertyOverrides(WLSMBeanWrapper wlsConfigPropertyBean,
      PropertyNameNormalizer propertyNameNormalizer) throws Exception
  {
    Map<String, String> wlraOverrides = new HashMap<String, String>();

    if (wlsConfigPropertyBean == null)
    {
      return wlraOverrides;
    }

    String name = wlsConfigPropertyBean.getAttributeString("Name");
    // normalize name
    name = propertyNameNormalizer.normalize(name);
    String value = wlsConfigPropertyBean.getAttributeString("Value");

    wlraOverrides.put(name, value);

    return wlraOverrides;
  }

  /**
   * getConnectionGroupConfigProperties: Get's the group configuration
   * property from the RA and WLDD deployment descriptors
   * @param connectionFactoryInterface_i the connection factory
   * @return a Hashtable with the union of the RA and WLDD specification.  
   * @throws Exception
   */
  public static Hashtable<String, ConfigPropInfo> getConnectionGroupConfigProperties(
      String connectionFactoryInterface_i, WLSMBeanWrapper connectorBean) throws Exception
  {
    // First get the RA specification
    Hashtable<String, WLSMBeanWrapper> raProperties =
        getRAConnectionDefinitionProperties(connectionFactoryInterface_i, connectorBean);

    // Now the RA and WLDD specification merge together
    // get the properties into a global table
    Hashtable<String, ConfigPropInfo> overrideProperties =
        getOverriddenConfigProperties(raProperties, getWLDefaultOutboundProperties(connectorBean),
            getWLConnectionDefinitionProperties(connectionFactoryInterface_i, connectorBean));
    // Each key is the RA config-property name when no override applies. When an override applies,
    // the key is whatever getName() returns for the WebLogic override bean.
    return overrideProperties;

  }

  /**
   * Maps config-property name to RA bean for the RA connection definition whose factory interface
   * matches. It is empty when there is no outbound adapter or no definition matches. Entries with
   * null or empty names are dropped, and a repeated name keeps the later bean.
   */
  private static Hashtable<String, WLSMBeanWrapper> getRAConnectionDefinitionProperties(
      String connectionFactoryInterface, WLSMBeanWrapper connectorBean) throws Exception
  {
    Hashtable<String, WLSMBeanWrapper> props = new Hashtable<String, WLSMBeanWrapper>();

    WLSMBeanWrapper connDefn = getRAConnectionDefinition(connectionFactoryInterface, connectorBean);
    if (connDefn != null)
    {
      WLSMBeanWrapper[] configProps = connDefn.getAttributeMBeanArray("ConfigProperties");
      for (int idx = 0; idx < configProps.length; idx++)
      {
        WLSMBeanWrapper configProp = configProps[idx];
        String confPropName = configProp.getAttributeString("ConfigPropertyName");
        if (confPropName != null && confPropName.length() > 0)
        {
          props.put(confPropName, configProp);
        }
      }
    }
    return props;
  }

  /**
   * Collects the WebLogic outbound default properties keyed by Name. Each level of
   * DefaultConnectionProperties/Properties/Properties is checked for null, so a missing level
   * yields an empty table.
   */
  private static Hashtable<String, WLSMBeanWrapper> getWLDefaultOutboundProperties(WLSMBeanWrapper wlsConnBean)
      throws Exception
  {
    Hashtable<String, WLSMBeanWrapper> props = new Hashtable<String, WLSMBeanWrapper>();

    // Reading the defaults goes through getWeblogicOutboundRABean, which creates the outbound
    // element when it is absent.
    WLSMBeanWrapper defConnDefnPropsBean = getWeblogicOutboundRABean(wlsConnBean);
    WLSMBeanWrapper connDefnPropsBean = defConnDefnPropsBean.getAttributeMBean("DefaultConnectionProperties");
    if (connDefnPropsBean != null && connDefnPropsBean.getAttributeMBean("Properties") != null
        && connDefnPropsBean.getAttributeMBean("Properties").getAttributeMBeanArray("Properties") != null)
    {
      WLSMBeanWrapper[] configProps =
          connDefnPropsBean.getAttributeMBean("Properties").getAttributeMBeanArray("Properties");
      for (int idx = 0; idx < configProps.length; idx++)
      {
        WLSMBeanWrapper configProp = configProps[idx];
        if (configProp.getAttributeString("Name") != null && configProp.getAttributeString("Name").length() > 0)
        {
          props.put(configProp.getAttributeString("Name"), configProp);
        }
      }
    }

    return props;
  }

  /**
   * Same shape as the defaults lookup, but reads DefaultConnectionProperties from the WebLogic
   * connection definition group matching the factory interface. It is empty when no group matches.
   */
  private static Hashtable<String, WLSMBeanWrapper> getWLConnectionDefinitionProperties(
      String connectionFactoryInterface, WLSMBeanWrapper wlsConnBean) throws Exception
  {
    Hashtable<String, WLSMBeanWrapper> props = new Hashtable<String, WLSMBeanWrapper>();

    WLSMBeanWrapper connDefn = null;
    connDefn = getWLConnectionDefinition(connectionFactoryInterface, wlsConnBean);

    if (connDefn != null)
    {
      WLSMBeanWrapper connDefnPropsBean = connDefn.getAttributeMBean("DefaultConnectionProperties");
      if (connDefnPropsBean != null && connDefnPropsBean.getAttributeMBean("Properties") != null
          && connDefnPropsBean.getAttributeMBean("Properties").getAttributeMBeanArray("Properties") != null)
      {
        WLSMBeanWrapper[] configProps =
            connDefnPropsBean.getAttributeMBean("Properties").getAttributeMBeanArray("Properties");
        for (int idx = 0; idx < configProps.length; idx++)
        {
          WLSMBeanWrapper configProp = configProps[idx];
          if (configProp.getAttributeString("Name") != null && configProp.getAttributeString("Name").length() > 0)
          {
            props.put(configProp.getAttributeString("Name"), configProp);
          }
        }
      }
    }

    return props;
  }

  /**
   * Returns the first ConnectionDefinitionGroups entry whose ConnectionFactoryInterface equals the
   * argument, or null when the array is null or nothing matches.
   */
  private static WLSMBeanWrapper getWLConnectionDefinition(String connectionFactoryInterface,
      WLSMBeanWrapper wlsConnBean) throws Exception
  {
    WLSMBeanWrapper connDefn = null;
    WLSMBeanWrapper wlsOutbndRABean = getWeblogicOutboundRABean(wlsConnBean);

    WLSMBeanWrapper[] connDefns = wlsOutbndRABean.getAttributeMBeanArray("ConnectionDefinitionGroups");

    for (int idx = 0; connDefns != null && idx < connDefns.length; idx++)
    {
      WLSMBeanWrapper tmp = connDefns[idx];
      String tmpInterface = tmp.getAttributeString("ConnectionFactoryInterface");

      if (tmpInterface.equals(connectionFactoryInterface))
      {
        connDefn = connDefns[idx];
        break;
      }
    }

    return connDefn;
  }

  /**
   * RA-side counterpart of the WebLogic group lookup. It returns the first ConnectionDefinitions
   * entry with a matching factory interface, and null when the connector has no outbound resource
   * adapter or nothing matches.
   */
  private static WLSMBeanWrapper getRAConnectionDefinition(String connectionFactoryInterface,
      WLSMBeanWrapper connectorBean) throws Exception
  {
    WLSMBeanWrapper connDefn = null;
    if (getOutboundRABean(connectorBean) != null)
    {
      WLSMBeanWrapper tmp = getOutboundRABean(connectorBean);
      WLSMBeanWrapper[] connDefns =
          tmp.getAttributeMBeanArray("ConnectionDefinitions");
      for (int idx = 0; connDefns != null && idx < connDefns.length; idx++)
      {
        WLSMBeanWrapper temp = connDefns[idx];
        String intFace = temp.getAttributeString("ConnectionFactoryInterface");
        if (intFace.equals(connectionFactoryInterface))
        {
          connDefn = connDefns[idx];
          return connDefn;
        }
      }
      return connDefn;
    }
    return connDefn;
  }

  /**
   * Only reads the RA descriptor and may return null; getRAConnectionDefinition checks for that
   * before using it.
   */
  private static WLSMBeanWrapper getOutboundRABean(WLSMBeanWrapper connectorBean) throws Exception
  {
    WLSMBeanWrapper rAdapter = connectorBean.getAttributeMBean("ResourceAdapter");
    WLSMBeanWrapper outRAdapter =
        rAdapter.getAttributeMBean("OutboundResourceAdapter");
    return outRAdapter;
  }

  /**
   * Unlike getOutboundRABean, a missing outbound adapter is created through the
   * createOutboundResourceAdapter operation instead of being reported as null. Looking up WebLogic
   * properties can therefore add that element to the descriptor.
   */
  private static WLSMBeanWrapper getWeblogicOutboundRABean(WLSMBeanWrapper wlsConnBean) throws Exception
  {
    WLSMBeanWrapper rAdapter = wlsConnBean.getAttributeMBean("ResourceAdapter");
    WLSMBeanWrapper outRAdapter =
        rAdapter.getAttributeMBean("OutboundResourceAdapter");
    if (outRAdapter == null)
    {
      outRAdapter =
          rAdapter.invokeOperationMBean("createOutboundResourceAdapter");
    }
    return outRAdapter;
  }

  /**
   * Only properties the RA declares appear in the result; WebLogic entries naming no RA property
   * are ignored. Names are matched exactly, with no normalization. For RA property Url = "x" with
   * a default override "y" and no group override, the result value is "y"; adding a group override
   * "z" gives "z".
   */
  private static Hashtable<String, ConfigPropInfo> getOverriddenConfigProperties(
      Hashtable<String, WLSMBeanWrapper> raProperties,
      Hashtable<String, WLSMBeanWrapper> wlraDefaultProperties, Hashtable<String, WLSMBeanWrapper> wlraGroupProperties)
      throws Exception
  {
    // merge all the properties together
    // the RA properties can be overridden by the
    // Group properties

    Hashtable<String, ConfigPropInfo> overrideProperties = new Hashtable<String, ConfigPropInfo>();

    for (Iterator<WLSMBeanWrapper> iter = raProperties.values().iterator(); iter.hasNext();)
    {
      WLSMBeanWrapper propBean = iter.next();
      if (propBean != null && propBean.getAttributeString("ConfigPropertyName") != null
          && propBean.getAttributeString("ConfigPropertyName").length() > 0)
      {
        WLSMBeanWrapper defaultOverrideProperty =
            wlraDefaultProperties.get(propBean.getAttributeString("ConfigPropertyName"));
        WLSMBeanWrapper groupOverrideProperty =
            wlraGroupProperties.get(propBean.getAttributeString("ConfigPropertyName"));

        if (groupOverrideProperty != null)
        {
          ConfigPropInfo configPropInfo =
              new ConfigPropInfoImpl(propBean, groupOverrideProperty.getAttributeString("Value"));
          // The key comes from the override bean's getName(), while the RA bean still supplies the
          // property's other information to ConfigPropInfoImpl.
          overrideProperties.put(groupOverrideProperty.getName(), configPropInfo);
        }
        else
        {
          if (defaultOverrideProperty != null)
          {
            ConfigPropInfo configPropInfo =
                new ConfigPropInfoImpl(propBean, defaultOverrideProperty.getAttributeString("Value"));
            overrideProperties.put(defaultOverrideProperty.getName(), configPropInfo);
          }
          else
          {
            ConfigPropInfo configPropInfo =
                new ConfigPropInfoImpl(propBean, propBean.getAttributeString("ConfigPropertyValue"));
            overrideProperties.put(propBean.getAttributeString("ConfigPropertyName"), configPropInfo);
          }
        }
      }
    }
    return overrideProperties;
  }
}
