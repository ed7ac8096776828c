package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterParamsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterPrefixPropsDefEOImpl;

public class EmMextAdapterParamsVORowImpl extends EMViewRowImpl
{
    /**
     * Each index comes from AttributesEnum.index(), which is firstIndex plus the ordinal. With
     * firstIndex 0, ADAPTERNAME is 0, NUMLINES is 10 and DEFPROPERTYVALUE is 26. These constants
     * follow the enum order, not the order of the accessor methods below.
     */
    public static final int ADAPTERNAME = AttributesEnum.AdapterName.index();
    public static final int ADAPTERTYPE = AttributesEnum.AdapterType.index();
    public static final int ADVANCED = AttributesEnum.Advanced.index();
    public static final int ALLOWMULTIPLE = AttributesEnum.AllowMultiple.index();
    public static final int CUSTOMVALUEALLOWED = AttributesEnum.CustomValueAllowed.index();
    public static final int DEFAULTINDEX = AttributesEnum.DefaultIndex.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int FIELDORDER = AttributesEnum.FieldOrder.index();
    public static final int LISTOFVALUES = AttributesEnum.ListOfValues.index();
    /**
     * NUMLINES sits between LISTOFVALUES and MULTIPLESELECT because NumLines holds that position
     * in the enum. Its accessors appear last in the class, but that placement has no effect on the
     * index.
     */
    public static final int NUMLINES = AttributesEnum.NumLines.index();
    public static final int MULTIPLESELECT = AttributesEnum.MultipleSelect.index();
    public static final int NAMEEDITABLE = AttributesEnum.NameEditable.index();
    public static final int OPTIONAL = AttributesEnum.Optional.index();
    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
    public static final int PROPERTYTYPE = AttributesEnum.PropertyType.index();
    public static final int VALUETYPE = AttributesEnum.ValueType.index();
    public static final int DEFTARGETTYPE = AttributesEnum.DefTargetType.index();
    public static final int DEFTARGETTYPEMINVER = AttributesEnum.DefTargetTypeMinVer.index();
    public static final int DEFADAPTERTYPE = AttributesEnum.DefAdapterType.index();
    public static final int DEFADAPTERNAME = AttributesEnum.DefAdapterName.index();
    public static final int DEFPROPERTYNAME = AttributesEnum.DefPropertyName.index();
    public static final int DEFPROPERTYSCOPE = AttributesEnum.DefPropertyScope.index();
    public static final int DEFPROPERTYASSOC = AttributesEnum.DefPropertyAssoc.index();
    public static final int HIDDEN = AttributesEnum.Hidden.index();
    public static final int DEFAULTVALUE = AttributesEnum.DefaultValue.index();
    public static final int DEFPROPERTYVALUE = AttributesEnum.DefPropertyValue.index();

    /**This is the default constructor
     */
    public EmMextAdapterParamsVORowImpl()
    {
    }

    public EmMextAdapterParamsEOImpl getEmMextAdapterParams()
    {
        // Entity usages are fetched by position: 0 is the adapter params entity, 1 is the props
        // definition and 2 is the prefix props definition. These positions must follow the entity
        // usage order of the view definition. If they do not, the cast fails or returns the wrong
        // entity.
        return (EmMextAdapterParamsEOImpl) getEntity(0);
    }

    public EMEntityImpl getEmMextAdapterPropsDef()
    {
        // This is typed only as the base EMEntityImpl, so callers get no entity-specific accessors
        // from this method.
        return (EMEntityImpl) getEntity(1);
    }

    public EmMextAdapterPrefixPropsDefEOImpl getEmMextAdapterPrefixPropsDefE1()
    {
        return (EmMextAdapterPrefixPropsDefEOImpl) getEntity(2);
    }

    /**Gets the attribute value for the attribute AdapterName
     */
    public String getAdapterName()
    {
        return (String) getAttributeInternal(ADAPTERNAME);
    }

    /**Sets <code>value</code> as the attribute value for the attribute AdapterName
     */
    public void setAdapterName(String value)
    {
        setAttributeInternal(ADAPTERNAME, value);
    }

