package oracle.sysman.cat.cba.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;

/**
 * Row class for a report item. Attribute indexes follow the order of AttributesEnum from ItemId at
 * 0 to ParentTargetType at 8.
 */
public class ReportItemsVORowImpl extends EMViewRowImpl {

    public enum AttributesEnum {
        ItemId {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getItemId();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                // ItemId uses the framework Number domain type rather than BigDecimal, so a value
                // of any other type fails this cast.
                obj.setItemId((oracle.jbo.domain.Number)value);
            }
        }
        , ItemDisplayName {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getItemDisplayName();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setItemDisplayName((String)value);
            }
        }
        , AggregationType {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getAggregationType();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setAggregationType((String)value);
            }
        }
        , Unit {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getUnit();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setUnit((String)value);
            }
        }
        , UnitNlsid {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getUnitNlsid();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setUnitNlsid((String)value);
            }
        }
        , TargetType {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        , DisplayNameNlsid {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getDisplayNameNlsid();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setDisplayNameNlsid((String)value);
            }
        }
        , ItemType {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getItemType();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setItemType((String)value);
            }
        }
        , ParentTargetType {
            public Object get(ReportItemsVORowImpl obj) {
                return obj.getParentTargetType();
            }

            public void put(ReportItemsVORowImpl obj, Object value) {
                obj.setParentTargetType((String)value);
            }
        }
        /**
         * The list of constants ends here. Each new attribute needs a constant in this list, at
         * the position that matches its attribute definition.
         */
        ;

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ReportItemsVORowImpl object);

        public abstract void put(ReportItemsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Offset 0 plus nine constants gives 9, the exclusive upper bound for dispatch.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // The array is cached lazily without locking, which at worst builds an identical array
            // twice.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Index constants follow the enum order: ITEMID is 0, UNIT is 3 and PARENTTARGETTYPE is 8.
     */
    public static final int ITEMID = AttributesEnum.ItemId.index();
    public static final int ITEMDISPLAYNAME = AttributesEnum.ItemDisplayName.index();
    public static final int AGGREGATIONTYPE = AttributesEnum.AggregationType.index();
    public static final int UNIT = AttributesEnum.Unit.index();
    public static final int UNITNLSID = AttributesEnum.UnitNlsid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();
    public static final int ITEMTYPE = AttributesEnum.ItemType.index();
    public static final int PARENTTARGETTYPE = AttributesEnum.ParentTargetType.index();

    /**This is the default constructor.
     */
    public ReportItemsVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute ItemId.
     @return the ItemId
     */
    public oracle.jbo.domain.Number getItemId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ITEMID);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ItemId.
     @param value value to set the  ItemId
     */
    public void setItemId(oracle.jbo.domain.Number value) {
        setAttributeInternal(ITEMID, value);
    }

    /**Gets the attribute value for the calculated attribute ItemDisplayName.
     @return the ItemDisplayName
     */
    public String getItemDisplayName() {
        // The stored raw name is passed in next to the target type and the NLS id, so the label
        // helper can use any of the three.
        String targetType = getTargetType();
        getParentTargetType();
        String retVal = CbaUiModelUtil.getEntityDisplayLabel(targetType, getDisplayNameNlsid(),
                                                             (String)this.getAttributeInternal(ITEMDISPLAYNAME));
        // When the item has a target type, the type's display name is put in front, for example
        // "TypeName - Label". With no type the label is returned alone.
        if (targetType != null) {
            retVal = CBAUtil.getTargetTypeDisplayName(targetType) + " - " + retVal;
        }
        return retVal;
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ItemDisplayName.
     @param value value to set the  ItemDisplayName
     */
    public void setItemDisplayName(String value) {
        setAttributeInternal(ITEMDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute AggregationType.
     @return the AggregationType
     */
    public String getAggregationType() {
        return (String)getAttributeInternal(AGGREGATIONTYPE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute AggregationType.
     @param value value to set the  AggregationType
     */
    public void setAggregationType(String value) {
        setAttributeInternal(AGGREGATIONTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute Unit.
     @return the Unit
     */
    public String getUnit() {
        // Unit is returned as a display label built from the stored unit, its NLS id and the
        // target type, not as the raw stored value.
        return CbaUiModelUtil.getEntityDisplayLabel(this.getTargetType(), (String)this.getAttributeInternal(UNITNLSID),
                                                    (String)this.getAttributeInternal(UNIT));
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute Unit.
     @param value value to set the  Unit
     */
    public void setUnit(String value) {
        setAttributeInternal(UNIT, value);
    }

    /**Gets the attribute value for the calculated attribute UnitNlsid.
     @return the UnitNlsid
     */
    public String getUnitNlsid() {
        return (String)getAttributeInternal(UNITNLSID);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute UnitNlsid.
     @param value value to set the  UnitNlsid
     */
    public void setUnitNlsid(String value) {
        setAttributeInternal(UNITNLSID, value);
    }

    /**Gets the attribute value for the calculated attribute TargetType.
     @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute TargetType.
     @param value value to set the  TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute DisplayNameNlsid.
     @return the DisplayNameNlsid
     */
    public String getDisplayNameNlsid() {
        return (String)getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute DisplayNameNlsid.
     @param value value to set the  DisplayNameNlsid
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**Gets the attribute value for the calculated attribute ItemType.
     @return the ItemType
     */
    public String getItemType() {
        return (String)getAttributeInternal(ITEMTYPE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ItemType.
     @param value value to set the  ItemType
     */
    public void setItemType(String value) {
        setAttributeInternal(ITEMTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute ParentTargetType.
     @return the ParentTargetType
     */
    public String getParentTargetType() {
        return (String)getAttributeInternal(PARENTTARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ParentTargetType.
     @param value value to set the  ParentTargetType
     */
    public void setParentTargetType(String value) {
        setAttributeInternal(PARENTTARGETTYPE, value);
    }

    /**@param index index of the attribute to get
     @return the attribute value
     @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Reads inside the enum range use the typed getters, so ItemDisplayName and Unit come back
        // as labels even for index-based reads.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

        }

        return super.getAttrInvokeAccessor(index, attrDef);

    }

    /**@param index index of the attribute to set
     @param value value to set the attribute to
     @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Writes inside the range use the typed setters, which store the raw value. Reading it
            // back through the getter may return a label instead.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

            return;
        }

        // Indexes outside the range are passed to the framework's default handling.
        super.setAttrInvokeAccessor(index, value, attrDef);

    }
}
