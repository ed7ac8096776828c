/*
 * Shows and edits a data source's connection pool settings: the driver URL and name, the pool
 * parameters, and two driver property lists. doFetch reads the descriptor from the base bean and
 * copies the driver and pool parameters into a cached JDBCDataSourceConfigConnectionPoolBean. It
 * also splits the driver properties into plain-value and system-property lists. The add and remove
 * methods edit those lists in place. update writes the cached bean back, setting or creating each
 * listed property and destroying stored properties that match neither list. The cache is filled
 * lazily by the getter and cleared by initializeData, so update and the list methods depend on an
 * earlier fetch.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.deployment.AppConfigProperty;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceConfigConnectionPoolBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdbcAppConfigConnPoolRegionModelBean
  extends JdbcAppConfigBaseBean
{
    private static final Logger LOG = Logger.getLogger(JdbcAppConfigConnPoolRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigConnPoolRegionModelBean";
    /**
     * Cached form data, set only when doFetch finds both the pool and the driver parameter beans,
     * and reset to null by initializeData.
     */
    private JDBCDataSourceConfigConnectionPoolBean _jdbcDataSourceConfigConnectionPoolBean;

  /**
   * Perform any model-specific initialization required after the model bean is instantiated.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // The cache is cleared after the parent's initialization, so if that call throws, the clear
      // is skipped and the old value survives.
      _jdbcDataSourceConfigConnectionPoolBean = null;
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Returns the JDBCDataSourceConfigConnectionPoolBean
   *
   * @return the JDBCDataSourceConfigConnectionPoolBean
   */
  public JDBCDataSourceConfigConnectionPoolBean getJdbcDataSourceConfigConnectionPoolBean() throws Exception
  {
      // The getter can still return null after fetching, for example when there is no descriptor
      // or one of the two parameter beans is missing.
      if(_jdbcDataSourceConfigConnectionPoolBean == null)
          fetchData();
      return _jdbcDataSourceConfigConnectionPoolBean;
  }

  public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception
  {
      WLSMBeanWrapper jdbcDescBean = null;
      WLSMBeanWrapper jdbcConnectionPoolParams = null;
      WLSMBeanWrapper jdbcDriverParams = null;
      WLSMBeanWrapper[] jdbcPropertyBeans = null;
      WLSMBeanWrapper jdbcDescPropertyBean = null;

      jdbcDescBean = getDataSourceDescBean();

      // Without a descriptor the cache is left untouched.
      if (jdbcDescBean != null)
      {
        jdbcConnectionPoolParams = jdbcDescBean.getAttributeMBean("JDBCConnectionPoolParams");
        jdbcDriverParams = jdbcDescBean.getAttributeMBean("JDBCDriverParams");

        // Both parameter beans are required; if either is missing, no new form bean is built and
        // the cache keeps whatever value it had.
        if (jdbcConnectionPoolParams != null && jdbcDriverParams != null)
        {
          _jdbcDataSourceConfigConnectionPoolBean = new JDBCDataSourceConfigConnectionPoolBean();

          _jdbcDataSourceConfigConnectionPoolBean.setName(jdbcDescBean.getAttributeString("Name"));
          _jdbcDataSourceConfigConnectionPoolBean.setUrl(jdbcDriverParams.getAttributeString("Url"));
          _jdbcDataSourceConfigConnectionPoolBean.setDriverName(jdbcDriverParams.getAttributeString("DriverName"));
          // Metadata is requested only for the two driver attributes set just above, read from the
          // driver parameter bean.
          JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), _jdbcDataSourceConfigConnectionPoolBean, jdbcDriverParams, new String[]
                                                { "Url", "DriverName" });

          jdbcDescPropertyBean = jdbcDriverParams.getAttributeMBean("Properties");

          // If there is no Properties bean, neither property list is set on the new form bean.
          if(jdbcDescPropertyBean != null)
          {
            jdbcPropertyBeans = jdbcDescPropertyBean.getAttributeMBeanArray("Properties");
            getJDBCProperties(jdbcPropertyBeans, _jdbcDataSourceConfigConnectionPoolBean);
          }

          // The pool parameters are copied onto the same form bean after the driver values, so one
          // bean holds both groups.
          JMXMBeanUtils.fetchProperties(getWLSModelContext(), _jdbcDataSourceConfigConnectionPoolBean, jdbcConnectionPoolParams);
        }
      }
    }

    /**
     * The lists built here replace any earlier ones on the form bean. An empty array yields two
     * empty lists. For example, a property named loginTimeout with Value 30 becomes the JDBC entry
     * (loginTimeout, 30), while a property whose Value is null is listed with its SysPropValue
     * instead.
     */
    private void getJDBCProperties(WLSMBeanWrapper[] jdbcPropertyBeans, JDBCDataSourceConfigConnectionPoolBean connPoolBean) throws Exception
    {
      List<AppConfigProperty> systemProperties = new ArrayList<AppConfigProperty>();
      List<AppConfigProperty> jdbcProperties = new ArrayList<AppConfigProperty> ();

      // Properties with a plain value are JDBC properties, the rest take their value from a system property
      for(WLSMBeanWrapper jdbcPropertyBean : jdbcPropertyBeans)
        if(jdbcPropertyBean.getAttribute("Value") != null)
          jdbcProperties.add(new AppConfigProperty(jdbcPropertyBean.getAttributeString("Name"), jdbcPropertyBean.getAttributeString("Value")));
        else
          systemProperties.add(new AppConfigProperty(jdbcPropertyBean.getAttributeString("Name"), jdbcPropertyBean.getAttributeString("SysPropValue")));

      connPoolBean.setSystemPropertiesList(systemProperties);
      connPoolBean.setJdbcPropertiesList(jdbcProperties);
    }

    public void update(Object obj) throws Exception
    {
      WLSMBeanWrapper jdbcDescBean = null;
      WLSMBeanWrapper jdbcConnectionPoolParams = null;
      WLSMBeanWrapper jdbcDriverParams = null;
      WLSMBeanWrapper[] jdbcPropertyBeans = null;
      WLSMBeanWrapper jdbcDescPropertyBean = null;

      // The descriptor is re-read on each update; if it is missing, nothing is written and no
      // error is raised.
      jdbcDescBean = getDataSourceDescBean();

      if (jdbcDescBean != null)
      {
        jdbcConnectionPoolParams = jdbcDescBean.getAttributeMBean("JDBCConnectionPoolParams");
        jdbcDriverParams = jdbcDescBean.getAttributeMBean("JDBCDriverParams");

        // Each parameter bean is written on its own, so a missing driver bean does not stop the
        // pool parameters from being saved. Both writes read the cached form bean, which must
        // already have been fetched.
        if(jdbcDriverParams != null)
          updatejdbcDriverParams(_jdbcDataSourceConfigConnectionPoolBean, jdbcDriverParams);

        if(jdbcConnectionPoolParams != null)
          updateJdbcConnectionPoolParams(_jdbcDataSourceConfigConnectionPoolBean, jdbcConnectionPoolParams);
      }
    }

    private void updatejdbcDriverParams(JDBCDataSourceConfigConnectionPoolBean conPoolBean, WLSMBeanWrapper jdbcDriverParams) throws Exception
    {
        // The URL and driver name are written straight from the form bean, whatever they hold.
        jdbcDriverParams.setAttribute("Url", conPoolBean.getUrl());
        jdbcDriverParams.setAttribute("DriverName", conPoolBean.getDriverName());

        updateJDBCProperties(conPoolBean, jdbcDriverParams);
    }

    private void updateJdbcConnectionPoolParams(JDBCDataSourceConfigConnectionPoolBean conPoolBean, WLSMBeanWrapper jdbcConnectionPoolParams) throws Exception
    {
        JMXMBeanUtils.updateProperties(getWLSModelContext(), jdbcConnectionPoolParams, conPoolBean);
    }

    private void updateJDBCProperties(JDBCDataSourceConfigConnectionPoolBean conPoolBean, WLSMBeanWrapper jdbcDriverParams) throws Exception
    {
        List<AppConfigProperty> systemProperties = conPoolBean.getSystemPropertiesList();
        List<AppConfigProperty> jdbcProperties = conPoolBean.getJdbcPropertiesList();
        WLSMBeanWrapper[] jdbcPropertyBeans = null;
        WLSMBeanWrapper jdbcPropertiesBean = null;
        WLSMBeanWrapper jdbcPropertyBean = null;
        String name = null;
        String value = null;
        AppConfigProperty appConfigProperty = null;

        // With no Properties bean nothing is created, so property edits are dropped in that case.
        jdbcPropertiesBean = jdbcDriverParams.getAttributeMBean("Properties");
        if (jdbcPropertiesBean == null)
            return;
        // The array is taken before any property is created, so the removal loop below only checks
        // properties that existed before this update.
        jdbcPropertyBeans = jdbcPropertiesBean.getAttributeMBeanArray("Properties");

        // Plain values are written before system values; a name that appears in both lists ends up
        // with both attributes set on the same property bean.
        updateProperties(jdbcPropertiesBean, "Value", jdbcProperties);
        updateProperties(jdbcPropertiesBean, "SysPropValue", systemProperties);

        // Remove the properties that are no longer in either list
        for(WLSMBeanWrapper jdbcProperty : jdbcPropertyBeans)
        {
            name = jdbcProperty.getAttributeString("Name");
            // The key is built the same way getJDBCProperties built list entries: the name plus
            // Value, or SysPropValue when Value is null. It is then checked against both edited
            // lists.
            value = jdbcProperty.getAttributeString("Value") != null ? jdbcProperty.getAttributeString("Value") : jdbcProperty.getAttributeString("SysPropValue");
            appConfigProperty = new AppConfigProperty(name, value);

            if(!systemProperties.contains(appConfigProperty)&& !jdbcProperties.contains(appConfigProperty))
                jdbcPropertiesBean.invokeOperationMBean("destroyProperty", jdbcProperty);
        }
    }

    /**
     * Each entry is found by name with lookupProperty, or made with createProperty when the lookup
     * returns null. The entry's value is then written to the attribute named by valueType, either
     * Value or SysPropValue.
     */
    private void updateProperties(WLSMBeanWrapper jdbcPropertiesBean, String valueType, List<AppConfigProperty> propeties) throws Exception
    {
        WLSMBeanWrapper jdbcPropertyBean = null;

        for(AppConfigProperty property : propeties)
        {
            jdbcPropertyBean = jdbcPropertiesBean.invokeOperationMBean("lookupProperty", property.getName());

            if(jdbcPropertyBean != null)
                jdbcPropertyBean.setAttribute(valueType, property.getValue());
            else
            {
                jdbcPropertyBean = jdbcPropertiesBean.invokeOperationMBean("createProperty", property.getName());
                jdbcPropertyBean.setAttribute(valueType, property.getValue());
            }
        }
    }

    /**
     * The new blank entry stays in the list until it is removed, and update writes it like any
     * other entry.
     */
    public void addSystemProperty()
    {
        _jdbcDataSourceConfigConnectionPoolBean.getSystemPropertiesList().add(new AppConfigProperty("",""));
    }

    public void addJdbcProperty()
    {
        _jdbcDataSourceConfigConnectionPoolBean.getJdbcPropertiesList().add(new AppConfigProperty("",""));
    }

    /**
     * The index must lie within the list, or List.remove throws IndexOutOfBoundsException; the
     * form bean must already have been fetched.
     */
    public void removeSystemProperty(int index)
    {
        _jdbcDataSourceConfigConnectionPoolBean.getSystemPropertiesList().remove(index);
    }

    public void removeJdbcProperty(int index)
    {
        _jdbcDataSourceConfigConnectionPoolBean.getJdbcPropertiesList().remove(index);
    }
}
