package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for FacetTimeWindowVO: a facet's time window (its start and end minute, duration,
 * recurrence start, pattern, days and frequency), read and set by attribute name.
 */
public class FacetTimeWindowVORowImpl extends EMViewRowImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public FacetTimeWindowVORowImpl() {
    }
}
