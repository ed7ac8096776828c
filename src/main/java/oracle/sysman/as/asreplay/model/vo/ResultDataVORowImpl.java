package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.PagesVORow;
import oracle.sysman.as.asreplay.model.vo.common.ResultDataVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the result data view; each attribute is read and written through an index taken
 * from AttributesEnum, so the enum order and the index constants must stay in step with the
 * attribute order the framework expects.
 */
public class ResultDataVORowImpl extends EMViewRowImpl implements ResultDataVORow {
    
    /**
     * Maps each attribute to its getter and setter. The position of a constant is its attribute
     * index, so reordering, inserting or removing constants shifts every index after it.
     */
    public enum AttributesEnum {
        TrialId {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getTrialId();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                obj.setTrialId((Number)value);
            }
        },
        PageId {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getPageId();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                obj.setPageId((Number)value);
            }
        },
        AverageResponse {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getAverageResponse();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                obj.setAverageResponse((Number)value);
            }
        },
        MinResponse {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getMinResponse();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                obj.setMinResponse((Number)value);
            }
        },
        MaxResponse {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getMaxResponse();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                obj.setMaxResponse((Number)value);
            }
        },
        TotalThinkTime {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getTotalThinkTime();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                obj.setTotalThinkTime((Number)value);
            }
        },
        TotalRequests {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getTotalRequests();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                obj.setTotalRequests((Number)value);
            }
        },
        TotalPageviews {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getTotalPageviews();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                // TotalPageviews is the one attribute held as BigDecimal rather than Number; a
                // value of any other type fails this cast with a ClassCastException.
                obj.setTotalPageviews((BigDecimal)value);
            }
        },
        Page {
            public Object get(ResultDataVORowImpl obj) {
                return obj.getPage();
            }

            public void put(ResultDataVORowImpl obj, Object value) {
                // Page is a link to a master row, so put stores the value directly at its index
                // instead of going through a typed setter.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled lazily on first use by staticValues, which saves a fresh array copy from values()
         * on every accessor call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at zero the index of a constant equals its ordinal, e.g.
         * TotalPageviews is 7 and Page is 8.
         */
        private static int firstIndex = 0;

        public abstract Object get(ResultDataVORowImpl object);
        public abstract void put(ResultDataVORowImpl object, Object value);
        /**
         * Index of this attribute in the row, firstIndex plus ordinal.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex() {
            return firstIndex;
        }
        /**
         * One past the last index handled here; with nine constants and firstIndex 0 this is 9, so
         * valid indexes run from 0 to 8.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }
        public static AttributesEnum[] staticValues() {
            // Two threads may both see null and each build an array; both arrays hold the same
            // constants, so either result is equivalent.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    
    /**
     * These constants are computed from the enum when the class loads, so they change
     * automatically whenever the enum order changes.
     */
    public static final int TRIALID = AttributesEnum.TrialId.index();
    public static final int PAGEID = AttributesEnum.PageId.index();
    public static final int AVERAGERESPONSE = AttributesEnum.AverageResponse.index();
    public static final int MINRESPONSE = AttributesEnum.MinResponse.index();
    public static final int MAXRESPONSE = AttributesEnum.MaxResponse.index();
    public static final int TOTALTHINKTIME = AttributesEnum.TotalThinkTime.index();
    public static final int TOTALREQUESTS = AttributesEnum.TotalRequests.index();
    public static final int TOTALPAGEVIEWS = AttributesEnum.TotalPageviews.index();
    public static final int PAGE = AttributesEnum.Page.index();

    /**
     * This is the default constructor (do not remove).
     */
    public ResultDataVORowImpl() {
    }

    /**
     * Gets the associated entity ResultDataEO.
     */
    public EMEntityImpl getResultDataEO() {
        // The row has a single entity usage, at position 0.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute TrialId.
     * @return the attribute value for TrialId
     */
    public Number getTrialId() {
        return (Number)getAttributeInternal(TRIALID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TrialId.
     */
    public void setTrialId(Number value) {
        setAttributeInternal(TRIALID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PageId.
     * @return the attribute value for PageId
     */
    public Number getPageId() {
        return (Number)getAttributeInternal(PAGEID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute PageId.
     */
    public void setPageId(Number value) {
        setAttributeInternal(PAGEID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AverageResponse.
     * @return the attribute value for AverageResponse
     */
    public Number getAverageResponse() {
        return (Number)getAttributeInternal(AVERAGERESPONSE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute AverageResponse.
     */
    public void setAverageResponse(Number value) {
        setAttributeInternal(AVERAGERESPONSE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MinResponse.
     * @return the attribute value for MinResponse
     */
    public Number getMinResponse() {
        return (Number)getAttributeInternal(MINRESPONSE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute MinResponse.
     */
    public void setMinResponse(Number value) {
        setAttributeInternal(MINRESPONSE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MaxResponse.
     * @return the attribute value for MaxResponse
     */
    public Number getMaxResponse() {
        return (Number)getAttributeInternal(MAXRESPONSE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute MaxResponse.
     */
    public void setMaxResponse(Number value) {
        setAttributeInternal(MAXRESPONSE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TotalThinkTime.
     * @return the attribute value for TotalThinkTime
     */
    public Number getTotalThinkTime() {
        return (Number)getAttributeInternal(TOTALTHINKTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TotalThinkTime.
     */
    public void setTotalThinkTime(Number value) {
        setAttributeInternal(TOTALTHINKTIME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TotalRequests.
     * @return the attribute value for TotalRequests
     */
    public Number getTotalRequests() {
        return (Number)getAttributeInternal(TOTALREQUESTS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TotalRequests.
     */
    public void setTotalRequests(Number value) {
        setAttributeInternal(TOTALREQUESTS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TotalPageviews.
     * @return the attribute value for TotalPageviews
     */
    public BigDecimal getTotalPageviews() {
        return (BigDecimal)getAttributeInternal(TOTALPAGEVIEWS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TotalPageviews.
     */
    public void setTotalPageviews(BigDecimal value) {
        setAttributeInternal(TOTALPAGEVIEWS, value);
    }

    /**
     * Gets the associated <code>Row</code> using master-detail link Page.
     */
    public PagesVORow getPage() {
        // Returns the linked master row, which may be null if no master row is linked.
        return (PagesVORow)getAttributeInternal(PAGE);
    }

    /**
     * Sets the master-detail link Page between this object and <code>value</code>.
     */
    public void setPage(Row value) {
        setAttributeInternal(PAGE, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to count minus one go to the enum; any other index goes to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into a position in the enum
            // array.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Uses the same range check as the getter, so reads and writes reach the same attribute
        // for a given index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the superclass does not also handle an index that the enum has
            // already set.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
