package oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a target-type filter; every attribute is reached by a fixed index, so the enum
 * order below must match the attribute order of the view definition.
 */
public class WLSTargetTypeFilterVORowImpl extends EMViewRowImpl
{
    /**
     * Ordinal order defines attribute indexes: TargetType is 0 and ComponentParentType is 9.
     * Reordering, inserting or removing a constant shifts every later index.
     */
    public enum AttributesEnum
    {
        TargetType
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getTargetType();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setTargetType((String) value);
            }
        }
        ,
        TypeDisplayName
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getTypeDisplayName();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setTypeDisplayName((String) value);
            }
        }
        ,
        TypeDisplayNlsid
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getTypeDisplayNlsid();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setTypeDisplayNlsid((String) value);
            }
        }
        ,
        TypeResourceBundle
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getTypeResourceBundle();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setTypeResourceBundle((String) value);
            }
        }
        ,
        TargetTypeGuid
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getTargetTypeGuid();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setTargetTypeGuid((Raw) value);
            }
        }
        ,
        MaxTypeMetaVer
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getMaxTypeMetaVer();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setMaxTypeMetaVer((String) value);
            }
        }
        ,
        MeClass
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getMeClass();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setMeClass((String) value);
            }
        }
        ,
        MonitoredBy
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getMonitoredBy();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setMonitoredBy((oracle.jbo.domain.Number) value);
            }
        }
        ,
        ParentTargetType
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getParentTargetType();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setParentTargetType((String) value);
            }
        }
        ,
        ComponentParentType
        {
            public Object get(WLSTargetTypeFilterVORowImpl obj)
            {
                return obj.getComponentParentType();
            }

            public void put(WLSTargetTypeFilterVORowImpl obj, Object value)
            {
                obj.setComponentParentType((String) value);
            }
        }
        /**
         * Constants end here; the static fields below are initialised only after all constants
         * exist.
         */
        ;
        /**
         * Cached copy of values(), filled lazily on first use; values() would clone the array on
         * every call.
         */
        private static AttributesEnum[] vals = null;
        ;
        /**
         * Offset added to each ordinal; with 0 the index equals the ordinal and there are no
         * inherited attributes before these.
         */
        private static int firstIndex = 0;
        ;

        public abstract Object get(WLSTargetTypeFilterVORowImpl object);

        public abstract void put(WLSTargetTypeFilterVORowImpl object, Object value);

        /**
         * Index of this attribute in the row, e.g. MonitoredBy has ordinal 7, so with firstIndex 0
         * its index is 7.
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
         * One past the last index handled here: 0 + 10 = 10, so valid indexes are 0 to 9.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Lazy init with no locking; two threads may both call values(), which only builds equal
         * arrays.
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
     * Index constants are taken from the enum so they always match the accessor table; they must
     * not be hard-coded.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
    public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
    public static final int TARGETTYPEGUID = AttributesEnum.TargetTypeGuid.index();
    public static final int MAXTYPEMETAVER = AttributesEnum.MaxTypeMetaVer.index();
    public static final int MECLASS = AttributesEnum.MeClass.index();
    public static final int MONITOREDBY = AttributesEnum.MonitoredBy.index();
    public static final int PARENTTARGETTYPE = AttributesEnum.ParentTargetType.index();
    public static final int COMPONENTPARENTTYPE = AttributesEnum.ComponentParentType.index();

    /**
     * This is the default constructor.
     */
    public WLSTargetTypeFilterVORowImpl()
    {
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TypeDisplayName.
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName()
    {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TypeDisplayName.
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value)
    {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TypeDisplayNlsid.
     * @return the TypeDisplayNlsid
     */
    public String getTypeDisplayNlsid()
    {
        return (String) getAttributeInternal(TYPEDISPLAYNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TypeDisplayNlsid.
     * @param value value to set the TypeDisplayNlsid
     */
    public void setTypeDisplayNlsid(String value)
    {
        setAttributeInternal(TYPEDISPLAYNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TypeResourceBundle.
     * @return the TypeResourceBundle
     */
    public String getTypeResourceBundle()
    {
        return (String) getAttributeInternal(TYPERESOURCEBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TypeResourceBundle.
     * @param value value to set the TypeResourceBundle
     */
    public void setTypeResourceBundle(String value)
    {
        setAttributeInternal(TYPERESOURCEBUNDLE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetTypeGuid.
     * @return the TargetTypeGuid
     */
    public Raw getTargetTypeGuid()
    {
        return (Raw) getAttributeInternal(TARGETTYPEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TargetTypeGuid.
     * @param value value to set the TargetTypeGuid
     */
    public void setTargetTypeGuid(Raw value)
    {
        setAttributeInternal(TARGETTYPEGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MaxTypeMetaVer.
     * @return the MaxTypeMetaVer
     */
    public String getMaxTypeMetaVer()
    {
        return (String) getAttributeInternal(MAXTYPEMETAVER);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute MaxTypeMetaVer.
     * @param value value to set the MaxTypeMetaVer
     */
    public void setMaxTypeMetaVer(String value)
    {
        setAttributeInternal(MAXTYPEMETAVER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MeClass.
     * @return the MeClass
     */
    public String getMeClass()
    {
        return (String) getAttributeInternal(MECLASS);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute MeClass.
     * @param value value to set the MeClass
     */
    public void setMeClass(String value)
    {
        setAttributeInternal(MECLASS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MonitoredBy.
     * @return the MonitoredBy
     */
    public oracle.jbo.domain.Number getMonitoredBy()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(MONITOREDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute MonitoredBy.
     * @param value value to set the MonitoredBy
     */
    public void setMonitoredBy(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(MONITOREDBY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ParentTargetType.
     * @return the ParentTargetType
     */
    public String getParentTargetType()
    {
        return (String) getAttributeInternal(PARENTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ParentTargetType.
     * @param value value to set the ParentTargetType
     */
    public void setParentTargetType(String value)
    {
        setAttributeInternal(PARENTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ComponentParentType.
     * @return the ComponentParentType
     */
    public String getComponentParentType()
    {
        return (String) getAttributeInternal(COMPONENTPARENTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ComponentParentType.
     * @param value value to set the ComponentParentType
     */
    public void setComponentParentType(String value)
    {
        setAttributeInternal(COMPONENTPARENTTYPE, value);
    }

    /**
     * getAttrInvokeAccessor: invokes the typed getter for the attribute at the given index.
     * @param index Index
     * @param attrDef attribute definition
     * @return Object
     * @throws Exception Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
            throws Exception
    {
        // Indexes from firstIndex up to count() - 1 go to the typed getter; anything else falls to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the row index back into the enum ordinal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: invokes the typed setter for the attribute at the given index.
     * @param index Index
     * @param value Object
     * @param attrDef attribute definition
     * @throws Exception Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
            throws Exception
    {
        // Same range check as the getter, so both directions cover the same indexes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // put casts the value to the attribute's type, so a value of the wrong class throws
            // ClassCastException here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return so the superclass setter does not also run for this index.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
