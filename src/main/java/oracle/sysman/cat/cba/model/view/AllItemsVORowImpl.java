package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;

// ---------------------------------------------------------------------
// ---    Generated accessors call the following methods as retrieve variables and set
// ---    variables. Use them to maintain additional logic.
// ---        protected Object getAttributeInternal(int index)
// ---        protected void setAttributeInternal(int index, Object value)
// ---------------------------------------------------------------------
public class AllItemsVORowImpl extends EMViewRowImpl
{
    /**
     * Each constant's position is its attribute index, so the constants must stay in the order of
     * the view's attribute list. Inserting or moving one shifts every index after it.
     */
    public enum AttributesEnum
    {
        ItemId
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getItemId(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setItemId((BigDecimal)value); }
        }
        ,
        ItemDisplayName
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getItemDisplayName(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setItemDisplayName((String)value); }
        }
        ,
        DisplayNameNlsid
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getDisplayNameNlsid(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setDisplayNameNlsid((String)value); }
        }
        ,
        Unit
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getUnit(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setUnit((String)value); }
        }
        ,
        UnitNlsid
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getUnitNlsid(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setUnitNlsid((String)value); }
        }
        ,
        TargetType
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getTargetType(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        }
        ,
        IsShared
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getIsShared(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setIsShared((Integer)value); }
        }
        ,
        SharedType
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getSharedType(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setSharedType((String)value); }
        }
        ,
        ItemType
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getItemType(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setItemType((String)value); }
        }
        ,
        ItemName
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getItemName(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setItemName((String)value); }
        }
        ,
        DisplayNameNls
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getDisplayNameNls(); }
            public void put(AllItemsVORowImpl obj, Object value) { obj.setDisplayNameNls((String)value); }
        }
        ,
        /**
         * This is a view accessor with no generated setter, so put stores the value directly by
         * index.
         */
        AllItemsVO1
        {
            public Object get(AllItemsVORowImpl obj) { return obj.getAllItemsVO1(); }
            // A null passes the cast in the other put methods, but a value of the wrong type there
            // throws ClassCastException; this one takes any value.
            public void put(AllItemsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ;
        /**
         * This caches values(), because each values() call returns a fresh copy of the array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(AllItemsVORowImpl object);
        public abstract void put(AllItemsVORowImpl object, Object value);

        /**
         * The index is firstIndex plus the ordinal. For example, ItemName has ordinal 9, so with
         * firstIndex 0 its index is 9.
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
         * This is one past the last index this class handles. With 12 constants and firstIndex 0
         * it returns 12, so indices 0 to 11 are routed here.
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
     * These constants are fixed once the class loads, from the enum order. getAttributeInternal
     * and setAttributeInternal rely on them matching the view definition.
     */
    public static final int ITEMID = AttributesEnum.ItemId.index();
    public static final int ITEMDISPLAYNAME = AttributesEnum.ItemDisplayName.index();
    public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();
    public static final int UNIT = AttributesEnum.Unit.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int ISSHARED = AttributesEnum.IsShared.index();
    public static final int SHAREDTYPE = AttributesEnum.SharedType.index();
    public static final int ITEMTYPE = AttributesEnum.ItemType.index();
    public static final int ITEMNAME = AttributesEnum.ItemName.index();
    public static final int DISPLAYNAMENLS = AttributesEnum.DisplayNameNls.index();
    public static final int ALLITEMSVO1 = AttributesEnum.AllItemsVO1.index();
    public static final int UNITNLSID = AttributesEnum.UnitNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public AllItemsVORowImpl()
    {
    }

    /**
     * Gets the attribute value for ItemId, using the alias name ItemId.
     */
    public BigDecimal getItemId()
    {
        return (BigDecimal)getAttributeInternal(ITEMID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ItemId.
     */
    public void setItemId(BigDecimal value)
    {
        setAttributeInternal(ITEMID, value);
    }

    /**
     * Gets the attribute value for ItemDisplayName, using the alias name ItemDisplayName.
     */
    public String getItemDisplayName()
    {
        return (String)getAttributeInternal(ITEMDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ItemDisplayName.
     */
    public void setItemDisplayName(String value)
    {
        setAttributeInternal(ITEMDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for DisplayNameNlsid, using the alias name DisplayNameNlsid.
     */
    public String getDisplayNameNlsid()
    {
        return (String)getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayNameNlsid.
     */
    public void setDisplayNameNlsid(String value)
    {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**
     * Gets the display label for Unit, resolved from UnitNlsid and the target type.
     */
    public String getUnit()
    {
        // This returns a resolved label rather than the stored UNIT value, so it may differ from
        // what setUnit stored. The raw UNIT and UNITNLSID values are read directly so they bypass
        // this getter.
        return CbaUiModelUtil.getEntityDisplayLabel(getTargetType(), (String) getAttributeInternal(UNITNLSID), (String)getAttributeInternal(UNIT));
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
     * Gets the attribute value for TargetType, using the alias name TargetType.
     */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType.
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for IsShared, using the alias name IsShared.
     */
    public Integer getIsShared()
    {
        return (Integer)getAttributeInternal(ISSHARED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsShared.
     */
    public void setIsShared(Integer value)
    {
        setAttributeInternal(ISSHARED, value);
    }

    /**
     * Gets the attribute value for SharedType, using the alias name SharedType.
     */
    public String getSharedType()
    {
        return (String)getAttributeInternal(SHAREDTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for SharedType.
     */
    public void setSharedType(String value)
    {
        setAttributeInternal(SHAREDTYPE, value);
    }

    /**
     * Gets the attribute value for ItemType, using the alias name ItemType.
     */
    public String getItemType()
    {
        return (String)getAttributeInternal(ITEMTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ItemType.
     */
    public void setItemType(String value)
    {
        setAttributeInternal(ITEMTYPE, value);
    }

    /**
     * Gets the attribute value for ItemName, using the alias name ItemName.
     */
    public String getItemName()
    {
        return (String)getAttributeInternal(ITEMNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ItemName.
     */
    public void setItemName(String value)
    {
        setAttributeInternal(ITEMNAME, value);
    }

    /**
     * Gets the display label for the item, resolved from DisplayNameNlsid and the target type.
     */
    public String getDisplayNameNls()
    {
        // The stored DISPLAYNAMENLS value is never read here. The result is always computed from
        // TargetType, DisplayNameNlsid and ItemDisplayName.
        return CbaUiModelUtil.getEntityDisplayLabel(getTargetType(), getDisplayNameNlsid(), getItemDisplayName());
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayNameNls.
     */
    public void setDisplayNameNls(String value)
    {
        // The value stored here is not returned by getDisplayNameNls.
        setAttributeInternal(DISPLAYNAMENLS, value);
    }

    /**
     * Gets the view accessor <code>RowSet</code> AllItemsVO1.
     */
    public RowSet getAllItemsVO1()
    {
        return (RowSet)getAttributeInternal(ALLITEMSVO1);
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
