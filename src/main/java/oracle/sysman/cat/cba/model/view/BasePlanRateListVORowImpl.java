package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;

// ---------------------------------------------------------------------
// ---    Generated accessors call the following methods as retrieve variables and set
// ---    variables. Use them to maintain additional logic.
// ---        protected Object getAttributeInternal(int index)
// ---        protected void setAttributeInternal(int index, Object value)
// ---------------------------------------------------------------------
public class BasePlanRateListVORowImpl extends EMViewRowImpl
{
    /**
     * Each constant's position is its attribute index, so the order must match the view's
     * attribute list. Moving a constant renumbers every constant after it.
     */
    public enum AttributesEnum
    {
        UniversalItemId
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getUniversalItemId(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setUniversalItemId((oracle.jbo.domain.Number)value); }
        }
        ,
        ItemIndex
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getItemIndex(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setItemIndex((oracle.jbo.domain.Number)value); }
        }
        ,
        ConditionExpression
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getConditionExpression(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setConditionExpression((String)value); }
        }
        ,
        Rate
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getRate(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setRate((oracle.jbo.domain.Number)value); }
        }
        ,
        ChargeTimeUnit
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getChargeTimeUnit(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setChargeTimeUnit((String)value); }
        }
        ,
        ResourceCategory
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getResourceCategory(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setResourceCategory((BigDecimal)value); }
        }
        ,
        Unit
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getUnit(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setUnit((String)value); }
        }
        ,
        UnitNlsid
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getUnitNlsid(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setUnitNlsid((String)value); }
        }
        ,
        UniversalItemNlsid
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getUniversalItemNlsid(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setUniversalItemNlsid((String)value); }
        }
        ,
        UniversalItemName
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getUniversalItemName(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setUniversalItemName((String)value); }
        }
        ,
        PlanVersionId
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getPlanVersionId(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setPlanVersionId((oracle.jbo.domain.Number)value); }
        }
        ,
        UniversalItemNameNls
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getUniversalItemNameNls(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setUniversalItemNameNls((String)value); }
        }
        ,
        /**
         * This and the next three constants are view accessors with no generated setter, so put
         * stores the value directly by index.
         */
        ResourceCategoryVO1
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getResourceCategoryVO1(); }
            // A null passes the cast in the typed put methods, but a value of the wrong type there
            // throws ClassCastException.
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        CPUArchitecuteVO1
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getCPUArchitecuteVO1(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        BasePlanRateListVO1
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getBasePlanRateListVO1(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        ChargeTimeUnitVO1
        {
            public Object get(BasePlanRateListVORowImpl obj) { return obj.getChargeTimeUnitVO1(); }
            public void put(BasePlanRateListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ;
        /**
         * This caches values(), because each values() call returns a fresh copy of the array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(BasePlanRateListVORowImpl object);
        public abstract void put(BasePlanRateListVORowImpl object, Object value);

        /**
         * The index is firstIndex plus the ordinal. For example, Rate has ordinal 3, so with
         * firstIndex 0 its index is 3.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * This is one past the last index this class handles. With 16 constants and firstIndex 0
         * it returns 16, so indices 0 to 15 are routed here.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * This fills the cache on first use; later calls return the same array.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed once the class loads, from the enum order. The accessors below
     * rely on them matching the view definition.
     */
    public static final int UNIVERSALITEMID = AttributesEnum.UniversalItemId.index();
    public static final int ITEMINDEX = AttributesEnum.ItemIndex.index();
    public static final int CONDITIONEXPRESSION = AttributesEnum.ConditionExpression.index();
    public static final int RATE = AttributesEnum.Rate.index();
    public static final int CHARGETIMEUNIT = AttributesEnum.ChargeTimeUnit.index();
    public static final int RESOURCECATEGORY = AttributesEnum.ResourceCategory.index();
    public static final int UNIT = AttributesEnum.Unit.index();
    public static final int UNITNLSID = AttributesEnum.UnitNlsid.index();
    public static final int UNIVERSALITEMNLSID = AttributesEnum.UniversalItemNlsid.index();
    public static final int UNIVERSALITEMNAME = AttributesEnum.UniversalItemName.index();
    public static final int PLANVERSIONID = AttributesEnum.PlanVersionId.index();
    public static final int UNIVERSALITEMNAMENLS = AttributesEnum.UniversalItemNameNls.index();
    public static final int RESOURCECATEGORYVO1 = AttributesEnum.ResourceCategoryVO1.index();
    public static final int CPUARCHITECUTEVO1 = AttributesEnum.CPUArchitecuteVO1.index();
    public static final int BASEPLANRATELISTVO1 = AttributesEnum.BasePlanRateListVO1.index();
    public static final int CHARGETIMEUNITVO1 = AttributesEnum.ChargeTimeUnitVO1.index();

    /**
     * This is the default constructor (do not remove).
     */
    public BasePlanRateListVORowImpl()
    {
    }

    /**
     * Gets EMEntity object.
     */
    public EMEntityImpl getUniversalItemEO()
    {
        // Entity usage 0 is fetched by position, so its order in the view definition must stay
        // first.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets EMEntity object.
     */
    public EMEntityImpl getUniversalItemDefEO()
    {
        // Entity usage 1 is fetched by position, so its order in the view definition must stay
        // second.
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Gets the attribute value for UniversalItemId, using the alias name UniversalItemId.
     */
    public oracle.jbo.domain.Number getUniversalItemId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(UNIVERSALITEMID);
    }

    /**
     * Sets <code>value</code> as the attribute value for UniversalItemId.
     */
    public void setUniversalItemId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(UNIVERSALITEMID, value);
    }

    /**
     * Gets the attribute value for ItemIndex, using the alias name ItemIndex.
     */
    public oracle.jbo.domain.Number getItemIndex()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ITEMINDEX);
    }

    /**
     * Sets <code>value</code> as the attribute value for ItemIndex.
     */
    public void setItemIndex(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ITEMINDEX, value);
    }

    /**
     * Gets the attribute value for ConditionExpression; for universal item 1 without
     * a condition, the default CPU architecture message is returned.
     */
    public String getConditionExpression()
    {
        // condition is always null, so the check below tests whether no ConditionExpression is
        // stored.
        Object condition = null;
        oracle.jbo.domain.Number uitemId = getUniversalItemId();
        // The default message is returned only when both hold: UniversalItemId equals 1, and the
        // stored expression is null. A null id, any other id, or any stored expression returns the
        // stored value.
        if (( uitemId != null && uitemId.equals(new oracle.jbo.domain.Number(1))) && ( getAttributeInternal(CONDITIONEXPRESSION) == condition ))
        {
            // The message is looked up on every read and is never written back, so the stored
            // attribute stays null.
            return CBAUtil.getMsgString("BP_CPU_ARCH_DEFAULT");
        }
        else
        {
        return (String)getAttributeInternal(CONDITIONEXPRESSION);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for ConditionExpression.
     */
    public void setConditionExpression(String value)
    {
        setAttributeInternal(CONDITIONEXPRESSION, value);
    }

    /**
     * Gets the attribute value for Rate, using the alias name Rate.
     */
    public oracle.jbo.domain.Number getRate()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(RATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Rate.
     */
    public void setRate(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(RATE, value);
    }

    /**
     * Gets the attribute value for ChargeTimeUnit, using the alias name ChargeTimeUnit.
     */
    public String getChargeTimeUnit()
    {
        return (String)getAttributeInternal(CHARGETIMEUNIT);
    }

    /**
     * Sets <code>value</code> as the attribute value for ChargeTimeUnit.
     */
    public void setChargeTimeUnit(String value)
    {
        setAttributeInternal(CHARGETIMEUNIT, value);
    }

    /**
     * Gets the attribute value for ResourceCategory, using the alias name ResourceCategory.
     */
    public BigDecimal getResourceCategory()
    {
        return (BigDecimal)getAttributeInternal(RESOURCECATEGORY);
    }

    /**
     * Sets <code>value</code> as the attribute value for ResourceCategory.
     */
    public void setResourceCategory(BigDecimal value)
    {
        setAttributeInternal(RESOURCECATEGORY, value);
    }

    /**
     * Gets the display name for Unit, resolved from UnitNlsid.
     */
    public String getUnit()
    {
        // This returns a display name built from UNITNLSID and UNIT, so it may differ from what
        // setUnit stored. Unlike some other unit lookups, it does not take the target type into
        // account.
        return SummaryHelper.getItemCommonUnitDisplayName((String) getAttributeInternal(UNITNLSID), (String)getAttributeInternal(UNIT));
    }

    /**
     * Sets <code>value</code> as the attribute value for Unit.
     */
    public void setUnit(String value)
    {
        setAttributeInternal(UNIT, value);
    }

    /**
     * Gets the attribute value for UnitNlsid, using the alias name UnitNlsid.
     */
    public String getUnitNlsid()
    {
        return (String)getAttributeInternal(UNITNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for UnitNlsid.
     */
    public void setUnitNlsid(String value)
    {
        setAttributeInternal(UNITNLSID, value);
    }

    /**
     * Gets the attribute value for UniversalItemNlsid, using the alias name UniversalItemNlsid.
     */
    public String getUniversalItemNlsid()
    {
        return (String)getAttributeInternal(UNIVERSALITEMNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for UniversalItemNlsid.
     */
    public void setUniversalItemNlsid(String value)
    {
        setAttributeInternal(UNIVERSALITEMNLSID, value);
    }

    /**
     * Gets the attribute value for UniversalItemName, using the alias name UniversalItemName.
     */
    public String getUniversalItemName()
    {
        return (String)getAttributeInternal(UNIVERSALITEMNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for UniversalItemName.
     */
    public void setUniversalItemName(String value)
    {
        setAttributeInternal(UNIVERSALITEMNAME, value);
    }

    /**
     * Gets the attribute value for PlanVersionId, using the alias name PlanVersionId.
     */
    public oracle.jbo.domain.Number getPlanVersionId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(PLANVERSIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PlanVersionId.
     */
    public void setPlanVersionId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PLANVERSIONID, value);
    }

    /**
     * Gets the attribute value for UniversalItemNameNls, using the alias name UniversalItemNameNls.
     */
    public String getUniversalItemNameNls()
    {
        return (String)getAttributeInternal(UNIVERSALITEMNAMENLS);
    }

    /**
     * Sets <code>value</code> as the attribute value for UniversalItemNameNls.
     */
    public void setUniversalItemNameNls(String value)
    {
        setAttributeInternal(UNIVERSALITEMNAMENLS, value);
    }

    /**
     * Gets the view accessor <code>RowSet</code> ResourceCategoryVO1.
     */
    public RowSet getResourceCategoryVO1()
    {
        return (RowSet)getAttributeInternal(RESOURCECATEGORYVO1);
    }

    /**
     * Gets the view accessor <code>RowSet</code> CPUArchitecuteVO1.
     */
    public RowSet getCPUArchitecuteVO1()
    {
        return (RowSet)getAttributeInternal(CPUARCHITECUTEVO1);
    }

    /**
     * Gets the view accessor <code>RowSet</code> BasePlanRateListVO1.
     */
    public RowSet getBasePlanRateListVO1()
    {
        return (RowSet)getAttributeInternal(BASEPLANRATELISTVO1);
    }

    /**
     * Gets the view accessor <code>RowSet</code> ChargeTimeUnitVO1.
     */
    public RowSet getChargeTimeUnitVO1()
    {
        return (RowSet)getAttributeInternal(CHARGETIMEUNITVO1);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indices in [firstIndex, count) go to the enum's get; any other index falls through to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The offset is subtracted so the array position matches the ordinal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Indices in [firstIndex, count) go to the enum's put; any other index falls through to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // This returns early so the superclass does not also store the value.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
