/*
 * Enumerates the ways baseline time data can be subdivided, each constant carrying a two-character
 * code. getTimeGroupType returns that code, convert maps a code back to its constant, and
 * getDisplayText uses the code as the key into a localized message bundle.
 */
package oracle.sysman.eml.metrics.bsln.ui;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public enum TimeGroupType
{
  SUBDIVIDED_BY_NONE ("XX"), 
  SUBDIVIDED_BY_DAYNIGHT("NX"), 
  SUBDIVIDED_BY_WORKWEEK("XW"),    
  SUBDIVIDED_BY_DAYNIGHTxWORKWEEK("NW"), 
  SUBDIVIDED_BY_DAY ("XD"),
  SUBDIVIDED_BY_HOURxDAY("HD"),  
  SUBDIVIDED_BY_DAYNIGHTxDAY("ND"), 
  SUBDIVIDED_BY_HOUR("HX"),
  SUBDIVIDED_BY_HOURxWORKWEEK("HW");



  /**
   * Stores the code that getTimeGroupType returns and getDisplayText looks up.
   */
  TimeGroupType(String m_timeGroupType)
  {
    this.m_timeGroupType = m_timeGroupType;
  }
  
  private String m_timeGroupType = null;
  
  public String getDisplayText()
  {
	// The bundle is resolved on every call for the current client locale; ResourceBundle.getString
	// throws MissingResourceException when the code has no entry.
	ResourceBundle rb    = NLSUtil.getBundle(NLSUtil.getClientLocale(), "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg");
    String msg           = rb.getString(m_timeGroupType);
    return msg;  
  }
  public String getTimeGroupType()
  {
    return m_timeGroupType; 
  }
  
  /**
   * Inverse of getTimeGroupType: for example "HD" returns SUBDIVIDED_BY_HOURxDAY; null or any
   * other string falls through to the exception.
   */
  public static TimeGroupType convert(String timeGroupTypeInternal)
  {
    if("XX".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_NONE;
      
    }
    else if("NX".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_DAYNIGHT; 
      
    } 
    else if("XW".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_WORKWEEK;
      
    }
    else if("NW".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_DAYNIGHTxWORKWEEK; 
      
    }
    else if("XD".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_DAY; 
      
    }
    else if("ND".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_DAYNIGHTxDAY; 
      
    }
    else if("HX".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_HOUR; 
      
    }
    else if("HW".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_HOURxWORKWEEK;
      
    }
    else if("HD".equals(timeGroupTypeInternal))
    {
      return SUBDIVIDED_BY_HOURxDAY; 
      
    }
    else {
      throw new IllegalArgumentException("TimeGroupType "+timeGroupTypeInternal+" NOT recognized");
    }
  }

}
