package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for allSeriesDeployedVO. Indexes follow the enum order, from SERIESNAME at 0 to
 * ALLSERIESSUBSCRIPTIONSUNBURSTVIEWOBJ at 4.
 */
public class allSeriesDeployedVORowImpl extends EMViewRowImpl {
    public static final int SERIESNAME = AttributesEnum.SeriesName.index();
    public static final int SUBSCRIBEDTARGETS = AttributesEnum.SubscribedTargets.index();
    public static final int DEPLOYEDUNDEPLOYED = AttributesEnum.DeployedUndeployed.index();
    public static final int TOTAL = AttributesEnum.Total.index();
    /**
     * This attribute holds a single Row reached through an alias, not a RowIterator of detail
     * rows.
     */
    public static final int ALLSERIESSUBSCRIPTIONSUNBURSTVIEWOBJ =
        AttributesEnum.allSeriesSubscriptionSunBurstViewObj.index();

    /**
     * This is the default constructor (do not remove).
     */
    public allSeriesDeployedVORowImpl() {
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
     * Gets Entity object attribute value for the attribute DeployedUndeployed.
     * @return the DeployedUndeployed
     */
    public String getDeployedUndeployed() {
        return (String)getAttributeInternal(DEPLOYEDUNDEPLOYED);
    }


    /**
     * Sets <Code>value</code> as the attribute value for DeployedUndeployed.
     * @param value value to sets the DeployedUndeployed
     */
    public void setDeployedUndeployed(String value) {
        setAttributeInternal(DEPLOYEDUNDEPLOYED, value);
    }

    /**
     * Gets Entity object attribute value for the attribute Total.
     * @return the Total
     */
    public Number getTotal() {
        return (Number)getAttributeInternal(TOTAL);
    }


    /**
     * Sets <Code>value</code> as the attribute value for Total.
     * @param value value to sets the Total
     */
    public void setTotal(Number value) {
        setAttributeInternal(TOTAL, value);
    }

    /**
     * Gets the attribute value for allSeriesSubscriptionSunBurstViewObj, using the alias name
     * allSeriesSubscriptionSunBurstViewObj.
     * @return the allSeriesSubscriptionSunBurstViewObj
     */
    public Row getallSeriesSubscriptionSunBurstViewObj() {
        return (Row)getAttributeInternal(ALLSERIESSUBSCRIPTIONSUNBURSTVIEWOBJ);
    }


    /**
     * Sets <Code>value</code> as the attribute value for allSeriesSubscriptionSunBurstViewObj.
     * @param value value to sets the allSeriesSubscriptionSunBurstViewObj
     */
    public void setallSeriesSubscriptionSunBurstViewObj(Row value) {
        setAttributeInternal(ALLSERIESSUBSCRIPTIONSUNBURSTVIEWOBJ, value);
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
        // Indexes 0 to 4 are served by the enum, and anything else is passed to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Subtracting firstIndex maps the attribute index onto the array slot of the matching
            // constant.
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
        // These are the same bounds as the getter, so reads and writes of an index go the same
        // way.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The constant order is the attribute index order. Changing it changes every index constant in
     * the row class.
     */
    public enum AttributesEnum {
        SeriesName {
            public Object get(allSeriesDeployedVORowImpl obj) {
                return obj.getSeriesName();
            }

            public void put(allSeriesDeployedVORowImpl obj, Object value) {
                obj.setSeriesName((String)value);
            }
        }
        ,
        SubscribedTargets {
            public Object get(allSeriesDeployedVORowImpl obj) {
                return obj.getSubscribedTargets();
            }

            public void put(allSeriesDeployedVORowImpl obj, Object value) {
                obj.setSubscribedTargets((Number)value);
            }
        }
        ,
        DeployedUndeployed {
            public Object get(allSeriesDeployedVORowImpl obj) {
                return obj.getDeployedUndeployed();
            }

            public void put(allSeriesDeployedVORowImpl obj, Object value) {
                obj.setDeployedUndeployed((String)value);
            }
        }
        ,
        Total {
            public Object get(allSeriesDeployedVORowImpl obj) {
                return obj.getTotal();
            }

            public void put(allSeriesDeployedVORowImpl obj, Object value) {
                obj.setTotal((Number)value);
            }
        }
        ,
        allSeriesSubscriptionSunBurstViewObj {
            public Object get(allSeriesDeployedVORowImpl obj) {
                return obj.getallSeriesSubscriptionSunBurstViewObj();
            }

            public void put(allSeriesDeployedVORowImpl obj, Object value) {
                // This writes through setAttributeInternal with the constant's own index rather
                // than the typed setter, so the Row cast is skipped.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * The values array is cached lazily to avoid the copy made by each values() call. The
         * unsynchronized check can only build an equal array twice.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(allSeriesDeployedVORowImpl object);

        public abstract void put(allSeriesDeployedVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // count is one past the last index. Five constants with firstIndex 0 give 5.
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
