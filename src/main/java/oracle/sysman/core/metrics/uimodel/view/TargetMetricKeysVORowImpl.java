package oracle.sysman.core.metrics.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class holding seven key parts, each reached by a slot index derived from the enum below; the
 * enum order must match the attribute order the framework assigns.
 */
public class TargetMetricKeysVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Constant order sets the slot: ordinal() plus firstIndex is the attribute index, so
         * KeyPart1 is slot 0 and KeyPart7 is slot 6. Reordering shifts every later index.
         */
        KeyPart1 {
            public Object get(TargetMetricKeysVORowImpl obj) {
                return obj.getKeyPart1();
            }

            public void put(TargetMetricKeysVORowImpl obj, Object value) {
                // A non-String value throws ClassCastException here; a null is stored as is.
                obj.setKeyPart1((String) value);
            }
        }
        ,
        KeyPart2 {
            public Object get(TargetMetricKeysVORowImpl obj) {
                return obj.getKeyPart2();
            }

            public void put(TargetMetricKeysVORowImpl obj, Object value) {
                obj.setKeyPart2((String) value);
            }
        }
        ,
        KeyPart3 {
            public Object get(TargetMetricKeysVORowImpl obj) {
                return obj.getKeyPart3();
            }

            public void put(TargetMetricKeysVORowImpl obj, Object value) {
                obj.setKeyPart3((String) value);
            }
        }
        ,
        KeyPart4 {
            public Object get(TargetMetricKeysVORowImpl obj) {
                return obj.getKeyPart4();
            }

            public void put(TargetMetricKeysVORowImpl obj, Object value) {
                obj.setKeyPart4((String) value);
            }
        }
        ,
        KeyPart5 {
            public Object get(TargetMetricKeysVORowImpl obj) {
                return obj.getKeyPart5();
            }

            public void put(TargetMetricKeysVORowImpl obj, Object value) {
                obj.setKeyPart5((String) value);
            }
        }
        ,
        KeyPart6 {
            public Object get(TargetMetricKeysVORowImpl obj) {
                return obj.getKeyPart6();
            }

            public void put(TargetMetricKeysVORowImpl obj, Object value) {
                obj.setKeyPart6((String) value);
            }
        }
        ,
        KeyPart7 {
            public Object get(TargetMetricKeysVORowImpl obj) {
                return obj.getKeyPart7();
            }

            public void put(TargetMetricKeysVORowImpl obj, Object value) {
                obj.setKeyPart7((String) value);
            }
        }
        ;

        /**
         * Cached result of values(), filled once on first use and then reused by every dispatch.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset for all indices; at 0 each index equals its ordinal.
         */
        private static int firstIndex = 0;
        public abstract Object get(TargetMetricKeysVORowImpl object);

        public abstract void put(TargetMetricKeysVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound for the dispatch checks: 0 plus 7 constants gives 7.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // The lazy fill is not synchronized; a race only stores an equal array twice.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Constant names are upper case while the enum names are mixed case; the constants are what
     * the accessors below pass to the framework.
     */
    public static final int KEYPART1 = AttributesEnum.KeyPart1.index();
    public static final int KEYPART2 = AttributesEnum.KeyPart2.index();
    public static final int KEYPART3 = AttributesEnum.KeyPart3.index();
    public static final int KEYPART4 = AttributesEnum.KeyPart4.index();
    public static final int KEYPART5 = AttributesEnum.KeyPart5.index();
    public static final int KEYPART6 = AttributesEnum.KeyPart6.index();
    public static final int KEYPART7 = AttributesEnum.KeyPart7.index();

    /**
     * This is the default constructor.
     */
    public TargetMetricKeysVORowImpl() {
    }

    /**
     * Gets the attribute value for the attribute KeyPart1.
     * @return the KeyPart1
     */
    public String getKeyPart1() {
        return (String) getAttributeInternal(KEYPART1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KeyPart1.
     * @param value value to set the KeyPart1
     */
    public void setKeyPart1(String value) {
        setAttributeInternal(KEYPART1, value);
    }

    /**
     * Gets the attribute value for the attribute KeyPart2.
     * @return the KeyPart2
     */
    public String getKeyPart2() {
        return (String) getAttributeInternal(KEYPART2);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KeyPart2.
     * @param value value to set the KeyPart2
     */
    public void setKeyPart2(String value) {
        setAttributeInternal(KEYPART2, value);
    }

    /**
     * Gets the attribute value for the attribute KeyPart3.
     * @return the KeyPart3
     */
    public String getKeyPart3() {
        return (String) getAttributeInternal(KEYPART3);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KeyPart3.
     * @param value value to set the KeyPart3
     */
    public void setKeyPart3(String value) {
        setAttributeInternal(KEYPART3, value);
    }

    /**
     * Gets the attribute value for the attribute KeyPart4.
     * @return the KeyPart4
     */
    public String getKeyPart4() {
        return (String) getAttributeInternal(KEYPART4);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KeyPart4.
     * @param value value to set the KeyPart4
     */
    public void setKeyPart4(String value) {
        setAttributeInternal(KEYPART4, value);
    }

    /**
     * Gets the attribute value for the attribute KeyPart5.
     * @return the KeyPart5
     */
    public String getKeyPart5() {
        return (String) getAttributeInternal(KEYPART5);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KeyPart5.
     * @param value value to set the KeyPart5
     */
    public void setKeyPart5(String value) {
        setAttributeInternal(KEYPART5, value);
    }

    /**
     * Gets the attribute value for the attribute KeyPart6.
     * @return the KeyPart6
     */
    public String getKeyPart6() {
        return (String) getAttributeInternal(KEYPART6);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KeyPart6.
     * @param value value to set the KeyPart6
     */
    public void setKeyPart6(String value) {
        setAttributeInternal(KEYPART6, value);
    }

    /**
     * Gets the attribute value for the attribute KeyPart7.
     * @return the KeyPart7
     */
    public String getKeyPart7() {
        return (String) getAttributeInternal(KEYPART7);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute KeyPart7.
     * @param value value to set the KeyPart7
     */
    public void setKeyPart7(String value) {
        setAttributeInternal(KEYPART7, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the accessor for the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indices 0 to 6 dispatch to this enum; any other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Example: index 3 minus firstIndex 0 selects KeyPart4, the fourth constant.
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
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return early so the superclass does not set the same value again.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
