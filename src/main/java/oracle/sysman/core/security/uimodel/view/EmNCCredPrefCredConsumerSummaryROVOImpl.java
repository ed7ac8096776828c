package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object that holds the credential GUID for its rows.
 */
public class EmNCCredPrefCredConsumerSummaryROVOImpl extends EMViewObjectImpl 
{
  // Add variable credguid to the view so it can be passed to the corresponding row implementation object
  // when requested by the framework.
  private String m_credguid = "";

  public void setCredguid(String guid)
  {
    m_credguid = guid;
  }
  public String getCredguid()
  {
    return m_credguid;
  }
}
