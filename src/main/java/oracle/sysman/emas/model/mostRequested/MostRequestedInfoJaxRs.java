/*
 * Holds one JAX-RS service row: the shared MostRequestedInfo fields plus module, module type,
 * invocation and error counts and average execution time. A separate JAX-RS app name is filled
 * only by its own setter. Counts and the average start at zero, so unset values read as 0 rather
 * than null. Each instance loads the client-locale AppServerMsg bundle at construction for
 * getCammTip.
 */
package oracle.sysman.emas.model.mostRequested;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;

/**
 *
 * A class to represent a jaxrs service
 */

public class MostRequestedInfoJaxRs extends MostRequestedInfo
{

  private String m_jaxRsAppName;   // jax rs app name
  private String m_strModule;      // Module name
  private String m_strModuleType;  // Module type
  /**
   * Unlike the JRF layout there is no port entry: name at 0, module at 1, and an optional app name
   * at 2; fewer than two entries throw.
   */
  private static final int s_namePosition = 0;   // 0 entry for name
  private static final int s_modPosition = 1;   // 1 entry for module
  private static final int s_appPosition = 2;   // 2 entry for app name
  private long m_invocationCount = 0;
  private long m_errorCount = 0;
  private float m_avgExecutionTime = 0.0f;
  private ResourceBundle  m_asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(),NLSUtil.getClientLocale());

  @Override
  public void setNameStrings(String[] values)
  {
    setName(values[s_namePosition]);
    m_strModule = values[s_modPosition];
    // The app name goes through setAppName, not setJaxRsAppName, and must be non-null there.
    if (values.length > s_appPosition)
    {
      setAppName(values[s_appPosition]);
    }       
  }

  public void setJaxRsAppName(String jaxRsAppName)
  {
    m_jaxRsAppName = jaxRsAppName;
  }

  public String getJaxRsAppName()
  {
    return m_jaxRsAppName;
  }

  public void setModule(String strModule)
  {
    m_strModule = strModule;
  }

  public String getModule()
  {
    return m_strModule;
  }

  public void setModuleType(String strModuleType)
  {
    m_strModuleType = strModuleType;
  }

  public String getModuleType()
  {
    return m_strModuleType;
  }

  public void setInvocationCount(long invocation)
  {
    m_invocationCount = invocation ;
  }

  public void setErrorCount(long count)
  {
    m_errorCount = count ;
  }

  public long getInvocationCount()
  {
    return m_invocationCount;
  }

  public long getErrorCount()
  {
    return m_errorCount;
  }
  public void setExecutionTimeAvg(float val)
  {
    m_avgExecutionTime = val ;
  }
  public float getExecutionTimeAvg()
  {
    return m_avgExecutionTime;
  }
  public String getCammTip()
  {
    // Formats the bundle message under the key "OBSOLETE" with the name as its first argument.
    return MessageFormat.format(m_asBundle.getString("OBSOLETE"), getName());
  }
}
