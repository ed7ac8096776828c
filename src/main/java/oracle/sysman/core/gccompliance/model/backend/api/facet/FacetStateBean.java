package oracle.sysman.core.gccompliance.model.backend.api.facet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.gccompliance.model.util.CCCUtil;

/**
 * Holds the attributes related to facet ui state
 * which can be used by facet business components to identify
 * the changes in UI and do the required actions. like postUpdate.
 * DONT PUT ANY BUSINESS LOGIC HERE
 */
public class FacetStateBean implements Serializable {

    /**
     * Key under which this bean is stored and looked up by callers; changing the value breaks
     * lookups of a bean stored under the old key.
     */
    public static final String FACET_STATE_BEAN = "CCCFACETSTATEBEAN";

    private String operationType = null;

    /**
     * Each flag is a boxed Boolean that starts at FALSE; a setter may store null, and
     * getFacetPostList and isCriticalChange would then throw NullPointerException on unboxing.
     */
    private Boolean facetTargetPropChged = Boolean.FALSE;
    private Boolean facetPatChged = Boolean.FALSE;
    private Boolean facetParmChged = Boolean.FALSE;
    private Boolean twTimeZoneChged = Boolean.FALSE;

    private Boolean twDurationChged = Boolean.FALSE;
    private Boolean twRecurChged = Boolean.FALSE;

    public FacetStateBean() {
        super();
    }

    /**
     * @param operationType the operationType to set
     */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * @return the operationType
     */
    public String getOperationType() {
        return operationType;
    }

    /**
     * @param facetTargetPropChged the facetTargetPropChged to set
     */
    public void setFacetTargetPropChged(Boolean facetTargetPropChged) {
        this.facetTargetPropChged = facetTargetPropChged;
    }

    /**
     * @return the facetTargetPropChged
     */
    public Boolean getFacetTargetPropChged() {
        return facetTargetPropChged;
    }

    /**
     * @param facetPatChged the facetPatChged to set
     */
    public void setFacetPatChged(Boolean facetPatChged) {
        this.facetPatChged = facetPatChged;
    }

    /**
     * @return the facetPatChged
     */
    public Boolean getFacetPatChged() {
        return facetPatChged;
    }

    /**
     * @param facetParmChged the facetParmChged to set
     */
    public void setFacetParmChged(Boolean facetParmChged) {
        this.facetParmChged = facetParmChged;
    }

    /**
     * @return the facetParmChged
     */
    public Boolean getFacetParmChged() {
        return facetParmChged;
    }

    /**
     * @param twTimeZoneChged the twTimeZoneChged to set
     */
    public void setTwTimeZoneChged(Boolean twTimeZoneChged) {
        this.twTimeZoneChged = twTimeZoneChged;
    }

    /**
     * @return the twTimeZoneChged
     */
    public Boolean getTwTimeZoneChged() {
        return twTimeZoneChged;
    }

    /**
     * @param twDurationChged the twDurationChged to set
     */
    public void setTwDurationChged(Boolean twDurationChged) {
        this.twDurationChged = twDurationChged;
    }

    /**
     * @return the twDurationChged
     */
    public Boolean getTwDurationChged() {
        return twDurationChged;
    }

    /**
     * @param twRecurChged the twRecurChged to set
     */
    public void setTwRecurChged(Boolean twRecurChged) {
        this.twRecurChged = twRecurChged;
    }

    /**
     * @return the twRecurChged
     */
    public Boolean getTwRecurChged() {
        return twRecurChged;
    }

    /**
     * Reset the values of all the attributes
     */

    public void reset() {
        // Returns every field to its constructor default, so a reused bean reports no change and
        // no operation type.
        operationType = null;

        facetTargetPropChged = Boolean.FALSE;
        facetPatChged = Boolean.FALSE;
        facetParmChged = Boolean.FALSE;
        twTimeZoneChged = Boolean.FALSE;

        twDurationChged = Boolean.FALSE;
        twRecurChged = Boolean.FALSE;
    }

    @Deprecated
    public List<Integer> getFacetPostList () {
        // Builds a fresh list on each call, one CCCUtil code per set flag, always in this fixed
        // order; with no flag set the list is empty, not null.
        List<Integer> facetPostList = new ArrayList<Integer>();
        
        if (facetTargetPropChged)
            facetPostList.add(CCCUtil.FACET_TARGET_PROP_CHGED);
        if (facetPatChged)
            facetPostList.add(CCCUtil.FACET_PATTERN_CHGED);
        if (facetParmChged)
            facetPostList.add(CCCUtil.FACET_PARAMETER_CHGED);
        if (twTimeZoneChged)
            facetPostList.add(CCCUtil.FACET_TW_TIMEZONE_CHGED);
        if (twDurationChged)
            facetPostList.add(CCCUtil.FACET_TW_DURATION_CHGED);
        if (twRecurChged)
            facetPostList.add(CCCUtil.FACET_TW_RECUR_CHGED);
        
        return facetPostList;
    }

    @Deprecated
    public Boolean isCriticalChange() {
        // True when any of the six flags is set; gives the same answer as checking whether
        // getFacetPostList is non-empty.
        Boolean critChange = Boolean.FALSE;

        if (facetTargetPropChged || facetPatChged || facetParmChged ||
            twTimeZoneChged || twDurationChged || twRecurChged)
            critChange = Boolean.TRUE;

        return critChange;
    }
}
