package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Read-only row describing violation context columns for a rule. There are no public setters, so
 * values are written only through AttributesEnum.put.
 */
public class RuleViolCtxtDefVORowImpl extends EMViewRowImpl
{

    /**
     * Indexes follow the enum order from firstIndex. Moving a constant shifts the index of every
     * attribute after it.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int COLUMNINAME = AttributesEnum.ColumnIname.index();
    public static final int COLUMNDNAME = AttributesEnum.ColumnDname.index();
    public static final int COLUMNDNAMENLSID = AttributesEnum.ColumnDnameNlsid.index();
    public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();

    public RuleViolCtxtDefVORowImpl()
    {
    }

    /**
     * Gets the attribute value for the calculated attribute RuleGuid.
     * @return the RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**
     * Gets the attribute value for the calculated attribute ColumnIname.
     * @return the ColumnIname
     */
    public String getColumnIname()
    {
        return (String)getAttributeInternal(COLUMNINAME);
    }

    /**
     * Gets the attribute value for the calculated attribute ColumnDname.
     * @return the ColumnDname
     */
    public String getColumnDname()
    {
        return (String)getAttributeInternal(COLUMNDNAME);
    }

    /**
     * Gets the attribute value for the calculated attribute ColumnDnameNlsid.
     * @return the ColumnDnameNlsid
     */
    public String getColumnDnameNlsid()
    {
        return (String)getAttributeInternal(COLUMNDNAMENLSID);
    }

    /**
     * Gets the attribute value for the calculated attribute ColumnType.
     * @return the ColumnType
     */
    public Number getColumnType()
    {
        // ColumnType is a Number here; a value of any other type makes this cast fail.
        return (Number)getAttributeInternal(COLUMNTYPE);
    }

    /**
     * getAttrInvokeaccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @exception Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef)
        throws Exception
    {
        // Indexes from firstIndex up to but not including firstIndex + 5 are handled by the enum;
        // any other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count()))
        {
            // index minus firstIndex is the ordinal, so index 4 with firstIndex 0 selects
            // ColumnType.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @exception Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
        throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here skips the superclass so the attribute is written only once.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Each put writes by index() with no cast, so a value of any type is stored and only fails
     * later when a typed getter casts it.
     */
    public enum AttributesEnum
    {

        RuleGuid
        {
            public Object get(RuleViolCtxtDefVORowImpl object)
            {
                return object.getRuleGuid();
            }

            public void put(RuleViolCtxtDefVORowImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        }
        ,
        ColumnIname
        {
            public Object get(RuleViolCtxtDefVORowImpl object)
            {
                return object.getColumnIname();
            }

            public void put(RuleViolCtxtDefVORowImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        }
        ,
        ColumnDname
        {
            public Object get(RuleViolCtxtDefVORowImpl object)
            {
                return object.getColumnDname();
            }

            public void put(RuleViolCtxtDefVORowImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        }
        ,
        ColumnDnameNlsid
        {
            public Object get(RuleViolCtxtDefVORowImpl object)
            {
                return object.getColumnDnameNlsid();
            }

            public void put(RuleViolCtxtDefVORowImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        }
        ,
        ColumnType
        {
            public Object get(RuleViolCtxtDefVORowImpl object)
            {
                return object.getColumnType();
            }

            public void put(RuleViolCtxtDefVORowImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        }
        ;

        /**
         * Lazy cache of values(). The check is unsynchronized, but a race only rebuilds an equal
         * array.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        /**
         * index: generated method. Do not modify.
         * @return the index of the attribute
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * get: generated method. Do not modify.
         * @param object the row
         * @return the attribute value.
         */
        public abstract Object get(RuleViolCtxtDefVORowImpl object);

        /**
         * put: generated method. Do not modify.
         * @param object the row
         * @param value the value to assign to the attribute
         */
        public abstract void put(RuleViolCtxtDefVORowImpl object, Object value);

        /**
         * firstIndex: generated method. Do not modify.
         * @return the index of the first attribute
         */
        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * count: generated method. Do not modify.
         * @return the number of attributes
         */
        public static int count()
        {
            // Exclusive upper bound for the range checks: with firstIndex 0 and five constants
            // this returns 5.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * staticValues: generated method. Do not modify.
         * @return a static list containing all the attributes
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
}
