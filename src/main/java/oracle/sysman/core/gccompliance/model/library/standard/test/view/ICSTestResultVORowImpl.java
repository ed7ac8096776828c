/*
 * Typed row for a view object whose rows carry five Raw GUIDs, a violation count and three
 * strings. The nested enum gives each attribute an index equal to its ordinal, and the static int
 * constants cache those indices. The typed getters and setters read and write the row's stored
 * values through getAttributeInternal and setAttributeInternal using those constants. When the
 * framework reaches an attribute by index, the two overridden accessor hooks map the index back to
 * an enum constant and call its get or put, which routes to the typed accessor. Because that
 * dispatch goes by ordinal, the enum's constant order must match the index order the row's
 * attributes use.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ICSTestResultVORowImpl extends EMViewRowImpl
{

    //  Maps each attribute index to its typed accessor pair.
    public enum AttributesEnum
    {
        /**
         * Ordinal 0, so ROOTCSGUID is 0; each following constant is one higher, ending with
         * TargetName at 8.
         */
        RootCsGuid
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getRootCsGuid();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                // A null value passes the cast and is stored as null; a value of any other class
                // throws ClassCastException.
                object.setRootCsGuid((Raw) value);
            }
        },
        RqsGuid
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getRqsGuid();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                object.setRqsGuid((Raw) value);
            }
        },
        RootTargetGuid
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getRootTargetGuid();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                object.setRootTargetGuid((Raw) value);
            }
        },
        TargetGuid
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getTargetGuid();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                object.setTargetGuid((Raw) value);
            }
        },
        CsGuid
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getCsGuid();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                object.setCsGuid((Raw) value);
            }
        },
        TotalViolations
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getTotalViolations();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                // The cast targets the ADF Number domain type, not java.lang.Number, so a value of
                // another numeric class is rejected with ClassCastException.
                object.setTotalViolations((oracle.jbo.domain.Number) value);
            }
        },
        CsDname
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getCsDname();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                object.setCsDname((String) value);
            }
        },
        CsIname
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getCsIname();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                object.setCsIname((String) value);
            }
        },
        TargetName
        {
            @Override
            public Object get(ICSTestResultVORowImpl object)
            {
                return object.getTargetName();
            }

            @Override
            public void put(ICSTestResultVORowImpl object, Object value)
            {
                object.setTargetName((String) value);
            }
        };

        /**
         * Lazily filled cache of values(); values() returns a new array on each call, so caching
         * avoids a copy on every indexed access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at 0, attribute indices and enum ordinals coincide.
         */
        private static final int firstIndex = 0;

        /**
         * Each constant implements this by calling the row's typed getter for its attribute.
         */
        public abstract Object get(ICSTestResultVORowImpl object);

        /**
         * Each constant implements this by casting value to its setter's parameter type and
         * calling that setter.
         */
        public abstract void put(ICSTestResultVORowImpl object, Object value);

        public int index()
        {
            // For example, CsGuid has ordinal 4, so its index is 0 + 4 = 4.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // One past the last handled index: 0 + 9 constants = 9, used as the exclusive upper
            // bound in the accessor hooks.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues()
        {
            // The first call stores the array and later calls return that same instance, so
            // callers must not modify it.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once at class initialization from the enum, so these constants shift with any
     * reordering of the enum constants.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

    public static final int RQSGUID = AttributesEnum.RqsGuid.index();

    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int CSGUID = AttributesEnum.CsGuid.index();

    /**
     * Equals 5, the ordinal of TotalViolations.
     */
    public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();

    public static final int CSDNAME = AttributesEnum.CsDname.index();

    public static final int CSINAME = AttributesEnum.CsIname.index();

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    /**
     *  @return the rootCsGuid.
     */
    public Raw getRootCsGuid()
    {
        // Returns whatever object is stored at this index; the cast fails if the stored value is
        // not a Raw.
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**
     *  Sets <code>value</code> as rootCsGuid.
     */
    public void setRootCsGuid(Raw value)
    {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     *  @return the rqsGuid.
     */
    public Raw getRqsGuid()
    {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     *  Sets <code>value</code> as rqsGuid.
     */
    public void setRqsGuid(Raw value)
    {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     *  @return the rootTargetGuid.
     */
    public Raw getRootTargetGuid()
    {
        return (Raw) getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     *  Sets <code>value</code> as rootTargetGuid.
     */
    public void setRootTargetGuid(Raw value)
    {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     *  @return the targetGuid.
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     *  Sets <code>value</code> as targetGuid.
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     *  @return the csGuid.
     */
    public Raw getCsGuid()
    {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**
     *  Sets <code>value</code> as csGuid.
     */
    public void setCsGuid(Raw value)
    {
        setAttributeInternal(CSGUID, value);
    }

    /**
     *  @return the totalViolations.
     */
    public oracle.jbo.domain.Number getTotalViolations()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(TOTALVIOLATIONS);
    }

    /**
     *  Sets <code>value</code> as totalViolations.
     */
    public void setTotalViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TOTALVIOLATIONS, value);
    }

    /**
     *  @return the csDname.
     */
    public String getCsDname()
    {
        return (String) getAttributeInternal(CSDNAME);
    }

    /**
     *  Sets <code>value</code> as csDname.
     */
    public void setCsDname(String value)
    {
        setAttributeInternal(CSDNAME, value);
    }

    /**
     *  @return the csIname.
     */
    public String getCsIname()
    {
        return (String) getAttributeInternal(CSINAME);
    }

    /**
     *  Sets <code>value</code> as csIname.
     */
    public void setCsIname(String value)
    {
        setAttributeInternal(CSINAME, value);
    }

    /**
     *  @return the targetName.
     */
    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     *  Sets <code>value</code> as targetName.
     */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indices 0 through 8 belong to this row's enum; anything outside that range is left to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index into an array position; for
            // example, index 6 selects CsDname and returns getCsDname().
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // For example, index 5 with an oracle.jbo.domain.Number value calls
            // setTotalViolations, which stores it at TOTALVIOLATIONS.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from also handling an index this class has
            // already set.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
