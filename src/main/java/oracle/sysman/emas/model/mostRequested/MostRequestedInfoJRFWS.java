/*
 * Holds one web service row: the shared MostRequestedInfo fields plus port, module, module type
 * and fault count, filled either from a key array through setNameStrings or through the setters.
 * Each instance loads the AppServerMsg bundle for the client locale when constructed, and
 * getCammTip uses it.
 */
package oracle.sysman.emas.model.mostRequested;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;

/**
 *
 * A class to represent a JRF web service
 */

public class MostRequestedInfoJRFWS extends MostRequestedInfo
{

  private String m_strPortName; // Port Name
  private String m_strModule; // Module name
  private String m_strModuleType; // Module type
  private int m_nFaults; // # faults
  /**
   * Indexes into the array given to setNameStrings; at least three entries are required, and a
   * fourth, if present, is taken as the app name.
   */
  private static final int s_namePosition = 0;   // 0 entry for name
  private static final int s_portPosition = 1;   // 1 entry for port name
  private static final int s_modPosition = 2;   // 2 entry for module
  private static final int s_appPosition = 3;   // 3 entry for app name
  
  private ResourceBundle  m_asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(),NLSUtil.getClientLocale());

  @Override
  public void setNameStrings(String[] values)
  {
    setName(values[s_namePosition]);
    m_strPortName = values[s_portPosition];
    m_strModule = values[s_modPosition];
    // A fourth entry must be non-null, since setAppName replaces '#' with ',' on it.
    if (values.length > s_appPosition)
    {
      setAppName(values[s_appPosition]);
    }
    
  }

  public void setPortName(String strPortName)
  {
    m_strPortName = strPortName;
  }

  public String getPortName()
  {
    return m_strPortName;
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

  public void setFaults(int faults)
  {
    m_nFaults = faults;
  }

  public int getFaults()
  {
    return m_nFaults;
  }

  // overhead time returns the fault count
  public double getOverheadTime()
  {
    return (double) m_nFaults;
  }


  public String getCammTip()
  {
    // Formats the bundle message under the key "OBSOLETE" with the name as its first argument.
    return MessageFormat.format(m_asBundle.getString("OBSOLETE"), getName());
  }
}
