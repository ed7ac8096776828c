package oracle.sysman.as.wlsc.model.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCOracleDSInstanceMonitorStatisticsTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.EMPageReferenceHelpUtil;

/**
 * Model bean for the DataSource's Instances table
 * <p>
 **/
public class DSGridLinkMntInstancesModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(DSGridLinkMntInstancesModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
  
  public static final String VIEW_KEY_ONS_TABLE_MODEL = "VIEW_KEY_ONS_TABLE_MODEL";

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSGridLinkMntInstancesModelBean";

  
  private List<ConsoleValueObject> _insancesData;
  
  private String _selectedDatasourceName;

  private String _selectedDatasourceType;

  private String _selectedSystemDatasourceObjectName;
  
  private String _selectedTab;

  /** tab have rollover
   */
  private String _selectedCallingTab;



  /**
   * Creates a new DSGridLinkMntInstancesModelBean object.
   */
  public DSGridLinkMntInstancesModelBean()
  {
    super();
    
  }

  /**
   * @see javax.annotation.PostConstruct  
   */  
  @Override
  @PostConstruct
  public void initializeData()
  {
    super.initializeData();

    // Resetting to null makes the next getCollection call rebuild the rows from the runtime MBean.
    _insancesData = null;
  }

  private void _initializeInstancesData()
  {
    final WLSModelContext context = getWLSModelContext();
    try
    {
      // The list is created before any remote call, so a failure further on leaves an empty list
      // rather than null and getCollection does not retry on every call.
      _insancesData = new ArrayList<ConsoleValueObject>();
      WLSMBeanWrapper mbean = JMXMBeanUtils.getRuntimeMBean(context, ((JMXHandle)getJMXHandle()).getObjectName());

      WLSMBeanWrapper[] instances = mbean.getAttributeMBeanArray("Instances");
      if(instances != null)
      {
        for(int i=0; i<instances.length;i++)
        {
          // Each instance is fetched on its own; a row that fails is dropped and logged at fine
          // level only, and the remaining rows are still built.
          try
          {
            JDBCOracleDSInstanceMonitorStatisticsTableBean tableBean = new JDBCOracleDSInstanceMonitorStatisticsTableBean();
            JMXMBeanUtils.fetchProperties(context, tableBean, instances[i]);

            _insancesData.add(tableBean);
          }
          catch(Throwable t)
          {
            if(LOG.isFineEnabled())
            {
              LOG.fine("Exception occurs while populating the JDBCOracleDSInstanceMonitorStatisticsTableBean", t);
            }
          }
        }
      }
    }
    catch(Throwable e)
    {
      LOG.warning("Exception occurs while populating the JDBCOracleDSInstanceMonitorStatisticsTableBean", e);
    }
  }

  @Override
  public List<ConsoleValueObject> getCollection()
    throws Exception
  {
    // Lazy load: rows are built once per bean and then cached until initializeData resets them.
    if(_insancesData == null)
    {
      try
      {
        _initializeInstancesData();
      }
      catch(Exception e)
      {
        LOG.warning("Exception occurred while initiating data source instances table.", e)  ;
      }
    }

    return _insancesData;
  }
  
  /**
   * Gets the selectedDatasourceName attribute value
   *
   * @return Returns a String
   */
  public String getSelectedDatasourceName()
  {
    return _selectedDatasourceName;
  }

  /**
   * Sets the selectedDatasourceName attribute value
   *
   * @param  param set the String as the selectedDatasourceName
   */
  public void setSelectedDatasourceName(String param)
  {
    this._selectedDatasourceName = param;
  }
  
  /**
   * Gets the _selectedDatasourceType
   *
   * @return Returns a String
   */
  public String getSelectedDatasourceType()
  {
    return _selectedDatasourceType;
  }

  /**
   * Sets the selectedDatasourceType
   *
   * @param  param set the String as the selectedDatasourceType
   */
  public void setSelectedDatasourceType(String param)
  {
    this._selectedDatasourceType = param;
  }
  
  /**
   * Gets the selectedJDBCSystemDSBean attribute value
   *
   * @return Returns a String
   */
  public String getSelectedJDBCSystemDSBean()
  {
    return _selectedSystemDatasourceObjectName;
  }

  /**
   * Sets the selectedJDBCSystemDSBean attribute value
   *
   * @param  data set the String as the selectedJDBCSystemDSBean
   */
  public void setSelectedJDBCSystemDSBean(String data)
  {
    this._selectedSystemDatasourceObjectName = data;
  }
  
  /**
   * Gets the selected attribute value
   *
   * @return Returns a boolean
   */
  public boolean isSelected()
  {
    // Only the exact tab id "instancetab" counts as selected; a null tab is not selected.
    return this._selectedTab != null && this._selectedTab.equals("instancetab");
  }

  /**
   * Sets the tab selected
   *
   * @param  data set the String as the tab
   */
  public void setTabSelected(String data)
  {
    this._selectedTab = data;
    
    // The help topic is switched only when this tab becomes the selected one; other tab ids leave
    // it untouched.
    if(isSelected())
    {
      EMPageReferenceHelpUtil.setPageReferenceHelpTopic(
                              "JDBCjdbcdatasourcesjdbcoracledsinstancemonitorstatisticstitle");
    }
  }
  
  /**
   * Gets the tab have rollover
   *
   * @return Returns a String
   */
  public String getSelectedCallingTab()
  {
    return _selectedCallingTab;
  }

  /**
   * Sets the tab have rollover
   *
   * @param  data set the String as the tab
   */
  public void setSelectedCallingTab(String data)
  {
    this._selectedCallingTab = data;
  }
}
