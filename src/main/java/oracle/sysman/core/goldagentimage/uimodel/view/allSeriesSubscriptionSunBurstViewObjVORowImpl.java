package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for allSeriesSubscriptionSunBurstViewObjVO. SERIESNAME is 0, SUBSCRIBEDTARGETS is 1
 * and the allSeriesDeployed link is 2, all taken from the enum order.
 */
public class allSeriesSubscriptionSunBurstViewObjVORowImpl extends EMViewRowImpl {
    public static final int SERIESNAME = AttributesEnum.SeriesName.index();
    public static final int SUBSCRIBEDTARGETS = AttributesEnum.SubscribedTargets.index();
    public static final int ALLSERIESDEPLOYED = AttributesEnum.allSeriesDeployed.index();

    /**
     * This is the default constructor (do not remove).
     */
    public allSeriesSubscriptionSunBurstViewObjVORowImpl() {
    }

    /**
     * Gets Entity object attribute value for the attribute SeriesName.
     * @return the SeriesName
     */
    public String getSeriesName() {
        return (String)getAttributeInternal(SERIESNAME);
    }


    /**
     * Sets <Code>value</code> as the attribute value for SeriesName.
     * @param value value to sets the SeriesName
     */
    public void setSeriesName(String value) {
        setAttributeInternal(SERIESNAME, value);
    }

    /**
     * Gets Entity object attribute value for the attribute SubscribedTargets.
     * @return the SubscribedTargets
     */
    public Number getSubscribedTargets() {
        return (Number)getAttributeInternal(SUBSCRIBEDTARGETS);
    }


    /**
     * Sets <Code>value</code> as the attribute value for SubscribedTargets.
     * @param value value to sets the SubscribedTargets
     */
    public void setSubscribedTargets(Number value) {
        setAttributeInternal(SUBSCRIBEDTARGETS, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link allSeriesDeployed.
     */
    public RowIterator getallSeriesDeployed() {
        // This link has only a getter, so writes to index 2 go through the enum's put.
        return (RowIterator)getAttributeInternal(ALLSERIESDEPLOYED);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param attrDef
     * @return
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 2 are served by the enum, and any other index goes to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
        // These bounds match the getter, so reads and writes of an index go the same way.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The constant order fixes the attribute indexes, so reordering renumbers the constants above.
     */
    public enum AttributesEnum {
        SeriesName {
            public Object get(allSeriesSubscriptionSunBurstViewObjVORowImpl obj) {
                return obj.getSeriesName();
            }

            public void put(allSeriesSubscriptionSunBurstViewObjVORowImpl obj, Object value) {
                obj.setSeriesName((String)value);
            }
        }
        ,
        SubscribedTargets {
            public Object get(allSeriesSubscriptionSunBurstViewObjVORowImpl obj) {
                return obj.getSubscribedTargets();
            }

            public void put(allSeriesSubscriptionSunBurstViewObjVORowImpl obj, Object value) {
                obj.setSubscribedTargets((Number)value);
            }
        }
        ,
        allSeriesDeployed {
            public Object get(allSeriesSubscriptionSunBurstViewObjVORowImpl obj) {
                return obj.getallSeriesDeployed();
            }

            public void put(allSeriesSubscriptionSunBurstViewObjVORowImpl obj, Object value) {
                // There is no typed setter for the link, so the value is stored directly under
                // index 2.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * The values array is cached on first use so values() is not copied on each call. A race
         * only builds an equal array twice.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(allSeriesSubscriptionSunBurstViewObjVORowImpl object);

        public abstract void put(allSeriesSubscriptionSunBurstViewObjVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // count is one past the last index. Three constants with firstIndex 0 give 3.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
