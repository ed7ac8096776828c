/*
 * Holds the settings for a credential usage view: the credential GUID being looked at, a row limit
 * that defaults to 200, and an owner flag. All three are set and read through plain accessors.
 */
package oracle.sysman.core.security.ui;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredUsageContext;

public class EMCredUsageContextImpl implements EMCredUsageContext
{
  private String m_credguid = "";
  
  private int m_maxRows= 200; 
  
  private boolean m_isOwner = false;

  public EMCredUsageContextImpl ()
  {
  }
  public String getReferenceGuid ()
  {
    
    return m_credguid;
  }

  public int getMaxRows ()
  {
    
    return m_maxRows;
  }

  public void setReferenceGuid (String credguid)
  {
    m_credguid = credguid;
  }
    
  public void setMaxRows (int maxrows)
  {
    m_maxRows = maxrows;
  }

  public boolean isOwner ()
  {
    return m_isOwner;
  }


  public void setOwner (boolean x)
  {
    m_isOwner = x;
  }

}