    /**Gets the attribute value for the attribute AdapterType
     */
    public Number getAdapterType()
    {
        return (Number) getAttributeInternal(ADAPTERTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute AdapterType
     */
    public void setAdapterType(Number value)
    {
        setAttributeInternal(ADAPTERTYPE, value);
    }

    /**Gets the attribute value for the attribute Advanced
     */
    public Number getAdvanced()
    {
        return (Number) getAttributeInternal(ADVANCED);
    }

    /**Sets <code>value</code> as the attribute value for the attribute Advanced
     */
    public void setAdvanced(Number value)
    {
        setAttributeInternal(ADVANCED, value);
    }

    /**Gets the attribute value for the attribute AllowMultiple
     */
    public Number getAllowMultiple()
    {
        return (Number) getAttributeInternal(ALLOWMULTIPLE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute AllowMultiple
     */
    public void setAllowMultiple(Number value)
    {
        setAttributeInternal(ALLOWMULTIPLE, value);
    }

    /**Gets the attribute value for the attribute CustomValueAllowed
     */
    public Number getCustomValueAllowed()
    {
        return (Number) getAttributeInternal(CUSTOMVALUEALLOWED);
    }

    /**Sets <code>value</code> as the attribute value for the attribute CustomValueAllowed
     */
    public void setCustomValueAllowed(Number value)
    {
        setAttributeInternal(CUSTOMVALUEALLOWED, value);
    }

    /**Gets the attribute value for the attribute DefaultIndex
     */
    public Number getDefaultIndex()
    {
        return (Number) getAttributeInternal(DEFAULTINDEX);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefaultIndex
     */
    public void setDefaultIndex(Number value)
    {
        setAttributeInternal(DEFAULTINDEX, value);
    }

    /**Gets the attribute value for the attribute Description
     */
    public String getDescription()
    {
        return (String) getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as the attribute value for the attribute Description
     */
    public void setDescription(String value)
    {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for the attribute DescriptionNlsid
     */
    public String getDescriptionNlsid()
    {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DescriptionNlsid
     */
    public void setDescriptionNlsid(String value)
    {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**Gets the attribute value for the attribute FieldOrder
     */
    public Number getFieldOrder()
    {
        return (Number) getAttributeInternal(FIELDORDER);
    }

    /**Sets <code>value</code> as the attribute value for the attribute FieldOrder
     */
    public void setFieldOrder(Number value)
    {
        setAttributeInternal(FIELDORDER, value);
    }

    /**Gets the attribute value for the attribute ListOfValues
     */
    public Number getListOfValues()
    {
        return (Number) getAttributeInternal(LISTOFVALUES);
    }

    /**Sets <code>value</code> as the attribute value for the attribute ListOfValues
     */
    public void setListOfValues(Number value)
    {
        setAttributeInternal(LISTOFVALUES, value);
    }

    /**Gets the attribute value for the attribute MultipleSelect
     */
    public Number getMultipleSelect()
    {
        return (Number) getAttributeInternal(MULTIPLESELECT);
    }

    /**Sets <code>value</code> as the attribute value for the attribute MultipleSelect
     */
    public void setMultipleSelect(Number value)
    {
        setAttributeInternal(MULTIPLESELECT, value);
    }

    /**Gets the attribute value for the attribute NameEditable
     */
    public Number getNameEditable()
    {
        return (Number) getAttributeInternal(NAMEEDITABLE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute NameEditable
     */
    public void setNameEditable(Number value)
    {
        setAttributeInternal(NAMEEDITABLE, value);
    }

    /**Gets the attribute value for the attribute Optional
     */
    public Number getOptional()
    {
        return (Number) getAttributeInternal(OPTIONAL);
    }

    /**Sets <code>value</code> as the attribute value for the attribute Optional
     */
    public void setOptional(Number value)
    {
        setAttributeInternal(OPTIONAL, value);
    }

    /**Gets the attribute value for the attribute PropertyName
     */
    public String getPropertyName()
    {
        return (String) getAttributeInternal(PROPERTYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the attribute PropertyName
     */
    public void setPropertyName(String value)
    {
        setAttributeInternal(PROPERTYNAME, value);
    }

    /**Gets the attribute value for the attribute PropertyType
     */
    public Number getPropertyType()
    {
        return (Number) getAttributeInternal(PROPERTYTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute PropertyType
     */
    public void setPropertyType(Number value)
    {
        setAttributeInternal(PROPERTYTYPE, value);
    }

    /**Gets the attribute value for the attribute ValueType
     */
    public Number getValueType()
    {
        return (Number) getAttributeInternal(VALUETYPE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute ValueType
     */
    public void setValueType(Number value)
    {
        setAttributeInternal(VALUETYPE, value);
    }

    /**Gets the attribute value for the attribute DefTargetType
     */
    public String getDefTargetType()
    {
        return (String) getAttributeInternal(DEFTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefTargetType
     */
    public void setDefTargetType(String value)
    {
        setAttributeInternal(DEFTARGETTYPE, value);
    }

    /**Gets the attribute value for the attribute DefTargetTypeMinVer
     */
    public String getDefTargetTypeMinVer()
    {
        return (String) getAttributeInternal(DEFTARGETTYPEMINVER);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefTargetTypeMinVer
     */
    public void setDefTargetTypeMinVer(String value)
    {
        setAttributeInternal(DEFTARGETTYPEMINVER, value);
    }

    /**Gets the attribute value for the attribute DefAdapterType
     */
    public Number getDefAdapterType()
    {
        return (Number) getAttributeInternal(DEFADAPTERTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefAdapterType
     */
    public void setDefAdapterType(Number value)
    {
        setAttributeInternal(DEFADAPTERTYPE, value);
    }

    /**Gets the attribute value for the attribute DefAdapterName
     */
    public String getDefAdapterName()
    {
        return (String) getAttributeInternal(DEFADAPTERNAME);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefAdapterName
     */
    public void setDefAdapterName(String value)
    {
        setAttributeInternal(DEFADAPTERNAME, value);
    }

    /**Gets the attribute value for the attribute DefPropertyName
     */
    public String getDefPropertyName()
    {
        return (String) getAttributeInternal(DEFPROPERTYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefPropertyName
     */
    public void setDefPropertyName(String value)
    {
        setAttributeInternal(DEFPROPERTYNAME, value);
    }

    /**Gets the attribute value for the attribute DefPropertyScope
     */
    public Number getDefPropertyScope()
    {
        return (Number) getAttributeInternal(DEFPROPERTYSCOPE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefPropertyScope
     */
    public void setDefPropertyScope(Number value)
    {
        setAttributeInternal(DEFPROPERTYSCOPE, value);
    }

    /**Gets the attribute value for the attribute DefPropertyAssoc
     */
    public String getDefPropertyAssoc()
    {
        return (String) getAttributeInternal(DEFPROPERTYASSOC);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefPropertyAssoc
     */
    public void setDefPropertyAssoc(String value)
    {
        setAttributeInternal(DEFPROPERTYASSOC, value);
    }

    /**Gets the attribute value for the attribute Hidden
     */
    public Number getHidden()
    {
        return (Number) getAttributeInternal(HIDDEN);
    }

    /**Sets <code>value</code> as the attribute value for the attribute Hidden
     */
    public void setHidden(Number value)
    {
        setAttributeInternal(HIDDEN, value);
    }

    /**Gets the attribute value for the attribute DefaultValue
     */
    public String getDefaultValue()
    {
        return (String) getAttributeInternal(DEFAULTVALUE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefaultValue
     */
    public void setDefaultValue(String value)
    {
        setAttributeInternal(DEFAULTVALUE, value);
    }

    /**Gets the attribute value for the attribute DefPropertyValue
     */
    public String getDefPropertyValue()
    {
        return (String) getAttributeInternal(DEFPROPERTYVALUE);
    }

    /**Sets <code>value</code> as the attribute value for the attribute DefPropertyValue
     */
    public void setDefPropertyValue(String value)
    {
        setAttributeInternal(DEFPROPERTYVALUE, value);
    }

    /**Gets the attribute value for the attribute NumLines
     */
    public Number getNumLines()
    {
        return (Number) getAttributeInternal(NUMLINES);
    }

    /**Sets <code>value</code> as the attribute value for the attribute NumLines
     */
    public void setNumLines(Number value)
    {
        setAttributeInternal(NUMLINES, value);
    }

    /**getAttrInvokeAccessor: dispatches to the typed getter for attributes in AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indices inside the enum's range, from firstIndex up to but not including firstIndex
        // plus the number of constants, use the enum dispatch. Any other index goes to the
        // superclass. With the current 27 constants, indices 0 through 26 are handled here.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the row index back into an array position. With
            // firstIndex 0, index 10 selects NumLines.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches to the typed setter for attributes in AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // This uses the same range check as the getter, so reads and writes always resolve an
        // index to the same attribute.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The constant's put casts the value to the attribute's declared type. A value of the
            // wrong type fails with a ClassCastException before any attribute is changed. A null
            // value passes the cast and is stored as null.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling an attribute that has already been
            // set.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Maps each attribute of this row to its typed getter and setter. The row's index for an
     * attribute is firstIndex plus the constant's ordinal, so the declaration order here must
     * match the attribute order of the view definition. Reordering, inserting or removing a
     * constant shifts every later index and makes the generic accessors read or write the wrong
     * attribute.
     */
    public static enum AttributesEnum
    {
        AdapterName {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getAdapterName();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                // A String attribute, so put casts to String. The getter and setter types must
                // stay in step with the attribute's type in the view definition.
                obj.setAdapterName((String) value);
            }
        }
        ,
        AdapterType {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getAdapterType();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                // A Number attribute from the oracle.jbo.domain package, not java.lang.Number, so
                // put casts to that domain type. Passing a java.lang.Integer would fail the cast.
                obj.setAdapterType((Number) value);
            }
        }
        ,
        Advanced {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getAdvanced();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setAdvanced((Number) value);
            }
        }
        ,
        AllowMultiple {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getAllowMultiple();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setAllowMultiple((Number) value);
            }
        }
        ,
        CustomValueAllowed {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getCustomValueAllowed();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setCustomValueAllowed((Number) value);
            }
        }
        ,
        DefaultIndex {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefaultIndex();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefaultIndex((Number) value);
            }
        }
        ,
        Description {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDescription();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDescription((String) value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDescriptionNlsid();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDescriptionNlsid((String) value);
            }
        }
        ,
        FieldOrder {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getFieldOrder();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setFieldOrder((Number) value);
            }
        }
        ,
        ListOfValues {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getListOfValues();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setListOfValues((Number) value);
            }
        }
        ,
        /**
         * NumLines is declared between ListOfValues and MultipleSelect, which gives it ordinal 10.
         * Moving it would change the NUMLINES constant and every index after it.
         */
        NumLines {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getNumLines();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setNumLines((Number) value);
            }
        }
        ,
        MultipleSelect {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getMultipleSelect();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setMultipleSelect((Number) value);
            }
        }
        ,
        NameEditable {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getNameEditable();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setNameEditable((Number) value);
            }
        }
        ,
        Optional {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getOptional();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setOptional((Number) value);
            }
        }
        ,
        PropertyName {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getPropertyName();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setPropertyName((String) value);
            }
        }
        ,
        PropertyType {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getPropertyType();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setPropertyType((Number) value);
            }
        }
        ,
        ValueType {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getValueType();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setValueType((Number) value);
            }
        }
        ,
        DefTargetType {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefTargetType();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefTargetType((String) value);
            }
        }
        ,
        DefTargetTypeMinVer {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefTargetTypeMinVer();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefTargetTypeMinVer((String) value);
            }
        }
        ,
        DefAdapterType {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefAdapterType();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefAdapterType((Number) value);
            }
        }
        ,
        DefAdapterName {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefAdapterName();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefAdapterName((String) value);
            }
        }
        ,
        DefPropertyName {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefPropertyName();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefPropertyName((String) value);
            }
        }
        ,
        DefPropertyScope {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefPropertyScope();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefPropertyScope((Number) value);
            }
        }
        ,
        DefPropertyAssoc {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefPropertyAssoc();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefPropertyAssoc((String) value);
            }
        }
        ,
        Hidden {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getHidden();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setHidden((Number) value);
            }
        }
        ,
        DefaultValue {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefaultValue();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefaultValue((String) value);
            }
        }
        ,
        DefPropertyValue {
            public Object get(EmMextAdapterParamsVORowImpl obj)
            {
                return obj.getDefPropertyValue();
            }

            public void put(EmMextAdapterParamsVORowImpl obj, Object value)
            {
                obj.setDefPropertyValue((String) value);
            }
        }
        /**
         * The semicolon ends the constant list. Any new attribute must be added above it, at the
         * position that matches the view definition.
         */
        ;
        /**
         * This caches the array from values(), which otherwise builds a new copy on every call.
         * The cache is filled lazily and without locking. Two threads may each fill it, but both
         * store arrays with the same contents, so lookups still agree.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means the enum's indices begin at the first attribute of the row. count() and
         * index() both add this offset, so changing it moves every index by the same amount.
         */
        private static int firstIndex = 0;

        /**
         * Reads the attribute through the row's typed getter. An unset attribute comes back as
         * null.
         */
        public abstract Object get(EmMextAdapterParamsVORowImpl object);

        /**
         * Writes the attribute through the row's typed setter, casting the value to that
         * attribute's type first.
         */
        public abstract void put(EmMextAdapterParamsVORowImpl object, Object value);

        /**
         * Gives the row-level attribute index for this constant, for example 0 for AdapterName and
         * 26 for DefPropertyValue.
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
         * This is an exclusive upper bound, not a plain count. It is firstIndex plus the number of
         * constants, 0 + 27 = 27 here, which is why the range checks use a strict less-than.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // The null check fills the cache only on the first call. Every later call returns the
            // same array instance.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
