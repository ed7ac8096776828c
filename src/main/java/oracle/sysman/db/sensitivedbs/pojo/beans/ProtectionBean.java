/*
 * Records one protection type together with the discovery objects it matched, in the same shape as
 * the signature bean but keyed by protection type. The matched list starts empty and is replaced
 * by reference through setMatchedObjects, so a caller that keeps the list it passed in shares it
 * with this object.
 */
package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.util.ArrayList;

/**
   A class for holding data protection discovery objects.
*/

public class ProtectionBean
{
    public static final String PROTECTION = "PROTECTION";
    public static final String PROTECTION_TYPE = "PROTECTION_TYPE";
    public static final String MATCHED_OBJ = "MATCHED_OBJ";
            
    // Private variables for this object.
    private String m_proType = null;
    private ArrayList<DiscoveryObjectBean> m_matchedObjects = new ArrayList<DiscoveryObjectBean>();

    public ProtectionBean(){}   
  
    public void setProType(String proType)
    {
        m_proType = proType;
    }

    public String getProType()
    {
        return m_proType;
    }  
    
    public void setMatchedObjects(ArrayList<DiscoveryObjectBean> matchedObjects)
    {
        m_matchedObjects = matchedObjects;
    }
  
    public void addMatchedObject(DiscoveryObjectBean matchedObject)
    {
        m_matchedObjects.add(matchedObject);
    }

    public ArrayList<DiscoveryObjectBean> getMatchedObjects()
    {
        return m_matchedObjects;
    }
    
}
