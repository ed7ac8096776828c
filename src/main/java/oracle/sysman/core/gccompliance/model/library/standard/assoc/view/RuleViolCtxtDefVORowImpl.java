/*
 * Holds one result row of six attributes and reads each one by its fixed position through
 * getAttributeInternal. The nested enum ties each attribute name to that position and to a read
 * and a write action. The framework's accessor hooks at the end of the class turn a position back
 * into an enum constant and call its action. The public getters read through the index constants,
 * which are computed from the same enum, so the enum, the constants and the hooks always agree on
 * positions.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RuleViolCtxtDefVORowImpl extends EMViewRowImpl
{
    /**
     * Constant order fixes the positions: RuleGuid is 0 and KeyValue is 5. Reordering constants
     * therefore changes which stored value each getter and hook reaches.
     */
    public enum AttributesEnum
    {
        RuleGuid
        {
            public Object get( RuleViolCtxtDefVORowImpl obj )
            {
                return obj.getRuleGuid();
            }

            public void put( RuleViolCtxtDefVORowImpl obj, Object value )
            {
                // The row has no public setters, so each put writes straight into the attribute
                // slot. Inside the constant's body, index() refers to that same constant's
                // position.
                obj.setAttributeInternal( index(), value );
            }
        },
        ColumnIname
        {
            public Object get( RuleViolCtxtDefVORowImpl obj )
            {
                return obj.getColumnIname();
            }

            public void put( RuleViolCtxtDefVORowImpl obj, Object value )
            {
                obj.setAttributeInternal( index(), value );
            }
        },
        ColumnDname
        {
            public Object get( RuleViolCtxtDefVORowImpl obj )
            {
                return obj.getColumnDname();
            }

            public void put( RuleViolCtxtDefVORowImpl obj, Object value )
            {
                obj.setAttributeInternal( index(), value );
            }
        },
        ColumnDnameNlsid
        {
            public Object get( RuleViolCtxtDefVORowImpl obj )
            {
                return obj.getColumnDnameNlsid();
            }

            public void put( RuleViolCtxtDefVORowImpl obj, Object value )
            {
                obj.setAttributeInternal( index(), value );
            }
        },
        ColumnType
        {
            public Object get( RuleViolCtxtDefVORowImpl obj )
            {
                return obj.getColumnType();
            }

            public void put( RuleViolCtxtDefVORowImpl obj, Object value )
            {
                obj.setAttributeInternal( index(), value );
            }
        },
        KeyValue
        {
            public Object get( RuleViolCtxtDefVORowImpl obj )
            {
                return obj.getKeyValue();
            }

            public void put( RuleViolCtxtDefVORowImpl obj, Object value )
            {
                obj.setAttributeInternal( index(), value );
            }
        };
        /**
         * Filled lazily by staticValues, because values() builds a new array on each call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to each ordinal. With zero, positions equal ordinals.
         */
        private static int firstIndex = 0;

        public abstract Object get( RuleViolCtxtDefVORowImpl object );

        public abstract void put( RuleViolCtxtDefVORowImpl object,
                Object value );

        /**
         * For example, ColumnType has ordinal 4, so its index is 0 + 4 = 4.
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
         * One past the last position this enum handles: 0 + 6 = 6 here, which is the exclusive
         * upper bound used by the hooks.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex()
                    + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            if ( vals == null )
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Evaluated once at class initialization from the enum, so each value matches the enum's
     * position for that attribute.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int COLUMNINAME = AttributesEnum.ColumnIname.index();
    public static final int COLUMNDNAME = AttributesEnum.ColumnDname.index();
    public static final int COLUMNDNAMENLSID = AttributesEnum.ColumnDnameNlsid
            .index();
    public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();
    public static final int KEYVALUE = AttributesEnum.KeyValue.index();

    /**
     * This is the default constructor (do not remove).
     */
    public RuleViolCtxtDefVORowImpl()
    {
    }

    /**
     * Gets the attribute value for RULEGUID using the alias name RuleGuid.
     *
     * @return the RULEGUID
     */
    public Raw getRuleGuid()
    {
        // The cast throws ClassCastException if the slot holds a non-Raw value. The other getters
        // cast to String or Number in the same way.
        return ( Raw ) getAttributeInternal( RULEGUID );
    }

    /**
     * Gets the attribute value for COLUMNINAME using the alias name ColumnIname.
     *
     * @return the COLUMNINAME
     */
    public String getColumnIname()
    {
        return ( String ) getAttributeInternal( COLUMNINAME );
    }

    /**
     * Gets the attribute value for COLUMNDNAME using the alias name ColumnDname.
     *
     * @return the COLUMNDNAME
     */
    public String getColumnDname()
    {
        return ( String ) getAttributeInternal( COLUMNDNAME );
    }

    /**
     * Gets the attribute value for COLUMNDNAMENLSID using the alias name ColumnDnameNlsid.
     *
     * @return the COLUMNDNAMENLSID
     */
    public String getColumnDnameNlsid()
    {
        return ( String ) getAttributeInternal( COLUMNDNAMENLSID );
    }

    /**
     * Gets the attribute value for COLUMNTYPE using the alias name ColumnType.
     *
     * @return the COLUMNTYPE
     */
    public Number getColumnType()
    {
        return ( Number ) getAttributeInternal( COLUMNTYPE );
    }

    /**
     * Gets the attribute value for KEYVALUE using the alias name KeyValue.
     *
     * @return the KEYVALUE
     */
    public String getKeyValue()
    {
        return ( String ) getAttributeInternal( KEYVALUE );
    }

    protected Object getAttrInvokeAccessor( int index,
            oracle.jbo.server.AttributeDefImpl attrDef ) throws Exception
    {
        // Only positions 0 to 5 are handled here. For example, index 3 maps to staticValues()[3 -
        // 0], ColumnDnameNlsid, which calls getColumnDnameNlsid.
        if ( ( index >= AttributesEnum.firstIndex() )
                && ( index < AttributesEnum.count() ) )
        {
            return AttributesEnum.staticValues()[index
                    - AttributesEnum.firstIndex()].get( this );
        }
        // Positions outside this enum's range, such as 6 or a negative value, go to the parent
        // implementation.
        return super.getAttrInvokeAccessor( index, attrDef );
    }

    protected void setAttrInvokeAccessor( int index, Object value,
            oracle.jbo.server.AttributeDefImpl attrDef ) throws Exception
    {
        if ( ( index >= AttributesEnum.firstIndex() )
                && ( index < AttributesEnum.count() ) )
        {
            AttributesEnum.staticValues()[index
                    - AttributesEnum.firstIndex()].put( this, value );
            // Returning here keeps the parent setter from also handling a position this enum has
            // already written.
            return;
        }
        super.setAttrInvokeAccessor( index, value, attrDef );
    }

}
