/*
 * Runs the testPool operation on the selected data source runtime MBean and returns its result as
 * text. It gives back null when no runtime instance is selected, when no MBean server connection
 * is available, or when the result is empty.
 */
package oracle.sysman.emas.model.jdbc;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class DSMonitoringModelBean extends DSRuntimeModelBeanBase
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSMonitoringModelBean.class);

  public static final String BEAN_NAME = "viewScope.emas_model_jdbc_DSMonitoringModelBean"; //$NON-NLS-1$

  @Override
  public void initializeData()
  {
    super.initializeData();
  }

  public String doTesting() throws Exception
  {
    if(_selectedDSRuntime == null)
    {
      s_log.warn("No datasource runtime instance is selected.");
      return null;
    }
    
    try
    {
      // getMasConn falls back to the runtime connection cached during initializeData when the base
      // session returns none, so null here means neither is available.
      MBeanServerConnection conn = getMasConn();
      if (conn == null)
      {
        s_log.warn("Not able to get MBean Server Connection. No action is performed.");
        return null;
      }
     
      // invoke the testPool action
      Object result = conn.invoke(_selectedDSRuntime.getJDBCDatasourceRuntimeMBean(), "testPool", //$NON-NLS-1$  
                                  new Object[]{}, new String[]{}); 
      
      if(s_log.isDebugEnabled())  
        s_log.debug("TestPool Operation called with result : " + result);

      // An empty result is turned into null, so callers cannot tell an empty test answer from a
      // skipped test.
      return GeneralUtil.isEmpty(result) ? null : result.toString();
    }
    catch (Exception e) 
    {
      throw e;
    }
  }
}
