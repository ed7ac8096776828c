/*
 * Wraps a single sensitive-discovery result, held by reference and null until setSensitiveBean is
 * called, so getSensitiveBean may return null.
 */
package oracle.sysman.db.sensitivedbs.pojo.beans;

import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;

/**
   A class for holding data discovery object.
*/

public class DataDiscoveryBean
{

    SensitiveDiscoveryBean m_sensitiveBean = null;
  
    public DataDiscoveryBean(){}   
  
    public void setSensitiveBean(SensitiveDiscoveryBean sensitiveBean)
    {
        m_sensitiveBean = sensitiveBean;
    }
    
    public SensitiveDiscoveryBean getSensitiveBean()
    {
        return m_sensitiveBean;
    }
  
}
