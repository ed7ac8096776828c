/*
 * Collects protection results for one discovery in insertion order. The list starts empty, so
 * addProtection works at once. setProtections stores the caller's list rather than a copy, and
 * getProtections returns the live list.
 */
package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.util.ArrayList;

/**
   A class for holding data protection discovery object.
*/

public class ProtectionsDiscoveryBean
{
    public static final String PROTECTIONS_DISCOVERY = "DDRM_PROTECTIONS_DISCOVERY";
            
    // Private variables for this object.
    private ArrayList<ProtectionBean> m_protections = new ArrayList<ProtectionBean>();

    public ProtectionsDiscoveryBean(){}   
  
    public void setProtections(ArrayList<ProtectionBean> protections)
    {
        m_protections = protections;
    }
    
    public void addProtection(ProtectionBean protection)
    {
        m_protections.add(protection);
    }

    public ArrayList<ProtectionBean> getProtections()
    {
        return m_protections;
    }  
    
}
