package oracle.sysman.as.asreplay.model.vo;

import java.sql.Timestamp;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.RueiDataVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the RUEI data view; like the other row classes, every attribute index comes from
 * the position of its constant in AttributesEnum.
 */
public class RueiDataVORowImpl extends EMViewRowImpl implements RueiDataVORow {
    
    /**
     * Maps each attribute to its getter and setter. The attribute index is firstIndex plus
     * ordinal, so the order of these constants is what determines the index values.
     */
    public enum AttributesEnum {
        WorkloadId {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getWorkloadId();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setWorkloadId((Number)value);
            }
        },
        Application {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getApplication();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                // Application is a String and TimeStamp a java.sql.Timestamp; every other
                // attribute is a Number, and a value of the wrong type fails the cast.
                obj.setApplication((String)value);
            }
        },
        TimeStamp {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getTimeStamp();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setTimeStamp((Timestamp)value);
            }
        },
        ContentSize {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getContentSize();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setContentSize((Number)value);
            }
        },
        HeaderSize {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getHeaderSize();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setHeaderSize((Number)value);
            }
        },
        Sessions {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getSessions();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setSessions((Number)value);
            }
        },
        Hits {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getHits();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setHits((Number)value);
            }
        },
        Pageviews {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getPageviews();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setPageviews((Number)value);
            }
        },
        NetworkTime {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getNetworkTime();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setNetworkTime((Number)value);
            }
        },
        ServerTime {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getServerTime();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setServerTime((Number)value);
            }
        },
        ErrorHits {
            public Object get(RueiDataVORowImpl obj) {
                return obj.getErrorHits();
            }

            public void put(RueiDataVORowImpl obj, Object value) {
                obj.setErrorHits((Number)value);
            }
        };
        /**
         * Filled lazily on first use by staticValues, so accessor calls do not each copy a new
         * array from values().
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset for every index; at zero, WorkloadId is 0 and ErrorHits is 10.
         */
        private static int firstIndex = 0;

        public abstract Object get(RueiDataVORowImpl object);
        public abstract void put(RueiDataVORowImpl object, Object value);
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
         * One past the last index handled here; with eleven constants and firstIndex 0 this is 11.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }
        public static AttributesEnum[] staticValues() {
            // Two threads may both see null and each build an array; both arrays hold the same
            // constants, so the result is the same either way.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are derived from the enum when the class loads, so they follow any change to
     * the enum order.
     */
    public static final int WORKLOADID = AttributesEnum.WorkloadId.index();
    public static final int APPLICATION = AttributesEnum.Application.index();
    public static final int TIMESTAMP = AttributesEnum.TimeStamp.index();
    public static final int CONTENTSIZE = AttributesEnum.ContentSize.index();
    public static final int HEADERSIZE = AttributesEnum.HeaderSize.index();
    public static final int SESSIONS = AttributesEnum.Sessions.index();
    public static final int HITS = AttributesEnum.Hits.index();
    public static final int PAGEVIEWS = AttributesEnum.Pageviews.index();
    public static final int NETWORKTIME = AttributesEnum.NetworkTime.index();
    public static final int SERVERTIME = AttributesEnum.ServerTime.index();
    public static final int ERRORHITS = AttributesEnum.ErrorHits.index();

    /**
     * This is the default constructor (do not remove).
     */
    public RueiDataVORowImpl() {
    }

    /**
     * Gets the associated entity RueiDataEO.
     */
    public EMEntityImpl getRueiDataEO() {
        // The row has a single entity usage, at position 0.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute WorkloadId.
     * @return the attribute value for WorkloadId
     */
    public Number getWorkloadId() {
        return (Number)getAttributeInternal(WORKLOADID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute WorkloadId.
     */
    public void setWorkloadId(Number value) {
        setAttributeInternal(WORKLOADID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Application.
     * @return the attribute value for Application
     */
    public String getApplication() {
        return (String)getAttributeInternal(APPLICATION);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Application.
     */
    public void setApplication(String value) {
        setAttributeInternal(APPLICATION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TimeStamp.
     * @return the attribute value for TimeStamp
     */
    public Timestamp getTimeStamp() {
        return (Timestamp)getAttributeInternal(TIMESTAMP);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TimeStamp.
     */
    public void setTimeStamp(Timestamp value) {
        setAttributeInternal(TIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ContentSize.
     * @return the attribute value for ContentSize
     */
    public Number getContentSize() {
        return (Number)getAttributeInternal(CONTENTSIZE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ContentSize.
     */
    public void setContentSize(Number value) {
        setAttributeInternal(CONTENTSIZE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute HeaderSize.
     * @return the attribute value for HeaderSize
     */
    public Number getHeaderSize() {
        return (Number)getAttributeInternal(HEADERSIZE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute HeaderSize.
     */
    public void setHeaderSize(Number value) {
        setAttributeInternal(HEADERSIZE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Sessions.
     * @return the attribute value for Sessions
     */
    public Number getSessions() {
        return (Number)getAttributeInternal(SESSIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Sessions.
     */
    public void setSessions(Number value) {
        setAttributeInternal(SESSIONS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Hits.
     * @return the attribute value for Hits
     */
    public Number getHits() {
        return (Number)getAttributeInternal(HITS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Hits.
     */
    public void setHits(Number value) {
        setAttributeInternal(HITS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Pageviews.
     * @return the attribute value for Pageviews
     */
    public Number getPageviews() {
        return (Number)getAttributeInternal(PAGEVIEWS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Pageviews.
     */
    public void setPageviews(Number value) {
        setAttributeInternal(PAGEVIEWS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NetworkTime.
     * @return the attribute value for NetworkTime
     */
    public Number getNetworkTime() {
        return (Number)getAttributeInternal(NETWORKTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute NetworkTime.
     */
    public void setNetworkTime(Number value) {
        setAttributeInternal(NETWORKTIME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ServerTime.
     * @return the attribute value for ServerTime
     */
    public Number getServerTime() {
        return (Number)getAttributeInternal(SERVERTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ServerTime.
     */
    public void setServerTime(Number value) {
        setAttributeInternal(SERVERTIME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ErrorHits.
     * @return the attribute value for ErrorHits
     */
    public Number getErrorHits() {
        return (Number)getAttributeInternal(ERRORHITS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ErrorHits.
     */
    public void setErrorHits(Number value) {
        setAttributeInternal(ERRORHITS, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum's range go to the enum accessors; any other index goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into a position in the enum
            // array.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the superclass does not also handle this index.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
