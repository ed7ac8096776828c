/*
 * Delegates every call to a wrapped eml IPTimeFrameDecode, which it builds from the request, key
 * and timezone, and keeps no other state of its own.
 */
package oracle.sysman.emInternalSDK.ip.render.util;

import java.sql.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Wrapper around the eml IPTimeFrameDecode.
 */

public class IPTimeFrameDecode implements Cloneable
{
  private oracle.sysman.eml.ip.render.util.IPTimeFrameDecode m_tfd;

  public IPTimeFrameDecode(HttpServletRequest request, String key, 
                           String timezone) {
    m_tfd= new oracle.sysman.eml.ip.render.util.IPTimeFrameDecode(request, key, 
                                                                timezone);    
  }

  /**
   * Acts on the same wrapped instance that the four date getters read, so call it before reading
   * any dates that should reflect the new timezone.
   */
  public void adjustToTZ(String newTimezone)
  {
    m_tfd.adjustToTZ(newTimezone);
  }

  public java.sql.Date getStartDate() {
   return m_tfd.getStartDate();
  }
  
  public java.sql.Date getEndDate() {
   return m_tfd.getEndDate();
  }
  
  public Date getRelativeStartDate() {
    return m_tfd.getRelativeStartDate();
  }
  
  public Date getRelativeEndDate() {
    return m_tfd.getRelativeEndDate();
  }

}
