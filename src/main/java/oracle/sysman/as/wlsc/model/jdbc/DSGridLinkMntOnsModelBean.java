/*
 * Backs a table of ONS daemons for one data source and a ping test over rows chosen from it.
 * getCollection loads lazily: it reads the runtime MBean named by the JMX handle, follows its
 * ONSClientRuntime to the ONSDaemonRuntimes array, and turns each daemon into a statistics row
 * that also keeps the daemon's ObjectName. testONS takes rows from that collection, resolves each
 * stored ObjectName back to its runtime MBean, invokes ping, and records a pass or fail entry that
 * getTestResult returns. initializeData clears both lists, so the next getCollection call reloads
 * from the server.
 */
package oracle.sysman.as.wlsc.model.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCOracleDSONSMonitorStatisticsTableBean;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCOracleDSONSTestResultBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.EMPageReferenceHelpUtil;

/**
 * Model bean for the DataSource's Ons table
 * <p>
 **/
public class DSGridLinkMntOnsModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(DSGridLinkMntOnsModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
  
  public static final String VIEW_KEY_ONS_TABLE_MODEL = "VIEW_KEY_ONS_TABLE_MODEL";

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSGridLinkMntOnsModelBean";

  
  /**
   * Cached rows for getCollection. Null means not yet loaded; an empty list means loaded with no
   * daemons, or a load that failed.
   */
  private List<ConsoleValueObject> _onsData;
  /**
   * Outcome of the latest testONS run, one entry per selected row in the same order. It stays null
   * until testONS runs with a non-null list.
   */
  private List<ConsoleValueObject> _testResult;  
  
  private String _selectedDatasourceName;

  private String _selectedDatasourceType;

  private String _selectedSystemDatasourceObjectName;
  
  private String _selectedTab;

  /** tab have rollover
   */
  private String _selectedCallingTab;



  /**
   * Creates a new DSGridLinkMntOnsModelBean object.
   */
  public DSGridLinkMntOnsModelBean()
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

    // Setting these to null, rather than clearing them, is what makes getCollection fetch fresh
    // data on its next call.
    _onsData = null;
    _testResult = null;
  }

  private void _initializeOnsData()
  {
    final WLSModelContext context = getWLSModelContext();
    try
    {
      // The list is created before any MBean lookup, so it is non-null even if the lookup throws.
      // getCollection then does not retry until initializeData runs again.
      _onsData = new ArrayList<ConsoleValueObject>();
      WLSMBeanWrapper mbean = JMXMBeanUtils.getRuntimeMBean(context, ((JMXHandle)getJMXHandle()).getObjectName());

      // A missing ONS client runtime or daemon array leaves the table empty rather than failing.
      WLSMBeanWrapper onsRuntime = mbean.getAttributeMBean("ONSClientRuntime");
      if(onsRuntime != null)
      {
        WLSMBeanWrapper[] deamonRuntimes = onsRuntime.getAttributeMBeanArray("ONSDaemonRuntimes");
        if(deamonRuntimes != null)
        {
          for(int i=0; i<deamonRuntimes.length;i++)
          {
            // Each daemon is read inside its own try. An unreadable daemon is dropped and logged
            // only at fine level, while the other daemons still appear.
            try
            {
              JDBCOracleDSONSMonitorStatisticsTableBean tableBean = new JDBCOracleDSONSMonitorStatisticsTableBean();
              JMXMBeanUtils.fetchProperties(context, tableBean, deamonRuntimes[i]);
              
              // set the Daemon Runtime MBean ObjectName
              tableBean.setOnsDaemonRuntimeOName(deamonRuntimes[i].getObjectName());
              
              // A row is added only after its daemon ObjectName has been set, so every row here
              // carries the name that testONS uses to reach the daemon again.
              _onsData.add(tableBean);
            }
            catch(Throwable t)
            {
              if(LOG.isFineEnabled())
              {
                LOG.fine("Exception occurs while populating the JDBCOracleDSONSMonitorStatisticsTableBean", t);
              }
            }
          }
        }
      }
    }
    catch(Throwable e)
    {
      LOG.warning("Exception occurs while populating the JDBCOracleDSONSMonitorStatisticsTableBean", e);
    }
  }
  
  public List<ConsoleValueObject> getTestResult()
  {
	return _testResult;  
  }

  @Override
  public List<ConsoleValueObject> getCollection()
    throws Exception
  {
    // Loads only on the first call after initializeData. Later calls return the same list, even a
    // partial one.
    if(_onsData == null)
    {
      try
      {
        _initializeOnsData();
      }
      catch(Exception e)
      {
        LOG.warning("Exception occurred while initiating data source instances table.", e)  ;
      }
    }

    return _onsData;
  }
  
  public void testONS(List<ConsoleValueObject> selectedRows)
  		throws Exception
  {
	// A null selection returns at once and leaves any earlier result in place. An empty list
	// yields an empty result.
	if(selectedRows == null)
	{
	  return;
	}
	
	// Every non-null call replaces the previous result with a fresh list.
	_testResult = new ArrayList<ConsoleValueObject>();
	
	String successMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", "jdbc.datasource.test.result.successful");
	String failMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", "jdbc.datasource.test.result.failed");
	MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", "jdbc.datasource.test.result.incompatible");
	
	final WLSModelContext context = getWLSModelContext();
		
	for(ConsoleValueObject row : selectedRows)
	{
	  // Rows must be ONS statistics rows from getCollection. Any other type throws
	  // ClassCastException here, outside the per-row try, which ends the whole test and leaves
	  // only the rows already recorded.
	  JDBCOracleDSONSMonitorStatisticsTableBean tableBean = (JDBCOracleDSONSMonitorStatisticsTableBean)row;
	  	  
	  JDBCOracleDSONSTestResultBean resultBean = new JDBCOracleDSONSTestResultBean();
	  
	  String host = tableBean.getHost();
	  int port = tableBean.getPort();
	  	  
	  resultBean.setHost(host);
	  resultBean.setPort(port);
	  
	  // Label used in the success message; for example, host h1 and port 6200 give "h1:6200".
	  String onsName = tableBean.getHost()+":"+tableBean.getPort();
	  
	  // Any exception from the lookup or the ping marks only this row as failed, with the
	  // exception's message as detail. The loop then goes on to the next row.
	  try
	  {
		WLSMBeanWrapper daeMonRtMBean = JMXMBeanUtils.getRuntimeMBean(context, tableBean.getOnsDaemonRuntimeOName());
		
		// The ping's return value is ignored; the call finishing without an exception is what
		// counts as success.
		daeMonRtMBean.invokeOperation("ping");
		
		resultBean.setResult(successMsg);
		
		String message = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", "jdbc.datasources.jdbcoracledsonstesting.success", new String[]{onsName});
		
		resultBean.setMessage(message);
	  }
	  catch(Exception e)
	  {
		if(LOG.isFineEnabled())
		{
		  LOG.fine("Exception occurs while ping ONS.", e);
		}
		  
		resultBean.setResult(failMsg);
		resultBean.setMessage(e.getMessage());
	  }	
	  
	  _testResult.add(resultBean);  
	}  	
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
    // Null-safe check; only the exact key "onstab" selects this tab.
    return this._selectedTab != null && this._selectedTab.equals("onstab");
  }

  /**
   * Sets the tab selected
   *
   * @param  data set the String as the tab
   */
  public void setTabSelected(String data)
  {
    this._selectedTab = data;
    
    // The help topic changes only when the new value selects this tab. Any other value leaves the
    // current topic as it was.
    if(isSelected())
    {
      EMPageReferenceHelpUtil.setPageReferenceHelpTopic(
                              "JDBCjdbcdatasourcesjdbcoracledsonsmonitorstatisticstitle");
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
