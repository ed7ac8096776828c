package oracle.sysman.emSDK.pagemodel;

/**
 * Implemented by regions that take shared region scope parameters.
 */
public interface RegionParameter {
    /**
     * @return array of names - shared region scope parameters to pass to the region
     * task flow
     */
    String[] getRegionParameterNames();
}
