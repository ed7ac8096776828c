/*
 * Holds one name/value property of a site, keyed by site id with the site name alongside. Equality
 * and hashing ignore siteName, so entries differing only there count as equal in sets and maps.
 * Static helpers turn a property list into a name-to-value map and test whether a site id occurs
 * in a list.
 */
package oracle.sysman.ai.siteguard.pojo.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;

/**
 * Objects of this class store the site properties.  
 */

public class SiteProperty {

    private String siteName=null;    
    private long siteId;

    private String sitePropertyName = null;

    private String sitePropertyValue = null;


    public SiteProperty()
    {
    }

    /**
     * Compares site id, property name and property value.
     */
   @Override
    public boolean equals(Object o){
        // The instanceof test also accepts subclasses of SiteProperty.
        if(null != o && o instanceof SiteProperty){
            SiteProperty s = (SiteProperty)o;

            return (s.siteId == this.siteId && s.sitePropertyName.equals(this.sitePropertyName) && s.sitePropertyValue.equals(this.sitePropertyValue));
        }
        return false;
    }
    
    /**
     * Hashes exactly the three fields equals compares, so equal properties give equal hash codes.
     */
    public int hashCode() {
     return Objects.hash(this.siteId, this.sitePropertyName, this.sitePropertyValue);
    }



    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSitePropertyName(String sitePropertyName) {
        this.sitePropertyName = sitePropertyName;
    }

    public String getSitePropertyName() {
        return sitePropertyName;
    }

    public void setSitePropertyValue(String sitePropertyValue) {
        this.sitePropertyValue = sitePropertyValue;
    }

    public String getSitePropertyValue() {
        return sitePropertyValue;
    }

    /**
     * Later entries overwrite earlier ones with the same name, so [(a,1),(a,2)] yields {a=2}; site
     * ids are ignored, so names from different sites collide. When CollectionUtil.isNotEmpty
     * rejects the list, an empty HashMap comes back.
     */
    public static Map<String, String> convertToMap(final List<SiteProperty> sitePropertyList) {
        
        final Map<String, String > retMap = new HashMap<>();
        
        if (CollectionUtil.isNotEmpty(sitePropertyList)) {
        
            for(final SiteProperty siteProp : sitePropertyList) {
            
                retMap.put(siteProp.getSitePropertyName(), siteProp.getSitePropertyValue());
                
            }
            
        }
        return retMap;
        
        
    }
    
    
    /**
     * Stops at the first property whose site id equals the unboxed id; an empty list returns
     * false.
     */
    public static boolean isSiteInList(Long siteId, final List<SiteProperty> siteList){
        
            for(final SiteProperty site : siteList) {
                
                if(siteId.longValue() == site.getSiteId()) return true;
                
            }
        
        return false;
    }
    
}
