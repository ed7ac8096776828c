/*
 * Represents a view row with four attributes: a Raw TargetGuid and the Strings TargetName,
 * TargetType and TypeDisplayName, at indexes 0 to 3. Each typed getter and setter goes through
 * getAttributeInternal or setAttributeInternal with an index constant taken from the nested enum's
 * ordinal. getAttrInvokeAccessor and setAttrInvokeAccessor run the reverse mapping, index to enum
 * constant to typed accessor, for indexes 0 to 3. They pass any other index to EMViewRowImpl. The
 * enum order and the constants must stay together, since the constants are derived from that
 * order.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmCsCmpTargetMapVORowImpl extends EMViewRowImpl

{
    /**
     * Declaration order sets each index: TargetGuid 0, TargetName 1, TargetType 2, TypeDisplayName
     * 3.
     */
    public enum AttributesEnum {
        TargetGuid 
        {
            public Object get(EmCsCmpTargetMapVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            // Casts to Raw; each of the other three constants casts to String, and a mismatched
            // type raises ClassCastException.
            public void put(EmCsCmpTargetMapVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        TargetName 
        {
            public Object get(EmCsCmpTargetMapVORowImpl obj)
            {
                return obj.getTargetName();
            }

            public void put(EmCsCmpTargetMapVORowImpl obj, Object value)
            {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType 
        {
            public Object get(EmCsCmpTargetMapVORowImpl obj)
            {
                return obj.getTargetType();
            }

            public void put(EmCsCmpTargetMapVORowImpl obj, Object value)
            {
                obj.setTargetType((String)value);
            }
        }
        ,
        TypeDisplayName 
        {
            public Object get(EmCsCmpTargetMapVORowImpl obj)
            {
                return obj.getTypeDisplayName();
            }

            public void put(EmCsCmpTargetMapVORowImpl obj, Object value)
            {
                obj.setTypeDisplayName((String)value);
            }
        }
        ;
        /**
         * Holds the values() array after the first staticValues call, so dispatch does not copy
         * the array each time.
         */
        private static AttributesEnum[] vals = null;

        /**
         * A fixed offset of 0, so an attribute's index equals its ordinal.
         */
        private static final int firstIndex = 0;

        public abstract Object get(EmCsCmpTargetMapVORowImpl object);
        public abstract void put(EmCsCmpTargetMapVORowImpl object, Object value);

        public int index()

        {
            return AttributesEnum.firstIndex() + ordinal();

        }

        public static final int firstIndex()

        {
            return firstIndex;

        }

        /**
         * Returns 0 + 4 = 4, one past the last index that the enum dispatches.
         */
        public static int count()

        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;

        }

        /**
         * Fills vals lazily on first use and returns the same array afterwards.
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
     * Each of these constants is computed at class initialisation from index(), so TYPEDISPLAYNAME
     * is 3.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();

    /**
     * This is the default constructor.
     */


    public EmCsCmpTargetMapVORowImpl()

    {
    }


    public Raw getTargetGuid()

    {
        return (Raw)getAttributeInternal(TARGETGUID);

    }

    public void setTargetGuid(Raw value)

    {
        setAttributeInternal(TARGETGUID, value);

    }


    public String getTargetName()

    {
        return (String)getAttributeInternal(TARGETNAME);

    }

    public void setTargetName(String value)

    {
        setAttributeInternal(TARGETNAME, value);

    }


    public String getTargetType()

    {
        return (String)getAttributeInternal(TARGETTYPE);

    }

    public void setTargetType(String value)

    {
        setAttributeInternal(TARGETTYPE, value);

    }

    public String getTypeDisplayName()

    {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);

    }


    public void setTypeDisplayName(String value)

    {
        setAttributeInternal(TYPEDISPLAYNAME, value);

    }


    /**
     * getAttrInvokeAccessor: dispatches to the matching AttributesEnum getter.
     */

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
        throws Exception

    {
        // For example, index 3 minus firstIndex 0 selects TypeDisplayName and calls
        // getTypeDisplayName; index 4 or a negative index goes to the superclass.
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
        // Index 1 reaches TargetName.put, which casts to String and calls setTargetName;
        // out-of-range indexes use the superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))

        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

        } else

        {
            super.setAttrInvokeAccessor(index, value, attrDef);

        }

    }
}
