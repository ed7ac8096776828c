/*
 * Pairs an application signature name with the discovery objects that matched it. The matched list
 * starts empty, so addMatchedObject works without any setup. setMatchedObjects swaps in the
 * caller's list by reference, and getMatchedObjects hands back that same live list.
 */
package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.util.ArrayList;

/**
   A class for holding application signature discovery objects.
*/

public class AppSignatureBean
{
    /**
     * Key names exposed as constants; none of the methods here read them.
     */
    public static final String APP_SIG = "APP_SIG";
    public static final String APP_SIG_NAME = "APP_SIG_NAME";
    public static final String MATCHED_OBJ = "MATCHED_OBJ";
            
    // Private variables for this object.
    private String m_appSigName = null;
    private ArrayList<DiscoveryObjectBean> m_matchedObjects = new ArrayList<DiscoveryObjectBean>();

    public AppSignatureBean(){}   
  
    public void setAppSigName(String appSigName)
    {
        m_appSigName = appSigName;
    }

    public String getAppSigName()
    {
        return m_appSigName;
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
