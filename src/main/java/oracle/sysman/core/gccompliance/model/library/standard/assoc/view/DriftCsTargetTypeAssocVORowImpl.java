/*
 * Represents one view row with eight attributes: two Number thresholds, a Number status and five
 * Raw GUIDs. The row's entity at position 0 is exposed as EmCsTargetAssocEOImpl. Each typed getter
 * and setter reads or writes its attribute by index through getAttributeInternal and
 * setAttributeInternal. Those int index constants are computed from the nested enum's declaration
 * order. When the framework reaches an attribute by index, getAttrInvokeAccessor and
 * setAttrInvokeAccessor map the index back to an enum constant, whose get or put calls the same
 * typed accessor. Reordering or inserting enum constants shifts every index constant with it.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DriftCsTargetTypeAssocVORowImpl extends EMViewRowImpl

{
    /**
     * One constant per attribute, in index order; each constant's get and put bridge generic
     * index-based access to the typed accessor of the same name.
     */
    public enum AttributesEnum {
        /**
         * put casts the incoming Object to oracle.jbo.domain.Number, so a non-null value of any
         * other type fails with ClassCastException before the setter runs.
         */
        WarnThreshold 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getWarnThreshold();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setWarnThreshold((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * Position in this list, not the name, decides the index, so RootCsGuid is index 1; the
         * five GUID constants all cast to Raw in put.
         */
        RootCsGuid 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getRootCsGuid();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setRootCsGuid((Raw)value);
            }
        }
        ,
        RqsGuid 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getRqsGuid();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setRqsGuid((Raw)value);
            }
        }
        ,
        CsGuid 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getCsGuid();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setCsGuid((Raw)value);
            }
        }
        ,
        RootTargetGuid 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getRootTargetGuid();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setRootTargetGuid((Raw)value);
            }
        }
        ,
        TargetGuid 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        CritThreshold 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getCritThreshold();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setCritThreshold((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Status 
        {
            public Object get(DriftCsTargetTypeAssocVORowImpl obj)
            {
                return obj.getStatus();
            }

            public void put(DriftCsTargetTypeAssocVORowImpl obj, Object value)
            {
                obj.setStatus((oracle.jbo.domain.Number)value);
            }
        }
        ;
        /**
         * Cache for values(), which returns a new array on every call; staticValues fills it once
         * and then reuses it for each dispatch.
         */
        private static AttributesEnum[] vals = null;

        /**
         * Offset added to every ordinal; at 0, indexes equal ordinals, so WarnThreshold is 0 and
         * Status is 7.
         */
        private static final int firstIndex = 0;

        /**
         * Each constant implements both methods; get returns the attribute value from the given
         * row and put stores a value into it.
         */
        public abstract Object get(DriftCsTargetTypeAssocVORowImpl object);
        public abstract void put(DriftCsTargetTypeAssocVORowImpl object, Object value);

        public int index()

        {
            return AttributesEnum.firstIndex() + ordinal();

        }

        public static final int firstIndex()

        {
            return firstIndex;

        }

        /**
         * One past the last valid index: 0 + 8 = 8, so the dispatch methods accept indexes 0
         * through 7.
         */
        public static int count()

        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;

        }

        /**
         * Fills vals on the first call; later calls return that same array.
         */
        public static final AttributesEnum[] staticValues()

        {
            if (vals == null)

            {
                vals = AttributesEnum.values();

            }
            return vals;

        }
    }

    /**
     * These constants are computed at class initialisation from the enum, so they follow whatever
     * order the enum declares.
     */
    public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();

    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

    public static final int RQSGUID = AttributesEnum.RqsGuid.index();

    public static final int CSGUID = AttributesEnum.CsGuid.index();

    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();

    public static final int STATUS = AttributesEnum.Status.index();


    /**
     * This is the default constructor.
     */

    public DriftCsTargetTypeAssocVORowImpl()

    {
    }

    /**
     * Gets EmCsTargetAssoc entity object.
     * @return the EmCsTargetAssoc
     */

    public EmCsTargetAssocEOImpl getEmCsTargetAssoc()

    {
        // Returns the entity at position 0 of this row, cast to the assoc entity type.
        return (EmCsTargetAssocEOImpl)(Object)getEntity(0);

    }

    public oracle.jbo.domain.Number getWarnThreshold()

    {
        // Returns the value stored at the WARNTHRESHOLD index, cast to Number.
        return (oracle.jbo.domain.Number)getAttributeInternal(WARNTHRESHOLD);

    }

    public void setWarnThreshold(oracle.jbo.domain.Number value)

    {
        setAttributeInternal(WARNTHRESHOLD, value);

    }


    public Raw getRootCsGuid()

    {
        return (Raw)getAttributeInternal(ROOTCSGUID);

    }

    public void setRootCsGuid(Raw value)

    {
        setAttributeInternal(ROOTCSGUID, value);

    }


    public Raw getRqsGuid()

    {
        return (Raw)getAttributeInternal(RQSGUID);

    }

    public void setRqsGuid(Raw value)

    {
        setAttributeInternal(RQSGUID, value);

    }


    public Raw getCsGuid()

    {
        return (Raw)getAttributeInternal(CSGUID);

    }

    public void setCsGuid(Raw value)

    {
        setAttributeInternal(CSGUID, value);

    }

    public Raw getRootTargetGuid()

    {
        return (Raw)getAttributeInternal(ROOTTARGETGUID);

    }

    public void setRootTargetGuid(Raw value)

    {
        setAttributeInternal(ROOTTARGETGUID, value);

    }

    public Raw getTargetGuid()

    {
        return (Raw)getAttributeInternal(TARGETGUID);

    }


    public void setTargetGuid(Raw value)

    {
        setAttributeInternal(TARGETGUID, value);

    }

    public oracle.jbo.domain.Number getCritThreshold()

    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CRITTHRESHOLD);

    }

    public void setCritThreshold(oracle.jbo.domain.Number value)

    {
        setAttributeInternal(CRITTHRESHOLD, value);

    }


    public oracle.jbo.domain.Number getStatus()

    {
        return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);

    }

    public void setStatus(oracle.jbo.domain.Number value)

    {
        setAttributeInternal(STATUS, value);

    }


    /**
     * getAttrInvokeAccessor: dispatches to the matching AttributesEnum getter.
     */

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
        throws Exception

    {
        // Indexes in the range from firstIndex up to count select an enum constant after
        // subtracting firstIndex. For example, index 6 picks CritThreshold and calls
        // getCritThreshold, while 8 or -1 goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))

        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

        }
        return super.getAttrInvokeAccessor(index, attrDef);

    }

    /**
     * setAttrInvokeAccessor: dispatches to the matching AttributesEnum setter.
     */

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
        throws Exception

    {
        // Uses the same range test as the read path. Index 7 reaches Status.put, which casts to
        // Number and calls setStatus, and out-of-range indexes go to the superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))

        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

        } else

        {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
