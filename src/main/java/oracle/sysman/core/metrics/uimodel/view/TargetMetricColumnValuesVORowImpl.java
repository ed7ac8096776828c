package oracle.sysman.core.metrics.uimodel.view;

import java.sql.Timestamp;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object; each attribute is reached by a fixed slot index derived from the
 * enum below, so the enum order must match the attribute order the framework assigns to this row.
 */
public class TargetMetricColumnValuesVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Enum order is load-bearing: ordinal() becomes the attribute index, so KEY_VALUE is slot
         * 0 and every later constant takes the next slot. Reordering, inserting or removing a
         * constant shifts every index after it.
         */
        KEY_VALUE {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_VALUE();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                // The cast throws ClassCastException if the framework hands in anything but a
                // String; a null value passes through unchanged.
                obj.setKEY_VALUE((String) value);
            }
        }
        ,
        KEY_PART1 {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_PART1();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setKEY_PART1((String) value);
            }
        }
        ,
        KEY_PART2 {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_PART2();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setKEY_PART2((String) value);
            }
        }
        ,
        KEY_PART3 {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_PART3();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setKEY_PART3((String) value);
            }
        }
        ,
        KEY_PART4 {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_PART4();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setKEY_PART4((String) value);
            }
        }
        ,
        KEY_PART5 {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_PART5();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setKEY_PART5((String) value);
            }
        }
        ,
        KEY_PART6 {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_PART6();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setKEY_PART6((String) value);
            }
        }
        ,
        KEY_PART7 {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getKEY_PART7();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setKEY_PART7((String) value);
            }
        }
        ,
        AVG_VALUE {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getAVG_VALUE();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                // Numeric attributes are typed as oracle.jbo.domain.Number, not java.lang.Number,
                // so a plain Integer or BigDecimal passed here fails the cast.
                obj.setAVG_VALUE((oracle.jbo.domain.Number) value);
            }
        }
        ,
        MIN_VALUE {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getMIN_VALUE();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setMIN_VALUE((oracle.jbo.domain.Number) value);
            }
        }
        ,
        MAX_VALUE {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getMAX_VALUE();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setMAX_VALUE((oracle.jbo.domain.Number) value);
            }
        }
        ,
        LAST_COLLECTED_VALUE {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getLAST_COLLECTED_VALUE();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setLAST_COLLECTED_VALUE((oracle.jbo.domain.Number) value);
            }
        }
        ,
        /**
         * Thresholds are held as text rather than numbers, unlike the value columns above.
         */
        WARNING_THRESHOLD {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getWARNING_THRESHOLD();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setWARNING_THRESHOLD((String) value);
            }
        }
        ,
        CRITICAL_THRESHOLD {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getCRITICAL_THRESHOLD();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setCRITICAL_THRESHOLD((String) value);
            }
        }
        ,
        SEVERITY_STATUS {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getSEVERITY_STATUS();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                // A null passes the cast, but any non-Integer value, including other numeric
                // types, throws ClassCastException.
                obj.setSEVERITY_STATUS((Integer) value);
            }
        }
        ,
        SEVERITY_TIMESTAMP {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getSEVERITY_TIMESTAMP();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setSEVERITY_TIMESTAMP((Timestamp) value);
            }
        }
        ,
        LAST_COLLECTION_TIMESTAMP {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getLAST_COLLECTION_TIMESTAMP();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setLAST_COLLECTION_TIMESTAMP((Timestamp) value);
            }
        }
        ,
        STRING_VALUE {
            public Object get(TargetMetricColumnValuesVORowImpl obj) {
                return obj.getSTRING_VALUE();
            }

            public void put(TargetMetricColumnValuesVORowImpl obj, Object value) {
                obj.setSTRING_VALUE((String) value);
            }
        }
        /**
         * Eighteen constants, so with firstIndex 0 the indices run from 0 to 17 and count()
         * returns 18.
         */
        ;

        /**
         * Cache for values(), filled on first use so lookups do not copy the array each time; it
         * is never reset.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at 0 the attribute index equals the ordinal.
         */
        private static int firstIndex = 0;
        public abstract Object get(TargetMetricColumnValuesVORowImpl object);

        public abstract void put(TargetMetricColumnValuesVORowImpl object, Object value);

        /**
         * Example: with firstIndex 0, AVG_VALUE has ordinal 8, so its index is 8.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the highest index this enum covers; the dispatch methods treat it as an
         * exclusive upper bound.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Unsynchronized lazy fill: concurrent first calls may each store their own values()
            // array, and any of them gives the same contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed when the class is initialized and must stay in step with the enum
     * order, since the getters and setters below pass them to the framework.
     */
    public static final int KEY_VALUE = AttributesEnum.KEY_VALUE.index();
    public static final int KEY_PART1 = AttributesEnum.KEY_PART1.index();
    public static final int KEY_PART2 = AttributesEnum.KEY_PART2.index();
    public static final int KEY_PART3 = AttributesEnum.KEY_PART3.index();
    public static final int KEY_PART4 = AttributesEnum.KEY_PART4.index();
    public static final int KEY_PART5 = AttributesEnum.KEY_PART5.index();
    public static final int KEY_PART6 = AttributesEnum.KEY_PART6.index();
    public static final int KEY_PART7 = AttributesEnum.KEY_PART7.index();
    public static final int AVG_VALUE = AttributesEnum.AVG_VALUE.index();
    public static final int MIN_VALUE = AttributesEnum.MIN_VALUE.index();
    public static final int MAX_VALUE = AttributesEnum.MAX_VALUE.index();
    public static final int LAST_COLLECTED_VALUE = AttributesEnum.LAST_COLLECTED_VALUE.index();
    public static final int WARNING_THRESHOLD = AttributesEnum.WARNING_THRESHOLD.index();
    public static final int CRITICAL_THRESHOLD = AttributesEnum.CRITICAL_THRESHOLD.index();
    public static final int SEVERITY_STATUS = AttributesEnum.SEVERITY_STATUS.index();
    public static final int SEVERITY_TIMESTAMP = AttributesEnum.SEVERITY_TIMESTAMP.index();
    public static final int LAST_COLLECTION_TIMESTAMP = AttributesEnum.LAST_COLLECTION_TIMESTAMP.index();
    public static final int STRING_VALUE = AttributesEnum.STRING_VALUE.index();

    /**
     * This is the default constructor.
     */
    public TargetMetricColumnValuesVORowImpl() {}

    /**
     * Gets the attribute value for the attribute KEY_VALUE.
     * @return the KEY_VALUE
     */
    public String getKEY_VALUE() {
        return (String) getAttributeInternal(KEY_VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_VALUE.
     * @param value value to set the KEY_VALUE
     */
    public void setKEY_VALUE(String value) {
        setAttributeInternal(KEY_VALUE, value);
    }

    /**
     * Gets the attribute value for the attribute KEY_PART1.
     * @return the KEY_PART1
     */
    public String getKEY_PART1() {
        return (String) getAttributeInternal(KEY_PART1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_PART1.
     * @param value value to set the KEY_PART1
     */
    public void setKEY_PART1(String value) {
        setAttributeInternal(KEY_PART1, value);
    }

    /**
     * Gets the attribute value for the attribute KEY_PART2.
     * @return the KEY_PART2
     */
    public String getKEY_PART2() {
        return (String) getAttributeInternal(KEY_PART2);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_PART2.
     * @param value value to set the KEY_PART2
     */
    public void setKEY_PART2(String value) {
        setAttributeInternal(KEY_PART2, value);
    }

    /**
     * Gets the attribute value for the attribute KEY_PART3.
     * @return the KEY_PART3
     */
    public String getKEY_PART3() {
        return (String) getAttributeInternal(KEY_PART3);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_PART3.
     * @param value value to set the KEY_PART3
     */
    public void setKEY_PART3(String value) {
        setAttributeInternal(KEY_PART3, value);
    }

    /**
     * Gets the attribute value for the attribute KEY_PART4.
     * @return the KEY_PART4
     */
    public String getKEY_PART4() {
        return (String) getAttributeInternal(KEY_PART4);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_PART4.
     * @param value value to set the KEY_PART4
     */
    public void setKEY_PART4(String value) {
        setAttributeInternal(KEY_PART4, value);
    }

    /**
     * Gets the attribute value for the attribute KEY_PART5.
     * @return the KEY_PART5
     */
    public String getKEY_PART5() {
        return (String) getAttributeInternal(KEY_PART5);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_PART5.
     * @param value value to set the KEY_PART5
     */
    public void setKEY_PART5(String value) {
        setAttributeInternal(KEY_PART5, value);
    }

    /**
     * Gets the attribute value for the attribute KEY_PART6.
     * @return the KEY_PART6
     */
    public String getKEY_PART6() {
        return (String) getAttributeInternal(KEY_PART6);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_PART6.
     * @param value value to set the KEY_PART6
     */
    public void setKEY_PART6(String value) {
        setAttributeInternal(KEY_PART6, value);
    }

    /**
     * Gets the attribute value for the attribute KEY_PART7.
     * @return the KEY_PART7
     */
    public String getKEY_PART7() {
        return (String) getAttributeInternal(KEY_PART7);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KEY_PART7.
     * @param value value to set the KEY_PART7
     */
    public void setKEY_PART7(String value) {
        setAttributeInternal(KEY_PART7, value);
    }

    /**
     * Gets the attribute value for the attribute AVG_VALUE.
     * @return the AVG_VALUE
     */
    public oracle.jbo.domain.Number getAVG_VALUE() {
        return (oracle.jbo.domain.Number) getAttributeInternal(AVG_VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute AVG_VALUE.
     * @param value value to set the AVG_VALUE
     */
    public void setAVG_VALUE(oracle.jbo.domain.Number value) {
        setAttributeInternal(AVG_VALUE, value);
    }

    /**
     * Gets the attribute value for the attribute MIN_VALUE.
     * @return the MIN_VALUE
     */
    public oracle.jbo.domain.Number getMIN_VALUE() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MIN_VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MIN_VALUE.
     * @param value value to set the MIN_VALUE
     */
    public void setMIN_VALUE(oracle.jbo.domain.Number value) {
        setAttributeInternal(MIN_VALUE, value);
    }

    /**
     * Gets the attribute value for the attribute MAX_VALUE.
     * @return the MAX_VALUE
     */
    public oracle.jbo.domain.Number getMAX_VALUE() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MAX_VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MAX_VALUE.
     * @param value value to set the MAX_VALUE
     */
    public void setMAX_VALUE(oracle.jbo.domain.Number value) {
        setAttributeInternal(MAX_VALUE, value);
    }

    /**
     * Gets the attribute value for the attribute LAST_COLLECTED_VALUE.
     * @return the LAST_COLLECTED_VALUE
     */
    public oracle.jbo.domain.Number getLAST_COLLECTED_VALUE() {
        return (oracle.jbo.domain.Number) getAttributeInternal(LAST_COLLECTED_VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LAST_COLLECTED_VALUE.
     * @param value value to set the LAST_COLLECTED_VALUE
     */
    public void setLAST_COLLECTED_VALUE(oracle.jbo.domain.Number value) {
        setAttributeInternal(LAST_COLLECTED_VALUE, value);
    }

    /**
     * Gets the attribute value for the attribute WARNING_THRESHOLD.
     * @return the WARNING_THRESHOLD
     */
    public String getWARNING_THRESHOLD() {
        return (String) getAttributeInternal(WARNING_THRESHOLD);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute WARNING_THRESHOLD.
     * @param value value to set the WARNING_THRESHOLD
     */
    public void setWARNING_THRESHOLD(String value) {
        setAttributeInternal(WARNING_THRESHOLD, value);
    }

    /**
     * Gets the attribute value for the attribute CRITICAL_THRESHOLD.
     * @return the CRITICAL_THRESHOLD
     */
    public String getCRITICAL_THRESHOLD() {
        return (String) getAttributeInternal(CRITICAL_THRESHOLD);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CRITICAL_THRESHOLD.
     * @param value value to set the CRITICAL_THRESHOLD
     */
    public void setCRITICAL_THRESHOLD(String value) {
        setAttributeInternal(CRITICAL_THRESHOLD, value);
    }

    /**
     * Gets the attribute value for the attribute SEVERITY_STATUS.
     * @return the SEVERITY_STATUS
     */
    public Integer getSEVERITY_STATUS() {
        return (Integer) getAttributeInternal(SEVERITY_STATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SEVERITY_STATUS.
     * @param value value to set the SEVERITY_STATUS
     */
    public void setSEVERITY_STATUS(Integer value) {
        setAttributeInternal(SEVERITY_STATUS, value);
    }

    /**
     * Gets the attribute value for the attribute SEVERITY_TIMESTAMP.
     * @return the SEVERITY_TIMESTAMP
     */
    public Timestamp getSEVERITY_TIMESTAMP() {
        return (Timestamp) getAttributeInternal(SEVERITY_TIMESTAMP);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SEVERITY_TIMESTAMP.
     * @param value value to set the SEVERITY_TIMESTAMP
     */
    public void setSEVERITY_TIMESTAMP(Timestamp value) {
        setAttributeInternal(SEVERITY_TIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the attribute LAST_COLLECTION_TIMESTAMP.
     * @return the LAST_COLLECTION_TIMESTAMP
     */
    public Timestamp getLAST_COLLECTION_TIMESTAMP() {
        return (Timestamp) getAttributeInternal(LAST_COLLECTION_TIMESTAMP);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LAST_COLLECTION_TIMESTAMP.
     * @param value value to set the LAST_COLLECTION_TIMESTAMP
     */
    public void setLAST_COLLECTION_TIMESTAMP(Timestamp value) {
        setAttributeInternal(LAST_COLLECTION_TIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the attribute STRING_VALUE.
     * @return the STRING_VALUE
     */
    public String getSTRING_VALUE() {
        return (String) getAttributeInternal(STRING_VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute STRING_VALUE.
     * @param value value to set the STRING_VALUE
     */
    public void setSTRING_VALUE(String value) {
        setAttributeInternal(STRING_VALUE, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the accessor for the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indices inside [firstIndex, count) map to this enum; anything outside falls through
        // to the superclass so inherited attributes still resolve.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an ordinal, e.g. index 15
            // with firstIndex 0 selects SEVERITY_TIMESTAMP.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator for the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter, so reads and writes cover the same set of indices.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return so the value is not also handed to the superclass a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
