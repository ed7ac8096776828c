/*
 * Hands a control extension its environment. Each getter returns the exact value given to the
 * constructor, with no checks, copies or defaults.
 */
package oracle.sysman.emctl.ctrl_extn;

import java.util.Map;

import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class EmctlCtrlExtensibleContextImpl implements
                                            EmctlCtrlExtensibleContext{



  private Logger m_log = null;
  private String m_oracleHome = null;
  private String m_instanceHome = null;
  private String m_mwHome = null;
  private String m_omsName = null;
  private Map m_props = null;


  /**
   * Any argument may be null and is returned as given. The map reference is kept, so later changes
   * to it show through getMap.
   */
  public EmctlCtrlExtensibleContextImpl (String oh, String ih, String mh, String omsName, Map props, Logger logger)
  {
    m_oracleHome = oh;
    m_instanceHome = ih;
    m_mwHome = mh;
    m_omsName = omsName;
    m_log = logger;
    m_props = props;
  }

  public Logger getLogger ()
  {
    return m_log;
  }

  public String getOracleHomeLoc ()
  {
    return m_oracleHome;
  }

  public String getInstanceHomeLoc ()
  {
    return m_instanceHome;
  }

  public String getMwHomeLoc ()
  {
    return m_mwHome;
  }

  public String getOMSName ()
  {
    return m_omsName;
  }

  public Map getMap ()
  {
    return m_props;
  }
}
