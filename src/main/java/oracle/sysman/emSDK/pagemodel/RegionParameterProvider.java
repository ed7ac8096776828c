package oracle.sysman.emSDK.pagemodel;

/**
 * Publishes flow-scope parameter names that regions can request by name.
 */
public interface RegionParameterProvider {
    /**
     * @return list of names - shared flow scope parameters e.g. 
     * "#{flowScope.currentTargetName}" which can be requested by region:parameter
     * elements
     */
    String[] publishedParameterNames();
    
}
